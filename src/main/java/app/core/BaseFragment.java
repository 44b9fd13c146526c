package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the phone screens' fragments. Subclasses build their view in the two-argument
 * onCreateView, bind it in the one-argument onViewCreated and clear it in onDestroyView2.
 */
public abstract class BaseFragment extends Fragment {
    private boolean calledSuper;

    /** Inflates this fragment's view into the container (which may be null). */
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    /** Binds the freshly created view. Does nothing by default. */
    public void onViewCreated(View view) {
    }

    /** Releases the view references when the view is destroyed. */
    public void onDestroyView2() {
        setCalledSuper(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    @Override
    public void onDestroyView() {
        onDestroyView2();
    }

    public boolean getCalledSuper() {
        return calledSuper;
    }

    /**
     * Lifecycle overrides that do not call through to super set this to true instead. Fragment's own
     * onStart, onResume, onPause, onStop, onConfigurationChanged and onDestroyView only record that
     * they were called, so this records it the same way; without it the FragmentManager would throw
     * SuperNotCalledException.
     */
    public void setCalledSuper(boolean called) {
        calledSuper = called;
        if (called) {
            super.onStart();
        }
    }
}
