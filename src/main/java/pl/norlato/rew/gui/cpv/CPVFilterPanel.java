/*
 * Filter panel that wraps a CPVSearchTreePanel with an optional "active" checkbox. When the panel
 * is not activable, the checkbox is hidden and the filter is always active. When it is activable,
 * the checkbox turns the tree on or off. Checkbox toggles and the tree panel's "cpv" property
 * changes are both forwarded as value-object change events, and an inactive filter reports no
 * selection.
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.cpv.model.ICPVData;

public class CPVFilterPanel extends BaseValueObjectGridPanel
{

	protected CafeCheckBox			activeCheckBox;

	protected CPVSearchTreePanel	cpvSearchTreePanel;

	protected boolean				activable;

	public CPVFilterPanel(Component parentComponent, AppMain appMain, boolean activable) throws Exception
	{
		super(parentComponent, appMain);
		// The checkbox starts selected only when the panel is not activable. So activable=true
		// starts unselected, inactive, with the tree disabled. activable=false starts selected and
		// active, with the checkbox hidden.
		activeCheckBox = new CafeCheckBox(getResourceLoader(),
				"rodzajChooser.filter.checkBox", !activable);
		
		cpvSearchTreePanel = new CPVSearchTreePanel(getParentComponent(),getAppMain());
		
		activeCheckBox.addItemListener(new ActiveDelegate());
		cpvSearchTreePanel.addPropertyChangeListener("cpv", new CPVDelegate());
		getConstraints().insets = new Insets(0, 0, 0, 0);
		addComponent(activeCheckBox, 0, 0, 0d, 0d);

		getConstraints().fill = GridBagConstraints.BOTH;
		
		addComponent(cpvSearchTreePanel.getSearchPanel(), 1, 0, 1d, 0d);	
		addComponent(cpvSearchTreePanel.getCpvTreeScrollPane(), 2, 0, 1d, 1d);
		
		
		// Called last, so visibility and enablement match the flag and listeners get a first
		// change event.
		setActivable(activable);

	}

	public boolean isActive()
	{
		// Example: activable=false gives true whatever the checkbox shows. With activable=true,
		// the result follows isSelected.
		return !isActivable() || getActiveCheckBox().isSelected();
	}

	public void setActivable(boolean activable)
	{
		this.activable = activable;
		activeCheckBox.setVisible(activable);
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

	public CPVSearchTreePanel getCpvSearchTreePanel()
	{
		return cpvSearchTreePanel;
	}

	
	/**
	 * Returns null whenever the filter is inactive, even if the tree still has a selection.
	 */
	public ICPVData getSelectedCPVData()
	{
		if (isActive())
		{
			return getCpvSearchTreePanel().getSelectedCPVData();
		} else
		{
			return null;
		}
	}

	/**
	 * Only selects the checkbox to turn the filter on. The cpvData argument is not passed to the
	 * tree panel.
	 */
	public void setSelectedCPVData(ICPVData cpvData)
	{
		
		activeCheckBox.setSelected(true);
	}

	protected void updateEnable()
	{
		
		cpvSearchTreePanel.setEnabled(isActive());
		
	}

	protected class ActiveDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			updateEnable();
			fireValueObjectChanged();
		}
	}

	/**
	 * Listens only to the "cpv" property of the tree panel. Any exception while notifying is
	 * printed and shown to the user.
	 */
	protected class CPVDelegate extends JSCommonAdapter implements ValueObjectListener, PropertyChangeListener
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

		public void propertyChange(PropertyChangeEvent evt)
		{
			valueChanged(evt);
			
		}
	}
}
