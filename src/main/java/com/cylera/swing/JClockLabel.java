/*
 * Shows the time as HH:mm:ss, refreshed by a repeating one-second Swing Timer on the event
 * dispatch thread; the constructor fills the text at once instead of waiting for the first tick.
 */
package com.cylera.swing;

import com.cylera.common.date.TM;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.Timer;

public class JClockLabel extends JLabel {
  private static SimpleDateFormat clockFormat = new SimpleDateFormat("HH:mm:ss");

  private Timer timer = new Timer(1000, new ActionListener() {
    public void actionPerformed(ActionEvent event) {
      updateClock();
    }
  });

  public JClockLabel() {
    this.timer.setRepeats(true);
    this.timer.start();
    this.updateClock();
  }

  private void updateClock() {
    this.setText(clockFormat.format(TM.sI().newDate()));
    validate();
  }
}
