/*
 * Filter panel with an optional "active" checkbox, laid out around the parts of a CPVChooser. The
 * label, combo panel and change button are added straight into this panel's grid, and the chooser
 * itself is not added. When the panel is not activable, the filter is always active and the
 * chooser's label is shown in place of the checkbox. Checkbox toggles and chooser value changes
 * are forwarded as value-object change events, and an inactive filter reports no selection.
 */
package pl.norlato.rew.gui.cpv;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.cpv.model.ICPVData;

public class CPVFilterPanelOld extends BaseValueObjectGridPanel
{

	protected CafeCheckBox	activeCheckBox;

	protected CPVChooser	cpvChooser;

	protected boolean		activable;

	public CPVFilterPanelOld(Component parentComponent, AppMain appMain, boolean activable) throws Exception
	{
		super(parentComponent, appMain);
		// Selected from the start only when not activable. An activable panel therefore starts
		// inactive with the chooser disabled.
		activeCheckBox = new CafeCheckBox(getResourceLoader(),
				"rodzajChooser.filter.checkBox", !activable);
		cpvChooser = new CPVChooser(getParentComponent(), getAppMain());
		activeCheckBox.addItemListener(new ActiveDelegate());
		cpvChooser.addValueObjectListener(new CPVDelegate());

		getConstraints().insets = new Insets(0, 0, 0, 0);
		addComponent(activeCheckBox, 0, 0, 0d, 0d);

		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(0, 5, 0, 0);
		// Adding a Swing component to this panel takes it out of any earlier parent. So these
		// chooser parts live in this grid, while the chooser keeps managing their state.
		addComponent(cpvChooser.getCPVLabel(), 0, 3, 0d, 0d);

		getConstraints().insets = new Insets(0, 5, 0, 0);
		addComponent(cpvChooser.getCpvComboBoxPanel(), 0, 4, 1d, 0d);

		getConstraints().insets = new Insets(0, 0, 0, 5);
		addComponent(cpvChooser.getCpvChangeButton(), 0, 7, 0d, 1d);

		getConstraints().insets = new Insets(0, 5, 0, 5);
		
		setActivable(activable);

	}

	public boolean isActive()
	{
		return !isActivable() || getActiveCheckBox().isSelected();
	}

	public void setActivable(boolean activable)
	{
		this.activable = activable;
		activeCheckBox.setVisible(activable);
		// The checkbox and the chooser label are never shown together. Activable shows the
		// checkbox, and non-activable shows the label.
		cpvChooser.getCPVLabel().setVisible(!activable);
		updateEnable();
		fireValueObjectChanged();
	}

	public boolean isActivable()
	{
		return activable;
	}

	public CafeCheckBox getActiveCheckBox()
	{
		return activeCheckBox;
	}

	public CPVChooser getCPVChooser()
	{
		return cpvChooser;
	}

	/**
	 * Returns null while inactive, whatever the combo box holds.
	 */
	public ICPVData getSelectedCPVData()
	{
		if (isActive())
		{
			return getCPVChooser().getSelectedCPVData();
		} else
		{
			return null;
		}
	}

	/**
	 * Sets the chooser's value first, with no event from the chooser. Then it selects the
	 * checkbox, which fires an item event only if its state changes.
	 */
	public void setSelectedCPVData(ICPVData cpvData)
	{
		getCPVChooser().setCPVData(cpvData);
		activeCheckBox.setSelected(true);
	}

	protected void updateEnable()
	{
		// Turns the combo panel and the change action on or off through CPVChooser.setEnabled.
		cpvChooser.setEnabled(isActive());
	}

	protected class ActiveDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			updateEnable();
			fireValueObjectChanged();
		}
	}

	protected class CPVDelegate extends JSCommonAdapter implements ValueObjectListener
	{
		public void valueChanged(Object e)
		{
			try
			{
				fireValueObjectChanged();
			} catch (Exception e1)
			{
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}

		public void objectChanged(ValueObjectEvent e)
		{
			valueChanged(e);
		}
	}
}
