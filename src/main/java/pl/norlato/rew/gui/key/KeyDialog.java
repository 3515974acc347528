/*
 * Registration dialog that asks for an ID and a code, checks them through KeyInfo and saves an
 * accepted pair to the application's Preferences. KeyPanel supplies the trimmed input. OKAction
 * validates it, stores it and closes the dialog, while CloseAction offers to exit the whole
 * program. The static loadKeyInfo reads the saved pair back and rejects it when the stored
 * timestamps are inconsistent or lie in the future.
 */
package pl.norlato.rew.gui.key;

import com.cylera.swing.EnterButton;
import com.cylera.swing.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractCloseAction;
import pl.norlato.application.base.action.AbstractOKAction;
import pl.norlato.application.gui.dialog.AppButtonDialog;
import pl.norlato.application.register.KeyInfo;

public class KeyDialog extends AppButtonDialog {

    private AppMain main;

    private KeyPanel keyPanel;

    private OKAction okAction;

    private CloseAction closeAction;

    private EnterButton okButton;

    private EnterButton closeButton;

    /**
     * Set only by OKAction after a pair passes validation; it stays null otherwise, and
     * showDialogForKeyInfo returns it.
     */
    private KeyInfo keyInfo;


    public KeyDialog(AppMain main) throws Exception {
        super(main, "key.dialog");
        this.main = main;
        ImageIcon norlatoIcon = getResourceLoader().getIcon("key.dialog.north.image");
        super.initButtonDialog(norlatoIcon, getResourceLoader().getText("key.dialog.north.title"));

        this.okAction = new OKAction(getResourceLoader());
        this.closeAction = new CloseAction(getResourceLoader());

        this.okButton = new EnterButton(okAction);
        this.closeButton = new EnterButton(closeAction);

        this.keyPanel = new KeyPanel(this, getAppMain());
        this.keyPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        this.centerPanel.add(keyPanel, BorderLayout.CENTER);
        this.rightButtonPanel.add(okButton);
        this.rightButtonPanel.add(closeButton);

        this.getRootPane().setDefaultButton(okButton);
        this.registerEscapeAction(closeAction);
        this.getMaxSizeGroup().add(okButton).add(closeButton);
        // The window close button does nothing, so within this class the dialog is left by
        // registering successfully or by confirming exit through CloseAction, which Escape also
        // triggers.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    public AppMain getAppMain() {
        return this.main;
    }

    public ResourceLoader getResourceLoader() {
        return this.main.getResourceLoader();
    }

    public KeyInfo showDialogForKeyInfo() {
        try {
            okAction.setEnabled(true);
            this.pack();
            // The packed size is widened to at least 400 pixels while keeping the packed height;
            // for example, 320x180 becomes 400x180.
            if (this.getWidth()<400) {
                this.setSize(400, this.getSize().height  );
            }
            this.setResizable(false);
            this.setLocationRelativeTo(this.getAppMain().getFrame());
            this.setVisible(true);
        }
        catch (Exception e) {
            this.main.showException(null, e);
        }
        return this.keyInfo;
    }

    private static Preferences getPreferences() {
    	return AppMain.getPreferences();
	}

	private static String getProductShort() {
    	return AppMain.getProductShort();
	}

    /**
     * Saves the ID under "a", the code under "b" and their digest under "d". It also writes the
     * current time to both "c" and "m", so right after storing, the create and modify times are
     * equal and pass the checks in loadKeyInfo.
     */
    public static void storeKeyInfo(KeyInfo keyInfo) throws Exception {
        String digest = digest(keyInfo.getID(), keyInfo.getCode());
        Preferences preferences = getPreferences();
        preferences.put("a", keyInfo.getID());
        preferences.put("b", keyInfo.getCode());

		preferences.put("d", digest);
    	preferences.putLong("c", System.currentTimeMillis());
    	preferences.putLong("m", System.currentTimeMillis());

        preferences.flush();
    }

    public static KeyInfo loadKeyInfo(int correctTypeCode) throws Exception {
        Preferences preferences = getPreferences();
        String idP = preferences.get("a", "");
        String codeP = preferences.get("b", "");
        String digestP = preferences.get("d", "");
        long createTime = preferences.getLong("c", 0L);
        // Defaults matter when nothing was stored: create falls back to 0 and modify to
        // Long.MAX_VALUE. Modify is then later than the current time, so a missing registration
        // ends in "Date Error".
        long modifyTime = preferences.getLong("m", Long.MAX_VALUE);
        long currentTime = System.currentTimeMillis();
        if (modifyTime < createTime) {
			throw new Exception("Create|Modify Date Error");
        }
        // A modify time at or before now is moved forward to now, so a clock set back past the
        // last recorded use makes the next load fail with "Date Error". The pair is then
        // re-validated, so stored values of the wrong length or format throw from buildKeyInfo.
        if (modifyTime <= currentTime) {
			preferences.putLong("m", currentTime);
			return KeyInfo.buildKeyInfo(idP, codeP);
        } else {
			throw new Exception("Date Error");
		}

    }

    /**
     * Hashes the concatenated strings with SHA and writes each digest byte as a signed decimal
     * separated by single spaces; bytes {-1, 16} give "-1 16". getBytes uses the platform default
     * charset, so non-ASCII input can hash differently on another platform.
     */
    private static String digest(String company, String code) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA");
        md.reset();
        md.update((company + code).getBytes());
        byte[] digest = md.digest();

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            buffer.append(Byte.toString(digest[i]));
            if (i < digest.length - 1) {
                buffer.append(' ');
            }
        }
        return buffer.toString();
    }

    private class OKAction extends AbstractOKAction {

        public OKAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.setEnabled(true);
        }

        /**
         * An invalid pair only shows the incorrect-code warning and leaves the dialog open for
         * another try.
         */
        public void actionPerformed(ActionEvent e) {
            String id = KeyDialog.this.keyPanel.getID();
            String code = KeyDialog.this.keyPanel.getCode();
            try {
                KeyInfo keyInfo = KeyInfo.buildKeyInfo(id, code);
                KeyDialog.this.keyInfo = keyInfo;
                // A failure to save is only reported as a warning; the pair is still accepted for
                // this session, and the success message and dispose follow.
                try {
                    storeKeyInfo(keyInfo);
                }catch(Exception exc) {
                    KeyDialog.this.getAppMain().showWarning(KeyDialog.this, 
                KeyDialog.this.getResourceLoader().getText("key.dialog.save.exception"));
                }
                KeyDialog.this.getAppMain().showMessage(KeyDialog.this,
                    KeyDialog.this.getResourceLoader().getText("key.dialog.registerOK"));
                KeyDialog.this.dispose();
            }
            catch(Exception exc) {
                KeyDialog.this.getAppMain().showWarning(KeyDialog.this,
                    KeyDialog.this.getResourceLoader().getText("key.dialog.incorrectCode"));
            }
        }
    }

    private class CloseAction extends AbstractCloseAction {

        public CloseAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            this.setEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            if (KeyDialog.this.getAppMain().showConfirm(KeyDialog.this,
                    KeyDialog.this.getResourceLoader().getText("key.dialog.confirmExit"))) {
                // Confirming exit ends the whole JVM with status -10 instead of just closing the
                // dialog.
                System.exit(-10);
            }
        }

    }

}
