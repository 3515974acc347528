/*
 * Factory for customer dialogs and panels; each method builds a new instance tied to the given
 * parent component and application, and passes on any exception the constructor throws. Callers
 * reach it through the static field in CustomerContext, so a different producer can be swapped in
 * there.
 */
package pl.norlato.application.gui.customer;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.customer.customer.CustomerDialog;
import pl.norlato.application.gui.customer.customer.CustomerPanel;
import pl.norlato.application.gui.customer.customerGroup.CustomerGroupPanel;
import pl.norlato.application.gui.customer.customerRoot.CustomerRootPanel;
import pl.norlato.application.gui.customer.filter.CustomerFilterPanel;

public class CustomerPanelProducer {

    /**
     * The dialog's owner is picked by the parent's runtime type: a Dialog or Frame parent becomes
     * the owner, and any other component, or null, gives a dialog with no owner.
     */
    public CustomerDialog createDialogInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new CustomerDialog((Dialog) parentComponent, appMain);
        } else if (parentComponent instanceof Frame) {
            return new CustomerDialog((Frame) parentComponent, appMain);
        }
        return new CustomerDialog(appMain);
    }

    public CustomerPanel createCustomerPanel(Component parentComponent, AppMain appMain) throws Exception {
        return new CustomerPanel(parentComponent, appMain);
    }

    public CustomerGroupPanel createCustomerGroupPanel(Component parentComponent, AppMain appMain) throws Exception {
        return new CustomerGroupPanel(parentComponent, appMain);
    }

    public CustomerRootPanel createCustomerRootPanel(Component parentComponent, AppMain appMain) throws Exception {
        return new CustomerRootPanel(parentComponent, appMain);
    }

    public CustomerFilterPanel createCustomerFilterPanel(Component parentComponent, AppMain appMain) throws Exception {
        return new CustomerFilterPanel(parentComponent, appMain);
    }

    public CustomerTreeTablePanel createCustomerTreeTablePanel(Component parentComponent, AppMain appMain)
            throws Exception {
        return new CustomerTreeTablePanel(parentComponent, appMain);
    }
}
