/*
 * Paints an image repeated as tiles over the whole panel, either from the top-left corner or
 * centred so that partial tiles are split evenly between opposite edges. The image's pixel size is
 * cached and becomes the panel's preferred size, and imageUpdate refreshes it once the image
 * reports its dimensions.
 */
package com.cylera.swing.image;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class WallpaperPanel extends JPanel
{

  private Image image;
  /**
   * Cached from the image in setImage; 0 when there is no image.
   */
  private int  imageWidth;
  private int  imageHeight;
  
  public static final int STYLE_NORMAL = 0;
  public static final int STYLE_CENTER = 1;
  /**
   * Any style other than STYLE_CENTER paints like STYLE_NORMAL.
   */
  private int style = STYLE_NORMAL;

  public WallpaperPanel(LayoutManager layout, boolean isDoubleBuffered) 
  {
    super(layout, isDoubleBuffered);
  }

  public WallpaperPanel(LayoutManager layout) 
  {
    super(layout);
  }

  public WallpaperPanel(boolean isDoubleBuffered) 
  {
    super(isDoubleBuffered);
  }

  public WallpaperPanel() 
  {
    super();
  }
  
  public WallpaperPanel(LayoutManager layout, boolean isDoubleBuffered, Image image) 
  {
    super(layout, isDoubleBuffered);
    setImage(image);
  }

  public WallpaperPanel(LayoutManager layout, Image image) 
  {
    super(layout);
    setImage(image);
  }

  public WallpaperPanel(boolean isDoubleBuffered , Image image) 
  {
    super(isDoubleBuffered);
    setImage(image);
  }

  public WallpaperPanel(Image image) 
  {
    super();
    setImage(image);
  }

  public int getStyle() 
  {
    return style;
  }

  public void setStyle(int style) 
  {
    // No repaint is requested here; the new style shows on the next paint.
    this.style = style;
  }

  public int getImageWidth() 
  {
    return imageWidth;
  }

  public int getImageHeight() 
  {
    return imageHeight;
  }

  public Image getImage() 
  {
    return image;
  }

  public void setImage(Image image) 
  {
    this.image = image;
    if (image != null) {
      // The size is read at once; an image still loading may report -1 until imageUpdate
      // supplies the size and this method runs again.
      this.imageWidth = image.getWidth(this);
      this.imageHeight = image.getHeight(this);
    } else {
      this.imageWidth = 0;
      this.imageHeight = 0;
    }
    setPreferredSize(new Dimension(imageWidth, imageHeight));
    repaint();
  }

  @Override
  public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h) 
  {
    // Only size notifications for the current image trigger a re-read; every notification still
    // goes to the superclass.
    if (img == image && (infoflags & (WIDTH | HEIGHT)) != 0) {
      setImage(image);
    }
    return super.imageUpdate(img, infoflags, x, y, w, h);
  }

  public void paintComponent(Graphics gc) 
  {
    super.paintComponent(gc);
    if (image != null) {
      int width = getWidth();
      int height = getHeight();
      if (style == STYLE_CENTER) {
        // Example: a width of 250 and an image width of 100 give restWidth (250 % 100)/2 = 25, and
        // i from -1 to 2 draws at -75, 25, 125 and 225, leaving equal 25-pixel partial tiles at
        // both edges.
        int restWidth = (width % imageWidth)/2;
        int restHeight = (height % imageHeight)/2;
        for (int i = -1; i <= width/imageWidth; i++) {
          for (int j = -1; j <= height/imageHeight; j++) {          
            gc.drawImage(image, 
                         i*imageWidth+restWidth, j*imageHeight+restHeight, 
                         imageWidth, imageHeight, this);
          }
        }
      } else {
        // Counting up to width/imageWidth inclusive adds a tile for the leftover strip: a width of
        // 250 with 100-pixel tiles draws at 0, 100 and 200.
        for (int i = 0; i <= width/imageWidth; i++) {
          for (int j = 0; j <= height/imageHeight; j++) {
            gc.drawImage(image, 
                         i*imageWidth, j*imageHeight, 
                         imageWidth, imageHeight, this);
          }
        }
      }
    }
  }
}
