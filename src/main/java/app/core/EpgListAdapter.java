/*
 * Binds each listing to a built-in two-line list row: the title on the first line and the HH:mm
 * time range on the second, formatted in the default locale and time zone.
 */
package app.core;

import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.EpgListing;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Programme list of one channel: time range and title (titles arrive Base64-encoded). */
public final class EpgListAdapter extends RecyclerView.Adapter<EpgListAdapter.Row> {
    final List<EpgListing> listings;

    public EpgListAdapter(List<EpgListing> listings) {
        this.listings = listings;
    }

    static final class Row extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;

        Row(View view) {
            super(view);
            // These ids belong to the inflated simple_list_item_2 layout.
            title = view.findViewById(android.R.id.text1);
            time = view.findViewById(android.R.id.text2);
        }
    }

    /** The decoded title; the raw one when it is not Base64. */
    static String decodeTitle(String title) {
        // A null title shows as an empty string instead of reaching the decode.
        if (title == null) {
            return "";
        }
        // Base64.decode throws IllegalArgumentException on bad input, which falls back to the raw
        // text; decoded bytes are read as UTF-8.
        try {
            return new String(Base64.decode(title, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return title;
        }
    }

    @Override
    public int getItemCount() {
        return listings.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new Row(view);
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        EpgListing listing = listings.get(position);
        row.title.setText(decodeTitle(listing.getTitle()));
        // Timestamps are Unix seconds, hence the multiplication by 1000 for Date.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Long start = listing.getStartTimestamp();
        Long stop = listing.getStopTimestamp();
        // With no start the time line is empty; with a start but no stop it shows the start alone,
        // for example "20:00".
        row.time.setText(start != null
                ? format.format(new Date(start * 1000L)) + (stop != null ? " - " + format.format(new Date(stop * 1000L)) : "")
                : "");
    }
}
