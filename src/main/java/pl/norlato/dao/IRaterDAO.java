/*
 * Declares access to raters, extending IAbstractObjectDAO and IBaseDAO. It creates a rater for an
 * int document operation, lists all raters, finds one by id or name, and stores or removes one.
 */
package pl.norlato.dao;

import java.util.Collection;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.rater.IRater;

public interface IRaterDAO
        extends IAbstractObjectDAO, IBaseDAO
{
    public IRater createRaterInstance(int documentOperation)
            throws Exception;

    public Collection getAllRaters()
            throws Exception;

    public IRater getRaterByID(long id)
            throws Exception;

    public IRater getRaterByName(String name)
            throws Exception;

    public IRater storeRater(IRater rater)
            throws Exception;

    public void removeRater(IRater rater)
            throws Exception;

    /**
     * This is the one method here that works on taxes. It takes a source and a target ITax and
     * returns an int.
     */
    public int transferTax(ITax from, ITax to)
            throws Exception;
}
