/*
 * Serves as both the Retrofit callback for a movie's info request and the cast session listener of
 * MovieDetailsActivity. A successful reply becomes display strings, each taken from the first
 * non-blank of one or more info fields with a fixed fallback, and these are written into the
 * activity's detail views and the synopsis opener. Starting or resuming a cast session sends the
 * current video to it, ending one resumes the local ExoPlayer, and the other session events are
 * ignored.
 */
package app.core;

import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.SynopsisFullActivity;
import com.lanvefen.VodInfo;
import com.lanvefen.VodInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Movie details screen: receives the get_vod_info reply and fills the details views, and follows
 * the cast session, sending the current movie to a session that starts or resumes and resuming
 * local playback when the session ends.
 */
public final class MovieDetailsListener implements Callback<VodInfoResponse>, SessionManagerListener<Session> {
    public final MovieDetailsActivity activity;

    public MovieDetailsListener(MovieDetailsActivity activity) {
        this.activity = activity;
    }

    /** The first value that is neither null nor blank, or fallback. */
    private static String firstPresent(String fallback, String... values) {
        // Values are tried in order, so a later one counts only when the earlier ones are null or
        // whitespace: ("N/A", null, " 2021 ") gives "2021", trimmed.
        for (String value : values) {
            if (value != null && !value.trim().isEmpty()) {
                return value.trim();
            }
        }
        return fallback;
    }

    /** Failures are ignored, and the screen keeps what it already shows. */
    @Override
    public void onFailure(Call<VodInfoResponse> call, Throwable throwable) {
    }

    @Override
    public void onResponse(Call<VodInfoResponse> call, Response<VodInfoResponse> response) {
        // A failed HTTP status or a closing screen stops here and leaves the views as they are.
        if (!response.isSuccessful() || activity.isFinishing()) {
            return;
        }
        VodInfoResponse body = response.body();
        // A missing body or info turns every value below into its fallback, such as rating "0.0"
        // and the no-synopsis text for the plot.
        VodInfo info = body != null ? body.getInfo() : null;
        String rating = firstPresent("0.0", info != null ? info.getRating() : null);
        String year = firstPresent("N/A", info != null ? info.getReleaseDate() : null,
                info != null ? info.getReleaseDateLower() : null,
                info != null ? info.getReleaseDateUnderscore() : null);
        // An empty duration later shows as "Filme" in the subtitle.
        String duration = firstPresent("", info != null ? info.getDuration() : null);
        String genre = firstPresent("N/A", info != null ? info.getGenre() : null);
        String director = firstPresent("N/A", info != null ? info.getDirector() : null);
        String cast = firstPresent("N/A", info != null ? info.getCast() : null, info != null ? info.getActors() : null);
        String plot = firstPresent("Sem sinopse disponível.", info != null ? info.getPlot() : null,
                info != null ? info.getDescription() : null);
        // The year keeps only its first four characters: "2023-05-12" shows as "2023".
        if (year.length() > 4 && Character.isDigit(year.charAt(0))) {
            // "N/A" has only three characters and does not start with a digit, so it is never cut.
            year = year.substring(0, 4);
        }
        setText(activity.tvRating, rating);
        setText(activity.tvSubtitle, "Brazil | " + year + " | " + (duration.isEmpty() ? "Filme" : duration));
        setText(activity.tvGenresList, genre);
        setText(activity.tvDirector, "Director : " + director);
        setText(activity.tvCast, "Cast : " + cast);
        setText(activity.tvSynopsis, "Synopsis : " + plot);
        // The opener gets the title already on screen, the trimmed year joined with the genre, and
        // the plot, so this line has to come after the year is cut.
        activity.tvSynopsis.setOnClickListener(SynopsisFullActivity.opener(activity, activity.tvTitle.getText().toString(), year + " | " + genre, plot));
    }

    /**
     * A null view is skipped, so a layout that lacks one of these views still gets the others
     * filled.
     */
    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {
        // Only a CastSession is sent the movie, and any other kind of Session is ignored.
        if (session instanceof CastSession) {
            MovieDetailsActivity.castCurrentVideo(activity, (CastSession) session);
        }
    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {
        if (session instanceof CastSession) {
            MovieDetailsActivity.castCurrentVideo(activity, (CastSession) session);
        }
    }

    @Override
    public void onSessionEnded(Session session, int error) {
        // Local playback resumes only while the screen is alive and its player exists.
        ExoPlayer player = activity.player;
        if (!activity.isFinishing() && !activity.isDestroyed() && player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * The remaining session events need no action here.
     */
    @Override
    public void onSessionStarting(Session session) {
    }

    @Override
    public void onSessionStartFailed(Session session, int error) {
    }

    @Override
    public void onSessionEnding(Session session) {
    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {
    }

    @Override
    public void onSessionResumeFailed(Session session, int error) {
    }

    @Override
    public void onSessionSuspended(Session session, int reason) {
    }
}
