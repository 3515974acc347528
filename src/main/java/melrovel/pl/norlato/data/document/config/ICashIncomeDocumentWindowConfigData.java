/*
 * Printable window settings for cash income documents, with an update that copies from another
 * instance of the same type.
 */
package melrovel.pl.norlato.data.document.config;

public interface ICashIncomeDocumentWindowConfigData extends IPrintableDocumentWindowConfigData{
	public void update(ICashIncomeDocumentWindowConfigData source);
}
