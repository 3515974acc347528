package com.cylera.swing;

import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;

/**
 * Chooser of a month of a year (the current one at first).
 */
public class JMonthYearChooserPanel extends JPanel {
    private JMonthChooser monthChooser = new JMonthChooser();
    private JYearChooser yearChooser = new JYearChooser();

    public JMonthYearChooserPanel() {
        super(new FlowLayout(FlowLayout.LEFT, 5, 0));
        add(monthChooser);
        add(yearChooser);
    }

    /**
     * The first day (at midnight) of the chosen month.
     */
    public Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first leaves the hour, minute, second and millisecond at zero instead of the
        // current time.
        calendar.clear();
        calendar.set(yearChooser.getYear(), monthChooser.getMonth(), 1);
        return calendar.getTime();
    }

    public void setEnabled(boolean enabled) {
        // JPanel does not pass the state on to its children, so both choosers are set here.
        super.setEnabled(enabled);
        monthChooser.setEnabled(enabled);
        yearChooser.setEnabled(enabled);
    }
}
