/*
 * Printable and facturable window settings for sale documents, with an update that copies from
 * another instance of the same type.
 */
package melrovel.pl.norlato.data.document.config;

public interface ISaleDocumentWindowConfigData extends IPrintableAndFacturableDocumentWindowConfigData{	
	public void update(ISaleDocumentWindowConfigData source);
	
	
}
