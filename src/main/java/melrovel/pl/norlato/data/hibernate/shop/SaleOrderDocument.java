/*
 * Models a sale order as a cashable document that holds a list of order positions, an active flag
 * and an optional link to a sale document. Every add and remove keeps each position's
 * back-reference to this order in step with the list, then calls the inherited
 * updatePositionCount. The generic IPosition methods cast and forward to the typed ones, so a
 * position of another kind fails with ClassCastException. Status comes from the flag and the link
 * together: an inactive order without a sale document reads as canceled, and one with a sale
 * document reads as executed.
 */
package melrovel.pl.norlato.data.hibernate.shop;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.hibernate.cash.AbstractCashableDocument;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderPosition;

public class SaleOrderDocument extends AbstractCashableDocument implements ISaleOrderDocument
{
	/**
	 * Raw list whose elements are ISaleOrderPosition; it stays null until getInnerPositionList
	 * first creates it.
	 */
	protected List positionsHib;
	/**
	 * Nullable on purpose, because isActual reads null as true.
	 */
	protected Boolean actualHib;
	protected SaleDocument saleDocumentHib;

	public static ISaleOrderDocument createInstance ()
	{
		return new SaleOrderDocument();
	}

	protected SaleOrderDocument () {}

	/**
	 * Copy gets a new positions list holding the source's elements; the linked sale document is
	 * not carried over.
	 */
	protected SaleOrderDocument (SaleOrderDocument saleOrderDocument)
	{
		super(saleOrderDocument);
		// Reads through isActual, so a source with a null flag yields true here rather than null.
		actualHib = saleOrderDocument.isActual();
		positionsHib = (saleOrderDocument.positionsHib != null) ? new ArrayList(saleOrderDocument.positionsHib) : null;
	}

	public void update (ISaleOrderDocument saleOrderDocument)
	{
		super.update(saleOrderDocument);
		actualHib = saleOrderDocument.isActual();
	}

	public boolean find (ISaleOrderDocument saleOrderDocument) throws PatternSyntaxException
	{
		// No order-specific criteria are added to the inherited match.
		if(!super.find(saleOrderDocument)) return false;

		return true;
	}

	public boolean isActual ()
	{
		if(actualHib != null) return actualHib;
		else return true;
	}

	public void setActual (boolean actual)
	{
		actualHib = actual;
	}

	public boolean wasCanceled ()
	{
		// A fresh order has its flag unset, so it counts as actual and is neither canceled nor
		// executed; both states need the flag set to false.
		if(!isActual() && getSaleDocument() == null) return true;
		else return false;
	}

	public boolean wasExecuted ()
	{
		if(!isActual() && getSaleDocument() != null) return true;
		else return false;
	}

	public ISaleDocument getSaleDocument ()
	{
		return saleDocumentHib;
	}

	public void setSaleDocument (ISaleDocument saleDocument)
	{
		// Only SaleDocument instances are accepted; any other ISaleDocument implementation fails
		// the cast.
		if(saleDocument != null)
			this.saleDocumentHib = (SaleDocument)saleDocument;
		else this.saleDocumentHib = null;
	}

	public List getInnerPositionList ()
	{
		// Created lazily, so callers never get null.
		if(positionsHib == null) positionsHib = new ArrayList(2);
		return positionsHib;
	}

	public ISaleOrderPosition getSaleOrderPositionAt (int index)
	{
		return (ISaleOrderPosition)getInnerPositionList().get(index);
	}

	public synchronized boolean addSaleOrderPosition (ISaleOrderPosition saleOrderPosition)
	{
		boolean returnValue = getInnerPositionList().add(saleOrderPosition);
		saleOrderPosition.setSaleOrderDocument(this);
		updatePositionCount();
		return returnValue;
	}

	public synchronized void addSaleOrderPositionAt (ISaleOrderPosition saleOrderPosition, int index)
	{
		saleOrderPosition.setSaleOrderDocument(this);
		getInnerPositionList().add(index, saleOrderPosition);
		updatePositionCount();
	}

	public synchronized boolean removeSaleOrderPosition (ISaleOrderPosition saleOrderPosition)
	{
		boolean returnValue = getInnerPositionList().remove(saleOrderPosition);
		// The back-reference is cleared only if the position was in this list, so a position that
		// belongs to another order stays attached there.
		if(returnValue) saleOrderPosition.setSaleOrderDocument(null);
		updatePositionCount();
		return returnValue;
	}

	public synchronized ISaleOrderPosition removeSaleOrderPositionAt (int index)
	{
		Object o = getInnerPositionList().remove(index);
		updatePositionCount();
		if (o != null)
		{
			ISaleOrderPosition saleOrderPosition = (ISaleOrderPosition)o;
			saleOrderPosition.setSaleOrderDocument(null);
			return saleOrderPosition;
		}
		else return null;
	}

	public synchronized void removeAllSaleOrderPositions ()
	{
		// The loop relies on the inherited count matching the list size, and each back-reference
		// is cleared before the list is emptied.
		for (int i=0; i<getPositionCount(); i++)
		{
			getSaleOrderPositionAt(i).setSaleOrderDocument(null);
		}
		getInnerPositionList().clear();
		updatePositionCount();
	}

	public boolean addPosition (IPosition position)
	{
		return addSaleOrderPosition((ISaleOrderPosition)position);
	}

	public void addPositionAt (IPosition position, int index)
	{
		addSaleOrderPositionAt((ISaleOrderPosition)position, index);
	}

	public boolean removePosition (IPosition position)
	{
		return removeSaleOrderPosition((ISaleOrderPosition)position);
	}

	public IPosition removePositionAt (int index)
	{
		return removeSaleOrderPositionAt(index);
	}

	public void removeAllPositions ()
	{
		removeAllSaleOrderPositions();
	}

	/**
	 * Raw field accessors that bypass the lazy list creation and the null-as-true default.
	 */
	private List getPositionsHib ()
	{
		return positionsHib;
	}

	private void setPositionsHib (List positionsHib)
	{
		this.positionsHib = positionsHib;
	}
    
	private Boolean getActualHib ()
	{
		return actualHib;
	}
    
	private void setActualHib (Boolean actualHib)
	{
		this.actualHib = actualHib;
	}

	private SaleDocument getSaleDocumentHib ()
	{
		return saleDocumentHib;
	}

	private void setSaleDocumentHib (SaleDocument saleDocumentHib)
	{
		this.saleDocumentHib = saleDocumentHib;
	}
}
