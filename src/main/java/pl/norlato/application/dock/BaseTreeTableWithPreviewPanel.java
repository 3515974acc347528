/*
 * Shows one AppTreeTable with a preview panel beside it, building on the base titled-with-preview
 * panel. initTreeTablePanel wraps the tree table in a scroll pane with its control panel on the
 * right and passes it to initBasePanel. It then wires selection and mouse events to the inherited
 * delegates, so selecting a row updates the title, status bar and preview from the tree table's
 * selected node.
 */
package pl.norlato.application.dock;

import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JScrollPane;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewPanel;

public class BaseTreeTableWithPreviewPanel extends BaseTitledWithPreviewPanel {
	protected AppTreeTable treeTable;
	protected JScrollPane scrollPane;
	protected JSPanel treeTablePanel;
	
	public BaseTreeTableWithPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
	}
	
	/**
	 * previewPanel must not be null, because its component is given the mouse listener. The save
	 * key suffix is appended to the namespaced key that initBasePanel has just set.
	 */
	public void initTreeTablePanel(String title, Icon icon, AppTreeTable treeTable, String previewTitle, PreviewPanel previewPanel, boolean visiblePreview, String saveKey) throws Exception {
		this.treeTable = treeTable;
		scrollPane = new JScrollPane(treeTable);
		treeTablePanel = new JSPanel(new BorderLayout(), false);
		treeTablePanel.add(scrollPane, BorderLayout.CENTER);
		treeTablePanel.add(treeTable.getControlPanel(false), BorderLayout.EAST);
		containerPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 0));
		super.initBasePanel(title, icon, treeTablePanel, previewTitle, previewPanel, visiblePreview, saveKey);
		treeTable.getSelectionModel().addListSelectionListener(selectionDelegate);
		treeTable.addMouseListener(mouseDelegate);
		scrollPane.addMouseListener(mouseDelegate);
		previewPanel.getComponent().addMouseListener(mouseDelegate);
		if (saveKey != null) {
			treeTable.setSaveKey(getSaveKey() + "/treeTable");
		}
	}
	
	public AppTreeTable getTreeTable() {
		return treeTable;
	}
	
	/**
	 * Column widths are computed only when the tree table reports no loaded GUI state.
	 */
	public void afterFirstShown() {
		super.afterFirstShown();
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
