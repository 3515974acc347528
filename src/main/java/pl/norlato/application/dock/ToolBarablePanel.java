/*
 * Lets a panel hand its toolbar actions to whatever toolbar displays them.
 */
package pl.norlato.application.dock;

import pl.norlato.application.base.action.AbstractAppAction;

public interface ToolBarablePanel {
	public AbstractAppAction[] getToolBarActions();
}
