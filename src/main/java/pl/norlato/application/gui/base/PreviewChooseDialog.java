/*
 * Builds a dialog that either previews a panel or chooses an object from it. A subclass calls
 * initPreviewDialog for a single Close button, or initChooseDialog for Cancel and OK; both place
 * the panel through initAppButtonDialog. While the user chooses, the panel reports its current
 * pick through setTempSelectedObject. Only OK copies that pick into selectedObject, which
 * showChooseDialog returns once showDialog returns.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.JButtonDialog;
import com.cylera.swing.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractCancelAction;
import pl.norlato.application.base.action.AbstractCloseAction;
import pl.norlato.application.base.action.AbstractOKAction;
import pl.norlato.application.gui.dialog.AppButtonDialog;

public class PreviewChooseDialog extends AppButtonDialog {

    protected OKAction okAction;
    protected CancelAction cancelAction;
    protected CloseAction closeAction;
    protected JButtonDialog okButton;
    protected JButtonDialog cancelButton;
    protected JButtonDialog closeButton;
    protected Component parentComponent;
    /**
     * selectedObject is the confirmed choice and tempSelectedObject the unconfirmed pick. Only
     * okAction assigns selectedObject, so after Cancel or Close it keeps its prior value, which is
     * null for a new dialog.
     */
    protected Object selectedObject;
    protected Object tempSelectedObject;

    public PreviewChooseDialog(AppMain appMain, String location) throws Exception {
        super(appMain.getFrame(), appMain, location);

    }

    public PreviewChooseDialog(Dialog parentComponent, AppMain appMain, String location)
            throws Exception {
        super(parentComponent, appMain, location);
    }

    public PreviewChooseDialog(Frame frame, AppMain appMain, String location)
            throws Exception {
        super(frame, appMain, location);
    }

    public void initPreviewDialog(final JPanel panel) {

        initAppButtonDialog(panel);

        try {
            this.closeAction = new CloseAction(getResourceLoader());
        } catch (Exception e) {
            getAppMain().showException(this, e);
        }
        this.closeButton = new JButtonDialog(this.closeAction);

        this.rightButtonPanel.add(this.closeButton);

        // Close is both the Enter default and the Escape action, so either key ends a preview.
        getRootPane().setDefaultButton(this.closeButton);
        registerEscapeAction(this.closeAction);
    }

    public void initChooseDialog(final JPanel panel) {
        initAppButtonDialog(panel);
        try {
            this.okAction = new OKAction(getResourceLoader());
            this.cancelAction = new CancelAction(getResourceLoader());
        } catch (Exception e) {
            getAppMain().showException(this, e);
        }
        this.okButton = new JButtonDialog(this.okAction);
        this.cancelButton = new JButtonDialog(this.cancelAction);

        // Cancel is added before OK, so OK sits rightmost; Escape runs Cancel, which disposes
        // without copying the pick.
        this.rightButtonPanel.add(this.cancelButton);
        this.rightButtonPanel.add(this.okButton);

        getRootPane().setDefaultButton(this.okButton);
        registerEscapeAction(this.cancelAction);

        this.getMaxSizeGroup().add(this.okButton).add(this.cancelButton);
    }

    @Override
    protected void initAppButtonDialog(final JPanel panel) {
        //load image for this dialog
        ImageIcon dialogIcon = getResourceLoader().getIcon(this.location + ".north.image");
        if (dialogIcon == null) {
            dialogIcon = getResourceLoader().getIcon("dialog.north.image");
        }
        // The title is read from location plus ".north.title" and has no fallback.
        super.initButtonDialog(dialogIcon, getResourceLoader().getText(this.location + ".north.title"));
        this.centerPanel.add(panel, BorderLayout.CENTER);
    }

    public void showPreviewDialog() throws Exception {
        showDialog();
    }

    protected Object showChooseDialog() {
        showDialog();
        return selectedObject;
    }

    /**
     * A null pick disables OK, so the OK button cannot be pressed with nothing chosen.
     */
    public void setTempSelectedObject(Object selected) {
        this.tempSelectedObject = selected;
        if (this.okAction != null) {
            this.okAction.setEnabled(selected != null);
        }
    }

    /**
     * The pick is copied before dispose, so showChooseDialog can read it once the dialog has
     * closed.
     */
    public void okAction() {
        this.selectedObject = this.tempSelectedObject;
        dispose();
    }

    public class OKAction extends AbstractOKAction {

        public OKAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            okAction();
        }
    }

    protected class CancelAction extends AbstractCancelAction {

        public CancelAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }

    protected class CloseAction extends AbstractCloseAction {

        public CloseAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            // Forced on at construction, whatever the base action's initial state is.
            setEnabled(true);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }
}
