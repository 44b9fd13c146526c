package app.core;

import android.view.View;
import android.widget.TextView;

import com.lanvefen.mobile.R;

/** One series category chip of CategoryAdapter (layout item_category_chip). */
public final class SeriesChipHolder extends ListItemHolder {
    public final TextView title;

    public SeriesChipHolder(View itemView) {
        super(itemView);
        this.title = (TextView) itemView.findViewById(R.id.tv_chip_title);
    }
}
