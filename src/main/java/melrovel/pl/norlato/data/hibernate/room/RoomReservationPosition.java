/*
 * Represents one room reservation line on a reservation document. It holds the room, the customer,
 * the rater, the date range, the bonus time, the discounts, the stored tax value, the price, the
 * payment and the status. countAll asks the rater for a price over the billed duration, which is
 * the date range minus the bonus time. Netto, VAT, brutto and discount figures come from a
 * PositionHelper that is built lazily and cached in a transient field. Setting the price or a
 * discount calls clearTransient, which drops that helper and clears the owning document's sum list
 * so its totals are rebuilt.
 */
package melrovel.pl.norlato.data.hibernate.room;

import com.cylera.common.number.NumberUtil;

import java.util.Date;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.hibernate.customer.Customer;
import melrovel.pl.norlato.data.hibernate.document.AbstractPosition;
import melrovel.pl.norlato.data.hibernate.rater.AbstractRater;
import melrovel.pl.norlato.data.rater.IBonusRaterable;
import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.rater.IRaterable;
import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomReservationDocument;
import melrovel.pl.norlato.data.room.IRoomReservationPosition;
import melrovel.pl.norlato.data.util.PositionHelper;
import melrovel.pl.norlato.data.util.TaxUtil;

public class RoomReservationPosition extends AbstractPosition implements IRoomReservationPosition
{

    /**
     * The constructors are protected, so this factory is how outside code gets a fresh, empty
     * position, typed as the interface.
     */
    public static IRoomReservationPosition createInstance()
    {
        return (IRoomReservationPosition) new RoomReservationPosition();
    }

    /**
     * The copy keeps the same document, room, customer and rater objects, since the copy
     * constructor copies their references.
     */
    @Override
    public Object createCopy()
    {
        return new RoomReservationPosition(this);
    }


    protected RoomReservationPosition()
    {
        super();
    }

    /**
     * The base state is copied first, then the plain parameters. The associations are assigned
     * here and not in copyParameters, so update() never replaces them.
     */
    protected RoomReservationPosition(RoomReservationPosition position)
    {
        super(position);
        copyParameters(position);

        this.roomReservationDocumentHib = position.roomReservationDocumentHib;
        this.roomHib = position.roomHib;
        this.customerHib = position.customerHib;
        this.raterHib = position.raterHib;
    }

	/**
	 * Also copies the cached helper reference, so a copy reports the same totals as its source
	 * until one of them calls clearTransient.
	 */
	public void copyParameters(RoomReservationPosition reservationPosition)
	{
        this.fromDate = reservationPosition.fromDate;
        this.toDate = reservationPosition.toDate;
        this.useBonusRater = reservationPosition.useBonusRater;
        this.bonusTime = reservationPosition.bonusTime;

		this.storeTaxHib = reservationPosition.storeTaxHib;
        this.percentDiscountHib = reservationPosition.percentDiscountHib;
        this.valueDiscountHib = reservationPosition.valueDiscountHib;
        this.price = reservationPosition.price;
        this.payment = reservationPosition.payment;
        this.status = reservationPosition.status;
        this.positionHelper = reservationPosition.positionHelper;
	}

    /**
     * The argument is cast to RoomReservationPosition, so any other implementation of the
     * interface throws ClassCastException.
     */
    public void update(IRoomReservationPosition position)
    {
        super.update(position);
        copyParameters((RoomReservationPosition) position);
    }

    @Override
    public IPositionDocument getPositionDocument()
    {
        return (IPositionDocument) getRoomReservationDocument();
    }

    @Override
    public IRoomReservationDocument getRoomReservationDocument()
    {
        return roomReservationDocumentHib;
    }

    /**
     * A non-null argument must be a RoomReservationDocument or the cast throws ClassCastException.
     * Null detaches the position from its document.
     */
    @Override
    public void setRoomReservationDocument(IRoomReservationDocument roomReservationDocument)
    {
        if (roomReservationDocument != null)
        {
            this.roomReservationDocumentHib = (RoomReservationDocument) roomReservationDocument;
        } else
        {
            roomReservationDocumentHib = null;
        }

    }

    /**
     * Every room reservation position reports itself as actual, whatever its dates or status.
     */
    @Override
    public boolean isActual()
    {
        return true;
    }

	@Override
	public Date getFromDate()
	{
		return fromDate;
	}

	@Override
	public void setFromDate(Date fromDate)
	{
		this.fromDate = fromDate;
	}

	@Override
	public Date getToDate()
	{
		return toDate;
	}

	@Override
	public void setToDate(Date toDate)
	{
		this.toDate = toDate;
	}

	@Override
	public IRoom getRoom()
	{
		if (roomHib != null)
		{
			return (IRoom) roomHib;
		}
		return null;
	}

	/**
	 * The same cast rule applies: a non-null room must be a Room, and null clears the link.
	 */
	@Override
	public void setRoom(IRoom room)
	{
		if (room != null)
		{
			this.roomHib = (Room) room;
		} else
		{
			roomHib = null;
		}
	}

	@Override
	public ICustomer getCustomer()
	{
		if (customerHib != null)
		{
			return (ICustomer) customerHib;
		}
		return null;
	}

	/**
	 * A non-null customer must be a Customer instance or the cast fails.
	 */
	@Override
	public void setCustomer(ICustomer customer)
	{
		if (customer != null)
		{
			this.customerHib = (Customer) customer;
		} else
		{
			customerHib = null;
		}
	}

    @Override
    public IRater getRater()
    {
        return raterHib;
    }

    @Override
    public void setRater(IRater rater)
    {
        if (rater != null)
        {
            this.raterHib = (AbstractRater) rater;
        } else
        {
            raterHib = null;
        }
    }

    private Boolean getUseBonusRater()
    {
        return useBonusRater;
    }

    /**
     * A null flag counts as false, so the bonus rater is used only when the flag was explicitly
     * set to true.
     */
    @Override
    public boolean useBonusRater()
    {
        return useBonusRater != null && useBonusRater.booleanValue();
    }

    @Override
    public void setUseBonusRater(Boolean useBonusRater)
    {
        this.useBonusRater = useBonusRater;
    }

    /**
     * The result is chosen from the customer only, and the rater currently set is ignored. With
     * the bonus flag on and a customer that supplies a non-null bonus rater, that bonus rater
     * wins. Otherwise the customer's proper rater is used when the customer is IRaterable and
     * returns one. If there is no customer, the result is null.
     */
    @Override
    public IRater getProperRater()
    {
        if (useBonusRater() && (customerHib instanceof IBonusRaterable) )
        {
            IRater customerBonusRater = ((IBonusRaterable)getCustomer()).getProperBonusRater();
            if(customerBonusRater != null)
            {
                return customerBonusRater;
            }
        }
        if(customerHib instanceof IRaterable)
        {
            IRater customerRater = ((IRaterable) getCustomer()).getProperRater();
            if(customerRater != null)
            {
                return customerRater;
            }
        }
        return null;
    }

    /**
     * This can set the rater to null, for example when there is no customer, and countAll would
     * then price the position at 0.
     */
    @Override
    public void setProperRater()
    {
        setRater(getProperRater());
    }

    /**
     * @return paid amount
     */
    public Double getPayment()
    {
        return payment;
    }

    /**
     * The amount is rounded before it is stored. The cache is not cleared, because payment plays
     * no part in the helper's totals.
     */
    public void setPayment(Double payment)
    {
        this.payment = NumberUtil.round(payment);
    }

    public Integer getStatus()
    {
        return status;
    }

    public void setStatus(Integer status)
    {
        this.status = status;
    }

    /**
     * @return price before discount
     */
    public Double getPrice()
    {
        if( price == null ){
            return new Double(0);
        }
        return price;
    }

    /**
     * Clearing the cache forces the tax and discount figures to be rebuilt from the new price.
     */
    public void setPrice(Double price)
    {
        this.price = price;
        clearTransient();
    }

    /**
     * @return duration time of reservation
     */
    public long getReservationTime()
    {
        return toDate.getTime() - fromDate.getTime();
    }

    /**
     * @return duration time of reservation used to price
     */
    public long getTimeForPrice()
    {
        return toDate.getTime() - fromDate.getTime() - getBonusTime();
    }

    /**
     * The cache is cleared before the new price is written straight to the field. Because the
     * helper is rebuilt only on the next read, that read already sees the new price. The rater
     * receives the start instant in milliseconds and the billed duration.
     */
    public synchronized void countAll()
    {
        clearTransient();
        if (getRater() != null)
        {
            price = getRater().countPrice(getFromDate().getTime(), getTimeForPrice());
        } else
        {
            price = new Double(0);
        }
    }

    /**
     * @return only for use while price counting
     */
    public long getBonusTime()
    {
        return bonusTime;
    }

    /**
     * only for use while price counting
     * */
    public void setBonusTime(long bonusTime)
    {
        this.bonusTime = bonusTime;
    }

    /**
     * Percent and value discounts exclude each other, so setting one resets the other to 0.
     */
    public void setPercentDiscount(double percentDiscount)
    {
        percentDiscountHib = percentDiscount;
        valueDiscountHib = new Double(0);
        clearTransient();
    }

    public void setValueDiscount(double valueDiscount)
    {
        valueDiscountHib = valueDiscount;
        percentDiscountHib = new Double(0);
        clearTransient();
    }

    public boolean isDiscount()
    {
        return isPercentDiscount() || isValueDiscount();
    }

    /**
     * Magnitudes up to 0.005 count as no discount: 0.004 does not count, while 0.006 or -0.006 do.
     */
    public boolean isPercentDiscount()
    {
        return Math.abs(getPercentDiscount()) > .005;
    }

    public boolean isValueDiscount()
    {
        return Math.abs(getValueDiscount()) > .005;
    }

    @Override
    public String getName()
    {
        if( getRoom() != null )
        {
            return getRoom().getName();
        }
        return null;
    }

    @Override
    public String getPkwiu()
    {
        if( getRoom() != null )
        {
        }
        return null;
    }

    /**
     * The unit shown for the position is the rater's name, or null when no rater is set.
     */
    @Override
    public String getUnit()
    {
        if(getRater() != null)
        {
            return getRater().getName();
        }
        return null;
    }


    /**
     * A reservation is always one unit, which matches the quantity of 1.0 the helper is built
     * with.
     */
    @Override
    public double getQuantity()
    {
        return 1;
    }

    /**
     * The tax object is looked up from the stored numeric value on every call.
     */
    public ITax getTax()
    {
	    return TaxUtil.getTaxObject(storeTaxHib);
    }

    public double getPercentDiscount()
    {
        if (percentDiscountHib == null)
        {
            return new Double(0);
        }
        return percentDiscountHib;
    }

    public double getValueDiscount()
    {
        if (valueDiscountHib == null)
        {
            return new Double(0);
        }
        return valueDiscountHib;
    }

    public double getCalculatePercentDiscount()
    {
        return getPositionHelper().getCalculatePercentDiscount();
    }

    public double getCalculateValueDiscount()
    {
        return getPositionHelper().getCalculateValueDiscount();
    }

    /**
     * The helper is built from the stored tax value, a quantity of 1.0, both discounts and the
     * before-discount amounts. It stays cached until clearTransient runs. Only setPrice, the two
     * discount setters, countAll and clearTransient drop it. The *Hib setters and the date setters
     * do not.
     */
    protected PositionHelper getPositionHelper()
    {
        if (positionHelper == null)
        {
            positionHelper = new PositionHelper(getTax().getStoreValue(), 1.0, getPercentDiscount(), getValueDiscount(), getNettoBeforeDiscount(), getVatBeforeDiscount(), getBruttoBeforeDiscount(),Boolean.FALSE);
        }
        return positionHelper;
    }

    /**
     * Clearing the owning document's sum list keeps the document totals in step with this
     * position's figures.
     */
    public void clearTransient()
    {
        positionHelper = null;
        if (getPositionDocument() != null)
        {
            getPositionDocument().clearSumList();
        }
    }

    public double getNetto()
    {
        return getPositionHelper().getNetto();
    }

    public double getVat()
    {
        return getPositionHelper().getVat();
    }

    public double getBrutto()
    {
        return getPositionHelper().getBrutto();
    }

    public double getNettoQuantity()
    {
        return getPositionHelper().getNettoQuantity();
    }

    public double getVatQuantity()
    {
        return getPositionHelper().getVatQuantity();
    }

    public double getBruttoQuantity()
    {
        return getPositionHelper().getBruttoQuantity();
    }

    /**
     * The price is treated as a gross amount, and the net amount is derived from it through the
     * tax.
     */
    public double getNettoBeforeDiscount()
    {
        return TaxUtil.countNettoFromBrutto(getBruttoBeforeDiscount(), getTax());
    }

    /**
     * VAT is taken as the difference, so netto plus VAT always equals the gross price exactly.
     */
    public double getVatBeforeDiscount()
    {
        return getBruttoBeforeDiscount() - getNettoBeforeDiscount();
    }

    public double getBruttoBeforeDiscount()
    {
        return getPrice();
    }

    public double getNettoQuantityBeforeDiscount()
    {
        return getPositionHelper().getNettoQuantityBeforeDiscount();
    }

    public double getVatQuantityBeforeDiscount()
    {
        return getPositionHelper().getVatQuantityBeforeDiscount();
    }

    public double getBruttoQuantityBeforeDiscount()
    {
        return getPositionHelper().getBruttoQuantityBeforeDiscount();
    }


	/**
	 * The owning document, and the field that getPositionDocument and clearTransient read.
	 */
	protected RoomReservationDocument roomReservationDocumentHib;

	private RoomReservationDocument getRoomReservationDocumentHib()
	{
		return roomReservationDocumentHib;
	}

	private void setRoomReservationDocumentHib(RoomReservationDocument roomReservationDocumentHib)
	{
		this.roomReservationDocumentHib = roomReservationDocumentHib;
	}

	protected Date fromDate;

    protected Date toDate;

	protected Room roomHib;

	private Room getRoomHib()
	{
		return roomHib;
	}

	private void setRoomHib(Room roomHib)
	{
		this.roomHib = roomHib;
	}

	protected Customer customerHib;

	private Customer getCustomerHib()
	{
		return customerHib;
	}

	private void setCustomerHib(Customer customerHib)
	{
		this.customerHib = customerHib;
	}

    protected AbstractRater raterHib;

    private AbstractRater getRaterHib()
    {
        return raterHib;
    }

    private void setRaterHib(AbstractRater raterHib)
    {
        this.raterHib = raterHib;
    }

    protected Boolean useBonusRater;

    /**
     * The bonus is in milliseconds and defaults to 0, so the whole duration is billed unless a
     * bonus is set.
     */
    protected long bonusTime;

	/**
	 * New positions start with the default VAT rate's stored value.
	 */
	protected double storeTaxHib = TaxUtil.VAT_DEFAULT.getStoreValue();

	/**
	 * Null means no discount; the public getters turn null into 0.
	 */
	protected Double percentDiscountHib = null;

    protected Double valueDiscountHib = null;

    protected Double price = null;

	/**
	 * paid amount
	 */
	protected Double payment = null;

	protected Integer status;

	public Double getPercentDiscountHib()
	{
		return percentDiscountHib;
	}

	public void setPercentDiscountHib(Double percentDiscountHib)
	{
		this.percentDiscountHib = percentDiscountHib;
	}

	public Double getValueDiscountHib()
	{
		return valueDiscountHib;
	}

	public void setValueDiscountHib(Double valueDiscountHib)
	{
		this.valueDiscountHib = valueDiscountHib;
	}

	public double getStoreTaxHib()
	{
		return storeTaxHib;
	}

	public void setStoreTaxHib(double storeTaxHib)
	{
		this.storeTaxHib = storeTaxHib;
	}

    /**
     * The field is transient, so the cached helper is rebuilt after loading rather than persisted.
     */
    protected transient PositionHelper positionHelper = null;

}
