/*
 * Map view of a GroupedListMap in which each key maps to a List. Reads wrap the stored list in a
 * KeyedListView or RandomAccessKeyedListView tied to the owner and key. Lookups catch
 * ClassCastException and NullPointerException, so unsuitable keys read as absent. remove and clear
 * keep the owner's totalSize in step. The entry-set and values views are built once and cached
 * here, while the key-set view is cached in the owner.
 */
package app.core;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.RandomAccess;
import java.util.Set;
import java.util.SortedMap;

public class MultiMapAsMap extends AbstractMap
{
	public final GroupedListMap owner;

	public final transient Map backingMap;

	public transient EntrySetView entrySetCache;

	public MultiMapAsMap(GroupedListMap owner, Map backingMap)
	{
		super();
		this.owner = owner;
		this.backingMap = backingMap;
	}

	/**
	 * The RandomAccess wrapper is chosen when the stored list supports it, so indexed access
	 * through the view stays fast.
	 */
	public final KeyValueEntry wrapEntry(Map.Entry entry)
	{
		final Object key = entry.getKey();
		final List value = (List) entry.getValue();
		final KeyedListView wrapped = value instanceof RandomAccess
				? new RandomAccessKeyedListView(owner, key, value, null)
				: new KeyedListView(owner, key, value, null);
		return new KeyValueEntry(key, wrapped);
	}

	@Override
	public final Set entrySet()
	{
		EntrySetView build = this.entrySetCache;
		if (build == null)
		{
			build = new EntrySetView(this);
			this.entrySetCache = build;
		}
		return build;
	}

	@Override
	public final boolean containsKey(Object key)
	{
		try {
			return backingMap.containsKey(key);
		} catch (ClassCastException | NullPointerException e) {
			return false;
		}
	}

	@Override
	public final Object get(Object key)
	{
		Object value = null;
		try {
			value = backingMap.get(key);
		} catch (ClassCastException | NullPointerException e) {
		}
		// A missing key, or one the backing map rejects, returns null rather than an empty view.
		Collection collection = (Collection) value;
		if (collection == null)
		{
			return null;
		}

		List list = (List) collection;
		return list instanceof RandomAccess
				? new RandomAccessKeyedListView(owner, key, list, null)
				: new KeyedListView(owner, key, list, null);
	}

	@Override
	public Set keySet()
	{
		Set keySet = owner.keySetCache;
		if (keySet == null)
		{
			// The key-set view type follows the owner's map: navigable first, then sorted, then
			// plain.
			Map map = owner.map;
			KeySetView view;
			if (map instanceof NavigableMap)
			{
				view = new NavigableKeySetView(owner, (NavigableMap) map);
			}
			else if (map instanceof SortedMap)
			{
				view = new SortedKeySetView(owner, (SortedMap) map);
			}
			else {
				view = new KeySetView(owner, map);
			}
			owner.keySetCache = view;
			return view;
		}
		return keySet;
	}

	@Override
	public final Object remove(Object key)
	{
		Collection collection = (Collection) backingMap.remove(key);
		if (collection == null)
		{
			return null;
		}

		// The removed values are copied into a fresh collection before the stored one is cleared,
		// so the caller keeps them while the owner's count drops. For example, removing a key with
		// 3 values lowers totalSize by 3.
		Collection output = owner.createCollection();
		output.addAll(collection);
		owner.totalSize -= collection.size();
		collection.clear();
		return output;
	}

	@Override
	public final boolean equals(Object object)
	{
		// Equality and hashing delegate to the backing map of keys to raw lists.
		return this == object || backingMap.equals(object);
	}

	@Override
	public final int hashCode()
	{
		return backingMap.hashCode();
	}

	@Override
	public final int size()
	{
		return backingMap.size();
	}

	@Override
	public final String toString()
	{
		return backingMap.toString();
	}

	@Override
	public final void clear()
	{
		// When this view covers the owner's whole map, clearAll empties everything at once;
		// otherwise entries are removed one by one through the iterator so only this view's keys
		// go.
		if (backingMap == owner.map)
		{
			owner.clearAll();
		}
		else {
			EntryIterator iterator = new EntryIterator(this);
			while (iterator.hasNext())
			{
				iterator.next();
				iterator.remove();
			}
		}
	}

	public transient ValuesView valuesCache;

	@Override
	public final Collection values()
	{
		ValuesView bake = this.valuesCache;
		if (bake == null)
		{
			bake = new ValuesView(this);
			this.valuesCache = bake;
		}

		return bake;
	}
}
