/*
 * Edit dialog for the attribute configuration set. It embeds one configuration panel and lets the
 * user edit a copy of the caller's set. On OK it stores the edited set through the attribute
 * config DAO. showDialogForEdit keeps the original, hands a copy to the base dialog, and once the
 * base call returns, gives back whatever okAction stored. The OK action is enabled only while the
 * edited set reports itself valid, and reset reloads a fresh copy of the original.
 */
package pl.norlato.application.gui.attributes;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.attributes.IAttributeConfigDataSet;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IAttributeConfigDAO;

public class AttributeConfigDataDialog extends PENDialog
{
	/*-------------------------------------------------
	   Data
	 -------------------------------------------------*/
	private IAttributeConfigDataSet attributeConfigDataSet;
	/**
	 * Set only in okAction, from the DAO's return value. It stays null on a new dialog unless OK
	 * stores something.
	 */
	private IAttributeConfigDataSet resultAttributeConfigDataSet;
	private AttributeConfigDataPanel attributeConfigDataPanel;

	/*------------------------------------------------------------
	   Constructor
	 ------------------------------------------------------------*/
	public static AttributeConfigDataDialog createInstance(Component parentComponent, AppMain appMain) throws Exception
	{
		// The parent's window type picks the matching base constructor. Any other component,
		// including null, falls through to the constructor without a parent.
		if(parentComponent instanceof Dialog)
			return new AttributeConfigDataDialog((Dialog)parentComponent, appMain);
		else if(parentComponent instanceof Frame)
			return new AttributeConfigDataDialog((Frame)parentComponent, appMain);
		else
			return new AttributeConfigDataDialog(appMain);
	}

	protected AttributeConfigDataDialog(AppMain appMain) throws Exception
	{
		super(appMain, "attributeConfig.dialog");

		initAttributeConfigDataPanel();
	}

	protected AttributeConfigDataDialog(Frame frame, AppMain appMain) throws Exception
	{
		super(frame, appMain, "attributeConfig.dialog");

		initAttributeConfigDataPanel();
	}

	protected AttributeConfigDataDialog(Dialog parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain, "attributeConfig.dialog");

		initAttributeConfigDataPanel();
	}

	protected void initAttributeConfigDataPanel() throws Exception
	{
		// All three constructors end here, so the panel exists before the dialog is used for
		// editing.
		attributeConfigDataPanel = new AttributeConfigDataPanel(this, getAppMain());
		initPENDialog(attributeConfigDataPanel);
		attributeConfigDataPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	}

	/*------------------------------------------------------------
	   Override Methods
	 ------------------------------------------------------------*/
	public IAttributeConfigDataSet showDialogForEdit(IAttributeConfigDataSet attributeConfigDataSet)
	{
		this.attributeConfigDataSet = attributeConfigDataSet;
		// The base dialog edits a copy, so closing without storing leaves the caller's set
		// unchanged. The original is kept for resetAction.
		super.showDialogForEdit(attributeConfigDataSet.createCopy());

		return resultAttributeConfigDataSet;
	}

	/*------------------------------------------------------------
	   Getters
	 ------------------------------------------------------------*/
	public AttributeConfigDataPanel getAttributeConfigDataPanel()
	{
		return attributeConfigDataPanel;
	}

	public IAttributeConfigDataSet getAttributeConfigDataSet()
	{
		return getAttributeConfigDataPanel().getAttributeConfigDataSet();
	}

	/*------------------------------------------------------------
	   Events
	 ------------------------------------------------------------*/
	@Override
	protected void valueObjectChanged()
	{
		// Runs on each panel change and ties the OK action to the validity of the set the panel is
		// currently editing.
		okAction.setEnabled(getAttributeConfigDataSet().isValid());
	}

	@Override
	protected void okAction() throws Exception
	{
		// With the panel disabled, OK closes without storing and leaves the result as it was.
		if(getAttributeConfigDataPanel().isEnabled())
		{
			IAttributeConfigDAO attributeConfigDAO = DAOManager.sharedInstance(getAppMain()).getAttributeConfigDAO();
			IAttributeConfigDataSet attributeConfigDataSet = getAttributeConfigDataSet();
			// The panel's own working copy is what gets stored, and the DAO's returned set becomes
			// the dialog's result.
			resultAttributeConfigDataSet = attributeConfigDAO.storeAttributeConfigDataSet(attributeConfigDataSet);
		}

		dispose();
	}

	@Override
	protected void resetAction() throws Exception
	{
		// Re-edits a new copy of the original, discarding the user's changes. The stored result is
		// not touched.
		super.showDialogForEdit(attributeConfigDataSet.createCopy());
	}
}
