/*
 * Root-level preview panel that reuses CustomerGroupPreviewPanel unchanged, only passing its
 * constructor arguments through.
 */
package pl.norlato.application.gui.customer.customerRoot;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.customer.customerGroup.CustomerGroupPreviewPanel;

public class CustomerRootPreviewPanel extends CustomerGroupPreviewPanel {
    //  constructor

    public CustomerRootPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
    }
}
