/*
 * Wraps a CustomerTreeTablePanel in a dialog used either as a config preview or as a chooser for
 * one customer or one customer group. Each show method prepares the dialog around the panel, loads
 * the tree in the matching mode, and then calls the base show. The chooser variants first store
 * the initial item, and afterFirstShown searches for it in the tree once the dialog has been
 * displayed. A chooser returns the chosen object only if it has the expected type, and null
 * otherwise.
 */
package pl.norlato.application.gui.customer;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewBigDialog;
import pl.norlato.application.model.customer.CustomerTreeTableModel;

public class CustomerTreeTableDialog extends PreviewBigDialog {

    private ICustomer initialSelectedCustomer = null;
    private ICustomerGroup initialSelectedCustomerGroup = null;

    private CustomerTreeTablePanel customerTreeTablePanel;

    /**
     * The owner is chosen by the parent's type in the same way as in CustomerPanelProducer; any
     * other parent, including null, gives a dialog with no owner.
     */
    public static CustomerTreeTableDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new CustomerTreeTableDialog((Dialog) parentComponent, appMain);
        } else if (parentComponent instanceof Frame) {
            return new CustomerTreeTableDialog((Frame) parentComponent, appMain);
        }
        return new CustomerTreeTableDialog(appMain);
    }

    protected CustomerTreeTableDialog(AppMain appMain) throws Exception {
        super(appMain, "customerTreeTable.dialog");
        initCustomerTreeTablePanel();
    }

    protected CustomerTreeTableDialog(Frame frame, AppMain appMain) throws Exception {
        super(frame, appMain, "customerTreeTable.dialog");
        initCustomerTreeTablePanel();
    }

    protected CustomerTreeTableDialog(Dialog dialog, AppMain appMain) throws Exception {
        super(dialog, appMain, "customerTreeTable.dialog");
        initCustomerTreeTablePanel();
    }

    /**
     * The panel comes from the shared producer in CustomerContext, so replacing that producer also
     * changes the panel this dialog shows.
     */
    protected void initCustomerTreeTablePanel() throws Exception {
        this.customerTreeTablePanel = CustomerContext.customerPanelProducer.createCustomerTreeTablePanel(this,
                getAppMain());
    }

    @Override
    protected synchronized void afterFirstShown() {
        super.afterFirstShown();
        // The searches are deferred to a later event pass so they run after the first display
        // completes. If both an initial customer and an initial group are set, the group search
        // runs second.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                if (initialSelectedCustomer != null) {
                    customerTreeTablePanel.getCustomerTreeTable().findCustomer(initialSelectedCustomer);
                }
                if (initialSelectedCustomerGroup != null) {
                    customerTreeTablePanel.getCustomerTreeTable().findCustomerGroup(initialSelectedCustomerGroup);
                }
            }
        });
    }

    @Override
    public void showPreviewDialog() throws Exception {
        initPreviewDialog(customerTreeTablePanel);
        // The panel's data is loaded in config mode before the base method shows the dialog.
        customerTreeTablePanel.initDataType(CustomerTreeTableModel.TYPE_CONFIG);
        super.showPreviewDialog();
    }

    public ICustomer showChooseCustomerDialog(ICustomer initialCustomer) throws Exception {
        this.initialSelectedCustomer = initialCustomer;
        initChooseDialog(customerTreeTablePanel);
        customerTreeTablePanel.initDataType(CustomerTreeTableModel.TYPE_CHOOSE_CUSTOMER);
        // Whatever the base chooser returns is checked by type; null or a non-customer result
        // gives null.
        Object obj = super.showChooseDialog();

        if (obj instanceof ICustomer) {
            return (ICustomer) obj;
        }
        return null;
    }

    public ICustomerGroup showChooseCustomerGroupDialog(ICustomerGroup initialCustomerGroup) throws Exception {
        this.initialSelectedCustomerGroup = initialCustomerGroup;
        initChooseDialog(customerTreeTablePanel);
        customerTreeTablePanel.initDataType(CustomerTreeTableModel.TYPE_CHOOSE_CUSTOMER_GROUP);
        // As in the customer chooser, only an ICustomerGroup result is returned; anything else
        // gives null.
        Object obj = super.showChooseDialog();

        if (obj instanceof ICustomerGroup) {
            return (ICustomerGroup) obj;
        }
        return null;
    }

}
