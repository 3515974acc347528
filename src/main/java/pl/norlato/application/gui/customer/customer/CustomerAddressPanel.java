/*
 * Customer-address panel that adds nothing to AddressPENFPanel; its constructor passes both
 * arguments straight to the superclass.
 */
package pl.norlato.application.gui.customer.customer;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.comp.AddressPENFPanel;

public class CustomerAddressPanel extends AddressPENFPanel {

    public CustomerAddressPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
    }
}
