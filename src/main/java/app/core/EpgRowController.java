package app.core;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.EpgListing;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Programme list of the live TV screen's EPG panel: one focusable row per listing, the programme
 * airing now marked, a click handed to the selection listener (DialogClickListener kind 0) and a
 * row gaining focus handed to the focus listener.
 */
public final class EpgRowController extends RecyclerView.Adapter<EpgRowHolder> {

    /** Told about one programme of the list. */
    public interface SelectionListener {
        void onSelected(EpgListing listing);
    }

    public final List<EpgListing> listings;
    public final SelectionListener selectionListener;
    public final SelectionListener focusListener;
    /** Reference time in Unix seconds for the "now" mark; null means the clock at each use. */
    public final Long referenceTime;

    public EpgRowController(List<EpgListing> listings, SelectionListener selectionListener,
                            SelectionListener focusListener, Long referenceTime) {
        this.listings = listings;
        this.selectionListener = selectionListener;
        this.focusListener = focusListener;
        this.referenceTime = referenceTime;
    }

    private long now() {
        return referenceTime != null ? referenceTime : System.currentTimeMillis() / 1000;
    }

    /** Whether the listing airs at the reference time (a missing start is 0, a missing stop open). */
    public boolean isCurrent(EpgListing listing) {
        long now = now();
        long start = listing.getStartTimestamp() != null ? listing.getStartTimestamp() : 0L;
        long stop = listing.getStopTimestamp() != null ? listing.getStopTimestamp() : Long.MAX_VALUE;
        return now >= start && now < stop;
    }

    /** Index of the first listing airing now, or -1 when none is. */
    public int currentIndex() {
        for (int i = 0; i < listings.size(); i++) {
            if (isCurrent(listings.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Writes the row text: time range and decoded title, marked when airing now. The focused row
     * is bright and bold, the others dimmed; past programmes are dimmer still.
     */
    public void updateDetails(TextView view, EpgListing listing, boolean focused) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Long start = listing.getStartTimestamp();
        Long stop = listing.getStopTimestamp();
        String range = (start != null ? format.format(new Date(start * 1000L)) : "")
                + " - " + (stop != null ? format.format(new Date(stop * 1000L)) : "");
        boolean current = isCurrent(listing);
        String title = EpgListAdapter.decodeTitle(listing.getTitle());
        view.setText((current ? "\u25B6 " : "") + range + "  " + title);
        view.setTypeface(null, focused || current ? Typeface.BOLD : Typeface.NORMAL);
        boolean past = stop != null && stop <= now();
        view.setTextColor(focused ? Color.WHITE : past ? Color.parseColor("#64748B") : Color.parseColor("#CBD5E1"));
        view.setBackgroundColor(focused ? Color.parseColor("#2563EB") : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return listings.size();
    }

    @Override
    public EpgRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setFocusable(true);
        row.setClickable(true);
        return new EpgRowHolder(row, row);
    }

    @Override
    public void onBindViewHolder(EpgRowHolder holder, int position) {
        EpgListing listing = listings.get(position);
        updateDetails(holder.textView, listing, holder.rowView.hasFocus());
        holder.rowView.setOnClickListener(new DialogClickListener(this, listing, holder, 0));
        holder.rowView.setOnFocusChangeListener((v, hasFocus) -> {
            updateDetails(holder.textView, listing, hasFocus);
            if (hasFocus && focusListener != null) {
                focusListener.onSelected(listing);
            }
        });
    }
}
