/*
 * Closes whatever the given center panel currently shows. If its component is a titled panel, with
 * or without preview, whose parent component is a Dialog, that dialog is disposed. In every other
 * case the application's selected tab is closed. Any exception is printed and passed to the
 * application's exception display, so it does not leave the event handler.
 */
package pl.norlato.application.gui.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import pl.norlato.application.action.base.AbstractCloseAction;
import pl.norlato.application.base.AppCloseableCenterPanel;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.BaseTitledPanel;
import pl.norlato.application.dock.BaseTitledWithPreviewPanel;

@SuppressWarnings("serial")
public class CloseSelectedPanelAction extends AbstractCloseAction {
	private AppMain appMain;
	private AppCloseableCenterPanel centerPanel;

	public CloseSelectedPanelAction(AppMain appMain, AppCloseableCenterPanel centerPanel) throws Exception {
		super(appMain.getResourceLoader());
		this.appMain = appMain;
		this.centerPanel = centerPanel;
	}

	public AppMain getAppMain() {
		return appMain;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The two titled-panel branches apply the same rule and differ only in the cast needed
			// to reach getParentComponent.
			if (centerPanel.getComponent() instanceof BaseTitledPanel) {
				BaseTitledPanel titledPanel = (BaseTitledPanel) centerPanel.getComponent();
				if (titledPanel.getParentComponent() instanceof Dialog) ((Dialog) titledPanel.getParentComponent()).dispose();
				else getAppMain().getAppCenterPanel().getAppPanel().closeSelectedTabAction();
			}

			else if (centerPanel.getComponent() instanceof BaseTitledWithPreviewPanel) {
				BaseTitledWithPreviewPanel titledPanel = (BaseTitledWithPreviewPanel) centerPanel.getComponent();
				if (titledPanel.getParentComponent() instanceof Dialog) ((Dialog) titledPanel.getParentComponent()).dispose();
				else getAppMain().getAppCenterPanel().getAppPanel().closeSelectedTabAction();
			}

			else getAppMain().getAppCenterPanel().getAppPanel().closeSelectedTabAction();
		} catch (Exception exc) {
			// The stack trace is printed before the error is shown to the user.
			exc.printStackTrace();
			getAppMain().showException(null, exc);
		}

	}
}
