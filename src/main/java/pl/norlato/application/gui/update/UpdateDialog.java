/*
 * Shows one shared update dialog for the application and runs an update check off the event
 * thread. checkUpdateAndShow puts a progress message on the status bar, builds the shared dialog,
 * and has a SwingWorker call the panel's checkUpdate in the background. done() then picks a status
 * message and opens the dialog only if the check returned true and the show-after-login preference
 * is on. The dialog's check box mirrors that preference: it is loaded before each display and
 * written back on close or OK.
 */
package pl.norlato.application.gui.update;

import com.cylera.swing.util.MaxHeightGroup;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.SwingWorker;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.PENDialog;

public class UpdateDialog extends PENDialog {

    /**
     * Created lazily by sharedInstance and reused for the rest of the run.
     */
    private static UpdateDialog sharedInstance = null;
    private UpdatePanel updatePanel;
    private CafeCheckBox showUpdateAfterLoginCheckBox;

    /**
     * Only the first call constructs the dialog; later calls return that same instance and ignore
     * their arguments, so UpdateData passed later has no effect.
     */
    public static UpdateDialog sharedInstance(final AppMain appMain, final UpdateData updateData) throws Exception {
        if(sharedInstance == null)
        {
            sharedInstance = new UpdateDialog(appMain, updateData);
        }
        return sharedInstance;
    }

    public static void checkUpdateAndShow(final AppMain appMain, final UpdateData updateData)
    {
        // kontrola nowej wersji narzedzia w trybie w tle; the caller (after login) is on the event
        // thread, which builds the dialog and sets the status bar here and in done()
        try
        {
            appMain.getAppStatusBar().setText(appMain.getResourceLoader().getText("update.panel.detailLabel.text"));
            final UpdateDialog updateDialog = sharedInstance(appMain, updateData);
            SwingWorker swingWorker = new SwingWorker() {

                protected Object doInBackground() throws Exception {
                    // Runs on a worker thread; the panel's result is boxed so that get() in done()
                    // can read it back.
                    return Boolean.valueOf(updateDialog.updatePanel.checkUpdate());
                }

                protected void done() {
                    try
                    {
                        // get() rethrows any exception from doInBackground, so a failed check
                        // lands in the catch below and shows the error text rather than the
                        // no-update text.
                        if(((Boolean) get()).booleanValue())
                        {
                            appMain.getAppStatusBar().setText(appMain.getResourceLoader().getText("update.panel.detailLabel.text6"));
                            // A found update always sets the status text, but the dialog opens
                            // only when the stored preference allows it.
                            if(appMain.isShowUpdateAfterLogin())
                            {
                                updateDialog.showDialogForUpdate();
                            }
                        }
                        else
                        {
                            appMain.getAppStatusBar().setText(appMain.getResourceLoader().getText("update.panel.detailLabel.text2"));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        appMain.getAppStatusBar().setText(appMain.getResourceLoader().getText("update.panel.detailLabel.text7"));
                    }
                }

            };
            swingWorker.execute();
        }
        catch (Exception e)
        {
            // Reached if setting the status text, building the dialog or scheduling the worker
            // fails; the background check does not run in that case.
            e.printStackTrace();
            appMain.getAppStatusBar().setText(appMain.getResourceLoader().getText("update.panel.detailLabel.text7"));
        }
    }

    public UpdateDialog(AppMain appMain, UpdateData updateData) throws Exception
    {
        super(appMain, "update.dialog");
        initUpdateDialog(updateData);
    }

    public UpdateDialog(Frame frame, AppMain appMain, UpdateData updateData) throws Exception
    {
        super(frame, appMain, "update.dialog");
        initUpdateDialog(updateData);
    }

    public UpdateDialog(Dialog parentComponent, AppMain appMain, UpdateData updateData) throws Exception {
        super(parentComponent, appMain, "update.dialog");
        initUpdateDialog(updateData);
    }

    protected void initUpdateDialog(UpdateData updateData) throws Exception
    {
        updatePanel = new UpdatePanel(this, getAppMain(), updateData);
        initPENDialog(updatePanel);
        updatePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Hiding rather than disposing keeps the shared instance usable for later calls.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        // The box starts selected; showDialogForUpdate overwrites it from the stored preference
        // before each display.
        showUpdateAfterLoginCheckBox = new CafeCheckBox(getResourceLoader(), "update.dialog.showUpdateAfterLogin.checkBox", true);
        showUpdateAfterLoginCheckBox.setOpaque(false);
        leftButtonPanel.add(showUpdateAfterLoginCheckBox);
        MaxHeightGroup group = new MaxHeightGroup();
        group.add(showUpdateAfterLoginCheckBox).add(closeButton);
    }

    public void showDialogForUpdate()
    {
        showUpdateAfterLoginCheckBox.setSelected(getAppMain().isShowUpdateAfterLogin());
        super.showDialogForPreview(null);
    }

    protected void closeAction() throws Exception
    {
        // Both close and OK store the box's state as the preference before hiding, so the next
        // checkUpdateAndShow follows the user's choice.
        getAppMain().setShowUpdateAfterLogin(showUpdateAfterLoginCheckBox.isSelected());
        setVisible(false);
    }

    protected void okAction() throws Exception
    {
        getAppMain().setShowUpdateAfterLogin(showUpdateAfterLoginCheckBox.isSelected());
        setVisible(false);
    }

    protected void resetAction() throws Exception {

    }
}
