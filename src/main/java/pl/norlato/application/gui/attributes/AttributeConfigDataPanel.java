/*
 * Edit panel showing one row per attribute in the configuration set: a checkbox for the active
 * flag and a text field for the name, below an information text. The rows are built on the first
 * set assignment, sized by that set's count, and reused afterwards. updateComponent then copies
 * the values into them with the listeners detached. Per-row delegates write user edits straight
 * back into the current set and fire a value-object change so the dialog can re-check validity.
 * setEnabled and updateComponent both require a set to have been assigned.
 */
package pl.norlato.application.gui.attributes;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.util.StringUtil;
import com.cylera.swing2.app.InformationPanel;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.attributes.IAttributeConfigDataSet;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENPanel;

public class AttributeConfigDataPanel extends PENPanel
{
	/*-------------------------------------------------
	   Data Fields
	 -------------------------------------------------*/
	private InformationPanel informationPanel = new InformationPanel();

	private GridBagPanel centerPanel  = new GridBagPanel();
	private CafeLabel    activeLabel  = new CafeLabel(getResourceLoader(), "attributeConfig.panel.active.label");
	private CafeLabel    nameLabel    = new CafeLabel(getResourceLoader(), "attributeConfig.panel.name.label");

	/**
	 * Parallel arrays: index i in the checkbox, text field and both delegate arrays all refers to
	 * the set's attribute i.
	 */
	private CafeCheckBox[] attributeCheckBoxes;
	private CafeTextField[] attributeTextFields;

	/**
	 * Edited in place by the delegates. The dialog supplies a copy, so edits reach the caller only
	 * through the dialog's store.
	 */
	private IAttributeConfigDataSet attributeConfigDataSet;

	private AttributeActiveDelegate[] attributeActiveDelegates;
	private AttributeNameDelegate[]   attributeNameDelegates;

	/*-------------------------------------------------
	   Constructor
	 -------------------------------------------------*/
	public AttributeConfigDataPanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);

		activeLabel.setHorizontalAlignment(CafeLabel.LEFT);
		nameLabel.setHorizontalAlignment(CafeLabel.LEFT);

	    // Blank labels serve as fixed-width spacers, 20 pixels before the checkbox column and 50
	    // between the checkboxes and the names.
	    JLabel blankLabel1 = new JLabel();
	    blankLabel1.setPreferredSize(new Dimension(20, 10));
	    JLabel blankLabel2 = new JLabel();
	    blankLabel2.setPreferredSize(new Dimension(50, 10));

	    // Row 0 holds the column headers over columns 1 and 3. Attribute rows start at row 10 in
	    // buildComponents.
	    centerPanel.addComponent(blankLabel1,  0, 0, 0.0, 0.0);
	    centerPanel.addComponent(activeLabel,  0, 1, 0.0, 0.0);
	    centerPanel.addComponent(blankLabel2,  0, 2, 0.0, 0.0);
	    // Only the name column has horizontal weight, so any extra width goes to the text fields.
	    centerPanel.addComponent(nameLabel,    0, 3, 1.0, 0.0);

		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("attributeConfig.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("attributeConfig.panel.centerPanel.title")));

		// Set before the two sections are added, so both fill their cell and get a 5-pixel top
		// gap.
		getConstraints().fill   = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5,0,0,0);

		addComponent(informationPanel,  0, 0, 1.0, 0.0);
		addComponent(centerPanel,       1, 0, 1.0, 0.0);

		informationPanel.setText(getResourceLoader().getText("attributeConfig.panel.informationPanel.text"));
	}

	/*--------------------------------------------------
	   Override Methods
	 --------------------------------------------------*/
	@Override
	public void initForEdit(Object o)
	{
		// The cast is unchecked, so an argument of any other type throws ClassCastException before
		// anything is assigned.
		IAttributeConfigDataSet attributeConfigDataSet = (IAttributeConfigDataSet)o;
		setAttributeConfigDataSet(attributeConfigDataSet);

		super.initForEdit(o);
	}

	/*--------------------------------------------------
	   Events
	 --------------------------------------------------*/
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);

		// Needs a set to have been assigned. The checkbox and text field in each row follow the
		// panel's enabled state.
		for(int i = 0; i < attributeConfigDataSet.getAttributeConfigDataCount(); i++)
		{
			attributeCheckBoxes[i].setEnabled(enabled);
			attributeTextFields[i].setEnabled(enabled);
		}
	}

	/*-------------------------------------------------
	   Getters
	 -------------------------------------------------*/
	public IAttributeConfigDataSet getAttributeConfigDataSet()
	{
		return attributeConfigDataSet;
	}

	/*-------------------------------------------------
	   Setters
	 -------------------------------------------------*/
	public void setAttributeConfigDataSet(IAttributeConfigDataSet attributeConfigDataSet)
	{
		this.attributeConfigDataSet = attributeConfigDataSet;
		// Components are built only once, for the first set. A later set with more entries than
		// the first would index past the arrays.
		if(attributeCheckBoxes == null)
			buildComponents();
		// Runs on every assignment, so reassigning a set refreshes all rows from it.
		updateComponent();
	}

	/*--------------------------------------------------
	   Utilities
	 --------------------------------------------------*/
	public void buildComponents()
	{
		// Array sizes come from the count at build time; e.g. a set of 5 attributes puts
		// checkboxes in grid rows 10 to 14, column 1.
		attributeCheckBoxes = new CafeCheckBox[attributeConfigDataSet.getAttributeConfigDataCount()];
		attributeActiveDelegates = new AttributeActiveDelegate[attributeConfigDataSet.getAttributeConfigDataCount()];
		for(int i = 0; i < attributeCheckBoxes.length; i++)
		{
			// Label resource keys are numbered from 1, so attribute 0 uses the key ending in ".1".
			attributeCheckBoxes[i] = new CafeCheckBox(getResourceLoader(), "attributeConfig.panel.attribute." + (i+1), false);
			centerPanel.addComponent(attributeCheckBoxes[i], 10 + i, 1, 0.0, 0.0);
            // Delegates are only created here; updateComponent attaches them.
            attributeActiveDelegates[i] = new AttributeActiveDelegate(i);
		}

		attributeTextFields = new CafeTextField[attributeConfigDataSet.getAttributeConfigDataCount()];
		attributeNameDelegates = new AttributeNameDelegate[attributeConfigDataSet.getAttributeConfigDataCount()];
		for(int i = 0; i < attributeTextFields.length;  i++)
		{
			attributeTextFields[i] = new CafeTextField();
			// Text fields share the checkbox's grid row in column 3 and take horizontal weight
			// 1.0.
			centerPanel.addComponent(attributeTextFields[i], 10 + i, 3, 1.0, 0.0);
			attributeNameDelegates[i] = new AttributeNameDelegate(i);
		}
	}

	public void updateComponent()
	{
		// Listeners are detached first so the programmatic setSelected and setText below are not
		// written back into the set and do not fire change events.
		for(int i = 0; i < attributeConfigDataSet.getAttributeConfigDataCount(); i++)
		{
			attributeCheckBoxes[i].removeItemListener(attributeActiveDelegates[i]);
			attributeTextFields[i].getDocument().removeDocumentListener(attributeNameDelegates[i]);
		}

		for(int i = 0; i < attributeConfigDataSet.getAttributeConfigDataCount(); i++)
		{
			attributeCheckBoxes[i].setSelected(attributeConfigDataSet.getAttributeConfigDataAt(i).isActive());
			attributeTextFields[i].setText(attributeConfigDataSet.getAttributeConfigDataAt(i).getName());
		}

		// Reattached once all values are in place. On the first call the earlier removal finds
		// nothing to remove and has no effect.
		for(int i = 0; i < attributeConfigDataSet.getAttributeConfigDataCount(); i++)
		{
			attributeCheckBoxes[i].addItemListener(attributeActiveDelegates[i]);
			attributeTextFields[i].getDocument().addDocumentListener(attributeNameDelegates[i]);
		}
	}

	/*-------------------------------------------------
	   Events
	 -------------------------------------------------*/
	private class AttributeActiveDelegate implements ItemListener
	{
		/**
		 * Attribute index this delegate serves, fixed when the delegate is created.
		 */
		int index;
		private AttributeActiveDelegate(int index)
		{
			this.index = index;
		}

		@Override
		public void itemStateChanged(ItemEvent e)
		{
			// Writes the checkbox state into whichever set is current at event time, not the set
			// present when the delegate was made.
			attributeConfigDataSet.getAttributeConfigDataAt(index).setActive(attributeCheckBoxes[index].isSelected());
			fireValueObjectChanged();
		}
	}

	private class AttributeNameDelegate extends AbstractDocumentListener
	{
		int index;
		private AttributeNameDelegate(int index)
		{
			this.index = index;
		}

		@Override
		public void changed(DocumentEvent e)
		{
			// Names are stored trimmed, and a blank field stores null; e.g. "  Colour " is stored
			// as "Colour".
			if(!StringUtil.isEmpty(attributeTextFields[index].getText().trim()))
				attributeConfigDataSet.getAttributeConfigDataAt(index).setName(attributeTextFields[index].getText().trim());
			else
				attributeConfigDataSet.getAttributeConfigDataAt(index).setName(null);
			// Fired after each document change this delegate receives, so the dialog re-checks
			// validity as the user types.
			fireValueObjectChanged();
		}
	}
}
