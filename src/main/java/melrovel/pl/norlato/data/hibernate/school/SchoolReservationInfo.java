/*
 * Represents one school booking that can be invoiced. It links a session, an instructor and a
 * price rater, and tracks start, stop, pause, bonus and reserved times in milliseconds. countAll()
 * clears the cached invoice position, recomputes session and remaining time, and asks the rater
 * for a price. The class exposes itself as a document with exactly one position, built lazily from
 * the current price and discounts. The same object also serves as organizer data, deriving title
 * and dates from customer, description and times, while most organizer list operations do nothing.
 */
package melrovel.pl.norlato.data.hibernate.school;

import com.cylera.common.date.TM;
import com.cylera.common.number.NumberUtil;
import com.cylera.common.string.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.hibernate.facture.AbstractFacturableDocument;
import melrovel.pl.norlato.data.hibernate.facture.AbstractPricePosition;
import melrovel.pl.norlato.data.hibernate.instructor.Instructor;
import melrovel.pl.norlato.data.hibernate.rater.AbstractRater;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.organizer.IAlarmData;
import melrovel.pl.norlato.data.organizer.IOrganizerData;
import melrovel.pl.norlato.data.rater.IBonusRaterable;
import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.rater.IRaterable;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

public class SchoolReservationInfo extends AbstractFacturableDocument implements ISchoolReservationInfo, IOrganizerData {

    public static final String FETCH_REPLACE_OBJECTS = "fetch.SchoolSessionInfo.replaceObjects";//$NON-NLS-1$
    /**
     * Cache filled by getInnerPositionList and dropped by clearTransient, so the single position
     * always reflects the price and discounts current when it was last built.
     */
    private transient List positionList = null;
    private transient SchoolReservationInfoPosition reservationInfoPosition = null;
    protected SchoolSessionInfo sessionInfoHib;
    protected Instructor instructorHib;
    protected AbstractRater raterHib;
    /**
     * Nullable flag; useBonusRater() treats null the same as false.
     */
    protected Boolean useBonusRater;
    /**
     * Start, stop and pause are millisecond timestamps where 0 means not set; the
     * isStarted/isFinished/isPause checks test for a value above 0.
     */
    protected long startTime;
    protected long stopTime;
    protected long bonusTime;
    protected long pauseTime;
    /**
     * A duration, not a timestamp; setReservationTime clamps it to at least 0, and 0 means no
     * reservation.
     */
    protected long reservationTime;
    protected long sessionTime;
    /**
     * Long.MAX_VALUE marks an unlimited booking; countRemainingTime resets it to this value
     * whenever there is no reservation.
     */
    protected long remainingTime = Long.MAX_VALUE;
    private Double din;
    protected double price = 0.0d;
    protected double payment = 0.0d;
    /**
     * Status codes: active is the default, and canceled and executed together make up the closed
     * state.
     */
    public static final int STATUS_ACTIVE = 10;
    public static final int STATUS_CANCELED = -11;
    public static final int STATUS_EXECUTED = 11;
    protected int status = STATUS_ACTIVE;

    public static SchoolReservationInfo createInstance() {
        return new SchoolReservationInfo();
    }

    /**
     * The argument is cast to this class, so any other ISchoolReservationInfo implementation
     * causes a ClassCastException.
     */
    public static ISchoolReservationInfo createCopyInstance(ISchoolReservationInfo reservationInfo) {
        return new SchoolReservationInfo((SchoolReservationInfo) reservationInfo);
    }

    @Override
    public Object createCopy() {
        return createCopyInstance(this);
    }

    protected SchoolReservationInfo() {
        super();
    }

    /**
     * The scalar fields are copied, but the session, instructor and rater are reference
     * assignments, so the copy shares those objects with the source.
     */
    protected SchoolReservationInfo(SchoolReservationInfo reservationInfo) {
        super(reservationInfo);
        copyParameters(reservationInfo);
        sessionInfoHib = reservationInfo.sessionInfoHib;
        instructorHib = reservationInfo.instructorHib;
        raterHib = reservationInfo.raterHib;
    }

    /**
     * Copies every scalar field, including the inherited discount fields, but not the three
     * associations or the transient caches; both the copy constructor and update rely on it.
     */
    private void copyParameters(SchoolReservationInfo reservationInfo) {
        this.useBonusRater = reservationInfo.useBonusRater;
        this.startTime = reservationInfo.startTime;
        this.stopTime = reservationInfo.stopTime;
        this.bonusTime = reservationInfo.bonusTime;
        this.pauseTime = reservationInfo.pauseTime;
        this.reservationTime = reservationInfo.reservationTime;
        this.sessionTime = reservationInfo.sessionTime;
        this.remainingTime = reservationInfo.remainingTime;
        this.din = reservationInfo.din;
        this.percentDiscountHib = reservationInfo.percentDiscountHib;
        this.valueDiscountHib = reservationInfo.valueDiscountHib;
        this.price = reservationInfo.price;
        this.payment = reservationInfo.payment;
        this.status = reservationInfo.status;
    }

    @Override
    public ISchoolSessionInfo getSesssionInfo() {
        return sessionInfoHib;
    }

    /**
     * A non-null argument must be a SchoolSessionInfo or the cast fails; null clears the link.
     */
    @Override
    public void setSessionInfo(ISchoolSessionInfo sessionInfo) {
        if (sessionInfo != null) {
            this.sessionInfoHib = (SchoolSessionInfo) sessionInfo;
        } else {
            this.sessionInfoHib = null;
        }
    }

    @Override
    public void update(ISchoolReservationInfo reservationInfo) {
        super.update(reservationInfo);
        copyParameters((SchoolReservationInfo) reservationInfo);
    }

    @Override
    public boolean find(ISchoolReservationInfo reservationInfo) throws PatternSyntaxException {
        return super.findID(reservationInfo);
    }

    @Override
    public IInstructor getInstructor() {
        if (instructorHib != null) {
            return instructorHib;
        } else {
            return null;
        }
    }

    @Override
    public void setInstructor(IInstructor instructor) {
        if (instructor != null) {
            this.instructorHib = (Instructor) instructor;
        } else {
            this.instructorHib = null;
        }
    }

    @Override
    public IRater getRater() {
        return this.raterHib;
    }

    @Override
    public void setRater(IRater rater) {
        if (rater != null) {
            this.raterHib = (AbstractRater) rater;
        } else {
            this.raterHib = null;
        }
    }

    private Boolean getUseBonusRater() {
        return useBonusRater;
    }

    @Override
    public boolean useBonusRater() {
        return useBonusRater != null && useBonusRater;
    }

    @Override
    public void setUseBonusRater(Boolean useBonusRater) {
        this.useBonusRater = useBonusRater;
    }

    /**
     * Jesli ma byc uzyty cennik bonusowy, sprawdza cennik bonusowy klienta,
     * a potem instruktora i jak jest to z niego
     * 
     * Jesli nie ma to sprawdza cennik klienta i jak jest to z tego
     * 
     * jesli nie ma to zwraca cennik instruktora
     * 
     * jesli nie ma instruktora to zwraca null
     */
    @Override
    public IRater getProperRater() {

        // The lookup falls back step by step. For example, with the bonus flag set, a customer
        // that is not IBonusRaterable and an instructor whose bonus rater is null, the search
        // moves on to the customer's ordinary rater and then to the instructor's.
        if (useBonusRater()) {
            if (this.getCustomer() instanceof IBonusRaterable) {
                IRater customerBonusRater = ((IBonusRaterable) getCustomer()).getProperBonusRater();
                if (customerBonusRater != null) {
                    return customerBonusRater;
                }
            }

            if (instructorHib != null) {
                IRater rentObjectBonusRater = instructorHib.getProperBonusRater();
                if (rentObjectBonusRater != null) {
                    return rentObjectBonusRater;
                }
            }
        }

        if (this.getCustomer() instanceof IRaterable) {
            IRater customerRater = ((IRaterable) getCustomer()).getProperRater();
            if (customerRater != null) {
                return customerRater;
            }
        }

        if (instructorHib != null) {
            // The instructor's ordinary rater is returned even when it is null, so a null result
            // can come from either branch.
            return instructorHib.getProperRater();
        }

        return null;
    }

    /**
     * Ustawia najbardziej adekwatny cennik 
     */
    @Override
    public void setProperRater() {
        // This can store null when neither the customer nor the instructor supplies a rater, and
        // countAll then sets the price to 0.
        setRater(getProperRater());
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public long getStopTime() {
        return stopTime;
    }

    @Override
    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    @Override
    public long getBonusTime() {
        return bonusTime;
    }

    @Override
    public void setBonusTime(long bonusTime) {
        this.bonusTime = bonusTime;
    }

    @Override
    public long getPauseTime() {
        return pauseTime;
    }

    @Override
    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    @Override
    public long getReservationTime() {
        return reservationTime;
    }

    @Override
    public void setReservationTime(long reservationTime) {
        this.reservationTime = reservationTime;
        // Clamping means a negative input yields isReservation() == false rather than a negative
        // duration.
        if (this.reservationTime < 0) {
            this.reservationTime = 0;
        }
    }

    @Override
    public double getPayment() {
        return payment;
    }

    @Override
    public void setPayment(double payment) {
        // The payment is stored rounded, but the price is not. The isPaid checks therefore compare
        // the rounded payment with the price rounded the same way.
        this.payment = NumberUtil.round(payment);
    }

    @Override
    public long getTotalSessionTime() {
        // Unlike countSessionTime, this raw elapsed time neither subtracts bonusTime nor truncates
        // to whole seconds, and it does not store anything.
        if (isFinished()) {
            return (stopTime - startTime);
        } else {
            return TM.sI().currentTimeMillis() - startTime;
        }
    }

    @Override
    public long getSessionTime() {
        return sessionTime;
    }

    /**
     * Rounds toward zero to whole seconds: 12345 gives 12000, while -1500 gives -1000 because
     * Java's % keeps the sign of the dividend.
     */
    public static long truncDown(long time) {
        return time - (time % 1000);
    }

    /**
     * Rounds positive values up to whole seconds: 12001 gives 13000 and 12000 stays 12000;
     * negative values have a non-positive remainder and are returned unchanged, so -1500 stays
     * -1500.
     */
    public static long truncUp(long time) {
        long milis = time % 1000;
        if (milis > 0) {
            return time - milis + 1000;
        }
        return time;
    }

    /**
     * Returns the truncated value so the count methods can store and return it in one step.
     */
    @Override
    public long setSessionTime(long sessionTime) {
        sessionTime = truncDown(sessionTime);
        this.sessionTime = sessionTime;
        return sessionTime;
    }

    @Override
    public long getRemainingTime() {
        return remainingTime;
    }

    /**
     * Rounding up means a remainder of 500 ms is stored as 1000, so any part of a second left
     * still counts as a full second.
     */
    @Override
    public long setRemainingTime(long remainingTime) {
        remainingTime = truncUp(remainingTime);
        this.remainingTime = remainingTime;
        return remainingTime;
    }

    @Override
    public double getPrice() {
        return price;
    }

    /**
     * Dropping the cache forces getInnerPositionList to rebuild its position with the new price.
     */
    @Override
    public void setPrice(double price) {
        this.price = price;
        clearTransient();
    }

    @Override
    public boolean isStarted() {
        return startTime > 0;
    }

    @Override
    public boolean isFinished() {
        return stopTime > 0;
    }

    @Override
    public boolean isPause() {
        return pauseTime > 0;
    }

    @Override
    public boolean isReservation() {
        return reservationTime > 0;
    }

    @Override
    public boolean isSession() {
        return isStarted() && !isFinished();
    }

    /**
     * For a non-NaN price, exactly one of isPaidFew, isPaidEqual and isPaidLot is true.
     */
    @Override
    public boolean isPaidFew() {
        return getPayment() < NumberUtil.round(price);
    }

    @Override
    public boolean isPaidEqual() {
        return getPayment() == NumberUtil.round(price);
    }

    @Override
    public boolean isPaidLot() {
        return getPayment() > NumberUtil.round(price);
    }

    /**
     * Liczy sessionTime i ustawia w tym DTO
     * od pocz¹tku do stopu po odjêciu ewentualnego bonusu
     * 
     * @return sessionTime
     */
    @Override
    public long countSessionTime() {
        // A stop time wins over a pause; for example, start 1000, pause 61500 and bonus 500 give
        // 60000. A pauseTime of exactly 1 fails the > 1 check and falls through to the running
        // clock. When the session has not started, 0 is returned and the stored sessionTime is
        // left as it was.
        if (isFinished()) {
            return setSessionTime(stopTime - startTime - bonusTime);
        } else if (isPause() && getPauseTime() > 1) {
            return setSessionTime(pauseTime - startTime - bonusTime);
        } else if (isStarted()) {
            return setSessionTime(TM.sI().currentTimeMillis() - startTime - bonusTime);
        } else {
            return 0;
        }
    }

    /**
     * Liczy remainingTime i ustawia w tym DTO
     * 
     * @return remainingTime
     */
    @Override
    public long countRemainingTime() {
        // sessionTime is refreshed first because the subtraction reads the field. For example, a
        // reservation of 3600000 and a session of 3000500 give 599500, which rounds up to 600000.
        // An overrun gives a negative value that truncUp leaves unchanged.
        countSessionTime();
        if (isReservation()) {
            return setRemainingTime(reservationTime - sessionTime);
        } else {
            remainingTime = Long.MAX_VALUE;
            return Long.MAX_VALUE;
        }
    }

    /**
     * Zwraca czas który podstawiony bêdzie do ceny
     * 
     * Jeœli jest rezerwacja to maksymalnie 
     */
    @Override
    public long getTimeForPrice() {
        // With a reservation, billing covers at least the reserved length: 20 minutes used out of
        // 60 reserved bills 60, while 75 minutes used bills 75. This reads the stored sessionTime,
        // so countSessionTime must have run first, as countAll ensures.
        if (isReservation()) {
            return Math.max(getSessionTime(), getReservationTime());
        } else {
            return getSessionTime();
        }
    }

    /**
     * Zwraca czas który podstawiony bêdzie do minimalnej ceny  
     */
    public long getTimeForMinPrice() {
        // Session time alone, the billed duration as if no reservation existed; getPriceForMin
        // uses it for comparison.
        return getSessionTime();
    }

    /**
     * Liczy wszystko w tym DTO 
     */
    @Override
    public synchronized void countAll() {
        // The steps run in order: clear the cached position, update session and remaining time,
        // then price the billed duration from the start time. The rater's result is stored without
        // rounding. The method is synchronized on this object.
        clearTransient();
        countRemainingTime();
        if (getRater()!=null) {
            price = getRater().countPrice(getStartTime(), getTimeForPrice());
        } else {
            price=0.0d;
        }
    }

    /**
     * Czy cena bez rezerwacji jest mniejsza od ceny liczonej wraz z rezerwacja
     */
    @Override
    public boolean isLessPriceWithoutReservation() {
        // Compares the price stored by the last countAll with a freshly computed price for the
        // session time alone, so it is true when the reservation makes the booking dearer. It is
        // always false without a rater, and it writes the four values to standard output.
        if (getRater()!=null) {
            System.out.println("Price: " + price);
            System.out.println("PriceForMin: " + getPriceForMin());
            System.out.println("Time: " + getTimeForPrice());
            System.out.println("PriceForMin: " + getTimeForMinPrice());
            if (price > getPriceForMin()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns 0 when there is no rater.
     */
    private double getPriceForMin(){
        double tempPrice = 0.0d;
        if (getRater()!=null) {
            tempPrice = getRater().countPrice(getStartTime(), getTimeForMinPrice());
        }
        return tempPrice;
            
    }
    

    @Override
    public Double getDin() {
        return din;
    }

    @Override
    public void setDin(Double din) {
        this.din = din;
    }

    /**
     * Supplies the position name from the instructor and the unit from the rater's name; each is
     * null when that link is missing.
     */
    public String getName() {
        if (getInstructor() != null) {
            return getInstructor().getName();
        }
        return null;
    }

    public String getUnit() {
        if (getRater() != null) {
            return getRater().getName();
        }
        return null;
    }

    /**
     * The document is billed as one unit at the default VAT rate.
     */
    public double getQuantity() {
        return 1.0d;
    }

    public ITax getTax() {
        return ITax.VAT_DEFAULT;
    }

    /**
     * Inner position that reads the price and discounts of the enclosing booking once, at
     * construction. Because getInnerPositionList caches it, later changes only appear after
     * clearTransient.
     */
    public class SchoolReservationInfoPosition extends AbstractPricePosition {

        public SchoolReservationInfoPosition() {
            super();
            this.percentDiscountHib = SchoolReservationInfo.this.getPercentDiscount();
            this.valueDiscountHib = SchoolReservationInfo.this.getValueDiscount();
            // The booking's price is passed to setFromBrutto unchanged.
            this.setFromBrutto(SchoolReservationInfo.this.getPrice());
        }

        @Override
        public IPositionDocument getPositionDocument() {
            return SchoolReservationInfo.this;
        }

        @Override
        public String getUnit() {
            return SchoolReservationInfo.this.getUnit();
        }

        @Override
        public String getName() {
            return SchoolReservationInfo.this.getName();
        }
    }

    @Override
    public void clearTransient() {
        positionList = null;
        reservationInfoPosition = null;
        clearSumList();
    }

    @Override
    public boolean isStatusActive() {
        return status == STATUS_ACTIVE;
    }

    @Override
    public boolean isStatusCanceled() {
        return status == STATUS_CANCELED;
    }

    @Override
    public boolean isStatusExecuted() {
        return status == STATUS_EXECUTED;
    }

    /**
     * A status code other than the three constants is neither active nor closed.
     */
    @Override
    public boolean isStatusClosed() {
        return isStatusCanceled() || isStatusExecuted();
    }

    private Instructor getInstructorHib() {
        return instructorHib;
    }

    private void setInstructorHib(Instructor instructorHib) {
        this.instructorHib = instructorHib;
    }

    private AbstractRater getRaterHib() {
        return raterHib;
    }

    private void setRaterHib(AbstractRater raterHib) {
        this.raterHib = raterHib;
    }

    @Override
    public List getInnerPositionList() {
        // Builds a one-element list on first use. Since the position mutators below do nothing,
        // this list always holds just that single position.
        if (positionList == null) {
            positionList = new ArrayList(1);
            reservationInfoPosition = new SchoolReservationInfoPosition();
            positionList.add(reservationInfoPosition);
        }
        return positionList;
    }

    /**
     * Fixed at 1 to match the single generated position, whatever the cached list holds.
     */
    @Override
    public int getPositionCount() {
        return 1;
    }

    /**
     * The position list cannot be edited: adds and removes are ignored and report false or null.
     */
    @Override
    public boolean addPosition(IPosition position) {
        return false;
    }

    @Override
    public void addPositionAt(IPosition position, int index) {
    }

    @Override
    public boolean removePosition(IPosition position) {
        return false;
    }

    @Override
    public IPosition removePositionAt(int index) {
        return null;
    }

    @Override
    public void removeAllPositions() {
    }

    // IOrganiserData methods
    @Override
    public void update(IOrganizerData organizerData) {
    }

    /**
     * Any organizer data that is not a reservation gives false without reaching the identifier
     * check.
     */
    @Override
    public boolean find(IOrganizerData organizerData) throws PatternSyntaxException {
        // the tables look a reservation up through its organizer entry: found by its id
        return organizerData instanceof ISchoolReservationInfo && find((ISchoolReservationInfo) organizerData);
    }

    /**
     * The customer's name comes first, with the description appended through StringUtil using a
     * newline separator; without a customer only the description is returned, passed through
     * StringUtil.getNotNull.
     */
    @Override
    public String getTitle() {
        if (getCustomer() != null) {
            return getCustomer().getName() + StringUtil.getConcatStringIfNotEmpty2NotNull("\n", getDescription(),""); //$NON-NLS-1$;
        }
        return StringUtil.getNotNull(getDescription());
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public Date getBeginDate() {
        // Never returns null: an unset start time yields new Date(0).
        return new Date(getStartTime());
    }

    @Override
    public void setBeginDate(Date date) {
        // A null date stores 0, which makes isStarted() false.
        if (date != null) {
            setStartTime(date.getTime());
        } else {
            setStartTime(0);
        }
    }

    @Override
    public Date getEndDate() {
        // Closed or finished bookings end at the stop time, which can be Date(0) if a status was
        // closed without a stop time. An open booking with a reservation ends, for example, at a
        // 10:00 start plus 5400000 ms, that is 11:30. A running session without a reservation has
        // no end and returns null.
        if (isStatusClosed()) {
            return new Date(getStopTime());
        } else if (isStatusCanceled() || isStatusExecuted() || isFinished()) {
            return new Date(getStopTime());
        } else if (isReservation()) {
            // reservationTime is a duration counted from the start
            return new Date(getStartTime() + getReservationTime());
        } else {
            return null;
        }
    }

    @Override
    public void setEndDate(Date date) {
        // A null date stores 0, which clears isFinished() and therefore isPeriod().
        if (date != null) {
            setStopTime(date.getTime());
        } else {
            setStopTime(0);
        }
    }

    @Override
    public boolean isPeriod() {
        return isFinished();
    }

    /**
     * The from and to dates are aliases for the begin and end dates and share their null handling.
     */
    @Override
    public Date getFromDate() {
        return getBeginDate();
    }

    @Override
    public void setFromDate(Date fromDate) {
        setBeginDate(fromDate);
    }

    @Override
    public Date getToDate() {
        return getEndDate();
    }

    @Override
    public void setToDate(Date toDate) {
        setEndDate(toDate);
    }

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * Any int is accepted without checking against the STATUS constants.
     */
    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Alarms are not kept: the getter returns null and the setter ignores its argument.
     */
    @Override
    public IAlarmData getAlarmData() {
        return null;
    }

    @Override
    public void setAlarmData(IAlarmData alarmData) {
    }

    /**
     * The creating user stands in as the organizer user, and setUser ignores its argument.
     */
    @Override
    public IUser getUser() {
        return getCreateUser();
    }

    @Override
    public void setUser(IUser user) {
    }

    /**
     * The organizer's customer list is always reported as empty; the booking's single customer is
     * only reachable through getCustomer.
     */
    @Override
    public List getCustomers() {
        return null;
    }

    @Override
    public Iterator getCustomersIterator() {
        return null;
    }

    @Override
    public int getCustomerCount() {
        return 0;
    }

    @Override
    public ICustomer getCustomerAt(int index) {
        return null;
    }

    @Override
    public boolean addCustomer(ICustomer customer) {
        return false;
    }

    @Override
    public void addCustomerAt(ICustomer customer, int index) {
    }

    @Override
    public boolean removeCustomer(ICustomer customer) {
        return false;
    }

    @Override
    public ICustomer removeCustomerAt(int index) {
        return null;
    }

    @Override
    public void removeAllCustomers() {
    }

    private SchoolSessionInfo getSessionInfoHib() {
        return sessionInfoHib;
    }

    private void setSessionInfoHib(SchoolSessionInfo sessionInfoHib) {
        this.sessionInfoHib = sessionInfoHib;
    }

    @Override
    public String toString() {
        // Same text as getTitle, so the customer name and description appear in list displays.
        return getTitle();
    }
}
