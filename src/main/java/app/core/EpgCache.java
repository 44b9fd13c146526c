/*
 * Adapts a grouped list of live streams to TV channel rows. groupIds and positionOf map any stream
 * id, including an alternative's, to its row position, and cache both results. onBindViewHolder
 * fills the row's name, highlight, favourite icon and logo, then its programme line. That line
 * comes from epgCache when it holds an answer; otherwise one short-EPG request goes out per stream
 * id, and its result goes to a DispatchAction built with this adapter, the stream and the holder.
 * bindEpgText picks the listing airing now.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvefen.AdaptiveChannelGrouper;
import com.lanvefen.EpgListing;
import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;
import com.lanvefen.ShortEpgResponse;
import com.lanvefen.mobile.R;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Channel list of the TV home screen. Streams with the same name are grouped into one row (see
 * AdaptiveChannelGrouper). Each row shows the current programme, loaded once per stream and kept
 * in {@link #epgCache}. OK plays the channel, a long press toggles it as a favourite.
 */
public final class EpgCache extends RecyclerView.Adapter<FavoritesSink> {
    /** The grouped rows, one LiveStream each. */
    public List channels;
    public final Function1 onChannelClick;
    public final Function1 onFavoriteToggled;
    /** Answers whether a stream is the one playing, for the row highlight. */
    public final Function1 isPlaying;

    /**
     * A hit here lets a bind show the programme at once and skip the request.
     */
    public final HashMap<Integer, ShortEpgResponse> epgCache = new HashMap<>();
    /**
     * Ids whose EPG request has already been sent, so rebinding a row does not send it twice.
     */
    final LinkedHashSet<Integer> pendingEpgIds = new LinkedHashSet<>();
    /** Stream id of a row to the ids of the row's stream and all its alternatives. */
    public final HashMap<Integer, Set<Integer>> groupCache = new HashMap<>();
    /** Stream id of a row to its adapter position. */
    public final HashMap<Integer, Integer> positionCache = new HashMap<>();

    /**
     * Grouping happens once here, so channels holds one row per name group and not the raw stream
     * list.
     */
    public EpgCache(List streams, Function1 onChannelClick, Function1 onFavoriteToggled, Function1 isPlaying) {
        this.channels = AdaptiveChannelGrouper.group(streams);
        this.onChannelClick = onChannelClick;
        this.onFavoriteToggled = onFavoriteToggled;
        this.isPlaying = isPlaying;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /** Adapter position of the row holding this stream id, itself or as an alternative; -1 if none. */
    public int positionOf(int streamId) {
        // Cached hits come from earlier scans or from binds; a miss is never cached, so each
        // unknown id rescans every row.
        Integer cached = positionCache.get(streamId);
        if (cached != null) {
            return cached;
        }
        // The first row whose group holds the id wins. For example, with rows [A(ids 5,7), B(ids
        // 9)], positionOf(7) returns 0 and caches 7→0.
        for (int i = 0; i < channels.size(); i++) {
            LiveStream stream = (LiveStream) channels.get(i);
            if (groupIds(stream).contains(streamId)) {
                positionCache.put(streamId, i);
                return i;
            }
        }
        return -1;
    }

    /**
     * Built once per row stream id: the row's own id first, then its alternatives. The
     * LinkedHashSet keeps that order and drops repeats, so row 10 with alternatives 11 and 10
     * gives {10, 11}.
     */
    Set<Integer> groupIds(LiveStream stream) {
        Set<Integer> ids = groupCache.get(stream.getStreamId());
        if (ids == null) {
            ids = new LinkedHashSet<>();
            ids.add(stream.getStreamId());
            List<LiveStream> alternatives = stream.getAlternativeStreams();
            if (alternatives != null) {
                for (LiveStream alternative : alternatives) {
                    ids.add(alternative.getStreamId());
                }
            }
            groupCache.put(stream.getStreamId(), ids);
        }
        return ids;
    }

    @Override
    public FavoritesSink onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_channel, parent, false);
        return new FavoritesSink(view);
    }

    @Override
    public void onBindViewHolder(FavoritesSink holder, int position) {
        LiveStream stream = (LiveStream) channels.get(position);
        // Binding refreshes the position cache for the row's own id, so positionOf finds it
        // without a scan.
        positionCache.put(stream.getStreamId(), position);
        holder.nameText.setText(AdaptiveChannelGrouper.normalize(stream.getName()));
        // A null or non-Boolean answer counts as not playing.
        boolean playing = Boolean.TRUE.equals(isPlaying.invoke(stream));
        holder.root.setBackgroundColor(playing ? Color.parseColor("#332962FF") : Color.TRANSPARENT);
        holder.nameText.setTextColor(playing ? Color.parseColor("#2962FF") : Color.WHITE);
        // Favourites are read on every bind, so a toggle shows after the row is rebound.
        boolean favorite = FavoritesFilter.getFavorites(holder.itemView.getContext()).contains(stream.getStreamId());
        holder.favoriteIcon.setVisibility(favorite ? View.VISIBLE : View.GONE);
        Glide.with(holder.itemView.getContext()).load(stream.getStreamIcon())
                .error(android.R.drawable.ic_menu_report_image).into(holder.logo);

        ShortEpgResponse cached = epgCache.get(stream.getStreamId());
        if (cached != null) {
            bindEpgText(holder, cached);
        } else {
            // Placeholder shown until an answer reaches the row.
            holder.epgText.setText("Carregando programação...");
            // add returns false for an id already pending, which stops a second request for the
            // same stream.
            if (pendingEpgIds.add(stream.getStreamId())) {
                // The account MainActivity and TvPlayerActivity both read from XTREAM_PREFS.
                android.content.SharedPreferences account = holder.itemView.getContext().getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
                // Missing account values are sent as empty strings.
                ServiceLocator.getInstance().mainClient().fetchShortEpg(account.getString("DNS", ""), account.getString("USER", ""), account.getString("PASS", ""),
                        stream.getStreamId(), new DispatchAction(this, stream, holder, 0));
            }
        }

        holder.root.setOnClickListener(v -> onChannelClick.invoke(stream));
        // Toggles the favourite, then rebinds the row so the icon follows the new state. It uses
        // the holder's position at click time, not the position captured at bind.
        holder.root.setOnLongClickListener(v -> {
            FavoritesFilter.toggleFavorite(v.getContext(), stream.getStreamId());
            notifyItemChanged(holder.getBindingAdapterPosition());
            onFavoriteToggled.invoke(stream);
            return true;
        });
    }

    /** Shows the programme airing now with its time range, or why there is none. */
    public static void bindEpgText(FavoritesSink holder, ShortEpgResponse response) {
        // A null response or an empty or missing listing list shows the unavailable text.
        List<EpgListing> listings = response != null ? response.getEpgListings() : null;
        if (listings == null || listings.isEmpty()) {
            holder.epgText.setText("Programação indisponível");
            return;
        }
        // Timestamps are Unix seconds, as the later multiplication by 1000 for Date shows.
        long nowSec = System.currentTimeMillis() / 1000L;
        for (EpgListing listing : listings) {
            // A missing start counts as 0 and a missing stop as open-ended. With now at 1000,
            // start null and stop 2000, the listing counts as current; the first match wins.
            long start = listing.getStartTimestamp() != null ? listing.getStartTimestamp() : 0L;
            long stop = listing.getStopTimestamp() != null ? listing.getStopTimestamp() : Long.MAX_VALUE;
            if (nowSec >= start && nowSec < stop) {
                String title;
                try {
                    // Titles are Base64-decoded and read as UTF-8. A decode error falls back to
                    // the raw title, or an empty string if it is null.
                    title = new String(Base64.decode(listing.getTitle(), Base64.DEFAULT), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    title = listing.getTitle() != null ? listing.getTitle() : "";
                }
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                // The time range is added only when both timestamps exist, so a defaulted 0 or
                // Long.MAX_VALUE is never formatted.
                String range = listing.getStartTimestamp() != null && listing.getStopTimestamp() != null
                        ? " (" + format.format(new Date(start * 1000L)) + " - " + format.format(new Date(stop * 1000L)) + ")"
                        : "";
                holder.epgText.setText(title + range);
                return;
            }
        }
        // Listings exist but none covers the current second.
        holder.epgText.setText("Sem programação cadastrada");
    }
}
