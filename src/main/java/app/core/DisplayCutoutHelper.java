/*
 * Static pass-throughs that forward a DisplayCutout to its inset and bounding-rectangle getters,
 * plus a factory calling its two-argument constructor.
 */
package app.core;

import android.graphics.Rect;
import android.view.DisplayCutout;

import java.util.List;

public abstract class DisplayCutoutHelper
{
	/**
	 * Each getter dereferences its argument, so a null cutout throws NullPointerException.
	 */
	public static int getSafeInsetBottom(DisplayCutout displayCutout)
	{
		return displayCutout.getSafeInsetBottom();
	}

	public static List<Rect> getBoundingRects(DisplayCutout displayCutout)
	{
		return displayCutout.getBoundingRects();
	}

	public static int getSafeInsetLeft(DisplayCutout displayCutout)
	{
		return displayCutout.getSafeInsetLeft();
	}

	public static int getSafeInsetRight(DisplayCutout displayCutout)
	{
		return displayCutout.getSafeInsetRight();
	}

	public static int getSafeInsetTop(DisplayCutout displayCutout)
	{
		return displayCutout.getSafeInsetTop();
	}

	/**
	 * Arguments go straight to the platform constructor; this needs an API level where that
	 * constructor exists.
	 */
	public static DisplayCutout create(Rect safeInsets, List<Rect> boundingRects)
	{
		return new DisplayCutout(safeInsets, boundingRects);
	}
}
