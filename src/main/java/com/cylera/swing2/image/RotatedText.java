/*
 * Draws a fixed string turned a quarter turn counterclockwise about point (50, 50).
 */
package com.cylera.swing2.image;

import java.awt.Graphics;
import java.awt.Graphics2D;

public class RotatedText {

  public void paint(Graphics cg){
    Graphics2D g2d=(Graphics2D)cg;
    g2d.translate(50,50);
    g2d.rotate(Math.toRadians(-90));
    g2d.drawString("tekst", 0, 0);
    // Undoes both transforms in reverse order.
    g2d.rotate(Math.toRadians(90));
    g2d.translate(-50,-50);
  }

}
