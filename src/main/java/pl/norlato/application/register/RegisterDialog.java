/*
 * Runs the modal-style registration dialog that collects a license code, checks it and returns the
 * resulting RegisterInfo to the caller. The constructor builds the OK, Close and Cancel actions
 * and the RegisterPanel, but adds only the OK button. One of showDialogForNew or showDialogForEdit
 * must then be called; each adds its own dismiss button and Escape binding before showing.
 * OKAction decodes and validates the code through RegisterInfo, stores it via Register or KeyInfo,
 * and sets the registerInfo field. That field is what both show methods return, so it stays null
 * when the user dismisses the dialog without a successful OK.
 */
package pl.norlato.application.register;

import com.cylera.common.Settings;
import com.cylera.swing.JButtonDialog;
import com.cylera.swing.ResourceLoader;

import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.WindowConstants;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractCancelAction;
import pl.norlato.application.base.action.AbstractCloseAction;
import pl.norlato.application.base.action.AbstractOKAction;
import pl.norlato.application.gui.dialog.AppButtonDialog;

public class RegisterDialog extends AppButtonDialog {

    private RegisterPanel registerPanel;

    private OKAction okAction;
    private CloseAction closeAction;
    private CancelAction cancelAction;

    private JButtonDialog okButton;
    private JButtonDialog closeButton;
    private JButtonDialog cancelButton;

    /**
     * registerInfo is null until OKAction accepts a code; initialRegisterInfo only pre-fills the
     * panel in edit mode.
     */
    private RegisterInfo registerInfo;
    private RegisterInfo initialRegisterInfo;

    /**
     * Expected program, version and type codes, passed to RegisterInfo so a decoded code can be
     * compared against them.
     */
    private int correctProgramCode;
    private int correctVersionCode;
    private int correctTypeCode;

    /**
     * Set only by showDialogForEdit; OKAction reads it to show the extra edit-confirmation
     * message.
     */
    private boolean isForEdit = false;

	public RegisterDialog(AppMain appMain,
			int correctProgramCode, int correctVersionCode, int correctTypeCode)
		throws Exception{

        super(appMain.getFrame(), appMain, "register.dialog");

        this.correctProgramCode = correctProgramCode;
        this.correctVersionCode = correctVersionCode;
        this.correctTypeCode = correctTypeCode;
        okAction = new OKAction(getResourceLoader());
        closeAction = new CloseAction(getResourceLoader());
        cancelAction = new CancelAction(getResourceLoader());

        okButton = new JButtonDialog(okAction);
        closeButton = new JButtonDialog(closeAction);
        cancelButton = new JButtonDialog(cancelAction);

        registerPanel = new RegisterPanel(getResourceLoader());

        // The panel has to exist before this call, which builds the base dialog around it;
        // rightButtonPanel is used only after this point.
        super.initAppButtonDialog(registerPanel);

        registerPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Only OK is added here; the second button depends on which show method runs.
        rightButtonPanel.add(okButton);

        getRootPane().setDefaultButton(okButton);
    }

    public RegisterInfo showDialogForNew() {

        try {
            // Closing the window does nothing in new mode, so the only exits are a successful OK
            // or the Close action, which ends the process.
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            rightButtonPanel.add(closeButton);

            // Escape triggers the same confirm-and-exit path as the Close button.
            registerEscapeAction(closeAction);
            getMaxSizeGroup().add(okButton).add(closeButton);

            okAction.setEnabled(true);

            super.showDialog();
        }
        catch (Exception e) {
            getAppMain().showException(null, e);
        }

        // Null unless OKAction stored a result before the dialog was disposed.
        return registerInfo;
    }

    public RegisterInfo showDialogForEdit() {

        try {
            isForEdit = true;
            // Unlike new mode, closing the window simply disposes it and the method returns null.
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            rightButtonPanel.add(cancelButton);

            registerEscapeAction(cancelAction);
            getMaxSizeGroup().add(okButton).add(cancelButton);

            // In this mode the stored KeyInfo is tried first; any failure loading or converting it
            // falls back to Register's stored data.
            if (Settings.isBlaszczak()) {
                try {
                    KeyInfo keyInfo = KeyInfo.loadKeyInfo(correctTypeCode);
                    initialRegisterInfo =
                        RegisterInfo.buildRegisterInfo(keyInfo);
                }
                catch (Exception exc) {
                    initialRegisterInfo =
                        Register.loadRegisterInfo(
                            correctProgramCode, correctVersionCode, correctTypeCode);
                }
            }
            else {
                initialRegisterInfo =
                    Register.loadRegisterInfo(
                        correctProgramCode, correctVersionCode, correctTypeCode);
            }

            // initForEdit ignores a null initialRegisterInfo, so the fields simply stay empty if
            // nothing was stored.
            okAction.setEnabled(true);
            registerPanel.initForEdit(initialRegisterInfo);

            super.showDialog();
        }
        catch (Exception e) {
            getAppMain().showException(null, e);
        }

        return registerInfo;
    }

    /******************************************************************
     *  akcje
     ******************************************************************/
    private class OKAction
            extends AbstractOKAction {

        public OKAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            setEnabled(true);
        }

        /**
         * In isBlaszczak mode it first tries to build a KeyInfo from the ID and code. If that
         * succeeds it stores the key and returns. If it fails, the stored key is removed and the
         * standard decode path runs. Any exception on that path, including the "Invalid code"
         * thrown below, ends in the incorrect-code warning.
         */
        public void actionPerformed(ActionEvent e) {
            String company = registerPanel.getCompany();
            String code = registerPanel.getCode();

            try {

                if (Settings.isBlaszczak()) {

                    try {

                        KeyInfo keyInfo =
                            KeyInfo.buildKeyInfo(registerPanel.getID(), code);

                        // A storage failure only warns; the success message and result below still
                        // follow.
                        try {
                            KeyInfo.storeKeyInfo(keyInfo);
                        }
                        catch (Exception exc) {
                            getAppMain().showWarning(
                                RegisterDialog.this,
                                getResourceLoader().getText(
                                    "key.dialog.save.exception"
                                )
                            );
                        }

                        getAppMain().showMessage(
                            RegisterDialog.this,
                            getResourceLoader().getText("key.dialog.registerOK")
                        );

                        // The dialog returns here without going through the code decoding below.
                        registerInfo = RegisterInfo.buildRegisterInfo(keyInfo);
                        dispose();
                        return;
                    }
                    catch (Exception exc) {
                        // Clears any stored key before the code is validated the normal way.
                        KeyInfo.removeKeyInfo();
                    }
                }


                // The local variable shadows the field on purpose; the field is assigned only once
                // every check passes.
                RegisterInfo registerInfo =
                    RegisterInfo.buildRegisterInfo(
                        correctProgramCode, correctVersionCode,
                        correctTypeCode, company, code
                    );


                // isCodeValid requires a matching version, no passed expiry date, and a license
                // date that is not yet reached.
                if (registerInfo.isCodeValid()) {

                    if (Settings.isBlaszczak()) {
                        try {
                            int idCode =
                                Integer.parseInt(registerPanel.getID());

                            // The ID typed by the user must equal the ID decoded from the code;
                            // for example, typing 42 for a code whose decoded ID is 43 is
                            // rejected. A non-numeric ID is rejected the same way by the catch
                            // below.
                            if (registerInfo.getIdCode() != idCode) {
                                getAppMain().showWarning(
                                    RegisterDialog.this,
                                    "<html><b>Błędny numer licencji!</b></html>");
                                return;
                            }
                        }
                        catch (NumberFormatException exc) {
                            getAppMain().showWarning(
                                RegisterDialog.this,
                                "<html><b>Błędny numer licencji!</b></html>");
                            return;
                        }
                    }

                    // The field is set before storing, so the caller still gets the result even if
                    // storeRegisterInfo fails.
                    RegisterDialog.this.registerInfo = registerInfo;

                    try {
                        Register.storeRegisterInfo(registerInfo);
                    }
                    catch (Exception exc) {
                        exc.printStackTrace();
                        getAppMain().showWarning(
                            RegisterDialog.this,
                            getResourceLoader().getText(
                                "register.dialog.save.exception"
                            )
                        );
                    }

                    getAppMain().showMessage(
                        RegisterDialog.this,
                        getResourceLoader().getText(
                            "register.dialog.registerOK"
                        )
                    );

                    // The edit message is shown after dispose, with the disposed dialog still used
                    // as its parent.
                    dispose();

                    if (isForEdit) {
                        getAppMain().showMessage(
                            RegisterDialog.this,
                            getResourceLoader().getText(
                                "register.dialog.editOK.message"
                            )
                        );
                    }
                }
                else {
                    // Routed to the outer catch so an invalid code shows the same warning as a
                    // malformed one.
                    throw new Exception("Invalid code");
                }

            }
            catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showWarning(
                    RegisterDialog.this,
                    getResourceLoader().getText(
                        "register.dialog.incorrectCode"
                    )
                );
            }
        }
    }

    private class CloseAction
            extends AbstractCloseAction {

        public CloseAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "exitItem.action");
            setEnabled(true);
        }

        /**
         * Confirmation ends the whole process with status -10; declining leaves the dialog open.
         */
        public void actionPerformed(ActionEvent e) {
            if (getAppMain().showConfirm(
                RegisterDialog.this,
                getResourceLoader().getText("register.dialog.confirmExit"))) {
                System.exit(-10);
            }
        }
    }

    private class CancelAction
            extends AbstractCancelAction {

        public CancelAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            setEnabled(true);
        }

        /**
         * Only closes the dialog, so showDialogForEdit returns whatever registerInfo holds,
         * normally null.
         */
        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }

}
