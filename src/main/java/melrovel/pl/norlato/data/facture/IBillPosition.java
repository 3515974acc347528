/*
 * Bill line data: name, quantity and tax, with brutto given both alone and for the quantity.
 */
package melrovel.pl.norlato.data.facture;

public interface IBillPosition{	
	public String getName();
	public double getQuantity();
	public ITax getTax();
	public double getBrutto();
    public double getBruttoQuantity();
}
