/*
 * Both createFromParcel overloads and newArray switch on the same type values: eleven numbered
 * cases plus a default. A given type therefore pairs the class it reads with the matching array
 * type. The one-argument overload passes a null class loader where the other passes the caller's.
 */
package app.core;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Shared creator for several saved state classes; the type picks the class that is built.
 */
public final class ParcelCreator implements Parcelable.ClassLoaderCreator
{
	/**
	 * Read on every call; any value outside 0 to 10 falls to the default branch, which builds
	 * EleventhSavedState.
	 */
	public final int type;

	/**
	 * Initializes the ParcelCreator
	 * @param type which saved state class this creator builds.
	 */
	public ParcelCreator(int type)
	{
		this.type = type;
	}

	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		switch (type) {
			case 0:
				// Type 0 accepts only an empty super state: a null read returns the shared
				// EMPTY_STATE, and anything else goes to Checks.fail.
				final Parcelable superState = parcel.readParcelable(null);
				if (superState == null)
				{
					return AbsSavedState.EMPTY_STATE;
				}
				Checks.fail("superState must be null");
				return null;
			case 1:
				return new FirstSavedState(parcel, null);
			case 2:
				return new SecondSavedState(parcel, null);
			case 3:
				return new ThirdSavedState(parcel, null);
			case 4:
				return new FourthSavedState(parcel, null);
			case 5:
				return new BundleState(parcel, null);
			case 6:
				return new ParcelableSparseArray(parcel, null);
			case 7:
				return new SeventhSavedState(parcel, null);
			case 8:
				return new EighthSavedState(parcel, null);
			case 9:
				return new NinthSavedState(parcel, null);
			case 10:
				return new TenthSavedState(parcel, null);
			default:
				// From Android N the class-loader constructor reads the state. Earlier releases
				// use the one-argument constructor and then read two ints and a nested parcelable
				// in that order, which must match the order they were written.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				{
					return new EleventhSavedState(parcel, null);
				}
				else {
					final EleventhSavedState state = new EleventhSavedState(parcel);
					state.firstValue = parcel.readInt();
					state.secondValue = parcel.readInt();
					state.nestedState = parcel.readParcelable(null);
					return state;
				}
		}

	}

	@Override
	public final Object[] newArray(int size)
	{
		// Each array type matches the class createFromParcel builds for the same type; type 0 uses
		// the AbsSavedState base.
		switch (type) {
			case 0:
				return new AbsSavedState[size];
			case 1:
				return new FirstSavedState[size];
			case 2:
				return new SecondSavedState[size];
			case 3:
				return new ThirdSavedState[size];
			case 4:
				return new FourthSavedState[size];
			case 5:
				return new BundleState[size];
			case 6:
				return new ParcelableSparseArray[size];
			case 7:
				return new SeventhSavedState[size];
			case 8:
				return new EighthSavedState[size];
			case 9:
				return new NinthSavedState[size];
			case 10:
				return new TenthSavedState[size];
			default:
				return new EleventhSavedState[size];
		}
	}

	@Override
	public final Object createFromParcel(Parcel parcel, ClassLoader classLoader)
	{
		// Same mapping as the one-argument overload, but the caller's class loader reaches each
		// constructor.
		switch (type) {
			case 0:
				final Parcelable superState = parcel.readParcelable(classLoader);
				if (superState == null)
				{
					return AbsSavedState.EMPTY_STATE;
				}
				Checks.fail("superState must be null");
				return null;
			case 1:
				return new FirstSavedState(parcel, classLoader);
			case 2:
				return new SecondSavedState(parcel, classLoader);
			case 3:
				return new ThirdSavedState(parcel, classLoader);
			case 4:
				return new FourthSavedState(parcel, classLoader);
			case 5:
				return new BundleState(parcel, classLoader);
			case 6:
				return new ParcelableSparseArray(parcel, classLoader);
			case 7:
				return new SeventhSavedState(parcel, classLoader);
			case 8:
				return new EighthSavedState(parcel, classLoader);
			case 9:
				return new NinthSavedState(parcel, classLoader);
			case 10:
				return new TenthSavedState(parcel, classLoader);
			default:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				{
					return new EleventhSavedState(parcel, classLoader);
				}
				else {
					final EleventhSavedState state = new EleventhSavedState(parcel);
					state.firstValue = parcel.readInt();
					state.secondValue = parcel.readInt();
					state.nestedState = parcel.readParcelable(null);
					return state;
				}
		}

	}
}
