/*
 * Shows a dialog for editing the tax configuration. `createInstance` picks a constructor by the
 * type of the parent, and every constructor builds a `TaxConfigPanel` through
 * `initTaxConfigDialog`. `showDialogForEdit` keeps the caller's object and passes only a copy to
 * the base edit flow, so the original stays untouched. It then returns `resultTaxConfigData`,
 * which only `okAction` assigns from the DAO's store call.
 */
package pl.norlato.application.gui.tax;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.dao.tax.ITaxConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ITaxConfigDAO;

public class TaxConfigDialog extends PENDialog
{
  private ITaxConfigData taxConfigData;

  private ITaxConfigData resultTaxConfigData;

  // components
  private TaxConfigPanel taxConfigPanel;

  public static TaxConfigDialog createInstance(Component parentComponent, AppMain appMain) throws Exception
  {
    // `Dialog` and `Frame` parents get matching constructors; any other component, including null,
    // fails both checks and gets the parentless dialog.
    if (parentComponent instanceof Dialog)
      return new TaxConfigDialog((Dialog) parentComponent, appMain);
    else
    if (parentComponent instanceof Frame)
      return new TaxConfigDialog((Frame) parentComponent, appMain);
    else
      return new TaxConfigDialog(appMain);
  }

  protected TaxConfigDialog(AppMain appMain) throws Exception
  {
    super(appMain, "tax.config.dialog");

    initTaxConfigDialog();
  }

  protected TaxConfigDialog(Frame frame, AppMain appMain) throws Exception
  {
    super(frame, appMain, "tax.config.dialog");

    initTaxConfigDialog();
  }

  protected TaxConfigDialog(Dialog parentComponent, AppMain appMain) throws Exception
  {
    super(parentComponent, appMain, "tax.config.dialog");

    initTaxConfigDialog();
  }

  /**
   * The panel must exist before `initPENDialog`, which receives it as the dialog's content.
   */
  protected void initTaxConfigDialog() throws Exception
  {
    taxConfigPanel = new TaxConfigPanel(this, getAppMain());

    initPENDialog(taxConfigPanel);

    taxConfigPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
  }

  public ITaxConfigData showDialogForEdit(ITaxConfigData taxConfigData)
  {
    this.taxConfigData = taxConfigData;
    // The original is kept so `resetAction` can hand out a fresh copy of it; the returned value
    // stays null unless `okAction` stored something.
    super.showDialogForEdit(taxConfigData.createCopy());

    return resultTaxConfigData;
  }

  public TaxConfigPanel getTaxConfigPanel()
  {
    return taxConfigPanel;
  }

  public ITaxConfigData getTaxConfigData()
  {
    return taxConfigPanel.getTaxConfigData();
  }

  @Override
  protected void valueObjectChanged()
  {
    // Any change reported by the panel enables OK; nothing here disables it again.
    okAction.setEnabled(true);
  }

  @Override
  protected void okAction() throws Exception
  {
    // With the panel disabled nothing is stored and the result is left as it was, but the dialog
    // still closes.
    if (taxConfigPanel.isEnabled())
    {
      ITaxConfigDAO taxConfigDAO = DAOManager.sharedInstance(getAppMain()).getTaxConfigDAO();

      ITaxConfigData taxConfigData = getTaxConfigData();

      // The DAO's returned object, not the edited copy, is what `showDialogForEdit` returns.
      resultTaxConfigData = taxConfigDAO.storeTaxConfigData(taxConfigData);
    }

    dispose();
  }

  @Override
  protected void resetAction() throws Exception
  {
    // Edits are discarded by editing a new copy of the kept original.
    super.showDialogForEdit(taxConfigData.createCopy());
  }
}
