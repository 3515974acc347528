/*
 * Contract for a position document tied to a customer that groups IWydatek entries, which are
 * added, read and removed either by index or by object. Besides its own number, status, IOkres,
 * IRodzaj, CPV code and rate, it exposes an estimated netto value with its euro counterpart, the
 * netto and euro sums of the attached IWydatek entries, the same sums bounded by a pair of dates,
 * and getPozostaloNetto and getPozostaloEuro. Wydatek.isWydatekDoZamowienia consults
 * isZamowienieDoWydatku on the linked order.
 */
package melrovel.pl.norlato.rew.data;

import java.util.Date;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.currency.ICurrencyData;
import melrovel.pl.norlato.data.customer.ICustomerable;
import melrovel.pl.norlato.data.document.IPositionDocument;

import pl.norlato.cpv.model.ICPVData;

public interface IZamowienie extends IPositionDocument, ICustomerable
{
	public final static String PARAM_PRZEDMIOT = "zamowienie.przedmiot";
	public final static String PARAM_KOMORKA_WNIOSKUJACA = "zamowienie.komorkaWnioskujaca";
	
	public final static String NO_NUMBER = "BRAK NUMERU";
	public final static String BEZ_ZAMOWIENIA = "BEZ ZAMÓWIENIA";
	
	/**
	 * Status codes for setStatus; STATUS_ANULOWANE is the only negative value, so a test such as
	 * status >= 0 separates it from the other two.
	 */
	public final static int STATUS_W_TOKU = 0;
	public final static int STATUS_ZAKONCZONE = 1;
	public final static int STATUS_ANULOWANE = -1;
	
	public void update(IZamowienie zamowienie);
	public boolean find(IZamowienie zamowienie) throws PatternSyntaxException;
	
	public boolean isZamowienieDoWydatku();
	public boolean isNoNumber(); 
	
	public IOkres getOkres();
	public void setOkres(IOkres okres);
	
	public int getStatus();
	public void setStatus(int status);
	
	public String getPrzedmiot();
	public void setPrzedmiot(String przedmiot);
	
	public String getNumerRejestruUmow();
	public void setNumerRejestruUmow(String nrRejestru);
	
	public IRodzaj getRodzaj();
	public void setRodzaj(IRodzaj rodzaj);
	
	public String getCpv();
	public void setCpv(String cpv);
	
	public ICPVData getCPVData();
	public void setCPVData(ICPVData cpvData);
	
	public double getNettoSzacunkowa();
	public void setNettoSzacunkowa(double nettoSzacunkowa);
	
	public Double getRate();
	public void setRate(Double rate);
	
	public ICurrencyData getCurrencyData();
	public void setCurrencyData(ICurrencyData currencyData);
	public double getEuroSzacunkowa();
	
	public double getWydatkiNetto();
	public double getWydatkiEuro();
	
	public double getWydatkiNettoFromTo(Date dateFrom, Date dateTo);
	public double getWydatkiEuroFromTo(Date dateFrom, Date dateTo);
	
	public double getPozostaloNetto();
	public double getPozostaloEuro();
	
	/**
	 * addWydatek reports its outcome as a boolean, addWydatekAt places an entry at a given index,
	 * and removeWydatekAt hands back an IWydatek for the index given.
	 */
	public IWydatek getWydatekAt(int num);
	public boolean addWydatek(IWydatek wydatek);
	public void addWydatekAt(IWydatek wydatek, int num);
	
	public boolean removeWydatek(IWydatek wydatek);
	public IWydatek removeWydatekAt(int num);
	public void removeAllWydatek();

	public String getNumerPostepowania();
	public void setNumerPostepowania(String nrPostepowania);
	
	public Integer getPostepowanieWCzPakiet();
	public void setPostepowanieWCzPakiet(Integer  postepowanie);
	
	public String getKomorkaWnioskujaca();
	public void setKomorkaWnioskujaca(String  komorka);
	
	public Date getDataUmowyOd();
	public void setDataUmowyOd(Date  data);
	
	public Date getDataUmowyDo();
	public void setDataUmowyDo(Date  data);
}
