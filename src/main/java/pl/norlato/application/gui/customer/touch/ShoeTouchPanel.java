/*
 * Offers six shoe-size bands as toggle buttons in one row, and a ButtonGroup keeps at most one
 * selected. A click stores a representative size, sets the modified flag and fires PROPERTY_TOUCH.
 * setShoe stores a size and selects the first band whose max covers it. setFromRentalMaster takes
 * a raw size rather than a band code and chooses the band by testing lower thresholds in
 * descending order.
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

public class ShoeTouchPanel extends JSPanel {
    public static final String PROPERTY_TOUCH = "touch";

    /**
     * Stays null until a click, setShoe or setFromRentalMaster; the preselected 271-290 band does
     * not set it.
     */
    private Integer shoe = null;
    private boolean modified = false;

    private ShoeTouchButton[] buttonArray = new ShoeTouchButton[6];
    private ButtonGroup buttonGroup = new ButtonGroup();

    public ShoeTouchPanel() {
        super(new GridBagLayout());

        buttonArray[ 0] = new ShoeTouchButton(  0, 250);
        buttonArray[ 1] = new ShoeTouchButton(251, 270);
        buttonArray[ 2] = new ShoeTouchButton(271, 290);
        buttonArray[ 3] = new ShoeTouchButton(291, 310);
        buttonArray[ 4] = new ShoeTouchButton(311, 330);
        // The open-ended last band means every non-negative size matches some band in setShoe.
        buttonArray[ 5] = new ShoeTouchButton(331, Integer.MAX_VALUE);

        GridBagConstraints constraints = new GridBagConstraints(
            0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
            new Insets(1, 1, 1, 1), 0, 0);
        MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
        for (ShoeTouchButton button : buttonArray) {
            maxWidthGroup.add(button);
            add(button, constraints);
            constraints.gridx++;
            buttonGroup.add(button);
        }
        MaxWidthGroup.addPrefferedWidth(1, buttonArray[0]);
        MaxWidthGroup.addPrefferedWidth(1, buttonArray[5]);
        buttonArray[2].setSelected(true);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (ShoeTouchButton button : buttonArray) {
            button.setEnabled(enabled);
        }
    }

    public boolean isModified() {
        return modified;
    }

    public Integer getShoe() {
        return shoe;
    }

    public void setShoe(Integer shoe) {
        this.shoe = shoe;

        // A null or negative size clears the group but is still stored in shoe.
        if (shoe == null || shoe < 0) {
            buttonGroup.clearSelection();
        } else {
            for (ShoeTouchButton button : buttonArray) {
                // Inclusive bound, so a size equal to a max stays in that band; 250 selects
                // 0-250.
                if (shoe <= button.getMax()) {
                    button.setSelected(true);
                    break;
                }
            }
        }
    }

    /**
     * Returns 0..5, or -1 only after setShoe has cleared the group.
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
     * Unlike the other panels, this one stores the size and fires PROPERTY_TOUCH. Its bounds are
     * inclusive, so 250 selects band 0 here as in setShoe.
     */
    public void setFromRentalMaster(int skorupa) {
        // A negative size is stored as 0 and selects band 0.
        if (skorupa < 0) {
            skorupa = 0;
        }
        // Each test uses the previous band's max, so 330 selects 311-330 and 331 selects the open
        // band.
        if (skorupa > 330) {
            buttonArray[5].setSelected(true);
        } else if (skorupa > 310) {
            buttonArray[4].setSelected(true);
        } else if (skorupa > 290) {
            buttonArray[3].setSelected(true);
        } else if (skorupa > 270) {
            buttonArray[2].setSelected(true);
        } else if (skorupa > 250) {
            buttonArray[1].setSelected(true);
        } else {
            buttonArray[0].setSelected(true);
        }
        modified = true;
        shoe = skorupa;
        firePropertyChange(PROPERTY_TOUCH, false, true);
    }

    private class ShoeTouchButton extends BaseTouchButton implements ActionListener {
        int min;
        int max;

        public ShoeTouchButton(int min, int max) {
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
            // The bottom band stores 242 rather than min plus 1. The other bands store min plus 1,
            // so 291-310 gives 292.
            if (min == 0)
                shoe = 242;
            else
                shoe = min + 1;
            modified = true;
            // The old and new values always differ, so listeners hear every click.
            ShoeTouchPanel.this.firePropertyChange(PROPERTY_TOUCH, false, true);
        }
    }
}
