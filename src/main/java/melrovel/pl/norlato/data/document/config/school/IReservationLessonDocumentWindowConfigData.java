/*
 * Window settings for lesson reservation documents, which are printable only, adding an update
 * that copies from another instance of the same type.
 */
package melrovel.pl.norlato.data.document.config.school;

import melrovel.pl.norlato.data.document.config.IPrintableDocumentWindowConfigData;

public interface IReservationLessonDocumentWindowConfigData extends IPrintableDocumentWindowConfigData{	
	public void update(IReservationLessonDocumentWindowConfigData source);
	
	
}
