package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Per-context helper that keeps the owners attached to it. */
public final class ControllerHelper {
    public final Context context;
    public final List<OwnerHolder> owners = new ArrayList<>();

    private ControllerHelper(Context context) {
        this.context = context;
    }

    /** Null when there is no context to build the helper on. */
    public static ControllerHelper create(Context context) {
        return context == null ? null : new ControllerHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public void attach(OwnerHolder owner) {
        if (!this.owners.contains(owner)) {
            this.owners.add(owner);
        }
    }
}
