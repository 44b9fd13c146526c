/*
 * Finds the view that consumes an unhandled key event by walking a view tree depth first. Only
 * views recorded in keyedViews are searched. A view's children are tried before its own listeners,
 * so the deepest view that handles the event wins.
 */
package app.core;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.lanvefen.mobile.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyDispatcher {
    public static final ArrayList instances = new ArrayList();
    /**
     * Views that take part in dispatch. A view missing from this map is skipped together with its
     * whole subtree, and the weak keys do not keep views alive.
     */
    public WeakHashMap keyedViews;
    public SparseArray tagCache;
    public WeakReference rootRef;

    public final View dispatchUnhandledKey(View view, KeyEvent event) {
        WeakHashMap weakHashMap = this.keyedViews;
        if (weakHashMap != null && weakHashMap.containsKey(view)) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                // Children are tried from the last index to the first. With children A, B, C, C is
                // tried first, and the first non-null result is returned at once.
                int childCount = viewGroup.getChildCount() - 1;
                if (childCount >= 0) {
                    while (true) {
                        View viewDispatchUnhandledKey = dispatchUnhandledKey(viewGroup.getChildAt(childCount), event);
                        if (viewDispatchUnhandledKey != null) {
                            return viewDispatchUnhandledKey;
                        }
                        if (childCount == 0) {
                            break;
                        }
                        childCount--;
                    }
                }
            }
            // The listener list is kept in a view tag; its entries are tried from last to first, and
            // the view of the first one that handles the event is returned.
            ArrayList arrayList = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
            if (arrayList != null) {
                for (int size = arrayList.size() - 1; size >= 0; size--) {
                    if (((ViewCompat.OnUnhandledKeyEventListenerCompat) arrayList.get(size)).onUnhandledKeyEvent(view, event)) {
                        return view;
                    }
                }
            }
        }
        // null means the map was never set, or neither this view nor any searched descendant
        // handled the event.
        return null;
    }
}
