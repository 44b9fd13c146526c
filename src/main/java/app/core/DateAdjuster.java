/*
 * Abstract hook that maps one Date to another; subclasses decide how.
 */
package app.core;

import java.util.Date;

public abstract class DateAdjuster {

    public abstract Date adjust(Date date);
}
