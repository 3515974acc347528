/*
 * Table model for instructor payment documents. The inherited document view model supplies the
 * rows and the standard columns, and this class adds a typed accessor for a row.
 */
package pl.norlato.application.model.document.view.school;

import melrovel.pl.norlato.data.school.IInstructorPaymentDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.AbstractDocumentViewTableModel;

public class InstructorPaymentDocumentViewTableModel extends AbstractDocumentViewTableModel
{
	/***************/
/*** Metody ***/
/***************/

	public InstructorPaymentDocumentViewTableModel(AppMain appMain)
	{
		super(appMain);
		initStandardColumns();
	}

	public IInstructorPaymentDocument getInstructorPaymentDocument(int rowIndex)
	{
		// The cast expects each row to hold an IInstructorPaymentDocument; a row with any other
		// document type throws ClassCastException.
		return (IInstructorPaymentDocument)getDocument(rowIndex);
	}
}
