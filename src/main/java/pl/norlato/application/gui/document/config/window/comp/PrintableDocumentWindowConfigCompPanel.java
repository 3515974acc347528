/*
 * Edits a printable-document print setting through an ask check box, a pair of grouped radio
 * buttons and an auto-print check box nested under them. initForEdit stores the config object, and
 * updateComponent copies it into the widgets with the listeners detached, so the programmatic
 * selections write nothing back. User clicks reach updateDataShowPrint or updateDataAuto through
 * the item listeners. Those methods write the widget state into the object, recompute which
 * widgets are enabled and call fireValueObjectChanged. A config object must be set before
 * setEnabled or updateComponent runs, because both dereference it.
 */
package pl.norlato.application.gui.document.config.window.comp;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;

import melrovel.pl.norlato.data.document.config.IPrintableDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.application.gui.base.PENPanel;

public class PrintableDocumentWindowConfigCompPanel extends PENPanel {

	private CafeCheckBox askShowPrintCheckBox;
	private CafeRadioButton alwaysNothingPrintRadioButton;
	private CafeRadioButton alwaysShowPrintRadioButton;
	/**
	 * Grouping makes the two radios exclusive, and switching between them fires an item event on
	 * each, so updateDataShowPrint runs twice per switch.
	 */
	private ButtonGroup buttonGroup = new ButtonGroup();
	private CafeCheckBox autoPrintCheckBox;

	private IPrintableDocumentWindowConfigData printableDocumentWindowConfigData;

	/**
	 * Kept as fields so updateComponent can remove and re-add the very same listener instances.
	 */
	private PrintableDocumentWindowConfigCompPanel.AskShowPrintDelegate askShowPrintDelegate = new AskShowPrintDelegate();
	private PrintableDocumentWindowConfigCompPanel.AlwaysNothingPrintDelegate alwaysNothingPrintDelegate = new AlwaysNothingPrintDelegate();
	private PrintableDocumentWindowConfigCompPanel.AlwaysShowPrintDelegate alwaysShowPrintDelegate = new AlwaysShowPrintDelegate();
	private PrintableDocumentWindowConfigCompPanel.AutoPrintDelegate autoPrintDelegate = new AutoPrintDelegate();

	public PrintableDocumentWindowConfigCompPanel(Component component,
			AppMain main) throws Exception {
		super(component, main);

		this.askShowPrintCheckBox = new CafeCheckBox(getResourceLoader(),
				"documentConfigPrintable.panel.askShowPrint.checkBox");
		this.alwaysNothingPrintRadioButton = new CafeRadioButton(
				getResourceLoader(),
				"documentConfigPrintable.panel.alwaysNothingPrint.radio");
		this.alwaysShowPrintRadioButton = new CafeRadioButton(
				getResourceLoader(),
				"documentConfigPrintable.panel.alwaysShowPrint.radio");

		this.autoPrintCheckBox = new CafeCheckBox(getResourceLoader(),
				"documentConfigPrintable.panel.autoPrint.checkBox");

		buttonGroup.add(alwaysNothingPrintRadioButton);
		buttonGroup.add(alwaysShowPrintRadioButton);

		// The left insets of 5, 20 and 35 indent the radios under the ask box and the auto box
		// under the radios.
		getConstraints().insets = new Insets(0, 5, 5, 5);
		addComponent(this.askShowPrintCheckBox, 0, 0, 1.0, 0.0, 2, 1);
		getConstraints().insets = new Insets(0, 20, 5, 5);

		addComponent(this.alwaysNothingPrintRadioButton, 1, 0, 1.0, 0.0, 2, 1);
		addComponent(this.alwaysShowPrintRadioButton, 2, 0, 1.0, 0.0, 2, 1);

		getConstraints().insets = new Insets(0, 35, 5, 5);
		
		addComponent(this.autoPrintCheckBox, 3, 0, 1.0, 0.0);

		// Resets the insets so later additions through the shared constraints do not inherit the
		// deepest indent.
		getConstraints().insets = new Insets(0, 5, 0, 5);
	}

	public void initForEdit(Object object) {
		// The data is set first so the widgets are filled before the superclass edit setup runs.
		setPrintableDocumentWindowConfigData((IPrintableDocumentWindowConfigData) object);

		super.initForEdit(object);
	}

	public IPrintableDocumentWindowConfigData getPrintableDocumentWindowConfigData() {
		return printableDocumentWindowConfigData;
	}

	public void setPrintableDocumentWindowConfigData(
			IPrintableDocumentWindowConfigData printableDocumentWindowConfigData) {
		this.printableDocumentWindowConfigData = printableDocumentWindowConfigData;

		updateComponent();
	}

	public void setEnabled(boolean enabled) {
		// The superclass call must come first, since both enable helpers read isEnabled().
		super.setEnabled(enabled);

		this.askShowPrintCheckBox.setEnabled(enabled);

		enableAutoComponents();

		enableAlwaysRadioButton();

	}

	/**
	 * The radios are usable only while the panel is enabled and asking is off, because a chosen
	 * fixed behaviour has no meaning when the user is asked each time.
	 */
	private void enableAlwaysRadioButton() {
		this.alwaysNothingPrintRadioButton.setEnabled(isEnabled()
				&& !getPrintableDocumentWindowConfigData()
						.isDocumentAskPrint());

		this.alwaysShowPrintRadioButton.setEnabled(isEnabled()
				&& !getPrintableDocumentWindowConfigData()
						.isDocumentAskPrint());
	}

	/**
	 * Auto-print is offered only when the panel is enabled and the stored setting is always-print.
	 */
	private void enableAutoComponents() {
		this.autoPrintCheckBox
				.setEnabled(isEnabled()
						&& getPrintableDocumentWindowConfigData()
								.isDocumentAlwaysPrint());
	}

	public void updateComponent() {
		this.askShowPrintCheckBox.removeItemListener(askShowPrintDelegate);
		this.alwaysNothingPrintRadioButton
				.removeItemListener(alwaysNothingPrintDelegate);
		this.alwaysShowPrintRadioButton
				.removeItemListener(alwaysShowPrintDelegate);
		this.autoPrintCheckBox.removeItemListener(autoPrintDelegate);

		this.askShowPrintCheckBox
				.setSelected(getPrintableDocumentWindowConfigData()
						.isDocumentAskPrint());

		// With ask off, "nothing" is selected first and then "show" if always-print is true. For
		// example, ask false and always true ends with "show" selected, and the group clears
		// "nothing". The ask test is written first, so always-print is read only when ask is off.
		this.alwaysNothingPrintRadioButton
				.setSelected(!getPrintableDocumentWindowConfigData()
						.isDocumentAskPrint());
		this.alwaysShowPrintRadioButton
				.setSelected(!getPrintableDocumentWindowConfigData()
						.isDocumentAskPrint()
						&& getPrintableDocumentWindowConfigData()
								.isDocumentAlwaysPrint());

		this.autoPrintCheckBox
				.setSelected(getPrintableDocumentWindowConfigData()
						.isDocumentAutoPrint());

		this.askShowPrintCheckBox.addItemListener(askShowPrintDelegate);
		this.alwaysNothingPrintRadioButton
				.addItemListener(alwaysNothingPrintDelegate);
		this.alwaysShowPrintRadioButton
				.addItemListener(alwaysShowPrintDelegate);
		this.autoPrintCheckBox.addItemListener(autoPrintDelegate);

		enableAutoComponents();

		enableAlwaysRadioButton();
	}

	private void updateDataShowPrint() {
		getPrintableDocumentWindowConfigData().setDocumentAskPrint(
				this.askShowPrintCheckBox.isSelected());

		// With ask off, the selected radio decides always-print. With ask on, the value is cleared
		// to null.
		if (!getPrintableDocumentWindowConfigData().isDocumentAskPrint()) {
			getPrintableDocumentWindowConfigData().setDocumentAlwaysPrint(
					this.alwaysShowPrintRadioButton.isSelected());
		} else {
			getPrintableDocumentWindowConfigData().setDocumentAlwaysPrint(null);
		}

		enableAlwaysRadioButton();

		// This runs after the radios change because the auto box's enabled state depends on the
		// always-print value just written.
		updateDataAuto();

	}

	private void updateDataAuto() {
		enableAutoComponents();

		// A disabled auto box stores false even if it is still ticked. For example, switching to
		// "nothing" disables it and clears auto-print.
		getPrintableDocumentWindowConfigData().setDocumentAutoPrint(
				this.autoPrintCheckBox.isEnabled()
						&& this.autoPrintCheckBox.isSelected());

		fireValueObjectChanged();
	}

	private class AskShowPrintDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			updateDataShowPrint();
		}

	}

	private class AlwaysShowPrintDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			updateDataShowPrint();
		}

	}

	private class AlwaysNothingPrintDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			updateDataShowPrint();
		}
	}

	private class AutoPrintDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			updateDataAuto();
		}
	}

}
