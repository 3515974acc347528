/*
 * Represents one line of an instructor payment document that is tied to a school session. The
 * instructor price is copied from the session when the position is created and can be overwritten
 * later. Tax, net, VAT and gross amounts are not stored. They are read from a PositionHelper that
 * is built from instructorPrice and the default VAT rate on first use and cached in a transient
 * field. setInstructorPrice and update both clear that cache, so the next amount getter rebuilds
 * it from the current price.
 */
package melrovel.pl.norlato.data.hibernate.school;

import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.hibernate.document.AbstractPosition;
import melrovel.pl.norlato.data.school.IBaseSchoolDocument;
import melrovel.pl.norlato.data.school.IInstructorPaymentDocument;
import melrovel.pl.norlato.data.school.IInstructorPaymentPosition;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;
import melrovel.pl.norlato.data.util.PositionHelper;
import melrovel.pl.norlato.data.util.TaxUtil;

public class InstructorPaymentPosition extends AbstractPosition implements IInstructorPaymentPosition
{
    // Hibernate
        
    protected InstructorPaymentDocument instructorPaymentDocumentHib;

    private SchoolSessionInfo schoolSessionInfoHib;
    
    private double instructorPrice;
    
    /**
     * Transient cache; null means it must be rebuilt by getPositionHelper before the next amount
     * is read.
     */
    protected transient PositionHelper positionHelper; 


    public static InstructorPaymentPosition createInstance(ISchoolSessionInfo schoolSessionInfo)
    {
        // The session must not be null, since the constructor reads its instructor price.
        return new InstructorPaymentPosition(schoolSessionInfo); 
    }
    
    @Override
    public Object createCopy()
    {
        return new InstructorPaymentPosition(this);
    }

    private InstructorPaymentPosition()
    {
    }

    protected InstructorPaymentPosition(ISchoolSessionInfo schoolSessionInfo)
    {
        setSchoolSessionInfo(schoolSessionInfo);
        // The session price is copied as a primitive value, so later changes on the session do not
        // reach this position.
        setInstructorPrice(schoolSessionInfo.getInstructorPrice());
    }
    
    protected InstructorPaymentPosition(InstructorPaymentPosition position)
    {
        // Document and session references are shared with the source, and positionHelper starts
        // null, so the copy builds its own helper.
        super(position);
        this.instructorPrice = position.getInstructorPrice();
        this.instructorPaymentDocumentHib = position.instructorPaymentDocumentHib;
        this.schoolSessionInfoHib = position.schoolSessionInfoHib;
    }

    @Override
    public void update(IInstructorPaymentPosition position)
    {
        super.update(position);
        // Cleared here because the price is assigned directly below instead of through
        // setInstructorPrice, which would otherwise do the clearing.
        positionHelper = null;
        instructorPrice = position.getInstructorPrice();
    }
    
    @Override
    public IPositionDocument getPositionDocument()
    {
        return getInstructorPaymentDocument();
    }

    public IInstructorPaymentDocument getInstructorPaymentDocument()
    {
        return instructorPaymentDocumentHib;
    }
    
    public void setInstructorPaymentDocument(IInstructorPaymentDocument instructorPaymentDocument)
    {
        // A non-null argument must be an InstructorPaymentDocument, otherwise the cast throws
        // ClassCastException.
        if (instructorPaymentDocument != null)
            instructorPaymentDocumentHib = (InstructorPaymentDocument) instructorPaymentDocument;
        else
            instructorPaymentDocumentHib = null;
    }

    @Override
    public String getName()
    {
        // The name comes from the session's toString, and is null when no session is set.
        if (getSchoolSessionInfo() != null)
            return getSchoolSessionInfo().toString();
        else
            return null;
    }
    
    public ISchoolSessionInfo getSchoolSessionInfo()
    {
        return schoolSessionInfoHib;
    }
    
    public void setSchoolSessionInfo(ISchoolSessionInfo schoolSessionInfo)
    {
        if (schoolSessionInfo != null)
            schoolSessionInfoHib = (SchoolSessionInfo) schoolSessionInfo;
        else
            schoolSessionInfoHib = null;
    }
    
    public double getInstructorPrice()
    {
        return instructorPrice;
    }

    public void setInstructorPrice(double instructorPrice)
    {
        // Clearing before the assignment forces recomputation; for example, after changing 100 to
        // 120 the next amount getter builds a helper from 120.
        positionHelper = null;
        this.instructorPrice = instructorPrice;
    }
    
    /**
     * These private accessors work on the concrete types, without the casts done by the public
     * interface methods.
     */
    private InstructorPaymentDocument getInstructorPaymentDocumentHib()
    {
        return instructorPaymentDocumentHib;
    }
    
    private void setInstructorPaymentDocumentHib(InstructorPaymentDocument instrucorPaymentDocumentHib)
    {
        this.instructorPaymentDocumentHib = instrucorPaymentDocumentHib;
    }

    private SchoolSessionInfo getSchoolSessionInfoHib()
    {
        return schoolSessionInfoHib;
    }

    private void setSchoolSessionInfoHib(SchoolSessionInfo schoolSessionInfoHib)
    {
        this.schoolSessionInfoHib = schoolSessionInfoHib;
    }

    
    protected PositionHelper getPositionHelper()
    {
        if (positionHelper == null)
        {
            // The helper is built with the default VAT store value and instructorPrice, then
            // setFromBrutto(instructorPrice) feeds the price in as a gross figure.
            positionHelper = new PositionHelper(TaxUtil.VAT_DEFAULT.getStoreValue(), 1, 0, 0, 0, 0, instructorPrice, Boolean.FALSE);
            positionHelper.setFromBrutto(instructorPrice);
        }
        
        return positionHelper;
    }

    public ITax getTax()
    {
        // Every amount getter delegates to the same cached helper, so all of them reflect one
        // computation until the price changes.
        return getPositionHelper().getTax();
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

    public IBaseSchoolDocument getBaseSchoolDocument()
    {
        // Returns the same document as getInstructorPaymentDocument, exposed through the base
        // school document interface.
        return getInstructorPaymentDocument();
    }
}
