package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvefen.mobile.R;

public final class RouteViewHolder extends ItemHolder {
    public final RouteListAdapter controller;
    public final ImageView routeIcon;
    public final TextView routeName;
    public final ProgressBar routeProgress;
    public final View view;

    public RouteViewHolder(RouteListAdapter routeListAdapter, View view) {
        super(view);
        this.controller = routeListAdapter;
        this.view = view;
        // Child views are looked up once here, not on each bind.
        this.routeIcon = (ImageView) view.findViewById(R.id.mr_picker_route_icon);
        this.routeProgress = (ProgressBar) view.findViewById(R.id.mr_picker_route_progress_bar);
        this.routeName = (TextView) view.findViewById(R.id.mr_picker_route_name);
        // The progress bar is styled once, from the adapter host's progressDrawable, when the
        // holder is created.
        ProgressStyler.apply(routeListAdapter.host.progressDrawable, this.routeProgress);
    }
}
