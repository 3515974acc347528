/*
 * Extends a cashable document with two optional links to objects that record a facture or a bill
 * made from this document. Each link is two-way: the setters keep this document's field and the
 * linked object's back-reference in step, detaching the old object before attaching the new one.
 * Copies made with the copy constructor share the same linked objects.
 */
package melrovel.pl.norlato.data.hibernate.facture;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.facture.IBillableDocument;
import melrovel.pl.norlato.data.facture.IFacturableDocument;
import melrovel.pl.norlato.data.facture.IFromDocumentBillDocument;
import melrovel.pl.norlato.data.facture.IFromDocumentFactureDocument;
import melrovel.pl.norlato.data.hibernate.cash.AbstractCashableDocument;

public abstract class AbstractFacturableDocument extends AbstractCashableDocument implements IFacturableDocument, IBillableDocument
{
    /**
     * Link to the facture made from this document, or null; its back-reference to this document is
     * set through setFacturableDocument.
     */
    protected FromDocumentFactureDocument fromDocumentFactureDocumentHib;

    protected FromDocumentBillDocument fromDocumentBillDocumentHib;

    protected AbstractFacturableDocument()
    {
    }

    protected AbstractFacturableDocument(AbstractFacturableDocument document)
    {
        super(document);
        // Only the references are copied; the linked objects' back-references still point at the
        // source document, not at this copy.
        fromDocumentFactureDocumentHib = document.fromDocumentFactureDocumentHib;
        fromDocumentBillDocumentHib = document.fromDocumentBillDocumentHib;
    }

    public void update(IFacturableDocument document)
    {
        super.update(document);
    }

    public boolean find(IFacturableDocument document) throws PatternSyntaxException
    {
        return (super.find(document));
    }

    public IFromDocumentFactureDocument getFromDocumentFactureDocument()
    {
        return (fromDocumentFactureDocumentHib);
    }

    public void setFromDocumentFactureDocument(IFromDocumentFactureDocument fromDocumentFactureDocument)
    {
        // Reference comparison: passing the object already linked does nothing, so it is not
        // detached and re-attached. Example: linking A then B calls A.setFacturableDocument(null)
        // and then B.setFacturableDocument(this); linking B again changes nothing.
        if (fromDocumentFactureDocumentHib != fromDocumentFactureDocument)
        {
            if (fromDocumentFactureDocumentHib != null)
            {
                fromDocumentFactureDocumentHib.setFacturableDocument(null);
            }

            if (fromDocumentFactureDocument != null)
            {
                // The argument must be a FromDocumentFactureDocument, otherwise this cast throws
                // ClassCastException after the old link's back-reference has already been cleared.
                fromDocumentFactureDocumentHib = (FromDocumentFactureDocument)fromDocumentFactureDocument;
                fromDocumentFactureDocumentHib.setFacturableDocument(this);
            }
            else
            {
                fromDocumentFactureDocumentHib = null;
            }
        }
    }

    public IFromDocumentBillDocument getFromDocumentBillDocument()
    {
        return (fromDocumentBillDocumentHib);
    }

    public void setFromDocumentBillDocument(IFromDocumentBillDocument fromDocumentBillDocument)
    {
        // Same detach-then-attach steps as the facture link, using setBillableDocument for the
        // back-reference.
        if (fromDocumentBillDocumentHib != fromDocumentBillDocument)
        {
            if (fromDocumentBillDocumentHib != null)
            {
                fromDocumentBillDocumentHib.setBillableDocument(null);
            }

            if (fromDocumentBillDocument != null)
            {
                fromDocumentBillDocumentHib = (FromDocumentBillDocument)fromDocumentBillDocument;
                fromDocumentBillDocumentHib.setBillableDocument(this);
            }
            else
            {
                fromDocumentBillDocumentHib = null;
            }
        }
    }

    private FromDocumentFactureDocument getFromDocumentFactureDocumentHib()
    {
        return fromDocumentFactureDocumentHib;
    }

    private void setFromDocumentFactureDocumentHib(FromDocumentFactureDocument fromDocumentFactureDocumentHib)
    {
        this.fromDocumentFactureDocumentHib = fromDocumentFactureDocumentHib;
    }

    private FromDocumentBillDocument getFromDocumentBillDocumentHib()
    {
        return fromDocumentBillDocumentHib;
    }

    private void setFromDocumentBillDocumentHib(FromDocumentBillDocument fromDocumentBillDocumentHib)
    {
        this.fromDocumentBillDocumentHib = fromDocumentBillDocumentHib;
    }

}
