/*
 * Customer root panel with an extra keyed rater page. The standard group page comes from the
 * superclass. After each preview, edit or new initialisation, the same value object is also passed
 * to the rater panel.
 */
package pl.norlato.application.gui.customer.customerRoot;

import java.awt.Component;

import melrovel.pl.norlato.data.customer.IRaterableCustomerGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.customer.customerGroup.CustomerGroupRaterPanel;

public class RaterableCustomerRootPanel extends CustomerRootPanel {
    /**
     * Created as a field, right after the superclass constructor, so the superclass's standard
     * page is added before this one.
     */
    private CustomerGroupRaterPanel customerGroupRaterPanel = new CustomerGroupRaterPanel(getParentComponent(), getAppMain());

    //  constructor

    public RaterableCustomerRootPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        addKeyNode(new KeyNode(getResourceLoader().getText("customerGroupRater.panel.keyNode.title"), customerGroupRaterPanel));
    }

    //  overridden methods

    protected void initForPreview(Object valueObject) {
        super.initForPreview(valueObject);
        // The cast restricts this panel to groups implementing IRaterableCustomerGroup; any other
        // group fails with ClassCastException after the superclass has already stored it.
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
