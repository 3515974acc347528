/*
 * Number spinner that attaches a FocusAdapterSpinner and fixes the preferred width to 75 pixels on
 * every construction path, with an optional lower bound.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.JNumberSpinner;
import com.cylera.swing.util.FocusAdapterSpinner;

import java.awt.Dimension;

public class CafeNumberSpinner extends JNumberSpinner
{
    public CafeNumberSpinner()
    {
        super();
        initCafeNumberSpinner();
    }

    public CafeNumberSpinner(double value)
    {
        super(value);
        initCafeNumberSpinner();
    }

    public CafeNumberSpinner(int digits)
    {
        super(digits);
        initCafeNumberSpinner();
    }

    public CafeNumberSpinner(double value, int digits)
    {
        super(value, digits);
        initCafeNumberSpinner();
    }

    /**
     * The minimum is put on the model after construction, so the initial value was set without it.
     */
    public CafeNumberSpinner(double value, int digits, double minValue)
    {
        this(value, digits);
        getSpinnerNumberModel().setMinimum(new Double(minValue));
    }

    private void initCafeNumberSpinner()
    {
        new FocusAdapterSpinner(this);
        // Keeps the computed height; only the width is fixed.
        setPreferredSize(new Dimension(75, getPreferredSize().height));
    }
}
