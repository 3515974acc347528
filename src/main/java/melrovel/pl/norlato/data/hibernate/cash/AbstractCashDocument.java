/*
 * Keeps a cash document's positions in a list created on first use, and keeps each position's link
 * back to its document in step with that list. The generic IPosition add and remove methods cast
 * to ICashPosition and hand off to the cash-specific ones. Those set or clear the back-reference
 * and then call updatePositionCount after every change to the list. The methods that change the
 * list are synchronized on the document; the getters are not.
 */
package melrovel.pl.norlato.data.hibernate.cash;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.cash.ICashDocument;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.hibernate.document.AbstractCustomerPositionDocument;

public abstract class AbstractCashDocument extends AbstractCustomerPositionDocument implements ICashDocument
{
    /**
     * Raw list of ICashPosition entries; it may stay null until first read, so code should reach
     * it through getInnerPositionList.
     */
    protected List cashPositionsHib;

    protected AbstractCashDocument()
    {
    }

    protected AbstractCashDocument(AbstractCashDocument document)
    {
        super(document);
        // TODO copy parameters
    }

    public void update(ICashDocument document)
    {
        super.update(document);
        // TODO copy parameters

    }

    public boolean find(ICashDocument document) throws PatternSyntaxException
    {
        return super.find(document);
    }

    @Override
    public List getInnerPositionList()
    {
        // Created on first use, so a document with no positions, or one whose list was left null,
        // still returns an empty list that can be changed.
        if (cashPositionsHib == null)
        {
            cashPositionsHib = new ArrayList(2);
        }
        return cashPositionsHib;
    }

    @Override
    public ICashPosition getCashPositionAt(int index)
    {
        return (ICashPosition) getInnerPositionList().get(index);
    }

    @Override
    public synchronized boolean addCashPosition(ICashPosition position)
    {
        // The position is linked before the add; a null position throws NullPointerException here,
        // before the list changes.
        position.setCashDocument(this);
        boolean result = getInnerPositionList().add(position);
        updatePositionCount();
        return result;
    }

    @Override
    public synchronized void addCashPositionAt(ICashPosition position, int index)
    {
        position.setCashDocument(this);
        getInnerPositionList().add(index, position);
        updatePositionCount();
    }

    @Override
    public synchronized boolean removeCashPosition(ICashPosition position)
    {
        // The back-reference is cleared only when the position was really in this list, so
        // removing a position owned by another document leaves its link alone.
        boolean result = getInnerPositionList().remove(position);
        if (result)
        {
            position.setCashDocument(null);
        }
        updatePositionCount();
        return result;
    }

    @Override
    public synchronized ICashPosition removeCashPositionAt(int index)
    {
        // List.remove(int) throws for an index out of range, so the count update then does not
        // run; null comes back only if the list held a null entry.
        Object o = getInnerPositionList().remove(index);
        updatePositionCount();
        if (o != null)
        {
            ICashPosition cashPosition = (ICashPosition) o;
            cashPosition.setCashDocument(null);
            return cashPosition;
        }
        else
        {
            return null;
        }
    }

    @Override
    public synchronized void removeAllCashPositions()
    {
        // FIXME, remove all positions using iterator
        for (int i = 0; i < getPositionCount(); i++)
        {
            // Back-references are cleared while the positions can still be reached by index; after
            // clear() below they could no longer be found.
            getCashPositionAt(i).setCashDocument(null);
        }
        getInnerPositionList().clear();
        updatePositionCount();
    }

    @Override
    public boolean addPosition(IPosition position)
    {
        // The cast throws ClassCastException for a position that is not a cash position, before
        // the list is touched.
        return addCashPosition((ICashPosition) position);
    }

    @Override
    public void addPositionAt(IPosition position, int index)
    {
        addCashPositionAt((ICashPosition) position, index);
    }

    @Override
    public boolean removePosition(IPosition position)
    {
        return removeCashPosition((ICashPosition) position);
    }

    @Override
    public IPosition removePositionAt(int index)
    {
        return removeCashPositionAt(index);
    }

    @Override
    public void removeAllPositions()
    {
        removeAllCashPositions();
    }

    /**
     * Private accessor pair over the raw field, without the creation on first use that
     * getInnerPositionList does.
     */
    private List getCashPositionsHib()
    {
        return cashPositionsHib;
    }

    private void setCashPositionsHib(List cashPositionsHib)
    {
        this.cashPositionsHib = cashPositionsHib;
    }
}

// vim:ts=4:sw=4:tw=150
