/*
 * Renders list cells for orders: when the value is an IZamowienie, or a ZamowienieNode wrapping
 * one, the cell shows that order's getPrzedmiot() text with one shared icon. Any other value gets
 * the default rendering with no icon. The icon is loaded once in the constructor and reused for
 * every cell.
 */
package pl.norlato.rew.gui.zamowienia.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.rew.model.zamowienia.ZamowienieNode;

public class ZamowieniaListRenderer extends DefaultListCellRenderer {

	private ResourceLoader resourceLoader;

	private Icon zamowieniaIcon;

	public ZamowieniaListRenderer(ResourceLoader resourceLoader) {
		super();
		this.resourceLoader = resourceLoader;
		// Loaded once per renderer, so every order cell shares the same Icon instance.
		zamowieniaIcon = getResourceLoader().getIcon("zamowienia.listRenderer.icon");
	}

	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		
		if (value instanceof IZamowienie) {
			IZamowienie zamowienie = (IZamowienie) value;
			value=zamowienie.getPrzedmiot();
			super.getListCellRendererComponent(list,value, index, isSelected, cellHasFocus);
			// Must come after the super call, because DefaultListCellRenderer resets the icon to
			// null for any value that is not an Icon.
			setIcon(zamowieniaIcon);
		}else if (value instanceof ZamowienieNode) {
			ZamowienieNode zamowienieNode = (ZamowienieNode) value;
			IZamowienie zamowienie=zamowienieNode.getZamowienie();
			value=zamowienie.getPrzedmiot();
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			setIcon(zamowieniaIcon);
		}else{
			// If the value is itself an Icon, the super call below replaces this null with that
			// value.
			setIcon(null);
			super.getListCellRendererComponent(list,value, index, isSelected, cellHasFocus);
		}
		// The same component is returned for every cell and is reconfigured on each call.
		return this;
	}
}
