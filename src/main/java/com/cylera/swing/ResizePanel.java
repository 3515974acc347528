/*
 * Wraps one component in a transparent 3x3 GridBag frame: eight JResizer handles around the edges
 * and corners, and the wrapped component in the middle cell. Dragging the panel body moves it
 * through MoveMouseAdapter, which asks for confirmation when the drag ends. Each accepted
 * setBounds notifies the registered ResizeListeners. The listener list is replaced on every add or
 * remove, so a notification pass iterates a snapshot. main builds a small demo frame.
 */
package com.cylera.swing;

import com.cylera.swing.resize.ResizeListener;
import com.cylera.swing.resize.ResizeMouseAdapter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ResizePanel
    extends JPanel {

  protected JResizer ltResizer = new JResizer(this, JResizer.LEFT_TOP_RESIZER);
  protected JResizer tResizer = new JResizer(this, JResizer.TOP_RESIZER);
  protected JResizer rtResizer = new JResizer(this, JResizer.RIGHT_TOP_RESIZER);
  protected JResizer lResizer = new JResizer(this, JResizer.LEFT_RESIZER);
  protected JResizer rResizer = new JResizer(this, JResizer.RIGHT_RESIZER);
  protected JResizer lbResizer = new JResizer(this, JResizer.LEFT_BOTTOM_RESIZER);
  protected JResizer bResizer = new JResizer(this, JResizer.BOTTOM_RESIZER);
  protected JResizer rbResizer = new JResizer(this, JResizer.RIGHT_BOTTOM_RESIZER);

  /**
   * The single wrapped component that fills the centre cell; null until setComponent is called.
   */
  protected JComponent component;

  protected transient Vector resizeListeners;

  protected MoveMouseAdapter moveAdapter;

  public ResizePanel() {
    super();
    setOpaque(false);

    GridBagLayout layout = new GridBagLayout();
    setLayout(layout);

    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(0, 0, 0, 0);
    c.gridx = 0;
    c.gridy = 0;
    add(ltResizer, c);

    c.gridx = 1;
    c.gridy = 0;
    add(tResizer, c);

    c.gridx = 2;
    c.gridy = 0;
    add(rtResizer, c);

    c.gridx = 0;
    c.gridy = 1;
    add(lResizer, c);

    c.gridx = 2;
    c.gridy = 1;
    add(rResizer, c);

    c.gridx = 0;
    c.gridy = 2;
    add(lbResizer, c);

    c.gridx = 1;
    c.gridy = 2;
    add(bResizer, c);

    c.gridx = 2;
    c.gridy = 2;
    add(rbResizer, c);

    moveAdapter = new MoveMouseAdapter();
    addMouseListener(moveAdapter);
    addMouseMotionListener(moveAdapter);

  }

  public ResizePanel(JComponent component) {
    this();
    setComponent(component);
  }

  public JComponent getComponent() {
    return component;
  }

  public void setComponent(JComponent component) {
    // Weight 1 on both axes gives all spare space to the centre cell while the handles keep their
    // preferred sizes. Fill BOTH and the 1px insets make the component fill the cell with a
    // one-pixel gap.
    GridBagConstraints c = new GridBagConstraints(1, 1, -1, -1, 1, 1,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.BOTH,
                                                  new Insets(1, 1, 1, 1),
                                                  0, 0);
    JComponent oldComponent = getComponent();
    // Removing the previous component keeps at most one component in the centre cell.
    if (oldComponent != null) {
      remove(oldComponent);
    }
    this.component = component;
    add(component, c);
  }

  public void setBounds(int x, int y, int width, int height) {
    // A width or height below 8 drops the whole call, position included. For example,
    // setBounds(10, 10, 7, 100) leaves the panel where it was.
    if ((width < 8) || (height < 8)) {
      return;
    }

    super.setBounds(x, y, width, height);
    // Component.setLocation is routed through setBounds, so moves and layout passes also reach the
    // listeners.
    fireResized();

  }

  protected void fireResized() {
    if (resizeListeners != null) {
      // Add and remove replace the Vector instead of changing it, so this local reference stays
      // fixed while listeners run, even if one of them adds or removes a listener.
      Vector listeners = resizeListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((ResizeListener) listeners.elementAt(i)).componentChanged(this);
      }
    }
  }

  public void addResizeListener(ResizeListener listener) {
    // Copy-on-write listener list
    Vector v = (resizeListeners == null)
        ? new Vector(2)
        : (Vector) resizeListeners.clone();
    // skip duplicates
    if (!v.contains(listener)) {
      v.addElement(listener);
      resizeListeners = v;
    }
  }

  public void removeResizeListener(ResizeListener listener) {
    // Nothing is cloned or replaced when the listener is absent, so removing an unknown listener
    // does nothing.
    if ( (resizeListeners != null) && resizeListeners.contains(listener)) {
      Vector v = (Vector) resizeListeners.clone();
      v.removeElement(listener);
      resizeListeners = v;
    }
  }

  protected class MoveMouseAdapter
      extends ResizeMouseAdapter {
    public void mousePressed(MouseEvent e) {
      // The cursor is set before the superclass handles the press.
      setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
      super.mousePressed(e);
    }

    public void mouseReleased(MouseEvent e) {
      super.mouseReleased(e);
      // A null cursor makes the panel show its parent's cursor again.
      setCursor(null);
      // Every drag end asks for confirmation; any answer other than OK puts the panel
      // back at startX/startY.
      int result = JOptionPane.showConfirmDialog(null, "Czy przesunac?");
      // The dialog's Yes answer is the same value as OK_OPTION, so Yes keeps the move; No, Cancel
      // or closing the dialog move the panel back.
      if (result != JOptionPane.OK_OPTION) {
        ResizePanel.this.setLocation(startX, startY);
      }

    }

    /**
     * Moves the whole panel by the given offsets and keeps its size. For example, a shift of (10,
     * -5) from (100, 100) moves it to (110, 95).
     */
    public void resize(int shiftX, int shiftY) {
      JComponent component = ResizePanel.this;
      int left = component.getLocation().x;
      int top = component.getLocation().y;

      component.setLocation(left + shiftX, top + shiftY);
    }
  }

  public static void main(String[] args) {
    JFrame frame = new JFrame("com.cylera.swing.ResizePanel - test");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    final JLabel statusLabel = new JLabel("status");

    // A null layout lets the panel's own setBounds calls decide where it goes and how big it is.
    JPanel panel = new JPanel(null);

    JPanel rPanel = new JPanel();
    rPanel.setBackground(Color.ORANGE);

    final ResizePanel resizePanel = new ResizePanel();

    JButton button = new JButton("testButton");

    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        resizePanel.setBounds(50, 50, 500, 300);
        resizePanel.revalidate();
      }
    });
    button.setMinimumSize(new Dimension(100, 50));

    // The listener is registered before the first setBounds, so the label shows " Left : 100 Top :
    // 100 Width : 400 Height : 200" right away.
    resizePanel.addResizeListener(new ResizeListener() {
      public void componentChanged(JComponent component) {
        statusLabel.setText(" Left : " + component.getX() +
                            " Top : " + component.getY() +
                            " Width : " + component.getWidth() +
                            " Height : " + component.getHeight());
      }
    });

    resizePanel.setComponent(rPanel);

    resizePanel.setBounds(100, 100, 400, 200);
    panel.add(resizePanel);

    frame.getContentPane().add(panel, BorderLayout.CENTER);
    frame.getContentPane().add(statusLabel, BorderLayout.SOUTH);

    frame.setSize(600, 400);

    frame.setVisible(true);

  }
}
