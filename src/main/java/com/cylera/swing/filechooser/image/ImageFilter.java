package com.cylera.swing.filechooser.image;

import com.cylera.swing.ResourceLoader;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and the images of the JPG, GIF and PNG filters.
 */
public class ImageFilter extends FileFilter {
	private String description = "Images (*.jpg, *.gif, *.png)";
	private final FileFilter[] filters;

	public ImageFilter() {
		filters = new FileFilter[] {new JPGFilter(), new GIFFilter(), new PNGFilter()};
	}

	public ImageFilter(ResourceLoader resourceLoader) {
		filters = new FileFilter[] {new JPGFilter(resourceLoader), new GIFFilter(resourceLoader),
				new PNGFilter(resourceLoader)};
		description = resourceLoader.getText("com.cylera.swing.filechooser.image.ImageFilter");
	}

	public boolean accept(File f) {
		for (int i = 0; i < filters.length; i++) {
			if (filters[i].accept(f)) {
				return true;
			}
		}
		return false;
	}

	public String getDescription() {
		return description;
	}
}
