/*
 * Holder for a featured item that keeps the backdrop image and title text found by id.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvefen.mobile.R;

public final class FeaturedViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
{
    public final ImageView backdropView;
    public final TextView titleView;

    public FeaturedViewHolder(final View view) {
        super(view);
        
        View backdrop = view.findViewById(R.id.iv_featured_backdrop);
        // getClass throws NullPointerException right away if the id is absent from the inflated
        // layout, so the failure comes before the cast.
        backdrop.getClass();
        this.backdropView = (ImageView)backdrop;
        
        View title = view.findViewById(R.id.tv_featured_title);
        title.getClass();
        this.titleView = (TextView)title;

        View badgeView = view.findViewById(R.id.tv_featured_badge);
        badgeView.getClass();
        TextView badge = (TextView)badgeView;

    }
}
