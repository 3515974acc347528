/*
 * Currency panel variant that builds an "Update" check box, ticked by default, and places it in
 * its own grid panel on top of the inherited currency panel.
 */
package pl.norlato.rew.gui.currency;

import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.currency.CurrencyPanel;

public class REWCurrencyPanel extends CurrencyPanel {

	private GridBagPanel updatePanel = new GridBagPanel();
	private CafeCheckBox updateCheckBox = new CafeCheckBox("Update");

	public REWCurrencyPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		updateCheckBox.setSelected(true);
	 updatePanel.addComponent(updateCheckBox,1,0,1.0,0.0);
	}
}
