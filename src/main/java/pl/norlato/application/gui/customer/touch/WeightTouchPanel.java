/*
 * Offers thirteen weight bands as toggle buttons in a two-row grid, and a ButtonGroup keeps at
 * most one selected. A click stores the band minimum plus 1, sets the modified flag and fires
 * PROPERTY_TOUCH. setWeight stores a value and selects the first band whose max covers it.
 * setFromRentalMaster treats its argument as a button index clamped to 0..12, and the static
 * getWeight maps any weight to a band label string using the same maxes as the buttons.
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

public class WeightTouchPanel extends JSPanel {
    public static final String PROPERTY_TOUCH = "touch";

    /**
     * Stays null until a click or setWeight; the preselected 58-66 band does not set it.
     */
    private Integer weight = null;
    private boolean modified = false;

    private WeightTouchButton[] buttonArray = new WeightTouchButton[13];
    private ButtonGroup buttonGroup = new ButtonGroup();

    /**
     * The caller may pass one width group to this and other panels; null gives the panel a private
     * group.
     */
    public WeightTouchPanel(MaxWidthGroup maxWidthGroup) {
        super(new GridBagLayout());

        buttonArray[0] = new WeightTouchButton( 0, 13);
        buttonArray[1] = new WeightTouchButton(14, 17);
        buttonArray[2] = new WeightTouchButton(18, 21);
        buttonArray[3] = new WeightTouchButton(22, 25);
        buttonArray[4] = new WeightTouchButton(26, 30);
        buttonArray[5] = new WeightTouchButton(31, 35);
        buttonArray[6] = new WeightTouchButton(36, 41);
        buttonArray[7] = new WeightTouchButton(42, 48);
        buttonArray[8] = new WeightTouchButton(49, 57);
        buttonArray[9] = new WeightTouchButton(58, 66);
        buttonArray[10]= new WeightTouchButton(67, 78);
        buttonArray[11]= new WeightTouchButton(79, 94);
        // The last max is Integer.MAX_VALUE, so setWeight always finds a band for a non-negative
        // weight, and this button's label reads ">=95".
        buttonArray[12]= new WeightTouchButton(95, Integer.MAX_VALUE);

        GridBagConstraints constraints = new GridBagConstraints(
            0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
            new Insets(1, 1, 1, 1), 0, 0);
        if (maxWidthGroup == null) {
            maxWidthGroup = new MaxWidthGroup();
        }
        for (WeightTouchButton button : buttonArray) {
            maxWidthGroup.add(button);
            add(button, constraints);
            constraints.gridx++;
            // Buttons 0-6 fill row 0 at columns 0-6. Reaching column 7 moves buttons 7-12 to row 1
            // at columns 1-6, the same grid HeightTouchPanel uses, and the insets stay 1 on every
            // side.
            if (constraints.gridx == 7) {
                constraints.gridx = 1;
                constraints.gridy = 1;
            }
            buttonGroup.add(button);
        }
        MaxWidthGroup.addPrefferedWidth(4, buttonArray[12]);
        buttonArray[9].setSelected(true);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (WeightTouchButton button : buttonArray) {
            button.setEnabled(enabled);
        }
    }

    public boolean isModified() {
        return modified;
    }

    public static String getWeight(Integer weight) {
        if (weight != null) {
            // Each threshold is a button max, so 13 gives "0-13", 14 gives "14-17" and 95 or more
            // gives "95-xxx".
            if (weight.intValue() <= 13) {
                return "0-13";
            } else if (weight.intValue() <= 17) {
                return "14-17";
            } else if (weight.intValue() <= 21) {
                return "18-21";
            } else if (weight.intValue() <= 25) {
                return "22-25";
            } else if (weight.intValue() <= 30) {
                return "26-30";
            } else if (weight.intValue() <= 35) {
                return "31-35";
            } else if (weight.intValue() <= 41) {
                return "36-41";
            } else if (weight.intValue() <= 48) {
                return "42-48";
            } else if (weight.intValue() <= 57) {
                return "49-57";
            } else if (weight.intValue() <= 66) {
                return "58-66";
            } else if (weight.intValue() <= 78) {
                return "67-78";
            } else if (weight.intValue() <= 94) {
                return "79-94";
            } else {
                return "95-xxx";
            }
        } else {
            return null;
        }
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;

        // A null or negative weight clears every button but is still stored.
        if (weight == null || weight < 0) {
            buttonGroup.clearSelection();
        } else {
            for (WeightTouchButton button : buttonArray) {
                // Inclusive upper bound, so a weight equal to a max selects that band; 13 selects
                // 0-13.
                if (weight <= button.getMax()) {
                    button.setSelected(true);
                    break;
                }
            }
        }
    }

    /**
     * Returns 0..12, or -1 only after setWeight has cleared the group.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < buttonArray.length; i++) {
            if (buttonArray[i] != null && buttonArray[i].isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Takes a button index, not a weight, and clamps it to 0..12, so 20 selects 95 and up and -3
     * selects 0-13. The weight field keeps its value and no property change fires.
     */
    public void setFromRentalMaster(int weight) {
        if (weight < 0) {
            weight = 0;
        }
        if (weight > 12) {
            weight = 12;
        }

        buttonArray[weight].setSelected(true);
        modified = true;
    }

    private class WeightTouchButton extends BaseTouchButton implements ActionListener {
        int min;
        int max;

        public WeightTouchButton(int min, int max) {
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
            // Stores min plus 1, so 0-13 gives 1 and 49-57 gives 50; getWeight(50) maps back to
            // "49-57".
            weight = min + 1;
            modified = true;
            // false and true differ, so every click reaches listeners.
            WeightTouchPanel.this.firePropertyChange(PROPERTY_TOUCH, false, true);
        }

        /**
         * Runs after the base class has set its margin of 10 and replaces it with 5 above and
         * below, and does so again on every look-and-feel update.
         */
        public void updateUI() {
            super.updateUI();
            setMargin(new Insets(5, 2, 5, 2));
        }
    }
}
