/*
 * Shows the values of an IAutoData in a multi-select list, with a side action panel and a
 * right-click popup that offer add, remove, clear and load-defaults. Each inner action class wraps
 * the public method of the same name, asks for confirmation first (except add) and routes any
 * exception to AppMain.showException. Those methods edit the list model, clear or set the
 * selection, then call fireValueObjectChanged so listeners learn of the edit. enableActions
 * re-runs on every selection change, on setAutoData and on setEnabled, so remove stays disabled
 * while nothing is selected.
 */
package pl.norlato.application.gui.autoCompletion;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.dock.JSSimpleActionPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import melrovel.pl.norlato.data.auto.IAutoData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectPanel;
import pl.norlato.dao.DAOManager;

public class AutoDataListPanel extends BaseValueObjectPanel {

	private JSSimpleActionPanel actionPanel = new JSSimpleActionPanel();

	private AddAction addAction;

	private RemoveAction removeAction;

	private ClearAction clearAction;

	private DefaultAction defaultAction;

	private AutoDataListModel autoDataListModel;

	private JList autoDataList;

	private JScrollPane scrollPane;

	private SelectionDelegate selectionDelegate = new SelectionDelegate();

	private MouseDelegate mouseDelegate = new MouseDelegate();

	private AutoDataPopupMenu autoDataPopupMenu;

	public AutoDataListPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, new BorderLayout());

		autoDataListModel = new AutoDataListModel();
		autoDataList = new JList(autoDataListModel);
		scrollPane = new JScrollPane(autoDataList);

		addAction = new AddAction(getResourceLoader());
		removeAction = new RemoveAction(getResourceLoader());
		clearAction = new ClearAction(getResourceLoader());
		defaultAction = new DefaultAction(getResourceLoader());

		actionPanel.addAction(addAction);
		actionPanel.addAction(removeAction);
		actionPanel.addAction(clearAction);
		actionPanel.addAction(defaultAction);

		// The popup's constructor reads the four action fields, so it must be built after they are
		// assigned.
		autoDataPopupMenu = new AutoDataPopupMenu();

		scrollPane.setPreferredSize(new Dimension(150, 200));
		autoDataList.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		autoDataList.getSelectionModel().addListSelectionListener(selectionDelegate);
		// The same listener is put on the scroll pane as well as the list, so presses on the
		// scroll pane itself also get popup handling.
		autoDataList.addMouseListener(mouseDelegate);
		scrollPane.addMouseListener(mouseDelegate);

		this.add(actionPanel, BorderLayout.WEST);
		this.add(scrollPane, BorderLayout.CENTER);
	}

	public IAutoData getAutoData() {
		return autoDataListModel.getAutoData();
	}

	/**
	 * The new data may change what the actions can do, so their enabled state is recomputed right
	 * after the model is replaced.
	 */
	public void setAutoData(IAutoData autoData) {
		autoDataListModel.setAutoData(autoData);
		enableActions();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		enableActions();
	}

	public boolean isSelectionEmpty() {
		return autoDataList.getSelectionModel().isSelectionEmpty();
	}

	/**
	 * Wraps JList's array in a fixed-size list view; with no selection this is an empty list.
	 */
	protected Collection getSelectedValues() {
		return Arrays.asList(autoDataList.getSelectedValues());
	}

	/**
	 * Every action follows the panel's enabled flag; remove also needs a selection. Example: an
	 * enabled panel with nothing selected gives add, clear and default on, remove off.
	 */
	protected void enableActions() {
		addAction.setEnabled(isEnabled());
		removeAction.setEnabled(isEnabled() && !isSelectionEmpty());
		clearAction.setEnabled(isEnabled());
		defaultAction.setEnabled(isEnabled());
	}

	private class SelectionDelegate implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			enableActions();
		}
	}

	protected class MouseDelegate extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent e) {
			super.mousePressed(e);
			// double click removes the selected values
			if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
				// Consuming marks the double click as handled.
				e.consume();
				// The enabled check guarantees a selection exists; the action still asks for
				// confirmation and ignores the null event.
				if (removeAction.isEnabled()) {
					removeAction.actionPerformed(null);
				}
			
			} else {
				// The popup is tested on press here and again on release, because Swing platforms
				// differ in which of the two reports isPopupTrigger.
				showPopup(e);
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			super.mouseReleased(e);
			showPopup(e);
		}

		public void showPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				// A trigger on the scroll pane rather than the list drops the selection, which
				// through the selection listener disables remove in the popup.
				if (e.getSource() != autoDataList) {
					autoDataList.clearSelection();
				}
				if (autoDataPopupMenu != null) {
					autoDataPopupMenu.show((Component) e.getSource(), e.getX(), e.getY());
				}
			}
		}
	}

	public void addAction() throws Exception {
		// The parent component must be a Dialog or this cast throws; a null result means the
		// dialog closed without an accepted value.
		final String value = new AutoDataValueDialog((Dialog) getParentComponent(), getAppMain()).showDialogForNew();
		if (value != null) {
			autoDataListModel.addValue(value);
			fireValueObjectChanged();
			// Deferred with invokeLater so it runs after the current event is processed; the true
			// flag also scrolls the new value into view.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					autoDataList.setSelectedValue(value, true);
				}
			});
		}
	}

	public void removeAction() throws Exception {
		autoDataListModel.removeValues(getSelectedValues());
		// Clearing the selection fires the selection listener, so enableActions disables remove
		// after the values are gone.
		autoDataList.clearSelection();

		fireValueObjectChanged();

	}

	public void clearAction() throws Exception {
		autoDataListModel.clear();
		autoDataList.clearSelection();

		fireValueObjectChanged();
	}

	public void defaultAction() throws Exception {
		// Needs auto data to be set, since its key selects which default values the DAO returns.
		Collection values = DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getDefaultValues(getAutoData().getKey());
		autoDataListModel.addValues(values);
		autoDataList.clearSelection();

		fireValueObjectChanged();
	}

	private class AddAction extends AbstractAppAction {
		public AddAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "autoDataList.add.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				AutoDataListPanel.this.addAction();
			} catch (Exception exc) {
				AutoDataListPanel.this.getAppMain().showException(AutoDataListPanel.this.getParentComponent(), exc);
				}
		}
	}

	private class RemoveAction extends AbstractAppAction {
		public RemoveAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "autoDataList.remove.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				if (AutoDataListPanel.this.getAppMain().showConfirm(AutoDataListPanel.this.getParentComponent(), AutoDataListPanel.this.getResourceLoader().getText("autoDataList.panel.remove.confirm"))) {
					AutoDataListPanel.this.removeAction();
				}
			} catch (Exception exc) {
				AutoDataListPanel.this.getAppMain().showException(AutoDataListPanel.this.getParentComponent(), exc);
				}
		}
	}

	private class ClearAction extends AbstractAppAction {
		public ClearAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "autoDataList.clear.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				if (AutoDataListPanel.this.getAppMain().showConfirm(AutoDataListPanel.this.getParentComponent(), AutoDataListPanel.this.getResourceLoader().getText("autoDataList.panel.clear.confirm"))) {
					AutoDataListPanel.this.clearAction();
				}
			} catch (Exception exc) {
				AutoDataListPanel.this.getAppMain().showException(AutoDataListPanel.this.getParentComponent(), exc);
				}
		}
	}

	private class DefaultAction extends AbstractAppAction {
		public DefaultAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "autoDataList.default.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				if (AutoDataListPanel.this.getAppMain().showConfirm(AutoDataListPanel.this.getParentComponent(), AutoDataListPanel.this.getResourceLoader().getText("autoDataList.panel.default.confirm"))) {
					AutoDataListPanel.this.defaultAction();
				}
			} catch (Exception exc) {
				AutoDataListPanel.this.getAppMain().showException(AutoDataListPanel.this.getParentComponent(), exc);
				}
		}
	}

	/**
	 * JMenuItem(Action) binds each item to the shared action, so its enabled state and text match
	 * the buttons in the action panel.
	 */
	private class AutoDataPopupMenu extends JPopupMenu {
		public AutoDataPopupMenu() {
			add(new JMenuItem(addAction));

			addSeparator();

			add(new JMenuItem(removeAction));
			add(new JMenuItem(clearAction));

			addSeparator();
			
			add(new JMenuItem(defaultAction));
		}
	}
}
