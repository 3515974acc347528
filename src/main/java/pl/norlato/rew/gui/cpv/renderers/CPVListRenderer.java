/*
 * Turns CPV tree nodes shown in a JList into display text and then hands that text to the standard
 * list renderer, which still handles selection colours and focus. A main-dictionary node shows its
 * data object's toString, while a supplementary node is labelled by the first of code, group or
 * section that is set, followed by its text.
 */
package pl.norlato.rew.gui.cpv.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import pl.norlato.cpv.model.CPVData;
import pl.norlato.cpv.model.CPVDataUzup;
import pl.norlato.cpv.model.CPVTreeNode;
import pl.norlato.cpv.model.CPVUzupTreeNode;

public class CPVListRenderer extends DefaultListCellRenderer {

    public CPVListRenderer (ResourceLoader resourceLoader) {
    }

    public Component getListCellRendererComponent (JList list,
                                                   Object value,
                                                   int index,
                                                   boolean isSelected,
                                                   boolean cellHasFocus) {
        // The node is swapped for a String so that the default renderer shows readable text rather
        // than the node object itself.
        if (value instanceof CPVTreeNode) {
            CPVTreeNode cpvTreeNode = (CPVTreeNode) value;
            CPVData cpvData = cpvTreeNode.getCPVData();
            value = cpvData.toString();
        }
        else {
            if (value instanceof CPVUzupTreeNode) {
                CPVUzupTreeNode cpvUzupTreeNode = (CPVUzupTreeNode) value;
                CPVDataUzup cpvDataUzup = cpvUzupTreeNode.getCPVDataUzup();
                // Code, group and section are checked in that order, so a node with both a code
                // and a group shows only the code, as in "code text". If all three are null, value
                // stays the node and the default renderer falls back to its toString.
                if (cpvDataUzup.getCode() != null) {
                    value = cpvDataUzup.getCode() + " " + cpvDataUzup.getText();
                }
                else if (cpvDataUzup.getGrupa() != null) {
                    value = "Grupa: " + cpvDataUzup.getGrupa() + " " + cpvDataUzup.getText();
                }
                else if (cpvDataUzup.getSekcja() != null) {
                    value = "Sekcja: " + cpvDataUzup.getSekcja() + " " + cpvDataUzup.getText();
                }
            }
        }


        // Every value, whether converted or untouched, goes through the superclass, so colours,
        // borders and focus painting stay those of DefaultListCellRenderer.
        return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);


    }


}
