package com.cylera.swing2.dock;

import com.cylera.common.Settings;
import com.cylera.swing2.ext.JSAntiAliasLabel;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * The <code>JLabel</code> used in the <code>JSTitlePanel</code>
 * 
 * @see com.cylera.swing2.dock.JSTitlePanel
 **/
public class JSTitleLabel extends JSAntiAliasLabel {
    /**
     * Constructor
     **/
    public JSTitleLabel() {

        // Only this constructor centers the text under that setting. The other constructors keep
        // the alignment they are given.
        if (Settings.isNorlaTo()) {
            this.setHorizontalAlignment(SwingConstants.CENTER);
        }
    }

    /**
     * Constructor
     * 
     * @param text
     *            the <code>JLabel</code> text
     **/
    public JSTitleLabel(String text) {
        super(text);
    }

    /**
     * Constructor
     * 
     * @param text
     *            the <code>JLabel</code> text
     * @param horizontalAlignment
     *            the horizontal alignment
     **/
    public JSTitleLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    /**
     * Constructor
     * 
     * @param image
     *            the image used for the <code>JLabel</code>
     **/
    public JSTitleLabel(Icon image) {
        super(image);
    }

    /**
     * Constructor
     * 
     * @param image
     *            the image used for the <code>JLabel</code>
     * @param horizontalAlignment
     *            the horizontal alignment
     **/
    public JSTitleLabel(Icon image, int horizontalAlignment) {
        super(image, horizontalAlignment);
    }

    /**
     * Constructor
     * 
     * @param text
     *            the <code>JLabel</code> text
     * @param icon
     *            the image used for the <code>JLabel</code>
     * @param horizontalAlignment
     *            the horizontal alignment
     **/
    public JSTitleLabel(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
    }

    /**
     * @see javax.swing.JLabel#setText
     **/
    @Override
    public void setText(String text) {

        // Under this setting titles show in upper case. A null text (icon-only label) stays null.
        if (Settings.isNorlaTo() && text != null) {
            text = text.toUpperCase();
        }
        super.setText(text);
    }

    /**
     * Outside iNetStyle, focus lost and focus gained both set the same foreground, so focus
     * changes leave the label color unchanged.
     */
    public void focusLost() {

        if (!JSTitlePanel.iNetStyle) {
            this.setForeground(UIManager.getColor("Table.background"));
        }
    }

    public void focusGained() {

        if (!JSTitlePanel.iNetStyle) {
            this.setForeground(UIManager.getColor("Table.background"));
        }
    }

    /**
     * @see javax.swing.JComponent#updateUI
     **/
    @Override
    public void updateUI() {
        // Bold is derived again after each look-and-feel change, since the UI update resets the
        // font.
        super.updateUI();

        setFont(getFont().deriveFont(Font.BOLD));

        if (!JSTitlePanel.iNetStyle) {
            setForeground(UIManager.getColor("Table.background"));
        }
    }

}
