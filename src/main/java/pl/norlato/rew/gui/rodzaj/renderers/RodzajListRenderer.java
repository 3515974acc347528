/*
 * Shows rodzaj entries in a Swing list as their name plus one shared icon, and renders any other
 * value the default way with no icon. An entry can be an IRodzaj or a RodzajNode that wraps one.
 * The icon is loaded once in the constructor and reused for every cell.
 */
package pl.norlato.rew.gui.rodzaj.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

import melrovel.pl.norlato.rew.data.IRodzaj;

import pl.norlato.rew.model.rodzaj.RodzajNode;

public class RodzajListRenderer extends DefaultListCellRenderer {

    private ResourceLoader resourceLoader;
    private Icon rodzajIcon;

    public RodzajListRenderer(ResourceLoader resourceLoader) {
        this.resourceLoader = resourceLoader;

        // The icon is looked up once here rather than per cell, since this renderer is called for
        // every visible row on each repaint.
        rodzajIcon = getResourceLoader().getIcon("rodzaj.listRenderer.icon");
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        if (value instanceof IRodzaj) {
            IRodzaj rodzaj = (IRodzaj) value;
            value = rodzaj.getName();
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // The icon is set after the super call because DefaultListCellRenderer sets the icon
            // itself for values that are not Icons.
            setIcon(rodzajIcon);
        } else if (value instanceof RodzajNode) {
            RodzajNode rodzajNode = (RodzajNode) value;
            // A node whose getRodzaj() returns null makes the next line throw
            // NullPointerException.
            IRodzaj rodzaj = rodzajNode.getRodzaj();
            value = rodzaj.getName();
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            setIcon(rodzajIcon);
        } else {
            // The icon is cleared because this one renderer instance is reused for all cells and
            // may still hold the rodzaj icon from an earlier row.
            setIcon(null);
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
        return this;
    }
}
