/*
 * A persisted order that keeps a list of expense positions and totals their netto and euro amounts
 * against its own estimated netto value. Fields ending in Hib hold concrete classes, and the
 * interface setters cast incoming values to them. Two transient caches, cpvData and currencyData,
 * are built lazily from the cpv string and the rate. Setting a source value clears its cache, and
 * setting a cache rewrites its source. Adding or removing an expense links it to or unlinks it
 * from this order through setZamowienie, then calls updatePositionCount. Copying and update both
 * go through copyParamters.
 */
package melrovel.pl.norlato.rew.data.hibernate;

import com.cylera.common.date.DateUtil;
import com.cylera.common.number.NumberUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.currency.ICurrencyData;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.hibernate.currency.CurrencyData;
import melrovel.pl.norlato.data.hibernate.customer.Customer;
import melrovel.pl.norlato.data.hibernate.document.AbstractPositionDocument;
import melrovel.pl.norlato.rew.data.IOkres;
import melrovel.pl.norlato.rew.data.IRodzaj;
import melrovel.pl.norlato.rew.data.IWydatek;
import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.cpv.model.CPVUtil;
import pl.norlato.cpv.model.ICPVData;

public class Zamowienie extends AbstractPositionDocument
		implements IZamowienie
{
	protected Customer customerHib;
	protected String numerPostepowania;
	protected Integer postepowanieWCzPakiet;
	protected String komorkaWnioskujaca;
	protected Date dataUmowyOd;
	protected Date dataUmowyDo;
	protected List positionsHib;
	protected Okres okresHib;
	protected int status;
	protected String przedmiot;
	protected String numerRejestruUmow;
	protected Rodzaj rodzajHib;
	protected String cpv;
	protected transient ICPVData cpvData;
	protected Double nettoSzacunkowaHib;
	/**
	 * A null rate means no euro conversion, so getEuroSzacunkowa returns the plain netto estimate.
	 */
	protected Double rate = null;
	protected transient ICurrencyData currencyData = null;
	
	/**
	 * Only reserved1 has a meaning in the shown code: when it is nonzero, isZamowienieDoWydatku
	 * returns true. All three reserved fields are copied verbatim by copyParamters.
	 */
	protected int reserved1 = 0;
	protected int reserved2 = 0;
	protected int reserved3 = 0;
		
	public static Zamowienie createInstance(){
		return new Zamowienie();
	}
	public static Zamowienie createCopyInstance(Zamowienie zamowienie){
		return new Zamowienie(zamowienie);
	}
	@Override
	public Object createCopy(){
		return createCopyInstance(this);
	}
	
	/**
	 * A new order gets today's date with the time cut off and an empty number, not null.
	 */
	protected Zamowienie(){
		date = DateUtil.withoutTime(new Date());
		number = "";
	}
	// order created for an expense that has no order of its own; reserved1 marks it as such
	protected Zamowienie(IWydatek wydatek){
		date = wydatek.getDate();
		status = IZamowienie.STATUS_ZAKONCZONE;
		reserved1 = 1;
		number = "BEZ ZAM\u00D3WIENIA";
	}
	protected Zamowienie(Zamowienie zamowienie){
		super(zamowienie);
		copyParamters(zamowienie);
	}
	/**
	 * The argument must really be a Zamowienie, because the reserved fields are read through a
	 * cast. Any other IZamowienie implementation throws ClassCastException there, after the
	 * earlier setters have already run.
	 */
	protected void copyParamters(IZamowienie zamowienie){
		setStatus(zamowienie.getStatus());
		setPrzedmiot(zamowienie.getPrzedmiot());
		setNumerRejestruUmow(zamowienie.getNumerRejestruUmow());
		setRodzaj(zamowienie.getRodzaj());
		setCustomer(zamowienie.getCustomer());
		setOkres(zamowienie.getOkres());
		// Assigns through setCpv, so a cpvData already cached on this object is reset; after
		// update the cached value is rebuilt from the new cpv string.
		setCpv(zamowienie.getCpv());
		setNettoSzacunkowa(zamowienie.getNettoSzacunkowa());
		// Assigns rate through setRate, so a cached currencyData is cleared and getCurrencyData
		// is rebuilt with the new rate.
		setRate(zamowienie.getRate());
		
		setNumerPostepowania(zamowienie.getNumerPostepowania());
		setPostepowanieWCzPakiet(zamowienie.getPostepowanieWCzPakiet());
		setKomorkaWnioskujaca(zamowienie.getKomorkaWnioskujaca());
		setDataUmowyOd(zamowienie.getDataUmowyOd());
		setDataUmowyDo(zamowienie.getDataUmowyDo());
		this.reserved1 = ((Zamowienie)zamowienie).reserved1;
		this.reserved2 = ((Zamowienie)zamowienie).reserved2;
		this.reserved3 = ((Zamowienie)zamowienie).reserved3;
	}
	/**
	 * Base document fields are updated first, then the order-specific fields are copied by the
	 * same routine the copy constructor uses.
	 */
	@Override
	public void update(IZamowienie zamowienie){
		super.update(zamowienie);
		copyParamters(zamowienie);
	}
	public boolean find(IZamowienie zamowienie) throws PatternSyntaxException{
		return super.find(zamowienie);
	}
	public ICustomer getCustomer(){
		return this.customerHib;
	}
	/**
	 * A non-null customer must be a Customer instance, otherwise the cast throws
	 * ClassCastException. Null clears the link. setOkres and setRodzaj follow the same rule for
	 * Okres and Rodzaj.
	 */
	public void setCustomer(ICustomer customer)
	{
		if(customer!=null){
			this.customerHib = (Customer)customer;
		}else{
			this.customerHib = null;
		}
	}
	public Customer getCustomerHib(){
		return this.customerHib;
	}
	public void setCustomerHib(Customer customerHib){
		this.customerHib = customerHib;
	}
	public String getNumerPostepowania()
	{
		return numerPostepowania;
	}
	public void setNumerPostepowania(String numerPostepowania)
	{
		this.numerPostepowania = numerPostepowania;
	}
	public Integer getPostepowanieWCzPakiet()
	{
		return postepowanieWCzPakiet;
	}
	public void setPostepowanieWCzPakiet(Integer postepowanieWCzPakiet)
	{
		this.postepowanieWCzPakiet = postepowanieWCzPakiet;
	}
	public String getKomorkaWnioskujaca()
	{
		return komorkaWnioskujaca;
	}
	public void setKomorkaWnioskujaca(String komorkaWnioskujaca)
	{
		this.komorkaWnioskujaca = komorkaWnioskujaca;
	}
	public Date getDataUmowyOd()
	{
		return dataUmowyOd;
	}
	public void setDataUmowyOd(Date dataUmowyOd)
	{
		this.dataUmowyOd = dataUmowyOd;
	}
	public Date getDataUmowyDo()
	{
		return dataUmowyDo;
	}
	public void setDataUmowyDo(Date dataUmowyDo)
	{
		this.dataUmowyDo = dataUmowyDo;
	}
	public boolean isZamowienieDoWydatku(){
		return reserved1!=0;
	}
	/**
	 * Matches only the exact marker text, case-sensitive. An empty number counts as numbered.
	 */
	public boolean isNoNumber(){
		return "BRAK NUMERU".equals(getNumber());
	}
	public IOkres getOkres()
	{
		return this.okresHib;
	}
	public void setOkres(IOkres okres)
	{
		if(okres!=null){
			this.okresHib = (Okres)okres;
		}else{
			this.okresHib = null;
		}
	}
	/**
	 * Returns the cache as it is, without building it from cpv, so it can be null while cpv is
	 * set. setCpvData also leaves cpv unchanged, unlike setCPVData.
	 */
	public ICPVData getCpvData(){
		return this.cpvData;
	}
	public void setCpvData(ICPVData cpvData){
		this.cpvData = cpvData;
	}
	public int getStatus()
	{
		return this.status ;
	}
	public void setStatus(int status)
	{
		this.status = status;
	}
	public String getPrzedmiot()
	{
		return this.przedmiot ;
	}
	public void setPrzedmiot(String przedmiot)
	{
		this.przedmiot = przedmiot;
	}
	
	public String getNumerRejestruUmow()
	{
		return this.numerRejestruUmow ;
	}
	public void setNumerRejestruUmow(String numerRejestruUmow)
	{
		this.numerRejestruUmow = numerRejestruUmow;
	}
	public IRodzaj getRodzaj()
	{
		return this.rodzajHib;
	}
	public void setRodzaj(IRodzaj rodzaj)
	{
		if(rodzaj!=null){
			this.rodzajHib = (Rodzaj)rodzaj;
		}else{
			this.rodzajHib = null;
		}
	}
	
	public String getCpv()
	{
		return cpv;
	}
	public void setCpv(String cpv)
	{
		this.cpv = cpv;
		this.cpvData = null;
	}
	/**
	 * The CPV data is converted from the cpv string on first access and reused until setCpv clears
	 * it. It stays null when cpv is null.
	 */
	public ICPVData getCPVData()
	{
		if(cpvData == null && cpv != null)
		{
			cpvData = CPVUtil.convertToCPVData(cpv);
		}
		return cpvData;
	}
	/**
	 * Keeps both representations in step: the string is regenerated from the data, and null clears
	 * both.
	 */
	public void setCPVData(ICPVData cpvData)
	{
		this.cpvData = cpvData;
		if(cpvData != null)
		{
			cpv = CPVUtil.convertToString(cpvData);
		}
		else
		{
			cpv = null;
		}
	}

	/**
	 * A missing estimate reads as 0, so totals and remaining amounts never meet a null.
	 */
	public double getNettoSzacunkowa()
	{
		if(nettoSzacunkowaHib == null){
			return 0;
		}
		return nettoSzacunkowaHib;
	}
	/**
	 * Autoboxing means that after this call the stored estimate is never null.
	 */
	public void setNettoSzacunkowa(double nettoSzacunkowa)
	{
		this.nettoSzacunkowaHib = nettoSzacunkowa;
	}
	
	public Double getRate()
	{

		return rate;
	}
	public void setRate(Double rate)
	{
		this.rate = rate;
		this.currencyData = null;
	}
	/**
	 * Builds a stand-alone currency object with symbol EUR, the stored rate and id -1L. It is
	 * cached until setRate or setCurrencyData replaces it.
	 */
	public ICurrencyData getCurrencyData(){
		if(currencyData == null && rate != null){
			currencyData = CurrencyData.createInstance();
			currencyData.setSymbol("EUR");
			currencyData.setRate(rate);
			currencyData.setId(-1L);
		}
		return currencyData;
	}
	public void setCurrencyData(ICurrencyData currencyData){
		this.currencyData = currencyData;
		if(currencyData != null){
			rate = currencyData.getRate();
		}else{
			rate = null;
		}
	}
	/**
	 * With a rate set, the netto estimate is converted by the currency's countTo. Without a rate,
	 * the netto figure is returned unchanged, so both results share one field.
	 */
	public double getEuroSzacunkowa()
	{
		if(getRate() != null){
			return getCurrencyData().countTo(getNettoSzacunkowa());
		}
		return getNettoSzacunkowa();
	}
	
	/**
	 * Null entries are skipped. The sum is rounded once, after the loop, by NumberUtil.round, not
	 * per expense.
	 */
	public double getWydatkiNetto()
	{
		double result = 0;
		for(int i = 0 ; i < getPositionCount() ; ++i) 
		{
			IWydatek elem = getWydatekAt(i);
			if(elem != null) 
			{
				result += elem.getNettoQuantity() ;
			}
		}
		return NumberUtil.round(result);
	}
	public double getWydatkiEuro()
	{
		double result = 0;
		for(int i = 0 ; i < getPositionCount() ; ++i)
		{
			IWydatek elem = getWydatekAt(i);
			if(elem != null) {
				result += elem.getEuro() ;
			}
		}
		return NumberUtil.round(result);
	}
	public double getWydatkiNettoFromTo(Date from, Date to)
	{
		double result = 0;
		for(int i = 0 ; i < getPositionCount() ; ++i) 
		{
			IWydatek elem = getWydatekAt(i);
			if(elem != null) 
			{
				// Both bounds are inclusive, since compareTo returning 0 passes. An expense dated
				// exactly on from or to is counted. A null bound leaves that side open, so with
				// both null this equals getWydatkiNetto.
				if(from == null || from.compareTo(elem.getDate()) <= 0)
					if(to == null || to.compareTo(elem.getDate()) >= 0)
						result += elem.getNettoQuantity() ;
			}
		}
		return NumberUtil.round(result);
	}
	public double getWydatkiEuroFromTo(Date from, Date to)
	{
		double result = 0;
		for(int i = 0 ; i < getPositionCount() ; ++i) 
		{
			IWydatek elem = getWydatekAt(i);
			if(elem != null) 
			{
				// Same inclusive, null-open range as the netto variant, summing each expense's
				// euro value instead.
				if(from == null || from.compareTo(elem.getDate()) <= 0)
					if(to == null || to.compareTo(elem.getDate()) >= 0)
						result += elem.getEuro() ;
			}
		}
		return NumberUtil.round(result);
	}
	public double getPozostaloNetto()
	{
		// The result is not rounded again. For example, an estimate of 1000 with rounded expenses
		// of 250.5 gives 749.5. It goes negative when spending exceeds the estimate.
		return getNettoSzacunkowa() - getWydatkiNetto();
	}
		
	public double getPozostaloEuro()
	{
		// The estimate side is converted with this order's rate, while the spending side sums each
		// expense's own getEuro.
		return getEuroSzacunkowa() - getWydatkiEuro();
	}
	

	/**
	 * The list is created lazily, so every position method can rely on a non-null list, even
	 * before anything is loaded.
	 */
	public List getInnerPositionList(){
		if(positionsHib == null){
			positionsHib = new ArrayList(2);
		}
		return positionsHib;
	}
	public int getPositionCount(){
		return getInnerPositionList().size();
	}
	public IWydatek getWydatekAt(int index){
		return (IWydatek)getInnerPositionList().get(index);
	}
	/**
	 * The expense is appended, then pointed back at this order, then the position count is
	 * refreshed. A null expense throws NullPointerException at setZamowienie after the null was
	 * already added.
	 */
	public boolean addWydatek(IWydatek wydatek){
		boolean result = getInnerPositionList().add(wydatek);
		wydatek.setZamowienie(this);
		updatePositionCount();
		return result;
	}
	public void addWydatekAt(IWydatek wydatek,int index){
		wydatek.setZamowienie(this);
		getInnerPositionList().add(index,wydatek);
		updatePositionCount();
	}
	/**
	 * The back-link is cleared only when the expense was actually in the list. The count is
	 * refreshed either way.
	 */
	public boolean removeWydatek(IWydatek wydatek){
		boolean result = getInnerPositionList().remove(wydatek);
		if(result){
			wydatek.setZamowienie(null);
		}
		updatePositionCount();
		return result;
	}
	/**
	 * Removes by index, so an index outside 0 to size-1 throws IndexOutOfBoundsException before
	 * the count is updated.
	 */
	public IWydatek removeWydatekAt(int index){
		Object temp = getInnerPositionList().remove(index);
		updatePositionCount();
		if(temp != null){
			IWydatek result = (IWydatek)temp;
			result.setZamowienie(null);
			return result;
		}
		return null;
	}
	/**
	 * Each expense is unlinked before the list is cleared, so none keeps a reference to this
	 * order.
	 */
	public void removeAllWydatek(){
		for(int i = 0 ; i < getPositionCount() ; ++i){
			getWydatekAt(i).setZamowienie(null);
		}
		getInnerPositionList().clear();
		updatePositionCount();
	}
	/**
	 * The position-based methods delegate to the expense methods, so every position must implement
	 * IWydatek or the cast throws ClassCastException.
	 */
	public boolean addPosition(IPosition position){
		return addWydatek((IWydatek)position);
	}
	public void addPositionAt(IPosition position,int index){
		addWydatekAt((IWydatek)position, index);
	}
	public boolean removePosition(IPosition position){
		return removeWydatek((IWydatek)position);
	}
	public IPosition removePositionAt(int index){
		return removeWydatekAt(index);
	}
	public void removeAllPositions(){
		removeAllWydatek();
	}
	private List getPositionsHib(){
		return positionsHib;
	}
	private void setPositionsHib(List positionsHib){
		this.positionsHib = positionsHib;
	}
	private Okres getOkresHib(){
		return okresHib;
	}
	private void setOkresHib(Okres okresHib){
		this.okresHib = okresHib;
	}
	private Rodzaj getRodzajHib(){
		return rodzajHib;
	}
	private void setRodzajHib(Rodzaj rodzajHib){
		this.rodzajHib = rodzajHib;
	}
	private Double getNettoSzacunkowaHib(){
		return nettoSzacunkowaHib;
	}
	private void setNettoSzacunkowaHib(Double nettoSzacunkowaHib){
		this.nettoSzacunkowaHib = nettoSzacunkowaHib;
	}
	private int getReserved1(){
		return reserved1;
	}
	private void setReserved1(int reserved1){
		this.reserved1 = reserved1;
	}
	private int getReserved2(){
		return reserved2;
	}
	private void setReserved2(int reserved2){
		this.reserved2 = reserved2;
	}
	private int getReserved3(){
		return reserved3;
	}
	private void setReserved3(int reserved3){
		this.reserved3 = reserved3;
	}
	/**
	 * Returns the subject, which may be null for an order created for an expense.
	 */
	public String toString(){
		return getPrzedmiot();
	}
}
