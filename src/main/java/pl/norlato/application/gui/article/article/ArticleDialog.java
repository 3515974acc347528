/*
 * Runs a dialog that previews, creates, edits or searches for one article through an ArticlePanel
 * and hands back the resulting article. Each showDialogFor method loads or builds an article,
 * passes it to the base class method for that mode, and returns resultArticle. okAction either
 * takes the panel's article as search criteria or, when the panel is enabled, checks for duplicate
 * code and name, stores the article, then stores its images and price list data if they changed,
 * and disposes the dialog. resetAction refills the form from the article field.
 */
package pl.norlato.application.gui.article.article;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Collection;
import java.util.List;

import melrovel.pl.norlato.data.priceList.IPriceListData;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IArticleDAO;

public class ArticleDialog extends PENFListDialog {
    /**
     * article keeps the object loaded for the current mode, so resetAction can rebuild the form
     * from it. resultArticle is private and assigned only in okAction, so a dialog closed any
     * other way returns its earlier value, null on first use.
     */
    private IArticle article, resultArticle;
    /**
     * Field initializers run after the super constructor and before each constructor body, so the
     * panel already exists when initPENFListDialog receives it.
     */
    private ArticlePanel articlePanel = new ArticlePanel(this, getAppMain());


    /**
     * Dialog is tested before Frame; any other component, null included, fails both instanceof
     * tests and gets the constructor without a parent.
     */
    public static ArticleDialog createInstance(Component parent, AppMain appMain) throws Exception {
        if (parent instanceof Dialog) {
            return new ArticleDialog((Dialog) parent, appMain);
        } else if (parent instanceof Frame) {
            return new ArticleDialog((Frame) parent, appMain);
        } else {
            return new ArticleDialog(appMain);
        }
    }

    protected ArticleDialog(AppMain appMain) throws Exception {
        super(appMain, "article.dialog");
        initPENFListDialog(articlePanel);
    }

    protected ArticleDialog(Frame parent, AppMain appMain) throws Exception {
        super(parent, appMain, "article.dialog");
        initPENFListDialog(articlePanel);
    }

    protected ArticleDialog(Dialog parent, AppMain appMain) throws Exception {
        super(parent, appMain, "article.dialog");
        initPENFListDialog(articlePanel);
    }


    public void showDialogForPreview(IArticle article) throws Exception {
        // Reloads the article by id, so the preview shows the stored state rather than the
        // instance the caller passed.
        super.showDialogForPreview(DAOManager.sharedInstance(getAppMain()).getArticleDAO().getArticleByID(article.getId()));
    }

    public IArticle showDialogForNew() throws Exception {
        // With no group given, the new article is created under the root group returned by the
        // DAO.
        IArticleGroup articleGroup = DAOManager.sharedInstance(getAppMain()).getArticleDAO().getArticleRoot();
        return showDialogForNew(articleGroup);
    }

    public IArticle showDialogForNew(IArticle article) {
        // Kept in the field so resetAction can later rebuild the form from a copy of it.
        this.article = article;
        super.showDialogForNew(this.article);
        return this.resultArticle;
    }

    public IArticle showDialogForNew(IArticleGroup articleGroup) throws Exception {
        return showDialogForNew(DAOManager.sharedInstance(getAppMain()).getArticleDAO().createArticleInstance(articleGroup));
    }

    public IArticle showDialogForEdit(IArticle article) throws Exception {
        // The form edits a copy while the field keeps the freshly loaded state, so resetAction can
        // discard changes; nothing reaches the database before storeArticle in okAction.
        this.article = DAOManager.sharedInstance(getAppMain()).getArticleDAO().getArticleByID(article.getId());
        super.showDialogForEdit(this.article.createCopy());
        return this.resultArticle;
    }

    public IArticle showDialogForFind() throws Exception {
        // A fresh instance with a null group serves as an empty search template.
        this.article = DAOManager.sharedInstance(getAppMain()).getArticleDAO().createArticleInstance(null);
        super.showDialogForFind(article);
        return this.resultArticle;
    }


    public ArticlePanel getArticlePanel() {
        return articlePanel;
    }

    public IArticle getArticle() {
        // This is the object the panel was last initialized with, which in edit mode is the copy,
        // not the article field.
        return articlePanel.getArticle();
    }

    protected void valueObjectChanged() {
        // Any change reported by the form enables OK.
        okAction.setEnabled(true);
    }

    protected void okAction() throws Exception {
        if (isForFind) {
            resultArticle = getArticle();
        } else if (articlePanel.isEnabled()) {
            IArticleDAO articleDAO = DAOManager.sharedInstance(getAppMain()).getArticleDAO();
            IArticle article = getArticle();
            // The code check runs only for a non-null code, while the name check below always
            // runs. A match that carries this article's own id is not a conflict; any other match
            // asks the user, and a refusal returns with nothing stored and the dialog left open.
            if (article.getCode() != null) {
                Collection abstractObjects = articleDAO.getAbstractObjectsByCode(article.getCode());
                if (abstractObjects != null && abstractObjects.size() > 0) {
                    if (!articleDAO.containsAbstractObject(abstractObjects, article.getId())) {
                        if (!getAppMain().showConfirm(this, getResourceLoader().getText("code.unique.question"))) {
                            return;
                        }
                    }
                }
            }
            Collection abstractEntityCMObjects = articleDAO.getAbstractEntityCMByName(article.getName());
            if (abstractEntityCMObjects != null && abstractEntityCMObjects.size() > 0) {
                if (!articleDAO.containsAbstractEntityCM(abstractEntityCMObjects, article.getId())) {
                    if (!getAppMain().showConfirm(this, getResourceLoader().getText("name.unique.question"))) {
                        return;
                    }
                }
            }
            // Images and price list data are stored after this call and against the returned
            // object and its id, not the form's instance.
            resultArticle = articleDAO.storeArticle(article);
            if (articlePanel.getArticleImagesPanel().isDataFileChanged()) {
                DAOManager.sharedInstance(getAppMain()).getDataFileDAO().setImageDataFiles(resultArticle.getId(), articlePanel.getArticleImagesPanel().getImagesDataSer());
            }
            if (Module.isPriceList()) {
                if (articlePanel.getPriceListDataProductPanel() != null) {
                    if (articlePanel.getPriceListDataProductPanel().getPriceListDataTablePanel().isChanged()) {
                        // A failure here is printed and shown, but the article is already stored
                        // and the dialog still closes.
                        try {
                            List<IPriceListData> priceListDataList = articlePanel.getPriceListDataProductPanel().getPriceListDataTablePanel().getPriceListDataTableModel().getPriceListDataList();
                            DAOManager.sharedInstance(getAppMain()).getPriceListDAO().storePriceListDataList(resultArticle, priceListDataList);
                        } catch (Exception exc) {
                            exc.printStackTrace();
                            getAppMain().showException(getParentComponent(), exc);
                        }
                    }
                }
            }
        }
        dispose();
    }

    protected void resetAction() throws Exception {
        // Find mode restarts from a new empty template; the other modes reopen in edit mode on a
        // new copy of the article field, dropping form changes.
        if (isForFind) {
            super.showDialogForFind(DAOManager.sharedInstance(getAppMain()).getArticleDAO().createArticleInstance(null));
        } else {
            super.showDialogForEdit(article.createCopy());
        }
    }
}
