/*
 * Represents a correction to a facture: it keeps a reference to the facture being corrected and
 * its own list of correction positions. Adding and removing positions keeps each position's
 * back-reference to this document in step and refreshes the inherited count through
 * updatePositionCount after each change. The generic IPosition methods forward to the typed ones,
 * and createCopy builds a copy through the copy constructor.
 */
package melrovel.pl.norlato.data.hibernate.facture;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.facture.IFactureCorrectionDocument;
import melrovel.pl.norlato.data.facture.IFactureCorrectionPosition;
import melrovel.pl.norlato.data.facture.IFactureDocument;

public class FactureCorrectionDocument extends AbstractFactureDocument implements IFactureCorrectionDocument
{
    /**
     * Facture being corrected; only the reference is held, so a copy points at the same object.
     */
    protected AbstractFactureDocument factureDocumentHib;

    protected List positionsHib;

    public static IFactureCorrectionDocument createInstance()
    {
        return (new FactureCorrectionDocument());
    }

    protected static IFactureCorrectionDocument createCopyInstance(FactureCorrectionDocument factureDocument)
    {
        return (new FactureCorrectionDocument(factureDocument));
    }

    /**
     * Returns a new document whose fields copy this one; the position objects in the copy's list
     * are the same ones held by this document.
     */
    public Object createCopy()
    {
        return (createCopyInstance(this));
    }

    protected FactureCorrectionDocument()
    {
    }

    protected FactureCorrectionDocument(FactureCorrectionDocument document)
    {
        super(document);
        factureDocumentHib = document.factureDocumentHib;
        // The copy gets its own list instance, so adding or removing positions on one does not
        // change the other.
        positionsHib = (document.positionsHib != null) ? new ArrayList(document.positionsHib) : null;
    }

    //FactureCorrectionDocument
    public IFactureDocument getFactureDocument()
    {
        return (factureDocumentHib);
    }

    public void setFactureDocument(IFactureDocument factureDocument)
    {
        // A non-null argument must be an AbstractFactureDocument, or the cast throws
        // ClassCastException; null clears the link.
        if (factureDocument != null)
        {
            factureDocumentHib = (AbstractFactureDocument)factureDocument;
        }
        else
        {
            factureDocumentHib = null;
        }
    }

    public void update(IFactureCorrectionDocument factureDocument)
    {
        super.update(factureDocument);
    }

    public boolean find(IFactureCorrectionDocument factureDocument) throws PatternSyntaxException
    {
        return (super.find(factureDocument));
    }

    public List getInnerPositionList()
    {
        // Created on first use, so the list is never null once this has run; the initial capacity
        // of 2 is only a sizing hint.
        if (positionsHib == null)
        {
            positionsHib = new ArrayList(2);
        }
        return (positionsHib);
    }

    //FactureCorrectionDocument
    public IFactureCorrectionPosition getFactureCorrectionPositionAt(int index)
    {
        return ((IFactureCorrectionPosition)getInnerPositionList().get(index));
    }

    /**
     * Synchronized on this document, like the other add and remove methods; the back-reference is
     * set before the position is added.
     */
    public synchronized boolean addFactureCorrectionPosition(IFactureCorrectionPosition position)
    {
        position.setFactureCorrectionDocument(this);
        boolean result = getInnerPositionList().add(position);
        updatePositionCount();
        return (result);
    }

    public synchronized void addFactureCorrectionPositionAt(IFactureCorrectionPosition position, int index)
    {
        position.setFactureCorrectionDocument(this);
        getInnerPositionList().add(index, position);
        updatePositionCount();
    }

    public synchronized boolean removeFactureCorrectionPosition(IFactureCorrectionPosition position)
    {
        // The back-reference is cleared only if the position was in the list, while the count is
        // refreshed in either case.
        boolean result = getInnerPositionList().remove(position);
        if (result)
        {
            position.setFactureCorrectionDocument(null);
        }
        updatePositionCount();
        return (result);
    }

    public synchronized IFactureCorrectionPosition removeFactureCorrectionPositionAt(int index)
    {
        // An index outside the list throws IndexOutOfBoundsException before the count is
        // refreshed; the null check only covers a null element stored in the list.
        Object removed = getInnerPositionList().remove(index);
        updatePositionCount();
        if (removed != null)
        {
            IFactureCorrectionPosition standardFacturePosition = (IFactureCorrectionPosition)removed;
            standardFacturePosition.setFactureCorrectionDocument(null);
            return (standardFacturePosition);
        }
        return (null);
    }

    public synchronized void removeAllFactureCorrectionPositions()
    {
        // Back-references are cleared before the list is emptied, walking indexes up to
        // getPositionCount.
        for (int i = 0; i < getPositionCount(); i++)
        {
            getFactureCorrectionPositionAt(i).setFactureCorrectionDocument(null);
        }
        getInnerPositionList().clear();
        updatePositionCount();
    }

    public boolean addPosition(IPosition position)
    {
        // Any position passed here must implement IFactureCorrectionPosition, or the cast throws
        // ClassCastException.
        return (addFactureCorrectionPosition((IFactureCorrectionPosition)position));
    }

    public void addPositionAt(IPosition position, int index)
    {
        addFactureCorrectionPositionAt((IFactureCorrectionPosition)position, index);
    }

    public boolean removePosition(IPosition position)
    {
        return (removeFactureCorrectionPosition((IFactureCorrectionPosition)position));
    }

    public IPosition removePositionAt(int index)
    {
        return (removeFactureCorrectionPositionAt(index));
    }

    public void removeAllPositions()
    {
        removeAllFactureCorrectionPositions();
    }

    public AbstractFactureDocument getFactureDocumentHib()
    {
        return factureDocumentHib;
    }

    /**
     * Sets the field directly with no cast and no null handling, unlike setFactureDocument.
     */
    public void setFactureDocumentHib(AbstractFactureDocument factureDocumentHib)
    {
        this.factureDocumentHib = factureDocumentHib;
    }

    private List getPositionsHib()
    {
        return positionsHib;
    }

    private void setPositionsHib(List positionsHib)
    {
        this.positionsHib = positionsHib;
    }

}
