/*
 * Prices a timed session from a tariff and adds the tariff's settings to the common rater.
 * `countPrice` picks a base price: plain tiered pricing over the whole session, or a
 * return-time-aware variant when an open time is set. It then adds flat night, early-start and
 * late-start surcharges and rounds the total. The base path runs through `countPriceForUnitsOld`,
 * which spends the free bonus, walks the tier arrays, then bills leftover time per started unit.
 * `update` and the copy constructor copy every tariff field from another rater.
 */
package melrovel.pl.norlato.data.hibernate.rater;

import com.cylera.common.date.DateUtil;
import com.cylera.common.number.NumberUtil;

import java.util.Date;

import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.rater.IRaterExt;

public class RaterExt extends AbstractRater implements IRaterExt {

	// startowa darmowa ilosc milis
	private long initialBonus;

	/**
	 * Charged once on every price on top of the tier and unit charges. The setter keeps it
	 * rounded.
	 */
	private double initialPrice;

	/**
	 * Length of each billed unit after the tiers run out. A value of zero or less turns the
	 * per-unit charge off.
	 */
	private long timeUnit;

	private double rate;

	/**
	 * Tier limits in milliseconds, paired index by index with `rates`. The first limit in array
	 * order that covers the remaining time decides the charge.
	 */
	private long[] timeUnits;

	private double[] rates;

	/**
	 * Only whether this is null matters to `countPrice`: non-null switches the base price to
	 * return-time pricing.
	 */
	private Date openTime;

	/**
	 * Read only by `countPriceForUnitsOpenClose`.
	 */
	private Date closeTime;

	// obowiazuje gdy openTime != null
	private Date returnTime;

	/**
	 * Time of day in the form the pricing reads it. A session starting before it and running past
	 * it, or past midnight, earns the night rate once.
	 */
	private Date nightPaymentTime = null;

	/**
	 * When set, the session must also start earlier than this time of day for the night rate to
	 * apply.
	 */
	private Date nightPaymentBeforeTime = null;

	// obowiazuje gdy nightPaymentTime != null
	private Double nightPaymentRate = null;

	private Date extraPaymentBeforeTime = null;

	// obowiazuje gdy extraPaymentBeforeTime != null
	private Double extraPaymentBeforeRate = null;

	private Date extraPaymentAfterTime = null;

	// obowiazuje gdy extraPaymentAfterTime != null
	private Double extraPaymentAfterRate = null;

	// true jesli extraPayment dziaa tylko gdy to tego samego dnia
	private Boolean extraPaymentOtherDay = null;

	/**
	 * Goes through the parent factory to the copy constructor. The copy shares this rater's arrays
	 * and Date objects.
	 */
	public Object createCopy() {
		return createCopyInstance(this);
	}

	protected RaterExt() {
		super();
	}

	protected RaterExt(RaterExt rater) {
		super(rater);
		copyParameters(rater);
	}

	/**
	 * Plain assignments: arrays and Dates are shared by reference, not cloned, and the rounding
	 * setters are bypassed.
	 */
	private void copyParameters(IRaterExt rater) {
		this.initialBonus = rater.getInitialBonus();
		this.initialPrice = rater.getInitialPrice();
		this.timeUnit = rater.getTimeUnit();
		this.rate = rater.getRate();
		this.timeUnits = rater.getTimeUnits();
		this.rates = rater.getRates();
		this.openTime = rater.getOpenTime();
		this.closeTime = rater.getCloseTime();
		this.returnTime = rater.getReturnTime();
		this.nightPaymentTime = rater.getNightPaymentTime();
		this.nightPaymentBeforeTime = rater.getNightPaymentBeforeTime();
		this.nightPaymentRate = rater.getNightPaymentRate();
		this.extraPaymentBeforeTime = rater.getExtraPaymentBeforeTime();
		this.extraPaymentBeforeRate = rater.getExtraPaymentBeforeRate();
		this.extraPaymentAfterTime = rater.getExtraPaymentAfterTime();
		this.extraPaymentAfterRate = rater.getExtraPaymentAfterRate();
		this.extraPaymentOtherDay = rater.getExtraPaymentOtherDay();
	}

	/**
	 * Base fields are copied first. A rater that is not an `IRaterExt` makes the cast throw
	 * `ClassCastException`.
	 */
	@Override
	public void update(IRater rater) {
		super.update(rater);
		copyParameters((IRaterExt) rater);
	}

	/**
	 * @return the initialBonus
	 */
	public long getInitialBonus() {
		return initialBonus;
	}

	/**
	 * @param initialBonus
	 *            the initialBonus to set
	 */
	public void setInitialBonus(long initialBonus) {
		this.initialBonus = initialBonus;
	}

	/**
	 * @return the initialPrice
	 */
	public double getInitialPrice() {
		return initialPrice;
	}

	/**
	 * @param initialPrice
	 *            the initialPrice to set
	 */
	public void setInitialPrice(double initialPrice) {
		this.initialPrice = NumberUtil.round(initialPrice);
	}

	/**
	 * @return the timeUnit
	 */
	public long getTimeUnit() {
		return timeUnit;
	}

	/**
	 * @param timeUnit
	 *            the timeUnit to set
	 */
	public void setTimeUnit(long timeUnit) {
		this.timeUnit = timeUnit;
	}

	/**
	 * @return the rate
	 */
	public double getRate() {
		return rate;
	}

	/**
	 * @param rate
	 *            the rate to set
	 */
	public void setRate(double rate) {
		this.rate = rate;
	}

	public long[] getTimeUnits() {
		return timeUnits;
	}

	public void setTimeUnits(long[] timeUnits) {
		this.timeUnits = timeUnits;
	}

	public double[] getRates() {
		return rates;
	}

	/**
	 * Rounds the given array in place, so the caller's array is changed and then held by
	 * reference.
	 */
	public void setRates(double[] rates) {
		if (rates != null) {
			for (int i = 0; i < rates.length; i++) {
				rates[i] = NumberUtil.round(rates[i]);
			}
		}
		this.rates = rates;
	}

	/**
	 * Both arrays are read index by index as pairs, so they are set together here.
	 */
	public void setData(long[] timeUnits, double[] rates) {
		setTimeUnits(timeUnits);
		setRates(rates);
	}

	public boolean isOpenCloseType() {
		return getOpenTime() != null;
	}

	public Date getOpenTime() {
		return openTime;
	}

	public void setOpenTime(Date openTime) {
		this.openTime = openTime;
	}

	public Date getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(Date closeTime) {
		this.closeTime = closeTime;
	}

	public Date getReturnTime() {
		return returnTime;
	}

	public void setReturnTime(Date returnTime) {
		this.returnTime = returnTime;
	}

	public boolean isNightPaymentType() {
		return getNightPaymentTime() != null;
	}

	public Date getNightPaymentTime() {
		return nightPaymentTime;
	}

	public void setNightPaymentTime(Date nightPaymentTime) {
		this.nightPaymentTime = nightPaymentTime;
	}

	public boolean isNightPaymentBeforeType() {
		return getNightPaymentBeforeTime() != null;
	}

	public Date getNightPaymentBeforeTime() {
		return nightPaymentBeforeTime;
	}

	public void setNightPaymentBeforeTime(Date nightPaymentBeforeTime) {
		this.nightPaymentBeforeTime = nightPaymentBeforeTime;
	}

	public Double getNightPaymentRate() {
		return nightPaymentRate;
	}

	public void setNightPaymentRate(Double nightPaymentRate) {
		this.nightPaymentRate = nightPaymentRate;
	}

	public boolean isExtraPaymentBeforeType() {
		return getExtraPaymentBeforeTime() != null;
	}

	public Date getExtraPaymentBeforeTime() {
		return extraPaymentBeforeTime;
	}

	public void setExtraPaymentBeforeTime(Date extraPaymentBeforeTime) {
		this.extraPaymentBeforeTime = extraPaymentBeforeTime;
	}

	public Double getExtraPaymentBeforeRate() {
		return extraPaymentBeforeRate;
	}

	public void setExtraPaymentBeforeRate(Double extraPaymentBeforeRate) {
		this.extraPaymentBeforeRate = extraPaymentBeforeRate;
	}

	public boolean isExtraPaymentAfterType() {
		return getExtraPaymentAfterTime() != null;
	}

	public Date getExtraPaymentAfterTime() {
		return extraPaymentAfterTime;
	}

	public void setExtraPaymentAfterTime(Date extraPaymentAfterTime) {
		this.extraPaymentAfterTime = extraPaymentAfterTime;
	}

	public Double getExtraPaymentAfterRate() {
		return extraPaymentAfterRate;
	}

	public void setExtraPaymentAfterRate(Double extraPaymentAfterRate) {
		this.extraPaymentAfterRate = extraPaymentAfterRate;
	}

	/**
	 * A null flag counts as false.
	 */
	public boolean isExtraPaymentOtherDay() {
		return getExtraPaymentOtherDay() != null && getExtraPaymentOtherDay();
	}

	public Boolean getExtraPaymentOtherDay() {
		return extraPaymentOtherDay;
	}

	public void setExtraPaymentOtherDay(Boolean extraPaymentOtherDay) {
		this.extraPaymentOtherDay = extraPaymentOtherDay;
	}

	public int getType() {
		return 0;
	}

	/**
	 * Surcharges are flat amounts added once each, not per unit. Example: base 27, a night time of
	 * 22:00 and a session from 18:00 to 23:00 on the same day adds the night rate once.
	 */
	public double countPrice(long startTime, long sessionTime) {
		double price = 0;
		// obczaj czy gosc oddal w tym samym dniu
		if (isOpenCloseType()) {
			// The return time is reduced to milliseconds since the start of its day, so only its
			// time of day matters.
			price = countPriceForUnitsReturnOnly(getInitialBonus(), getInitialPrice(), getTimeUnits(), getRates(), getTimeUnit(),
					getRate(), DateUtil.getMilisecondsFromStartingOfDay(getReturnTime()), startTime, sessionTime);
		} else {
			price = countPriceForUnitsOld(getInitialBonus(), getInitialPrice(), getTimeUnits(), getRates(), getTimeUnit(),
					getRate(), sessionTime);
		}
		// With no before-time set, beforeTime stays one full day, so it never limits the start.
		if (isNightPaymentType()) {
			long beforeTime = 86400000L;
			if (isNightPaymentBeforeType()) {
				beforeTime = DateUtil.getMilisecondsFromStartingOfDay(getNightPaymentBeforeTime());
			}
			double nightPayment = countNightPayment(DateUtil.getMilisecondsFromStartingOfDay(getNightPaymentTime()), beforeTime,
					nightPaymentRate, isOpenCloseType(), getReturnTime(), isExtraPaymentOtherDay(), startTime, sessionTime);
			price += nightPayment;
		}

		// Each surcharge is tested on its own, so one session can pick up the night, before and
		// after amounts together.
		if (isExtraPaymentBeforeType()) {
			price += countExtraPaymentBefore(DateUtil.getMilisecondsFromStartingOfDay(getExtraPaymentBeforeTime()),
					extraPaymentBeforeRate, isOpenCloseType(), getReturnTime(), isExtraPaymentOtherDay(), startTime, sessionTime);
		}

		if (isExtraPaymentAfterType()) {
			price += countExtraPaymentAfter(DateUtil.getMilisecondsFromStartingOfDay(getExtraPaymentAfterTime()), extraPaymentAfterRate,
					isOpenCloseType(), getReturnTime(), isExtraPaymentOtherDay(), startTime, sessionTime);
		}
		// Rounding happens once, after base and surcharges are summed.
		return NumberUtil.round(price);
	}

	/**
	 * Ceiling division: with timeUnit 60000 and sessionTime 150000, 150000/60000 = 2 with
	 * remainder 30000, so 3 units. A zero timeUnit would divide by zero, which
	 * `countPriceForUnits` guards against.
	 */
	public static long countStartedUnit(long timeUnit, long sessionTime) {
		long units = 0;
		units = sessionTime / timeUnit;
		if ((sessionTime % timeUnit) > 0) {
			units += 1;
		}
		return units;
	}

	/**
	 * Each started unit costs the full rate. With a non-positive unit length, the leftover time is
	 * free.
	 */
	public static double countPriceForUnits(long timeUnit, double rate, long sessionTime) {
		if (timeUnit > 0) {
			return (rate * countStartedUnit(timeUnit, sessionTime));
		} else {
			return 0;
		}
	}

	/**
	 * Returns either the night rate or 0. The start must be earlier in its day than both the night
	 * time and the before time, and the session must either cross midnight or end later that day
	 * than the night time.
	 */
	public static double countNightPayment(long nightPaymentTime, long nightPaymentBeforeTime, Double nightPaymentRate,
			boolean openCloseType, Date returnTime, boolean isExtraPaymentOtherDay, long startTime, long sessionTime) {
		if (nightPaymentRate != null) {
			long milisecondsOfStart = DateUtil.getMilisecondsFromStartingOfDay(startTime);
			long milisecondsOfFinish = DateUtil.getMilisecondsFromStartingOfDay(startTime + sessionTime);
			Date dayOfStart = DateUtil.withoutTime(new Date(startTime));
			Date dayOfFinish = DateUtil.withoutTime(new Date(startTime + sessionTime));
			// With the other-day flag set, a session that spans days only keeps the charge for
			// open/close tariffs returned within the allowed window.
			if (isExtraPaymentOtherDay && (!dayOfStart.equals(dayOfFinish))) {
				if (!openCloseType) {
					return 0;
				}
				long returnTimeL = DateUtil.getMilisecondsFromStartingOfDay(returnTime);
				// The limit is the midnight after the start day plus the return time of day. With
				// a 10:00 return time, anything ending later than 34 hours after the start day's
				// midnight gets 0.
				if (startTime + sessionTime > (dayOfStart.getTime() + 86400000L + (returnTimeL))) {
					return 0;
				}
			}
			// The before time defaults to a full day in `countPrice`, so without it this reduces
			// to starting before the night time.
			if ((milisecondsOfStart < nightPaymentTime) && (milisecondsOfStart < nightPaymentBeforeTime)) {
				if (!dayOfStart.equals(dayOfFinish)) {
					return nightPaymentRate;
				} else if (milisecondsOfFinish > nightPaymentTime) {
					return nightPaymentRate;
				}
			}
		}
		return 0;
	}

	/**
	 * Charges the flat amount when the session starts earlier in its day than the given time. The
	 * other-day gate works as in `countNightPayment`.
	 */
	public static double countExtraPaymentBefore(long extraPaymentBeforeTime, Double extraPaymentBeforeRate, boolean openCloseType,
			Date returnTime, boolean isExtraPaymentOtherDay, long startTime, long sessionTime) {
		if (extraPaymentBeforeRate != null) {
			long milisecondsOfStart = DateUtil.getMilisecondsFromStartingOfDay(startTime);
			Date dayOfStart = DateUtil.withoutTime(new Date(startTime));
			Date dayOfFinish = DateUtil.withoutTime(new Date(startTime + sessionTime));
			if (isExtraPaymentOtherDay && (!dayOfStart.equals(dayOfFinish))) {
				if (!openCloseType) {
					return 0;
				}
				long returnTimeL = DateUtil.getMilisecondsFromStartingOfDay(returnTime);
				if (startTime + sessionTime > (dayOfStart.getTime() + 86400000L + (returnTimeL))) {
					return 0;
				}
			}
			// Strictly earlier: a start exactly at the threshold is not charged.
			if (milisecondsOfStart < extraPaymentBeforeTime) {
				return extraPaymentBeforeRate;
			}
		}
		return 0;
	}

	/**
	 * Mirror of the before-charge: the flat amount applies when the start time of day is strictly
	 * later than the given time.
	 */
	public static double countExtraPaymentAfter(long extraPaymentAfterTime, Double extraPaymentAfterRate, boolean openCloseType,
			Date returnTime, boolean isExtraPaymentOtherDay, long startTime, long sessionTime) {
		if (extraPaymentAfterRate != null) {
			long milisecondsOfStart = DateUtil.getMilisecondsFromStartingOfDay(startTime);
			Date dayOfStart = DateUtil.withoutTime(new Date(startTime));
			Date dayOfFinish = DateUtil.withoutTime(new Date(startTime + sessionTime));
			if (isExtraPaymentOtherDay && (!dayOfStart.equals(dayOfFinish))) {
				if (!openCloseType) {
					return 0;
				}
				long returnTimeL = DateUtil.getMilisecondsFromStartingOfDay(returnTime);
				if (startTime + sessionTime > (dayOfStart.getTime() + 86400000L + (returnTimeL))) {
					return 0;
				}
			}
			if (milisecondsOfStart > extraPaymentAfterTime) {
				return extraPaymentAfterRate;
			}
		}
		return 0;
	}

	/**
	 * Same-day sessions, and multi-day sessions ending no later in their day than the return time,
	 * are priced on their full length. Otherwise the session is billed as one full day plus the
	 * time past the return hour. Example: start 20:00, return hour 10:00, finish next day 12:00
	 * (session 16 h). That gives 16 h − 10 h − 4 h + 24 h = 26 h.
	 */
	private double countPriceForUnitsReturnOnly(long initialBonus, double initialPrice, long[] timeUnits, double[] rates, long timeUnit,
			double rate, long returnTime, long startTime, long sessionTime) {
		long milisecondsOfStart = DateUtil.getMilisecondsFromStartingOfDay(startTime);
		long milisecondsOfFinish = DateUtil.getMilisecondsFromStartingOfDay(startTime + sessionTime);
		Date dayOfStart = DateUtil.withoutTime(new Date(startTime));
		Date dayOfFinish = DateUtil.withoutTime(new Date(startTime + sessionTime));
		if (dayOfStart.equals(dayOfFinish)) {
			return countPriceForUnitsOld(initialBonus, initialPrice, timeUnits, rates, timeUnit, rate, sessionTime);
		} else {
			if (milisecondsOfFinish <= returnTime) {
				return countPriceForUnitsOld(initialBonus, initialPrice, timeUnits, rates, timeUnit, rate, sessionTime);
			} else {
				sessionTime -= returnTime;
				sessionTime -= (86400000L - milisecondsOfStart);
				sessionTime += 86400000L;
				return countPriceForUnitsOld(initialBonus, initialPrice, timeUnits, rates, timeUnit, rate, sessionTime);
			}
		}
	}

	/**
	 * When the start is earlier in the day than the return time, the time up to the return hour is
	 * priced apart from the rest. The bonus is taken only from the rest. Each part goes through
	 * the tier table. If neither part is positive, the zero-time table price is still charged.
	 */
	private double countPriceForUnitsReturnOnlyOld(long initialBonus, double initialPrice, long[] timeUnits, double[] rates,
			long timeUnit, double rate, long returnTime, long startTime, long sessionTime) {
		long firstDaySessionTime = 0;
		long additionalDaySessionTime = 0;
		long milisecondsOfStart = DateUtil.getMilisecondsFromStartingOfDay(startTime);
		long milisecondsOfFinish = DateUtil.getMilisecondsFromStartingOfDay(startTime + sessionTime);
		Date dayOfStart = DateUtil.withoutTime(new Date(startTime));
		Date dayOfFinish = DateUtil.withoutTime(new Date(startTime + sessionTime));
		// czy oddal przed
		if (milisecondsOfStart < returnTime) {
			if (dayOfStart.equals(dayOfFinish)) {
				if (milisecondsOfFinish > returnTime) {
					firstDaySessionTime = returnTime - milisecondsOfStart;
					additionalDaySessionTime = sessionTime - firstDaySessionTime;
				} else {
					additionalDaySessionTime = sessionTime;
				}
			} else {
				firstDaySessionTime = returnTime - milisecondsOfStart;
				additionalDaySessionTime = sessionTime - firstDaySessionTime;
			}
		} else {
			additionalDaySessionTime = sessionTime;
		}

		additionalDaySessionTime -= initialBonus;

		double price = initialPrice;
		if (firstDaySessionTime > 0) {
			price += countPriceForUnitsTable(timeUnits, rates, timeUnit, rate, firstDaySessionTime);
		}
		if (additionalDaySessionTime > 0) {
			price += countPriceForUnitsTable(timeUnits, rates, timeUnit, rate, additionalDaySessionTime);
		}
		if (firstDaySessionTime <= 0 && additionalDaySessionTime <= 0) {
			price += countPriceForUnitsTable(timeUnits, rates, timeUnit, rate, 0);
		}
		return price;
	}

	/**
	 * Splits the session into three parts: the start day up to close time, whole days between, and
	 * the last day from open time. Finishing past the return time adds a 1 ms slice. Each day part
	 * is clamped to at least 1 ms so it still buys the first tier. The bonus comes off the last
	 * day, or off the first day when there is none. Progress is printed to standard output.
	 */
	private double countPriceForUnitsOpenClose(long initialBonus, double initialPrice, long[] timeUnits, double[] rates, long timeUnit,
			double rate, long openTime, long closeTime, long returnTime, long startTime, long sessionTime) {
		long firstDaySessionTime = 0;
		long betweenDaysSessionTime = 0;
		long lastDaySessionTime = 0;
		long additionalDaySessionTime = 0;
		long milisecondsOfStart = DateUtil.getMilisecondsFromStartingOfDay(startTime);
		long milisecondsOfFinish = DateUtil.getMilisecondsFromStartingOfDay(startTime + sessionTime);
		Date dayOfStart = DateUtil.withoutTime(new Date(startTime));
		Date dayOfFinish = DateUtil.withoutTime(new Date(startTime + sessionTime));

		if (dayOfStart.equals(dayOfFinish)) {
			System.out.println("oddanie w tym samym dniu");
			firstDaySessionTime = closeTime - milisecondsOfStart;
			if (firstDaySessionTime <= 0) {
				firstDaySessionTime = 1;
			}
			if (milisecondsOfStart <= returnTime && milisecondsOfFinish > returnTime) {
				System.out.println("Ale przekroczono dozwolona godzine oddania");
				additionalDaySessionTime = 1;
			}
		} else if (DateUtil.addDay(dayOfStart).equals(dayOfFinish)) {
			System.out.println("oddanie w nastepnym dniu");
			firstDaySessionTime = closeTime - milisecondsOfStart;
			if (firstDaySessionTime <= 0) {
				firstDaySessionTime = 1;
			}
			if (milisecondsOfFinish > returnTime) {
				System.out.println("Ale przekroczono dozwolona godzine oddania");
				additionalDaySessionTime = 1;
			}
			lastDaySessionTime = milisecondsOfFinish - openTime;
			if (lastDaySessionTime <= 0) {
				lastDaySessionTime = 1;
			}
		} else {
			System.out.println("mamy wiecej niz dwa dni wiec sa dni pomiedzy pozyczeniem i oddaniem");
			firstDaySessionTime = closeTime - milisecondsOfStart;
			if (firstDaySessionTime <= 0) {
				firstDaySessionTime = 1;
			}
			if (milisecondsOfFinish > returnTime) {
				System.out.println("Ale przekroczono dozwolona godzine oddania");
				additionalDaySessionTime = 1;
			}
			lastDaySessionTime = milisecondsOfFinish - openTime;
			if (lastDaySessionTime <= 0) {
				lastDaySessionTime = 1;
			}
			// Full days strictly between the two dates. Start on day D and finish on D+3 gives 3 −
			// 1 = 2.
			long days = ((dayOfFinish.getTime() - dayOfStart.getTime()) / 86400000L) - 1;
			System.out.println("Days between: " + days);
			betweenDaysSessionTime = days * 24 * 60 * 60 * 1000;
		}
		if (lastDaySessionTime > 0) {
			lastDaySessionTime -= initialBonus;
			if (lastDaySessionTime < 0) {
				lastDaySessionTime = 1;
			}
		} else {
			// if there isn't end day
			firstDaySessionTime -= initialBonus;
			if (firstDaySessionTime < 0) {
				firstDaySessionTime = 1;
			}
		}
		double price = initialPrice;
		if (firstDaySessionTime > 0) {
			price += countPriceForUnitsTable(timeUnits, rates, timeUnit, rate, firstDaySessionTime);
		}
		if (betweenDaysSessionTime > 0) {
			price += countPriceForUnitsTable(timeUnits, rates, timeUnit, rate, betweenDaysSessionTime);
		}
		if (lastDaySessionTime > 0) {
			price += countPriceForUnitsTable(timeUnits, rates, timeUnit, rate, lastDaySessionTime);
		}
		if (additionalDaySessionTime > 0) {
			price += countPriceForUnitsTable(timeUnits, rates, timeUnit, rate, additionalDaySessionTime);
		}
		return price;
	}

	/**
	 * Example: bonus 10 min, initial price 5, tiers [30 min, 60 min] with rates [10, 18], unit 15
	 * min at 4, session 75 min. The 65 min left pass both tiers, so 5 + 18 = 23. The remaining 5
	 * min starts one unit, for a total of 27.
	 */
	public static double countPriceForUnitsOld(long initialBonus, double initialPrice, long[] timeUnits, double[] rates, long timeUnit,
			double rate, long sessionTime) {
		double price = initialPrice;
		long remainSessionTime = sessionTime;
		if (remainSessionTime < 0) {
			remainSessionTime = 0;
		}
		// A session within the bonus, including zero or negative length, becomes 1 ms, so the
		// first tier is still charged.
		if (remainSessionTime <= initialBonus) {
			remainSessionTime = 1;
		} else {
			remainSessionTime -= initialBonus;
		}
		if ((timeUnits != null) && (timeUnits.length > 0)) {
			for (int index = 0; index < timeUnits.length; index++) {
				if (remainSessionTime <= timeUnits[index]) {
					// The rate is taken by the tier's index, so `rates` must be at least as long
					// as `timeUnits`.
					price += rates[index];
					remainSessionTime = 0;
					return price;
				}
			}
			// Past the last tier, that tier's rate is charged, its limit is removed, and the rest
			// is billed per started unit.
			price += rates[rates.length - 1];
			remainSessionTime -= timeUnits[timeUnits.length - 1];
		}
		price += countPriceForUnits(timeUnit, rate, remainSessionTime);
		return price;
	}

	/**
	 * Same tier walk as `countPriceForUnitsOld`, but with no initial price and no bonus. Zero time
	 * is charged the first tier whose limit is at least 0.
	 */
	private static double countPriceForUnitsTable(long[] timeUnits, double[] rates, long timeUnit, double rate, long sessionTime) {
		double price = 0;
		long remainSessionTime = sessionTime;
		if (remainSessionTime < 0) {
			remainSessionTime = 0;
		}
		if ((timeUnits != null) && (timeUnits.length > 0)) {
			for (int index = 0; index < timeUnits.length; index++) {
				if (remainSessionTime <= timeUnits[index]) {
					price += rates[index];
					remainSessionTime = 0;
					return price;
				}
			}
			price += rates[rates.length - 1];
			remainSessionTime -= timeUnits[timeUnits.length - 1];
		}
		price += countPriceForUnits(timeUnit, rate, remainSessionTime);
		return price;
	}
}
