package app.core;

import android.view.View;
import android.widget.TextView;

import com.lanvefen.mobile.R;

/** One kids category (id and name pair) chip of CategoryAdapter (layout item_category_chip). */
public final class KidsChipHolder extends ListItemHolder {
    public final TextView title;

    public KidsChipHolder(View itemView) {
        super(itemView);
        this.title = (TextView) itemView.findViewById(R.id.tv_chip_title);
    }
}
