/*
 * Holds one school booking session: its start, stop, pause, bonus and reserved times, the price a
 * rater charges for it, the payment taken and the instructor's share. countAll ties these
 * together: it clears the cached invoice position, recounts session and remaining time, then asks
 * the rater for a price. The price feeds a single invoice position, built lazily by
 * getInnerPositionList and dropped by clearTransient. The same object also acts as a calendar
 * entry, mapping its start and stop times to begin and end dates.
 */
package melrovel.pl.norlato.data.hibernate.school;

import com.cylera.common.date.TM;
import com.cylera.common.number.NumberUtil;
import com.cylera.common.string.StringUtil;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.facture.IBillNamePosition;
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
import melrovel.pl.norlato.data.util.PositionHelper;

/**
 * Informacje dotyczace aktualnej sesji rezerwacyjnej (session bar)
 */
public class SchoolSessionInfo extends AbstractFacturableDocument implements ISchoolSessionInfo, IOrganizerData {

  private static NumberFormat integerFormat = NumberFormat.getIntegerInstance();

  static {
    // Pads integers formatted with this shared formatter to at least six digits with leading
    // zeros.
    integerFormat.setMinimumIntegerDigits(6);
  }

  public static SchoolSessionInfo createInstance() {
    return new SchoolSessionInfo();
  }

  /**
   * The argument must be a SchoolSessionInfo; any other ISchoolSessionInfo implementation throws
   * ClassCastException.
   */
  public static ISchoolSessionInfo createCopyInstance(ISchoolSessionInfo sessionInfo) {
    return new SchoolSessionInfo((SchoolSessionInfo)sessionInfo);
  }
  //-------------------------------------------------------------------------------------
  //---------- IDataObject implementation
  public Object createCopy() {
    return createCopyInstance(this);
  }

  protected SchoolSessionInfo() {
    super();
  }

  protected SchoolSessionInfo(SchoolSessionInfo sessionInfo) {
    // Copies the inherited document state first, then the session fields; the reservation,
    // instructor and rater references are shared with the source, not duplicated.
    super(sessionInfo);
    copyParameters(sessionInfo);
    this.reservationInfoHib = sessionInfo.reservationInfoHib;
    this.instructorHib = sessionInfo.instructorHib;
    this.raterHib = sessionInfo.raterHib;
  }

  /**
   * Copies only the value fields, not the reservation, instructor or rater links, so update()
   * keeps the receiver's own associations.
   */
  private void copyParameters(SchoolSessionInfo sessionInfo) {
    this.useBonusRater = sessionInfo.useBonusRater;
    this.startTime = sessionInfo.startTime;
    this.stopTime = sessionInfo.stopTime;
    this.bonusTime = sessionInfo.bonusTime;
    this.pauseTime = sessionInfo.pauseTime;
    this.reservationTime = sessionInfo.reservationTime;
    this.sessionTime = sessionInfo.sessionTime;
    this.remainingTime = sessionInfo.remainingTime;
    this.din = sessionInfo.din;
    this.percentDiscountHib = sessionInfo.percentDiscountHib;
    this.valueDiscountHib = sessionInfo.valueDiscountHib;
    this.price = sessionInfo.price;
    this.payment = sessionInfo.payment;
    this.status = sessionInfo.status;
    this.instructorPercentHib = sessionInfo.instructorPercentHib;
    this.instructorPriceHib = sessionInfo.instructorPriceHib;
    this.type = sessionInfo.type;
    this.specialColor = sessionInfo.specialColor;
    this.place = sessionInfo.place;
    this.instructorPaymentPositionID = sessionInfo.instructorPaymentPositionID; 
  }

  //-------------------------------------------------------
  //---------- ISchoolSessionInfo implementation
  protected SchoolReservationInfo reservationInfoHib;

  public ISchoolReservationInfo getReservationInfo() {
    return this.reservationInfoHib;
  }

  public void setReservationInfo(ISchoolReservationInfo reservationInfo) {
    // A non-null argument must be a SchoolReservationInfo or the cast throws.
    if (reservationInfo != null) {
      this.reservationInfoHib = (SchoolReservationInfo)reservationInfo;
    } else {
      this.reservationInfoHib = null;
    }
  }


  public void update(ISchoolSessionInfo sessionInfo) {
      // The argument must be a SchoolSessionInfo for the cast in copyParameters.
      super.update(sessionInfo);
      this.copyParameters((SchoolSessionInfo)sessionInfo);
  }

  public boolean find(ISchoolSessionInfo sessionInfo) throws PatternSyntaxException {
    // Matches only on the document id held by the superclass.
    return super.findID(sessionInfo);
  }

  protected Instructor instructorHib;

  public IInstructor getInstructor() {
    // Returns the field either way; a null instructor simply yields null.
    if (this.instructorHib != null) {
      return this.instructorHib;
    }
    return null;
  }

  public void setInstructor(IInstructor instructor) {
    if (instructor != null) {
      this.instructorHib = (Instructor)instructor;
    } else {
      this.instructorHib = null;
    }
  }

  protected AbstractRater raterHib;

  public IRater getRater() {
    return this.raterHib;
  }

  public void setRater(IRater rater) {
    if (rater != null) {
      this.raterHib = (AbstractRater)rater;
    } else {
      this.raterHib = null;
    }
  }

  /**
   * Exposes the raw nullable Boolean, whereas useBonusRater() maps null to false.
   */
  private Boolean getUseBonusRater() {
    return useBonusRater;
  }

  public boolean useBonusRater() {
    // A null flag counts as false, so a new session does not use bonus raters.
    return useBonusRater != null && useBonusRater.booleanValue();
  }

  public void setUseBonusRater(Boolean useBonusRater) {
    this.useBonusRater = useBonusRater;
  }

  protected Boolean useBonusRater;

  /**
   * Picks the rater in a fixed order: with the bonus flag set, first the customer's bonus rater,
   * then the instructor's bonus rater; then the customer's normal rater; finally the instructor's
   * normal rater. A customer that is not IRaterable skips its steps, and with neither source it
   * returns null. Example: bonus flag on, customer's bonus rater null, instructor's bonus rater
   * present, so the instructor's bonus rater wins over the customer's normal rater.
   */
  public IRater getProperRater() {
    if (this.useBonusRater()) {
      if (this.getCustomer() instanceof IBonusRaterable) {
        IRater customerBonusRater = ((IBonusRaterable)this.getCustomer()).getProperBonusRater();
        if (customerBonusRater != null) {
          return customerBonusRater;
        }
      }
      if (this.instructorHib != null) {
        IRater rentObjectBonusRater = this.instructorHib.getProperBonusRater();
        if (rentObjectBonusRater != null) {
          return rentObjectBonusRater;
        } //if
      } //if
    } //if
    if (this.getCustomer() instanceof IRaterable) {
      IRater customerRater = ((IRaterable)this.getCustomer()).getProperRater();
      if (customerRater != null) {
        return customerRater;
      }
    }
    if (this.instructorHib != null) {
      return this.instructorHib.getProperRater();
    }
    return null;
  }

  public void setProperRater() {
    // Only stores the chosen rater; the price stays stale until countAll runs again.
    this.setRater(this.getProperRater());
  }

  public long getStartTime() {
    return startTime;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public long getStopTime() {
    return stopTime;
  }

  public void setStopTime(long stopTime) {
    this.stopTime = stopTime;
  }

  public long getBonusTime() {
    return bonusTime;
  }

  public void setBonusTime(long bonusTime) {
    this.bonusTime = bonusTime;
  }

  public long getPauseTime() {
    return this.pauseTime;
  }

  public void setPauseTime(long pauseTime) {
    this.pauseTime = pauseTime;
  }

  public long getReservationTime() {
    return reservationTime;
  }

  public void setReservationTime(long reservationTime) {
    this.reservationTime = reservationTime;
    // A negative duration is clamped to 0, which makes isReservation false.
    if (this.reservationTime < 0)
      this.reservationTime = 0;
  }

  public double getPayment() {
    return payment;
  }

  public void setPayment(double payment) {
    // The payment is stored rounded, so the isPaid* checks compare it with the price rounded the
    // same way.
    this.payment = NumberUtil.round(payment);
  }

  public long getTotalSessionTime() {
    // Wall-clock span from start, including bonus time, unlike countSessionTime which subtracts
    // it.
    if (this.isFinished()) {
      return this.stopTime - this.startTime;
    } else {
      return TM.sI().currentTimeMillis() - this.startTime;
    } //if
  }

  public long getSessionTime() {
    return this.sessionTime;
  }

  /**
   * Drops the millisecond part. Example: 12345 becomes 12000. For negatives Java's remainder keeps
   * the sign, so -1500 becomes -1000.
   */
  public static long truncDown(long time) {
    return time - time % 1000;
  }

  public static long truncUp(long time) {
    // Rounds a positive value up to the next whole second. Example: 12001 becomes 13000 and 12000
    // stays. A negative remainder is never above 0, so -1500 is returned unchanged.
    long milis = time % 1000;
    if (milis > 0) {
      return time - milis + 1000;
    } else {
      return time;
    }
  }

  public long setSessionTime(long sessionTime) {
    // The stored session time is always a whole number of seconds, rounded down, and the rounded
    // value is returned.
    sessionTime = truncDown(sessionTime);
    this.sessionTime = sessionTime;
    return sessionTime;

  }

  public long getRemainingTime() {
    return this.remainingTime;
  }

  public long setRemainingTime(long remainingTime) {
    // Rounding up means a partial last second still shows as remaining.
    remainingTime = truncUp(remainingTime);
    this.remainingTime = remainingTime;
    return remainingTime;
  }

  public double getPrice() {
    return price;
  }

  public void setPrice(double price) {
    this.price = price;
    // Drops the cached position so the next getInnerPositionList uses the new price.
    this.clearTransient();
  }

  public boolean isStarted() {
    // Times are epoch milliseconds, and 0 means "not set", so each state flag just tests for a
    // positive value.
    return this.startTime > 0;
  }

  public boolean isFinished() {
    return this.stopTime > 0;
  }

  public boolean isPause() {
    return pauseTime > 0;
  }

  public boolean isReservation() {
    return reservationTime > 0;
  }

  public boolean isSession() {
    // Running means started and not yet stopped. A paused session still counts here.
    return this.isStarted() && !this.isFinished();
  }

  public boolean isPaidFew() {
    // Payment is already rounded in setPayment; the price is rounded here so both sides compare at
    // the same precision.
    return this.getPayment() < NumberUtil.round(price);
  }

  public boolean isPaidEqual() {
    return this.getPayment() == NumberUtil.round(price);
  }

  public boolean isPaidLot() {
    return this.getPayment() > NumberUtil.round(price);
  }

  /**
   * Bills up to the stop time when finished, up to the pause time when paused, and up to now when
   * running, minus bonus time in each case. Example: start 1000, stop 61500, bonus 500 gives
   * 60000. A pause time of exactly 1 does not take the pause branch and is counted as running. An
   * unstarted session returns 0 and leaves the stored sessionTime as it was.
   */
  public long countSessionTime() {
    if (this.isFinished()) {
      //Jesli sesja zakonczona
      return setSessionTime(this.stopTime - this.startTime - this.bonusTime); //przypisz czas przelicznie
    } else if (this.isPause() && this.getPauseTime() > 1) {
        //jesli stan pauzy, licz do czasu pauzy
        return setSessionTime(this.pauseTime - this.startTime - this.bonusTime);
    } else if (this.isStarted()) {
        //Jesli sesja trwa to czas = obecny - poczatek
        return setSessionTime(TM.sI().currentTimeMillis() - this.startTime - this.bonusTime);
    } else {
      return 0;
    }
  }

  public long countRemainingTime() {
    // Refreshes sessionTime first, since the remaining time is derived from it.
    this.countSessionTime();
    if (this.isReservation()) {
      // Example: reserved 3600000 and session 3000500 gives 599500, rounded up to 600000. An
      // overrun gives a negative value, which truncUp leaves as it is.
      return setRemainingTime(this.reservationTime - this.sessionTime);
    } else {
      // Without a reservation the time is unbounded, matching the field's default.
      this.remainingTime = Long.MAX_VALUE;
      return Long.MAX_VALUE;
    }
  }

  public long getTimeForPrice() {
    if (this.isReservation()) {
      // The customer pays at least for the reserved time. Example: reserved 3600000 and used
      // 1800000 bills 3600000; used 4000000 bills 4000000.
      return Math.max(this.getSessionTime(), this.getReservationTime());
    } else {
      return  this.getSessionTime();
    }
  }

  public long getTimeForMinPrice() {
    // Only the time actually used, ignoring the reservation; getPriceForMin uses it for
    // comparison.
    return  this.getSessionTime();
  }

  public synchronized void countAll() {
    // Clearing first means a position built during the recount cannot keep the old price.
    // countRemainingTime must run before pricing because getTimeForPrice reads the refreshed
    // sessionTime.
    this.clearTransient();
    this.countRemainingTime();
    if (this.getRater() != null) {
      this.price = this.getRater().countPrice(this.getStartTime(), this.getTimeForPrice());
    } else {
      // With no rater the price is 0, not left at its old value.
      this.price = 0;
    }
  }

  /**
   * True when the stored price, from countAll, is above what the used time alone would cost, that
   * is when the reservation raised the price. It relies on countAll having run and prints its
   * inputs to standard output.
   */
  public boolean isLessPriceWithoutReservation() {
    if (this.getRater() != null) {
      System.out.println("Price: " + this.price);
      System.out.println("PriceForMin: " + this.getPriceForMin());
      System.out.println("Time: " + this.getTimeForPrice());
      System.out.println("PriceForMin: " + this.getTimeForMinPrice());
      if (this.price > this.getPriceForMin()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Prices only the used time from the same start time; 0 without a rater.
   */
  private double getPriceForMin() {
    double tempPrice = 0.0;
    if (this.getRater() != null) {
      tempPrice = this.getRater().countPrice(this.getStartTime(), this.getTimeForMinPrice());
    }
    return tempPrice;
  }

  public Double getDin() {
    return din;
  }

  public void setDin(Double din) {
    this.din = din;
  }

  //-------------------------------------------------------------------------------
  //---------- IPositionDocument implementation
  public String getName() {
    // The invoice position name is the instructor's name, or null without an instructor.
    if (this.getInstructor() != null) {
      return this.getInstructor().getName();
    }
    return null;
  }

  public String getUnit() {
    // The rater's name stands in as the position unit.
    if (this.getRater() != null) {
      return this.getRater().getName();
    }
    return null;
  }

  public double getQuantity() {
    // A session is always invoiced as a single unit at the default VAT rate.
    return 1;
  }

  public ITax getTax() {
    return ITax.VAT_DEFAULT;
  }

  public void clearTransient() {
    // Resets the cached invoice position and the inherited sum list so they are rebuilt from
    // current values.
    this.positionList = null;
    this.sessionInfoPosition = null;
    this.clearSumList();
  }
  
  /**
   * Transient caches, so they are rebuilt after loading and never stored.
   */
  private transient List positionList = null;
  private transient SchoolSessionInfoPosition sessionInfoPosition = null;

  //--------------------------------------------------------------------
  // dane do bazy danych
  protected long startTime;
  protected long stopTime;
  protected long bonusTime;
  protected long pauseTime;
  protected long reservationTime;

  protected long sessionTime;
  /**
   * Long.MAX_VALUE marks "no limit" until countRemainingTime sets a real value.
   */
  protected long remainingTime = Long.MAX_VALUE;
  private Double din;
  /** Suma po rabacie */
  protected double price = 0;
  /** Platnosc tylko na cenę */
  protected double payment = 0;
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  //--------- SPECIFIC parameters (SPECIFIC method parameters) ----------------------
  public static final int STATUS_ACTIVE = 0;
  public static final int STATUS_FINISHED = 2;
  public static final int STATUS_CLOSED = 3;

  protected int status = STATUS_ACTIVE;

  /**
   * A new session starts with the instructor's default percent share, and no fixed instructor
   * price.
   */
  protected Double instructorPercentHib = IInstructor.DEFAULT_INSTRUCTOR_PERCENT;
  protected Double instructorPriceHib = null;

  /** 0 - %Instruktora, 1- %Instruktora pracy dwuosobowej, 2 - szkolenia, 3 - zakupu biletu,
   * 4 - ile poczac - pozostawiona mozliwosc przez instruktora
   */
  protected int type = 0;
  public boolean isStatusActive() {
    return this.status == STATUS_ACTIVE;
  }

  public boolean isStatusFinished() {
    return this.status == STATUS_FINISHED;
  }

  public boolean isStatusClosed() {
    return this.status == STATUS_CLOSED;
  }

  public int getType() {
    return this.type;
  }

  public void setType(int type) {
    this.type = type;
  }

  protected String specialColor = null;

  public String getSpecialColor() {
    return specialColor;
  }

  public void setSpecialColor(String specialColor) {
    this.specialColor = specialColor;
  }

  /**
   * specialColor holds the decimal ARGB int as a string. A non-numeric string throws
   * NumberFormatException, and Color(int) ignores the alpha bits. Example: red stored as "-65536"
   * parses back to red.
   */
  public Color getSpecialColorC() {
    if (specialColor != null) {
      return new Color(Integer.parseInt(specialColor));
    }
    return null;
  }

  public void setSpecialColorC(Color specialColorC) {
    if (specialColorC != null) {
      // Stores getRGB(), alpha included, as a signed decimal string.
      this.specialColor = Integer.toString(specialColorC.getRGB());
    } else {
      this.specialColor = null;
    }
  }

  /**
   * Clears any fixed instructor price, then sets the share by type: 0 and unknown types use the
   * instructor's first percent, 1 the second, 2 gives everything to the instructor, 3 nothing.
   * Type 4 leaves the percent null, so getInstructorPrice returns 0 until a price is set by hand.
   * Without an instructor the share is 0.
   */
  public void setProperInstructorPercent() {
    this.instructorPriceHib = null;
    if (this.instructorHib != null) {
      switch (this.getType()) {
        case 0:
          this.setInstructorPercent(instructorHib.getInstructorPercent());
          break;
        case 1:
          this.setInstructorPercent(instructorHib.getInstructorPercent2());
          break;
        case 2:
          this.setInstructorPercent(1.0);
          break;
        case 3:
          this.setInstructorPercent(0.0);
          break;
        case 4:
          this.setInstructorPercent(null);
          this.instructorPercentHib = null;
          break;
        default:
          this.setInstructorPercent(instructorHib.getInstructorPercent());
      }
    } else {
      this.setInstructorPercent(0.0);
    }
  }

  private Instructor getInstructorHib() {
    return this.instructorHib;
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

  /**
   * Lazily builds the single invoice position from the current price and discounts. It is rebuilt
   * only after clearTransient, which countAll and setPrice call.
   */
  public List getInnerPositionList() {
    if (this.positionList == null) {
      // Capacity 1, as the session only ever has its own single position.
      this.positionList = new ArrayList(1);
      this.sessionInfoPosition = new SchoolSessionInfoPosition();
      this.positionList.add(sessionInfoPosition);
    }
    return this.positionList;
  }

  public int getPositionCount() {
    // The position list is fixed, so the add and remove methods below change nothing and report
    // failure with false or null.
    return 1;
  }

  public boolean addPosition(IPosition position) {
    return false;
  }
  
  public void addPositionAt(IPosition position, int index) {
  }
  
  public boolean removePosition(IPosition position) {
    return false;
  }
  
  public IPosition removePositionAt(int index) {
    return null;
  } 
  
  public void removeAllPositions() {
  }

  /**
   * Captures the document's discounts and gross price once, when built; later changes need
   * clearTransient to take effect.
   */
  public class SchoolSessionInfoPosition extends AbstractPricePosition implements IBillNamePosition{
    public SchoolSessionInfoPosition() {
      this.percentDiscountHib = SchoolSessionInfo.this.getPercentDiscount();
      this.valueDiscountHib = SchoolSessionInfo.this.getValueDiscount();
      this.setFromBrutto(SchoolSessionInfo.this.getPrice());
    }

    public IPositionDocument getPositionDocument() {
      return SchoolSessionInfo.this;
    }

    public String getUnit() {
      return SchoolSessionInfo.this.getUnit();
    }

    public String getName() {
      return SchoolSessionInfo.this.getName();
    }

    public String getBillPositionName() {
      // Every session prints under the same fixed bill line name.
      return "SZKOLENIE";
    }
  }
  //------------------------------------------------------------
  // Organizer Data Implementation

  public void update(IOrganizerData organizerData) {
  }

  public boolean find(IOrganizerData organizerData) throws PatternSyntaxException {
    // the tables look a session up through its organizer entry: found by its id
    return organizerData instanceof ISchoolSessionInfo && find((ISchoolSessionInfo) organizerData);
  }

  public String getTitle() {
    // With a customer the title starts with the customer's name, and the description is joined on
    // through the StringUtil helper; without one it is just the description.
    if (this.getCustomer() != null) {
      return this.getCustomer().getName() + StringUtil.getConcatStringIfNotEmpty2NotNull(
          "\n",
          this.getDescription(),
          ""
          );
    } else {
      return StringUtil.getNotNull(this.getDescription());
    }
  }

  public void setTitle(String title) {
    //do nothing
  }

  public Date getBeginDate() {
    // An unset start of 0 gives the epoch date rather than null.
    return new Date(this.getStartTime());
  }

  public void setBeginDate(Date date) {
    // A null date resets startTime to 0, so isStarted becomes false.
    if (date != null) {
      this.setStartTime(date.getTime());
    } else {
      this.setStartTime(0);
    }
  }

  /**
   * A closed or finished session ends at stopTime. Otherwise, with a reservation, the end date is
   * startTime plus reservationTime, which is a duration and not an absolute time.
   */
  public Date getEndDate() {
    // Both the closed and finished branches return the stop time. A closed status with no stop
    // time therefore gives the epoch date.
    if (this.isStatusClosed()) {
      return new Date(this.getStopTime());
    } else if (this.isStatusFinished() || this.isFinished()) {
      return new Date(this.getStopTime());
    } else if (this.isReservation()) {
      return new Date(this.getStartTime() + this.getReservationTime());
    } else {
      return null;
    }
  }

  public void setEndDate(Date date) {
    // A null date resets stopTime to 0, so the session counts as unfinished again.
    if (date != null) {
      this.setStopTime(date.getTime());
    } else {
      this.setStopTime(0);
    }
  }

  public boolean isPeriod() {
    // The entry has a period only once a stop time is set.
    return this.isFinished();
  }

  public Date getFromDate() {
    return this.getBeginDate();
  }

  public void setFromDate(Date fromDate) {
    this.setBeginDate(fromDate);
  }

  public Date getToDate() {
    return this.getEndDate();
  }

  public void setToDate(Date toDate) {
    this.setEndDate(toDate);
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public Double getInstructorPercent() {
    if (this.instructorPercentHib != null) {
      return this.instructorPercentHib;
    }
    return null;
  }

  public void setInstructorPercent(Double instructorPercent) {
    this.instructorPercentHib = instructorPercent;
  }

  /**
   * A fixed instructor price overrides the percent, and a null percent gives 0. Otherwise the
   * share is the percent times the gross amount, rounded. Example: 0.4 of 125.00 gives 50.00.
   */
  public double getInstructorPrice() {
    if (this.instructorPriceHib != null) {
      return this.instructorPriceHib.doubleValue();
    } else if (this.instructorPercentHib == null) {
      return 0.0;
    } else {
      return NumberUtil.round(this.getInstructorPercent().doubleValue() * this.getBrutto().doubleValue());
    }
  }

  public void setInstructorPrice(Double instructorPrice) {
    this.instructorPriceHib = instructorPrice;
  }

  public double getSchoolPrice() {
    // The school keeps the rest of the gross amount. Example: 125.00 minus 50.00 gives 75.00.
    return NumberUtil.round(this.getBrutto().doubleValue() - this.getInstructorPrice());
  }

  public String getPlace() {
    return this.place;
  }

  public void setPlace(String place) {
    this.place = place;
  }

  public boolean isInstructorPaid() {
    // -1 is the unpaid marker; any id of 0 or more counts as paid.
    return this.getInstructorPaymentPositionID() >= 0;
  }

  public long getInstructorPaymentPositionID() {
    return this.instructorPaymentPositionID;
  }

  public void setInstructorPaymentPositionID(long instructorPaymentPositionID) {
    this.instructorPaymentPositionID = instructorPaymentPositionID;
  }

  public static final String FETCH_REPLACE_OBJECTS = "fetch.SchoolSessionInfo.replaceObjects";

  protected String place;
  /**
   * -1 means no instructor payment position is linked yet.
   */
  protected long instructorPaymentPositionID = -1;

  private Double getInstructorPercentHib() {
    return instructorPercentHib;
  }

  private void setInstructorPercentHib(Double instructorPercentHib) {
    this.instructorPercentHib = instructorPercentHib;
  }

  private Double getInstructorPriceHib() {
    return instructorPriceHib;
  }

  private void setInstructorPriceHib(Double instructorPriceHib) {
    this.instructorPriceHib = instructorPriceHib;
  }

  public IAlarmData getAlarmData() {
    // The session has no alarm and ignores a new one.
    return null;
  }

  public void setAlarmData(IAlarmData alarmData) {
  }

  public IUser getUser() {
    // The organizer user is the creating user; setUser ignores its argument.
    return this.getCreateUser();
  }

  public void setUser(IUser user) {
  }

  /**
   * The session exposes no customer list: the getters return null or 0 and the changers do
   * nothing, so callers must check for null.
   */
  public List getCustomers() {
    return null;
  }

  public Iterator getCustomersIterator() {
    return null;
  }

  public int getCustomerCount() {
    return 0;
  }

  public ICustomer getCustomerAt(int index) {
    return null;
  }

  public boolean addCustomer(ICustomer customer) {
    return false;
  }

  public void addCustomerAt(ICustomer customer, int index) {
  }

  public boolean removeCustomer(ICustomer customer) {
    return false;
  }

  public ICustomer removeCustomerAt(int index) {
    return null;
  }

  public void removeAllCustomers() {
  }

    public String toString() {
        // Shown in lists by the same text as its organizer title.
        return getTitle();
    }

    private SchoolReservationInfo getReservationInfoHib() {
        return reservationInfoHib;
    }

    private void setReservationInfoHib(SchoolReservationInfo reservationInfoHib) {
        this.reservationInfoHib = reservationInfoHib;
    }

    public double getCalculatePercentDiscount() {
        // Both calculated discounts come from the lazily built PositionHelper.
        return getPositionHelper().getCalculatePercentDiscount();
    }

    public double getCalculateValueDiscount() {
        return getPositionHelper().getCalculateValueDiscount();
    }

    protected PositionHelper getPositionHelper() {
        // Built once from tax, quantity, discounts and netto, VAT and gross at first use. Later
        // calls reuse the same helper.
        if (positionHelper == null) {
            positionHelper = new PositionHelper(getTax().getStoreValue(), getQuantity(), percentDiscountHib, valueDiscountHib,  getNetto(), getVat(), getBrutto(), false);
        }
        return positionHelper;
    }
    
  protected transient PositionHelper positionHelper;    
}
