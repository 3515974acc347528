/*
 * Builds a Swing form that edits an IRaterExt's open, close and return times, an other-day flag,
 * and three surcharge groups (night, before, after), and writes each user edit straight back into
 * that rater. A caller picks a mode with initForNew, initForEdit or initForPreview. Each of these
 * sets the banner text and hands over the rater, and setRater then runs updateComponent to load
 * every widget. From then on, each widget's delegate copies its own value into the shared rater
 * and calls fireValueObjectChanged. Each group checkbox gates its editors: ticking fills empty
 * times with defaults, clearing empties the times and zeroes the rate.
 */
package pl.norlato.application.gui.rater.rater;

import com.cylera.common.date.DateUtil;
import com.cylera.common.number.NumberUtil;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.JSNumberSpinner;
import com.cylera.swing2.JSTimeChooser;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import melrovel.pl.norlato.data.rater.IRaterExt;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENPanel;

/**
 * Relies on inherited members for its resource loader, grid layout helpers, titled borders, the
 * init methods and fireValueObjectChanged.
 */
public class RaterOpenClosePanel extends PENPanel
{
    /**
     * Banner at the top whose text changes with the mode chosen by the init methods.
     */
    private InformationPanel informationPanel = new InformationPanel();

    /**
     * Titled grid holding every checkbox, label, time chooser and rate spinner of the form.
     */
    private GridBagPanel openClosePanel = new GridBagPanel();

    private CafeCheckBox openCloseCheckBox;

    private CafeLabel openTimeLabel;

    private JSTimeChooser openTimeChooser = new JSTimeChooser();

    private CafeLabel closeTimeLabel;

    private JSTimeChooser closeTimeChooser = new JSTimeChooser();

    private CafeLabel returnTimeLabel;

    private JSTimeChooser returnTimeChooser = new JSTimeChooser();

    private CafeCheckBox extraPaymentOtherDayCheckBox;

    private CafeCheckBox nightPaymentCheckBox;

    private CafeLabel nightPaymentTimeLabel;

    private JSTimeChooser nightPaymentTimeChooser = new JSTimeChooser();

    private CafeLabel nightPaymentBeforeTimeLabel;

    private JSTimeChooser nightPaymentBeforeTimeChooser = new JSTimeChooser();

    private CafeLabel nightPaymentRateLabel;

    private JSNumberSpinner nightPaymentRateNumberSpinner = new JSNumberSpinner();

    private CafeCheckBox extraPaymentBeforeCheckBox;

    private CafeLabel extraPaymentBeforeTimeLabel;

    private JSTimeChooser extraPaymentBeforeTimeChooser = new JSTimeChooser();

    private CafeLabel extraPaymentBeforeRateLabel;

    private JSNumberSpinner extraPaymentBeforeRateNumberSpinner = new JSNumberSpinner();

    private CafeCheckBox extraPaymentAfterCheckBox;

    private CafeLabel extraPaymentAfterTimeLabel;

    private JSTimeChooser extraPaymentAfterTimeChooser = new JSTimeChooser();

    private CafeLabel extraPaymentAfterRateLabel;

    private JSNumberSpinner extraPaymentAfterRateNumberSpinner = new JSNumberSpinner();

    /**
     * Each listener is a single long-lived instance, so updateComponent can remove exactly the
     * object it added earlier, and repeated reloads keep one registration per widget.
     */
    private OpenCloseDelegate openCloseDelegate = new OpenCloseDelegate();

    private OpenDelegate openDelegate = new OpenDelegate();

    private CloseDelegate closeDelegate = new CloseDelegate();

    private ReturnDelegate returnDelegate = new ReturnDelegate();

    private ExtraPaymentOtherDayDelegate extraPaymentOtherDayDelegate = new ExtraPaymentOtherDayDelegate();

    private NightPaymentDelegate nightPaymentDelegate = new NightPaymentDelegate();

    private NightPaymentTimeDelegate nightPaymentTimeDelegate = new NightPaymentTimeDelegate();

    private NightPaymentBeforeTimeDelegate nightPaymentBeforeTimeDelegate = new NightPaymentBeforeTimeDelegate();

    private NightPaymentRateDelegate nightPaymentRateDelegate = new NightPaymentRateDelegate();

    private ExtraPaymentBeforeDelegate extraPaymentBeforeDelegate = new ExtraPaymentBeforeDelegate();

    private ExtraPaymentBeforeTimeDelegate extraPaymentBeforeTimeDelegate = new ExtraPaymentBeforeTimeDelegate();

    private ExtraPaymentBeforeRateDelegate extraPaymentBeforeRateDelegate = new ExtraPaymentBeforeRateDelegate();

    private ExtraPaymentAfterDelegate extraPaymentAfterDelegate = new ExtraPaymentAfterDelegate();

    private ExtraPaymentAfterTimeDelegate extraPaymentAfterTimeDelegate = new ExtraPaymentAfterTimeDelegate();

    private ExtraPaymentAfterRateDelegate extraPaymentAfterRateDelegate = new ExtraPaymentAfterRateDelegate();

    /**
     * The rater being edited. It stays null until setRater runs. Delegates are attached only by
     * updateComponent, so they never run before a rater exists, but updateComponent itself reads
     * this field without a null check.
     */
    private IRaterExt rater;

    /**
     * Creates the widgets from resource keys, lays them out and enables them. No listener is
     * attached and no rater is loaded here, so edits made before setRater are not recorded
     * anywhere.
     */
    public RaterOpenClosePanel(Component parentComponent, AppMain appMain) throws Exception
    {
        super(parentComponent, appMain);

        this.openCloseCheckBox = new CafeCheckBox(this.getResourceLoader(),
                "raterOpenClose.panel.openClose.checkBox", false);
        this.openTimeLabel = new CafeLabel(this.getResourceLoader(),
                "raterOpenClose.panel.openTime.label", this.openTimeChooser);
        this.closeTimeLabel = new CafeLabel(this.getResourceLoader(),
                "raterOpenClose.panel.closeTime.label", this.closeTimeChooser);
        this.returnTimeLabel = new CafeLabel(this.getResourceLoader(),
                "raterOpenClose.panel.returnTime.label", this.returnTimeChooser);
        
        this.extraPaymentOtherDayCheckBox = new CafeCheckBox(this.getResourceLoader(),
                "raterOpenClose.panel.extraPaymentOtherDay.checkBox", false);

        this.nightPaymentCheckBox = new CafeCheckBox(this.getResourceLoader(),
                "raterOpenClose.panel.nightPayment.checkBox", false);
        this.nightPaymentTimeLabel = new CafeLabel(this.getResourceLoader(),
                "raterOpenClose.panel.nightPaymentTime.label", this.nightPaymentTimeChooser);
        this.nightPaymentBeforeTimeLabel = new CafeLabel(this.getResourceLoader(),
                "raterOpenClose.panel.nightPaymentBeforeTime.label", this.nightPaymentBeforeTimeChooser);
        this.nightPaymentRateLabel = new CafeLabel(this.getResourceLoader(),
                "raterOpenClose.panel.nightPaymentRate.label", this.nightPaymentRateNumberSpinner);

        this.extraPaymentBeforeCheckBox = new CafeCheckBox(this.getResourceLoader(),
                "raterOpenClose.panel.extraPaymentBefore.checkBox", false);
        this.extraPaymentBeforeTimeLabel = new CafeLabel(this.getResourceLoader(),
                "raterOpenClose.panel.extraPaymentBeforeTime.label", this.extraPaymentBeforeTimeChooser);
        this.extraPaymentBeforeRateLabel = new CafeLabel(this.getResourceLoader(),
                "raterOpenClose.panel.extraPaymentBeforeRate.label", this.extraPaymentBeforeRateNumberSpinner);

        this.extraPaymentAfterCheckBox = new CafeCheckBox(this.getResourceLoader(),
                "raterOpenClose.panel.extraPaymentAfter.checkBox", false);
        this.extraPaymentAfterTimeLabel = new CafeLabel(this.getResourceLoader(),
                "raterOpenClose.panel.extraPaymentAfterTime.label", this.extraPaymentAfterTimeChooser);
        this.extraPaymentAfterRateLabel = new CafeLabel(this.getResourceLoader(),
                "raterOpenClose.panel.extraPaymentAfterRate.label", this.extraPaymentAfterRateNumberSpinner);

        // The constraints object is changed in place, so these insets apply to each addComponent
        // call that follows until they are reset to zero further down.
        this.openClosePanel.getConstraints().insets = new Insets(2, 5, 2, 5);
        // Checkbox rows get an extra span of two cells and a horizontal weight of 1.0. Labels sit
        // in column 0 and their editors in column 1 with zero weight, so they keep their preferred
        // size.
        this.openClosePanel.addComponent(this.openCloseCheckBox, 0, 1, 1.0d, 0.0d, 2, 1);
        this.openClosePanel.addComponent(this.openTimeLabel, 1, 0, 0.0d, 0.0d);
        this.openClosePanel.addComponent(this.openTimeChooser, 1, 1, 0.0d, 0.0d);
        this.openClosePanel.addComponent(this.closeTimeLabel, 2, 0, 0.0d, 0.0d);
        this.openClosePanel.addComponent(this.closeTimeChooser, 2, 1, 0.0d, 0.0d);

        // Some row numbers are skipped (4, 13 to 19). GridBagLayout gives empty rows no height, so
        // the gaps do not show on screen.
        this.openClosePanel.addComponent(this.returnTimeLabel, 3, 0, 0.0d, 0.0d);
        this.openClosePanel.addComponent(this.returnTimeChooser, 3, 1, 0.0d, 0.0d);
        this.openClosePanel.addComponent(this.extraPaymentOtherDayCheckBox, 5, 1, 1.0d, 0.0d,
                2, 1);
        this.openClosePanel.addComponent(this.nightPaymentCheckBox, 6, 1, 1.0d, 0.0d, 2, 1);
        this.openClosePanel.addComponent(this.nightPaymentTimeLabel, 7, 0, 0.0d, 0.0d);
        this.openClosePanel.addComponent(this.nightPaymentTimeChooser, 7, 1, 0.0d, 0.0d);
        this.openClosePanel.addComponent(this.nightPaymentBeforeTimeLabel, 8, 0, 0.0d, 0.0d);
        this.openClosePanel.addComponent(this.nightPaymentBeforeTimeChooser, 8, 1, 0.0d, 0.0d);
        this.openClosePanel.addComponent(this.nightPaymentRateLabel, 9, 0, 0.0d, 0.0d);
        this.openClosePanel.addComponent(this.nightPaymentRateNumberSpinner, 9, 1, 0.0d, 0.0d);

        this.openClosePanel.addComponent(this.extraPaymentBeforeCheckBox, 10, 1, 1.0d, 0.0d,
                2, 1);
        this.openClosePanel.addComponent(this.extraPaymentBeforeTimeLabel, 11, 0, 0.0d, 0.0d);
        this.openClosePanel.addComponent(this.extraPaymentBeforeTimeChooser, 11, 1, 0.0d, 0.0d);
        this.openClosePanel.addComponent(this.extraPaymentBeforeRateLabel, 12, 0, 0.0d, 0.0d);
        this.openClosePanel.addComponent(this.extraPaymentBeforeRateNumberSpinner, 12, 1, 0.0d, 0.0d);

        this.openClosePanel.addComponent(this.extraPaymentAfterCheckBox, 20, 1, 1.0d, 0.0d,
                2, 1);
        this.openClosePanel.addComponent(this.extraPaymentAfterTimeLabel, 21, 0, 0.0d, 0.0d);
        this.openClosePanel.addComponent(this.extraPaymentAfterTimeChooser, 21, 1, 0.0d, 0.0d);
        this.openClosePanel.addComponent(this.extraPaymentAfterRateLabel, 22, 0, 0.0d, 0.0d);
        this.openClosePanel.addComponent(this.extraPaymentAfterRateNumberSpinner, 22, 1, 0.0d, 0.0d);

        // Insets are reset before the blank label so the spacer adds no padding of its own.
        this.openClosePanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        // The blank label in the column right of the editors carries a horizontal weight of 1.0,
        // so it absorbs spare width instead of the labelled columns.
        this.openClosePanel.addComponent(new JLabel(), 30, 2, 1.0d, 0.0d);

        this.informationPanel.setBorder(createTitledBorder(this.getResourceLoader().getText(
                "raterOpenClose.panel.informationPanel.title")));
        this.openClosePanel.setBorder(createTitledBorder(this.getResourceLoader().getText(
                "raterOpenClose.panel.openClosePanel.title")));

        // In the outer layout, both titled panels stretch across the width. The trailing blank
        // label takes all the vertical weight, so the panels stay packed at the top when the
        // window grows.
        this.getConstraints().fill = GridBagConstraints.BOTH;
        this.getConstraints().insets = new Insets(5, 0, 0, 0);
        this.addComponent(this.informationPanel, 0, 0, 1.0d, 0.0d);
        this.addComponent(this.openClosePanel, 1, 0, 1.0d, 0.0d);
        this.addComponent(new JLabel(), 2, 0, 1.0d, 1.0d);

        // Enables every editor, including the time and rate editors of unticked groups. Per-group
        // gating is applied only once updateComponent runs on a rater.
        this.setEnabled(true);
    }

    /**
     * Sets the banner for a new rater and loads it before the superclass init runs, so the widgets
     * already show the rater's values by the time super.initForNew is called.
     */
    public void initForNew(IRaterExt rater)
    {
        this.informationPanel.setText(this.getResourceLoader().getText(
                "raterOpenClose.panel.informationPanel.new.text"));
        this.setRater(rater);

        super.initForNew(rater);
    }

    /**
     * Same order as initForNew, with the edit banner text.
     */
    public void initForEdit(IRaterExt rater)
    {
        this.informationPanel.setText(this.getResourceLoader().getText(
                "raterOpenClose.panel.informationPanel.edit.text"));
        this.setRater(rater);

        super.initForEdit(rater);
    }

    /**
     * This class disables nothing for preview itself. The editors keep the state left by
     * setEnabled, narrowed by the checkbox gating in updateComponent.
     */
    public void initForPreview(IRaterExt rater)
    {
        this.informationPanel.setText(this.getResourceLoader().getText(
                "raterOpenClose.panel.informationPanel.preview.text"));
        this.setRater(rater);

        super.initForPreview(rater);
    }

    /**
     * Returns the same rater instance the delegates write into, so its fields already reflect
     * every edit made so far.
     */
    public IRaterExt getRater()
    {
        return this.rater;
    }

    /**
     * Replaces the edited rater and reloads every widget from it. A null rater fails inside
     * updateComponent, which dereferences it at once.
     */
    public void setRater(IRaterExt rater)
    {
        this.rater = rater;

        this.updateComponent();
    }

    /**
     * Applies the flag to the superclass and to every editor regardless of the checkboxes. After
     * setEnabled(true), the editors of unticked groups stay usable until updateComponent or a
     * checkbox toggle re-gates them. The update helpers read isEnabled, so they only respect this
     * flag when they run after it.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);

        // Open Close
        this.openCloseCheckBox.setEnabled(enabled);

        // Open
        this.openTimeChooser.setEnabled(enabled);

        // Close
        this.closeTimeChooser.setEnabled(enabled);

        // Return
        this.returnTimeChooser.setEnabled(enabled);

        // Extra Payment Other Day
        this.extraPaymentOtherDayCheckBox.setEnabled(enabled);

        // Night Payment
        this.nightPaymentCheckBox.setEnabled(enabled);

        // Night Payment Time
        this.nightPaymentTimeChooser.setEnabled(enabled);

        // Night Payment Before Time
        this.nightPaymentBeforeTimeChooser.setEnabled(enabled);

        // Night Payment Rate
        this.nightPaymentRateNumberSpinner.setEnabled(enabled);

        // Extra Payment Before
        this.extraPaymentBeforeCheckBox.setEnabled(enabled);

        // Extra Payment Before Time
        this.extraPaymentBeforeTimeChooser.setEnabled(enabled);

        // Extra Payment Before Rate
        this.extraPaymentBeforeRateNumberSpinner.setEnabled(enabled);

        // Extra Payment After
        this.extraPaymentAfterCheckBox.setEnabled(enabled);

        // Extra Payment After Time
        this.extraPaymentAfterTimeChooser.setEnabled(enabled);

        // Extra Payment After Rate
        this.extraPaymentAfterRateNumberSpinner.setEnabled(enabled);
    }

    /**
     * Copies the rater into the widgets. Listeners are detached first, so the setSelected, setDate
     * and setValue calls below neither write into the rater nor fire change events. The group
     * helpers also run while listeners are detached, so a default they put into an empty chooser
     * is shown but is not stored in the rater until the user edits that chooser.
     */
    public void updateComponent()
    {
        // Remove Listeners
        this.openCloseCheckBox.removeItemListener(this.openCloseDelegate);
        // The time choosers and spinners are detached along with the checkboxes, since the load
        // below changes all of them.
        this.openTimeChooser.removeValueObjectListener(this.openDelegate);
        this.closeTimeChooser.removeValueObjectListener(this.closeDelegate);
        this.returnTimeChooser.removeValueObjectListener(this.returnDelegate);

        this.extraPaymentOtherDayCheckBox.removeItemListener(this.extraPaymentOtherDayDelegate);

        this.nightPaymentCheckBox.removeItemListener(this.nightPaymentDelegate);
        this.nightPaymentTimeChooser.removeValueObjectListener(this.nightPaymentTimeDelegate);
        this.nightPaymentBeforeTimeChooser.removeValueObjectListener(this.nightPaymentBeforeTimeDelegate);
        this.nightPaymentRateNumberSpinner.removeChangeListener(this.nightPaymentRateDelegate);

        this.extraPaymentBeforeCheckBox.removeItemListener(this.extraPaymentBeforeDelegate);
        this.extraPaymentBeforeTimeChooser.removeValueObjectListener(this.extraPaymentBeforeTimeDelegate);
        this.extraPaymentBeforeRateNumberSpinner.removeChangeListener(this.extraPaymentBeforeRateDelegate);

        this.extraPaymentAfterCheckBox.removeItemListener(this.extraPaymentAfterDelegate);
        this.extraPaymentAfterTimeChooser.removeValueObjectListener(this.extraPaymentAfterTimeDelegate);
        this.extraPaymentAfterRateNumberSpinner.removeChangeListener(this.extraPaymentAfterRateDelegate);

        // Load
        this.openCloseCheckBox.setSelected(this.rater.isOpenCloseType());

        // Times are set exactly as the rater holds them, null included, so a rater without an open
        // time leaves the chooser empty. updateOpenClose then decides whether that empty value
        // gets a default.
        this.openTimeChooser.setDate(this.rater.getOpenTime());

        this.closeTimeChooser.setDate(this.rater.getCloseTime());

        this.returnTimeChooser.setDate(this.rater.getReturnTime());

        this.extraPaymentOtherDayCheckBox.setSelected(this.rater.isExtraPaymentOtherDay());
        
        this.nightPaymentCheckBox.setSelected(this.rater.isNightPaymentType());

        this.nightPaymentTimeChooser.setDate(this.rater.getNightPaymentTime());

        this.nightPaymentBeforeTimeChooser.setDate(this.rater.getNightPaymentBeforeTime());

        // A rate is pushed only when the rater has one. For a null rate the spinner keeps what it
        // already showed: a previous rater's 1.5 stays visible while the night box is ticked, and
        // updateNightPayment resets it to 0.0 if the box is clear.
        if (this.rater.getNightPaymentRate() != null)
        {
            this.nightPaymentRateNumberSpinner.setValue(this.rater.getNightPaymentRate());
        }

        this.extraPaymentBeforeCheckBox.setSelected(this.rater.isExtraPaymentBeforeType());

        this.extraPaymentBeforeTimeChooser.setDate(this.rater.getExtraPaymentBeforeTime());

        if (this.rater.getExtraPaymentBeforeRate() != null)
        {
            this.extraPaymentBeforeRateNumberSpinner.setValue(this.rater.getExtraPaymentBeforeRate());
        }

        this.extraPaymentAfterCheckBox.setSelected(this.rater.isExtraPaymentAfterType());

        this.extraPaymentAfterTimeChooser.setDate(this.rater.getExtraPaymentAfterTime());

        if (this.rater.getExtraPaymentAfterRate() != null)
        {
            this.extraPaymentAfterRateNumberSpinner.setValue(this.rater.getExtraPaymentAfterRate());
        }

        // Update
        this.updateOpenClose();
        // The group helpers run after all values are loaded, because each one reads its checkbox
        // and fills or clears the choosers that were just set.
        this.updateNightPayment();
        this.updateExtraPaymentBefore();
        this.updateExtraPaymentAfter();

        // Add Listeners
        this.openCloseCheckBox.addItemListener(this.openCloseDelegate);
        // Listeners are reattached only after loading and gating, so from here on each user edit
        // goes through its delegate into the rater.
        this.openTimeChooser.addValueObjectListener(this.openDelegate);
        this.closeTimeChooser.addValueObjectListener(this.closeDelegate);
        this.returnTimeChooser.addValueObjectListener(this.returnDelegate);

        this.extraPaymentOtherDayCheckBox.addItemListener(this.extraPaymentOtherDayDelegate);

        this.nightPaymentCheckBox.addItemListener(this.nightPaymentDelegate);
        this.nightPaymentTimeChooser.addValueObjectListener(this.nightPaymentTimeDelegate);
        this.nightPaymentBeforeTimeChooser.addValueObjectListener(this.nightPaymentBeforeTimeDelegate);
        this.nightPaymentRateNumberSpinner.addChangeListener(this.nightPaymentRateDelegate);

        this.extraPaymentBeforeCheckBox.addItemListener(this.extraPaymentBeforeDelegate);
        this.extraPaymentBeforeTimeChooser.addValueObjectListener(this.extraPaymentBeforeTimeDelegate);
        this.extraPaymentBeforeRateNumberSpinner.addChangeListener(this.extraPaymentBeforeRateDelegate);

        this.extraPaymentAfterCheckBox.addItemListener(this.extraPaymentAfterDelegate);
        this.extraPaymentAfterTimeChooser.addValueObjectListener(this.extraPaymentAfterTimeDelegate);
        this.extraPaymentAfterRateNumberSpinner.addChangeListener(this.extraPaymentAfterRateDelegate);
    }

    /**
     * Keeps the open, close and return choosers consistent with the open/close checkbox. When the
     * box is ticked, any empty chooser gets a default (open 8:00, close 22:00, return 8:15) and
     * existing times are kept. For example, a rater with open 9:30 and no close time shows 9:30
     * and 22:00. When the box is cleared, all three choosers are emptied.
     */
    private void updateOpenClose()
    {
        if (this.openCloseCheckBox.isSelected())
        {
            // Only an empty chooser gets a default, so re-running this on a ticked box never
            // overwrites a time the user already picked.
            if (this.openTimeChooser.getSelectedTime() == null)
            {
                this.openTimeChooser.setDate(DateUtil.get(0, 0, 0, 8, 0, 0));
            }
            if (this.closeTimeChooser.getSelectedTime() == null)
            {
                this.closeTimeChooser.setDate(DateUtil.get(0, 0, 0, 22, 0, 0));
            }
            if (this.returnTimeChooser.getSelectedTime() == null)
            {
                this.returnTimeChooser.setDate(DateUtil.get(0, 0, 0, 8, 15, 0));
            }
        }
        else
        {
            // Unticking discards the times shown. Ticking again brings back the defaults, not the
            // earlier values.
            this.openTimeChooser.setDate(null);
            this.closeTimeChooser.setDate(null);
            this.returnTimeChooser.setDate(null);
        }

        // Editors are usable only when the whole panel is enabled and the box is ticked. A
        // disabled panel keeps them disabled even with the box ticked.
        this.openTimeChooser.setEnabled(this.isEnabled() && this.openCloseCheckBox.isSelected());
        this.closeTimeChooser.setEnabled(this.isEnabled() && this.openCloseCheckBox.isSelected());
        this.returnTimeChooser.setEnabled(this.isEnabled() && this.openCloseCheckBox.isSelected());
    }

    /**
     * Same pattern for the night group. Empty times default to 17:00 and 14:00 when the box is
     * ticked. Clearing the box also resets the rate spinner.
     */
    private void updateNightPayment()
    {
        if (this.nightPaymentCheckBox.isSelected())
        {
            if (this.nightPaymentTimeChooser.getSelectedTime() == null)
            {
                this.nightPaymentTimeChooser.setDate(DateUtil.get(0, 0, 0, 17, 0, 0));
            }
            if (this.nightPaymentBeforeTimeChooser.getSelectedTime() == null)
            {
                this.nightPaymentBeforeTimeChooser.setDate(DateUtil.get(0, 0, 0, 14, 0, 0));
            }
        }
        else
        {
            this.nightPaymentTimeChooser.setDate(null);
            this.nightPaymentBeforeTimeChooser.setDate(null);
            // The rate gets no default when the box is ticked and is only reset here. If a rate of
            // 2.0 is unticked it becomes 0.0, and ticking again still shows 0.0 rather than 2.0.
            this.nightPaymentRateNumberSpinner.setValue(0.0d);
        }

        // Gates all three night editors, the rate spinner included, on panel state and checkbox.
        this.nightPaymentTimeChooser.setEnabled(this.isEnabled() && this.nightPaymentCheckBox.isSelected());
        this.nightPaymentBeforeTimeChooser.setEnabled(this.isEnabled() && this.nightPaymentCheckBox.isSelected());
        this.nightPaymentRateNumberSpinner.setEnabled(this.isEnabled() && this.nightPaymentCheckBox.isSelected());
    }

    /**
     * The before group has one time and one rate. An empty time defaults to 8:00 when ticked;
     * clearing the box empties the time and sets the rate to 0.0.
     */
    private void updateExtraPaymentBefore()
    {
        if (this.extraPaymentBeforeCheckBox.isSelected())
        {
            if (this.extraPaymentBeforeTimeChooser.getSelectedTime() == null)
            {
                this.extraPaymentBeforeTimeChooser.setDate(DateUtil.get(0, 0, 0, 8, 0, 0));
            }
        }
        else
        {
            this.extraPaymentBeforeTimeChooser.setDate(null);
            this.extraPaymentBeforeRateNumberSpinner.setValue(0.0d);
        }

        // Same gating rule as the other groups: panel enabled and box ticked.
        this.extraPaymentBeforeTimeChooser.setEnabled(this.isEnabled() && this.extraPaymentBeforeCheckBox.isSelected());
        this.extraPaymentBeforeRateNumberSpinner.setEnabled(this.isEnabled() && this.extraPaymentBeforeCheckBox.isSelected());
    }

    /**
     * The after group mirrors the before group but defaults an empty time to 14:00.
     */
    private void updateExtraPaymentAfter()
    {
        if (this.extraPaymentAfterCheckBox.isSelected())
        {
            if (this.extraPaymentAfterTimeChooser.getSelectedTime() == null)
            {
                this.extraPaymentAfterTimeChooser.setDate(DateUtil.get(0, 0, 0, 14, 0, 0));
            }
        }
        else
        {
            this.extraPaymentAfterTimeChooser.setDate(null);
            this.extraPaymentAfterRateNumberSpinner.setValue(0.0d);
        }

        // Same gating rule as the other groups.
        this.extraPaymentAfterTimeChooser.setEnabled(this.isEnabled() && this.extraPaymentAfterCheckBox.isSelected());
        this.extraPaymentAfterRateNumberSpinner.setEnabled(this.isEnabled() && this.extraPaymentAfterCheckBox.isSelected());
    }

    /**
     * Re-gates the three choosers whenever the box is ticked or cleared, then notifies. It reads
     * isSelected rather than the event's state, so both directions take the same path. No setter
     * for the open/close flag is called here: the rater changes only through the time delegates,
     * which stay attached while updateOpenClose adjusts the choosers.
     */
    private class OpenCloseDelegate implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            RaterOpenClosePanel.this.updateOpenClose();

            RaterOpenClosePanel.this.fireValueObjectChanged();
        }
    }

    /**
     * Copies the chooser's current time into the rater, null included when it was cleared, then
     * notifies the panel's listeners.
     */
    private class OpenDelegate implements ValueObjectListener
    {
        public void objectChanged(ValueObjectEvent e)
        {
            RaterOpenClosePanel.this.rater.setOpenTime(RaterOpenClosePanel.this.openTimeChooser.getSelectedTime());

            RaterOpenClosePanel.this.fireValueObjectChanged();
        }
    }

    /**
     * Same as the open delegate, for the close time.
     */
    private class CloseDelegate implements ValueObjectListener
    {
        public void objectChanged(ValueObjectEvent e)
        {
            RaterOpenClosePanel.this.rater.setCloseTime(RaterOpenClosePanel.this.closeTimeChooser.getSelectedTime());

            RaterOpenClosePanel.this.fireValueObjectChanged();
        }
    }

    /**
     * Same as the open delegate, for the return time.
     */
    private class ReturnDelegate implements ValueObjectListener
    {
        public void objectChanged(ValueObjectEvent e)
        {
            RaterOpenClosePanel.this.rater.setReturnTime(RaterOpenClosePanel.this.returnTimeChooser.getSelectedTime());

            RaterOpenClosePanel.this.fireValueObjectChanged();
        }
    }

    /**
     * Stores Boolean.TRUE when ticked, but null rather than FALSE when cleared, so the rater
     * records an unticked state as an absent value.
     */
    private class ExtraPaymentOtherDayDelegate implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            if (RaterOpenClosePanel.this.extraPaymentOtherDayCheckBox.isSelected())
            {
            	RaterOpenClosePanel.this.rater.setExtraPaymentOtherDay(Boolean.TRUE);
            } else {
            	RaterOpenClosePanel.this.rater.setExtraPaymentOtherDay(null);
            }
            

            RaterOpenClosePanel.this.fireValueObjectChanged();
        }
    }

    /**
     * Re-gates the night group and notifies. As with the open/close box, no rater setter is called
     * for the flag itself.
     */
    private class NightPaymentDelegate implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            RaterOpenClosePanel.this.updateNightPayment();

            RaterOpenClosePanel.this.fireValueObjectChanged();
        }
    }

    /**
     * Writes the night time, null when cleared, into the rater.
     */
    private class NightPaymentTimeDelegate implements ValueObjectListener
    {
        public void objectChanged(ValueObjectEvent e)
        {
            RaterOpenClosePanel.this.rater.setNightPaymentTime(RaterOpenClosePanel.this.nightPaymentTimeChooser.getSelectedTime());

            RaterOpenClosePanel.this.fireValueObjectChanged();
        }
    }

    /**
     * Writes the second night time, null when cleared, into the rater.
     */
    private class NightPaymentBeforeTimeDelegate implements ValueObjectListener
    {
        public void objectChanged(ValueObjectEvent e)
        {
            RaterOpenClosePanel.this.rater.setNightPaymentBeforeTime(RaterOpenClosePanel.this.nightPaymentBeforeTimeChooser.getSelectedTime());

            RaterOpenClosePanel.this.fireValueObjectChanged();
        }
    }

    /**
     * Reads the spinner as a double and stores the result of NumberUtil.round, not the raw spinner
     * value. When updateNightPayment resets the spinner to 0.0 while this listener is attached,
     * the reset also reaches the rater if the spinner reports that change.
     */
    private class NightPaymentRateDelegate implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            RaterOpenClosePanel.this.rater.setNightPaymentRate(NumberUtil.round(RaterOpenClosePanel.this.nightPaymentRateNumberSpinner.getNumberValue().doubleValue()));

            RaterOpenClosePanel.this.fireValueObjectChanged();
        }
    }

    /**
     * Re-gates the before group and notifies. It writes no flag into the rater itself.
     */
    private class ExtraPaymentBeforeDelegate implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            RaterOpenClosePanel.this.updateExtraPaymentBefore();

            RaterOpenClosePanel.this.fireValueObjectChanged();
        }
    }

    /**
     * Writes the before time, null when cleared, into the rater.
     */
    private class ExtraPaymentBeforeTimeDelegate implements ValueObjectListener
    {
        public void objectChanged(ValueObjectEvent e)
        {
            RaterOpenClosePanel.this.rater.setExtraPaymentBeforeTime(RaterOpenClosePanel.this.extraPaymentBeforeTimeChooser.getSelectedTime());

            RaterOpenClosePanel.this.fireValueObjectChanged();
        }
    }

    /**
     * Stores the rounded before rate, read from the spinner as a double.
     */
    private class ExtraPaymentBeforeRateDelegate implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            RaterOpenClosePanel.this.rater.setExtraPaymentBeforeRate(NumberUtil.round(RaterOpenClosePanel.this.extraPaymentBeforeRateNumberSpinner.getNumberValue().doubleValue()));

            RaterOpenClosePanel.this.fireValueObjectChanged();
        }
    }

    /**
     * Re-gates the after group and notifies. It writes no flag into the rater itself.
     */
    private class ExtraPaymentAfterDelegate implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            RaterOpenClosePanel.this.updateExtraPaymentAfter();

            RaterOpenClosePanel.this.fireValueObjectChanged();
        }
    }

    /**
     * Writes the after time, null when cleared, into the rater.
     */
    private class ExtraPaymentAfterTimeDelegate implements ValueObjectListener
    {
        public void objectChanged(ValueObjectEvent e)
        {
            RaterOpenClosePanel.this.rater.setExtraPaymentAfterTime(RaterOpenClosePanel.this.extraPaymentAfterTimeChooser.getSelectedTime());

            RaterOpenClosePanel.this.fireValueObjectChanged();
        }
    }

    /**
     * Stores the rounded after rate, read from the spinner as a double, then notifies.
     */
    private class ExtraPaymentAfterRateDelegate implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            RaterOpenClosePanel.this.rater.setExtraPaymentAfterRate(NumberUtil.round(RaterOpenClosePanel.this.extraPaymentAfterRateNumberSpinner.getNumberValue().doubleValue()));

            RaterOpenClosePanel.this.fireValueObjectChanged();
        }
    }
}
