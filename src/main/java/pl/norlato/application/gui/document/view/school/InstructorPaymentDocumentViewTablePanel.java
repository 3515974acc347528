/*
 * Hosts the instructor payment table in the standard document view panel, under the
 * "instructorPaymentDocumentView" key. It reports IInstructorPaymentDocument as its document
 * class. All actions, data loading and menus come from the base panel.
 */
package pl.norlato.application.gui.document.view.school;

import java.awt.Component;

import melrovel.pl.norlato.data.school.IInstructorPaymentDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.view.AbstractDocumentViewTablePanel;

public class InstructorPaymentDocumentViewTablePanel extends AbstractDocumentViewTablePanel {

	protected InstructorPaymentDocumentViewTable documentViewTable;

	/**
	 * Konstruktor
	 *
	 * @param parentComponent parent Component
	 * @param appMain         root application
	 * @throws Exception jesli problem
	 */
	public InstructorPaymentDocumentViewTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		documentViewTable = new InstructorPaymentDocumentViewTable(getAppMain());
		// The table must exist before initDocumentViewTablePanel is called, because it is handed
		// to that call.
		initDocumentViewTablePanel(documentViewTable, "instructorPaymentDocumentView");
	}

	protected Class getDocumentClass() {
		return IInstructorPaymentDocument.class;
	}
}
