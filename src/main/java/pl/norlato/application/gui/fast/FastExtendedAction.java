/*
 * A menu-item action that, when fired, pops up its own extended action pane to the right of the
 * button linked to it. FastExtendedButton's constructor sets up that link, so the button must be
 * created before the action fires.
 */
package pl.norlato.application.gui.fast;

import com.cylera.swing2.dock.JSExtendedActionPane;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;

public class FastExtendedAction extends AbstractBaseMenuItemAction {

	/**
	 * Przycisk z tym FastExtendAction
	 */
	private FastExtendedButton extendedActionButton;

	private JSExtendedActionPane extendedActionPane = new JSExtendedActionPane();

	public FastExtendedAction(String location, AppMenuBar menuBar) throws Exception {
		super(location, menuBar);
	}

	public FastExtendedButton getExtendedActionButton() {
		return extendedActionButton;
	}

	public void setExtendedActionButton(FastExtendedButton extendedActionButton) {
		this.extendedActionButton = extendedActionButton;
	}

	public JSExtendedActionPane getExtendedActionPane() {
		return extendedActionPane;
	}

	public void actionPerformed(ActionEvent e) {
		// Places the pane 3 pixels right of the button's edge and 4 pixels above its top; for a
		// 180-pixel-wide button, x is 183.
		extendedActionPane.show(getExtendedActionButton(), getExtendedActionButton().getWidth() + 3, -4);
	}
}
