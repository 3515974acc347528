/*
 * Wraps a CPVSearchTreePanel in a preview/choose dialog. A caller builds it with createInstance,
 * then either previews the tree or calls showChooseCPVDialog, which can load a fixed set of
 * entries and returns the chosen entry or null. An entry passed as initial is searched for by code
 * once the dialog has first been shown.
 */
package pl.norlato.rew.gui.cpv;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.SwingUtilities;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewBigDialog;
import pl.norlato.cpv.model.ICPVData;

public class CPVSearchTreeDialog extends PreviewBigDialog {

    /**
     * The owner is picked by type: a Dialog is checked first, then a Frame, and any other
     * component, including null, gives an ownerless dialog.
     */
    public static CPVSearchTreeDialog createInstance( Component parentComponent, AppMain appMain )
            throws Exception {
        if (parentComponent instanceof Dialog )
            return new CPVSearchTreeDialog( (Dialog)parentComponent, appMain );
        else if (parentComponent instanceof Frame )
            return new CPVSearchTreeDialog( (Frame)parentComponent, appMain );
        else
            return new CPVSearchTreeDialog(appMain);
    }

    /**
     * Set by showChooseCPVDialog and read only in afterFirstShown.
     */
    private ICPVData initialCPVData = null;
    private CPVSearchTreePanel cpvSearchTreePanel;

    protected CPVSearchTreeDialog(AppMain appMain) throws Exception {
        super(appMain,"cpv.dialog");
        cpvSearchTreePanel = new CPVSearchTreePanel(this, appMain);
    }

    protected CPVSearchTreeDialog(Frame owner, AppMain appMain) throws Exception {
        super(owner, appMain,"cpv.dialog");
        cpvSearchTreePanel = new CPVSearchTreePanel(this, appMain);
    }

    protected CPVSearchTreeDialog(Dialog owner, AppMain appMain) throws Exception {
        super(owner, appMain,"cpv.dialog");
        cpvSearchTreePanel = new CPVSearchTreePanel(this, appMain);
    }

    /**
     * The search is queued with invokeLater so it runs on the event thread after the current
     * showing work has finished, rather than inside this callback.
     */
    protected synchronized void afterFirstShown() {
        super.afterFirstShown();
        SwingUtilities.invokeLater( new Runnable() {
            public void run() {
                if ( initialCPVData != null )
                cpvSearchTreePanel.findCPVData(initialCPVData);
            }
        } );
    }

    public void showPreviewDialog() throws Exception {
        initPreviewDialog(cpvSearchTreePanel);
        super.showPreviewDialog();
    }

    /**
     * A null array leaves the tree content as it is; a non-null one replaces it and expands every
     * node.
     */
    public ICPVData showChooseCPVDialog( ICPVData initialCPVData,  ICPVData[] arr ) throws Exception {
        this.initialCPVData = initialCPVData;
        if ( arr != null )
            cpvSearchTreePanel.initCPVDataArray(arr);
        initChooseDialog(cpvSearchTreePanel);
        Object ret = super.showChooseDialog();
        // Any result that is not an ICPVData, including a cancelled dialog's result, is turned
        // into null.
        if ( ret instanceof ICPVData ) {
            return (ICPVData)ret;
        } else {
            return null;
        }
    }



}
