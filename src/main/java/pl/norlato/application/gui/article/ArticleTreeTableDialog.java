package pl.norlato.application.gui.article;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewBigDialog;
import pl.norlato.application.model.article.ArticleTreeTableModel;

/**
 * ArticleTreeTableDialog.
 */
public class ArticleTreeTableDialog extends PreviewBigDialog {

    /**
     * initialSelectedArticle.
     */
    private IArticle initialSelectedArticle = null;

    /**
     * initialSelectedArticleGroup.
     */
    private IArticleGroup initialSelectedArticleGroup = null;

    /**
     * articleTreeTablePanel.
     */
    private ArticleTreeTablePanel articleTreeTablePanel;

    /**
     * Function that always return instance of Dialog.
     * 
     * @param parentComponent
     *            Component
     * @param appMain
     *            AppMain
     * 
     * @return ArticleTreeTableDialog
     * @throws Exception
     *             if some error occurred
     */
    public static ArticleTreeTableDialog createInstance(final Component parentComponent, final AppMain appMain)
            throws Exception {
        // Dialog is checked before Frame so the new dialog gets the right kind of owner; any other
        // component, including null, gives an ownerless dialog.
        if (parentComponent instanceof Dialog) {
            return new ArticleTreeTableDialog((Dialog) parentComponent, appMain);
        }
        if (parentComponent instanceof Frame) {
            return new ArticleTreeTableDialog((Frame) parentComponent, appMain);
        }
        return new ArticleTreeTableDialog(appMain);

    }

    /**
     * Constructor.
     * @param appMain
     *            AppMain
     * @throws Exception
     *             exception
     */
    protected ArticleTreeTableDialog(final AppMain appMain) throws Exception {
        super(appMain, "articleTreeTable.dialog");
        // The panel is built after super so it can take this dialog as its parent.
        articleTreeTablePanel = new ArticleTreeTablePanel(this, appMain);
    }

    /**
     * Constructor with Frame owner parameter.
     * @param owner
     *            Frame
     * @param appMain
     *            AppMain
     * @throws Exception
     *             exception
     */
    protected ArticleTreeTableDialog(final Frame owner, final AppMain appMain) throws Exception {
        super(owner, appMain, "articleTreeTable.dialog");
        articleTreeTablePanel = new ArticleTreeTablePanel(this, appMain);

    }

    /**
     * Constructor with Dialog owner parameter.
     * @param owner
     *            Dialog
     * @param appMain
     *            AppMain
     * @throws Exception
     *             exception
     */
    protected ArticleTreeTableDialog(final Dialog owner, final AppMain appMain) throws Exception {
        super(owner, appMain, "articleTreeTable.dialog");
        articleTreeTablePanel = new ArticleTreeTablePanel(this, appMain);
    }

    /**
     * Selects the initially chosen article or article group.
     * @see PreviewDialog#afterFirstShown().
     */
    @Override
    protected synchronized void afterFirstShown() {
        super.afterFirstShown();
        // Selection is deferred so it runs after the dialog is shown and the data has loaded; both
        // fields are checked, so one set by an earlier call still applies.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (initialSelectedArticle != null) {
                    articleTreeTablePanel.getArticleTreeTable().findArticle(initialSelectedArticle);
                }
                if (initialSelectedArticleGroup != null) {
                    articleTreeTablePanel.getArticleTreeTable().findArticleGroup(initialSelectedArticleGroup);
                }
            }
        });

    }

    /**
     * @see PreviewDialog#showPreviewDialog().
     * @throws Exception dialog init exception
     */
    @Override
    public void showPreviewDialog() throws Exception {
        // The panel is initialised before loading type 0 data, and both happen before the dialog
        // is shown.
        initPreviewDialog(articleTreeTablePanel);
        // 0: preview type
        articleTreeTablePanel.initDataType(ArticleTreeTableModel.TYPE_CONFIG);
        super.showPreviewDialog();
    }

    /**
     * @see PreviewDialog#showPreviewDialog().
     * @param initialSelectedArticle IArticle
     * @return IArticle user choosen
     * @throws Exception dialog init exception
     */
    public IArticle showChooseArticleDialog(final IArticle initialSelectedArticle) throws Exception {
        // Stored before showing so afterFirstShown can select it once the dialog appears.
        this.initialSelectedArticle = initialSelectedArticle;
        initChooseDialog(articleTreeTablePanel);
        // 1: choose article type
        articleTreeTablePanel.initDataType(ArticleTreeTableModel.TYPE_CHOOSE_ARTICLE);
        Object article = super.showChooseDialog();
        // Cancelling, or choosing something other than an article, returns null.
        if (article instanceof IArticle) {
            return (IArticle) article;
        }
        return null;
    }

    /**
     * @see PreviewDialog#showPreviewDialog().
     * @param initialSelectedArticleGroup IArticleGroup
     * @return IArticleGroup user choosen
     * @throws Exception dialog init exception
     */
    public IArticleGroup showChooseArticleGroupDialog(final IArticleGroup initialSelectedArticleGroup)
            throws Exception {
        // Stored before showing so afterFirstShown can select it once the dialog appears.
        this.initialSelectedArticleGroup = initialSelectedArticleGroup;
        initChooseDialog(articleTreeTablePanel);
        // 2: choose article group type
        articleTreeTablePanel.initDataType(ArticleTreeTableModel.TYPE_CHOOSE_ARTICLE_GROUP);
        Object articleGroup = super.showChooseDialog();
        // Cancelling, or choosing something other than an article group, returns null.
        if (articleGroup instanceof IArticleGroup) {
            return (IArticleGroup) articleGroup;
        }
        return null;
    }

}
