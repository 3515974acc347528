/*
 * Implements RaterDialog by hosting a RaterExtPanel in the PENFListDialog base and turning its OK
 * action into a result rater. Each showDialogFor method records the starting rater, hands an
 * object to the matching superclass mode and then returns resultRater. okAction fills resultRater:
 * in find mode with the panel's rater as it is, otherwise with what IRaterDAO.storeRater returns
 * after the confirmations. Any change the panel reports enables OK, and reset reloads the starting
 * state.
 */
package pl.norlato.application.gui.rater.rater;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Collection;

import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.rater.IRaterExt;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IRaterDAO;

public class RaterExtDialog extends RaterDialog {
    private IRaterExt rater, resultRater;

    protected RaterExtDialog(AppMain appMain) throws Exception {
        super(appMain, "rater.dialog");
        initPENFListDialog(raterExtPanel);
    }

    protected RaterExtDialog(Frame frame, AppMain appMain) throws Exception {
        super(frame, appMain, "rater.dialog");
        initPENFListDialog(raterExtPanel);
    }

    public RaterExtDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "rater.dialog");
        initPENFListDialog(raterExtPanel);
    }

    /**
     * Although it is written after the constructors, this initializer runs right after each super
     * call and before initPENFListDialog, so the panel passed there is not null.
     */
    private RaterExtPanel raterExtPanel = new RaterExtPanel(getParentComponent(), getAppMain());

    public void showDialogForPreview(IRater rater) {
        super.showDialogForPreview((Object) rater);
    }

    public IRater showDialogForEdit(IRater rater) {
        this.rater = (IRaterExt) rater;
        // The original is kept in rater and a copy is edited, so resetAction can start again from
        // the original.
        super.showDialogForEdit(rater.createCopy());
        return resultRater;
    }

    public IRater showDialogForNew() throws Exception {
        rater = (IRaterExt) DAOManager.sharedInstance(getAppMain()).getRaterDAO().createRaterInstance(0);
        super.showDialogForNew((Object) rater);
        return resultRater;
    }

    public IRater showDialogForNew(IRater rater) throws Exception {
        this.rater = (IRaterExt) rater;
        super.showDialogForNew((Object) rater);
        return resultRater;
    }

    public IRater showDialogForFind() throws Exception {
        rater = (IRaterExt) DAOManager.sharedInstance(getAppMain()).getRaterDAO().createRaterInstance(0);
        super.showDialogForFind(rater);
        return resultRater;
    }

    public IRaterExt getRater() {
        return raterExtPanel.getRater();
    }

    protected void valueObjectChanged() {
        okAction.setEnabled(true);
    }

    protected void okAction() throws Exception {
        if (isForFind) {
            // Find mode returns the panel's rater without storing it.
            resultRater = getRater();
        } else if (raterExtPanel.isEnabled()) {
            IRaterDAO raterDAO = DAOManager.sharedInstance(getAppMain()).getRaterDAO();
            IRaterExt rater = getRater();
            // A rate of 0.005 or less, or a time unit of 0 or less, needs confirmation. Declining
            // either one returns without closing the dialog, and confirming a low rate still leads
            // on to the time-unit check.
            if (rater.getRate() <= 0.005 && !getAppMain().showConfirm(getParentComponent(), getResourceLoader().getText("rater.dialog.rate.confirm"))) {
                return;
            } else if (rater.getTimeUnit() <= 0 && !getAppMain().showConfirm(getParentComponent(), getResourceLoader().getText("rater.dialog.timeUnit.confirm"))) {
                return;
            } else {
                Collection collection = raterDAO.getAbstractEntityCMByName(rater.getName());
                // If the name lookup gives a non-empty list that does not contain this rater's id,
                // another rater already has the name, and the user is asked whether to keep it.
                if (collection != null && collection.size() > 0 && !raterDAO.containsAbstractEntityCM(collection, rater.getId())) {
                    if (!getAppMain().showConfirm(this, getResourceLoader().getText("name.unique.question"))) {
                        return;
                    }
                }
                resultRater = (IRaterExt) raterDAO.storeRater(rater);
            }
        }
        dispose();
    }

    protected void resetAction() throws Exception {
        if (isForFind) {
            super.showDialogForFind(DAOManager.sharedInstance(getAppMain()).getRaterDAO().createRaterInstance(0));
        } else {
            // Outside find mode, reset reloads a fresh copy of the starting rater in edit mode,
            // which drops the panel's changes.
            super.showDialogForEdit(rater.createCopy());
        }
    }
}
