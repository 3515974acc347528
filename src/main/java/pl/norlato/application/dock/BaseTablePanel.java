package pl.norlato.application.dock;

import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JScrollPane;

import pl.norlato.application.base.AppMain;

/**
 * Table panel with no preview; its selection comes from the table.
 */
public class BaseTablePanel extends BaseTitledPanel {
	protected AppTable table;
	protected JScrollPane scrollPane;
	protected JSPanel tablePanel;

	public BaseTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
	}

	public void initTablePanel(String title, Icon icon, AppTable table, String saveKey) throws Exception {
		this.table = table;
		scrollPane = new JScrollPane(table);
		tablePanel = new JSPanel(new BorderLayout(), false);
		tablePanel.add(scrollPane, BorderLayout.CENTER);
		// The control panel sits to the right of the scroll pane; the zero right border lets it
		// reach the edge.
		tablePanel.add(table.getControlPanel(false), BorderLayout.EAST);
		containerPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 0));
		super.initBasePanel(title, icon, tablePanel, saveKey);
		// Listeners are added after initBasePanel, so onSelectionChanged runs only once the title
		// and panels exist.
		table.getSelectionModel().addListSelectionListener(selectionDelegate);
		table.addMouseListener(mouseDelegate);
		scrollPane.addMouseListener(mouseDelegate);
		if (saveKey != null) {
			// Nested under the action panel's key, which initBasePanel sets only for a non-null
			// saveKey.
			table.setSaveKey(getActionPanel().getSaveKey() + "/table");
		}
	}

	public AppTable getTable() {
		return table;
	}

	public void afterFirstShown() {
		table.requestFocus();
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
