/*
 * Number spinner built with fixed arguments (0.0, 2, 0.00), preferred size 150x40, bold 24-point
 * editor font.
 */
package pl.norlato.application.gui.document.comp;

import java.awt.Dimension;
import java.awt.Font;

import pl.norlato.application.gui.base.CafeNumberSpinner;

/**
 * 
 * Wielka liczba na formularzu sprzedażowym
 *
 */

public class CashBigNumberSpinner extends CafeNumberSpinner{

    public CashBigNumberSpinner() {
        super(0.0, 2, 0.00);
        setPreferredSize(new Dimension(150, 40));
        // The font is applied to the formatted text field, which draws the digits.
        getFormattedTextField().setFont(getFont().deriveFont(Font.BOLD, 24f));
    }

}
