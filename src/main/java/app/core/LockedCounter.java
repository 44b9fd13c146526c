/*
 * Pairs a ReentrantLock with an integer count starting at zero.
 */
package app.core;

import java.util.concurrent.locks.ReentrantLock;

public final class LockedCounter {
    public final ReentrantLock lock = new ReentrantLock();
    public int count = 0;
}
