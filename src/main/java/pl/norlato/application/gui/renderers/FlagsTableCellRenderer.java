/*
 * Display counterpart of FlagsTableCellEditor: it clears the text and shows the flag icon only
 * when the value, or an IFlagable's flags, equals 1.
 */
package pl.norlato.application.gui.renderers;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.table.renderers.CenterTableCellRenderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;

import melrovel.pl.norlato.data.base.IFlagable;

public class FlagsTableCellRenderer extends CenterTableCellRenderer {

    protected Icon flagIcon = null;

    public FlagsTableCellRenderer(ResourceLoader resourceLoader) {
        super();

        flagIcon = resourceLoader.getIcon("flags.icon.1");
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Clears the text the superclass derived from the value so only the icon shows, and resets
        // the icon for each row.
        setText(null);
        setIcon(null);

        if (value instanceof IFlagable) {
            value = ((IFlagable) value).getFlags();
        }
        if (value instanceof Integer) {
            Integer flags = (Integer) value;
            // For example, 0 renders blank, 1 renders the flag icon, and 5 renders blank because
            // no case matches it.
            if (!flags.equals(0)) {
                switch (flags) {
                    case 1:
                        setIcon(
                                flagIcon
                        );
                        break;
                }
            }
        }

        return this;
    }
}
