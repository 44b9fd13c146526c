package app.core;

import com.lanvefen.Category;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Plain category list. A row click goes through ClickHandler2 (action 0) to listener.
 */
public final class CategoryHolder extends TextRowAdapter<Category> {
    public CategoryHolder(List<Category> items, Function1<Category, Unit> listener) {
        super(items, listener, 0);
    }

    @Override
    protected String label(Category item) {
        return item.getCategoryName();
    }
}
