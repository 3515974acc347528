/*
 * Window settings for lesson documents, which are both printable and facturable, adding an update
 * that copies from another instance of the same type.
 */
package melrovel.pl.norlato.data.document.config.school;

import melrovel.pl.norlato.data.document.config.IPrintableAndFacturableDocumentWindowConfigData;

public interface ILessonDocumentWindowConfigData extends IPrintableAndFacturableDocumentWindowConfigData{	
	public void update(ILessonDocumentWindowConfigData source);
	
	
}
