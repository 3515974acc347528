/*
 * Shows one image centred at its own size. loadBackground reads a file through the toolkit, waits
 * for it and sizes the panel to match; paintComponent draws it, and destroyBackground clears it.
 */
package com.cylera.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JPanel;

public class ImagePanel extends JPanel
{
   private Image _back_img = null;

   private int _image_width;
   private int _image_height;
   
   public boolean loadBackground(String file_name)
   {
      _back_img = getToolkit().createImage(file_name);

      try 
      {
         MediaTracker tracker = new MediaTracker(this);
         tracker.addImage(_back_img, 0);
         // Blocks until the image finishes loading or fails, so its size is known below; an
         // interrupt returns false.
         tracker.waitForID(0);
      }
      catch (InterruptedException ie)
      {
         return false;
      }
      
      _image_width  = _back_img.getWidth(this);
      _image_height = _back_img.getHeight(this);

      setPreferredSize(new Dimension(_image_width, _image_height));
      setMaximumSize(getPreferredSize());

      revalidate();
      repaint();
     
      return true;
   }

   public void destroyBackground()
   {
      _back_img = null;
      repaint();
   }
   
   public void paintComponent(Graphics gc) 
   {
      super.paintComponent(gc);

      if ((_back_img != null))
      {
         int width = getWidth();
         int height = getHeight();

         // A 300-wide panel with a 200-wide image draws at x = 50; a smaller panel gives negative
         // offsets and crops both sides equally.
         gc.drawImage(_back_img, (width - _image_width) / 2, (height - _image_height) / 2, _image_width, _image_height, this);
      }
   }
}
