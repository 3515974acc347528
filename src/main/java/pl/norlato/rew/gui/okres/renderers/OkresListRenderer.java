/*
 * Draws combo-list cells. An IOkres, or an OkresNode wrapping one, is shown by its name with a
 * shared icon. An inactive okres is drawn in red unless the row is selected. Any other value gets
 * the default rendering with no icon.
 */
package pl.norlato.rew.gui.okres.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

import melrovel.pl.norlato.rew.data.IOkres;

import pl.norlato.rew.model.okres.OkresNode;

public class OkresListRenderer extends DefaultListCellRenderer {

	private ResourceLoader resourceLoader;
    private Icon okresIcon;
    
    public OkresListRenderer(ResourceLoader resourceLoader)  {
    	this.resourceLoader=resourceLoader;
    	// The icon is loaded once, here, and reused for every okres cell.
    	okresIcon = getResourceLoader().getIcon("okres.listRenderer.icon");
    }
    
    public ResourceLoader getResourceLoader() {
    	return resourceLoader;
    }

    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected,
                                                  boolean cellHasFocus) {
    	setForeground(Color.black);
        if (value instanceof IOkres) {
            IOkres okres = (IOkres) value;
            // The name replaces the value before the superclass call, so the label shows the okres
            // name rather than its toString().
            value = okres.getName();
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            setIcon(okresIcon);
            // Selected rows keep the selection colours set by the superclass call; only unselected
            // rows get red or black.
            if (!isSelected) {
                if (!okres.isActive()) {
                    setForeground(Color.red);
                } else {
                	setForeground(Color.black); 
                }
            }
        } else if (value instanceof OkresNode) {
        	 // Same rendering as the IOkres branch, using the okres inside the node.
        	 OkresNode okresNode = (OkresNode) value;
        	 IOkres okres = okresNode.getOkres();
             value = okres.getName();
             super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
             setIcon(okresIcon);
             if (!isSelected) {
                 if (!okres.isActive()) {
                     setForeground(Color.red);
                 }else {
                	 setForeground(Color.black); 
                 }
             }
        } else {
        	setIcon(null);
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }

        return this;
    }
}
