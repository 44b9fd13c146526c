package app.core;

import androidx.appcompat.app.AlertDialog;

import com.lanvefen.SeriesDetailsActivity;

import kotlin.jvm.functions.Function1;

/**
 * "Report a problem" of the series details screen: the user picks what is wrong and the report
 * (series id, current episode and title) goes to the panel; the reply is shown as a toast by
 * DispatchTask2 kind 18.
 */
public final class SeriesFeedback implements Function1<Object, Object>, ListCallback {
    public static final String[] REASONS = {"Episódio não carrega", "Áudio ou legenda com problema", "Episódio errado ou faltando", "Qualidade ruim"};

    public final SeriesDetailsActivity activity;

    public SeriesFeedback(SeriesDetailsActivity activity) {
        this.activity = activity;
    }

    public static void show(SeriesDetailsActivity act) {
        new AlertDialog.Builder(act)
                .setTitle("Reportar problema")
                .setItems(REASONS, (dialog, which) -> send(act, REASONS[which]))
                .setNegativeButton("Cancelar", null)
                .show();
    }

    public static void send(SeriesDetailsActivity act, String reason) {
        String params = "series_id=" + act.seriesId + "&episode_id=" + act.episodeId;
        String title = act.tvTitle.getText().toString();
        act.api.submitFeedback2(DeviceIdentity.getDeviceId(act), act.seriesId, title, reason, params, "series", new SeriesFeedback(act));
    }

    /** Receives the panel's reply (null on failure) and shows the outcome on the UI thread. */
    @Override
    public Object invoke(Object response) {
        activity.runOnUiThread(new DispatchTask2(response, 18, activity));
        return RenewHelper.UNIT;
    }

    /** The panel client's callback form of {@link #invoke}. */
    @Override
    public void onResult(Object result) {
        invoke(result);
    }
}
