/*
 * Adapts a list of media records to RecyclerView rows. The mode field, fixed at construction,
 * selects in both onCreateViewHolder and onBindViewHolder which layout is inflated, which holder
 * class wraps it and how the row is filled. The items list and the host object are shared by all
 * rows; each mode expects a particular element type in items and a particular host type, and a
 * mismatch surfaces as a ClassCastException during binding. Binding loads images through Glide,
 * sets texts and attaches a click handler that receives the host (or the adapter) and the bound
 * item. Modes 0–10 have their own branches, and any other value uses the series poster branch.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvefen.FixtureData;
import com.lanvefen.FixtureItem;
import com.lanvefen.GoalsData;
import com.lanvefen.HistoryActivity;
import com.lanvefen.HistoryItem;
import com.lanvefen.KidsCategoryActivity;
import com.lanvefen.LeagueData;
import com.lanvefen.LiveStream;
import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.SeriesCategoryActivity;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.SeriesStream;
import com.lanvefen.StatusData;
import com.lanvefen.TeamInfo;
import com.lanvefen.TeamsData;
import com.lanvefen.VodStream;
import com.lanvefen.mobile.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MediaListAdapter extends RecyclerView.Adapter {
    // Selects which item layout and binding this adapter uses.
    public final int mode;
    /**
     * Callback or owning activity used by the bound rows. Its expected type depends on mode, for
     * example Function1 for 0, ListCallback for 1, HistoryActivity for 2 and DispatchAction for 8;
     * modes 9, 10 and the default never read it.
     */
    public final Object host;
    /**
     * Backing data read by position. The constructors store the caller's list reference without
     * copying it, so the caller's later changes reach the rows only once the caller notifies the
     * adapter.
     */
    public final List items;

    @Override
    public final int getItemCount() {
        // Every branch returns the list size. Modes 5, 7, 8 and 9 cast to ArrayList first, so
        // those modes need an ArrayList or fail here with ClassCastException.
        switch (this.mode) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            case 3:
                return this.items.size();
            case 4:
                return this.items.size();
            case 5:
                return ((ArrayList) this.items).size();
            case 6:
                return this.items.size();
            case 7:
                return ((ArrayList) this.items).size();
            case 8:
                return ((ArrayList) this.items).size();
            case 9:
                return ((ArrayList) this.items).size();
            case 10:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the suggested-movie and suggested-series branches (modes 5 and 7) apply this disk
        // cache strategy.
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;
        // Stays empty unless a scheduled fixture's date yields a time, so a missing or unparsable
        // date shows a blank status rather than leftover text.
        String timeText = "";
        List list = this.items;
        Object obj = this.host;
        switch (this.mode) {
            case 0:
                FeaturedViewHolder featuredViewHolder = (FeaturedViewHolder) holder;
                VodStream vodStream = (VodStream) list.get(position);
                Function1 featuredCallback = (Function1) obj;
                View view = featuredViewHolder.itemView;
                // getClass() serves as a null check here: a null item or callback throws
                // NullPointerException before any view is touched.
                vodStream.getClass();
                featuredCallback.getClass();
                featuredViewHolder.titleView.setText(vodStream.getName());
                List<String> backdropPath = vodStream.getBackdropPath();
                String imageUrl = null;
                String backdrop;
                // The first backdrop path is used when it is non-empty. An empty or null list, a
                // null first entry or an empty string all fall back to the stream icon.
                if (backdropPath != null && (backdrop = (String) ListUtils.first(backdropPath)) != null && backdrop.length() > 0) {
                    imageUrl = backdrop;
                }
                if (imageUrl == null) {
                    imageUrl = vodStream.getStreamIcon();
                }
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(view.getContext()).load(imageUrl).placeholder(R.drawable.bg_placehoder)).dontAnimate()).centerCrop()).into(featuredViewHolder.backdropView);
                view.setOnClickListener(new ClickHandler2(featuredCallback, 3, vodStream));
                break;
            case 1:
                FixtureViewHolder fixtureViewHolder = (FixtureViewHolder) holder;
                FixtureItem fixtureItem = (FixtureItem) list.get(position);
                ListCallback listCallback = (ListCallback) obj;
                ImageView awayLogoView = fixtureViewHolder.awayLogoView;
                ImageView homeLogoView = fixtureViewHolder.homeLogoView;
                ImageView leagueLogoView = fixtureViewHolder.leagueLogoView;
                TextView scoreView = fixtureViewHolder.scoreView;
                View view2 = fixtureViewHolder.itemView;
                TextView statusView = fixtureViewHolder.statusView;
                fixtureItem.getClass();
                listCallback.getClass();
                FixtureData fixture = fixtureItem.getFixture();
                LeagueData league = fixtureItem.getLeague();
                TeamsData teams = fixtureItem.getTeams();
                GoalsData goals = fixtureItem.getGoals();
                TextView leagueNameView = fixtureViewHolder.leagueNameView;
                // Missing league, team or status data become empty strings, so every text is
                // always overwritten and a recycled row cannot keep a previous fixture's values.
                String name = league != null ? league.getName() : null;
                if (name == null) {
                    name = "";
                }
                leagueNameView.setText(name);
                String logo = league != null ? league.getLogo() : null;
                // With no logo URL the image is cleared explicitly; otherwise the logo of
                // whichever fixture last used this recycled row would stay visible.
                if (logo == null || logo.length() == 0) {
                    leagueLogoView.setImageDrawable(null);
                } else {
                    Glide.with(view2.getContext()).load(league != null ? league.getLogo() : null).into(leagueLogoView);
                }
                TeamInfo home;
                TeamInfo away;
                StatusData status;
                TextView homeNameView = fixtureViewHolder.homeNameView;
                // Each field repeats the null-safe chain. A missing teams object or a missing side
                // therefore yields an empty name and a cleared logo independently for home and
                // away.
                String name2 = (teams == null || (home = teams.getHome()) == null) ? null : home.getName();
                if (name2 == null) {
                    name2 = "";
                }
                homeNameView.setText(name2);
                String logo2 = (teams == null || (home = teams.getHome()) == null) ? null : home.getLogo();
                if (logo2 == null || logo2.length() == 0) {
                    homeLogoView.setImageDrawable(null);
                } else {
                    Glide.with(view2.getContext()).load((teams == null || (home = teams.getHome()) == null) ? null : home.getLogo()).into(homeLogoView);
                }
                TextView awayNameView = fixtureViewHolder.awayNameView;
                String name3 = (teams == null || (away = teams.getAway()) == null) ? null : away.getName();
                if (name3 == null) {
                    name3 = "";
                }
                awayNameView.setText(name3);
                String logo3 = (teams == null || (away = teams.getAway()) == null) ? null : away.getLogo();
                if (logo3 == null || logo3.length() == 0) {
                    awayLogoView.setImageDrawable(null);
                } else {
                    Glide.with(view2.getContext()).load((teams == null || (away = teams.getAway()) == null) ? null : away.getLogo()).into(awayLogoView);
                }
                String shortName = (fixture == null || (status = fixture.getStatus()) == null) ? null : status.getShort();
                if (shortName == null) {
                    shortName = "";
                }
                // Elapsed minutes are shown only in the live branch, where null counts as 0.
                Integer elapsed = (fixture == null || (status = fixture.getStatus()) == null) ? null : status.getElapsed();
                // Status codes are compared exactly. A code that is in neither the live list nor
                // the finished list, including an empty one, takes the scheduled branch.
                boolean isFinished = shortName.equals("FT") || shortName.equals("AET") || shortName.equals("PEN");
                // Live branch: absent goals count as 0, so a null home score and an away score of
                // 2 show "0 - 2", and an elapsed value of 37 gives "AO VIVO (37')".
                if (shortName.equals("1H") || shortName.equals("2H") || shortName.equals("HT") || shortName.equals("ET") || shortName.equals("P") || shortName.equals("BT")) {
                    Integer homeScore = goals != null ? goals.getHome() : null;
                    int homeGoals = homeScore != null ? homeScore.intValue() : 0;
                    Integer awayScore = goals != null ? goals.getAway() : null;
                    scoreView.setText(homeGoals + " - " + (awayScore != null ? awayScore.intValue() : 0));
                    StringBuilder sb = new StringBuilder("AO VIVO (");
                    sb.append(elapsed != null ? elapsed.intValue() : 0);
                    sb.append("')");
                    statusView.setText(sb.toString());
                    statusView.setTextColor(Color.parseColor("#00E676"));
                } else if (isFinished) {
                    Integer homeScore = goals != null ? goals.getHome() : null;
                    int homeGoals = homeScore != null ? homeScore.intValue() : 0;
                    Integer awayScore = goals != null ? goals.getAway() : null;
                    scoreView.setText(homeGoals + " - " + (awayScore != null ? awayScore.intValue() : 0));
                    statusView.setText("Finalizado");
                    statusView.setTextColor(Color.parseColor("#B0BEC5"));
                } else {
                    // Scheduled matches show "vs" and, when the date parses, its time part.
                    scoreView.setText("vs");
                    String date = fixture != null ? fixture.getDate() : null;
                    if (date != null && date.length() != 0) {
                        try {
                            // Take the HH:mm part after the 'T' of an ISO date-time.
                            if (date.length() >= 16 && StringUtils.contains(date, "T", false)) {
                                // Strings shorter than 16 characters or lacking a 'T' skip parsing
                                // and keep the empty text.
                                int tIndex = StringUtils.indexOf(date, "T", 0, false, 6);
                                // If the part after 'T' begins "18:30:00", the substring starting
                                // at tIndex + 1 begins there and its first five characters give
                                // "18:30". Fewer than five characters after 'T' throw here; the
                                // exception is caught below and timeText stays empty.
                                timeText = (tIndex != -1 ? date.substring(tIndex + 1, date.length()) : date).substring(0, 5);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    statusView.setText(timeText);
                    statusView.setTextColor(Color.parseColor("#00E676"));
                }
                // The click handler receives the list callback and the bound fixture.
                view2.setOnClickListener(new ClickHandler2(listCallback, 4, fixtureItem));
                break;
            case 2:
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
                // The host is the history screen itself. The selected state of its edit button
                // decides whether each row shows the action view.
                HistoryActivity historyActivity = (HistoryActivity) obj;
                ImageView imageView4 = historyViewHolder.actionView;
                View view3 = historyViewHolder.itemView;
                HistoryItem historyItem = (HistoryItem) list.get(position);
                TextView textView6 = historyViewHolder.titleView;
                // The title view may be absent from this holder's layout, so both title updates
                // are guarded.
                if (textView6 != null) {
                    textView6.setText(historyItem.getName());
                }
                if (textView6 != null) {
                    textView6.setSelected(true);
                }
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(view3.getContext()).load(historyItem.getIcon()).placeholder(R.drawable.bg_placehoder)).dontAnimate()).centerCrop()).into(historyViewHolder.posterView);
                // The action view gets its click listener only while the edit button is selected;
                // otherwise it is hidden. The whole row always gets the other HistoryClickHandler
                // variant.
                if (!historyActivity.editButton.isSelected()) {
                    imageView4.setVisibility(View.GONE);
                } else {
                    imageView4.setVisibility(View.VISIBLE);
                    imageView4.setOnClickListener(new HistoryClickHandler(historyActivity, historyItem, 0));
                }
                view3.setOnClickListener(new HistoryClickHandler(historyActivity, historyItem, 1));
                break;
            case 3:
                KidsMovieViewHolder kidsMovieViewHolder = (KidsMovieViewHolder) holder;
                KidsItem kidsEntry = (KidsItem) list.get(position);
                TextView textView7 = kidsMovieViewHolder.titleView;
                textView7.setText(kidsEntry.title);
                textView7.setSelected(true);
                View view4 = kidsMovieViewHolder.itemView;
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(view4.getContext()).load(kidsEntry.posterUrl).override(400, 600)).centerCrop()).autoClone().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).dontTransform()).placeholder(R.drawable.bg_placehoder)).dontAnimate()).into(kidsMovieViewHolder.posterView);
                TextView textView8 = kidsMovieViewHolder.typeView;
                textView8.setVisibility(View.VISIBLE);
                // The KidsItem series flag picks the label: true shows "Série", false shows
                // "Filme".
                textView8.setText(kidsEntry.series ? "Série" : "Filme");
                KidsCategoryActivity kidsCategoryActivity = (KidsCategoryActivity) obj;
                view4.setOnClickListener(new ClickHandler2(kidsEntry, 5, kidsCategoryActivity));
                break;
            case 4:
                PosterViewHolder2 posterViewHolder2 = (PosterViewHolder2) holder;
                TextView textView9 = posterViewHolder2.ratingBadge;
                VodStream vodStream2 = (VodStream) list.get(position);
                TextView textView10 = posterViewHolder2.name;
                textView10.setText(vodStream2.getName());
                textView10.setSelected(true);
                View view5 = posterViewHolder2.itemView;
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(view5.getContext()).load(vodStream2.getStreamIcon()).placeholder(R.drawable.bg_placehoder)).dontAnimate()).centerCrop()).into(posterViewHolder2.poster);
                // The badge appears only when the name contains "HD", "4K" or "FHD". "4K" is
                // tested first, then "FHD", else "HD", so a name containing both "4K" and "FHD"
                // shows "4K". Because "FHD" contains "HD", the "HD" test alone already lets FHD
                // names through.
                if (!StringUtils.contains(vodStream2.getName(), "HD", true) && !StringUtils.contains(vodStream2.getName(), "4K", true) && !StringUtils.contains(vodStream2.getName(), "FHD", true)) {
                    textView9.setVisibility(View.GONE);
                } else {
                    textView9.setVisibility(View.VISIBLE);
                    String quality;
                    if (StringUtils.contains(vodStream2.getName(), "4K", true)) {
                        quality = "4K";
                    } else {
                        quality = StringUtils.contains(vodStream2.getName(), "FHD", true) ? "FHD" : "HD";
                    }
                    textView9.setText(quality);
                }
                MovieCategoryActivity movieCategoryActivity = (MovieCategoryActivity) obj;
                view5.setOnClickListener(new ClickHandler2(movieCategoryActivity, 8, vodStream2));
                break;
            case 5:
                SuggestedMovieViewHolder suggestedMovieViewHolder = (SuggestedMovieViewHolder) holder;
                VodStream vodStream3 = (VodStream) ((ArrayList) list).get(position);
                suggestedMovieViewHolder.titleView.setText(vodStream3.getName());
                suggestedMovieViewHolder.titleView.setSelected(true);
                View view6 = suggestedMovieViewHolder.itemView;
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(view6.getContext()).load(vodStream3.getStreamIcon()).override(140, 180)).centerCrop()).placeholder(R.drawable.bg_placehoder)).dontAnimate()).diskCacheStrategy(cacheStrategy)).into(suggestedMovieViewHolder.posterView);
                MovieDetailsActivity movieDetailsActivity = (MovieDetailsActivity) obj;
                view6.setOnClickListener(new ClickHandler2(movieDetailsActivity, 9, vodStream3));
                break;
            case 6:
                KidsSeriesViewHolder kidsSeriesViewHolder = (KidsSeriesViewHolder) holder;
                SeriesStream seriesStream = (SeriesStream) list.get(position);
                TextView textView11 = kidsSeriesViewHolder.titleView;
                textView11.setText(seriesStream.getName());
                textView11.setSelected(true);
                View view7 = kidsSeriesViewHolder.itemView;
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(view7.getContext()).load(seriesStream.getCover()).placeholder(R.drawable.bg_placehoder)).dontAnimate()).centerCrop()).into(kidsSeriesViewHolder.posterView);
                SeriesCategoryActivity seriesCategoryActivity = (SeriesCategoryActivity) obj;
                view7.setOnClickListener(new ClickHandler2(seriesCategoryActivity, 18, seriesStream));
                break;
            case 7:
                SuggestedSeriesViewHolder suggestedSeriesViewHolder = (SuggestedSeriesViewHolder) holder;
                SeriesStream seriesStream2 = (SeriesStream) ((ArrayList) list).get(position);
                suggestedSeriesViewHolder.titleView.setText(seriesStream2.getName());
                suggestedSeriesViewHolder.titleView.setSelected(true);
                View view8 = suggestedSeriesViewHolder.itemView;
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(view8.getContext()).load(seriesStream2.getCover()).override(140, 180)).centerCrop()).placeholder(R.drawable.bg_placehoder)).dontAnimate()).diskCacheStrategy(cacheStrategy)).into(suggestedSeriesViewHolder.posterView);
                SeriesDetailsActivity seriesDetailsActivity = (SeriesDetailsActivity) obj;
                view8.setOnClickListener(new ClickHandler2(seriesDetailsActivity, 21, seriesStream2));
                break;
            case 8:
                LiveChannelViewHolder liveChannelViewHolder = (LiveChannelViewHolder) holder;
                LiveStream liveStream = (LiveStream) ((ArrayList) list).get(position);
                DispatchAction dispatchAction = (DispatchAction) obj;
                ImageView imageView5 = liveChannelViewHolder.logoView;
                View view9 = liveChannelViewHolder.itemView;
                liveStream.getClass();
                dispatchAction.getClass();
                liveChannelViewHolder.nameView.setText(liveStream.getName());
                String streamIcon = liveStream.getStreamIcon();
                // Channels without an icon show the platform's ic_menu_report_image. This also
                // replaces any logo left on a recycled row.
                if (streamIcon == null || streamIcon.length() == 0) {
                    imageView5.setImageResource(android.R.drawable.ic_menu_report_image);
                } else {
                    Glide.with(view9.getContext()).load(liveStream.getStreamIcon()).into(imageView5);
                }
                view9.setOnClickListener(new ClickHandler2(dispatchAction, 22, liveStream));
                break;
            case 9:
                ContinueWatchingViewHolder continueWatchingViewHolder = (ContinueWatchingViewHolder) holder;
                ProgressBar progressBar = continueWatchingViewHolder.pbProgressBottom;
                HistoryItem historyItem2 = (HistoryItem) ((ArrayList) list).get(position);
                TextView textView12 = continueWatchingViewHolder.titleView;
                textView12.setText(historyItem2.getName());
                textView12.setSelected(true);
                View view10 = continueWatchingViewHolder.itemView;
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(view10.getContext()).load(historyItem2.getIcon()).placeholder(R.drawable.bg_placehoder)).dontAnimate()).centerCrop()).into(continueWatchingViewHolder.posterView);
                Context context = view10.getContext();
                // Series and movies differ in their label and in the shared-preferences key that
                // holds their playback position.
                continueWatchingViewHolder.typeLabel.setText(historyItem2.getType() == ContentType.SERIES ? "Série" : "Filme");
                String progressKey;
                if (historyItem2.getType() == ContentType.SERIES) {
                    context.getClass();
                    int id = historyItem2.getId();
                    String lastEpisode = null;
                    // The last watched episode is looked up only for a positive id. A missing or
                    // blank stored value becomes an empty string before seriesKey builds the key.
                    if (id > 0) {
                        String string = context.getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE).getString("series_last_ep_" + id, null);
                        if (string != null && !StringUtils.isBlank(string)) {
                            lastEpisode = string;
                        }
                    }
                    if (lastEpisode == null) {
                        lastEpisode = "";
                    }
                    progressKey = PlaybackReporter.seriesKey(historyItem2.getId(), lastEpisode);
                } else {
                    // Movies use a key built by concatIntToString from the id and the "vod_"
                    // prefix.
                    progressKey = UseCaseConfigUtils.concatIntToString(historyItem2.getId(), "vod_");
                }
                context.getClass();
                // Position and duration both come from the "playback_progress_v1" preferences,
                // with the duration stored under the same key plus "_dur". Both default to 0 when
                // never stored.
                long positionMs = context.getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE).getLong(progressKey, 0L);
                long durationMs = context.getSharedPreferences("playback_progress_v1", Context.MODE_PRIVATE).getLong(progressKey.concat("_dur"), 0L);
                // A row with no stored position hides the bar entirely.
                if (positionMs > 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Assume two hours when the duration is unknown.
                    if (durationMs <= 0) {
                        durationMs = 7200000;
                    }
                    // The percentage is computed in long arithmetic, then kept between 2 and 99 by
                    // coerceIn. For example, 1,800,000 ms with an unknown duration gives 1,800,000
                    // × 100 / 7,200,000 = 25. A 10,000 ms position gives 0 and is raised to 2, and
                    // a position past the duration is capped at 99.
                    progressBar.setProgress(RangeUtils.coerceIn((int) ((positionMs * 100) / durationMs), 2, 99));
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                // This branch hands the adapter itself, not the host, to the click handler.
                view10.setOnClickListener(new ClickHandler2(this, 28, historyItem2));
                break;
            case 10:
                MoviePosterViewHolder moviePosterViewHolder = (MoviePosterViewHolder) holder;
                TextView textView13 = moviePosterViewHolder.titleView;
                VodStream vodStream4 = (VodStream) list.get(position);
                textView13.setText(vodStream4.getName());
                textView13.setSelected(true);
                // Movie and series posters share one layout, so the type label is set explicitly
                // on every bind.
                moviePosterViewHolder.typeView.setText("Filme");
                View view11 = moviePosterViewHolder.itemView;
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(view11.getContext()).load(vodStream4.getStreamIcon()).placeholder(R.drawable.bg_placehoder)).dontAnimate()).centerCrop()).into(moviePosterViewHolder.posterView);
                // ItemClickHandler gets the adapter, the item and a flag that is 1 in this movie
                // branch and 0 in the series branch below.
                view11.setOnClickListener(new ItemClickHandler(this, vodStream4, 1));
                break;
            default:
                SeriesPosterViewHolder seriesPosterViewHolder = (SeriesPosterViewHolder) holder;
                TextView textView14 = seriesPosterViewHolder.titleView;
                SeriesStream seriesStream3 = (SeriesStream) list.get(position);
                textView14.setText(seriesStream3.getName());
                textView14.setSelected(true);
                seriesPosterViewHolder.typeView.setText("Série");
                View view12 = seriesPosterViewHolder.itemView;
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(view12.getContext()).load(seriesStream3.getCover()).placeholder(R.drawable.bg_placehoder)).dontAnimate()).centerCrop()).into(seriesPosterViewHolder.posterView);
                view12.setOnClickListener(new ItemClickHandler(this, seriesStream3, 0));
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored: the layout depends only on mode, so every row of one adapter uses
        // the same holder class. Some layouts serve several modes: item_kids_movie for 3, 4 and 6,
        // item_suggested_movie for 5 and 7, and item_mobile_poster for 10 and the default.
        switch (this.mode) {
            case 0: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mobile_featured_movie, viewGroup, false);
                view.getClass();
                return new FeaturedViewHolder(view);
            }
            case 1: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mobile_football_match, viewGroup, false);
                view.getClass();
                return new FixtureViewHolder(view);
            }
            case 2: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_poster_grid, viewGroup, false);
                view.getClass();
                return new HistoryViewHolder(view);
            }
            case 3: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_kids_movie, viewGroup, false);
                view.getClass();
                return new KidsMovieViewHolder(view);
            }
            case 4: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_kids_movie, viewGroup, false);
                view.getClass();
                return new PosterViewHolder2(view);
            }
            case 5: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_suggested_movie, viewGroup, false);
                view.getClass();
                return new SuggestedMovieViewHolder(view);
            }
            case 6: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_kids_movie, viewGroup, false);
                view.getClass();
                return new KidsSeriesViewHolder(view);
            }
            case 7: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_suggested_movie, viewGroup, false);
                view.getClass();
                return new SuggestedSeriesViewHolder(view);
            }
            case 8: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sports_channel, viewGroup, false);
                view.getClass();
                return new LiveChannelViewHolder(view);
            }
            case 9: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mobile_poster_continue, viewGroup, false);
                view.getClass();
                return new ContinueWatchingViewHolder(view);
            }
            case 10: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mobile_poster, viewGroup, false);
                view.getClass();
                return new MoviePosterViewHolder(view);
            }
            default: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mobile_poster, viewGroup, false);
                view.getClass();
                return new SeriesPosterViewHolder(view);
            }
        }
    }

    /**
     * Accepts any mode and stores the BaseActivity as host, so the activity must also be of the
     * type the chosen mode casts the host to.
     */
    public MediaListAdapter(BaseActivity baseActivity, List list, int mode) {
        super();
        this.mode = mode;
        this.host = baseActivity;
        this.items = list;
    }

    /**
     * The mode is chosen by the caller and the Function1 is stored as host; mode 0 casts the host
     * to Function1.
     */
    public MediaListAdapter(List list, Function1 adapterHost, int mode) {
        super();
        this.mode = mode;
        this.items = list;
        this.host = adapterHost;
    }

    /**
     * Fixes mode 1. A null list fails immediately with NullPointerException through getClass()
     * rather than later during binding.
     */
    public MediaListAdapter(List list, ListCallback listCallback) {
        super();
        this.mode = 1;
        list.getClass();
        this.items = list;
        this.host = listCallback;
    }

    /**
     * Fixes mode 3 and rejects a null list at construction, in the same way as the fixture
     * constructor.
     */
    public MediaListAdapter(KidsCategoryActivity kidsCategoryActivity, ArrayList<KidsItem> arrayList) {
        super();
        this.mode = 3;
        arrayList.getClass();
        this.host = kidsCategoryActivity;
        this.items = arrayList;
    }

    /**
     * Fixes mode 4, the movie category grid with its quality badge.
     */
    public MediaListAdapter(MovieCategoryActivity movieCategoryActivity, ArrayList<VodStream> arrayList) {
        super();
        this.mode = 4;
        arrayList.getClass();
        this.host = movieCategoryActivity;
        this.items = arrayList;
    }

    /**
     * Fixes mode 6, the series category grid that reuses the kids poster layout.
     */
    public MediaListAdapter(SeriesCategoryActivity seriesCategoryActivity, ArrayList<SeriesStream> arrayList) {
        super();
        this.mode = 6;
        arrayList.getClass();
        this.host = seriesCategoryActivity;
        this.items = arrayList;
    }
}
