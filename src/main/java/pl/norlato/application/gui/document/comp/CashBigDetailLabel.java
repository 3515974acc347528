/*
 * Right-aligned, opaque, bold 24-point label with a preferred size of 150x40. It shows values in
 * the shared currency format, and the Double overload unboxes its argument and delegates to the
 * primitive one.
 */
package pl.norlato.application.gui.document.comp;

import com.cylera.common.format.FormatUtil;
import com.cylera.swing.JDetailLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

/**
 * 
 * wielka liczba z formatem kwotowym dla formularzy kasowych/sprzedażowych
 *
 */

public class CashBigDetailLabel extends JDetailLabel{

    public CashBigDetailLabel() {
        super("", SwingConstants.RIGHT);
        setOpaque(true);
        // The border color comes from the background before it is changed to white, so the line is
        // a darkened look-and-feel default. The wider right padding (17 px) keeps digits away from
        // the edge.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(getBackground().darker()),
                BorderFactory.createEmptyBorder(0, 3, 0, 17)));
        
        setPreferredSize(new Dimension(150, 40));
        setFont(getFont().deriveFont(Font.BOLD, 24f));
        
    	setBackground(Color.white);
    	setForeground(Color.black);
    }

    /**
     * Expects a non-null value, because unboxing a null Double throws NullPointerException.
     */
    public void setValue(Double value){
        setValue(value.doubleValue());
    }
    public void setValue(double value){
        setText(FormatUtil.getCurrencyFormat().format(value));
    }
}
