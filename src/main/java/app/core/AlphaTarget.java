package app.core;

import android.view.View;

/**
 * Views faded together by AlphaUpdateListener (any of them may be null); applyValue handles the
 * animated value for targets that do more than set alpha.
 */
public abstract class AlphaTarget {
    public View firstView;
    public View secondView;
    public View thirdView;

    public abstract void applyValue(float value);
}
