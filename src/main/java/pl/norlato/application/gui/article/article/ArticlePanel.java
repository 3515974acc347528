/*
 * Builds the article form as a ListPanel whose key tree nodes each pair a localized title with a
 * sub-panel. The standard, group and purchase/sale panels always exist; the price list,
 * disable-for-document and store panels are created only when a module flag or location setting
 * allows, stay null otherwise, and every later use checks them for null. initForPreview,
 * initForEdit and initForNew pass the same article to each existing sub-panel and then keep it as
 * the panel's article. initForFind initializes a smaller set and replaces the tree with a
 * three-node one for searching.
 */
package pl.norlato.application.gui.article.article;

import java.awt.Component;

import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IArticle;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.comp.BaseAttributesPanel;
import pl.norlato.application.gui.comp.BaseParameterPanel;
import pl.norlato.application.gui.comp.BaseStdPanel;
import pl.norlato.application.gui.comp.DisableForDocumentPanel;
import pl.norlato.application.gui.priceList.priceListData.PriceListDataProductPanel;
import pl.norlato.dao.location.LocationManager;

public class ArticlePanel extends ListPanel {
    /**
     * These three run as field initializers, after the ListPanel constructor and before the body
     * below.
     */
    private BaseStdPanel articleStdPanel = new BaseStdPanel(getParentComponent(), getAppMain(), true, null, "article.name");
    private ArticleParentPanel articleParentPanel = new ArticleParentPanel(getParentComponent(), getAppMain());
    private ArticlePurchaseSalePanel articlePurchaseSalePanel = new ArticlePurchaseSalePanel(getParentComponent(), getAppMain());
    /**
     * Stays null when the price list module is off; ArticleDialog checks for null before saving
     * price list data.
     */
    private PriceListDataProductPanel priceListDataProductPanel;
    private BaseParameterPanel parameterPanel;
    private BaseAttributesPanel attributesPanel;
    /**
     * Both stay null unless the constructor's checks create them.
     */
    private DisableForDocumentPanel disableForDocumentPanel;
    private ArticleSStorePanel articleSStorePanel;
    private ArticleImagesPanel articleImagesPanel;
    /**
     * The article last passed to an init method; ArticleDialog reads it through getArticle when
     * storing.
     */
    private IArticle article;

    public ArticlePanel(Component parent, AppMain appMain) throws Exception {
        super(parent, appMain, null);
        // Module flags and the store setting are read once here, so later changes to them add or
        // remove no sub-panels.
        if (Module.isPriceList()) {
            priceListDataProductPanel = new PriceListDataProductPanel(getParentComponent(), getAppMain());
        }
        parameterPanel = new BaseParameterPanel(getParentComponent(), getAppMain(), "article");
        attributesPanel = new BaseAttributesPanel(getParentComponent(), getAppMain(), "article");
        if (Module.isDisableForDocumentFunc()) {
            // document type codes the article can be disabled for
            disableForDocumentPanel = new DisableForDocumentPanel(getParentComponent(), getAppMain())
             .addDocumentType(11)
             .addDocumentType(12)
             .addDocumentType(13)
             .addDocumentType(14)
             .addDocumentType(15)
             .addDocumentType(16).init();
        }
        if (LocationManager.sharedInstance(getAppMain()).issStoreEnable()) {
            articleSStorePanel = new ArticleSStorePanel(getParentComponent(), getAppMain());
        }
        articleImagesPanel = new ArticleImagesPanel(getParentComponent(), getAppMain());

        // Nodes are added in this fixed order, optional ones only when their panel exists, with
        // the images node always last.
        addKeyNode(new KeyNode(getResourceLoader().getText("articleStd.panel.keyNode.title"), articleStdPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("articleParent.panel.keyNode.title"), articleParentPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("articlePurchaseSale.panel.keyNode.title"), articlePurchaseSalePanel));
        if (priceListDataProductPanel != null) {
            addKeyNode(new KeyNode(getResourceLoader().getText("priceList.panel.keyNode.title"), priceListDataProductPanel));
        }
        addKeyNode(new KeyNode(getResourceLoader().getText("parameters.panel.keyNode.title"), parameterPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("attributes.panel.keyNode.title"), attributesPanel));
        if (disableForDocumentPanel != null) {
            addKeyNode(new KeyNode(getResourceLoader().getText("disableForDocument.panel.keyNode.title"), disableForDocumentPanel));
        }
        if (articleSStorePanel != null) {
            addKeyNode(new KeyNode(getResourceLoader().getText("articleSStore.panel.keyNode.title"), articleSStorePanel));
        }
        addKeyNode(new KeyNode(getResourceLoader().getText("articleImage1.panel.keyNode.title"), articleImagesPanel));
    }


    public BaseStdPanel getArticleStdPanel() {
        return articleStdPanel;
    }

    public ArticleParentPanel getArticleParentPanel() {
        return articleParentPanel;
    }

    public ArticlePurchaseSalePanel getArticlePurchaseSalePanel() {
        return articlePurchaseSalePanel;
    }

    public PriceListDataProductPanel getPriceListDataProductPanel() {
        return priceListDataProductPanel;
    }

    public BaseParameterPanel getParameterPanel() {
        return parameterPanel;
    }

    public BaseAttributesPanel getAttributesPanel() {
        return attributesPanel;
    }

    public DisableForDocumentPanel getDisableForDocumentPanel() {
        return disableForDocumentPanel;
    }

    public ArticleSStorePanel getArticleSStorePanel() {
        return articleSStorePanel;
    }

    public ArticleImagesPanel getArticleImagesPanel() {
        return articleImagesPanel;
    }

    public IArticle getArticle() {
        return article;
    }

    public void setArticle(IArticle article) {
        this.article = article;
    }

    /**
     * Refreshes each sub-panel that exists, in the same order as the tree.
     */
    public void updateComponent() {
        articleStdPanel.updateComponent();
        articleParentPanel.updateComponent();
        articlePurchaseSalePanel.updateComponent();
        if (priceListDataProductPanel != null) {
            priceListDataProductPanel.updateComponent();
        }
        parameterPanel.updateComponent();
        attributesPanel.updateComponent();
        if (disableForDocumentPanel != null) {
            disableForDocumentPanel.updateComponent();
        }
        if (articleSStorePanel != null) {
            articleSStorePanel.updateComponent();
        }
        articleImagesPanel.updateComponent();
    }

    /**
     * value is cast to IArticle, IAbstractProduct or IAbstractArticle for the sub-panels that take
     * those types, so a value of another type throws ClassCastException. The parameter, attributes
     * and disable-for-document panels take it as a plain Object. setArticle comes last, after
     * every sub-panel is set up.
     */
    protected void initForPreview(Object value) {
        super.initForPreview(value);
        articleStdPanel.initForPreview((IArticle) value);
        articleParentPanel.initForPreview((IArticle) value);
        articlePurchaseSalePanel.initForPreview((IArticle) value);
        if (priceListDataProductPanel != null) {
            priceListDataProductPanel.initForPreview((IAbstractProduct) value);
        }
        parameterPanel.initForPreview(value);
        attributesPanel.initForPreview(value);
        if (disableForDocumentPanel != null) {
            disableForDocumentPanel.initForPreview(value);
        }
        if (articleSStorePanel != null) {
            articleSStorePanel.initForPreview((IAbstractArticle) value);
        }
        articleImagesPanel.initForPreview((IArticle) value);
        setArticle((IArticle) value);
    }

    /**
     * Same sequence and casts as initForPreview, with each sub-panel put in edit mode.
     */
    protected void initForEdit(Object value) {
        super.initForEdit(value);
        articleStdPanel.initForEdit((IArticle) value);
        articleParentPanel.initForEdit((IArticle) value);
        articlePurchaseSalePanel.initForEdit((IArticle) value);
        if (priceListDataProductPanel != null) {
            priceListDataProductPanel.initForEdit((IAbstractProduct) value);
        }
        parameterPanel.initForEdit(value);
        attributesPanel.initForEdit(value);
        if (disableForDocumentPanel != null) {
            disableForDocumentPanel.initForEdit(value);
        }
        if (articleSStorePanel != null) {
            articleSStorePanel.initForEdit((IAbstractArticle) value);
        }
        articleImagesPanel.initForEdit((IArticle) value);
        setArticle((IArticle) value);
    }

    /**
     * Same sequence and casts as initForPreview, with each sub-panel put in new mode.
     */
    protected void initForNew(Object value) {
        super.initForNew(value);
        articleStdPanel.initForNew((IArticle) value);
        articleParentPanel.initForNew((IArticle) value);
        articlePurchaseSalePanel.initForNew((IArticle) value);
        if (priceListDataProductPanel != null) {
            priceListDataProductPanel.initForNew((IAbstractProduct) value);
        }
        parameterPanel.initForNew(value);
        attributesPanel.initForNew(value);
        if (disableForDocumentPanel != null) {
            disableForDocumentPanel.initForNew(value);
        }
        if (articleSStorePanel != null) {
            articleSStorePanel.initForNew((IAbstractArticle) value);
        }
        articleImagesPanel.initForNew((IArticle) value);
        setArticle((IArticle) value);
    }

    /**
     * Only the standard, group, purchase/sale, parameter and images panels are initialized for
     * searching; the price list, attributes, disable-for-document and store panels are left as
     * they were.
     */
    public void initForFind(Object value) {
        super.initForFind(value);
        articleStdPanel.initForFind((IArticle) value);
        articleParentPanel.initForFind((IArticle) value);
        articlePurchaseSalePanel.initForFind((IArticle) value);
        parameterPanel.initForFind(value);
        articleImagesPanel.initForFind((IArticle) value);
        // A new tree model replaces the one built in the constructor and gets only the standard,
        // group and parameter nodes, so purchase/sale, images and all optional panels are not in
        // the search tree.
        this.keyTreeModel = new KeyTreeModel();
        keyTree.setModel(keyTreeModel);
        addKeyNode(new KeyNode(getResourceLoader().getText("articleStd.panel.keyNode.title"), articleStdPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("articleParent.panel.keyNode.title"), articleParentPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("parameters.panel.keyNode.title"), parameterPanel));
        setArticle((IArticle) value);
        // Clearing first leaves row 0, the standard node, as the only selection.
        keyTree.clearSelection();
        keyTree.setSelectionRow(0);
    }
}
