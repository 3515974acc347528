/*
 * Printable window settings for sale order documents, with an update that copies from another
 * instance of the same type.
 */
package melrovel.pl.norlato.data.document.config;

public interface ISaleOrderDocumentWindowConfigData extends IPrintableDocumentWindowConfigData{	
	public void update(ISaleOrderDocumentWindowConfigData source);
}
