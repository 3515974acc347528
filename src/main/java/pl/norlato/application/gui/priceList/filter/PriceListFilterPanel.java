/*
 * Tree-style filter editor with two key nodes: the active-state panel, and a standard price list
 * panel used in find mode. In initForEdit both sub-panels receive the same filter, each working on
 * a different part of it, so their edits combine in one object. If the filter has no price list, a
 * blank one is made through the DAO before the sub-panels are initialised.
 */
package pl.norlato.application.gui.priceList.filter;

import java.awt.Component;

import melrovel.pl.norlato.data.priceList.IPriceList;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.priceList.priceList.PriceListStdPanel;
import pl.norlato.application.model.priceList.PriceListAcceptFilter;
import pl.norlato.dao.DAOManager;

public class PriceListFilterPanel extends ListPanel
{
	private PriceListActiveFilterPanel priceListActiveFilterPanel;
	private PriceListStdPanel priceListStdPanel;	
	/**
	 * The filter received in initForEdit, shared with both sub-panels; the dialog reads it back
	 * after OK.
	 */
	private PriceListAcceptFilter priceListAcceptFilter;		
	
    public PriceListFilterPanel(Component parentComponent, AppMain appMain) throws Exception
    {
        super(parentComponent, appMain, null);
 		priceListActiveFilterPanel = new PriceListActiveFilterPanel(getParentComponent(), getAppMain());
		priceListStdPanel = new PriceListStdPanel(getParentComponent(), getAppMain());

        addKeyNode(new KeyNode(getResourceLoader().getText("priceListActiveFilter.panel.keyNode.title"), priceListActiveFilterPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("priceListStd.panel.keyNode.title"), priceListStdPanel));
    }

	public PriceListAcceptFilter getPriceListAcceptFilter()
	{
		return priceListAcceptFilter;
	}

	public void setPriceListAcceptFilter(PriceListAcceptFilter priceListAcceptFilter)
	{
		this.priceListAcceptFilter = priceListAcceptFilter;
	}

	/**
	 * If creating the blank price list throws, only the stack trace is printed. priceList stays
	 * null, null is stored back into the filter, and the standard panel is then given null.
	 */
	protected void initForEdit(Object valueObject)
	{
		super.initForEdit(valueObject);
		setPriceListAcceptFilter((PriceListAcceptFilter) valueObject);
		IPriceList priceList = getPriceListAcceptFilter().getPriceList();
		if (priceList == null)
		{
			try
			{
				priceList = DAOManager.sharedInstance(getAppMain()).getPriceListDAO().createPriceListInstance();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			getPriceListAcceptFilter().setPriceList(priceList);
		}

		// The standard panel receives the price list held inside the filter, not a separate copy.
		priceListActiveFilterPanel.initForEdit(getPriceListAcceptFilter());
		priceListStdPanel.initForFind(getPriceListAcceptFilter().getPriceList());
	}
	
}
