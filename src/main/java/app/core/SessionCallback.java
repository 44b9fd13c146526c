package app.core;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.EpgListing;
import com.lanvefen.MacResponse;
import com.lanvefen.ShortEpgResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives one answer, chosen by {@code kind}:
 * <ul>
 * <li>0: the panel's re-check of a saved USER login (MacResponse) on BaseLoginActivity; captures
 * are the preferences and the saved DNS, user and password.</li>
 * <li>1: the short EPG for LiveTvFragment's landscape panel; captures are the progress bar, the
 * list, the empty text and the action that opens the full guide.</li>
 * <li>2: the short EPG for LiveTvFragment's EPG dialog; captures are the dialog, the progress bar,
 * the list and the empty text.</li>
 * </ul>
 */
public final class SessionCallback implements Function1<Object, Unit>, ResultHandler {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public SessionCallback(Object owner, Object first, Object second, Object third, Object fourth, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public void handle(Object result) {
        invoke(result);
    }

    @Override
    public Unit invoke(Object result) {
        if (kind == 0) {
            BaseLoginActivity activity = (BaseLoginActivity) owner;
            activity.runOnUiThread(() -> onSessionChecked(activity, (MacResponse) result));
        } else if (kind == 1) {
            LiveTvFragment fragment = (LiveTvFragment) owner;
            if (fragment.getActivity() != null) {
                fragment.requireActivity().runOnUiThread(() ->
                        bindEpg((ShortEpgResponse) result, (ProgressBar) first, (RecyclerView) second, (TextView) third));
            }
        } else {
            LiveTvFragment fragment = (LiveTvFragment) owner;
            Dialog dialog = (Dialog) first;
            if (fragment.getActivity() != null && dialog.isShowing()) {
                fragment.requireActivity().runOnUiThread(() ->
                        bindEpg((ShortEpgResponse) result, (ProgressBar) second, (RecyclerView) third, (TextView) fourth));
            }
        }
        return Unit.INSTANCE;
    }

    /** Hides the progress and shows either the programmes or the empty text. */
    static void bindEpg(ShortEpgResponse response, ProgressBar progress, RecyclerView list, TextView empty) {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        List<EpgListing> listings = response != null ? response.getEpgListings() : null;
        if (listings == null || listings.isEmpty()) {
            if (empty != null) {
                empty.setVisibility(View.VISIBLE);
            }
            list.setVisibility(View.GONE);
            return;
        }
        if (empty != null) {
            empty.setVisibility(View.GONE);
        }
        if (list.getLayoutManager() == null) {
            list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        }
        list.setAdapter(new EpgListAdapter(listings));
        list.setVisibility(View.VISIBLE);
    }

    /**
     * An active subscription logs in with the saved credentials; an inactive one clears them, so
     * the next start asks for a fresh login.
     */
    void onSessionChecked(BaseLoginActivity activity, MacResponse response) {
        SharedPreferences prefs = (SharedPreferences) first;
        if (response == null) {
            activity.showError("Erro ao verificar assinatura no painel.");
            return;
        }
        if (!response.getActive()) {
            prefs.edit().putString("USER", "").putString("PASS", "").putString("DNS", "").apply();
            String message = response.getMessage();
            activity.showError(message != null ? message : "Assinatura inativa. Fale com o seu revendedor.");
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();
        ResultCallback.saveBilling(edit, response);
        edit.apply();
        activity.loginWithCredentials((String) second, (String) third, (String) fourth, false);
    }
}
