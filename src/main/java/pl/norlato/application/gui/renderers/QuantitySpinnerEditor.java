/*
 * Double spinner editor built with the arguments 1.0, 3, 0.001 and Double.MAX_VALUE; it differs
 * from the currency editor only in the second argument.
 */
package pl.norlato.application.gui.renderers;

public class QuantitySpinnerEditor extends DoubleSpinnerEditor {
    public QuantitySpinnerEditor() {
        super(1.0, 3, 0.001, Double.MAX_VALUE);
    }
}
