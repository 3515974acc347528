/*
 * A document table backed by the instructor payment view model. It adds two typed accessors: one
 * casts the model, and one returns the selected node only when it is an instructor payment
 * document.
 */
package pl.norlato.application.gui.document.view.school;

import melrovel.pl.norlato.data.school.IInstructorPaymentDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.view.AbstractDocumentViewTable;
import pl.norlato.application.model.document.view.school.InstructorPaymentDocumentViewTableModel;

public class InstructorPaymentDocumentViewTable extends AbstractDocumentViewTable {

	public InstructorPaymentDocumentViewTable(AppMain appMain) {
		super(new InstructorPaymentDocumentViewTableModel(appMain), appMain);
	}

	public InstructorPaymentDocumentViewTableModel getInstructorPaymentDocumentViewTableModel() {
		// The cast holds because the constructor always passes an
		// InstructorPaymentDocumentViewTableModel to the superclass.
		return (InstructorPaymentDocumentViewTableModel) getDocumentTableModel();
	}

	public IInstructorPaymentDocument getSelectedInstructorPaymentDocument() {
		Object node = getSelectedNode();
		// Returns null both when nothing is selected and when the selected node is not an
		// instructor payment document.
		if (node instanceof IInstructorPaymentDocument) {
			return (IInstructorPaymentDocument) node;
		} else {
			return null;
		}
	}
}
