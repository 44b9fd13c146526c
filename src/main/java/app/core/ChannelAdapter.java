/*
 * Binds live streams to channel rows in a RecyclerView and styles the row whose stream id equals
 * selectedId as the active one. The programme line of each row comes from epgCache. On a miss, the
 * row shows a loading text and epgRepository.fetchEpg is called with a DispatchAction, but only
 * when the id is not already in pendingEpgIds. bindEpgText picks the listing airing now and shows
 * its title with an HH:mm range. Click and long-click handlers are rebuilt on every bind and carry
 * the bound stream.
 */
package app.core;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvefen.EpgListing;
import com.lanvefen.LiveStream;
import com.lanvefen.ShortEpgResponse;
import com.lanvefen.mobile.R;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Every element must be a LiveStream, because onBindViewHolder casts each item to that type.
     */
    public final List streams;
    public final StreamCallbackTask clickListener;
    public final StreamCallbackTask longClickListener;
    public final EventHandler epgRepository;

    /**
     * Keyed by stream id. A key that is present skips the fetch even when its value is null, and
     * bindEpgText then shows the unavailable text.
     */
    public final LinkedHashMap<Integer, ShortEpgResponse> epgCache = new LinkedHashMap();
    /**
     * Ids whose fetch was already requested. Because add returns false for these, rebinding the
     * same stream does not call fetchEpg again while its id stays in the set.
     */
    public final LinkedHashSet<Integer> pendingEpgIds = new LinkedHashSet();
    public int selectedId;

    public ChannelAdapter(final ArrayList streams, final int selectedId, final EventHandler epgRepository, final StreamCallbackTask clickListener, final StreamCallbackTask longClickListener)
    {
        super();

        // getClass throws NullPointerException on a null list, so the failure happens here rather
        // than later in getItemCount.
        streams.getClass();
        this.streams = streams;
        this.selectedId = selectedId;
        this.epgRepository = epgRepository;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public final int getItemCount()
    {
        return this.streams.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder itemHolder, final int position)
    {
        final ChannelIndex index = (ChannelIndex)itemHolder;
        final TextView epgTextView = index.epgText;
        final ImageView icon = index.icon;
        final LiveStream stream = (LiveStream)this.streams.get(position);
        final TextView nameText = index.nameText;

        nameText.setText(ChannelFilter.normalizeChannelName(stream.getName()));

        final boolean isSelected = stream.getStreamId() == this.selectedId;
        final View root = index.root;
        Drawable iconDrawable;
        AnimationDrawable animation = null;

        // Selected row: active gradient, red name and a fully opaque equalizer icon, whose frame
        // animation starts if the resource loads as an AnimationDrawable.
        if (isSelected) {
            root.setBackgroundResource(R.drawable.bg_channel_active_gradient);
            nameText.setTextColor(Color.parseColor("#FF2A4B"));

            icon.setImageResource(R.drawable.bg_equalizer_anim);
            icon.setAlpha(1.0F);
            iconDrawable = icon.getDrawable();
            if (iconDrawable instanceof AnimationDrawable) {
                animation = (AnimationDrawable) iconDrawable;
            }

            if (animation != null) {
                animation.start();
            }
        } else {
            // Each styled property is set again here because a recycled holder may still carry the
            // selected styling. The icon is dimmed to 0.4 alpha, and any running animation is
            // stopped.
            root.setBackgroundResource(R.drawable.bg_channel_selector);
            nameText.setTextColor(Color.parseColor("#FFFFFF"));

            icon.setImageResource(android.R.drawable.ic_media_play); // O ícone visível (Play padrão)
            icon.setAlpha(0.4F);
            iconDrawable = icon.getDrawable();
            if (iconDrawable instanceof AnimationDrawable) {
                animation = (AnimationDrawable) iconDrawable;
            }

            if (animation != null) {
                animation.stop();
            }
        }

        // Load the channel logo
        Glide.with(index.itemView.getContext()).load(stream.getStreamIcon()).error(android.R.drawable.ic_menu_report_image).into(index.logo);

        final Integer streamKey = stream.getStreamId();
        if (this.epgCache.containsKey(streamKey)) {
            bindEpgText(index, (ShortEpgResponse)this.epgCache.get(stream.getStreamId()));
        } else {
            epgTextView.setText("Carregando programação...");
            epgTextView.setVisibility(View.VISIBLE);
            Integer pendingId = stream.getStreamId();
            // Only the first bind of a stream id reaches fetchEpg; later binds keep the loading
            // text until the id is cached.
            if (this.pendingEpgIds.add(pendingId)) {
                pendingId = stream.getStreamId();
                final DispatchAction callback = new DispatchAction(this, stream, index, 4);
                this.epgRepository.fetchEpg(pendingId, callback);
            }
        }

        // Configure interaction handlers
        root.setOnClickListener(new ClickHandler2(this, 24, stream));
        // Both listeners are replaced on each bind, so a recycled row acts on the stream it
        // currently shows.
        root.setOnLongClickListener(new LongClickHandler(this, stream, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mobile_channel, viewGroup, false);

        return new ChannelIndex(Objects.requireNonNull(view));
    }


    /**
     * Null or empty listings show the unavailable text. Otherwise the first listing whose
     * interval, inclusive start and exclusive stop, contains the current time is shown; if none
     * does, the no-programme text appears.
     */
    public static void bindEpgText(ChannelIndex index, ShortEpgResponse epgData) {
        TextView nomeTV = index.epgText;
        List<EpgListing> epgListings = epgData != null ? epgData.getEpgListings() : null;

        if (epgListings == null || epgListings.isEmpty()) {
            nomeTV.setText("Programação indisponível");
            return;
        }

        // Listing timestamps are epoch seconds, so the clock is divided by 1000 here and the
        // timestamps are multiplied by 1000 again when formatted.
        long nowSec = System.currentTimeMillis() / 1000L;
        DateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());

        // A: Seleciona o primeiro programa que seja o presente
        EpgListing currentProgram = null;

        // A missing start counts as 0 and a missing stop as Long.MAX_VALUE. Example: start 1000
        // and stop 2800 match at now 2000 but not at now 2800.
        for (EpgListing program : epgListings) {
            long startsAt = program.getStartTimestamp() != null
                    ? program.getStartTimestamp()
                    : 0L;

            long endsAt = program.getStopTimestamp() != null
                    ? program.getStopTimestamp()
                    : Long.MAX_VALUE;

            if (nowSec >= startsAt && nowSec < endsAt) {
                currentProgram = program;
                break;
            }
        }

        if (currentProgram != null) {
            String title;
            // The title is first decoded as Base64 into UTF-8. If decoding throws, for example on
            // a null or invalid title, the raw title or an empty string is used instead.
            try {
                byte[] decoded = Base64.decode(currentProgram.getTitle(), Base64.DEFAULT);
                title = new String(Objects.requireNonNull(decoded), StandardCharsets.UTF_8);
            } catch (Exception e) {
                title = currentProgram.getTitle() != null
                        ? currentProgram.getTitle()
                        : "";
            }

            // A: Converte o horário de início
            String start = currentProgram.getStartTimestamp() != null
                    ? formatter.format(new Date(currentProgram.getStartTimestamp() * 1000L))
                    : "";

            String end = currentProgram.getStopTimestamp() != null
                    ? formatter.format(new Date(currentProgram.getStopTimestamp() * 1000L))
                    : "";

            // A range exists only when both times formatted. Without one, the text is the bare
            // title; with one, it becomes the title followed by the range in parentheses.
            String timeRange = start.length() > 0 && end.length() > 0
                    ? Strings.join(start, " - ", end)
                    : "";

            String finalText = timeRange.length() > 0
                    ? title + " (" + timeRange + ")"
                    : title;

            nomeTV.setText(finalText);

        } else {
            nomeTV.setText("Sem programação cadastrada");
        }
    }
}
