package app.core;

import com.lanvefen.Category;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Category list of the live TV sidebar. A row click goes through ClickHandler2 (action 23) to listener.
 */
public final class CategoryCallbackHolder extends TextRowAdapter<Category> {
    public CategoryCallbackHolder(List<Category> items, Function1<Category, Unit> listener) {
        super(items, listener, 23);
    }

    @Override
    protected String label(Category item) {
        return item.getCategoryName();
    }
}
