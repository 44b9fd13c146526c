/*
 * Shows one season's episodes as RecyclerView cards: onBindViewHolder labels each card from its
 * episode number and title, loads the activity's series cover into the image, and marks the card
 * selected when its episode id equals the activity's episodeId. A click hands the bound episode to
 * the callback.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvefen.Episode;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.mobile.R;

import java.util.List;

/**
 * Episodes of one season as cards ("E5 · title"), using the series cover as the image. The episode
 * playing now is marked selected; a click hands the episode to the callback.
 */
public final class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.Holder> {
    public final SeriesDetailsActivity activity;
    public final String season;
    public final List<Episode> episodes;
    public final ItemClickCallback callback;

    public EpisodeAdapter(SeriesDetailsActivity activity, String season, List<Episode> episodes, ItemClickCallback callback) {
        this.activity = activity;
        this.season = season;
        this.episodes = episodes;
        this.callback = callback;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView titleView;

        public Holder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.iv_episode_image);
            this.titleView = view.findViewById(R.id.tv_episode_title);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Episode episode = episodes.get(position);
        Integer number = episode.getEpisodeNum();
        String title = episode.getTitle();
        // A missing number falls back to "Episódio"; a non-blank title follows a middle dot, e.g.
        // number 5 and title "Pilot" give "E5 · Pilot", a null number with a blank title gives
        // just "Episódio".
        String label = number != null ? "E" + number : "Episódio";
        if (title != null && !title.trim().isEmpty()) {
            label = label + " \u00b7 " + title;
        }
        holder.titleView.setText(label);
        holder.titleView.setSelected(true);
        // A null id is never selected; episodeId is read at bind time, so a new playing episode
        // shows only once cards are rebound.
        holder.itemView.setSelected(episode.getId() != null && episode.getId().equals(activity.episodeId));
        Glide.with(holder.itemView.getContext()).load(activity.seriesCover)
                .placeholder(R.drawable.bg_placehoder).centerCrop().into(holder.imageView);
        // Set again on every bind, so a recycled card hands over the episode it shows now.
        holder.itemView.setOnClickListener(v -> callback.onResult(episode));
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }
}
