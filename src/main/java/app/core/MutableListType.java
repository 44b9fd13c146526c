package app.core;

import java.util.List;

/** A list type of the message runtime (see RandomAccessBase). */
public interface MutableListType extends List {
}
