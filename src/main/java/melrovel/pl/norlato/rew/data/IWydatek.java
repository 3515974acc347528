/*
 * Contract for a priced position tied to a customer and, optionally, to an IZamowienie; it adds a
 * number, date, type code, marker string, CPV code, and a rate with matching currency data, from
 * which getEuro derives an amount.
 */
package melrovel.pl.norlato.rew.data;

import java.util.Date;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.currency.ICurrencyData;
import melrovel.pl.norlato.data.customer.ICustomerable;
import melrovel.pl.norlato.data.facture.IPricePosition;

import pl.norlato.cpv.model.ICPVData;

public interface IWydatek extends IPricePosition, ICustomerable
{
	public final static String PARAM_NAME = "wydatek.name";
	
	/**
	 * Type codes for setType; Wydatek starts every new position at TYPE_FAKTURA until another code
	 * is set.
	 */
	public final static int TYPE_FAKTURA 	= 0;
	public final static int TYPE_RACHUNEK	= 1;
	public final static int TYPE_KOREKTA 	= 11;
	public final static int TYPE_INNY 		= 100;
	
	/**
	 * Marker strings for setZnacznik, one per kind named by the constants; Wydatek leaves the
	 * marker null until it is set or copied.
	 */
	public final static String ZNACZNIK_DOSTAWA = "D";
	public final static String ZNACZNIK_USLUGA = "U";
	public final static String ZNACZNIK_ROBOTA_BUDOWLANA = "RB";
	
	public void update(IWydatek wydatek);
	public boolean find(IWydatek zamowienie) throws PatternSyntaxException;
	
	public IZamowienie getZamowienie();
	public void setZamowienie(IZamowienie zamowienie);
	public boolean isWydatekDoZamowienia();

	public String getNumber();
	public void setNumber(String number);
	
	public Date getDate();
	public void setDate(Date date);
	
	public int getType();
	public void setType(int type);
	
	public String getZnacznik();
	public void setZnacznik(String znacznik);
	
	public String getCpv();
	public void setCpv(String cpv);
	
	public ICPVData getCPVData();
	public void setCPVData(ICPVData cpvData);
	
	public Double getRate();
	public void setRate(Double rate);
	
	public ICurrencyData getCurrencyData();
	public void setCurrencyData(ICurrencyData currencyData);
	public double getEuro();
	
	public String getInfo1();
	public void setInfo1(String info1);
}
