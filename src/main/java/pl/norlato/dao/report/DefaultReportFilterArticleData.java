/*
 * Report filter that adds an article and an article group on top of the date, customer and user
 * criteria it inherits. The articleEnabled flag is fixed at construction, since there is no
 * setter, while the article and group stay null until set. Each constructor passes its leading
 * arguments to the matching DefaultReportFilterData constructor.
 */
package pl.norlato.dao.report;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

public class DefaultReportFilterArticleData extends DefaultReportFilterData implements IReportFilterArticleData
{
    protected boolean articleEnabled = false;

    protected IArticle article;

    protected IArticleGroup articleGroup;

    /**
     * Uses the implicit no-argument superclass constructor, so the date, customer and user flags
     * stay true and the range is the current day.
     */
    public DefaultReportFilterArticleData(boolean articleEnabled)
    {
        this.articleEnabled = articleEnabled;
    }

    public DefaultReportFilterArticleData(boolean dateEnabled, boolean customerEnabled, boolean userEnabled, boolean articleEnabled)
    {
        super(dateEnabled, customerEnabled, userEnabled);
        this.articleEnabled = articleEnabled;
    }

    public DefaultReportFilterArticleData(int type, long from, long to, boolean articleEnabled)
    {
        super(type, from, to);
        this.articleEnabled = articleEnabled;
    }

    public DefaultReportFilterArticleData(int type, long from, long to, ICustomer customer, ICustomerGroup customerGroup, boolean articleEnabled)
    {
        super(type, from, to, customer, customerGroup);
        this.articleEnabled = articleEnabled;
    }

    public DefaultReportFilterArticleData(int type, long from, long to, ICustomer customer, ICustomerGroup customerGroup, IUser user, IRole role, boolean articleEnabled)
    {
        super(type, from, to, customer, customerGroup, user, role);
        this.articleEnabled = articleEnabled;
    }

    /**
     * Resets the whole chain: the date range goes back to today with TYPE_DAY, customer, customer
     * group, user and role become null, and then the article fields are cleared. The enabled flags
     * keep their values.
     */
    public void clear()
    {
        super.clear();
        article = null;
        articleGroup = null;
    }

    public boolean isArticleEnabled()
    {
        return articleEnabled;
    }

    public IArticle getArticle()
    {
        return article;
    }

    public void setArticle(IArticle article)
    {
        this.article = article;
    }

    public IArticleGroup getArticleGroup()
    {
        return articleGroup;
    }

    public void setArticleGroup(IArticleGroup articleGroup)
    {
        this.articleGroup = articleGroup;
    }
}
