/*
 * A tree table component that adds lazily built actions, keyboard bindings, a navigation control
 * panel, memory of expanded groups and drag-and-drop moving of objects and groups. Each action
 * getter builds its action once from the ResourceLoader reached through appMain and caches it, so
 * createMenu, addOptionButton, the control panel and the key bindings all share the same
 * instances. Most data actions ask shouldActionOnTable and then work on the linked AppTable when
 * it is set and showing, or on this tree table otherwise. saveExpandedState has to run before
 * returnExpandedState, which does nothing until ids have been recorded. Drops are checked and
 * carried out through the overridable move and getParentGroup hooks.
 */
package pl.norlato.application.dock;

import com.cylera.common.Settings;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.search.incremental.TableFindAction;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSXTreeTable;
import com.cylera.swing2.dock.JSActionPanel;
import com.cylera.swing2.dock.JSExtendedActionButton;
import com.cylera.swing2.dock.JSSimpleActionPanel;
import com.cylera.swing2.layout.CenterLayout;
import com.cylera.swing2.treetable.JSXTreeTableModel;
import com.cylera.swing2.treetable.JSXTreeTableNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.TransferHandler;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import melrovel.pl.norlato.data.base.IAbstractGroup;
import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IChildableGroup;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.TreeTableModel;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.dock.dnd.AppTransferableManager;
import pl.norlato.application.dock.dnd.EntityTransferable;

import resources.soluSwing2.SoluSwing2Res;

/**
 * Both constructors assign appMain before calling initAppTreeTable, because the key bindings made
 * there need appMain to build their actions.
 */
public class AppTreeTable extends JSXTreeTable {

	/**
	 * Source of the ResourceLoader and of the warning, confirm and exception dialogs; it is still
	 * null while the super constructor runs.
	 */
	protected AppMain appMain;

	private OptionAction optionAction;

	private FindAction findAction;

	private PrintAction printAction;

	private SaveAction saveAction;

	private SaveXLSAction saveXLSAction;

	private OpenXLSInExternalAction openXLSInExternalAction;

	private CopyAction copyAction;

	private CopyRowAction copyRowAction;

	private CopyColumnAction copyColumnAction;

	private PackAllAction packAllAction;

	private PackSelectedAction packSelectedAction;

	private HorizontalScrollEnabledAction horizontalScrollEnabledAction;

	private CollapseAction collapseAction;

	private ExpandAction expandAction;

	private CollapseAllAction collapseAllAction;

	private ExpandAllAction expandAllAction;

	private HomeAction homeAction;

	private PgUpAction pgUpAction;

	private UpAction upAction;

	private DownAction downAction;

	private PgDownAction pgDownAction;

	private EndAction endAction;

	private RequestFocusAction requestFocusAction;

	private DeselectAction deselectAction;

	private TableFindAction tableFindAction;

	/**
	 * Built by the first getControlPanel call and reused by every later call.
	 */
	ControlPanel controlPanel = null;

	/**
	 * Receives the focus after each navigation action. The default is this table, so the focus
	 * comes back here after a control panel button is pressed; null turns the hand-over off.
	 */
	Component nextRequestComponent = this;

	/**
	 * Stays null until saveExpandedState gets an enumeration of expanded rows; after that it holds
	 * the ids of expanded groups whose id is not null.
	 */
	protected Set<Long> expandedIDs = null;

	/**
	 * Powiązana tabela
	 */
	protected AppTable appTable;

	/**
	 * Created on first use by getPreferredWidthControl and placed in the scroll pane corner by
	 * configureColumnControl.
	 */
	protected JButton preferredWidthControl;

	protected PackAllControlAction packAllControlAction;

	/**
	 * konstruktor
	 */
	public AppTreeTable(AppMain appMain) {
		this.appMain = appMain;
		initAppTreeTable();
	}

	/**
	 * konstruktor z defaultowym modelem danych
	 * 
	 * @param treeModel
	 *            Model dla drzewa
	 */
	public AppTreeTable(TreeTableModel treeModel, AppMain appMain) {
		super(treeModel);
		this.appMain = appMain;
		initAppTreeTable();
	}

	protected void initAppTreeTable() {
		// A shared static height; when it is null the row height from the look and feel stays in
		// place.
		if (AppTable.initialRowHeight != null)
			setRowHeight(AppTable.initialRowHeight);
		// Installs incremental search on this table; FindAction triggers the same object by hand.
		tableFindAction = new TableFindAction();
		tableFindAction.installNonEditable(this);
		if (Settings.isBlaszczak()) {
			setColumnControl(new AppTable.BlaszczakColumnControlButton(this));
			System.out.println("Ustawiam Blaszczak Column Control");
		}
		setEditable(false);
		// Runs here because appMain is now set. The call made earlier from updateUI inside the
		// super constructor found appMain null and bound nothing.
		registerCollapseExpandKeys();
	}

	/**
	 * Binds Shift and Ctrl+Shift with the arrow keys to the collapse and expand actions. The
	 * actions need appMain, so nothing is bound while updateUI runs in the super constructor;
	 * initAppTreeTable binds them once appMain is set.
	 */
	private void registerCollapseExpandKeys() {
		if (appMain == null)
			return;
		try {
			registerKeyboardAction(getCollapseAction(), KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.SHIFT_DOWN_MASK),
					JComponent.WHEN_FOCUSED);
			registerKeyboardAction(getCollapseAllAction(), KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.CTRL_DOWN_MASK
					| KeyEvent.SHIFT_DOWN_MASK), JComponent.WHEN_FOCUSED);
			registerKeyboardAction(getExpandAction(), KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_DOWN_MASK),
					JComponent.WHEN_FOCUSED);
			registerKeyboardAction(getExpandAllAction(), KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.CTRL_DOWN_MASK
					| KeyEvent.SHIFT_DOWN_MASK), JComponent.WHEN_FOCUSED);
		} catch (Exception e) {
			// If one getter throws, the bindings after it are skipped, and the table works without
			// them.
			e.printStackTrace();
		}
	}

	/**
	 * @return appMain
	 */
	public AppMain getAppMain() {
		return appMain;

	}

	/**
	 * @return ResourceLoader
	 */
	public ResourceLoader getResourceLoader() {
		// Needs appMain to be set; both action getters and dialogs go through here.
		return getAppMain().getResourceLoader();

	}

	/**
	 * @param appTable
	 *            appTable
	 */
	public void setAppTable(AppTable appTable) {
		this.appTable = appTable;
	}

	/**
	 * @return czy akcje maja dzialac na powiazanej tabeli
	 */
	protected boolean shouldActionOnTable() {
		// Both conditions must hold. For example, if a linked table exists but sits in a hidden
		// tab, every redirecting action falls back to this tree table.
		return appTable != null && appTable.isShowing();
	}

	public void saveExpandedState() {
		// The enumeration may be null. In that case expandedIDs keeps whatever an earlier call
		// stored.
		Enumeration e = getExpandedDescendants(new TreePath(getTreeTableModel().getRoot()));
		if (e != null) {
			// Each successful call replaces the previous snapshot instead of adding to it.
			expandedIDs = new HashSet<>();
			while (e != null && e.hasMoreElements()) {
				TreePath treePath = (TreePath) e.nextElement();
				Object o = treePath.getLastPathComponent();
				// Only DefaultMutableTreeTableNode nodes whose user object is an IAbstractGroup
				// are recorded; expanded rows of any other kind are ignored.
				if (o instanceof DefaultMutableTreeTableNode) {
					DefaultMutableTreeTableNode defaultMutableTreeTableNode = (DefaultMutableTreeTableNode) o;
					Object userObject = defaultMutableTreeTableNode.getUserObject();
					if (userObject instanceof IAbstractGroup) {
						IAbstractGroup abstractGroup = (IAbstractGroup)userObject;
						
						if (!abstractGroup.isNullID())
							/* uwzgledniamy tylko te grupy, ktore juz istnieja i sa w stanie 
							 * wystapienia na liscie. */
							expandedIDs.add(abstractGroup.getId());
					}
				}
			}
		}
	}

	public void returnExpandedState() {
		if (expandedIDs != null) {
			// Walks from the bottom up, so collapsing a row never shifts the indices of rows still
			// to be visited. The start index is getRowCount() - 1, the last row. A group
			// row is collapsed unless its id was recorded by saveExpandedState; non-group rows are
			// left as they are.
			for (int i = getRowCount() - 1; i >= 0; i--) {
				// The row's user object is read. Only values that are IAbstractGroup instances are
				// acted on; any other value is skipped.
				Object o = getValueAt(i, JSXTreeTableModel.USER_OBJECT_COLUMN);
				if (o instanceof IAbstractGroup) {
					IAbstractGroup abstractGroup = (IAbstractGroup)o;
					// This method only ever collapses. A group whose id was recorded but is
					// collapsed now stays collapsed, and a group that had a null id at save time
					// is collapsed here.
					if (!expandedIDs.contains(abstractGroup.getId()))
						collapseRow(i);
				}
			}
		}
	}

	/**
	 * Nadaje kolumnom tabeli szerokości preferred.
	 */
	public void setPreferredColumnsWidth() {
		// Packing all columns is how preferred widths are applied.
		packAll();
	}

	/**
	 * Tworzy i zwraca menu dla tabeli.
	 * 
	 * @return Menu.
	 */
	public JSMenu createMenu() throws Exception {
		// The OptionAction is the menu's own action. The items follow the same grouping as
		// addOptionButton, so a new action should be added to both. The Home, PageUp, Up, Down,
		// PageDown and End actions are not listed here; they appear only on the control panel.
		JSMenu menu = new JSMenu(getOptionAction());
		menu.add(getFindAction());
		menu.addSeparator();
		menu.add(getPrintAction());
		menu.add(getSaveAction());
		menu.add(getSaveXLSAction());
		menu.add(getOpenXLSInExternalAction());
		menu.addSeparator();
		menu.add(getCopyAction());
		menu.add(getCopyRowAction());
		menu.add(getCopyColumnAction());
		menu.addSeparator();
		menu.add(getPackAllAction());
		menu.add(getPackSelectedAction());
		menu.add(getHorizontalScrollEnabledAction());
		menu.addSeparator();
		menu.add(getCollapseAction());
		menu.add(getExpandAction());
		menu.add(getCollapseAllAction());
		menu.add(getExpandAllAction());
		menu.addSeparator();
		menu.add(getRequestFocusAction());
		menu.add(getDeselectAction());
		return menu;
	}

	/**
	 * Dodaje panel akcji z menu dla tabeli.
	 * 
	 * @param actionPanel
	 *            Panel akcji.
	 * @return Utworzony przycisk z menu.
	 */
	public JSExtendedActionButton addOptionButton(JSActionPanel actionPanel) throws Exception {
		// Mirrors createMenu item for item, passing true as the second argument of every addAction
		// call.
		JSExtendedActionButton optionButton = actionPanel.addExtendedAction(getOptionAction());
		optionButton.addAction(getFindAction(), true);
		optionButton.addSeparator();
		optionButton.addAction(getPrintAction(), true);
		optionButton.addAction(getSaveAction(), true);
		optionButton.addAction(getSaveXLSAction(), true);
		optionButton.addAction(getOpenXLSInExternalAction(), true);
		optionButton.addSeparator();
		optionButton.addAction(getCopyAction(), true);
		optionButton.addAction(getCopyRowAction(), true);
		optionButton.addAction(getCopyColumnAction(), true);
		optionButton.addSeparator();
		optionButton.addAction(getPackAllAction(), true);
		optionButton.addAction(getPackSelectedAction(), true);
		optionButton.addAction(getHorizontalScrollEnabledAction(), true);
		optionButton.addSeparator();
		optionButton.addAction(getCollapseAction(), true);
		optionButton.addAction(getExpandAction(), true);
		optionButton.addAction(getCollapseAllAction(), true);
		optionButton.addAction(getExpandAllAction(), true);
		optionButton.addSeparator();
		optionButton.addAction(getRequestFocusAction(), true);
		optionButton.addAction(getDeselectAction(), true);
		return optionButton;
	}

	/**
	 * This getter and every getter after it create their action on the first call and return the
	 * cached instance from then on, so all menus and bindings share one object and its enabled
	 * state. Exceptions from the action constructor propagate to the caller.
	 */
	public OptionAction getOptionAction() throws Exception {
		if (optionAction == null) {
			optionAction = new OptionAction(getResourceLoader());
		}
		return optionAction;
	}

	public FindAction getFindAction() throws Exception {
		if (findAction == null) {
			findAction = new FindAction(getResourceLoader());
		}
		return findAction;
	}

	public PrintAction getPrintAction() throws Exception {
		if (printAction == null) {
			printAction = new PrintAction(getResourceLoader());
		}
		return printAction;
	}

	public SaveAction getSaveAction() throws Exception {
		if (saveAction == null) {
			saveAction = new SaveAction(getResourceLoader());
		}
		return saveAction;
	}

	/**
	 * @return SaveXLSAction
	 */
	public SaveXLSAction getSaveXLSAction() throws Exception {
		if (saveXLSAction == null) {
			saveXLSAction = new SaveXLSAction(getResourceLoader());
		}
		return saveXLSAction;
	}

	/**
	 * @return OpenXLSInExternalAction
	 */
	public OpenXLSInExternalAction getOpenXLSInExternalAction() throws Exception {
		if (openXLSInExternalAction == null) {
			openXLSInExternalAction = new OpenXLSInExternalAction(getResourceLoader());
		}
		return openXLSInExternalAction;
	}

	public CopyAction getCopyAction() throws Exception {
		if (copyAction == null) {
			copyAction = new CopyAction(getResourceLoader());
		}
		return copyAction;
	}

	/**
	 * @return CopyRowAction
	 */
	public CopyRowAction getCopyRowAction() throws Exception {
		if (copyRowAction == null) {
			copyRowAction = new CopyRowAction(getResourceLoader());
		}
		return copyRowAction;
	}

	/**
	 * @return CopyColumnAction
	 */
	public CopyColumnAction getCopyColumnAction() throws Exception {
		if (copyColumnAction == null) {
			copyColumnAction = new CopyColumnAction(getResourceLoader());
		}
		return copyColumnAction;
	}

	public PackAllAction getPackAllAction() throws Exception {
		if (packAllAction == null) {
			packAllAction = new PackAllAction(getResourceLoader());
		}
		return packAllAction;
	}

	public PackSelectedAction getPackSelectedAction() throws Exception {
		if (packSelectedAction == null) {
			packSelectedAction = new PackSelectedAction(getResourceLoader());
		}
		return packSelectedAction;
	}

	public HorizontalScrollEnabledAction getHorizontalScrollEnabledAction() throws Exception {
		if (horizontalScrollEnabledAction == null) {
			horizontalScrollEnabledAction = new HorizontalScrollEnabledAction(getResourceLoader());
		}
		return horizontalScrollEnabledAction;
	}

	public CollapseAction getCollapseAction() throws Exception {
		if (collapseAction == null) {
			collapseAction = new CollapseAction(getResourceLoader());
		}
		return collapseAction;
	}

	public ExpandAction getExpandAction() throws Exception {
		if (expandAction == null) {
			expandAction = new ExpandAction(getResourceLoader());
		}
		return expandAction;
	}

	public CollapseAllAction getCollapseAllAction() throws Exception {
		if (collapseAllAction == null) {
			collapseAllAction = new CollapseAllAction(getResourceLoader());
		}
		return collapseAllAction;
	}

	public ExpandAllAction getExpandAllAction() throws Exception {
		if (expandAllAction == null) {
			expandAllAction = new ExpandAllAction(getResourceLoader());
		}
		return expandAllAction;
	}

	/**
	 * @return HomeAction
	 */
	public HomeAction getHomeAction() throws Exception {
		if (homeAction == null) {
			homeAction = new HomeAction(getResourceLoader());
		}
		return homeAction;

	}

	/**
	 * @return PgUpAction
	 */
	public PgUpAction getPgUpAction() throws Exception {
		if (pgUpAction == null) {
			pgUpAction = new PgUpAction(getResourceLoader());
		}
		return pgUpAction;

	}

	/**
	 * @return UpAction
	 */
	public UpAction getUpAction() throws Exception {
		if (upAction == null) {
			upAction = new UpAction(getResourceLoader());
		}
		return upAction;

	}

	/**
	 * @return DownAction
	 */
	public DownAction getDownAction() throws Exception {
		if (downAction == null) {
			downAction = new DownAction(getResourceLoader());
		}
		return downAction;

	}

	/**
	 * @return PgDownAction
	 */
	public PgDownAction getPgDownAction() throws Exception {
		if (pgDownAction == null) {
			pgDownAction = new PgDownAction(getResourceLoader());
		}
		return pgDownAction;

	}

	/**
	 * @return EndAction
	 */
	public EndAction getEndAction() throws Exception {
		if (endAction == null) {
			endAction = new EndAction(getResourceLoader());
		}
		return endAction;

	}

	/**
	 * @return RequestFocusAction
	 */
	public RequestFocusAction getRequestFocusAction() throws Exception {
		if (requestFocusAction == null) {
			requestFocusAction = new RequestFocusAction(getResourceLoader());
		}
		return requestFocusAction;
	}

	/**
	 * @return DeselectAction
	 */
	public DeselectAction getDeselectAction() throws Exception {
		if (deselectAction == null) {
			deselectAction = new DeselectAction(getResourceLoader());
		}
		return deselectAction;
	}

	/**
	 * Akcja menu opcji.
	 */
	public class OptionAction extends AbstractAppAction {

		public OptionAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.option.action");
		}

		/**
		 * Acts only as the heading of the menu and of the option button; selecting it runs
		 * nothing.
		 */
		public void actionPerformed(ActionEvent e) {
		}

	}

	/**
	 * Akcja znajdowania.
	 */
	public class FindAction extends AbstractAppAction {

		public FindAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.find.action");
		}

		public void actionPerformed(ActionEvent e) {
			if (shouldActionOnTable()) {
				// A fresh event names the table to be searched as its source: appTable when it is
				// linked and showing, this tree table otherwise.
				appTable.tableFindAction.actionPerformed(new ActionEvent(appTable, ActionEvent.ACTION_PERFORMED, "manual"));
			} else {
				tableFindAction.actionPerformed(new ActionEvent(AppTreeTable.this, ActionEvent.ACTION_PERFORMED, "manual"));
			}
		}

	}

	/**
	 * Akcja drukowania.
	 */
	public class PrintAction extends AbstractAppAction {

		public PrintAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.print.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				if (shouldActionOnTable()) {
					// FIT_WIDTH scales the columns to the page width. There is no header, and the
					// footer pattern gets the page number, so page 3 prints "- 3 -". The printed
					// table is chosen by shouldActionOnTable.
					if (appTable
							.print(JTable.PrintMode.FIT_WIDTH, null, new MessageFormat("- {0} -"))) {
					}
				} else {
					if (print(JTable.PrintMode.FIT_WIDTH, null, new MessageFormat("- {0} -"))) {
					}
				}
			} catch (PrinterException e1) {
				e1.printStackTrace();
				// Only PrinterException is caught; the warning dialog is owned by this tree table
				// even when the linked table was being printed.
				getAppMain().showWarning(AppTreeTable.this, "<html><b>Błąd podczas drukowania tabeli!</b></html>");
			}
		}

	}

	/**
	 * Akcja zapisywania.
	 */
	public class SaveAction extends AbstractAppAction {

		public SaveAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.save.action");
		}

		public void actionPerformed(ActionEvent e) {
			if (shouldActionOnTable()) {
				// Saving, XLS export, opening in an external program and the copy variants are all
				// handed to static AppTable helpers, which receive the table that
				// shouldActionOnTable selects.
				AppTable.saveStaticAction(getAppMain(), appTable);
			} else {
				AppTable.saveStaticAction(getAppMain(), AppTreeTable.this);
			}
		}

	}

	private class SaveXLSAction extends AbstractAppAction {

		public SaveXLSAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.saveXLS.action");
		}

		public void actionPerformed(ActionEvent e) {
			if (shouldActionOnTable()) {
				AppTable.saveXLSStaticAction(getAppMain(), appTable);
			} else {
				AppTable.saveXLSStaticAction(getAppMain(), AppTreeTable.this);
			}
		}

	}

	private class OpenXLSInExternalAction extends AbstractAppAction {

		public OpenXLSInExternalAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.openXLSInExternal.action");
		}

		public void actionPerformed(ActionEvent e) {
			if (shouldActionOnTable()) {
				AppTable.openXLSInExternalAction(getAppMain(), appTable);
			} else {
				AppTable.openXLSInExternalAction(getAppMain(), AppTreeTable.this);
			}
		}

	}

	/**
	 * Akcja kopiowania.
	 */
	public class CopyAction extends AbstractAppAction {

		public CopyAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.copy.action");
		}

		public void actionPerformed(ActionEvent e) {
			if (shouldActionOnTable()) {
				AppTable.copyStaticAction(getAppMain(), appTable);
			} else {
				AppTable.copyStaticAction(getAppMain(), AppTreeTable.this);
			}
		}

	}

	public class CopyRowAction extends AbstractAppAction {

		public CopyRowAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.copyRow.action");
		}

		public void actionPerformed(ActionEvent e) {
			if (shouldActionOnTable()) {
				AppTable.copyRowStaticAction(getAppMain(), appTable);
			} else {
				AppTable.copyRowStaticAction(getAppMain(), AppTreeTable.this);
			}
		}

	}

	public class CopyColumnAction extends AbstractAppAction {

		public CopyColumnAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.copyColumn.action");
		}

		public void actionPerformed(ActionEvent e) {
			if (shouldActionOnTable()) {
				AppTable.copyColumnStaticAction(getAppMain(), appTable);
			} else {
				AppTable.copyColumnStaticAction(getAppMain(), AppTreeTable.this);
			}
		}

	}

	public class PackAllAction extends AbstractAppAction {

		public PackAllAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.packAll.action");
		}

		public void actionPerformed(ActionEvent e) {
			if (shouldActionOnTable()) {
				appTable.packAll();
			} else {
				packAll();
			}
		}

	}

	public class PackSelectedAction extends AbstractAppAction {

		public PackSelectedAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.packSelected.action");
		}

		public void actionPerformed(ActionEvent e) {
			if (shouldActionOnTable()) {
				appTable.packSelected();
			} else {
				packSelected();
			}
		}

	}

	public class HorizontalScrollEnabledAction extends AbstractAppAction {

		public HorizontalScrollEnabledAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.horizontalScrollEnabled.action");
		}

		public void actionPerformed(ActionEvent e) {
			if (shouldActionOnTable()) {
				// Flips the current setting; for example, an enabled horizontal scroll becomes
				// disabled on the next call.
				appTable.setHorizontalScrollEnabled(!appTable.isHorizontalScrollEnabled());
			} else {
				setHorizontalScrollEnabled(!isHorizontalScrollEnabled());
			}
		}

	}

	public class CollapseAction extends AbstractAppAction {

		public CollapseAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.collapse.action");
		}

		public void actionPerformed(ActionEvent e) {
			// When the selected node is a leaf, its parent path is collapsed, which folds the
			// group that holds it. For example, a leaf under group G collapses G. For any other
			// node, the selected row itself is collapsed.
			if (!isSelectionEmpty()) {
				int selectedRow = getSelectedRow();
				TreePath treePath = getPathForRow(selectedRow);
				Object lastPathComponent = treePath.getLastPathComponent();
				if (lastPathComponent instanceof TreeNode) {
					TreeNode treeNode = (TreeNode) lastPathComponent;
					if (treeNode.isLeaf()) {
						TreePath parentTreePath = treePath.getParentPath();
						// A leaf with no parent path, such as a root shown as a leaf, falls
						// through to collapseRow.
						if (parentTreePath != null && parentTreePath.getLastPathComponent() != null) {
							collapsePath(parentTreePath);
							return;
						}
					}
				}
				collapseRow(selectedRow);
			}
		}
	}

	public class ExpandAction extends AbstractAppAction {

		public ExpandAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.expand.action");
		}

		public void actionPerformed(ActionEvent e) {
			if (!isSelectionEmpty()) {
				// getSelectedRow gives the lowest selected index, so with several rows selected
				// only the top one is expanded.
				expandRow(getSelectedRow());
			}
		}

	}

	public class CollapseAllAction extends AbstractAppAction {

		public CollapseAllAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.collapseAll.action");
		}

		public void actionPerformed(ActionEvent e) {
			// Works on this tree table even when a linked AppTable is showing, and so does
			// ExpandAllAction.
			collapseAll();
		}

	}

	public class ExpandAllAction extends AbstractAppAction {

		public ExpandAllAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.expandAll.action");
		}

		public void actionPerformed(ActionEvent e) {
			expandAll();
		}

	}

	private class HomeAction extends AbstractAppAction {
		public HomeAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.Home.action");
		}

		public void actionPerformed(ActionEvent e) {
			// A synthetic Ctrl+Home press is passed straight to processKeyEvent, so the table's
			// own key bindings move the selection to the first row. This works while the focus is
			// on a control panel button. The focus is then handed to nextRequestComponent.
			processKeyEvent(new KeyEvent(AppTreeTable.this, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
					KeyEvent.CTRL_MASK, KeyEvent.VK_HOME));
			reqestNextFocusComponent();
		}
	}

	private class PgUpAction extends AbstractAppAction {
		public PgUpAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.PgUp.action");
		}

		public void actionPerformed(ActionEvent e) {
			// A plain PageUp press with no modifiers; the other arrow and page actions work the
			// same way with their own keys.
			processKeyEvent(new KeyEvent(AppTreeTable.this, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
					KeyEvent.VK_PAGE_UP));
			reqestNextFocusComponent();
		}
	}

	private class UpAction extends AbstractAppAction {
		public UpAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.Up.action");
		}

		public void actionPerformed(ActionEvent e) {
			processKeyEvent(new KeyEvent(AppTreeTable.this, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
					KeyEvent.VK_UP));
			reqestNextFocusComponent();
		}
	}

	private class DownAction extends AbstractAppAction {
		public DownAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.Down.action");
		}

		public void actionPerformed(ActionEvent e) {
			processKeyEvent(new KeyEvent(AppTreeTable.this, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
					KeyEvent.VK_DOWN));
			reqestNextFocusComponent();
		}
	}

	private class PgDownAction extends AbstractAppAction {
		public PgDownAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.PgDown.action");
		}

		public void actionPerformed(ActionEvent e) {
			processKeyEvent(new KeyEvent(AppTreeTable.this, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
					KeyEvent.VK_PAGE_DOWN));
			reqestNextFocusComponent();

		}
	}

	private class EndAction extends AbstractAppAction {
		public EndAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.End.action");
		}

		public void actionPerformed(ActionEvent e) {
			// Ctrl+End is paired with Ctrl+Home, moving the selection to the last row rather than
			// the end of the current row.
			processKeyEvent(new KeyEvent(AppTreeTable.this, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
					KeyEvent.CTRL_MASK, KeyEvent.VK_END));
			reqestNextFocusComponent();
		}
	}

	/**
	 * Akcja dla wywolania requestFocus tabeli
	 */
	public class RequestFocusAction extends AbstractAppAction {

		public RequestFocusAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.requestFocus.action");
		}

		public void actionPerformed(ActionEvent e) {
			if (shouldActionOnTable()) {
				// As with the other redirecting actions, the focus goes to the linked table when
				// it is showing.
				appTable.requestFocus();
			} else {
				requestFocus();
			}
		}
	}

	/**
	 * Akcja odzaznaczenia wybranych pozycji.
	 */
	public class DeselectAction extends AbstractAppAction {

		public DeselectAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "appTreeTable.deselect.action");
		}

		public void actionPerformed(ActionEvent e) {
			if (shouldActionOnTable()) {
				appTable.clearSelection();
			} else {
				clearSelection();
			}
		}
	}

	/**
	 * Przestawia komponent na L&F.
	 */
	public void updateUI() {
		// super.updateUI reinstalls the look-and-feel bindings, so each look-and-feel change
		// removes the Ctrl+Insert, Shift/Ctrl+Shift arrow and Ctrl+C strokes again through
		// AppTable.unregisterKeyboardAction.
		super.updateUI();
		AppTable.unregisterKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyEvent.CTRL_MASK));
		// KeyStroke maps SHIFT_MASK to SHIFT_DOWN_MASK and CTRL_MASK to CTRL_DOWN_MASK, so these
		// strokes are the same ones registerCollapseExpandKeys binds.
		AppTable.unregisterKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.SHIFT_MASK));
		AppTable.unregisterKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.SHIFT_MASK
				| KeyEvent.CTRL_MASK));

		AppTable.unregisterKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_MASK));
		AppTable.unregisterKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_MASK
				| KeyEvent.CTRL_MASK));
		// Must come after the arrow unregister calls, or it would remove its own fresh bindings.
		// During the super constructor it binds nothing, because appMain is null.
		registerCollapseExpandKeys();
		AppTable.unregisterKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
	}

	protected class PackAllControlAction extends AbstractAction {
		public PackAllControlAction() {
			// Empty text and an icon from the SoluSwing2Res resources, so the corner button shows
			// only the icon.
			super("", new ImageIcon(SoluSwing2Res.class.getResource("fitWidth3_12.png")));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Packs this tree table only, whatever shouldActionOnTable would say.
			packAll();
		}
	};

	/**
	 * Hook that decides whether configureColumnControl places the pack button in the scroll pane
	 * corner.
	 */
	public boolean isPrefferedWidthControlVisible() {
		return true;
	}

	/**
	 * Hook that forces the horizontal scroll bar when it returns true; false leaves the scroll
	 * pane's policy untouched.
	 */
	public boolean isPrefferedWidthControlVisibleAll() {
		return false;
	}

	public JComponent getPreferredWidthControl() {
		// The action and the button are created together once, so packAllControlAction is null
		// until the first call.
		if (preferredWidthControl == null) {
			packAllControlAction = new PackAllControlAction();
			preferredWidthControl = new JSButton(packAllControlAction);
		}
		return preferredWidthControl;
	}

	@Override
	protected void configureColumnControl() {
		// After super configures the column control, the pack button is put into the lower right
		// corner. This happens only when the parent is a viewport inside a JScrollPane whose view
		// is this table; any other parent leaves nothing changed.
		super.configureColumnControl();
		Container parent = getParent();
		if (parent instanceof JViewport) {
			JViewport viewport = null;
			parent = parent.getParent();
			if (parent instanceof JScrollPane) {
				JScrollPane scrollPane = (JScrollPane) parent;
				viewport = scrollPane.getViewport();
				if (viewport == null || viewport.getView() != this) {
					return;
				}
				if (isPrefferedWidthControlVisible()) {
					scrollPane.setCorner(JScrollPane.LOWER_RIGHT_CORNER, getPreferredWidthControl());
					// A lower right corner shows only where both scroll bars meet, so forcing the
					// horizontal bar keeps the button visible all the time.
					if (isPrefferedWidthControlVisibleAll())
						scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
				}
			}
		}
	}

	/**
	 * The simple flag from the first call decides the layout for good. After
	 * getControlPanel(true), a later getControlPanel(false) still returns the simple panel.
	 */
	public ControlPanel getControlPanel(boolean simple) throws Exception {
		if (controlPanel == null) {
			controlPanel = new ControlPanel(this, simple);
		}
		return controlPanel;
	}

	/**
	 * Panel sterowania tabelą.
	 */
	public class ControlPanel extends JSPanel {

		JSSimpleActionPanel northActionPanel = new JSSimpleActionPanel();

		JSSimpleActionPanel southActionPanel = new JSSimpleActionPanel();

		JSPanel centerPanel = null;

		JSSimpleActionPanel centerActionPanel = null;

		boolean simple;

		/**
		 * The north panel holds Home, PageUp and Up, and the south panel holds Down, PageDown and
		 * End. A simple panel leaves out the two page actions.
		 */
		public ControlPanel(AppTreeTable appTreeTable, boolean simple) throws Exception {
			super(new BorderLayout());
			this.simple = simple;
			setOpaque(false);
			northActionPanel.addAction(appTreeTable.getHomeAction());
			if (!simple)
				northActionPanel.addAction(appTreeTable.getPgUpAction());
			northActionPanel.addAction(appTreeTable.getUpAction());
			southActionPanel.addAction(appTreeTable.getDownAction());
			if (!simple)
				southActionPanel.addAction(appTreeTable.getPgDownAction());
			southActionPanel.addAction(appTreeTable.getEndAction());

			add(northActionPanel, BorderLayout.NORTH);
			add(southActionPanel, BorderLayout.SOUTH);
		}

		public JSSimpleActionPanel getNorthActionPanel() {
			return northActionPanel;
		}

		public JSSimpleActionPanel getSouthActionPanel() {
			return southActionPanel;
		}

		/**
		 * Tworzy przy pierwszym wywolaniu srodkowy panel akcji.
		 */
		public JSSimpleActionPanel getCenterActionPanel() {
			// The centred panel is created and added to BorderLayout.CENTER on the first call
			// only; later calls return the same action panel.
			if (centerActionPanel == null) {
				centerPanel = new JSPanel(new CenterLayout());
				centerActionPanel = new JSSimpleActionPanel();
				centerPanel.add(centerActionPanel);
				add(centerPanel, BorderLayout.CENTER);
			}
			return centerActionPanel;
		}

	}

	public Component getNextRequestComponent() {
		return nextRequestComponent;
	}

	public void setNextRequestComponent(Component nextRequestComponent) {
		this.nextRequestComponent = nextRequestComponent;
	}

	public void reqestNextFocusComponent() {
		// The focus is requested only from an enabled component; a null target does nothing.
		if (nextRequestComponent != null && nextRequestComponent.isEnabled())
			nextRequestComponent.requestFocus();
	}

	/**
	 * Inicjalizuje drag&drop ustawiajac wlasciwy TransferHandler
	 * 
	 * @param onlyDrag
	 */
	public void initDragAndDrop(boolean onlyDrag) {
		// With onlyDrag set to true, rows can still be dragged out, but both canImport and
		// importData refuse every drop.
		setTransferHandler(new AppTreeTableTransferHandler(onlyDrag));
		setDragEnabled(true);
	}

	/**
	 * Metoda dla przenoszenia obiektu
	 * 
	 * @param abstractObject
	 * @param toGroup
	 * @throws Exception
	 */
	protected IAbstractObject move(IAbstractObject abstractObject, IChildableGroup toGroup) throws Exception {
		// Returns null in this class, and importData treats a null result as a refused move, so
		// dropped objects are moved only where this is overridden.
		return null;

	}

	/**
	 * Metoda dla przenoszenia grupy
	 * 
	 * @param abstractGroup
	 * @param toGroup
	 * @throws Exception
	 */
	protected IAbstractGroup move(IAbstractGroup abstractGroup, IChildableGroup toGroup) throws Exception {
		// Returns null in this class, and importData treats a null result as a refused move, so
		// dropped groups are moved only where this is overridden.
		return null;
	}

	/**
	 * Zwraca ParentGroup dla obiektu
	 * 
	 * @param abstractObject
	 */
	protected IChildableGroup getParentGroup(IAbstractObject abstractObject) {
		// Returns null in this class, so getGroupAtDropLocation finds no target group for a drop
		// onto an object row.
		return null;
	}

	/**
	 * Transfer handler, ktory pozwoli na Drag and Drop objektow i grup. Podczas przenoszenia grupy, bedzie ustawiana property parentGrup, do ktorego przenosimy. Podczas Droppowania
	 * obiektu, bedzie przenoszony obiekt do grupy do ktorego upuszczony.
	 */
	private class AppTreeTableTransferHandler extends TransferHandler {
		boolean onlyDrag;

		/**
		 * @param onlyDrag
		 */
		private AppTreeTableTransferHandler(boolean onlyDrag) {
			this.onlyDrag = onlyDrag;
		}

		/**
		 * @param info
		 */
		public JSXTreeTableNode getTreeTableNodeAtDropLocation(TransferSupport info) {
			// Drops on a table carry a JTable.DropLocation, whose row is turned into a tree path.
			// A row with no path gives null.
			JTable.DropLocation dropLocation = (JTable.DropLocation) info.getDropLocation();
			int row = dropLocation.getRow();
			TreePath dropPath = getPathForRow(row);
			if (dropPath == null)
				return null;
			if (dropPath.getLastPathComponent() instanceof JSXTreeTableNode) {
				return (JSXTreeTableNode) dropPath.getLastPathComponent();
			} else
				return null;
		}

		/**
		 * @param info
		 */
		public IChildableGroup getGroupAtDropLocation(TransferSupport info) {
			JSXTreeTableNode treeTableNode = getTreeTableNodeAtDropLocation(info);
			if (treeTableNode == null)
				return null;
			// A group row is the target itself, while an object row is replaced by its parent
			// group through getParentGroup; any other user object yields no target.
			if (treeTableNode.getUserObject() instanceof IChildableGroup)
				return (IChildableGroup) treeTableNode.getUserObject();
			else if (treeTableNode.getUserObject() instanceof IAbstractObject)
				return getParentGroup((IAbstractObject) treeTableNode.getUserObject());
			return null;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.TransferHandler#getSourceActions(javax.swing.JComponent)
		 */
		public int getSourceActions(JComponent c) {
			// Only moving is offered, so a drag never starts a copy.
			return MOVE;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.TransferHandler#createTransferable(javax.swing.JComponent)
		 */
		protected Transferable createTransferable(JComponent c) {
			// The dragged payload is the selected user object. The root group and any other user
			// object return null, and then no drag starts.
			Object selUserObject = getSelectedUserObject();
			if (selUserObject instanceof IAbstractGroup) {
				IChildableGroup childableGroup = (IChildableGroup) selUserObject;
				if (!childableGroup.isRoot())
					return AppTransferableManager.sharedInstance().createTransferable(selUserObject);
			} else if (selUserObject instanceof IAbstractObject)
				return AppTransferableManager.sharedInstance().createTransferable(selUserObject);
			return null;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.TransferHandler#canImport(javax.swing.TransferHandler.TransferSupport)
		 */
		public boolean canImport(TransferSupport info) {
			if (onlyDrag)
				return false;
			// Only drag-and-drop is accepted; clipboard paste is refused.
			if (!info.isDrop()) {
				return false;
			}
			// No drop-location indicator is shown while dragging over rows.
			info.setShowDropLocation(false);

			if (!info.isDataFlavorSupported(EntityTransferable.FLAVOR)) {
				return false;
			}

			IChildableGroup dropGroup = getGroupAtDropLocation(info);
			if (dropGroup == null)
				return false;

			Object selUserObject = null;
			try {
				// If reading the payload fails, it stays null and the check ends in the final
				// false.
				selUserObject = info.getTransferable().getTransferData(EntityTransferable.FLAVOR);
			} catch (UnsupportedFlavorException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (selUserObject instanceof IChildableGroup) {
				IChildableGroup childableGroup = (IChildableGroup) selUserObject;
				// A group dropped on its current parent would not move, so it is refused. A drop
				// on a group it contains is refused as well. For example, with A holding B,
				// dragging A onto B returns false.
				if (childableGroup.getParentGroup().getId().equals(dropGroup.getId()))
					return false;
				if (childableGroup.containsGroupRecursive(dropGroup))
					return false;
				else
					return true;
			} else if (selUserObject instanceof IAbstractObject) {
				IAbstractObject abstractObject = (IAbstractObject) selUserObject;
				// An object dropped on the group it already belongs to is refused.
				if (dropGroup.getId().equals(getParentGroup(abstractObject).getId()))
					return false;
				else
					return true;
			}
			return false;

		}

		public boolean importData(TransferSupport info) {
			if (onlyDrag)
				return false;
			// canImport runs again here, and then the target and payload are read afresh, because
			// the drop location can differ from the last drag-over check.
			if (!canImport(info)) {
				return false;
			}

			IChildableGroup dropGroup = getGroupAtDropLocation(info);
			if (dropGroup == null)
				return false;

			IAbstractGroup abstractGroupResult = null;
			IAbstractObject abstractObjectResult = null;
			Object selUserObject = null;
			try {
				selUserObject = info.getTransferable().getTransferData(EntityTransferable.FLAVOR);
			} catch (UnsupportedFlavorException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (selUserObject instanceof IChildableGroup) {
				IChildableGroup childableGroup = (IChildableGroup) selUserObject;
				if (childableGroup.getParentGroup().getId().equals(dropGroup.getId()))
					return false;
				if (childableGroup.containsGroupRecursive(dropGroup))
					return false;
				else {
					// The confirm text is formatted with the dragged group as {0} and the target
					// group as {1}; declining returns false and nothing moves.
					if (getAppMain().showConfirm(AppTreeTable.this,
							MessageFormat.format(getResourceLoader().getText("appTreeTable.dragAndDrop.moveGroup.confirm"),
									childableGroup, dropGroup))) {
						try {
							// A non-null result counts as a completed move. Any exception is
							// printed, shown through showException and reported as a refused drop.
							abstractGroupResult = move(childableGroup, dropGroup);
							if (abstractGroupResult == null)
								return false;
							else
								return true;
						} catch (Exception e) {
							e.printStackTrace();
							getAppMain().showException(null, e);
							return false;
						}
					} else {
						return false;
					}
				}
			} else if (selUserObject instanceof IAbstractObject) {
				IAbstractObject abstractObject = (IAbstractObject) selUserObject;
				if (dropGroup.getId().equals(getParentGroup(abstractObject).getId()))
					return false;
				else
					if (getAppMain().showConfirm(AppTreeTable.this,
							MessageFormat.format(getResourceLoader().getText("appTreeTable.dragAndDrop.moveObject.confirm"),
									abstractObject, dropGroup))) {
						try {
							// Same flow as for groups: a non-null result from move means success,
							// while an exception is shown and the drop returns false.
							abstractObjectResult = move(abstractObject, dropGroup);
							if (abstractObjectResult == null)
								return false;
							else
								return true;
						} catch (Exception e) {
							e.printStackTrace();
							getAppMain().showException(null, e);
							return false;
						}
					} else {
						return false;
					}
			}
			return false;

		}

	}
}
