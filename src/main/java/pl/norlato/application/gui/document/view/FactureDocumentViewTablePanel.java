/*
 * Lists facture documents in a main table and shows the positions of the selected one in a
 * read-only sub table. Selection changes are deferred to the Swing event queue. They then push the
 * selected document, or null, into the sub table model and its number into the sub panel title.
 * Two extra actions, add and add-correction, are registered before the inherited ones and head the
 * lazily built popup menu. Preview, remove and correction all read the current selection of
 * documentViewTable.
 */
package pl.norlato.application.gui.document.view;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.facture.IFactureCorrectionDocument;
import melrovel.pl.norlato.data.facture.IFactureDocument;
import melrovel.pl.norlato.data.facture.IPricePosition;
import melrovel.pl.norlato.data.facture.IStandardFactureDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.AppMethodNotYetImplementedException;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAddGroupAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.document.standardFactureDocument.StandardFactureDocumentTable;
import pl.norlato.dao.DAOManager;

@SuppressWarnings("serial")
public class FactureDocumentViewTablePanel extends AbstractCustomerDocumentViewTablePanel {

	/**
	 * Built in a field initializer, which runs after the superclass constructor returns and before
	 * this constructor's body. The same instance is both registered as an action and added to the
	 * popup menu.
	 */
	protected AddAction addAction = new AddAction(getResourceLoader());
	protected AddCorrectionAction addCorrectionAction = new AddCorrectionAction(getResourceLoader());

	/**
	 * Assigned before the constructor body runs, so initDocumentViewTablePanel below never
	 * receives null. Every selection lookup in this class goes through this table.
	 */
	protected FactureDocumentViewTable documentViewTable = new FactureDocumentViewTable(getAppMain());
	protected StandardFactureDocumentTable standardFactureDocumentTable;

	public FactureDocumentViewTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		// The key prefix "factureDocumentView" matches the resource keys read later, such as
		// "factureDocumentView.panel.remove.question".
		initDocumentViewTablePanel(documentViewTable, "factureDocumentView", true, false, false);

		standardFactureDocumentTable = new StandardFactureDocumentTable(getAppMain());
		// The sub table only displays the selected document's positions, so editing is switched
		// off here.
		standardFactureDocumentTable.setEditable(false);

		// Links the sub table to the main table; onSelectionChanged later fills it with the
		// selected document.
		addTableSubPanel(standardFactureDocumentTable, documentViewTable);
	}

	/**
	 * Adds the two facture-specific actions first and then the inherited ones. Both get the same
	 * second argument, true only when the panel is not inside a frame.
	 */
	protected void registerStandardActions() throws Exception {
		registerAction(addAction, !isInsideFrame());
		registerAction(addCorrectionAction, !isInsideFrame());
		super.registerStandardActions();
	}

	protected Class getDocumentClass() {
		return IFactureDocument.class;
	}

	/**
	 * Picks one of three paths. A standard facture opens the standard facture screen with that
	 * document. An empty selection throws AppMethodNotYetImplementedException to the caller. Any
	 * other facture document, one not of the standard type, falls through to printAction.
	 */
	protected void previewAction() throws Exception {
		IFactureDocument factureDocument = documentViewTable.getSelectedFactureDocument();
		if (factureDocument != null && factureDocument instanceof IStandardFactureDocument) {
			DocumentContext.documentGUI.standardFactureDocumentAction(getParentComponent(), getAppMain(), (IStandardFactureDocument) factureDocument);
		} else if (factureDocument == null) {
			throw new AppMethodNotYetImplementedException(getResourceLoader());
		} else {
			printAction();
		}

	}

	/**
	 * Returns at once unless the permission check for "action.cash.factureDocumentView.onlyAdmin"
	 * passes; nothing happens when no document is selected or the user declines the confirmation.
	 */
	protected void removeAction() throws Exception {
		if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.cash.factureDocumentView.onlyAdmin")) {
			return;
		}

		IFactureDocument factureDocument = documentViewTable.getSelectedFactureDocument();

		if (factureDocument != null) {
			String name = factureDocument.getNumber();
			if (getAppMain().showConfirm(getParentComponent(), MessageFormat.format(getResourceLoader().getText("factureDocumentView.panel.remove.question"), name))) {
				try {
					DAOManager.sharedInstance(getAppMain()).getDocumentDAO().removeFactureDocument(factureDocument);

				getAppMain().showMessage(getParentComponent(), MessageFormat.format(getResourceLoader().getText("factureDocumentView.panel.remove.ok"), name));
				} catch (Exception e) {
					e.printStackTrace();
					getAppMain().showException(getParentComponent(), e);
				}
				// Runs after the try block whether the removal succeeded or failed, so the list is
				// reloaded in both cases.
				initData();
			}
		}
	}

	/**
	 * Builds the menu once and returns that same instance for every object. If construction
	 * throws, the trace is printed, null is returned, and the next call tries again.
	 */
	protected JPopupMenu getPopupMenuFor(Object object) {
		if (popupMenu == null) {
			try {
				popupMenu = new FactureDocumentPopupMenu();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return popupMenu;
	}

	/**
	 * Orders the menu as add, add-correction, a separator, then the inherited entries.
	 */
	private class FactureDocumentPopupMenu extends AbstractDocumentViewTablePanel.DocumentViewPopupMenu {
		public FactureDocumentPopupMenu() throws Exception {
			super();
		}

		protected void addStandardActions() throws Exception {
			add(addAction);
			add(addCorrectionAction);
			addSeparator();
			super.addStandardActions();
		}

	}
	/**
	 * The update is queued with invokeLater, so it runs after the current event has finished. It
	 * reads the selection afresh at that point. The title is cleared first, so it stays empty
	 * whenever no document ends up shown.
	 */
	protected void onSelectionChanged() {
		super.onSelectionChanged();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				subPanel.setTitle(null);

				// the sub table only shows documents whose positions are price positions
				if (documentViewTable.getSelectedFactureDocument() != null &&
						documentViewTable.getSelectedFactureDocument().getPositionCount() > 0
						&& !(documentViewTable.getSelectedFactureDocument().getPositionAt(0) instanceof IPricePosition)) {
					// Only position 0 is checked. A document with 3 positions whose first is not
					// an IPricePosition leaves the sub table empty and the title null. A document
					// with 0 positions passes the check and is shown.
					standardFactureDocumentTable.getStandardFactureDocumentTableModel().setDocument(null);
					return;
				}

				// With nothing selected this passes null, which empties the sub table, and the
				// title stays cleared.
				standardFactureDocumentTable.getStandardFactureDocumentTableModel().setDocument(documentViewTable.getSelectedFactureDocument());
				if (documentViewTable.getSelectedFactureDocument() != null) {
					subPanel.setTitle(MessageFormat.format(documentTitlePattern, documentViewTable.getSelectedFactureDocument().getNumber()));
				}
			}
		});
	}

	/**
	 * Opens the standard facture screen with no document passed in, so it does not depend on the
	 * selection.
	 */
	protected class AddAction extends AbstractAddAction {
		public AddAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "factureDocumentView.panel.add.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				DocumentContext.documentGUI.standardFactureDocumentAction(FactureDocumentViewTablePanel.this.getParentComponent(), FactureDocumentViewTablePanel.this.getAppMain());
			} catch (Exception e1) {
				e1.printStackTrace();
				FactureDocumentViewTablePanel.this.getAppMain().showException(FactureDocumentViewTablePanel.this.getParentComponent(), e1);
			}
		}
	}

	/**
	 * Needs a selected facture that is not itself a correction. It then opens the correction
	 * screen for that document.
	 */
	protected class AddCorrectionAction extends AbstractAddGroupAction {
		public AddCorrectionAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "factureDocumentView.panel.addCorrection.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				IFactureDocument factureDocument = documentViewTable.getSelectedFactureDocument();

				if (factureDocument == null || factureDocument instanceof IFactureCorrectionDocument) {
					// Covers both an empty selection and a selected correction. The warning is
					// shown with a null parent component, and the action ends there.
					FactureDocumentViewTablePanel.this.getAppMain().showWarning(null, "<html><b>Zaznacz dokument!</b>");
					return;
				}

				DocumentContext.documentGUI.factureCorrectionDocumentAction(FactureDocumentViewTablePanel.this.getParentComponent(), FactureDocumentViewTablePanel.this.getAppMain(), factureDocument);
			} catch (Exception e1) {
				e1.printStackTrace();
				FactureDocumentViewTablePanel.this.getAppMain().showException(FactureDocumentViewTablePanel.this.getParentComponent(), e1);
			}
		}
	}

}
