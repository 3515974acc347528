/*
 * Bill position that can name the standard bill document it belongs to.
 */
package melrovel.pl.norlato.data.facture;

public interface IStandardBillPosition extends IBillPosition {
	public IStandardBillDocument getStandardBillDocument();
}
