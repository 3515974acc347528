/*
 * Dialog that edits a PriceListAcceptFilter through a PriceListFilterPanel. showDialogForEdit
 * hands the panel a copy of the caller's filter, so the caller's object itself is not changed. The
 * method returns resultPriceListAcceptFilter once the base call returns, and only okAction sets
 * that field. valueObjectChanged enables OK after any edit, and resetAction reloads the panel with
 * a new default filter.
 */
package pl.norlato.application.gui.priceList.filter;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.application.model.priceList.PriceListAcceptFilter;

public class PriceListFilterDialog extends PENFListDialog
{

	private PriceListFilterPanel priceListFilterPanel;
	private PriceListAcceptFilter priceListAcceptFilter;
	private PriceListAcceptFilter resultPriceListAcceptFilter;

	/**
	 * Picks the constructor that matches the parent's type, so the dialog is owned by an enclosing
	 * Dialog or Frame. Any other component, or null, gives an ownerless dialog.
	 */
	public static PriceListFilterDialog createInstance(Component parentComponent, AppMain appMain) throws Exception
	{
		if (parentComponent instanceof Dialog)
			return new PriceListFilterDialog((Dialog) parentComponent, appMain);
		else if (parentComponent instanceof Frame)
			return new PriceListFilterDialog((Frame) parentComponent, appMain);
		else
			return new PriceListFilterDialog(appMain);
	}

	protected PriceListFilterDialog(AppMain appMain) throws Exception
	{
		super(appMain, "priceListFilter.dialog");
		priceListFilterPanel = new PriceListFilterPanel(this, getAppMain());
		initPENFListDialog(priceListFilterPanel);
	}

	protected PriceListFilterDialog(Frame parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain, "priceListFilter.dialog");
		priceListFilterPanel = new PriceListFilterPanel(this, getAppMain());
		initPENFListDialog(priceListFilterPanel);
	}

	protected PriceListFilterDialog(Dialog parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain, "priceListFilter.dialog");
		priceListFilterPanel = new PriceListFilterPanel(this, getAppMain());
		initPENFListDialog(priceListFilterPanel);
	}

	/**
	 * The caller's filter is kept in a field while the panel edits a copy made by
	 * createCopyInstance. If OK never set the result, the return is null on first use, or the
	 * previous result if this dialog has been shown before.
	 */
	public PriceListAcceptFilter showDialogForEdit(PriceListAcceptFilter priceListAcceptFilter)
	{
		this.priceListAcceptFilter = priceListAcceptFilter;
		super.showDialogForEdit(PriceListAcceptFilter.createCopyInstance(priceListAcceptFilter));
		return resultPriceListAcceptFilter;
	}

	/**
	 * Reads from the panel, so it returns the copy being edited and not the caller's original.
	 */
	public PriceListAcceptFilter getPriceListAcceptFilter()
	{
		return priceListFilterPanel.getPriceListAcceptFilter();
	}

	protected void valueObjectChanged()
	{
		okAction.setEnabled(true);
	}

	/**
	 * The result is taken only while the panel is enabled, but the dialog is disposed in both
	 * cases.
	 */
	protected void okAction() throws Exception
	{
		if (priceListFilterPanel.isEnabled())
			resultPriceListAcceptFilter = getPriceListAcceptFilter();

		dispose();
	}

	/**
	 * Throws away the edits on the current copy by reopening the panel with a new
	 * PriceListAcceptFilter.
	 */
	protected void resetAction() throws Exception
	{
		super.showDialogForEdit(new PriceListAcceptFilter());
	}
}
