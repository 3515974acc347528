/*
 * Gives a position-document table whose model is an InstructorPaymentDocumentTableModel, either
 * built here from the AppMain or passed in by the caller.
 */
package pl.norlato.application.gui.school.document;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.AbstractPositionDocumentTable;
import pl.norlato.application.model.school.document.InstructorPaymentDocumentTableModel;

public class InstructorPaymentDocumentTable extends AbstractPositionDocumentTable {

	public InstructorPaymentDocumentTable(AppMain appMain) {
		this(new InstructorPaymentDocumentTableModel(appMain), appMain);
	}

	public InstructorPaymentDocumentTable(InstructorPaymentDocumentTableModel
			documentTableModel, AppMain appMain) {
		super(documentTableModel, appMain);
	}

	public InstructorPaymentDocumentTableModel getInstructorPaymentDocumentTableModel() {
		// The cast holds because both constructors pass an InstructorPaymentDocumentTableModel to
		// the superclass as the table's document model.
		return (InstructorPaymentDocumentTableModel) getDocumentTableModel();
	}
}
