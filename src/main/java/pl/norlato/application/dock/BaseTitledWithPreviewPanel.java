/*
 * Builds a titled panel that shows a central component next to a preview panel and keeps the
 * title, status bar, preview and actions in step with whatever is selected. Subclasses call
 * initBasePanel once to place their component, then attach selectionDelegate and mouseDelegate to
 * their tables, trees or lists. Each selection event runs onSelectionChanged, which asks the
 * overridable isSelectionEmpty and getSelectedNode for the current node and pushes it to the title
 * label, the status bar and the preview. A second component can later be docked below the main one
 * with initSubPanel.
 */
package pl.norlato.application.dock;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.dock.JSCloseableSplitPanel;
import com.cylera.swing2.dock.JSTitledWithPreviewPanel;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import pl.norlato.application.base.AppCloseableCenterPanel;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.action.CloseSelectedPanelAction;
import pl.norlato.application.gui.base.PreviewPanel;

public abstract class BaseTitledWithPreviewPanel extends JSTitledWithPreviewPanel implements AppCloseableCenterPanel, MenuablePanel, ToolBarablePanel {
	/**
	 * Built on the first call to getToolBarActions and then reused, so later changes to
	 * isCloseable are not reflected.
	 */
	protected AbstractAppAction[] toolBarActions;
	protected CloseSelectedPanelAction closeAction;
	private Component parentComponent;
	private AppMain appMain;
	protected String title;
	protected PreviewPanel previewPanel;
	/**
	 * Wraps the center component so subclasses can add extra rows around it, and so initSubPanel
	 * can move it into a split pane.
	 */
	protected JPanel containerPanel = new JPanel(new BorderLayout());
	protected JComponent centerComponent = null;
	protected JComponent subPanel = null;
	protected JSCloseableSplitPanel subSplitPanel = null;
	/**
	 * Shared listeners that subclasses register on their own components; both route events back
	 * into this panel's overridable hooks.
	 */
	protected SelectionDelegate selectionDelegate = new SelectionDelegate();
	protected MouseDelegate mouseDelegate = new MouseDelegate();

	/**
	 * The close action is created here, before initBasePanel runs, so getCloseAction and
	 * getToolBarActions never see it as null.
	 */
	public BaseTitledWithPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
		this.parentComponent = parentComponent;
		this.appMain = appMain;
		containerPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		// Extra outer padding is added only when the parent is not a java.awt.Frame.
		if (!isInsideFrame()) {
			setBorder(BorderFactory.createEmptyBorder(5, 5, 3, 3));
		}
		closeAction = new CloseSelectedPanelAction(getAppMain(), this);
	}
	
	/**
	 * Must run before initSubPanel and before any selection event, because updateTitleText reads
	 * title and initSubPanel removes containerPanel from the center panel this call fills.
	 * previewPanel must not be null here, since its component is read directly.
	 */
	public void initBasePanel(String title, Icon icon, JComponent centerComponent, String previewTitle, PreviewPanel previewPanel, boolean visiblePreview, String saveKey) throws Exception {
		this.centerComponent = centerComponent;
		containerPanel.add(centerComponent, BorderLayout.CENTER);
		this.title = title;
		this.previewPanel = previewPanel;
		super.initTitledWithPreviewPanel(title, icon, containerPanel, previewTitle, previewPanel.getComponent(), visiblePreview);
		if (saveKey != null) {
			// The key is namespaced by product, e.g. saveKey "orders" becomes
			// "/pl/norlato/<product short>/orders".
			setSaveKey("/pl/norlato/" + AppMain.getProductShort() + "/" + saveKey);
		}
	}
	
	/**
	 * Adds a button to the title bar for any action, but binds a keyboard shortcut only for
	 * AbstractAppAction instances with an accelerator. The binding fires while focus is anywhere
	 * inside this panel.
	 */
	public void registerAction(Action action, boolean showMnemonic) {
		getTitledPanel().getActionPanel().addAction(action, showMnemonic);
		if (action instanceof AbstractAppAction) {
			AbstractAppAction appAction = (AbstractAppAction)action;
			KeyStroke keyStroke = appAction.getAccelerator();
			if (keyStroke != null) {
				registerKeyboardAction(action, keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			}
		}
	}

	/**
	 * Replaces containerPanel in the center with a closeable split pane that holds containerPanel
	 * on top and the given component below, with the divider starting at 400. With saveKey
	 * "orders", the split state is stored under "/pl/norlato/<product short>/orders/subSplit".
	 */
	public void initSubPanel(JComponent subPanel) throws Exception {
		getTitledPanel().getCenterPanel().remove(containerPanel);
		this.subPanel = subPanel;
		subSplitPanel = new JSCloseableSplitPanel();
		subSplitPanel.initSplitPane(containerPanel, subPanel, SwingConstants.SOUTH, true);
		subSplitPanel.setInitialDividerLocation(400);
		getTitledPanel().getCenterPanel().add(subSplitPanel, "Center");
		if (getSaveKey() != null) {
			subSplitPanel.setSaveKey(getSaveKey() + "/subSplit");
		}
	}
	
	public Component getParentComponent() {
		return parentComponent;
	}

	public AppMain getAppMain() {
		return appMain;
	}

	public ResourceLoader getResourceLoader() {
		return getAppMain().getResourceLoader();
	}

	/**
	 * True only when the parent component is a java.awt.Frame; an instanceof check on null gives
	 * false.
	 */
	public boolean isInsideFrame() {
		return parentComponent instanceof Frame;
	}

	public PreviewPanel getPreviewPanel() {
		return previewPanel;
	}

	public JPanel getContainerPanel() {
		return containerPanel;
	}

	public String getTitle() {
		return title;
	}

	public Icon getIcon() {
		return getTitledPanel().getTitlePanel().getTitleLabel().getIcon();
	}

	public JComponent getComponent() {
		return this;
	}

	public void afterFirstShown() {
	}

	/**
	 * Stops the title panel's focus handler; askBeforeClosing relies on this running before the
	 * panel goes away.
	 */
	public void beforeClosing() {
		getTitledPanel().getFocusHandler().stop();
	}

	/**
	 * Never vetoes closing; overriders can return false to keep the panel open.
	 */
	public boolean askBeforeClosing() {
		beforeClosing();
		return true;
	}

	public boolean isCloseable() {
		return true;
	}

	/**
	 * Flips the closeable panel between shown and hidden on each double click that MouseDelegate
	 * passes on.
	 */
	protected void onDoubleClicked() {
		setVisibleCloseablePanel(! isVisibleCloseable());
	}
	
	/**
	 * The order matters only in that every step reads the same current selection; each step is a
	 * separate hook that subclasses may override.
	 */
	protected void onSelectionChanged() {
		enableActions();
		updateTitleText();
		updateStatusBar();
		updatePreviewPanel();
	}
	
	public JSMenu getMenu() {
		return null;
	}

	/**
	 * Subclasses supply a context menu by overriding this; with the null returned here,
	 * MouseDelegate shows nothing.
	 */
	protected JPopupMenu getPopupMenuFor(Object node) {
		return null;
	}

	public AbstractAppAction[] getToolBarActions() {
		if (toolBarActions == null) {
			if (isCloseable()) {
				toolBarActions = new AbstractAppAction[1];
				toolBarActions[0] = closeAction;
			} else {
				toolBarActions = new AbstractAppAction[0];
			}
		}
		return toolBarActions;
	}

	/**
	 * Defaults describe "nothing selected", so the title gets no suffix and the status bar is
	 * cleared until a subclass overrides both methods.
	 */
	public boolean isSelectionEmpty() {
		return true;
	}

	public Object getSelectedNode() {
		return null;
	}

	public void enableActions() {
	}
	
	public void updatePreviewPanel() {
		if (previewPanel != null) {
			previewPanel.setSelectedObject(getSelectedNode());
		}
	}
	
	/**
	 * Example: title "Orders" with a selected node whose toString is "No 12" gives "Orders - No
	 * 12"; with an empty selection it gives just "Orders".
	 */
	public void updateTitleText() {
		getTitledPanel().getTitlePanel().getTitleLabel().setText(title + convertNodeToTitleText());
	}

	public void updateStatusBar() {
		getAppMain().getAppStatusBar().setText(convertNodeToStatusBar());
	}

	public String convertNodeToTitleText() {
		if (isSelectionEmpty()) {
			return "";
		}
		return " - " + getSelectedNode().toString();
	}
	
	public String convertNodeToStatusBar() {
		if (isSelectionEmpty()) {
			return "";
		}
		return getSelectedNode().toString();
	}

	/**
	 * One listener type serves list-based models (tables) and tree selections, so any subclass
	 * component can report changes through the same path.
	 */
	private class SelectionDelegate implements ListSelectionListener, TreeSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			onSelectionChanged();
		}

		public void valueChanged(TreeSelectionEvent e) {
			onSelectionChanged();
		}
	}

	private class MouseDelegate extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			super.mouseClicked(e);
			// Only double clicks on a table, tree or list toggle the closeable panel, and the
			// event is consumed so other listeners can see it was handled.
			if (e.getClickCount() == 2 && (e.getSource() instanceof JTable || e.getSource() instanceof JTree || e.getSource() instanceof JList)) {
				e.consume();
				onDoubleClicked();
			}
		}

		/**
		 * Popups are checked on both press and release because Swing platforms differ in which of
		 * the two events reports isPopupTrigger.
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
				// For tables, the row under the pointer is selected first, so the menu and the
				// selection hooks act on the clicked row.
				if (e.getSource() instanceof JTable) {
					JTable table = (JTable)e.getSource();
					int row = table.rowAtPoint(e.getPoint());
					table.getSelectionModel().setSelectionInterval(row, row);
				}
				JPopupMenu popupMenu = getPopupMenuFor(null);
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
