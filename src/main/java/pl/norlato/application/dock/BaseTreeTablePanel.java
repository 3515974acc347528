/*
 * Wraps one AppTreeTable in a scroll pane with its control panel on the right and passes it to the
 * inherited initBasePanel. The tree table's selection model and mouse events are wired to the
 * inherited delegates, and the tree table answers the selection queries.
 */
package pl.norlato.application.dock;

import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JScrollPane;

import pl.norlato.application.base.AppMain;

public class BaseTreeTablePanel extends BaseTitledPanel {
	protected AppTreeTable treeTable;
	protected JScrollPane scrollPane;
	protected JSPanel treeTablePanel;
	
	public BaseTreeTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
	}
	
	/**
	 * The tree table's save key is built from the action panel's save key with "/treeTable"
	 * appended, and only when a saveKey was passed.
	 */
	public void initTreeTablePanel(String title, Icon icon, AppTreeTable treeTable, String saveKey) throws Exception {
		this.treeTable = treeTable;
		scrollPane = new JScrollPane(treeTable);
		treeTablePanel = new JSPanel(new BorderLayout(), false);
		treeTablePanel.add(scrollPane, BorderLayout.CENTER);
		treeTablePanel.add(treeTable.getControlPanel(false), BorderLayout.EAST);
		containerPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 0));
		super.initBasePanel(title, icon, treeTablePanel, saveKey);
		treeTable.getSelectionModel().addListSelectionListener(selectionDelegate);
		treeTable.addMouseListener(mouseDelegate);
		scrollPane.addMouseListener(mouseDelegate);
		if (saveKey != null) {
			treeTable.setSaveKey(getActionPanel().getSaveKey() + "/treeTable");
		}
	}
	
	public AppTreeTable getTreeTable() {
		return treeTable;
	}
	
	/**
	 * The superclass hook is not called here. Column widths are set only when the tree table
	 * reports no loaded GUI state.
	 */
	public void afterFirstShown() {
		treeTable.requestFocus();
		if (! treeTable.wasLoadedGUI()) {
			treeTable.setPreferredColumnsWidth();
		}
	}

	public boolean isSelectionEmpty() {
		return treeTable.isSelectionEmpty();
	}

	public Object getSelectedNode() {
		return treeTable.getSelectedNode();
	}
}
