/*
 * Printable window settings for cash outcome documents, with an update that copies from another
 * instance of the same type.
 */
package melrovel.pl.norlato.data.document.config;

public interface ICashOutcomeDocumentWindowConfigData extends IPrintableDocumentWindowConfigData{
	public void update(ICashOutcomeDocumentWindowConfigData source);
}
