/*
 * Turns touches on an on-screen directional pad into four pressed/released direction flags for the
 * game activity. While the activity is in edit mode, it instead lets the user drag the pad and
 * saves the pad's translation to preferences. In play, the touch position relative to the pad's
 * center is mapped to one of eight directions. Each new flag is compared with its BooleanHolder,
 * so setDpadState and the background swap run only when a direction changes. Indices 0, 1, 2 and 3
 * mean up, down, left and right throughout.
 */
package app.core;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenia.flix.NativeGameActivity;

public final class DpadTouchListener implements View.OnTouchListener {
    public final NativeGameActivity activity;
    /**
     * Offset between the view's translation and the finger's raw screen position, captured on
     * press so the pad moves with the finger instead of jumping its corner under it.
     */
    public final FloatHolder touchOffsetX;
    public final FloatHolder touchOffsetY;
    public final SharedPreferences prefs;
    /**
     * Last state sent to the activity for each direction; comparing against these keeps repeated
     * move events from resending the same state.
     */
    public final BooleanHolder upState, downState, leftState, rightState;
    public final TextView upView, downView, leftView, rightView;
    /**
     * Given a Boolean for pressed, returns the Drawable used as a direction view's background.
     */
    public final CallbackDispatcher drawables;
    public final RelativeLayout dpadView;
    public final DensityScaler dpadConfig;

    public DpadTouchListener(final NativeGameActivity activity, FloatHolder touchOffsetX, FloatHolder touchOffsetY, SharedPreferences prefs,
                      BooleanHolder upState, TextView upView, CallbackDispatcher drawables,
                      BooleanHolder downState, TextView downView,
                      BooleanHolder leftState, TextView leftView,
                      BooleanHolder rightState, TextView rightView, RelativeLayout dpadView, DensityScaler dpadConfig) {
        this.activity = activity;
        this.touchOffsetX = touchOffsetX;
        this.touchOffsetY = touchOffsetY;
        this.prefs = prefs;
        this.upState = upState;
        this.upView = upView;
        this.drawables = drawables;
        this.downState = downState;
        this.downView = downView;
        this.leftState = leftState;
        this.leftView = leftView;
        this.rightState = rightState;
        this.rightView = rightView;
        this.dpadView = dpadView;
        this.dpadConfig = dpadConfig;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        if (activity.editMode) {
            // While editing the layout, the pad is dragged around and its position is saved
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Raw coordinates are used because translating the view shifts its local
                    // coordinate space during the drag.
                    touchOffsetX.value = v.getTranslationX() - e.getRawX();
                    touchOffsetY.value = v.getTranslationY() - e.getRawY();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    final float newX = e.getRawX() + touchOffsetX.value;
                    final float newY = e.getRawY() + touchOffsetY.value;
                    v.setTranslationX(newX);
                    v.setTranslationY(newY);

                    // Saved on every move event under the two preference keys, so the last drag
                    // position persists without a separate save step.
                    prefs.edit().putFloat("dpad_tx", newX).putFloat("dpad_ty", newY).apply();
                    break;
                }
            }
        }
        else {
            // Masked action, so secondary-pointer down/up events fall into the default branch and
            // re-evaluate the direction from e.getX()/getY(), which read the first pointer.
            final int action = e.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Only directions currently held are released, so the activity gets no
                    // redundant false calls.
                    if (upState.value) {
                        activity.setDpadState(0, false);
                        upState.value = false;
                        upView.setBackground((Drawable) drawables.invoke(Boolean.valueOf(false)));
                    }
                    if (downState.value) {
                        activity.setDpadState(1, false);
                        downState.value = false;
                        downView.setBackground((Drawable) drawables.invoke(Boolean.valueOf(false)));
                    }
                    if (leftState.value) {
                        activity.setDpadState(2, false);
                        leftState.value = false;
                        leftView.setBackground((Drawable) drawables.invoke(Boolean.valueOf(false)));
                    }
                    if (rightState.value) {
                        activity.setDpadState(3, false);
                        rightState.value = false;
                        rightView.setBackground((Drawable) drawables.invoke(Boolean.valueOf(false)));
                    }
                    break;
                }
                default: {
                    final float x = e.getX();
                    final float y = e.getY();

                    // The center is taken from dpadView, so the event's local coordinates are
                    // assumed to share that view's space.
                    final float centerX = dpadView.getWidth() / 2.0F;
                    final float centerY = dpadView.getHeight() / 2.0F;

                    final float dx = x - centerX;
                    final float dy = y - centerY;

                    // All flags stay false inside the dead zone, so resting the finger near the
                    // center releases every held direction.
                    boolean up = false, down = false, left = false, right = false;

                    // Outside the dead zone, the angle picks one of eight 45-degree sectors
                    if (Math.sqrt(dx * dx + dy * dy) > ((Number) dpadConfig.apply(25)).intValue()) {
                        // Screen y grows downward, so negative angles lie above the center; for
                        // example dx=30, dy=-30 gives -45 degrees, which falls in the up-right
                        // sector.
                        final double deg = Math.toDegrees(Math.atan2(dy, dx));

                        if (deg >= -112.5 && deg < -67.5) {
                            up = true;
                        }
                        else if (deg >= -67.5 && deg < -22.5) {
                            up = true;
                            right = true;
                        }
                        else if (deg >= -22.5 && deg < 22.5) {
                            right = true;
                        }
                        else if (deg >= 22.5 && deg < 67.5) {
                            down = true;
                            right = true;
                        }
                        else if (deg >= 67.5 && deg < 112.5) {
                            down = true;
                        }
                        else if (deg >= 112.5 && deg < 157.5) {
                            down = true;
                            left = true;
                        }
                        else if (deg >= 157.5 || deg < -157.5) {
                            left = true;
                        }
                        else if (deg >= -157.5 && deg < -112.5) {
                            up = true;
                            left = true;
                        }
                    }

                    if (up != upState.value) {
                        activity.setDpadState(0, up);
                        upState.value = up;
                        upView.setBackground((Drawable) drawables.invoke(Boolean.valueOf(up)));
                    }
                    if (down != downState.value) {
                        activity.setDpadState(1, down);
                        downState.value = down;
                        downView.setBackground((Drawable) drawables.invoke(Boolean.valueOf(down)));
                    }
                    if (left != leftState.value) {
                        activity.setDpadState(2, left);
                        leftState.value = left;
                        leftView.setBackground((Drawable) drawables.invoke(Boolean.valueOf(left)));
                    }
                    if (right != rightState.value) {
                        activity.setDpadState(3, right);
                        rightState.value = right;
                        rightView.setBackground((Drawable) drawables.invoke(Boolean.valueOf(right)));
                    }
                }
            }
        }
        // Always consuming the event keeps later move and up events coming to this listener.
        return true;
    }
}
