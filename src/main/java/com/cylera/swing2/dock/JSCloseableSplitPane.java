/*
 * Makes a horizontal split pane with a 5-pixel divider that can remember and restore its divider
 * position. updateDividerLocation applies the initial location the first time, and after that
 * storeDividerLocation records the current position so a later update can put it back.
 */
package com.cylera.swing2.dock;

import com.cylera.swing2.JSSplitPane;

public class JSCloseableSplitPane extends JSSplitPane
{
  protected int initialDividerLocation = 700;
  /**
   * Integer.MIN_VALUE means no location has been applied yet; while it holds, storeDividerLocation
   * does nothing, so the first update always uses initialDividerLocation.
   */
  protected int dividerLocation = Integer.MIN_VALUE;

  public JSCloseableSplitPane()
  {
    super(JSSplitPane.HORIZONTAL_SPLIT);
  }
  
  public void updateUI() {
    super.updateUI();
    setDividerSize(5);
  }

  public int getInitialDividerLocation()
  {
    return initialDividerLocation;
  }

  public void setInitialDividerLocation(int initialDividerLocation)
  {
    this.initialDividerLocation = initialDividerLocation;
  }
  
  public void updateDividerLocation() {
    if (dividerLocation == Integer.MIN_VALUE) {
      dividerLocation = initialDividerLocation;
      setDividerLocation(dividerLocation);
    } else {
      setDividerLocation(dividerLocation);
    }
  }
  
  public void storeDividerLocation() {
    if (dividerLocation != Integer.MIN_VALUE)
      dividerLocation = getDividerLocation();
  }

}
