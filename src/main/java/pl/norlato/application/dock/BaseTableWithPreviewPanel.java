package pl.norlato.application.dock;

import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JScrollPane;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewPanel;

/**
 * Table with a preview panel; the preview follows the table selection.
 */
public class BaseTableWithPreviewPanel extends BaseTitledWithPreviewPanel {
	protected AppTable table;
	protected JScrollPane scrollPane;
	protected JSPanel tablePanel;

	public BaseTableWithPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
	}

	public void initTablePanel(String title, Icon icon, AppTable table, String previewTitle, PreviewPanel previewPanel, boolean visiblePreview, String saveKey) throws Exception {
		this.table = table;
		scrollPane = new JScrollPane(table);
		tablePanel = new JSPanel(new BorderLayout(), false);
		tablePanel.add(scrollPane, BorderLayout.CENTER);
		tablePanel.add(table.getControlPanel(false), BorderLayout.EAST);
		containerPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 0));
		super.initBasePanel(title, icon, tablePanel, previewTitle, previewPanel, visiblePreview, saveKey);
		table.getSelectionModel().addListSelectionListener(selectionDelegate);
		table.addMouseListener(mouseDelegate);
		scrollPane.addMouseListener(mouseDelegate);
		// Clicks and popup triggers on the preview go to the same handlers as the table's.
		previewPanel.getComponent().addMouseListener(mouseDelegate);
		if (saveKey != null) {
			// Uses this panel's own save key, where BaseTablePanel uses the action panel's.
			table.setSaveKey(getSaveKey() + "/table");
		}
	}

	public AppTable getTable() {
		return table;
	}

	public void afterFirstShown() {
		// Runs the superclass's first-shown work before the table takes focus.
		super.afterFirstShown();
		table.requestFocus();
		// Column widths are computed only when the table reports no loaded GUI state.
		if (! table.wasLoadedGUI()) {
			table.setPreferredColumnsWidth();
		}
	}

	public boolean isSelectionEmpty() {
		return table.isSelectionEmpty();
	}

	public Object getSelectedNode() {
		return table.getSelectedNode();
	}
}
