/*
 * Edits an ITimePeriod through three linked editors: a start chooser, an end chooser and a
 * TimeDayChooser that holds the length as end minus start in milliseconds. setTimePeriod must be
 * given a period with both dates set before the panel is used, since updateComponent and
 * countPeriod read them directly. Changing the start keeps the length and moves the end; changing
 * the end recomputes the length; changing the length moves the end. Each handler writes into the
 * shared period and fires a value-object change, and every programmatic update detaches the
 * affected listener so the handlers do not trigger each other.
 */
package pl.norlato.application.gui.comp;

import com.cylera.common.date.DateUtil;
import com.cylera.swing.JDateTimeChooser;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.util.MaxSizeGroup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import melrovel.com.solu.common.date.ITimePeriod;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;

public class TimePeriodPanel extends BaseValueObjectGridPanel {

    // --------------------------------------------------------------
    // Components
    // --------------------------------------------------------------
    private CafeLabel fromDateTimeLabel;
    private JDateTimeChooser fromDateTimeChooser = new JDateTimeChooser();
    private CafeLabel toDateTimeLabel;
    private JDateTimeChooser toDateTimeChooser = new JDateTimeChooser();
    private CafeLabel periodLabel;
    private TimeDayChooser periodTimeDayChooser;
    private MaxSizeGroup maxSizeGroup;

    private ITimePeriod timePeriod;

    /**
     * Kept as fields so the very same instances can be removed and re-added around programmatic
     * updates.
     */
    private FromDateTimeDelegate fromDateTimeDelegate = new FromDateTimeDelegate();
    private ToDateTimeDelegate toDateTimeDelegate = new ToDateTimeDelegate();
    private PeriodTimeDayDelegate periodTimeDayDelegate = new PeriodTimeDayDelegate();

    public TimePeriodPanel(Component parentComponent, AppMain appMain) throws Exception {
        this(parentComponent, appMain, true);
    }

    public TimePeriodPanel(Component parentComponent, AppMain appMain, boolean horizontal) throws Exception {
        this(parentComponent, appMain, horizontal, false);
    }

    public TimePeriodPanel(Component parentComponent, AppMain appMain, boolean horizontal, boolean bigView) throws Exception {
        super(parentComponent, appMain);

        this.fromDateTimeLabel = new CafeLabel(getResourceLoader(), "timePeriodPanel.from.label");
        this.toDateTimeLabel = new CafeLabel(getResourceLoader(), "timePeriodPanel.to.label");
        this.periodLabel = new CafeLabel(getResourceLoader(), "timePeriodPanel.period.label");
        this.periodTimeDayChooser = new TimeDayChooser(getParentComponent(), getAppMain(), bigView);

        getConstraints().fill = GridBagConstraints.BOTH;
        if (horizontal) {
            // layout horizontal
            getConstraints().insets = new Insets(5, 5, 5, 0);
            addComponent(this.fromDateTimeLabel, 0, 0, 0, 0);
            addComponent(this.fromDateTimeChooser, 0, 1, 0, 0);
            // The larger left inset separates the end label from the start chooser.
            getConstraints().insets = new Insets(5, 10, 5, 0);
            addComponent(this.toDateTimeLabel, 0, 2, 0, 0);
            getConstraints().insets = new Insets(5, 5, 5, 0);
            addComponent(this.toDateTimeChooser, 0, 3, 0, 0);
            addComponent(this.periodLabel, 0, 4, 0, 0);
            addComponent(this.periodTimeDayChooser, 0, 5, 0, 0);
        } else {
            // layout vertical
            addComponent(this.fromDateTimeLabel, 0, 0, 0, 0);
            addComponent(this.fromDateTimeChooser, 0, 1, 1, 0, 2, 1);

            addComponent(this.toDateTimeLabel, 1, 0, 0, 0);
            addComponent(this.toDateTimeChooser, 1, 1, 1, 0, 2, 1);

            addComponent(this.periodLabel, 2, 0, 0, 0);
            addComponent(this.periodTimeDayChooser, 2, 1, 1, 0);
        }

        // The big view enlarges both date fields to bold 16 point at width 170; the length chooser
        // gets the same flag in its constructor.
        if (bigView) {
            this.fromDateTimeChooser.getFormattedTextField().setFont(this.fromDateTimeChooser.getFormattedTextField().getFont().deriveFont(Font.BOLD, 16));
            this.toDateTimeChooser.getFormattedTextField().setFont(this.toDateTimeChooser.getFormattedTextField().getFont().deriveFont(Font.BOLD, 16));
            this.fromDateTimeChooser.setPreferredSize(new Dimension(170, this.fromDateTimeChooser.getPreferredSize().height));
            this.toDateTimeChooser.setPreferredSize(new Dimension(170, this.toDateTimeChooser.getPreferredSize().height));
        }

        this.maxSizeGroup = new MaxSizeGroup().add(this.fromDateTimeChooser).add(this.toDateTimeChooser);
    }

    public ITimePeriod getTimePeriod() {
        return this.timePeriod;
    }

    public void setTimePeriod(ITimePeriod timePeriod) {
        this.timePeriod = timePeriod;
        updateComponent();
    }

    /**
     * Leaves only the start editable; the end and the length are disabled.
     */
    public void setEnabledOnlyFrom() {
        super.setEnabled(true);
        this.fromDateTimeChooser.setEnabled(true);
        this.toDateTimeChooser.setEnabled(false);
        this.periodTimeDayChooser.setEnabled(false);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.fromDateTimeChooser.setEnabled(enabled);
        this.toDateTimeChooser.setEnabled(enabled);
        this.periodTimeDayChooser.setEnabled(enabled);
    }

    public void updateComponent() {
        // All three listeners are detached so loading the period does not write it back into
        // itself or fire change events.
        this.fromDateTimeChooser.removePropertyChangeListener("date", this.fromDateTimeDelegate);
        this.toDateTimeChooser.removePropertyChangeListener("date", this.toDateTimeDelegate);
        this.periodTimeDayChooser.removeValueObjectListener(this.periodTimeDayDelegate);

        this.fromDateTimeChooser.setDate(this.timePeriod.getFromDate());
        this.toDateTimeChooser.setDate(this.timePeriod.getToDate());
        // Setting the length fires the chooser's own change event, which is why its listener was
        // removed as well.
        this.periodTimeDayChooser.setTimeDay(countPeriod());

        updateMinMaxDate();

        this.fromDateTimeChooser.addPropertyChangeListener("date", this.fromDateTimeDelegate);
        this.toDateTimeChooser.addPropertyChangeListener("date", this.toDateTimeDelegate);
        this.periodTimeDayChooser.addValueObjectListener(this.periodTimeDayDelegate);
    }

    public void updateMinMaxDate() {
        // The end may range from one minute after the start (60 * 1000 ms) to 365 days after it; a
        // start of 10:00 gives an earliest end of 10:01.
        this.toDateTimeChooser.setMinSelectableDate(new Date(this.fromDateTimeChooser.getDate().getTime() + 60 * 1000));
        this.toDateTimeChooser.setMaxSelectableDate(DateUtil.addDays(this.fromDateTimeChooser.getDate(), 365));
    }

    public Long countPeriod() {
        // A period from 10:00 to 12:30 gives 9,000,000 ms; an end before the start gives a
        // negative value.
        return this.timePeriod.getToDate().getTime() - this.timePeriod.getFromDate().getTime();
    }

    private void updatePeriodComponent() {
        // Detached so the length event does not run PeriodTimeDayDelegate, which would recompute
        // and reset the end date.
        this.periodTimeDayChooser.removeValueObjectListener(this.periodTimeDayDelegate);
        this.periodTimeDayChooser.setTimeDay(countPeriod());
        this.periodTimeDayChooser.addValueObjectListener(this.periodTimeDayDelegate);
    }

    private void updateToDateTimeData() {
        this.toDateTimeChooser.removePropertyChangeListener("date", this.toDateTimeDelegate);
        // End is start plus length: a 10:00 start with 3,600,000 ms gives 11:00.
        this.toDateTimeChooser.setDate(new Date(this.fromDateTimeChooser.getDate().getTime() + this.periodTimeDayChooser.getTimeDay().longValue()));
        this.toDateTimeChooser.addPropertyChangeListener("date", this.toDateTimeDelegate);
    }


    // --------------------------------------------------------------
    // Private classes
    // --------------------------------------------------------------
    private class FromDateTimeDelegate implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            // Order matters: store the start, move the end to keep the length, refresh the bounds
            // from the new start, then copy the end into the period, because the end listener was
            // detached while it moved.
            TimePeriodPanel.this.timePeriod.setFromDate(TimePeriodPanel.this.fromDateTimeChooser.getDate());
            updateToDateTimeData();
            updateMinMaxDate();
            TimePeriodPanel.this.timePeriod.setToDate(TimePeriodPanel.this.toDateTimeChooser.getDate());
            fireValueObjectChanged();
        }
    }

    private class ToDateTimeDelegate implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            // An end edit keeps the start and recomputes the displayed length from the updated
            // period.
            TimePeriodPanel.this.timePeriod.setToDate(TimePeriodPanel.this.toDateTimeChooser.getDate());
            updatePeriodComponent();
            fireValueObjectChanged();
        }
    }

    private class PeriodTimeDayDelegate implements ValueObjectListener {

        public void objectChanged(ValueObjectEvent e) {
            // A length edit moves the end, and the end is copied into the period here because its
            // listener was detached during the move.
            updateToDateTimeData();
            TimePeriodPanel.this.timePeriod.setToDate(TimePeriodPanel.this.toDateTimeChooser.getDate());
            fireValueObjectChanged();
        }
    }

    // --------------------------------------------------------------
    // Getters
    // --------------------------------------------------------------
    public CafeLabel getFromDateTimeLabel() {
        return fromDateTimeLabel;
    }

    public JDateTimeChooser getFromDateTimeChooser() {
        return fromDateTimeChooser;
    }

    public CafeLabel getPeriodLabel() {
        return periodLabel;
    }

    public TimeDayChooser getPeriodTimeDayChooser() {
        return periodTimeDayChooser;
    }

    public CafeLabel getToDateTimeLabel() {
        return toDateTimeLabel;
    }

    public JDateTimeChooser getToDateTimeChooser() {
        return toDateTimeChooser;
    }

    public MaxSizeGroup getMaxSizeGroup() {
        return maxSizeGroup;
    }
}
