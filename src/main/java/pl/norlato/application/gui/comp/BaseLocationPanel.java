/*
 * Edits the initial and actual location of an attached ILocationable through two auto-completion
 * combo boxes. Their suggestion lists are loaded from DAO auto-data under two fixed keys.
 * updateComponent copies the object's locations into the combos with the listeners detached. The
 * two delegates write the trimmed selection, or null, back to the object and fire a value-object
 * change. Each init method sets the information text, binds the object and then calls the base
 * init.
 */
package pl.norlato.application.gui.comp;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.base.ILocationable;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.dao.DAOManager;

/**
 * Base location panel (initial location, actual location).
 */
public class BaseLocationPanel extends PENFPanel {
	
	private InformationPanel informationPanel = new InformationPanel();
	private GridBagPanel centerPanel = new GridBagPanel();
		
	private CafeLabel initialLocationLabel;
	private AppAutoCompletionComboBox initialLocationComboBox;
	private CafeLabel actualLocationLabel;
	private AppAutoCompletionComboBox actualLocationComboBox;
	
	private InitialLocationDelegate initialLocationDelegate = new InitialLocationDelegate();
	private ActualLocationDelegate actualLocationDelegate = new ActualLocationDelegate();
	private ILocationable locationable;

	/**
	 * Creates new location panel.
	 * @param parentComponent parent component
	 * @param appMain instance of <code>AppMain</code>
	 * @throws Exception in case of any error 
	 */
	public BaseLocationPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		
		// The suggestion lists are read once, at construction, and are not reloaded when the
		// object changes.
		initialLocationComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain())
			.getAutoDataDAO().getAutoData("locationable.initialLocation").toSortedArray(), false);
		actualLocationComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain())
			.getAutoDataDAO().getAutoData("locationable.actualLocation").toSortedArray(), false);

		// Each label is created with its combo box, tying the label to the field it describes.
		initialLocationLabel = new CafeLabel(getResourceLoader(), "location.panel.initialLocation.label", initialLocationComboBox, false);
		actualLocationLabel = new CafeLabel(getResourceLoader(), "location.panel.actualLocation.label", actualLocationComboBox, false);
		
		centerPanel.addComponent(initialLocationLabel, 0, 0, 0.0, 0.0);
		centerPanel.addComponent(initialLocationComboBox, 0, 1, 1.0, 0.0);
		centerPanel.addComponent(actualLocationLabel, 1, 0, 0.0, 0.0);
		centerPanel.addComponent(actualLocationComboBox, 1, 1, 1.0, 0.0);
				
		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("location.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("location.panel.centerPanel.title")));
		
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5,0,0,0);
		addComponent(informationPanel, 0, 0, 1.0, 0.0);
		// The center panel gets no vertical weight. Instead, the empty label in row 2 takes the
		// spare height, which keeps the fields at the top.
		addComponent(centerPanel, 1, 0, 1.0, 0.0);

		addComponent(new JLabel(), 2, 0, 1.0, 1.0);
	}

	/**
	 * The value object must be an ILocationable, otherwise the cast throws. A null value fails in
	 * updateComponent when its locations are read. The information text is set on each init rather
	 * than once in the constructor.
	 */
	public void initForNew(Object valueObject) {
		informationPanel.setText(getResourceLoader().getText("location.panel.informationPanel.text"));
		setLocationable((ILocationable) valueObject);
		super.initForNew(valueObject);
	}

	public void initForEdit(Object valueObject) {
		informationPanel.setText(getResourceLoader().getText("location.panel.informationPanel.text"));
		setLocationable((ILocationable) valueObject);
		super.initForEdit(valueObject);
	}

	public void initForPreview(Object valueObject) {
		informationPanel.setText(getResourceLoader().getText("location.panel.informationPanel.text"));
		setLocationable((ILocationable) valueObject);
		super.initForPreview(valueObject);
	}

	public void initForFind(Object valueObject) {
		informationPanel.setText(getResourceLoader().getText("location.panel.informationPanel.text"));
		setLocationable((ILocationable) valueObject);
		super.initForFind(valueObject);
	}

	public ILocationable getLocationable() {
		return locationable;
	}
	
	public void setLocationable(ILocationable locationable) {
		this.locationable = locationable;
		updateComponent();
	}

	/**
	 * Only the two combo boxes are switched, in addition to the base panel's own handling.
	 */
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		initialLocationComboBox.setEnabled(b);
		actualLocationComboBox.setEnabled(b);
	}
	
	/**
	 * setSelectedItem can fire item events. The delegates are detached first, so that loading the
	 * object's values does not write them back and does not fire change notifications.
	 */
	public void updateComponent() {
		initialLocationComboBox.removeItemListener(initialLocationDelegate);
		actualLocationComboBox.removeItemListener(actualLocationDelegate);
		
		initialLocationComboBox.setSelectedItem(locationable.getInitialLocation());
		actualLocationComboBox.setSelectedItem(locationable.getActualLocation());
		
		initialLocationComboBox.addItemListener(initialLocationDelegate);
		actualLocationComboBox.addItemListener(actualLocationDelegate);
	}
	
	/**
	 * Example: a selection of " Hall A " is stored as "Hall A", and an empty (null) selection
	 * clears the initial location. A non-null selected item must be a String for the cast to
	 * succeed.
	 */
	private class InitialLocationDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (initialLocationComboBox.getSelectedItem() != null) {
				locationable.setInitialLocation(((String) initialLocationComboBox.getSelectedItem()).trim());				
			} else {
				locationable.setInitialLocation(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Mirrors InitialLocationDelegate for the actual location: it writes the trimmed selection or
	 * null, then fires the value-object change.
	 */
	private class ActualLocationDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (actualLocationComboBox.getSelectedItem() != null) {
				locationable.setActualLocation(((String) actualLocationComboBox.getSelectedItem()).trim());				
			} else {
				locationable.setActualLocation(null);
			}
			fireValueObjectChanged();
		}
	}

}
