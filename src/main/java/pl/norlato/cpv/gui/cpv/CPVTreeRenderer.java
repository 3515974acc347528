/*
 * Cell renderer shared by both CPV trees. It replaces a node with an HTML label showing its code
 * in bold followed by its text, and it removes the leaf and folder icons. Any other value passes
 * unchanged to DefaultTreeCellRenderer.
 */
package pl.norlato.cpv.gui.cpv;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import pl.norlato.cpv.model.CPVData;
import pl.norlato.cpv.model.CPVDataUzup;
import pl.norlato.cpv.model.CPVTreeNode;
import pl.norlato.cpv.model.CPVUzupTreeNode;

public class CPVTreeRenderer extends DefaultTreeCellRenderer {

    public CPVTreeRenderer() {
        setLeafIcon(null);
        setClosedIcon(null);
        setOpenIcon(null);
    }

    public Component getTreeCellRendererComponent(
                        JTree tree,
                        Object value,
                        boolean sel,
                        boolean expanded,
                        boolean leaf,
                        int row,
                        boolean hasFocus) {
        if (value instanceof CPVTreeNode) {
            CPVTreeNode cpvTreeNode = (CPVTreeNode)value;
            CPVData cpvData = cpvTreeNode.getCPVData();
            // For example, code 03000000 with the text Foo renders as a bold 03000000 followed by
            // Foo.
            value = "<html><b>" + cpvData.getCode() + "</b> " + cpvData.getText() + "</html";
        } else if (value instanceof CPVUzupTreeNode) {
            CPVUzupTreeNode cpvUzupTreeNode = (CPVUzupTreeNode)value;
            CPVDataUzup cpvDataUzup = cpvUzupTreeNode.getCPVDataUzup();
            // A supplementary entry shows the first non-null of code, group and section, and
            // groups and sections get a "Grupa:" or "Sekcja:" prefix. When all three are null, the
            // node itself is rendered through its toString.
            if (cpvDataUzup.getCode() != null) {
                value = "<html><b>" + cpvDataUzup.getCode() + "</b> " + cpvDataUzup.getText() + "</html";
            } else if (cpvDataUzup.getGrupa() != null) {
                value = "<html><b>Grupa: " + cpvDataUzup.getGrupa() + "</b> " + cpvDataUzup.getText() + "</html";
            } else if (cpvDataUzup.getSekcja() != null) {
                value = "<html><b>Sekcja: " + cpvDataUzup.getSekcja() + "</b> " + cpvDataUzup.getText() + "</html";
            }
        }
        return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    }

}
