/*
 * Report filter contract adding an article and an article group, each with a getter and a setter,
 * to IReportFilterData; the enabled flag has only a getter.
 */
package pl.norlato.dao.report;

import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

public interface IReportFilterArticleData extends IReportFilterData
{
    /** Czy filtrowanie po grupie artyku³ów powinno byæ u¿ywane */
    public boolean isArticleEnabled();

    public IArticle getArticle();

    public void setArticle(IArticle article);

    public IArticleGroup getArticleGroup();

    public void setArticleGroup(IArticleGroup articleGroup);
}
