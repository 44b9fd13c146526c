package app.core;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanvefen.Category;
import com.lanvefen.MainActivity;
import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.SeriesStream;

import java.util.List;

/**
 * Home screen card clicks that need a list. Built with the movie categories: the "Adultos" card,
 * which opens the first adult movie category (the category screen asks for the password). Built
 * with the anime banner list and a card index: anime card i shows list[i + 1] (list[0] is the
 * banner) and opens that series.
 */
public final class CardClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final List list;
    public final int index;

    public CardClickListener(List vodCategories, MainActivity activity) {
        this.activity = activity;
        this.list = vodCategories;
        this.index = -1;
    }

    public CardClickListener(MainActivity activity, List list, int index) {
        this.activity = activity;
        this.list = list;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index >= 0) {
            if (index + 1 < list.size()) {
                activity.openSeriesDetails((SeriesStream) list.get(index + 1));
            }
            return;
        }
        for (Object o : list) {
            Category category = (Category) o;
            if (ChannelFilter.isAdult(category.getCategoryName())) {
                Intent intent = new Intent(activity, MovieCategoryActivity.class);
                intent.putExtra("CATEGORY_ID", category.getCategoryId());
                intent.putExtra("CATEGORY_NAME", category.getCategoryName());
                activity.startActivity(intent);
                return;
            }
        }
        Toast.makeText(activity, "Nenhuma categoria adulta disponível", Toast.LENGTH_SHORT).show();
    }
}
