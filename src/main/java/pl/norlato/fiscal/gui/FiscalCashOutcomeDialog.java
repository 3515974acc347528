/*
 * Records a cash pay-out on the fiscal printer and mirrors the pay-in dialog step for step. The
 * panel edits the amount, OK is enabled only when it is positive, and confirming calls payOutCash
 * inside a FiscalWorkerDialog with settings loaded from FiscalDAO. Afterwards both dialogs are
 * closed and a two-decimal confirmation is shown. showDialogForNew starts the form at zero and
 * returns resultCash after the base show call returns.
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
 * Fiscal: PayOut
 */
public class FiscalCashOutcomeDialog extends PENDialog {
    /**
     * Returned by showDialogForNew. It remains null unless the enabled branch of okAction runs.
     */
    private Double resultCash;
    /**
     * The initial zero, which resetAction puts back into the form.
     */
    private Double cash;
    private FiscalCashOutcomePanel fiscalCashOutcomePanel = new FiscalCashOutcomePanel(this, getAppMain());    

    public FiscalCashOutcomeDialog(AppMain appMain) throws Exception {
        super(appMain, "fiscalCashOutcome.dialog");
        initPENDialog(fiscalCashOutcomePanel);
    }

    public FiscalCashOutcomeDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "fiscalCashOutcome.dialog");
        initPENDialog(fiscalCashOutcomePanel);
    }

    public Double showDialogForNew() {
        cash = new Double(0);
        super.showDialogForNew(cash);
        return resultCash;
    }    

    public Double getCash() {
        return fiscalCashOutcomePanel.getCash();
    }

    /**
     * Rejects zero and negative amounts by keeping OK disabled. A 0.01 withdrawal is the smallest
     * value that enables it.
     */
    @Override
    protected void valueObjectChanged() {
        okAction.setEnabled(getCash() > 0);
    }

    @Override
    protected void okAction() throws Exception {
        // When the panel is disabled, the dialog just closes and nothing reaches the printer.
        if (fiscalCashOutcomePanel.isEnabled()) {
            new FiscalWorkerDialog(getAppMain()) {
                @Override
                public Object fiscalConstruct() throws Exception {
                    // Holding fm outside the try lets finally close the device connection on both
                    // success and failure. FiscalException from close is ignored so that the
                    // payOutCash error, if any, propagates.
                    FiscalManager fm = null;
                    try {
                        FiscalManagerData fiscalManagerData = FiscalDAO.sharedInstance(getAppMain()).getFiscalManagerData();
                        fm = FiscalManagerFactory.getFiscalManager(fiscalManagerData);
                        fm.payOutCash(FiscalCashOutcomeDialog.this.getCash());

                        // Closes the worker dialog itself. The enclosing pay-out dialog is
                        // disposed by the qualified call below.
                        dispose();

                        // Two fixed fraction digits in the default locale, so an amount of 7 is
                        // shown as 7.00.
                        NumberFormat numberFormat = NumberFormat.getNumberInstance();
                        numberFormat.setMinimumFractionDigits(2);
                        numberFormat.setMaximumFractionDigits(2);

                        FiscalCashOutcomeDialog.this.dispose();

                        // The localized message receives the formatted amount as its only
                        // argument.
                        getAppMain().showMessage(FiscalCashOutcomeDialog.this, MessageFormat.format(getResourceLoader().getText("fiscalCashOutcome.message"), numberFormat.format(FiscalCashOutcomeDialog.this.getCash())));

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
     * Restores the form to the starting zero kept in cash.
     */
    @Override
    protected void resetAction() throws Exception {
        super.showDialogForEdit(cash);
    }
}
