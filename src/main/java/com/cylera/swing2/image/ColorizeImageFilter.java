package com.cylera.swing2.image;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.RGBImageFilter;

/**
 * Image filter that colors an image in one color: each pixel gets the color at the brightness of
 * the pixel (and keeps its transparency).
 */
public class ColorizeImageFilter extends RGBImageFilter {
  private Color color = Color.black;

  public ColorizeImageFilter() {
    canFilterIndexColorModel = true;
  }

  /**
   * The image colored in the given color. The image is filtered by a copy of this filter, so a
   * later call with another color does not change it.
   */
  public Image colorize(Image image, Color color) {
    this.color = color;
    return Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(image.getSource(), (ImageFilter) clone()));
  }

  public int filterRGB(int x, int y, int rgb) {
    int alpha = (rgb >> 24) & 0xff;
    int r = (rgb >> 16) & 0xff;
    int g = (rgb >> 8) & 0xff;
    int b = rgb & 0xff;
    // brightness 0..255 of the pixel; white stays white, black becomes the color
    int gray = (r * 30 + g * 59 + b * 11) / 100;
    int cr = color.getRed() + (255 - color.getRed()) * gray / 255;
    int cg = color.getGreen() + (255 - color.getGreen()) * gray / 255;
    int cb = color.getBlue() + (255 - color.getBlue()) * gray / 255;
    return (alpha << 24) | (cr << 16) | (cg << 8) | cb;
  }
}
