package pl.norlato.wintergroup;

/**
 * Class use for add discount by WinterGroup code protections
 *
 */
public class WinterGroup {
	
	/**
	 * Symbol of Singleton pattern
	 */
	private static WinterGroup sharedInstance;
	
	/**
	 * Default discount
	 */
	public static final double DEFAULT_DISCOUNT = 0.2; 
	
	/**
	 * Singleton creator
	 * @return
	 */
	public static WinterGroup sharedInstance(){
		
		// The instance is created on the first call only, and every later call returns that same
		// instance.
		if (sharedInstance==null)
			sharedInstance = new WinterGroup();
		
		return sharedInstance;
	}
	
	/**
	 * Protected because we want declare rather sharedInstance in application (Singleton pattern) 
	 */
	protected WinterGroup() {
	}

	/**
	 * Get default discount 20 pecents
	 * @return
	 */
	public double getDefaultDiscount() {
		return DEFAULT_DISCOUNT;
	}

	/**
	 * Give String and return if is valid  winter group code
	 * (starts with "WG", case-insensitive, and is 8 characters long)
	 * 
	 * isWinterGroupCode("WGqwsdfe")     ->  TRUE
	 * isWinterGroupCode("Wasdfghz")     ->  FALSE
	 * 
	 * @param code
	 * @return
	 */
	public boolean isWinterGroupCode(String code) {
				
		// Null is rejected before toUpperCase is called. The length check includes the two prefix
		// letters, so exactly six characters of any kind follow. Only the prefix is compared
		// case-insensitively.
		if (code!=null && code.toUpperCase().startsWith("WG") && code.length()==8)
			return true;
		else
			return false;
	}
	
	/**
	 * Give String and return fraction of discount
	 * 
	 * getDiscountForCode("WGqwsdfe")    ->  0.2
	 * getDiscountForCode("Wasdfghz")    ->  0
	 * 
	 * @param code
	 * @return
	 */
	public double getDiscountForCode(String code){

		// Any string that is not a code, null included, yields 0 rather than an error.
		if (this.isWinterGroupCode(code))
			return this.getDefaultDiscount();
		else
			return 0;
	}	
}
