/*
 * Records a cash pay-in on the fiscal printer. The embedded panel edits an amount, and OK is
 * enabled only for amounts above zero. Confirming runs payInCash inside a FiscalWorkerDialog,
 * using settings loaded fresh from FiscalDAO, then closes both dialogs and shows a confirmation
 * with the amount. showDialogForNew seeds the form with zero and returns resultCash after the base
 * show call returns.
 */
package pl.norlato.fiscal.gui;

import java.awt.Dialog;
import java.text.MessageFormat;
import java.text.NumberFormat;

import melrovel.pl.norlato.fiscal.FiscalManager;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.fiscal.FiscalException;
import pl.norlato.fiscal.FiscalManagerData;
import pl.norlato.fiscal.FiscalManagerFactory;
import pl.norlato.fiscal.dao.FiscalDAO;

/**
 * Fiscal: PayIn
 */
public class FiscalCashIncomeDialog extends PENDialog {
    /**
     * Amount handed back by showDialogForNew. It stays null unless okAction takes its enabled
     * branch.
     */
    private Double resultCash;
    /**
     * The zero the form was opened with, kept so that resetAction can restore it.
     */
    private Double cash;
    private FiscalCashIncomePanel fiscalCashIncomePanel = new FiscalCashIncomePanel(this, getAppMain());    

    public FiscalCashIncomeDialog(AppMain appMain) throws Exception {
        super(appMain, "fiscalCashIncome.dialog");
        initPENDialog(fiscalCashIncomePanel);
    }

    public FiscalCashIncomeDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "fiscalCashIncome.dialog");
        initPENDialog(fiscalCashIncomePanel);
    }

    public Double showDialogForNew() {
        cash = new Double(0);
        super.showDialogForNew(cash);
        return resultCash;
    }    

    public Double getCash() {
        return fiscalCashIncomePanel.getCash();
    }

    /**
     * getCash unboxes the panel's Double. For example, 0.00 leaves OK disabled while 0.01 enables
     * it.
     */
    @Override
    protected void valueObjectChanged() {
        okAction.setEnabled(getCash() > 0);
    }

    @Override
    protected void okAction() throws Exception {
        // A disabled panel only closes the dialog, without contacting the printer.
        if (fiscalCashIncomePanel.isEnabled()) {
            new FiscalWorkerDialog(getAppMain()) {
                @Override
                public Object fiscalConstruct() throws Exception {
                    // fm is declared outside the try so that finally can close the printer
                    // connection whether payInCash succeeds or throws. A close failure is
                    // swallowed so it cannot replace the original exception.
                    FiscalManager fm = null;
                    try {
                        FiscalManagerData fiscalManagerData = FiscalDAO.sharedInstance(getAppMain()).getFiscalManagerData();
                        fm = FiscalManagerFactory.getFiscalManager(fiscalManagerData);
                        fm.payInCash(FiscalCashIncomeDialog.this.getCash());
                        
                        // This unqualified dispose() resolves to the worker dialog. The outer
                        // pay-in dialog is closed separately below.
                        dispose();

                        // Formats the amount with exactly two fraction digits in the default
                        // locale, so 12.5 prints as 12.50, using the locale's decimal separator.
                        NumberFormat numberFormat = NumberFormat.getNumberInstance();
                        numberFormat.setMinimumFractionDigits(2);
                        numberFormat.setMaximumFractionDigits(2);
                        
                        FiscalCashIncomeDialog.this.dispose();
                    
                        // The formatted amount is passed as argument {0} to the localized message
                        // text.
                        getAppMain().showMessage(FiscalCashIncomeDialog.this, MessageFormat.format(getResourceLoader().getText("fiscalCashIncome.message"), numberFormat.format(FiscalCashIncomeDialog.this.getCash())));
                        
                        return null;
                    } finally {
                        if (fm != null) {
                            try {
                                fm.close();
                            } catch (FiscalException ignored) {
                            }
                        }
                    }
                }
            };
            resultCash = getCash();
        }
        else
            dispose();
    }

    /**
     * Re-shows the form with the zero saved in cash, discarding the user's entry.
     */
    @Override
    protected void resetAction() throws Exception {
        super.showDialogForEdit(cash);
    }
}
