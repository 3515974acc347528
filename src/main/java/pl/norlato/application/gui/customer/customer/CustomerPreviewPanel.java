/*
 * Builds a read-only view of one customer as a stack of task panes and refills them when the
 * selection changes. setSelectedObject accepts a customer or a customer tree-table node.
 * setCustomer reloads that customer through the customer DAO by its ID, and updateComponent hands
 * the result to each pane. The parameter and attribute panes exist only when their configuration
 * DAOs are available, so every later use checks them for null. The cash pane is filled through
 * this class's own labels and is shown only for cashable customers.
 */
package pl.norlato.application.gui.customer.customer;

import com.cylera.common.format.FormatUtil;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;

import melrovel.pl.norlato.data.customer.ICashableCustomer;
import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.TaskPreviewPanel;
import pl.norlato.application.gui.preview.AbstractObjectImagesTaskPane;
import pl.norlato.application.gui.preview.AttributesTaskPane;
import pl.norlato.application.gui.preview.DescriptionTaskPane;
import pl.norlato.application.gui.preview.InformationTaskPane;
import pl.norlato.application.gui.preview.ModifyTaskPane;
import pl.norlato.application.gui.preview.ParameterTaskPane;
import pl.norlato.application.gui.preview.PersonTaskPane;
import pl.norlato.application.gui.preview.PreviewTaskPane;
import pl.norlato.application.gui.preview.StandardTaskPane;
import pl.norlato.application.model.customer.CustomerTreeTableNode;
import pl.norlato.dao.DAOManager;

public class CustomerPreviewPanel extends TaskPreviewPanel {

    private InformationTaskPane informationTaskPane;
    private StandardTaskPane standardTaskPane;
    private PersonTaskPane personTaskPane;
    /**
     * A generic pane whose centre panel this class fills with the cash and bonus point rows.
     */
    private PreviewTaskPane cashTaskPane;
    private CafeLabel cashLabel;
    private JDetailLabel cashDetailLabel = new JDetailLabel();
    private CafeLabel bonusPointsLabel;
    private JDetailLabel bonusPointsDetailLabel = new JDetailLabel();
    private ParameterTaskPane parameterTaskPane;
    private AttributesTaskPane attributesTaskPane;
    private AbstractObjectImagesTaskPane imageTaskPane;
    private ModifyTaskPane modifyTaskPane;
    private DescriptionTaskPane descriptionTaskPane;
    private ICustomer customer;

    public CustomerPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        informationTaskPane = new InformationTaskPane(getParentComponent(), getAppMain());
        standardTaskPane = new StandardTaskPane(getParentComponent(), getAppMain());
        personTaskPane = new PersonTaskPane(getParentComponent(), getAppMain());
        cashTaskPane = new PreviewTaskPane(getParentComponent(), getAppMain());
        // Each of the parameter and attribute panes is created only when its configuration DAO is
        // non-null. Otherwise the field stays null and the pane is never added to the container.
        if (DAOManager.sharedInstance(getAppMain()).getParameterConfigDAO() != null) {
            parameterTaskPane = new ParameterTaskPane(getParentComponent(), getAppMain(), "customer");
        }
        if (DAOManager.sharedInstance(getAppMain()).getAttributeConfigDAO() != null) {
            attributesTaskPane = new AttributesTaskPane(getParentComponent(), getAppMain(), "customer");
        }
        imageTaskPane = new AbstractObjectImagesTaskPane(getParentComponent(), getAppMain());
        modifyTaskPane = new ModifyTaskPane(getParentComponent(), getAppMain());
        descriptionTaskPane = new DescriptionTaskPane(getParentComponent(), getAppMain());

        informationTaskPane.setInformation(getResourceLoader().getText("customerPreview.panel.informationPanel.text"));

        cashLabel = new CafeLabel(getResourceLoader(), "customerPreview.panel.cash.label");
        bonusPointsLabel = new CafeLabel("Punkty:");

        // give the labels of all task panes a common width
        MaxWidthGroup maxWidthGroup = new MaxWidthGroup();

        standardTaskPane.setMaxWidthGroup(maxWidthGroup);
        personTaskPane.setMaxWidthGroup(maxWidthGroup);
        if (parameterTaskPane != null) parameterTaskPane.setMaxWidthGroup(maxWidthGroup);
        if (attributesTaskPane != null) attributesTaskPane.setMaxWidthGroup(maxWidthGroup);
        modifyTaskPane.setMaxWidthGroup(maxWidthGroup);

        // The cash pane's own labels join the same group, so their width matches the labels in the
        // other panes.
        maxWidthGroup.add(cashLabel).add(bonusPointsLabel);

        // The second and third arguments are row and column: row 0 holds cash and row 1 holds
        // bonus points. The value column has horizontal weight 1.0 and takes the spare width.
        cashTaskPane.getCenterPanel().addComponent(cashLabel, 0, 0, 0.0, 0.0);
        cashTaskPane.getCenterPanel().addComponent(cashDetailLabel, 0, 1, 1.0, 0.0);
        cashTaskPane.getCenterPanel().addComponent(bonusPointsLabel, 1, 0, 0.0, 0.0);
        cashTaskPane.getCenterPanel().addComponent(bonusPointsDetailLabel, 1, 1, 1.0, 0.0);

        cashTaskPane.setTitle(getResourceLoader().getText("customerPreview.panel.cashPanel.title"));

        // Panes are added in display order, and the optional ones only when they were created.
        getTaskPaneContainer().add(informationTaskPane);
        getTaskPaneContainer().add(standardTaskPane);
        getTaskPaneContainer().add(personTaskPane);
        getTaskPaneContainer().add(cashTaskPane);
        if (parameterTaskPane != null) getTaskPaneContainer().add(parameterTaskPane);
        if (attributesTaskPane != null) getTaskPaneContainer().add(attributesTaskPane);
        getTaskPaneContainer().add(imageTaskPane);
        getTaskPaneContainer().add(modifyTaskPane);
        getTaskPaneContainer().add(descriptionTaskPane);
    }

    @Override
    public void setSaveKey(String saveKey) {
        // Each pane gets its own key under the given prefix. For example, a saveKey of customer
        // gives customer/cash for the cash pane.
        informationTaskPane.setSaveKey(saveKey + "/information");
        standardTaskPane.setSaveKey(saveKey + "/standard");
        personTaskPane.setSaveKey(saveKey + "/person");
        cashTaskPane.setSaveKey(saveKey + "/cash");
        if (parameterTaskPane != null) parameterTaskPane.setSaveKey(saveKey + "/parameter");
        if (attributesTaskPane != null) attributesTaskPane.setSaveKey(saveKey + "/attributes");
        imageTaskPane.setSaveKey(saveKey + "/image");
        modifyTaskPane.setSaveKey(saveKey + "/modify");
        descriptionTaskPane.setSaveKey(saveKey + "/description");
    }

    public ICustomer getCustomer() {
        return customer;
    }

    public void setCustomer(ICustomer customer) {
        // The passed object is stored first, so if the reload throws, that object is still what
        // the panes show.
        this.customer = customer;
        if (customer != null) {
            try {
                // reload the customer so the preview shows current data
                this.customer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().getCustomerByID(customer.getId());
            } catch (Exception e) {
                // The error is printed and shown to the user, and updateComponent still runs with
                // the customer that was passed in.
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }
        // A null customer skips the reload, and null is passed to every pane.
        updateComponent();
    }

    public void updateComponent() {
        standardTaskPane.setSelectedObject(customer);
        personTaskPane.setSelectedObject(customer);
        // instanceof is false for null, so a null or non-cashable customer hides the cash pane and
        // leaves its labels with their earlier text.
        if (customer instanceof ICashableCustomer) {
            cashTaskPane.setVisible(true);
            // The balance uses the shared currency format and the bonus points use the integer
            // format.
            cashDetailLabel.setText(FormatUtil.getCurrencyFormat().format(((ICashableCustomer) customer).getCashBil()));
            bonusPointsDetailLabel.setText(FormatUtil.getIntegerFormat().format(((ICashableCustomer) customer).getBonusPoints()));
        } else {
            cashTaskPane.setVisible(false);
        }
        if (parameterTaskPane != null) parameterTaskPane.setSelectedObject(customer);
        if (attributesTaskPane != null) attributesTaskPane.setSelectedObject(customer);
        imageTaskPane.setSelectedObject(customer);

        modifyTaskPane.setSelectedObject(customer);
        descriptionTaskPane.setSelectedObject(customer);
    }

    @Override
    public void setSelectedObject(Object selectedObject) {
        // Objects of any other type, and null, are ignored, and the current customer stays shown.
        if (selectedObject instanceof ICustomer) {
            setCustomer((ICustomer) selectedObject);
        } else if (selectedObject instanceof CustomerTreeTableNode) {
            setCustomer(((CustomerTreeTableNode) selectedObject).getCustomer());
        }
    }

}
