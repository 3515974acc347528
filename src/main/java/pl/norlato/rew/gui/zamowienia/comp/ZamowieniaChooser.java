/*
 * Lets the user pick an order (IZamowienie) from the period currently selected on the main
 * toolbar, and open dialogs to edit the picked order, add a new one or choose one from a table.
 * The constructor builds a combo box and three icon buttons and lays them out in one row. It then
 * loads the list through initData, and only after that attaches the item listener. Each later item
 * event from the combo is re-sent to this panel's value-object listeners. After any dialog, the
 * list is reloaded, isApproved is raised and an order is selected again by id.
 */
package pl.norlato.rew.gui.zamowienia.comp;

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
import java.util.Collection;

import melrovel.pl.norlato.rew.data.IOkres;
import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.Main;
import pl.norlato.rew.dao.IZamowieniaDAO;
import pl.norlato.rew.gui.zamowienia.ZamowieniaTableDialog;
import pl.norlato.rew.gui.zamowienia.ZamowienieDialog;

/**
 * Component for chosing zamowienie
 */
public class ZamowieniaChooser extends BaseValueObjectGridPanel {

	private CafeLabel zamowienieLabel;
	private JSTouchComboBoxPanel zamowienieComboBoxPanel;
	private ZamowienieEditAction zamowienieEditAction;
	private JSSmallIconButton zamowienieEditButton;
	private ZamowienieAddAction zamowienieAddAction;
	private JSSmallIconButton zamowienieAddButton;
	private ZamowienieChangeAction zamowienieChangeAction;
	private JSSmallIconButton zamowienieChangeButton;
	private ZamowienieDelegate zamowienieDelegate = new ZamowienieDelegate();
	private boolean isApproved = false;

	public ZamowieniaChooser(Component parentComponent, AppMain main)
			throws Exception {
		super(parentComponent, main);
		zamowienieComboBoxPanel = new JSTouchComboBoxPanel(new ZamowieniaComboBox(
				getResourceLoader()), getResourceLoader());
		// Only the width is overridden; the combo's own current preferred height is read back and
		// kept.
		zamowienieComboBoxPanel.getComboBox().setPreferredSize(
				new Dimension(250, zamowienieComboBoxPanel.getComboBox()
						.getPreferredSize().height));
		zamowienieEditAction = new ZamowienieEditAction(getResourceLoader());
		zamowienieEditButton = new JSSmallIconButton(zamowienieEditAction);
		zamowienieAddAction = new ZamowienieAddAction(getResourceLoader());
		zamowienieAddButton = new JSSmallIconButton(zamowienieAddAction);
		zamowienieChangeAction = new ZamowienieChangeAction(getResourceLoader());
		zamowienieChangeButton = new JSSmallIconButton(zamowienieChangeAction);
		zamowienieLabel = new CafeLabel(getResourceLoader(),
				"zamowieniaChooser.zamowienie.label", zamowienieChangeButton);

		// These insets give the label and combo 5 pixels on the left, leave no side gap between
		// the combo and the edit and add buttons, and give only the change button a right margin;
		// the final reset leaves 5 on all sides for anything added later.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 5, 5, 0);
		addComponent(zamowienieLabel, 0, 3, 0, 0);
		getConstraints().insets = new Insets(5, 5, 5, 0);
		addComponent(zamowienieComboBoxPanel, 0, 4, 1, 0);
		getConstraints().insets = new Insets(5, 0, 5, 0);
		addComponent(zamowienieEditButton, 0, 5, 0, 1);
		addComponent(zamowienieAddButton, 0, 6, 0, 1);
		getConstraints().insets = new Insets(5, 0, 5, 5);
		addComponent(zamowienieChangeButton, 0, 7, 0, 1);
		getConstraints().insets = new Insets(5, 5, 5, 5);
		// Data is loaded before the item listener is attached, so filling the combo here raises no
		// value-object change.
		initData();
		zamowienieComboBoxPanel.getComboBox()
				.addItemListener(zamowienieDelegate);
	}

	public ZamowieniaComboBox getZamowieniaComboBox() {
		return (ZamowieniaComboBox) zamowienieComboBoxPanel.getComboBox();
	}

	public CafeLabel getZamowienieLabel() {
		return zamowienieLabel;
	}

	public JSTouchComboBoxPanel getZamowienieComboBoxPanel() {
		return zamowienieComboBoxPanel;
	}

	public JSSmallIconButton getZamowienieEditButton() {
		return zamowienieEditButton;
	}

	public JSSmallIconButton getZamowienieAddButton() {
		return zamowienieAddButton;
	}

	public JSSmallIconButton getZamowienieChangeButton() {
		return zamowienieChangeButton;
	}

	/**
	 * Fetches the orders of the toolbar's selected period through the DAO and hands them to the
	 * combo. Any failure is printed and shown to the user rather than thrown, so the action
	 * handlers still go on to reselect by id after a failed load.
	 */
	public void initData() {
		try {
			IOkres okres = Main.getMain(getAppMain())
					.getToolBar().getSelectedOkres();
			Collection zamowieniaCollection = ((IZamowieniaDAO) DAOManager
					.sharedInstance(getAppMain()).getDAO(IZamowieniaDAO.class))
					.getAllZamowienia(okres);
			getZamowieniaComboBox().initData(zamowieniaCollection);
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(getParentComponent(), e);
		}
	}

	public IZamowienie getSelectedZamowienie() {
		return getZamowieniaComboBox().getSelectedZamowienie();
	}

	/**
	 * Set selected zamowienie.
	 */
	public void setZamowienie(IZamowienie zamowienie) {
		getZamowieniaComboBox().removeItemListener(zamowienieDelegate);
		if (zamowienie != null) {
			getZamowieniaComboBox().setSelectedZamowienie(zamowienie);
		} else {
			getZamowieniaComboBox().setSelectedItem(null);
		}
		getZamowieniaComboBox().addItemListener(zamowienieDelegate);
	}

	/**
	 * Set selected zamowienie using its id.
	 *
	 * @param id
	 */
	public void setZamowienieById(long id) {
		getZamowieniaComboBox().setSelectedZamowienieById(id);
	}

	/**
	 * The actions are disabled as well as the panel, so the buttons built from them follow the
	 * enabled state.
	 */
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		zamowienieComboBoxPanel.setEnabled(b);
		zamowienieEditAction.setEnabled(b);
		zamowienieAddAction.setEnabled(b);
		zamowienieChangeAction.setEnabled(b);
	}

	public boolean isApproved() {
		return isApproved;
	}

	/**
	 * Resets the flag that each dialog action raises; isApproved stays true until this is called.
	 */
	public synchronized void clearApproved() {
		isApproved = false;
	}

	public void setStatus(Integer status) throws Exception {
		getZamowieniaComboBox().getZamowieniaComboBoxModel().setStatus(status);
	}

	private class ZamowienieDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			fireValueObjectChanged();
		}

	}

	private class ZamowienieEditAction extends AbstractAppAction {

		public ZamowienieEditAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader, "zamowieniaChooser.edit.action");
		}

		/**
		 * Opens the edit dialog only when an order is selected. The reload rebuilds the list, so
		 * the selection is restored by id afterwards: the dialog's returned order if any,
		 * otherwise the one selected before. Exceptions here are only printed.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				IZamowienie selectedZamowienie = getSelectedZamowienie();
				if (selectedZamowienie != null) {
					IZamowienie zamowienie = ZamowienieDialog.createInstance(
							getParentComponent(), getAppMain())
							.showDialogForEdit(selectedZamowienie);
					initData();
					// Set whether or not the dialog returned an order.
					isApproved = true;
					if (zamowienie != null) {
						setZamowienieById(zamowienie.getId());
					} else if (selectedZamowienie != null) {
						setZamowienieById(selectedZamowienie.getId());
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

	}

	private class ZamowienieAddAction extends AbstractAppAction {

		public ZamowienieAddAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader, "zamowieniaChooser.add.action");
		}

		/**
		 * Needs no selection. If the new-order dialog returns null, the previous selection, if
		 * any, is restored; with neither, nothing is reselected after the reload.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				IZamowienie selectedZamowienie = getSelectedZamowienie();
				IZamowienie zamowienie = ZamowienieDialog.createInstance(
						getParentComponent(), getAppMain()).showDialogForNew();
				initData();
				isApproved = true;
				if (zamowienie != null) {
					setZamowienieById(zamowienie.getId());
				} else if (selectedZamowienie != null) {
					setZamowienieById(selectedZamowienie.getId());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

	}

	private class ZamowienieChangeAction extends AbstractAppAction {

		public ZamowienieChangeAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader, "zamowieniaChooser.change.action");
		}

		/**
		 * The table dialog is opened with the current selection, which may be null. After the
		 * reload, its chosen order is reselected, or the previous one when it returns null.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				IZamowienie selectedZamowienie = getSelectedZamowienie();
				IZamowienie zamowienie = ZamowieniaTableDialog
						.createInstance(getParentComponent(), getAppMain())
						.showChooseZamowienieDialog(selectedZamowienie);
				initData();
				isApproved = true;
				if (zamowienie != null) {
					setZamowienieById(zamowienie.getId());
				} else if (selectedZamowienie != null) {
					setZamowienieById(selectedZamowienie.getId());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

	}

}
