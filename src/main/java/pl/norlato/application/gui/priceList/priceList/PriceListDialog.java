/*
 * Dialog that shows a price list in preview, new, edit or find mode through a PriceListPanel. Each
 * show method prepares the object, calls the matching base method, and then returns
 * resultPriceList, which only okAction sets. In find mode OK returns the edited template as it is.
 * Otherwise OK stores the price list through the DAO, asking the user first when other entities
 * already share its name.
 */
package pl.norlato.application.gui.priceList.priceList;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Collection;

import melrovel.pl.norlato.data.priceList.IPriceList;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IPriceListDAO;

public class PriceListDialog extends PENFListDialog
{

	private PriceListPanel priceListPanel;
	private IPriceList priceList;
	private IPriceList resultPriceList;

	/**
	 * Matches the owner to the parent's type, as the filter dialog does; any other component gives
	 * an ownerless dialog.
	 */
	public static PriceListDialog createInstance(Component parentComponent, AppMain appMain) throws Exception
	{
		if (parentComponent instanceof Dialog)
			return new PriceListDialog((Dialog) parentComponent, appMain);
		else if (parentComponent instanceof Frame)
			return new PriceListDialog((Frame) parentComponent, appMain);
		else
			return new PriceListDialog(appMain);
	}

	protected PriceListDialog(AppMain appMain) throws Exception
	{
		super(appMain, "priceList.dialog");
		priceListPanel = new PriceListPanel(this, getAppMain());
		initPENFListDialog(priceListPanel);
	}

	protected PriceListDialog(Frame frame, AppMain appMain) throws Exception
	{
		super(frame, appMain, "priceList.dialog");
		priceListPanel = new PriceListPanel(this, getAppMain());
		initPENFListDialog(priceListPanel);
	}

	protected PriceListDialog(Dialog parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain, "priceList.dialog");
		priceListPanel = new PriceListPanel(this, getAppMain());
		initPENFListDialog(priceListPanel);
	}

	/**
	 * Reloads the price list by id, so the preview shows the stored state rather than the object
	 * that was passed in.
	 */
	public void showDialogForPreview(IPriceList priceList) throws Exception
	{
		super.showDialogForPreview(DAOManager.sharedInstance(getAppMain()).getPriceListDAO().getPriceListByID(priceList.getId()));
	}

	/**
	 * The given instance goes to the panel directly, not as a copy.
	 */
	public IPriceList showDialogForNew(IPriceList priceList)
	{
		this.priceList = priceList;
		super.showDialogForNew(this.priceList);
		return resultPriceList;
	}

	public IPriceList showDialogForNew() throws Exception
	{
		return showDialogForNew(DAOManager.sharedInstance(getAppMain()).getPriceListDAO().createPriceListInstance());
	}

	/**
	 * The freshly loaded price list is kept in the field for resetAction, and the panel edits a
	 * copy of it.
	 */
	public IPriceList showDialogForEdit(IPriceList priceList) throws Exception
	{
		this.priceList = DAOManager.sharedInstance(getAppMain()).getPriceListDAO().getPriceListByID(priceList.getId());
		super.showDialogForEdit(this.priceList.createCopy());
		return resultPriceList;
	}

	/**
	 * A new blank instance serves as the search template.
	 */
	public IPriceList showDialogForFind() throws Exception
	{
		priceList = DAOManager.sharedInstance(getAppMain()).getPriceListDAO().createPriceListInstance();
		super.showDialogForFind(priceList);
		return resultPriceList;
	}

	public PriceListPanel getPriceListPanel()
	{
		return priceListPanel;
	}

	public IPriceList getPriceList()
	{
		return priceListPanel.getPriceList();
	}

	protected void valueObjectChanged()
	{
		okAction.setEnabled(true);
	}

	/**
	 * Find mode returns the template without storing it. Otherwise, if the name lookup finds
	 * entities and containsAbstractEntityCM is false for this price list's id, the user is asked
	 * to confirm. Declining returns before dispose, so the dialog stays open for another try. In
	 * every other case the result is whatever storePriceList returns.
	 */
	protected void okAction() throws Exception
	{
		if (isForFind)
			resultPriceList = getPriceList();
		else if (priceListPanel.isEnabled())
		{
			IPriceListDAO priceListDAO = DAOManager.sharedInstance(getAppMain()).getPriceListDAO();

			IPriceList priceList = getPriceList();

			Collection abstractEntityCMCollection = priceListDAO.getAbstractEntityCMByName(priceList.getName());
			if (abstractEntityCMCollection != null && abstractEntityCMCollection.size() > 0)
			{
				if (!priceListDAO.containsAbstractEntityCM(abstractEntityCMCollection, priceList.getId()))
				{
					if (getAppMain().showConfirm(this, getResourceLoader().getText("name.unique.question")))
						resultPriceList = priceListDAO.storePriceList(priceList);
					else
						return;
				}
				else
					resultPriceList = priceListDAO.storePriceList(priceList);
			}
			else
				resultPriceList = priceListDAO.storePriceList(priceList);
		}

		// Reached on every path except a declined confirmation. When the panel is disabled outside
		// find mode, the result is left unchanged.
		dispose();
	}

	/**
	 * Outside find mode, reopens in edit mode with a new copy of the priceList field, which is the
	 * object loaded by showDialogForEdit or the one passed to showDialogForNew.
	 */
	protected void resetAction() throws Exception
	{
		if (isForFind)
			super.showDialogForFind(DAOManager.sharedInstance(getAppMain()).getPriceListDAO().createPriceListInstance());
		else
			super.showDialogForEdit(priceList.createCopy());
	}
}
