/*
 * Contract for an item source: attach an observer, report the item count, and reset.
 */
package app.core;

public interface DataSource {
    void attach(DataObserver observer);

    int getItemCount();

    void reset();
}
