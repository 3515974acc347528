/*
 * A position with a double quantity, a pkwiu code and a unit, each of which can be read and set.
 */
package melrovel.pl.norlato.data.facture;

import melrovel.pl.norlato.data.document.IPosition;


public interface IQuantityPosition  extends IPosition{
	public double getQuantity();
	public void setQuantity(double quantity);
	
	public String getPkwiu();
	public void setPkwiu(String pkwiu);
	
	public String getUnit();
	public void setUnit(String unit);
}
