/*
 * Receives the series-details API response and the Cast session events for a
 * SeriesDetailsActivity, writing directly into that activity's views and fields. onResponse fills
 * rating, year, genre, director, cast and synopsis with fallbacks and regroups episodes into a map
 * keyed by season. It then rebuilds the season list and either restores a saved episode or plays
 * the first one. Last, it recomputes whether the series counts as restricted content. Each view
 * access throws through StringUtils2.reportMissing while that view field is null, so responses
 * must arrive after the activity has bound its views.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.common.internal.Preconditions;

import com.lanvefen.Episode;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.SeriesInfo;
import com.lanvefen.SeriesInfoResponse;
import com.lanvefen.SynopsisFullActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Recebe a resposta com os detalhes da série e os eventos de sessão
 * para a SeriesDetailsActivity.
 */
public final class SeriesPlayerListener implements Callback<SeriesInfoResponse>, SessionManagerListener<Session> {
    public final SeriesDetailsActivity activity;

    public SeriesPlayerListener(SeriesDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * When a Cast session ends, local playback resumes through setPlayWhenReady(true), but only
     * while the activity is neither finishing nor destroyed and has a player.
     */
    @Override
    public void onSessionEnded(Session seriesItemRef, int i) {
        CastSession seriesItem = (CastSession) seriesItemRef;
        seriesItem.getClass();
        SeriesDetailsActivity activity = this.activity;
        ExoPlayer controller = SeriesDetailsActivity.sharedPlayer;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            ExoPlayer player = activity.player;
            if (player != null) {
                player.setPlayWhenReady(true);
            }
        }
    }

    @Override
    public void onSessionEnding(Session seriesItemRef) {
        // The session callbacks that do no work still throw NullPointerException on a null
        // session, through getClass.
        CastSession seriesItem = (CastSession) seriesItemRef;
        seriesItem.getClass();
    }

    @Override
    public void onSessionResuming(Session seriesItemRef, String str) {
        CastSession seriesItem = (CastSession) seriesItemRef;
        seriesItem.getClass();
        str.getClass();
    }

    /**
     * A failed request leaves the screen exactly as it was; nothing is shown and nothing is
     * retried.
     */
    @Override
    public void onFailure(Call<SeriesInfoResponse> requestCall, Throwable throwable) {
    }

    @Override
    public void onResponse(Call<SeriesInfoResponse> requestCall, Response<SeriesInfoResponse> apiResult) {
        // seasons is the activity's own list; it is cleared and refilled further down, so any code
        // holding this list sees the new season keys.
        SeriesDetailsActivity activity = this.activity;
        ArrayList seasons = activity.seasons;
        Object body = apiResult.body();
        // A non-successful response returns before any view changes. A successful response with a
        // null body still continues with info set to null, so every field falls back to its
        // default text.
        if (!apiResult.isSuccessful()) {
            return;
        }
        SeriesInfoResponse seriesInfoResponse = (SeriesInfoResponse) body;
        SeriesInfo info = seriesInfoResponse != null ? seriesInfoResponse.getInfo() : null;

        String rating = info != null ? info.getRating() : null;
        // A missing or blank rating is shown as 0.0.
        if (rating == null || StringUtils.isBlank(rating)) {
            rating = "0.0";
        }
        TextView tvRating = activity.tvRating;
        if (tvRating == null) {
            StringUtils2.reportMissing("tvRating");
            throw null;
        }
        tvRating.setText(rating);

        // Primeira data de lançamento não vazia entre os três campos possíveis.
        String year = info != null ? info.getReleaseDate() : null;
        // releaseDate is preferred, then releaseDateLower, then releaseDateUnderscore. If all
        // three are null or blank, the year is N/A, and that year is also used in the synopsis
        // subtitle below.
        if (year == null || StringUtils.isBlank(year)) {
            year = info != null ? info.getReleaseDateLower() : null;
            if (year == null || StringUtils.isBlank(year)) {
                year = info != null ? info.getReleaseDateUnderscore() : null;
                if (year == null || StringUtils.isBlank(year)) {
                    year = "N/A";
                }
            }
        }
        TextView tvSubtitle = activity.tvSubtitle;
        if (tvSubtitle == null) {
            StringUtils2.reportMissing("tvSubtitle");
            throw null;
        }
        tvSubtitle.setText("Brazil | " + year + " | Series");

        String genre = info != null ? info.getGenre() : null;
        if (genre == null || StringUtils.isBlank(genre)) {
            genre = "N/A";
        }
        TextView tvGenresList = activity.tvGenres;
        if (tvGenresList == null) {
            StringUtils2.reportMissing("tvGenresList");
            throw null;
        }
        tvGenresList.setText(genre);

        String director = info != null ? info.getDirector() : null;
        if (director == null || StringUtils.isBlank(director)) {
            director = "N/A";
        }
        TextView tvDirector = activity.tvDirector;
        if (tvDirector == null) {
            StringUtils2.reportMissing("tvDirector");
            throw null;
        }
        tvDirector.setText("Director : ".concat(director));

        String cast = info != null ? info.getCast() : null;
        // Cast falls back to the actors field, then to N/A.
        if (cast == null || StringUtils.isBlank(cast)) {
            cast = info != null ? info.getActors() : null;
            if (cast == null || StringUtils.isBlank(cast)) {
                cast = "N/A";
            }
        }
        TextView tvCast = activity.tvCast;
        if (tvCast == null) {
            StringUtils2.reportMissing("tvCast");
            throw null;
        }
        tvCast.setText("Cast : ".concat(cast));

        String plot = info != null ? info.getPlot() : null;
        // The plot falls back to the description field, then to a fixed text that says no synopsis
        // is available.
        if (plot == null || StringUtils.isBlank(plot)) {
            plot = info != null ? info.getDescription() : null;
            if (plot == null || StringUtils.isBlank(plot)) {
                plot = "Sem sinopse dispon\u00edvel.";
            }
        }
        TextView tvSynopsis = activity.tvSynopsis;
        if (tvSynopsis == null) {
            StringUtils2.reportMissing("tvSynopsis");
            throw null;
        }
        tvSynopsis.setText("Synopsis : " + plot);
        // The series' name, not tvTitle, which shows the playing episode's title.
        tvSynopsis.setOnClickListener(SynopsisFullActivity.opener(activity, activity.getIntent().getStringExtra("SERIES_NAME"), year + " | " + genre, plot));

        Map map;
        // A null body or a null episodes map becomes an empty map, which is stored unchanged and
        // gives zero seasons.
        if (seriesInfoResponse == null || (map = seriesInfoResponse.getEpisodes()) == null) {
            map = Collections.emptyMap();
        }

        if (!map.isEmpty()) {
            // With several keys, the server's grouping is kept and only each list is sorted with
            // sortByKeys; the LinkedHashMap keeps the server's key order.
            if (map.keySet().size() > 1) {
                Map destination = new LinkedHashMap<>(MapsKt.mapCapacity(map.size()));
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    destination.put(entry.getKey(), SeriesDetailsActivity.sortByKeys((List) entry.getValue()));
                }
                map = destination;
            } else {
                // Uma única chave: separa os episódios por temporada quando houver mais de uma.
                String key = (String) ListUtils.first(map.keySet());
                // A null list under the single key counts as empty, and the original one-key map
                // is then stored unchanged.
                List episodes = (List) map.get(key);
                if (episodes == null) {
                    episodes = Collections.emptyList();
                }

                if (!episodes.isEmpty()) {
                    ArrayList seasonNumbers = new ArrayList<>();
                    // Episodes with a null season add no season number, so they cannot create a
                    // season of their own.
                    for (Episode episode : (Iterable<Episode>) episodes) {
                        Integer season = episode.getSeason();
                        if (season != null) {
                            seasonNumbers.add(season);
                        }
                    }
                    // The LinkedHashSet drops duplicate season numbers before sorting. For
                    // example, seasons 2, 1, 2, 3 become 1, 2, 3.
                    Iterable uniqueSeasons = (Iterable) ListUtils.toList(new LinkedHashSet<>(seasonNumbers));
                    List sortedSeasons;
                    if (uniqueSeasons instanceof Collection) {
                        Collection collection = (Collection) uniqueSeasons;
                        if (collection.size() <= 1) {
                            sortedSeasons = ListUtils.toList(uniqueSeasons);
                        } else {
                            // The array is sorted by natural Integer order, so seasons end up
                            // ascending.
                            Comparable[] comparables = (Comparable[]) collection.toArray(new Comparable[0]);
                            if (comparables.length > 1) {
                                Arrays.sort(comparables);
                            }
                            sortedSeasons = Arrays.asList(comparables);
                        }
                    } else {
                        sortedSeasons = ListUtils.toMutableList(uniqueSeasons);
                        if (sortedSeasons.size() > 1) {
                            Collections.sort(sortedSeasons);
                        }
                    }

                    // Two or more distinct seasons split the flat list into one entry per season,
                    // keyed by the season number as a string, in ascending order. For example,
                    // episodes from seasons 1 and 2 under one key become entries "1" and "2".
                    if (sortedSeasons.size() > 1) {
                        int capacity = MapsKt.mapCapacity(sortedSeasons.size());
                        // mapCapacity sizes the map for the number of seasons; the floor of 16
                        // keeps small maps at the default capacity.
                        map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                        for (Number number : (Iterable<Number>) sortedSeasons) {
                            int season = number.intValue();
                            String key2 = String.valueOf(season);
                            ArrayList filterData = new ArrayList<>();
                            for (Object element : episodes) {
                                Integer episodeSeason = ((Episode) element).getSeason();
                                // A null season counts as 0 here, so such episodes go into season
                                // 0 when some episode has season 0 and are left out otherwise.
                                if ((episodeSeason != null ? episodeSeason.intValue() : 0) == season) {
                                    filterData.add(element);
                                }
                            }
                            map.put(key2, SeriesDetailsActivity.sortByKeys(filterData));
                        }
                    } else {
                        // With zero or one distinct season, the whole flat list stays under its
                        // original key, sorted, including episodes without a season.
                        map = Collections.singletonMap(key, SeriesDetailsActivity.sortByKeys(episodes));
                    }
                }
            }
        }

        // episodesBySeason is replaced first. The season list is then rebuilt from getSeasonKeys,
        // and the episode count is taken from getAllEpisodes.
        activity.episodesBySeason = map;
        seasons.clear();
        seasons.addAll((Collection) activity.getSeasonKeys());
        List playerData = activity.getAllEpisodes();
        TextView tvSeasonCount = activity.tvSeasonCount;
        if (tvSeasonCount == null) {
            StringUtils2.reportMissing("tvSeasonCount");
            throw null;
        }
        // The summary shows the number of season entries and the total episode count, e.g. "2
        // temp. · 18 ep." for two seasons holding 18 episodes.
        tvSeasonCount.setText(activity.episodesBySeason.size() + " temp. \u00b7 " + playerData.size() + " ep.");

        // The first season is shown by default; restoring an episode or playing the first one
        // below may switch to another season.
        activity.showSeasons(0);
        activity.updateNextButton();

        // Episódio a restaurar: o pedido explicitamente ou o último assistido desta série.
        String savedEpisodeId = activity.savedEpisodeId;
        // An explicit savedEpisodeId takes priority. Otherwise, for a positive seriesId, the id
        // stored under series_last_ep_<seriesId> in playback_progress_v1 is used. A blank value
        // counts as none.
        if (savedEpisodeId == null || StringUtils.isBlank(savedEpisodeId)) {
            int seriesId = activity.seriesId;
            if (seriesId <= 0
                    || (savedEpisodeId = activity.getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE)
                            .getString("series_last_ep_" + seriesId, null)) == null
                    || StringUtils.isBlank(savedEpisodeId)) {
                savedEpisodeId = null;
            }
        }
        // The explicit id is used only once: clearing it makes a later response fall back to the
        // stored last episode.
        activity.savedEpisodeId = null;

        if (savedEpisodeId != null && !StringUtils.isBlank(savedEpisodeId)) {
            // The progress key joins the series id and the normalized episode id, e.g.
            // series_42_<id>; a missing entry reads as 0.
            String progressKey = "series_" + activity.seriesId + "_" + StringUtils.normalize(savedEpisodeId).toString();
            long savedTime = activity.getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE).getLong(progressKey, 0L);
            // A saved position below 3000, including no saved entry, starts the episode fresh
            // through playEpisode after showing its season. An id that matches no episode does
            // nothing.
            if (savedTime < 3000L) {
                Episode episode = activity.findEpisodeById(savedEpisodeId);
                if (episode != null) {
                    String seasonKey = activity.findSeasonOfEpisode(savedEpisodeId);
                    if (seasonKey != null) {
                        int index = seasons.indexOf(seasonKey);
                        activity.showSeasons(index < 0 ? 0 : index);
                    }
                    activity.playEpisode(episode);
                }
            } else {
                // Otherwise the episode is looked up only inside its own season. If the season or
                // the episode is missing, nothing happens. If found, the episode is loaded but
                // kept paused, and it is then either sent to a connected Cast session at the saved
                // position or offered through the resume dialog.
                String seasonKey = activity.findSeasonOfEpisode(savedEpisodeId);
                if (seasonKey != null) {
                    List seasonEpisodes = (List) activity.episodesBySeason.get(seasonKey);
                    if (seasonEpisodes != null) {
                        Episode episode = null;
                        for (Object element : seasonEpisodes) {
                            if (StringUtils2.isEqual(((Episode) element).getId(), savedEpisodeId)) {
                                episode = (Episode) element;
                                break;
                            }
                        }

                        if (episode != null) {
                            int index = seasons.indexOf(seasonKey);
                            activity.showSeasons(index < 0 ? 0 : index);
                            activity.episodeId = savedEpisodeId;
                            int seriesId = activity.seriesId;
                            if (seriesId > 0 && !StringUtils.isBlank(savedEpisodeId)) {
                                // Storing the id as the series' last episode lets the next opening
                                // find it; commit writes to disk synchronously.
                                activity.getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE).edit()
                                        .putString("series_last_ep_" + seriesId,
                                                StringUtils.normalize(savedEpisodeId).toString())
                                        .commit();
                            }

                            String dnsData = activity.dns;
                            String userData = activity.username;
                            String passData = activity.password;
                            String episodeId = episode.getId();
                            String containerExtension = episode.getContainerExtension();
                            // The stream URL is dns/series/username/password/episodeId.extension,
                            // and the extension defaults to mp4 when the episode has none.
                            activity.streamUrl = dnsData + "/series/" + userData + "/" + passData + "/" + episodeId + "."
                                    + (containerExtension == null ? "mp4" : containerExtension);

                            View tvPlayerError = activity.tvPlayerError;
                            if (tvPlayerError == null) {
                                StringUtils2.reportMissing("tvPlayerError");
                                throw null;
                            }
                            tvPlayerError.setVisibility(View.GONE);

                            MediaItem mediaEntry = MediaItem.fromUri(activity.streamUrl);
                            ExoPlayer player = activity.player;
                            if (player != null) {
                                player.setMediaItem(mediaEntry);
                            }
                            ExoPlayer player2 = activity.player;
                            if (player2 != null) {
                                player2.prepare();
                            }
                            ExoPlayer player3 = activity.player;
                            if (player3 != null) {
                                player3.play();
                            }
                            // Calling setPlayWhenReady(false) after play leaves the media prepared
                            // but paused, so playback waits for the resume choice or the Cast
                            // hand-off.
                            ExoPlayer player4 = activity.player;
                            if (player4 != null) {
                                player4.setPlayWhenReady(false);
                            }

                            ImageView ivPlaceholder = activity.ivPlaceholder;
                            if (ivPlaceholder == null) {
                                StringUtils2.reportMissing("ivPlaceholder");
                                throw null;
                            }
                            ivPlaceholder.setVisibility(View.VISIBLE);
                            activity.updateNextButton();

                            CastContext castContext = activity.castContext;
                            CastSession session;
                            if (castContext != null) {
                                // checkMainThread throws off the main thread, so this path needs
                                // the response to be delivered on the main thread whenever a
                                // CastContext exists.
                                Preconditions.checkMainThread();
                                SessionManager sessionManager = castContext.getSessionManager();
                                if (sessionManager != null) {
                                    session = sessionManager.getCurrentCastSession();
                                } else {
                                    session = null;
                                }
                            } else {
                                session = null;
                            }

                            // A connected Cast session gets the stream at the saved position and
                            // the local resume dialog is cancelled. The title is the series name,
                            // or the on-screen title when the intent has none, followed by the
                            // season and episode, e.g. "Name (T2 · E5)".
                            if (session != null && session.isConnected()) {
                                activity.cancelResumeDialog();
                                String castTitle = activity.getIntent().getStringExtra("SERIES_NAME");
                                if (castTitle == null) {
                                    TextView tvTitle = activity.tvTitle;
                                    if (tvTitle == null) {
                                        StringUtils2.reportMissing("tvTitle");
                                        throw null;
                                    }
                                    castTitle = tvTitle.getText().toString();
                                }
                                String q = "T" + SeriesDetailsActivity.parseEpisodeNumber(seasonKey) + " \u00b7 E"
                                        + episode.getEpisodeNum();
                                String title = castTitle + " (" + q + ")";
                                activity.castMedia(session, activity.streamUrl, title, activity.seriesCover, savedTime);
                            } else {
                                activity.showResumeDialog(savedTime);
                            }
                        }
                    }
                }
            }
        } else {
            // With no episode to restore, the first episode overall is played and its season is
            // shown; an empty list leaves the player untouched.
            List allEpisodes = activity.getAllEpisodes();
            if (!allEpisodes.isEmpty()) {
                Episode firstEpisode = (Episode) allEpisodes.get(0);
                String firstId = firstEpisode.getId();
                // An episode with a null id is looked up as an empty string.
                String seasonKey = activity.findSeasonOfEpisode(firstId == null ? "" : firstId);
                if (seasonKey != null) {
                    int index = seasons.indexOf(seasonKey);
                    activity.showSeasons(index < 0 ? 0 : index);
                }
                activity.playEpisode(firstEpisode);
            }
        }

        // Conteúdo infantil: categoria restrita, gênero ou título com palavras-chave conhecidas.
        boolean wasRestricted = activity.restrictedCategory;
        // Restricted status only stays or turns on here: the keyword checks run only while the
        // flag is false, and a restricted category id sets it without any keyword check.
        boolean restricted = true;
        if (!wasRestricted) {
            TextView titleData = activity.tvTitle;
            if (titleData == null) {
                StringUtils2.reportMissing("tvTitle");
                throw null;
            }
            String titleText = titleData.getText().toString();

            String categoryId = activity.categoryId;
            if (!SeriesDetailsActivity.isRestrictedCategory(categoryId != null ? categoryId : "")) {
                Iterable genreKeywords = (Iterable) ArrayUtils.asList(new String[]{"animation", "anima\u00e7\u00e3o",
                        "animacion", "family", "fam\u00edlia", "familia", "kids", "infantil", "children", "desenho"});
                boolean matched = false;
                for (Object keyword : genreKeywords) {
                    // The genre text, after its N/A fallback, is matched case-insensitively
                    // against the genre keywords first; the on-screen title is checked only if no
                    // genre keyword matched.
                    if (StringUtils.containsIgnoreCase(genre, (String) keyword, true)) {
                        matched = true;
                        break;
                    }
                }

                if (!matched) {
                    Iterable titleKeywords = (Iterable) ArrayUtils.asList(new String[]{"tintim", "pets", "os incriveis",
                            "incr\u00edveis", "toy story", "shrek", "patrulha canina", "peppa", "barbie", "mickey",
                            "disney", "pixar", "dreamworks", "minions", "meu malvado favorito", "divertida mente"});
                    for (Object keyword : titleKeywords) {
                        if (StringUtils.containsIgnoreCase(titleText, (String) keyword, true)) {
                            matched = true;
                            break;
                        }
                    }
                }
                restricted = matched;
            }
        }

        activity.restrictedCategory = restricted;
        // Categories are reloaded only when the flag changes, which here can only be from false to
        // true.
        if (restricted != wasRestricted) {
            activity.loadCategories();
        }
    }

    @Override
    public void onSessionStartFailed(Session seriesItemRef, int i) {
        CastSession seriesItem = (CastSession) seriesItemRef;
        seriesItem.getClass();
    }

    @Override
    public void onSessionResumeFailed(Session seriesItemRef, int i) {
        CastSession seriesItem = (CastSession) seriesItemRef;
        seriesItem.getClass();
    }

    @Override
    public void onSessionResumed(Session seriesItemRef, boolean z) {
        CastSession seriesItem = (CastSession) seriesItemRef;
        seriesItem.getClass();
        // Starting or resuming a Cast session hands the current episode to that session.
        SeriesDetailsActivity.castCurrentEpisode(this.activity, seriesItem);
    }

    @Override
    public void onSessionStarting(Session seriesItemRef) {
        CastSession seriesItem = (CastSession) seriesItemRef;
        seriesItem.getClass();
    }

    @Override
    public void onSessionSuspended(Session seriesItemRef, int i) {
        CastSession seriesItem = (CastSession) seriesItemRef;
        seriesItem.getClass();
    }

    @Override
    public void onSessionStarted(Session seriesItemRef, String str) {
        CastSession seriesItem = (CastSession) seriesItemRef;
        seriesItem.getClass();
        str.getClass();
        SeriesDetailsActivity.castCurrentEpisode(this.activity, seriesItem);
    }
}
