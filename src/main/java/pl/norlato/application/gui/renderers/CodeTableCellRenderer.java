/*
 * Centered table cell renderer that shows a warning icon in cells whose entity reports a code
 * warning. If the cell value is not an entity, the row's node is fetched through the inherited
 * getNode and unwrapped to its user object. checkEntity decides the flag, and subclasses override
 * it to read a different warning.
 */
package pl.norlato.application.gui.renderers;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.table.renderers.CenterTableCellRenderer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;

import melrovel.pl.norlato.data.base.IEntity;

import org.jdesktop.swingx.treetable.TreeTableNode;

import pl.norlato.application.gui.renderers.warning.WarningCodeTransientObject;

import resources.soluSwing2.SoluSwing2Res;

public class CodeTableCellRenderer extends CenterTableCellRenderer {


    public static ImageIcon informationIcon = new ImageIcon(SoluSwing2Res.class.getResource("messagebox_info.png"));
    public static ImageIcon warningIcon = new ImageIcon(SoluSwing2Res.class.getResource("messagebox_warning.png"));
    public static ImageIcon errorIcon = new ImageIcon(SoluSwing2Res.class.getResource("messagebox_error.png"));

    public CodeTableCellRenderer(ResourceLoader resourceLoader) {
        super();
    }

    /**
     * Replaces any icon the superclass set, and a false value clears it, so a reused component
     * does not keep the previous row's icon.
     */
    public void setTransientWarning(boolean transientWarning) {
        setIcon(transientWarning ? warningIcon : null);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Runs after the superclass call so that its icon setting is the last one applied.
        checkTransientWarning(table, value, row);

        return c;
    }

    /**
     * Returns false unless the transient object is a WarningCodeTransientObject, in which case its
     * code-warning flag decides.
     */
    protected boolean checkEntity(IEntity entity) {
        if (entity.getTransientObject() != null
                && entity.getTransientObject() instanceof WarningCodeTransientObject) {
            return ((WarningCodeTransientObject) entity.getTransientObject()).isCodeWarning();
        } else {
            return false;
        }
    }

    protected void checkTransientWarning(JTable table, Object value, int row) {
        // Values that are not entities, such as a plain code string, fall back to the node for
        // this row.
        if (!(value instanceof IEntity)) {
            value = getNode(table, row);
        }

        if (value instanceof DefaultMutableTreeNode) {
            value = ((DefaultMutableTreeNode) value).getUserObject();
        } else {
            if (value instanceof TreeTableNode) {
                value = ((TreeTableNode) value).getUserObject();
            }
        }

        if (value instanceof IEntity) {
            IEntity entity = (IEntity) value;
            setTransientWarning(checkEntity(entity));
        } else {
            setTransientWarning(false);
        }
    }
}
