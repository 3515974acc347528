/*
 * Shows a label, an editable rater combo box filled from the rater DAO, and a small button that
 * opens the rater table dialog. User changes to the selection notify value-object listeners
 * through RaterDelegate. Pressing Enter in the editor while the popup is closed also notifies them
 * and sets isApproved. isApproved also records the dialog result: true when a rater was chosen,
 * false when none was. setRater changes the selection without sending events by removing the item
 * listener around the change, while setRaterById leaves it attached.
 */
package pl.norlato.application.gui.rater.comp;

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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collection;

import melrovel.pl.norlato.data.rater.IRater;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.rater.RaterTableDialog;
import pl.norlato.dao.DAOManager;

/**
 *
 * Komponent wyboru cennika
 *
 */
public class RaterChooser extends BaseValueObjectGridPanel {

	private CafeLabel raterLabel;
	private JSTouchComboBoxPanel raterComboBoxPanel;
	private RaterChangeAction raterChangeAction;
	private JSSmallIconButton raterChangeButton;

	/**
	 * A single listener instance, so setRater can remove it and add the same one back.
	 */
	private RaterDelegate raterDelegate = new RaterDelegate();
	/**
	 * Set by Enter with the popup closed and by the dialog result, and reset only by clearApproved
	 * or a dialog with no choice.
	 */
	private boolean isApproved = false;

	public RaterChooser(Component parentComponent, AppMain appMain) throws Exception {
		this(parentComponent, appMain, false);
	}

	public RaterChooser(Component parentComponent, AppMain appMain, boolean isDialogSet) throws Exception {
		this(parentComponent, appMain, isDialogSet, new Insets(5, 5, 5, 5));
	}

	public RaterChooser(Component parentComponent, AppMain appMain, boolean isDialogSet, Insets panelInsets) throws Exception {
		super(parentComponent, appMain);

		raterComboBoxPanel = new JSTouchComboBoxPanel(new RaterComboBox(getResourceLoader(), isDialogSet), getResourceLoader());
		// Fixes the combo width at 150 pixels but keeps its own preferred height.
		raterComboBoxPanel.getComboBox().setPreferredSize(new Dimension(150, raterComboBoxPanel.getComboBox().getPreferredSize().height));
		raterChangeAction = new RaterChangeAction(getResourceLoader());
		raterChangeButton = new JSSmallIconButton(raterChangeAction);
		raterLabel = new CafeLabel(getResourceLoader(), "raterChooser.rater.label", raterChangeButton);

		getConstraints().fill = GridBagConstraints.BOTH;

		getConstraints().insets = new Insets(panelInsets.top, panelInsets.left, panelInsets.bottom, 5);
		getConstraints().insets = new Insets(panelInsets.top, 5, panelInsets.bottom, 0);
		addComponent(raterLabel, 0, 3, 0.0, 0.0);

		getConstraints().insets = new Insets(panelInsets.top, 5, panelInsets.bottom, 0);
		// The combo is the only child with horizontal weight, so it takes all extra width.
		addComponent(raterComboBoxPanel, 0, 4, 1.0, 0.0);

		getConstraints().insets = new Insets(panelInsets.top, 0, panelInsets.bottom, panelInsets.right);
		addComponent(raterChangeButton, 0, 5, 0.0, 1.0);
		// Puts back the full caller insets for any component added later.
		getConstraints().insets = new Insets(panelInsets.top, panelInsets.left, panelInsets.bottom, panelInsets.right);

		// The combo is filled before the item listener is attached, so the first load sends no
		// change event.
		initData();

		raterComboBoxPanel.getComboBox().addItemListener(raterDelegate);

		raterComboBoxPanel.getComboBox().getEditor().getEditorComponent().addKeyListener(new KeyListener() { //after <enter>
			public void keyTyped(KeyEvent e) {
				System.out.println("Key Pressed: " + e.getKeyChar() + " code: " + e.getKeyCode());
				// Enter arrives as '\n'. When the popup is open, Enter only picks the popup entry
				// and does not count as approval.
				if (e.getKeyChar() == '\n') {
					System.out.println("Enter Pressed");
					if (!raterComboBoxPanel.getComboBox().isPopupVisible()) {
						System.out.println("Key Enter Pressed");
						isApproved = true;
						fireValueObjectChanged();
					}
				}
			}

			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}
		});
	}

	public RaterComboBox getRaterComboBox() {
		return (RaterComboBox) raterComboBoxPanel.getComboBox();
	}

	public CafeLabel getRaterLabel() {
		return raterLabel;
	}

	/**
	 * Reloads all raters on every call. Errors are printed and shown to the user rather than
	 * thrown, so callers carry on.
	 */
	public void initData() {
		try {
			Collection raters = DAOManager.sharedInstance(getAppMain()).getRaterDAO().getAllRaters();

			getRaterComboBox().initData(raters);

		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(getParentComponent(), e);
		}
	}

	public IRater getSelectedRater() {
		return getRaterComboBox().getSelectedRater();
	}

	/**
	 * Any event fired while the selection changes is ignored because the listener is detached; a
	 * null rater clears the selection.
	 */
	public void setRater(IRater rater) {
		getRaterComboBox().removeItemListener(raterDelegate);

		if (rater != null) {
			getRaterComboBox().setSelectedRater(rater);
		} else {
			getRaterComboBox().setSelectedItem(null);
		}
		getRaterComboBox().addItemListener(raterDelegate);
	}

	/**
	 * Unlike setRater, the item listener stays attached here.
	 */
	public void setRaterById(long raterId) {
		getRaterComboBox().setSelectedRaterById(raterId);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		raterLabel.setEnabled(enabled);
		raterComboBoxPanel.setEnabled(enabled);
		raterChangeAction.setEnabled(enabled);
	}

	private class RaterChangeAction extends AbstractAppAction {

		public RaterChangeAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "raterChooser.change.action");
		}

		/**
		 * Keeps the current selection, shows the dialog with it preselected, then reloads the
		 * list. Because the list is rebuilt, it selects again by id: the chosen rater, or the
		 * previous one on cancel. For example, with rater 7 selected and rater 12 picked, the
		 * combo ends on 12 and isApproved is true; on cancel it goes back to 7 and isApproved is
		 * false. Errors are only printed.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				IRater selRater = getSelectedRater();

				IRater rater = RaterTableDialog.createDialog(getParentComponent(), getAppMain()).showChooseRaterDialog(selRater);
				initData();
				isApproved = (rater != null);
				if (rater != null)
					setRaterById(rater.getId());
				else if (selRater != null)
					setRaterById(selRater.getId());
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}
	}

	public boolean isApproved() {
		return isApproved;
	}

	public synchronized void clearApproved() {
		isApproved = false;
	}

	/**
	 * Fires on every item event without checking whether the item was selected or deselected.
	 */
	private class RaterDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			fireValueObjectChanged();
		}
	}

}
