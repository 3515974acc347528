/*
 * Adapts the generic position document to the bill interface: the bill-specific position count and
 * position lookup are forwarded to the inherited generic methods, and update and find defer to the
 * superclass.
 */
package melrovel.pl.norlato.data.hibernate.facture;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.company.ICompanyInfo;
import melrovel.pl.norlato.data.facture.IBillDocument;
import melrovel.pl.norlato.data.facture.IBillPosition;
import melrovel.pl.norlato.data.hibernate.document.AbstractPositionDocument;

public abstract class AbstractBillDocument extends AbstractPositionDocument implements IBillDocument
{
    protected AbstractBillDocument()
    {
    }

    protected AbstractBillDocument(AbstractBillDocument billDocument)
    {
        super(billDocument);
    }

    public void update(IBillDocument billDocument)
    {
        super.update(billDocument);
    }

    public boolean find(IBillDocument billDocument) throws PatternSyntaxException
    {
        return (super.find(billDocument));
    }

    /** @return null */
    public ICompanyInfo getCompanyInfo()
    {
        return (null);
    }

    public int getBillPositionCount()
    {
        return (getPositionCount());
    }

    /**
     * Casts the inherited position, so each position held by a bill document must implement
     * IBillPosition or this call throws ClassCastException.
     */
    public IBillPosition getBillPositionAt(int index)
    {
        return ((IBillPosition)getPositionAt(index));
    }
}
