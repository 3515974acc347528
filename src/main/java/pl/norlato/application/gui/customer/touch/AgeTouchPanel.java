/*
 * Lets a user pick an age band from ten toggle buttons in one row, and a ButtonGroup keeps at most
 * one of them selected. A click stores a representative age (the band minimum plus 4), sets the
 * modified flag and fires PROPERTY_TOUCH. setAge works the other way: it stores a value and
 * selects the first band whose max covers it. setFromRentalMaster maps a code onto three fixed
 * bands and leaves the stored age alone, and the static getAge formats any age as a ten-year range
 * string.
 */
package pl.norlato.application.gui.customer.touch;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

public class AgeTouchPanel extends JSPanel {
    public static final String PROPERTY_TOUCH = "touch";

    /**
     * Stays null until a button is clicked or setAge runs; the button preselected in the
     * constructor does not set it.
     */
    private Integer age = null;
    /**
     * Becomes true on a click or on setFromRentalMaster and is never reset here; setAge leaves it
     * unchanged.
     */
    private boolean modified = false;

    private AgeTouchButton[] buttonArray = new AgeTouchButton[10];
    private ButtonGroup buttonGroup = new ButtonGroup();

    public AgeTouchPanel() {
        super(new GridBagLayout());

        buttonArray[0] = new AgeTouchButton(0, 10);
        buttonArray[1] = new AgeTouchButton(11, 20);
        buttonArray[2] = new AgeTouchButton(21, 30);
        buttonArray[3] = new AgeTouchButton(31, 40);
        buttonArray[4] = new AgeTouchButton(41, 50);
        buttonArray[5] = new AgeTouchButton(51, 60);
        buttonArray[6] = new AgeTouchButton(61, 70);
        buttonArray[7] = new AgeTouchButton(71, 80);
        buttonArray[8] = new AgeTouchButton(81, 90);
        // The last band's max is Integer.MAX_VALUE, so every non-negative age passes the
        // upper-bound test in setAge.
        buttonArray[9] = new AgeTouchButton(91, Integer.MAX_VALUE);

        GridBagConstraints constraints = new GridBagConstraints(
            0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
            new Insets(1, 1, 1, 1), 0, 0);
        MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
        for (AgeTouchButton button : buttonArray) {
            maxWidthGroup.add(button);
            add(button, constraints);
            // Each button takes the next column of row 0, so the ten bands sit in one row in
            // ascending order.
            constraints.gridx++;
            buttonGroup.add(button);
        }
        // This selection is for display only: setSelected fires no action event, so age stays
        // null.
        buttonArray[2].setSelected(true);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (AgeTouchButton button : buttonArray) {
            // Passes the state to each button, because disabling the panel alone would leave its
            // child buttons clickable.
            button.setEnabled(enabled);
        }
    }

    public boolean isModified() {
        return modified;
    }

    public static String getAge(Integer age) {
        if (age != null) {
            // Rounds down to a multiple of ten, so 24 becomes 20 and gives "20-30", and 10 gives
            // "10-20".
            age = age - (age % 10);
            return age.toString() + "-" + new Integer(age + 10).toString();
        }
        return null;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;

        // A null or negative age clears the selection through the ButtonGroup.
        if (age == null || age < 0) {
            buttonGroup.clearSelection();
        } else {
            for (AgeTouchButton button : buttonArray) {
                // Picks the first band whose max is at or above the age, so an age equal to a
                // max selects that band; 10 selects 0-10.
                if (age <= button.getMax()) {
                    button.setSelected(true);
                    break;
                }
            }
        }
    }

    /**
     * Returns -1 only after setAge has cleared the group with a null or negative value; otherwise
     * the constructor's preselection keeps one button selected.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < buttonArray.length; i++) {
            if (buttonArray[i] != null && buttonArray[i].isSelected()) {
                return i;
            }
        }
        return -1;
    }

    public void setFromRentalMaster(int age) {
        // Clamps the code to 0..2 and picks band 0, 2 or 5, so 7 clamps to 2 and selects 51-60.
        // Only the selection and the modified flag change: age keeps its value and no property
        // change fires.
        if (age < 0) {
            age = 0;
        }
        if (age > 2) {
            age = 2;
        }
        switch (age) {
            case 0:
                buttonArray[0].setSelected(true);
                break;
            case 1:
                buttonArray[2].setSelected(true);
                break;
            default:
                buttonArray[5].setSelected(true);
                break;
        }
        modified = true;
    }

    private class AgeTouchButton extends BaseTouchButton implements ActionListener {
        int min;
        int max;

        public AgeTouchButton(int min, int max) {
            // The default label is "min-max"; the two open-ended bands replace it, giving "<10"
            // for 0-10 and ">=91" for the last band.
            super(min + "-" + max);
            this.min = min;
            this.max = max;
            if (max == Integer.MAX_VALUE) {
                setText(">=" + min);
            } else if (min == 0) {
                setText("<" + max);
            }
            addActionListener(this);
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }

        public void actionPerformed(ActionEvent e) {
            // Stores the band minimum plus 4, so 11-20 yields 15 and 0-10 yields 4; setAge(15)
            // would select the same band again.
            age = min + 4;
            modified = true;
            // The old and new values differ, so the event reaches listeners on every click even
            // though the values it carries never change.
            AgeTouchPanel.this.firePropertyChange(PROPERTY_TOUCH, false, true);
        }
    }
}
