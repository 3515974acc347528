/*
 * A right-aligned label that displays a Long time value formatted by TimeDayFormat, or "-" when
 * the value is null. setTimeDay stores the value and refreshes the text at once. setEnabled
 * restyles the label: black text, a gray border and an opaque white background when enabled, and
 * gray text, a light gray border and a transparent background when disabled.
 */
package pl.norlato.application.gui.comp;

import com.cylera.swing.util.TimeDayFormat;
import com.cylera.swing.JDetailLabel;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

public class TimeDayDetailLabel extends JDetailLabel {

    private TimeDayFormat timeDayFormat = TimeDayFormat.getInstance();

    Long timeDay = 0L;

    public TimeDayDetailLabel() {
        // The no-argument form starts at zero, not null, so it shows a formatted zero rather than
        // "-".
        this(Long.valueOf(0L));
    }

    public TimeDayDetailLabel(Long timeDay) {
        super();
        this.timeDay = timeDay;
        setHorizontalAlignment(SwingConstants.RIGHT);
        updatePeriodComponent();

        setBackground(Color.white);

        // Applies the enabled styling; the white background set above only shows because this
        // makes the label opaque.
        setEnabled(true);

        // Keeps the label at least 75 pixels wide so short values do not shrink it.
        setPreferredSize(new Dimension(Math.max(getPreferredSize().width, 75), getPreferredSize().height));
    }

    private void updatePeriodComponent() {
        if (timeDay != null) {
            setText(timeDayFormat.format(timeDay));
        } else {
            setText("-");
        }
    }

    public Long getTimeDay() {
        return timeDay;
    }

    public void setTimeDay(Long timeDay) {
        this.timeDay = timeDay;
        updatePeriodComponent();
    }

    public void setEnabled(boolean enabled) {
        if (enabled) {
            setForeground(Color.black);
            setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(Color.gray),
                    BorderFactory.createEmptyBorder(0, 1, 0, 3)));
            setOpaque(true);
        } else {
            setForeground(Color.gray);
            setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(Color.lightGray),
                    BorderFactory.createEmptyBorder(0, 1, 0, 3)));
            setOpaque(false);
        }
    }
}
