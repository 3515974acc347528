/*
 * Frame version of the preview and choose dialog, opened over the main application frame with that
 * frame's bounds, state and icon. initPreviewFrame adds a Close button and initChooseFrame adds
 * Cancel and OK; each also places the given panel in the centre. setTempSelectedObject holds the
 * pick and enables OK, and okAction copies it to selectedObject and disposes. showChooseFrame
 * blocks its caller in a secondary event loop until the frame closes, then returns selectedObject.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.ButtonFrame;
import com.cylera.swing.EnterButton;
import com.cylera.swing.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractCancelAction;
import pl.norlato.application.base.action.AbstractCloseAction;
import pl.norlato.application.base.action.AbstractOKAction;

public class PreviewChooseFrame extends ButtonFrame {

    private AppMain appMain;
    protected OKAction okAction;
    protected CancelAction cancelAction;
    protected CloseAction closeAction;
    protected EnterButton okButton;
    protected EnterButton cancelButton;
    protected EnterButton closeButton;
    protected Component parentComponent;
    protected Object selectedObject;
    protected Object tempSelectedObject;

    public PreviewChooseFrame(AppMain appMain, String location) throws Exception {

        // The appMain field is still unset during the super call, so the title is read through the
        // parameter, using location plus ".title".
        super(appMain.getResourceLoader().getText(location + ".title"));

        // This must be assigned before the getResourceLoader call below, which reads the field
        // through getAppMain.
        this.appMain = appMain;
        this.parentComponent = appMain.getFrame();

        //load image for this dialog

        ImageIcon norlatoIcon = getResourceLoader().getIcon(location + ".north.image");
        super.initButtonFrame(
                norlatoIcon,
                getResourceLoader().getText(location + ".north.title"));
        // Copying bounds, normal state and extended state makes the frame cover the main frame,
        // staying maximized if the main frame is.
        this.setBounds(appMain.getFrame().getBounds());

        this.setState(appMain.getFrame().getState());
        this.setExtendedState(appMain.getFrame().getExtendedState());
        this.setIconImage(appMain.getFrame().getIconImage());

    }

    public AppMain getAppMain() {
        return appMain;
    }

    public ResourceLoader getResourceLoader() {
        return getAppMain().getResourceLoader();
    }

    public Component getParentComponent() {
        return parentComponent;
    }

    public void initPreviewFrame(final JPanel panel) {

        try {
            this.closeAction = new CloseAction(getResourceLoader());
        } catch (Exception e) {
            getAppMain().showException(this, e);
        }
        this.closeButton = new EnterButton(this.closeAction);

        this.rightButtonPanel.add(this.closeButton);

        // Close answers both Enter and Escape.
        getRootPane().setDefaultButton(this.closeButton);
        registerEscapeAction(this.closeAction);
        centerPanel.add(panel, BorderLayout.CENTER);
    }

    public void initChooseFrame(final JPanel panel) {

        try {
            this.okAction = new OKAction(getResourceLoader());
            this.cancelAction = new CancelAction(getResourceLoader());
        } catch (Exception e) {
            getAppMain().showException(this, e);
        }
        this.okButton = new EnterButton(this.okAction);
        this.cancelButton = new EnterButton(this.cancelAction);

        this.rightButtonPanel.add(this.cancelButton);
        // OK sits rightmost and is the Enter default; Escape runs Cancel, which disposes without
        // copying the pick.
        this.rightButtonPanel.add(this.okButton);

        getRootPane().setDefaultButton(this.okButton);
        registerEscapeAction(this.cancelAction);

        this.getMaxSizeGroup().add(this.okButton).add(this.cancelButton);
        centerPanel.add(panel, BorderLayout.CENTER);
    }

    /**
     * The actions are reset on each showing: OK stays off until a pick arrives, while Cancel and
     * Close are on. The null checks cover frames built by only one init method.
     */
    public void showDialog() {
        if (this.okAction != null) {
            this.okAction.setEnabled(false);
        }
        if (this.cancelAction != null) {
            this.cancelAction.setEnabled(true);
        }
        if (this.closeAction != null) {
            this.closeAction.setEnabled(true);
        }
        setVisible(true);
    }

    public void showPreviewFrame() throws Exception {
        showDialog();
    }

    /**
     * Returns null when cancelled, because only okAction copies the held choice. A frame is not
     * modal, so this waits in a secondary event loop until OK or Cancel disposes the frame or its
     * close box hides it.
     */
    protected Object showChooseFrame() {
        // The loop comes from the system event queue, so events keep being dispatched while enter
        // blocks this method.
        final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
        // The listener is registered before the frame is shown, so no close event is missed.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // A close box click takes the same exit path as dispose.
                windowClosed(e);
            }

            @Override
            public void windowClosed(WindowEvent e) {
                // Removing the listener stops repeated showChooseFrame calls from stacking
                // listeners that would end later loops early.
                removeWindowListener(this);
                loop.exit();
            }
        });
        showDialog();
        loop.enter();
        return selectedObject;
    }

    public void setTempSelectedObject(Object selected) {
        this.tempSelectedObject = selected;
        if (this.okAction != null) {
            this.okAction.setEnabled(selected != null);
        }
    }

    protected void okAction() {
        this.selectedObject = this.tempSelectedObject;
        dispose();
    }

    protected class OKAction extends AbstractOKAction {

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
            setEnabled(true);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }
}
