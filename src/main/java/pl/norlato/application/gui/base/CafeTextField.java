/*
 * Text field that validates its content as it changes and flags the result through a Validator
 * overlay and a balloon tip. Setting an Errorable or Warningable installs a single document
 * listener that calls checkErrorAndWarning on every edit. That check runs later on the event
 * thread and feeds setError and setWarning. The two setters exclude each other: raising one clears
 * the other, and both share one lazily created Validator and one balloon tip. The error check runs
 * first, so a warning is tested only when no error applies.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.balloon.BalloonFactory;
import com.cylera.swing.balloon.FocusBalloonTip;
import com.cylera.swing.util.FocusAdapterTextField;
import com.cylera.swing.util.StringUtil;
import com.cylera.swing2.JSTextField;
import com.cylera.swing2.contextMenu.ContextMenuUtil;
import com.cylera.swing2.validate.Validator;

import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class CafeTextField extends JSTextField {
    /**
     * These hold the flags as last set by setWarning and setError. Because those setters return
     * early on an unchanged value, the field is never added to the validator twice in a row.
     */
    private boolean warning = false;
    private boolean error = false;
    private Warningable warningable = null;
    private Errorable errorable = null;
    
    /**
     * The overlay is created on the first error or warning and then kept, attached to the
     * enclosing window's layered pane.
     */
    private Validator validator;
    /**
     * The tip is non-null only while a flag is shown. The clearing branches null it, so the next
     * flag builds a new tip with that flag's text.
     */
    private FocusBalloonTip balloonTip;
    private AbstractDocumentListener errorWarningDelegate;
    
    public CafeTextField() {
        initCafeTextField();
    }
    
    public CafeTextField(int columns) {
        super(columns);
        initCafeTextField();
    }
    
    public CafeTextField(String text) {
        super(text);
        initCafeTextField();
    }
    
    public CafeTextField(String text, int columns) {
        super(text, columns);
        initCafeTextField();
    }
    
    public CafeTextField(Document doc, String text, int columns) {
        super(doc, text, columns);
        initCafeTextField();
    }
    
    private void initCafeTextField() {
        new FocusAdapterTextField(this);
        ContextMenuUtil.installContextMenu(this);
    }
    
    protected void initErrorWarningDelegate() {
        // The null check means calling both setErrorable and setWarningable registers only one
        // listener. The immediate check also flags content that is already in the field.
        if(errorWarningDelegate == null) {
            JTextComponent editor = this;
            errorWarningDelegate = new AbstractDocumentListener() {
                public void changed(DocumentEvent e) {
                    checkErrorAndWarning();
                }
            };
            editor.getDocument().addDocumentListener(errorWarningDelegate);
            checkErrorAndWarning();
        }
    }
    
    public void setWarningable(Warningable warningable) {
        // A null argument stops later warning checks but leaves the document listener and any
        // currently shown flag in place.
        this.warningable = warningable;
        if (warningable!=null) {
            initErrorWarningDelegate();
        }
    }
    
    public void setErrorable() {
        // The default Errorable flags an empty value, which makes the field required.
        setErrorable(new Errorable());
    }
    
    public void setErrorable(Errorable errorable) {
        this.errorable = errorable;
        if (errorable!=null) {
            initErrorWarningDelegate();
        }
    }
    
    
    public boolean isWarningable() {
        return warningable !=null;
    }
    
    public boolean isErrorable() {
        return errorable !=null;
    }
    
    public static abstract class Warningable {
        public String getBalloonTipText(CafeTextField component) {
            return "Wartość nie jest unikalna!";
        }
        public abstract boolean checkWarning(CafeTextField component, String value);
    }
    
    public static class Errorable {
        public String getBalloonTipText(CafeTextField component) {
            return "<html><b>Pole musi zostać wypełnione!<b></html>";
        }
        /**
         * Returns true for empty text, so a blank field shows the error. Override it to apply
         * another rule.
         */
        public boolean checkError(CafeTextField component, String value)
        {
            return StringUtil.isEmpty(value);
        }
    }
    
    protected void checkErrorAndWarning() {
        // invokeLater defers the check to the event thread after the document change has
        // completed. Hidden or not-yet-showing fields are skipped and keep their current flags;
        // this also ensures a window ancestor exists before the validator is placed.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (!isVisible() || !isShowing())
                    return;
                
                if (isErrorable()) {
                    boolean shouldError = errorable.checkError(CafeTextField.this,getText());
                    setError(shouldError);
                    // Returning once an error is set skips the warning check, so an erroneous
                    // field never shows a warning as well.
                    if (shouldError)
                        return;
                }
                if (isWarningable()) {
                    boolean shouldWarning = warningable.checkWarning(CafeTextField.this,getText());
                    setWarning(shouldWarning);
                    if (shouldWarning)
                        return;
                }
            }
        });
    }
    
    protected boolean isWarning() {
        return warning;
    }
    
    protected void setWarning(boolean warning) {
        // Returning on an unchanged value means repeated checks while typing neither re-add the
        // field to the validator nor rebuild the tip.
        if (this.warning == warning)
            return;
        this.warning = warning;
        
        if (warning) {
            // If an error was shown, clearing it here removes the field from the validator's
            // errors and disposes the error tip. balloonTip is then null below, and a warning tip
            // replaces it.
            setError(false);
            
            if (validator == null) {
                validator = new Validator();
                // The window ancestor is cast to RootPaneContainer, so the field must sit inside a
                // Swing top-level window such as a JFrame or JDialog when the first flag is
                // raised.
                Window w = SwingUtilities.getWindowAncestor(this);
                // The validator overlay is placed on the layered pane of the enclosing window,
                // which is taken as a root pane container; it is created lazily on first warning
                // or error and then reused.
                RootPaneContainer dialog = (RootPaneContainer) w;
                // Layer 50 lies between JLayeredPane's default layer (0) and palette layer (100),
                // so the overlay paints above ordinary content. Its bounds are taken from the
                // layered pane once, at creation.
                dialog.getRootPane().getLayeredPane().add(validator, new Integer(50));
                validator.setBounds(dialog.getRootPane().getLayeredPane().getBounds());
            }
            validator.addWarning(this);
            validator.repaint();
            
            if (balloonTip == null) {
                balloonTip = BalloonFactory.createFocusBalloonTip(this, warningable.getBalloonTipText(this), JOptionPane.WARNING_MESSAGE);
                // The new tip is made visible at once only if the field already has focus.
                if (hasFocus())
                    balloonTip.setVisible(true);
            }
            
        } else {
            if (validator !=null)
                validator.removeWarning(this);
            
            if (balloonTip !=null) {
                balloonTip.removeFocusAdapter();
                balloonTip.setVisible(false);
                balloonTip = null;
            }
        }
        
        repaint();
    }
    
    protected boolean isError() {
        return error;
    }
    
    protected void setError(boolean error) {
        if (this.error == error)
            return;
        this.error = error;
        
        if (error) {
            // This mirrors setWarning. Any shown warning is cleared first, so its tip is disposed
            // and the error tip, built from errorable's text, takes its place.
            setWarning(false);
            
            if (validator == null) {
                validator = new Validator();
                Window w = SwingUtilities.getWindowAncestor(this);
                RootPaneContainer dialog = (RootPaneContainer) w;
                dialog.getRootPane().getLayeredPane().add(validator, new Integer(50));
                validator.setBounds(dialog.getRootPane().getLayeredPane().getBounds());
            }
            validator.addError(this);
            validator.repaint();
            
            if (balloonTip == null) {
                balloonTip = BalloonFactory.createFocusBalloonTip(this, errorable.getBalloonTipText(this), JOptionPane.ERROR_MESSAGE);
                if (hasFocus())
                    balloonTip.setVisible(true);
            }
            
        } else {
            if (validator !=null)
                validator.removeError(this);
            
            if (balloonTip !=null) {
                balloonTip.removeFocusAdapter();
                balloonTip.setVisible(false);
                balloonTip = null;
            }
        }
        
        repaint();
    }
    
}
