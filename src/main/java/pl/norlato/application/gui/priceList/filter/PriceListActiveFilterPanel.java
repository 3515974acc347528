/*
 * Lets the user choose how the filter's activeOnly flag is set: all price lists (null), inactive
 * only (FALSE) or active only (TRUE), with one radio button for each state in a single
 * ButtonGroup. The panel edits a PriceListAcceptFilter that it receives through initForEdit or
 * setPriceListAcceptFilter. Each of these refreshes the selected button from the filter. From then
 * on, the change listeners write the user's choice back into that same filter object and call
 * fireValueObjectChanged. updateComponent detaches the listeners while it selects a button, so a
 * selection made by code does not count as a user change.
 */
package pl.norlato.application.gui.priceList.filter;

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
import pl.norlato.application.model.priceList.PriceListAcceptFilter;

public class PriceListActiveFilterPanel extends PENFPanel
{
	
    private InformationPanel informationPanel = new InformationPanel();
	private GridBagPanel centerPanel = new GridBagPanel();
	private ButtonGroup buttonGroup = new ButtonGroup();
	private CafeRadioButton showNotActiveOnlyRadioButton;
	private CafeRadioButton showActiveOnlyRadioButton;
	private CafeRadioButton showAllRadioButton;
	
	/**
	 * The delegates are kept as fields so that updateComponent can remove and re-add the same
	 * instances. removeChangeListener with a new instance would match nothing, and the listeners
	 * would pile up.
	 */
	private ShowAllDelegate showAllDelegate = new ShowAllDelegate();
	private ShowNotActiveOnlyDelegate showNotActiveOnlyDelegate = new ShowNotActiveOnlyDelegate();
	private ShowActiveOnlyDelegate showActiveOnlyDelegate = new ShowActiveOnlyDelegate();
	

	/**
	 * The filter is edited in place and is null until initForEdit or setPriceListAcceptFilter is
	 * called. Both updateComponent and the delegates dereference it, so they must not run before
	 * one of those calls.
	 */
	private PriceListAcceptFilter priceListAcceptFilter;
		
    public PriceListActiveFilterPanel(Component parentComponent, AppMain appMain) throws Exception
    {
        super(parentComponent, appMain);

		showAllRadioButton = new CafeRadioButton(getResourceLoader(), "priceListActiveFilter.panel.showAll.radioButton");
		showNotActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(), "priceListActiveFilter.panel.showNotActiveOnly.radioButton", true);
		showActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(), "priceListActiveFilter.panel.showActiveOnly.radioButton");
		
		buttonGroup.add(showAllRadioButton);
		buttonGroup.add(showNotActiveOnlyRadioButton);
		buttonGroup.add(showActiveOnlyRadioButton);
		
		centerPanel.addComponent(showAllRadioButton, 0, 0, 1.0, 0.0);
		centerPanel.addComponent(showNotActiveOnlyRadioButton, 1, 0, 1.0, 0.0);
		centerPanel.addComponent(showActiveOnlyRadioButton, 2, 0, 1.0, 0.0);
		
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("priceListActiveFilter.panel.informationPanel.title")));
        
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("priceListActiveFilter.panel.centerPanel.title")));
		
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
    
        // The trailing empty JLabel is the only component added with a final weight of 1.0, so any
        // spare height goes to it and not to the two bordered panels.
        addComponent(informationPanel, 0, 0, 1, 0.0);
		addComponent(centerPanel, 1, 0, 1, 0.0);
		addComponent(new JLabel(), 2, 0, 1, 1.0);
    }
    
    /**
     * The edit text is set and the filter stored, and the buttons are synced, before the filter is
     * passed on to the base class.
     */
    public void initForEdit(PriceListAcceptFilter priceListAcceptFilter)
    {
        informationPanel.setText(getResourceLoader().getText("priceListActiveFilter.panel.informationPanel.edit.text"));
		setPriceListAcceptFilter(priceListAcceptFilter);
        super.initForEdit(priceListAcceptFilter);
    }
    
	public PriceListAcceptFilter getPriceListAcceptFilter()
	{
		return priceListAcceptFilter;
	}

	public void setPriceListAcceptFilter(PriceListAcceptFilter priceListAcceptFilter)
	{
		this.priceListAcceptFilter = priceListAcceptFilter;
		updateComponent();
	}

    /**
     * Disabling a Swing container does not disable its children, so each radio button is switched
     * here as well.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
		
		showAllRadioButton.setEnabled(enabled);
		showNotActiveOnlyRadioButton.setEnabled(enabled);
		showActiveOnlyRadioButton.setEnabled(enabled);
    }

	/**
	 * Maps activeOnly to a button: null selects show-all, TRUE selects active-only and FALSE
	 * selects not-active-only. For example, a filter holding Boolean.FALSE selects the second
	 * button, and the ButtonGroup clears the other two.
	 */
	public void updateComponent()
	{
		// The listeners are removed first so that the setSelected calls below do not write back
		// into the filter or fire a change. Removing before re-adding also keeps repeated calls
		// from registering each listener twice.
		showAllRadioButton.removeChangeListener(showAllDelegate);
		showNotActiveOnlyRadioButton.removeChangeListener(showNotActiveOnlyDelegate);
		showActiveOnlyRadioButton.removeChangeListener(showActiveOnlyDelegate);
		
		if(priceListAcceptFilter.getActiveOnly() != null)
		{
			if(priceListAcceptFilter.getActiveOnly().booleanValue())
			{
				showActiveOnlyRadioButton.setSelected(true);
			}
			else
			{
				showNotActiveOnlyRadioButton.setSelected(true);
			}
		}
		else
		{
			showAllRadioButton.setSelected(true);
		}
		
		showAllRadioButton.addChangeListener(showAllDelegate);
		showNotActiveOnlyRadioButton.addChangeListener(showNotActiveOnlyDelegate);
		showActiveOnlyRadioButton.addChangeListener(showActiveOnlyDelegate);
	}

	/**
	 * stateChanged fires both when the button is selected and when it is deselected, as well as
	 * for arm and press changes. The isSelected guard makes only the newly chosen button update
	 * the filter; here that update sets activeOnly to null.
	 */
	private class ShowAllDelegate implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if(showAllRadioButton.isSelected())
			{
				priceListAcceptFilter.setActiveOnly(null);
				fireValueObjectChanged();
			}				
		}
	}
	
	/**
	 * Writes Boolean.FALSE into the filter when this button becomes the selected one.
	 */
	private class ShowNotActiveOnlyDelegate implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if(showNotActiveOnlyRadioButton.isSelected())
			{
				priceListAcceptFilter.setActiveOnly(Boolean.FALSE);
				fireValueObjectChanged();
			}				
		}
	}
	
	/**
	 * Writes Boolean.TRUE into the filter when this button becomes the selected one.
	 */
	private class ShowActiveOnlyDelegate implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if(showActiveOnlyRadioButton.isSelected())
			{
				priceListAcceptFilter.setActiveOnly(Boolean.TRUE);
				fireValueObjectChanged();
			}				
		}
	}
}
