/*
 * Represents one cash movement: an amount, an operation type code, a payment type, an optional
 * payment time, a customer and a discount code. Type and payment type together decide which
 * ledgers the amount counts toward. The is...Operation methods classify the position, and each
 * cash or account getter returns the amount when its check holds and 0.0 when it does not, so
 * summing one getter over positions gives that ledger's total. The owning document sets and clears
 * the document link in its add and remove methods.
 */
package melrovel.pl.norlato.data.hibernate.cash;

import com.cylera.common.number.NumberUtil;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.hibernate.customer.Customer;
import melrovel.pl.norlato.data.hibernate.document.AbstractPosition;

public class CashPosition extends AbstractPosition implements ICashPosition
{
    /**
     * Back-reference to the owning document; AbstractCashDocument sets it on add and clears it on
     * remove.
     */
    protected AbstractCashDocument cashDocumentHib; // n..1

    protected Customer customerHib;

    /**
     * setCashNormalized rounds through NumberUtil.round, while the private setCash stores the
     * value unchanged.
     */
    protected double cash;

    /**
     * Operation type code checked against the TYPE_ constants; it defaults to 0.
     */
    protected int type = 0;

    /**
     * A null or unknown payment type also reads as cash, because isPaymentCash only negates the
     * other three checks.
     */
    protected Integer paymentType = CashPosition.PAYMENT_CASH;

    protected Long paymentTime = null;

    protected String discountCode = null;

    public static CashPosition createInstance(int type)
    {
        return new CashPosition(type);
    }

    public static CashPosition createInstance(int type, Integer paymentType)
    {
        return new CashPosition(type, paymentType);
    }

    /**
     * The cast requires the concrete Customer class.
     */
    public static CashPosition createInstane(ICustomer customer, int type)
    {
        return new CashPosition((Customer) customer, type);
    }

    public static CashPosition createCopyInstance(CashPosition cashPosition)
    {
        // The copy constructor does not assign cashDocumentHib, so a copy begins without this
        // class's document link.
        return new CashPosition(cashPosition);
    }

    @Override
    public Object createCopy()
    {
        return createCopyInstance(this);
    }

    protected CashPosition()
    {
        // hibernate constructor
    }

    protected CashPosition(int type)
    {
        this.type = type;
    }

    protected CashPosition(int type, Integer paymentType)
    {
        this.type = type;
        this.paymentType = paymentType;
    }

    protected CashPosition(Customer customer, int type)
    {
        this.type = type;
        this.customerHib = customer;
    }

    protected CashPosition(CashPosition cashPosition)
    {
        super(cashPosition);
        copyParameters(cashPosition);
        // The customer is shared by reference, while amount, type, payment data and discount code
        // are copied as values.
        this.customerHib = cashPosition.customerHib;
    }

    private void copyParameters(CashPosition cashPosition)
    {
        this.cash = cashPosition.cash;
        this.type = cashPosition.type;
        this.paymentType = cashPosition.paymentType;
        this.paymentTime = cashPosition.paymentTime;
        this.discountCode = cashPosition.discountCode;

    }

    @Override
    public void update(ICashPosition cashPosition)
    {
        super.update(cashPosition);
        // The cast requires a CashPosition; copyParameters leaves the customer and the document
        // link untouched.
        copyParameters((CashPosition) cashPosition);
    }

    @Override
    public boolean find(ICashPosition cashPosition) throws PatternSyntaxException
    {
        // Positions match only through findID, not by amount or type.
        return super.findID(cashPosition);
    }

    @Override
    public String getName()
    {
        // The name is the type code as text, e.g. type 3 gives "3".
        return Integer.toString(getType());
    }

    @Override
    public IPositionDocument getPositionDocument()
    {
        return getCashDocument();
    }

    @Override
    public ICashDocument getCashDocument()
    {
        return cashDocumentHib;
    }

    @Override
    public void setCashDocument(ICashDocument cashDocument)
    {
        // The cast requires an AbstractCashDocument; null detaches the position.
        if (cashDocument != null)
        {
            this.cashDocumentHib = (AbstractCashDocument) cashDocument;
        }
        else
        {
            cashDocumentHib = null;
        }
    }

    private AbstractCashDocument getCashDocumentHib()
    {
        return this.cashDocumentHib;
    }

    private void setCashDocumentHib(AbstractCashDocument cashDocumentHib)
    {
        this.cashDocumentHib = cashDocumentHib;
    }

    @Override
    public ICustomer getCustomer()
    {
        return customerHib;
    }

    @Override
    public void setCustomer(ICustomer customer)
    {
        if (customer != null)
        {
            customerHib = (Customer) customer;
        }
        else
        {
            customerHib = null;
        }
    }

    @Override
    public double getCashNormalized()
    {
        return cash;
    }

    @Override
    public void setCashNormalized(double cash)
    {
        this.cash = NumberUtil.round(cash);
    }

    @Override
    public int getType()
    {
        return type;
    }

    @Override
    public void setType(int type)
    {
        this.type = type;
    }

    @Override
    public Integer getPaymentType()
    {
        return paymentType;
    }

    @Override
    public void setPaymentType(Integer paymentType)
    {
        this.paymentType = paymentType;
    }

    @Override
    public boolean isPaymentCash()
    {
        // Cash is whatever is not card, transfer or other, so a null payment type counts as cash.
        return !(isPaymentCard() || isPaymentTransfer() || isPaymentOther());
    }

    @Override
    public boolean isPaymentCard()
    {
        // The constant comes first in equals, so a null payment type gives false and not a
        // NullPointerException.
        return PAYMENT_CARD.equals(getPaymentType());
    }

    @Override
    public boolean isPaymentTransfer()
    {
        return PAYMENT_TRANSFER.equals(getPaymentType());
    }

    @Override
    public boolean isPaymentOther()
    {
        return PAYMENT_OTHER.equals(getPaymentType());
    }

    @Override
    public Long getPaymentTime()
    {
        return paymentTime;
    }

    @Override
    public void setPaymentTime(Long paymentTime)
    {
        this.paymentTime = paymentTime;
    }

    @Override
    public boolean isCustomerAcountOperation()
    {
        // Types that touch the customer account, including customer local fee income but not the
        // plain standard types.
        switch (type)
        {
        case TYPE_CUSTOMER_STANDARD_INCOME:
        case TYPE_CUSTOMER_STANDARD_OUTCOME:
        case TYPE_CUSTOMER_CASH_INCOME:
        case TYPE_CUSTOMER_CASH_OUTCOME:
        case TYPE_CUSTOMER_CASH_PREPAID:
        case TYPE_CUSTOMER_LOCALFEE_INCOME:
            {
                return true;
            }
        default:
            {
                return false;
            }
        }
    }

    @Override
    public boolean isCommonOperation()
    {
        // True for every type in the shared list below and for the card, transfer and other
        // outcome types; the customer standard types are not common operations.
        return (isCashOperation() || isCardOperation() || isTransferOperation() || isOtherOperation());
    }

    @Override
    public boolean isCashOperation()
    {
        // For the shared income and outcome types, the payment type decides which of the four
        // payment checks can succeed.
        switch (type)
        {
        case TYPE_STANDARD_INCOME:
        case TYPE_STANDARD_OUTCOME:
        case TYPE_CASH_INCOME:
        case TYPE_CASH_OUTCOME:
        case TYPE_CUSTOMER_CASH_INCOME:
        case TYPE_CUSTOMER_CASH_OUTCOME:
        case TYPE_CUSTOMER_CASH_PREPAID:
        case TYPE_LOCALFEE_INCOME:
        case TYPE_CUSTOMER_LOCALFEE_INCOME:
            {
                if (isPaymentCash())
                {
                    return true;
                }
                break;
            }
        default:
            {
                break;
            }
        }
        return false;
    }

    @Override
    public boolean isCardOperation()
    {
        switch (type)
        {
        case TYPE_STANDARD_INCOME:
        case TYPE_STANDARD_OUTCOME:
        case TYPE_CASH_INCOME:
        case TYPE_CASH_OUTCOME:
        case TYPE_CUSTOMER_CASH_INCOME:
        case TYPE_CUSTOMER_CASH_OUTCOME:
        case TYPE_CUSTOMER_CASH_PREPAID:
        case TYPE_LOCALFEE_INCOME:
        case TYPE_CUSTOMER_LOCALFEE_INCOME:
            {
                if (isPaymentCard())
                {
                    return true;
                }
                break;
            }
        // Card outcome counts as card whatever the payment type.
        case TYPE_CARD_OUTCOME:
            {
                return true;
            }
        default:
            {
                break;
            }
        }
        return false;
    }

    @Override
    public boolean isTransferOperation()
    {
        switch (type)
        {
        case TYPE_STANDARD_INCOME:
        case TYPE_STANDARD_OUTCOME:
        case TYPE_CASH_INCOME:
        case TYPE_CASH_OUTCOME:
        case TYPE_CUSTOMER_CASH_INCOME:
        case TYPE_CUSTOMER_CASH_OUTCOME:
        case TYPE_CUSTOMER_CASH_PREPAID:
        case TYPE_LOCALFEE_INCOME:
        case TYPE_CUSTOMER_LOCALFEE_INCOME:
            {
                if (isPaymentTransfer())
                {
                    return true;
                }
                break;
            }
        // Transfer outcome counts as transfer whatever the payment type.
        case TYPE_TRANSFER_OUTCOME:
            {
                return true;
            }
        default:
            {
                break;
            }
        }
        return false;
    }

    @Override
    public boolean isOtherOperation()
    {
        switch (type)
        {
        case TYPE_STANDARD_INCOME:
        case TYPE_STANDARD_OUTCOME:
        case TYPE_CASH_INCOME:
        case TYPE_CASH_OUTCOME:
        case TYPE_CUSTOMER_CASH_INCOME:
        case TYPE_CUSTOMER_CASH_OUTCOME:
        case TYPE_CUSTOMER_CASH_PREPAID:
        case TYPE_LOCALFEE_INCOME:
        case TYPE_CUSTOMER_LOCALFEE_INCOME:
            {
                if (isPaymentOther())
                {
                    return true;
                }
                break;
            }
        // Other outcome counts as other whatever the payment type.
        case TYPE_OTHER_OUTCOME:
            {
                return true;
            }
        default:
            {
                break;
            }
        }
        return false;
    }

    @Override
    public boolean isCompanyOperation()
    {
        switch (type)
        {
        case TYPE_STANDARD_INCOME:
        case TYPE_STANDARD_OUTCOME:
        case TYPE_CUSTOMER_STANDARD_INCOME:
        case TYPE_CUSTOMER_STANDARD_OUTCOME:
            {
                return true;
            }
        default:
            {
                return false;
            }
        }
    }

    @Override
    public boolean isFlowOperation()
    {
        // Customer standard income, customer standard outcome and customer local fee income;
        // getCustomerAcountCash negates the amount for these.
        switch (type)
        {
        case TYPE_CUSTOMER_STANDARD_INCOME:
        case TYPE_CUSTOMER_STANDARD_OUTCOME:
        case TYPE_CUSTOMER_LOCALFEE_INCOME:
            {
                return true;
            }
        default:
            {
                return false;
            }
        }
    }

    @Override
    public double getCashAcountCommon()
    {
        if (isCommonOperation())
        {
            return getCashNormalized();
        }
        else
        {
            return 0.0;
        }
    }

    @Override
    public double getCashAcountCash()
    {
        if (isCashOperation())
        {
            return getCashNormalized();
        }
        else
        {
            return 0.0;
        }
    }

    @Override
    public double getCashAcountCard()
    {
        if (isCardOperation())
        {
            return getCashNormalized();
        }
        else
        {
            return 0.0;
        }
    }

    @Override
    public double getCashAcountTransfer()
    {
        if (isTransferOperation())
        {
            return getCashNormalized();
        }
        else
        {
            return 0.0;
        }
    }

    @Override
    public double getCashAcountOther()
    {
        if (isOtherOperation())
        {
            return getCashNormalized();
        }
        else
        {
            return 0.0;
        }
    }

    @Override
    public double getCustomerAcountCash()
    {
        // Example: a customer cash income of 50 gives 50, and a customer standard income of 50,
        // being a flow type, gives -50; types outside the customer account give 0.
        if (isCustomerAcountOperation())
        {
            if (isFlowOperation())
            {
                return -getCashNormalized(); // FIXME check
            }
            else
            {
                return getCashNormalized(); // FIXME check
            }
        }
        else
        {
            return 0.0;
        }
    }

    @Override
    public double getCompanyAcountCash()
    {
        // The company ledger covers the standard income and outcome types, with or without a
        // customer, whatever the payment type.
        if (isCompanyOperation())
        {
            return getCashNormalized();
        }
        else
        {
            return 0.0;
        }
    }

    @Override
    public String getDiscountCode()
    {
        return discountCode;
    }

    @Override
    public void setDiscountCode(String discountCode)
    {
        this.discountCode = discountCode;
    }

    /**
     * The private accessors read and write the raw fields, without the cast or rounding done by
     * the public methods.
     */
    private Customer getCustomerHib()
    {
        return customerHib;
    }

    private void setCustomerHib(Customer customerHib)
    {
        this.customerHib = customerHib;
    }

    private double getCash()
    {
        return cash;
    }

    private void setCash(double cash)
    {
        this.cash = cash;
    }
}

// vim:ts=4:sw=4:tw=150
