/*
 * Provides a labelled touch text field for a document number, reporting each edit as a value
 * change. setDocumentClass optionally adds a button that asks the number DAO for that class's
 * numbering config and shows the number it would generate for the current date. setNumber fills
 * the field and, when it is given null and balloons are on, attaches a focus balloon telling the
 * user the number is empty. getNumber returns the trimmed text or null, and close disposes of the
 * balloon if one was created.
 */
package pl.norlato.application.gui.comp;

import com.cylera.common.date.TM;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.balloon.BalloonFactory;
import com.cylera.swing.balloon.FocusBalloonTip;
import com.cylera.swing.util.StringUtil;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.touch.JSTouchTextFieldPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.INumberDAO;

import resources.soluSwing2.SoluSwing2Res;

public class NumberChooser extends BaseValueObjectGridPanel {

    private CafeLabel label;
    private CafeTextField numberTextField = new CafeTextField();
    private JSTouchTextFieldPanel textFieldPanel;
    private NumberDelegate numberDelegate = new NumberDelegate();
    private FocusBalloonTip balloonTip;
    /**
     * Controls only the empty-number balloon in setNumber; the two-argument constructor sets it to
     * true.
     */
    private boolean showBallon = true;

    public NumberChooser(Component parentComponent, AppMain appMain) throws Exception {
        this(parentComponent, appMain, true);
    }

    public NumberChooser(Component parentComponent, AppMain appMain, boolean showBalloon) throws Exception {
        super(parentComponent, appMain);
        showBallon = showBalloon;

        textFieldPanel = new JSTouchTextFieldPanel(numberTextField, getResourceLoader());

        label = new CafeLabel(getResourceLoader(), "numberChooser.number.label", textFieldPanel.getTextField(), true);

        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(0, 0, 0, 5);
        addComponent(label, 0, 0, 0D, 1D);
        getConstraints().insets = new Insets(0, 0, 0, 0);
        addComponent(textFieldPanel, 0, 1, 1D, 1D);
        // The listener is attached once here and never removed, so setNumber also fires a
        // value-changed event.
        textFieldPanel.getTextField().getDocument().addDocumentListener(numberDelegate);

    }

    /**
     * Adds the preview button in the third grid column, to the right of the text field; without
     * this call the panel has no button.
     */
    public void setDocumentClass(Class aClass) throws Exception {
        NumberChooser.NumberPreviewAction numberPreviewAction = new NumberChooser.NumberPreviewAction(aClass);
        JSSmallIconButton button = new JSSmallIconButton(numberPreviewAction);
        button.setMargin(new Insets(2, 2, 2, 2));
        addComponent(button, 0, 2, 0D, 1D);
    }

    /** Shows the next number that would be generated for the document class. */
    public class NumberPreviewAction extends AbstractAction {

        Class aClass;

        protected NumberPreviewAction(Class aClass) throws Exception {
            super("", new ImageIcon(SoluSwing2Res.class.getResource("rombF_12.png")));
            this.aClass = aClass;
        }

        /**
         * The preview only generates a number from the pattern and the current time and displays
         * it; any DAO or generation failure is shown to the user instead.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                INumberDAO numberDAO = DAOManager.sharedInstance(getAppMain()).getNumberDAO();
                IDocumentNumberConfig documentNumberConfig = numberDAO.getDocumentNumberConfig(aClass);
                String number = documentNumberConfig.generateWithPattern(TM.sI().fastNewDate());
                getAppMain().showMessage(getParentComponent(), "Nastepny numer: " + number);
            } catch (Exception exc) {
                getAppMain().showException(getParentComponent(), exc);
            }
        }

    }

    /**
     * Whitespace-only text counts as no number, so the result is null, never an empty string.
     */
    public String getNumber() {
        String number = textFieldPanel.getTextField().getText().trim();
        if (StringUtil.isEmpty(number)) {
            return null;
        }
        return number;
    }

    /**
     * The balloon is created only for null; an empty string fills the field the same way but shows
     * no balloon.
     */
    public void setNumber(String number) {
        textFieldPanel.getTextField().setText(number);

        if (number == null && showBallon) {
            balloonTip = BalloonFactory.createFocusBalloonTip(
                    numberTextField,
                    getResourceLoader().getText("numberChooser.number.empty.balloon"),
                    JOptionPane.INFORMATION_MESSAGE);
        }

    }

    /**
     * Only the last balloon created by setNumber is referenced here, and nothing happens if none
     * was created.
     */
    public void close() {
        if (balloonTip != null) {
            balloonTip.dispose();
        }
    }

    public CafeLabel getLabel() {
        return label;
    }

    public JSTouchTextFieldPanel getTextFieldPanel() {
        return textFieldPanel;
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textFieldPanel.setEnabled(enabled);
    }

    private class NumberDelegate extends AbstractDocumentListener {

        /**
         * Every insert or remove in the field fires a change; the text is read only later through
         * getNumber.
         */
        public void changed(DocumentEvent e) {
            fireValueObjectChanged();
        }
    }
}
