/*
 * Edits a flags column as a centered label, where a shown icon means the flag is set. Starting an
 * edit loads the value, unwrapping an IFlagable to its flags, and only the value 1 shows the icon.
 * A mouse press toggles the icon and stops editing at once, after which getCellEditorValue turns
 * the icon into 1 or null.
 */
package pl.norlato.application.gui.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

import melrovel.pl.norlato.data.base.IFlagable;

public class FlagsTableCellEditor extends AbstractCellEditor implements TableCellEditor {


    protected JLabel iconLabel = new JLabel("", SwingConstants.CENTER);

    protected Icon flagIcon = null;

    private JTable table;
    private int row;
    private int column;


    private Integer flags = null;

    public FlagsTableCellEditor(ResourceLoader resourceLoader) {
        super();

        // Uses the same resource key as FlagsTableCellRenderer, so the icons in edit and display
        // match.
        flagIcon = resourceLoader.getIcon("flags.icon.1");

        iconLabel.addMouseListener(new MouseHandler());
    }

    public Object getCellEditorValue() {
        // The result is only ever 1 or null, never 0, so clearing a flag stores null.
        if (iconLabel.getIcon() != null) {
            return 1;
        } else {
            return null;
        }
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        this.row = row;
        this.column = column;

        // A single label is reused for every row, so the previous row's icon must be cleared.
        iconLabel.setText(null);
        iconLabel.setIcon(null);

        if (value instanceof IFlagable) {
            value = ((IFlagable) value).getFlags();
        }

        if (value instanceof Integer) {
            Integer flags = (Integer) value;
            // Only the value 1 shows the icon. A value of 2 shows an empty cell, and one press
            // then sets the icon, which commits as 1.
            if (!flags.equals(0)) {
                switch (flags) {
                    case 1:
                        iconLabel.setIcon(flagIcon);
                        break;
                }
            }
        }

        return iconLabel;
    }

    class MouseHandler extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            super.mouseClicked(e);
        }

        @Override
        public void mousePressed(MouseEvent e) {
            super.mousePressed(e);
            // Marks the event consumed, so later listeners that check isConsumed ignore it.
            e.consume();

            // Toggle the flag and commit the edit immediately
            if (iconLabel.getIcon() == null) {
                iconLabel.setIcon(flagIcon);
            } else {
                iconLabel.setIcon(null);
            }

            // Commits immediately, so a single press both toggles and saves without leaving the
            // cell in edit mode.
            fireEditingStopped();
        }
    }
}
