/*
 * Customer entity extended with cash-handling settings, a default payment choice, alternative
 * invoice ("facture") and recipient address blocks, and a list of cash positions. The facture and
 * recipient getters choose between the alternative fields and the inherited Customer fields based
 * on nullable Boolean flags. The cash list is created lazily and changed through synchronized add
 * and remove methods, which keep each position's customer back-reference and the cashCount counter
 * in step with the list. Copies take every field of this class except the list itself.
 */
package melrovel.pl.norlato.data.hibernate.customer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.customer.ICashableCustomer;
import melrovel.pl.norlato.data.customer.ICustomer;

public class CashableCustomer extends Customer implements ICashableCustomer {
	public static CashableCustomer createInstance(CustomerGroup customerGroup) {
		return new CashableCustomer(customerGroup);
	}
	public static CashableCustomer createCopyInstance(CashableCustomer customer) {
		return new CashableCustomer(customer);
	}
	/**
	 * Works like the copy constructor, then resets the inherited dataFileCount to 0 and dataFiles
	 * to null, so the new instance carries none of the source's values there.
	 */
	public static CashableCustomer createCopyNewInstance(CashableCustomer customer) {
		CashableCustomer result = new CashableCustomer(customer);
		result.dataFileCount = 0;
		result.dataFiles = null;
		return result;
	}

	public Object createCopy() {
		return createCopyInstance(this);
	}

	protected CashableCustomer() {}
	
	protected CashableCustomer(CustomerGroup customerGroup) {
		super(customerGroup);
	}

	/**
	 * cashCount is copied here but customerCashList is not, so the copy reports the source's count
	 * while its own list stays null until first use.
	 */
	protected CashableCustomer(CashableCustomer customer) {
		super(customer);
		copyParameters(customer);
		cashCount = customer.cashCount;
	}
	/**
	 * Copies every setting field but neither the cash list nor cashCount, so update leaves the
	 * target's cash positions as they were.
	 */
	private void copyParameters(CashableCustomer customer) {
		canCash = customer.canCash;
		cashMinimum = customer.cashMinimum;
		cashBil = customer.cashBil;
		bonusPoints = customer.bonusPoints;
		this.defaultPaymentType = customer.defaultPaymentType;
		this.defaultPaymentTime = customer.defaultPaymentTime;
		
		this.factureOtherData = customer.factureOtherData;
		factureOtherName = customer.factureOtherName;
		factureOtherCode = customer.factureOtherCode;
		factureOtherNIP = customer.factureOtherNIP;
		factureOtherCity = customer.factureOtherCity;
		factureOtherNumber1 = customer.factureOtherNumber1;
		factureOtherNumber2 = customer.factureOtherNumber2;
		factureOtherPostCode = customer.factureOtherPostCode;
		factureOtherStreet = customer.factureOtherStreet;
		this.factureOtherAdditional = customer.factureOtherAdditional;

		this.printRecipientData = customer.printRecipientData;
		
		this.recipientOtherData = customer.recipientOtherData;
		recipientOtherName = customer.recipientOtherName;
		recipientOtherCode = customer.recipientOtherCode;
		recipientOtherNIP = customer.recipientOtherNIP;
		recipientOtherCity = customer.recipientOtherCity;
		recipientOtherNumber1 = customer.recipientOtherNumber1;
		recipientOtherNumber2 = customer.recipientOtherNumber2;
		recipientOtherPostCode = customer.recipientOtherPostCode;
		recipientOtherStreet = customer.recipientOtherStreet;
		this.recipientOtherAdditional = customer.recipientOtherAdditional;
	}
	
	
	public void update(ICustomer customer) {
		super.update(customer);
		// The cast requires a CashableCustomer; any other ICustomer implementation throws
		// ClassCastException after the base update has already run.
		copyParameters((CashableCustomer)customer);
	}


	

	/**
	 * Defaults for a new customer: cash allowed, zero minimum and no bonus points; cashBil starts
	 * at 0.0 as a Java double field.
	 */
	protected boolean canCash = true;
	protected double cashMinimum = 0;
	protected double cashBil;
	protected int bonusPoints = 0;
	/**
	 * Null means no default payment is set; all four isDefaultPayment checks then return false.
	 */
	protected Integer defaultPaymentType = null;
	protected Long defaultPaymentTime = null;

	/**
	 * The public setters keep flags of this kind as TRUE or null, never FALSE, and the matching OK
	 * getters read null as false.
	 */
	protected Boolean factureOtherData = null;
	protected String factureOtherName;
	protected String factureOtherCode;
	protected String factureOtherNIP;
	protected String factureOtherCity;
	protected String factureOtherNumber1;
	protected String factureOtherNumber2;
	protected String factureOtherPostCode;
	protected String factureOtherStreet;
	protected String factureOtherAdditional;

	protected Boolean printRecipientData = null;

	protected Boolean recipientOtherData = null;
	protected String recipientOtherName;
	protected String recipientOtherCode;
	protected String recipientOtherNIP;
	protected String recipientOtherCity;
	protected String recipientOtherNumber1;
	protected String recipientOtherNumber2;
	protected String recipientOtherPostCode;
	protected String recipientOtherStreet;
	protected String recipientOtherAdditional;


	public boolean canCash() {
		return canCash;
	}
	public void setCanCash(boolean canCash) {
		this.canCash = canCash;
	}
	public double getCashMinimum() {
		return cashMinimum;
	}
	public void setCashMinimum(double cashMinimum) {
		this.cashMinimum = cashMinimum;
	}
	public double getCashBil() {
		return cashBil;
	}
	public void setCashBil(double cashBil) {
		this.cashBil = cashBil;
	}
	public int getBonusPoints() {
		return bonusPoints;
	}
	public void setBonusPoints(int bonusPoints) {
		this.bonusPoints = bonusPoints;
	}
	public Integer getDefaultPaymentType() {
		return defaultPaymentType;
	}
	public void setDefaultPaymentType(Integer defaultPaymentType) {
		this.defaultPaymentType = defaultPaymentType;
	}
	public Long getDefaultPaymentTime() {
		return defaultPaymentTime;
	}
	public void setDefaultPaymentTime(Long defaultPaymentTime) {
		this.defaultPaymentTime = defaultPaymentTime;
	}
	/**
	 * Calling equals on the constant keeps a null payment type from throwing; the check then just
	 * yields false.
	 */
	public boolean isDefaultPaymentCash() {
		return PAYMENT_CASH.equals(getDefaultPaymentType());
	}
	public boolean isDefaultPaymentCard() {
		return PAYMENT_CARD.equals(getDefaultPaymentType());
	}
	public boolean isDefaultPaymentTransfer() {
		return PAYMENT_TRANSFER.equals(getDefaultPaymentType());
	}
	public boolean isDefaultPaymentOther() {
		return PAYMENT_OTHER.equals(getDefaultPaymentType());
	}
	public boolean isFactureOtherDataOK() {
		return factureOtherData != null ? factureOtherData.booleanValue() : false;
	}
	/**
	 * Passing false stores null rather than FALSE, so an unset flag and a cleared flag look the
	 * same in the field.
	 */
	public void setFactureOtherDataOK(boolean factureOtherData) {
		if(factureOtherData)
			this.factureOtherData = factureOtherData;
		else
			this.factureOtherData = null;
	}
	/**
	 * Raw nullable flag, read without the null-as-false rule of isFactureOtherDataOK.
	 */
	private Boolean getFactureOtherData() {
		return factureOtherData;
	}
	private void setFactureOtherData(Boolean factureOtherData) {
		this.factureOtherData = factureOtherData;
	}
	public String getFactureOtherName() {
		return factureOtherName;
	}
	public void setFactureOtherName(String factureOtherName) {
		this.factureOtherName = factureOtherName;
	}
	public String getFactureOtherCode() {
		return factureOtherCode;
	}
	public void setFactureOtherCode(String factureOtherCode) {
		this.factureOtherCode = factureOtherCode;
	}
	public String getFactureOtherNIP() {
		return factureOtherNIP;
	}
	public void setFactureOtherNIP(String factureOtherNIP) {
		this.factureOtherNIP = factureOtherNIP;
	}
	public String getFactureOtherCity() {
		return factureOtherCity;
	}
	public void setFactureOtherCity(String factureOtherCity) {
		this.factureOtherCity = factureOtherCity;
	}
	public String getFactureOtherNumber1() {
		return factureOtherNumber1;
	}
	public void setFactureOtherNumber1(String factureOtherNumber1) {
		this.factureOtherNumber1 = factureOtherNumber1;
	}
	public String getFactureOtherNumber2() {
		return factureOtherNumber2;
	}
	public void setFactureOtherNumber2(String factureOtherNumber2) {
		this.factureOtherNumber2 = factureOtherNumber2;
	}
	public String getFactureOtherPostCode() {
		return factureOtherPostCode;
	}
	public void setFactureOtherPostCode(String factureOtherPostCode) {
		this.factureOtherPostCode = factureOtherPostCode;
	}
	public String getFactureOtherStreet() {
		return factureOtherStreet;
	}
	public void setFactureOtherStreet(String factureOtherStreet) {
		this.factureOtherStreet = factureOtherStreet;
	}
	public String getFactureOtherAdditional() {
		return factureOtherAdditional;
	}
	public void setFactureOtherAdditional(String factureOtherAdditional) {
		this.factureOtherAdditional = factureOtherAdditional;
	}
	/**
	 * Each getFacture getter returns its alternative field when the facture flag is on, and
	 * otherwise the inherited Customer value. With the flag on and the alternative field null, the
	 * result is null rather than the Customer value.
	 */
	public String getFactureName() {
		if(isFactureOtherDataOK())
			return getFactureOtherName();
		return getName();
	}
	public String getFactureCode() {
		if(isFactureOtherDataOK())
			return getFactureOtherCode();
		return getCode();
	}
	public String getFactureNIP() {
		if(isFactureOtherDataOK())
			return getFactureOtherNIP();
		return getNIP();
	}
	public String getFactureCity() {
		if(isFactureOtherDataOK())
			return getFactureOtherCity();
		return getCity();
	}
	public String getFactureNumber1() {
		if(isFactureOtherDataOK())
			return getFactureOtherNumber1();
		return getNumber1();
	}
	public String getFactureNumber2() {
		if(isFactureOtherDataOK())
			return getFactureOtherNumber2();
		return getNumber2();
	}
	public String getFacturePostCode() {
		if(isFactureOtherDataOK())
			return getFactureOtherPostCode();
		return getPostCode();
	}
	public String getFactureStreet() {
		if(isFactureOtherDataOK())
			return getFactureOtherStreet();
		return getStreet();
	}
	/**
	 * No inherited counterpart is used here: without the flag this always returns null.
	 */
	public String getFactureAdditional() {
		if(isFactureOtherDataOK())
			return getFactureOtherAdditional();
		return null;
	}
	/**
	 * Uses the same null-as-false reading as isFactureOtherDataOK.
	 */
	public boolean isPrintRecipientDataOK() {
		return printRecipientData != null ? printRecipientData.booleanValue() : false;
	}
	public void setPrintRecipientDataOK(boolean printRecipientData) {
		if(printRecipientData)
			this.printRecipientData = printRecipientData;
		else
			this.printRecipientData = null;
	}
	private Boolean getPrintRecipientData() {
		return printRecipientData;
	}
	private void setPrintRecipientData(Boolean printRecipientData) {
		this.printRecipientData = printRecipientData;
	}
	public boolean isRecipientOtherDataOK() {
		return recipientOtherData != null ? recipientOtherData.booleanValue() : false;
	}
	public void setRecipientOtherDataOK(boolean recipientOtherData) {
		if(recipientOtherData)
			this.recipientOtherData = recipientOtherData;
		else
			this.recipientOtherData = null;
	}
	private Boolean getRecipientOtherData() {
		return recipientOtherData;
	}
	private void setRecipientOtherData(Boolean recipientOtherData) {
		this.recipientOtherData = recipientOtherData;
	}
	public String getRecipientOtherName() {
		return recipientOtherName;
	}
	public void setRecipientOtherName(String recipientOtherName) {
		this.recipientOtherName = recipientOtherName;
	}
	public String getRecipientOtherCode() {
		return recipientOtherCode;
	}
	public void setRecipientOtherCode(String recipientOtherCode) {
		this.recipientOtherCode = recipientOtherCode;
	}
	public String getRecipientOtherNIP() {
		return recipientOtherNIP;
	}
	public void setRecipientOtherNIP(String recipientOtherNIP) {
		this.recipientOtherNIP = recipientOtherNIP;
	}
	public String getRecipientOtherCity() {
		return recipientOtherCity;
	}
	public void setRecipientOtherCity(String recipientOtherCity) {
		this.recipientOtherCity = recipientOtherCity;
	}
	public String getRecipientOtherNumber1() {
		return recipientOtherNumber1;
	}
	public void setRecipientOtherNumber1(String recipientOtherNumber1) {
		this.recipientOtherNumber1 = recipientOtherNumber1;
	}
	public String getRecipientOtherNumber2() {
		return recipientOtherNumber2;
	}
	public void setRecipientOtherNumber2(String recipientOtherNumber2) {
		this.recipientOtherNumber2 = recipientOtherNumber2;
	}
	public String getRecipientOtherPostCode() {
		return recipientOtherPostCode;
	}
	public void setRecipientOtherPostCode(String recipientOtherPostCode) {
		this.recipientOtherPostCode = recipientOtherPostCode;
	}
	public String getRecipientOtherStreet() {
		return recipientOtherStreet;
	}
	public void setRecipientOtherStreet(String recipientOtherStreet) {
		this.recipientOtherStreet = recipientOtherStreet;
	}
	public String getRecipientOtherAdditional() {
		return recipientOtherAdditional;
	}
	public void setRecipientOtherAdditional(String recipientOtherAdditional) {
		this.recipientOtherAdditional = recipientOtherAdditional;
	}
	/**
	 * Recipient getters apply two flags. They return null unless printRecipientData is on. When it
	 * is on, they use the alternative recipient field if recipientOtherData is on, and otherwise
	 * the inherited Customer field. For example, print on and other off returns getName().
	 */
	public String getRecipientName() {
		if(isPrintRecipientDataOK()) {
			if(isRecipientOtherDataOK())
				return getRecipientOtherName();
			return getName();
		}
		return null;
	}
	public String getRecipientCode() {
		if(isPrintRecipientDataOK()) {
			if(isRecipientOtherDataOK())
				return getRecipientOtherCode();
			return getCode();
		}
		return null;
	}
	public String getRecipientNIP() {
		if(isPrintRecipientDataOK()) {
			if(isRecipientOtherDataOK())
				return getRecipientOtherNIP();
			return getNIP();
		}
		return null;
	}
	public String getRecipientCity() {
		if(isPrintRecipientDataOK()) {
			if(isRecipientOtherDataOK())
				return getRecipientOtherCity();
			return getCity();
		}
		return null;
	}
	public String getRecipientNumber1() {
		if(isPrintRecipientDataOK()) {
			if(isRecipientOtherDataOK())
				return getRecipientOtherNumber1();
			return getNumber1();
		}
		return null;
	}
	public String getRecipientNumber2() {
		if(isPrintRecipientDataOK()) {
			if(isRecipientOtherDataOK())
				return getRecipientOtherNumber2();
			return getNumber2();
		}
		return null;
	}
	public String getRecipientPostCode() {
		if(isPrintRecipientDataOK()) {
			if(isRecipientOtherDataOK())
				return getRecipientOtherPostCode();
			return getPostCode();
		}
		return null;
	}
	public String getRecipientStreet() {
		if(isPrintRecipientDataOK()) {
			if(isRecipientOtherDataOK())
				return getRecipientOtherStreet();
			return getStreet();
		}
		return null;
	}
	/**
	 * Needs both flags. With only print on there is no Customer fallback, so the result is null.
	 */
	public String getRecipientAdditional() {
		if(isPrintRecipientDataOK() && isRecipientOtherDataOK()) {
			return getRecipientOtherAdditional();
		}
		return null;
	}


	/**
	 * Raw ArrayList of ICashPosition elements; it is null until getInnerCashList first creates it.
	 */
	protected ArrayList customerCashList;
	/**
	 * Counter that mirrors the list size after each add or remove, so isCashList and getCashCount
	 * answer without touching the list; it is also the value the copy constructor carries over.
	 */
	protected int cashCount = 0;
	private void setCashCount(int cashCount) {
		this.cashCount = cashCount;
	}
	
		
	public boolean isCashList() {
		return this.cashCount > 0;
	}

	
	/**
	 * Lazy creation means callers of this method never get a null list, even on a fresh or copied
	 * instance.
	 */
	protected List getInnerCashList() {
		if(this.customerCashList == null)
			this.customerCashList = new ArrayList();
		return customerCashList;
	}
	
	/**
	 * Returns an iterator over the live list, not over a copy.
	 */
	public Iterator getCashIterator() {
		return getInnerCashList().iterator();
	}
	/**
	 * Read-only view: writes through it throw UnsupportedOperationException, but it still reflects
	 * later adds and removes.
	 */
	public List getCashList() {
		return Collections.unmodifiableList(getInnerCashList());
	}
	public int getCashCount() {
		return this.cashCount;
	}
	/**
	 * Throws IndexOutOfBoundsException for an index outside 0..size-1; the cast assumes only
	 * ICashPosition objects were added.
	 */
	public ICashPosition getCashAt(int index) {
		return (ICashPosition)getInnerCashList().get(index);
	}
	/**
	 * Matches using the elements' equals and returns -1 when the position is absent.
	 */
	public int indexOfCash(ICashPosition cash) {
		return getInnerCashList().indexOf(cash);
	}
	
	/**
	 * Appends the position, points it back at this customer, then resyncs cashCount; adding to a
	 * list of 2 leaves cashCount at 3. A null cash is added to the list before setCustomer throws
	 * NullPointerException.
	 */
	public synchronized void addCash(ICashPosition cash) {
		getInnerCashList().add(cash);
		cash.setCustomer(this);
		this.cashCount = getInnerCashList().size();
	}

	/**
	 * pos may equal the size, which appends; any larger pos makes ArrayList throw before a
	 * back-reference is set.
	 */
	public synchronized void addCashAt(ICashPosition cash, int pos) {
		getInnerCashList().add(pos, cash);
		cash.setCustomer(this);
		this.cashCount = getInnerCashList().size();
	}

	/**
	 * The back-reference is cleared only when the position was actually in the list, so removing
	 * an unknown position leaves its customer untouched; cashCount is resynced either way.
	 */
	public synchronized boolean removeCash(ICashPosition cash) {
		boolean result = getInnerCashList().remove(cash);
		if(result)
			cash.setCustomer(null);
		this.cashCount = getInnerCashList().size();
		return result;
	}

	/**
	 * An out-of-range pos throws from ArrayList.remove before cashCount changes. The count is
	 * updated before the back-reference is cleared; with 2 positions, removeCashAt(0) leaves
	 * cashCount at 1 and returns the former first element.
	 */
	public synchronized ICashPosition removeCashAt(int pos) {
		Object result = getInnerCashList().remove(pos);
		this.cashCount = getInnerCashList().size();
		if(result != null) {
			ICashPosition res = (ICashPosition)result;
			res.setCustomer(null);
			return res;
		}
		return null;
	}
	

	private ArrayList getCustomerCashList() {
		return customerCashList;
	}
	private boolean isCanCash() {
		return canCash;
	}
	private void setCustomerCashList(ArrayList customerCashList) {
		this.customerCashList = customerCashList;
	}

	
}
