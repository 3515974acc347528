/*
 * Offers six height bands as toggle buttons in a two-row grid whose first row holds only blank
 * labels, and a ButtonGroup keeps at most one button selected. A click stores a representative
 * height, sets the modified flag and fires PROPERTY_TOUCH. setHeightValue stores a value and
 * selects the first band whose max covers it. setFromRentalMaster selects a band from a code 0..5
 * without changing the stored height, and the static getHeight maps any height to a band label
 * string.
 */
package pl.norlato.application.gui.customer.touch;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class HeightTouchPanel extends JSPanel {
    public static final String PROPERTY_TOUCH = "touch";

    /**
     * Stays null until a click or setHeightValue; the constructor's preselection of 158-166 does
     * not set it.
     */
    private Integer height = null;
    private boolean modified = false;

    /**
     * There are thirteen slots, the same grid size as WeightTouchPanel, but only slots 7 to 12
     * hold buttons, so getSelectedIndex returns 7..12 or -1.
     */
    private HeightTouchButton[] buttonArray = new HeightTouchButton[13];
    private ButtonGroup buttonGroup = new ButtonGroup();

    public HeightTouchPanel(MaxWidthGroup maxWidthGroup) {
        super(new GridBagLayout());

        // slots 0-6 stay empty and are filled with blank labels
        buttonArray[ 7] = new HeightTouchButton(  0, 148);
        buttonArray[ 8] = new HeightTouchButton(149, 157);
        buttonArray[ 9] = new HeightTouchButton(158, 166);
        buttonArray[10] = new HeightTouchButton(167, 178);
        buttonArray[11] = new HeightTouchButton(179, 194);
        buttonArray[12] = new HeightTouchButton(195, Integer.MAX_VALUE);

        GridBagConstraints constraints = new GridBagConstraints(
            0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
            new Insets(1, 1, 1, 1), 0, 0);
        // Row 0 gets no vertical inset; the reset at column 7 restores an inset of 1 on every side
        // for row 1.
        constraints.insets = new Insets(0, 1, 0, 1);
        // The caller may pass one group to this and other panels; null gives the panel a private
        // group.
        if (maxWidthGroup == null)
            maxWidthGroup = new MaxWidthGroup();
        for (HeightTouchButton button : buttonArray) {
            if (button != null) {
                maxWidthGroup.add(button);
                add(button, constraints);
                constraints.gridx++;
                buttonGroup.add(button);
            } else {
                // Each empty slot becomes a transparent label that still fills a grid cell and
                // joins the width group.
                JComponent blank = new JLabel();
                blank.setOpaque(false);
                blank.setBackground(Color.yellow);
                maxWidthGroup.add(blank);
                add(blank, constraints);
                constraints.gridx++;
            }
            // After slot 6 the column reaches 7, so slots 0-6 fill row 0 at columns 0-6 and
            // buttons 7-12 go to row 1 at columns 1-6, leaving column 0 of row 1 empty. After slot
            // 12 the check fires again with no effect.
            if (constraints.gridx == 7) {
                constraints.gridx = 1;
                constraints.gridy = 1;
                constraints.insets = new Insets(1, 1, 1, 1);
            }
        }
        MaxWidthGroup.addPrefferedWidth(4, buttonArray[12]);
        buttonArray[9].setSelected(true);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (HeightTouchButton button : buttonArray) {
            if (button != null) {
                button.setEnabled(enabled);
            }
        }
    }

    public boolean isModified() {
        return modified;
    }

    public static String getHeight(Integer height) {
        if (height != null) {
            // The thresholds equal the button maxes, so 148 gives "0-148" and 149 gives "149-157";
            // the top band's label ends in "xxx".
            if (height.intValue() <= 148) {
                return "0-148";
            } else if (height.intValue() <= 157) {
                return "149-157";
            } else if (height.intValue() <= 166) {
                return "158-166";
            } else if (height.intValue() <= 178) {
                return "167-178";
            } else if (height.intValue() <= 194) {
                return "179-194";
            } else {
                return "195-xxx";
            }
        } else {
            return null;
        }
    }

    public Integer getHeightValue() {
        return this.height;
    }

    public void setHeightValue(Integer height) {
        this.height = height;

        // Null or negative clears every button; any other value finds a band, because the last max
        // is Integer.MAX_VALUE.
        if (height == null || height < 0) {
            buttonGroup.clearSelection();
        } else {
            for (HeightTouchButton button : buttonArray) {
                // Skips the seven empty slots before the first button is reached.
                if (button != null) {
                    // Uses less-than-or-equal, so a height equal to a max selects that button;
                    // 148 selects 0-148.
                    if (height <= button.getMax()) {
                        button.setSelected(true);
                        break;
                    }
                }
            }
        }
    }

    public int getSelectedIndex() {
        for (int i = 0; i < buttonArray.length; i++) {
            if (buttonArray[i] != null && buttonArray[i].isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clamps the code to 0..5 and adds 7 to skip the empty slots, so 0 selects 0-148, and 9 clamps
     * to 5 and selects 195 and up. The stored height keeps its value and no property change fires.
     */
    public void setFromRentalMaster(int height) {
        if (height < 0) {
            height = 0;
        }
        if (height > 5) {
            height = 5;
        }

        buttonArray[7+height].setSelected(true);

        modified = true;
    }

    private class HeightTouchButton extends BaseTouchButton implements ActionListener {
        int min;
        int max;

        public HeightTouchButton(int min, int max) {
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
            // The bottom band stores 140 instead of min plus 4. The other bands store min plus 4,
            // so 167-178 gives 171, which getHeight maps back to "167-178".
            if (min == 0)
                height = 140;
            else
                height = min + 4;
            modified = true;
            // false and true always differ, so every click notifies listeners.
            HeightTouchPanel.this.firePropertyChange(PROPERTY_TOUCH, false, true);
        }
    }
}
