/*
 * Customer person-data panel that adds nothing to PersonPENFPanel beyond passing on the parent
 * component and application.
 */
package pl.norlato.application.gui.customer.customer;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.comp.PersonPENFPanel;

public class CustomerPersonPanel extends PersonPENFPanel {

    public CustomerPersonPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

    }
}
