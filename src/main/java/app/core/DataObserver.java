package app.core;

/**
 * Observer handed to a DataSource through attach().
 */
public interface DataObserver {
}
