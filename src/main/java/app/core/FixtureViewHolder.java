/*
 * Holds the views of one football match row, each looked up once by id from the inflated row, so
 * binding code can set league, both teams' names and logos, score and status without searching
 * again.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.mobile.R;

/** Row of a football match: league, both teams with logos, score and status. */
public final class FixtureViewHolder extends RecyclerView.ViewHolder {
    public final ImageView leagueLogoView;
    public final TextView leagueNameView;
    public final ImageView homeLogoView;
    public final TextView homeNameView;
    public final TextView scoreView;
    public final TextView statusView;
    public final ImageView awayLogoView;
    public final TextView awayNameView;

    /**
     * Expects a view inflated from a layout that has all eight ids; an id the layout lacks leaves
     * its field null.
     */
    public FixtureViewHolder(View view) {
        super(view);
        this.leagueLogoView = (ImageView) view.findViewById(R.id.iv_league_logo);
        this.leagueNameView = (TextView) view.findViewById(R.id.tv_league_name);
        this.homeLogoView = (ImageView) view.findViewById(R.id.iv_home_logo);
        this.homeNameView = (TextView) view.findViewById(R.id.tv_home_name);
        this.scoreView = (TextView) view.findViewById(R.id.tv_score);
        this.statusView = (TextView) view.findViewById(R.id.tv_match_status);
        this.awayLogoView = (ImageView) view.findViewById(R.id.iv_away_logo);
        this.awayNameView = (TextView) view.findViewById(R.id.tv_away_name);
    }
}
