/*
 * Shows the same data either as a tree table or as a flat table, switching between them with a
 * CardLayout inside the base titled-with-preview panel. initTreeTablePanel builds one card for
 * each view, each with its own control panel, and adds to each control panel an action that
 * switches to the other view. Both views share the inherited selection and mouse delegates.
 * treeTableVisible records which card is showing, so isSelectionEmpty and getSelectedNode read
 * from the visible view only.
 */
package pl.norlato.application.dock;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSScrollPane;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.PreviewPanel;

public class BaseTreeTableAndTableWithPreviewPanel extends BaseTitledWithPreviewPanel {
	protected JSPanel cardPanel;
	protected CardLayout cardLayout;
	/**
	 * Starts true to match CardLayout, which shows the first card added, the tree table, until
	 * told otherwise.
	 */
	protected boolean treeTableVisible = true;
	protected AppTreeTable treeTable;
	protected AppTable table;
	protected JSScrollPane treeTableScrollPane;
	protected JSScrollPane tableScrollPane;
	protected JSPanel treeTablePanel;
	protected JSPanel tablePanel;
	protected JSPanel northPanel = new JSPanel(new BorderLayout());
	protected JSPanel southPanel = new JSPanel(new BorderLayout());
	protected TreeViewAction treeViewAction;
	protected TableViewAction tableViewAction;
	protected ButtonGroup buttonGroup = new ButtonGroup();
	
	public BaseTreeTableAndTableWithPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
	}
	
	/**
	 * The tree table card is added before the table card; showTreeTable and showTable rely on this
	 * through CardLayout.first and last. The container border is set before initBasePanel so it
	 * applies to the wrapped card panel. Save keys are built after initBasePanel, because
	 * getSaveKey returns the namespaced key only from then on, for example ".../orders/treeTable"
	 * and ".../orders/table".
	 */
	public void initTreeTablePanel(String title, Icon icon, AppTreeTable treeTable, AppTable table, String previewTitle, PreviewPanel previewPanel, boolean visiblePreview, String saveKey) throws Exception {
		this.treeTable = treeTable;
		this.table = table;
		cardLayout = new CardLayout();
		cardPanel = new JSPanel(cardLayout);
		treeTableScrollPane = new JSScrollPane(treeTable);
		tableScrollPane = new JSScrollPane(table);
		treeTablePanel = new JSPanel(new BorderLayout(), false);
		treeTablePanel.add(treeTableScrollPane, BorderLayout.CENTER);
		treeTablePanel.add(treeTable.getControlPanel(false), BorderLayout.EAST);
		tablePanel = new JSPanel(new BorderLayout(), false);
		tablePanel.add(tableScrollPane, BorderLayout.CENTER);
		tablePanel.add(table.getControlPanel(false), BorderLayout.EAST);
		cardPanel.add(treeTablePanel, "treeTable");
		cardPanel.add(tablePanel, "table");
		containerPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 2, 0));
		super.initBasePanel(title, icon, cardPanel, previewTitle, previewPanel, visiblePreview, saveKey);

		treeViewAction = new TreeViewAction(getResourceLoader());
		tableViewAction = new TableViewAction(getResourceLoader());
		treeTable.getControlPanel(false).getCenterActionPanel().addAction(tableViewAction);
		table.getControlPanel(false).getCenterActionPanel().addAction(treeViewAction);

		northPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 3));
		southPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 3));
		containerPanel.add(northPanel, BorderLayout.NORTH);
		containerPanel.add(southPanel, BorderLayout.SOUTH);
		// Both selection models feed the same delegate, so a change in the hidden view also
		// refreshes the display, but the values shown come from the visible view.
		treeTable.getSelectionModel().addListSelectionListener(selectionDelegate);
		table.getSelectionModel().addListSelectionListener(selectionDelegate);
		treeTable.addMouseListener(mouseDelegate);
		treeTableScrollPane.addMouseListener(mouseDelegate);
		table.addMouseListener(mouseDelegate);
		tableScrollPane.addMouseListener(mouseDelegate);
		// The preview component also gets the mouse delegate, so popup handling reaches it too;
		// double clicks there are ignored, since it is not a table, tree or list.
		previewPanel.getComponent().addMouseListener(mouseDelegate);

		if (saveKey != null) {
			treeTable.setSaveKey(getSaveKey() + "/treeTable");
			table.setSaveKey(getSaveKey() + "/table");
		}
	}
	
	public AppTreeTable getTreeTable() {
		return treeTable;
	}
	
	public AppTable getTable() {
		return table;
	}
	
	/**
	 * Column widths are computed only when the tree table reports no loaded GUI state, and that
	 * one flag also decides for the flat table.
	 */
	public void afterFirstShown() {
		super.afterFirstShown();
		treeTable.requestFocus();
		if (! treeTable.wasLoadedGUI()) {
			treeTable.setPreferredColumnsWidth();
			table.setPreferredColumnsWidth();
		}
	}

	public boolean isSelectionEmpty() {
		if (isTreeTableVisible()) {
			return treeTable.isSelectionEmpty();
		} else {
			return table.isSelectionEmpty();
		}
	}

	public Object getSelectedNode() {
		if (isTreeTableVisible()) {
			return treeTable.getSelectedNode();
		} else {
			return table.getSelectedNode();
		}
	}

	public boolean isTreeTableVisible() {
		return treeTableVisible;
	}

	/**
	 * Switching views changes what isSelectionEmpty and getSelectedNode read, so
	 * onSelectionChanged is called to refresh the title, status bar and preview from the newly
	 * visible view.
	 */
	synchronized public void showTreeTable() throws Exception {
		cardLayout.first(cardPanel);
		treeTableVisible = true;
		treeTable.getCollapseAction().setEnabled(true);
		treeTable.getCollapseAllAction().setEnabled(true);
		treeTable.getExpandAction().setEnabled(true);
		treeTable.getExpandAllAction().setEnabled(true);
		onSelectionChanged();
	}

	synchronized public void showTable() throws Exception {
		cardLayout.last(cardPanel);
		treeTableVisible = false;
		// Expand and collapse actions stay disabled while the flat table is shown; showTreeTable
		// enables them again.
		treeTable.getCollapseAction().setEnabled(false);
		treeTable.getCollapseAllAction().setEnabled(false);
		treeTable.getExpandAction().setEnabled(false);
		treeTable.getExpandAllAction().setEnabled(false);
		onSelectionChanged();
	}

	public class TreeViewAction extends AbstractAppAction {
		public TreeViewAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "treeView.action");
		}

		/**
		 * Failures are printed and also shown to the user relative to the parent component, rather
		 * than thrown out of the event handler.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				showTreeTable();
			} catch (Exception e1) {
				e1.printStackTrace();
				BaseTreeTableAndTableWithPreviewPanel.this.getAppMain().showException(BaseTreeTableAndTableWithPreviewPanel.this.getParentComponent(), e1);
			}
		}
	}
	
	public class TableViewAction extends AbstractAppAction {
		public TableViewAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "tableView.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				showTable();
			} catch (Exception e1) {
				e1.printStackTrace();
				BaseTreeTableAndTableWithPreviewPanel.this.getAppMain().showException(BaseTreeTableAndTableWithPreviewPanel.this.getParentComponent(), e1);
			}
		}
	}
}
