/*
 * Asks the user a yes/no question and returns the answer as a boolean. The static showConfirm
 * builds the dialog on a Frame, a Dialog or no parent, fills it with a message panel through
 * initYesNoDialog, shows it and then reads result. Result starts false, and only the Yes action
 * sets it to true, so closing by No, Escape or anything else that disposes the dialog yields
 * false. Both actions report their exceptions through the application's showException, with this
 * dialog as parent.
 */
package pl.norlato.application.gui.dialog;

import com.cylera.swing.JButtonDialog;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.action.AbstractNoAction;
import com.cylera.swing.action.AbstractYesAction;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import pl.norlato.application.base.AppMain;

public class YesNoDialog extends AppButtonDialog {

    /**
     * showConfirm reads this answer after showDialog returns; it stays false unless yesAction
     * runs.
     */
    protected boolean result = false;

    public static boolean showConfirm(Component parentComponent, AppMain appMain, String message)
            throws Exception {
        // Uses the look and feel's standard question icon from UIManager.
        return showConfirm(parentComponent, appMain, UIManager.getIcon("OptionPane.questionIcon"), message);
    }

    public static boolean showConfirm(Component parentComponent, AppMain appMain, Icon icon, String message)
            throws Exception {
        // The parent's type picks the constructor; any other component, including null, uses the
        // constructor without a parent window.
        YesNoDialog yesNoDialog;
        if (parentComponent instanceof java.awt.Frame) {
            yesNoDialog = new YesNoDialog((Frame) parentComponent, appMain, "confirm.dialog");
        } else if (parentComponent instanceof java.awt.Dialog) {
            yesNoDialog = new YesNoDialog((Dialog) parentComponent, appMain, "confirm.dialog");
        } else {
            yesNoDialog = new YesNoDialog(appMain, "confirm.dialog");
        }
        yesNoDialog.initYesNoDialog(icon, message);
        yesNoDialog.showDialog();
        return yesNoDialog.isResult();
    }

    protected YesAction yesAction;

    protected NoAction noAction;

    protected JButtonDialog yesButton;

    protected JButtonDialog noButton;

    public YesNoDialog(AppMain appMain, String location) throws Exception {
        super(appMain, location);
    }

    public YesNoDialog(java.awt.Dialog parentComponent, AppMain appMain, String location)
            throws Exception {
        super(parentComponent, appMain, location);
    }

    public YesNoDialog(Frame frame, AppMain appMain, String location)
            throws Exception {
        super(frame, appMain, location);
    }

    protected void initYesNoDialog(JPanel panel) throws Exception {
        // The base button-dialog setup runs first; the steps below use the action code manager,
        // the size group and rightButtonPanel of the dialog.
        initAppButtonDialog(panel);
        yesAction = new YesAction(getResourceLoader());
        noAction = new NoAction(getResourceLoader());
        getActionCodeManager().registerAction(yesAction);
        getActionCodeManager().registerAction(noAction);
        yesButton = new JButtonDialog(yesAction);
        noButton = new JButtonDialog(noAction);
        getMaxSizeGroup().add(yesButton).add(noButton);
        // No is added before Yes, so it comes first in the right button panel.
        rightButtonPanel.add(noButton);
        rightButtonPanel.add(yesButton);
        // Enter presses Yes through the default button, while Escape runs the No action, which
        // leaves result false.
        getRootPane().setDefaultButton(yesButton);
        registerEscapeAction(noAction);
    }

    protected void initYesNoDialog(Icon icon, String message) throws Exception {
        MessagePanel messagePanel = new MessagePanel(icon, message);
        initYesNoDialog(messagePanel);
    }

    /**
     * In barcode mode, gives both buttons their action-code icons, with No's text right of its
     * icon and Yes's text left of its icon. It clears the preferred sizes so they are recomputed
     * from icon and text, then rebuilds the size group with just the two buttons.
     */
    protected void showActionCodesBarCode() {
        if (getAppMain().isActionCodesBarcodeVisible()) {

            noButton.setIcon(getResourceLoader().getIcon("no.action.actionCode.icon"));
            noButton.setHorizontalTextPosition(SwingConstants.RIGHT);
            noButton.setVerticalTextPosition(SwingConstants.CENTER);
            noButton.setMargin(new Insets(1, 17, 0, 17));

            yesButton.setIcon(getResourceLoader().getIcon("yes.action.actionCode.icon"));
            yesButton.setHorizontalTextPosition(SwingConstants.LEFT);
            yesButton.setVerticalTextPosition(SwingConstants.CENTER);
            yesButton.setMargin(new Insets(1, 17, 0, 17));

            noButton.setPreferredSize(null);
            yesButton.setPreferredSize(null);

            getMaxSizeGroup().clear().add(yesButton).add(noButton);
        }

    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Sets result before disposing, so the caller sees true once the dialog is gone.
     */
    protected void yesAction() throws Exception {
        setResult(true);
        dispose();
    }

    /**
     * Only disposes; result keeps its false value.
     */
    protected void noAction() throws Exception {
        dispose();
    }


    /**
     * Bound to the Yes button, which is also the default button; enabled from creation.
     */
    public class YesAction extends AbstractYesAction {

        public YesAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                yesAction();
            } catch (Exception e1) {
                getAppMain().showException(YesNoDialog.this, e1);
            }
        }
    }

    public class NoAction extends AbstractNoAction {

        public NoAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                noAction();
            } catch (Exception e1) {
                getAppMain().showException(YesNoDialog.this, e1);
            }
        }
    }

}
