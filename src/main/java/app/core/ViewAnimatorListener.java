package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Finishes a DefaultItemAnimator add or remove animation for one RecyclerView item. The
 * constructor's argument order selects the mode: a view before the animator gives 1, which is add,
 * and an animator before the view gives 0, which is remove. When the animation ends, the item
 * animator is told, the holder leaves its private list of running animations, and
 * dispatchFinishedWhenDone runs.
 */
public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final DefaultItemAnimator itemAnimator;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator viewAnimator;
    public final View itemView;

    public ViewAnimatorListener(DefaultItemAnimator defaultItemAnimator, RecyclerView.ViewHolder itemHolder, View view, ViewPropertyAnimator viewPropertyAnimator) {
        this.mode = 1;
        this.itemAnimator = defaultItemAnimator;
        this.holder = itemHolder;
        this.itemView = view;
        this.viewAnimator = viewPropertyAnimator;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // A cancelled add restores full alpha. In remove mode, cancellation is passed to the
        // adapter's empty handler.
        switch (this.mode) {
            case 1:
                this.itemView.setAlpha(1.0f);
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int i = this.mode;
        RecyclerView.ViewHolder itemHolder = this.holder;
        DefaultItemAnimator defaultItemAnimator = this.itemAnimator;
        ViewPropertyAnimator viewPropertyAnimator = this.viewAnimator;
        switch (i) {
            case 0:
                // The listener is detached first, so the view's property animator does not call it
                // again on later animations.
                viewPropertyAnimator.setListener(null);
                // The removed view is returned to full alpha, so it is not left faded.
                this.itemView.setAlpha(1.0f);
                defaultItemAnimator.dispatchRemoveFinished(itemHolder);
                ((ArrayList) LibraryAccess.get(defaultItemAnimator, "mRemoveAnimations")).remove(itemHolder);
                LibraryAccess.call(defaultItemAnimator, "dispatchFinishedWhenDone");
                return;
            default:
                viewPropertyAnimator.setListener(null);
                defaultItemAnimator.dispatchAddFinished(itemHolder);
                ((ArrayList) LibraryAccess.get(defaultItemAnimator, "mAddAnimations")).remove(itemHolder);
                LibraryAccess.call(defaultItemAnimator, "dispatchFinishedWhenDone");
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // In both modes, this only rejects a null item animator.
        switch (this.mode) {
            case 0:
                this.itemAnimator.getClass();
                return;
            default:
                this.itemAnimator.getClass();
                return;
        }
    }

    public ViewAnimatorListener(DefaultItemAnimator defaultItemAnimator, RecyclerView.ViewHolder itemHolder, ViewPropertyAnimator viewPropertyAnimator, View view) {
        this.mode = 0;
        this.itemAnimator = defaultItemAnimator;
        this.holder = itemHolder;
        this.viewAnimator = viewPropertyAnimator;
        this.itemView = view;
    }
}
