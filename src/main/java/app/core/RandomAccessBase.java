/*
 * Abstract list base marked RandomAccess that passes false to its parent.
 */
package app.core;

import java.util.RandomAccess;

public abstract class RandomAccessBase extends AbstractListBase implements RandomAccess, MutableListType
{
	protected RandomAccessBase()
	{
		super(false);
	}
}
