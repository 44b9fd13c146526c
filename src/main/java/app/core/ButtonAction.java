package app.core;

import com.lanvefen.ImperioCanal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Small stateless callbacks chosen by kind. Kind 0 turns an Imperio channel into its name (the
 * transform of FixtureCallback's channel join; a channel without a name gives ""). The other kinds
 * (1 MainActivity's config reply, 21/22 the empty EPG list of TvPlayerActivity) belong to their
 * callers' areas and are added there.
 */
public final class ButtonAction implements Function1<Object, Object>, ListCallback {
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
            default:
                return Unit.INSTANCE;
        }
    }

    @Override
    public void onResult(Object result) {
        invoke(result);
    }
}
