/*
 * Edits the name, active flag and description of one article group held in the articleGroup field.
 * Each initFor method sets the information text for its mode and calls setArticleGroup, which
 * copies the group's values into the widgets. From then on the three listener classes write each
 * user change straight back into that same object and call fireValueObjectChanged. setArticleGroup
 * disables the name box when the group is a root.
 */
package pl.norlato.application.gui.article.articleGroup;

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

import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.dao.DAOManager;

public class ArticleGroupStdPanel extends PENPanel {

	// Panel Components
	private InformationPanel informationPanel;
	private GridBagPanel centerPanel;
	private CafeLabel nameLabel;
	private AppAutoCompletionComboBox nameComboBox;
	private CafeCheckBox activeCheckBox;
	private DescriptionPanel descriptionPanel;

	// Value Object
	private IArticleGroup articleGroup;

	// Event Listeners/Delegates
	private NameDelegate nameDelegate;
	private ActiveDelegate activeDelegate;
	private DescriptionDelegate descriptionDelegate;

	/**
	 * Constructor
	 * 
	 * @param parentComponent
	 * @param appMain
	 * @throws Exception
	 */
	public ArticleGroupStdPanel(Component parentComponent,
			AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		// Create Panel Components
		informationPanel = new InformationPanel();
		centerPanel = new GridBagPanel();
		// The name box offers the entries that the auto-data DAO returns for the key
		// articleGroup.name, sorted; an exception while reading them propagates out of the
		// constructor.
		nameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("articleGroup.name")
				.toSortedArray(), false);
		nameLabel = new CafeLabel(getResourceLoader(),
				"articleGroupStd.panel.name.label", nameComboBox, true);
		activeCheckBox = new CafeCheckBox(getResourceLoader(),
				"articleGroupStd.panel.active.checkBox");
		descriptionPanel = new DescriptionPanel();

		// Create Event Listeners
		nameDelegate = new NameDelegate();
		activeDelegate = new ActiveDelegate();
		descriptionDelegate = new DescriptionDelegate();

		// Add Components To Center Panel
		centerPanel.addComponent(nameLabel, 0, 0, 0.0, 0.0);
		centerPanel.addComponent(nameComboBox, 0, 1, 1.0, 0.0);
		centerPanel.addComponent(activeCheckBox, 1, 1, 0.0, 0.0);

		// Prepare GUI Components

		informationPanel.setBorder(createTitledBorder(getResourceLoader()
				.getText("articleGroupStd.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"articleGroupStd.panel.centerPanel.title")));
		descriptionPanel.setBorder(createTitledBorder(getResourceLoader()
				.getText("articleGroupStd.panel.descriptionPanel.title")));

		// Layout GUI Components
		getConstraints().fill = GridBagConstraints.BOTH;
		// Fill and a 5 pixel top inset are set before the addComponent calls that follow.
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1.0, 0.0);
		addComponent(centerPanel, 1, 0, 1.0, 0.0);
		addComponent(descriptionPanel, 2, 0, 1.0, 1.0);
	}

	/**
	 * initForNew, initForEdit and initForPreview differ only in the information text key and in
	 * which superclass init they call.
	 */
	public void initForNew(IArticleGroup articleGroup) {
		informationPanel.setText(getResourceLoader().getText(
				"articleGroupStd.panel.informationPanel.new.text"));
		setArticleGroup(articleGroup);
		super.initForNew(articleGroup);
	}

	public void initForEdit(IArticleGroup articleGroup) {
		informationPanel.setText(getResourceLoader().getText(
				"articleGroupStd.panel.informationPanel.edit.text"));
		setArticleGroup(articleGroup);
		super.initForEdit(articleGroup);
	}

	public void initForPreview(IArticleGroup articleGroup) {
		informationPanel.setText(getResourceLoader().getText(
				"articleGroupStd.panel.informationPanel.preview.text"));
		setArticleGroup(articleGroup);
		super.initForPreview(articleGroup);
	}

	public IArticleGroup getArticleGroup() {
		return articleGroup;
	}

	/**
	 * The group must be non-null, since both updateComponent and the isRoot check dereference it.
	 */
	public void setArticleGroup(IArticleGroup articleGroup) {
		this.articleGroup = articleGroup;
		updateComponent();

		// Lock the Name textfield, if root is selected
		// that cannot be changed
		if (articleGroup.isRoot())
			nameComboBox.setEnabled(false);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The name box is enabled here without checking isRoot, so a later setEnabled(true) undoes
		// the root lock made in setArticleGroup.
		nameComboBox.setEnabled(enabled);
		activeCheckBox.setEnabled(enabled);
		descriptionPanel.setEnabled(enabled);
	}

	/**
	 * Listeners are detached while values are written, so filling the widgets neither writes back
	 * into the group nor fires fireValueObjectChanged. Removing before adding also keeps each
	 * listener registered only once, however often this method runs.
	 */
	public void updateComponent() {

		// Remove Listeners
		nameComboBox.removeItemListener(nameDelegate);
		activeCheckBox.removeItemListener(activeDelegate);
		descriptionPanel.removeDocumentListener(descriptionDelegate);

		// Set Values to the Components
		nameComboBox.setSelectedItem(articleGroup.getName());
		activeCheckBox.setSelected(articleGroup.isActive());
		descriptionPanel.setText(articleGroup.getDescription());

		// Add Listeners
		nameComboBox.addItemListener(nameDelegate);
		activeCheckBox.addItemListener(activeDelegate);
		descriptionPanel.addDocumentListener(descriptionDelegate);
	}

	private class NameDelegate implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			// An empty selection stores null; otherwise the selected item is cast to String and
			// trimmed, so " a b " is stored as "a b".
			if (nameComboBox.getSelectedItem() != null)
				articleGroup.setName(((String) nameComboBox.getSelectedItem())
						.trim());
			else
				articleGroup.setName(null);
			fireValueObjectChanged();
		}
	}

	private class ActiveDelegate implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			articleGroup.setActive(activeCheckBox.isSelected());
			fireValueObjectChanged();
		}
	}

	private class DescriptionDelegate extends AbstractDocumentListener {

		@Override
		public void changed(DocumentEvent e) {
			// Only the stored description is trimmed; the text in descriptionPanel keeps its
			// spaces, so typing " x " stores "x" while the field still shows " x ".
			articleGroup.setDescription(descriptionPanel.getText().trim());
			fireValueObjectChanged();
		}
	}
}
