/*
 * Wraps the server window's central area: buildPanel installs a Panel, and
 * updateCenterPanelVisible refreshes that panel before making the area visible.
 */
package pl.norlato.fiscal.server.gui;

import pl.norlato.application.base.AppCenterPanel;
import pl.norlato.fiscal.server.Main;

public final class CenterPanel
    extends AppCenterPanel {

  public CenterPanel(Main main) throws Exception {
    super(main);
  }

  public Main getMain() {
    // The cast holds because the constructor accepts only a Main.
    return (Main) super.getAppMain();
  }

  public void buildPanel() throws Exception {
    setCenterPanel(new Panel(this));
  }

  public Panel getPanel() {
    return (Panel) super.getAppPanel();
  }

  public void updateCenterPanelVisible() {
    getAppPanel().updatePanel();
    setCenterPanelVisible(true);
  }

}
