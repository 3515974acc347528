/*
 * Grid panel that pairs a label, a CPVComboBox and a change button for picking one ICPVData value,
 * and tells value-object listeners when the choice changes. User selection in the combo reaches
 * listeners through the item listener. The button opens a CPV search tree dialog seeded with the
 * current choice and the combo's data array. setCPVData changes the selection without firing the
 * item listener. setCPVDataArray and the button action raise the change event themselves.
 */
package pl.norlato.rew.gui.cpv;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.cpv.model.ICPVData;

public class CPVChooser extends BaseValueObjectGridPanel
{

	private CafeLabel		cpvLabel;

	private JSTouchComboBoxPanel cpvComboBoxPanel;
	
	private CPVChangeAction	cpvChangeAction;

	private JSSmallIconButton cpvChangeButton;

	/**
	 * Forwards every combo item event as a value-object change. It is attached only after
	 * construction finishes, and setCPVData detaches it for a while.
	 */
	private CPVDelegate		cpvDelegate	= new CPVDelegate();

	public CPVChooser(Component parentComponent, AppMain main) throws Exception
	{
		super(parentComponent, main);
		cpvComboBoxPanel = new JSTouchComboBoxPanel(new CPVComboBox(getAppMain()),getResourceLoader());
		cpvComboBoxPanel.getComboBox().setPreferredSize(new Dimension(150,cpvComboBoxPanel.getComboBox().getPreferredSize().height));
		cpvChangeAction = new CPVChangeAction(getResourceLoader());
		cpvChangeButton = new JSSmallIconButton(cpvChangeAction);
		cpvLabel = new CafeLabel(getResourceLoader(), "cpvChooser.rater.label",
				cpvChangeButton);
		// The same GridBag constraints object is changed before each addComponent call. Each
		// insets value affects only the components added after it.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 5, 5, 5);
		addComponent(cpvLabel, 0, 3, 0d, 0d);

		getConstraints().insets = new Insets(5, 5, 5, 0);
		addComponent(cpvComboBoxPanel, 0, 4, 1d, 0d);

		getConstraints().insets = new Insets(5, 0, 5, 5);
		addComponent(cpvChangeButton, 0, 5, 0d, 1d);

		getConstraints().insets = new Insets(5, 5, 5, 5);
		initData();
		// The listener is added after initData, so filling the combo during construction raises no
		// change event.
		cpvComboBoxPanel.getComboBox().addItemListener(cpvDelegate);

	}

	public CPVComboBox getCPVComboBox()
	{
		return (CPVComboBox)cpvComboBoxPanel.getComboBox();
	}

	public CafeLabel getCPVLabel()
	{
		return cpvLabel;
	}

	

	
	public JSTouchComboBoxPanel getCpvComboBoxPanel()
	{
		return cpvComboBoxPanel;
	}

	public JSSmallIconButton getCpvChangeButton()
	{
		return cpvChangeButton;
	}

	public void initData()
	{
	}

	/**
	 * Replaces the combo's data through its model and always fires a change, even if the selected
	 * item stays the same.
	 */
	public void setCPVDataArray(ICPVData[] cpvDataArray) throws Exception
	{
		getCPVComboBox().initData(cpvDataArray);
		fireValueObjectChanged();
	}

	public ICPVData getSelectedCPVData()
	{
		return getCPVComboBox().getSelectedCPVData();
	}

	/**
	 * The item listener is removed around the selection change, so picking a value in code fires
	 * no item event to listeners. A null argument clears the selection with setSelectedItem(null).
	 */
	public void setCPVData(ICPVData cpvData)
	{
		getCPVComboBox().removeItemListener(cpvDelegate);
		if (cpvData != null)
		{
			getCPVComboBox().setSelectedCPVData(cpvData);
		} else
		{
			getCPVComboBox().setSelectedItem(null);
		}
		getCPVComboBox().addItemListener(cpvDelegate);
		
	
	}

	/**
	 * Disables the combo panel and the change action together with this panel, so the dialog
	 * button cannot be used while the chooser is off.
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);

		cpvComboBoxPanel.setEnabled(enabled);

		cpvChangeAction.setEnabled(enabled);
	}

	private class CPVDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			fireValueObjectChanged();
		}
	}

	private class CPVChangeAction extends AbstractAppAction
	{
		public CPVChangeAction(ResourceLoader resourceLoader) throws Exception
		{
			super(resourceLoader, "cpvChooser.change.action");
		}

		/**
		 * Opens a new search tree dialog each time. A non-null result becomes the selection. A
		 * null result (such as a cancel) puts back the earlier selection, if there was one. A
		 * change event fires in every case that does not throw.
		 */
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				ICPVData selectedCPVData = getSelectedCPVData();
				ICPVData cpvData = CPVSearchTreeDialog.createInstance(
						CPVChooser.this.getParentComponent(), CPVChooser.this.getAppMain())
						.showChooseCPVDialog(selectedCPVData,
								getCPVComboBox()
										.getCpvComboBoxModel()
										.getCPVDataArray());
				initData();
				if (cpvData != null)
				{
					setCPVData(cpvData);
				} else
				{
					if (selectedCPVData != null)
					{
						setCPVData(selectedCPVData);
					}
				}
				fireValueObjectChanged();
			} catch (Exception e1)
			{
				// Exceptions here are only printed; the user is not shown any message.
				e1.printStackTrace();
			}
		}
	}
}
