/*
 * Window settings for instructor payment documents, which are printable only, adding an update
 * that copies from another instance of the same type.
 */
package melrovel.pl.norlato.data.document.config.school;

import melrovel.pl.norlato.data.document.config.IPrintableDocumentWindowConfigData;

public interface IInstructorPaymentDocumentWindowConfigData extends IPrintableDocumentWindowConfigData{	
	public void update(IInstructorPaymentDocumentWindowConfigData source);
	
	
}
