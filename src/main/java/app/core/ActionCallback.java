/*
 * A single callback class whose kind field picks one of nine behaviours for invoke. Each behaviour
 * casts target, extra and the argument to the types it expects, and each returns RenewHelper.UNIT.
 * Kinds 0 and 3 store fields of a MacResponse in shared preferences. Kinds 2, 6 and the default
 * hand a ShortEpgResponse to an EpgResultTask on the UI thread, and kind 1 posts a DispatchTask
 * there. Kinds 4 and 5 dismiss a dialog and show a toast, and kind 7 switches the selected
 * category of a LiveTvFragment. If the types don't match the kind, a ClassCastException is thrown.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.Category;
import com.lanvefen.MacResponse;
import com.lanvefen.MainActivity;
import com.lanvefen.MobileMainActivity;
import com.lanvefen.ShortEpgResponse;
import com.lanvefen.TvPlayerActivity;

public final class ActionCallback implements Action2
{
	/**
	 * First context object for invoke; its type depends on kind, for example a Context for kind 0
	 * or SharedPreferences for kind 3.
	 */
	public final Object target;
	/**
	 * Second context object; for kind 0 an Action run when the stored status changes, for kinds 2,
	 * 6 and the default the Action2 given to EpgResultTask.
	 */
	public final Object extra;

	/**
	 * Selects the branch in invoke; 0 to 7 have their own case and any other value takes the
	 * default branch.
	 */
	public final int kind;

	public ActionCallback(Object target, int kind, Object extra)
	{
		this.kind = kind;
		this.target = target;
		this.extra = extra;
	}

	@Override
	public final Object invoke(Object arg0)
	{
		int kind = this.kind;

		switch (kind)
		{

			case 0:
			{

				final Context context = (Context)this.target;
				Action function0 = (Action)this.extra;

				final MacResponse response = (MacResponse)arg0;

				// A null response is ignored, leaving preferences untouched and the callback not
				// run.
				if (response != null)
				{
					final String USER_STATUS = "USER_STATUS";

					final SharedPreferences prefs = context.getSharedPreferences("XTREAM_PREFS", 0);

					String message = response.getMessage();
					// A null message is treated as empty, which leaves only Active or Inactive as
					// possible results.
					if (message == null)
					{
						message = "";
					}

					// Active wins over any message; otherwise a message containing bloquead or
					// blocked gives Blocked, then vencid, expir or expired gives Expired, else
					// Inactive. For example, an inactive response with message "account blocked"
					// yields Blocked.
					final String newStatus = response.getActive()
							? "Active"
							: (StringUtils.contains(message, "bloquead", true) || StringUtils.contains(message, "blocked", true)) ? "Blocked" : (StringUtils.contains(message, "vencid", true) || StringUtils.contains(message, "expir", true) || StringUtils.contains(message, "expired", true)) ? "Expired" : "Inactive";
					// Read before the edit so the comparison below sees the previous status; a
					// missing key defaults to Active, so a first non-active response counts as a
					// change.
					String oldType = prefs.getString(USER_STATUS, "Active");
					if (oldType == null)
					{
						oldType = "Active";
					}

					final SharedPreferences.Editor edit = prefs.edit();
					edit.putString(USER_STATUS, newStatus);
					String renew_url = "RENEW_URL";
					String pix_key = "PIX_KEY";
					String pix_type = "PIX_TYPE";
					String billing_value = "BILLING_VALUE";
					String xg = response.getRenew_url();
					// Each payment field is written only when present, so a null value keeps
					// whatever was stored before.
					if (xg != null)
					{
						edit.putString(renew_url, xg);
					}
					String pix = response.getPix_key();
					if (pix != null)
					{
						edit.putString(pix_key, pix);
					}
					String xgt = response.getPix_type();
					if (xgt != null)
					{
						edit.putString(pix_type, xgt);
					}
					String xgd = response.getBilling_value();
					if (xgd != null)
					{
						edit.putString(billing_value, xgd);
					}
					// apply writes asynchronously to disk, but the in-memory preferences already
					// hold the new values when the callback below runs.
					edit.apply();

					// Let the caller react when the stored status changed
					if (!newStatus.equals(oldType))
					{
						function0.run();
					}
				}
			}

			return RenewHelper.UNIT;
			case 1:
			{

				BaseLoginActivity com_lanvefen_BaseLoginActivity = (BaseLoginActivity)this.target;
				String macParam = (String)this.extra;

				final MacResponse response = (MacResponse)arg0;

				// The response, possibly null, is passed unchanged with the activity and MAC
				// parameter to a DispatchTask run on the UI thread.
				com_lanvefen_BaseLoginActivity.runOnUiThread(new DispatchTask(response, com_lanvefen_BaseLoginActivity, macParam, 1));
			}

			return RenewHelper.UNIT;
			case 2:
			{

				MainActivity mainActivity = (MainActivity)this.target;
				Action2 function0 = (Action2)this.extra;

				final ShortEpgResponse response = (ShortEpgResponse)arg0;

				// The response, possibly null, and the callback go to EpgResultTask with mode 0 on
				// the UI thread.
				mainActivity.runOnUiThread(new EpgResultTask(function0, response, 0));
			}

			return RenewHelper.UNIT;
			case 3:
			{

				SharedPreferences prefs = (SharedPreferences)this.target;
				MainActivity mainActivity = (MainActivity)this.extra;

				final MacResponse response = (MacResponse)arg0;

				if (response != null)
				{
					// The stored flag is the response's retro_enabled, as on login; a null
					// response changes nothing.
					final boolean z = response.getRetroEnabled();
					prefs.edit().putBoolean("RETRO_ENABLED", z).apply();

					// The UI task is posted only after the flag is written, and only for a
					// non-null response.
					mainActivity.runOnUiThread(new MainUiTask(mainActivity, 0));
				}
			}

			return RenewHelper.UNIT;
			case 4:
			{

				MacResponse macr = (MacResponse)this.target;
				MobileMainActivity MobilemainActivity = (MobileMainActivity)this.extra;

				AlertDialog d = (AlertDialog)arg0;

				d.dismiss();

				String renew = macr.getRenew_url();
				String pix;

				// A non-empty renew URL, or a missing or empty PIX key, gives the short toast;
				// only a PIX key with no renew URL gives the long one. For example, renew null and
				// pix_key set gives the long toast.
				if ((renew != null && renew.length() != 0) || (pix = macr.getPix_key()) == null || pix.length() == 0)
				{
					Toast.makeText(MobilemainActivity, "Verificando liberação...", Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(MobilemainActivity, "Aviso de pagamento enviado! Aguarde a liberação do seu revendedor.", Toast.LENGTH_LONG).show();
				}
			}

			return RenewHelper.UNIT;

			case 5:
			{

				MacResponse r = (MacResponse)this.target;
				ProfileFragment frag = (ProfileFragment)this.extra;

				AlertDialog d = (AlertDialog)arg0;

				d.dismiss();

				String renew = r.getRenew_url();
				String pix;

				// Same choice as kind 4, but the toast uses the fragment's context.
				if ((renew != null && renew.length() != 0) || (pix = r.getPix_key()) == null || pix.length() == 0)
				{
					Toast.makeText(frag.getContext(), "Verificando liberação...", Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(frag.getContext(), "Aviso de pagamento enviado! Aguarde a liberação do seu revendedor.", Toast.LENGTH_LONG).show();
				}
			}

			return RenewHelper.UNIT;
			case 6:
			{

				LiveTvFragment fragment = (LiveTvFragment)this.target;
				Action2 function0 = (Action2)this.extra;

				final ShortEpgResponse shortEpgResponse = (ShortEpgResponse)arg0;

				final Activity activity = fragment.getActivity();

				// A fragment with no activity drops the EPG response, and the callback is never
				// called.
				if (activity != null)
				{
					activity.runOnUiThread(new EpgResultTask(function0, shortEpgResponse, 1));
				}
			}

			return RenewHelper.UNIT;
			case 7:
			{

				LiveTvFragment fragment = (LiveTvFragment)this.target;
				SharedPreferences prefs = (SharedPreferences)this.extra;

				final Category it = (Category)arg0;

				// The id is set and persisted before updateChannelAdapter, so the channel list and
				// the saved preference both reflect the new choice.
				fragment.setSelectedCategoryId(it.getCategoryId());

				prefs.edit().putString("LAST_SELECTED_CATEGORY_ID_MOBILE", fragment.getSelectedCategoryId()).apply();

				fragment.updateChannelAdapter();

				final RecyclerView recycler = fragment.getCategoriesRecycler();
				final RecyclerView.Adapter adapter = recycler != null ? recycler.getAdapter() : null;

				// The category highlight is refreshed only when the recycler exists and its
				// adapter is a CategoryAdapter.
				CategoryAdapter adp = (adapter instanceof CategoryAdapter) ? (CategoryAdapter)adapter : null;

				if (adp != null)
				{
					adp.selectedCategoryId = (fragment.getSelectedCategoryId());
					adp.notifyDataSetChanged();
				}
			}

			return RenewHelper.UNIT;
			default:
			{

				// Any kind outside 0 to 7 lands here and expects a TvPlayerActivity target.
				TvPlayerActivity tvPlayerActivity = (TvPlayerActivity)this.target;
				Action2 function0 = (Action2)this.extra;

				final ShortEpgResponse response = (ShortEpgResponse)arg0;

				tvPlayerActivity.runOnUiThread(new EpgResultTask(function0, response, 2));
			}

			return RenewHelper.UNIT;
		}

	}

}
