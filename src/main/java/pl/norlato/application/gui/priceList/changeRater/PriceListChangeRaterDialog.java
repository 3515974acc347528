/*
 * Shows one price list change rater in PriceListChangeRaterPanel for preview, editing or creation,
 * and returns the accepted object to the caller. Edit mode gives the panel a copy of the given
 * object. New mode asks the DAO for a fresh instance bound to the price list. Both modes return
 * resultChangeRater once the base show call comes back. The OK button is enabled only while both
 * raters are chosen, and okAction copies the panel's object into resultChangeRater before
 * disposing.
 */
package pl.norlato.application.gui.priceList.changeRater;

import java.awt.Dialog;

import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.priceList.IPriceListChangeRater;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.dao.DAOManager;

public class PriceListChangeRaterDialog extends PENDialog {

    private IPriceListChangeRater changeRater;
    /**
     * Stays null unless okAction ran with the panel enabled; callers such as the add action treat
     * null as no result.
     */
    private IPriceListChangeRater resultChangeRater;
    private PriceListChangeRaterPanel changeRaterPanel = new PriceListChangeRaterPanel(getParentComponent(), getAppMain());
    private IPriceList priceList;

    public PriceListChangeRaterDialog(AppMain appMain) throws java.lang.Exception {
        super(appMain, "rate.dialog");
        initPENDialog(changeRaterPanel);
    }

    public PriceListChangeRaterDialog(Dialog parentComponent, AppMain appMain) throws java.lang.Exception {
        super(parentComponent, appMain, "rate.dialog");
        initPENDialog(changeRaterPanel);
    }

    public void showDialogForPreview(IPriceListChangeRater changeRater) {
        super.showDialogForPreview(changeRater);
    }

    public IPriceListChangeRater showDialogForEdit(IPriceListChangeRater changeRater) {
        // The original is kept so that resetAction can load a fresh copy of it.
        this.changeRater = changeRater;

        // The panel edits a copy, so the caller's object is unchanged unless the caller adopts the
        // returned value.
        super.showDialogForEdit(changeRater.createCopy());

        return resultChangeRater;
    }

    public IPriceListChangeRater showDialogForNew(IPriceList priceList) throws Exception {
        changeRater = DAOManager.sharedInstance(getAppMain()).getPriceListDAO().createPriceListChangeRaterInstance(priceList);
        super.showDialogForNew(changeRater);

        return resultChangeRater;
    }

    public IPriceListChangeRater getChangeRater() {

        return changeRaterPanel.getChangeRater();
    }

    @Override
    protected void valueObjectChanged() {
        IPriceListChangeRater changeRater = getChangeRater();
        // For example, a change rater with a from rater but no to rater leaves OK disabled until
        // the second rater is chosen.
        boolean acceptable = changeRater.getRaterFrom() != null && changeRater.getRaterTo() != null;

        okAction.setEnabled(acceptable);
    }

    @Override
    protected void okAction() throws Exception {
        // With the panel disabled, nothing is stored and the show methods return null.
        if (changeRaterPanel.isEnabled()) {
            IPriceListChangeRater changeRater = getChangeRater();
            resultChangeRater = changeRater;
        }

        dispose();
    }

    protected void resetAction() throws Exception {
        // Discards edits by loading another copy of the object stored by the last
        // showDialogForEdit or showDialogForNew; before either call that field is null.
        super.showDialogForEdit(changeRater.createCopy());
    }
}
