/*
 * Base tree cell renderer. On each call it lets the superclass set text and icon, then for
 * unselected cells takes the background from a colorer (the renderer's own or the shared default)
 * and applies the configured foreground. It then reads the node's entity transient object into the
 * warning flag, which paintComponent uses to draw a warning icon over the cell. One instance
 * paints many cells, so the flag must be set by getTreeCellRendererComponent before each paint.
 */
package pl.norlato.application.gui.renderers;

import com.cylera.swing2.treetable.DefaultTreeTableColorer;
import com.cylera.swing2.treetable.TreeTableColorer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import melrovel.pl.norlato.data.base.IEntity;

import org.jdesktop.swingx.treetable.TreeTableNode;

import pl.norlato.application.gui.renderers.warning.WarningNameTransientObject;

import resources.soluSwing2.SoluSwing2Res;

public class BaseTreeRenderer extends DefaultTreeCellRenderer {

    /**
     * Loaded once from the SoluSwing2Res resources when the class loads; only warningIcon is drawn
     * in this class.
     */
    public static ImageIcon informationIcon = new ImageIcon(SoluSwing2Res.class.getResource("messagebox_info.png"));
    public static ImageIcon warningIcon = new ImageIcon(SoluSwing2Res.class.getResource("messagebox_warning.png"));
    public static ImageIcon errorIcon = new ImageIcon(SoluSwing2Res.class.getResource("messagebox_error.png"));

    protected TreeTableColorer treeTableColorer;
    /**
     * A null value keeps the foreground chosen by the superclass.
     */
    protected Color foregroundColor = null;

    /**
     * Set by setForTimePeriod and never cleared here; it turns off the colorer and switches the
     * foreground to black.
     */
    protected boolean isForTimePeriod = false;

    protected boolean hasTransientWarning = false;

    public BaseTreeRenderer() {
        super();
    }


    public Color getForegroundColor() {
        return foregroundColor;
    }


    public void setForegroundColor(Color foregroundColor) {
        this.foregroundColor = foregroundColor;
    }


    public TreeTableColorer getTreeTableColorer() {
        return treeTableColorer;
    }


    public void setTreeTableColorer(TreeTableColorer treeTableColorer) {
        this.treeTableColorer = treeTableColorer;
    }


    public void setForTimePeriod() {
        isForTimePeriod = true;
        setForegroundColor(Color.black);
    }

    public boolean hasTransientWarning() {
        return hasTransientWarning;
    }

    public void setTransientWarning(boolean transientWarning) {
        hasTransientWarning = transientWarning;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        // The superclass sets text, icon and its default colors first, so the overrides below win.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        // Selected cells keep the superclass selection colors; the colorer and the foreground
        // override apply only when the cell is not selected.
        if (!sel) {
            if (!isForTimePeriod) {
                if (getTreeTableColorer() != null) {
                    setBackgroundNonSelectionColor(getTreeTableColorer().
                            getTreeCellBackgroundColor(tree, value, sel, expanded, leaf, row, hasFocus));
                } else {
                    setBackgroundNonSelectionColor(DefaultTreeTableColorer.sharedInstance().
                            getTreeCellBackgroundColor(tree, value, sel, expanded, leaf, row, hasFocus));
                }
            } else {
                // In time-period mode the selection colors are set to the tree's own colors. They
                // persist on the shared instance and affect selected cells rendered after this
                // call.
                setBackgroundSelectionColor(tree.getBackground());
                setTextSelectionColor(tree.getForeground());
            }
            if (foregroundColor != null) {
                setForeground(foregroundColor);
            }
        }

        // Runs for every cell, selected or not, so a warning from the previous cell never carries
        // over.
        checkTransientWarning(value);

        return this;
    }

    /**
     * Unwraps either node type to its user object. Any value that is not an IEntity, or whose
     * transient object is not a WarningNameTransientObject, clears the flag.
     */
    protected void checkTransientWarning(Object value) {
        if (value instanceof DefaultMutableTreeNode) {
            value = ((DefaultMutableTreeNode) value).getUserObject();
        } else {
            if (value instanceof TreeTableNode) {
                value = ((TreeTableNode) value).getUserObject();
            }
        }

        if (value instanceof IEntity) {
            IEntity entity = (IEntity) value;
            if (entity.getTransientObject() != null
                    && entity.getTransientObject() instanceof WarningNameTransientObject) {
                setTransientWarning(((WarningNameTransientObject) entity.getTransientObject()).isNameWarning());
            } else {
                setTransientWarning(false);
            }
        } else {
            setTransientWarning(false);
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // The icon is drawn at x 8 when the cell has an icon and at x 0 otherwise, with y 8 in
        // both cases.
        if (hasTransientWarning()) {
            if (getIcon() != null) {
                g.drawImage(warningIcon.getImage(), 8, 8, null);
            } else {
                g.drawImage(warningIcon.getImage(), 0, 8, null);
            }
        }
    }
}
