/*
 * Lays out a center component beside a closeable one. While the closeable one is visible, both sit
 * in a JCloseableSplitPane; while it is hidden, the center component fills the panel alone.
 * initSplitPane fills the fields every rebuild reads, so it comes first. Each real show or hide
 * flips visibleCloseable, rebuilds through the overridable refreshComponents, and fires
 * PROPERTY_CLOSEABLE_VISIBLE.
 */
package com.cylera.swing.split;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

public class CloseableSplitPane extends JPanel {
  public final static String PROPERTY_CLOSEABLE_VISIBLE = "com.cylera.swing.closeableVisible";

  protected Component centerComponent;
  protected JCloseableSplitPane splitPane = new JCloseableSplitPane();

  protected JComponent closeablePanel;
  protected JComponent centerPanel;

  protected int closeablePlace;
  protected boolean visibleCloseable;

  public CloseableSplitPane() {
    super(new BorderLayout());
  }

  public JCloseableSplitPane getSplitPane() {
    return splitPane;
  }

  public void initSplitPane(JComponent centerPanel, JComponent closeablePanel, int closeablePlace, boolean visibleCloseable) {
    this.centerPanel = centerPanel;
    this.closeablePanel = closeablePanel;
    this.closeablePlace = closeablePlace;
    this.visibleCloseable = visibleCloseable;

    // A closeable panel above or below the center splits vertically; any other place splits side
    // by side.
    if ((closeablePlace == SwingConstants.NORTH) | (closeablePlace == SwingConstants.SOUTH))
      splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    else
      splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);

    refreshComponents();
  }

  protected void refreshComponents() {
    splitPane.storeDividerLocation();

    if (centerComponent != null)
      remove(centerComponent);


    // WEST and NORTH put the closeable panel in the left or top slot, and every other value puts
    // it right or bottom. While hidden, it stays only inside the unshown split pane.
    if ((((closeablePlace == SwingConstants.WEST) | (closeablePlace == SwingConstants.NORTH)))) {
      splitPane.setLeftComponent(closeablePanel);
      if (isVisibleCloseable()) {
        splitPane.setRightComponent(centerPanel);
        centerComponent = splitPane;
      } else
        centerComponent = centerPanel;
    }
    else {
      splitPane.setRightComponent(closeablePanel);
      if (isVisibleCloseable()) {
        splitPane.setLeftComponent(centerPanel);
        centerComponent = splitPane;
      } else
        centerComponent = centerPanel;
    }

    add(centerComponent, BorderLayout.CENTER);
    validate();
    repaint();
    // The saved divider position is restored after the components are laid out, and a second
    // validate applies it.
    splitPane.updateDividerLocation();
    validate();
  }

  /**
   * updateUI also runs from the JPanel constructor before splitPane is assigned, hence the null
   * check. A hidden split pane is outside this panel's component tree, so it is updated here as
   * well.
   */
  @Override
  public void updateUI() {
    super.updateUI();
    if ((splitPane != null) && (!isVisibleCloseable()))
      splitPane.updateUI();
  }

  public void setInitialDividerLocation(int dividerLocation) {
    splitPane.setInitialDividerLocation(dividerLocation);
  }

  public boolean isVisibleCloseable() {
    return visibleCloseable;
  }

  /**
   * Does nothing when the panel is already hidden, so the property change fires only on a real
   * change.
   */
  public void hideCloseablePanel() {
    if (isVisibleCloseable()) {
      visibleCloseable = false;
      refreshComponents();
      firePropertyChange(PROPERTY_CLOSEABLE_VISIBLE, true, false);
    }
  }

  public void showCloseablePanel() {
    if (!isVisibleCloseable()) {
      visibleCloseable = true;
      refreshComponents();
      firePropertyChange(PROPERTY_CLOSEABLE_VISIBLE, false, true);
    }
  }

  public void setVisibleCloseablePanel(boolean visible) {
    if (visible)
      showCloseablePanel();
    else
      hideCloseablePanel();

  }

  public static void main(String[] args) {
    JFrame frame = new JFrame("Test");
    frame.setSize(700, 500);
    frame.setLocation(10, 10);


    CloseableSplitPane closeableSplitPane = new CloseableSplitPane();
    closeableSplitPane.initSplitPane(new JButton("Center"), new JButton("Closeable"), SwingConstants.NORTH, true);
    frame.getContentPane().add(closeableSplitPane, BorderLayout.CENTER);

    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setVisible(true);
  }
}
