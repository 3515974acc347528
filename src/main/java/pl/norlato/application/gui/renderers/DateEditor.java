package pl.norlato.application.gui.renderers;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor for Date values (dd/MM/yyyy); an empty cell stays empty until a date is
 * chosen, and clearing the field gives null.
 */
public class DateEditor extends AbstractCellEditor implements TableCellEditor {

    protected JDateChooser dateChooser;

    public DateEditor() {
        super();
        // A null start date keeps the field empty; the pattern is used both for showing and for
        // typing dates.
        dateChooser = new JDateChooser(null, "dd/MM/yyyy");
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Null and non-Date values open the chooser empty instead of failing a cast.
        dateChooser.setDate(value instanceof Date ? (Date) value : null);
        return dateChooser;
    }

    public Object getCellEditorValue() {
        return dateChooser.getDate();
    }
}
