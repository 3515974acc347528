/*
 * Right-aligned label in a 22-point font that shows a number. The number is formatted by the
 * caller's NumberFormat when one is set, and by the shared currency format otherwise. Its
 * preferred width never falls below 150 pixels.
 */
package pl.norlato.application.gui.document.comp;

import com.cylera.common.format.FormatUtil;
import com.cylera.swing.JDetailLabel;

import java.awt.Dimension;
import java.text.NumberFormat;

import javax.swing.SwingConstants;

public class BigNumberDetailLabel extends JDetailLabel{

	private NumberFormat numberFormat = null;
	
	public BigNumberDetailLabel() {
		super("", SwingConstants.RIGHT);
        setFont(getFont().deriveFont(22f));
	}

	/**
	 * @return the numberFormat
	 */
	public NumberFormat getNumberFormat() {
		return numberFormat;
	}

	/**
	 * @param numberFormat the numberFormat to set
	 */
	public void setNumberFormat(NumberFormat numberFormat) {
		this.numberFormat = numberFormat;
	}
	
	public void setNumber(Number number) {
		// The format is checked on every call, so a format set or cleared later only affects the
		// next number shown.
		if (numberFormat != null) {
			setText(numberFormat.format(number));
		}else {
			setText(FormatUtil.getCurrencyFormat().format(number));
		}
	}
	
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        // Only the width is clamped and the height is kept, so a measured 90x30 becomes 150x30
        // while 200x30 is returned unchanged.
        if (d.width < 150) return new Dimension(150, d.height);
        return d;
    }
    
    
}
