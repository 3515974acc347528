/*
 * Builds tax-grouped totals for a document with positions. getSumList walks every position once.
 * Sumable positions add their quantity totals, both before and after discount, to one DefaultSum
 * per tax and to a global DefaultSum. Cash positions add only their absolute cash amount to the
 * global brutto. The per-tax sums are sorted by tax, the global sum is appended last, and the list
 * is cached until clearSumList is called; every accessor reads from that cached list.
 */
package melrovel.pl.norlato.data.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.facture.ISum;
import melrovel.pl.norlato.data.facture.ISumablePosition;
import melrovel.pl.norlato.data.facture.ITax;

public class PositionSumHelper
{
    protected IPositionDocument document;
    /**
     * Null until getSumList builds it; clearSumList resets it so that later changes to the
     * positions are picked up on the next read.
     */
    protected transient ArrayList sumList;

    public PositionSumHelper( IPositionDocument document)
    {
        this.document = document;
    }

    public int getSumCount()
    {
        return getSumList().size();
    }

    public ISum getSumAt( int index)
    {
        // An index outside the list throws IndexOutOfBoundsException from ArrayList.
        return (ISum)getSumList().get( index);
    }

    public ISum getSum()
    {
        // The built list always ends with the global sum and so has at least one entry, which
        // means this returns the global sum.
        if( getSumCount() > 0)
        {
            return getSumAt( getSumCount() - 1);
        }
        return null;
    }

    public void clearSumList()
    {
        this.sumList = null;
    }

    /**
     * Synchronized so that concurrent first readers build the list only once.
     */
    public synchronized List getSumList()
    {
        if( sumList == null)
        {
            DefaultSum global = new DefaultSum();
            // Grouping relies on ITax equals and hashCode; a null tax throws NullPointerException
            // from Hashtable.get.
            Hashtable hashtable = new Hashtable();
            for( int i=0; i<document.getPositionCount();i++)
            {
                if( document.getPositionAt( i) instanceof ISumablePosition)
                {
                    ISumablePosition position = (ISumablePosition)document.getPositionAt( i);
                    ITax tax = position.getTax();
                    Object sumObject = hashtable.get( tax);
                    DefaultSum sum;
                    if( sumObject != null)
                    {
                        sum = (DefaultSum)sumObject;
                    } else
                    {
                        sum = new DefaultSum( tax);
                        hashtable.put( tax, sum);
                    }

                    double netto = position.getNettoQuantity();
                    double vat = position.getVatQuantity();
                    double brutto = position.getBruttoQuantity();
                    double nettoBeforeDiscount = position.getNettoQuantityBeforeDiscount();
                    double vatBeforeDiscount = position.getVatQuantityBeforeDiscount();
                    double bruttoBeforeDiscount = position.getBruttoQuantityBeforeDiscount();

                    // For example, two positions with the same tax and brutto totals of 10 and 20
                    // leave that tax's sum at 30, and they add the same 30 to the global sum.
                    sum.setNetto( new Double( sum.getNetto().doubleValue() + netto));
                    sum.setVat( new Double( sum.getVat().doubleValue() + vat));
                    sum.setBrutto( new Double( sum.getBrutto().doubleValue() + brutto));
                    sum.setNettoBeforeDiscount( new Double( sum.getNettoBeforeDiscount().doubleValue() + nettoBeforeDiscount));
                    sum.setVatBeforeDiscount( new Double( sum.getVatBeforeDiscount().doubleValue() + vatBeforeDiscount));
                    sum.setBruttoBeforeDiscount( new Double( sum.getBruttoBeforeDiscount().doubleValue() + bruttoBeforeDiscount));

                    global.setNetto( new Double( global.getNetto().doubleValue() + netto));
                    global.setVat( new Double( global.getVat().doubleValue() + vat));
                    global.setBrutto( new Double( global.getBrutto().doubleValue() + brutto));
                    global.setNettoBeforeDiscount( new Double( global.getNettoBeforeDiscount().doubleValue() + nettoBeforeDiscount));
                    global.setVatBeforeDiscount( new Double( global.getVatBeforeDiscount().doubleValue() + vatBeforeDiscount));
                    global.setBruttoBeforeDiscount( new Double( global.getBruttoBeforeDiscount().doubleValue() + bruttoBeforeDiscount));

                } else if( document.getPositionAt( i) instanceof ICashPosition)
                {
                    ICashPosition position = (ICashPosition)document.getPositionAt( i);
                    // Cash enters only the global brutto, as an absolute value, so a cash position
                    // of -5 raises it by 5 while netto and vat leave it out.
                    double brutto = Math.abs( position.getCashNormalized());
                    global.setBrutto( new Double( global.getBrutto().doubleValue() + brutto));
                }
            }
            sumList = new ArrayList( hashtable.values());
            // Only the per-tax sums are sorted, by DefaultSum.compareTo. The global sum has no tax
            // and is appended afterwards, so it always stays last.
            Collections.sort( sumList);
            sumList.add( global);
        }
        return sumList;
    }

    /**
     * These delegate to the global sum from the cached list, so call clearSumList first whenever
     * the positions change.
     */
    public Double getNetto() { return getSum().getNetto(); }
    public Double getVat() { return getSum().getVat(); }
    public Double getBrutto() { return getSum().getBrutto(); }
    public Double getNettoBeforeDiscount() { return getSum().getNettoBeforeDiscount(); }
    public Double getVatBeforeDiscount() { return getSum().getVatBeforeDiscount(); }
    public Double getBruttoBeforeDiscount() { return getSum().getBruttoBeforeDiscount(); }
}
