package pl.norlato.application.gui.renderers;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.AbstractCellEditor;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor for Double values on a spinner bounded by minimum and maximum, showing the
 * given number of decimals; a cell without a number starts from the initial value.
 */
public class DoubleSpinnerEditor extends AbstractCellEditor implements TableCellEditor {

    protected JSpinner spinner;
    protected SpinnerNumberModel spinnerModel;
    private double initialValue;

    public DoubleSpinnerEditor(double value, int fractionDigits, double minimum, double maximum) {
        super();
        this.initialValue = value;
        // The step is 1.0 whatever the decimals; SpinnerNumberModel throws
        // IllegalArgumentException when value is outside minimum to maximum.
        spinnerModel = new SpinnerNumberModel(value, minimum, maximum, 1.0);
        spinner = new JSpinner(spinnerModel);
        // Two fraction digits give #,##0.00, so 1234.5 shows as 1,234.50 with the locale's
        // separators; zero or fewer digits give whole numbers.
        StringBuffer pattern = new StringBuffer("#,##0");
        if (fractionDigits > 0) {
            pattern.append('.');
            for (int i = 0; i < fractionDigits; i++) {
                pattern.append('0');
            }
        }
        spinner.setEditor(new JSpinner.NumberEditor(spinner, pattern.toString()));
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        double number = initialValue;
        if (value instanceof Number) {
            number = ((Number) value).doubleValue();
        }
        // A value outside the bounds would be refused by the model, so it is brought into them.
        number = Math.max(((Number) spinnerModel.getMinimum()).doubleValue(),
                Math.min(((Number) spinnerModel.getMaximum()).doubleValue(), number));
        spinner.setValue(new Double(number));
        return spinner;
    }

    public Object getCellEditorValue() {
        // Always a new Double, whatever Number type the spinner holds.
        return new Double(((Number) spinner.getValue()).doubleValue());
    }

    public boolean stopCellEditing() {
        try {
            // The typed text reaches the model only on commit.
            spinner.commitEdit();
        } catch (ParseException e) {
            // Text that cannot be parsed keeps the editor open and leaves the cell unchanged.
            return false;
        }
        return super.stopCellEditing();
    }
}
