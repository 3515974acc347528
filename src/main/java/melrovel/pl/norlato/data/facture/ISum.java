/*
 * One sum of a document: a tax, boxed netto, vat and brutto values with their before-discount
 * counterparts, and flags named from-netto and from-brutto.
 */
package melrovel.pl.norlato.data.facture;

public interface ISum {
	public ITax getTax();
	public Double getNetto();
	public Double getVat();
	public Double getBrutto();
	public Double getNettoBeforeDiscount();
	public Double getVatBeforeDiscount();
	public Double getBruttoBeforeDiscount();
	public boolean isFromNetto();
	public boolean isFromBrutto();
}
