package app.core;

import com.lanvefen.EpgListing;
import com.lanvefen.ImperioCanal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Small stateless callbacks chosen by kind. Kind 0 turns an Imperio channel into its name (the
 * transform of FixtureCallback's channel join; a channel without a name gives ""). The other kinds
 * (1 MainActivity's config reply, 21/22 the empty EPG list of TvPlayerActivity) belong to their
 * callers' areas and are added there.
 */
public final class ButtonAction implements Function1<Object, Object>, ListCallback, EpgRowController.SelectionListener {
    public final int kind;

    public ButtonAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                String name = ((ImperioCanal) arg).getNome();
                return name != null ? name : "";
            }
            // 4 to 11 place a retro overlay button in its box (RelativeLayout rules): A and the
            // right arrow at the right edge, B and down at the bottom, X and up at the top, Y and
            // the left arrow at the left edge.
            case 4:
            case 11:
                return place(arg, android.widget.RelativeLayout.ALIGN_PARENT_RIGHT, android.widget.RelativeLayout.CENTER_VERTICAL);
            case 5:
            case 9:
                return place(arg, android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM, android.widget.RelativeLayout.CENTER_HORIZONTAL);
            case 6:
            case 8:
                return place(arg, android.widget.RelativeLayout.ALIGN_PARENT_TOP, android.widget.RelativeLayout.CENTER_HORIZONTAL);
            case 7:
            case 10:
                return place(arg, android.widget.RelativeLayout.ALIGN_PARENT_LEFT, android.widget.RelativeLayout.CENTER_VERTICAL);
            default:
                return Unit.INSTANCE;
        }
    }

    private static Object place(Object params, int edge, int centre) {
        android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) params;
        layoutParams.addRule(edge);
        layoutParams.addRule(centre);
        return Unit.INSTANCE;
    }

    @Override
    public void onResult(Object result) {
        invoke(result);
    }

    /**
     * Kinds 21 (selection) and 22 (focus) are the listeners of the empty EPG list, which has no
     * row to select or focus, so they have nothing to do.
     */
    @Override
    public void onSelected(EpgListing listing) {
        invoke(listing);
    }
}
