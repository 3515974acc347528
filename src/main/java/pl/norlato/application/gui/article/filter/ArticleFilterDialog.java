/*
 * Wraps an ArticleFilterPanel in a list dialog that edits an article filter and hands the edited
 * filter back. createInstance picks the constructor that matches the parent's type.
 * showDialogForEdit gives the panel the result of ArticleAcceptFilter.createCopyInstance rather
 * than the caller's object, and then returns whatever okAction stored. resetAction re-initialises
 * the panel with a new default filter.
 */
package pl.norlato.application.gui.article.filter;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.application.model.article.ArticleAcceptFilter;

public class ArticleFilterDialog extends PENFListDialog {
    private ArticleAcceptFilter articleAcceptFilter;
    /**
     * Only okAction sets this, and only when the panel is enabled; showDialogForEdit returns it,
     * so it keeps its earlier value, null at first, if OK is never taken that way.
     */
    private ArticleAcceptFilter resultArticleAcceptFilter;
    private ArticleFilterPanel articleFilterPanel = new ArticleFilterPanel(this, getAppMain());

    /**
     * A parent that is neither a Dialog nor a Frame, including null, gets the constructor without
     * an owner.
     */
    public static ArticleFilterDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new ArticleFilterDialog((Dialog) parentComponent, appMain);
        } else if (parentComponent instanceof Frame) {
            return new ArticleFilterDialog((Frame) parentComponent, appMain);
        } else {
            return new ArticleFilterDialog(appMain);
        }
    }

    protected ArticleFilterDialog(AppMain appMain) throws Exception {
        super(appMain, "articleFilter.dialog");
        initPENFListDialog(articleFilterPanel);
    }

    protected ArticleFilterDialog(Frame parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "articleFilter.dialog");
        initPENFListDialog(articleFilterPanel);
    }

    protected ArticleFilterDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "articleFilter.dialog");
        initPENFListDialog(articleFilterPanel);
    }

    public ArticleAcceptFilter showDialogForEdit(ArticleAcceptFilter articleAcceptFilter) {
        this.articleAcceptFilter = articleAcceptFilter;
        super.showDialogForEdit(ArticleAcceptFilter.createCopyInstance(articleAcceptFilter));
        return resultArticleAcceptFilter;
    }

    public ArticleAcceptFilter getArticleAcceptFilter() {
        return articleFilterPanel.getArticleAcceptFilter();
    }

    /**
     * Any change reported by the panel makes the OK action available.
     */
    protected void valueObjectChanged() {
        okAction.setEnabled(true);
    }

    /**
     * If the panel is disabled, the result is left unchanged and the dialog just closes.
     */
    protected void okAction() throws Exception {
        if (articleFilterPanel.isEnabled()) {
            resultArticleAcceptFilter = getArticleAcceptFilter();
        }
        dispose();
    }

    protected void resetAction() throws Exception {
        // Starts the panel over on a new default filter; the filter the caller passed in is not
        // touched.
        super.showDialogForEdit(new ArticleAcceptFilter());
    }

}
