package pl.norlato.application.gui.code;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSPasswordField;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.code.ActionCodeManager;
import com.cylera.swing2.touch.JSTouchTextFieldPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;

/**
 * 
 * Obsluga wyboru kodu. Dodaje dwa komponenty.
 * Pole tekstowe oraz przycisk, który wywoluje zdarzenie obslugi wpisanego kodu.
 * 
 */
public class CodeChooser extends BaseGridBagPanel {

    /** Lista zdarzen */
    protected EventListenerList listenerList = new EventListenerList();

    /** Zdarzenie */
    protected ActionEvent actionEvent = null;

    /** Obsluga kodow */
    protected ActionCodeManager actionCodeManager;

    /** Etykieta pola kodu */
    protected CafeLabel codeLabel;

    /** Panel z polem kodu oraz przyciskiem */
    protected JSPanel codePanel = new JSPanel(new BorderLayout());

    /** Kontrolka z polem tekstowym oraz klawiaturą ekranową */
    protected JSTouchTextFieldPanel codeTextFieldPanel;

    /** Obsluga zdarzen kodu */
    protected CodeAction codeAction;

    /** Kontrolka zdarzen kodu */
    protected JSSmallIconButton codeButton;

    /** Delegat zdarzen kodu */
    protected CodeDelegate codeDelegate = new CodeDelegate();

    /** Domyslny konstruktor */
    public CodeChooser(Component parentComponent, AppMain appMain) throws Exception {
        this(parentComponent, appMain, false);
    }

    /** 
     * @param parentComponent komponent nadrzedny
     * @param bigView czy ma byc powiekszone wyswietlanie
     */
    public CodeChooser(Component parentComponent, AppMain appMain, boolean bigView) throws Exception {
        this(parentComponent, appMain, bigView, "codeChooser.code.label");
    }

    /** 
     * @param parentComponent komponent nadrzedny
     * @param bigView czy ma byc powiekszone wyswietlanie
     * @param resourceCodeLabel etykieta kontrolki
     */
    public CodeChooser(Component parentComponent, AppMain appMain, boolean bigView, String resourceCodeLabel) throws Exception {
        this(parentComponent, appMain, bigView, resourceCodeLabel, false);
    }

    /** 
     * @param parentComponent komponent nadrzedny
     * @param bigView czy ma byc powiekszone wyswietlanie
     * @param resourceCodeLabel etykieta kontrolki
     * @param hiddenCode czy ma ukrywac wpisywany kod
     */
    public CodeChooser(Component parentComponent, AppMain appMain, boolean bigView, String resourceCodeLabel, boolean hiddenCode) throws Exception {
        super(parentComponent, appMain);

        // A hidden code uses a password field; both variants have six columns.
        if (hiddenCode) {
            codeTextFieldPanel = new JSTouchTextFieldPanel(new JSPasswordField(6), getResourceLoader());
        }
        else {
            codeTextFieldPanel = new JSTouchTextFieldPanel(new CafeTextField(6), getResourceLoader());
        }
        codeLabel = new CafeLabel(getResourceLoader(), resourceCodeLabel, codeTextFieldPanel.getTextField());
        codeAction = new CodeAction(getResourceLoader());
        codeButton = new JSSmallIconButton(codeAction);
        // The button does not take focus, so the cursor stays in the code field after clicking.
        codeButton.setFocusable(false);    // przycisk nie przejmuje focusu
        codePanel.add(codeTextFieldPanel, "Center");
        codePanel.add(codeButton, "East");

        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(0, 0, 0, 0);
        addComponent(codeLabel, 0, 0, 0.0, 0.0);
        getConstraints().insets = new Insets(0, 5, 0, 0);
        addComponent(codePanel, 0, 3, 0.0, 1.0);

        setOpaque(false);
        codePanel.setOpaque(false);

        // Both the touch keyboard panel and the text field itself trigger code handling, so Enter
        // on either source runs codeAction.
        codeTextFieldPanel.addActionListener(codeDelegate);
        codeTextFieldPanel.getTextField().addActionListener(codeDelegate);
        // Enlarged view only changes the field font to bold 16 points.
        if (bigView) {
            getCodeTextField().setFont(getCodeTextField().getFont().deriveFont(Font.BOLD, 16f));
        }
    }

    @Override
    public void setBackground(Color bg) {
        super.setBackground(bg);
        // setBackground can be called from the superclass constructor before codeButton is
        // created, hence the null check.
        if (codeButton != null) {
            codeButton.setBackground(bg);
        }
    }

    /** Metoda czysci kontrolki */
    public void clearCode() {
        getCodeTextField().setText("");
    }

    /** Metoda zwraca wpisany kod */
    public String getCode() {
        // The returned code is trimmed, so surrounding spaces never reach listeners or the action
        // manager.
        return getCodeTextField().getText().trim();
    }

    /** Metoda ustawia podany kod */
    public void setCode(String code) {
        getCodeTextField().setText(code);
    }

    /** Metoda zwraca etykiete */
    public CafeLabel getCodeLabel() {
        return codeLabel;
    }

    /** Metoda zwraca panel */
    public JSPanel getCodePanel() {
        return codePanel;
    }

    /** Metoda zwraca kontrolke pola tekstowego */
    public JTextField getCodeTextField() {
        return codeTextFieldPanel.getTextField();
    }

    public ActionCodeManager getActionCodeManager() {
        return actionCodeManager;
    }

    public void setActionCodeManager(ActionCodeManager actionCodeManager) {
        this.actionCodeManager = actionCodeManager;
    }

    /** Metoda przenosi focus na pole kodu */
    @Override
    public void requestFocus() {
        codeTextFieldPanel.requestFocus();
    }

    /** Metoda ustawia dostepnosc wszystkich kontrolek */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        codeLabel.setEnabled(enabled);
        codeTextFieldPanel.setEnabled(enabled);
        codeAction.setEnabled(enabled);
    }

    /** Metoda obslugi zdarzen kodu */
    public void codeAction() {
        String code = getCode();
        if (ActionCodeManager.isActionCode(getCode())) {
            // The field is cleared before execution, so the code is not left visible when the
            // action opens a window.
            clearCode();
            // kod uruchamiający działanie

            boolean consumed = false;
            ActionCodeManager actionCodeManager = getActionCodeManager();
            if (actionCodeManager != null) {
                consumed = actionCodeManager.executeAction(this, getParentComponent(), code);
            }
            // The shared manager is tried only when no own manager took the code and the parent is
            // a Frame.
            if (!consumed && (getParentComponent() instanceof Frame)) {
                actionCodeManager = ActionCodeManager.sharedInstance();
                if (actionCodeManager != null) {
                    consumed = actionCodeManager.executeAction(this, getParentComponent(), code);
                }
            }
        }
        else {
            fireActionPerformed();
        }
    }

    /** Metoda dodaje słuchacza zdarzeń */
    public void addActionListener(ActionListener actionListener) {
        listenerList.add(ActionListener.class, actionListener);
    }

    /** Metoda usuwa słuchacza zdarzeń */
    public void removeActionListener(ActionListener actionListener) {
        listenerList.remove(ActionListener.class, actionListener);
    }

    /** Metoda wywoluje zdarzenie klienta */
    protected void fireActionPerformed() {
        Object listeners[] = listenerList.getListenerList();
        // The listener list holds type and listener pairs, so the step is two and the listener
        // sits at i + 1.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {
                if (actionEvent == null) {
                    actionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "touchKeyboard");
                }
                ((ActionListener) listeners[i + 1]).actionPerformed(actionEvent);
            }
        }
    }

    /** Klasa delegata kodu */
    private class CodeDelegate implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            codeAction();
        }
    }

    /** Klasa akcji kodu */
    @SuppressWarnings("serial")
    private class CodeAction extends AbstractAppAction {

        public CodeAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "codeChooser.code.action");
        }

        @Override
        public synchronized void actionPerformed(ActionEvent e) {
            codeAction();
        }
    }
}
