/*
 * Extends documents with an ordered list of positions, reached by index or by iterator, and with
 * per-tax sums plus netto, vat and brutto totals, each also given before discount.
 */
package melrovel.pl.norlato.data.document;

import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.facture.ISum;

public interface IPositionDocument extends IDocument{
	/**
	 * getPositions and getSumList return raw List types, so callers must cast elements to
	 * IPosition or ISum.
	 */
	public List getPositions();
	public Iterator getPositionsIterator();
	public int getPositionCount();
	public IPosition getPositionAt(int index);
	/**
	 * Add and remove by object return boolean, and the index forms take and return values the way
	 * java.util.List add(int, E) and remove(int) do.
	 */
	public boolean addPosition(IPosition position);
	public void addPositionAt(IPosition position, int index);
	public boolean removePosition(IPosition position);
	public IPosition removePositionAt(int index);
	public void removeAllPositions();
	public int getSumCount();
	public ISum getSumAt(int index);
	public ISum getSum();
	public void clearSumList();
	public List getSumList();
	public Double getNetto();
	public Double getVat();
	public Double getBrutto();
	public Double getNettoBeforeDiscount();
	public Double getVatBeforeDiscount();
	public Double getBruttoBeforeDiscount();
}
