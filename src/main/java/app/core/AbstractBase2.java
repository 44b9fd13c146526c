/*
 * Empty abstract subclass of the accessibility command argument holder, adding no members.
 */
package app.core;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public abstract class AbstractBase2 extends AccessibilityViewCommand.CommandArguments
{
}
