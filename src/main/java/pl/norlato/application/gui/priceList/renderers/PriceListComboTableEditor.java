/*
 * Builds a table cell editor whose combo box offers the price lists returned by the price-list
 * DAO. The combo model is filled once, when createInstance runs, so price lists added later do not
 * appear in editors built earlier.
 */
package pl.norlato.application.gui.priceList.renderers;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.priceList.PriceListComboBoxModel;
import pl.norlato.dao.DAOManager;

public class PriceListComboTableEditor extends DefaultCellEditor {
	/**
	 * Protected, so outside the package and its subclasses, instances come through createInstance.
	 */
	protected PriceListComboTableEditor(JComboBox comboBox) {
		super(comboBox);
	}

	public static PriceListComboTableEditor createInstance(AppMain appMain) {
		PriceListComboBoxModel priceListComboBoxModel = new PriceListComboBoxModel();
		JComboBox comboBox = new JComboBox<>(priceListComboBoxModel);
		comboBox.setModel(priceListComboBoxModel);
		try {
			priceListComboBoxModel.initData(DAOManager.sharedInstance(appMain).getPriceListDAO()
					.getAllPriceLists());
		} catch (Exception e) {
			e.printStackTrace();
			appMain.showException(null, e);
		}
		return new PriceListComboTableEditor(comboBox);
	}
}
