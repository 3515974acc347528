/*
 * Lets the user pick a date: a read-only text field shows the selected date in the locale's long
 * format, and a button opens a JCalendar popup over the window's layered pane. The popup is built
 * on the first press and placed below or above the chooser. It sits over a transparent panel that
 * covers the whole layered pane, so a click outside closes it. JCalendarDelegate keeps
 * selectedDate and the text in step with the JCalendar and notifies ChangeListeners on "calendar"
 * changes, while setDate and the day-boundary helpers drive the same state from code.
 */
package com.cylera.swing;

import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class JCalendarChooser extends JPanel {
  // This list is used to notify all listeners
  protected EventListenerList listenerList = new EventListenerList();

  // Shared event, created lazily in fireStateChanged()
  protected ChangeEvent changeEvent = null;

  private JTextField textField = new JTextField();
  private CalendarAction calendarAction = new CalendarAction();
  private JButton calendarButton = new JButton(calendarAction);
  private JPanel calendarPanel = new JPanel(new BorderLayout());
  private JCalendar jCalendar = new JCalendar(false);

  private Date selectedDate = new Date();

  private JLayeredPane layeredPane;

  private JPanel closePanel = new JPanel();

  private JCalendarDelegate jCalendarDelegate = new JCalendarDelegate();
  private int height;

  public JCalendarChooser() {
    super(new BorderLayout());

    // The first text comes from jCalendar's own time, not from selectedDate.
    DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, this.jCalendar.getLocale());
    this.textField.setText(df.format(this.jCalendar.getCalendar().getTime()));

    this.height = textField.getPreferredSize().height;
    // The delegate hears "day" events from the day chooser and "calendar" events from the
    // JCalendar itself.
    this.jCalendar.getDayChooser().addPropertyChangeListener(jCalendarDelegate);
    this.jCalendar.addPropertyChangeListener(jCalendarDelegate);

    this.calendarPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
        .createLineBorder(Color.black), BorderFactory.createEmptyBorder(2, 2, 2, 2)));

    this.calendarPanel.add(this.jCalendar, BorderLayout.CENTER);
    this.calendarPanel.setVisible(false);

    this.textField.setEditable(false);

    this.textField.setHorizontalAlignment(SwingConstants.RIGHT);

    this.calendarButton.setMargin(new Insets(0, 0, 0, 0));

    this.add(this.textField, BorderLayout.CENTER);
    this.add(this.calendarButton, BorderLayout.EAST);
    // The preferred width is 165 here, but setTextFieldFont resets it to 130.
    this.setPreferredSize(new Dimension(165, this.height));
    this.closePanel.setOpaque(false);
    // closePanel lies under the popup across the layered pane, so any click outside the calendar
    // lands here and closes it.
    this.closePanel.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        hideCalendar();
      }
    });

    this.calendarPanel.addMouseListener(new MouseAdapter() {
      //  Do not propagate mouse clicked events to the layer
    });

    // pole tekstowe nie przyjmuje fokusu
    this.textField.setFocusable(false);
  }

  public Font getTextFieldFont() {
    return this.textField.getFont();
  }

  public void setTextFieldFont(Font font) {
    this.textField.setFont(font);
    this.height = this.textField.getPreferredSize().height;
    this.setPreferredSize(new Dimension(130, this.height));
  }

  public void setOnlyDate() {
    Date date = this.getSelectedDate();
    if (date == null)
      date = new Date();
    Calendar date2set = Calendar.getInstance();
    date2set.setTime(date);
    Calendar date2 = Calendar.getInstance();
    // Starting from epoch time leaves the millisecond field at zero, because set below touches
    // only year through second, so the result is exactly midnight.
    date2.setTime(new Date(0));
    date2.set(date2set.get(Calendar.YEAR), date2set.get(Calendar.MONTH), date2set
        .get(Calendar.DAY_OF_MONTH), 0, 0, 0);
    this.setDate(date2.getTime());
  }

  public void setLastMilisecondsDate() {
    Date date = this.getSelectedDate();
    if (date == null)
      date = new Date();
    Calendar date2set = Calendar.getInstance();
    date2set.setTime(date);
    Calendar date2 = Calendar.getInstance();
    date2.setTime(new Date(0));
    date2.set(date2set.get(Calendar.YEAR), date2set.get(Calendar.MONTH), date2set
        .get(Calendar.DAY_OF_MONTH), 0, 0, 0);
    // Midnight plus 86,399,999 ms gives 23:59:59.999 on a 24-hour day.
    date2.setTime(new Date(date2.getTime().getTime() + 86400000 - 1));
    this.setDate(date2.getTime());
  }

  protected void showCalendar() {
    this.closePanel.setVisible(true);
    this.calendarPanel.setVisible(true);
  }

  protected void hideCalendar() {
    this.closePanel.setVisible(false);
    this.calendarPanel.setVisible(false);
  }

  /**
   * Adds a ChangeListener to the date chooser.
   */
  public void addChangeListener(ChangeListener l) {
    this.listenerList.add(ChangeListener.class, l);
  }

  /**
   * removes a ChangeListener from the date chooser.
   */
  public void removeChangeListener(ChangeListener l) {
    this.listenerList.remove(ChangeListener.class, l);
  }

  /** 
   * Notifies all listeners that have registered interest for notification on this event type.
   * 
   * @see EventListenerList
   */
  protected void fireStateChanged() {
    Object[] listeners = this.listenerList.getListenerList();

    // EventListenerList stores (class, listener) pairs, so the loop steps by two from the end and
    // calls the most recently added listener first.
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == ChangeListener.class) {
        // One ChangeEvent is made on first need and reused for every later notification.
        if (this.changeEvent == null)
          this.changeEvent = new ChangeEvent(this);
        ((ChangeListener) listeners[i + 1]).stateChanged(this.changeEvent);
      }
    }
  }

  private class JCalendarDelegate implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent evt) {
      // A picked day closes the popup, if it was ever created, and updates the date and text
      // without firing; only "calendar" events notify listeners.
      if (evt.getPropertyName().equals("day")) {
        if (layeredPane != null) {
          hideCalendar();
        }

        selectedDate = jCalendar.getCalendar().getTime();

        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, jCalendar.getLocale());

        textField.setText(df.format(selectedDate));
      } else if (evt.getPropertyName().equals("calendar")) {
        selectedDate = jCalendar.getCalendar().getTime();

        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, jCalendar.getLocale());

        textField.setText(df.format(selectedDate));

        fireStateChanged();
      }
    }
  }

  private class CalendarAction extends AbstractAction {
    public CalendarAction() {
      super("", new ImageIcon(JCalendarChooser.class.getResource("calendar15.png")));
    }

    public void actionPerformed(ActionEvent e) {
      // The popup is built once, which needs the chooser inside a root pane; the close panel's
      // size and the popup's position are fixed as they are at this first press.
      if (layeredPane == null) {
        layeredPane = getRootPane().getLayeredPane();
        closePanel.setBounds(0, 0, layeredPane.getSize().width, layeredPane.getSize().height);
        // The calendar goes one layer above the close panel, so clicks on it are not taken as
        // clicks outside.
        layeredPane.add(closePanel, new Integer(JLayeredPane.PALETTE_LAYER.intValue() + 1));
        calendarPanel.setSize(jCalendar.getPreferredSize().width + 42, jCalendar
            .getPreferredSize().height);

        // polozenie
        Component actComponent = JCalendarChooser.this;
        Point actLocation = new Point(0, 0);
        // Sums each ancestor's offset up to the layered pane, giving the chooser's position in
        // layered-pane coordinates.
        while ((actComponent != null) && !(actComponent instanceof JLayeredPane)) {
          actLocation.x += actComponent.getLocation().x;
          actLocation.y += actComponent.getLocation().y;
          actComponent = actComponent.getParent();
        }

        Point newPoint = actLocation;
        newPoint.y += getSize().height + 2;
        // The popup goes 2 pixels below the chooser unless it would pass the bottom. Example:
        // chooser at y = 500, 20 high, popup 200 high, pane 600 high: 522 + 200 > 600, so y = 522
        // - 224 = 298, ending 2 pixels above the chooser.
        if ((newPoint.y + calendarPanel.getHeight()) > layeredPane.getHeight()) {
          newPoint.y -= calendarPanel.getHeight() + getHeight() + 4;
        }
        if (newPoint.y < 0) {
          newPoint.y = 0;
        }

        // wyrownanie do prawej krawedzi
        newPoint.x += getWidth() - calendarPanel.getWidth();

        if (newPoint.x < 0) {
          newPoint.x = 0;
        }

        calendarPanel.setLocation(newPoint);
        layeredPane.add(calendarPanel, new Integer(JLayeredPane.PALETTE_LAYER.intValue() + 2));
      }
      showCalendar();
    }
  }

  public void setEnabled(boolean info) {
    super.setEnabled(info);
    // Disabling the action also disables the calendar button built from it.
    this.calendarAction.setEnabled(info);
    this.textField.setEnabled(info);
  }

  public Date getSelectedDate() {
    return this.selectedDate;
  }

  public void setDate(Date date) {
    this.selectedDate = date;
    // Only the null branch calls fireStateChanged directly; for a date, listeners hear of it only
    // if jCalendar reports a "calendar" change to the delegate.
    if (date != null) {

      Calendar calendar = Calendar.getInstance(this.jCalendar.getLocale());
      calendar.setTime(date);
      this.jCalendar.setCalendar(calendar);

      // Reads the instant back from jCalendar so that selectedDate matches what the calendar
      // holds.
      this.selectedDate = this.jCalendar.getCalendar().getTime();

      DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, this.jCalendar.getLocale());

      this.textField.setText(df.format(this.selectedDate));
    } else {
      this.textField.setText("");
      fireStateChanged();
    }
  }

  public JCalendar getJCalendar() {
    return this.jCalendar;
  }
}
