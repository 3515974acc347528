/*
 * Organizer preview panel that shows a blank information panel whenever nothing is selected,
 * passing null as the superclass's third constructor argument.
 */
package pl.norlato.application.gui.organizer;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CenterInformationPanel;
import pl.norlato.application.gui.base.HashedPreviewPanel;

public class HashedOrganizerPreviewPanel extends HashedPreviewPanel {

	private CenterInformationPanel blankPanel = new CenterInformationPanel(getResourceLoader().getText("raterPreview.panel.blank.informationPanel.text"));

	public HashedOrganizerPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, null);
		setEmptySelectionPanel(blankPanel);
	}

	/**
	 * Any save key passed in is ignored.
	 */
	public void setSaveKey(String saveKey) {
	}
}
