/*
 * Action whose texts come from the "openInXLS.action" resource key. It forwards each event to the
 * wrapped open action, but only when that action exists and is enabled.
 */
package pl.norlato.rew.gui.action;

import com.cylera.swing.ResourceLoader;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import pl.norlato.application.base.action.AbstractAppAction;

public class OpenInXLSAction extends AbstractAppAction {
	Action openAction = null;

	public OpenInXLSAction(ResourceLoader resourceLoader,Action openAction) throws Exception {
		super(resourceLoader,"openInXLS.action");
		this.openAction = openAction;
	}

	public void actionPerformed(ActionEvent e) {
		if (openAction != null && openAction.isEnabled()) {
			openAction.actionPerformed(e);
		}
	}

}
