/*
 * Binds search results to a poster grid in a RecyclerView. Each row inflates item_poster_grid into
 * a PosterViewHolder, shows the item's name, loads its icon with Glide and sends taps to a
 * ClickHandler2 built from the activity, the item and the row's context. The constructor keeps the
 * list it is given rather than a copy, so changes to that list appear once the adapter is
 * notified.
 */
package com.lanvefen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvefen.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.core.ClickHandler2;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import app.core.PosterViewHolder;

/**
 * Grade de pôsteres com os resultados da busca.
 */
public final class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final SearchActivity activity;
    public final List<SearchActivity.SearchItem> items;

    public SearchResultsAdapter(SearchActivity activity, ArrayList<SearchActivity.SearchItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poster_grid, parent, false));
        return new PosterViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PosterViewHolder poster = (PosterViewHolder) holder;
        SearchActivity.SearchItem item = items.get(position);

        if (poster.nameView != null) {
            poster.nameView.setText(item.getName());
        }
        if (poster.nameView != null) {
            // Selection lets a marquee-style TextView scroll a long name; it has no visible effect
            // unless the layout enables marquee.
            poster.nameView.setSelected(true);
        }

        Context context = poster.itemView.getContext();
        if (poster.posterImage != null) {
            // The icon is requested at 400x600 and center-cropped, with bg_placehoder shown while
            // it loads; dontAnimate turns off the transition when a recycled row is rebound.
            com.bumptech.glide.Glide.with(context)
                    .load(item.getIcon()).override(400, 600).centerCrop()
                    .placeholder(R.drawable.bg_placehoder).dontAnimate()
                    .into(poster.posterImage);
        }

        poster.itemView.setOnClickListener(new ClickHandler2(activity, item, context));
    }

    @Override
    public final int getItemCount() { return items.size(); }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        PosterViewHolder poster = (PosterViewHolder) holder;
        // Clearing the Glide request on recycle cancels any load still in flight, so an old poster
        // cannot land in a row reused for another item.
        com.bumptech.glide.Glide.with(poster.itemView.getContext()).clear(new DrawableImageViewTarget(poster.posterImage));
    }
}
