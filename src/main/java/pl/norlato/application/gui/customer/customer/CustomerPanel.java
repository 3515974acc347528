/*
 * Hosts the customer editing panels as sub-panels reached through a tree of key nodes, and drives
 * all of them through the same mode changes. Each of initForNew, initForEdit, initForPreview and
 * initForFind first runs the inherited handling, then passes the customer to every sub-panel that
 * exists, and finally stores it with setCustomer. Sub-panels are built only when the constructor's
 * initPanels flag is true, so every forwarding step checks for null. Find mode also rebuilds the
 * key tree with a smaller set of nodes than the constructor adds.
 */
package pl.norlato.application.gui.customer.customer;

import java.awt.Component;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.comp.BaseAttributesPanel;
import pl.norlato.application.gui.comp.BaseParameterPanel;
import pl.norlato.application.gui.customer.CustomerContext;

/**
 * Main panel for customer data management
 *
 */
public class CustomerPanel extends ListPanel {

        /**
         * Created by the constructor only when initPanels is true. They are protected, so a
         * subclass built with initPanels false can assign its own, and any field left null is
         * skipped by every method below.
         */
        protected CustomerStdPanel customerStdPanel;
        protected CustomerPersonPanel customerPersonPanel;
        protected CustomerAddressPanel customerAddressPanel;
        protected CustomerParentPanel customerParentPanel;
        protected BaseParameterPanel parameterPanel;
        protected BaseAttributesPanel attributesPanel;
        protected CustomerImagesPanel customerImagesPanel;
        protected CustomerScanPanel customerScanPanel;
        /**
         * Set at the end of each init method, after all sub-panels have received the same object.
         */
        private ICustomer customer;

        /**
         * Builds the panel through the producer stored in CustomerContext instead of calling a
         * constructor, so the concrete panel type depends on that producer.
         */
        public static CustomerPanel createInstance(Component parentComponent, AppMain appMain) throws Exception {
            return CustomerContext.customerPanelProducer.createCustomerPanel(parentComponent, appMain);
        }

        public CustomerPanel(Component parentComponent, AppMain appMain) throws Exception {
            // Equivalent to passing true, so all sub-panels and their key nodes are created.
            this(parentComponent, appMain, true);
        }

        public CustomerPanel(Component parentComponent, AppMain appMain, boolean initPanels) throws Exception {
            super(parentComponent, appMain, null);

            // With initPanels false none of this runs: every sub-panel field stays null and no key
            // node is added.
            if (initPanels) {
                customerStdPanel = new CustomerStdPanel(getParentComponent(), getAppMain());
                // The address panel is created and receives every init and update call, but it
                // gets no key node here or in find mode.
                customerAddressPanel = new CustomerAddressPanel(getParentComponent(), getAppMain());
                customerPersonPanel = new CustomerPersonPanel(getParentComponent(), getAppMain());
                customerParentPanel = new CustomerParentPanel(getParentComponent(), getAppMain());
                parameterPanel = new BaseParameterPanel(getParentComponent(), getAppMain(), "customer");
                attributesPanel = new BaseAttributesPanel(getParentComponent(), getAppMain(), "customer");
                customerImagesPanel = new CustomerImagesPanel(getParentComponent(), getAppMain());
                customerScanPanel = new CustomerScanPanel(getParentComponent(), getAppMain());

                // Key node titles come from the resource loader. Nodes are added in this order, so
                // the standard panel's node comes first.
                addKeyNode(new KeyNode(getResourceLoader().getText("customerStd.panel.keyNode.title"), customerStdPanel));
                addKeyNode(new KeyNode(getResourceLoader().getText("customerPerson.panel.keyNode.title"), customerPersonPanel));
                addKeyNode(new KeyNode(getResourceLoader().getText("customerParent.panel.keyNode.title"), customerParentPanel));
                addKeyNode(new KeyNode(getResourceLoader().getText("parameters.panel.keyNode.title"), parameterPanel));
                addKeyNode(new KeyNode(getResourceLoader().getText("attributes.panel.keyNode.title"), attributesPanel));
                addKeyNode(new KeyNode(getResourceLoader().getText("customerImages.panel.keyNode.title"), customerImagesPanel));
                addKeyNode(new KeyNode(getResourceLoader().getText("customerScan.panel.keyNode.title"), customerScanPanel));
            }
        }

        public CustomerStdPanel getCustomerStdPanel() {
            return customerStdPanel;
        }

        public CustomerAddressPanel getCustomerAddressPanel() {
            return customerAddressPanel;
        }

        public CustomerPersonPanel getCustomerPersonPanel() {
            return customerPersonPanel;
        }

        public CustomerParentPanel getCustomerParentPanel() {
            return customerParentPanel;
        }

        public BaseParameterPanel getParameterPanel() {
            return parameterPanel;
        }

        public BaseAttributesPanel getAttributesPanel() {
            return attributesPanel;
        }

        public CustomerImagesPanel getCustomerImagesPanel() {
            return customerImagesPanel;
        }

        public CustomerScanPanel getCustomerScanPanel() {
            return customerScanPanel;
        }

        public ICustomer getCustomer() {
            return customer;
        }

        public void setCustomer(ICustomer customer) {
            this.customer = customer;
        }

        /**
         * Refreshes each existing sub-panel; the stored customer is neither read nor changed here.
         */
        public void updateComponent() {
            if (customerStdPanel != null) {
                customerStdPanel.updateComponent();
            }
            if (customerAddressPanel != null) {
                customerAddressPanel.updateComponent();
            }
            if (customerPersonPanel != null) {
                customerPersonPanel.updateComponent();
            }
            if (customerParentPanel != null) {
                customerParentPanel.updateComponent();
            }
            if (parameterPanel != null) {
                parameterPanel.updateComponent();
            }
            if (attributesPanel != null) {
                attributesPanel.updateComponent();
            }
            if (customerImagesPanel != null) {
                customerImagesPanel.updateComponent();
            }
            if (customerScanPanel != null) {
                customerScanPanel.updateComponent();
            }
        }

        @Override
        protected void initForPreview(Object customer) {
            // The inherited preview handling runs before any sub-panel is switched.
            super.initForPreview(customer);
            if (customerStdPanel != null) {
                // The cast throws ClassCastException if the object is not an ICustomer. The
                // parameter and attribute panels below receive the untyped object instead.
                customerStdPanel.initForPreview((ICustomer) customer);
            }
            if (customerAddressPanel != null) {
                customerAddressPanel.initForPreview((ICustomer) customer);
            }
            if (customerPersonPanel != null) {
                customerPersonPanel.initForPreview((ICustomer) customer);
            }
            if (customerParentPanel != null) {
                customerParentPanel.initForPreview((ICustomer) customer);
            }
            if (parameterPanel != null) {
                parameterPanel.initForPreview(customer);
            }
            if (attributesPanel != null) {
                attributesPanel.initForPreview(customer);
            }
            if (customerImagesPanel != null) {
                customerImagesPanel.initForPreview((ICustomer) customer);
            }
            if (customerScanPanel != null) {
                customerScanPanel.initForPreview((ICustomer) customer);
            }
            // Stored only after every sub-panel has taken the customer, so if a sub-panel throws,
            // getCustomer still returns the previous customer.
            setCustomer((ICustomer) customer);
        }

        @Override
        protected void initForEdit(Object customer) {
            super.initForEdit(customer);
            if (customerStdPanel != null) {
                customerStdPanel.initForEdit((ICustomer) customer);
            }
            if (customerAddressPanel != null) {
                customerAddressPanel.initForEdit((ICustomer) customer);
            }
            if (customerPersonPanel != null) {
                customerPersonPanel.initForEdit((ICustomer) customer);
            }
            if (customerParentPanel != null) {
                customerParentPanel.initForEdit((ICustomer) customer);
            }
            if (parameterPanel != null) {
                parameterPanel.initForEdit(customer);
            }
            if (attributesPanel != null) {
                attributesPanel.initForEdit(customer);
            }
            if (customerImagesPanel != null) {
                customerImagesPanel.initForEdit((ICustomer) customer);
            }
            if (customerScanPanel != null) {
                customerScanPanel.initForEdit((ICustomer) customer);
            }
            setCustomer((ICustomer) customer);
        }

        @Override
        protected void initForNew(Object customer) {
            super.initForNew(customer);
            if (customerStdPanel != null) {
                customerStdPanel.initForNew((ICustomer) customer);
            }
            if (customerAddressPanel != null) {
                customerAddressPanel.initForNew((ICustomer) customer);
            }
            if (customerPersonPanel != null) {
                customerPersonPanel.initForNew((ICustomer) customer);
            }
            if (customerParentPanel != null) {
                customerParentPanel.initForNew((ICustomer) customer);
            }
            if (parameterPanel != null) {
                parameterPanel.initForNew(customer);
            }
            if (attributesPanel != null) {
                attributesPanel.initForNew(customer);
            }
            if (customerImagesPanel != null) {
                customerImagesPanel.initForNew((ICustomer) customer);
            }
            if (customerScanPanel != null) {
                customerScanPanel.initForNew((ICustomer) customer);
            }
            setCustomer((ICustomer) customer);
        }


    @Override
    public void initForFind(Object customer) {
            // Find mode first sends the customer to every existing sub-panel, including those that
            // get no key node below.
            super.initForFind(customer);

            if (customerStdPanel != null) {
                customerStdPanel.initForFind((ICustomer) customer);
            }
            if (customerAddressPanel != null) {
                customerAddressPanel.initForFind((ICustomer) customer);
            }
            if (customerPersonPanel != null) {
                customerPersonPanel.initForFind((ICustomer) customer);
            }
            if (customerParentPanel != null) {
                customerParentPanel.initForFind((ICustomer) customer);
            }
            if (parameterPanel != null) {
                parameterPanel.initForFind(customer);
            }
            if (attributesPanel != null) {
                attributesPanel.initForFind(customer);
            }
            if (customerImagesPanel != null) {
                customerImagesPanel.initForFind((ICustomer) customer);
            }
            if (customerScanPanel != null) {
                customerScanPanel.initForFind((ICustomer) customer);
            }

            // rebuild the key tree with only the panels usable for searching
            keyTreeModel = new KeyTreeModel();
        // The tree now shows the empty model created above, so the constructor's nodes disappear.
        // The calls below add the find-mode set: standard, person, parent, parameters and scan,
        // leaving out the attributes and images panels.
        keyTree.setModel(keyTreeModel);

        if (customerStdPanel != null) {
                addKeyNode(new KeyNode(getResourceLoader().getText("customerStd.panel.keyNode.title"), customerStdPanel));
            }
            if (customerPersonPanel != null) {
                addKeyNode(new KeyNode(getResourceLoader().getText("customerPerson.panel.keyNode.title"), customerPersonPanel));
            }
            if (customerParentPanel != null) {
                addKeyNode(new KeyNode(getResourceLoader().getText("customerParent.panel.keyNode.title"), customerParentPanel));
            }
            if (parameterPanel != null) {
                addKeyNode(new KeyNode(getResourceLoader().getText("parameters.panel.keyNode.title"), parameterPanel));
            }
            if (customerScanPanel != null) {
            addKeyNode(new KeyNode(getResourceLoader().getText("customerScan.panel.keyNode.title"), customerScanPanel));
            }

        setCustomer((ICustomer) customer);
            // Drops any selection left from the earlier model and selects row 0. That row is the
            // standard panel's node when that panel exists, otherwise the first node added.
            keyTree.clearSelection();
            keyTree.setSelectionRow(0);
        }
}
