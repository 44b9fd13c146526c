package app.core;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.media3.common.TrackSelectionParameters;

/**
 * Builder of SelectionParameters. The seven options start enabled (exceeding video, audio and
 * renderer limits when needed, seamless and multiple adaptive selections); no renderer is
 * disabled and no override is set.
 */
public final class SelectionParametersBuilder extends TrackSelectionParameters.Builder {
    public boolean option1 = true;
    public boolean option2 = true;
    public boolean option3 = true;
    public boolean option4 = true;
    public boolean option5 = true;
    public boolean option6 = true;
    public boolean option7 = true;
    public final SparseArray overrides = new SparseArray();
    public final SparseBooleanArray rendererFlags = new SparseBooleanArray();

    @SuppressWarnings("deprecation")
    public SelectionParametersBuilder() {
        super();
    }

    @Override
    public SelectionParameters build() {
        return new SelectionParameters(this);
    }
}
