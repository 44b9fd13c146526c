package app.core;

/**
 * Per-thread table that FlatTableReader repoints at each entry it reads.
 */
public final class CachedTable extends Table {
}
