/*
 * Edits a rater's rate and time unit on one page of the rater editor. setRater stores the rater
 * and updateComponent copies its values into the number spinner and the time chooser, with the
 * change listeners detached during the copy. After that, each user change runs a listener that
 * writes the new value back into the rater and fires fireValueObjectChanged. Each init method sets
 * the mode text, loads the rater and only then calls the base class.
 */
package pl.norlato.application.gui.rater.rater;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import melrovel.pl.norlato.data.rater.IRaterExt;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.base.TimeDayChoosePanel;

public class RaterExtSecondPanel extends PENPanel
{

    public RaterExtSecondPanel(Component parentComponent, AppMain appMain)
        throws Exception
    {
        super(parentComponent, appMain);
        informationPanel = new InformationPanel();
        ratePanel = new GridBagPanel();
        rateNumberSpinner = new CafeNumberSpinner();
        timeUnitPanel = new GridBagPanel();
        rateDelegate = new RateDelegate();
        timeUnitDelegate = new TimeUnitDelegate();
        // the chooser must exist before the label that points to it
        timeUnitTimeChooser = new TimeDayChoosePanel(getResourceLoader(), true, true, true, true, true);
        rateLabel = new CafeLabel(getResourceLoader(), "raterSecond.panel.rate.label", rateNumberSpinner);
        timeUnitLabel = new CafeLabel(getResourceLoader(), "raterSecond.panel.timeUnit.label", timeUnitTimeChooser);
        // The label takes the width weight, so the spinner keeps its own width and any extra space
        // goes to the label.
        ratePanel.addComponent(rateLabel, 0, 0, 1.0D, 0.0D);
        ratePanel.addComponent(rateNumberSpinner, 0, 1, 0.0D, 0.0D);
        // The time-unit caption is handed to the chooser as its extra component instead of being
        // placed in a grid cell of its own.
        timeUnitTimeChooser.setExtraComponent(timeUnitLabel);
        timeUnitPanel.getConstraints().fill = GridBagConstraints.BOTH;
        timeUnitPanel.addComponent(timeUnitTimeChooser, 0, 0, 1.0D, 1.0D);
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("raterSecond.panel.informationPanel.title")));
        ratePanel.setBorder(createTitledBorder(getResourceLoader().getText("raterSecond.panel.ratePanel.title")));
        timeUnitPanel.setBorder(createTitledBorder(getResourceLoader().getText("raterSecond.panel.timeUnitPanel.title")));
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0D, 0.0D);
        addComponent(ratePanel, 1, 0, 1.0D, 0.0D);
        // Only the time-unit section has a height weight, so it takes all the spare vertical space
        // while the information and rate sections stay at their preferred height.
        addComponent(timeUnitPanel, 2, 0, 1.0D, 1.0D);
    }

    /**
     * The fields are filled from the rater before the base class call runs, and the same order is
     * used in initForEdit and initForPreview.
     */
    public void initForNew(IRaterExt rater)
    {
        informationPanel.setText(getResourceLoader().getText("raterSecond.panel.informationPanel.new.text"));
        setRater(rater);
        super.initForNew(rater);
    }

    public void initForEdit(IRaterExt rater)
    {
        informationPanel.setText(getResourceLoader().getText("raterSecond.panel.informationPanel.edit.text"));
        setRater(rater);
        super.initForEdit(rater);
    }

    public void initForPreview(IRaterExt rater)
    {
        informationPanel.setText(getResourceLoader().getText("raterSecond.panel.informationPanel.preview.text"));
        setRater(rater);
        super.initForPreview(rater);
    }

    public IRaterExt getRater()
    {
        return rater;
    }

    public void setRater(IRaterExt rater)
    {
        this.rater = rater;
        updateComponent();
    }

    /**
     * JComponent.setEnabled does not reach child components, so both inputs are switched
     * explicitly.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        rateNumberSpinner.setEnabled(enabled);
        timeUnitTimeChooser.setEnabled(enabled);
    }

    /**
     * The listeners are detached while values are set by code, so loading a rater does not write
     * its own values back into it or fire a change event as if the user had edited them. They are
     * re-added at the end, which keeps exactly one of each attached. The rater must not be null.
     */
    public void updateComponent()
    {
        rateNumberSpinner.removeChangeListener(rateDelegate);
        timeUnitTimeChooser.removeChangeListener(timeUnitDelegate);
        rateNumberSpinner.setValue(rater.getRate());
        timeUnitTimeChooser.setSelectedTime(rater.getTimeUnit());
        rateNumberSpinner.addChangeListener(rateDelegate);
        timeUnitTimeChooser.addChangeListener(timeUnitDelegate);
    }

    private InformationPanel informationPanel;
    private GridBagPanel ratePanel;
    private CafeLabel rateLabel;
    private CafeNumberSpinner rateNumberSpinner;
    private GridBagPanel timeUnitPanel;
    private CafeLabel timeUnitLabel;
    private TimeDayChoosePanel timeUnitTimeChooser;
    private RateDelegate rateDelegate;
    private TimeUnitDelegate timeUnitDelegate;
    /**
     * The rater being edited; both delegates write straight into this object, so the change is
     * visible to every other page holding the same rater.
     */
    private IRaterExt rater;

    /**
     * Copies the chosen time unit into the rater, then notifies listeners through
     * fireValueObjectChanged.
     */
    private class TimeUnitDelegate
        implements ChangeListener
    {

        public void stateChanged(ChangeEvent changeEvent)
        {
            rater.setTimeUnit(timeUnitTimeChooser.getSelectedTime());
            fireValueObjectChanged();
        }

    }


    /**
     * Converts the spinner's Number to double before storing it, so a value of 2 is saved as 2.0.
     */
    private class RateDelegate
        implements ChangeListener
    {

        public void stateChanged(ChangeEvent changeEvent)
        {
            rater.setRate(rateNumberSpinner.getNumberValue().doubleValue());
            fireValueObjectChanged();
        }

    }

}
