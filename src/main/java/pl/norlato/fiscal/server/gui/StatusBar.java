/*
 * Lays out the server window's status bar. The constructor builds a clock label with five pixels
 * of horizontal padding, then places the inherited progress and memory monitors and the clock on
 * the east side, in that order.
 */
package pl.norlato.fiscal.server.gui;

import com.cylera.swing.JClockLabel;

import javax.swing.BorderFactory;

import pl.norlato.application.base.AppStatusBar;
import pl.norlato.fiscal.server.Main;

public final class StatusBar
    extends AppStatusBar {

  private JClockLabel clockLabel;

  public StatusBar(Main main) {
    super(main);
    buildStatusBar();
  }

  protected void buildStatusBar() {
    clockLabel = new JClockLabel();
    clockLabel.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createEmptyBorder(0, 5, 0, 5),
        BorderFactory.createEmptyBorder(0, 0, 0, 0)));
    addStatusBar();
  }

  public void addStatusBar() {
    // The order of the add calls sets the order of the east components.
    addEastComponent(progressMonitor);
    addEastComponent(memoryMonitor);
    addEastComponent(clockLabel);
  }
}
