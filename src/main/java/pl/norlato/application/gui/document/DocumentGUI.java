/*
 * Opens document screens in the application's central panel area: list views for each document
 * kind, editor panels that create, preview or edit one document, print previews, and the dialogs
 * that follow a finished sale. Every list view is constructed, filled with initData, and only then
 * handed to addPanel, which places it in main.getAppCenterPanel().getAppPanel(). Editor panels
 * come from the shared factory DocumentContext.documentGUIProducer. The protected add*Panel
 * helpers create, add and return a panel, and the public *Action overloads then call initForNew,
 * initForPreview or initForEdit on it, so an editor is already placed when it is initialized.
 * showDocumentAction routes an untyped IDocument to the matching preview overload, and
 * documentPrintAction builds a print panel through the same factory before printing it directly or
 * previewing it.
 */
package pl.norlato.application.gui.document;

import java.awt.Component;
import java.awt.Dialog;

import melrovel.pl.norlato.data.cash.ICardOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICashOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashOutcomeDocument;
import melrovel.pl.norlato.data.cash.IOtherOutcomeDocument;
import melrovel.pl.norlato.data.cash.ITransferOutcomeDocument;
import melrovel.pl.norlato.data.customer.ICashableCustomer;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.document.config.ISaleDocumentWindowConfigData;
import melrovel.pl.norlato.data.facture.IFactureCorrectionDocument;
import melrovel.pl.norlato.data.facture.IFactureDocument;
import melrovel.pl.norlato.data.facture.IStandardFactureDocument;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;
import melrovel.pl.norlato.data.school.IInstructorPaymentDocument;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IIncomeDocument;
import melrovel.pl.norlato.data.shop.IInventoryDocument;
import melrovel.pl.norlato.data.shop.IOutcomeDocument;
import melrovel.pl.norlato.data.shop.IPurchaseDocument;
import melrovel.pl.norlato.data.shop.IPurchaseOrderDocument;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderDocument;
import melrovel.pl.norlato.data.shop.IService;

import pl.norlato.application.base.AppCloseableCenterPanel;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.AppMethodNotYetImplementedException;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.document.cashDocument.CardOutcomeDocumentPanel;
import pl.norlato.application.gui.document.cashDocument.CashIncomeDocumentPanel;
import pl.norlato.application.gui.document.cashDocument.CashOutcomeDocumentPanel;
import pl.norlato.application.gui.document.cashDocument.CustomerCashIncomeDocumentPanel;
import pl.norlato.application.gui.document.cashDocument.CustomerCashOutcomeDocumentPanel;
import pl.norlato.application.gui.document.cashDocument.OtherOutcomeDocumentPanel;
import pl.norlato.application.gui.document.cashDocument.TransferOutcomeDocumentPanel;
import pl.norlato.application.gui.document.factureCorrectionDocument.FactureCorrectionDocumentPanel;
import pl.norlato.application.gui.document.factureDocument.BillFactureDialog;
import pl.norlato.application.gui.document.factureDocument.FactureDocumentDialog;
import pl.norlato.application.gui.document.incomeDocument.IncomeDocumentPanel;
import pl.norlato.application.gui.document.inventoryDocument.InventoryDocumentPanel;
import pl.norlato.application.gui.document.localFeeDocument.LocalFeeDocumentPanel;
import pl.norlato.application.gui.document.outcomeDocument.OutcomeDocumentPanel;
import pl.norlato.application.gui.document.purchaseDocument.PurchaseDocumentPanel;
import pl.norlato.application.gui.document.purchaseOrderDocument.PurchaseOrderDocumentPanel;
import pl.norlato.application.gui.document.saleDocument.SaleDocumentPanel;
import pl.norlato.application.gui.document.saleOrderDocument.SaleOrderDocumentPanel;
import pl.norlato.application.gui.document.standardFactureDocument.StandardFactureDocumentPanel;
import pl.norlato.application.gui.document.view.AbstractDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.BillDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.CardOutcomeDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.CashIncomeDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.CashOutcomeDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.CustomerCashIncomeDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.CustomerCashOutcomeDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.FactureDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.IncomeDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.InventoryDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.LocalFeeDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.OtherOutcomeDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.OutcomeDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.PurchaseDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.PurchaseOrderDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.SaleDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.SaleOrderDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.ShopDocumentsViewTablePanel;
import pl.norlato.application.gui.document.view.StandardFactureDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.TransferOutcomeDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.school.InstructorPaymentDocumentViewTablePanel;
import pl.norlato.application.gui.print.JRBaseDocumentPanel;
import pl.norlato.application.gui.print.JRDocumentPreviewDialog;
import pl.norlato.application.gui.product.touch.SaleDocumentTouchPanel;
import pl.norlato.application.gui.school.document.InstructorPaymentDocumentPanel;
import pl.norlato.dao.location.LocationManager;

/**
 * Has no fields, so an instance carries no state between calls. Each method works from its
 * arguments plus shared singletons: the static factory DocumentContext.documentGUIProducer and
 * LocationManager.sharedInstance(main). Because the helpers are protected instance methods, a
 * subclass can override addPanel or any add*Panel helper and change how every screen built on it
 * is created or placed.
 */
public class DocumentGUI {
	/**
	 * Every screen this class places in the main window passes through here: list views via
	 * addDocumentViewPanel, editors via the add*Panel helpers, the touch sale panel, and print
	 * previews not owned by a dialog. The panel goes to the application panel reached from main,
	 * not into parentComponent, so the caller's component does not decide where it appears.
	 */
	protected void addPanel(Component parentComponent, AppMain main, AppCloseableCenterPanel panel) throws Exception {
		main.getAppCenterPanel().getAppPanel().addPanel(panel);
	}
	/**
	 * Kept separate from addPanel so a subclass can treat list views differently from editors. As
	 * written, it only forwards.
	 */
	protected void addDocumentViewPanel(Component parentComponent, AppMain main, AbstractDocumentViewTablePanel documentViewTablePanel) throws Exception {
		addPanel(parentComponent, main, documentViewTablePanel);
	}
	/**
	 * Same three steps as every list view below: construct with the main frame as owner, call
	 * initData, then add. Data is loaded before the panel becomes visible, and if initData throws,
	 * the exception propagates and nothing is added.
	 */
	public void showShopDocumentsViewPanel(Component parentComponent, AppMain main) throws Exception {
		ShopDocumentsViewTablePanel shopDocumentsViewTablePanel = new ShopDocumentsViewTablePanel(main.getFrame(), main);
		shopDocumentsViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, shopDocumentsViewTablePanel);
	}
	/**
	 * Lists sale documents. A row opened from such a list is usually shown through
	 * saleDocumentAction(…, ISaleDocument) or showDocumentAction, both further down.
	 */
	public void showSaleDocumentViewPanel(Component parentComponent, AppMain main) throws Exception {
		SaleDocumentViewTablePanel saleDocumentViewTablePanel = new SaleDocumentViewTablePanel(main.getFrame(), main);
		saleDocumentViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, saleDocumentViewTablePanel);
	}
	/**
	 * Lists purchase documents, following the construct, initData, add order.
	 */
	public void showPurchaseDocumentViewPanel(Component parentComponent, AppMain main) throws Exception {
		PurchaseDocumentViewTablePanel purchaseDocumentViewTablePanel = new PurchaseDocumentViewTablePanel(main.getFrame(), main);
		purchaseDocumentViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, purchaseDocumentViewTablePanel);
	}
	/**
	 * Lists outcome documents. The panel is filled before it is added, so an empty result still
	 * shows an empty list rather than nothing.
	 */
	public void showOutcomeDocumentViewPanel(Component parentComponent, AppMain main) throws Exception {
		OutcomeDocumentViewTablePanel outcomeDocumentViewTablePanel = new OutcomeDocumentViewTablePanel(main.getFrame(), main);
		outcomeDocumentViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, outcomeDocumentViewTablePanel);
	}
	/**
	 * Lists income documents, following the same construct, initData, add order.
	 */
	public void showIncomeDocumentViewPanel(Component parentComponent, AppMain main) throws Exception {
		IncomeDocumentViewTablePanel incomeDocumentViewTablePanel = new IncomeDocumentViewTablePanel(main.getFrame(), main);
		incomeDocumentViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, incomeDocumentViewTablePanel);
	}
	/**
	 * Lists sale orders. A row here can become a new sale through saleDocumentAction(…,
	 * ISaleOrderDocument), which checks a permission first.
	 */
	public void showSaleOrderDocumentViewPanel(Component parentComponent, AppMain main) throws Exception {
		SaleOrderDocumentViewTablePanel saleOrderDocumentViewTablePanel = new SaleOrderDocumentViewTablePanel(main.getFrame(), main);
		saleOrderDocumentViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, saleOrderDocumentViewTablePanel);
	}
	/**
	 * Lists purchase orders, following the construct, initData, add order.
	 */
	public void showPurchaseOrderDocumentViewPanel(Component parentComponent, AppMain main) throws Exception {
		PurchaseOrderDocumentViewTablePanel purchaseOrderDocumentViewTablePanel = new PurchaseOrderDocumentViewTablePanel(main.getFrame(), main);
		purchaseOrderDocumentViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, purchaseOrderDocumentViewTablePanel);
	}
	/**
	 * Lists inventory documents, following the construct, initData, add order.
	 */
	public void showInventoryDocumentViewPanel(Component parentComponent, AppMain main) throws Exception {
		InventoryDocumentViewTablePanel inventoryDocumentViewTablePanel = new InventoryDocumentViewTablePanel(main.getFrame(), main);
		inventoryDocumentViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, inventoryDocumentViewTablePanel);
	}
	/**
	 * Lists cash income documents. Like every list view here, the panel is built anew on each
	 * call, so calling twice gives two separate panels.
	 */
	public void showCashIncomeDocumentViewPanel(Component parentComponent, AppMain main) throws Exception {
		CashIncomeDocumentViewTablePanel cashIncomeDocumentViewTablePanel = new CashIncomeDocumentViewTablePanel(main.getFrame(), main);
		cashIncomeDocumentViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, cashIncomeDocumentViewTablePanel);
	}
	/**
	 * Lists cash outcome documents. The cash outcome editor also has createLocation overloads, but
	 * the list takes no such argument.
	 */
	public void showCashOutcomeDocumentViewPanel(Component parentComponent, AppMain main) throws Exception {
		CashOutcomeDocumentViewTablePanel cashOutcomeDocumentViewTablePanel = new CashOutcomeDocumentViewTablePanel(main.getFrame(), main);
		cashOutcomeDocumentViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, cashOutcomeDocumentViewTablePanel);
	}
	/**
	 * Lists card outcome documents, following the construct, initData, add order.
	 */
	public void showCardOutcomeDocumentViewPanel(Component parentComponent, AppMain main) throws Exception {
		CardOutcomeDocumentViewTablePanel cardOutcomeDocumentViewTablePanel = new CardOutcomeDocumentViewTablePanel(main.getFrame(), main);
		cardOutcomeDocumentViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, cardOutcomeDocumentViewTablePanel);
	}
	/**
	 * Lists transfer outcome documents, following the construct, initData, add order.
	 */
	public void showTransferOutcomeDocumentViewPanel(Component parentComponent, AppMain main) throws Exception {
		TransferOutcomeDocumentViewTablePanel transferOutcomeDocumentViewTablePanel = new TransferOutcomeDocumentViewTablePanel(main.getFrame(), main);
		transferOutcomeDocumentViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, transferOutcomeDocumentViewTablePanel);
	}
	/**
	 * Lists other outcome documents, following the construct, initData, add order.
	 */
	public void showOtherOutcomeDocumentViewPanel(Component parentComponent, AppMain main) throws Exception {
		OtherOutcomeDocumentViewTablePanel otherOutcomeDocumentViewTablePanel = new OtherOutcomeDocumentViewTablePanel(main.getFrame(), main);
		otherOutcomeDocumentViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, otherOutcomeDocumentViewTablePanel);
	}
	/**
	 * Lists customer cash income documents, following the construct, initData, add order.
	 */
	public void showCustomerCashIncomeDocumentViewPanel(Component parentComponent, AppMain main) throws Exception {
		CustomerCashIncomeDocumentViewTablePanel customerCashIncomeDocumentViewTablePanel = new CustomerCashIncomeDocumentViewTablePanel(main.getFrame(), main);
		customerCashIncomeDocumentViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, customerCashIncomeDocumentViewTablePanel);
	}
	/**
	 * Lists customer cash outcome documents, following the construct, initData, add order.
	 */
	public void showCustomerCashOutcomeDocumentViewPanel(Component parentComponent, AppMain main) throws Exception {
		CustomerCashOutcomeDocumentViewTablePanel customerCashOutcomeDocumentViewTablePanel = new CustomerCashOutcomeDocumentViewTablePanel(main.getFrame(), main);
		customerCashOutcomeDocumentViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, customerCashOutcomeDocumentViewTablePanel);
	}
	/**
	 * Lists facture documents in general. The standard facture list below has its own panel class
	 * and a customer overload.
	 */
	public void showFactureDocumentViewPanel(Component parentComponent, AppMain main) throws Exception {
		FactureDocumentViewTablePanel factureDocumentViewTablePanel = new FactureDocumentViewTablePanel(main.getFrame(), main);
		factureDocumentViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, factureDocumentViewTablePanel);
	}

	/**
	 * Lists bill documents, following the same construct, initData, add order as the others.
	 */
	public void showBillDocumentViewPanel(Component parentComponent, AppMain main) throws Exception {
		BillDocumentViewTablePanel billDocumentViewTablePanel = new BillDocumentViewTablePanel(main.getFrame(), main);
		billDocumentViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, billDocumentViewTablePanel);
	}

	/**
	 * Unrestricted standard facture list. It uses the no-argument initData, unlike the customer
	 * overload below.
	 */
	public void showStandardFactureDocumentViewPanel(Component parentComponent, AppMain main) throws Exception {
		StandardFactureDocumentViewTablePanel standardFactureDocumentViewTablePanel = new StandardFactureDocumentViewTablePanel(main.getFrame(), main);
		standardFactureDocumentViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, standardFactureDocumentViewTablePanel);
	}
	/**
	 * Same panel class as the overload above, but filled through initData(customer) so the list
	 * starts from that customer. The customer is passed on unchecked; what null means is up to the
	 * panel.
	 */
	public void showStandardFactureDocumentViewPanel(Component parentComponent, AppMain main, ICustomer customer) throws Exception {
		StandardFactureDocumentViewTablePanel standardFactureDocumentViewTablePanel = new StandardFactureDocumentViewTablePanel(main.getFrame(), main);
		standardFactureDocumentViewTablePanel.initData(customer);
		addDocumentViewPanel(parentComponent, main, standardFactureDocumentViewTablePanel);
	}
	/**
	 * Builds a StandardFactureDocumentViewTablePanel, the same panel class and initData(customer)
	 * call as the customer overload above.
	 */
	public void showFactureCorrectionDocumentViewPanel(Component parentComponent, AppMain main, ICustomer customer) throws Exception {
		StandardFactureDocumentViewTablePanel standardFactureDocumentViewTablePanel = new StandardFactureDocumentViewTablePanel(main.getFrame(), main);
		standardFactureDocumentViewTablePanel.initData(customer);
		addDocumentViewPanel(parentComponent, main, standardFactureDocumentViewTablePanel);
	}
	/**
	 * Lists local fee documents, following the construct, initData, add order.
	 */
	public void showLocalFeeDocumentViewPanel(Component parentComponent, AppMain main) throws Exception {
		LocalFeeDocumentViewTablePanel localFeeDocumentViewTablePanel = new LocalFeeDocumentViewTablePanel(main.getFrame(), main);
		localFeeDocumentViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, localFeeDocumentViewTablePanel);
	}
	/**
	 * Lists instructor payment documents. Its panel class lives in the school sub-package, but it
	 * is opened the same way.
	 */
	public void showInstructorPaymentDocumentViewPanel(Component parentComponent, AppMain main) throws Exception {
		InstructorPaymentDocumentViewTablePanel instructorPaymentDocumentViewTablePanel = new InstructorPaymentDocumentViewTablePanel(main.getFrame(), main);
		instructorPaymentDocumentViewTablePanel.initData();
		addDocumentViewPanel(parentComponent, main, instructorPaymentDocumentViewTablePanel);
	}
	/**
	 * Pattern for every add*Panel helper below: the concrete panel comes from
	 * DocumentContext.documentGUIProducer, so installing a different producer changes which
	 * subclass appears without touching this class. The panel is added before it is returned, so
	 * the caller's init call runs on a panel already in the window, and an exception from init
	 * leaves it placed but uninitialized.
	 */
	protected SaleDocumentPanel addSaleDocumentPanel(Component parentComponent, AppMain main) throws Exception {
		SaleDocumentPanel saleDocumentPanel = DocumentContext.documentGUIProducer.createSaleDocumentPanel(main.getFrame(), main);
		addPanel(parentComponent, main, saleDocumentPanel);
		return saleDocumentPanel;
	}
	/**
	 * The location setting chooses the editor: a touch-oriented SaleDocumentTouchPanel or the
	 * standard factory-built panel. Only this no-argument overload checks the setting. The
	 * overloads taking a customer, product, order or existing document always open the standard
	 * panel.
	 */
	public void saleDocumentAction(Component parentComponent, AppMain main) throws Exception {
		if (LocationManager.sharedInstance(main).isSaleTouchPanel()) {
			// The touch panel is created directly rather than through the factory, and it receives
			// parentComponent as owner instead of main.getFrame().
			SaleDocumentTouchPanel saleDocumentTouchPanel = new SaleDocumentTouchPanel(parentComponent, main);
			// Here the order is reversed from the standard path: the touch panel is initialized
			// before it is added, so a failing initForNew leaves nothing in the window.
			saleDocumentTouchPanel.initForNew();
			addPanel(parentComponent, main, saleDocumentTouchPanel);
		}
		else
			addSaleDocumentPanel(parentComponent, main).initForNew();
	}
	/**
	 * New sale prefilled from a customer. The standard panel is used even when the location
	 * prefers the touch panel.
	 */
	public void saleDocumentAction(Component parentComponent, AppMain main, ICustomer customer) throws Exception {
		addSaleDocumentPanel(parentComponent, main).initForNew(customer);
	}
	/**
	 * New sale started from a product, handed to the panel's initForNew(product).
	 */
	public void saleDocumentAction(Component parentComponent, AppMain main, IAbstractProduct product) throws Exception {
		addSaleDocumentPanel(parentComponent, main).initForNew(product);
	}
	/**
	 * Turns a sale order into a new sale, and it is the only sale entry point here that checks a
	 * permission. When AbstractAppAction.checkPermision returns false for
	 * "action.shop.newSaleDocument", no panel is created or added. The other overloads leave any
	 * such check to their callers.
	 */
	public void saleDocumentAction(Component parentComponent, AppMain main, ISaleOrderDocument saleOrderDocument) throws Exception {
		if (AbstractAppAction.checkPermision(main, main.getFrame(), "action.shop.newSaleDocument"))
			addSaleDocumentPanel(parentComponent, main).initForNew(saleOrderDocument);
	}
	/**
	 * Opens an existing sale read-only through initForPreview. showDocumentAction reaches this
	 * overload for any ISaleDocument.
	 */
	public void saleDocumentAction(Component parentComponent, AppMain main, ISaleDocument saleDocument) throws Exception {
		addSaleDocumentPanel(parentComponent, main).initForPreview(saleDocument);
	}
	/**
	 * The only method in this class that calls initForEdit, so editing an existing sale is reached
	 * only from here.
	 */
	public void saleDocumentEditAction(Component parentComponent, AppMain main, ISaleDocument saleDocument) throws Exception {
		addSaleDocumentPanel(parentComponent, main).initForEdit(saleDocument);
	}
	/**
	 * Factory-built purchase editor, added before being returned, like addSaleDocumentPanel.
	 */
	protected PurchaseDocumentPanel addPurchaseDocumentPanel(Component parentComponent, AppMain main) throws Exception {
		PurchaseDocumentPanel purchaseDocumentPanel = DocumentContext.documentGUIProducer.createPurchaseDocumentPanel(main.getFrame(), main);
		addPanel(parentComponent, main, purchaseDocumentPanel);
		return purchaseDocumentPanel;
	}
	/**
	 * Blank new purchase.
	 */
	public void purchaseDocumentAction(Component parentComponent, AppMain main) throws Exception {
		addPurchaseDocumentPanel(parentComponent, main).initForNew();
	}
	/**
	 * New purchase prefilled with the given customer.
	 */
	public void purchaseDocumentAction(Component parentComponent, AppMain main, ICustomer customer) throws Exception {
		addPurchaseDocumentPanel(parentComponent, main).initForNew(customer);
	}
	public void purchaseDocumentAction(Component parentComponent, AppMain main, IAbstractArticle article) throws Exception {
		purchaseDocumentAction(parentComponent, main);
	}
	/**
	 * Read-only view of an existing purchase, also the target of showDocumentAction for
	 * IPurchaseDocument.
	 */
	public void purchaseDocumentAction(Component parentComponent, AppMain main,IPurchaseDocument purchaseDocument) throws Exception {
		addPurchaseDocumentPanel(parentComponent, main).initForPreview(purchaseDocument);
	}
	/**
	 * Unlike most helpers here this one is public, so code outside subclasses can get the added
	 * income panel and initialize it in its own way.
	 */
	public IncomeDocumentPanel addIncomeDocumentPanel(Component parentComponent, AppMain main) throws Exception {
		IncomeDocumentPanel incomeDocumentPanel = DocumentContext.documentGUIProducer.createIncomeDocumentPanel(main.getFrame(), main);
		addPanel(parentComponent, main, incomeDocumentPanel);
		return incomeDocumentPanel;
	}
	/**
	 * Blank new income document.
	 */
	public void incomeDocumentAction(Component parentComponent, AppMain main) throws Exception {
		addIncomeDocumentPanel(parentComponent, main).initForNew();
	}
	/**
	 * Read-only view of an existing income document.
	 */
	public void incomeDocumentAction(Component parentComponent, AppMain main, IIncomeDocument incomeDocument) throws Exception {
		addIncomeDocumentPanel(parentComponent, main).initForPreview(incomeDocument);
	}
	/**
	 * Public like addIncomeDocumentPanel, so callers may choose their own init call on the
	 * returned, already added panel.
	 */
	public OutcomeDocumentPanel addOutcomeDocumentPanel(Component parentComponent, AppMain main) throws Exception {
		OutcomeDocumentPanel outcomeDocumentPanel = DocumentContext.documentGUIProducer.createOutcomeDocumentPanel(main.getFrame(), main);
		addPanel(parentComponent, main, outcomeDocumentPanel);
		return outcomeDocumentPanel;
	}
	/**
	 * Blank new outcome document.
	 */
	public void outcomeDocumentAction(Component parentComponent, AppMain main) throws Exception {
		addOutcomeDocumentPanel(parentComponent, main).initForNew();
	}
	/**
	 * Read-only view of an existing outcome document.
	 */
	public void outcomeDocumentAction(Component parentComponent, AppMain main,IOutcomeDocument outcomeDocument) throws Exception {
		addOutcomeDocumentPanel(parentComponent, main).initForPreview(outcomeDocument);
	}
	/**
	 * Factory-built sale order editor, added before it is returned.
	 */
	protected SaleOrderDocumentPanel addSaleOrderDocumentPanel(Component parentComponent, AppMain main) throws Exception {
		SaleOrderDocumentPanel saleOrderDocumentPanel = DocumentContext.documentGUIProducer.createSaleOrderDocumentPanel(main.getFrame(), main);
		addPanel(parentComponent, main, saleOrderDocumentPanel);
		return saleOrderDocumentPanel;
	}
	/**
	 * Blank new sale order.
	 */
	public void saleOrderDocumentAction(Component parentComponent, AppMain main) throws Exception {
		addSaleOrderDocumentPanel(parentComponent, main).initForNew();
	}
	/**
	 * New sale order prefilled with the given customer.
	 */
	public void saleOrderDocumentAction(Component parentComponent, AppMain main, ICustomer customer) throws Exception {
		addSaleOrderDocumentPanel(parentComponent, main).initForNew(customer);
	}
	public void saleOrderDocumentAction(Component parentComponent, AppMain main, IAbstractProduct product) throws Exception {
		saleOrderDocumentAction(parentComponent, main);
	}
	/**
	 * Read-only view of an existing sale order.
	 */
	public void saleOrderDocumentAction(Component parentComponent, AppMain main,ISaleOrderDocument saleOrderDocument) throws Exception {
		addSaleOrderDocumentPanel(parentComponent, main).initForPreview(saleOrderDocument);
	}
	/**
	 * Factory-built purchase order editor, added before it is returned.
	 */
	protected PurchaseOrderDocumentPanel addPurchaseOrderDocumentPanel(Component parentComponent, AppMain main) throws Exception {
		PurchaseOrderDocumentPanel purchaseOrderDocumentPanel = DocumentContext.documentGUIProducer.createPurchaseOrderDocumentPanel(main.getFrame(), main);
		addPanel(parentComponent, main, purchaseOrderDocumentPanel);
		return purchaseOrderDocumentPanel;
	}
	/**
	 * Blank new purchase order.
	 */
	public void purchaseOrderDocumentAction(Component parentComponent, AppMain main) throws Exception {
		addPurchaseOrderDocumentPanel(parentComponent, main).initForNew();
	}
	/**
	 * New purchase order prefilled with the given customer.
	 */
	public void purchaseOrderDocumentAction(Component parentComponent, AppMain main, ICustomer customer) throws Exception {
		addPurchaseOrderDocumentPanel(parentComponent, main).initForNew(customer);
	}
	public void purchaseOrderDocumentAction(Component parentComponent, AppMain main, IAbstractProduct product) throws Exception {
		purchaseOrderDocumentAction(parentComponent, main);
	}
	/**
	 * Read-only view of an existing purchase order.
	 */
	public void purchaseOrderDocumentAction(Component parentComponent, AppMain main, IPurchaseOrderDocument purchaseOrderDocument) throws Exception {
		addPurchaseOrderDocumentPanel(parentComponent, main).initForPreview(purchaseOrderDocument);
	}
	/**
	 * Public helper for the inventory editor, returning the panel after it is added.
	 */
	public InventoryDocumentPanel addInventoryDocumentPanel(Component parentComponent, AppMain main) throws Exception {
		InventoryDocumentPanel inventoryDocumentPanel = DocumentContext.documentGUIProducer.createInventoryDocumentPanel(main.getFrame(), main);
		addPanel(parentComponent, main, inventoryDocumentPanel);
		return inventoryDocumentPanel;
	}
	/**
	 * Blank new inventory document.
	 */
	public void inventoryDocumentAction(Component parentComponent, AppMain main) throws Exception {
		addInventoryDocumentPanel(parentComponent, main).initForNew();
	}
	/**
	 * Read-only view of an existing inventory document.
	 */
	public void inventoryDocumentAction(Component parentComponent, AppMain main,IInventoryDocument inventoryDocument) throws Exception {
		addInventoryDocumentPanel(parentComponent, main).initForPreview(inventoryDocument);
	}
	/**
	 * Factory-built cash income editor, added before it is returned.
	 */
	protected CashIncomeDocumentPanel addCashIncomeDocumentPanel(Component parentComponent, AppMain main) throws Exception {
		CashIncomeDocumentPanel cashIncomeDocumentPanel = DocumentContext.documentGUIProducer.createCashIncomeDocumentPanel(main.getFrame(), main);
		addPanel(parentComponent, main, cashIncomeDocumentPanel);
		return cashIncomeDocumentPanel;
	}
	/**
	 * Blank new cash income document.
	 */
	public void cashIncomeDocumentAction(Component parentComponent, AppMain main) throws Exception {
		addCashIncomeDocumentPanel(parentComponent, main).initForNew();
	}
	/**
	 * Read-only view of an existing cash income document.
	 */
	public void cashIncomeDocumentAction(Component parentComponent, AppMain main, ICashIncomeDocument cashIncomeDocument) throws Exception {
		addCashIncomeDocumentPanel(parentComponent, main).initForPreview(cashIncomeDocument);
	}
	/**
	 * The cash, card, transfer and other outcome editors share one shape: blank, by
	 * createLocation, by createLocation plus customer, and preview.
	 */
	protected CashOutcomeDocumentPanel addCashOutcomeDocumentPanel(Component parentComponent, AppMain main) throws Exception {
		CashOutcomeDocumentPanel cashOutcomeDocumentPanel = DocumentContext.documentGUIProducer.createCashOutcomeDocumentPanel(main.getFrame(), main);
		addPanel(parentComponent, main, cashOutcomeDocumentPanel);
		return cashOutcomeDocumentPanel;
	}
	/**
	 * Blank new cash outcome with no location given. Whatever default applies then is decided
	 * inside the panel's initForNew().
	 */
	public void cashOutcomeDocumentAction(Component parentComponent, AppMain main) throws Exception {
		addCashOutcomeDocumentPanel(parentComponent, main).initForNew();
	}
	/**
	 * The createLocation string reaches initForNew unchanged. Any check for null or empty values,
	 * and its meaning, belong to the panel.
	 */
	public void cashOutcomeDocumentAction(Component parentComponent, AppMain main, String createLocation) throws Exception {
		addCashOutcomeDocumentPanel(parentComponent, main).initForNew(createLocation);
	}
	/**
	 * Location and customer are both passed straight to initForNew(createLocation, customer) in
	 * that order.
	 */
	public void cashOutcomeDocumentAction(Component parentComponent, AppMain main, String createLocation, ICustomer customer) throws Exception {
		addCashOutcomeDocumentPanel(parentComponent, main).initForNew(createLocation, customer);
	}
	/**
	 * Read-only view of an existing cash outcome document.
	 */
	public void cashOutcomeDocumentAction(Component parentComponent, AppMain main, ICashOutcomeDocument cashOutcomeDocument) throws Exception {
		addCashOutcomeDocumentPanel(parentComponent, main).initForPreview(cashOutcomeDocument);
	}
	/**
	 * Factory-built card outcome editor, added before it is returned.
	 */
	protected CardOutcomeDocumentPanel addCardOutcomeDocumentPanel(Component parentComponent, AppMain main) throws Exception {
		CardOutcomeDocumentPanel cardOutcomeDocumentPanel = DocumentContext.documentGUIProducer.createCardOutcomeDocumentPanel(main.getFrame(), main);
		addPanel(parentComponent, main, cardOutcomeDocumentPanel);
		return cardOutcomeDocumentPanel;
	}
	/**
	 * Blank new card outcome document.
	 */
	public void cardOutcomeDocumentAction(Component parentComponent, AppMain main) throws Exception {
		addCardOutcomeDocumentPanel(parentComponent, main).initForNew();
	}
	/**
	 * Card outcome started with a createLocation string, passed through unchanged.
	 */
	public void cardOutcomeDocumentAction(Component parentComponent, AppMain main, String createLocation) throws Exception {
		addCardOutcomeDocumentPanel(parentComponent, main).initForNew(createLocation);
	}
	/**
	 * Card outcome with both location and customer passed through.
	 */
	public void cardOutcomeDocumentAction(Component parentComponent, AppMain main, String createLocation, ICustomer customer) throws Exception {
		addCardOutcomeDocumentPanel(parentComponent, main).initForNew(createLocation, customer);
	}
	/**
	 * Read-only view of an existing card outcome document.
	 */
	public void cardOutcomeDocumentAction(Component parentComponent, AppMain main, ICardOutcomeDocument cardOutcomeDocument) throws Exception {
		addCardOutcomeDocumentPanel(parentComponent, main).initForPreview(cardOutcomeDocument);
	}
	/**
	 * Factory-built transfer outcome editor, added before it is returned.
	 */
	protected TransferOutcomeDocumentPanel addTransferOutcomeDocumentPanel(Component parentComponent, AppMain main) throws Exception {
		TransferOutcomeDocumentPanel transferOutcomeDocumentPanel = DocumentContext.documentGUIProducer.createTransferOutcomeDocumentPanel(main.getFrame(), main);
		addPanel(parentComponent, main, transferOutcomeDocumentPanel);
		return transferOutcomeDocumentPanel;
	}
	/**
	 * Blank new transfer outcome document.
	 */
	public void transferOutcomeDocumentAction(Component parentComponent, AppMain main) throws Exception {
		addTransferOutcomeDocumentPanel(parentComponent, main).initForNew();
	}
	/**
	 * Transfer outcome started with a createLocation string, passed through unchanged.
	 */
	public void transferOutcomeDocumentAction(Component parentComponent, AppMain main, String createLocation) throws Exception {
		addTransferOutcomeDocumentPanel(parentComponent, main).initForNew(createLocation);
	}
	/**
	 * Transfer outcome with both location and customer passed through.
	 */
	public void transferOutcomeDocumentAction(Component parentComponent, AppMain main, String createLocation, ICustomer customer) throws Exception {
		addTransferOutcomeDocumentPanel(parentComponent, main).initForNew(createLocation, customer);
	}
	/**
	 * Read-only view of an existing transfer outcome document.
	 */
	public void transferOutcomeDocumentAction(Component parentComponent, AppMain main, ITransferOutcomeDocument transferOutcomeDocument) throws Exception {
		addTransferOutcomeDocumentPanel(parentComponent, main).initForPreview(transferOutcomeDocument);
	}
	/**
	 * Factory-built editor for other outcome documents, added before it is returned.
	 */
	protected OtherOutcomeDocumentPanel addOtherOutcomeDocumentPanel(Component parentComponent, AppMain main) throws Exception {
		OtherOutcomeDocumentPanel otherOutcomeDocumentPanel = DocumentContext.documentGUIProducer.createOtherOutcomeDocumentPanel(main.getFrame(), main);
		addPanel(parentComponent, main, otherOutcomeDocumentPanel);
		return otherOutcomeDocumentPanel;
	}
	/**
	 * Blank new other outcome document.
	 */
	public void otherOutcomeDocumentAction(Component parentComponent, AppMain main) throws Exception {
		addOtherOutcomeDocumentPanel(parentComponent, main).initForNew();
	}
	/**
	 * Other outcome started with a createLocation string, passed through unchanged.
	 */
	public void otherOutcomeDocumentAction(Component parentComponent, AppMain main, String createLocation) throws Exception {
		addOtherOutcomeDocumentPanel(parentComponent, main).initForNew(createLocation);
	}
	/**
	 * Other outcome with both location and customer passed through.
	 */
	public void otherOutcomeDocumentAction(Component parentComponent, AppMain main, String createLocation, ICustomer customer) throws Exception {
		addOtherOutcomeDocumentPanel(parentComponent, main).initForNew(createLocation, customer);
	}
	/**
	 * Read-only view of an existing other outcome document.
	 */
	public void otherOutcomeDocumentAction(Component parentComponent, AppMain main, IOtherOutcomeDocument otherOutcomeDocument) throws Exception {
		addOtherOutcomeDocumentPanel(parentComponent, main).initForPreview(otherOutcomeDocument);
	}
	/**
	 * Factory-built customer cash income editor, added before it is returned.
	 */
	protected CustomerCashIncomeDocumentPanel addCustomerCashIncomeDocumentPanel(Component parentComponent, AppMain main) throws Exception {
		CustomerCashIncomeDocumentPanel customerCashIncomeDocumentPanel = DocumentContext.documentGUIProducer.createCustomerCashIncomeDocumentPanel(main.getFrame(), main);
		addPanel(parentComponent, main, customerCashIncomeDocumentPanel);
		return customerCashIncomeDocumentPanel;
	}
	/**
	 * Blank new customer cash income document. No customer overload exists for this kind in this
	 * class.
	 */
	public void customerCashIncomeDocumentAction(Component parentComponent, AppMain main) throws Exception {
		addCustomerCashIncomeDocumentPanel(parentComponent, main).initForNew();
	}
	/**
	 * Read-only view of an existing customer cash income document.
	 */
	public void customerCashIncomeDocumentAction(Component parentComponent, AppMain main, ICustomerCashIncomeDocument customerCashIncomeDocument) throws Exception {
		addCustomerCashIncomeDocumentPanel(parentComponent, main).initForPreview(customerCashIncomeDocument);
	}
	/**
	 * Factory-built customer cash outcome editor, added before it is returned.
	 */
	protected CustomerCashOutcomeDocumentPanel addCustomerCashOutcomeDocumentPanel(Component parentComponent, AppMain main) throws Exception {
		CustomerCashOutcomeDocumentPanel customerCashOutcomeDocumentPanel = DocumentContext.documentGUIProducer.createCustomerCashOutcomeDocumentPanel(main.getFrame(), main);
		addPanel(parentComponent, main, customerCashOutcomeDocumentPanel);
		return customerCashOutcomeDocumentPanel;
	}
	/**
	 * Blank new customer cash outcome document.
	 */
	public void customerCashOutcomeDocumentAction(Component parentComponent, AppMain main) throws Exception {
		addCustomerCashOutcomeDocumentPanel(parentComponent, main).initForNew();
	}
	/**
	 * Takes an ICashableCustomer rather than the ICustomer used elsewhere, so only customers of
	 * that narrower type can be passed here.
	 */
	public void customerCashOutcomeDocumentAction(Component parentComponent, AppMain main, ICashableCustomer cashableCustomer) throws Exception {
		addCustomerCashOutcomeDocumentPanel(parentComponent, main).initForNew(cashableCustomer);
	}
	/**
	 * Read-only view of an existing customer cash outcome document.
	 */
	public void customerCashOutcomeDocumentAction(Component parentComponent, AppMain main, ICustomerCashOutcomeDocument customerCashOutcomeDocument) throws Exception {
		addCustomerCashOutcomeDocumentPanel(parentComponent, main).initForPreview(customerCashOutcomeDocument);
	}
	/**
	 * Factory-built local fee editor, added before it is returned.
	 */
	protected LocalFeeDocumentPanel addLocalFeeDocumentPanel(Component parentComponent, AppMain main) throws Exception {
		LocalFeeDocumentPanel localFeeDocumentPanel = DocumentContext.documentGUIProducer.createLocalFeeDocumentPanel(main.getFrame(), main);
		addPanel(parentComponent, main, localFeeDocumentPanel);
		return localFeeDocumentPanel;
	}
	/**
	 * Blank new local fee document.
	 */
	public void localFeeDocumentAction(Component parentComponent, AppMain main) throws Exception {
		addLocalFeeDocumentPanel(parentComponent, main).initForNew();
	}
	/**
	 * New local fee prefilled with the given customer.
	 */
	public void localFeeDocumentAction(Component parentComponent, AppMain main, ICustomer customer) throws Exception {
		addLocalFeeDocumentPanel(parentComponent, main).initForNew(customer);
	}
	/**
	 * New local fee started from an IService, handed to initForNew(service).
	 */
	public void localFeeDocumentAction(Component parentComponent, AppMain main, IService service) throws Exception {
		addLocalFeeDocumentPanel(parentComponent, main).initForNew(service);
	}
	/**
	 * Read-only view of an existing local fee document.
	 */
	public void localFeeDocumentAction(Component parentComponent, AppMain main, ILocalFeeDocument localFeeDocument) throws Exception {
		addLocalFeeDocumentPanel(parentComponent, main).initForPreview(localFeeDocument);
	}
	/**
	 * Factory-built instructor payment editor, added before it is returned.
	 */
	protected InstructorPaymentDocumentPanel addInstructorPaymentDocumentPanel(Component parentComponent, AppMain main) throws Exception {
		InstructorPaymentDocumentPanel instructorPaymentDocumentPanel = DocumentContext.documentGUIProducer.createInstructorPaymentDocumentPanel(main.getFrame(), main);
		addPanel(parentComponent, main, instructorPaymentDocumentPanel);
		return instructorPaymentDocumentPanel;
	}
	/**
	 * Blank new instructor payment document.
	 */
	public void instructorPaymentDocumentAction(Component parentComponent, AppMain main) throws Exception {
		addInstructorPaymentDocumentPanel(parentComponent, main).initForNew();
	}
	/**
	 * New instructor payment prefilled with the given instructor.
	 */
	public void instructorPaymentDocumentAction(Component parentComponent, AppMain main, IInstructor instructor) throws Exception {
		addInstructorPaymentDocumentPanel(parentComponent, main).initForNew(instructor);
	}
	/**
	 * Read-only view of an existing instructor payment document.
	 */
	public void instructorPaymentDocumentAction(Component parentComponent, AppMain main, IInstructorPaymentDocument instructorPaymentDocument) throws Exception {
		addInstructorPaymentDocumentPanel(parentComponent, main).initForPreview(instructorPaymentDocument);
	}
	/**
	 * Factory-built standard facture editor, added before it is returned.
	 */
	protected StandardFactureDocumentPanel addStandardFactureDocumentPanel(Component parentComponent, AppMain main) throws Exception {
		StandardFactureDocumentPanel standardFactureDocumentPanel = DocumentContext.documentGUIProducer.createStandardFactureDocumentPanel(main.getFrame(), main);
		addPanel(parentComponent, main, standardFactureDocumentPanel);
		return standardFactureDocumentPanel;
	}
	/**
	 * Blank new standard facture.
	 */
	public void standardFactureDocumentAction(Component parentComponent, AppMain main) throws Exception {
		addStandardFactureDocumentPanel(parentComponent, main).initForNew();
	}
	/**
	 * New standard facture prefilled with the given customer.
	 */
	public void standardFactureDocumentAction(Component parentComponent, AppMain main, ICustomer customer) throws Exception {
		addStandardFactureDocumentPanel(parentComponent, main).initForNew(customer);
	}
	/**
	 * Read-only view of an existing standard facture.
	 */
	public void standardFactureDocumentAction(Component parentComponent, AppMain main, IStandardFactureDocument standardFactureDocument) throws Exception {
		addStandardFactureDocumentPanel(parentComponent, main).initForPreview(standardFactureDocument);
	}
	/**
	 * Factory-built facture correction editor, added before it is returned.
	 */
	protected FactureCorrectionDocumentPanel addFactureCorrectionDocumentPanel(Component parentComponent, AppMain main) throws Exception {
		FactureCorrectionDocumentPanel factureCorrectionDocumentPanel = DocumentContext.documentGUIProducer.createFactureCorrectionDocumentPanel(main.getFrame(), main);
		addPanel(parentComponent, main, factureCorrectionDocumentPanel);
		return factureCorrectionDocumentPanel;
	}
	/**
	 * A new correction is always started from an IFactureDocument. This class has no overload that
	 * opens an empty correction.
	 */
	public void factureCorrectionDocumentAction(Component parentComponent, AppMain main, IFactureDocument factureDocument) throws Exception {
		addFactureCorrectionDocumentPanel(parentComponent, main).initForNew(factureDocument);
	}
	/**
	 * Read-only view of an existing facture correction.
	 */
	public void factureCorrectionDocumentAction(Component parentComponent, AppMain main, IFactureCorrectionDocument factureCorrectionDocument) throws Exception {
		addFactureCorrectionDocumentPanel(parentComponent, main).initForPreview(factureCorrectionDocument);
	}
	/**
	 * Checks run top to bottom and the first match wins. An object implementing more than one
	 * listed interface opens under the earliest one; one that is both IOutcomeDocument and
	 * IIncomeDocument, for example, opens as an outcome document. Every branch opens a preview,
	 * never an editor.
	 */
	public void showDocumentAction(Component parentComponent, AppMain main,IDocument document) throws Exception {
		// instanceof is false for null, so a null document falls through every test and reaches
		// the final throw, as does any type not listed. The AppMethodNotYetImplementedException is
		// built with main's resource loader and propagates to the caller.
		if (document instanceof ISaleDocument)
			saleDocumentAction(parentComponent, main, (ISaleDocument)document);
		else if (document instanceof IPurchaseDocument)
			purchaseDocumentAction(parentComponent, main, (IPurchaseDocument)document);
		else if (document instanceof IOutcomeDocument)
			outcomeDocumentAction(parentComponent, main, (IOutcomeDocument)document);
		else if (document instanceof IIncomeDocument)
			incomeDocumentAction(parentComponent, main, (IIncomeDocument)document);
		else if (document instanceof ISaleOrderDocument)
			saleOrderDocumentAction(parentComponent, main, (ISaleOrderDocument)document);
		else if (document instanceof IPurchaseOrderDocument)
			purchaseOrderDocumentAction(parentComponent, main, (IPurchaseOrderDocument)document);
		else if (document instanceof IInventoryDocument)
			inventoryDocumentAction(parentComponent, main, (IInventoryDocument)document);
		else if (document instanceof ICashIncomeDocument)
			cashIncomeDocumentAction(parentComponent, main, (ICashIncomeDocument)document);
		else if (document instanceof ICashOutcomeDocument)
			cashOutcomeDocumentAction(parentComponent, main, (ICashOutcomeDocument)document);
		else if (document instanceof ICardOutcomeDocument)
			cardOutcomeDocumentAction(parentComponent, main, (ICardOutcomeDocument)document);
		else if (document instanceof ITransferOutcomeDocument)
			transferOutcomeDocumentAction(parentComponent, main, (ITransferOutcomeDocument)document);
		else if (document instanceof IOtherOutcomeDocument)
			otherOutcomeDocumentAction(parentComponent, main, (IOtherOutcomeDocument)document);
		else if (document instanceof ICustomerCashIncomeDocument)
			customerCashIncomeDocumentAction(parentComponent, main, (ICustomerCashIncomeDocument)document);
		else if (document instanceof ICustomerCashOutcomeDocument)
			customerCashOutcomeDocumentAction(parentComponent, main, (ICustomerCashOutcomeDocument)document);
		else if (document instanceof ILocalFeeDocument)
			localFeeDocumentAction(parentComponent, main, (ILocalFeeDocument)document);
		else if (document instanceof IInstructorPaymentDocument)
			instructorPaymentDocumentAction(parentComponent, main, (IInstructorPaymentDocument)document);
		else
			throw new AppMethodNotYetImplementedException(main.getResourceLoader());
	}
	/**
	 * The print panel is always shown somehow: as a dialog or as a panel in the main window.
	 */
	public void innerShowPrintPreview(Component parentComponent, AppMain main, JRBaseDocumentPanel jrDocumentPanel) throws Exception {
		// java.awt.Dialog also covers Swing JDialog subclasses. When printing is started from a
		// dialog, the preview opens in its own dialog tied to that parent rather than in the main
		// window behind it.
		if (parentComponent instanceof Dialog) {
			// A new preview dialog is made per call through createInstance, and the panel is shown
			// in it by showDialogForDocument.
			JRDocumentPreviewDialog jrDocumentPreviewDialog = JRDocumentPreviewDialog.createInstance(parentComponent, main);
			jrDocumentPreviewDialog.showDialogForDocument(jrDocumentPanel);
		}
		else
			addPanel(parentComponent, main, jrDocumentPanel);
	}
	/**
	 * Convenience overload that passes null as the print configuration. What the factory does with
	 * a null configuration is its own rule.
	 */
	public void documentPrintAction(Component parentComponent, AppMain main, IDocument document, boolean autoPrint) throws Exception {
		documentPrintAction(parentComponent, main, document, null, autoPrint);
	}
	/**
	 * The outcome depends on autoPrint and on autoPrintAction's result. With autoPrint false, the
	 * preview always opens. With autoPrint true and autoPrintAction() returning true, nothing is
	 * shown. With autoPrint true and autoPrintAction() returning false, the preview opens as a
	 * fallback.
	 */
	public void documentPrintAction(Component parentComponent, AppMain main, IDocument document, IDocumentPrintConfigData documentPrintConfigData, boolean autoPrint) throws Exception {
		// The factory receives autoPrint as well, so the panel can be prepared for direct printing
		// before autoPrintAction is called.
		JRBaseDocumentPanel jrDocumentPanel = DocumentContext.documentGUIProducer.createJRDocumentPanel(parentComponent, main, document, documentPrintConfigData, autoPrint);
		if (autoPrint) {
			// An exception thrown from autoPrintAction propagates, so no preview is shown in that
			// case. Only a normal false return leads to the preview.
			if (!jrDocumentPanel.autoPrintAction()) {
				innerShowPrintPreview(parentComponent, main, jrDocumentPanel);
			}
		}
		else
			innerShowPrintPreview(parentComponent, main, jrDocumentPanel);
	}
	/**
	 * Run after a sale is finished, this chooses what follows from three flags in fixed priority:
	 * ask about bill or facture, then always bill, then always facture. Only the first flag that
	 * is true acts. When none is set, nothing happens. Each dialog is created with a null owner.
	 */
	public void afterSaleDocument(SaleDocumentPanel saleDocumentPanel, AppMain main, ISaleDocumentWindowConfigData saleDocumentWindowConfigData, ISaleDocument saleDocument) throws Exception {
		// If the ask flag is set, the bill and facture flags below are never read.
		if (saleDocumentWindowConfigData.isDocumentAskBillFacture()) // Zadaj pytanie o wydruk faktury
			BillFactureDialog.createInstance(null, main).showDialogForBillFacture(saleDocument);
		else if (saleDocumentWindowConfigData.isDocumentAlwaysBill()) // Twórz paragon
			BillFactureDialog.createInstance(null, main).showDialogForBill(saleDocument);
		else if (saleDocumentWindowConfigData.isDocumentAlwaysFacture()) { // Twórz fakturę
			// Without a customer on the sale, this branch shows nothing and gives no message, and
			// it does not fall back to the bill dialog.
			if (saleDocument.getCustomer() != null)
			FactureDocumentDialog.createInstance(null, main).showDialogForNew(saleDocument);
		}
	}
}
