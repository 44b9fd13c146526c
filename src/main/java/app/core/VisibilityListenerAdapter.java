/*
 * Copies the player controller's visibility onto the manual rotation button, passing the same
 * visibility value on unchanged.
 */
package app.core;

import android.view.View;

import androidx.media3.ui.PlayerView;

import com.lanvefen.mobile.R;

/** Shows the rotation button together with the player controls and hides it with them. */
public final class VisibilityListenerAdapter implements PlayerView.ControllerVisibilityListener {
    public final LiveTvFragment fragment;
    public final int kind;

    public VisibilityListenerAdapter(LiveTvFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // The callback can come while the fragment has no view, or when the layout lacks the
        // button. Both cases are ignored.
        View root = fragment.getView();
        if (root == null) {
            return;
        }
        View rotation = root.findViewById(R.id.btn_manual_rotation);
        if (rotation != null) {
            rotation.setVisibility(visibility);
        }
    }
}
