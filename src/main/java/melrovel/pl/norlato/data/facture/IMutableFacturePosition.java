/*
 * Facture position whose percent discount and value discount can both be set.
 */
package melrovel.pl.norlato.data.facture;


public interface IMutableFacturePosition extends IFacturePosition{
	public void setPercentDiscount(double percentDiscount);
	public void setValueDiscount(double valueDiscount);
}
