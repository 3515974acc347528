package pl.norlato.application.dock;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSTabbedPane;
import com.cylera.swing2.dock.JSCloseableSplitPanel;
import com.cylera.swing2.dock.JSTitledPanel;
import com.cylera.swing2.mdi.MenuablePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import pl.norlato.application.base.AppCloseableCenterPanel;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.action.CloseSelectedPanelAction;

/**
 * Base for a docked panel with a titled center area and no preview; subclasses supply the
 * selection through isSelectionEmpty and getSelectedNode, and the selection-driven updates use
 * those.
 */
public class BaseTitledPanel extends JSTitledPanel implements AppCloseableCenterPanel, MenuablePanel, ToolBarablePanel {
	protected AbstractAppAction[] toolBarActions;
	protected CloseSelectedPanelAction closeAction;
	private Component parentComponent;
	private AppMain appMain;
	protected String title;
	protected JPanel containerPanel = new JPanel(new BorderLayout());
	protected JComponent centerComponent = null;
	protected JComponent subPanel = null;
	protected JSCloseableSplitPanel subSplitPanel = null;
	protected String saveKey = null;
	protected SelectionDelegate selectionDelegate = new SelectionDelegate();
	protected MouseDelegate mouseDelegate = new MouseDelegate();

	public BaseTitledPanel(Component parentComponent, AppMain appMain) throws Exception {
		this.parentComponent = parentComponent;
		this.appMain = appMain;
		containerPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		// A panel inside a Frame gets no outer border; anywhere else, such as in a dialog, it gets
		// an empty 5/5/3/3 border.
		if (!isInsideFrame()) {
			setBorder(BorderFactory.createEmptyBorder(5, 5, 3, 3));
		}
		// Created here, so the close action exists before getToolBarActions is first called.
		closeAction = new CloseSelectedPanelAction(getAppMain(), this);
	}

	/**
	 * Puts the component in the titled center area; a save key keeps the state of the action
	 * panel under "/pl/norlato/<product short>/<saveKey>".
	 */
	public void initBasePanel(String title, Icon icon, JComponent centerComponent, String saveKey) throws Exception {
		this.centerComponent = centerComponent;
		containerPanel.add(centerComponent, BorderLayout.CENTER);
		this.title = title;
		if (title != null) {
			// A null title or icon leaves the label's current text or icon in place.
			getTitlePanel().getTitleLabel().setText(title);
		}
		if (icon != null) {
			getTitlePanel().getTitleLabel().setIcon(icon);
		}
		getCenterPanel().add(containerPanel, BorderLayout.CENTER);
		// Without a saveKey, getSaveKey() stays null, so the subSplit and table keys are not set
		// either.
		if (saveKey != null) {
			this.saveKey = "/pl/norlato/" + AppMain.getProductShort() + "/" + saveKey;
			getActionPanel().setSaveKey(this.saveKey);
		}
	}

	/**
	 * Replaces containerPanel in the center with a split of containerPanel and subPanel.
	 */
	public void initSubPanel(JComponent subPanel) throws Exception {
		// After this the center holds only the split, with containerPanel on top and subPanel to
		// the south.
		getCenterPanel().remove(containerPanel);
		this.subPanel = subPanel;
		subSplitPanel = new JSCloseableSplitPanel();
		subSplitPanel.initSplitPane(containerPanel, subPanel, SwingConstants.SOUTH, true);
		subSplitPanel.setInitialDividerLocation(400);
		getCenterPanel().add(subSplitPanel, BorderLayout.CENTER);
		// Meant to be called after initBasePanel; the split state is saved only when a save key
		// was given there.
		if (getSaveKey() != null) {
			subSplitPanel.setSaveKey(getSaveKey() + "/subSplit");
		}
	}

	/**
	 * Key under which the panel keeps its state, or null when none was given.
	 */
	public String getSaveKey() {
		return saveKey;
	}

	/**
	 * Accelerators are bound only for AbstractAppAction; they fire while focus is anywhere inside
	 * this panel.
	 */
	public void registerAction(Action action, boolean showMnemonic) {
		getActionPanel().addAction(action, showMnemonic);
		// Plain Actions go to the action panel only, with no key binding.
		if (action instanceof AbstractAppAction) {
			AbstractAppAction appAction = (AbstractAppAction)action;
			KeyStroke keyStroke = appAction.getAccelerator();
			if (keyStroke != null) {
				registerKeyboardAction(action, keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			}
		}
	}

	public Component getParentComponent() {
		return parentComponent;
	}

	/**
	 * Moves the panel to another owner, e.g. into a preview dialog; a Dialog owner makes the close
	 * action dispose that dialog.
	 */
	public void setParentComponent(Component parentComponent) {
		this.parentComponent = parentComponent;
	}

	public AppMain getAppMain() {
		return appMain;
	}

	public ResourceLoader getResourceLoader() {
		return getAppMain().getResourceLoader();
	}

	public boolean isInsideFrame() {
		return parentComponent instanceof Frame;
	}

	public JPanel getContainerPanel() {
		return containerPanel;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Renames the tab that shows this panel; a panel shown outside the tabs (in a dialog) has no
	 * tab to rename.
	 */
	public void setTitleAtTab(String title) {
		JSTabbedPane tabbedPane = (JSTabbedPane) SwingUtilities.getAncestorOfClass(JSTabbedPane.class, this);
		if (tabbedPane != null) {
			tabbedPane.setTitleAt(this, title);
		}
	}

	public Icon getIcon() {
		return getTitlePanel().getTitleLabel().getIcon();
	}

	public JComponent getComponent() {
		return this;
	}

	public void afterFirstShown() {
	}

	/**
	 * Stops the focus handler so it no longer acts on a panel that is being closed.
	 */
	public void beforeClosing() {
		getFocusHandler().stop();
	}

	public boolean askBeforeClosing() {
		// Always agrees to close after stopping the focus handler; subclasses that ask first
		// override this.
		beforeClosing();
		return true;
	}

	public boolean isCloseable() {
		return true;
	}

	protected void onDoubleClicked() {
	}

	protected void onSelectionChanged() {
		enableActions();
		updateTitleText();
		updateStatusBar();
	}

	public JSMenu getMenu() {
		return null;
	}

	protected JPopupMenu getPopupMenuFor(Object node) {
		return null;
	}

	public AbstractAppAction[] getToolBarActions() {
		if (toolBarActions == null) {
			// Cached on the first call, so a later change of isCloseable() does not alter it.
			if (isCloseable()) {
				toolBarActions = new AbstractAppAction[1];
				toolBarActions[0] = closeAction;
			} else {
				toolBarActions = new AbstractAppAction[0];
			}
		}
		return toolBarActions;
	}

	public boolean isSelectionEmpty() {
		return true;
	}

	public Object getSelectedNode() {
		return null;
	}

	public void enableActions() {
	}

	public void updateTitleText() {
		// The selection's text is added to the title given to initBasePanel, giving "title -
		// node".
		getTitlePanel().getTitleLabel().setText(title + convertNodeToTitleText());
	}

	public void updateStatusBar() {
		getAppMain().getAppStatusBar().setText(convertNodeToStatusBar());
	}

	public String convertNodeToTitleText() {
		// Empty text when nothing is selected or the node is null, so the bare title is shown.
		if (isSelectionEmpty() || getSelectedNode() == null) {
			return "";
		}
		return " - " + getSelectedNode().toString();
	}

	public String convertNodeToStatusBar() {
		if (isSelectionEmpty() || getSelectedNode() == null) {
			return "";
		}
		return getSelectedNode().toString();
	}

	protected class SelectionDelegate implements ListSelectionListener, TreeSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			onSelectionChanged();
		}

		public void valueChanged(TreeSelectionEvent e) {
			onSelectionChanged();
		}
	}

	protected class MouseDelegate extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			super.mouseClicked(e);
			// Only double clicks on a table, tree or list count; clicks on a scroll pane or
			// preview do not.
			if (e.getClickCount() == 2 && (e.getSource() instanceof JTable || e.getSource() instanceof JTree || e.getSource() instanceof JList)) {
				e.consume();
				onDoubleClicked();
			}
		}

		/**
		 * Checked on both press and release, because the popup trigger comes on press on some
		 * platforms and on release on others.
		 */
		public void mousePressed(MouseEvent e) {
			super.mousePressed(e);
			showPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			super.mouseReleased(e);
			showPopup(e);
		}

		public void showPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				if (e.getSource() instanceof JTable) {
					JTable table = (JTable)e.getSource();
					// Right click first selects the row under the pointer, so the popup is built
					// for that row. rowAtPoint gives -1 below the last row.
					int row = table.rowAtPoint(e.getPoint());
					table.getSelectionModel().setSelectionInterval(row, row);
				}
				// A null popup means no menu for this node, and the base class always returns
				// null.
				JPopupMenu popupMenu = getPopupMenuFor(getSelectedNode());
				if (popupMenu != null) {
					popupMenu.show((Component)e.getSource(), e.getX(), e.getY());
				}
			}
		}
	}

	public CloseSelectedPanelAction getCloseAction() {
		return closeAction;
	}
}
