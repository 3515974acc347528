/*
 * Opens the rodzaj table panel in configuration mode from a menu item, gated by the
 * "action.config.rodzaj" permission key. Each invocation builds a new RodzajTablePanel, sets its
 * data type to RodzajTableModel.TYPE_CONFIG, and only then adds it to the central panel area.
 */
package pl.norlato.rew.gui.action.dictionary;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.rodzaj.RodzajTablePanel;
import pl.norlato.rew.model.rodzaj.RodzajTableModel;

public class RodzajMenuItemAction extends AbstractBaseMenuItemAction {

    public RodzajMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("rodzajItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // A false result from checkPermision returns before the panel is built or typed, so no
            // panel is added.
            if (!checkPermision("action.config.rodzaj"))
                return;
            RodzajTablePanel rodzajTablePanel = new RodzajTablePanel(getAppMain().getFrame(), getAppMain());
            // initDataType runs before the panel is added, so the panel already holds its data
            // type when shown.
            rodzajTablePanel.initDataType(RodzajTableModel.TYPE_CONFIG);
            getAppMain().getAppCenterPanel().getAppPanel().addPanel(rodzajTablePanel);
        } catch (Exception ex) {
            // Exceptions from the constructor, initDataType or addPanel are printed, then shown
            // through getAppMain() directly with a null first argument.
            ex.printStackTrace();
            getAppMain().showException(null, ex);
        }
    }

}
