/*
 * A combo box with auto-completion and a context menu on its text editor, plus optional checking
 * of the typed text. Setting an Errorable or a Warningable installs one document listener. Every
 * edit then schedules a check on the event thread that looks for an error first and for a warning
 * only when there is no error. Entering one state clears the other. A set state registers the box
 * with a Validator overlay in the window's layered pane and shows a balloon tip on the editor, and
 * clearing the state removes both.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.balloon.BalloonFactory;
import com.cylera.swing.balloon.FocusBalloonTip;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.util.StringUtil;
import com.cylera.swing2.contextMenu.ContextMenuUtil;
import com.cylera.swing2.validate.Validator;

import java.awt.Dimension;
import java.awt.Window;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.text.JTextComponent;

public class AppAutoCompletionComboBox extends AppComboBox {

    /**
     * Each constructor enables auto-completion before init(). The strict and fireAllEvents flags
     * go to AutoCompletion unchanged.
     */
    public AppAutoCompletionComboBox() {
        AutoCompletion.enable(this);
        init();
    }

    public AppAutoCompletionComboBox(Object items[]) {
        super(items);
        AutoCompletion.enable(this);
        init();
    }

    public AppAutoCompletionComboBox(Vector<?> items) {
        super(items);
        AutoCompletion.enable(this);
        init();
    }

    public AppAutoCompletionComboBox(ComboBoxModel aModel) {
        super(aModel);
        AutoCompletion.enable(this);
        init();
    }

    public AppAutoCompletionComboBox(boolean strict) {
        AutoCompletion.enable(this, strict);
        init();
    }

    public AppAutoCompletionComboBox(Object items[], boolean strict) {
        super(items);
        AutoCompletion.enable(this, strict);
        init();
    }

    public AppAutoCompletionComboBox(Vector items, boolean strict) {
        super(items);
        AutoCompletion.enable(this, strict);
        init();
    }

    public AppAutoCompletionComboBox(ComboBoxModel aModel, boolean strict) {
        super(aModel);
        AutoCompletion.enable(this, strict);
        init();
    }

    public AppAutoCompletionComboBox(ComboBoxModel aModel, boolean strict, boolean fireAllEvents) {
        super(aModel);
        AutoCompletion.enable(this, strict, fireAllEvents);
        init();
    }

    /**
     * Casts the editor component to JTextComponent, as getText and the validation code also do.
     */
    protected void init() {
        ContextMenuUtil.installContextMenu((JTextComponent) getEditor().getEditorComponent());
    }

    /**
     * Returns the editor's typed text, which can differ from the selected item while the user is
     * typing.
     */
    public String getText() {
        JTextComponent editor = (JTextComponent) getEditor().getEditorComponent();
        return editor.getText();
    }

    private boolean warning = false;
    private boolean error = false;
    private Warningable warningable = null;
    private Errorable errorable = null;
    private Validator validator;
    private FocusBalloonTip balloonTip;
    /**
     * Created at most once; a non-null value means the document listener is already installed.
     */
    private AbstractDocumentListener errorWarningDelegate;


    /**
     * The null guard means that setting both validators, or setting either one repeatedly, still
     * adds only one listener. The initial check validates the current text at once. Passing null
     * to a setter later leaves the listener in place, and checks then skip the missing validator.
     */
    protected void initErrorWarningDelegate() {
        if (errorWarningDelegate == null) {
            final JTextComponent editor = (JTextComponent) getEditor().getEditorComponent();
            errorWarningDelegate = new AbstractDocumentListener() {
                @Override
                public void changed(DocumentEvent documentEvent) {
                    checkErrorAndWarning();
                }
            };
            editor.getDocument().addDocumentListener(errorWarningDelegate);
            checkErrorAndWarning();
        }
    }

    public void setWarningable(Warningable warningable) {
        this.warningable = warningable;
        if (warningable != null) {
            initErrorWarningDelegate();
        }
    }

    /**
     * Installs the default Errorable, which flags null or empty text.
     */
    public void setErrorable() {
        setErrorable(new Errorable());
    }


    public void setErrorable(Errorable errorable) {
        this.errorable = errorable;
        if (errorable != null) {
            initErrorWarningDelegate();
        }
    }
    
    public boolean isWarningable() {
        return warningable != null;
    }
    
    public boolean isErrorable() {
        return errorable != null;
    }


    protected void checkErrorAndWarning() {
        // Runs later on the EDT and only while the combo box is showing
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // setWarning and setError look up the window ancestor and cast it to
                // RootPaneContainer, so checks are skipped unless the box is on screen. A hidden
                // box keeps its previous state until it is edited while showing.
                if (isVisible() && isShowing()) {
                    if (isErrorable()) {
                        boolean shouldError = errorable.checkError(AppAutoCompletionComboBox.this, getText());
                        setError(shouldError);
                        if (shouldError) {
                            return;
                        }
                    }
                    // Reached only when there is no error, so an error always hides any warning.
                    if (isWarningable()) {
                        boolean shouldWarning = warningable.checkWarning(AppAutoCompletionComboBox.this, getText());
                        setWarning(shouldWarning);
                        if (shouldWarning) {
                            return;
                        }
                    }
                }
            }
        });
    }

    protected boolean isWarning() {
        return warning;
    }

    /**
     * Returns early when the state is unchanged, so repeated checks with the same result do not
     * rebuild the balloon. Turning the warning on clears any error first. The Validator is created
     * on first use, added at layer 50 and sized to the layered pane's bounds at that moment.
     */
    protected void setWarning(boolean warning) {
        if (this.warning == warning) {
            return;
        }
        this.warning = warning;
        if (warning) {
            setError(false);
            if (validator == null) {
                validator = new Validator();
                // The validator overlay is placed in the layered pane of the owning window, which
                // is taken as a root pane container.
                Window w = SwingUtilities.getWindowAncestor(this);
                RootPaneContainer dialog = (RootPaneContainer) w;
                dialog.getRootPane().getLayeredPane().add(validator, new Integer(50));
                validator.setBounds(dialog.getRootPane().getLayeredPane().getBounds());
            }
            validator.addWarning(this);
            validator.repaint();

            // A balloon is created only if none exists. It appears at once only when the editor
            // already has focus; otherwise it stays hidden for now.
            if (balloonTip == null) {
                balloonTip = BalloonFactory.createFocusBalloonTip(
                        getEditor().getEditorComponent(), warningable.getBalloonTipText(this), JOptionPane.WARNING_MESSAGE);
                if ((getEditor().getEditorComponent()).hasFocus()) {
                    balloonTip.setVisible(true);
                }

            }
        } else {
            // Clearing the state removes this box from the validator, detaches the balloon's focus
            // adapter, then hides and drops the balloon.
            if (validator != null) {
                validator.removeWarning(this);
            }
            if (balloonTip != null) {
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

    /**
     * Mirrors setWarning for the error state, using the Errorable's text and the error message
     * type.
     */
    protected void setError(boolean error) {
        if (this.error == error) {
            return;
        }
        this.error = error;
        if (error) {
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
                balloonTip = BalloonFactory.createFocusBalloonTip(
                        getEditor().getEditorComponent(), errorable.getBalloonTipText(this), JOptionPane.ERROR_MESSAGE);
                if ((getEditor().getEditorComponent()).hasFocus()) {
                    balloonTip.setVisible(true);
                }

            }
        } else {
            if (validator != null) {
                validator.removeError(this);
            }
            if (balloonTip != null) {
                balloonTip.removeFocusAdapter();
                balloonTip.setVisible(false);
                balloonTip = null;
            }
        }
        repaint();
    }

    /**
     * Subclasses decide when text deserves a warning. The default balloon message is a fixed
     * Polish text; override getBalloonTipText to change it.
     */
    public abstract static class Warningable {

        public abstract boolean checkWarning(AppAutoCompletionComboBox comboBox, String text);

        public String getBalloonTipText(AppAutoCompletionComboBox comboBox) {
            return "Wartość nie jest unikalna!";
        }
    }

    /**
     * The default check treats null or empty text as an error, which suits required fields.
     * Subclasses override checkError for other rules.
     */
    public static class Errorable {

        // puste domyślnie
        public boolean checkError(AppAutoCompletionComboBox comboBox, String text) {
            return StringUtil.isEmpty(text);
        }

        public String getBalloonTipText(AppAutoCompletionComboBox comboBox) {
            return "<html><b>Pole musi zostać wypełnione!<b></html>";
        }
    }

    /**
     * Caps the preferred width at 400 pixels while keeping the height, so 520x24 becomes 400x24
     * and long items do not widen the layout.
     */
    @Override
    public Dimension getPreferredSize() {
        Dimension dimension = super.getPreferredSize();
        if (dimension.width > 400) {
            return new Dimension(400, dimension.height);
        }
        return dimension;
    }
}
