/*
 * Offers three skill levels as toggle buttons in one row, labelled with ResourceLoader text, and a
 * ButtonGroup keeps at most one selected. The stored skil value is the selected button's index
 * 0..2. A click records it through getSelectedIndex and fires PROPERTY_TOUCH, and setSkil selects
 * the button at that index. The static getSkil turns an index back into the same localized label.
 */
package pl.norlato.application.gui.customer.touch;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import pl.norlato.application.base.AppMain;

public class SkilTouchPanel extends JSPanel {
    public static final String PROPERTY_TOUCH = "touch";

    private Integer skil = null;
    private boolean modified = false;

    /**
     * A button's array position is also the stored skill value, so the order must stay easy,
     * medium, hard to agree with getSkil and setSkil.
     */
    private SkilTouchButton[] buttonArray = new SkilTouchButton[3];
    private ButtonGroup buttonGroup = new ButtonGroup();

    public SkilTouchPanel(AppMain appMain) {
        super(new GridBagLayout());

        buttonArray[ 0] = new SkilTouchButton(appMain.getResourceLoader().getText("customerDIN.panel.easy.text"));
        buttonArray[ 1] = new SkilTouchButton(appMain.getResourceLoader().getText("customerDIN.panel.medium.text"));
        buttonArray[ 2] = new SkilTouchButton(appMain.getResourceLoader().getText("customerDIN.panel.hard.text"));

        GridBagConstraints constraints = new GridBagConstraints(
            0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
            new Insets(1, 1, 1, 1), 0, 0);
        MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
        for (SkilTouchButton button : buttonArray) {
            maxWidthGroup.add(button);
            add(button, constraints);
            constraints.gridx++;
            buttonGroup.add(button);
        }
        MaxWidthGroup.addPrefferedWidth(1, buttonArray[0]);
        MaxWidthGroup.addPrefferedWidth(1, buttonArray[2]);
        // Easy is preselected for display only; skil stays null until a click or setSkil.
        buttonArray[0].setSelected(true);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (SkilTouchButton button : buttonArray) {
            button.setEnabled(enabled);
        }
    }

    public boolean isModified() {
        return modified;
    }

    public static String getSkil(Integer skil, ResourceLoader resourceLoader) {
        if (skil != null) {
            // Any value other than 0 or 1, negatives included, falls through to the hard label.
            if (skil.equals(0)) {
                return resourceLoader.getText("customerDIN.panel.easy.text");
            } else if (skil.equals(1)) {
                return resourceLoader.getText("customerDIN.panel.medium.text");
            } else {
                return resourceLoader.getText("customerDIN.panel.hard.text");
            }
        } else {
            return null;
        }
    }

    public Integer getSkil() {
        return skil;
    }

    public void setSkil(Integer skil) {
        this.skil = skil;

        // Values outside 0..2 are stored and clear the selection through the ButtonGroup.
        if (skil == null || skil < 0 || skil >= buttonArray.length) {
            buttonGroup.clearSelection();
        } else {
            buttonArray[skil].setSelected(true);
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
     * The code is lowered by one before clamping to 0..2. So 1 selects easy, 3 selects hard, 0 or
     * below selects easy, and 4 or more selects hard. Only the selection and the modified flag
     * change: skil keeps its value and listeners are not notified.
     */
    public void setFromRentalMaster(int type) {
        type -= 1;
        if (type < 0) {
            type = 0;
        }
        if (type > 2) {
            type = 2;
        }
        buttonArray[type].setSelected(true);
        modified = true;
    }

    private class SkilTouchButton extends BaseTouchButton implements ActionListener {
        public SkilTouchButton(String text) {
            super(text);
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent e) {
            // By the time the action fires, the toggle model has already selected this button and
            // the group has deselected the others, so the index read here is this button's own
            // position.
            skil = getSelectedIndex();
            modified = true;
            SkilTouchPanel.this.firePropertyChange(PROPERTY_TOUCH, false, true);
        }
    }
}
