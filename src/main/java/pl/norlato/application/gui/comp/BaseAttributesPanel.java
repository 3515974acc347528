/*
 * Shows one checkbox per attribute-configuration entry, loaded through the DAO for the given key,
 * and keeps those checkboxes in step with an attached IAttributable object. Each entry's name
 * becomes the checkbox text and its active flag decides whether the checkbox is visible.
 * updateComponent copies the object's attribute values into the checkboxes with their listeners
 * detached, and the per-index AttributeDelegate writes user toggles back to the object and fires a
 * value-object change. Every init method binds the object before calling the base init. A config
 * button opens a dialog that edits the configuration set and then relabels the checkboxes.
 */
package pl.norlato.application.gui.comp;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.JButtonDialog;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.util.MaxHeightGroup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.attributes.IAttributeConfigDataSet;
import melrovel.pl.norlato.data.base.IAttributable;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.gui.attributes.AttributeConfigDataDialog;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.dao.DAOManager;

/**
 * Panel bazowy dla atrybutów.
 */
public class BaseAttributesPanel extends PENFPanel {

	private InformationPanel informationPanel = new InformationPanel();
	private GridBagPanel centerPanel = new GridBagPanel();
	
	/**
	 * attributeCheckBoxes and attributeDelegates are parallel arrays: position i in each matches
	 * entry i of the configuration set. Both are sized once, in the constructor.
	 */
	private CafeCheckBox[] attributeCheckBoxes;
	private AttributeDelegate[] attributeDelegates;
	private IAttributable attributable;
	private IAttributeConfigDataSet attributeConfigDataSet;

	private AttributeConfigAction attributeConfigAction;
	private JButtonDialog attributeConfigButton;
	/**
	 * The same key selects the configuration set both here and when the config action reloads it
	 * from the DAO.
	 */
	private String key;
	
	/**
	 * Creates new attributes panel.
	 * @param parentComponent parent component
	 * @param appMain instance of <code>AppMain</code>
	 * @throws Exception in case of any error 
	 */
	public BaseAttributesPanel(Component parentComponent, AppMain appMain, String key) throws Exception {
		super(parentComponent, appMain);
		this.key = key;
		
		// These insets are in effect while the checkboxes are added. They are replaced further
		// down, before the filler labels and the button are added.
		centerPanel.getConstraints().insets = new Insets(5,20,5,5);	
		attributeConfigDataSet = DAOManager.sharedInstance(getAppMain()).getAttributeConfigDAO()
				.getAttributeConfigDataSet(key);
				
		attributeCheckBoxes = new CafeCheckBox[attributeConfigDataSet.getAttributeConfigDataCount()];
		attributeDelegates = new AttributeDelegate[attributeConfigDataSet.getAttributeConfigDataCount()];
		
		for (int i = 0; i < attributeConfigDataSet.getAttributeConfigDataCount(); i++) {
			attributeCheckBoxes[i] = new CafeCheckBox(attributeConfigDataSet.getAttributeConfigDataAt(i).getName());
			attributeCheckBoxes[i].setVisible(attributeConfigDataSet.getAttributeConfigDataAt(i).isActive());
			centerPanel.addComponent(attributeCheckBoxes[i], i, 0, 1.0, 0.0, 2, 1);
			// The delegate is only created here and is not registered. updateComponent registers
			// it, so checkbox listeners exist only after an attributable has been set.
			attributeDelegates[i] = new AttributeDelegate(i);
		}
		
		attributeConfigAction = new AttributeConfigAction(getResourceLoader());
		attributeConfigButton = new JButtonDialog(attributeConfigAction);
		
		centerPanel.getConstraints().insets = new Insets(5,5,0,5);
		// The first empty label gets the vertical weight and the second gets the horizontal
		// weight, which pushes the config button to the lower right of the panel.
		centerPanel.addComponent(new JLabel(), 101, 0, 1.0, 1.0);
		centerPanel.addComponent(new JLabel(), 102, 0, 1.0, 0.0);
		centerPanel.addComponent(attributeConfigButton, 102, 1, 0.0, 0.0);
		
		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("attributes.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("attributes.panel.centerPanel.title")));
		
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5,0,0,0);
		addComponent(informationPanel, 0, 0, 1.0, 0.0);
		addComponent(centerPanel, 1, 0, 1.0, 1.0);
		
		informationPanel.setText(getResourceLoader().getText("attributes.panel.informationPanel.text"));		
	}

	/**
	 * Sets config button height equals ok button dialog height (in case of edit panel is inside dialog)
	 */
	public void setConfigButtonHeight() {
		if (getParentComponent() instanceof PENDialog) {
			PENDialog dialog = (PENDialog)getParentComponent();
			new MaxHeightGroup().add(dialog.getOkButton()).add(attributeConfigButton);
		}
	}
	
	/**
	 * The value object must be an IAttributable, otherwise the cast throws. A null value passes
	 * the cast but then fails in updateComponent when attributes are read. The object is bound
	 * before the base init runs, so the checkboxes already reflect it by then.
	 */
	public void initForNew(Object valueObject) {
		IAttributable attributable =  (IAttributable) valueObject;
		setConfigButtonHeight();
		setAttributable(attributable);
		super.initForNew(attributable);
	}

	public void initForEdit(Object valueObject) {
		IAttributable attributable =  (IAttributable) valueObject;
		setConfigButtonHeight();
		setAttributable(attributable);
		super.initForEdit(attributable);
	}

	public void initForPreview(Object valueObject) {
		IAttributable attributable =  (IAttributable) valueObject;
		setConfigButtonHeight();
		setAttributable(attributable);
		super.initForPreview(attributable);
	}

	public void initForFind(Object valueObject) {
		IAttributable attributable =  (IAttributable) valueObject;
		setConfigButtonHeight();
		setAttributable(attributable);
		super.initForFind(attributable);
	}

	public IAttributable getAttributable() {
		return attributable;	
	}
	
	public void setAttributable(IAttributable attributable) {
		this.attributable = attributable;
		updateComponent();
	}
	
	/**
	 * When disabled, the config button is hidden rather than greyed out, while the checkboxes are
	 * only disabled.
	 */
	public void setEnabled(boolean b) {		
		super.setEnabled(b);
		for (int i = 0; i < attributeConfigDataSet.getAttributeConfigDataCount(); i++) {
			attributeCheckBoxes[i].setEnabled(b);
		}
		attributeConfigAction.setEnabled(b);
		attributeConfigButton.setVisible(b);
	}
	
	/**
	 * This refreshes only visibility and text, not selection. The arrays are not resized, so it
	 * relies on the configuration set keeping the entry count and order that the arrays were built
	 * with.
	 */
	public void updateAttributeComponents() {
		for (int i = 0; i < attributeConfigDataSet.getAttributeConfigDataCount(); i++) {
			attributeCheckBoxes[i].setVisible(attributeConfigDataSet.getAttributeConfigDataAt(i).isActive());
			attributeCheckBoxes[i].setText(attributeConfigDataSet.getAttributeConfigDataAt(i).getName());
		}
	}

	/**
	 * setSelected can fire item events. The delegates are therefore removed first, so that loading
	 * values from the object is not written back to it and does not fire change notifications.
	 * They are re-added afterwards for user input.
	 */
	public void updateComponent() {
		for (int i = 0; i < attributeConfigDataSet.getAttributeConfigDataCount(); i++) {
			attributeCheckBoxes[i].removeItemListener(attributeDelegates[i]);
		}
		
		for (int i = 0; i < attributeConfigDataSet.getAttributeConfigDataCount(); i++) {
			attributeCheckBoxes[i].setSelected(attributable.isAttribute(attributeConfigDataSet.getAttributeConfigDataAt(i).getAttribute()));
		}

		for (int i = 0; i < attributeConfigDataSet.getAttributeConfigDataCount(); i++) {
			attributeCheckBoxes[i].addItemListener(attributeDelegates[i]);
		}
	}

	/**
	 * Example: toggling checkbox 2 writes the selected state to the attribute of entry 2 in the
	 * current configuration set, then notifies listeners that the value object changed.
	 */
	private class AttributeDelegate implements ItemListener {
		int index;
				
		private AttributeDelegate(int index) {
			this.index = index;	
		}
		
		public void itemStateChanged(ItemEvent e) {
			// The lookup reads the attributeConfigDataSet field at event time, so after the
			// configuration is edited the replaced set is used.
			attributable.setAttribute(attributeConfigDataSet.getAttributeConfigDataAt(index).getAttribute(), attributeCheckBoxes[index].isSelected());
			fireValueObjectChanged();
		}
	}

	private class AttributeConfigAction extends AbstractEditAction {
		
		public AttributeConfigAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "attributes.panel.config.action");
			// The action starts out enabled; setEnabled on the panel later switches it along with
			// the checkboxes.
			setEnabled(true);
		}
		
		public void actionPerformed(ActionEvent e) {
			try {
				// The set is read fresh from the DAO instead of reusing the field, so the dialog
				// edits the stored configuration.
				IAttributeConfigDataSet ds = DAOManager.sharedInstance(getAppMain()).getAttributeConfigDAO()
					.getAttributeConfigDataSet(key);

				ds = AttributeConfigDataDialog.createInstance(getAppMain().getFrame(), getAppMain())
					.showDialogForEdit(ds);
				
				// A null result from the dialog leaves the current set and the checkboxes
				// unchanged.
				if (ds != null) {
					attributeConfigDataSet = ds;
					updateAttributeComponents();				
				}
			} catch (Exception exc) {
				// Failures are both printed and shown to the user, anchored to the parent
				// component.
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}	
	
}
