/*
 * Edits the three-way activeOnly setting of a ServiceAcceptFilter through three radio buttons in
 * one ButtonGroup: null means show all, TRUE means active only and FALSE means not active only.
 * initForEdit stores the filter and calls updateComponent, which copies the filter's value into
 * the buttons. Each button's ChangeListener writes its value back into the same filter object, in
 * place, and calls fireValueObjectChanged. The panel keeps no copy of the filter, so every change
 * lands directly in the caller's instance.
 */
package pl.norlato.application.gui.service.filter;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.model.service.ServiceAcceptFilter;

public class ServiceActiveFilterPanel extends PENFPanel
{
	private InformationPanel informationPanel=new InformationPanel();
	private GridBagPanel centerPanel=new GridBagPanel();
	private ButtonGroup buttonGroup=new ButtonGroup();
	private CafeRadioButton showNotActiveOnlyRadioButton;
	private CafeRadioButton showActiveOnlyRadioButton;
	private CafeRadioButton showAllRadioButton;
	private ShowAllDelegate showAllDelegate=new ShowAllDelegate();
	private ShowNotActiveOnlyDelegate showNotActiveOnlyDelegate=new ShowNotActiveOnlyDelegate();
	private ShowActiveOnlyDelegate showActiveOnlyDelegate=new ShowActiveOnlyDelegate();
	/**
	 * Filter edited in place; updateComponent dereferences it, so it must be non-null whenever
	 * setServiceAcceptFilter is called.
	 */
	private ServiceAcceptFilter serviceAcceptFilter;


	public ServiceActiveFilterPanel(Component parentComponent,AppMain appMain) throws Exception
	{
		super(parentComponent,appMain);
		showAllRadioButton=new CafeRadioButton(getResourceLoader(),
								  "serviceActiveFilter.panel.showAll.radioButton");

		showNotActiveOnlyRadioButton=new CafeRadioButton(getResourceLoader(),
					   "serviceActiveFilter.panel.showNotActiveOnly.radioButton",true);
		showActiveOnlyRadioButton=new CafeRadioButton(getResourceLoader(),
					   "serviceActiveFilter.panel.showActiveOnly.radioButton");

		// The group keeps at most one button selected; selecting one deselects the previous one,
		// whose listener then sees isSelected false and does nothing.
		buttonGroup.add(showAllRadioButton);
		buttonGroup.add(showNotActiveOnlyRadioButton);
		buttonGroup.add(showActiveOnlyRadioButton);

		centerPanel.addComponent(showAllRadioButton,0,0,1.0,0.0);
		centerPanel.addComponent(showNotActiveOnlyRadioButton,1,0,1.0,0.0);
		centerPanel.addComponent(showActiveOnlyRadioButton,2,0,1.0,0.0);

		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
					 "serviceActiveFilter.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText(
		   "serviceActiveFilter.panel.centerPanel.title")));

		// Set on the shared constraints before the addComponent calls below, so the rows are laid
		// out with these settings.
		getConstraints().fill=GridBagConstraints.BOTH;
		getConstraints().insets=new Insets(5,0,0,0);

		addComponent(informationPanel,0,0,1.0,0.0);
		addComponent(centerPanel,1,0,1.0,0.0);
		// The empty label is the only cell added with a nonzero final weight; it is filler beneath
		// the two titled panels.
		addComponent(new JLabel(),2,0,1.0,1.0);
	}

	/**
	 * Order matters: setServiceAcceptFilter syncs the buttons before super.initForEdit receives
	 * the same filter object.
	 */
	public void initForEdit(ServiceAcceptFilter serviceAcceptFilter)
	{
		informationPanel.setText(getResourceLoader().getText("serviceActiveFilter.panel.informationPanel.edit.text"));
		setServiceAcceptFilter(serviceAcceptFilter);
		super.initForEdit(serviceAcceptFilter);
	}

	public ServiceAcceptFilter getServiceAcceptFilter()
	{
		return serviceAcceptFilter;
	}

	public void setServiceAcceptFilter(ServiceAcceptFilter serviceAcceptFilter)
	{
		this.serviceAcceptFilter=serviceAcceptFilter;
		updateComponent();
	}

	/**
	 * Swing's setEnabled on a container does not reach its children, so each radio button is
	 * enabled or disabled explicitly.
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		showAllRadioButton.setEnabled(enabled);

		showNotActiveOnlyRadioButton.setEnabled(enabled);
		showActiveOnlyRadioButton.setEnabled(enabled);
	}

	/**
	 * Listeners are detached while the buttons are set from code. Otherwise the change would
	 * rewrite the filter and call fireValueObjectChanged as if the user had edited it. Example:
	 * activeOnly FALSE selects the not-active-only button, with no event reaching the filter.
	 */
	public void updateComponent()
	{
		showAllRadioButton.removeChangeListener(showAllDelegate);
		showNotActiveOnlyRadioButton.removeChangeListener(showNotActiveOnlyDelegate);
		showActiveOnlyRadioButton.removeChangeListener(showActiveOnlyDelegate);

		// A null value maps to the show-all button; only a non-null Boolean picks one of the other
		// two.
		if(serviceAcceptFilter.getActiveOnly()!=null)
		{
			if(serviceAcceptFilter.getActiveOnly().booleanValue())
			 showActiveOnlyRadioButton.setSelected(true);
			else
			 showNotActiveOnlyRadioButton.setSelected(true);
		}
		else
		 showAllRadioButton.setSelected(true);

		// Listeners are reattached last, so only user selections after this point update the
		// filter.
		showAllRadioButton.addChangeListener(showAllDelegate);
		showNotActiveOnlyRadioButton.addChangeListener(showNotActiveOnlyDelegate);
		showActiveOnlyRadioButton.addChangeListener(showActiveOnlyDelegate);
	}

	private class ShowAllDelegate implements ChangeListener
	{
		/**
		 * ChangeEvents also fire for arm, press and rollover changes, hence the isSelected check.
		 * While the button stays selected, repeated events rewrite the same value and fire again.
		 */
		public void stateChanged(ChangeEvent e)
		{
			if(showAllRadioButton.isSelected())
			{
				// Null removes the restriction on the service's active flag.
				serviceAcceptFilter.setActiveOnly(null);
				fireValueObjectChanged();
			}
		}
	}

	private class ShowNotActiveOnlyDelegate implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if(showNotActiveOnlyRadioButton.isSelected())
			{
				serviceAcceptFilter.setActiveOnly(Boolean.FALSE);
				fireValueObjectChanged();
			}
		}
	}

	private class ShowActiveOnlyDelegate implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if(showActiveOnlyRadioButton.isSelected())
			{
				serviceAcceptFilter.setActiveOnly(Boolean.TRUE);
				fireValueObjectChanged();
			}
		}
	}
}
