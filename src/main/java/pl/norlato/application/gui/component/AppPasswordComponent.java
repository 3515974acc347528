/*
 * Password panel that can flag itself when its field is empty. Once warnings are enabled, every
 * edit to the field's document re-checks the text. An empty field registers this panel as an error
 * on a Validator overlay that sits in the window's layered pane. setWarning stores the flag and
 * then either adds the error or removes it.
 */
package pl.norlato.application.gui.component;

import com.cylera.common.string.StringUtil;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.touch.JSTouchPasswordPanel;
import com.cylera.swing2.validate.Validator;

import java.awt.Window;

import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.text.JTextComponent;

public class AppPasswordComponent extends JSTouchPasswordPanel {

    private boolean warning = false;

    private Validator validator;

    public AppPasswordComponent(ResourceLoader resourceLoader) {
        super(resourceLoader);
    }
    
    /**
     * Only true has any effect: false neither adds nor removes a listener, and each call with true
     * adds one more listener.
     */
    public void setWarningable(boolean enable) {
        if (enable) {
            JTextComponent editor = getPasswordField();
            editor.getDocument().addDocumentListener(new AbstractDocumentListener() {
                @Override
                public void changed(DocumentEvent e) {
                    checkWarning();
                }
            });
            // Checks the current text right away, so a field that is already empty when warnings
            // are switched on is flagged without waiting for an edit.
            checkWarning();
        }
    }
    
    public void checkWarning() {
        // Runs later on the event thread, so the check reads the text after the document change is
        // applied; a panel that is not showing keeps its previous warning state.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (isVisible() && isShowing()) {
                    JTextComponent editor = getPasswordField();
                    setWarning(StringUtil.isEmpty(editor.getText()));
                }
            }
        });        
    }

    public boolean isWarning() {
        return warning;
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
        
        // The overlay is created lazily on the first warning and reused afterwards. The window
        // ancestor is taken as a root pane container (dialog, frame or window); a panel not yet in
        // a window fails on null.
        if (warning) {
            if (validator == null) {
                validator = new Validator();
                Window w = SwingUtilities.getWindowAncestor(this);
                RootPaneContainer dialog = (RootPaneContainer) w;
                dialog.getRootPane().getLayeredPane().add(validator, new Integer(50));
                validator.setBounds(dialog.getRootPane().getLayeredPane().getBounds());
            }
            validator.addError(this);
            validator.repaint();
        } else {
            if (validator != null) {
                validator.removeError(this);
            }
        }
        repaint();
    }

}
