/*
 * Declares access to one TwainSource: a boolean check for whether one is set, a getter, and a
 * store that returns a TwainSource.
 */
package pl.norlato.dao;

import melrovel.pl.norlato.dao.IBaseDAO;

import pl.norlato.dao.twain.TwainSource;

public interface ITwainDAO
        extends IBaseDAO
{
    public boolean isTwainSource()
            throws Exception;

    public TwainSource getTwainSource()
            throws Exception;

    public TwainSource storeTwainSource(TwainSource source)
            throws Exception;
}
