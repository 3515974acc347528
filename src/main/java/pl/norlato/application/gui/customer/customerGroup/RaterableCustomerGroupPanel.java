/*
 * Extends the customer group editing panel with one more keyed page, a rater panel, and forwards
 * each preview, edit and new initialisation to it after the base panel has handled the same value
 * object.
 */
package pl.norlato.application.gui.customer.customerGroup;

import java.awt.Component;

import melrovel.pl.norlato.data.customer.IRaterableCustomerGroup;

import pl.norlato.application.base.AppMain;

public class RaterableCustomerGroupPanel extends CustomerGroupPanel {
    /**
     * Field initialisers run right after the superclass constructor, so the parent component and
     * AppMain are already available here.
     */
    private CustomerGroupRaterPanel customerGroupRaterPanel = new CustomerGroupRaterPanel(getParentComponent(), getAppMain());

    //  constructor

    public RaterableCustomerGroupPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        addKeyNode(new KeyNode(getResourceLoader().getText("customerGroupRater.panel.keyNode.title"), customerGroupRaterPanel));
    }

    //  overridden methods

    protected void initForPreview(Object valueObject) {
        super.initForPreview(valueObject);
        // The cast limits this panel to groups implementing IRaterableCustomerGroup; any other
        // group throws ClassCastException after the base panel is already initialised.
        customerGroupRaterPanel.initForPreview((IRaterableCustomerGroup) valueObject);
    }

    protected void initForEdit(Object valueObject) {
        super.initForEdit(valueObject);
        customerGroupRaterPanel.initForEdit((IRaterableCustomerGroup) valueObject);
    }

    protected void initForNew(Object valueObject) {
        super.initForNew(valueObject);
        customerGroupRaterPanel.initForNew((IRaterableCustomerGroup) valueObject);
    }
}
