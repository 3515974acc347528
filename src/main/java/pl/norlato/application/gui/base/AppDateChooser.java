/*
 * Date chooser with a spinner editor fixed to the day/month/year pattern, where releasing the
 * mouse on the text field opens the calendar popup. The static factories default to the current
 * time from TM and to normal size, and bigView enlarges the field's font. Helper methods move the
 * selected date to the start or the last millisecond of its day. They use the current time when no
 * date is set.
 */
package pl.norlato.application.gui.base;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JSpinnerDateEditor;

import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.text.DateFormatter;

public class AppDateChooser extends JDateChooser {

    public static AppDateChooser createInstance() {
        return createInstance(TM.sI().fastNewDate());
    }

    public static AppDateChooser createInstance(boolean bigView) {
        return createInstance(TM.sI().fastNewDate(), bigView);
    }

    public static AppDateChooser createInstance(Date date) {
        return createInstance(date, false);
    }

    public static AppDateChooser createInstance(Date date, boolean bigView) {
        return new AppDateChooser(date, bigView);
    }

    public void addDatePropertyChangeListener(PropertyChangeListener l) {
        // Registers only for the "date" property, so other property changes are not delivered to
        // this listener.
        addPropertyChangeListener("date", l);
    }

    public void removeDatePropertyChangeListener(PropertyChangeListener l) {
        removePropertyChangeListener("date", l);
    }

    protected AppDateChooser(Date date, boolean bigView) {
        super(null, date, "dd/MM/yyyy", new JSpinnerDateEditor());
        getSpinnerDateEditor().setDateFormatString("dd/MM/yyyy");

        DateFormatter dateFormatter = getDateFormatter();
        JSpinnerDateEditor dateEditor = (JSpinnerDateEditor) getDateEditor();

        getFormattedTextField().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                super.mouseReleased(e);
                // calendarButton is JDateChooser's inherited calendar button, so clicking it here
                // opens the popup on every mouse release in the field.
                calendarButton.doClick();
            }
        });
        if (bigView) {
            setBigView();
        }

    }

    public JSpinnerDateEditor getSpinnerDateEditor() {
        return (JSpinnerDateEditor) getDateEditor();
    }

    public JSpinner.DateEditor getEditor() {
        return (JSpinner.DateEditor) getSpinnerDateEditor().getEditor();
    }

    public JFormattedTextField getFormattedTextField() {
        // Relies on the formatted text field being the first child of the spinner's date editor.
        return (JFormattedTextField) getEditor().getComponent(0);
    }

    public DateFormatter getDateFormatter() {
        JFormattedTextField editorTextField = getFormattedTextField();
        return (DateFormatter) editorTextField.getFormatter();
    }

    public void setBigView() {
        // Derived from the current font, so the family stays and only the style becomes bold and
        // the size 16.
        getFormattedTextField().setFont(
                getFormattedTextField().getFont().deriveFont(Font.BOLD, 16f));
    }

    public void setOnlyDate() {
        Date date = getDate();
        if (date == null) {
            date = TM.sI().fastNewDate();
        }
        setDate(DateUtil.withoutTime(date));
    }

    /**
     * Takes year, month and day in the default time zone, sets midnight, then adds 86,400,000 ms
     * minus 1. For example, 14:30 on a day becomes 23:59:59.999 on the same day.
     */
    public void setLastMilisecondsDate() {
        Date date = getDate();
        if (date == null) {
            date = TM.sI().fastNewDate();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar calendar2 = Calendar.getInstance();
        // Starting from the epoch sets the millisecond field to zero, which the set call below
        // leaves untouched.
        calendar2.setTime(new Date(0));
        calendar2.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE), 0, 0, 0);
        calendar2.setTime(new Date(calendar2.getTime().getTime() + 86400000 - 1));
        setDate(calendar2.getTime());
    }
}
