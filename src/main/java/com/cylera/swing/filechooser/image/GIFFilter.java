package com.cylera.swing.filechooser.image;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.FileUtils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows directories and files whose extension is "gif" in any letter case.
 */
public class GIFFilter extends FileFilter {
	private String description = "GIF images (*.gif)";

	public GIFFilter() {
	}

	public GIFFilter(ResourceLoader resourceLoader) {
		description = resourceLoader
				.getText("com.cylera.swing.filechooser.image.GIFFilter");
	}

	/**
	 * Return true if this file should be shown in the file chooser; otherwise,
	 * return false.
	 */
	public boolean accept(File f) {
		// Directories must pass so the user can still navigate into them.
		if (f.isDirectory()) {
			return true;
		}
		String extension = FileUtils.getExtension(f);
		// A file with no extension is rejected.
		if (extension != null) {
			extension = extension.toLowerCase();
			if (extension.equals("gif")) {
				return true;
			} else {
				return false;
			}
		}

		return false;
	}

	/**
	 * Return the description of this filter. For example: "JPEG & TIFF Images"
	 */
	public String getDescription() {
		return description;
	}
}
