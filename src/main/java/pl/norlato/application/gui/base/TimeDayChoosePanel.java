/*
 * Builds a Swing panel for entering a duration as days, hours and minutes and reports it in
 * milliseconds. The constructor flags decide which spinner rows, slider panels and preset buttons
 * are placed. For the visible parts, the shared ChangeDelegate copies each spinner change to the
 * matching slider and each slider change back to its spinner. Preset actions write fixed values
 * straight into the three spinners, so their change events reach the sliders and outside listeners
 * through the same path. getSelectedTime and setSelectedTime convert between the spinner values
 * and a millisecond count using the SECOND to DAY constants.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.EnterButton;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.JNumberSpinner;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.MaxWidthGroup;
import com.cylera.swing2.border.SBorderFactory;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.norlato.application.base.action.AbstractAppAction;

/**
 * Places spinnerPanel at position (0, 0), fastPanel at (1, 0), the slider panels at (2, 0) through
 * (4, 0) and an empty filler label at (6, 0), each added only when the constructor flags allow.
 */
public class TimeDayChoosePanel extends GridBagPanel {
    /**
     * Holds extraComponent at (0, 1) and the day, hour and minute panels at (0, 5), (0, 6) and (0,
     * 7), so the extra component stays ahead of the unit fields.
     */
    private GridBagPanel spinnerPanel = new GridBagPanel();

    /**
     * Range 0 to 365 in steps of 1, starting at 0; the upper bound equals MAX_DAYS.
     */
    private JSpinner daySpinner = new JNumberSpinner(new SpinnerNumberModel(0, 0, 365, 1));
    private JLabel dayLabel = new JLabel();
    /**
     * BorderLayout puts the spinner in the centre and the unit label on the east side, the same
     * layout used by hourPanel and minutPanel.
     */
    private JPanel dayPanel = new JPanel(new BorderLayout());

    /**
     * Range 0 to 23, so whole days always come from daySpinner rather than from hours.
     */
    private JSpinner hourSpinner = new JNumberSpinner(new SpinnerNumberModel(0, 0, 23, 1));
    private JLabel hourLabel = new JLabel();
    private JPanel hourPanel = new JPanel(new BorderLayout());

    /**
     * Range 0 to 59, so 60 minutes must be entered as one hour.
     */
    private JSpinner minutSpinner = new JNumberSpinner(new SpinnerNumberModel(0, 0, 59, 1));
    private JLabel minutLabel = new JLabel();
    private JPanel minutPanel = new JPanel(new BorderLayout());

    private GridBagPanel daySliderPanel = new GridBagPanel();
    /**
     * Only kept in step with daySpinner when the day part is visible, because the delegate is
     * attached only for visible parts.
     */
    private JDaySlider daySlider = new JDaySlider();

    private GridBagPanel hourSliderPanel = new GridBagPanel();
    private JHourSlider hourSlider = new JHourSlider();

    private GridBagPanel minuteSliderPanel = new GridBagPanel();
    private JMinuteSlider minuteSlider = new JMinuteSlider();

    /**
     * Row 0 holds the hour presets and row 1 the day presets, each in columns 0 to 8.
     */
    private GridBagPanel fastPanel = new GridBagPanel();
    /**
     * Each action stays null unless its part is visible. FastAction1 to 5 and 11 to 14 are hour
     * presets; 6 to 10 and 21 to 24 are day presets.
     */
    private FastAction1 fastAction1;
    private FastAction2 fastAction2;
    private FastAction3 fastAction3;
    private FastAction4 fastAction4;
    private FastAction5 fastAction5;
    private FastAction6 fastAction6;
    private FastAction7 fastAction7;
    private FastAction8 fastAction8;
    private FastAction9 fastAction9;
    private FastAction10 fastAction10;
    private FastAction11 fastAction11;
    private FastAction12 fastAction12;
    private FastAction13 fastAction13;
    private FastAction14 fastAction14;
    private FastAction21 fastAction21;
    private FastAction22 fastAction22;
    private FastAction23 fastAction23;
    private FastAction24 fastAction24;
    /**
     * Each button wraps the action with the same number and is created in the same block as that
     * action.
     */
    private TouchButton button1;
    private TouchButton button2;
    private TouchButton button3;
    private TouchButton button4;
    private TouchButton button5;
    private TouchButton button6;
    private TouchButton button7;
    private TouchButton button8;
    private TouchButton button9;
    private TouchButton button10;
    private TouchButton button11;
    private TouchButton button12;
    private TouchButton button13;
    private TouchButton button14;
    private TouchButton button21;
    private TouchButton button22;
    private TouchButton button23;
    private TouchButton button24;

    /**
     * maxWidthGroup takes the unit labels of the visible parts; fastMaxWidthGroup takes every
     * preset button that is created.
     */
    private MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
    private MaxWidthGroup fastMaxWidthGroup = new MaxWidthGroup();

    /**
     * One instance serves all six components. It removes and re-adds itself by identity, so this
     * same instance must be the one registered everywhere.
     */
    private ChangeDelegate changeDelegate = new ChangeDelegate();

    /**
     * Starts as an empty JLabel, so spinnerPanel cell (0, 1) is never left without a component.
     */
    private JComponent extraComponent;

    /**
     * All in milliseconds: MINUTE is 60,000, HOUR is 3,600,000 and DAY is 86,400,000, which still
     * fits in an int. setSelectedTime divides a long by them.
     */
    public static final int SECOND = 1000;
    public static final int MINUTE = 60 * SECOND;
    public static final int HOUR = 60 * MINUTE;
    public static final int DAY = 24 * HOUR;
    /**
     * Matches the day spinner's maximum of 365.
     */
    public static final int MAX_DAYS = 365;

    /**
     * Stored from the constructor and protected so subclasses can see which parts were laid out;
     * sliderVisible and fastVisible are not kept.
     */
    protected boolean visibleDay;
    protected boolean visibleHour;
    protected boolean visibleMinute;

    private ResourceLoader resourceLoader;

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    public JComponent getExtraComponent() {
        return extraComponent;
    }

    /**
     * Removes the current extra component from spinnerPanel and adds the new one in the same cell
     * (0, 1), with the same arguments the constructor uses.
     */
    public void setExtraComponent(JComponent extraComponent) {
        if (this.extraComponent != null) {
            spinnerPanel.remove(this.extraComponent);
        }
        this.extraComponent = extraComponent;
        spinnerPanel.addComponent(extraComponent, 0, 1, 1.0, 1.0);
    }

    /**
     * Builds the layout in a fixed order: spinner row, slider titles and sliders, outer rows, unit
     * labels and spinners, preset actions and buttons, then change listeners. It throws Exception
     * because the preset action constructors declare it.
     */
    public TimeDayChoosePanel(ResourceLoader resourceLoader, boolean visibleDay, boolean visibleHour, boolean visibleMinute, boolean sliderVisible, boolean fastVisible) throws Exception {
        // Must be assigned first, because the slider and preset titles below are read through
        // getResourceLoader().
        this.resourceLoader = resourceLoader;
        this.visibleDay = visibleDay;
        this.visibleHour = visibleHour;
        this.visibleMinute = visibleMinute;

        // Placeholder that setExtraComponent later removes and replaces.
        extraComponent = new JLabel();

        // Insets are set on the panel's shared constraints before the add calls that should use
        // them, so they apply to the components added after this line.
        spinnerPanel.getConstraints().insets = new Insets(5, 5, 5, 0);

        spinnerPanel.addComponent(extraComponent, 0, 1, 1.0, 1.0);

        if (visibleDay)
            spinnerPanel.addComponent(dayPanel, 0, 5, 0, 0);
        if (visibleHour)
            spinnerPanel.addComponent(hourPanel, 0, 6, 0, 0);
        spinnerPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
        if (visibleMinute)
            spinnerPanel.addComponent(minutPanel, 0, 7, 0, 0);

        // Titles are read only for visible parts. The preset panel title is always read, even when
        // fastVisible is false.
        if (visibleDay)
            daySliderPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText("timeChooser.daySliderPanel.title")));
        if (visibleHour)
            hourSliderPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText("timeChooser.hourSliderPanel.title")));
        if (visibleMinute)
            minuteSliderPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText("timeChooser.minuteSliderPanel.title")));
        fastPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader().getText("timeChooser.fastPanel.title")));

        if (visibleDay)
            daySliderPanel.addComponent(daySlider, 0, 0, 1.0, 0);
        if (visibleHour)
            hourSliderPanel.addComponent(hourSlider, 0, 0, 1.0, 0);
        if (visibleMinute)
            minuteSliderPanel.addComponent(minuteSlider, 0, 0, 1.0, 0);

        // These insets apply to spinnerPanel and, when fastVisible is false, also to the slider
        // rows added later.
        getConstraints().insets = new Insets(0, 0, 5, 5);

        addComponent(spinnerPanel, 0, 0, 1.0, 0);

        // After fastPanel is added with its own insets, the constraints are reset to 5 on every
        // side so the slider rows get even spacing.
        if (fastVisible) {
            getConstraints().insets = new Insets(0, 5, 5, 5);
            addComponent(fastPanel, 1, 0, 1.0, 0);
            getConstraints().insets = new Insets(5, 5, 5, 5);
        }

        // The day slider panel is placed only when the day part is visible. The hour and minute
        // slider panels depend on sliderVisible alone, so a hidden part's panel is added without a
        // title or slider.
        if (sliderVisible) {
            if (visibleDay)
                addComponent(daySliderPanel, 2, 0, 1.0, 0);
            addComponent(hourSliderPanel, 3, 0, 1.0, 0);
            addComponent(minuteSliderPanel, 4, 0, 1.0, 0);
        }

        // Added last with 1.0 for both trailing arguments, unlike the other rows, which use 1.0
        // and 0.
        addComponent(new JLabel(), 6, 0, 1.0, 1.0);

        if (visibleDay)
            dayLabel.setText(resourceLoader.getText("timeChooser.day.label"));
        if (visibleHour)
            hourLabel.setText(resourceLoader.getText("timeChooser.hour.label"));
        if (visibleMinute)
            minutLabel.setText(resourceLoader.getText("timeChooser.minut.label"));

        // Each visible part gets its spinner in the centre and its unit label on the east side of
        // its own panel.
        if (visibleDay)
            dayPanel.add(daySpinner, BorderLayout.CENTER);
        if (visibleDay)
            dayPanel.add(dayLabel, BorderLayout.EAST);

        if (visibleHour)
            hourPanel.add(hourSpinner, BorderLayout.CENTER);
        if (visibleHour)
            hourPanel.add(hourLabel, BorderLayout.EAST);

        if (visibleMinute)
            minutPanel.add(minutSpinner, BorderLayout.CENTER);
        if (visibleMinute)
            minutPanel.add(minutLabel, BorderLayout.EAST);

        // Adds a 5 pixel gap on the left of each unit label, between it and its spinner.
        if (visibleDay)
            dayLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        if (visibleHour)
            hourLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        if (visibleMinute)
            minutLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

        if (visibleDay)
            maxWidthGroup.add(dayLabel);
        if (visibleHour)
            maxWidthGroup.add(hourLabel);
        if (visibleMinute)
            maxWidthGroup.add(minutLabel);

        // Hour presets fill row 0. FastAction1 to 5 go in columns 0 to 4 and FastAction11 to 14 in
        // columns 5 to 8, giving 1, 2, 3, 4, 5, 6, 7, 10 and 12 hours.
        if (visibleHour) {
            fastAction1 = new FastAction1(resourceLoader);
            fastAction2 = new FastAction2(resourceLoader);
            fastAction3 = new FastAction3(resourceLoader);
            fastAction4 = new FastAction4(resourceLoader);
            fastAction5 = new FastAction5(resourceLoader);
            fastAction11 = new FastAction11(resourceLoader);
            fastAction12 = new FastAction12(resourceLoader);
            fastAction13 = new FastAction13(resourceLoader);
            fastAction14 = new FastAction14(resourceLoader);
            button1 = new TouchButton(fastAction1);
            button2 = new TouchButton(fastAction2);
            button3 = new TouchButton(fastAction3);
            button4 = new TouchButton(fastAction4);
            button5 = new TouchButton(fastAction5);
            button11 = new TouchButton(fastAction11);
            button12 = new TouchButton(fastAction12);
            button13 = new TouchButton(fastAction13);
            button14 = new TouchButton(fastAction14);
            fastMaxWidthGroup.add(button1);
            fastMaxWidthGroup.add(button2);
            fastMaxWidthGroup.add(button3);
            fastMaxWidthGroup.add(button4);
            fastMaxWidthGroup.add(button5);
            fastMaxWidthGroup.add(button11);
            fastMaxWidthGroup.add(button12);
            fastMaxWidthGroup.add(button13);
            fastMaxWidthGroup.add(button14);
            // The first row gets a top inset of 5; the day row below uses 2.
            fastPanel.getConstraints().insets = new Insets(5, 2, 2, 2);
            fastPanel.addComponent(button1, 0, 0, 1.0, 0);
            fastPanel.addComponent(button2, 0, 1, 1.0, 0);
            fastPanel.addComponent(button3, 0, 2, 1.0, 0);
            fastPanel.addComponent(button4, 0, 3, 1.0, 0);
            fastPanel.addComponent(button5, 0, 4, 1.0, 0);
            fastPanel.getConstraints().insets = new Insets(5, 2, 2, 2);
            fastPanel.addComponent(button11, 0, 5, 1.0, 0);
            fastPanel.addComponent(button12, 0, 6, 1.0, 0);
            fastPanel.addComponent(button13, 0, 7, 1.0, 0);
            fastPanel.addComponent(button14, 0, 8, 1.0, 0);
        }

        // Day presets fill row 1. FastAction6 to 10 go in columns 0 to 4 and FastAction21 to 24 in
        // columns 5 to 8, giving 1, 2, 3, 4, 5, 6, 7, 10 and 14 days.
        if (visibleDay) {
            fastAction6 = new FastAction6(resourceLoader);
            fastAction7 = new FastAction7(resourceLoader);
            fastAction8 = new FastAction8(resourceLoader);
            fastAction9 = new FastAction9(resourceLoader);
            fastAction10 = new FastAction10(resourceLoader);
            fastAction21 = new FastAction21(resourceLoader);
            fastAction22 = new FastAction22(resourceLoader);
            fastAction23 = new FastAction23(resourceLoader);
            fastAction24 = new FastAction24(resourceLoader);
            button6 = new TouchButton(fastAction6);
            button7 = new TouchButton(fastAction7);
            button8 = new TouchButton(fastAction8);
            button9 = new TouchButton(fastAction9);
            button10 = new TouchButton(fastAction10);
            button21 = new TouchButton(fastAction21);
            button22 = new TouchButton(fastAction22);
            button23 = new TouchButton(fastAction23);
            button24 = new TouchButton(fastAction24);
            fastMaxWidthGroup.add(button6);
            fastMaxWidthGroup.add(button7);
            fastMaxWidthGroup.add(button8);
            fastMaxWidthGroup.add(button9);
            fastMaxWidthGroup.add(button10);
            fastMaxWidthGroup.add(button21);
            fastMaxWidthGroup.add(button22);
            fastMaxWidthGroup.add(button23);
            fastMaxWidthGroup.add(button24);
            fastPanel.getConstraints().insets = new Insets(2, 2, 2, 2);
            fastPanel.addComponent(button6, 1, 0, 1.0, 0);
            fastPanel.addComponent(button7, 1, 1, 1.0, 0);
            fastPanel.addComponent(button8, 1, 2, 1.0, 0);
            fastPanel.addComponent(button9, 1, 3, 1.0, 0);
            fastPanel.addComponent(button10, 1, 4, 1.0, 0);
            fastPanel.getConstraints().insets = new Insets(2, 2, 2, 2);
            fastPanel.addComponent(button21, 1, 5, 1.0, 0);
            fastPanel.addComponent(button22, 1, 6, 1.0, 0);
            fastPanel.addComponent(button23, 1, 7, 1.0, 0);
            fastPanel.addComponent(button24, 1, 8, 1.0, 0);
        }

        // The delegate is attached only for visible parts. A hidden spinner changed by
        // setSelectedTime or a preset does not move its slider.
        if (visibleDay)
            daySpinner.addChangeListener(changeDelegate);
        if (visibleHour)
            hourSpinner.addChangeListener(changeDelegate);
        if (visibleMinute)
            minutSpinner.addChangeListener(changeDelegate);

        if (visibleDay)
            daySlider.addChangeListener(changeDelegate);
        if (visibleHour)
            hourSlider.addChangeListener(changeDelegate);
        if (visibleMinute)
            minuteSlider.addChangeListener(changeDelegate);
    }

    /**
     * Reads all three spinners, including hidden ones, which stay at 0 unless setSelectedTime or a
     * preset sets them. Example: 1 day, 2 hours, 30 minutes gives 1800 + 7200 + 86400 = 95,400
     * seconds, which returns 95,400,000.
     */
    public long getSelectedTime() {
        Number day = (Number) daySpinner.getValue();
        Number hour = (Number) hourSpinner.getValue();
        Number minute = (Number) minutSpinner.getValue();
        // Sums whole seconds in long arithmetic. The largest possible result, 365 days 23 hours 59
        // minutes, is above the int range once it is turned into milliseconds.
        long time = minute.longValue() * 60 + hour.longValue() * 60 * 60 + day.longValue() * 24 * 60 * 60;
        // Turns seconds into milliseconds, matching the unit of the SECOND to DAY constants.
        time *= 1000;
        return time;
    }

    /**
     * Splits the value into days, hours and minutes by repeated division and remainder. Example:
     * 90,061,500 gives 1 day (86,400,000), a remainder of 3,661,500, which gives 1 hour, then
     * 61,500, which gives 1 minute.
     */
    public void setSelectedTime(long time) {
        // The sign is dropped, so -60,000 selects the same 1 minute as 60,000.
        if (time < 0) time = -time;
        long day = time / DAY;
        time %= DAY;
        long hour = time / HOUR;
        time %= HOUR;
        long minute = time / MINUTE;
        // Seconds and milliseconds left after this step are not stored. In the example above,
        // 1,500 is lost, so getSelectedTime returns 90,060,000.
        time %= MINUTE;
        // Each setValue that changes a spinner fires its change listeners, so the delegate updates
        // the matching visible slider and outside listeners are notified once per changed field.
        daySpinner.setValue(new Integer((int) day));
        hourSpinner.setValue(new Integer((int) hour));
        minutSpinner.setValue(new Integer((int) minute));
    }

    /**
     * Registers on all six components, visible or not. Because the delegate mirrors each change
     * onto the paired component, one edit can reach the listener both from the spinner and from
     * its slider.
     */
    public void addChangeListener(ChangeListener listener) {
        daySpinner.addChangeListener(listener);
        hourSpinner.addChangeListener(listener);
        minutSpinner.addChangeListener(listener);
        daySlider.addChangeListener(listener);
        hourSlider.addChangeListener(listener);
        minuteSlider.addChangeListener(listener);
    }

    /**
     * Undoes addChangeListener on the same six components.
     */
    public void removeChangeListener(ChangeListener listener) {
        daySpinner.removeChangeListener(listener);
        hourSpinner.removeChangeListener(listener);
        minutSpinner.removeChangeListener(listener);
        daySlider.removeChangeListener(listener);
        hourSlider.removeChangeListener(listener);
        minuteSlider.removeChangeListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Spinners and sliders are switched for every part, but preset actions only for the parts
        // that created them.
        super.setEnabled(enabled);
        daySpinner.setEnabled(enabled);
        hourSpinner.setEnabled(enabled);
        minutSpinner.setEnabled(enabled);
        daySlider.setEnabled(enabled);
        hourSlider.setEnabled(enabled);
        minuteSlider.setEnabled(enabled);
        // fast actions exist only for the parts shown
        if (visibleHour) {
            fastAction1.setEnabled(enabled);
            fastAction2.setEnabled(enabled);
            fastAction3.setEnabled(enabled);
            fastAction4.setEnabled(enabled);
            fastAction5.setEnabled(enabled);
        }
        if (visibleDay) {
            fastAction6.setEnabled(enabled);
            fastAction7.setEnabled(enabled);
            fastAction8.setEnabled(enabled);
            fastAction9.setEnabled(enabled);
            fastAction10.setEnabled(enabled);
        }
        if (visibleHour) {
            fastAction11.setEnabled(enabled);
            fastAction12.setEnabled(enabled);
            fastAction13.setEnabled(enabled);
            fastAction14.setEnabled(enabled);
        }
        if (visibleDay) {
            fastAction21.setEnabled(enabled);
            fastAction22.setEnabled(enabled);
            fastAction23.setEnabled(enabled);
            fastAction24.setEnabled(enabled);
        }
    }

    /**
     * Hour preset: sets 0 days, 1 hour and 0 minutes. Its key and the loader go to the base action
     * constructor, which may throw.
     */
    private class FastAction1 extends AbstractAppAction {
        public FastAction1(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast1.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The other two spinners are reset so the preset replaces the whole selection instead
            // of adding to it.
            daySpinner.setValue(new Integer(0));
            hourSpinner.setValue(new Integer(1));
            minutSpinner.setValue(new Integer(0));
        }
    }

    /**
     * Hour preset: 0 days, 2 hours, 0 minutes.
     */
    private class FastAction2 extends AbstractAppAction {
        public FastAction2(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast2.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            daySpinner.setValue(new Integer(0));
            hourSpinner.setValue(new Integer(2));
            minutSpinner.setValue(new Integer(0));
        }
    }

    /**
     * Hour preset: 0 days, 3 hours, 0 minutes.
     */
    private class FastAction3 extends AbstractAppAction {
        public FastAction3(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast3.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            daySpinner.setValue(new Integer(0));
            hourSpinner.setValue(new Integer(3));
            minutSpinner.setValue(new Integer(0));
        }
    }

    /**
     * Hour preset: 0 days, 4 hours, 0 minutes.
     */
    private class FastAction4 extends AbstractAppAction {
        public FastAction4(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast4.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            daySpinner.setValue(new Integer(0));
            hourSpinner.setValue(new Integer(4));
            minutSpinner.setValue(new Integer(0));
        }
    }

    /**
     * Hour preset: 0 days, 5 hours, 0 minutes, the last button in the first group of the hour row.
     */
    private class FastAction5 extends AbstractAppAction {
        public FastAction5(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast5.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            daySpinner.setValue(new Integer(0));
            hourSpinner.setValue(new Integer(5));
            minutSpinner.setValue(new Integer(0));
        }
    }

    /**
     * Hour preset placed in column 5: 0 days, 6 hours, 0 minutes.
     */
    private class FastAction11 extends AbstractAppAction {
        public FastAction11(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast11.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            daySpinner.setValue(new Integer(0));
            hourSpinner.setValue(new Integer(6));
            minutSpinner.setValue(new Integer(0));
        }
    }

    /**
     * Hour preset: 0 days, 7 hours, 0 minutes.
     */
    private class FastAction12 extends AbstractAppAction {
        public FastAction12(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast12.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            daySpinner.setValue(new Integer(0));
            hourSpinner.setValue(new Integer(7));
            minutSpinner.setValue(new Integer(0));
        }
    }

    /**
     * Hour preset: 0 days, 10 hours, 0 minutes.
     */
    private class FastAction13 extends AbstractAppAction {
        public FastAction13(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast13.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            daySpinner.setValue(new Integer(0));
            hourSpinner.setValue(new Integer(10));
            minutSpinner.setValue(new Integer(0));
        }
    }

    /**
     * Hour preset in the last column of row 0: 0 days, 12 hours, 0 minutes.
     */
    private class FastAction14 extends AbstractAppAction {
        public FastAction14(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast14.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            daySpinner.setValue(new Integer(0));
            hourSpinner.setValue(new Integer(12));
            minutSpinner.setValue(new Integer(0));
        }
    }

    /**
     * Day preset: 1 day, 0 hours, 0 minutes, the first button of row 1.
     */
    private class FastAction6 extends AbstractAppAction {
        public FastAction6(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast6.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            daySpinner.setValue(new Integer(1));
            hourSpinner.setValue(new Integer(0));
            minutSpinner.setValue(new Integer(0));
        }
    }

    /**
     * Day preset: 2 days, 0 hours, 0 minutes.
     */
    private class FastAction7 extends AbstractAppAction {
        public FastAction7(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast7.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            daySpinner.setValue(new Integer(2));
            hourSpinner.setValue(new Integer(0));
            minutSpinner.setValue(new Integer(0));
        }
    }

    /**
     * Day preset: 3 days, 0 hours, 0 minutes.
     */
    private class FastAction8 extends AbstractAppAction {
        public FastAction8(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast8.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            daySpinner.setValue(new Integer(3));
            hourSpinner.setValue(new Integer(0));
            minutSpinner.setValue(new Integer(0));
        }
    }

    /**
     * Day preset: 4 days, 0 hours, 0 minutes.
     */
    private class FastAction9 extends AbstractAppAction {
        public FastAction9(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast9.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            daySpinner.setValue(new Integer(4));
            hourSpinner.setValue(new Integer(0));
            minutSpinner.setValue(new Integer(0));
        }
    }

    /**
     * Day preset: 5 days, 0 hours, 0 minutes.
     */
    private class FastAction10 extends AbstractAppAction {
        public FastAction10(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast10.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            daySpinner.setValue(new Integer(5));
            hourSpinner.setValue(new Integer(0));
            minutSpinner.setValue(new Integer(0));
        }
    }

    /**
     * Day preset placed in column 5: 6 days, 0 hours, 0 minutes.
     */
    private class FastAction21 extends AbstractAppAction {
        public FastAction21(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast21.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            daySpinner.setValue(new Integer(6));
            hourSpinner.setValue(new Integer(0));
            minutSpinner.setValue(new Integer(0));
        }
    }

    /**
     * Day preset: 7 days, 0 hours, 0 minutes.
     */
    private class FastAction22 extends AbstractAppAction {
        public FastAction22(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast22.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            daySpinner.setValue(new Integer(7));
            hourSpinner.setValue(new Integer(0));
            minutSpinner.setValue(new Integer(0));
        }
    }

    /**
     * Day preset: 10 days, 0 hours, 0 minutes.
     */
    private class FastAction23 extends AbstractAppAction {
        public FastAction23(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast23.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            daySpinner.setValue(new Integer(10));
            hourSpinner.setValue(new Integer(0));
            minutSpinner.setValue(new Integer(0));
        }
    }

    /**
     * Day preset in the last column of row 1: 14 days, 0 hours, 0 minutes, well below the 365 day
     * maximum.
     */
    private class FastAction24 extends AbstractAppAction {
        public FastAction24(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "time.panel.fast24.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            daySpinner.setValue(new Integer(14));
            hourSpinner.setValue(new Integer(0));
            minutSpinner.setValue(new Integer(0));
        }
    }

    // Keeps spinners and sliders in sync; the delegate is detached from the target while updating it.
    private class ChangeDelegate implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent e) {
            // Without the detach, the slider's change event would come back here and write the
            // same value into the spinner again. Spinner values arrive as Number and are passed to
            // the slider as int.
            if (e.getSource() == daySpinner) {
                daySlider.removeChangeListener(changeDelegate);
                daySlider.setValue(((Number) daySpinner.getValue()).intValue());
                daySlider.addChangeListener(changeDelegate);
            } else if (e.getSource() == hourSpinner) {
                hourSlider.removeChangeListener(changeDelegate);
                hourSlider.setValue(((Number) hourSpinner.getValue()).intValue());
                hourSlider.addChangeListener(changeDelegate);
            } else if (e.getSource() == minutSpinner) {
                minuteSlider.removeChangeListener(changeDelegate);
                minuteSlider.setValue(((Number) minutSpinner.getValue()).intValue());
                minuteSlider.addChangeListener(changeDelegate);
            } else if (e.getSource() == daySlider) {
                daySpinner.removeChangeListener(changeDelegate);
                daySpinner.setValue(new Integer(daySlider.getValue()));
                daySpinner.addChangeListener(changeDelegate);
            } else if (e.getSource() == hourSlider) {
                hourSpinner.removeChangeListener(changeDelegate);
                hourSpinner.setValue(new Integer(hourSlider.getValue()));
                hourSpinner.addChangeListener(changeDelegate);
            } else if (e.getSource() == minuteSlider) {
                minutSpinner.removeChangeListener(changeDelegate);
                minutSpinner.setValue(new Integer(minuteSlider.getValue()));
                minutSpinner.addChangeListener(changeDelegate);
            }
        }
    }

    /**
     * All preset buttons are built with this subclass, so the margin below is the only difference
     * from a plain EnterButton.
     */
    protected class TouchButton extends EnterButton {
        public TouchButton(AbstractAppAction action) {
            super(action);
            // Adds 8 pixels above and below and 10 on each side of the button label.
            setMargin(new Insets(8, 10, 8, 10));
        }
    }
}
