/*
 * Supplies type descriptions and icons for image files in a file chooser, picked by the file's
 * extension. Name, description and traversability return null, so the chooser's default view
 * handles them. The four icons are fetched once from the resource loader at construction and
 * reused for every file.
 */
package com.cylera.swing.filechooser.image;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.FileUtils;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

/**
 * An icon and description provider for each file type.
 */
public class ImageFileView extends FileView {
	/**
	 * Shared by .jpg and .jpeg files, as the tiff icon is shared by .tiff and .tif.
	 */
	ImageIcon jpgIcon;
	ImageIcon gifIcon;
	ImageIcon tiffIcon;
	ImageIcon pngIcon;

	public ImageFileView(ResourceLoader resourceLoader) {
		jpgIcon = resourceLoader.getIcon("imageFileView.jpg.icon");
		gifIcon = resourceLoader.getIcon("imageFileView.gif.icon");
		tiffIcon = resourceLoader.getIcon("imageFileView.tiff.icon");
		pngIcon = resourceLoader.getIcon("imageFileView.png.icon");
	}

	public String getName(File f) {
		return null; // let the L&F FileView figure this out
	}

	public String getDescription(File f) {
		return null; // let the L&F FileView figure this out
	}

	public Boolean isTraversable(File f) {
		return null; // let the L&F FileView figure this out
	}

	public String getTypeDescription(File f) {
		// The extension is lowercased, so "PHOTO.JPG" and "photo.jpg" both give "JPEG Image"; a
		// missing or unlisted extension yields null.
		String extension = FileUtils.getExtension(f);
		String type = null;

		if (extension != null) {
			extension = extension.toLowerCase();
			if (extension.equals("jpeg") || extension.equals("jpg")) {
				type = "JPEG Image";
			} else if (extension.equals("gif")) {
				type = "GIF Image";
			} else if (extension.equals("tiff") || extension.equals("tif")) {
				type = "TIFF Image";
			} else if (extension.equals("png")) {
				type = "PNG Image";
			}
		}
		return type;
	}

	public Icon getIcon(File f) {
		// Uses the same extension rules as getTypeDescription; when this returns null,
		// JFileChooser falls back to its UI's file view for the icon.
		String extension = FileUtils.getExtension(f);
		Icon icon = null;

		if (extension != null) {
			extension = extension.toLowerCase();
			if (extension.equals("jpeg") || extension.equals("jpg")) {
				icon = jpgIcon;
			} else if (extension.equals("gif")) {
				icon = gifIcon;
			} else if (extension.equals("tiff") || extension.equals("tif")) {
				icon = tiffIcon;
			} else if (extension.equals("png")) {
				icon = pngIcon;
			}
		}
		return icon;
	}
}
