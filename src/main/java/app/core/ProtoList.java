package app.core;

import java.util.List;

/**
 * List field of a generated message.
 */
public interface ProtoList extends List {
}
