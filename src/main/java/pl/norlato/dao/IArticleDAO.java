package pl.norlato.dao;

import java.util.List;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

/**
 * Article DAO; groups form a tree under one root, and each root getter returns that tree loaded to
 * a different depth.
 */
public interface IArticleDAO extends IAbstractObjectDAO, IBaseDAO {

    public IArticleGroup createArticleGroupInstance(IArticleGroup parent) throws Exception;

    public IArticle createArticleInstance(IArticleGroup group) throws Exception;

    public IArticle createArticleNewCopyInstance(IArticle oryginalArticle) throws Exception;

    public IArticleGroup getArticleRoot() throws Exception;

    public IArticleGroup getArticleRootWithArticles() throws Exception;

    public IArticleGroup getArticleRootForTables() throws Exception;

    public IArticleGroup getArticleRootForCombos() throws Exception;

    public IArticleGroup getArticleRootWithGroupsOnly() throws Exception;

    public IArticle getArticleByID(long articleID) throws Exception;

    public IArticle getArticleByCode(String code) throws Exception;

    public IArticle getArticleByName(String name) throws Exception;

    /**
     * The key selects the kind of parameter that the value is matched against.
     */
    public IArticle getArticleByParameter(int key, String value) throws Exception; //key -> rodzaj parametru

    public IArticleGroup getArticleGroupByID(long articleGroupID) throws Exception;

    public IArticleGroup getArticleGroupByName(String name) throws Exception;

    public IArticle storeArticle(IArticle article) throws Exception;

    public IArticleGroup storeArticleGroup(IArticleGroup articleGroup) throws Exception;

    public void removeArticle(IArticle article) throws Exception;

    public void removeArticleGroup(IArticleGroup articleGroup) throws Exception;

    /**
     * Returns the article as it stands after the move, so callers should keep the returned
     * instance.
     */
    public IArticle moveArticle(IArticle article, IArticleGroup articleGroup) throws Exception;

    public IArticleGroup moveArticleGroup(IArticleGroup articleGroup1, IArticleGroup articleGroup2) throws Exception;

    /**
     * @param articles
     * @return ilosc zainportowanych kb
     */
    public int storeManyArticles(List articles) throws Exception;

    /**
     * Try to find group with specified name. If this group not exist it try to
     * add this group to GroupArticles Root. Then try to add all articles from
     * articles list to group.
     *
     * @param articleGroup
     * @return ilosc zainportowanych kb
     */
    public int storeGroupWithArticles(IArticleGroup articleGroup) throws Exception;

    public void tulipanCheck() throws Exception;

    /**
     * Moves references from the old tax to the new one and returns how many were changed.
     */
    public int transferTax(ITax oldTax, ITax newTax) throws Exception;
}
