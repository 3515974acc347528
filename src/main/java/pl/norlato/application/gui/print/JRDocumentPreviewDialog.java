/*
 * Shows a JRBaseDocumentPanel as a preview in a dialog. createInstance picks the owner type;
 * showDialogForDocument then installs the panel, takes both titles from the panel's location
 * prefix and finally shows the dialog.
 */
package pl.norlato.application.gui.print;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewBigDialog;

public class JRDocumentPreviewDialog extends PreviewBigDialog{

    private JRBaseDocumentPanel jrDocumentPanel;
    /**
     * Dialog is tested before Frame. Any other component, or null, produces a dialog with no
     * owner.
     */
    public static JRDocumentPreviewDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if(parentComponent instanceof Dialog){
            return new JRDocumentPreviewDialog((Dialog)parentComponent, appMain);
        }else if(parentComponent instanceof Frame){
            return new JRDocumentPreviewDialog((Frame)parentComponent, appMain);
        }

        return new JRDocumentPreviewDialog(appMain);
    }

    protected JRDocumentPreviewDialog(AppMain appMain) throws Exception {
        super(appMain, "");
    }

    protected JRDocumentPreviewDialog(Dialog dialog, AppMain appMain) throws Exception {
        super(dialog, appMain, "");
    }

    protected JRDocumentPreviewDialog(Frame owner, AppMain appMain) throws Exception {
        super(owner, appMain, "");
    }

    public JRBaseDocumentPanel getJrDocumentPanel() {
        return jrDocumentPanel;
    }

    /**
     * The panel's parent becomes this dialog before setup, so mail dialogs and error messages that
     * the panel opens through getParentComponent appear over the preview. The window title uses
     * the key "<prefix>.dialog" and the title panel uses "<prefix>.dialog.north.title". The dialog
     * is shown only after everything is set.
     */
    public void showDialogForDocument(JRBaseDocumentPanel preivewDocumentPanel) throws Exception {
        this.jrDocumentPanel = preivewDocumentPanel;
        preivewDocumentPanel.setParentComponent(this);

        initPreviewDialog(preivewDocumentPanel);
        setTitle(createTitle(getAppMain(), preivewDocumentPanel.getLocationPrefix() + ".dialog"));
        titlePanel.setTitle(getResourceLoader().getText(preivewDocumentPanel.getLocationPrefix() + ".dialog.north.title"));

        showDialog();
    }
}
