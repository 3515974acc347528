/*
 * Builds a touch-oriented sale document editor: a quantity field, a product chooser with an add
 * button, a customer chooser, the position table beside a touch product panel, and a word panel,
 * all nested in GridBag panels inside the inherited center panel. One of initForNew, initForEdit
 * or initForPreview must run first, because they set the shared document field that the table
 * model, the choosers, the listeners and every action read. Adding a product flows from the
 * product chooser through ProductDelegate into ProductAction, which checks stock, builds a sale
 * position, appends it to the table and refreshes the word panel. okAction validates the document;
 * a stored one is simply saved, while a new one goes through the cash dialog and then has printing
 * and post-sale handling queued on the event thread.
 */
package pl.norlato.application.gui.product.touch;

import com.cylera.common.date.TM;
import com.cylera.common.format.FormatUtil;
import com.cylera.common.string.StringUtil;
import com.cylera.swing.JTableScrollPane;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing.util.MaxWidthGroup;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.IPriceListableCustomer;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.document.config.ISaleDocumentWindowConfigData;
import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IPriceShopPosition;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderPosition;
import melrovel.pl.norlato.data.shop.ISalePosition;
import melrovel.pl.norlato.data.shop.IService;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.dock.ToolBarablePanel;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.comp.QuantityChooser;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.application.gui.customer.customer.CustomerDialog;
import pl.norlato.application.gui.document.AbstractPositionDocumentTable;
import pl.norlato.application.gui.document.BasePositionDocumentPanel;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.document.comp.PricePositionDialog;
import pl.norlato.application.gui.document.comp.WordPanel;
import pl.norlato.application.gui.document.factureDocument.BillFactureDialog;
import pl.norlato.application.gui.document.factureDocument.FactureDocumentDialog;
import pl.norlato.application.gui.document.saleDocument.SaleDocumentTable;
import pl.norlato.application.gui.priceList.comp.PriceListChooser;
import pl.norlato.application.gui.product.ProductContext;
import pl.norlato.application.gui.product.comp.ProductChooser;
import pl.norlato.application.gui.service.service.ServiceDialog;
import pl.norlato.application.model.user.Permision;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.location.LocationManager;

public class SaleDocumentTouchPanel extends BasePositionDocumentPanel implements ToolBarablePanel
{
    private PositionAddCustomerAction positionAddCustomerAction;
    private PositionAddServiceAction positionAddServiceAction;
    private PositionListFactureAction positionListFactureAction;
    private CashAction cashAction;
    private GridBagPanel customerPanel = new GridBagPanel();
    private CustomerChooser customerChooser;
    private JLabel customerBlankLabel1 = new JLabel();
    private JLabel customerBlankLabel2 = new JLabel();
    private GridBagPanel fastProductPanel = new GridBagPanel();
    private GridBagPanel fastProductSubPanel1 = new GridBagPanel();
    private GridBagPanel fastProductSubPanel2 = new GridBagPanel();
    private QuantityChooser quantityChooser;
    private ProductChooser productChooser;
    private ProductAction productAction;
    private JSSmallIconButton productButton;
    private GridBagPanel tablePanel = new GridBagPanel();
    private SaleDocumentTable positionTable;
    private JTableScrollPane tableScrollPane;
    private WordPanel wordPanel;
    private CafeCheckBox priceListCheckBox = null;
    private PriceListChooser priceListChooser = null;
    private boolean allowPriceList = false;
    /**
     * Both delegates are created when the field is declared so that updateComponent can register
     * them on the first call; priceListCheckBoxDelegate stays null here, and updateComponent skips
     * the check box listener while it is null.
     */
    private CustomerDelegate customerDelegate = new CustomerDelegate();
    private ProductDelegate productDelegate = new ProductDelegate();
    private PriceListCheckBoxDelegate priceListCheckBoxDelegate = null;
    /**
     * Holds the document currently shown. Each init method replaces it, and CashAction reassigns
     * it after reloading and cashing, so every reader must go through getSaleDocument rather than
     * cache it.
     */
    private ISaleDocument document;
    /**
     * Built lazily by getToolBarActions on its first call and reused after that.
     */
    private AbstractAppAction[] toolBarActions;

    public SaleDocumentTouchPanel(Component parentComponent, AppMain appMain) throws Exception
    {
        super(parentComponent, appMain);

        positionAddCustomerAction = new PositionAddCustomerAction(getResourceLoader());

        positionAddServiceAction = new PositionAddServiceAction(getResourceLoader());
        positionListFactureAction = new PositionListFactureAction(getResourceLoader());
        cashAction = new CashAction(getResourceLoader());
        registerAction(positionAddCustomerAction, !isInsideFrame());
        registerAction(positionAddServiceAction, !isInsideFrame());
        registerAction(positionListFactureAction, !isInsideFrame());
        registerAction(cashAction, !isInsideFrame());
        ///////////////////////////////////////////////////////////////////
        //
        //  Budowa komponentow przy krotkiej sprzedazy
        //
        ///////////////////////////////////////////////////////////////////

        quantityChooser = new QuantityChooser(getParentComponent(), getAppMain(), true);
        customerChooser = new CustomerChooser(getParentComponent(), getAppMain(), true, new Insets(5, 5, 5, 0));
        // The customer chooser sits between two blank labels, which the MaxWidthGroup pairs below
        // match against the sub-panels on either side of the product chooser.
        customerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        customerPanel.addComponent(customerBlankLabel1, 0, 1, 0, 0);
        customerPanel.addComponent(customerChooser, 0, 2, 1, 1);
        customerPanel.addComponent(customerBlankLabel2, 0, 3, 0, 0);
        productChooser = ProductContext.productGUIProducer.createProductChooser(getParentComponent(), getAppMain(), true, true, true, true, new Insets(5, 5, 5, 0), 11);
        productAction = new ProductAction(getResourceLoader());
        productButton = new JSSmallIconButton(productAction);
        fastProductPanel.getConstraints().fill = GridBagConstraints.BOTH;
        fastProductPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        fastProductSubPanel1.getConstraints().fill = GridBagConstraints.BOTH;
        fastProductSubPanel1.addComponent(quantityChooser, 0, 0, 1, 1);
        fastProductSubPanel2.getConstraints().fill = GridBagConstraints.BOTH;
        fastProductSubPanel2.getConstraints().insets = new Insets(5, 0, 5, 5);
        fastProductSubPanel2.addComponent(productButton, 0, 3, 0, 1);
        fastProductPanel.addComponent(fastProductSubPanel1, 0, 0, 0, 1);
        fastProductPanel.addComponent(productChooser, 0, 1, 1, 1);
        fastProductPanel.addComponent(fastProductSubPanel2, 0, 2, 0, 1);

        ///////////////////////////////////////////////////////////////////
        //  table
        ///////////////////////////////////////////////////////////////////
        positionTable = new SaleDocumentTable(getAppMain(), true);
        tableScrollPane = new JTableScrollPane(positionTable);


        tableScrollPane.setPreferredSize(new Dimension(250, 150));
        // The inherited selection and mouse listeners are attached to the table, and the mouse
        // listener also goes on the scroll pane, so clicks on the empty area below the rows reach
        // the same handler.
        positionTable.getSelectionModel().addListSelectionListener(selectionDelegate);
        positionTable.addMouseListener(mouseDelegate);
        tableScrollPane.addMouseListener(mouseDelegate);

        wordPanel = new WordPanel(getParentComponent(), getAppMain());
        AppTable.ControlPanel controlPanel = positionTable.getControlPanel(true);
        controlPanel.getCenterActionPanel().addAction(positionMoveUpAction);
        controlPanel.getCenterActionPanel().addAction(positionMoveDownAction);
        positionTable.setNextRequestComponent(productChooser);
        // The touch product panel receives the product combo box's accept filter and is then
        // linked to the same product chooser, so products picked by touch go into the chooser used
        // by ProductAction.
        ProductTouchPanel productTouchPanel = new ProductTouchPanel(getParentComponent(), getAppMain(), productChooser.getProductComboBox().getProductComboBoxModel().getAcceptFilter());
        productTouchPanel.setProductChooser(productChooser);

        positionTable.setFont(positionTable.getFont().deriveFont(Font.BOLD, 16));
        // This replaces the 250 by 150 preferred size set above; the touch product panel gets the
        // same 400 by 200, so both sit side by side in the middle row.
        tableScrollPane.setPreferredSize(new Dimension(400, 200));
        productTouchPanel.setPreferredSize(new Dimension(400, 200));

        tablePanel.getConstraints().fill = GridBagConstraints.BOTH;
        tablePanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        // Row 0 holds the fast product bar and row 2 the word panel, each spanning three cells,
        // while row 1 places the move-up and move-down controls, the table and the touch product
        // panel side by side.
        tablePanel.addComponent(fastProductPanel, 0, 0, 1, 0, 3, 1);
        tablePanel.getConstraints().insets = new Insets(5, 2, 5, 0);
        tablePanel.addComponent(controlPanel, 1, 0, 0, 1);
        tablePanel.getConstraints().insets = new Insets(5, 0, 5, 5);
        tablePanel.addComponent(tableScrollPane, 1, 1, 0, 1);
        tablePanel.getConstraints().insets = new Insets(5, 0, 5, 0);
        tablePanel.addComponent(productTouchPanel, 1, 2, 1, 1);
        tablePanel.getConstraints().insets = new Insets(0, 5, 0, 5);
        tablePanel.addComponent(wordPanel, 2, 0, 1, 0, 3, 1);

        ///////////////////////////////////////////////////////
        //Cennik
        allowPriceList = Permision.checkPermision(getAppMain(), "global.allowUsePriceList");
        ///////////////////////////////////////////////////////

        new MaxWidthGroup()
                .add(customerChooser.getCustomerLabel())
                .add(productChooser.getProductLabel());
        // Each blank label beside the customer chooser is paired with the sub-panel in the same
        // place beside the product chooser, and the two labels are paired as well, so the two rows
        // form matching columns.
        new MaxWidthGroup()
                .add(customerBlankLabel1)
                .add(fastProductSubPanel1);

        new MaxWidthGroup()
                .add(customerBlankLabel2)
                .add(fastProductSubPanel2);

        ///////////////////////////////////////////////////////
        centerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        // The table block fills row 3 of the inherited center panel across three cells; row 4
        // carries the cancel buttons, the footer and the main buttons.
        centerPanel.addComponent(tablePanel, 3, 0, 1, 1, 3, 1);
        centerPanel.getConstraints().insets = new Insets(5, 0, 0, 0);
        centerPanel.addComponent(buttonPanelCancel, 4, 0, 0, 0);
        centerPanel.addComponent(footerDocumentPanel, 4, 1, 1, 0);
        centerPanel.getConstraints().insets = new Insets(5, 5, 0, 0);
        centerPanel.addComponent(buttonPanel, 4, 2, 0, 0);
        ///////////////////////////////////////////////////////
        initPositionDocumentPanel("saleDocumentTouch");
        // Pressing Enter in the quantity field moves focus to the product chooser, so a user can
        // type a quantity, press Enter, then give the product code.
        quantityChooser.setEnterActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                productChooser.requestFocus();
            }
        });
    }

    /**
     * Creates an empty sale document through the DAO, stamps it with the current date and binds it
     * to the table model. The document must be assigned before setEnabled, which reads its id
     * state through getDocument(); updateComponent then syncs the choosers and re-registers the
     * listeners.
     */
    public void initForNew() throws Exception
    {
        document = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createSaleDocumentInstance();
        document.setDate(TM.sI().newDate());
        ///////////////////////////////////////
        positionTable.getDocumentTableModel().setDocument(document);
        ///////////////////////////////////////
        setEnabled(true);
        updateComponent();
    }

    /**
     * Calls the customer delegate directly after setting the chooser, so the customer is written
     * into the document and the price list logic runs whether or not setCustomer fires an event;
     * the delegate does not read the null event.
     */
    public void initForNew(ICustomer customer) throws Exception
    {
        initForNew();
        if (customer != null)
        {
            customerChooser.setCustomer(customer);
            customerDelegate.objectChanged(null);
        }
    }

    /**
     * Adds the product at once through ProductAction, using the quantity currently shown in the
     * quantity chooser; if the stock check fails, a warning is shown and the new document stays
     * empty.
     */
    public void initForNew(IAbstractProduct product) throws Exception
    {
        initForNew();
        if (product != null)
        {
            productChooser.setProduct(product);
            productAction.actionPerformed(null);
        }
    }

    /**
     * Imports a sale order into a fresh sale document. initForNew runs first, so on any early
     * return the panel is left showing an empty new sale.
     */
    public void initForNew(ISaleOrderDocument saleOrderDocument) throws Exception
    {
        initForNew();
        if (saleOrderDocument != null)
        {
            if (!saleOrderDocument.isActual())
            {
                getAppMain().showWarning(getParentComponent(), MessageFormat.format(getResourceLoader().getText("saleOrderTable.panel.notActual.warning"), saleOrderDocument.getNumber()));
                return;
            }
            // Keeps a reference to the source order on the sale document as its transient object.
            getSaleDocument().setTransientObject(saleOrderDocument);
            if (saleOrderDocument.getCustomer() != null)
            {
                // The customer is selected by id, which lets the chooser resolve it from its own
                // data rather than from the order's customer instance.
                customerChooser.setCustomerById(saleOrderDocument.getCustomer().getId());
            }
            for (int i = 0; i < saleOrderDocument.getPositionCount(); i++)
            {
                ISaleOrderPosition saleOrderPosition = saleOrderDocument.getSaleOrderPositionAt(i);
                IAbstractProduct product = saleOrderPosition.getAbstractProduct();
                double quantity = saleOrderPosition.getQuantity();
                if (product instanceof IAbstractArticle)
                {
                    IAbstractArticle article = (IAbstractArticle) product;
                    // Stock is checked per article, one position at a time. The first position
                    // whose ordered quantity exceeds stock stops the import with a warning, and
                    // the panel is reset to an empty new sale, so no part of the order is kept.
                    if (article.getActualQuantity() < quantity)
                    {
                        getAppMain().showWarning(getParentComponent(), MessageFormat.format(getResourceLoader().getText("positionList.panel.product.quantity.warning"), article.getName(), FormatUtil.getQuantityFormat().format(article.getActualQuantity())));
                        initForNew();
                        return;
                    }
                }
                // Positions are built from the order positions, not through ProductAction, so the
                // quantities and prices come from the order and the selected price list is not
                // applied.
                ISalePosition position = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createSalePositionInstance(saleOrderPosition);


                // When the location sells by expiry date, the product's Param1 text is parsed as
                // yyyy-MM-dd. If parsing fails, a warning shows the raw value and the position is
                // still added without an expiry date.
                if (LocationManager.sharedInstance(getAppMain()).isSaleExpiredDate())
                {
                    if (!StringUtil.isEmpty(product.getParam1()))
                    {
                        try
                        {
                            position.setExpiredDate(new SimpleDateFormat("yyyy-MM-dd").parse(product.getParam1()));
                        }
                        catch (Exception ign)
                        {
                            getAppMain().showWarning(getParentComponent(), "<html>Blednie ustawiona data w Parametr 1: " + product.getParam1() + "</html>");
                        }
                    }
                }

                positionTable.addPosition(position);
            }
            // Only the discount kinds the order marks as used are copied, leaving the other
            // discount on the new document untouched.
            if (saleOrderDocument.isPercentDiscount())
            {
                getSaleDocument().setPercentDiscount(saleOrderDocument.getPercentDiscount());
            }
            if (saleOrderDocument.isValueDiscount())
            {
                getSaleDocument().setValueDiscount(saleOrderDocument.getValueDiscount());
            }
            // Deferred until the table has processed the added rows: it selects the last position
            // and resets the quantity to 1 and the code field for the next entry. With an order
            // that has no positions the index is -1.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    int newRowIndex = getPositionDocument().getPositionCount() - 1;
                    positionTable.getSelectionModel().setSelectionInterval(newRowIndex, newRowIndex);
                    quantityChooser.setQuantity(1d);
                    productChooser.clearCode();
                    productChooser.requestFocus();
                }
            });
            updateWord();
        }
    }

    /**
     * Edit mode binds the object returned by createCopy, while preview binds the caller's instance
     * directly and disables the panel; both then refresh through updateComponent.
     */
    public void initForEdit(ISaleDocument saleDocument)
    {
        document = (ISaleDocument) saleDocument.createCopy();
        ///////////////////////////////////////
        positionTable.getDocumentTableModel().setDocument(document);
        ///////////////////////////////////////
        setEnabled(true);
        updateComponent();
    }

    public void initForPreview(ISaleDocument saleDocument)
    {
        document = saleDocument;
        ///////////////////////////////////////
        positionTable.getDocumentTableModel().setDocument(document);
        ///////////////////////////////////////
        setEnabled(false);
        updateComponent();
    }

    public ISaleDocument getSaleDocument()
    {
        return document;
    }

    public AbstractPositionDocumentTable getPositionDocumentTable()
    {
        return positionTable;
    }

    public IPositionDocument getPositionDocument()
    {
        return getSaleDocument();
    }

    /**
     * Focus goes to the product chooser only when the fast product bar is visible, which
     * setEnabled allows only for an editable document that has no id yet.
     */
    public void setInitialFocus()
    {
        if (fastProductPanel.isVisible())
        {
            productChooser.requestFocus();
        }
    }

    /**
     * The menu is created once and shared for every object o, which is not read. If construction
     * throws, the stack trace is printed, null is returned and the next call tries again.
     */
    protected JPopupMenu getPopupMenuFor(Object o)
    {
        if (popupMenu == null)
        {
            try
            {
                popupMenu = new SaleDocumentPopupMenu();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return popupMenu;
    }

    protected boolean okAction() throws Exception
    {
        ISaleDocument saleDocument = getSaleDocument();
        // A missing document or one with no positions is rejected with a warning, and the panel
        // stays open.
        boolean acceptable = saleDocument != null && saleDocument.getPositionCount() > 0;
        if (!acceptable)
        {
            getAppMain().showWarning(this, getResourceLoader().getText("positionList.dialog.position.warning"));
            return false;
        }
        final ISaleDocumentWindowConfigData saleDocumentWindowConfigData = DAOManager.sharedInstance(getAppMain()).getDocumentWindowConfigDAO().getSaleDocumentWindowConfigData();
        // A document that already has an id is only confirmed and stored; it does not go through
        // the cash dialog or printing.
        if (!saleDocument.isNullID())
        { // to update
            if (!askBeforeSaving(saleDocumentWindowConfigData))
            {
                return false;
            }
            DAOManager.sharedInstance(getAppMain()).getDocumentDAO().storeSaleDocument(saleDocument);
            return true;
        }
        else
        {
            // A confirmation is needed when there is no customer but the configuration asks
            // bill-or-facture or always makes a facture, since such a document would lack a buyer.
            if (saleDocument.getCustomer() == null && (saleDocumentWindowConfigData.isDocumentAskBillFacture() || saleDocumentWindowConfigData.isDocumentAlwaysFacture()))
            {
                if (!getAppMain().showConfirm(this, getResourceLoader().getText("positionList.dialog.customer.null.confirm")))
                {
                    return false;
                }
            }
            if (LocationManager.sharedInstance(getAppMain()).isSaleExpiredDate())
            {
                boolean warning = false;
                // The loop stops at the first position without an expiry date, so the user is
                // asked once no matter how many positions lack one.
                for (int i = 0; i < saleDocument.getPositionCount() && !warning; i++)
                {
                    if (saleDocument.getSalePositionAt(i).getExpiredDate() == null)
                    {
                        warning = true;
                    }
                }
                if (warning)
                {
                    if (!getAppMain().showConfirm(this, "<html><b>Brak przypisanej daty przydatno\u015bci!<br><br>Czy mimo to chcesz kontynuowa\u0107?</b></html>"))
                    {
                        return false;
                    }
                }
            }
            // The cash dialog returns the cashed document, or null when the user backs out; in
            // that case the panel stays open, returns false and is repainted with refreshed
            // totals.
            final ISaleDocument cashSaleDocument = DocumentContext.documentGUIProducer.createSaleCashDocumentDialog(getParentComponent(), getAppMain()).showDialogForNew(saleDocument);
            if (cashSaleDocument == null)
            { // NoCash
                repaint();
                updateWord();
                return false;
            }
            final ISaleDocument resultSaleDocument = cashSaleDocument;
            // Printing and post-sale work are queued so they run after okAction has returned true
            // and the current event has finished. The print step runs when the configuration
            // always prints, or when it asks and the user confirms.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if ((saleDocumentWindowConfigData.isDocumentAskPrint() && getAppMain().showConfirm(null, getResourceLoader().getText("loanList.dialog.print.confirm"))) || saleDocumentWindowConfigData.isDocumentAlwaysPrint())
                    {
                        try
                        {
                            DocumentContext.documentGUI.documentPrintAction(getParentComponent(), getAppMain(), resultSaleDocument, true);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            getAppMain().showException(null, e);
                        }
                    }
                    // A second deferral puts post-sale handling and the opening of a fresh sale
                    // document window after the print step. Errors here are shown to the user, but
                    // okAction has already reported success.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            try
                            {
                                DocumentContext.documentGUI.afterSaleDocument(null, getAppMain(), saleDocumentWindowConfigData, resultSaleDocument);
                                DocumentContext.documentGUI.saleDocumentAction(getAppMain().getFrame(), getAppMain());
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                getAppMain().showException(null, e);
                            }
                        }
                    });
                }
            });
        }
        return true;
    }

    /**
     * Chooser data is reloaded before the base refresh, so customers and products added elsewhere
     * can be picked.
     */
    public void refreshAction() throws Exception
    {
        customerChooser.initData();
        productChooser.initData();
        super.refreshAction();
    }

    /**
     * The word panel is refreshed after the base removal so its totals match the remaining
     * positions.
     */
    protected void removeAction() throws Exception
    {
        super.removeAction();
        updateWord();
    }

    /**
     * Listeners are detached while the customer chooser is set from the document, so the
     * programmatic change does not run CustomerDelegate, which would write back into the document
     * and could switch the price list. Removing before adding also keeps repeated calls from
     * registering a listener twice.
     */
    public void updateComponent()
    {
        customerChooser.removeValueObjectListener(customerDelegate);
        productChooser.removeValueObjectListener(productDelegate);
        positionTable.getModel().removeTableModelListener(tableModelDelegate);
        if (priceListCheckBoxDelegate != null)
        {
            priceListCheckBox.removeChangeListener(priceListCheckBoxDelegate);
        }
        ///////////////////////////////
        customerChooser.setCustomer(getSaleDocument().getCustomer());
        ///////////////////////////////
        customerChooser.addValueObjectListener(customerDelegate);
        productChooser.addValueObjectListener(productDelegate);
        positionTable.getModel().addTableModelListener(tableModelDelegate);
        if (priceListCheckBoxDelegate != null)
        {
            priceListCheckBox.addChangeListener(priceListCheckBoxDelegate);
        }
        ///////////////////////////////
        updateWord();
        super.updateComponent();
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // The customer chooser and fast product bar are active only for an enabled document that
        // has no id yet, so a stored document can be viewed and edited but cannot have its
        // customer changed or products added here.
        customerChooser.setEnabled(enabled && getDocument().isNullID());
        fastProductPanel.setVisible(enabled && getDocument().isNullID());
        updatePriceListComponent();
    }

    public void enableActions()
    {
        super.enableActions();
        // Actions split by mode: adding customers and services needs the editable panel, while
        // facture, print preview and cash need the disabled preview panel; cash also needs a
        // document that is not cashed yet.
        positionAddCustomerAction.setEnabled(isEnabled());
        positionAddServiceAction.setEnabled(isEnabled());
        positionListFactureAction.setEnabled(!isEnabled());
        cashAction.setEnabled(!isEnabled() && getSaleDocument().isHibNotCashedYet());
        printPreviewAction.setEnabled(!isEnabled());
        // position
        int index = getPositionDocumentTable().getSelectedRow();
        if (getPositionDocument() != null)
        {
            // A selected row at or beyond the position count, as can happen after positions are
            // removed, counts as no selection; for example a selection on row 3 with 3 positions
            // gives index -1, so remove and edit become disabled.
            if (index >= getPositionDocument().getPositionCount())
            {
                index = -1;
            }
        }
        positionRemoveAction.setEnabled(isEnabled() && index >= 0 && getDocument().isNullID());
        positionEditAction.setEnabled(isEnabled() && index >= 0 && getDocument().isNullID());
    }

    /**
     * Any change to the table model, including adds, edits and reordering, refreshes the word
     * panel.
     */
    protected void tableModelUpdated(TableModelEvent e)
    {
        updateWord();
    }

    public void updateWord()
    {
        wordPanel.setPositionDocument(getSaleDocument());
    }

    public AbstractAppAction[] getToolBarActions()
    {
        if (toolBarActions == null)
        {
            // The toolbar holds only the inherited refresh and close actions, in that order.
            toolBarActions = new AbstractAppAction[2];
            toolBarActions[0] = refreshAction;
            toolBarActions[1] = closeAction;
        }
        return toolBarActions;
    }

    //////////////////////////////////////////////////////////
    //  Listeners
    //////////////////////////////////////////////////////////

    private class CustomerDelegate implements ValueObjectListener
    {
        /**
         * Copies the chooser's customer into the document, and may adopt that customer's own price
         * list for an editable new document.
         */
        public void objectChanged(ValueObjectEvent e)
        {
            ICustomer customer = customerChooser.getSelectedCustomer();
            if (customer != null)
            {
                try
                {
                    // The customer is reloaded by id so the document receives the full stored
                    // record. If loading fails, the error is shown and the chooser's instance is
                    // used instead.
                    customer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().getCustomerByID(customer.getId());
                }
                catch (Exception exc)
                {
                    exc.printStackTrace();
                    getAppMain().showException(null, exc);
                }
            }
            // A null selection is also written, which clears the customer from the document.
            getSaleDocument().setCustomer(customer);
            if (priceListChooser != null && isEnabled() && getDocument().isNullID())
            {
                // The instanceof test is false for null, so clearing the customer keeps the
                // current price list; a customer with a proper price list selects it and ticks the
                // check box.
                if (customer instanceof IPriceListableCustomer)
                {
                    IPriceListableCustomer priceListableCustomer = (IPriceListableCustomer) customer;
                    IPriceList properPriceList = priceListableCustomer.getProperPriceList();
                    if (properPriceList != null)
                    {
                        priceListChooser.setPriceList(properPriceList);
                        priceListCheckBox.setSelected(true);
                    }
                }
            }
            updateTitleAtTab();
            // Focus moves to the product chooser only when the user confirmed the customer; the
            // approved flag is cleared first, so it is acted on only once.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (customerChooser.isApproved())
                    {
                        customerChooser.clearApproved();
                        productChooser.requestFocus();
                    }
                }
            });
        }
    }

    private class ProductDelegate implements ValueObjectListener
    {
        /**
         * Only a confirmed selection adds a position. The flag is cleared before ProductAction
         * runs, so a later change event for the same selection does not add the product a second
         * time.
         */
        public void objectChanged(ValueObjectEvent e)
        {
            if (productChooser.isApproved())
            {
                productChooser.clearApproved();
                if (productChooser.getSelectedProduct() != null)
                {
                    productAction.actionPerformed(null);
                }
            }
        }
    }

    private class PriceListCheckBoxDelegate implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            updatePriceListComponent();
        }
    }

    /**
     * Does nothing unless both the check box and the chooser exist; the chooser is enabled only
     * for an editable new document whose check box is ticked.
     */
    protected void updatePriceListComponent()
    {
        if (priceListCheckBox != null && priceListChooser != null)
        {
            priceListChooser.setEnabled(isEnabled() && priceListCheckBox.isSelected() && getDocument().isNullID());
        }
    }

    /**
     * Returns null unless the price list module is on and the check box exists and is ticked;
     * ProductAction then creates the position without a price list.
     */
    protected IPriceList getSelectedPriceList()
    {
        if (Module.isPriceList() && priceListCheckBox != null && priceListCheckBox.isSelected())
        {
            if (priceListChooser != null)
            {
                return priceListChooser.getSelectedPriceList();
            }
        }
        return null;
    }

    private class ProductAction extends AbstractAddAction
    {
        public ProductAction(ResourceLoader resourceLoader) throws Exception
        {
            super(resourceLoader, "positionList.panel.product.action");
        }

        /**
         * Builds one position from the chooser's product and quantity and appends it. Any
         * exception is shown against this panel and no position is added.
         */
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                IAbstractProduct product = productChooser.getSelectedProduct();
                if (product == null)
                {
                    getAppMain().showWarning(getParentComponent(), SaleDocumentTouchPanel.this.getResourceLoader().getText("positionList.panel.product.notSelected"));
                    return;
                }
                double quantity = quantityChooser.getQuantity();
                if (product instanceof IAbstractArticle)
                {
                    IAbstractArticle article = (IAbstractArticle) product;
                    // Only articles have stock; services and other products skip the check. For
                    // example, with 2 in stock and a quantity of 3 a warning names the article and
                    // shows 2, and nothing is added.
                    if (article.getActualQuantity() < quantity)
                    {
                        getAppMain().showWarning(getParentComponent(), MessageFormat.format(SaleDocumentTouchPanel.this.getResourceLoader().getText("positionList.panel.product.quantity.warning"), article.getName(),
                                FormatUtil.getQuantityFormat().format(article.getActualQuantity())));
                        return;
                    }
                }
                ///////////////////////////////////////////////////////
                IPriceList selectedPriceList = getSelectedPriceList();
                ISalePosition position;
                if (selectedPriceList != null)
                {
                    position = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createSalePositionInstance(product, quantity, selectedPriceList);
                }
                else
                {
                    position = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createSalePositionInstance(product, quantity);
                }
                if (LocationManager.sharedInstance(getAppMain()).isSaleExpiredDate())
                {
                    if (!StringUtil.isEmpty(product.getParam1()))
                    {
                        try
                        {
                            position.setExpiredDate(new SimpleDateFormat("yyyy-MM-dd").parse(product.getParam1()));
                        }
                        catch (Exception ign)
                        {
                            getAppMain().showWarning(getParentComponent(), "<html>Blednie ustawiona data w Parametr 1: " + product.getParam1() + "</html>");
                        }
                    }
                }
                positionTable.addPosition(position);
                // Deferred so the table has the new row: the last row is selected, the quantity
                // goes back to 1 and the code is cleared with focus returned, ready for the next
                // product.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        int newRowIndex = getPositionDocument().getPositionCount() - 1;
                        positionTable.getSelectionModel().setSelectionInterval(newRowIndex, newRowIndex);
                        quantityChooser.setQuantity(1d);
                        productChooser.clearCode();
                        productChooser.requestFocus();
                    }
                });
                updateWord();
            }
            catch (Exception exc)
            {
                exc.printStackTrace();
                getAppMain().showException(SaleDocumentTouchPanel.this, exc);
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
         * Opens the new customer dialog after a permission check. The chooser data is reloaded
         * before selecting by id, because the new customer is not in the chooser's earlier list.
         */
        public void actionPerformed(ActionEvent e)
        {
            if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.config.customer"))
            {
                return;
            }
            try
            {
                ICustomer customer = CustomerDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew();
                if (customer != null)
                {
                    customerChooser.initData();
                    customerChooser.setCustomerById(customer.getId());
                }
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }

    private class PositionAddServiceAction extends AbstractAddAction
    {
        public PositionAddServiceAction(ResourceLoader resourceLoader) throws Exception
        {
            super(resourceLoader, "position.addService.action");
        }

        /**
         * Creates a service through its dialog and selects it in the reloaded product chooser;
         * this action itself adds no position.
         */
        public void actionPerformed(ActionEvent e)
        {
            if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.config.service"))
            {
                return;
            }
            try
            {
                IService service = ServiceDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew();
                if (service != null)
                {
                    productChooser.initData();
                    productChooser.setSelectedProduct(service);
                }
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }

    private class PositionListFactureAction extends AbstractAddAction
    {
        public PositionListFactureAction(ResourceLoader resourceLoader) throws Exception
        {
            super(resourceLoader, "positionList.facture.action");
        }

        /**
         * The choice depends on the source documents. An existing facture is printed, with false
         * passed as the print flag; a document made from a bill opens a new facture only after
         * confirmation; otherwise the bill-facture dialog is used.
         */
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                ISaleDocument saleDocument = getSaleDocument();
                if (saleDocument.getFromDocumentFactureDocument() != null)
                {
                    DocumentContext.documentGUI.documentPrintAction(getParentComponent(), getAppMain(), saleDocument.getFromDocumentFactureDocument(), false);
                }
                else if (saleDocument.getFromDocumentBillDocument() != null)
                {
                    if (getAppMain().showConfirm(SaleDocumentTouchPanel.this, SaleDocumentTouchPanel.this.getResourceLoader().getText("documentPanel.factureToBill.confirm")))
                    {
                        FactureDocumentDialog.createInstance(null, getAppMain()).showDialogForNew(saleDocument);
                    }
                }
                else
                {
                    BillFactureDialog.createInstance(null, getAppMain()).showDialogForBillFacture(saleDocument);
                }
            }
            catch (Exception exc)
            {
                exc.printStackTrace();
                getAppMain().showException(null, exc);
            }
        }
    }

    protected class CashAction extends AbstractAppAction
    {
        protected CashAction(ResourceLoader resourceLoader) throws Exception
        {
            super(resourceLoader, "baseDocument.panel.cash.action");
        }

        /**
         * Reloads the current stored state of the document and assigns it before the cash dialog
         * opens, so it stays assigned even when the user cancels. On success the cashed result
         * replaces it and the action is disabled.
         */
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                ISaleDocument saleDocument = (ISaleDocument) DAOManager.sharedInstance(getAppMain()).getDocumentDAO().getActualDocument(getSaleDocument(), ISaleDocument.class);
                document = saleDocument;
                ISaleDocument cashSaleDocument = DocumentContext.documentGUIProducer.createSaleCashDocumentDialog(getParentComponent(), getAppMain()).showDialogForNew(saleDocument);
                if (cashSaleDocument == null)
                {
                    return;
                }
                document = cashSaleDocument;
                cashAction.setEnabled(false);
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }

    protected class SaleDocumentPopupMenu extends BasePositionDocumentPanel.PositionDocumentPopupMenu
    {
        public SaleDocumentPopupMenu() throws Exception
        {
            super();
        }

        /**
         * The sale-specific actions come first, separated into two groups, and are followed by the
         * base menu's standard actions.
         */
        protected void addStandardActions() throws Exception
        {
            add(positionAddCustomerAction);
            add(positionAddServiceAction);
            addSeparator();
            add(positionListFactureAction);
            add(cashAction);
            addSeparator();
            super.addStandardActions();
        }
    }

    /**
     * Edits the selected position through the price position dialog. The row index is taken before
     * the dialog opens, and the selection is restored to it once the table has processed the
     * update.
     */
    protected void editAction() throws Exception
    {
        IPriceShopPosition position = (IPriceShopPosition) getSelectedPosition();
        final int index = positionTable.getSelectedRow();
        if (position != null)
        {
            if (position.getAbstractProduct() instanceof IAbstractArticle)
            {
            }
            // A null result means the dialog was cancelled, and the table keeps the original
            // position.
            IPriceShopPosition newPosition = (IPriceShopPosition) PricePositionDialog.createInstance(getParentComponent(), getAppMain()).showDialogForEdit(position);
            if (newPosition != null)
            {
                if (newPosition.getAbstractProduct() instanceof IAbstractArticle)
                {
                }
                // The table model swaps the old position for the edited one, so the edit reaches
                // the document through the model rather than by changing the old object.
                positionTable.getPriceDocumentTableModel().updatePosition(position, newPosition);
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        positionTable.getSelectionModel().setSelectionInterval(index, index);
                    }
                });
            }
            else
            {
                if (position.getAbstractProduct() instanceof IAbstractArticle)
                {
                }
            }
            // Runs whether or not the edit was accepted, whenever a position was selected.
            updateWord();
        }
    }
}
