/*
 * Lists the sale documents that are not yet cashed for one customer and customer group, shows the
 * selected document's lines in a read-only table below, and lets the user cash the selected
 * document. initDataForCustomer stores the customer and group and then calls initData, which
 * queries the document DAO with them. Each selection change pushes the selected document into the
 * lower table on the event thread. CashAction fetches the document again, opens the cash dialog
 * and, when a cash document comes back, reloads the list through initDataSaveSelection.
 */
package pl.norlato.application.gui.document.view.saleNotCashedDocument;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.shop.ISaleDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.document.saleDocument.SaleDocumentTable;
import pl.norlato.application.gui.document.view.AbstractCustomerDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.AbstractDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.SaleDocumentViewTable;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IDocumentDAO;

public class SaleNotCashedDocumentViewTablePanel extends AbstractCustomerDocumentViewTablePanel {

	/**
	 * Shared by the action panel and the popup menu, so both trigger the same cashing logic.
	 */
	protected CashAction cashAction;

	/**
	 * Pojedyncza repreznentuje faktury wybranego klineta
	 */
	protected SaleDocumentViewTable documentViewTable;

	/**
	 * Tabela zaznaczonego dokumentu sprzedaży
	 */
	protected SaleDocumentTable saleDocumentTable;

	/**
	 * Both stay null until initDataForCustomer sets them, and initData passes them to the DAO as
	 * they are.
	 */
	protected ICustomer customer;
	protected ICustomerGroup customerGroup;

	/**
	 * Konstruktor
	 *
	 * @param parentComponent parent Component
	 * @param appMain         root application
	 * @throws Exception jesli problem
	 */
	public SaleNotCashedDocumentViewTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		// Cash is registered before the view table is set up, ahead of the standard actions that
		// this class registers.
		cashAction = new CashAction(getResourceLoader());
		registerAction(cashAction, !isInsideFrame());

		documentViewTable = new SaleDocumentViewTable(getAppMain());
		// The lower table is attached to documentViewTable, so documentViewTable must be created
		// and initialised before addTableSubPanel is called.
		initDocumentViewTablePanel(documentViewTable, "saleNotCashedDocumentView");

		saleDocumentTable = new SaleDocumentTable(getAppMain());
		// Read-only because it only previews the lines of the document selected above.
		saleDocumentTable.setEditable(false);
		addTableSubPanel(saleDocumentTable, documentViewTable);
	}

	/**
	 * Rejestracja standardowych akcji
	 *
	 * @throws Exception jesli problem
	 */
	protected void registerStandardActions() throws Exception {
		registerAction(printAction, !isInsideFrame());
		registerAction(previewAction, !isInsideFrame());
		// Places the view table's option button between preview and refresh; this class registers
		// no add, edit or delete actions.
		getViewTable().addOptionButton(getActionPanel());
		registerAction(refreshAction, !isInsideFrame());
		registerAction(closeAction, !isInsideFrame());
	}

	protected Class getDocumentClass() {
		return ISaleDocument.class;
	}

	/**
	 * Obsluga zmiany zaznaczenia
	 */
	protected void onSelectionChanged() {
		super.onSelectionChanged();

		// Deferred with invokeLater, so the lower table and its title are updated after the
		// current selection event has been handled.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The title is cleared first, so with no selection the sub-panel shows no title
				// while the lower table gets a null document.
				subPanel.setTitle(null);
				saleDocumentTable.getDocumentTableModel().setDocument(documentViewTable.getSelectedSaleDocument());

				if (documentViewTable.getSelectedSaleDocument() != null) {
					// The document number fills the pattern's first placeholder; a number such as
					// "FV/12" in place of {0} becomes the sub-panel title.
					subPanel.setTitle(MessageFormat.format(documentTitlePattern,
							documentViewTable.getSelectedSaleDocument().getNumber()));
				}
			}
		});
	}

	/**
	 * Wszystkie dane
	 *
	 * @throws Exception jesli problem
	 */
	public void initData() throws Exception {
		// Uses the customer and group stored by initDataForCustomer; calling initData directly
		// reuses whatever values were stored last.
		IDocumentDAO documentDAO = DAOManager.sharedInstance(getAppMain()).getDocumentDAO();

		getViewTable().getDocumentTableModel().initData(
				documentDAO.findNotCashedSaleDocuments(customer, customerGroup));
	}

	public void initDataForCustomer(ICustomer customer, ICustomerGroup customerGroup) throws Exception {
		this.customer = customer;
		this.customerGroup = customerGroup;
		initData();
	}

	/**
	 * Pobierz popup menu dla danego objektu
	 *
	 * @param node objekt
	 * @return popup menu lub null jesli nie ma
	 */
	protected JPopupMenu getPopupMenuFor(Object node) {
		// Built once and reused for every node. If construction throws, the stack trace is printed
		// and null is returned, and the next call tries again.
		if (popupMenu == null) {
			try {
				popupMenu = new SaleNotCashedDocumentViewPopupMenu();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return popupMenu;
	}

	//----------------------------------------- ACTION ---------------------------------------------

	protected class CashAction extends AbstractAppAction {
		protected CashAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "baseDocument.panel.cash.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				ISaleDocument saleDocument = documentViewTable.getSelectedSaleDocument();
				// With no selected sale document the action does nothing.
				if (saleDocument == null) return;

				// Fetches the document again through the DAO, so the cash dialog works on the
				// stored state rather than on the copy held by the table.
				saleDocument = (ISaleDocument) DAOManager.sharedInstance(getAppMain()).getDocumentDAO()
						.getActualDocument(saleDocument, ISaleDocument.class);

				// A null result leaves the list as it is; any other result reloads the list and
				// keeps the current selection.
				ISaleDocument cashSaleDocument = DocumentContext.documentGUIProducer
						.createSaleCashDocumentDialog(getParentComponent(), getAppMain()).showDialogForNew(saleDocument);

				if (cashSaleDocument != null) {
					saleDocument = cashSaleDocument;
					initDataSaveSelection();
				}
			} catch (Exception ex) {
				// Every failure is printed and also shown to the user over the parent component.
				ex.printStackTrace();
				getAppMain().showException(getParentComponent(), ex);
			}
		}
	}

	//----------------------------------- POPUPMENU ------------------------------------------------

	protected class SaleNotCashedDocumentViewPopupMenu extends DocumentViewPopupMenu {
		public SaleNotCashedDocumentViewPopupMenu() throws Exception {
			super();
		}

		/**
		 * Cash comes first, then print and preview, then the view table's own menu, refresh and
		 * close.
		 */
		protected void addStandardActions() throws Exception {
			add(cashAction);
			addSeparator();
			add(printAction);
			add(previewAction);
			addSeparator();
			add(getViewTable().createMenu());
			add(refreshAction);
			add(closeAction);
		}
	}
}
