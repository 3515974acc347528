package melrovel.pl.norlato.data.hibernate.customer;

import melrovel.pl.norlato.data.customer.IRaterableCustomerGroup;
import melrovel.pl.norlato.data.hibernate.rater.AbstractRater;
import melrovel.pl.norlato.data.rater.IBonusRaterable;
import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.rater.IRaterable;

import pl.norlato.application.gui.customer.CustomerContext;

	/**
	 * Klasa z nowo dołączonymi właściwościami.
	 */
	public class RaterableCustomerGroup extends CustomerGroup implements IRaterableCustomerGroup {
		
		/**
		 * Both raters are optional, and a null one is resolved through the parent group chain.
		 */
		private AbstractRater raterHib;
		private AbstractRater bonusRaterHib;

		/**
		 * @return nowa instancja klasy z wypelnionymi informacjami
		 */
		public static RaterableCustomerGroup createRootInstance() {
			// The root has no parent, so its proper rater is its own rater or null.
			RaterableCustomerGroup raterableCustomerGroup = new RaterableCustomerGroup();
	        raterableCustomerGroup.setName(CustomerContext.allCustomerText);
	        return raterableCustomerGroup;
		}
		
		/**
		 * @param parentCustomerGroup grupa-ojciec
		 * @return nowa instancja klasy z wypelnionymi informacjami
		 */
		public static RaterableCustomerGroup createInstance(RaterableCustomerGroup parentCustomerGroup) {
			RaterableCustomerGroup raterableCustomerGroup = new RaterableCustomerGroup();
			// The parent link is set on this group only; the parent's child set has to be updated
			// separately through addCustomerGroup.
			raterableCustomerGroup.setCustomerGroup(parentCustomerGroup);
	        return raterableCustomerGroup;
		}

		/**
		 * Statyczny fabryczny konstruktor tworzacy kopie obiektu i zwracajacy ja.
		 * 
		 * @param raterableCustomerGroup obiekt danych ktory ma zostac skopiowany
		 * @return nowa instancja obiektu wraz z kopia atrybutow
		 */
		public static RaterableCustomerGroup createCopyInstance(RaterableCustomerGroup raterableCustomerGroup) {
			return new RaterableCustomerGroup(raterableCustomerGroup);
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
	     * Konstruktor domyslny
	     */
		protected RaterableCustomerGroup() {
		}
		
	    /**
	     * Konstruktor tworzacy kopie grupy klientow.
	     * 
	     * @param raterableCustomerGroup obiekt danych ktory ma zostac skopiowany
	     */
	    protected RaterableCustomerGroup(RaterableCustomerGroup raterableCustomerGroup) {
	    	// The copy shares its rater objects with the source.
	    	super(raterableCustomerGroup);
	    	raterHib = raterableCustomerGroup.raterHib;
	    	bonusRaterHib = raterableCustomerGroup.bonusRaterHib;
	    }
		
		// Getter-Setter
		// RaterableCustomerGroup Hibernate Implementation
		
		private AbstractRater getRaterHib() {
			return raterHib;
		}

		private void setRaterHib(AbstractRater raterHib) {
			this.raterHib = raterHib;
		}
		
		private AbstractRater getBonusRaterHib() {
			return bonusRaterHib;
		}

		private void setBonusRaterHib(AbstractRater bonusRaterHib) {
			this.bonusRaterHib = bonusRaterHib;
		}

		// IRaterable Implementation
		
		@Override
		public IRater getRater() {
			return raterHib;
		}

		@Override
		public void setRater(IRater rater) {
			if (rater != null) {
				raterHib = (AbstractRater) rater;
			} else {
				raterHib = null;
			}
		}

		@Override
		public IRater getBonusRater() {
			return bonusRaterHib;
		}

		@Override
		public void setBonusRater(IRater bonusRater) {
			if (bonusRater != null) {
				bonusRaterHib = (AbstractRater) bonusRater;
			} else {
				bonusRaterHib = null;
			}
		}

		@Override
		public IRater getProperRater() {
			// Climbs the parent chain until it finds a group with its own rater; every parent has
			// to implement IRaterable.
			if (getRater() != null) {
				return getRater();
			} else
			if (getCustomerGroup() != null) {
				return ((IRaterable) getCustomerGroup()).getProperRater();
			} else {
				return null;
			} 

		}

		@Override
		public IRater getProperBonusRater() {
			// Same climb up the parents for the bonus rater; every parent must implement
			// IBonusRaterable.
			if (getBonusRater() != null) {
				return getBonusRater();
			} else 
			if (getCustomerGroup() != null) {
				return ((IBonusRaterable) getCustomerGroup()).getProperBonusRater();
			} else {
				return null;
			} 

		}
		
	}
