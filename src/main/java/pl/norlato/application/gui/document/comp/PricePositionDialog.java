/*
 * Dialog for creating, editing, previewing or finding a price position through a
 * PricePositionPanel. createInstance picks the owner type from the parent component. Each
 * constructor builds the panel, hands it to initPENFDialog and gives it a 15-pixel empty border.
 * The new and edit show methods return the position that okAction stored in resultPricePosition.
 * Editing and reset work on copies from createCopy, while a new entry is passed on as given.
 */
package pl.norlato.application.gui.document.comp;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.facture.IPricePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFDialog;

public class PricePositionDialog extends PENFDialog {

    private IPricePosition pricePosition;
    private IPricePosition resultPricePosition;
    private PricePositionPanel pricePositionPanel;

    public static PricePositionDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        // A Dialog or Frame parent becomes the owner; any other parent, including null, gives a
        // dialog with no owner.
        if (parentComponent instanceof Dialog)
            return new PricePositionDialog((Dialog) parentComponent, appMain);
        else if (parentComponent instanceof Frame)
            return new PricePositionDialog((Frame) parentComponent, appMain);
        else
            return new PricePositionDialog(appMain);
    }

    public PricePositionDialog(AppMain appMain) throws Exception {
        super(appMain, "article.dialog");
        this.pricePositionPanel = new PricePositionPanel(this, getAppMain());
        initPENFDialog(pricePositionPanel);
        this.pricePositionPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
    }

    public PricePositionDialog(Frame owner, AppMain appMain) throws Exception {
        super(owner, appMain, "article.dialog");
        this.pricePositionPanel = new PricePositionPanel(this, getAppMain());
        initPENFDialog(pricePositionPanel);
        this.pricePositionPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
    }

    public PricePositionDialog(Dialog owner, AppMain appMain) throws Exception {
        super(owner, appMain, "article.dialog");
        this.pricePositionPanel = new PricePositionPanel(this, getAppMain());
        initPENFDialog(pricePositionPanel);
        this.pricePositionPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
    }

    public void showDialogForPreview(IPricePosition pricePosition) {
        super.showDialogForPreview(pricePosition);
    }

    public IPricePosition showDialogForNew(IPricePosition pricePosition) {
        // Kept so that resetAction can later reload a copy of it.
        this.pricePosition = pricePosition;
        super.showDialogForNew(this.pricePosition);
        return resultPricePosition;
    }

    public IPricePosition showDialogForEdit(IPricePosition pricePosition) {
        this.pricePosition = pricePosition;
        // A copy is shown, so edits in the panel do not touch the caller's object. The edited
        // result reaches the caller only through the return value, taken from the panel in
        // okAction.
        super.showDialogForEdit(this.pricePosition.createCopy());
        return resultPricePosition;
    }

    public PricePositionPanel getPricePositionPanel() {
        return pricePositionPanel;
    }

    public IPricePosition getPricePosition() {
        return getPricePositionPanel().getPricePosition();
    }


    protected void valueObjectChanged() {
        // Any change reported by the panel enables the OK action.
        okAction.setEnabled(true);
    }


    protected void okAction() throws Exception {
        // In find mode the panel's position is always taken. Otherwise it is taken only when the
        // panel is enabled, so a disabled panel closes the dialog without storing a new result.
        if (isForFind)
            resultPricePosition = getPricePosition();
        else if (getPricePositionPanel().isEnabled())
            resultPricePosition = getPricePosition();
        dispose();
    }

    protected void resetAction() throws Exception {
        // Outside find mode, reloads a fresh copy of the stored position, discarding edits made in
        // the panel.
        if (!isForFind)
            super.showDialogForEdit(this.pricePosition.createCopy());
    }


}
