/*
 * Swing panel for entering a signed duration as hours, minutes and seconds in spinners, with
 * optional add/set and plus/minus combo boxes or an enable check box, and optional preset buttons.
 * Constructor flags decide which of these go into the grid, and getSelectedTime folds the spinners
 * and the sign box into milliseconds. The preset actions write the spinners directly, so listeners
 * added through addChangeListener also see preset changes. setEnabled passes one enabled state to
 * each child control and preset action, and the check box drives it through EnableAction.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.EnterButton;
import com.cylera.swing.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;

import pl.norlato.application.base.action.AbstractAppAction;

public class TimePanel extends JPanel {
    private EnableAction enableAction;
    private JCheckBox enableCheckBox;
    private SUComboBoxModel suComboBoxModel;
    private JComboBox suComboBox;
    private PMComboBoxModel pmComboBoxModel;
    private JComboBox pmComboBox;
    /**
     * Hours run 0 to 99, while minutes and seconds below are capped at 59, so the largest value
     * the panel can return is 99:59:59.
     */
    private JSpinner hourSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 99, 1));
    private JLabel hourLabel = new JLabel();
    private JPanel hourPanel = new JPanel(new BorderLayout());
    private JSpinner minutSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 59, 1));
    private JLabel minutLabel = new JLabel();
    private JPanel minutPanel = new JPanel(new BorderLayout());
    private JSpinner secondSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 59, 1));
    private JLabel secondLabel = new JLabel();
    private JPanel secondPanel = new JPanel(new BorderLayout());
    /**
     * The ten preset actions and their buttons stay null unless the constructor gets
     * addFastButton, and setEnabled relies on that.
     */
    private FastAction1 fastAction1;
    private FastAction2 fastAction2;
    private FastAction3 fastAction3;
    private FastAction4 fastAction4;
    private FastAction5 fastAction5;
    private FastAction6 fastAction6;
    private FastAction7 fastAction7;
    private FastAction8 fastAction8;
    private FastAction9 fastAction9;
    private FastAction10 fastAction10;
    private EnterButton button1;
    private EnterButton button2;
    private EnterButton button3;
    private EnterButton button4;
    private EnterButton button5;
    private EnterButton button6;
    private EnterButton button7;
    private EnterButton button8;
    private EnterButton button9;
    private EnterButton button10;
    private ResourceLoader resourceLoader;

    /**
     * pmVisible picks the combo boxes over the enable check box, addTimeComponent adds the five
     * time cells, addFastButton adds ten preset buttons, and initialEnable sets the starting
     * enabled state.
     */
    public TimePanel(ResourceLoader resourceLoader, boolean pmVisible, boolean addTimeComponent, boolean addFastButton, boolean initialEnable) throws Exception {
        this.resourceLoader = resourceLoader;
        // With both parts there are 5 time cells plus 10 buttons, filling 3 rows of 5. With
        // buttons only, GridLayout's nonzero row count wins, so all ten share one row. With
        // neither flag the panel stays empty.
        if (addFastButton && addTimeComponent) {
            setLayout(new GridLayout(3, 5, 10, 10));
        } else {
            setLayout(new GridLayout(1, 5, 10, 10));
        }
        enableAction = new EnableAction(resourceLoader);
        enableCheckBox = new JCheckBox(enableAction);
        // The combo box models read the outer resourceLoader field, so it must be assigned before
        // they are built.
        suComboBoxModel = new SUComboBoxModel();
        suComboBox = new JComboBox(suComboBoxModel);
        suComboBox.setEditable(false);
        pmComboBoxModel = new PMComboBoxModel();
        pmComboBox = new JComboBox(pmComboBoxModel);
        pmComboBox.setEditable(false);
        hourLabel.setText(resourceLoader.getText("time.panel.hour"));
        minutLabel.setText(resourceLoader.getText("time.panel.minut"));
        secondLabel.setText(resourceLoader.getText("time.panel.second"));
        hourPanel.add(hourSpinner, BorderLayout.CENTER);
        hourPanel.add(hourLabel, BorderLayout.EAST);
        minutPanel.add(minutSpinner, BorderLayout.CENTER);
        minutPanel.add(minutLabel, BorderLayout.EAST);
        secondPanel.add(secondSpinner, BorderLayout.CENTER);
        secondPanel.add(secondLabel, BorderLayout.EAST);
        // Borders are set before the widths are measured, so the 5-pixel gap is part of the width
        // being matched.
        hourLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        minutLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        secondLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        // Each label gets the width of the widest one, so the three spinners end up the same width
        // in their equal grid cells.
        int labelWidth = Math.max(hourLabel.getPreferredSize().width, minutLabel.getPreferredSize().width);
        labelWidth = Math.max(labelWidth, secondLabel.getPreferredSize().width);
        hourLabel.setPreferredSize(new Dimension(labelWidth, hourLabel.getPreferredSize().height));
        minutLabel.setPreferredSize(new Dimension(labelWidth, minutLabel.getPreferredSize().height));
        secondLabel.setPreferredSize(new Dimension(labelWidth, secondLabel.getPreferredSize().height));
        if (addTimeComponent) {
            // When the combo boxes are not shown they keep their first entries, so isSetSelected
            // returns false and getSelectedTime stays positive.
            if (pmVisible) {
                add(suComboBox);
                add(pmComboBox);
            } else {
                add(enableCheckBox);
                // The empty label fills the second cell, so the hour, minute and second cells land
                // in the same columns in both branches.
                add(new JLabel());
            }
            add(hourPanel);
            add(minutPanel);
            add(secondPanel);
        }
        if (addFastButton) {
            fastAction1 = new FastAction1(resourceLoader);
            fastAction2 = new FastAction2(resourceLoader);
            fastAction3 = new FastAction3(resourceLoader);
            fastAction4 = new FastAction4(resourceLoader);
            fastAction5 = new FastAction5(resourceLoader);
            fastAction6 = new FastAction6(resourceLoader);
            fastAction7 = new FastAction7(resourceLoader);
            fastAction8 = new FastAction8(resourceLoader);
            fastAction9 = new FastAction9(resourceLoader);
            fastAction10 = new FastAction10(resourceLoader);
            button1 = new EnterButton(fastAction1);
            button2 = new EnterButton(fastAction2);
            button3 = new EnterButton(fastAction3);
            button4 = new EnterButton(fastAction4);
            button5 = new EnterButton(fastAction5);
            button6 = new EnterButton(fastAction6);
            button7 = new EnterButton(fastAction7);
            button8 = new EnterButton(fastAction8);
            button9 = new EnterButton(fastAction9);
            button10 = new EnterButton(fastAction10);
            add(button1);
            add(button2);
            add(button3);
            add(button4);
            add(button5);
            add(button6);
            add(button7);
            add(button8);
            add(button9);
            add(button10);
        }
        // setSelected fires no ActionEvent, so EnableAction does not run here, and the explicit
        // setEnabled call applies the starting state.
        enableCheckBox.setSelected(initialEnable);
        setEnabled(initialEnable);

    }

    /**
     * Index 1 is the second entry of SUComboBoxModel, the one built from the "time.panel.set"
     * text.
     */
    public boolean isSetSelected() {
        return suComboBox.getSelectedIndex() == 1;
    }

    /**
     * Combines the spinners into milliseconds and makes the result negative when the second sign
     * entry is chosen. For example, 1 h 5 min 30 s gives 3930 s, which is 3,930,000 ms, or
     * -3,930,000 when minus is selected.
     */
    public long getSelectedTime() {
        Number hour = (Number) hourSpinner.getValue();
        Number minute = (Number) minutSpinner.getValue();
        Number second = (Number) secondSpinner.getValue();
        // The arithmetic is int, but the spinner caps limit it to 356,399,000, which is below the
        // int range.
        long time = (hour.intValue() * 60 * 60 + minute.intValue() * 60 + second.intValue()) * 1000;
        return pmComboBox.getSelectedIndex() == 0 ? time : -time;
    }

    /**
     * The enable check box is left out, so it stays clickable while the rest is disabled and can
     * switch the panel back on.
     */
    public void setEnabled(boolean enabled) {
        // JComponent.setEnabled does not reach the children, which is why each control is set one
        // by one below.
        super.setEnabled(enabled);
        suComboBox.setEnabled(enabled);
        pmComboBox.setEnabled(enabled);
        hourSpinner.setEnabled(enabled);
        hourLabel.setEnabled(enabled);
        minutSpinner.setEnabled(enabled);
        minutLabel.setEnabled(enabled);
        secondSpinner.setEnabled(enabled);
        secondLabel.setEnabled(enabled);
        // All ten actions are created together, so checking the first one covers them all.
        // Disabling an action also disables the buttons built from it.
        if (fastAction1 != null) {
            fastAction1.setEnabled(enabled);
            fastAction2.setEnabled(enabled);
            fastAction3.setEnabled(enabled);
            fastAction4.setEnabled(enabled);
            fastAction5.setEnabled(enabled);
            fastAction6.setEnabled(enabled);
            fastAction7.setEnabled(enabled);
            fastAction8.setEnabled(enabled);
            fastAction9.setEnabled(enabled);
            fastAction10.setEnabled(enabled);
        }
    }

    /**
     * Only the three spinners notify the listener, so changing add/set or plus/minus fires no
     * event. A preset that changes several spinners can fire up to three events, and the listener
     * may see mixed values in between.
     */
    public void addChangeListener(ChangeListener l) {
        hourSpinner.addChangeListener(l);
        minutSpinner.addChangeListener(l);
        secondSpinner.addChangeListener(l);
    }

    public void removeChangeListener(ChangeListener l) {
        hourSpinner.removeChangeListener(l);
        minutSpinner.removeChangeListener(l);
        secondSpinner.removeChangeListener(l);
    }

    /**
     * The check box is built from this action, so by the time actionPerformed runs the box already
     * shows its new selection, and that selection becomes the panel's enabled state.
     */
    private class EnableAction extends AbstractAppAction {
        public EnableAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.enable.action");
        }

        public void actionPerformed(ActionEvent e) {
            TimePanel.this.setEnabled(enableCheckBox.isSelected());
        }
    }

    /**
     * Entry 0 means add and entry 1 means set, and it starts on entry 0.
     */
    private class SUComboBoxModel extends DefaultComboBoxModel {
        public SUComboBoxModel() {
            addElement(resourceLoader.getText("time.panel.add"));
            addElement(resourceLoader.getText("time.panel.set"));
            setSelectedItem(getElementAt(0));
        }

    }

    /**
     * Entry 0 keeps getSelectedTime positive and entry 1 negates it. It starts on entry 0.
     */
    private class PMComboBoxModel extends DefaultComboBoxModel {
        public PMComboBoxModel() {
            addElement(resourceLoader.getText("time.panel.plus"));
            addElement(resourceLoader.getText("time.panel.minus"));
            setSelectedItem(getElementAt(0));
        }

    }

    /**
     * Each preset writes all three spinners with fixed values. This one gives 0:01:00, which
     * getSelectedTime returns as 60,000 ms.
     */
    private class FastAction1 extends AbstractAppAction {
        public FastAction1(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast1.action");
        }

        public void actionPerformed(ActionEvent e) {
            hourSpinner.setValue(new Integer(0));
            minutSpinner.setValue(new Integer(1));
            secondSpinner.setValue(new Integer(0));
        }
    }

    private class FastAction2 extends AbstractAppAction {
        public FastAction2(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast2.action");
        }

        public void actionPerformed(ActionEvent e) {
            hourSpinner.setValue(new Integer(0));
            minutSpinner.setValue(new Integer(5));
            secondSpinner.setValue(new Integer(0));
        }
    }

    private class FastAction3 extends AbstractAppAction {
        public FastAction3(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast3.action");
        }

        public void actionPerformed(ActionEvent e) {
            hourSpinner.setValue(new Integer(0));
            minutSpinner.setValue(new Integer(15));
            secondSpinner.setValue(new Integer(0));
        }

    }

    private class FastAction4 extends AbstractAppAction {
        public FastAction4(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast4.action");
        }

        public void actionPerformed(ActionEvent e) {
            hourSpinner.setValue(new Integer(0));
            minutSpinner.setValue(new Integer(30));
            secondSpinner.setValue(new Integer(0));
        }
    }

    private class FastAction5 extends AbstractAppAction {
        public FastAction5(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast5.action");
        }

        public void actionPerformed(ActionEvent e) {
            hourSpinner.setValue(new Integer(0));
            minutSpinner.setValue(new Integer(45));
            secondSpinner.setValue(new Integer(0));
        }
    }

    private class FastAction6 extends AbstractAppAction {
        public FastAction6(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast6.action");
        }

        public void actionPerformed(ActionEvent e) {
            // From this preset on, the presets set whole hours and clear minutes and seconds. Here
            // 1:00:00 gives 3,600,000 ms.
            hourSpinner.setValue(new Integer(1));
            minutSpinner.setValue(new Integer(0));
            secondSpinner.setValue(new Integer(0));
        }
    }

    private class FastAction7 extends AbstractAppAction {
        public FastAction7(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast7.action");
        }

        public void actionPerformed(ActionEvent e) {
            hourSpinner.setValue(new Integer(2));
            minutSpinner.setValue(new Integer(0));
            secondSpinner.setValue(new Integer(0));
        }
    }

    private class FastAction8 extends AbstractAppAction {
        public FastAction8(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast8.action");
        }

        public void actionPerformed(ActionEvent e) {
            hourSpinner.setValue(new Integer(3));
            minutSpinner.setValue(new Integer(0));
            secondSpinner.setValue(new Integer(0));
        }
    }

    private class FastAction9 extends AbstractAppAction {
        public FastAction9(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast9.action");
        }

        public void actionPerformed(ActionEvent e) {
            hourSpinner.setValue(new Integer(4));
            minutSpinner.setValue(new Integer(0));
            secondSpinner.setValue(new Integer(0));
        }
    }

    private class FastAction10 extends AbstractAppAction {
        public FastAction10(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast10.action");
        }

        public void actionPerformed(ActionEvent e) {
            // The largest preset is 5:00:00, which is 18,000,000 ms and well inside the hour
            // spinner's cap of 99.
            hourSpinner.setValue(new Integer(5));
            minutSpinner.setValue(new Integer(0));
            secondSpinner.setValue(new Integer(0));
        }
    }
}
