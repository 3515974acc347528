/*
 * Edits or previews a standard facture document through a customer chooser, a positions table with
 * a word panel, and footer fields for sale date, payment type and payment date, all tied to one
 * IStandardFactureDocument held in the document field. One of the initForNew overloads or
 * initForPreview must run first to set that document. updateComponent then copies document values
 * into the components with the listeners detached, and the four delegate listeners write user
 * edits back into the document. Picking a payment type also sets the payment date. okAction checks
 * positions and customer, stores the document through the DAO and queues printing of the stored
 * result.
 */
package pl.norlato.application.gui.document.standardFactureDocument;

import com.cylera.common.Settings;
import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.JTableScrollPane;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.action.AbstractResourceAction;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.dock.JSActionButton;
import com.cylera.swing2.dock.JSExtendedActionButton;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.facture.IFacturableDocument;
import melrovel.pl.norlato.data.facture.IFactureDocument;
import melrovel.pl.norlato.data.facture.IFacturePosition;
import melrovel.pl.norlato.data.facture.IStandardFactureDocument;
import melrovel.pl.norlato.data.facture.IStandardFacturePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.AppDateChooser;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.application.gui.customer.customer.CustomerDialog;
import pl.norlato.application.gui.document.AbstractPositionDocumentTable;
import pl.norlato.application.gui.document.BasePositionDocumentPanel;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.document.comp.WordPanel;
import pl.norlato.application.gui.document.dnd.ToBaseDocumentCustomerTransferHandler;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IDocumentDAO;

/**
 * Object of this class are use to edit standardFacture document.
 */
public class StandardFactureDocumentPanel
        extends BasePositionDocumentPanel {

    /**
     * Used only as the head action of the extended button that the constructor builds when
     * Settings.isInetServis() is true.
     */
    private FactureAction factureAction;

    /**
     * Both add actions follow the panel's enabled state in enableActions.
     */
    private PositionAddCustomerAction positionAddCustomerAction;
    private PositionAddFactureAction positionAddFactureAction;

    private GridBagPanel customerPanel = new GridBagPanel();
    private CustomerChooser customerChooser;
    private JLabel customerBlankLabel = new JLabel();

    private GridBagPanel tablePanel = new GridBagPanel();
    /**
     * Holds the table model that carries the document; every init method sets the document on that
     * model.
     */
    private StandardFactureDocumentTable positionTable;
    private JTableScrollPane tableScrollPane;
    private WordPanel wordPanel;

    private CafeLabel saleDateLabel;
    private AppDateChooser saleDateChooser = AppDateChooser.createInstance(true);
    private CafeLabel paymentTypeLabel;
    private AppAutoCompletionComboBox paymentTypeComboBox;
    private CafeLabel paymentDateLabel;
    private AppDateChooser paymentDateChooser = AppDateChooser.createInstance(true);

    /**
     * The four delegates are created with the fields, so they already exist when the constructor
     * and updateComponent attach or detach them; each one writes one component's value into the
     * document.
     */
    private CustomerDelegate customerDelegate = new CustomerDelegate();
    private SaleDateDelegate saleDateDelegate = new SaleDateDelegate();
    private PaymentTypeDelegate paymentTypeDelegate = new PaymentTypeDelegate();
    private PaymentDateDelegate paymentDateDelegate = new PaymentDateDelegate();

    /**
     * Null until initForNew or initForPreview runs; updateComponent, enableActions and every
     * delegate dereference it, so one of those methods must be called first.
     */
    private IStandardFactureDocument document;

    /**
     *  Creates instance of StandardFactureDocumentPanel.
     */
    public StandardFactureDocumentPanel(Component parentComponent, AppMain appMain)
            throws Exception {
        super(parentComponent, appMain, 2);
        // Actions
        factureAction = new StandardFactureDocumentPanel.FactureAction(getResourceLoader());
        positionAddCustomerAction = new PositionAddCustomerAction(getResourceLoader());
        positionAddFactureAction = new PositionAddFactureAction(getResourceLoader());
        // iNet special exclude from selection
        if (JSActionButton.iNetStyle) {

         } else {
            // When iNet style is on, the two add actions are not registered here; they can still
            // appear on the extended button added when Settings.isInetServis() holds.
            registerAction(positionAddCustomerAction, !isInsideFrame());
            registerAction(positionAddFactureAction, !isInsideFrame());
        }
        // Customer
        customerChooser = new CustomerChooser(getParentComponent(), getAppMain(), true);
        customerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        // The blank label gets zero weight, so the chooser takes all extra space in the customer
        // panel.
        customerPanel.addComponent(customerChooser, 0, 0, 1.0f, 1.0f);
        customerPanel.addComponent(customerBlankLabel, 0, 1, 0.0f, 0.0f);
        // positionTable
        positionTable = new StandardFactureDocumentTable(getAppMain());
        tableScrollPane = new JTableScrollPane(positionTable);
        tableScrollPane.setPreferredSize(new Dimension(250, 150));
        // Selection and mouse events go to delegates inherited from the base panel; the mouse
        // delegate sits on both the table and its scroll pane, so clicks on the empty viewport
        // area below the rows are handled as well.
        positionTable.getSelectionModel().addListSelectionListener(selectionDelegate);
        positionTable.addMouseListener(mouseDelegate);
        tableScrollPane.addMouseListener(mouseDelegate);
        wordPanel = new WordPanel(getParentComponent(), getAppMain());
        AppTable.ControlPanel controlPanel = positionTable.getControlPanel(true);
        controlPanel.getCenterActionPanel().addAction(positionMoveUpAction);
        controlPanel.getCenterActionPanel().addAction(positionMoveDownAction);
        // Other
        positionTable.setNextRequestComponent(customerChooser);
        // The constraints object is shared and changed before each addComponent, so each inset
        // setting applies to the components added after it until it is replaced.
        tablePanel.getConstraints().fill = GridBagConstraints.BOTH;
        tablePanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        tablePanel.getConstraints().insets = new Insets(5, 2, 5, 0);
        tablePanel.addComponent(controlPanel, 1, 0, 0.0, 1.0);
        tablePanel.getConstraints().insets = new Insets(5, 0, 5, 5);
        tablePanel.addComponent(tableScrollPane, 1, 1, 1.0, 1.0);
        tablePanel.getConstraints().insets = new Insets(0, 5, 0, 5);
        tablePanel.addComponent(wordPanel, 2, 0, 1, 0, 2, 1);

        // Payment type suggestions are read once, at construction, from the auto data under the
        // global payment type key, and are passed to the combo box sorted.
        paymentTypeComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global" +
                                                                                                                           ".paymentType").toSortedArray(), false);

        saleDateLabel = new CafeLabel(getResourceLoader(), "facture.panel.saleDate.label", saleDateChooser);
        paymentTypeLabel = new CafeLabel(getResourceLoader(), "facture.panel.paymentType.label", paymentTypeComboBox);
        paymentDateLabel = new CafeLabel(getResourceLoader(), "facture.panel.paymentDate.label", paymentDateChooser);

        paymentTypeComboBox.getEditor().getEditorComponent().setFont(paymentTypeComboBox.getEditor().getEditorComponent().getFont().deriveFont(
                Font.BOLD, 16f));
        paymentTypeComboBox.setFont(paymentTypeComboBox.getFont().deriveFont(Font.BOLD, 16f));

        footerDocumentPanel.addLabel(saleDateLabel, 3, false);
        footerDocumentPanel.addComponent(saleDateChooser, 3, false);
        footerDocumentPanel.addLabel(paymentTypeLabel, 4, false);
        footerDocumentPanel.addComponent(paymentTypeComboBox, 4, false);
        footerDocumentPanel.addLabel(paymentDateLabel, 5, true);
        footerDocumentPanel.addComponent(paymentDateChooser, 5, true);

        centerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        // The customer panel and the table panel span the three columns used by the bottom row;
        // only the table panel takes vertical weight, so it absorbs any extra height.
        centerPanel.addComponent(customerPanel, 2, 0, 1.0f, 0.0f, 3, 1);
        centerPanel.getConstraints().insets = new Insets(0, 0, 5, 0);
        centerPanel.addComponent(tablePanel, 4, 0, 1.0f, 1.0f, 3, 1);

        centerPanel.addComponent(buttonPanelCancel, 5, 0, 0.0f, 0.0f);
        centerPanel.addComponent(footerDocumentPanel, 5, 1, 1.0f, 0.0f);
        centerPanel.addComponent(buttonPanel, 5, 2, 0.0f, 0.0f);

        initPositionDocumentPanel("factureDocument");
        // Inet Special
        if (Settings.isInetServis()) {
            // In iNet mode a single extended button groups the add, print preview, remove,
            // preview, move and refresh actions under the facture action.
            JSExtendedActionButton biuraCommonButton = getActionPanel().addExtendedAction(
                    factureAction, !isInsideFrame());
            biuraCommonButton.addAction(positionAddCustomerAction, !isInsideFrame());
            biuraCommonButton.addAction(printPreviewAction, !isInsideFrame());
            biuraCommonButton.addAction(positionAddFactureAction, !isInsideFrame());
            biuraCommonButton.addAction(positionRemoveAction, !isInsideFrame());
            biuraCommonButton.addAction(positionPreviewAction, !isInsideFrame());
            biuraCommonButton.addAction(positionMoveUpAction, !isInsideFrame());
            biuraCommonButton.addAction(positionMoveDownAction, !isInsideFrame());
            biuraCommonButton.addAction(refreshAction, !isInsideFrame());
            biuraCommonButton.setOpen(true);
        }
    }

    /**
     * Registers standard actions unless iNet style is active.
     */
    @Override
    protected void registerStandardActions() {
        if (!JSActionButton.iNetStyle)
            super.registerStandardActions();
    }

    /**
     * Initializes components of this panel for creating new standard facture.
     */
    public void initForNew()
            throws Exception {
        document = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createStandardFactureDocumentInstance();
        // A new document takes the current time as its date and the same value as its sale date,
        // so the sale-date chooser starts on the issue date.
        document.setDate(TM.sI().newDate());
        document.setSaleDate(document.getDate());
        // The model gets the document before updateComponent runs, so the table and the form
        // fields show the same object.
        positionTable.getDocumentTableModel().setDocument(document);
        setEnabled(true);
        updateComponent();
        // Drag and drop onto the panel is installed only by the initForNew paths; initForPreview
        // never installs it.
        setTransferHandler(new ToBaseDocumentCustomerTransferHandler(this, customerChooser, customerDelegate));
        // factureDocument stuff
        footerDocumentPanel.getNumberChooser().setDocumentClass(IFactureDocument.class);
    }

    /**
     * Initializes components of this panel for creating new standard facture and
     * sets customer if it is not null.
     * @param customer customer - may be null
     */
    public void initForNew(ICustomer customer)
            throws Exception {
        initForNew();
        if (customer != null) {
            customerChooser.setCustomer(customer);
            // Calling the delegate directly copies the chooser's customer into the document
            // whether or not setCustomer fires an event; the event argument is never read, so null
            // is enough.
            customerDelegate.objectChanged(null);
        }
    }

    /**
     * Initializes components of this panel for creating new standard facture from facturable document.
     * @param facturableDocument facturable document - not null
     */
    public void initForNew(IFacturableDocument facturableDocument)
            throws Exception {
        initForNew();
        if (facturableDocument.getCustomer() != null) {
            customerChooser.setCustomer(facturableDocument.getCustomer());
            // The customer is locked to the source document's customer. If the source has none,
            // the chooser stays editable. A later setEnabled(true) would unlock it again, because
            // setEnabled also covers the chooser.
            customerChooser.setEnabled(false);
            customerDelegate.objectChanged(null);
        }
        IFacturePosition facturePosition;
        IStandardFacturePosition standardFacturePosition;
        // Each IFacturePosition is copied into a new standard position with its tax, name, pkwiu,
        // unit, quantity and netto, vat and brutto amounts, and null as the sixth argument. Other
        // position types are skipped with only a console message, so the new document can hold
        // fewer positions than the source.
        for (int i = 0; i < facturableDocument.getPositionCount(); i++) {
            IPosition position = facturableDocument.getPositionAt(i);
            if (position instanceof IFacturePosition) {
                facturePosition = (IFacturePosition) position;
                standardFacturePosition = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().
                                          createStandardFacturePositionInstance(facturePosition.getTax(), facturePosition.getName(),
                                                                                facturePosition.getPkwiu(), facturePosition.getUnit(), facturePosition.getQuantity(), null,
                                                                                facturePosition.getNetto(),
                                                                                facturePosition.getVat(),
                                                                                facturePosition.getBrutto());
                // Positions go straight into the document instead of through
                // positionTable.addPosition, which is why the model is given the document again
                // after the loop.
                getStandardFactureDocument().addStandardFacturePosition(standardFacturePosition);
            }
            else {
                System.out.println("\t\t LIPA Nie mozna skastowac pozycji na facturePosition!");
            }
        }
        // document must be set to positionTable
        positionTable.getDocumentTableModel().setDocument(document);
        // A second updateComponent refreshes the word panel and the base components for the copied
        // positions and customer.
        updateComponent();
    }

    /**
     * Initializes components of this panel for previewing standard facture document.
     */
    public void initForPreview(IStandardFactureDocument standardFactureDocument) {
        this.document = standardFactureDocument;
        positionTable.getDocumentTableModel().setDocument(document);
        // Preview keeps the caller's document object as is and disables all editing components.
        setEnabled(false);
        updateComponent();
    }

    /**
     * Returns standard facture document.
     */
    public IStandardFactureDocument getStandardFactureDocument() {
        return document;
    }

    /**
     * Returns document position table.
     */
    public AbstractPositionDocumentTable getPositionDocumentTable() {
        return positionTable;
    }

    /**
     * Returns standard facture document.
     */
    public IPositionDocument getPositionDocument() {
        return getStandardFactureDocument();
    }

    /**
     * Sets initial focus to some component of panel.
     */
    @Override
    public void setInitialFocus() {
        // don't set focus when components are not enable
        if (isEnabled()) {
            customerChooser.requestFocus();
        }
    }

    /**
     * Perform ok action.
     */
    @Override
    protected boolean okAction()
            throws Exception {
        IStandardFactureDocument standardFactureDocument = getStandardFactureDocument();
        // A null document or one with no positions is rejected first, then one without a customer,
        // and only after that is the user asked to confirm; returning false at any of these steps
        // stores nothing.
        boolean acceptable = standardFactureDocument == null ? false : standardFactureDocument.getPositionCount() > 0;
        if (!acceptable) {
            getAppMain().showWarning(this, getResourceLoader().getText("loanList.dialog.loan.warning"));
            return false;
        }
        if (standardFactureDocument.getCustomer() == null) {
            getAppMain().showWarning(this, getResourceLoader().getText("loanList.dialog.customer.warning"));
            return false;
        }
        if (!askBeforeSaving()) {
            return false;
        }
        IDocumentDAO doucmentDAO = DAOManager.sharedInstance(getAppMain()).getDocumentDAO();
        // The DAO returns the stored document, and that returned object, not the edited one, is
        // the one that gets printed.
        standardFactureDocument = doucmentDAO.storeStandardFactureDocument(standardFactureDocument);
        final IStandardFactureDocument resultStandardFactureDocument = standardFactureDocument;

        // Printing is queued on the event thread instead of running inline, so it starts only
        // after okAction has returned true; a failure there is shown to the user but cannot change
        // that return value.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    DocumentContext.documentGUI.documentPrintAction(getParentComponent(),
                                                                    getAppMain(), 
                                                                    resultStandardFactureDocument,true);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    getAppMain().showException(null, e);
                }
            }
        });
        return true;
    }

    /**
     * Refresh action for this panel. Refresh all components of panel.
     */
    @Override
    public void refreshAction()
            throws Exception {
        // The customer list is reloaded before the base refresh runs.
        customerChooser.initData();
        super.refreshAction();
    }

    @Override
    protected void removeAction()
            throws Exception {
        super.removeAction();
        // The word panel is given the document again after the base removal, so it reflects the
        // remaining positions.
        updateWord();
    }

    /**
     * Updates components according to data from document.
     */
    @Override
    public void updateComponent() {
        // deactivate components
        customerChooser.removeValueObjectListener(customerDelegate);
        // Listeners are removed first so that loading values does not count as user edits. With
        // them attached, selecting a stored payment type of przelew would fire
        // PaymentTypeDelegate, move the payment-date chooser to sale date plus 7 days and, through
        // PaymentDateDelegate, could replace a stored payment date of, say, 30 days before that
        // date is read back.
        saleDateChooser.removeDatePropertyChangeListener(saleDateDelegate);
        paymentTypeComboBox.removeItemListener(paymentTypeDelegate);
        paymentDateChooser.removeDatePropertyChangeListener(paymentDateDelegate);
        positionTable.getModel().removeTableModelListener(tableModelDelegate);
        // set values from document to components
        customerChooser.setCustomer(getStandardFactureDocument().getCustomer());
        saleDateChooser.setDate(getStandardFactureDocument().getSaleDate());
        paymentTypeComboBox.setSelectedItem(getStandardFactureDocument().getPaymentType());
        paymentDateChooser.setDate(getStandardFactureDocument().getPaymentDate());
        // activate components
        customerChooser.addValueObjectListener(customerDelegate);
        // The same listeners are reattached, including the table model listener, so later user
        // edits reach the document again.
        saleDateChooser.addDatePropertyChangeListener(saleDateDelegate);
        paymentTypeComboBox.addItemListener(paymentTypeDelegate);
        paymentDateChooser.addDatePropertyChangeListener(paymentDateDelegate);
        positionTable.getModel().addTableModelListener(tableModelDelegate);
        // update other
        updateWord();
        super.updateComponent();
    }

    /**
     * Enables or disables components of this panel.
     *
     * @param enabled true to enabled components, false to disable them
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        customerChooser.setEnabled(enabled);
        saleDateChooser.setEnabled(enabled);
        paymentTypeComboBox.setEnabled(enabled);
        paymentDateChooser.setEnabled(enabled);
        // The footer's date-time chooser is switched along with the other fields, so a preview
        // disables it too.
        footerDocumentPanel.getDateTimeChooser().setEnabled(enabled);
    }

    @Override
    public void enableActions() {
        super.enableActions();
        // Print preview needs both a customer and at least one position, the same conditions
        // okAction requires before saving.
        positionAddCustomerAction.setEnabled(isEnabled());
        positionAddFactureAction.setEnabled(isEnabled());
        printPreviewAction.setEnabled(getStandardFactureDocument().getCustomer() != null &&
                                      getStandardFactureDocument().getPositionCount() > 0);
    }

    /**
     * Updates wordPanel with new document.
     */
    public void updateWord() {
        wordPanel.setPositionDocument(getStandardFactureDocument());
    }


    private class CustomerDelegate
            implements ValueObjectListener {
        public void objectChanged(ValueObjectEvent e) {
            // Copies the chooser's selection into the document, reloading the customer by id so
            // the document holds the object returned by getCustomerByID rather than the chooser's
            // own object.
            ICustomer customer = customerChooser.getSelectedCustomer();
            if (customer != null) {
                try {
                    customer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().getCustomerByID(customer.getId());
                }
                catch (Exception exc) {
                    // If the reload fails, the error is shown and the chooser's own customer
                    // object is stored instead.
                    exc.printStackTrace();
                    getAppMain().showException(null, exc);
                }
            }
            // A null selection clears the document's customer.
            getStandardFactureDocument().setCustomer(customer);
            // The approved flag is cleared later on the event thread, after the current event has
            // been handled.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (customerChooser.isApproved()) {
                        customerChooser.clearApproved();
                    }
                }
            });
        }
    }

    private class SaleDateDelegate
            extends JSCommonAdapter {

        public void valueChanged(Object event) {
            IStandardFactureDocument factureDocument = getStandardFactureDocument();
            // Stores the chooser date, possibly null, as is. The payment date is not recomputed
            // here; it only follows a change of payment type.
            factureDocument.setSaleDate(saleDateChooser.getDate());
        }
    }

    private class PaymentTypeDelegate
            implements ItemListener {
        /**
         * Swing calls this for both the deselected and the newly selected item. Because it reads
         * the current selection each time, both calls give the same result.
         */
        public void itemStateChanged(ItemEvent event) {
            IStandardFactureDocument factureDocument = getStandardFactureDocument();
            if (paymentTypeComboBox.getSelectedItem() != null) {
                // The selection is cast to String and trimmed before it is stored, so the combo
                // must hold String items.
                factureDocument.setPaymentType(((String) paymentTypeComboBox.getSelectedItem()).trim());
                // Only a payment type equal to przelew, ignoring case, gets a due date. It is 7
                // days after the sale date, else after the document date, else after now; a sale
                // date on the 10th gives the 17th. These calls set only the chooser, and the
                // document's payment date changes through PaymentDateDelegate.
                if (factureDocument.getPaymentType().equalsIgnoreCase("przelew")) {
                    if (factureDocument.getSaleDate() != null) {
                        paymentDateChooser.setDate(DateUtil.addDays(factureDocument.getSaleDate(), 7));
                    }
                    else if (factureDocument.getDate() != null) {
                        paymentDateChooser.setDate(DateUtil.addDays(factureDocument.getDate(), 7));
                    }
                    else {
                        paymentDateChooser.setDate(DateUtil.addDays(TM.sI().newDate(), 7));
                    }
                }
                else {
                    // Any other payment type clears the payment-date chooser.
                    paymentDateChooser.setDate(null);
                }
            }
            else {
                // An empty selection clears the stored payment type but leaves the payment date as
                // it was.
                factureDocument.setPaymentType(null);
            }
        }
    }

    private class PaymentDateDelegate
            extends JSCommonAdapter {

        public void valueChanged(Object event) {
            IStandardFactureDocument factureDocument = getStandardFactureDocument();
            // This is the only place in this panel that writes the document's payment date;
            // PaymentTypeDelegate reaches it only through the chooser.
            factureDocument.setPaymentDate(paymentDateChooser.getDate());
        }
    }

    private class FactureAction
            extends AbstractResourceAction {

        /**
         * Creates instance of {@code FactureAction}.
         *
         * @param resourceLoader resource loader
         */
        public FactureAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader, "factureDocument.panel.facture.action");
        }

        /**
         * Activates when action is performed.
         */
        public void actionPerformed(ActionEvent event) {
        }

    }

    /**
     * Creates a new customer through CustomerDialog, after a permission check, and selects it in
     * the chooser; it adds no document position.
     */
    private class PositionAddCustomerAction
            extends AbstractAddAction {

        /**
         * Creates instance of {@code PositionAddCustomerAction}.
         *
         * @param resourceLoader resource loader
         */
        public PositionAddCustomerAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader, "position.addCustomer.action");
        }

        /**
         * Activates when action is performed.
         */
        public void actionPerformed(ActionEvent event) {
            // check permision
            if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(),
                                                  "action.config.customer")) {
                return;
            }
            try {
                ICustomer customer = CustomerDialog.createInstance(getParentComponent(),
                                                                   getAppMain()).showDialogForNew();
                // A null result means no customer was created. The chooser's list is reloaded
                // before selecting by id, so the new customer is among its entries.
                if (customer != null) {
                    customerChooser.initData();
                    customerChooser.setCustomerById(customer.getId());
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParentComponent(), e);
            }
        }
    }

    private class PositionAddFactureAction
            extends AbstractAddAction {

        /**
         * Creates instance of {@code PositionAddFactureAction}.
         *
         * @param resourceLoader resource loader
         */
        public PositionAddFactureAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader);
            // The resources come from resourceUpdate with the position.addFacture.action key
            // rather than from the super constructor.
            resourceUpdate(resourceLoader, "position.addFacture.action");
        }

        /**
         * Adds new position.
         */
        public void actionPerformed(ActionEvent event) {
            try {
                IStandardFacturePosition standardFacturePosition = StandardFacturePositionDialog.createInstance(
                        getParentComponent(),
                        getAppMain()).showDialogForNew(getStandardFactureDocument());
                // A null result from the dialog adds nothing.
                if (standardFacturePosition != null) {
                    positionTable.addPosition(standardFacturePosition);
                    // Select new position
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // Selection is deferred to the event thread so the table has handled
                            // the new row first; the new row is taken to be the last one, so with
                            // four positions row 3 is selected.
                            int newRowIndex = getPositionDocument().getPositionCount() - 1;
                            positionTable.getSelectionModel().setSelectionInterval(newRowIndex, newRowIndex);
                        }
                    });
                    // The word panel is refreshed at once, before the deferred selection runs.
                    updateWord();
                }
            }
            catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(StandardFactureDocumentPanel.this, exc);
            }
        }
    }

}
