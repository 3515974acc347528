/*
 * Lets the user pick a whole number of hours: a spinner (1 to 24, bold 20 pt) and a row of seven
 * toggle buttons that jump straight to 1 through 7. A button writes its hour into the spinner. The
 * spinner's change event then re-syncs the toggles, so after each change only the button matching
 * the value is selected, and none is selected above 7. Outside listeners are registered on the
 * spinner itself, so they hear every value change, whether it comes from the arrows, the buttons
 * or setHour.
 */
package pl.norlato.application.gui.school.session;

import com.cylera.swing2.JSToggleButton;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.application.gui.base.CafeLabel;

public class JHourChoosePanel extends BaseGridBagPanel {
    /**
     * One row of seven equal cells with 5 px gaps; it holds the quick-pick buttons in order 1 to
     * 7.
     */
    private JPanel hourPanel = new JPanel(new GridLayout(1, 7, 5, 5));

    /**
     * Starts at 1, and the arrows step by 1 between 1 and 24; only values 1 to 7 have a matching
     * button.
     */
    private JSpinner hourSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 24, 1));
    private CafeLabel hourLabel = new CafeLabel("Godzin:");

    private JSToggleButton button1;
    private JSToggleButton button2;
    private JSToggleButton button3;
    private JSToggleButton button4;
    private JSToggleButton button5;
    private JSToggleButton button6;
    private JSToggleButton button7;

    /**
     * Registered on the spinner in the constructor so that the toggle selection follows the
     * spinner value.
     */
    private ChangeDelegate changeDelegate = new ChangeDelegate();

    public JHourChoosePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        // Keeps the spinner's font family but makes it bold at 20 pt.
        Font spinnerFont = hourSpinner.getFont();
        spinnerFont = spinnerFont.deriveFont(Font.BOLD, 20f);
        hourSpinner.setFont(spinnerFont);

        // Each button takes its caption and its click behaviour from a FastAction bound to a fixed
        // hour.
        button1 = new JSToggleButton(new FastAction(1));
        button2 = new JSToggleButton(new FastAction(2));
        button3 = new JSToggleButton(new FastAction(3));
        button4 = new JSToggleButton(new FastAction(4));
        button5 = new JSToggleButton(new FastAction(5));
        button6 = new JSToggleButton(new FastAction(6));
        button7 = new JSToggleButton(new FastAction(7));

        hourPanel.add(button1);
        hourPanel.add(button2);
        hourPanel.add(button3);
        hourPanel.add(button4);
        hourPanel.add(button5);
        hourPanel.add(button6);
        hourPanel.add(button7);

        addComponent(hourLabel, 1, 0, 0D, 1D);
        // These insets and this fill are set after the label has been placed, for the spinner and
        // button row added next.
        constraints.insets = new Insets(5, 0, 5, 5);
        constraints.fill = GridBagConstraints.BOTH;
        addComponent(hourSpinner, 1, 1, 1D, 1D);
        addComponent(hourPanel, 1, 2, 0D, 1D);

        hourSpinner.addChangeListener(changeDelegate);

        // GridLayout sizes every cell to the largest preferred child size, so enlarging one button
        // makes all seven at least as wide as the spinner and 40 px tall.
        button6.setPreferredSize(new Dimension(hourSpinner.getPreferredSize().width, 40));

        // The model already holds 1, so setValue fires no change event here; setHour's direct
        // update is what selects button1 at start-up.
        setHour(1);
    }

    public JLabel getHourLabel() {
        return hourLabel;
    }

    /**
     * Button action that sets the spinner to a fixed hour, with the caption "<hour> godz.".
     */
    private class FastAction extends AbstractAction {
        int hour;

        public FastAction(int hour) throws Exception {
            super(hour + " godz.");
            this.hour = hour;
        }

        public void actionPerformed(ActionEvent ev) {
            // If the value differs from the current one, the spinner fires a change, and
            // ChangeDelegate and any outside listeners react to it.
            hourSpinner.setValue(new Integer(hour));
        }

    }

    /**
     * The listener is attached to the spinner, so events carry the spinner as their source.
     */
    public void addChangeListener(ChangeListener changeListener) {
        hourSpinner.addChangeListener(changeListener);
    }

    public void removeChangeListener(ChangeListener changeListener) {
        hourSpinner.removeChangeListener(changeListener);
    }

    /**
     * Container.setEnabled does not reach child components, so the spinner and each button are
     * switched explicitly.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        hourSpinner.setEnabled(enabled);

        button1.setEnabled(enabled);
        button2.setEnabled(enabled);
        button3.setEnabled(enabled);
        button4.setEnabled(enabled);
        button5.setEnabled(enabled);
        button6.setEnabled(enabled);
        button7.setEnabled(enabled);
    }

    /**
     * Clears all seven toggles, then selects the one for the given hour; for 0 or 9 no case
     * matches and all stay off.
     */
    private void updateComponentHour(int hour) {
        button1.setSelected(false);
        button2.setSelected(false);
        button3.setSelected(false);
        button4.setSelected(false);
        button5.setSelected(false);
        button6.setSelected(false);
        button7.setSelected(false);

        switch (hour) {
            case 1:
                button1.setSelected(true);
                break;
            case 2:
                button2.setSelected(true);
                break;
            case 3:
                button3.setSelected(true);
                break;
            case 4:
                button4.setSelected(true);
                break;
            case 5:
                button5.setSelected(true);
                break;
            case 6:
                button6.setSelected(true);
                break;
            case 7:
                button7.setSelected(true);
                break;
        }
    }

    /**
     * Updates the toggles directly as well, because the spinner fires no change event when the new
     * value equals the current one.
     */
    public void setHour(int hour) {
        hourSpinner.setValue(hour);
        updateComponentHour(hour);
    }

    public int getHour() {
        // Reads through Number so that any numeric value the model holds yields an int.
        return ((Number) hourSpinner.getValue()).intValue();
    }

    /**
     * Keeps the toggle buttons in step with each spinner value change.
     */
    private class ChangeDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent ev) {
            updateComponentHour(((Number) hourSpinner.getValue()).intValue());
        }
    }
}
