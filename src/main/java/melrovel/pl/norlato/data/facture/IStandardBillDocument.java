/*
 * Bill document variant that declares no members beyond IBillDocument.
 */
package melrovel.pl.norlato.data.facture;

public interface IStandardBillDocument extends IBillDocument {
}
