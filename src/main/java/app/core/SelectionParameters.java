/*
 * Track-selection parameters that add seven boolean options, per-renderer override maps and
 * per-renderer flags to TrackSelectionParameters, all taken from a SelectionParametersBuilder.
 * equals compares the base fields, then the options, then the key sets of the flag arrays, then
 * the override maps entry by entry. hashCode mixes only the base hash and the options. Equal
 * objects therefore always hash alike.
 */
package app.core;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.TrackGroupArray;

import com.google.common.collect.ImmutableList;

import java.util.Map;
import java.util.Objects;

public final class SelectionParameters extends TrackSelectionParameters
{
	public final boolean option1;
	public final boolean option2;
	public final boolean option3;
	public final boolean option4;
	public final boolean option5;
	public final boolean option6;
	public final boolean option7;
	/**
	 * SparseArray whose values equals treats as Maps from TrackGroupArray keys to override values.
	 */
	public final SparseArray overrides;
	public final SparseBooleanArray rendererFlags;

	public SelectionParameters(SelectionParametersBuilder builder)
	{
		super(builder);
		option1 = builder.option1;
		option2 = builder.option2;
		option3 = builder.option3;
		option4 = builder.option4;
		option5 = builder.option5;
		option6 = builder.option6;
		option7 = builder.option7;
		overrides = builder.overrides;
		rendererFlags = builder.rendererFlags;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null || getClass() != obj.getClass())
		{
			return false;
		}
		SelectionParameters rhs = (SelectionParameters) obj;
		// Base fields are compared before any field of this class.
		if (!super.equals(obj)) {
			return false;
		}
		if (option1 != rhs.option1) {
			return false;
		}
		if (option2 != rhs.option2) {
			return false;
		}
		if (option3 != rhs.option3) {
			return false;
		}
		if (option4 != rhs.option4) {
			return false;
		}
		if (option5 != rhs.option5) {
			return false;
		}
		if (option6 != rhs.option6) {
			return false;
		}
		if (option7 != rhs.option7) {
			return false;
		}

		// Check that both flag arrays hold the same keys.
		final SparseBooleanArray a = rhs.rendererFlags;
		final SparseBooleanArray b = rendererFlags;
		int ai;
		boolean present = true;
		final int size = b.size();
		// Sizes must match first; then every key here must appear in the other array, which with
		// equal sizes means the key sets are the same. For example, keys {0,2} against {0,3} fail
		// at key 2.
		if (a.size() == size)
		{
			for (int i = 0; i < size; i++)
			{
				if ((ai = a.indexOfKey(b.keyAt(i))) >= 0)
				{
					continue;
				}
				present = false;
				break;
			}
		}

		else {
			present = false;
		}
		if (!present) {
			return false;
		}

		// Check equality of the override maps.
		final SparseArray aArray = rhs.overrides;
		final SparseArray bArray = overrides;
		final int bSize = bArray.size();
		if (aArray.size() != bSize)
		{
			return false;
		}
		for (int i = 0; i < bSize; i++)
		{
			ai = aArray.indexOfKey(bArray.keyAt(i));
			if (ai < 0)
			{
				return false;
			}
			final Map bruh = (Map) bArray.valueAt(i);
			final Map bruh2 = (Map) aArray.valueAt(ai);
			final int bruhSize = bruh.size();
			if (bruh2.size() != bruhSize)
			{
				return false;
			}
			// Values are compared with Objects.equals, so null equals only null, and the
			// containsKey check tells a null value apart from a missing key.
			for (Object entryObject : bruh.entrySet())
			{
				final Map.Entry bruhEntry = (Map.Entry) entryObject;
				final TrackGroupArray key = (TrackGroupArray) bruhEntry.getKey();
				if (!bruh2.containsKey(key) || !Objects.equals(bruhEntry.getValue(), bruh2.get(key)))
				{
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode()
	{
		// 961 is 31 squared and 28629151 is 31 to the fifth power; int overflow simply wraps.
		return ((((((((super.hashCode() + 31) * 31 + (option1 ? 1 : 0)) * 961 + (option2 ? 1 : 0)) * 961
				+ (option3 ? 1 : 0)) * 28629151 + (option4 ? 1 : 0)) * 31 + (option5 ? 1 : 0)) * 31
				+ (option6 ? 1 : 0)) * 961 + (option7 ? 1 : 0)) * 31;
	}

	/**
	 * Always 0, assigned in the static block.
	 */
	public static final int BASE_VALUE;

	static {
		BASE_VALUE = 0;
		SelectionParametersBuilder builder = new SelectionParametersBuilder();
		new SelectionParameters(builder);
		Util.intToStringMaxRadix(1000);
		Util.intToStringMaxRadix(1001);
		Util.intToStringMaxRadix(1002);
		Util.intToStringMaxRadix(1003);
		ImmutableList.of(1004, 1005, 1006, 1007, 1008);
		ImmutableList.of(1009, 1010, 1011, 1012, 1013);
		ImmutableList.of(1014, 1015, 1016, 1017, 1018);
	}

}
