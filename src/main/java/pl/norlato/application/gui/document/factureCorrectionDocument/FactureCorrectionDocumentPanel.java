/*
 * Builds a panel for editing or previewing a facture correction document, linked to an earlier
 * facture document. The panel holds a chooser for the corrected document, a customer chooser, a
 * table of positions with a word panel, and footer fields for sale date, payment type and payment
 * date. One of the initForNew variants or initForPreview must run first, because updateComponent
 * reads the document those methods set. updateComponent detaches the listener delegates, copies
 * document values into the widgets and then reattaches the delegates, so the delegates only write
 * user edits back into the shared document. okAction validates the document, stores it through the
 * DAO and queues printing on the event thread.
 */
package pl.norlato.application.gui.document.factureCorrectionDocument;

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
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.facture.IFactureCorrectionDocument;
import melrovel.pl.norlato.data.facture.IFactureCorrectionPosition;
import melrovel.pl.norlato.data.facture.IFactureDocument;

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
import pl.norlato.application.gui.document.comp.FactureDocumentChooser;
import pl.norlato.application.gui.document.comp.WordPanel;
import pl.norlato.application.model.document.factureCorrectionDocument.FacturePositionComboBoxModel;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IDocumentDAO;

public class FactureCorrectionDocumentPanel extends BasePositionDocumentPanel {
    /**
     * Each delegate is kept as a single instance so that updateComponent can remove and re-add the
     * same listener object. Creating a new one for each call would leave the old listeners
     * attached.
     */
    private CustomerDelegate customerDelegate = new CustomerDelegate();
    private SaleDateDelegate saleDateDelegate = new SaleDateDelegate();
    private PaymentTypeDelegate paymentTypeDelegate = new PaymentTypeDelegate();
    private PaymentDateDelegate paymentDateDelegate = new PaymentDateDelegate();

    /**
     * The document being edited or previewed. It is null until an init method runs, and the
     * delegates, okAction and the add actions all read and write this one object.
     */
    private IFactureCorrectionDocument document;

    private FactureAction factureAction;
    private PositionAddCustomerAction positionAddCustomerAction;
    private PositionAddFactureAction positionAddFactureAction;

    private GridBagPanel facturePanel = new GridBagPanel();
    private FactureDocumentChooser factureDocumentChooser;
    private JLabel factureBlankLabel = new JLabel();

    private GridBagPanel customerPanel = new GridBagPanel();
    private CustomerChooser customerChooser;
    private JLabel customerBlankLabel = new JLabel();

    private GridBagPanel tablePanel = new GridBagPanel();
    private FactureCorrectionDocumentTable positionTable;
    private JTableScrollPane tableScrollPane;
    private WordPanel wordPanel;

    private CafeLabel saleDateLabel;
    private AppDateChooser saleDateChooser;

    private CafeLabel paymentTypeLabel;
    private AppAutoCompletionComboBox paymentTypeComboBox;

    private CafeLabel paymentDateLabel;
    private AppDateChooser paymentDateChooser;

    public FactureCorrectionDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, 2);

        saleDateChooser = AppDateChooser.createInstance(true);
        paymentDateChooser = AppDateChooser.createInstance(true);

        factureAction = new FactureAction(getResourceLoader());
        positionAddCustomerAction = new PositionAddCustomerAction(getResourceLoader());
        positionAddFactureAction = new PositionAddFactureAction(getResourceLoader());

        // Outside iNet style the two add actions are registered directly. In the iNet service
        // branch at the end of the constructor they are grouped under the extended facture button
        // instead.
        if (!JSActionButton.iNetStyle) {
            registerAction(positionAddCustomerAction, !isInsideFrame());
            registerAction(positionAddFactureAction, !isInsideFrame());
        }
        {
            factureDocumentChooser = new FactureDocumentChooser(getParentComponent(), getAppMain());
            factureDocumentChooser.getFactureDocumentLabel().setText("Korekta do faktury:");
            facturePanel.getConstraints().insets = new Insets(0, 0, 0, 0);
            facturePanel.addComponent(factureDocumentChooser, 0, 0, 1.0f, 1.0f);
            facturePanel.addComponent(factureBlankLabel, 0, 1, 0, 0);
            facturePanel.addComponent(new JLabel(), 0, 2, 1.0, 0);
        }
        {
            customerChooser = new CustomerChooser(getParentComponent(), getAppMain(), true);
            customerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
            customerPanel.addComponent(customerChooser, 0, 0, 1.0f, 1.0f);
            customerPanel.addComponent(customerBlankLabel, 0, 1, 0, 0);
        }
        {
            positionTable = new FactureCorrectionDocumentTable(getAppMain());
            tableScrollPane = new JTableScrollPane(positionTable);
            tableScrollPane.setPreferredSize(new Dimension(250, 150));
            // The selection and mouse delegates come from the base panel, which reacts to row
            // selection and clicks on both the table and its scroll pane.
            positionTable.getSelectionModel().addListSelectionListener(selectionDelegate);
            positionTable.addMouseListener(mouseDelegate);
            tableScrollPane.addMouseListener(mouseDelegate);

            wordPanel = new WordPanel(getParentComponent(), getAppMain());

            AppTable.ControlPanel controlPanel = positionTable.getControlPanel(true);
            controlPanel.getCenterActionPanel().addAction(positionMoveUpAction);
            controlPanel.getCenterActionPanel().addAction(positionMoveDownAction);
            positionTable.setNextRequestComponent(customerChooser);
            tablePanel.getConstraints().fill = GridBagConstraints.BOTH;
            tablePanel.getConstraints().insets = new Insets(0, 0, 0, 0);
            tablePanel.getConstraints().insets = new Insets(5, 2, 5, 0);
            tablePanel.addComponent(controlPanel, 1, 0, 0.0f, 1.0f);
            tablePanel.getConstraints().insets = new Insets(5, 0, 5, 5);
            tablePanel.addComponent(tableScrollPane, 1, 1, 1.0f, 1.0f);
            tablePanel.getConstraints().insets = new Insets(0, 5, 0, 5);
            tablePanel.addComponent(wordPanel, 2, 0, 1.0f, 0.0f, 2, 1);
        }
        {
            // Payment type choices are the sorted auto data entries stored under the key
            // "global.paymentType".
            paymentTypeComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("global.paymentType").toSortedArray(), false);
            saleDateLabel = new CafeLabel(getResourceLoader(), "facture.panel.saleDate.label", saleDateChooser);
            paymentTypeLabel = new CafeLabel(getResourceLoader(), "facture.panel.paymentType.label", paymentTypeComboBox);
            paymentDateLabel = new CafeLabel(getResourceLoader(), "facture.panel.paymentDate.label", paymentDateChooser);

            // The bold 16 point font is set on both the editor component and the combo box,
            // because the editable text field does not take the combo box's font.
            paymentTypeComboBox.getEditor().getEditorComponent().setFont(paymentTypeComboBox.getEditor().getEditorComponent().getFont().deriveFont(Font.BOLD, 16));
            paymentTypeComboBox.setFont(paymentTypeComboBox.getFont().deriveFont(Font.BOLD, 16));

            footerDocumentPanel.addLabel(saleDateLabel, 3, false);
            footerDocumentPanel.addComponent(saleDateChooser, 3, false);
            footerDocumentPanel.addLabel(paymentTypeLabel, 4, false);
            footerDocumentPanel.addComponent(paymentTypeComboBox, 4, false);
            footerDocumentPanel.addLabel(paymentDateLabel, 5, true);
            footerDocumentPanel.addComponent(paymentDateChooser, 5, true);
        }

        {
            centerPanel.getConstraints().insets = new Insets(0, 0, 0, 5);
            centerPanel.addComponent(facturePanel, 1, 0, 1.0f, 0.0f, 3, 1);
            centerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
            centerPanel.addComponent(customerPanel, 2, 0, 1.0f, 0.0f, 3, 1);
            centerPanel.getConstraints().insets = new Insets(0, 0, 5, 0);
            centerPanel.addComponent(tablePanel, 4, 0, 1.0f, 1.0f, 3, 1);

            centerPanel.addComponent(buttonPanelCancel, 5, 0, 0.0f, 0.0f);
            centerPanel.addComponent(footerDocumentPanel, 5, 1, 1.0f, 0.0f);
            centerPanel.addComponent(buttonPanel, 5, 2, 0.0f, 0.0f);
        }
        // Runs after every component has been placed in centerPanel and footerDocumentPanel, so
        // base initialisation sees the complete layout.
        initPositionDocumentPanel("factureCorrectionDocument");
        // In iNet service mode the facture action becomes a single extended button holding the
        // panel's position and refresh actions, and it is shown open.
        if (Settings.isInetServis()) {
            JSExtendedActionButton biuraCommonButton = getActionPanel().addExtendedAction(factureAction, !isInsideFrame());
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

    @Override
    protected void registerStandardActions() {
        // Uses the same iNet style condition as the constructor, so standard actions are not
        // registered twice in that mode.
        if (!JSActionButton.iNetStyle) super.registerStandardActions();
    }

    /**
     * Creates a blank document through the DAO, with the current date as both document date and
     * sale date. It binds the document to the table, enables editing and pushes the values into
     * the widgets.
     */
    public void initForNew() throws Exception {
        document = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createFactureCorrectionDocumentInstance();
        document.setDate(TM.sI().newDate());
        document.setSaleDate(document.getDate());
        positionTable.getDocumentTableModel().setDocument(document);
        setEnabled(true);
        updateComponent();
    }

    /**
     * Creates a correction of an existing facture. Sale date, payment date and payment type are
     * copied before updateComponent, which detaches PaymentTypeDelegate while it sets the combo
     * box. Without that, a type equal to "przelew" would replace the copied payment date with sale
     * date plus 7 days.
     */
    public void initForNew(IFactureDocument factureDocument) throws Exception {
        document = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createFactureCorrectionDocumentInstance();
        document.setDate(TM.sI().newDate());
        document.setSaleDate(factureDocument.getSaleDate());
        document.setPaymentDate(factureDocument.getPaymentDate());
        document.setPaymentType(factureDocument.getPaymentType());
        positionTable.getDocumentTableModel().setDocument(document);
        setEnabled(true);
        updateComponent();

        // The link and the locks come after setEnabled(true) and updateComponent, which would
        // otherwise re-enable the fields. Customer, dates and payment type stay fixed to the
        // source facture.
        document.setFactureDocument(factureDocument);
        factureDocumentChooser.setFactureDocument(factureDocument);
        factureDocumentChooser.setEnabled(false);
        customerChooser.setEnabled(false);
        paymentDateChooser.setEnabled(false);
        paymentTypeComboBox.setEnabled(false);
        saleDateChooser.setEnabled(false);
        footerDocumentPanel.getDateTimeChooser().setEnabled(false);

        customerChooser.setCustomer(factureDocument.getCustomer());
        // The delegate is called directly so the customer taken from the facture is reloaded and
        // written into the document here.
        customerDelegate.objectChanged(null);
    }

    /**
     * With a null customer this leaves an ordinary blank document. Otherwise the customer is
     * selected and written through the delegate, in the same way as for the facture variant.
     */
    public void initForNew(ICustomer customer) throws Exception {
        initForNew();
        if (customer != null) {
            customerChooser.setCustomer(customer);
            customerDelegate.objectChanged(null);
        }
    }

    /**
     * Shows an existing document read-only. No DAO call is made, and setEnabled(false) locks the
     * choosers and the date fields.
     */
    public void initForPreview(IFactureCorrectionDocument factureCorrectionDocument) {
        document = factureCorrectionDocument;
        positionTable.getDocumentTableModel().setDocument(document);
        setEnabled(false);
        updateComponent();
    }

    public IFactureCorrectionDocument getFactureCorrectionDocument() {
        return document;
    }

    public AbstractPositionDocumentTable getPositionDocumentTable() {
        return positionTable;
    }

    public IPositionDocument getPositionDocument() {
        return getFactureCorrectionDocument();
    }

    /**
     * Focus goes to the customer chooser only when the panel is editable, which is not the case in
     * preview.
     */
    public void setInitialFocus() {
        if (isEnabled()) customerChooser.requestFocus();
    }

    /**
     * Returns false, after a warning, when there is no document, when it has zero positions, or
     * when it has no customer. It also returns false when askBeforeSaving declines. Otherwise it
     * stores the document and returns true.
     */
    protected boolean okAction() throws Exception {
        IFactureCorrectionDocument factureCorrectionDocument = getFactureCorrectionDocument();
        boolean acceptable = (factureCorrectionDocument != null);
        if (acceptable) acceptable = factureCorrectionDocument.getPositionCount() > 0;
        if (!acceptable) {
            getAppMain().showWarning(this, getResourceLoader().getText("loanList.dialog.loan.warning"));
            return false;
        }

        if (factureCorrectionDocument.getCustomer() == null) {
            getAppMain().showWarning(this, getResourceLoader().getText("loanList.dialog.customer.warning"));
            return false;
        }
        if (!askBeforeSaving()) return false;

		IDocumentDAO documentDAO = DAOManager.sharedInstance(getAppMain()).getDocumentDAO();
		// The instance returned by the store call, not the edited one, is passed to printing.
		factureCorrectionDocument = documentDAO.storeFactureCorrectionDocument(factureCorrectionDocument);
        final IFactureCorrectionDocument resultFactureCorrectionDocument = factureCorrectionDocument;
        // Printing is queued so it runs after okAction has returned true. A print failure is
        // reported to the user but does not undo the save.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    DocumentContext.documentGUI.documentPrintAction(FactureCorrectionDocumentPanel.this.getParentComponent(), FactureCorrectionDocumentPanel.this.getAppMain(), resultFactureCorrectionDocument, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    FactureCorrectionDocumentPanel.this.getAppMain().showException(null, e);
                }
            }
        });
        return true;
    }

    /**
     * The chooser data is reloaded before the base refresh, so the choosers list current facture
     * documents and customers.
     */
    public void refreshAction() throws Exception {
        factureDocumentChooser.initData();
        customerChooser.initData();
        super.refreshAction();
    }

    /**
     * The word panel is given the document again after a removal, so it reflects the remaining
     * positions.
     */
    protected void removeAction() throws Exception {
        super.removeAction();
        updateWord();
    }

    public void updateComponent() {
        // Listeners are removed first because the setters below would otherwise fire the
        // delegates. Those delegates would then write widget values back, or let
        // PaymentTypeDelegate overwrite the payment date.
        customerChooser.removeValueObjectListener(customerDelegate);
        saleDateChooser.removeDatePropertyChangeListener(saleDateDelegate);
        paymentTypeComboBox.removeItemListener(paymentTypeDelegate);
        paymentDateChooser.removeDatePropertyChangeListener(paymentDateDelegate);
        positionTable.getModel().removeTableModelListener(tableModelDelegate);

        // A document must already be set, since each of these lines dereferences
        // getFactureCorrectionDocument().
        customerChooser.setCustomer(getFactureCorrectionDocument().getCustomer());
        saleDateChooser.setDate(getFactureCorrectionDocument().getSaleDate());
        paymentTypeComboBox.setSelectedItem(getFactureCorrectionDocument().getPaymentType());
        paymentDateChooser.setDate(getFactureCorrectionDocument().getPaymentDate());

        customerChooser.addValueObjectListener(customerDelegate);
        saleDateChooser.addDatePropertyChangeListener(saleDateDelegate);
        paymentTypeComboBox.addItemListener(paymentTypeDelegate);
        paymentDateChooser.addDatePropertyChangeListener(paymentDateDelegate);
        positionTable.getModel().addTableModelListener(tableModelDelegate);

        updateWord();
        super.updateComponent();
    }

    /**
     * The facture document chooser is not touched here, which is why initForNew(IFactureDocument)
     * disables it separately.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        customerChooser.setEnabled(enabled);
        saleDateChooser.setEnabled(enabled);
        paymentTypeComboBox.setEnabled(enabled);
        paymentDateChooser.setEnabled(enabled);
        footerDocumentPanel.getDateTimeChooser().setEnabled(enabled);
    }

    /**
     * Both add actions follow the panel's enabled state, so they are unavailable in preview.
     */
    public void enableActions() {
        super.enableActions();
        positionAddCustomerAction.setEnabled(isEnabled());
        positionAddFactureAction.setEnabled(isEnabled());
    }

    /**
     * Called after any change to the positions, so the word panel always shows the current
     * document.
     */
    public void updateWord() {
        wordPanel.setPositionDocument(getFactureCorrectionDocument());
    }

    /**
     * Writes the selected customer into the document. A non-null selection is first reloaded by id
     * through the customer DAO. A cleared selection sets the document's customer to null, and
     * okAction then refuses to save.
     */
    private class CustomerDelegate implements ValueObjectListener {
        public void objectChanged(ValueObjectEvent e) {
            ICustomer customer = customerChooser.getSelectedCustomer();
            if(customer != null) {
               try {
                   // If the lookup throws, the error is shown and the document receives the
                   // chooser's own customer object instead.
                   customer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().getCustomerByID(customer.getId());
               } catch (Exception exc) {
                   exc.printStackTrace();
                   getAppMain().showException(null, exc);
               }
            }
            getFactureCorrectionDocument().setCustomer(customer);
            // The approved flag on the chooser is cleared later, after the current event has been
            // fully processed.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (customerChooser.isApproved()) {
                        customerChooser.clearApproved();
                    }
                }
            });
        }
    }

    /**
     * Copies the chooser's date, including null, straight into the document's sale date.
     */
    private class SaleDateDelegate extends JSCommonAdapter {
        public void valueChanged(Object event) {
            IFactureCorrectionDocument factureDocument = getFactureCorrectionDocument();
            factureDocument.setSaleDate(saleDateChooser.getDate());
        }
    }

    /**
     * Stores the trimmed payment type. For "przelew", compared case-insensitively, the payment
     * date becomes 7 days after the sale date; if the sale date is missing it counts from the
     * document date, and if that is missing too, from today. For example, a sale date of the 10th
     * gives the 17th. Any other type clears the payment date. The chooser is set rather than the
     * document, so the value reaches the document through PaymentDateDelegate, which listens on
     * that chooser.
     */
    private class PaymentTypeDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            IFactureCorrectionDocument factureDocument = getFactureCorrectionDocument();
            if (paymentTypeComboBox.getSelectedItem() != null) {
                factureDocument.setPaymentType(((String) paymentTypeComboBox.getSelectedItem()).trim());
                if (factureDocument.getPaymentType().equalsIgnoreCase("przelew")) {
                    if (factureDocument.getSaleDate() != null)
                        paymentDateChooser.setDate(DateUtil.addDays(factureDocument.getSaleDate(), 7));
                    else if (factureDocument.getDate() != null)
                        paymentDateChooser.setDate(DateUtil.addDays(factureDocument.getDate(), 7));
                    else
                        paymentDateChooser.setDate(DateUtil.addDays(TM.sI().newDate(), 7));
                } else {
                    paymentDateChooser.setDate(null);
                }
            } else {
                // A null selection clears the type but leaves the payment date as it was.
                factureDocument.setPaymentType(null);
            }
        }
    }

    /**
     * Copies the payment date chooser's value, including null, into the document.
     */
    private class PaymentDateDelegate extends JSCommonAdapter {
        public void valueChanged(Object event) {
            IFactureCorrectionDocument factureDocument = getFactureCorrectionDocument();
            factureDocument.setPaymentDate(paymentDateChooser.getDate());
        }
    }

    /**
     * Its actionPerformed is empty. The action serves only as the head of the extended button
     * built in iNet service mode.
     */
    private class FactureAction extends AbstractResourceAction {
        public FactureAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "factureDocument.panel.facture.action");
        }

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class PositionAddCustomerAction extends AbstractAddAction {
        public PositionAddCustomerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "position.addCustomer.action");
        }

        public void actionPerformed(ActionEvent e) {
            // Without the customer configuration permission the dialog is never opened.
            if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.config.customer")) return;
            try {
                ICustomer customer = CustomerDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew();
                if (customer != null) {
                    // The chooser data is reloaded before selecting by id, because the new
                    // customer is not in the chooser's previous list.
                    customerChooser.initData();
                    customerChooser.setCustomerById(customer.getId());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }

    }
    /**
     * Adds a correction position chosen in a dialog, but only when the document still has facture
     * positions that can be corrected.
     */
    private class PositionAddFactureAction extends AbstractAddAction {
        public PositionAddFactureAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "position.addFacture.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                FacturePositionComboBoxModel facturePositionComboBoxModel = new FacturePositionComboBoxModel();
                // This model is built from the document only to count the correctable positions. A
                // size below 1 shows a warning and skips the dialog.
                facturePositionComboBoxModel.initData(document);
                if(facturePositionComboBoxModel.getSize() < 1) {
                    getAppMain().showWarning(getParentComponent(), "<html><b>"+ "Brak pozycji do skorygowania!" +"</b></html>");
                    return;
                }
                // The dialog returns null when it is cancelled, and then nothing is added.
                IFactureCorrectionPosition factureCorrectionPosition = FactureCorrectionPositionDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew(getFactureCorrectionDocument());
                if(factureCorrectionPosition != null) {
                    positionTable.addPosition(factureCorrectionPosition);
                    // The new last row is selected after the table has processed the insert. For
                    // example, with 3 positions the index is 3 - 1 = 2.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            int newRowIndex = getPositionDocument().getPositionCount() - 1;
                            positionTable.getSelectionModel().setSelectionInterval(newRowIndex, newRowIndex);
                        }
                    });
                    updateWord();
                }
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(FactureCorrectionDocumentPanel.this, exc);
            }
        }
    }
}
