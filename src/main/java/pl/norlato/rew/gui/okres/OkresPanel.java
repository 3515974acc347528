/*
 * Binds one `IOkres` record to a form with these fields: name, active flag, begin and finish
 * dates, a PLN/EUR choice for alarm limits, two pairs of alarm/warning amounts, and a description.
 * `setOkres` and `updateComponent` push the record's values into the controls while the change
 * listeners are detached. Afterwards, each listener ("delegate") writes its control's new value
 * straight into the same record and calls `fireValueObjectChanged`. The record is changed in
 * place, and `getOkres` returns that same object. Enabling of the two amount pairs follows both
 * the panel's enabled state and which currency radio button is selected.
 */
package pl.norlato.rew.gui.okres;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.JCalendarChooser;
import com.cylera.swing2.event.JSCommonAdapter;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.rew.data.IOkres;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.dao.DAOManager;

/**
 * Klasa OkresPanel
 *
 */
public class OkresPanel extends PENFPanel {

  private InformationPanel informationPanel = new InformationPanel();
  private GridBagPanel centerPanel = new GridBagPanel();

  private CafeLabel nameLabel;
  private AppAutoCompletionComboBox nameComboBox;

  private CafeCheckBox activeCheckBox;

  private CafeLabel beginDateLabel;
  private JCalendarChooser beginDateCalendarChooser = new JCalendarChooser();

  private CafeLabel finishDateLabel;
  private JCalendarChooser finishDateCalendarChooser = new JCalendarChooser();

  private CafeRadioButton useAlarmPLNRadioButton;
  private CafeRadioButton useAlarmEURRadioButton;
  private ButtonGroup useAlarmButtonGroup = new ButtonGroup();

  private CafeLabel alarmPLNLabel;
  private CafeNumberSpinner alarmPLNNumberSpinner = new CafeNumberSpinner(0.0, 2, 0.0);

  private CafeLabel warningPLNLabel;
  private CafeNumberSpinner warningPLNNumberSpinner = new CafeNumberSpinner(0.0, 2, 0.0);

  private CafeLabel alarmLabel;
  private CafeNumberSpinner alarmNumberSpinner = new CafeNumberSpinner(0.0, 2, 0.0);

  private CafeLabel warningLabel;
  private CafeNumberSpinner warningNumberSpinner = new CafeNumberSpinner(0.0, 2, 0.0);

  private DescriptionPanel descriptionPanel = new DescriptionPanel();

  /**
   * One instance per listener, so `updateComponent` can remove exactly the listener it added
   * earlier.
   */
  private NameDelegate nameDelegate = new NameDelegate();
  private ActiveDelegate activeDelegate = new ActiveDelegate();
  private BeginDateDelegate beginDateDelegate = new BeginDateDelegate();
  private FinishDateDelegate finishDateDelegate = new FinishDateDelegate();
  private UseAlarmDelegate useAlarmDelegate = new UseAlarmDelegate();
  private AlarmPLNDelegate alarmPLNDelegate = new AlarmPLNDelegate();
  private WarningPLNDelegate warningPLNDelegate = new WarningPLNDelegate();
  private AlarmDelegate alarmDelegate = new AlarmDelegate();
  private WarningDelegate warningDelegate = new WarningDelegate();
  private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();

  /**
   * Read by `updateComponent` and written by every delegate, so a record must be set before any
   * control fires.
   */
  private IOkres okres;

  public OkresPanel(Component parentComponent, AppMain appMain)
  throws Exception {
    super(parentComponent, appMain);

    // Name suggestions are read once, at construction, from the auto-data list stored under
    // "okres.name", in sorted order.
    nameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().
                                                            getAutoData("okres.name").toSortedArray(), false);
    nameLabel = new CafeLabel(getResourceLoader(), "okres.panel.name.label", nameComboBox, true);
    beginDateLabel = new CafeLabel(getResourceLoader(), "okres.panel.beginDate.label", beginDateCalendarChooser,true);
    finishDateLabel = new CafeLabel(getResourceLoader(), "okres.panel.finishDate.label", finishDateCalendarChooser,true);
    useAlarmPLNRadioButton = new CafeRadioButton(getResourceLoader(), "okres.panel.useAlarmPLN.radio", true);
    useAlarmEURRadioButton = new CafeRadioButton(getResourceLoader(), "okres.panel.useAlarmEUR.radio", false);
    alarmLabel = new CafeLabel(getResourceLoader(), "okres.panel.alarm.label", alarmNumberSpinner, true);
    warningLabel = new CafeLabel(getResourceLoader(), "okres.panel.warning.label", warningNumberSpinner, true);
    alarmPLNLabel = new CafeLabel(getResourceLoader(), "okres.panel.alarm.label", alarmPLNNumberSpinner, true);
    warningPLNLabel = new CafeLabel(getResourceLoader(), "okres.panel.warning.label", warningPLNNumberSpinner, true);
    activeCheckBox = new CafeCheckBox(getResourceLoader(), "okres.panel.active.checkBox");

    // The group makes the two currency buttons mutually exclusive. Selecting one deselects the
    // other, and both carry `useAlarmDelegate`.
    useAlarmButtonGroup.add(useAlarmPLNRadioButton);
    useAlarmButtonGroup.add(useAlarmEURRadioButton);
    beginDateCalendarChooser.setOnlyDate();
    // The begin and finish choosers use different date modes of `JCalendarChooser`. The time part
    // they give the stored dates feeds the millisecond comparisons in `OkresDialog.okAction`.
    finishDateCalendarChooser.setLastMilisecondsDate();

    centerPanel.addComponent(nameLabel, 0, 0, 0.0, 0.0);
    centerPanel.addComponent(nameComboBox, 0, 1, 1.0, 0.0, 4, 1);

    centerPanel.addComponent(activeCheckBox, 1, 1, 0.0, 0.0);

    centerPanel.addComponent(beginDateLabel, 2, 0, 0.0, 0.0);
    centerPanel.addComponent(beginDateCalendarChooser, 2, 1, 0.0, 0.0);
    centerPanel.addComponent(finishDateLabel, 3, 0, 0.0, 0.0);
    centerPanel.addComponent(finishDateCalendarChooser, 3, 1, 0.0, 0.0);

    centerPanel.addComponent(useAlarmPLNRadioButton, 4, 0, 0.0, 0.0,2,1);
    centerPanel.addComponent(useAlarmEURRadioButton, 4, 2, 0.0, 0.0,2,1);

    centerPanel.addComponent(alarmPLNLabel, 5, 0, 0.0, 0.0);
    centerPanel.addComponent(alarmPLNNumberSpinner, 5, 1, 0.0, 0.0);

    centerPanel.addComponent(warningPLNLabel, 6, 0, 0.0, 0.0);
    centerPanel.addComponent(warningPLNNumberSpinner, 6, 1, 0.0, 0.0);

    // The EUR alarm and warning controls share rows 5 and 6 with the PLN pair.
    // `updateEnabledAlarmComponents` leaves only one of the two pairs enabled.
    centerPanel.addComponent(alarmLabel, 5, 2, 0.0, 0.0);
    centerPanel.addComponent(alarmNumberSpinner, 5, 3, 0.0, 0.0);

    centerPanel.addComponent(warningLabel, 6, 2, 0.0, 0.0);
    centerPanel.addComponent(warningNumberSpinner, 6, 3, 0.0, 0.0);

    new MaxWidthGroup().add(beginDateCalendarChooser).add(alarmPLNNumberSpinner).
    add(alarmNumberSpinner);

    informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().
        getText("okres.panel.informationPanel.title")));
    centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().
        getText("okres.panel.centerPanel.title")));
    descriptionPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().
        getText("okres.panel.descriptionPanel.title")));
    getConstraints().fill = GridBagConstraints.BOTH;
    getConstraints().insets = new Insets(5, 0, 0, 0);

    addComponent(informationPanel, 0, 0, 1.0, 0.0);
    addComponent(centerPanel, 1, 0, 1.0, 0.0);
    // Only the description panel gets vertical weight, so it takes any extra height.
    addComponent(descriptionPanel, 3, 0, 1.0, 1.0);
  }

  public void initForNew(Object o) {
    informationPanel.setText(getResourceLoader().getText("okres.panel.informationPanel.new.text"));
    // `setOkres` runs before the base call, so the controls already show the record's values when
    // `PENFPanel` handles the mode.
    setOkres((IOkres) o);
    super.initForNew(o);
  }

  public void initForEdit(Object o) {
    informationPanel.setText(getResourceLoader().getText("okres.panel.informationPanel.edit.text"));
    setOkres((IOkres) o);
    super.initForEdit(o);
  }

  public void initForPreview(Object o) {
    informationPanel.setText(getResourceLoader().getText(
        "okres.panel.informationPanel.preview.text"));
    setOkres((IOkres) o);
    super.initForPreview(o);
  }

  public void initForFind(Object o) {
    informationPanel.setText(getResourceLoader().getText("okres.panel.informationPanel.find.text"));
    setOkres((IOkres) o);
    super.initForFind(o);
    // In find mode the active flag is hidden after the base call.
    activeCheckBox.setVisible(false);
  }

  public IOkres getOkres() {
    return okres;
  }

  public void setOkres(IOkres okres) {
    this.okres = okres;
    updateComponent();
  }

  /**
   * Every other input follows `enabled` directly. The four alarm labels and spinners go through
   * `updateEnabledAlarmComponents`, so they also depend on the currency choice.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    nameComboBox.setEnabled(enabled);
    activeCheckBox.setEnabled(enabled);
    beginDateCalendarChooser.setEnabled(enabled);
    finishDateCalendarChooser.setEnabled(enabled);
    useAlarmPLNRadioButton.setEnabled(enabled);
    useAlarmEURRadioButton.setEnabled(enabled);
    descriptionPanel.setEnabled(enabled);
    updateEnabledAlarmComponents();
  }

  /**
   * For example, with the panel enabled and PLN selected, the PLN alarm and warning controls are
   * on and the EUR ones off. With the panel disabled, all eight are off.
   */
  public void updateEnabledAlarmComponents() {
    boolean enabled = isEnabled();
    alarmPLNLabel.setEnabled(enabled && useAlarmPLNRadioButton.isSelected());
    alarmPLNNumberSpinner.setEnabled(enabled && useAlarmPLNRadioButton.isSelected());
    warningPLNLabel.setEnabled(enabled && useAlarmPLNRadioButton.isSelected());
    warningPLNNumberSpinner.setEnabled(enabled && useAlarmPLNRadioButton.isSelected());
    alarmLabel.setEnabled(enabled && useAlarmEURRadioButton.isSelected());
    alarmNumberSpinner.setEnabled(enabled && useAlarmEURRadioButton.isSelected());
    warningLabel.setEnabled(enabled && useAlarmEURRadioButton.isSelected());
    warningNumberSpinner.setEnabled(enabled && useAlarmEURRadioButton.isSelected());
  }

  /**
   * Listeners are detached first. Without this, each setter below would write its value back into
   * the record and call `fireValueObjectChanged`, reporting an edit the user never made.
   */
  public void updateComponent() {
    nameComboBox.removeItemListener(nameDelegate);
    activeCheckBox.removeItemListener(activeDelegate);
    beginDateCalendarChooser.removeChangeListener(beginDateDelegate);
    finishDateCalendarChooser.removeChangeListener(finishDateDelegate);
    useAlarmPLNRadioButton.removeChangeListener(useAlarmDelegate);
    useAlarmEURRadioButton.removeChangeListener(useAlarmDelegate);
    alarmPLNNumberSpinner.removeChangeListener(alarmPLNDelegate);
    warningPLNNumberSpinner.removeChangeListener(warningPLNDelegate);
    alarmNumberSpinner.removeChangeListener(alarmDelegate);
    warningNumberSpinner.removeChangeListener(warningDelegate);
    descriptionPanel.removeDocumentListener(descriptionDelegate);

    nameComboBox.setSelectedItem(okres.getName());
    activeCheckBox.setSelected(okres.isActive());
    beginDateCalendarChooser.setDate(okres.getBeginDate());
    finishDateCalendarChooser.setDate(okres.getFinishDate());
    useAlarmPLNRadioButton.setSelected(okres.isUseAlarmPLN());
    useAlarmEURRadioButton.setSelected(!okres.isUseAlarmPLN());
    // Only the selected currency's pair is loaded; the other pair keeps whatever its spinners held
    // before.
    if (okres.isUseAlarmPLN()) {
      alarmPLNNumberSpinner.setValue(okres.getAlarmPLN());
      warningPLNNumberSpinner.setValue(okres.getWarningPLN());
    }
    else {
      alarmNumberSpinner.setValue(okres.getAlarm());
      warningNumberSpinner.setValue(okres.getWarning());
    }
    descriptionPanel.setText(okres.getDescription());

    nameComboBox.addItemListener(nameDelegate);
    activeCheckBox.addItemListener(activeDelegate);
    beginDateCalendarChooser.addChangeListener(beginDateDelegate);
    finishDateCalendarChooser.addChangeListener(finishDateDelegate);
    useAlarmPLNRadioButton.addChangeListener(useAlarmDelegate);
    useAlarmEURRadioButton.addChangeListener(useAlarmDelegate);
    alarmPLNNumberSpinner.addChangeListener(alarmPLNDelegate);
    warningPLNNumberSpinner.addChangeListener(warningPLNDelegate);
    alarmNumberSpinner.addChangeListener(alarmDelegate);
    warningNumberSpinner.addChangeListener(warningDelegate);
    descriptionPanel.addDocumentListener(descriptionDelegate);
    // Listeners are back in place before the enabled states are worked out for the radio choice
    // just loaded.
    updateEnabledAlarmComponents();
  }

  private class NameDelegate implements ItemListener {
    /**
     * The event type is not checked, so this runs for every item event. Each run rewrites the name
     * from the current selection, trimmed, or null when nothing is selected.
     */
    public void itemStateChanged(ItemEvent e) {
      if (nameComboBox.getSelectedItem() != null)
        okres.setName(((String) nameComboBox.getSelectedItem()).trim());
      else
        okres.setName(null);
      fireValueObjectChanged();
    }
  }

  private class ActiveDelegate implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      okres.setActive(activeCheckBox.isSelected());
      fireValueObjectChanged();
    }
  }

  private class BeginDateDelegate extends JSCommonAdapter {
    public void valueChanged(Object event) {
      // Stores whatever the chooser returns, null included; `OkresDialog.okAction` rejects a
      // missing date later.
      okres.setBeginDate(beginDateCalendarChooser.getSelectedDate());
      fireValueObjectChanged();
    }
  }

  private class FinishDateDelegate extends JSCommonAdapter {
    public void valueChanged(Object event) {
      okres.setFinishDate(finishDateCalendarChooser.getSelectedDate());
      fireValueObjectChanged();
    }
  }

  /**
   * This listens on both radio buttons, so one switch can fire it more than once. Each run that
   * changes the currency resets both pairs: the inactive pair goes to zero and the active pair to
   * fixed defaults (130000/100000 or 30000/28000). Values typed in before switching are lost.
   */
  private class UseAlarmDelegate extends JSCommonAdapter {
    public void valueChanged(Object event) {
      // The guard makes repeat firings no-ops. After the first run for a switch to EUR, the
      // record's flag is false and the PLN button is unselected, so later events match and return.
      if (okres.isUseAlarmPLN() == useAlarmPLNRadioButton.isSelected())
        return;
      okres.setUseAlarmPLN(useAlarmPLNRadioButton.isSelected());
      updateEnabledAlarmComponents();
      if (useAlarmPLNRadioButton.isSelected()) {
        // These values reach the record only through the spinner delegates registered on each
        // spinner.
        alarmNumberSpinner.setValue(0.0);
        warningNumberSpinner.setValue(0.0);
        alarmPLNNumberSpinner.setValue(130000.0);
        warningPLNNumberSpinner.setValue(100000.0);
      }
      else {
        alarmPLNNumberSpinner.setValue(0.0);
        warningPLNNumberSpinner.setValue(0.0);
        alarmNumberSpinner.setValue(30000.0);
        warningNumberSpinner.setValue(28000.0);
      }
      fireValueObjectChanged();
    }
  }

  private class AlarmPLNDelegate extends JSCommonAdapter {
    public void valueChanged(Object event) {
      // The spinner's number is stored as a double. Each amount delegate then reports the change
      // like the others.
      okres.setAlarmPLN(alarmPLNNumberSpinner.getNumberValue().doubleValue());
      fireValueObjectChanged();
    }
  }

  private class WarningPLNDelegate extends JSCommonAdapter {
    public void valueChanged(Object event) {
      okres.setWarningPLN(warningPLNNumberSpinner.getNumberValue().doubleValue());
      fireValueObjectChanged();
    }
  }

  private class AlarmDelegate extends JSCommonAdapter {
    public void valueChanged(Object event) {
      okres.setAlarm(alarmNumberSpinner.getNumberValue().doubleValue());
      fireValueObjectChanged();
    }
  }

  private class WarningDelegate extends JSCommonAdapter {
    public void valueChanged(Object event) {
      okres.setWarning(warningNumberSpinner.getNumberValue().doubleValue());
      fireValueObjectChanged();
    }
  }

  private class DescriptionDelegate extends AbstractDocumentListener {
    public void changed(DocumentEvent e) {
      // The record holds the trimmed text, while the panel keeps showing the untrimmed text.
      okres.setDescription(descriptionPanel.getText().trim());
      fireValueObjectChanged();
    }
  }
}
