/*
 * Adapter that binds each season string to an item_season chip and reports a clicked chip's
 * adapter index to the ItemClickCallback. The label comes from
 * SeriesDetailsActivity.parseEpisodeNumber. The selected index is final, so this adapter never
 * moves its own highlight.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.mobile.R;

import java.util.List;

/**
 * Horizontal row of season chips ("Temporada 2"). The selected one is highlighted; picking another
 * hands its index to the callback.
 */
public final class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.Holder> {
    public final SeriesDetailsActivity activity;
    public final List<String> seasons;
    public final int selected;
    public final ItemClickCallback callback;

    public SeasonAdapter(SeriesDetailsActivity activity, List<String> seasons, int selected, ItemClickCallback callback) {
        this.activity = activity;
        this.seasons = seasons;
        this.selected = selected;
        this.callback = callback;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public Holder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.tv_season_name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_season, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String season = seasons.get(position);
        // A positive parsed number gives, for example, "Temporada 2" for a name parsing to 2; zero
        // or a negative result shows the raw season string.
        int number = SeriesDetailsActivity.parseEpisodeNumber(season);
        holder.nameView.setText(number > 0 ? "Temporada " + number : season);
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(v -> {
            // The index is read when the click happens rather than captured at bind time, so it
            // stays correct after items move. NO_POSITION, which occurs during removal, is
            // ignored, and so is a click on the already selected chip.
            int index = holder.getBindingAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index != selected) {
                callback.onResult(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }
}
