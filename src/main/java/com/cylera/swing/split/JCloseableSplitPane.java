/*
 * Split pane that keeps its divider position across rebuilds of the layout holding it. It starts
 * at an initial location (400 unless set) and reapplies a 5-pixel divider after each look-and-feel
 * change.
 */
package com.cylera.swing.split;

import javax.swing.JSplitPane;

public class JCloseableSplitPane extends JSplitPane {
  protected int initialDividerLocation = 400;
  /**
   * Integer.MIN_VALUE means the divider was never placed. storeDividerLocation records nothing
   * until the first updateDividerLocation has applied the initial location.
   */
  protected int dividerLocation = Integer.MIN_VALUE;

  public JCloseableSplitPane() {
    super(HORIZONTAL_SPLIT);
  }

  @Override
  public void updateUI() {
    super.updateUI();
    setDividerSize(5);
  }

  public int getInitialDividerLocation() {
    return initialDividerLocation;
  }

  public void setInitialDividerLocation(int initialDividerLocation) {
    this.initialDividerLocation = initialDividerLocation;
  }

  public void updateDividerLocation() {
    if (dividerLocation == Integer.MIN_VALUE) {
      dividerLocation = initialDividerLocation;
      setDividerLocation(dividerLocation);
    } else
      setDividerLocation(dividerLocation);
  }

  public void storeDividerLocation() {
    if (dividerLocation != Integer.MIN_VALUE)
      dividerLocation = getDividerLocation();
  }
}
