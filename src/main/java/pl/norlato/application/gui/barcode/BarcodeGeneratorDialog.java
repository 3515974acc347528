/*
 * Puts the barcode panel in an OK/Cancel dialog whose OK button runs the same generation as the
 * panel's own generate button. The static factory picks the constructor that matches the parent's
 * type. Each constructor passes the same resource key to the base class and then builds and
 * installs the panel, so the panel exists before the dialog is used.
 */
package pl.norlato.application.gui.barcode;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.mail.Multipart;
import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.smtp.ISmtpConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;

public class BarcodeGeneratorDialog extends OKCancelDialog {

    BarcodeGeneratorPanel barcodeGeneratorPanel;

    ISmtpConfigData smtpConfigData;
    Multipart multipart;

    /**
     * A parent that is neither a Dialog nor a Frame, including null, gives a dialog with no owner.
     */
    public static BarcodeGeneratorDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new BarcodeGeneratorDialog((Dialog)parentComponent, appMain);
        } else if (parentComponent instanceof Frame) {
            return new BarcodeGeneratorDialog((Frame)parentComponent, appMain);
        }
        return new BarcodeGeneratorDialog(appMain);
    }


    public BarcodeGeneratorDialog(AppMain appMain) throws Exception {
        super(appMain, "barcodeGenerator.dialog");
        initSendMailDialog();

    }

    public BarcodeGeneratorDialog(Frame parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "barcodeGenerator.dialog");
        initSendMailDialog();
    }

    public BarcodeGeneratorDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "barcodeGenerator.dialog");
        initSendMailDialog();
    }


    /**
     * Must run after the superclass constructor, because the panel's constructor casts its parent
     * back to this dialog and adds its button to the dialog's max-size group.
     */
    protected void initSendMailDialog() throws Exception {
        barcodeGeneratorPanel = new BarcodeGeneratorPanel(this, getAppMain());

        initOKCancelDialog(barcodeGeneratorPanel);
        barcodeGeneratorPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    public BarcodeGeneratorPanel getBarcodeGeneratorPanel() {
        return barcodeGeneratorPanel;
    }


    @Override
    protected void okAction() throws Exception {
        // Passes a null event, which GenerateAction ignores because it reads the code from the
        // chooser. Pressing OK therefore generates from the current code exactly as the generate
        // button does.
        getBarcodeGeneratorPanel().generateAction.actionPerformed(null);
    }

}
