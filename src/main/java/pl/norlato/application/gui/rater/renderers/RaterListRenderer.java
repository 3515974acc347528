/*
 * Renders list entries that are raters, or RaterNode objects wrapping one, as the rater's name
 * next to a shared rater icon. Any other value gets the default list rendering with no icon. An
 * optional big view draws every entry in bold at size 16.
 */
package pl.norlato.application.gui.rater.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

import melrovel.pl.norlato.data.rater.IRater;

import pl.norlato.application.model.rater.RaterNode;

public class RaterListRenderer extends DefaultListCellRenderer {

	private ResourceLoader resourceLoader;
	private Icon raterIcon;
	
	/**
	 * Set only through the two-argument constructor; false keeps the list's own font.
	 */
	private boolean bigView = false;
	
	public RaterListRenderer(ResourceLoader resourceLoader) {
		this(resourceLoader, false);
	}
	
	public RaterListRenderer(ResourceLoader resourceLoader, boolean bigView) {
		this.resourceLoader = resourceLoader;
		this.bigView = bigView;
		
		// Loaded once here and reused, because the same renderer component is returned for every
		// row.
		raterIcon = getResourceLoader().getIcon("rater.listRenderer.icon");
	}
	
	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		if( value instanceof IRater ) {
			IRater rater = (IRater)value;
			value = rater.getName();
			
			// The name is passed on instead of the rater so the default renderer shows it as text;
			// for a non-Icon value the default renderer clears the icon, which is why setIcon must
			// follow this call.
			super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
			
			setIcon(raterIcon);
		} else 
		if( value instanceof RaterNode ) {
			RaterNode raterNode = (RaterNode)value;
			// The node's rater is dereferenced directly, so every node in the list must carry a
			// rater.
			IRater rater = raterNode.getRater();
			value = rater.getName();
			
			super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
			
			setIcon(raterIcon);
		} else {
			setIcon(null);
			super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
		}
		
		if( bigView ) {
			// Derived from the font the default renderer has just copied from the list, so
			// repeated calls do not compound size or style.
			setFont(getFont().deriveFont(Font.BOLD, 16));
		}
		
		return this;
	}

	
}
