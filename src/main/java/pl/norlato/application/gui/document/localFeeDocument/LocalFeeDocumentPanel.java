/*
 * Edits or previews a local fee document. The screen has a customer chooser on top and a
 * quick-entry row of quantity, service chooser and add button that appends positions. Under that
 * sit the position table, a word panel, and the inherited footer and buttons. initForNew or
 * initForPreview assigns the document, and updateComponent then copies its customer into the
 * chooser while the delegates are detached. In the other direction, CustomerDelegate writes the
 * chosen customer back to the document, ProductDelegate adds a position when a service is
 * approved, and table, add and removal changes refresh the word panel. okAction either stores an
 * already saved document, or passes a new one to a cash dialog and may print the result.
 */
package pl.norlato.application.gui.document.localFeeDocument;

import com.cylera.common.date.TM;
import com.cylera.swing.JTableScrollPane;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing.util.MaxWidthGroup;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.document.config.ILocalFeeDocumentWindowConfigData;
import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;
import melrovel.pl.norlato.data.localFee.ILocalFeePosition;
import melrovel.pl.norlato.data.shop.IService;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.dock.ToolBarablePanel;
import pl.norlato.application.gui.comp.QuantityChooser;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.application.gui.customer.customer.CustomerDialog;
import pl.norlato.application.gui.document.AbstractPositionDocumentTable;
import pl.norlato.application.gui.document.BasePositionDocumentPanel;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.document.comp.WordPanel;
import pl.norlato.application.gui.document.dnd.ToBaseDocumentServiceTransferHandler;
import pl.norlato.application.gui.service.comp.ServiceChooser;
import pl.norlato.application.gui.service.service.ServiceDialog;
import pl.norlato.dao.DAOManager;

public class LocalFeeDocumentPanel extends BasePositionDocumentPanel implements ToolBarablePanel {
    /**
     * Puts the add-customer and add-service actions and a separator ahead of the base menu's
     * standard actions.
     */
    protected class LocalFeeDocumentPopupMenu extends PositionDocumentPopupMenu {
        @Override
		protected void addStandardActions() throws Exception {
            add(positionAddCustomerAction);
            add(positionAddServiceAction);
            addSeparator();
            super.addStandardActions();
        }

        public LocalFeeDocumentPopupMenu() throws Exception {
            super();
        }
    }


    /**
     * Every component, chooser and action is created before the layout code places it, and
     * initPositionDocumentPanel is called only once centerPanel is filled.
     */
    public LocalFeeDocumentPanel(Component parentComponent, AppMain main) throws Exception {
        super(parentComponent, main);
        customerPanel = new GridBagPanel();
        customerBlankLabel1 = new JLabel();
        customerBlankLabel2 = new JLabel();
        fastProductPanel = new GridBagPanel();
        fastProductSubPanel1 = new GridBagPanel();
        fastProductSubPanel2 = new GridBagPanel();
        tablePanel = new GridBagPanel();
        customerDelegate = new CustomerDelegate();
        productDelegate = new ProductDelegate();
        positionAddCustomerAction = new PositionAddCustomerAction(getResourceLoader());
        positionAddServiceAction = new PositionAddServiceAction(getResourceLoader());
        registerAction(positionAddCustomerAction, !isInsideFrame());
        registerAction(positionAddServiceAction, !isInsideFrame());
        quantityChooser = new QuantityChooser(getParentComponent(), getAppMain(), true);
        customerChooser = new CustomerChooser(getParentComponent(), getAppMain(), true, new Insets(5, 5, 5, 0));
        // The blank labels in columns 1 and 3 are later width-matched with the quick-entry
        // subpanels, and the customer label with the service label, so the customer chooser lines
        // up with the service chooser below it.
        customerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        customerPanel.addComponent(customerBlankLabel1, 0, 1, 0.0D, 0.0D);
        customerPanel.addComponent(customerChooser, 0, 2, 1.0D, 1.0D);
        customerPanel.addComponent(customerBlankLabel2, 0, 3, 0.0D, 0.0D);
        serviceChooser = new ServiceChooser(parentComponent, main, true, new Insets(5, 5, 5, 0));
        productAction = new ProductAction(getResourceLoader());
        productButton = new JSSmallIconButton(productAction);
        // Quick-entry row: quantity subpanel in column 0, service chooser in column 1 (the only
        // one with horizontal weight, so it takes the extra width), and the add button subpanel in
        // column 2.
        fastProductPanel.getConstraints().fill = GridBagConstraints.BOTH;
        fastProductPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        fastProductSubPanel1.getConstraints().fill = GridBagConstraints.BOTH;
        fastProductSubPanel1.addComponent(quantityChooser, 0, 0, 1.0D, 1.0D);
        fastProductSubPanel2.getConstraints().fill = GridBagConstraints.BOTH;
        fastProductSubPanel2.getConstraints().insets = new Insets(5, 0, 5, 5);
        fastProductSubPanel2.addComponent(productButton, 0, 3, 0.0D, 1.0D);
        fastProductPanel.addComponent(fastProductSubPanel1, 0, 0, 0.0D, 1.0D);
        fastProductPanel.addComponent(serviceChooser, 0, 1, 1.0D, 1.0D);
        fastProductPanel.addComponent(fastProductSubPanel2, 0, 2, 0.0D, 1.0D);
        positionTable = new LocalFeeDocumentTable(getAppMain());
        tableScrollPane = new JTableScrollPane(positionTable);
        tableScrollPane.setPreferredSize(new Dimension(250, 150));
        // selectionDelegate and mouseDelegate come from the base panel. The mouse delegate goes on
        // both the table and its scroll pane, so clicks on the scroll pane outside the rows are
        // handled too.
        positionTable.getSelectionModel().addListSelectionListener(selectionDelegate);
        positionTable.addMouseListener(mouseDelegate);
        tableScrollPane.addMouseListener(mouseDelegate);
        wordPanel = new WordPanel(getParentComponent(), getAppMain());
        AppTable.ControlPanel controlPanel = positionTable.getControlPanel(true);
        controlPanel.getCenterActionPanel().addAction(positionMoveUpAction);
        controlPanel.getCenterActionPanel().addAction(positionMoveDownAction);
        positionTable.setNextRequestComponent(serviceChooser);
        tablePanel.getConstraints().fill = GridBagConstraints.BOTH;
        tablePanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        // tablePanel has three rows. Row 0 is the quick-entry row spanning two columns, row 1
        // holds the move up/down control panel and the table, and row 2 is the word panel spanning
        // two columns. Insets are set anew before each add that needs different spacing.
        tablePanel.addComponent(fastProductPanel, 0, 0, 1.0D, 0.0D, 2, 1);
        tablePanel.getConstraints().insets = new Insets(5, 2, 5, 0);
        tablePanel.addComponent(controlPanel, 1, 0, 0.0D, 1.0D);
        tablePanel.getConstraints().insets = new Insets(5, 0, 5, 5);
        tablePanel.addComponent(tableScrollPane, 1, 1, 1.0D, 1.0D);
        tablePanel.getConstraints().insets = new Insets(0, 5, 0, 5);
        tablePanel.addComponent(wordPanel, 2, 0, 1.0D, 0.0D, 2, 1);
        (new MaxWidthGroup()).add(customerChooser.getCustomerLabel()).add(serviceChooser.getServiceLabel());
        (new MaxWidthGroup()).add(customerBlankLabel1).add(fastProductSubPanel1);
        (new MaxWidthGroup()).add(customerBlankLabel2).add(fastProductSubPanel2);
        // centerPanel has the customer row at row 1, the table block at row 3, and the cancel
        // button, footer and button panel at row 4, with only the footer stretching horizontally.
        centerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        centerPanel.addComponent(customerPanel, 1, 0, 1.0D, 0.0D, 3, 1);
        centerPanel.getConstraints().insets = new Insets(0, 0, 5, 0);
        centerPanel.addComponent(tablePanel, 3, 0, 1.0D, 1.0D, 3, 1);
        centerPanel.addComponent(buttonPanelCancel, 4, 0, 0.0D, 0.0D);
        centerPanel.addComponent(footerDocumentPanel, 4, 1, 1.0D, 0.0D);
        centerPanel.addComponent(buttonPanel, 4, 2, 0.0D, 0.0D);
        initPositionDocumentPanel("localFeeDocument");
        // Enter in the quantity chooser moves focus to the service chooser, so keyboard entry runs
        // quantity, then service, then approval, which adds the position.
        quantityChooser.setEnterActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                serviceChooser.requestFocus();
            }

        });
    }

    /**
     * Creates a new document dated now and binds it to the table model before setEnabled and
     * updateComponent, because updateComponent reads the customer from that document. Only this
     * path installs the transfer handler for drops; preview mode never gets one.
     */
    public void initForNew() throws Exception {
        document = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createLocalFeeDocumentInstance();
        document.setDate(TM.sI().newDate());
        positionTable.getDocumentTableModel().setDocument(document);
        setEnabled(true);
        updateComponent();
        setTransferHandler(new ToBaseDocumentServiceTransferHandler(this, customerChooser, customerDelegate, serviceChooser, productAction));
    }

    /**
     * Calls the delegate directly so the document receives the customer reloaded from the DAO and
     * the tab title is updated. A null customer leaves the new document without one.
     */
    public void initForNew(ICustomer customer) throws Exception {
        initForNew();
        if (customer != null) {
            customerChooser.setCustomer(customer);
            customerDelegate.objectChanged(null);
        }
    }

    /**
     * Selects the service and runs the add action, which adds one position with the quantity
     * chooser's current value and then resets the entry row.
     */
    public void initForNew(IService service) throws Exception {
        initForNew();
        if (service != null) {
            serviceChooser.setService(service);
            productAction.actionPerformed(null);
        }
    }

    /**
     * Shows an existing document. With setEnabled(false) the customer chooser is disabled, the
     * quick-entry row is hidden and the table is not editable.
     */
    public void initForPreview(ILocalFeeDocument localFeeDocument) {
        document = localFeeDocument;
        positionTable.getDocumentTableModel().setDocument(document);
        setEnabled(false);
        updateComponent();
    }

    public ILocalFeeDocument getLocalFeeDocument() {
        return document;
    }

    @Override
	public AbstractPositionDocumentTable getPositionDocumentTable() {
        return positionTable;
    }

    @Override
	public IPositionDocument getPositionDocument() {
        return getLocalFeeDocument();
    }

    /**
     * The quick-entry row is visible only when setEnabled allowed it, so a preview or a saved
     * document leaves focus where it is.
     */
    @Override
	public void setInitialFocus() {
        if (fastProductPanel.isVisible())
            serviceChooser.requestFocus();
    }

    /**
     * Builds the menu once and returns the same one whatever obj is. If construction throws, the
     * trace is printed and null is returned, and the next call tries again.
     */
    @Override
	protected JPopupMenu getPopupMenuFor(Object obj) {
        if (popupMenu == null) try {
            popupMenu = new LocalFeeDocumentPopupMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return popupMenu;
    }

    /**
     * Saving flow. A missing document or one with no positions gives a warning and false. A
     * document that already has an ID is stored after askBeforeSaving agrees, skipping both the
     * customer check and the cash dialog. A new document needs confirmation when it has no
     * customer, then goes to the cash dialog. A non-null dialog result returns true and schedules
     * printing. A null result (dialog left without a document) repaints, refreshes the word panel
     * and returns false, so the panel stays open on the same document.
     */
    @Override
	protected boolean okAction() throws Exception {
        ILocalFeeDocument localFeeDocument = getLocalFeeDocument();
        boolean acceptable = (localFeeDocument != null && localFeeDocument.getPositionCount() > 0);
        if (!acceptable) {
            getAppMain().showWarning(this, getResourceLoader().getText("positionList.dialog.position.warning"));
            return false;
        }
        ILocalFeeDocumentWindowConfigData localFeeDocumentWindowConfigData = DAOManager.sharedInstance(getAppMain()).getDocumentWindowConfigDAO().getLocalFeeDocumentWindowConfigData();
        if (!localFeeDocument.isNullID()) {
            if (!askBeforeSaving(localFeeDocumentWindowConfigData)) return false;
            DAOManager.sharedInstance(getAppMain()).getDocumentDAO().storeLocalFeeDocument(localFeeDocument);
            return true;
        }
        if (localFeeDocument.getCustomer() == null) {
            if (!getAppMain().showConfirm(this, getResourceLoader().getText("localFee.document.panel.customer.null.confirm")))
                return false;
        }
        ILocalFeeDocument cashLocalFeeDocument = DocumentContext.documentGUIProducer.createLocalFeeCashDocumentDialog(getParentComponent(), getAppMain()).showDialogForNew(localFeeDocument);
        if (cashLocalFeeDocument != null) {
            final ILocalFeeDocument resultLocalFeeDocument = cashLocalFeeDocument;
            // Printing is deferred until after okAction returns. It runs when ask-print is on and
            // the user confirms, or when always-print is on. For example, with both flags on,
            // declining the question still prints. A print error is shown, but the save has
            // already returned true.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    if ((localFeeDocumentWindowConfigData.isDocumentAskPrint() && getAppMain().showConfirm(null, getResourceLoader().getText("loanList.dialog.print.confirm"))) || localFeeDocumentWindowConfigData.isDocumentAlwaysPrint())
                        try {
                            DocumentContext.documentGUI.documentPrintAction(getParentComponent(), getAppMain(), resultLocalFeeDocument, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getAppMain().showException(null, e);
                        }
                }

            });
            return true;
        } else {
            repaint();
            updateWord();
            return false;
        }
    }

    @Override
    public void refreshAction() throws Exception {
        customerChooser.initData();
        serviceChooser.initData();
        super.refreshAction();
    }

    @Override
    protected void removeAction() throws Exception {
        super.removeAction();
        updateWord();
    }

    @Override
	public void updateComponent() {
        customerChooser.removeValueObjectListener(customerDelegate);
        serviceChooser.removeValueObjectListener(productDelegate);
        positionTable.getModel().removeTableModelListener(tableModelDelegate);
        customerChooser.setCustomer(getLocalFeeDocument().getCustomer());
        customerChooser.addValueObjectListener(customerDelegate);
        serviceChooser.addValueObjectListener(productDelegate);
        positionTable.getModel().addTableModelListener(tableModelDelegate);
        updateWord();
        super.updateComponent();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        customerChooser.setEnabled(enabled && getDocument().isNullID());
        fastProductPanel.setVisible(enabled && getDocument().isNullID());
        positionTable.setEditable(enabled && getDocument().isNullID());
    }

    @Override
	public void enableActions() {
        super.enableActions();
        positionAddCustomerAction.setEnabled(isEnabled());
        positionAddServiceAction.setEnabled(isEnabled());
        printPreviewAction.setEnabled(!isEnabled());
    }

    @Override
	protected void tableModelUpdated(TableModelEvent e) {
        updateWord();
    }

    /**
     * Hands the whole document to the word panel. Adding or removing positions, table model
     * updates and updateComponent all call it.
     */
    public void updateWord() {
        wordPanel.setPositionDocument(getLocalFeeDocument());
    }

    /**
     * Built once on first call; holds the inherited refresh and close actions in that order.
     */
    public AbstractAppAction[] getToolBarActions() {
        if (toolBarActions == null) {
            toolBarActions = new AbstractAppAction[2];
            toolBarActions[0] = refreshAction;
            toolBarActions[1] = closeAction;
        }
        return toolBarActions;
    }

    /**
     * Adds one position for the selected service with the quantity chooser's value, or warns when
     * no service is selected. The follow-up runs later so the table has taken in the new position
     * before its row is selected. For example, with three positions after the add, newRowIndex is
     * 2. After selecting the row, quantity resets to 1 and the code is cleared for the next entry.
     * Any failure is printed and shown to the user.
     */
    private class ProductAction extends AbstractAddAction {

        public ProductAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "positionList.panel.product.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                IService service = serviceChooser.getSelectedService();
                if (service == null) {
                    LocalFeeDocumentPanel.this.getAppMain().showWarning(LocalFeeDocumentPanel.this.getParentComponent(), LocalFeeDocumentPanel.this.getResourceLoader().getText("positionList.panel.product.notSelected"));
                    return;
                }
                double quantity = quantityChooser.getQuantity();
                ILocalFeePosition position = DAOManager.sharedInstance(LocalFeeDocumentPanel.this.getAppMain()).getDocumentDAO().createLocalFeePositionInstance(service, quantity);
                positionTable.addPosition(position);
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        int newRowIndex = LocalFeeDocumentPanel.this.getPositionDocument().getPositionCount() - 1;
                        positionTable.getSelectionModel().setSelectionInterval(newRowIndex, newRowIndex);
                        quantityChooser.setQuantity(1.0D);
                        serviceChooser.clearCode();
                        serviceChooser.requestFocus();
                    }
                });
                updateWord();
            } catch (Exception exc) {
                exc.printStackTrace();
                LocalFeeDocumentPanel.this.getAppMain().showException(LocalFeeDocumentPanel.this, exc);
            }
        }

    }

    /**
     * Requires the "action.config.customer" permission. After a customer is created, the chooser's
     * data is reloaded so that selecting by ID finds the new entry.
     */
    private class PositionAddCustomerAction extends AbstractAddAction {

        public PositionAddCustomerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "position.addCustomer.action");
        }

        public void actionPerformed(ActionEvent e) {
            if (!AbstractAppAction.checkPermision(LocalFeeDocumentPanel.this.getAppMain(), LocalFeeDocumentPanel.this.getParentComponent(), "action.config.customer")) return;
            try {
                ICustomer customer = CustomerDialog.createInstance(LocalFeeDocumentPanel.this.getParentComponent(), LocalFeeDocumentPanel.this.getAppMain()).showDialogForNew();
                if (customer != null) {
                    customerChooser.initData();
                    customerChooser.setCustomerById(customer.getId());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                LocalFeeDocumentPanel.this.getAppMain().showException(LocalFeeDocumentPanel.this.getParentComponent(), e1);
            }
        }

    }

    /**
     * Requires the "action.config.service" permission. After a service is created, the chooser's
     * data is reloaded before the new service is selected.
     */
    private class PositionAddServiceAction extends AbstractAddAction {

        public PositionAddServiceAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "position.addService.action");
        }

        public void actionPerformed(ActionEvent e) {
            if (!AbstractAppAction.checkPermision(LocalFeeDocumentPanel.this.getAppMain(), LocalFeeDocumentPanel.this.getParentComponent(), "action.config.service"))
                return;
            try {
                IService service = ServiceDialog.createInstance(LocalFeeDocumentPanel.this.getParentComponent(), LocalFeeDocumentPanel.this.getAppMain()).showDialogForNew();
                if (service != null) {
                    serviceChooser.initData();
                    serviceChooser.setSelectedService(service);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                LocalFeeDocumentPanel.this.getAppMain().showException(LocalFeeDocumentPanel.this.getParentComponent(), e1);
            }
        }

    }

    /**
     * Re-reads the selected customer by ID so the document holds the DAO's copy. If that read
     * throws, the error is shown and the chooser's object is stored instead, and a null selection
     * clears the document's customer. Focus moves to the service chooser only once the chooser
     * reports approval, and the flag is cleared so that happens once.
     */
    private class CustomerDelegate implements ValueObjectListener {

        public void objectChanged(ValueObjectEvent e) {
            ICustomer customer = customerChooser.getSelectedCustomer();
            if (customer != null)
            try {
                customer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().getCustomerByID(customer.getId());
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(null, exc);
            }
            getLocalFeeDocument().setCustomer(customer);
            updateTitleAtTab();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (customerChooser.isApproved()) {
                        customerChooser.clearApproved();
                        serviceChooser.requestFocus();
                    }
                }
            });
        }

    }

    /**
     * Selection changes without approval add nothing. The approval flag is cleared before the add,
     * so one approval adds at most one position, and only when a service is actually selected.
     */
    private class ProductDelegate implements ValueObjectListener {

        public void objectChanged(ValueObjectEvent e) {
            if (serviceChooser.isApproved()) {
                serviceChooser.clearApproved();
                if (serviceChooser.getSelectedService() != null)
                    productAction.actionPerformed(null);
            }
        }

    }

    private GridBagPanel customerPanel;
    private CustomerChooser customerChooser;
    private JLabel customerBlankLabel1;
    private JLabel customerBlankLabel2;
    private GridBagPanel fastProductPanel;
    private GridBagPanel fastProductSubPanel1;
    private GridBagPanel fastProductSubPanel2;
    private QuantityChooser quantityChooser;
    private ServiceChooser serviceChooser;
    private ProductAction productAction;
    private JSSmallIconButton productButton;
    private GridBagPanel tablePanel;
    private LocalFeeDocumentTable positionTable;
    private JTableScrollPane tableScrollPane;
    private WordPanel wordPanel;
    private CustomerDelegate customerDelegate;
    private ProductDelegate productDelegate;
    private PositionAddCustomerAction positionAddCustomerAction;
    private PositionAddServiceAction positionAddServiceAction;
    /**
     * The document being edited or previewed; assigned only by initForNew and initForPreview.
     */
    private ILocalFeeDocument document;
    /**
     * Null until getToolBarActions first builds it.
     */
    private AbstractAppAction toolBarActions[];


}
