/*
 * Printable window settings for local fee documents, with an update that copies from another
 * instance of the same type.
 */
package melrovel.pl.norlato.data.document.config;

public interface ILocalFeeDocumentWindowConfigData extends IPrintableDocumentWindowConfigData{	
	public void update(ILocalFeeDocumentWindowConfigData source);
	
	
}
