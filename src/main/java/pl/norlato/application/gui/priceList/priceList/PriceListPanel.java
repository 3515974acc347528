/*
 * Tree of key nodes, each one showing a price list sub-panel. The standard and type nodes are
 * always added; the change-set node is added only when priceListChangeSetPanel is non-null, and
 * every use of that panel checks for null. Each init mode first hands the same value object to
 * every sub-panel and then stores it as the current price list, so getPriceList returns the very
 * instance the sub-panels were given. Find mode rebuilds the tree so that it holds only the
 * standard node.
 */
package pl.norlato.application.gui.priceList.priceList;

import java.awt.Component;

import melrovel.pl.norlato.data.priceList.IPriceList;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.priceList.changeRater.PriceListChangeSetPanel;

public class PriceListPanel extends ListPanel
{
    private PriceListStdPanel priceListStdPanel;
    private PriceListTypePanel priceListTypePanel;
    private PriceListChangeSetPanel priceListChangeSetPanel;

    private IPriceList priceList;

	public PriceListPanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain, null);
		priceListStdPanel = new PriceListStdPanel(getParentComponent(), getAppMain());
		priceListTypePanel = new PriceListTypePanel(getParentComponent(), getAppMain());
		if(Module.isRaterable())
		{
		}

		addKeyNode(new KeyNode(getResourceLoader().getText("priceListStd.panel.keyNode.title"), priceListStdPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("priceListType.panel.keyNode.title"), priceListTypePanel));
		if(priceListChangeSetPanel != null)
			addKeyNode(new KeyNode(getResourceLoader().getText("priceListChangeSet.panel.keyNode.title"), priceListChangeSetPanel));
	}

	public IPriceList getPriceList()
	{
		return priceList;
	}

	public void setPriceList(IPriceList priceList)
	{
		this.priceList = priceList;
	}

	/**
	 * Base first, then each sub-panel, then the stored reference; edit and new mode follow the
	 * same order.
	 */
	protected void initForPreview(Object valueObject)
	{
		super.initForPreview(valueObject);

		priceListStdPanel.initForPreview((IPriceList) valueObject);
		priceListTypePanel.initForPreview((IPriceList) valueObject);
        if(priceListChangeSetPanel != null)
		    priceListChangeSetPanel.initForPreview(valueObject);

		setPriceList((IPriceList) valueObject);
	}

	protected void initForEdit(Object valueObject)
	{
		super.initForEdit(valueObject);

		priceListStdPanel.initForEdit((IPriceList) valueObject);
		priceListTypePanel.initForEdit((IPriceList) valueObject);
        if(priceListChangeSetPanel != null)
		    priceListChangeSetPanel.initForEdit(valueObject);

		setPriceList((IPriceList) valueObject);
	}

	protected void initForNew(Object valueObject)
	{
		super.initForNew(valueObject);

		priceListStdPanel.initForNew((IPriceList) valueObject);
		priceListTypePanel.initForNew((IPriceList) valueObject);
        if(priceListChangeSetPanel != null)
		    priceListChangeSetPanel.initForNew(valueObject);

		setPriceList((IPriceList) valueObject);
	}

	/**
	 * Public, unlike the other init methods. It replaces the tree model with an empty one and
	 * re-adds only the standard node, so the type and change-set nodes disappear from this tree.
	 */
	public void initForFind(Object valueObject)
	{
		super.initForFind(valueObject);

		priceListStdPanel.initForFind((IPriceList) valueObject);

		keyTreeModel = new KeyTreeModel();
        keyTree.setModel(keyTreeModel);

		addKeyNode(new KeyNode(getResourceLoader().getText("priceListStd.panel.keyNode.title"), priceListStdPanel));

		setPriceList((IPriceList) valueObject);

		// Row 0 is the standard node, the only node left.
		keyTree.clearSelection();
		keyTree.setSelectionRow(0);
	}
}
