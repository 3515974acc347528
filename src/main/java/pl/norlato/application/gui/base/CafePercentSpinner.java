/*
 * Thin subclass of JPercentSpinner that forwards its two constructors, the second passing boxed
 * minimum and maximum values.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.JPercentSpinner;

public class CafePercentSpinner extends JPercentSpinner {
    
    public CafePercentSpinner() {
        super();
    }
    
    public CafePercentSpinner(Double minValue, Double maxValue) {
        super(minValue, maxValue);
    }
    
}
