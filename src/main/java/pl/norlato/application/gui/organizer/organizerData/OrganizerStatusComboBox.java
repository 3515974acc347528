/*
 * A combo box that keeps a typed reference to its OrganizerStatusComboBoxModel, so callers such as
 * OrganizerDataPanel can translate between statuses and indices without casting getModel().
 */
package pl.norlato.application.gui.organizer.organizerData;

import com.cylera.swing2.JSComboBox;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.organizer.OrganizerStatusComboBoxModel;

public class OrganizerStatusComboBox extends JSComboBox {
	
	private OrganizerStatusComboBoxModel organizerStatusComboBoxModel;
	
	public OrganizerStatusComboBox(AppMain appMain) {
		// Builds a fresh model from AppMain and passes it to the other constructor.
		this(new OrganizerStatusComboBoxModel(appMain));
	}

	public OrganizerStatusComboBox(OrganizerStatusComboBoxModel organizerStatusComboBoxModel) {
		super(organizerStatusComboBoxModel);
		this.organizerStatusComboBoxModel = organizerStatusComboBoxModel;
	}

	public OrganizerStatusComboBoxModel getOrganizerStatusComboBoxModel() {
		return organizerStatusComboBoxModel;
	}
	
	
}
