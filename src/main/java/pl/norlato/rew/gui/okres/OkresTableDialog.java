/*
 * A dialog that shows an OkresTablePanel in one of two modes, picked by which show method is
 * called. Preview mode sets the panel's data type to TYPE_CONFIG. Choose mode sets it to
 * TYPE_CHOOSE_OKRES and returns the picked IOkres. createInstance chooses a constructor from the
 * parent's type, and every constructor builds the panel after the superclass is set up. In choose
 * mode, the IOkres passed in is stored in a field, and afterFirstShown later locates it in the
 * table.
 */
package pl.norlato.rew.gui.okres;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.rew.data.IOkres;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewBigDialog;
import pl.norlato.rew.model.okres.OkresTableModel;

public class OkresTableDialog extends PreviewBigDialog {

    private IOkres initialSelectedOkres = null;

    private OkresTablePanel okresTablePanel;

    /**
     * Dialog is tested before Frame. Any other parent, null included, fails both instanceof checks
     * and gives a dialog built only from appMain.
     */
    public static OkresTableDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new OkresTableDialog((Dialog) parentComponent, appMain);
        } else if (parentComponent instanceof Frame) {
            return new OkresTableDialog((Frame) parentComponent, appMain);
        } else {
            return new OkresTableDialog(appMain);
        }
    }

    protected OkresTableDialog(AppMain appMain) throws Exception {
        super(appMain, "okresTable.dialog");
        okresTablePanel = new OkresTablePanel(this, appMain);
    }

    protected OkresTableDialog(Frame parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "okresTable.dialog");
        okresTablePanel = new OkresTablePanel(this, appMain);
    }

    protected OkresTableDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "okresTable.dialog");
        okresTablePanel = new OkresTablePanel(this, appMain);
    }

    /**
     * The lookup is queued with invokeLater, so it runs after events already pending when the
     * dialog first appears. It does nothing unless showChooseOkresDialog stored a non-null okres
     * in initialSelectedOkres.
     */
    protected synchronized void afterFirstShown() {
        super.afterFirstShown();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (initialSelectedOkres != null) {
                    okresTablePanel.getOkresTable().findOkres(initialSelectedOkres);
                }
            }
        });
    }

    public void showPreviewDialog() throws Exception {
        // The panel is installed in the dialog first, and its data type is set afterwards, before
        // the dialog is shown.
        initPreviewDialog(okresTablePanel);
        // preview mode
        okresTablePanel.initDataType(OkresTableModel.TYPE_CONFIG);
        super.showPreviewDialog();
    }

    public IOkres showChooseOkresDialog(IOkres initialSelectedOkres) throws Exception {
        // The okres is stored before showing so that afterFirstShown can select it. The field is
        // never cleared, so a later call on the same instance keeps it.
        this.initialSelectedOkres = initialSelectedOkres;
        initChooseDialog(okresTablePanel);
        // choose mode
        okresTablePanel.initDataType(OkresTableModel.TYPE_CHOOSE_OKRES);
        Object returnValue = super.showChooseDialog();
        // Whatever showChooseDialog returns that is not an IOkres, null included, makes this
        // method return null.
        if (returnValue instanceof IOkres) {
            return (IOkres) returnValue;
        }
        return null;
    }
}
