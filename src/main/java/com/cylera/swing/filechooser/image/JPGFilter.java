/*
 * Accepts directories, so the user can still navigate, and files whose extension is jpg or jpeg in
 * any letter case.
 */
package com.cylera.swing.filechooser.image;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.FileUtils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class JPGFilter extends FileFilter {
	private String description = "JPG images (*.jpg)";

	public JPGFilter() {
	}

	/**
	 * The description comes from the loader text keyed by this class's name, replacing the
	 * built-in default.
	 */
	public JPGFilter(ResourceLoader resourceLoader) {
		description = resourceLoader
				.getText("com.cylera.swing.filechooser.image.JPGFilter");
	}

	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		String extension = FileUtils.getExtension(f);
		// A file for which no extension is found is rejected.
		if (extension != null) {
			extension = extension.toLowerCase();
			if (extension.equals("jpeg") || extension.equals("jpg")) {
				return true;
			} else {
				return false;
			}
		}

		return false;
	}

	public String getDescription() {
		return description;
	}
}
