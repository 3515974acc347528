/*
 * Edits a label printer config with an active check box and a printer combo box, laid out below an
 * information panel whose text names the mode. Each initFor method sets that text, loads the
 * config into the widgets and then defers to the base panel. Widget changes are written straight
 * into the held config object by two item listeners, which then fire a value-object change. The
 * printer widgets are enabled only while the panel is enabled and the config is active.
 */
package pl.norlato.application.gui.label.config;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.dao.label.LabelPrinterConfigData;

public class LabelPrinterConfigPanel extends PENPanel {

	private InformationPanel informationPanel;

	private GridBagPanel centerPanel;

	private CafeCheckBox activeCheckBox;

	private CafeLabel printerNameLabel;

	private LabelPrinterComboBox labelPrinterComboBox;

	/**
	 * The listener instances are kept in fields so the same objects can be removed and added again
	 * in updateComponent.
	 */
	private ActiveDelegate activeDelegate = new ActiveDelegate();

	private PrinterNameDelegate printerNameDelegate = new PrinterNameDelegate();

	private LabelPrinterConfigData labelPrinterConfigData;

	public LabelPrinterConfigPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		this.informationPanel = new InformationPanel();
		this.centerPanel = new GridBagPanel();
		this.labelPrinterComboBox = new LabelPrinterComboBox(getResourceLoader());
		this.activeCheckBox = new CafeCheckBox(getResourceLoader(), "labelPrinterConfig.panel.active.checkBox");
		this.printerNameLabel = new CafeLabel(getResourceLoader(), "labelPrinterConfig.panel.driverName.label", labelPrinterComboBox);

		centerPanel.addComponent(activeCheckBox, 0, 0, 0.0D, 0.0D, 2, 1);
		centerPanel.addComponent(printerNameLabel, 1, 0, 0.0D, 0.0D);
		centerPanel.addComponent(labelPrinterComboBox, 1, 1, 1.0D, 0.0D, 2, 1);
		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("labelPrinterConfig.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("labelPrinterConfig.panel.centerPanel.title")));
		// The sections fill both directions.
		getConstraints().fill = GridBagConstraints.BOTH;
		addComponent(informationPanel, 0, 0, 1.0D, 0.0D);
		addComponent(centerPanel, 1, 0, 1.0D, 0.0D);
	}

	public void initForNew(Object valueObject) {
		informationPanel.setText(getResourceLoader().getText("labelPrinterConfig.panel.informationPanel.new.text"));
		setLabelPrinterConfigData((LabelPrinterConfigData) valueObject);
		super.initForNew(valueObject);
	}

	public void initForEdit(Object valueObject) {
		informationPanel.setText(getResourceLoader().getText("labelPrinterConfig.panel.informationPanel.edit.text"));
		setLabelPrinterConfigData((LabelPrinterConfigData) valueObject);
		super.initForEdit(valueObject);
	}

	public void initForPreview(Object valueObject) {
		informationPanel.setText(getResourceLoader().getText("labelPrinterConfig.panel.informationPanel.preview.text"));
		setLabelPrinterConfigData((LabelPrinterConfigData) valueObject);
		super.initForPreview(valueObject);
	}

	public LabelPrinterConfigData getLabelPrinterConfigData() {
		return labelPrinterConfigData;
	}

	/**
	 * Requires a non-null config, since updateComponent reads it at once.
	 */
	public void setLabelPrinterConfigData(LabelPrinterConfigData labelPrinterConfigData) {
		this.labelPrinterConfigData = labelPrinterConfigData;
		updateComponent();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		activeCheckBox.setEnabled(enabled);
		labelPrinterComboBox.setEnabled(enabled);
	}

	public void updateComponent() {
		// The listeners come off before the widgets are set, so loading values does not write back
		// into the config or fire a change. Removing them first also keeps repeated calls from
		// adding the same listener twice.
		activeCheckBox.removeItemListener(activeDelegate);
		labelPrinterComboBox.removeItemListener(printerNameDelegate);
		activeCheckBox.setSelected(labelPrinterConfigData.isActive());
		labelPrinterComboBox.setSelectedPrinter(labelPrinterConfigData.getPrinterName());
		activeCheckBox.addItemListener(activeDelegate);
		labelPrinterComboBox.addItemListener(printerNameDelegate);
		updateActive();
	}

	protected void updateActive() {
		// For example, an enabled panel with an inactive config greys out the label and the combo
		// box while the check box stays usable.
		printerNameLabel.setEnabled((isEnabled()) && (labelPrinterConfigData.isActive()));
		labelPrinterComboBox.setEnabled((isEnabled()) && (labelPrinterConfigData.isActive()));
	}

	private class ActiveDelegate implements ItemListener {

		private ActiveDelegate() {
		}

		/**
		 * Writes the check box state into the config, refreshes which printer widgets are enabled,
		 * then reports the change.
		 */
		public void itemStateChanged(ItemEvent e) {
			labelPrinterConfigData.setActive(activeCheckBox.isSelected());
			updateActive();
			fireValueObjectChanged();
		}
	}

	private class PrinterNameDelegate implements ItemListener {

		private PrinterNameDelegate() {
		}

		/**
		 * Copies the selected printer into the config and reports the change.
		 */
		public void itemStateChanged(ItemEvent e) {
			labelPrinterConfigData.setPrinterName(labelPrinterComboBox.getSelectedPrinter());
			fireValueObjectChanged();
		}
	}
}
