package melrovel.pl.norlato.data.hibernate.customer;

import melrovel.pl.norlato.data.customer.IPriceListableCustomer;
import melrovel.pl.norlato.data.customer.IRaterableCustomer;
import melrovel.pl.norlato.data.hibernate.priceList.PriceList;
import melrovel.pl.norlato.data.hibernate.rater.AbstractRater;
import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.rater.IBonusRaterable;
import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.rater.IRaterable;

	/**
	 * Adds an own rater, bonus rater and price list; when the rater or bonus rater is missing it
	 * falls back to the group chain.
	 */
	public class RaterableCashableCustomer extends CashableCustomer 
	                                       implements IRaterableCustomer, IPriceListableCustomer {

		protected AbstractRater raterHib;
		protected AbstractRater bonusRaterHib;
		protected PriceList priceListHib;

		/**
		 * Fabryka instancji klienta.
		 * 
		 * @param raterableCustomerGroup przypisywana grupa
		 * @return nowa instancja klienta
		 */
		public static RaterableCashableCustomer createInstance(RaterableCustomerGroup raterableCustomerGroup) {
			return new RaterableCashableCustomer(raterableCustomerGroup);
		}


		/**
		 * Statyczny fabryczny konstruktor tworzacy kopie obiektu i
		 * zwracajacy ja.
		 * 
		 * @param customer obiekt danych ktory ma zostac skopiowany
		 * @return nowa instancja obiektu wraz z kopia atrybutow
		 */
		public static RaterableCashableCustomer createCopyInstance(RaterableCashableCustomer customer) {
			return new RaterableCashableCustomer(customer);
		}
		
		/**
		 * Statyczny fabryczny konstruktor tworzacy kopie obiektu bez plikow
		 * danych.
		 * 
		 * @param customer obiekt danych ktory ma zostac skopiowany
		 * @return nowa instancja obiektu wraz z kopia atrybutow
		 */
		public static RaterableCashableCustomer createCopyNewInstance(RaterableCashableCustomer customer) {
		    // Produces the same copy as the copy constructor, then drops the data file table.
		    RaterableCashableCustomer newCustomer = new RaterableCashableCustomer(customer);        
		    // zerowanie tabeli plikow danych
		    newCustomer.dataFileCount = 0;
		    newCustomer.dataFiles = null;
		    return newCustomer;
		}	    
		
	    /**
	     * Tworzy kopie obiektu i zwraca ja.
	     * 
	     * @return nowa instancja obiektu wraz z kopia atrybutow
	     */
	    @Override
	    public Object createCopy() {
	        return createCopyInstance(this);
	    }

		
	    /**
	     * konstruktor domyslny
	     */
		protected RaterableCashableCustomer() {

		}

		/**
		 * konstruktor
		 * 
		 * @param raterableCustomerGroup przypisywana grupa
		 */
		protected RaterableCashableCustomer(RaterableCustomerGroup raterableCustomerGroup) {
			super(raterableCustomerGroup);
		}
		
		/**
		 * konstruktor tworzacy kopie obiektu
		 * 
		 * @param customer obiekt danych kopiowany
		 */
		protected RaterableCashableCustomer(RaterableCashableCustomer customer) {
			super(customer);
			// The rater, bonus rater and price list references are shared with the source, not
			// copied.
			raterHib = customer.raterHib;
			bonusRaterHib = customer.bonusRaterHib;
	    	priceListHib = customer.priceListHib;
		}
		
	    private AbstractRater getRaterHib() {
			return this.raterHib;
		}

		private void setRaterHib(AbstractRater raterHib) {
			this.raterHib = raterHib;
		}

		private AbstractRater getBonusRaterHib() {
			return this.bonusRaterHib;
		}

		private void setBonusRaterHib(AbstractRater bonusRaterHib) {
			this.bonusRaterHib = bonusRaterHib;
		}
		
	    private PriceList getPriceListHib() {
			return this.priceListHib;
		}

		private void setPriceListHib(PriceList priceListHib) {
			this.priceListHib = priceListHib;
		}
		

		// IRaterable Implementation
		
		@Override
		public IRater getRater() {
			return this.raterHib;
		}

		@Override
		public void setRater(IRater rater) {
			// The casts require the hibernate AbstractRater and PriceList types; any other
			// implementation throws ClassCastException.
			if (rater != null) {
				this.raterHib = (AbstractRater) rater;
			} else {
				this.raterHib = null;
			}
		}

		@Override
		public IRater getBonusRater() {
			return this.bonusRaterHib;
		}

		@Override
		public void setBonusRater(IRater bonusRater) {
			if (bonusRater != null) {
				this.bonusRaterHib = (AbstractRater) bonusRater;
			} else {
				this.bonusRaterHib = null;
			}
		}
		
		// IPriceListableCustomer Implementation
		
		@Override
		public IPriceList getPriceList() {
			return priceListHib;
		}

		@Override
		public void setPriceList(IPriceList priceList) {
			if (priceList != null) {
				priceListHib = (PriceList) priceList;
			} else {
				priceListHib = null;
			}
		}
		
		@Override
		public IRater getProperRater() {
			// Lookup order: the customer's own rater first, then the group chain; the result is
			// null only when no level has one.
			if (getRater() != null) {
				return getRater();
			} else
			if (getCustomerGroup() != null) {
				// The cast means the group must implement IRaterable, otherwise a
				// ClassCastException is thrown.
				return ((IRaterable) getCustomerGroup()).getProperRater();
			} else {
				return null;
			} 

		}

		@Override
		public IRater getProperBonusRater() {
			if (getBonusRater() != null) {
				return getBonusRater();
			} else 
			if (getCustomerGroup() != null) {
				return ((IBonusRaterable) getCustomerGroup()).getProperBonusRater();
			} else {
				return null;
			} 

		}

		@Override
		public IPriceList getProperPriceList() {
			// There is no fallback to the group here; a customer without its own price list gets
			// null.
			if (getPriceList() != null) {
				return getPriceList();
			} else {
				return null;
			} 
			
		}
		
		
	}
