/*
 * Builds and drives a Swing panel for entering a new sale order or previewing a stored one. It
 * lays out a customer chooser row, a fast-entry row (quantity, product chooser, add button), the
 * position table with move controls and a word panel that renders the document, plus a price list
 * checkbox and combo when both the module and the permission allow it. initForNew or
 * initForPreview must run first, since they set the document that updateComponent, enableActions
 * and the delegates dereference. An approved product choice flows through ProductDelegate into
 * ProductAction, which asks the DAO for a position (priced by the ticked price list if any),
 * appends it to the table and resets the entry row. okAction stores the document through the DAO;
 * the execute and cancel actions reload the stored state before acting.
 */
package pl.norlato.application.gui.document.saleOrderDocument;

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
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.IPriceListableCustomer;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.document.config.ISaleOrderDocumentWindowConfigData;
import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IPriceShopPosition;
import melrovel.pl.norlato.data.shop.ISaleOrderDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderPosition;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.article.article.ArticleDialog;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.comp.QuantityChooser;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.application.gui.customer.customer.CustomerDialog;
import pl.norlato.application.gui.document.AbstractPositionDocumentTable;
import pl.norlato.application.gui.document.BasePositionDocumentPanel;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.document.PriceDocumentTable;
import pl.norlato.application.gui.document.comp.PricePositionDialog;
import pl.norlato.application.gui.document.comp.WordPanel;
import pl.norlato.application.gui.document.dnd.ToBaseDocumentTransferHandler;
import pl.norlato.application.gui.priceList.comp.PriceListChooser;
import pl.norlato.application.gui.product.ProductContext;
import pl.norlato.application.gui.product.comp.ProductChooser;
import pl.norlato.application.model.user.Permision;
import pl.norlato.dao.DAOManager;

public class SaleOrderDocumentPanel extends BasePositionDocumentPanel
{

  /**
   * The two add actions are enabled while editing; execute and cancel are enabled only while
   * previewing a document that is still actual (see enableActions).
   */
  private PositionAddCustomerAction positionAddCustomerAction;
  private PositionAddArticleAction positionAddArticleAction;
  private SaleOrderExecuteAction saleOrderExecuteAction;
  private SaleOrderCancelAction saleOrderCancelAction;

  /**
   * The customer row mirrors the fast product row: its two blank labels share widths with the two
   * fast product sub panels, so the customer and product choosers start and end at the same x
   * positions.
   */
  private GridBagPanel customerPanel = new GridBagPanel();
  private CustomerChooser customerChooser;
  private JLabel customerBlankLabel1 = new JLabel(); // Blank filler
  private JLabel customerBlankLabel2 = new JLabel(); // Blank filler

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

  /**
   * These price list components stay null unless Module.isPriceList() and the
   * "global.allowUsePriceList" permission both hold, so every use of them is null-checked.
   */
  private CafeCheckBox priceListCheckBox = null;
  private PriceListChooser priceListChooser = null;
  private boolean allowPriceList = false;

  private CustomerDelegate customerDelegate = new CustomerDelegate();
  private ProductDelegate productDelegate = new ProductDelegate();
  /**
   * Created together with the price list components; null otherwise, which is why updateComponent
   * only reattaches it when it is set.
   */
  private PriceListCheckBoxDelegate priceListCheckBoxDelegate = null;

  /**
   * Null until initForNew or initForPreview runs; the table model, word panel and delegates all
   * read this same instance.
   */
  private ISaleOrderDocument document;

  public SaleOrderDocumentPanel(Component parentComponent, AppMain aMain) throws Exception
  {
    super(parentComponent, aMain);

    positionAddCustomerAction = new PositionAddCustomerAction(getResourceLoader());
    positionAddArticleAction = new PositionAddArticleAction(getResourceLoader());
    saleOrderExecuteAction = new SaleOrderExecuteAction(getResourceLoader());
    saleOrderCancelAction = new SaleOrderCancelAction(getResourceLoader());
    registerAction(positionAddCustomerAction, !isInsideFrame());
    registerAction(positionAddArticleAction, !isInsideFrame());
    registerAction(saleOrderExecuteAction, !isInsideFrame());
    registerAction(saleOrderCancelAction, !isInsideFrame());

    // Pressing Enter here moves focus to the product chooser (listener set at the end of the
    // constructor), so a user can type a quantity and then a product without the mouse.
    quantityChooser = new QuantityChooser(getParentComponent(), getAppMain(), true);
    customerChooser = new CustomerChooser(getParentComponent(), getAppMain(), true, new Insets(5, 5, 5, 0));
    customerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
    // Left filler, chooser with horizontal weight 1.0 so it takes the spare width, right filler;
    // the fillers get their widths from the MaxWidthGroups below.
    customerPanel.addComponent(customerBlankLabel1, 0, 1, 0.0, 0.0);
    customerPanel.addComponent(customerChooser, 0, 2, 1.0, 1.0);
    customerPanel.addComponent(customerBlankLabel2, 0, 3, 0.0, 0.0);

    productChooser = ProductContext.productGUIProducer.createProductChooser(getParentComponent(),
        getAppMain(),
        true,
        true,
        true,
        true,
        new Insets(5, 5, 5, 0), Integer.valueOf(15));
	productAction = new ProductAction(getResourceLoader());
    productButton = new JSSmallIconButton(productAction);

    // The quantity sits in sub panel 1 on the left, the product chooser stretches in the middle,
    // and the add button sits in sub panel 2 on the right.
    fastProductPanel.getConstraints().fill = GridBagConstraints.BOTH;
    fastProductPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
    fastProductSubPanel1.getConstraints().fill = GridBagConstraints.BOTH;
    fastProductSubPanel1.addComponent(quantityChooser, 0, 0, 1.0, 1.0);
    fastProductSubPanel2.getConstraints().fill = GridBagConstraints.BOTH;
    fastProductSubPanel2.getConstraints().insets = new Insets(5, 0, 5, 5);
    fastProductSubPanel2.addComponent(productButton, 0, 3, 0.0, 1.0);
    fastProductPanel.addComponent(fastProductSubPanel1, 0, 0, 0.0, 1.0);
    fastProductPanel.addComponent(productChooser, 0, 1, 1.0, 1.0);
    fastProductPanel.addComponent(fastProductSubPanel2, 0, 2, 0.0, 1.0);

    positionTable = new PriceDocumentTable(getAppMain());
    tableScrollPane = new JTableScrollPane(positionTable);
    tableScrollPane.setPreferredSize(new Dimension(250, 150));
    // Selection and mouse events go to delegates inherited from the base panel, which drive the
    // shared edit, remove and popup behaviour.
    positionTable.getSelectionModel().addListSelectionListener(selectionDelegate);
    positionTable.addMouseListener(mouseDelegate);
    tableScrollPane.addMouseListener(mouseDelegate);

    wordPanel = new WordPanel(getParentComponent(), getAppMain());

    // The table's control panel gets the inherited move up and move down actions, so positions can
    // be reordered from the buttons beside the table.
    AppTable.ControlPanel controlPanel = positionTable.getControlPanel(true);
    controlPanel.getCenterActionPanel().addAction(positionMoveUpAction);
    controlPanel.getCenterActionPanel().addAction(positionMoveDownAction);

    positionTable.setNextRequestComponent(productChooser);

    // The constraints object is reused, so insets are reassigned before each addComponent call:
    // the fast row spans both columns on top, the control panel and table share the middle row,
    // and the word panel spans the bottom.
    tablePanel.getConstraints().fill = GridBagConstraints.BOTH;
    tablePanel.getConstraints().insets = new Insets(0, 0, 0, 0);
    tablePanel.addComponent(fastProductPanel, 0, 0, 1.0, 0.0, 2, 1);
    tablePanel.getConstraints().insets = new Insets(5, 2, 5, 0);
    tablePanel.addComponent(controlPanel, 1, 0, 0.0, 1.0);
    tablePanel.getConstraints().insets = new Insets(5, 0, 5, 5);
    tablePanel.addComponent(tableScrollPane, 1, 1, 1.0, 1.0);
    tablePanel.getConstraints().insets = new Insets(0, 5, 0, 5);
    tablePanel.addComponent(wordPanel, 2, 0, 1.0, 0.0, 2, 1);

    // Both the module switch and the user permission are required; without them
    // getSelectedPriceList returns null and positions are created without a price list.
    allowPriceList = Permision.checkPermision(getAppMain(), "global.allowUsePriceList");
    if (Module.isPriceList() && allowPriceList)
    {
      priceListCheckBox = new CafeCheckBox(getResourceLoader(), "priceListChooser.priceList.label", false);
      priceListChooser = new PriceListChooser(getParentComponent(), getAppMain(), true);
      footerDocumentPanel.addLabel(priceListCheckBox, 3, true);
      footerDocumentPanel.addComponent(priceListChooser.getPriceListComboBox(), 3, true);
      priceListCheckBoxDelegate = new PriceListCheckBoxDelegate();
      updatePriceListComponent();
    }

    // Each group gives its members one common width: first the two chooser labels, then the left
    // and right fillers paired with the fast product sub panels.
    new MaxWidthGroup()
      .add(customerChooser.getCustomerLabel()).add(productChooser.getProductLabel());
    new MaxWidthGroup()
      .add(customerBlankLabel1).add(fastProductSubPanel1);
    new MaxWidthGroup()
      .add(customerBlankLabel2).add(fastProductSubPanel2);

    // The customer row goes in grid row 1 and the table panel in row 3 (both spanning three
    // columns), with the cancel buttons, footer and main buttons side by side in row 4.
    centerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
    centerPanel.addComponent(customerPanel, 1, 0, 1.0, 0.0, 3, 1);
    centerPanel.getConstraints().insets = new Insets(0, 0, 5, 0);
    centerPanel.addComponent(tablePanel, 3, 0, 1.0, 1.0, 3, 1);
    centerPanel.addComponent(buttonPanelCancel, 4, 0, 0.0, 0.0);
    centerPanel.addComponent(footerDocumentPanel, 4, 1, 1.0, 0.0);
    centerPanel.addComponent(buttonPanel, 4, 2, 0.0, 0.0);

    initPositionDocumentPanel("saleOrderDocument");
    quantityChooser.setEnterActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        productChooser.requestFocus();
      } // end of actionPerformed()
    });

  }

  public void initForNew() throws Exception
  {
    // A fresh unsaved document from the DAO, dated now through TM, is bound to the table model
    // before updateComponent syncs the choosers and listeners to it.
    document = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createSaleOrderDocumentInstance();
    document.setDate(TM.sI().newDate());
    positionTable.getDocumentTableModel().setDocument(document);
    setEnabled(true);
    updateComponent();

    // The drag-and-drop handler gets the customer and product choosers along with the customer
    // delegate and product action; initForPreview does not install one.
    setTransferHandler(new ToBaseDocumentTransferHandler(this, customerChooser, customerDelegate, productChooser, productAction));
  }

  public void initForNew(ICustomer customer) throws Exception
  {
    // initForNew runs first so the document exists before the customer is written into it.
    initForNew();
    if (customer != null)
    {
      customerChooser.setCustomer(customer);
      // The delegate is called directly with a null event, which it ignores, so the document gets
      // the customer and its price list whether or not setCustomer fires an event.
      customerDelegate.objectChanged(null);
    }
  }

  public void initForPreview(ISaleOrderDocument saleOrderDocument) throws Exception
  {
    // Editing is disabled, which hides the fast entry row; enableActions then offers execute and
    // cancel instead of the add actions.
    document = saleOrderDocument;
    positionTable.getDocumentTableModel().setDocument(document);
    setEnabled(false);
    updateComponent();
  }

  public ISaleOrderDocument getSaleOrderDocument()
  {
    return document;
  }

  public AbstractPositionDocumentTable getPositionDocumentTable()
  {
    return positionTable;
  }

  public IPositionDocument getPositionDocument()
  {
    return getSaleOrderDocument();
  }

  public void setInitialFocus()
  {
    // The fast row is visible only while editing (setEnabled toggles it), so a preview leaves
    // focus alone.
    if (fastProductPanel.isVisible())
    {
      productChooser.requestFocus();
    }
  }

  protected JPopupMenu getPopupMenuFor(Object o)
  {
    // Built once and cached in popupMenu; if construction throws, the trace is printed, null is
    // returned and the next call tries again.
    if (popupMenu == null)
    {
      try
      {
        popupMenu = new SaleOrderDocumentPopupMenu();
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
    ISaleOrderDocument saleOrderDocument = getSaleOrderDocument();
    // A null document or one with zero positions is rejected with a warning and false, so nothing
    // reaches the DAO.
    boolean acceptable = ((saleOrderDocument != null) && (saleOrderDocument.getPositionCount() > 0));

    if (!acceptable)
    {
      getAppMain().showWarning(this, getResourceLoader().getText("positionList.dialog.position.warning"));
      return false;
    }

    final ISaleOrderDocumentWindowConfigData saleOrderDocumentWindowConfigData = DAOManager.sharedInstance(getAppMain())
        .getDocumentWindowConfigDAO().getSaleOrderDocumentWindowConfigData();
    // The window config can veto saving at this point, again returning false without storing.
    if (!askBeforeSaving(saleOrderDocumentWindowConfigData))
    {
      return false;
    }

    // The document returned by the store call, not the edited instance, is the one passed to
    // printing.
    final ISaleOrderDocument resultSaleOrderDocument = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().storeSaleOrderDocument(getSaleOrderDocument());

    // Printing is deferred to a later event so okAction can return true first; it prints when
    // ask-print is set and the user confirms, or when always-print is set. For example, with both
    // flags set and the user answering no, it still prints.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        if ((saleOrderDocumentWindowConfigData.isDocumentAskPrint() && getAppMain().showConfirm(null, getResourceLoader()
            .getText("loanList.dialog.print.confirm")))
            || saleOrderDocumentWindowConfigData.isDocumentAlwaysPrint())
        {
          try
          {
            DocumentContext.documentGUI.documentPrintAction(getParentComponent(), getAppMain(), resultSaleOrderDocument, true);
          }
          catch (Exception e)
          {
            // A print failure is reported to the user but does not undo the store; okAction has
            // already returned true.
            e.printStackTrace();
            getAppMain().showException(null, e);
          }
        }
      } // end of run()
    });

    return true;
  }

  public void refreshAction() throws Exception
  {
    // The chooser data is reloaded first so customers and products added elsewhere are offered
    // after the base refresh.
    customerChooser.initData();
    productChooser.initData();
    super.refreshAction();
  }

  protected void removeAction() throws Exception
  {
    // Removing a position changes the document, so the word panel is re-rendered from it.
    super.removeAction();
    updateWord();
  }

  public void updateComponent()
  {
    // The listeners are detached before the chooser is loaded from the document, so setCustomer
    // cannot trigger CustomerDelegate (a DAO reload and price list change). Reattaching them
    // afterwards keeps exactly one registration of each across repeated calls.
    customerChooser.removeValueObjectListener(customerDelegate);
    productChooser.removeValueObjectListener(productDelegate);
    positionTable.getModel().removeTableModelListener(tableModelDelegate);
    if (priceListCheckBoxDelegate != null)
    {
      priceListCheckBox.removeChangeListener(priceListCheckBoxDelegate);
    }

    customerChooser.setCustomer(getSaleOrderDocument().getCustomer());

    customerChooser.addValueObjectListener(customerDelegate);
    productChooser.addValueObjectListener(productDelegate);
    positionTable.getModel().addTableModelListener(tableModelDelegate);
    if (priceListCheckBoxDelegate != null)
    {
      priceListCheckBox.addChangeListener(priceListCheckBoxDelegate);
    }
    updateWord();
    super.updateComponent();
  }

  public void setEnabled(boolean enabled)
  {
    // The customer chooser follows the enabled state, and the fast product row is hidden entirely
    // when disabled, so previewed documents cannot get new positions.
    super.setEnabled(enabled);
    customerChooser.setEnabled(enabled);
    fastProductPanel.setVisible(enabled);
  }

  public void enableActions()
  {
    super.enableActions();
    positionAddCustomerAction.setEnabled(isEnabled());
    positionAddArticleAction.setEnabled(isEnabled());
    // Execute and cancel need a read-only panel and a document whose isActual is true; the actions
    // recheck the stored state before doing anything.
    saleOrderExecuteAction.setEnabled(!isEnabled() && getSaleOrderDocument().isActual());
    saleOrderCancelAction.setEnabled(!isEnabled() && getSaleOrderDocument().isActual());

    // Called here so the price list combo follows every enable change, including the switch from
    // edit to preview.
    updatePriceListComponent();
  }

  protected void tableModelUpdated(TableModelEvent e)
  {
    // Any table model change, such as an edited quantity or a reordered position, re-renders the
    // word panel.
    updateWord();
  }

  public void updateWord()
  {
    // The word panel is handed the whole document each time rather than being updated per
    // position.
    wordPanel.setPositionDocument(getSaleOrderDocument());
  }

  // ------------------------------------------------------------------------------------------------------------------------------------------------- Inner classes

  private class CustomerDelegate implements ValueObjectListener
  {
    /**
     * Replaces the chooser's selection with the customer loaded by ID through the DAO; if that
     * load throws, the error is shown and the chooser's own object is kept. A null selection
     * clears the document's customer.
     */
    public void objectChanged(ValueObjectEvent e)
    {
      ICustomer customer = customerChooser.getSelectedCustomer();
      if (customer != null)
      {
        try
        {
          customer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().getCustomerByID(customer.getId());
        }
        catch (Exception exc)
        {
          exc.printStackTrace();
          getAppMain().showException(null, exc);
        }
      }
      getSaleOrderDocument().setCustomer(customer);

      // Only for an editable document that has not been stored yet (isNullID): a customer with a
      // proper price list selects it and ticks the checkbox, whose change listener then enables
      // the combo.
      if (priceListChooser != null && isEnabled() && getDocument().isNullID())
      {
        if (customer instanceof IPriceListableCustomer)
        {
          IPriceListableCustomer priceListableCustomer = ((IPriceListableCustomer) customer);

          IPriceList properPriceList = priceListableCustomer.getProperPriceList();
          if (properPriceList != null)
          {
            priceListChooser.setPriceList(properPriceList);
            priceListCheckBox.setSelected(true);
          }
        }
      }

      updateTitleAtTab();

      // Deferred so the chooser can finish its own event handling first; only an approved choice
      // moves focus to the product chooser, and the flag is cleared so it acts once.
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          if (customerChooser.isApproved())
          {
            customerChooser.clearApproved();
            productChooser.requestFocus();
          }
        } // end of run()
      });
    }
  }

  private class ProductDelegate implements ValueObjectListener
  {
    public void objectChanged(ValueObjectEvent e)
    {
      // Only an approved choice adds a position, and the flag is cleared before adding so the same
      // approval cannot add it twice; the action ignores its null event.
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

  protected void updatePriceListComponent()
  {
    if (priceListCheckBox != null && priceListChooser != null)
    {
      // The combo is editable only while the panel is enabled, the checkbox is ticked and the
      // document has no ID yet, so a stored document's price list cannot change.
      priceListChooser.setEnabled(isEnabled() && priceListCheckBox.isSelected() && getDocument().isNullID());
    }
  }

  protected IPriceList getSelectedPriceList()
  {
    // Returns null when the module is off, the price list components were never created or the
    // checkbox is unticked; ProductAction then uses the DAO overload without a price list.
    if (Module.isPriceList() && priceListCheckBox != null && priceListCheckBox.isSelected() && priceListChooser != null)
    {
      return priceListChooser.getSelectedPriceList();
    }
    return null;
  }

  // ----------------------------------------------------------------------------------------------------------------------------------- Actions

  private class ProductAction extends AbstractAddAction
  {
    public ProductAction(ResourceLoader resourceLoader) throws Exception
    {
      super(resourceLoader, "positionList.panel.product.action");
    }

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        // With no product chosen the user is warned and nothing is added.
        IAbstractProduct product = productChooser.getSelectedProduct();
        if (product == null)
        {
          getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("positionList.panel.product.notSelected"));
          return;
        }

        double quantity = quantityChooser.getQuantity();

        IPriceList selectedPriceList = getSelectedPriceList();
        ISaleOrderPosition position;
        // The DAO builds the position from the product and quantity, using the selected price list
        // when there is one.
        if (selectedPriceList != null)
        {
          position = DAOManager.sharedInstance(getAppMain()).getDocumentDAO()
              .createSaleOrderPositionInstance(product, quantity, selectedPriceList);
        }
        else
        {
          position = DAOManager.sharedInstance(getAppMain()).getDocumentDAO()
              .createSaleOrderPositionInstance(product, quantity);
        }
        positionTable.addPosition(position);
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            // Assumes addPosition appends, so the last index is the new row: with three positions
            // the row at index 2 gets selected. This runs later so the table has processed the
            // insert.
            int newRowIndex = getSaleOrderDocument().getPositionCount() - 1;
            positionTable.getSelectionModel().setSelectionInterval(newRowIndex, newRowIndex);

            // The entry row is reset for the next item: quantity back to 1, code cleared and focus
            // on the product chooser.
            quantityChooser.setQuantity(1);
            productChooser.clearCode();
            productChooser.requestFocus();
          }
        });
        // The word panel is refreshed at once, before the deferred selection runs.
        updateWord();
      }
      catch (Exception exc)
      {
        exc.printStackTrace();
        getAppMain().showException(SaleOrderDocumentPanel.this, exc);
      }
    }
  }

  // ----------------------------------------------------------------------------------------------------------------------------------- Actions

  private class PositionAddCustomerAction extends AbstractAddAction
  {
    public PositionAddCustomerAction(ResourceLoader resourceLoader) throws Exception
    {
      super(resourceLoader, "position.addCustomer.action");
    }

    public void actionPerformed(ActionEvent e)
    {
      // A failed permission check stops the action before any dialog opens.
      if (!checkPermision(getAppMain(), getParentComponent(), "action.config.customer"))
      {
        return;
      }
      try
      {
        ICustomer customer = CustomerDialog.createInstance(getParentComponent(), getAppMain())
            .showDialogForNew();
        if (customer != null)
        {
          // The chooser reloads its data so the new customer is in its list, then selects it by
          // ID.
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

  // ---------------------------------------------------------------------------

  private class PositionAddArticleAction extends AbstractAddAction
  {
    public PositionAddArticleAction(ResourceLoader resourceLoader) throws Exception
    {
      super(resourceLoader, "position.addArticle.action");
    }

    public void actionPerformed(ActionEvent e)
    {
      // Same permission gate pattern as adding a customer, with the article permission key.
      if (!checkPermision(getAppMain(), getParentComponent(), "action.config.article"))
      {
        return;
      }
      try
      {
        IArticle article = ArticleDialog.createInstance(getParentComponent(), getAppMain())
            .showDialogForNew();
        if (article != null)
        {
          // The product chooser reloads before selecting the new article, so the new entry exists
          // in its data.
          productChooser.initData();
          productChooser.setSelectedProduct(article);
        }
      }
      catch (Exception e1)
      {
        e1.printStackTrace();
        getAppMain().showException(getParentComponent(), e1);
      }
    }
  }

  // ---------------------------------------------------------------------------

  private class SaleOrderExecuteAction extends AbstractAppAction
  {
    public SaleOrderExecuteAction(ResourceLoader resourceLoader) throws Exception
    {
      super(resourceLoader, "saleOrderTable.panel.execute.action");
    }

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        ISaleOrderDocument saleOrderDocument = getSaleOrderDocument();
        if (saleOrderDocument != null)
        {
          // The stored state is fetched again through getActualDocument, so the checks below see
          // changes made elsewhere since the preview opened.
          saleOrderDocument = (ISaleOrderDocument) DAOManager.sharedInstance(getAppMain()).getDocumentDAO().getActualDocument(saleOrderDocument,
              ISaleOrderDocument.class);
          // Checked in order canceled, executed, actual; the order number is formatted into each
          // message. Only an actual document that is neither canceled nor executed reaches the
          // confirmation.
          if (saleOrderDocument.wasCanceled())
          {
            getAppMain().showWarning(
                getParentComponent(),
                MessageFormat.format(getResourceLoader().getText("saleOrderTable.panel.canceled.warning"),
                    saleOrderDocument.getNumber()));
          }
          else if (saleOrderDocument.wasExecuted())
          {
            getAppMain().showWarning(
                getParentComponent(),
                MessageFormat.format(getResourceLoader().getText("saleOrderTable.panel.executed.warning"),
                    saleOrderDocument.getNumber()));
          }
          else if (saleOrderDocument.isActual())
          {
            if (getAppMain().showConfirm(
                getParentComponent(),
                MessageFormat.format(getResourceLoader().getText("saleOrderTable.panel.execute.question"),
                    saleOrderDocument.getNumber())))
            {
              // On confirmation the order is handed to the sale document action and this panel
              // closes at once.
              DocumentContext.documentGUI.saleDocumentAction(getParentComponent(), getAppMain(), saleOrderDocument);
              disposeImediately();
            }
          }
          else
          {
            getAppMain().showWarning(
                getParentComponent(),
                MessageFormat.format(getResourceLoader().getText("saleOrderTable.panel.notActual.warning"),
                    saleOrderDocument.getNumber()));
          }
        }
      }
      catch (Exception e1)
      {
        e1.printStackTrace();
        getAppMain().showException(SaleOrderDocumentPanel.this, e1);
      }
    }
  }

  // ---------------------------------------------------------------------------

  private class SaleOrderCancelAction extends AbstractAppAction
  {
    public SaleOrderCancelAction(ResourceLoader resourceLoader) throws Exception
    {
      super(resourceLoader, "saleOrderTable.panel.cancel.action");
    }

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        ISaleOrderDocument saleOrderDocument = getSaleOrderDocument();
        if (saleOrderDocument != null)
        {
          // Reloads and checks the stored state in the same order as the execute action before
          // anything is cancelled.
          saleOrderDocument = (ISaleOrderDocument) DAOManager.sharedInstance(getAppMain()).getDocumentDAO().getActualDocument(saleOrderDocument,
              ISaleOrderDocument.class);
          if (saleOrderDocument.wasCanceled())
          {
            getAppMain().showWarning(
                getParentComponent(),
                MessageFormat.format(getResourceLoader().getText("saleOrderTable.panel.canceled.warning"),
                    saleOrderDocument.getNumber()));
          }
          else if (saleOrderDocument.wasExecuted())
          {
            getAppMain().showWarning(
                getParentComponent(),
                MessageFormat.format(getResourceLoader().getText("saleOrderTable.panel.executed.warning"),
                    saleOrderDocument.getNumber()));
          }
          else if (saleOrderDocument.isActual())
          {
            if (getAppMain().showConfirm(
                getParentComponent(),
                MessageFormat.format(getResourceLoader().getText("saleOrderTable.panel.cancel.question"),
                    saleOrderDocument.getNumber())))
            {
              // The cancellation is stored through the DAO, the panel is closed, and only then is
              // the success message with the order number shown.
              DAOManager.sharedInstance(getAppMain()).getDocumentDAO().cancelSaleOrderDocument(saleOrderDocument);
              disposeImediately();
              getAppMain().showMessage(
                  getParentComponent(),
                  MessageFormat.format(getResourceLoader().getText("saleOrderTable.panel.cancel.ok"), saleOrderDocument.getNumber()));
            }
          }
          else
          {
            getAppMain().showWarning(
                getParentComponent(),
                MessageFormat.format(getResourceLoader().getText("saleOrderTable.panel.notActual.warning"),
                    saleOrderDocument.getNumber()));
          }
        }
      }
      catch (Exception e1)
      {
        e1.printStackTrace();
        getAppMain().showException(SaleOrderDocumentPanel.this, e1);
      }
    }
  }

  // ---------------------------------------------------------------------------

  protected class SaleOrderDocumentPopupMenu extends PositionDocumentPopupMenu
  {
    public SaleOrderDocumentPopupMenu() throws Exception
    {
      super();
    }

    protected void addStandardActions() throws Exception
    {
      // The customer and article add actions come first, followed by a separator, with the base
      // panel's standard actions after them.
      add(positionAddCustomerAction);
      add(positionAddArticleAction);
      addSeparator();
      super.addStandardActions();
    }
  }

  protected void editAction() throws Exception
  {
    // The selected position is cast to IPriceShopPosition, so the table is expected to hold priced
    // positions.
    IPriceShopPosition position = (IPriceShopPosition) getSelectedPosition();
    // The row index is taken before the dialog opens so the same row can be reselected after the
    // update.
    final int index = positionTable.getSelectedRow();
    if (position != null)
    {
      if (position.getAbstractProduct() instanceof IAbstractArticle)
      {
      }
      IPriceShopPosition newPosition = (IPriceShopPosition) PricePositionDialog.createInstance(getParentComponent(), getAppMain())
          .showDialogForEdit(position);
      if (newPosition != null)
      {
        if (newPosition.getAbstractProduct() instanceof IAbstractArticle)
        {
        }
        // The edited copy replaces the original in the price table model; when the dialog is
        // cancelled (null) the original position stays untouched.
        positionTable.getPriceDocumentTableModel().updatePosition(position, newPosition);

        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            // Deferred until the table has processed the update, then the edited row is selected
            // again.
            positionTable.getSelectionModel().setSelectionInterval(index, index);
          }
        });
      }
      else
      // if cancel was pushed
      {
        if (position.getAbstractProduct() instanceof IAbstractArticle)
        {
        }
      }
      // Runs whenever a position was selected, whether the edit was saved or cancelled, so the
      // word panel matches the table.
      updateWord();
    }
  }
}
