/*
 * Action whose texts come from the "saveInXLS.action" resource key. It forwards each event to the
 * wrapped save action, but only when that action exists and is enabled.
 */
package pl.norlato.rew.gui.action;

import com.cylera.swing.ResourceLoader;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import pl.norlato.application.base.action.AbstractAppAction;

public class SaveInXLSAction extends AbstractAppAction {
	Action saveAction = null;

	public SaveInXLSAction(ResourceLoader resourceLoader,Action saveAction) throws Exception {
		super(resourceLoader,"saveInXLS.action");
		this.saveAction = saveAction;
	}

	public void actionPerformed(ActionEvent e) {
		if (saveAction != null && saveAction.isEnabled()) {
			saveAction.actionPerformed(e);
		}
	}

}
