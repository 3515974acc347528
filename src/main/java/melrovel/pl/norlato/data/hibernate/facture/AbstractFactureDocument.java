/*
 * Adds a sale date, a payment type and a payment date to a customer position document and gives
 * facture-typed access to its positions. Copying, updating and searching each chain to the
 * superclass first and then handle these three fields.
 */
package melrovel.pl.norlato.data.hibernate.facture;

import java.util.Date;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.company.ICompanyInfo;
import melrovel.pl.norlato.data.facture.IFactureDocument;
import melrovel.pl.norlato.data.facture.IFacturePosition;
import melrovel.pl.norlato.data.hibernate.document.AbstractCustomerPositionDocument;
import melrovel.pl.norlato.data.util.FindUtil;

public abstract class AbstractFactureDocument extends AbstractCustomerPositionDocument implements IFactureDocument
{
    protected Date saleDate;

    private String paymentType;

    private Date paymentDate;

    protected AbstractFactureDocument()
    {
    }

    protected AbstractFactureDocument(AbstractFactureDocument factureDocument)
    {
        super(factureDocument);
        copyParameters(factureDocument);
    }

    /**
     * Copies the raw fields, so a null sale date stays null in the copy rather than taking the
     * create date that getSaleDate would report.
     */
    private void copyParameters(AbstractFactureDocument factureDocument)
    {
        saleDate = factureDocument.saleDate;
        paymentType = factureDocument.paymentType;
        paymentDate = factureDocument.paymentDate;
    }

    public void update(IFactureDocument factureDocument)
    {
        super.update(factureDocument);
        // The argument must be an AbstractFactureDocument, or the cast throws ClassCastException
        // after the superclass update has already run.
        copyParameters((AbstractFactureDocument)factureDocument);
    }

    public boolean find(IFactureDocument factureDocument) throws PatternSyntaxException
    {
        // A matching ID is enough on its own; otherwise every check below must pass, with the
        // superclass criteria checked first and the first failing check returning false.
        if (findID(factureDocument))
        {
            return (true);
        }

        if (!super.find(factureDocument))
        {
            return (false);
        }

        // Uses getSaleDate, so on this document a missing sale date is compared as its create
        // date.
        if (!FindUtil.find(getSaleDate(), factureDocument.getSaleDate()))
        {
            return (false);
        }

        if (!FindUtil.find(getPaymentType(), factureDocument.getPaymentType()))
        {
            return (false);
        }

        if (!FindUtil.find(getPaymentDate(), factureDocument.getPaymentDate()))
        {
            return (false);
        }

        return (true);
    }

    public Date getSaleDate()
    {
        if (saleDate != null)
        {
            return (saleDate);
        }
        return (getCreateDate());
    }

    public void setSaleDate(Date saleDate)
    {
        this.saleDate = saleDate;
    }

    public String getPaymentType()
    {
        return paymentType;
    }

    public void setPaymentType(String paymentType)
    {
        this.paymentType = paymentType;
    }

    public Date getPaymentDate()
    {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate)
    {
        this.paymentDate = paymentDate;
    }

    /** @return null */
    public ICompanyInfo getCompanyInfo()
    {
        return (null);
    }

    public int getFacturePositionCount()
    {
        return getPositionCount();
    }

    public IFacturePosition getFacturePositionAt(int index)
    {
        return ((IFacturePosition)getPositionAt(index));
    }
}
