package app.core;

import android.app.Activity;

import com.lanvefen.RetroGamesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of the phone retro games request (u_get_retro_games). Both outcomes are handed to the UI
 * thread (DispatchTask2 kind 15 for a reply, 16 for a failure); nothing happens once the fragment
 * has left its activity.
 */
public final class RetroGamesCallback implements Callback<RetroGamesResponse> {
    public final RetroFragment fragment;

    public RetroGamesCallback(RetroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<RetroGamesResponse> call, Response<RetroGamesResponse> response) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new DispatchTask2(fragment, 15, response));
        }
    }

    @Override
    public void onFailure(Call<RetroGamesResponse> call, Throwable t) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new DispatchTask2(fragment, 16, t));
        }
    }
}
