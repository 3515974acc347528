/*
 * Builds the editing form for an outcome document and keeps its position list, stock checks and
 * summary panel in step. The constructor lays out a quick-add row (quantity chooser, product
 * chooser, add button), the position table with move up and down controls, and a WordPanel inside
 * the inherited center panel. One of initForNew or initForPreview must run before use: each binds
 * a document to the table model and re-registers the listeners. Adding a product runs from the
 * chooser's approval through ProductDelegate into ProductAction, which checks the selection and
 * stock, creates a position through the DAO and appends it to the table. Table model changes,
 * removals and additions all hand the document to the WordPanel again.
 */
package pl.norlato.application.gui.document.outcomeDocument;

import com.cylera.common.date.TM;
import com.cylera.common.format.FormatUtil;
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
import java.text.MessageFormat;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IOutcomeDocument;
import melrovel.pl.norlato.data.shop.IOutcomePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.comp.QuantityChooser;
import pl.norlato.application.gui.document.AbstractPositionDocumentTable;
import pl.norlato.application.gui.document.BasePositionDocumentPanel;
import pl.norlato.application.gui.document.ShopDocumentTable;
import pl.norlato.application.gui.document.comp.WordPanel;
import pl.norlato.application.gui.document.dnd.ToBaseDocumentTransferHandler;
import pl.norlato.application.gui.product.ProductContext;
import pl.norlato.application.gui.product.comp.ProductChooser;
import pl.norlato.dao.DAOManager;

public class OutcomeDocumentPanel extends BasePositionDocumentPanel {
    /* Panel dodawania produktu */
    private GridBagPanel fastProductPanel = new GridBagPanel();
    private GridBagPanel fastProductSubPanel1 = new GridBagPanel();
    private GridBagPanel fastProductSubPanel2 = new GridBagPanel();
    private QuantityChooser quantityChooser;
    private ProductChooser productChooser;
    private ProductAction productAction;
    private JSSmallIconButton productButton;
    /* Panel glowny */
	private GridBagPanel tablePanel = new GridBagPanel();
    private ShopDocumentTable positionTable;
    private JTableScrollPane tableScrollPane;
    private WordPanel wordPanel;
    /* Delegaty */
    private ProductDelegate productDelegate = new ProductDelegate();
    /* Dokument */
    private IOutcomeDocument document;

    public OutcomeDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        /* Komponenty */
        quantityChooser = new QuantityChooser(getParentComponent(), getAppMain(), true);
        productChooser = ProductContext.productGUIProducer.createProductChooser(
                getParentComponent(), getAppMain(), true, true, false, true,
                new Insets(5, 5, 5, 0), Integer.valueOf(13));
        productAction = new ProductAction(getResourceLoader());
        productButton = new JSSmallIconButton(productAction);
        /* Panel szybkiego dodawania */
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
        /* Tabela dokumentu */
        positionTable = new ShopDocumentTable(getAppMain());
        tableScrollPane = new JTableScrollPane(positionTable);
        tableScrollPane.setPreferredSize(new Dimension(250, 150));
        // The mouse delegate listens on the scroll pane as well as the table, so clicks on the
        // empty area below the last row also reach it.
        positionTable.getSelectionModel().addListSelectionListener(selectionDelegate);
        positionTable.addMouseListener(mouseDelegate);
        tableScrollPane.addMouseListener(mouseDelegate);
        wordPanel = new WordPanel(getParentComponent(), getAppMain(), true);
        /* Panel glowny */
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

        /* Szablon glowny */
        centerPanel.getConstraints().insets = new Insets(0, 5, 5, 5);
        centerPanel.addComponent(tablePanel, 3, 0, 1, 1, 3, 1);
        centerPanel.addComponent(buttonPanelCancel, 4, 0, 0, 0);
        centerPanel.addComponent(footerDocumentPanel, 4, 1, 1, 0);
        centerPanel.addComponent(buttonPanel, 4, 2, 0, 0);
        /* Inicjalizacja */
        initPositionDocumentPanel("outcomeDocument");
        // Enter in the quantity field moves focus to the product chooser, so entry runs quantity
        // first, then product.
        quantityChooser.setEnterActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                productChooser.requestFocus();
            }
        });
    }

    /* Sposob inicjalizacji */

    public void initForNew() throws Exception {
        // A fresh document is created, dated and bound to the table with editing enabled. Only new
        // documents get a transfer handler here; the handler is given the product chooser and the
        // add action.
        document = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createOutcomeDocumentInstance();
        document.setDate(TM.sI().newDate());
        positionTable.getDocumentTableModel().setDocument(document);
        setEnabled(true);
        updateComponent();
        setTransferHandler(new ToBaseDocumentTransferHandler(this, null, null, productChooser, productAction));
    }

    /**
     * The passed document is shown as is with editing disabled, which also hides the quick-add row
     * through the setEnabled override.
     */
    public void initForPreview(IOutcomeDocument outcomeDocument) throws Exception {
        document = outcomeDocument;
        positionTable.getDocumentTableModel().setDocument(document);
        setEnabled(false);
        updateComponent();
    }

    /* Gettery */

    public IOutcomeDocument getOutcomeDocument() {
        return document;
    }

    public AbstractPositionDocumentTable getPositionDocumentTable() {
        return positionTable;
    }

    public IPositionDocument getPositionDocument() {
        return getOutcomeDocument();
    }

    /* Metody */

    public void setInitialFocus() {
        // The quick-add row is visible only while editing is enabled, so a preview keeps the
        // default focus.
        if (fastProductPanel.isVisible())
            productChooser.requestFocus();
    }

    protected JPopupMenu getPopupMenuFor(Object object) {
    	// The menu is built once and reused. If its constructor throws, the stack trace is
    	// printed, null is returned and creation is tried again on the next call.
    	if (popupMenu == null) {
			try {
				popupMenu = new OutcomeDocumentPopupMenu();
			} catch (Exception exc) { exc.printStackTrace(); }
		}
		return popupMenu;        
    }

    protected boolean okAction() throws Exception {
        // When the user declines the confirmation, nothing is stored and false is returned.
        if (!askBeforeSaving()) return false;
        DAOManager.sharedInstance(getAppMain()).getDocumentDAO().storeOutcomeDocument(getOutcomeDocument());
        return true;
    }

    public void refreshAction() throws Exception {
        // Product data is reloaded before the inherited refresh runs.
        productChooser.initData();
        super.refreshAction();
    }

    protected void removeAction() throws Exception {
        // The summary panel is refreshed after the inherited removal has changed the positions.
        super.removeAction();
        updateWord();
    }

    public void updateComponent() {
        // The listeners are removed before being added, because updateComponent runs on every init
        // call; without this each delegate would be registered once per call and fire repeatedly.
        productChooser.removeValueObjectListener(productDelegate);
        positionTable.getModel().removeTableModelListener(tableModelDelegate);
        productChooser.addValueObjectListener(productDelegate);
        positionTable.getModel().addTableModelListener(tableModelDelegate);
        updateWord();
        super.updateComponent();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Hiding the quick-add row blocks product entry whenever the panel is disabled.
        fastProductPanel.setVisible(enabled);
    }
    
    protected void tableModelUpdated(TableModelEvent tableModelEvent) {
        updateWord();
    }

    /* Metody pomocnicze */

    public void updateWord() {
        wordPanel.setPositionDocument(getOutcomeDocument());
    }

    /* Delegaty */

    private class ProductDelegate implements ValueObjectListener {
        /**
         * Only approved changes add a position. The flag is cleared first so a later change event
         * does not add the same product twice, and a null selection adds nothing.
         */
        public void objectChanged(ValueObjectEvent e) {
            if (productChooser.isApproved()) {
                productChooser.clearApproved();
                if (productChooser.getSelectedProduct() != null) {
                    // The event argument is not read by the action, so null is passed.
                    productAction.actionPerformed(null);
                }
            }
        }
    }

    /* Akcje */

    private class ProductAction extends AbstractAddAction {

        public ProductAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "positionList.panel.product.action");
        }

        /**
         * The add fails early with a warning and no change to the document when no article is
         * selected or the requested quantity exceeds its stock.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                IAbstractArticle article = productChooser.getSelectedArticle();
                if (article == null) {
                    getAppMain().showWarning(getParentComponent(), getResourceLoader().getText(
                            "positionList.panel.product.notSelected"));
                    return;
                }
                double quantity = quantityChooser.getQuantity();
                // The test is strict, so a quantity equal to the stock is accepted. Example: stock
                // 2 and quantity 3 show a warning naming the article with 2 formatted as a
                // quantity, and nothing is added.
                if (article.getActualQuantity() < quantity) {
                    getAppMain().showWarning(getParentComponent(), MessageFormat.format(getResourceLoader().getText(
                            "positionList.panel.product.quantity.warning"), new Object[]{article.getName(),
                            FormatUtil.getQuantityFormat().format(article.getActualQuantity())}));
                    return;
                }
                IOutcomePosition position = DAOManager.sharedInstance(getAppMain()).getDocumentDAO()
                        .createOutcomePositionInstance(article, quantity);
                positionTable.addPosition(position);
                // Selection and input reset are queued on the event thread so they run after the
                // table has taken the new position.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // The new position is taken to be the last one: with 5 positions, row 4 is
                        // selected.
                        int newRowIndex = getPositionDocument().getPositionCount() - 1;
                        positionTable.getSelectionModel().setSelectionInterval(newRowIndex, newRowIndex);
                        quantityChooser.setQuantity(1);
                        productChooser.clearCode();
                        productChooser.requestFocus();
                    }
                });
                // The summary panel updates at once, before the queued selection and reset run.
                updateWord();
            } catch (Exception exc) {
                // Any failure is printed and shown to the user relative to this panel, and the
                // document keeps whatever state it reached.
                exc.printStackTrace();
                getAppMain().showException(OutcomeDocumentPanel.this, exc);
            }
        }
    }

	/**
	 * Adds no actions beyond the inherited standard ones.
	 */
	protected class OutcomeDocumentPopupMenu extends PositionDocumentPopupMenu {
		
		public OutcomeDocumentPopupMenu() throws Exception {
			super();
		}
		
		protected void addStandardActions() throws Exception {
			super.addStandardActions();
		}
	}	
}
