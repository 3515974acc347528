/*
 * Builds the panel for editing or previewing a purchase order: a customer chooser, a quick-entry
 * strip with a quantity chooser, a product chooser and an add button, a priced position table with
 * move controls, and a word panel below the table. One of the init methods must run first to
 * supply the document. initForNew enables editing and accepts dropped articles, while
 * initForPreview disables editing. Listener delegates copy the chosen customer into the document
 * and turn an approved product choice into a new position at the chosen quantity. Each change to
 * the positions refreshes the word panel from the document, and okAction stores the document
 * through the DAO.
 */
package pl.norlato.application.gui.document.purchaseOrderDocument;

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

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IPriceShopPosition;
import melrovel.pl.norlato.data.shop.IPurchaseOrderDocument;
import melrovel.pl.norlato.data.shop.IPurchaseOrderPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.article.article.ArticleDialog;
import pl.norlato.application.gui.comp.QuantityChooser;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.application.gui.customer.customer.CustomerDialog;
import pl.norlato.application.gui.document.AbstractPositionDocumentTable;
import pl.norlato.application.gui.document.BasePositionDocumentPanel;
import pl.norlato.application.gui.document.PriceDocumentTable;
import pl.norlato.application.gui.document.comp.PricePositionDialog;
import pl.norlato.application.gui.document.comp.WordPanel;
import pl.norlato.application.gui.document.dnd.ToBaseDocumentTransferHandler;
import pl.norlato.application.gui.product.ProductContext;
import pl.norlato.application.gui.product.comp.ProductChooser;
import pl.norlato.dao.DAOManager;

public class PurchaseOrderDocumentPanel extends BasePositionDocumentPanel
{
    /**
     * Both add actions are registered in the constructor and listed first in the popup menu.
     * enableActions keeps them in step with the panel's enabled state.
     */
    private PositionAddCustomerAction positionAddCustomerAction;
    private PositionAddArticleAction positionAddArticleAction;
    private GridBagPanel customerPanel = new GridBagPanel();
    private CustomerChooser customerChooser;
    /**
     * Empty labels on either side of the customer chooser. MaxWidthGroup ties their widths to the
     * quantity sub-panel and the button sub-panel, so the customer chooser lines up above the
     * product chooser.
     */
    private JLabel customerBlankLabel1 = new JLabel();
    private JLabel customerBlankLabel2 = new JLabel();
    /**
     * Quick-entry strip. setEnabled hides it in preview mode, and setInitialFocus gives focus to
     * the product chooser only while the strip is visible.
     */
    private GridBagPanel fastProductPanel = new GridBagPanel();
    private GridBagPanel fastProductSubPanel1 = new GridBagPanel();
    private GridBagPanel fastProductSubPanel2 = new GridBagPanel();
    private QuantityChooser quantityChooser;
    protected ProductChooser productChooser;
    private ProductAction productAction;
    private JSSmallIconButton productButton;
    private GridBagPanel tablePanel = new GridBagPanel();
    private PriceDocumentTable positionTable;
    private JTableScrollPane tableScrollPane;
    private WordPanel wordPanel;
    private CustomerDelegate customerDelegate = new CustomerDelegate();
    private ProductDelegate productDelegate = new ProductDelegate();
    /**
     * Set only by initForNew or initForPreview and null until one of them runs. updateComponent
     * dereferences it, so an init method must come first.
     */
    private IPurchaseOrderDocument document;

    /**
     * Builds every component and the layout but no document. initForNew or initForPreview must
     * follow before the panel is updated.
     */
    public PurchaseOrderDocumentPanel(Component parentComponent, AppMain appMain) throws Exception
    {
        super(parentComponent, appMain);

        // Akcje
        this.positionAddCustomerAction = new PositionAddCustomerAction(getResourceLoader());
        this.positionAddArticleAction = new PositionAddArticleAction(getResourceLoader());
        registerAction(this.positionAddCustomerAction, !isInsideFrame());
        registerAction(this.positionAddArticleAction, !isInsideFrame());

        // Panel wyboru klienta
        this.quantityChooser = new QuantityChooser(getParentComponent(), getAppMain(), true);

        // The customer chooser uses the same insets as the product chooser, so the two chooser
        // rows share their margins.
        this.customerChooser = new CustomerChooser(getParentComponent(), getAppMain(), true, new Insets(5, 5, 5, 0));
        this.customerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        this.customerPanel.addComponent(this.customerBlankLabel1, 0, 1, 0.0, 0.0);
        this.customerPanel.addComponent(this.customerChooser, 0, 2, 1.0, 1.0);
        this.customerPanel.addComponent(this.customerBlankLabel2, 0, 3, 0.0, 0.0);

        this.productChooser = ProductContext.productGUIProducer.createProductChooser(getParentComponent(), getAppMain(), true, true, false, true, new Insets(5, 5, 5, 0), Integer.valueOf(16));
        this.productAction = new ProductAction(getResourceLoader());
        this.productButton = new JSSmallIconButton(this.productAction);
        // The quantity chooser and the button are each wrapped in a sub-panel. This gives
        // MaxWidthGroup whole components to match against the blank customer labels, while the
        // product chooser between them takes the spare width.
        this.fastProductPanel.getConstraints().fill = GridBagConstraints.BOTH;
        this.fastProductPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        this.fastProductSubPanel1.getConstraints().fill = GridBagConstraints.BOTH;
        this.fastProductSubPanel1.addComponent(this.quantityChooser, 0, 0, 1.0, 1.0);
        this.fastProductSubPanel2.getConstraints().fill = GridBagConstraints.BOTH;
        this.fastProductSubPanel2.getConstraints().insets = new Insets(5, 0, 5, 5);
        this.fastProductSubPanel2.addComponent(this.productButton, 0, 3, 0.0, 1.0);
        this.fastProductPanel.addComponent(this.fastProductSubPanel1, 0, 0, 0.0, 1.0);
        this.fastProductPanel.addComponent(this.productChooser, 0, 1, 1.0, 1.0);
        this.fastProductPanel.addComponent(this.fastProductSubPanel2, 0, 2, 0.0, 1.0);

        // The table starts without a document. An init method later installs one in its model.
        this.positionTable = new PriceDocumentTable(getAppMain());
        this.tableScrollPane = new JTableScrollPane(this.positionTable);
        this.tableScrollPane.setPreferredSize(new Dimension(250, 150));

        // Selection and mouse events go to delegates inherited from the base panel. Both the table
        // and its scroll pane report mouse events to the same delegate.
        this.positionTable.getSelectionModel().addListSelectionListener(this.selectionDelegate);
        this.positionTable.addMouseListener(this.mouseDelegate);
        this.tableScrollPane.addMouseListener(this.mouseDelegate);

        this.wordPanel = new WordPanel(getParentComponent(), getAppMain());

        // Panel tabeli
        AppTable.ControlPanel controlPanel = this.positionTable.getControlPanel(true);
        controlPanel.getCenterActionPanel().addAction(positionMoveUpAction);
        controlPanel.getCenterActionPanel().addAction(positionMoveDownAction);

        this.positionTable.setNextRequestComponent(this.productChooser);

        this.tablePanel.getConstraints().fill = GridBagConstraints.BOTH;
        this.tablePanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        // Table area: the quick-entry strip goes across the top, the control panel sits beside the
        // scrolling table, and the word panel goes across the bottom. The insets on the panel's
        // constraints are set again before each add that needs different margins.
        this.tablePanel.addComponent(this.fastProductPanel, 0, 0, 1.0, 0.0, 2, 1);
        this.tablePanel.getConstraints().insets = new Insets(5, 2, 5, 0);
        this.tablePanel.addComponent(controlPanel, 1, 0, 0.0, 1.0);
        this.tablePanel.getConstraints().insets = new Insets(5, 0, 5, 5);
        this.tablePanel.addComponent(this.tableScrollPane, 1, 1, 1.0, 1.0);
        this.tablePanel.getConstraints().insets = new Insets(0, 5, 0, 5);
        this.tablePanel.addComponent(this.wordPanel, 2, 0, 1.0, 0.0, 2, 1);

        (new MaxWidthGroup()).add(customerChooser.getCustomerLabel()).add(productChooser.getProductLabel());
        (new MaxWidthGroup()).add(this.customerBlankLabel1).add(this.fastProductSubPanel1);
        (new MaxWidthGroup()).add(this.customerBlankLabel2).add(this.fastProductSubPanel2);

        // Center layout: the customer row, then the table area taking the vertical space, then the
        // cancel buttons, the document footer and the main buttons on the last row.
        this.centerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        this.centerPanel.addComponent(this.customerPanel, 1, 0, 1.0, 0.0, 3, 1);
        this.centerPanel.getConstraints().insets = new Insets(0, 0, 5, 0);
        this.centerPanel.addComponent(this.tablePanel, 3, 0, 1.0, 1.0, 3, 1);
        this.centerPanel.addComponent(this.buttonPanelCancel, 4, 0, 0.0, 0.0);
        this.centerPanel.addComponent(this.footerDocumentPanel, 4, 1, 1.0, 0.0);
        this.centerPanel.addComponent(this.buttonPanel, 4, 2, 0.0, 0.0);

        initPositionDocumentPanel("purchaseOrderDocument");
        // Pressing Enter in the quantity chooser moves focus to the product chooser. Keyboard
        // entry therefore runs quantity, then product, and an approved product is then added by
        // ProductDelegate.
        this.quantityChooser.setEnterActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                PurchaseOrderDocumentPanel.this.productChooser.requestFocus();
            }
        });
    }

    /**
     * Creates a blank document through the DAO, dates it, and installs it in the table model
     * before updateComponent, which reads the document's customer. Moving updateComponent earlier
     * would dereference a null or stale document.
     */
    public void initForNew() throws Exception
    {
        this.document = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createPurchaseOrderDocumentInstance();
        this.document.setDate(TM.sI().newDate());
        this.positionTable.getDocumentTableModel().setDocument(this.document);
        setEnabled(true);
        updateComponent();
        // Drops go to the base handler together with the choosers, the customer delegate and the
        // product action. Only articles are accepted: any other abstract object is refused before
        // the base check runs. The handler is installed only here, not in initForPreview.
        setTransferHandler(new ToBaseDocumentTransferHandler(this, this.customerChooser, this.customerDelegate, this.productChooser, this.productAction)
        {
            public boolean canImport(IAbstractObject abstractObject)
            {
                if (!(abstractObject instanceof IAbstractArticle))
                    return false;
                return super.canImport(abstractObject);
            }
        });
    }

    /**
     * The customer is set after initForNew has attached the delegates. objectChanged is then
     * called directly with a null event, which the delegate never reads, so the document gets the
     * customer and the tab title updates whatever event the chooser does or does not raise. A null
     * customer leaves the new document without one.
     */
    public void initForNew(ICustomer customer) throws Exception
    {
        initForNew();
        if (customer != null)
        {
            this.customerChooser.setCustomer(customer);
            this.customerDelegate.objectChanged(null);
        }
    }

    /**
     * Installs an existing document for viewing only. setEnabled(false) locks the customer chooser
     * and hides the quick-entry strip, and no transfer handler is set here.
     */
    public void initForPreview(IPurchaseOrderDocument document) throws Exception
    {
        this.document = document;
        this.positionTable.getDocumentTableModel().setDocument(this.document);
        setEnabled(false);
        updateComponent();
    }

    public IPurchaseOrderDocument getPurchaseOrderDocument()
    {
        return this.document;
    }

    public AbstractPositionDocumentTable getPositionDocumentTable()
    {
        return this.positionTable;
    }

    public IPositionDocument getPositionDocument()
    {
        return getPurchaseOrderDocument();
    }

    public void setInitialFocus()
    {
        if (this.fastProductPanel.isVisible())
        {
            this.productChooser.requestFocus();
        }
    }

    /**
     * Creates the menu on the first request and reuses it afterwards. If construction throws, the
     * trace is printed and null is returned, and creation is tried again on the next call. The
     * object argument is not consulted.
     */
    protected JPopupMenu getPopupMenuFor(Object object)
    {
        if (this.popupMenu == null)
            try
            {
                this.popupMenu = new PurchaseOrderDocumentPopupMenu();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        return this.popupMenu;
    }

    /**
     * Returns false without storing when askBeforeSaving declines. A true result means the
     * document was passed to storePurchaseOrderDocument, and any exception from the store reaches
     * the caller.
     */
    protected boolean okAction() throws Exception
    {
        if (!askBeforeSaving())
            return false;
        DAOManager.sharedInstance(getAppMain()).getDocumentDAO().storePurchaseOrderDocument(getPurchaseOrderDocument());
        return true;
    }

    /**
     * Both choosers reload their data before the base refresh runs.
     */
    public void refreshAction() throws Exception
    {
        this.customerChooser.initData();
        this.productChooser.initData();
        super.refreshAction();
    }

    /**
     * The word panel is refreshed after the base removal, so it reflects only the remaining
     * positions.
     */
    protected void removeAction() throws Exception
    {
        super.removeAction();
        updateWord();
    }

    /**
     * The delegates are removed before the document's customer is copied into the chooser and
     * added back afterwards. Any value event the chooser fires while it is being loaded therefore
     * neither writes back into the document nor moves focus. Pairing each add with a prior remove
     * keeps repeated calls from stacking registrations. A document must already be installed,
     * since its customer is read.
     */
    public void updateComponent()
    {
        this.customerChooser.removeValueObjectListener(this.customerDelegate);
        this.productChooser.removeValueObjectListener(this.productDelegate);
        this.positionTable.getModel().removeTableModelListener(this.tableModelDelegate);
        this.customerChooser.setCustomer(getPurchaseOrderDocument().getCustomer());
        this.customerChooser.addValueObjectListener(this.customerDelegate);
        this.productChooser.addValueObjectListener(this.productDelegate);
        this.positionTable.getModel().addTableModelListener(this.tableModelDelegate);
        updateWord();
        super.updateComponent();
    }

    /**
     * Disabling hides the whole quick-entry strip rather than just greying it out, so no positions
     * can be added in preview.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        this.customerChooser.setEnabled(enabled);
        this.fastProductPanel.setVisible(enabled);
    }

    public void enableActions()
    {
        super.enableActions();
        this.positionAddCustomerAction.setEnabled(isEnabled());
        this.positionAddArticleAction.setEnabled(isEnabled());
    }

    /**
     * Reached through the inherited table-model delegate that updateComponent attaches. Any change
     * to the positions refreshes the word panel.
     */
    protected void tableModelUpdated(TableModelEvent tableModelEvent)
    {
        updateWord();
    }

    /**
     * Passes the whole current document again, not just the changed position.
     */
    public void updateWord()
    {
        this.wordPanel.setPositionDocument(getPurchaseOrderDocument());
    }

    private class CustomerDelegate implements ValueObjectListener
    {
        private CustomerDelegate()
        {
        }

        public void objectChanged(ValueObjectEvent valueObjectEvent)
        {
            // A non-null selection is swapped for the customer loaded again by its id. If that
            // load fails, the error is shown and the chooser's own object is stored instead. A
            // null selection clears the document's customer.
            ICustomer customer = PurchaseOrderDocumentPanel.this.customerChooser.getSelectedCustomer();
            if (customer != null)
                try
                {
                    customer = DAOManager.sharedInstance(PurchaseOrderDocumentPanel.this.getAppMain()).getCustomerDAO().getCustomerByID(customer.getId());
                }
                catch (Exception exc)
                {
                    exc.printStackTrace();
                    PurchaseOrderDocumentPanel.this.getAppMain().showException(null, exc);
                }
            PurchaseOrderDocumentPanel.this.getPurchaseOrderDocument().setCustomer(customer);
            PurchaseOrderDocumentPanel.this.updateTitleAtTab();
            // Focus moves on only after the current event finishes, and only when the chooser
            // marks the selection as approved. The flag is cleared first, so a later change
            // without approval leaves focus where it is.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (PurchaseOrderDocumentPanel.this.customerChooser.isApproved())
                    {
                        PurchaseOrderDocumentPanel.this.customerChooser.clearApproved();
                        PurchaseOrderDocumentPanel.this.productChooser.requestFocus();
                    }
                }
            });
        }
    }

    private class ProductDelegate implements ValueObjectListener
    {
        private ProductDelegate()
        {
        }

        public void objectChanged(ValueObjectEvent valueObjectEvent)
        {
            // Only approved selections add a position, and an approved but empty selection adds
            // nothing. The flag is cleared before the add, so a later event from the chooser does
            // not add the same product again.
            if (PurchaseOrderDocumentPanel.this.productChooser.isApproved())
            {
                PurchaseOrderDocumentPanel.this.productChooser.clearApproved();
                if (PurchaseOrderDocumentPanel.this.productChooser.getSelectedProduct() != null)
                    PurchaseOrderDocumentPanel.this.productAction.actionPerformed(null);
            }
        }
    }

    private class ProductAction extends AbstractAddAction
    {
        public ProductAction(ResourceLoader resourceLoader) throws Exception
        {
            super(resourceLoader, "positionList.panel.product.action");
        }

        /**
         * The event argument is never read, which lets ProductDelegate call this method with null.
         */
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                IAbstractProduct product = PurchaseOrderDocumentPanel.this.productChooser.getSelectedProduct();
                if (product == null)
                {
                    PurchaseOrderDocumentPanel.this.getAppMain().showWarning(PurchaseOrderDocumentPanel.this.getParentComponent(), PurchaseOrderDocumentPanel.this.getResourceLoader().getText("positionList.panel.product.notSelected"));
                    return;
                }
                // The position is built from the chosen product and quantity and appended to the
                // table, and the word panel is refreshed at once. Selecting the new row and
                // resetting the entry fields wait until later in the event queue.
                double quantity = PurchaseOrderDocumentPanel.this.quantityChooser.getQuantity();
                IPurchaseOrderPosition position = DAOManager.sharedInstance(PurchaseOrderDocumentPanel.this.getAppMain()).getDocumentDAO().createPurchaseOrderPositionInstance(product, quantity);
                PurchaseOrderDocumentPanel.this.positionTable.addPosition(position);
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // The new position is taken to be the last row, so with three positions
                        // the index is 2. The quantity then resets to 1 and the code is cleared,
                        // so the next product can be typed straight away.
                        int newRowIndex = PurchaseOrderDocumentPanel.this.getPurchaseOrderDocument().getPositionCount() - 1;
                        PurchaseOrderDocumentPanel.this.positionTable.getSelectionModel().setSelectionInterval(newRowIndex, newRowIndex);
                        PurchaseOrderDocumentPanel.this.quantityChooser.setQuantity(1.0D);
                        PurchaseOrderDocumentPanel.this.productChooser.clearCode();
                        PurchaseOrderDocumentPanel.this.productChooser.requestFocus();
                    }
                });
                PurchaseOrderDocumentPanel.this.updateWord();
            }
            catch (Exception exc)
            {
                exc.printStackTrace();
                PurchaseOrderDocumentPanel.this.getAppMain().showException(PurchaseOrderDocumentPanel.this, exc);
            }
        }
    }

    private class PositionAddCustomerAction extends AbstractAddAction
    {
        public PositionAddCustomerAction(ResourceLoader resourceLoader) throws Exception
        {
            super(resourceLoader, "position.addCustomer.action");
        }

        /**
         * Needs the action.config.customer permission. A cancelled dialog returns null and changes
         * nothing. Otherwise the chooser reloads its data before the new customer is selected by
         * id, so the lookup runs over data fetched after the dialog closed.
         */
        public void actionPerformed(ActionEvent e)
        {
            if (!AbstractAppAction.checkPermision(PurchaseOrderDocumentPanel.this.getAppMain(), PurchaseOrderDocumentPanel.this.getParentComponent(), "action.config.customer"))
                return;
            try
            {
                ICustomer customer = CustomerDialog.createInstance(PurchaseOrderDocumentPanel.this.getParentComponent(), PurchaseOrderDocumentPanel.this.getAppMain()).showDialogForNew();
                if (customer != null)
                {
                    PurchaseOrderDocumentPanel.this.customerChooser.initData();
                    PurchaseOrderDocumentPanel.this.customerChooser.setCustomerById(customer.getId());
                }
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
                PurchaseOrderDocumentPanel.this.getAppMain().showException(PurchaseOrderDocumentPanel.this.getParentComponent(), e1);
            }
        }
    }

    private class PositionAddArticleAction extends AbstractAddAction
    {
        public PositionAddArticleAction(ResourceLoader resourceLoader) throws Exception
        {
            super(resourceLoader, "position.addArticle.action");
        }

        /**
         * Needs the action.config.article permission. After the product chooser reloads its data,
         * the article returned by the dialog is selected directly. An approval-driven add still
         * needs the user to confirm it.
         */
        public void actionPerformed(ActionEvent e)
        {
            if (!AbstractAppAction.checkPermision(PurchaseOrderDocumentPanel.this.getAppMain(), PurchaseOrderDocumentPanel.this.getParentComponent(), "action.config.article"))
                return;
            try
            {
                IArticle article = ArticleDialog.createInstance(PurchaseOrderDocumentPanel.this.getParentComponent(), PurchaseOrderDocumentPanel.this.getAppMain()).showDialogForNew();
                if (article != null)
                {
                    PurchaseOrderDocumentPanel.this.productChooser.initData();
                    PurchaseOrderDocumentPanel.this.productChooser.setSelectedProduct(article);
                }
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
                PurchaseOrderDocumentPanel.this.getAppMain().showException(PurchaseOrderDocumentPanel.this.getParentComponent(), e1);
            }
        }
    }

    protected class PurchaseOrderDocumentPopupMenu extends BasePositionDocumentPanel.PositionDocumentPopupMenu
    {
        public PurchaseOrderDocumentPopupMenu() throws Exception
        {
        }

        /**
         * Puts both add actions and a separator ahead of the base panel's standard actions.
         */
        protected void addStandardActions() throws Exception
        {
            add(PurchaseOrderDocumentPanel.this.positionAddCustomerAction);
            add(PurchaseOrderDocumentPanel.this.positionAddArticleAction);
            addSeparator();
            super.addStandardActions();
        }
    }

    protected void editAction() throws Exception
    {
        // The selected position must be an IPriceShopPosition, or the cast throws. The row index
        // is read before the dialog opens, so the selection can be restored on the same row after
        // the edit.
        IPriceShopPosition position = (IPriceShopPosition) getSelectedPosition();
        final int index = this.positionTable.getSelectedRow();
        if (position != null)
        {
            if (position.getAbstractProduct() instanceof IAbstractArticle);
            IPriceShopPosition newPosition = (IPriceShopPosition) PricePositionDialog.createInstance(getParentComponent(), getAppMain()).showDialogForEdit(position);
            // The model replaces the old position with the edited one, and the selection is set
            // back on the saved index in a later event. When the dialog is cancelled, no position
            // changes, but the word panel is still refreshed.
            if (newPosition != null)
            {
                if (newPosition.getAbstractProduct() instanceof IAbstractArticle);
                this.positionTable.getPriceDocumentTableModel().updatePosition(position, newPosition);
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        PurchaseOrderDocumentPanel.this.positionTable.getSelectionModel().setSelectionInterval(index, index);
                    }
                });
            }
            else if (position.getAbstractProduct() instanceof IAbstractArticle);
            updateWord();
        }
    }
}
