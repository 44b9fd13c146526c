package app.core;

import java.util.ArrayList;
import java.util.List;

/** A request still waiting for its answer, with the callbacks to run when it completes or expires. */
public final class PendingRequest {
    public final List callbacks = new ArrayList();
}
