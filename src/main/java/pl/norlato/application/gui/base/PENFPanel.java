/*
 * Adds a find mode to the panel: initForFind sets a flag that stays true, and its object argument
 * is not read.
 */
package pl.norlato.application.gui.base;

import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class PENFPanel extends PENPanel {

  protected boolean isForFind = false;

  public PENFPanel(Component parentComponent, AppMain appMain) {
    super(parentComponent, appMain);
  }

  protected void initForFind(Object object) {
    isForFind = true;
  }

  public boolean isForFind() {
    return isForFind;
  }
}
