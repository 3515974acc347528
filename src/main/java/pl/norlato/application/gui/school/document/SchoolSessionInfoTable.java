/*
 * Shows school session info in a table and selects rows by record ID. Lookups go through its own
 * SchoolSessionInfoTableModel, and the selected node is read back from the base table.
 */
package pl.norlato.application.gui.school.document;

import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.model.school.document.SchoolSessionInfoTableModel;

public class SchoolSessionInfoTable extends AppTable {

	private SchoolSessionInfoTableModel schoolSessionInfoTableModel;

	public SchoolSessionInfoTable(AppMain appMain) {
		this(new SchoolSessionInfoTableModel(appMain), appMain);
	}

	public SchoolSessionInfoTable(SchoolSessionInfoTableModel schoolSessionInfoTableModel, AppMain appMain) {
		super(schoolSessionInfoTableModel, appMain);
		// A typed reference is kept so that callers get the concrete model without casting what
		// the superclass stores.
		this.schoolSessionInfoTableModel = schoolSessionInfoTableModel;
	}

	public SchoolSessionInfoTableModel getSchoolSessionInfoTableModel() {
		return schoolSessionInfoTableModel;
	}


	/**
	 * Finds the session in the model by ID and selects its row. When no session matches, the
	 * selection is left as it was and null is returned.
	 */
	public ISchoolSessionInfo setSelectedByID(long id) {
		ISchoolSessionInfo schoolSessionInfo = getSchoolSessionInfoTableModel().getSchoolSessionInfoByID(id);
		if (schoolSessionInfo != null) {
			// The model's row index is converted to the view's index before selecting, because the
			// selection model works in view rows.
			int row = convertFoundRowToView(getSchoolSessionInfoTableModel().getIndexOfSchoolSessionInfo(schoolSessionInfo));
			this.getSelectionModel().setSelectionInterval(row, row);
		}
		return schoolSessionInfo;
	}

	public ISchoolSessionInfo getSelectedSchoolSessionInfo() {
		Object node = getSelectedNode();
		// Returns null when nothing is selected or when the selected node is not an
		// ISchoolSessionInfo.
		return ((node instanceof ISchoolSessionInfo) ? (ISchoolSessionInfo) node : null);
	}
}
