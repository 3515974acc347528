/*
 * Shows the month and year of the owning month view's day chooser as a bold title and offers four
 * buttons that move that calendar back or forward by one year or one month. Each button's action
 * calls the matching public method, which reads the chooser's Calendar, shifts it, hands it back
 * through setCalendar and then refreshes the title. The title is only recomputed in
 * updateComponent, so any code that changes the chooser's calendar directly must call
 * updateComponent itself.
 */
package com.cylera.swing2.organizer;

import com.cylera.common.date.DateUtil;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.DateFormatSymbols;
import java.util.Calendar;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class JSMonthChangePanel extends JPanel {
    /**
     * Used as the centred title; it is a button only by type, since no action is attached to it
     * here.
     */
    protected JSButton dateLabel = new JSButton();

    protected PreviousYearAction previousYearAction = new PreviousYearAction();

    protected PreviousAction previousAction = new PreviousAction();

    protected NextAction nextAction = new NextAction();

    protected NextYearAction nextYearAction = new NextYearAction();

    private JSOrganizerMonthView organizerMonthView;

    /**
     * One row of two equal cells with 2-pixel gaps, holding the year button and the month button
     * on each side.
     */
    private JSPanel leftPanel = new JSPanel(new GridLayout(1,2,2,2));
    private JSPanel rightPanel = new JSPanel(new GridLayout(1,2,2,2));

    /**
     * The owning view's dayChooser must already exist, because updateComponent reads it before
     * this constructor returns.
     */
    public JSMonthChangePanel(JSOrganizerMonthView organizerMonthView) {
        super(new BorderLayout(2,2));
        this.organizerMonthView = organizerMonthView;
        this.add(this.dateLabel,BorderLayout.CENTER);
        leftPanel.add(new JSButton(previousYearAction));
        leftPanel.add(new JSButton(previousAction));
        rightPanel.add(new JSButton(nextAction));
        rightPanel.add(new JSButton(nextYearAction));

        this.add(leftPanel,BorderLayout.WEST);
        this.add(rightPanel,BorderLayout.EAST);
        this.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        this.dateLabel.setFont(this.dateLabel.getFont().deriveFont(Font.BOLD, 12.0f));
        
        // Fills the title at once so it is not blank until the first button press.
        this.updateComponent();
    }

    public void previousYearAction() {
        Calendar calendar = organizerMonthView.dayChooser.getCalendar();

        // Calendar.add rolls larger fields as needed, so stepping back a year from 29 February
        // gives 28 February of the year before.
        calendar.add(Calendar.YEAR, -1);
        organizerMonthView.dayChooser.setCalendar(calendar);

        this.updateComponent();
    }

    public void previousAction() {
        Calendar calendar = organizerMonthView.dayChooser.getCalendar();

        // Moving a month back from January also lowers the year, because add carries into the YEAR
        // field.
        calendar.add(Calendar.MONTH, -1);
        organizerMonthView.dayChooser.setCalendar(calendar);

        this.updateComponent();
    }

    public void nextAction() {
        Calendar calendar = organizerMonthView.dayChooser.getCalendar();

        calendar.add(Calendar.MONTH, 1);
        organizerMonthView.dayChooser.setCalendar(calendar);

        this.updateComponent();
    }

    public void nextYearAction() {
        Calendar calendar = organizerMonthView.dayChooser.getCalendar();

        calendar.add(Calendar.YEAR, 1);
        organizerMonthView.dayChooser.setCalendar(calendar);

        this.updateComponent();
    }

    public void updateComponent() {
        Calendar calendar = organizerMonthView.dayChooser.getCalendar();
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
        String[] monthNames;
        // getMonths is zero-based, entry 0 being January, so DateUtil.getMonth must give a
        // zero-based index; the names follow the default locale.
        monthNames = dateFormatSymbols.getMonths();
        this.dateLabel.setText(monthNames[DateUtil.getMonth(calendar.getTime())] +
        " "+DateUtil.getYear(calendar.getTime()));

    }

    /**
     * Four small actions whose only job is to label a button and forward its click to the matching
     * method of the enclosing panel.
     */
    private class PreviousYearAction extends AbstractAction {
        public PreviousYearAction() {
            super("<<");
        }

        public void actionPerformed(ActionEvent actionEvent) {
            JSMonthChangePanel.this.previousYearAction();
        }
    }

    private class PreviousAction extends AbstractAction {
        public PreviousAction() {
            super("<");
        }

        public void actionPerformed(ActionEvent actionEvent) {
            JSMonthChangePanel.this.previousAction();
        }
    }

    private class NextAction extends AbstractAction {
        public NextAction() {
            super(">");
        }

        public void actionPerformed(ActionEvent actionEvent) {
            JSMonthChangePanel.this.nextAction();
        }
    }

    private class NextYearAction extends AbstractAction {
        public NextYearAction() {
            super(">>");
        }

        public void actionPerformed(ActionEvent actionEvent) {
            JSMonthChangePanel.this.nextYearAction();
        }
    }

}
