/*
 * Combines an article group's editing pages as key nodes of a ListPanel: standard fields, parent
 * group, and a document-type panel that is added only when Module.isDisableForDocumentFunc() is
 * true. Each init mode passes the same group object to every page and then stores it. All pages
 * therefore edit one shared instance, and getArticleGroup returns that instance for the dialog to
 * store.
 */
package pl.norlato.application.gui.article.articleGroup;

import java.awt.Component;

import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.comp.DisableForDocumentPanel;

public class ArticleGroupPanel extends ListPanel { 
    /**
     * These field initializers run after the superclass constructor, so getParentComponent and
     * getAppMain already hold values.
     */
    private ArticleGroupStdPanel articleGroupStdPanel = new ArticleGroupStdPanel(getParentComponent(), getAppMain()); 
    private ArticleGroupParentPanel articleGroupParentPanel = new ArticleGroupParentPanel(getParentComponent(), getAppMain()); 
    
    /**
     * Null when the module function is off, which is why every use is guarded.
     */
    private DisableForDocumentPanel disableForDocumentPanel; 
    
    private IArticleGroup articleGroup; 
    
    public ArticleGroupPanel(Component parentComponent, AppMain appMain) throws Exception { 
        super(parentComponent, appMain, null); 
        
        if (Module.isDisableForDocumentFunc()) { 
            // The panel is registered with six document types and then initialised by the init
            // call at the end of the chain.
            disableForDocumentPanel = new DisableForDocumentPanel(getParentComponent(), getAppMain()).
                addDocumentType(11).
                addDocumentType(12).
                addDocumentType(13).
                addDocumentType(14).
                addDocumentType(15).
                addDocumentType(16).
                init(); 
        } 
        
        addKeyNode(new KeyNode(getResourceLoader().getText("articleGroupStd.panel.keyNode.title"), articleGroupStdPanel)); 
        addKeyNode(new KeyNode(getResourceLoader().getText("articleGroupParent.panel.keyNode.title"), articleGroupParentPanel)); 
        
        if (disableForDocumentPanel != null) { 
            // The document-type page is added last, and only when it was created.
            addKeyNode(new KeyNode(getResourceLoader().getText("disableForDocument.panel.keyNode.title"), disableForDocumentPanel)); 
        } 
    } 
    
    public IArticleGroup getArticleGroup() { 
        return articleGroup; 
    } 
    
    public void setArticleGroup(IArticleGroup articleGroup) { 
        this.articleGroup = articleGroup; 
    } 
    
    /**
     * The base class is initialised first, then each page, and the group is stored last. The cast
     * assumes an IArticleGroup; any other object fails with ClassCastException.
     */
    protected void initForPreview(Object valueObject) { 
        super.initForPreview(valueObject); 
        articleGroupStdPanel.initForPreview((IArticleGroup)valueObject); 
        articleGroupParentPanel.initForPreview((IArticleGroup)valueObject); 
        
        if (disableForDocumentPanel != null) { 
            disableForDocumentPanel.initForPreview(valueObject); 
        } 
        
        setArticleGroup((IArticleGroup)valueObject); 
    } 
    
    /**
     * Edit follows the same order as preview, so all pages get the same edit instance.
     */
    protected void initForEdit(Object valueObject) { 
        super.initForEdit(valueObject); 
        articleGroupStdPanel.initForEdit((IArticleGroup)valueObject); 
        articleGroupParentPanel.initForEdit((IArticleGroup)valueObject); 
        
        if (disableForDocumentPanel != null) { 
            disableForDocumentPanel.initForEdit(valueObject); 
        } 
        
        setArticleGroup((IArticleGroup)valueObject); 
    } 
    
    /**
     * New follows the same order too, so the group created by the dialog is the one all pages fill
     * in.
     */
    protected void initForNew(Object valueObject) { 
        super.initForNew(valueObject); 
        articleGroupStdPanel.initForNew((IArticleGroup)valueObject); 
        articleGroupParentPanel.initForNew((IArticleGroup)valueObject); 
        
        if (disableForDocumentPanel != null) { 
            disableForDocumentPanel.initForNew(valueObject); 
        } 
         
        setArticleGroup((IArticleGroup)valueObject); 
    } 
}
