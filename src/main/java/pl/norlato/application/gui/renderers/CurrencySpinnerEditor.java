/*
 * Double spinner editor built with the arguments 1.0, 2, 0.001 and Double.MAX_VALUE; it differs
 * from the quantity editor only in the second argument, 2 against 3.
 */
package pl.norlato.application.gui.renderers;

public class CurrencySpinnerEditor extends DoubleSpinnerEditor {
    public CurrencySpinnerEditor() {
        super(1.0, 2, 0.001, Double.MAX_VALUE);
    }
}
