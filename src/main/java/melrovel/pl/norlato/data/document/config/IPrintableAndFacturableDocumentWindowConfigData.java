/*
 * Combines printable and facturable window settings in one type, declaring nothing further.
 */
package melrovel.pl.norlato.data.document.config;

public interface IPrintableAndFacturableDocumentWindowConfigData extends IPrintableDocumentWindowConfigData, IFacturableDocumentWindowConfigData{
}
