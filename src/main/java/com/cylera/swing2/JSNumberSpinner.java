/*
 * A number-only JSpinner whose SpinnerNumberModel steps by 1.0 between a minimum and a maximum.
 * The editor's NumberFormatter refuses invalid keystrokes, commits each valid edit and shows a
 * fixed count of fraction digits. The helper methods reach the editor's text field, formatter and
 * DecimalFormat by casting, so they rely on the default number editor, whose first child is the
 * formatted text field.
 */
package com.cylera.swing2;

import java.awt.Dimension;
import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/*
 * Defines a JSpinner that is specialized for numbers.
 */
public class JSNumberSpinner extends JSpinner {
    public JSNumberSpinner() {
        this(0.0);
    }

    public JSNumberSpinner(double value) {
        this(value, 2);
    }

    public JSNumberSpinner(int digits) {
        this(0.0, digits);
    }

    public JSNumberSpinner(double value, int digits) {
        // The default range is -9999999999.99 to 9999999999.99.
        this(value, digits, -9999999999.99, 9999999999.99);
    }

    public JSNumberSpinner(double value, int digits, double minValue,
                           double maxValue) {
        // SpinnerNumberModel throws IllegalArgumentException unless minValue <= value <= maxValue.
        super(new SpinnerNumberModel(value, minValue, maxValue, 1.0));

        NumberFormatter numberFormatter = getNumberFormatter();

        // Keystrokes that would make the text unparseable are refused instead of being shown.
        numberFormatter.setAllowsInvalid(false);

        // Each valid edit is pushed to the model at once, not only on focus loss or Enter.
        numberFormatter.setCommitsOnValidEdit(true);

        // The same formatter is used in the default, display, edit and null roles, so the text
        // looks alike with or without focus.
        DefaultFormatterFactory factory = new DefaultFormatterFactory(
            numberFormatter, numberFormatter, numberFormatter, numberFormatter);
        this.getFormattedTextField().setFormatterFactory(factory);

        // For example, with 2 digits the value 3 shows as "3.00" and 3.456 as "3.46".
        setFractionDigits(digits);
        // The model already holds value, so setValue(value) alone would fire no change. Passing
        // through minValue first makes the editor reformat its text with the new digit count. When
        // value equals minValue, neither call changes the model.
        setValue(minValue); // set the minimum first, then the actual value
        setValue(value);

        // The width is fixed at 75 pixels, while the height keeps the look and feel's preferred
        // value.
        Dimension dim = new Dimension(75, getPreferredSize().height);
        setPreferredSize(dim);
    }

    public SpinnerNumberModel getSpinnerNumberModel() {
        return (SpinnerNumberModel) getModel();
    }

    public JFormattedTextField getFormattedTextField() {
        // Throws ClassCastException if the editor has been replaced by one that is not a JPanel
        // with a JFormattedTextField as its first child.
        JPanel editor = (JPanel) getEditor();
        return (JFormattedTextField) editor.
            getComponent(0);
    }

    public NumberFormatter getNumberFormatter() {
        JFormattedTextField editorTextField = getFormattedTextField();
        return (NumberFormatter)
            editorTextField.
            getFormatter();
    }

    public DecimalFormat getDecimalFormat() {
        return (DecimalFormat) getNumberFormatter().getFormat();
    }

    public int getFractionDigits() {
        return getDecimalFormat().getMinimumFractionDigits();
    }

    public void setFractionDigits(int digits) {
        DecimalFormat decimalFormat = getDecimalFormat();
        // Setting the minimum and maximum to the same count pads or rounds every value to exactly
        // that many decimals.
        decimalFormat.setMinimumFractionDigits(digits);
        decimalFormat.setMaximumFractionDigits(digits);
    }

    public void setValue(double value) {
        // The double is boxed as a Double and handed to JSpinner.setValue, which passes it on to
        // the model.
        setValue(new Double(value));
    }

    public Number getNumberValue() {
        // Returns null rather than failing when the current value is not a Number.
        if (getValue() instanceof Number) {
            return (Number) getValue();
        } else {
            return null;
        }
    }

}
