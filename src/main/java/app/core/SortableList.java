/*
 * List interface that adds a copy method, indexed element access and a plain-List view.
 */
package app.core;

import java.util.List;

public interface SortableList extends List
{
	SortableList copy();

	Object elementAt(int i);

	List asPlainList();
}
