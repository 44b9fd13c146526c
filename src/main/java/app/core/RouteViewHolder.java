/*
 * Holds the icon, progress bar and name views of one route row, each looked up by id from the
 * given item view. The constructor also tints the progress bar by calling a media router theme
 * helper through reflection. It gets the context by reading a field of the adapter's enclosing
 * object.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvefen.mobile.R;

public final class RouteViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final Object controller;
    public final ImageView routeIcon;
    public final TextView routeName;
    public final ProgressBar routeProgress;
    public final View view;

    public RouteViewHolder(Object routeListAdapter, View view) {
        super(view);
        this.controller = routeListAdapter;
        this.view = view;
        this.routeIcon = (ImageView) view.findViewById(R.id.mr_picker_route_icon);
        this.routeProgress = (ProgressBar) view.findViewById(R.id.mr_picker_route_progress_bar);
        this.routeName = (TextView) view.findViewById(R.id.mr_picker_route_name);
        LibraryAccess.callStatic(LibraryAccess.type("androidx.mediarouter.app.MediaRouterThemeHelper"), "setIndeterminateProgressBarColor", LibraryAccess.get(LibraryAccess.get(routeListAdapter, "this$0"), "mContext"), this.routeProgress);
    }
}
