/*
 * Records a view together with a map of named values and a list of targets. Equality and hashing
 * use the view's identity and the value map, not the targets. toString lists every key and value.
 */
package app.core;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public final HashMap values = new HashMap();
    public final ArrayList targets = new ArrayList();
    public final View view;

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TransitionValues) {
            TransitionValues transitionValues = (TransitionValues) obj;
            // Views are compared by reference, so two records for equal but distinct views are not
            // equal.
            if (this.view == transitionValues.view && this.values.equals(transitionValues.values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash combines the same two parts that equals compares, which keeps equal records on
        // equal hashes. A null view throws NullPointerException here.
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        String header = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        // No newline follows "values:", so the first entry is printed on the same line.
        String result = (header + "    view = " + this.view + "\n") + "    values:";
        HashMap map = this.values;
        // The raw key set is treated as String keys, so a non-String key throws ClassCastException
        // during the loop.
        for (String key : (Set<String>) map.keySet()) {
            result = result + "    " + key + ": " + ((Object) map.get(key)) + "\n";
        }
        return result;
    }
}
