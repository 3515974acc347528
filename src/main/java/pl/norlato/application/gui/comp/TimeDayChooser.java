/*
 * Shows a Long time value in a label beside a small icon button, and lets the user pick a new
 * value in a dialog. The button's action opens TimeDayChooseDialog, preloaded with the current
 * value and the four flags for day, hour and minute visibility and for allowing zero, and stores
 * any non-null result. Clicking the label presses the same button. Every setTimeDay fires a
 * value-object change, which is how enclosing panels learn of new values.
 */
package pl.norlato.application.gui.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSSmallIconButton;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.TimeDayChooseDialog;

public class TimeDayChooser extends BaseValueObjectGridPanel {

    private TimeDayDetailLabel timeDayDetailLabel = new TimeDayDetailLabel();
    private TimeAction timeAction;
    private JSSmallIconButton timeButton;

    /**
     * These flags are read only when the dialog opens, so changing them affects the next dialog,
     * not the current display.
     */
    protected boolean visibleDay = true;
    protected boolean visibleHour = true;
    protected boolean visibleMinute = true;
    
    private boolean allowZero = false;

    public TimeDayChooser(Component parentComponent, AppMain appMain) throws Exception {
        this(parentComponent, appMain, false);
    }

    public TimeDayChooser(Component parentComponent, AppMain appMain, boolean bigView) throws Exception {
        super(parentComponent, appMain);

        this.timeAction = new TimeAction(getResourceLoader());
        this.timeButton = new JSSmallIconButton(this.timeAction);
        
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(0, 0, 0, 0);
        
        addComponent(timeDayDetailLabel, 0, 5, 1, 1);
        addComponent(timeButton, 0, 6, 0, 1);
        
        // The big view uses a bold 16-point label and a preferred width of 110, keeping the
        // computed height.
        if (bigView) {
            timeDayDetailLabel.setFont(timeDayDetailLabel.getFont().deriveFont(Font.BOLD, 16));
            setPreferredSize(new Dimension(110, getPreferredSize().height));
        }

        timeDayDetailLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                super.mouseClicked(e);
                // Going through the button means a disabled action also blocks label clicks,
                // because a disabled button ignores doClick.
                timeButton.doClick();
            }
        });
    }

    public Long getTimeDay() {
        return this.timeDayDetailLabel.getTimeDay();
    }

    public void setTimeDay(Long timeDay) {
        this.timeDayDetailLabel.setTimeDay(timeDay);
        // Fires even when the value is unchanged, so a listener that writes a value back must
        // detach itself first or it will receive its own change.
        fireValueObjectChanged();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.timeDayDetailLabel.setEnabled(enabled);
        // Disabling the action also disables the button built from it.
        this.timeAction.setEnabled(enabled);
    }

    public TimeDayDetailLabel getTimeDayDetailLabel() {
        return timeDayDetailLabel;
    }

    public TimeAction getTimeAction() {
        return timeAction;
    }

    public JSSmallIconButton getTimeButton() {
        return timeButton;
    }

    public boolean isVisibleDay() {
        return visibleDay;
    }

    public void setVisibleDay(boolean visibleDay) {
        this.visibleDay = visibleDay;
    }

    public boolean isVisibleHour() {
        return visibleHour;
    }

    public void setVisibleHour(boolean visibleHour) {
        this.visibleHour = visibleHour;
    }

    public boolean isVisibleMinute() {
        return visibleMinute;
    }

    public void setVisibleMinute(boolean visibleMinute) {
        this.visibleMinute = visibleMinute;
    }

    public boolean isAllowZero() {
        return allowZero;
    }

    public void setAllowZero(boolean allowZero) {
        this.allowZero = allowZero;
    }
    
    // --------------------------------------------------------------
    // Classes
    // --------------------------------------------------------------
    private class TimeAction extends AbstractAppAction {

        public TimeAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "timePeriodPanel.time.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                Long result = TimeDayChooseDialog.createInstance(TimeDayChooser.this.getParentComponent(), TimeDayChooser.this.getAppMain(),
                        isVisibleDay(), isVisibleHour(), isVisibleMinute(), isAllowZero()).showDialog(timeDayDetailLabel.getTimeDay());
                // A null result leaves the value untouched and fires nothing.
                if (result != null) {
                    setTimeDay(result);
                }
            } catch (Exception exc) {
                // Failures are printed and shown to the user instead of escaping the event
                // handler.
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }
    }
}
