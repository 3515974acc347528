/*
 * Panel that shows and edits one CollectorConfigData: an active check box, a driver-name combo box
 * and a port spinner placed on a card. updateComponent pushes the data into the controls with the
 * listeners detached. The three delegate listeners then write each user change back into the same
 * object and report it with fireValueObjectChanged. The port card is shown only when the data is
 * active and a fire collector, and getSelectedPort yields null otherwise. The init methods install
 * the data before the base class handles the mode.
 */
package pl.norlato.application.gui.collector.config;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.dao.collector.CollectorConfigData;

public class CollectorConfigPanel extends PENPanel {

  private InformationPanel informationPanel = new InformationPanel();

  private GridBagPanel centerPanel = new GridBagPanel();

  private CafeCheckBox activeCheckBox;

  private CafeLabel driverNameLabel;
  private DriverNameComboBox driverNameComboBox;

  private CardLayout cardLayout = new CardLayout();

  private JSPanel cardPanel = new JSPanel(cardLayout);

  private static final String BLANK_PANEL = "blankPanel";

  private static final String FIRECOLLECTOR_PANEL = "fireCollectorPanel";

  private JSPanel blankPanel = new JSPanel();

  private GridBagPanel fireCollectorPanel = new GridBagPanel();

  protected JLabel portLabel = new JLabel("", JLabel.RIGHT);

  protected CafeNumberSpinner portNumberSpinner = new CafeNumberSpinner(45677d,
          0, 1d);

  private ActiveDelegate activeDelegate = new ActiveDelegate();

  private DriverNameDelegate driverNameDelegate = new DriverNameDelegate();

  private PortDelegate portDelegate = new PortDelegate();

  private CollectorConfigData collectorConfigData;

  public CollectorConfigPanel(Component parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain);

    driverNameComboBox = new DriverNameComboBox(getResourceLoader());

    activeCheckBox = new CafeCheckBox(getResourceLoader(), "collectorConfig.panel.active.checkBox");

    driverNameLabel = new CafeLabel(getResourceLoader(), "collectorConfig.panel.driverName.label",
            driverNameComboBox);

    centerPanel.addComponent(activeCheckBox, 0, 0, 0, 0, 2, 1);
    centerPanel.addComponent(driverNameLabel, 1, 0, 0, 0);
    centerPanel.addComponent(driverNameComboBox, 1, 1, 1, 0, 2, 1);

    cardPanel.add(blankPanel, BLANK_PANEL);
    cardPanel.add(fireCollectorPanel, FIRECOLLECTOR_PANEL);
    // The blank card shows until updateCardPanel picks one.
    cardLayout.first(cardPanel);

    portLabel = new CafeLabel(getResourceLoader(), "collectorConfig.panel.port.label",
            portNumberSpinner);
    MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
    maxWidthGroup.add(driverNameLabel).add(portLabel);

    // getConstraints returns shared constraints, so each fill or inset change carries over to
    // every later addComponent call. The port label gets the earlier insets, the spinner and
    // filler get 5,5,5,0, and 5,5,5,5 is restored at the end.
    fireCollectorPanel.getConstraints().fill = GridBagConstraints.BOTH;
    fireCollectorPanel.addComponent(portLabel, 0, 0, 0, 0);

    fireCollectorPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
    fireCollectorPanel.addComponent(portNumberSpinner, 0, 1, 0, 0);

    // Empty filler label placed after the spinner.
    fireCollectorPanel.addComponent(new JLabel(), 0, 2, 1, 0);
    fireCollectorPanel.getConstraints().insets = new Insets(5, 5, 5, 5);

    informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("collectorConfig.panel.informationPanel.title")));
    centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("collectorConfig.panel.centerPanel.title")));

    getConstraints().fill = GridBagConstraints.BOTH;
    addComponent(informationPanel, 0, 0, 1, 0);
    addComponent(centerPanel, 1, 0, 1, 0);
    addComponent(cardPanel, 2, 0, 1, 0);

    informationPanel.setText(getResourceLoader().getText(
            "collectorConfig.panel.informationPanel.text"));
  }

  /**
   * Data is set and the controls refreshed before the base class sees the mode. The object must be
   * a non-null CollectorConfigData, because updateComponent reads it at once.
   */
  @Override
  public void initForNew(Object o) {
    setCollectorConfigData((CollectorConfigData) o);
    super.initForNew(o);
  }

  @Override
  public void initForEdit(Object o) {
    setCollectorConfigData((CollectorConfigData) o);
    super.initForEdit(o);
  }

  @Override
  public void initForPreview(Object o) {
    setCollectorConfigData((CollectorConfigData) o);
    super.initForPreview(o);
  }

  public CollectorConfigData getCollectorConfigData() {
    return collectorConfigData;
  }

  public void setCollectorConfigData(CollectorConfigData collectorConfigData) {
    this.collectorConfigData = collectorConfigData;
    updateComponent();
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    activeCheckBox.setEnabled(enabled);
    driverNameComboBox.setEnabled(enabled);
    // The null check lets this run before any data is set; with data, the spinner also follows
    // isFireCollector.
    portNumberSpinner.setEnabled(enabled && collectorConfigData != null
            && collectorConfigData.isFireCollector());
  }

  public void updateComponent() {
    // Listeners are removed while values are pushed in. Otherwise these programmatic changes would
    // run the delegates, which would write back into the data and report an edit.
    activeCheckBox.removeItemListener(activeDelegate);
    driverNameComboBox.removeItemListener(driverNameDelegate);
    portNumberSpinner.removeChangeListener(portDelegate);

    activeCheckBox.setSelected(collectorConfigData.isActive());
    driverNameComboBox.setSelectedItem(collectorConfigData.getDriverName());

    if (collectorConfigData.isFireCollector()) {
      portNumberSpinner.setValue(collectorConfigData.getPort());
    } else {
      // When the data is not a fire collector, the spinner shows 45677 instead of a stored port.
      portNumberSpinner.setValue(45677d);
    }

    activeCheckBox.addItemListener(activeDelegate);
    driverNameComboBox.addItemListener(driverNameDelegate);
    portNumberSpinner.addChangeListener(portDelegate);

    updateActive();
    updateCardPanel();
  }

  protected void updateActive() {
    driverNameLabel.setEnabled(isEnabled() && collectorConfigData.isActive());
    driverNameComboBox.setEnabled(isEnabled() && collectorConfigData.isActive());
  }

  private void updateCardPanel() {
    // The spinner starts disabled and is re-enabled only on the fire card. For example, active
    // true with isFireCollector false shows the blank card with the spinner off, and inactive data
    // shows the blank card regardless of driver.
    portNumberSpinner.setEnabled(false);
    if (collectorConfigData.isActive()) {
      if (collectorConfigData.isFireCollector()) {
        portNumberSpinner.setEnabled(isEnabled() && collectorConfigData.isActive()
                && collectorConfigData.isFireCollector());
        cardLayout.show(cardPanel, FIRECOLLECTOR_PANEL);
      } else {
        cardLayout.show(cardPanel, BLANK_PANEL);
      }
    } else {
      cardLayout.show(cardPanel, BLANK_PANEL);
    }
  }

  private class ActiveDelegate implements ItemListener {

    @Override
    public void itemStateChanged(ItemEvent e) {
      // The port is recomputed after the active flag is written, so it is null whenever
      // isFireCollector is false.
      collectorConfigData.setActive(activeCheckBox.isSelected());
      updateActive();
      collectorConfigData.setPort(getSelectedPort());
      updateCardPanel();
      fireValueObjectChanged();
    }

  }

  private class DriverNameDelegate implements ItemListener {

    @Override
    public void itemStateChanged(ItemEvent e) {
      collectorConfigData.setDriverName(driverNameComboBox.getSelectedDriverName());
      // getSelectedPort runs after the new name is written, so it reads the updated data.
      collectorConfigData.setPort(getSelectedPort());
      updateCardPanel();
      fireValueObjectChanged();
    }

  }

  private class PortDelegate implements ChangeListener {

    @Override
    public void stateChanged(ChangeEvent e) {
      collectorConfigData.setPort(getSelectedPort());
      fireValueObjectChanged();
    }

  }

  /**
   * Returns null when no data is set or it is not a fire collector. Otherwise it returns the
   * spinner's number truncated by intValue; for example, 45677.0 gives 45677.
   */
  public Integer getSelectedPort() {
    if (collectorConfigData != null && collectorConfigData.isFireCollector()) {
      return portNumberSpinner.getNumberValue().intValue();
    }
    return null;
  }
}
