/*
 * Displays the article hierarchy in an editable tree table backed by an ArticleTreeTableModel,
 * which is the state every method shares. Callers set a model type through initDataType, which
 * reloads the data and selects the first row. find sorts its argument by kind and passes it to
 * findArticle or findArticleGroup, which ask the model for the node and select its path. The two
 * move overrides persist a drag through the article DAO and reload the whole tree. They then
 * reselect the moved item on a later turn of the event queue.
 */
package pl.norlato.application.gui.article;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.base.IAbstractGroup;
import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTreeTable;
import pl.norlato.application.gui.article.renderers.ArticleTreeTableColorer;
import pl.norlato.application.gui.article.renderers.GlobalArticleTreeRenderer;
import pl.norlato.application.gui.renderers.CodeTableCellRenderer;
import pl.norlato.application.gui.renderers.FlagsTableCellEditor;
import pl.norlato.application.gui.renderers.FlagsTableCellRenderer;
import pl.norlato.application.model.article.ArticleGroupTreeTableNode;
import pl.norlato.application.model.article.ArticleTreeTableModel;
import pl.norlato.application.model.article.ArticleTreeTableNode;
import pl.norlato.dao.DAOManager;

/**
 * ArticleTreeTable.
 */
public class ArticleTreeTable extends AppTreeTable {

    /**
     * articleTreeTableModel.
     */
    private ArticleTreeTableModel articleTreeTableModel;

    /**
     * Constructor.
     * @param appMain AppMain
     * @throws Exception exception
     */
    public ArticleTreeTable(final AppMain appMain) throws Exception {
        // Builds a fresh model from appMain and delegates, so both constructors end in the same
        // wiring.
        this(new ArticleTreeTableModel(appMain), appMain);
    }

    /**
     * Constructor with parameter.
     * @param articleTreeTableModel ArticleTreeTableModel
     * @param appMain AppMain
     */
    public ArticleTreeTable(final ArticleTreeTableModel articleTreeTableModel, final AppMain appMain) {
        super(articleTreeTableModel, appMain);
        // Keeps a typed reference so getArticleTreeTableModel needs no cast of the base model.
        this.articleTreeTableModel = articleTreeTableModel;
        // One colorer instance goes to both the tree renderer and the table, so the tree column
        // and the other cells are coloured by the same object.
        final ArticleTreeTableColorer articleTreeTableColorer = new ArticleTreeTableColorer(this);
        final GlobalArticleTreeRenderer globalArticleTreeRenderer = new GlobalArticleTreeRenderer(getResourceLoader());
        globalArticleTreeRenderer.setTreeTableColorer(articleTreeTableColorer);
        setTreeCellRenderer(globalArticleTreeRenderer);
        setTreeTableColorer(articleTreeTableColorer);
        // Renderers and the editor are registered by class key, so any column whose model reports
        // one of these classes picks them up.
        setDefaultRenderer(CodeTableCellRenderer.class, new CodeTableCellRenderer(getResourceLoader()));
        setDefaultRenderer(FlagsTableCellRenderer.class, new FlagsTableCellRenderer(getResourceLoader()));
        setDefaultEditor(FlagsTableCellRenderer.class, new FlagsTableCellEditor(getResourceLoader()));
        setEditable(true);
    }

    /**
     * @see AppTreeTable#getModel().
     * @return ArticleTreeTableModel
     */
    public ArticleTreeTableModel getArticleTreeTableModel() {
        return this.articleTreeTableModel;
    }

    /**
     * return getSelectedArticleGroup if isRoot.
     * @return IArticleGroup
     */
    public IArticleGroup getSelectedArticleRoot() {
        // Gives null when nothing is selected, when an article is selected, or when a group is
        // selected but is not a root.
        IArticleGroup articleGroup = getSelectedArticleGroup();
        if (articleGroup != null && articleGroup.isRoot()) {
            return articleGroup;
        }
        return null;
    }

    /**
     * return the selected user object if it is an article group.
     * @return IArticleGroup
     */
    public IArticleGroup getSelectedArticleGroup() {
        // instanceof is false for null, so an empty selection also yields null.
        Object node = getSelectedUserObject();
        if (node instanceof IArticleGroup) {
            return (IArticleGroup) node;
        }
        return null;
    }

    /**
     * return the selected user object if it is an article.
     * @return IArticle
     */
    public IArticle getSelectedArticle() {
        Object node = getSelectedUserObject();
        if (node instanceof IArticle) {
            return (IArticle) node;
        }
        return null;
    }

    /**
     * @see ArticleTreeTableModel#initData().
     * @throws Exception exception
     */
    public void initData() throws Exception {
        // The expanded state is saved before the model is rebuilt. returnExpandedState runs last,
        // so expandAll and clearSelection cannot overwrite what it applies.
        saveExpandedState();
        getArticleTreeTableModel().initData();
        // The root is visible only while expandAll runs and is hidden again straight after.
        setRootVisible(true);
        expandAll();
        setRootVisible(false);
        clearSelection();
        returnExpandedState();
    }

    /**
     * @see ArticleTreeTableModel#clearData().
     */
    public void clearData() {
        getArticleTreeTableModel().clearData();
    }

    /**
     * initData(type).
     * @param type int
     * @throws Exception exception
     */
    public void initDataType(final int type) throws Exception {
        // type 0 is the preview type
        initDragAndDrop(type != ArticleTreeTableModel.TYPE_CONFIG);
        // The type is set before initData so the reload already uses it.
        getArticleTreeTableModel().setType(type);
        initData();

        // On an empty tree nothing is selected, which keeps the selection that initData cleared.
        if (getRowCount() > 0) {
            getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    /**
     * return getArticleGlobalTreeTableNode 0 child.
     * @return IArticleGroup
     */
    public IArticleGroup getArticleRoot() {
        // The row-count check guards the getChildAt(0) lookup. The cast assumes the global node's
        // first child is a group node; any other node type would throw ClassCastException.
        if (getRowCount() > 0) {
            ArticleGroupTreeTableNode articleGroupTreeTableNode = (ArticleGroupTreeTableNode) (getArticleTreeTableModel()
                    .getArticleGlobalTreeTableNode()).getChildAt(0);
            return articleGroupTreeTableNode.getArticleGroup();
        }
        return null;
    }

    /**
     * find Article, ArticleTreeTableNode, ArticleGroup or ArticleGroupTreeTableNode.
     * @param object Object
     * @return boolean
     */
    public boolean find(final Object object) {
        // Domain objects are checked before their node wrappers. Any other object, including null,
        // returns false and leaves the selection as it was.
        if (object instanceof IArticle) {
            return findArticle((IArticle) object);
        }
        if (object instanceof IArticleGroup) {
            return findArticleGroup((IArticleGroup) object);
        }
        if (object instanceof ArticleTreeTableNode) {
            return findArticle(((ArticleTreeTableNode) object).getArticle());
        }
        if (object instanceof ArticleGroupTreeTableNode) {
            return findArticleGroup(((ArticleGroupTreeTableNode) object).getArticleGroup());
        }
        return false;
    }

    /**
     * find and show Article.
     * @param article IArticle.
     * @return true if Article is found and selected.
     */
    public boolean findArticle(final IArticle article) {
        // The model returns the matching node or null; only a found node changes the selection.
        ArticleTreeTableNode articleTreeTableNode = getArticleTreeTableModel().findArticle(article);
        if (articleTreeTableNode != null) {
            setSelectedTreePath(articleTreeTableNode);
            return true;
        }
        return false;
    }

    /**
     * find and show ArticleGroup.
     * @param articleGroup IArticleGroup.
     * @return true if ArticleGroup is found and selected.
     */
    public boolean findArticleGroup(final IArticleGroup articleGroup) {
        // Despite the variable name, this holds any matching group node, not only a root.
        ArticleGroupTreeTableNode articleRootTreeTableNode = getArticleTreeTableModel().findArticleGroup(articleGroup);
        if (articleRootTreeTableNode != null) {
            setSelectedTreePath(articleRootTreeTableNode);
            return true;
        }
        return false;
    }

    /**
     * @see AppTreeTable#move(melrovel.pl.norlato.data.base.IAbstractObject,
     *      melrovel.pl.norlato.data.base.IChildableGroup)
     * @param object
     *            IAbstractObject
     * @param group
     *            IChildableGroup
     * @return IAbstractObject
     * @throws Exception
     *             exception
     */
    @Override
    protected IAbstractObject move(final IAbstractObject object, final IChildableGroup group) throws Exception {
        // The casts require an IArticle moved into an IArticleGroup. initData then rebuilds the
        // model and clears the selection.
        final IArticle result = DAOManager.sharedInstance(getAppMain()).getArticleDAO().moveArticle(
                (IArticle) object, (IArticleGroup) group);
        initData();
        // Reselection is posted with invokeLater, so it runs after the current event, such as the
        // drop, has finished. A null result from the DAO skips it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (result != null) {
                    find(result);
                }
            }
        });

        return result;
    }

    /**
     * @see AppTreeTable#move(melrovel.pl.norlato.data.base.IAbstractGroup,
     *      melrovel.pl.norlato.data.base.IChildableGroup)
     * @param object
     *            IAbstractGroup
     * @param group
     *            IChildableGroup
     * @return IAbstractGroup
     * @throws Exception
     *             exception
     */
    @Override
    protected IAbstractGroup move(final IAbstractGroup object, final IChildableGroup group) throws Exception {
        // The group move follows the same steps as the article move: the DAO call, a full reload,
        // then a deferred find on the returned group.
        final IArticleGroup result = DAOManager.sharedInstance(getAppMain()).getArticleDAO().moveArticleGroup(
                (IArticleGroup) object, (IArticleGroup) group);
        initData();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (result != null) {
                    find(result);
                }
            }
        });

        return result;

    }

    /**
     * return getArticle().getArticleGroup() if is.
     * @param object AbstractObject
     * @return IChildableGroup parent group.
     */
    @Override
    protected IChildableGroup getParentGroup(final IAbstractObject object) {
        // An article reports its article group as its parent; every other object falls back to the
        // base rule.
        if (object instanceof IArticle) {
            return ((IArticle) object).getArticleGroup();
        }
        return super.getParentGroup(object);
    }
}
