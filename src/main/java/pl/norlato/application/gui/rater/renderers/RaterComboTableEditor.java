/*
 * Builds a table cell editor whose combo box lists every rater returned by the rater DAO, so a
 * cell is edited by picking a rater from a drop-down.
 */
package pl.norlato.application.gui.rater.renderers;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.rater.RaterComboBoxModel;
import pl.norlato.dao.DAOManager;

public class RaterComboTableEditor extends DefaultCellEditor {

	
	/**
	 * Protected, so editors are normally obtained through createInstance, which fills the combo
	 * box first.
	 */
	protected RaterComboTableEditor(JComboBox comboBox) {
		super(comboBox);
	}

	
	public static RaterComboTableEditor createInstance(AppMain appMain) {
		
		RaterComboBoxModel raterComboBoxModel = new RaterComboBoxModel();
		JComboBox comboBox = new JComboBox(raterComboBoxModel);
		comboBox.setModel(raterComboBoxModel);
		
		// A loading failure is printed and shown through appMain, and the editor is still
		// returned, with its model not filled by initData.
		try {
			raterComboBoxModel.initData(DAOManager.sharedInstance(appMain).getRaterDAO().getAllRaters());
		} catch (Exception e) {
			e.printStackTrace();
			appMain.showException(null, e);
		}
		
	    return new RaterComboTableEditor(comboBox);
	}

}
