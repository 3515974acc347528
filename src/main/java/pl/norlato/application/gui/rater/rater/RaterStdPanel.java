/*
 * Edits an IRater's name, active flag and description in a Swing form. The constructor builds and
 * lays out the widgets once. Each initFor* method shows a mode message, binds the rater through
 * setRater and then passes it to the PENFPanel superclass. setRater stores the rater in a field
 * shared by the three inner delegates, and updateComponent copies its values into the widgets and
 * attaches those delegates. From then on each user edit is written straight back into that rater
 * and followed by fireValueObjectChanged, so edits reach no rater until one has been set.
 */
package pl.norlato.application.gui.rater.rater;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.rater.IRater;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.dao.DAOManager;

public class RaterStdPanel extends PENFPanel {
	private InformationPanel informationPanel = new InformationPanel();

	private GridBagPanel centerPanel = new GridBagPanel();

	private CafeLabel nameLabel;

	private AppAutoCompletionComboBox nameComboBox;

	private CafeCheckBox activeCheckBox;

	private DescriptionPanel descriptionPanel = new DescriptionPanel();

	private NameDelegate nameDelegate = new NameDelegate();

	private ActiveDelegate activeDelegate = new ActiveDelegate();

	private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();

	private IRater rater;

	public RaterStdPanel(Component parentComponent, AppMain appMain)
			throws Exception {
		super(parentComponent, appMain);
		// Create component
		nameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("rater.name")
				.toSortedArray(), false);
		nameLabel = new CafeLabel(getResourceLoader(),
				"raterStd.panel.name.label", nameComboBox, true);
		activeCheckBox = new CafeCheckBox(getResourceLoader(),
				"raterStd.panel.active.checkBox");
		// Configure panel
		centerPanel.addComponent(nameLabel, 0, 0, 0.0, 0.0);
		centerPanel.addComponent(nameComboBox, 0, 1, 1.0, 0.0, 2, 1);
		centerPanel.addComponent(activeCheckBox, 1, 1, 0.0, 0.0);
		informationPanel.setBorder(createTitledBorder(getResourceLoader()
				.getText("raterStd.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"raterStd.panel.centerPanel.title")));
		descriptionPanel.setBorder(createTitledBorder(getResourceLoader()
				.getText("raterStd.panel.descriptionPanel.title")));
		// The fill and top inset are set on the shared constraints before the three addComponent
		// calls below, so each section fills its grid area and sits 5 pixels below the one above.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1.0, 0.0);
		addComponent(centerPanel, 1, 0, 1.0, 0.0);
		addComponent(descriptionPanel, 2, 0, 1.0, 1.0);
	}

	public void initForNew(IRater rater) {
		informationPanel.setText(getResourceLoader().getText(
				"raterStd.panel.informationPanel.new.text"));
		// setRater runs first, so the widgets hold the rater's values and the delegates are
		// attached before the superclass init runs.
		setRater(rater);
		super.initForNew(rater);
	}

	public void initForEdit(IRater rater) {
		informationPanel.setText(getResourceLoader().getText(
				"raterStd.panel.informationPanel.edit.text"));
		setRater(rater);
		super.initForEdit(rater);
	}

	public void initForPreview(IRater rater) {
		informationPanel.setText(getResourceLoader().getText(
				"raterStd.panel.informationPanel.preview.text"));
		setRater(rater);
		super.initForPreview(rater);
	}

	public void initForFind(IRater rater) {
		informationPanel.setText(getResourceLoader().getText(
				"raterStd.panel.informationPanel.find.text"));
		setRater(rater);
		super.initForFind(rater);
		// In find mode the active flag is hidden after the superclass init has run.
		activeCheckBox.setVisible(false);
	}

	public IRater getRater() {
		return this.rater;
	}

	/**
	 * The rater must be non-null, because updateComponent reads its fields straight away.
	 */
	public void setRater(IRater rater) {
		this.rater = rater;
		updateComponent();
	}

	/**
	 * The three editors are switched explicitly as well as the panel itself.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		nameComboBox.setEnabled(enabled);
		activeCheckBox.setEnabled(enabled);
		descriptionPanel.setEnabled(enabled);
	}

	/**
	 * The delegates are detached while values are loaded, so setSelectedItem, setSelected and
	 * setText do not write those values back into the rater or fire a change. A null rater throws
	 * a NullPointerException here.
	 */
	public void updateComponent() {
		nameComboBox.removeItemListener(nameDelegate);
		activeCheckBox.removeItemListener(activeDelegate);
		descriptionPanel.removeDocumentListener(descriptionDelegate);
		nameComboBox.setSelectedItem(rater.getName());
		activeCheckBox.setSelected(rater.isActive());
		descriptionPanel.setText(rater.getDescription());
		nameComboBox.addItemListener(nameDelegate);
		activeCheckBox.addItemListener(activeDelegate);
		descriptionPanel.addDocumentListener(descriptionDelegate);
	}

	/**
	 * This reads the combo's current selection rather than the event's item, so the deselect and
	 * select events Swing sends for one change both store the same value.
	 */
	private class NameDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (nameComboBox.getSelectedItem() != null) {
				// The cast assumes the selected item is a String, and surrounding blanks are
				// dropped: " abc " is stored as "abc".
				rater.setName(((String) nameComboBox.getSelectedItem()).trim());
			} else {
				rater.setName(null);
			}
			fireValueObjectChanged();
		}
	}

	private class ActiveDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			rater.setActive(activeCheckBox.isSelected());
			fireValueObjectChanged();
		}
	}

	/**
	 * This runs on every document change, so each keystroke stores the trimmed description and
	 * fires a change.
	 */
	private class DescriptionDelegate extends AbstractDocumentListener {
		public void changed(DocumentEvent e) {
			rater.setDescription(descriptionPanel.getText().trim());
			fireValueObjectChanged();
		}
	}

}
