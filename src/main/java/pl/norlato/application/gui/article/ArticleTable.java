package pl.norlato.application.gui.article;

import javax.swing.ListSelectionModel;

import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.article.renderers.ArticleTableRenderer;
import pl.norlato.application.gui.article.renderers.ArticleTreeTableColorer;
import pl.norlato.application.gui.renderers.CodeTableCellRenderer;
import pl.norlato.application.gui.renderers.FlagsTableCellEditor;
import pl.norlato.application.gui.renderers.FlagsTableCellRenderer;
import pl.norlato.application.model.article.ArticleGroupTreeTableNode;
import pl.norlato.application.model.article.ArticleTableAdapterModel;
import pl.norlato.application.model.article.ArticleTreeTableModel;
import pl.norlato.application.model.article.ArticleTreeTableNode;

/**
 * ArticleTable.
 */
public class ArticleTable extends AppTable {

    /**
     * articleTreeTable.
     */
    private ArticleTreeTable articleTreeTable;

    /**
     * Constructor.
     * @param articleTreeTable ArticleTreeTable
     * @param appMain AppMain
     */
    public ArticleTable(final ArticleTreeTable articleTreeTable, final AppMain appMain) {
        // The flat table reads from the tree table's model through an adapter, so both views show
        // the same data.
        super(new ArticleTableAdapterModel(articleTreeTable.getArticleTreeTableModel()), appMain);
        this.articleTreeTable = articleTreeTable;
        // Registers this table back on the tree table, linking the two views both ways.
        articleTreeTable.setAppTable(this);
        // Only column 0 gets the article renderer; other columns use the defaults set by class
        // below.
        getColumnModel().getColumn(0).setCellRenderer(new ArticleTableRenderer(getResourceLoader()));
        final ArticleTreeTableColorer articleTreeTableColorer = new ArticleTreeTableColorer(this);
        setTableColorer(articleTreeTableColorer);
        setDefaultRenderer(CodeTableCellRenderer.class, new CodeTableCellRenderer(getResourceLoader()));
        setDefaultRenderer(FlagsTableCellRenderer.class, new FlagsTableCellRenderer(getResourceLoader()));
        // The flags column is edited with the same renderer class key used for its renderer.
        setDefaultEditor(FlagsTableCellRenderer.class, new FlagsTableCellEditor(getResourceLoader()));
        // Several separate ranges of rows may be selected at once.
        getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    /**
     * @see AppTable#getModel().
     * @return ArticleTableAdapterModel
     */
    public ArticleTableAdapterModel getArticleTableAdapterModel() {
        return (ArticleTableAdapterModel) getModel();
    }

    /**
     * @see AppTreeTable#getSelectedUserObject().
     * @return Object
     */
    public Object getSelectedUserObject() {
        return getSelectedArticle();
    }

    /**
     * return getSelectedArticleRoot always null.
     * @return IArticleGroup
     */
    public IArticleGroup getSelectedArticleRoot() {
        // The flat table has no root row, so this always returns null.
        return null;
    }

    /**
     * return getSelectedArticleGroup getSelectedArticle().
     * getArticleGroup()
     * @return IArticleGroup
     */
    public IArticleGroup getSelectedArticleGroup() {
        Object node = getSelectedNode();
        if (node instanceof ArticleTreeTableNode) {
            // Only article rows can give a group; any other selection, or none, yields null.
            return ((ArticleTreeTableNode) node).getArticle().getArticleGroup();
        }
        return null;
    }

    /**
     * return the article of the selected node.
     * @return IArticle
     */
    public IArticle getSelectedArticle() {
        Object node = getSelectedNode();
        if (node instanceof ArticleTreeTableNode) {
            return ((ArticleTreeTableNode) node).getArticle();
        }
        return null;
    }

    /**
     * @see ArticleTableAdapterModel#initData().
     * @throws Exception exception
     */
    public void initData() throws Exception {
        getArticleTableAdapterModel().initData();
        // Reloading invalidates row indexes, so the selection is cleared.
        clearSelection();
    }

    /**
     * @see ArticleTableAdapterModel#clearData().
     */
    public void clearData() {
        getArticleTableAdapterModel().clearData();
    }

    /**
     * initData(type).
     * @param type int
     * @throws Exception exception
     */
    public void initDataType(final int type) throws Exception {
        // drag and drop only for the preview type
        if (type == ArticleTreeTableModel.TYPE_CONFIG) {
            // Drag and drop is set up only for type 0; other types just load data.
            initDragAndDrop();
        }
        initData();

        // Selects the first row after loading, and does nothing when the table is empty.
        if (getRowCount() > 0) {
            getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    /**
     * return getArticleRoot.
     * @return IArticleGroup
     */
    public IArticleGroup getArticleRoot() {
        return articleTreeTable.getArticleRoot();
    }

    /**
     * find Article, ArticleTreeTableNode, ArticleGroup or ArticleGroupTreeTableNode.
     * @param object Object
     * @return boolean
     */
    public boolean find(final Object object) {
        // Raw objects are checked before nodes; anything else returns false without changing the
        // selection.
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
     * findArticle selection.
     * @param article IArticle
     * @return true if find.
     */
    public boolean findArticle(final IArticle article) {
        // A negative index means the article is not in the model or is filtered out of the view,
        // and the selection is left unchanged.
        int index = convertFoundRowToView(getArticleTableAdapterModel().findArticle(article));
        if (index >= 0) {
            getSelectionModel().setSelectionInterval(index, index);
            return true;
        }
        return false;
    }

    /**
     * not implemented.
     * @param articleGroup IArticleGroup
     * @return boolean
     */
    public boolean findArticleGroup(final IArticleGroup articleGroup) {
        // Always false, so group lookups never change the selection here.
        return false;
    }
}
