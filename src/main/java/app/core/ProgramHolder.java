package app.core;

import com.lanvefen.ScheduledProgram;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * List of scheduled programs. A row click goes through ClickHandler2 (action 2) to listener.
 */
public final class ProgramHolder extends TextRowAdapter<ScheduledProgram> {
    public ProgramHolder(List<ScheduledProgram> items, Function1<ScheduledProgram, Unit> listener) {
        super(items, listener, 2);
    }

    @Override
    protected String label(ScheduledProgram item) {
        return item.getChannelName() + " - " + item.getProgramTitle();
    }
}
