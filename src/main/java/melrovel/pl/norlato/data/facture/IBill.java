/*
 * Read-only view of a bill: its number, company info, positions reached by index, and a brutto
 * total returned as a boxed Double.
 */
package melrovel.pl.norlato.data.facture;

import melrovel.pl.norlato.data.company.ICompanyInfo;

public interface IBill {

	public String getNumber();

	public ICompanyInfo getCompanyInfo();
	
	public int getBillPositionCount();

	public IBillPosition getBillPositionAt(int index);


	public Double getBrutto();
}
