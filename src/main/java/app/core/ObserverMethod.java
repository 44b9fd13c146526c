package app.core;

import java.lang.reflect.Method;

/**
 * An observer's annotated lifecycle method. callType says which arguments it takes: 0 none, 1 the
 * lifecycle owner, 2 the owner and the event.
 */
public final class ObserverMethod {
    public final int callType;
    public final Method method;

    public ObserverMethod(int callType, Method method) {
        this.callType = callType;
        this.method = method;
        method.setAccessible(true);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObserverMethod)) {
            return false;
        }
        ObserverMethod other = (ObserverMethod) obj;
        return this.callType == other.callType && this.method.getName().equals(other.method.getName());
    }

    @Override
    public int hashCode() {
        return this.callType * 31 + this.method.getName().hashCode();
    }
}
