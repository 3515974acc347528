package com.cylera.swing.filechooser.image;

import com.cylera.swing.image.ImageViewPanel;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

/**
 * FileChooser accessory that shows a small preview of the selected image. It
 * listens to the JFileChooser as the user selects different files and shows
 * an ImageIcon created from the selected file.
 */

public class ImagePreview extends ImageViewPanel implements
		PropertyChangeListener {
	/**
	 * Registers itself on the chooser, so each chooser should get its own preview.
	 */
	public ImagePreview(JFileChooser fc) {
		setFitBoth();
		setPreferredSize(new Dimension(150, 150));
		fc.addPropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();

		// If the directory changed, don't show an image.
		if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(prop)) {
			setImageIcon(null);
		}

		// If a file became selected, find out which one.
		else if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop)) {
			// The new value is null when the selection is cleared.
			File file = (File) e.getNewValue();
			if (file != null) {
				// Loads the file as an image whatever its type; a file that is not an image just
				// yields an icon with nothing to draw.
				setImageIcon(new ImageIcon(file.getPath()));
			} else {
				setImageIcon(null);
			}
		}
	}
}
