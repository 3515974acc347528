/*
 * Read-only view of a facture: number, issue and sale dates, company and customer, payment type
 * and date, positions by index, sums, boxed totals and a description.
 */
package melrovel.pl.norlato.data.facture;

import java.util.Date;

import melrovel.pl.norlato.data.company.ICompanyInfo;
import melrovel.pl.norlato.data.customer.ICustomer;

public interface IFacture{

	public String getNumber();
	public Date getDate();
	public Date getSaleDate();
	
	public ICompanyInfo getCompanyInfo();
	public ICustomer getCustomer();
	
	public String getPaymentType();
	public Date getPaymentDate();
	
	public int getFacturePositionCount();
	public IFacturePosition getFacturePositionAt(int index);
	
	/**
	 * getSumAt covers getSumCount entries and each ISum carries its own tax, while getSum returns
	 * a single ISum apart from that list.
	 */
	public int getSumCount();
	public ISum getSumAt(int index);
	public ISum getSum();

	public Double getNetto();
	public Double getVat();
	public Double getBrutto();
	
	public String getDescription();
}
