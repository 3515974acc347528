/*
 * Swing panel that creates, edits and previews one sale document held in the document field. The
 * constructor builds a customer row, a quick-add row (quantity, product chooser, add button), the
 * position table with its control panel, a word panel and, when allowed, a price list selector in
 * the footer. The initForNew, initForEdit and initForPreview methods bind a document to the table
 * model, set the enabled state and call updateComponent, which re-attaches the listeners. Customer
 * changes reach the document through CustomerDelegate, and approved products reach the table
 * through ProductDelegate and ProductAction. okAction either stores a saved document or passes a
 * new one to a cash sale dialog, then queues printing and follow-up steps on the event thread.
 */
package pl.norlato.application.gui.document.saleDocument;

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
import pl.norlato.application.gui.document.dnd.ToBaseDocumentTransferHandler;
import pl.norlato.application.gui.document.factureDocument.BillFactureDialog;
import pl.norlato.application.gui.document.factureDocument.FactureDocumentDialog;
import pl.norlato.application.gui.priceList.comp.PriceListChooser;
import pl.norlato.application.gui.product.ProductContext;
import pl.norlato.application.gui.product.comp.ProductChooser;
import pl.norlato.application.gui.service.service.ServiceDialog;
import pl.norlato.application.model.user.Permision;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.location.LocationManager;

/**
 * Panel faktury sprzedazy.
 */
public class SaleDocumentPanel extends BasePositionDocumentPanel implements
		ToolBarablePanel {

	/**
	 * Created and registered in the constructor. enableActions recomputes their enabled state from
	 * the panel state and the document state, and SaleDocumentPopupMenu adds them to the context
	 * menu.
	 */
	private PositionAddCustomerAction positionAddCustomerAction;
	private PositionAddServiceAction positionAddServiceAction;
	private PositionListFactureAction positionListFactureAction;
	private CashAction cashAction;

	/**
	 * Customer row: the chooser sits between two blank labels. Their widths are tied through
	 * MaxWidthGroup to the two quick-add sub panels, so the customer chooser spans the same
	 * columns as the product chooser.
	 */
	private GridBagPanel customerPanel = new GridBagPanel();
	private CustomerChooser customerChooser;
	private JLabel customerBlankLabel1 = new JLabel();
	private JLabel customerBlankLabel2 = new JLabel();

	/**
	 * Quick-add row made of the quantity sub panel, the product chooser and the add button sub
	 * panel. setEnabled controls its visibility, and setInitialFocus only moves focus when the row
	 * is visible.
	 */
	private GridBagPanel fastProductPanel = new GridBagPanel();
	private GridBagPanel fastProductSubPanel1 = new GridBagPanel();
	private GridBagPanel fastProductSubPanel2 = new GridBagPanel();
	private QuantityChooser quantityChooser;
	private ProductChooser productChooser;
	private ProductAction productAction;
	private JSSmallIconButton productButton;

	/**
	 * Holds the quick-add row, the table control panel, the table and the word panel, in that
	 * order from top to bottom.
	 */
	private GridBagPanel tablePanel = new GridBagPanel();
	private SaleDocumentTable positionTable;
	private JTableScrollPane tableScrollPane;
	private WordPanel wordPanel;

	/**
	 * Both stay null unless the price list module is active and the user has the price list
	 * permission. They are always created together, so every use checks one or both for null
	 * before touching them.
	 */
	private CafeCheckBox priceListCheckBox = null;
	private PriceListChooser priceListChooser = null;
	private boolean allowPriceList = false;

	/**
	 * Listener reagujacy na zmiane klienta
	 */
	private CustomerDelegate customerDelegate = new CustomerDelegate();

	/**
	 * Listener reagujacy na zmiane produktu
	 */
	private ProductDelegate productDelegate = new ProductDelegate();

	/**
	 * Listinener reagujacy na checkbox pricelist
	 */
	private PriceListCheckBoxDelegate priceListCheckBoxDelegate = null;

	/**
	 * Current sale document. initForNew sets a fresh instance, initForEdit sets the result of
	 * createCopy, initForPreview sets the argument itself, and CashAction may replace it. Every
	 * getter on this panel reads it.
	 */
	private ISaleDocument document;

	/**
	 * Built on first call to getToolBarActions and returned as the same array after that.
	 */
	private AbstractAppAction[] toolBarActions;

	/**
	 * Konstruktor.
	 * 
	 * @param parentComponent
	 *            kontener nadrzedny
	 * @param appMain
	 */
	public SaleDocumentPanel(Component parentComponent, AppMain appMain)
			throws Exception {
		// centerPanel, footerDocumentPanel, buttonPanel, the selection and mouse delegates and the
		// move, edit and remove actions are not declared in this class. They are inherited from
		// BasePositionDocumentPanel and are used right after super returns.
		super(parentComponent, appMain);

		// tworzenie akcji
		positionAddCustomerAction = new PositionAddCustomerAction(
				getResourceLoader());
		positionAddServiceAction = new PositionAddServiceAction(
				getResourceLoader());
		positionListFactureAction = new PositionListFactureAction(
				getResourceLoader());
		cashAction = new CashAction(getResourceLoader());

		// The flag passed is the negation of isInsideFrame(), so registration differs when the
		// panel is hosted inside a frame.
		registerAction(positionAddCustomerAction, !isInsideFrame());
		registerAction(positionAddServiceAction, !isInsideFrame());
		registerAction(positionListFactureAction, !isInsideFrame());
		registerAction(cashAction, !isInsideFrame());

		// komponenty
		quantityChooser = new QuantityChooser(getParentComponent(), getAppMain(), true);
		// Uses the same insets as the product chooser created below, which keeps the two chooser
		// rows aligned.
		customerChooser = new CustomerChooser(getParentComponent(), getAppMain(), true,
				new Insets(5, 5, 5, 0));
		customerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
		customerPanel.addComponent(customerBlankLabel1, 0, 1, 0, 0);
		customerPanel.addComponent(customerChooser, 0, 2, 1, 1);
		customerPanel.addComponent(customerBlankLabel2, 0, 3, 0, 0);

		
		// Created through the shared producer and not directly. It must exist before
		// productAction, setNextRequestComponent and the MaxWidthGroup calls, because all of them
		// reference it.
		productChooser = ProductContext.productGUIProducer
				.createProductChooser(getParentComponent(), getAppMain(), true, true, true,
						true, new Insets(5, 5, 5, 0), Integer.valueOf(11));
		
		// The button and ProductDelegate run this same action, so a click and an approval in the
		// chooser add positions in the same way.
		productAction = new ProductAction(getResourceLoader());
		productButton = new JSSmallIconButton(productAction);

		// fast product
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

		// table
		positionTable = new SaleDocumentTable(getAppMain());
		// The preferred size sets only the starting size of the scroll area. The table still grows
		// with the panel.
		tableScrollPane = new JTableScrollPane(positionTable);
		tableScrollPane.setPreferredSize(new Dimension(250, 150));

		// Selection changes and mouse clicks go to handlers from the base class. The listener is
		// also added to the scroll pane, so clicks in the empty area below the last row reach it
		// as well.
		positionTable.getSelectionModel().addListSelectionListener(
				selectionDelegate);
		positionTable.addMouseListener(mouseDelegate);
		tableScrollPane.addMouseListener(mouseDelegate);

		// word panel
		wordPanel = new WordPanel(getParentComponent(), getAppMain());

		// The table's control panel also gets the move up and move down actions, whose enabled
		// state is worked out in enableActions.
		AppTable.ControlPanel controlPanel = positionTable.getControlPanel(true);
		controlPanel.getCenterActionPanel().addAction(positionMoveUpAction);
		controlPanel.getCenterActionPanel().addAction(positionMoveDownAction);

		// Names productChooser as the component the table hands on to, which keeps keyboard work
		// centred on the product chooser.
		positionTable.setNextRequestComponent(productChooser);

		// Insets are reset before each addComponent call, because each call uses whatever insets
		// the shared constraints hold at that moment.
		tablePanel.getConstraints().fill = GridBagConstraints.BOTH;
		tablePanel.getConstraints().insets = new Insets(0, 0, 0, 0);
		tablePanel.addComponent(fastProductPanel, 0, 0, 1, 0, 2, 1);

		tablePanel.getConstraints().insets = new Insets(5, 2, 5, 0);
		tablePanel.addComponent(controlPanel, 1, 0, 0, 1);

		tablePanel.getConstraints().insets = new Insets(5, 0, 5, 5);
		tablePanel.addComponent(tableScrollPane, 1, 1, 1, 1);

		tablePanel.getConstraints().insets = new Insets(0, 5, 0, 5);
		tablePanel.addComponent(wordPanel, 2, 0, 1, 0, 2, 1);

		// The permission is read only once, here. If the module or the permission is missing, the
		// price list widgets are never created, getSelectedPriceList returns null, and positions
		// are made without a price list.
		allowPriceList = Permision.checkPermision(getAppMain(),
				"global.allowUsePriceList");
		if (Module.isPriceList() && allowPriceList) {
			// domyslna lista cen
			priceListCheckBox = new CafeCheckBox(getResourceLoader(), "priceListChooser.priceList.label",
					false);
			
			// The chooser contributes only its combo box to footer row 3, next to the check box
			// label.
			priceListChooser = new PriceListChooser(getParentComponent(), getAppMain(), true);
			
			footerDocumentPanel.addLabel(priceListCheckBox, 3, true);
			footerDocumentPanel.addComponent(priceListChooser.getPriceListComboBox(), 3, true);
						
			// nasluchiwacz check boxa
			priceListCheckBoxDelegate = new PriceListCheckBoxDelegate();
			

			// Sets the initial enabled state. The delegate created just above is only attached in
			// updateComponent, so check box changes take effect after the first init call.
			updatePriceListComponent();
		}

		// The customer and product labels share one width, and each blank label matches the
		// quick-add sub panel under it. This lines up the customer chooser with the product
		// chooser.
		new MaxWidthGroup().add(customerChooser.getCustomerLabel()).add(
				productChooser.getProductLabel());
		new MaxWidthGroup().add(customerBlankLabel1).add(
				fastProductSubPanel1);
		new MaxWidthGroup().add(customerBlankLabel2).add(
				fastProductSubPanel2);

		// center
		centerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
		// The customer row comes above the table panel. The bottom row holds the cancel buttons,
		// the footer and the main buttons.
		centerPanel.addComponent(customerPanel, 1, 0, 1, 0, 3, 1);

		centerPanel.getConstraints().insets = new Insets(0, 0, 5, 0);
		centerPanel.addComponent(tablePanel, 3, 0, 1, 1, 3, 1);

		centerPanel.addComponent(buttonPanelCancel, 4, 0, 0, 0);
		centerPanel.addComponent(footerDocumentPanel, 4, 1, 1, 0);
		centerPanel.addComponent(buttonPanel, 4, 2, 0, 0);

		// finalizacja
		initPositionDocumentPanel("saleDocument");

		// enter w polu ilosci przenosi focus na wybor produktu
		quantityChooser.setEnterActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// After a quantity is typed, Enter goes straight to product entry, so a sale can
				// be keyed without the mouse.
				productChooser.requestFocus();
			}
		});
	}

	/**
	 * Metoda ustawia widok do dodawania nowej faktury sprzedazy.
	 * 
	 * @throws Exception
	 */
	public void initForNew() throws Exception {
		// A new instance comes from the document DAO each time, so calling initForNew again
		// discards whatever the panel held.
		document = DAOManager.sharedInstance(getAppMain())
				.getDocumentDAO().createSaleDocumentInstance();
		document.setDate(TM.sI().newDate());
		positionTable.getDocumentTableModel().setDocument(document);
		// setEnabled runs before updateComponent. Its checks on isNullID decide whether the
		// customer chooser and the quick-add row are usable for the new document.
		setEnabled(true);

		// Loads the document's customer into the chooser and re-attaches the listeners. The
		// transfer handler installed next gets the customer delegate and the product action, so
		// dropped items go through the same paths as typed ones.
		updateComponent();

		// Drag'n'Drop.
		setTransferHandler(new ToBaseDocumentTransferHandler(this,
				customerChooser, customerDelegate, productChooser, productAction));
	}

	/**
	 * Metoda ustawia widok do dodawania nowej faktury sprzedazy z podanym
	 * klientem.
	 * 
	 * @param customer
	 * @throws Exception
	 */
	public void initForNew(ICustomer customer) throws Exception {
		initForNew();

		if (customer != null) {
			// The delegate is called directly so that the customer is written to the document and
			// its price list is applied. The null event is fine because objectChanged never reads
			// its argument.
			customerChooser.setCustomer(customer);
			customerDelegate.objectChanged(null);
		}
	}

	/**
	 * Metoda ustawia widok do dodawania nowej faktury sprzedazy z podanym
	 * produktem.
	 * 
	 * @param product
	 * @throws Exception
	 */
	public void initForNew(IAbstractProduct product) throws Exception {
		initForNew();

		if (product != null) {
			// Adds one position at once, using whatever quantity the quantity chooser holds at
			// that point. actionPerformed ignores its null event.
			productChooser.setProduct(product);
			productAction.actionPerformed(null);
		}
	}

	/**
	 * Metoda ustawia widok do dodawania nowej faktury sprzedazy wypelniony
	 * zamowieniem.
	 * 
	 * @param saleOrderDocument
	 *            zamowienie
	 */
	public void initForNew(ISaleOrderDocument saleOrderDocument) throws Exception {
		initForNew();

		if (saleOrderDocument != null) {
			// dodawanie danych
			if (!saleOrderDocument.isActual()) {
				getAppMain()
						.showWarning(
								getParentComponent(),
								MessageFormat
										.format(
												getResourceLoader()
														.getText(
																"saleOrderTable.panel.notActual.warning"),
												saleOrderDocument.getNumber()));
				return;
			}

			// przepisujemy zamowienie do prywatnego pola faktury
			getSaleDocument().setTransientObject(saleOrderDocument);

			// przypisujemy klienta
			if (saleOrderDocument.getCustomer() != null) {
				// Selects the order's customer by id. The listeners attached by updateComponent
				// during initForNew are already in place at this point.
				customerChooser.setCustomerById(saleOrderDocument.getCustomer()
						.getId());
			}

			// pozycje
			for (int i = 0; i < saleOrderDocument.getPositionCount(); i++) {
				// Each sale position is built from the order position itself, so the price list
				// chooser plays no part in imported positions.
				ISaleOrderPosition saleOrderPosition = saleOrderDocument
						.getSaleOrderPositionAt(i);
				IAbstractProduct product = saleOrderPosition.getAbstractProduct();
				double quantity = saleOrderPosition.getQuantity();

				// Only articles are checked for stock, so other products are always imported. The
				// comparison is strict: stock 5 against quantity 5 passes, while stock 4 against 5
				// stops the import.
				if (product instanceof IAbstractArticle) {
					IAbstractArticle article = (IAbstractArticle) product;
					// If any article lacks enough stock the loop stops there and the panel is
					// reset to an empty new document, so no part of the order is kept.
					if (article.getActualQuantity() < quantity) {
						getAppMain()
								.showWarning(
										getParentComponent(),
										MessageFormat
												.format(
														getResourceLoader()
																.getText(
																		"positionList.panel.product.quantity.warning"),
														article.getName(),
														FormatUtil
																.getQuantityFormat()
																.format(
																		article
																				.getActualQuantity())));
						initForNew();
						return;
					}
				}

				ISalePosition position = DAOManager.sharedInstance(getAppMain()).getDocumentDAO()
						.createSalePositionInstance(saleOrderPosition);

				// Data przydatnosci towaru
				if (LocationManager.sharedInstance(getAppMain()).isSaleExpiredDate()
						&& !StringUtil.isEmpty(product.getParam1())) {
					try {
						position.setExpiredDate(new SimpleDateFormat(
								"yyyy-MM-dd").parse(product.getParam1()));
					} catch (Exception ign) {
						getAppMain().showWarning(
								getParentComponent(),
								"<html>Blednie ustawiona data w Parametr 1: "
										+ product.getParam1() + "</html>");
					}
				}

				positionTable.addPosition(position);
			}

			// procentowy
			if (saleOrderDocument.isPercentDiscount()) {
				getSaleDocument().setPercentDiscount(
						saleOrderDocument.getPercentDiscount());
			}

			// wartosciowy
			if (saleOrderDocument.isValueDiscount()) {
				getSaleDocument().setValueDiscount(
						saleOrderDocument.getValueDiscount());
			}

			// ustawiamy
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					int newRowIndex = getPositionDocument().getPositionCount()
							- 1;
					positionTable.getSelectionModel().setSelectionInterval(
							newRowIndex, newRowIndex);

					quantityChooser.setQuantity(1);
					productChooser.clearCode();
					productChooser.requestFocus();
				}
			});

			// Refreshes the word panel after all positions and discounts are in place.
			updateWord();
		}
	}

	/**
	 * Metoda ustawia widok do edycji danej faktury sprzedazy.
	 * 
	 * @param saleDocument
	 *            faktura sprzedazy
	 */
	public void initForEdit(ISaleDocument saleDocument) {
		// Works on the object returned by createCopy and not on the argument, while initForPreview
		// binds the argument itself.
		document = (ISaleDocument) saleDocument.createCopy();
		positionTable.getDocumentTableModel().setDocument(document);
		setEnabled(true);
		updateComponent();
	}

	/**
	 * Metoda ustawia widok do podgladu danej faktury sprzedazy.
	 * 
	 * @param saleDocument
	 *            faktura sprzedazy
	 */
	public void initForPreview(ISaleDocument saleDocument) {
		document = saleDocument;
		positionTable.getDocumentTableModel().setDocument(document);
		// Disabling hides the quick-add row and turns off editing. enableActions then turns on the
		// facture, cash and print preview actions, which need a disabled panel.
		setEnabled(false);
		updateComponent();
	}

	// GET / SET
	public ISaleDocument getSaleDocument() {
		return document;
	}

	public AbstractPositionDocumentTable getPositionDocumentTable() {
		return positionTable;
	}

	/**
	 * Base class code reaches the sale document through this more general accessor.
	 */
	public IPositionDocument getPositionDocument() {
		return getSaleDocument();
	}

	// PUBLIC
	public void setInitialFocus() {
		// Focus moves only when the quick-add row is shown. In preview, or for a cashed saved
		// document, nothing happens.
		if (fastProductPanel.isVisible()) {
			productChooser.requestFocus();
		}
	}

	/**
	 * Listener reagujacy na zmiane klienta
	 */
	private class CustomerDelegate implements ValueObjectListener {
		/**
		 * Reloads the chosen customer by id, so the document gets the DAO's copy. If the reload
		 * throws, the error is shown and the chooser's own object is used. A cleared chooser
		 * writes null to the document. Price list pre-selection applies only to an enabled,
		 * unsaved document whose customer supports price lists; instanceof is false for null, so a
		 * cleared customer changes nothing there.
		 */
		public void objectChanged(ValueObjectEvent e) {
			ICustomer customer = customerChooser.getSelectedCustomer();
			if (customer != null) {
				try {
					customer = DAOManager.sharedInstance(getAppMain())
							.getCustomerDAO().getCustomerByID(customer.getId());
				} catch (Exception exc) {
					exc.printStackTrace();
					getAppMain().showException(null, exc);
				}
			}
			getSaleDocument().setCustomer(customer);

			// ustawiamy automatycznie pricelist dla tego klienta, jesli jakis
			// istnieje
			if (priceListChooser != null && isEnabled()
					&& getDocument().isNullID()
					&& (customer instanceof IPriceListableCustomer)) {
				IPriceListableCustomer priceListableCustomer = (IPriceListableCustomer) customer;
				IPriceList properPriceList = priceListableCustomer
						.getProperPriceList();
				if (properPriceList != null) {
					priceListChooser.setPriceList(properPriceList);
					// Checking the box fires the check box listener, which enables the chooser
					// through updatePriceListComponent. priceListCheckBox is never null here,
					// because it is created together with priceListChooser.
					priceListCheckBox.setSelected(true);
				}
			}

			updateTitleAtTab();

			// Deferred so the chooser finishes its own event handling first. The approval flag is
			// cleared so only an approved pick moves focus on to product entry.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (customerChooser.isApproved()) {
						customerChooser.clearApproved();
						productChooser.requestFocus();
					}
				}
			});
		}
	}

	/**
	 * Listener reagujacy na zmiane produktu
	 */
	private class ProductDelegate implements ValueObjectListener {
		/**
		 * Acts only on an approved change with a product selected. The flag is cleared before the
		 * action runs, so each approval adds at most one position.
		 */
		public void objectChanged(ValueObjectEvent e) {
			if (productChooser.isApproved()) {
				productChooser.clearApproved();
				if (productChooser.getSelectedProduct() != null) {
					productAction.actionPerformed(null);
				}
			}
		}
	}

	/**
	 * Listinener reagujacy na checkbox pricelist
	 */
	private class PriceListCheckBoxDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			updatePriceListComponent();
		}
	}

	/**
	 * The chooser is enabled only when the panel is enabled, the box is checked and the document
	 * is unsaved. The box needs the panel enabled and the document unsaved. For example, when a
	 * saved document is edited, both are disabled and the price list can no longer be changed.
	 */
	protected void updatePriceListComponent() {
		if (priceListCheckBox != null && priceListChooser != null) {
			priceListChooser.setEnabled(isEnabled()
					&& priceListCheckBox.isSelected()
					&& getDocument().isNullID());
			priceListCheckBox.setEnabled(isEnabled() && getDocument() != null
					&& getDocument().isNullID());
		}
	}

	/**
	 * Returns null unless the module is on and the box exists and is checked. The chooser itself
	 * may also return null, and in either case ProductAction uses the overload without a price
	 * list.
	 */
	protected IPriceList getSelectedPriceList() {
		if (Module.isPriceList() && priceListCheckBox != null
				&& priceListCheckBox.isSelected() && priceListChooser != null) {
			return priceListChooser.getSelectedPriceList();
		}
		return null;
	}

	/**
	 * Akcja dodawania produktu.
	 */
	private class ProductAction extends AbstractAddAction {

		public ProductAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "positionList.panel.product.action");
		}

		/**
		 * Flow: check that a product is selected, check stock for articles, create the position
		 * with or without a price list, set the expiry date, append it, then reset the quick-add
		 * row. Any exception is shown over this panel, and the table is left as it was before the
		 * failing step.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				IAbstractProduct product = productChooser.getSelectedProduct();
				if (product == null) {
					getAppMain()
							.showWarning(
									getParentComponent(),
									getResourceLoader()
											.getText(
													"positionList.panel.product.notSelected"));
					return;
				}

				double quantity = quantityChooser.getQuantity();

				if (product instanceof IAbstractArticle) {
					IAbstractArticle article = (IAbstractArticle) product;
					// Strict comparison: stock 2 with quantity 3 shows the name and the formatted
					// stock 2 and adds nothing, while stock 3 with quantity 3 passes.
					if (article.getActualQuantity() < quantity) {
						getAppMain()
								.showWarning(
										getParentComponent(),
										MessageFormat
												.format(
														getResourceLoader()
																.getText(
																		"positionList.panel.product.quantity.warning"),
														article.getName(),
														FormatUtil
																.getQuantityFormat()
																.format(
																		article
																				.getActualQuantity())));
						return;
					}
				}

				// sprawdzanie, czy podana jest domyslna lista cen
				IPriceList selectedPriceList = getSelectedPriceList();

				ISalePosition position;

				// pozycja wg wybranego cennika lub bez cennika
				if (selectedPriceList != null) {
					position = DAOManager.sharedInstance(getAppMain()).getDocumentDAO()
							.createSalePositionInstance(product, quantity,
									selectedPriceList);
				} else {
					position = DAOManager.sharedInstance(getAppMain()).getDocumentDAO()
							.createSalePositionInstance(product, quantity);
				}

				// Data przydatnosci towaru
				if (LocationManager.sharedInstance(getAppMain()).isSaleExpiredDate()
						&& !StringUtil.isEmpty(product.getParam1())) {
					try {
						position.setExpiredDate(new SimpleDateFormat(
								"yyyy-MM-dd").parse(product.getParam1()));
					} catch (Exception ign) {
						getAppMain().showWarning(
								getParentComponent(),
								"<html>Blednie ustawiona data w Parametr 1: "
										+ product.getParam1() + "</html>");
					}
				}

				positionTable.addPosition(position);

				// Selects the new last row once the table has processed the insert. With 5
				// positions, row 4 is selected.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						int newRowIndex = getPositionDocument()
								.getPositionCount() - 1;
						positionTable.getSelectionModel().setSelectionInterval(
								newRowIndex, newRowIndex);

						quantityChooser.setQuantity(1);
						productChooser.clearCode();
						productChooser.requestFocus();
					}
				});

				updateWord();
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(SaleDocumentPanel.this, exc);
			}
		}
	}

	/**
	 * Akcja dodajaca nowego customera.
	 */
	private class PositionAddCustomerAction extends AbstractAddAction {

		public PositionAddCustomerAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "position.addCustomer.action");
		}

		public void actionPerformed(ActionEvent e) {
			// The permission check comes before any dialog opens. A cancelled dialog returns null,
			// and the chooser is left unchanged.
			if (!checkPermision(getAppMain(), getParentComponent(),
					"action.config.customer")) {
				return;
			}
			try {
				ICustomer customer = CustomerDialog.createInstance(getParentComponent(), getAppMain())
						.showDialogForNew();
				if (customer != null) {
					// The chooser's data is reloaded first so that the new customer can be found
					// by its id.
					customerChooser.initData();
					customerChooser.setCustomerById(customer.getId());
				}
			} catch (Exception e2) {
				e2.printStackTrace();
				getAppMain().showException(getParentComponent(), e2);
			}
		}
	}

	/**
	 * Akcja dodajaca nowa usluge.
	 */
	private class PositionAddServiceAction extends AbstractAddAction {

		public PositionAddServiceAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "position.addService.action");
		}

		public void actionPerformed(ActionEvent e) {
			// A new service is only selected in the product chooser after its data is reloaded. It
			// is not added to the table here.
			if (!checkPermision(getAppMain(), getParentComponent(),
					"action.config.service")) {
				return;
			}
			try {
				IService service = ServiceDialog.createInstance(
						getParentComponent(), getAppMain()).showDialogForNew();
				if (service != null) {
					productChooser.initData();
					productChooser.setSelectedProduct(service);
				}
			} catch (Exception e2) {
				e2.printStackTrace();
				getAppMain().showException(getParentComponent(), e2);
			}
		}
	}

	/**
	 * Akcja generujaca fakture VAT lub wystawiajaca faktura z rachunku.
	 */
	private class PositionListFactureAction extends AbstractAddAction {

		public PositionListFactureAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "positionList.facture.action");
		}

		/**
		 * Three cases in order. If a VAT facture already exists, it is printed. If the document
		 * comes from a bill, a new facture dialog opens after confirmation. Otherwise the bill
		 * facture dialog opens. enableActions enables this action only while the panel is
		 * disabled.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				ISaleDocument saleDocument = getSaleDocument();

				if (saleDocument.getFromDocumentFactureDocument() != null) {
					// ta faktura na paragon ma juz wystawiona fakture VAT.
					// Drukujemy istniejaca fakture VAT.
					DocumentContext.documentGUI.documentPrintAction(
							getParentComponent(), getAppMain(), saleDocument
									.getFromDocumentFactureDocument(), false);
					return;
				}
				if (saleDocument.getFromDocumentBillDocument() != null) {
					// dokument powiazany z rachunkiem - po potwierdzeniu
					// otwieramy nowa fakture VAT
					if (getAppMain()
							.showConfirm(
									SaleDocumentPanel.this,
									getResourceLoader()
											.getText(
													"documentPanel.factureToBill.confirm"))) {
						FactureDocumentDialog.createInstance(null, getAppMain()).showDialogForNew(saleDocument);
					}
					return;
				}

				// wystawienie faktury do rachunku
				BillFactureDialog.createInstance(null, getAppMain()).showDialogForBillFacture(saleDocument);

			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(null, exc);
			}
		}
	}

	/**
	 * Akcja finalizujaca fakture sprzedazy jako sprzedaz z kasy.
	 */
	protected class CashAction extends AbstractAppAction {

		protected CashAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "baseDocument.panel.cash.action");
		}

		/**
		 * The current stored version of the document replaces the field before the cash dialog
		 * opens. If the dialog returns null, the reloaded version stays. If it returns a document,
		 * that result becomes the panel's document and the action is disabled.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				// pobieramy wersje obiektu, o ktora rozpoczelismy edycje
				ISaleDocument saleDocument = (ISaleDocument) DAOManager.sharedInstance(getAppMain())
						.getDocumentDAO().getActualDocument(
								getSaleDocument(), ISaleDocument.class);
				document = saleDocument;

				// sprzedaz
				ISaleDocument cashSaleDocument = DocumentContext.documentGUIProducer
						.createSaleCashDocumentDialog(getParentComponent(), getAppMain())
						.showDialogForNew(saleDocument);
				if (cashSaleDocument == null) {
					return;
				}

				// przestawiamy dokument
				document = cashSaleDocument;

				cashAction.setEnabled(false);
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	};

	/**
	 * Klasa reprezentujaca popup menu.
	 */
	protected class SaleDocumentPopupMenu extends PositionDocumentPopupMenu {

		public SaleDocumentPopupMenu() throws Exception {
			super();
		}

		/**
		 * The panel's own actions come first, split by separators, and the base class's standard
		 * actions follow.
		 */
		protected void addStandardActions() throws Exception {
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
	 * Edycja pozycji.
	 */
	@Override
	protected void editAction() throws Exception {
		// The row index is taken before the dialog opens and is restored afterwards, so the edited
		// row stays selected once the model has replaced the position. A null result means the
		// dialog was cancelled and the model is left alone. The word panel is refreshed either
		// way.
		IPriceShopPosition position = (IPriceShopPosition) getSelectedPosition();
		int index = positionTable.getSelectedRow();
		if (position != null) {
			if (position.getAbstractProduct() instanceof IAbstractArticle) {
			}

			IPriceShopPosition newPosition = (IPriceShopPosition) PricePositionDialog
					.createInstance(getParentComponent(), getAppMain())
					.showDialogForEdit(position);

			if (newPosition != null) {
				if (newPosition.getAbstractProduct() instanceof IAbstractArticle) {
				}

				positionTable.getPriceDocumentTableModel().updatePosition(
						position, newPosition);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						positionTable.getSelectionModel().setSelectionInterval(
								index, index);
					}
				});
			} else {
				if (position.getAbstractProduct() instanceof IAbstractArticle) {
				}
			}

			updateWord();
		}
	}

	
	/**
	 * Metoda aktualizuje rozne komponenty w zaleznosci od stanow.
	 */
	public void updateComponent() {
		// Listeners are removed before the document's customer is loaded into the chooser, so this
		// load does not run CustomerDelegate. Removing before adding also keeps one registration
		// per listener when init methods are called again.
		customerChooser.removeValueObjectListener(customerDelegate);
		productChooser.removeValueObjectListener(productDelegate);
		positionTable.getModel().removeTableModelListener(tableModelDelegate);
		if (priceListCheckBoxDelegate != null) {
			priceListCheckBox.removeChangeListener(priceListCheckBoxDelegate);
		}

		customerChooser.setCustomer(getSaleDocument().getCustomer());

		customerChooser.addValueObjectListener(customerDelegate);
		productChooser.addValueObjectListener(productDelegate);
		positionTable.getModel().addTableModelListener(tableModelDelegate);

		if (priceListCheckBoxDelegate != null) {
			priceListCheckBox.addChangeListener(priceListCheckBoxDelegate);
		}

		updateWord();
		// The base update runs after the listeners and the word panel are set.
		super.updateComponent();
	}

	/**
	 * The customer can be changed only on an unsaved document. Quick add and table editing also
	 * stay available for a saved document that isHibNotCashedYet. For example, a saved and cashed
	 * document in an enabled panel hides the quick-add row and locks the table.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		customerChooser.setEnabled(enabled && getDocument().isNullID());
		fastProductPanel.setVisible(enabled
				&& (getDocument().isNullID() || getSaleDocument()
						.isHibNotCashedYet()));
		positionTable.setEditable(enabled
				&& (getDocument().isNullID() || getSaleDocument()
						.isHibNotCashedYet()));

		updatePriceListComponent();
	}

	/**
	 * Facture, print preview and cash need a disabled panel, and cash also needs a document not
	 * yet cashed. A stale selected row at or past the position count becomes -1, so a selected row
	 * 3 with 3 positions counts as no selection. With 3 positions, row 0 cannot move up and row 2
	 * cannot move down.
	 */
	public void enableActions() {
		super.enableActions();

		positionAddCustomerAction.setEnabled(isEnabled()
				&& getDocument().isNullID());
		positionAddServiceAction.setEnabled(isEnabled()
				&& getDocument().isNullID());
		positionListFactureAction.setEnabled(!isEnabled());
		cashAction.setEnabled(!isEnabled() && getSaleDocument().isHibNotCashedYet());
		printPreviewAction.setEnabled(!isEnabled());

		int index = getPositionDocumentTable().getSelectedRow();
		if (getPositionDocument() != null
				&& index >= getPositionDocument().getPositionCount()) {
			index = -1;
		}

		positionRemoveAction.setEnabled(isEnabled()
				&& index >= 0
				&& (getDocument().isNullID() || getSaleDocument()
						.isHibNotCashedYet()));
		positionEditAction
				.setEnabled(isEnabled() && index >= 0 && getDocument().isNullID());
		positionMoveUpAction.setEnabled(isEnabled()
				&& index >= 1
				&& (getDocument().isNullID() || getSaleDocument()
						.isHibNotCashedYet()));
		positionMoveDownAction.setEnabled(isEnabled()
				&& index >= 0
				&& getPositionDocument() != null
				&& index < getPositionDocument().getPositionCount() - 1
				&& (getDocument().isNullID() || getSaleDocument()
						.isHibNotCashedYet()));
	}

	protected void tableModelUpdated(TableModelEvent e) {
		// Any change in the table model, such as a quantity edit, refreshes the word panel.
		updateWord();
	}

	/**
	 * Metoda aktualizuje kontener komunikatow.
	 */
	public void updateWord() {
		// The whole document is passed on each call, so the word panel always shows its current
		// state.
		wordPanel.setPositionDocument(getSaleDocument());
	}

	public AbstractAppAction[] getToolBarActions() {
		if (toolBarActions == null) {
			// Holds only refresh and close. The panel's other actions reach the user through
			// registration and the popup menu.
			toolBarActions = new AbstractAppAction[2];
			toolBarActions[0] = refreshAction;
			toolBarActions[1] = closeAction;
		}
		return toolBarActions;
	}

	protected JPopupMenu getPopupMenuFor(Object o) {
		// One menu is built and reused for any clicked object. If building fails, the error is
		// printed, null is returned, and the next call tries again.
		if (popupMenu == null) {
			try {
				popupMenu = new SaleDocumentPopupMenu();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return popupMenu;
	}

	/**
	 * A document that is null or has zero positions is rejected with a warning. A saved document
	 * is stored after askBeforeSaving and the call returns true. A new document goes through the
	 * customer and expiry confirmations and then the cash dialog.
	 */
	protected boolean okAction() throws Exception {
		ISaleDocument saleDocument = getSaleDocument();
		
		boolean acceptable = saleDocument != null
				&& saleDocument.getPositionCount() > 0;
		
		if (!acceptable) {
			getAppMain().showWarning(
					this,
					getResourceLoader().getText(
							"positionList.dialog.position.warning"));
			return false;
		}

		ISaleDocumentWindowConfigData saleDocumentWindowConfigData = DAOManager
				.sharedInstance(getAppMain())
				.getDocumentWindowConfigDAO()
				.getSaleDocumentWindowConfigData();

		// dokument juz zapisany - tylko aktualizacja
		if (!saleDocument.isNullID()) {
			if (!askBeforeSaving(saleDocumentWindowConfigData)) {
				return false;
			}

			// nie pytal, to zapisuje
			DAOManager.sharedInstance(getAppMain()).getDocumentDAO()
					.storeSaleDocument(saleDocument);
			return true;
		}

		// potwierdzenie braku klienta
		if (saleDocument.getCustomer() == null
				&& (saleDocumentWindowConfigData.isDocumentAskBillFacture() || saleDocumentWindowConfigData
						.isDocumentAlwaysFacture())) {
			if (!getAppMain().showConfirm(
					this,
					getResourceLoader().getText(
							"positionList.dialog.customer.null.confirm"))) {
				return false;
			}
		}
		
		
		// ostrzegamy, jesli ktoras pozycja nie ma daty przydatnosci
		if (LocationManager.sharedInstance(getAppMain()).isSaleExpiredDate()) {
			boolean warning = false;
			// Stops at the first position with no expiry date. With 5 positions and position 1
			// lacking a date, the loop ends after index 1 and a single confirmation is shown.
			for (int i = 0; i < saleDocument.getPositionCount() && !warning; i++) {
				if (saleDocument.getSalePositionAt(i).getExpiredDate() == null) {
					warning = true;
				}
			}
			
			if (warning) {
				if (!getAppMain().showConfirm(
						this,
						"<html><b>Brak przypisanej daty przydatno\u015bci!<br><br>Czy mimo to chcesz kontynuowa\u0107?</b></html>")) {
					return false;
				}
					
			}
		}
		
		// nowy - sprzedajemy z kasy
		final ISaleDocument resultSaleDocument = DocumentContext.documentGUIProducer
				.createSaleCashDocumentDialog(getParentComponent(), getAppMain()).showDialogForNew(
						saleDocument);

		// dodawanie anulowane przez uzytkownika
		if (resultSaleDocument == null) {
			repaint(); // odmalowujemy panel, ze slowa na nim
			updateWord();
			return false;
		}

		// Deferred, so okAction returns true before printing starts. Printing happens when
		// ask-print is set and confirmed, or when always-print is set; with both set, declining
		// the question still prints. The nested invokeLater runs afterSaleDocument only after the
		// print step has finished.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if ((saleDocumentWindowConfigData.isDocumentAskPrint() && getAppMain()
						.showConfirm(
								null,
								getResourceLoader().getText(
										"loanList.dialog.print.confirm")))
						|| saleDocumentWindowConfigData.isDocumentAlwaysPrint()) {
					try {
						DocumentContext.documentGUI.documentPrintAction(
								getParentComponent(), getAppMain(),
								resultSaleDocument, true);
					} catch (Exception e) {
						e.printStackTrace();
						getAppMain().showException(null, e);
					}
				}

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							DocumentContext.documentGUI.afterSaleDocument(
									SaleDocumentPanel.this, getAppMain(),
									saleDocumentWindowConfigData,
									resultSaleDocument);
						} catch (Exception e) {
							e.printStackTrace();
							getAppMain().showException(null, e);
						}
					}
				});
			}
		});

		return true;
	}

	public void refreshAction() throws Exception {
		// Both choosers reload their data before the base refresh runs, so customers and products
		// added elsewhere can then be picked.
		customerChooser.initData();
		productChooser.initData();

		super.refreshAction();
	}

	protected void removeAction() throws Exception {
		// The word panel is refreshed after the base removal, so it reflects the smaller position
		// list.
		super.removeAction();
		updateWord();
	}
}
