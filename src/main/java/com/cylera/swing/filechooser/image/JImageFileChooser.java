/*
 * A file chooser limited to image filters, with a preview accessory that follows the selected
 * file.
 */
package com.cylera.swing.filechooser.image;

import com.cylera.swing.ResourceLoader;

import javax.swing.JFileChooser;

public class JImageFileChooser extends JFileChooser {

	public JImageFileChooser(ResourceLoader resourceLoader) {
		addChoosableFileFilter(new JPGFilter(resourceLoader));
		addChoosableFileFilter(new GIFFilter(resourceLoader));
		addChoosableFileFilter(new PNGFilter(resourceLoader));
		addChoosableFileFilter(new ImageFilter(resourceLoader));
		// Turning off the accept-all filter leaves only the four image filters added above.
		setAcceptAllFileFilterUsed(false);
		setAccessory(new ImagePreview(this));
	}
}
