/*
 * Swing panel that creates or shows an income document as a list of positions. A row with a
 * quantity field, a product chooser and an add button sits above the position table, with a word
 * panel below it. Choosing an approved product, or pressing the button, asks the document DAO for
 * a position with that quantity and adds it to the table, then resets the entry row for the next
 * item. Either initForNew or initForPreview must run first to bind a document to the table model.
 * Preview disables the panel and hides the entry row, and okAction stores the document through the
 * DAO.
 */
package pl.norlato.application.gui.document.incomeDocument;

import com.cylera.common.date.TM;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.JTableScrollPane;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.JSSmallIconButton;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IIncomeDocument;
import melrovel.pl.norlato.data.shop.IIncomePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.article.article.ArticleDialog;
import pl.norlato.application.gui.comp.QuantityChooser;
import pl.norlato.application.gui.document.AbstractPositionDocumentTable;
import pl.norlato.application.gui.document.BasePositionDocumentPanel;
import pl.norlato.application.gui.document.ShopDocumentTable;
import pl.norlato.application.gui.document.comp.WordPanel;
import pl.norlato.application.gui.document.dnd.ToBaseDocumentTransferHandler;
import pl.norlato.application.gui.product.ProductContext;
import pl.norlato.application.gui.product.comp.ProductChooser;
import pl.norlato.dao.DAOManager;

public class IncomeDocumentPanel extends BasePositionDocumentPanel
{

    /**
     * Opens the new-article dialog and selects the result in the product chooser. It is also the
     * first entry of the popup menu, and it is enabled only while the panel is enabled.
     */
    private PositionAddArticleAction      positionAddArticleAction;

    private GridBagPanel            fastProductPanel      = new GridBagPanel();

    private GridBagPanel            fastProductSubPanel1  = new GridBagPanel();

    private GridBagPanel            fastProductSubPanel2  = new GridBagPanel();

    private QuantityChooser         quantityChooser;

    protected ProductChooser               productChooser;

    private ProductAction           productAction;

    private JSSmallIconButton             productButton;

    private GridBagPanel            tablePanel            = new GridBagPanel();

    private ShopDocumentTable             positionTable;

    private JTableScrollPane              tableScrollPane;

    private WordPanel               wordPanel;

    /**
     * A single shared instance, so updateComponent can remove it before adding it again without
     * stacking listeners.
     */
    private ProductDelegate         productDelegate       = new ProductDelegate();

    /**
     * Null until initForNew or initForPreview runs, and every getter and the word panel read it
     * directly.
     */
    private IIncomeDocument         document;

    public IncomeDocumentPanel(Component parent, AppMain aAppMain) throws Exception
    {
        super(parent, aAppMain);
        positionAddArticleAction = new PositionAddArticleAction(getResourceLoader());
        registerAction(positionAddArticleAction, !isInsideFrame());

        quantityChooser = new QuantityChooser(getParentComponent(), getAppMain(), true);
        productChooser =
                ProductContext.productGUIProducer.createProductChooser(getParentComponent(), getAppMain(),
                    true, true, false, true, new Insets(5, 5, 5, 0), Integer.valueOf(14));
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

        positionTable = new ShopDocumentTable(getAppMain());
        tableScrollPane = new JTableScrollPane(positionTable);
        tableScrollPane.setPreferredSize(new Dimension(250, 150));
        tableScrollPane.addMouseListener(mouseDelegate);

        wordPanel = new WordPanel(getParentComponent(), getAppMain(), true);

        AppTable.ControlPanel controlPanel = positionTable.getControlPanel(true);
        controlPanel.getCenterActionPanel().addAction(positionMoveUpAction);
        controlPanel.getCenterActionPanel().addAction(positionMoveDownAction);

        positionTable.setNextRequestComponent(productChooser);

        tablePanel.getConstraints().fill = GridBagConstraints.BOTH;
        tablePanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        tablePanel.addComponent(fastProductPanel, 0, 0, 1, 0, 2, 1);
        tablePanel.getConstraints().insets = new Insets(5, 2, 5, 0);
        tablePanel.addComponent(controlPanel, 1, 0, 0, 1);
        tablePanel.getConstraints().insets = new Insets(5, 0, 5, 5);
        tablePanel.addComponent(tableScrollPane, 1, 1, 1, 1);
        tablePanel.getConstraints().insets = new Insets(0, 5, 0, 5);
        tablePanel.addComponent(wordPanel, 2, 0, 1, 0, 2, 1);

        centerPanel.getConstraints().insets = new Insets(0, 5, 5, 5);
        centerPanel.addComponent(tablePanel, 3, 0, 1, 1, 3, 1);
        centerPanel.addComponent(buttonPanelCancel, 4, 0, 0, 0);
        centerPanel.addComponent(footerDocumentPanel, 4, 1, 1, 0);
        centerPanel.addComponent(buttonPanel, 4, 2, 0, 0);

        initPositionDocumentPanel("incomeDocument");

        // Enter in the quantity field moves focus to the product chooser, so a quantity and then a
        // product code can be keyed in without the mouse.
        quantityChooser.setEnterActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                productChooser.requestFocus();
            }
        });
    }

    public void initForNew() throws Exception
    {
        // A fresh document comes from the DAO and is dated through TM before it is bound to the
        // table model.
        document = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createIncomeDocumentInstance();
        document.setDate(TM.sI().newDate());
        positionTable.getDocumentTableModel().setDocument(document);
        // Enabling also makes the fast entry row visible, through the setEnabled override below.
        setEnabled(true);

        updateComponent();
        // The drag-and-drop handler is installed only here, so a panel opened only for preview
        // never gets one from this class.
        setTransferHandler(new ToBaseDocumentTransferHandler(this, null, null, productChooser, productAction));

    }

    public void initForPreview(IIncomeDocument incomeDocument) throws Exception
    {
        document = incomeDocument;
        positionTable.getDocumentTableModel().setDocument(document);
        // Preview disables the panel, which also hides the entry row, and it installs no transfer
        // handler.
        setEnabled(false);

        updateComponent();
    }

    public IIncomeDocument getIncomeDocument()
    {
        return document;
    }

    // override
    public AbstractPositionDocumentTable getPositionDocumentTable()
    {
        return positionTable;
    }

    public IPositionDocument getPositionDocument()
    {
        return getIncomeDocument();
    }

    public void setInitialFocus()
    {
        // Focus goes to the chooser only while the entry row is shown, so a disabled preview panel
        // leaves focus alone.
        if (fastProductPanel.isVisible())
        {
            productChooser.requestFocus();
        }
    }

    // override
    protected JPopupMenu getPopupMenuFor(Object p)
    {
        // The menu is built once and cached. If construction throws, the trace is printed and null
        // is returned, and the next call tries again.
        if (popupMenu == null)
        {
            try
            {
                popupMenu = new IncomeDocumentPopupMenu();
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
        // When the pre-save prompt declines, nothing is stored and false is returned.
        if (!askBeforeSaving())
        {
            return false;
        }
        DAOManager.sharedInstance(getAppMain()).getDocumentDAO().storeIncomeDocument(getIncomeDocument());
        return true;
    }

    public void refreshAction() throws Exception
    {
        // The chooser reloads its product data before the base refresh runs.
        productChooser.initData();
        super.refreshAction();
    }

    protected void removeAction() throws Exception
    {
        // Removing positions changes the document, so the word panel is refreshed after the base
        // removal.
        super.removeAction();
        updateWord();
    }

    // override
    public void updateComponent()
    {
        // Both listeners are removed before they are added, because initForNew and initForPreview
        // each call this method and each call must leave only one registration of each.
        productChooser.removeValueObjectListener(productDelegate);
        positionTable.getModel().removeTableModelListener(tableModelDelegate);

        productChooser.addValueObjectListener(productDelegate);
        positionTable.getModel().addTableModelListener(tableModelDelegate);
        updateWord();

        super.updateComponent();
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // The fast entry row is visible exactly when the panel is enabled.
        fastProductPanel.setVisible(enabled);
  }

    public void enableActions()
    {
        super.enableActions();
        // The add-article action follows the panel's enabled state, so it is greyed out in
        // preview.
        positionAddArticleAction.setEnabled(isEnabled());
    }

    // override
    protected void tableModelUpdated(TableModelEvent e)
    {
        // Any change to the table model, such as an edit, addition, move or removal, refreshes the
        // word panel.
        updateWord();
    }

    public void updateWord()
    {
        // This passes the current document, which is still null if no init method has run.
        wordPanel.setPositionDocument(getIncomeDocument());
    }

    private class ProductDelegate implements ValueObjectListener
    {

        public void objectChanged(ValueObjectEvent e)
        {
            // Only an approved selection adds a position. The flag is cleared first, so later
            // change events without a new approval add nothing.
            if (productChooser.isApproved())
            {
                productChooser.clearApproved();
                if (productChooser.getSelectedProduct() != null)
                {
                    // A null event is enough, because ProductAction never reads it.
                    productAction.actionPerformed(null);
                }
            }
        }
    }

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
                // This reads the selected article. A null article shows a warning and leaves the
                // table unchanged.
                IAbstractArticle product = productChooser.getSelectedArticle();
                if (product == null)
                {
                    getAppMain().showWarning(getParentComponent(),
                            getResourceLoader().getText("positionList.panel.product.notSelected"));
                    return;
                }
                // The position takes the chooser's quantity, so an entry of 3 gives a position
                // with quantity 3.
                double quantity = quantityChooser.getQuantity();
                IIncomePosition position =
                        DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createIncomePositionInstance(product,
                            quantity);
                positionTable.addPosition(position);
                // These steps are deferred until the table has handled the new row. The last row
                // is then selected (with 5 positions that is index 4), the quantity is reset to 1,
                // the code is cleared and focus returns to the chooser.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        int newRowIndex = getPositionDocument().getPositionCount() - 1;
                        positionTable.getSelectionModel().setSelectionInterval(newRowIndex, newRowIndex);
                        quantityChooser.setQuantity(1);
                        productChooser.clearCode();
                        productChooser.requestFocus();
                    }
                });
                // This runs at once, before the deferred block above.
                updateWord();
            }
            catch (Exception exc)
            {
                // Any failure from the DAO or the table is printed and shown to the user, and the
                // entry row is not reset.
                exc.printStackTrace();
                getAppMain().showException(IncomeDocumentPanel.this, exc);
            }

        }
    }

    private class PositionAddArticleAction extends AbstractAddAction
    {

        public PositionAddArticleAction(ResourceLoader resourceLoader) throws Exception
        {
            super(resourceLoader, "position.addArticle.action");
        }

        public void actionPerformed(ActionEvent e)
        {
            // Without the article configuration permission, the method returns before the dialog
            // is opened.
            if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.config.article"))
            {
                return;
            }
            try
            {
                IArticle article =
                        ArticleDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew();
                // A cancelled dialog returns null and leaves the chooser untouched.
                if (article != null)
                {
                    // The chooser reloads its data first, so the new article is in its list before
                    // it is selected.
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

    protected class IncomeDocumentPopupMenu extends PositionDocumentPopupMenu
    {
        public IncomeDocumentPopupMenu() throws Exception
        {
            super();
        }

        protected void addStandardActions() throws Exception
        {                                
            // The add-article action comes first, then a separator, then the base class's standard
            // position actions.
            add(positionAddArticleAction);
            addSeparator();
            super.addStandardActions();
           
        }
    }

}
