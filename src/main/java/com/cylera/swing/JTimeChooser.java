/*
 * Lets the user pick a time of day with an HH:mm spinner, an hour slider over a 4x6 grid of hour
 * cells, and a minute slider over four quarter-hour buttons. The spinner's Date is the one stored
 * value: each setter rewrites it through a Calendar and each getter reads it back. When the
 * spinner changes, propertyChange copies its hour and minute into the sliders. When a slider
 * changes, stateChanged writes both slider values into the spinner. Both paths end in
 * fireHourChanged, and button clicks go through the setters, so they take the spinner path.
 */
package com.cylera.swing;

import com.toedter.calendar.JSpinnerDateEditor;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JTimeChooser extends JPanel
    implements PropertyChangeListener, ChangeListener {

  /**
   * Both digit limits are set in the constructor, so 5 prints as "05"; the hour labels, hour
   * buttons, sub-buttons and minute buttons all share this formatter.
   */
  NumberFormat numberFormat = NumberFormat.getIntegerInstance();

  protected JPanel spinnerPanel = new JPanel(new BorderLayout());
  protected JSpinnerDateEditor spinnerDateEditor;

  protected JPanel hoursPanel = new JPanel(new BorderLayout(5, 5));
  protected JPanel hoursButtonPanel = new JPanel(new GridLayout(4, 6));
  protected JButton[] hoursButton;
  protected JHourSlider hourSlider;

  protected JPanel minutesPanel = new JPanel(new BorderLayout(5, 5));
  protected JPanel minutesButtonPanel = new JPanel(new GridLayout(1, 4));
  protected JButton[] minutesButton;
  protected JMinuteSlider minuteSlider;

  /**
   * The last Date reported in an "hour" event, used as the old value of the next event; it starts
   * at construction time.
   */
  protected Date oldDate = new Date();

  public JTimeChooser() {
    super(new BorderLayout());

    numberFormat.setMinimumIntegerDigits(2);
    numberFormat.setMaximumIntegerDigits(2);

    spinnerDateEditor = new JSpinnerDateEditor();

    spinnerDateEditor.setDateFormatString("HH:mm");
    spinnerDateEditor.setDate(new Date());

    spinnerDateEditor.getUiComponent().setFont(
        spinnerDateEditor.getUiComponent().getFont().deriveFont(Font.BOLD,
            16f));

    spinnerPanel.add(spinnerDateEditor.getUiComponent(), BorderLayout.EAST);

    hoursButton = new JButton[24];
    // Hour i goes into the 4x6 grid row by row, so hour 13 lands in row 2, column 1.
    for (int i = 0; i < hoursButton.length; i++) {
      hoursButtonPanel.add(new HourPanel(i));
    }

    // The sliders take their start values from the spinner date set above, so the date must be set
    // before this line.
    hourSlider = new JHourSlider(getHour());
    hoursPanel.add(hourSlider, BorderLayout.NORTH);
    hoursPanel.add(hoursButtonPanel, BorderLayout.CENTER);
    hoursPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));

    minutesButton = new JButton[4];
    for (int i = 0; i < minutesButton.length; i++) {
      final JButton jButton = new MinuteButton(i * 15);
      minutesButton[i] = jButton;
      minutesButtonPanel.add(jButton);
    }

    minuteSlider = new JMinuteSlider(getMinute());
    minutesPanel.add(minuteSlider, BorderLayout.NORTH);
    minutesPanel.add(minutesButtonPanel, BorderLayout.CENTER);
    minutesPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));

    add(spinnerPanel, BorderLayout.NORTH);
    add(hoursPanel, BorderLayout.CENTER);
    add(minutesPanel, BorderLayout.SOUTH);

    // Listeners are attached last, so none of the setup above triggers a sync or an event.
    spinnerDateEditor.addPropertyChangeListener("date", this);
    hourSlider.addChangeListener(this);
    minuteSlider.addChangeListener(this);
  }

  protected void setDate(Date date) {
    spinnerDateEditor.setDate(date);
  }

  protected Date getDate() {
    return spinnerDateEditor.getDate();
  }

  /**
   * Fires "hour" with the previous and current spinner dates, then remembers the current one;
   * java.beans skips firing when both are non-null and equal.
   */
  public void fireHourChanged() {
    firePropertyChange("hour", oldDate, spinnerDateEditor.getDate());
    oldDate = spinnerDateEditor.getDate();
  }

  /**
   * Seconds and the calendar day are kept from the current date. The Calendar is lenient, so hour
   * 24 becomes 00 on the next day instead of failing.
   */
  public void setHourAndMinutes(int hour, int minutes) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(getDate());
    cal.set(Calendar.HOUR_OF_DAY, hour);
    cal.set(Calendar.MINUTE, minutes);
    setDate(cal.getTime());
  }

  public void setHour(int hour) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(getDate());
    cal.set(Calendar.HOUR_OF_DAY, hour);
    setDate(cal.getTime());
  }

  public int getHour() {
    Calendar cal = Calendar.getInstance();
    cal.setTime(getDate());
    return cal.get(Calendar.HOUR_OF_DAY);
  }

  public void setMinute(int minute) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(getDate());
    cal.set(Calendar.MINUTE, minute);
    setDate(cal.getTime());
  }

  public int getMinute() {
    Calendar cal = Calendar.getInstance();
    cal.setTime(getDate());
    return cal.get(Calendar.MINUTE);
  }

  /**
   * Called only for the spinner's "date" property, as registered in the constructor.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    updateSliders();
    fireHourChanged();
  }

  protected void updateSpinner() {
    // Detaching first keeps setDate from calling propertyChange, which would push the values
    // straight back into the sliders and fire a second event.
    spinnerDateEditor.removePropertyChangeListener("date", this);
    setHourAndMinutes(hourSlider.getValue(), minuteSlider.getValue());
    spinnerDateEditor.addPropertyChangeListener("date", this);
  }

  protected void updateSliders() {
    // Without detaching, setting the hour slider would call updateSpinner with the old minute
    // slider value. That writes a time with the new hour and the old minute, and fires extra
    // events before the minute slider catches up.
    hourSlider.removeChangeListener(this);
    minuteSlider.removeChangeListener(this);
    hourSlider.setValue(this.getHour());
    minuteSlider.setValue(this.getMinute());
    hourSlider.addChangeListener(this);
    minuteSlider.addChangeListener(this);
  }

  public void stateChanged(ChangeEvent e) {
    updateSpinner();
    fireHourChanged();
  }

  class HourButton
      extends JButton
      implements ActionListener {
    int hour;

    public HourButton(int hour) {
      this.hour = hour;
      setText(numberFormat.format(hour));
      setFont(getFont().deriveFont(Font.BOLD, 16f));
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
      setHour(hour);
    }
  }

  /**
   * A small plain 7pt button labelled with its minute, such as "15". A click sets the hour and the
   * minute in one step.
   */
  class HourSubButton
      extends JButton
      implements ActionListener {
    int hour;
    int minute;

    public HourSubButton(int hour, int minute) {
      this.hour = hour;
      this.minute = minute;
      setText(numberFormat.format(minute));
      setFont(getFont().deriveFont(Font.PLAIN, 7f));
      setMargin(new Insets(0, 0, 0, 0));
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
      setHourAndMinutes(hour, minute);
    }
  }

  class MinuteButton
      extends JButton
      implements ActionListener {
    int minute;

    public MinuteButton(int minute) {
      this.minute = minute;
      setText(numberFormat.format(minute));
      setFont(getFont().deriveFont(Font.BOLD, 16f));
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
      setMinute(minute);
    }
  }

  /**
   * One grid cell: the large hour button in the centre and a 2x2 block of sub-buttons to the east.
   * The grid fills row by row, so 00 and 15 sit on top and 30 and 45 below.
   */
  class HourPanel
      extends JPanel
      implements ActionListener {
    private HourButton hourButton;
    private HourSubButton hourSubButton00;
    private HourSubButton hourSubButton15;
    private HourSubButton hourSubButton30;
    private HourSubButton hourSubButton45;

    JPanel subPanel = new JPanel(new GridLayout(2, 2));

    int hour;

    public HourPanel(int hour) {
      super(new BorderLayout());
      this.hour = hour;

      hourButton = new HourButton(hour);

      hourSubButton00 = new HourSubButton(hour, 0);
      hourSubButton15 = new HourSubButton(hour, 15);
      hourSubButton30 = new HourSubButton(hour, 30);
      hourSubButton45 = new HourSubButton(hour, 45);

      subPanel.add(hourSubButton00);
      subPanel.add(hourSubButton15);
      subPanel.add(hourSubButton30);
      subPanel.add(hourSubButton45);

      add(hourButton, BorderLayout.CENTER);
      add(subPanel, BorderLayout.EAST);
    }

    public void actionPerformed(ActionEvent e) {
      setHour(hour);
    }

  }

  /**
   * A 0-59 slider in one-minute steps, since the minor spacing of 1 is also the snap interval.
   */
  public class JMinuteSlider
      extends JSlider {
    public JMinuteSlider() {
      super(0, 59, 0);

      putClientProperty("JSlider.isFilled", Boolean.TRUE);
      setPaintTicks(true);
      setMajorTickSpacing(5);
      setMinorTickSpacing(1);
      setPaintLabels(true);
      setSnapToTicks(true);
      Hashtable labelTable = new Hashtable();
      // Adds plain, unpadded labels at 0, 5, ..., 55; the label at 59 below marks the top of the
      // range.
      for (int i = 0; i < 60; i += 5) {
        labelTable.put(new Integer(i), new JLabel(new Integer(i).toString(),
            SwingConstants.CENTER));
      }
      labelTable.put(new Integer(59), new JLabel(new Integer(59).toString(),
          SwingConstants.CENTER));
      setLabelTable(labelTable);
    }

    public JMinuteSlider(int value) {
      this();
      setValue(value);

    }
  }

  /**
   * A 0-23 slider with zero-padded labels every three hours: "00", "03" up to "21", eight labels
   * in all.
   */
  public class JHourSlider
      extends JSlider {
    public JHourSlider() {
      super(0, 23, 0);

      putClientProperty("JSlider.isFilled", Boolean.TRUE);
      setPaintTicks(true);
      setMajorTickSpacing(3);
      setMinorTickSpacing(1);
      setPaintLabels(true);
      setSnapToTicks(true);
      Hashtable labelTable = new Hashtable();
      for (int i = 0; i < 24; i += 3) {
        labelTable.put(new Integer(i), new JLabel(numberFormat.format(i),
            SwingConstants.CENTER));
      }
      setLabelTable(labelTable);

    }

    public JHourSlider(int value) {
      this();
      setValue(value);
    }
  }
}
