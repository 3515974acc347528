/*
 * Shows every known location in a scrolling list inside a titled box. It converts between a
 * location name and its list selection. The name is turned into an index through LocationManager,
 * which works because LocationList adds the locations in that manager's index order.
 */
package pl.norlato.application.gui.location;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing2.JSScrollPane;

import java.awt.Component;
import java.awt.GridBagConstraints;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.dao.location.LocationManager;

public class LocationChangePanel extends PENPanel {

	private GridBagPanel centerPanel = new GridBagPanel();
	private LocationList locationList = new LocationList(getAppMain());
	private JSScrollPane locationScrollPane = new JSScrollPane(locationList);

	public LocationChangePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		// BOTH fill with weights of 1.0, here and at the outer level, makes the list grow with the
		// dialog.
		centerPanel.getConstraints().fill = GridBagConstraints.BOTH;
		centerPanel.addComponent(locationScrollPane, 0, 0, 1.0, 1.0);
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("locationChange.panel.centerPanel.title")));
		getConstraints().fill = GridBagConstraints.BOTH;
		addComponent(centerPanel, 1, 0, 1.0, 1.0);
	}

	public void initForEdit(Object o) {
		// The edited value must be a String, because a location name is expected and anything else
		// fails the cast.
		setActualLocation((String) o);
		super.initForEdit(o);
	}

	public String getActualLocation() {
		// The selected list entry is the chosen location name.
		return locationList.getSelectedItem();
	}

	public void setActualLocation(String actualLocation) {
		locationList.select(LocationManager.sharedInstance(getAppMain()).indexOfLocation(actualLocation));
		updateComponent();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Enabling or disabling is passed on to the list, because the list is a separate AWT
		// component.
		locationList.setEnabled(enabled);
	}

	public void updateComponent() {
	}
}
