package pl.norlato.application.gui.renderers;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;

/**
 * Tree renderer that draws its text in bold; the font is derived once, on the first cell drawn,
 * from the font the tree gives the renderer.
 */
public class BaseBoldTreeRenderer extends BaseTreeRenderer {

    protected boolean inited = false;

    public BaseBoldTreeRenderer() {
        super();
    }

    /**
     * Does nothing once inited; while there is no font yet, inited stays false and the next cell
     * tries again.
     */
    public void setFontBold() {
        if (inited) {
            return;
        }

        Font font = getFont();
        if (font == null) {
            return;
        }

        setFont(font.deriveFont(Font.BOLD));
        inited = true;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        // Runs after the base setup for every cell, but returns at once after the first success.
        setFontBold();
        return this;
    }
}
