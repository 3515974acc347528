/*
 * Fixed 3x3 black handle that resizes the given ResizePanel when dragged. The constructor's type
 * picks one of eight ResizeMouseAdapter subclasses and a matching resize cursor, and registers
 * that adapter for both mouse and mouse-motion events. Each subclass's resize receives horizontal
 * and vertical shifts and applies them to the panel's bounds, then revalidates the panel. An edge
 * on the left or top moves the panel's location by the shift and shrinks its size by the same
 * amount, so the opposite edge stays in place. An edge on the right or bottom only changes the
 * size.
 */
package com.cylera.swing;

import com.cylera.swing.resize.ResizeMouseAdapter;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class JResizer extends JComponent {

  /**
   * The eight type codes run from 1 to 8, one for each corner and edge; any other value makes the
   * constructor throw IllegalArgumentException.
   */
  public static final int LEFT_TOP_RESIZER = 1;
  public static final int TOP_RESIZER = 2;
  public static final int RIGHT_TOP_RESIZER = 3;
  public static final int LEFT_RESIZER = 4;
  public static final int RIGHT_RESIZER = 5;
  public static final int LEFT_BOTTOM_RESIZER = 6;
  public static final int BOTTOM_RESIZER = 7;
  public static final int RIGHT_BOTTOM_RESIZER = 8;

  /**
   * Set exactly once by the constructor's switch, before it is added as both mouse listener and
   * mouse-motion listener.
   */
  protected ResizeMouseAdapter mListener;
  protected ResizePanel resizePanel;

  public JResizer(ResizePanel resizePanel, int type) {
    super();
    this.resizePanel = resizePanel;
    switch (type) {
    case LEFT_TOP_RESIZER:
      mListener = new LeftTopAdapter();
      setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
      break;
    case TOP_RESIZER:
      mListener = new TopAdapter();
      setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
      break;
    case RIGHT_TOP_RESIZER:
      mListener = new RightTopAdapter();
      setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
      break;
    case LEFT_RESIZER:
      mListener = new LeftAdapter();
      setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
      break;
    case RIGHT_RESIZER:
      mListener = new RightAdapter();
      setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
      break;
    case LEFT_BOTTOM_RESIZER:
      mListener = new LeftBottomAdapter();
      setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
      break;
    case BOTTOM_RESIZER:
      mListener = new BottomAdapter();
      setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
      break;
    case RIGHT_BOTTOM_RESIZER:
      mListener = new RightBottomAdapter();
      setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
      break;
    default:
      throw new IllegalArgumentException("invalid type");
    }

    addMouseListener(mListener);
    addMouseMotionListener(mListener);
  }

  @Override
  public Dimension getPreferredSize() {
    // Preferred, minimum and maximum sizes are all 3x3, so layouts keep the handle thin whatever
    // space they offer.
    return new Dimension(3, 3);
  }

  @Override
  public Dimension getMaximumSize() {
    return getPreferredSize();
  }

  @Override
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    g.setColor(Color.black);
    // The whole 3x3 area is filled black so the handle stays visible against the panel.
    g.fillRect(0, 0, getWidth(), getHeight());
  }

  protected class LeftTopAdapter extends ResizeMouseAdapter {

    public void resize(int shiftX, int shiftY) {
      JComponent component = resizePanel;
      int width = component.getWidth();
      int height = component.getHeight();
      int x = component.getLocation().x;
      int y = component.getLocation().y;
      // Both coordinates move and both sizes shrink by the shift, so the bottom-right corner stays
      // put. With x=10, width=100 and shiftX=-5, the panel moves to x=5 and grows to width 105,
      // keeping its right edge at 110.
      component.setLocation(x + shiftX, y + shiftY);
      component.setSize(width - shiftX, height - shiftY);
      component.revalidate();
    }
  }

  protected class TopAdapter extends ResizeMouseAdapter {

    public void resize(int shiftX, int shiftY) {
      JComponent component = resizePanel;
      int width = component.getWidth();
      int height = component.getHeight();
      int x = component.getLocation().x;
      int y = component.getLocation().y;
      // Only the vertical shift is used. The top edge moves and the height changes by the opposite
      // amount.
      component.setLocation(x, y + shiftY);
      component.setSize(width, height - shiftY);
      component.revalidate();
    }
  }

  protected class RightTopAdapter extends ResizeMouseAdapter {

    public void resize(int shiftX, int shiftY) {

      JComponent component = resizePanel;
      int width = component.getWidth();
      int height = component.getHeight();
      int x = component.getLocation().x;
      int y = component.getLocation().y;
      // The top edge moves with shiftY and the width grows with shiftX, so the left and bottom
      // edges stay in place.
      component.setLocation(x, y + shiftY);
      component.setSize(width + shiftX, height - shiftY);
      component.revalidate();

    }
  }

  protected class LeftAdapter extends ResizeMouseAdapter {

    public void resize(int shiftX, int shiftY) {
      JComponent component = resizePanel;
      int width = component.getWidth();
      int height = component.getHeight();
      int x = component.getLocation().x;
      int y = component.getLocation().y;
      // Only the horizontal shift is used. The right edge stays where it was while the left edge
      // follows the drag.
      component.setLocation(x + shiftX, y);
      component.setSize(width - shiftX, height);
      component.revalidate();
    }
  }

  protected class RightAdapter extends ResizeMouseAdapter {

    public void resize(int shiftX, int shiftY) {
      JComponent component = resizePanel;
      int width = component.getWidth();
      int height = component.getHeight();
      // The location is unchanged, so only the right edge moves.
      component.setSize(width + shiftX, height);
      component.revalidate();
    }
  }

  protected class LeftBottomAdapter extends ResizeMouseAdapter {

    public void resize(int shiftX, int shiftY) {
      JComponent component = resizePanel;
      int width = component.getWidth();
      int height = component.getHeight();
      int x = component.getLocation().x;
      int y = component.getLocation().y;
      // The left edge follows shiftX and the height grows with shiftY, so the top and right edges
      // stay fixed.
      component.setLocation(x + shiftX, y);
      component.setSize(width - shiftX, height + shiftY);
      component.revalidate();
    }
  }

  protected class BottomAdapter extends ResizeMouseAdapter {

    public void resize(int shiftX, int shiftY) {
      JComponent component = resizePanel;
      int width = component.getWidth();
      int height = component.getHeight();

      // The location is unchanged, so only the bottom edge moves.
      component.setSize(width, height + shiftY);
      component.revalidate();
    }
  }

  protected class RightBottomAdapter extends ResizeMouseAdapter {

    public void resize(int shiftX, int shiftY) {
      JComponent component = resizePanel;
      int width = component.getWidth();
      int height = component.getHeight();

      // Both sizes grow and the location is kept, so the top-left corner stays fixed.
      component.setSize(width + shiftX, height + shiftY);
      component.revalidate();
    }
  }
}
