/*
 * Makes the closeable side a titled CloseablePanel that stays in the layout when hidden, placed
 * directly at its edge of this panel with a 5-pixel gap facing the center component. Hide and show
 * requests made on that panel are routed to the split pane. The split pane rebuilds the layout,
 * runs the panel's own behaviour through oldHideAction or oldShowAction, and then sets the border.
 */
package com.cylera.swing.split;

import com.cylera.swing.CloseableHiddenPanel;
import com.cylera.swing.CloseablePanel;
import com.cylera.swing.CloseableTitlePanel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class CloseableExtSplitPane extends CloseableSplitPane {
  protected CloseableExtPanel closeableExtPanel;
  protected Border closeableExtBorder;

  public CloseableExtSplitPane() {
  }

  public void initSplitPane(JComponent centerPanel, JComponent closeablePanel, int closeablePlace, boolean visibleCloseable, String closeableTitle) {
    // The wrapper, not the given component, becomes the closeable panel handed to the base class.
    // Its initial border is kept so setGoodBorder can wrap it later.
    closeableExtPanel = new CloseableExtPanel(closeablePanel, closeableTitle);
    closeableExtBorder = closeableExtPanel.getBorder();

    // A panel that starts hidden gets its own hide behaviour before the first layout.
    if (!visibleCloseable)
      closeableExtPanel.oldHideAction();

    super.initSplitPane(centerPanel, closeableExtPanel, closeablePlace, visibleCloseable);
  }

  public Border getCloseableExtBorder() {
    return closeableExtBorder;
  }

  public CloseableExtPanel getCloseableExtPanel() {
    return closeableExtPanel;
  }

  public void setCloseableExtBorder(Border closeableExtBorder) {
    this.closeableExtBorder = closeableExtBorder;
    setGoodBorder();
  }

  /**
   * When shown, the panel gets the stored border unchanged. When hidden, a 5-pixel empty border is
   * added on the side facing the center: EAST gives insets 0,5,0,0, which leaves a gap at the
   * panel's left. Places other than the four sides leave the border as it was.
   */
  private void setGoodBorder() {
    if (isVisibleCloseable())
      closeableExtPanel.setBorder(closeableExtBorder);
    else
      switch (closeablePlace) {
        case SwingConstants.EAST:
          closeableExtPanel.setBorder(BorderFactory.createCompoundBorder(
              BorderFactory.createEmptyBorder(0, 5, 0, 0), closeableExtBorder));
          break;
        case SwingConstants.WEST:
          closeableExtPanel.setBorder(BorderFactory.createCompoundBorder(
              BorderFactory.createEmptyBorder(0, 0, 0, 5), closeableExtBorder));
          break;
        case SwingConstants.SOUTH:
          closeableExtPanel.setBorder(BorderFactory.createCompoundBorder(
              BorderFactory.createEmptyBorder(5, 0, 0, 0), closeableExtBorder));
          break;
        case SwingConstants.NORTH:
          closeableExtPanel.setBorder(BorderFactory.createCompoundBorder(
              BorderFactory.createEmptyBorder(0, 0, 5, 0), closeableExtBorder));
          break;
      }
  }

  /**
   * This differs from the base rebuild in two ways. Everything is removed first, because a hidden
   * closeable panel sits directly in this panel. A hidden closeable panel is also added at its own
   * edge instead of being left inside the unshown split pane; any place other than WEST, NORTH or
   * SOUTH goes to EAST.
   */
  @Override
  protected void refreshComponents() {
    //запоминаем предыдущее положение разделителя
    splitPane.storeDividerLocation();
    //удаляем компоненты
    removeAll();

    if ((((closeablePlace == SwingConstants.WEST) | (closeablePlace == SwingConstants.NORTH)))) {
      splitPane.setLeftComponent(closeablePanel);
      if (isVisibleCloseable()) {
        splitPane.setRightComponent(centerPanel);
        centerComponent = splitPane;
      } else {
        centerComponent = centerPanel;
        if (closeablePlace == SwingConstants.NORTH)
          add(closeablePanel, BorderLayout.NORTH);
        else
          add(closeablePanel, BorderLayout.WEST);
      }
    }
    else {
      splitPane.setRightComponent(closeablePanel);
      if (isVisibleCloseable()) {
        splitPane.setLeftComponent(centerPanel);
        centerComponent = splitPane;
      } else {
        centerComponent = centerPanel;
        if (closeablePlace == SwingConstants.SOUTH)
          add(closeablePanel, BorderLayout.SOUTH);
        else
          add(closeablePanel, BorderLayout.EAST);
      }
    }

    add(centerComponent, BorderLayout.CENTER);
    validate();
    repaint();
    splitPane.updateDividerLocation();
    validate();
  }


  /**
   * The base rebuild and property change run first, then the panel's own hide behaviour, then the
   * border gets its gap. showCloseablePanel follows the same order.
   */
  @Override
  public void hideCloseablePanel() {
    super.hideCloseablePanel();
    closeableExtPanel.oldHideAction();
    setGoodBorder();
  }

  @Override
  public void showCloseablePanel() {
    super.showCloseablePanel();
    closeableExtPanel.oldShowAction();
    setGoodBorder();
  }

  /**
   * This panel is bound to its outer split pane. Calls to its hideAction and showAction go through
   * that pane so the layout changes too. oldHideAction and oldShowAction reach the CloseablePanel
   * versions directly, which keeps the pane's own calls from looping back here.
   */
  public class CloseableExtPanel extends CloseablePanel {
    public CloseableExtPanel(JComponent centerComponent, String title) {
      super(centerComponent, title);
    }

    public CloseableExtPanel(JComponent centerComponent, String title, Icon icon) {
      super(centerComponent, title, icon);
    }

    public CloseableExtPanel(JComponent centerComponent, CloseableTitlePanel titlePanel, CloseableHiddenPanel hiddenPanel) {
      super(centerComponent, titlePanel, hiddenPanel);
    }

    public void oldHideAction() {
      super.hideAction();
    }

    public void oldShowAction() {
      super.showAction();
    }

    @Override
    public void hideAction() {
      CloseableExtSplitPane.this.hideCloseablePanel();
    }

    @Override
    public void showAction() {
      CloseableExtSplitPane.this.showCloseablePanel();
    }
  }

  /**
   * Demo in which the closeable button starts visible on the east side.
   */
  public static void main(String[] args) {
    JFrame frame = new JFrame("Test");
    frame.setSize(700, 500);
    frame.setLocation(10, 10);

    CloseableExtSplitPane closeableExtSplitPane = new CloseableExtSplitPane();
    closeableExtSplitPane.initSplitPane(new JButton("Center"), new JButton("Closeable"), SwingConstants.EAST, true, "Test");
    frame.getContentPane().add(closeableExtSplitPane, BorderLayout.CENTER);

    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setVisible(true);
  }
}
