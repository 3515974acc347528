/*
 * Lets the user pick an article group from a tree combo box, or through a button that opens a
 * tree-table dialog to choose one. The combo is filled from the article root loaded through the
 * DAO. Selection changes in the combo are forwarded as value object change events by an item
 * listener. setArticleGroup detaches that listener while it selects, so its selection fires no
 * event. The dialog action reloads the combo, marks the chooser approved and reselects by id
 * either the dialog's group or the earlier selection.
 */
package pl.norlato.application.gui.article.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.article.ArticleTreeTableDialog;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.dao.DAOManager;

/**
 * The Class ArticleGroupChooser.
 */
public class ArticleGroupChooser extends BaseValueObjectGridPanel {
	private CafeLabel articleGroupLabel;

	private JSTouchComboBoxPanel articleGroupComboBoxPanel;

	private ArticleGroupChangeAction articleGroupChangeAction;

	private JSSmallIconButton articleGroupChangeButton;

	/** The article group delegate. */
	private ArticleGroupDelegate articleGroupDelegate = new ArticleGroupDelegate();

	/**
	 * Set to true only by the change action once its dialog returns, even when nothing was chosen;
	 * set back to false only by clearApproved.
	 */
	private boolean isApproved = false;

	/**
	 * Instantiates a new article group chooser.
	 * 
	 * @param parentComponent the parent dialog
	 * @throws Exception the exception
	 */
	public ArticleGroupChooser(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		// combo
		articleGroupComboBoxPanel = new JSTouchComboBoxPanel(new ArticleGroupComboBox(getResourceLoader()), getResourceLoader());
		// Pins the preferred width to 150 pixels while keeping the combo's own preferred height.
		articleGroupComboBoxPanel.getComboBox().setPreferredSize(
				new Dimension(150, articleGroupComboBoxPanel.getComboBox().getPreferredSize().height));

		// Cretae change action
		articleGroupChangeAction = new ArticleGroupChangeAction(getResourceLoader());
		articleGroupChangeButton = new JSSmallIconButton(articleGroupChangeAction);

		// label
		articleGroupLabel = new CafeLabel(getResourceLoader(), "articleGroupChooser.combo.label", articleGroupComboBoxPanel.getComboBox());

		// Add components
		getConstraints().fill = GridBagConstraints.BOTH;

		// articleGroupLabel
		getConstraints().insets = new Insets(5, 5, 5, 0);
		// Label, combo and button share row 0 in columns 3 to 5, and the combo alone gets a
		// non-zero first weight.
		addComponent(articleGroupLabel, 0, 3, 0.0, 0.0);
		// articleGroupComboBox
		getConstraints().insets = new Insets(5, 5, 5, 0);
		addComponent(articleGroupComboBoxPanel, 0, 4, 1.0, 0.0);

		// change button
		getConstraints().insets = new Insets(5, 0, 5, 5);
		addComponent(articleGroupChangeButton, 0, 5, 0.0, 1.0);

		// Resets the shared insets so later additions don't inherit the button's zero left inset;
		// the item listener is attached only after initData, so the first load fires no change
		// event.
		getConstraints().insets = new Insets(5, 5, 5, 5);

		// initData
		initData();

		// listen for selection changes
		articleGroupComboBoxPanel.getComboBox().addItemListener(articleGroupDelegate);
	}

	// //////////////////////////////////////////////
	// Get methods
	// //////////////////////////////////////////////

	/**
	 * Gets the article group combo box.
	 * 
	 * @return the article group combo box
	 */
	public ArticleGroupComboBox getArticleGroupComboBox() {
		// The cast holds because the constructor wraps an ArticleGroupComboBox in this panel.
		return (ArticleGroupComboBox) articleGroupComboBoxPanel.getComboBox();
	}

	public CafeLabel getArticleGroupLabel() {
		return articleGroupLabel;
	}

	/**
	 * @return the articleGroupComboBoxPanel
	 */
	public JSTouchComboBoxPanel getArticleGroupComboBoxPanel() {
		return articleGroupComboBoxPanel;
	}

	/**
	 * @return the articleGroupChangeButton
	 */
	public JSSmallIconButton getArticleGroupChangeButton() {
		return articleGroupChangeButton;
	}

	// //////////////////////////////////////////////
	// Bisness Logic Methods
	// //////////////////////////////////////////////

	/**
	 * Inits the data.
	 */
	public void initData() {
		try {
			// Loads the root with groups only; on any failure the stack trace is printed and the
			// exception shown over the parent, and the combo keeps whatever data it held before.
			IArticleGroup articleRoot = DAOManager.sharedInstance(getAppMain()).getArticleDAO().getArticleRootWithGroupsOnly();
			getArticleGroupComboBox().initData(articleRoot);
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(getParentComponent(), e);
		}
	}

	/**
	 * Gets the selected article group.
	 * 
	 * @return the selected article group
	 */
	public IArticleGroup getSelectedArticleGroup() {
		return getArticleGroupComboBox().getSelectedArticleGroup();
	}

	/**
	 * Sets the selected article group.
	 * 
	 * @param articleGroup the new selected article group
	 */
	public void setArticleGroup(IArticleGroup articleGroup) {
		// remove delegate
		getArticleGroupComboBox().removeItemListener(articleGroupDelegate);

		// A null group clears the selection with setSelectedItem(null); in both branches the
		// listener is detached, so neither triggers fireValueObjectChanged.
		if (articleGroup != null) {
			getArticleGroupComboBox().setSelectedArticleGroup(articleGroup);
		} else {
			getArticleGroupComboBox().setSelectedItem(null);
		}
		// add delegate
		getArticleGroupComboBox().addItemListener(articleGroupDelegate);

	}

	/**
	 * Unlike setArticleGroup, leaves the item listener attached.
	 */
	public void setArticleGroupById(long id) {
		getArticleGroupComboBox().setSelectedArticleGroupById(id);
	}

	/** @see javax.swing.JComponent#setEnabled(boolean) */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		articleGroupLabel.setEnabled(enabled);
		articleGroupComboBoxPanel.setEnabled(enabled);
		// The button is disabled through its action rather than directly.
		articleGroupChangeAction.setEnabled(enabled);
	}

	/**
	 * @return the isApproved
	 */
	public boolean isApproved() {
		return isApproved;
	}

	/**
	 * Lets a caller reset the flag so that a later isApproved reflects only a new dialog run.
	 */
	public synchronized void clearApproved() {
		isApproved = false;
	}

	// //////////////////////////////////////////////
	// Inner Classes
	// //////////////////////////////////////////////

	/**
	 * Fires a value object change whenever the combo selection changes.
	 */
	private class ArticleGroupDelegate implements ItemListener {

		/** @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent) */
		public void itemStateChanged(ItemEvent e) {
			// Runs for every ItemEvent; a Swing combo reports one selection change as a deselect
			// and a select event, so this fires twice per change.
			fireValueObjectChanged();

		}

	}

	/**
	 * The Class ArticleGroupChangeAction.
	 */
	private class ArticleGroupChangeAction extends AbstractAppAction {

		public ArticleGroupChangeAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "articleGroupChooser.change.action");
		}

		/** @see pl.norlato.application.base.action.AbstractAppAction#actionPerformed(java.awt.event.ActionEvent) */
		public void actionPerformed(ActionEvent e) {
			try {
				// Saved before the dialog so it can be restored after initData rebuilds the combo,
				// e.g. a cancelled dialog returns null and the group with id 7 that was selected
				// before is reselected by id.
				IArticleGroup selectedArticleGroup = getSelectedArticleGroup();
				IArticleGroup articleGroup;

				articleGroup = ArticleTreeTableDialog.createInstance(getParentComponent(), getAppMain()).showChooseArticleGroupDialog(
						selectedArticleGroup);

				// reload data and restore selection
				initData();
				// Set before the selection is restored, regardless of whether the dialog returned
				// a group.
				isApproved = true;
				if (articleGroup != null) {
					setArticleGroupById(articleGroup.getId());
				} else {
					if (selectedArticleGroup != null) {
						setArticleGroupById(selectedArticleGroup.getId());
					}
				}

			} catch (Exception e1) {
				// Errors here are only printed; unlike initData, nothing is shown to the user.
				e1.printStackTrace();
			}
		}

	}
}
