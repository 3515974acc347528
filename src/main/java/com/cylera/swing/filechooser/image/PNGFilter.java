/*
 * Accepts directories and files whose lowercased extension is png; the description is a fixed text
 * unless a resource loader supplies one.
 */
package com.cylera.swing.filechooser.image;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.FileUtils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class PNGFilter extends FileFilter {
	private String description = "PNG images (*.png)";

	public PNGFilter() {
	}

	public PNGFilter(ResourceLoader resourceLoader) {
		description = resourceLoader
				.getText("com.cylera.swing.filechooser.image.PNGFilter");
	}

	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		String extension = FileUtils.getExtension(f);
		// When no extension is found the file is rejected; otherwise "PNG" and "png" both pass.
		if (extension != null) {
			extension = extension.toLowerCase();
			if (extension.equals("png")) {
				return true;
			} else
				return false;
		}

		return false;
	}

	public String getDescription() {
		return description;
	}
}
