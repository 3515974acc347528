/*
 * Static helpers that shrink an ImageIcon to fit a width, a height or both, selected by four
 * scaling-type constants. Images already within the limits come back unchanged and are never
 * enlarged, and a null icon yields null for every type.
 */
package com.cylera.swing.image;

import java.awt.Image;

import javax.swing.ImageIcon;

public class ImageUtil {

	public static final int ACTUAL_SIZE = 0;
	public static final int FIT_BOTH = 1;
	public static final int FIT_WIDTH = 2;
	public static final int FIT_HEIGHT = 3;

	private ImageUtil() {
	}

	public static ImageIcon createScaledImageIcon(ImageIcon imageIcon,
			int width, int height, int scaledType) {
		// Any unrecognised type falls back to actual size.
		switch (scaledType) {
		case ACTUAL_SIZE:
			return createActualSizeImageIcon(imageIcon);
		case FIT_BOTH:
			return createFitBothImageIcon(imageIcon, width, height);
		case FIT_WIDTH:
			return createFitWidthImageIcon(imageIcon, width);
		case FIT_HEIGHT:
			return createFitHeightImageIcon(imageIcon, height);
		default:
			return createActualSizeImageIcon(imageIcon);
		}
	}

	public static ImageIcon createActualSizeImageIcon(ImageIcon imageIcon) {
		return imageIcon;
	}

	/**
	 * Example: 800x600 into 400x400 exceeds both limits; the ratios 2.0 and 1.5 make width the
	 * tighter bound, so it scales to width 400 and the -1 height keeps the aspect ratio, giving
	 * 400x300.
	 */
	public static ImageIcon createFitBothImageIcon(ImageIcon imageIcon,
			int width, int height) {
		if (imageIcon == null) {
			return null;
		}
		if (imageIcon.getIconWidth() > width) {
			if (imageIcon.getIconHeight() > height) {
				// A zero width or height skips the ratio test and shrinks the image to a single
				// pixel.
				if ((width == 0) || (height == 0)) {
					return new ImageIcon(imageIcon.getImage()
							.getScaledInstance(1, 1, Image.SCALE_FAST));
				} else {
					if (((double) imageIcon.getIconWidth() / (double) width) > ((double) imageIcon
							.getIconHeight() / (double) height)) {
						return new ImageIcon(imageIcon.getImage()
								.getScaledInstance(width, -1,
										Image.SCALE_DEFAULT));
					} else {
						return new ImageIcon(imageIcon.getImage()
								.getScaledInstance(-1, height,
										Image.SCALE_DEFAULT));
					}
				}
			} else {
				// Only the width is too large, so the image is scaled to it and the height follows
				// the aspect ratio.
				return new ImageIcon(imageIcon.getImage().getScaledInstance(
						width, -1, Image.SCALE_DEFAULT));
			}
		} else {
			if (imageIcon.getIconHeight() > height) {
				return new ImageIcon(imageIcon.getImage().getScaledInstance(
						-1, height, Image.SCALE_DEFAULT));
			} else {
				return imageIcon;
			}
		}
	}

	public static ImageIcon createFitWidthImageIcon(ImageIcon imageIcon,
			int width) {
		if (imageIcon == null) {
			return null;
		}
		// Only shrinks; an image no wider than the limit is returned as is.
		if (imageIcon.getIconWidth() > width) {
			return new ImageIcon(imageIcon.getImage().getScaledInstance(width,
					-1, Image.SCALE_DEFAULT));
		} else {
			return imageIcon;
		}
	}

	public static ImageIcon createFitHeightImageIcon(ImageIcon imageIcon,
			int height) {
		if (imageIcon == null) {
			return null;
		}
		if (imageIcon.getIconHeight() > height) {
			return new ImageIcon(imageIcon.getImage().getScaledInstance(-1,
					height, Image.SCALE_DEFAULT));
		} else {
			return imageIcon;
		}
	}
}
