/*
 * Dialog for previewing, creating and editing an article group, built around an ArticleGroupPanel.
 * Each show method loads or creates the group through the article DAO and passes it to the base
 * dialog. The edit and new methods return resultArticleGroup, which only okAction sets when it
 * stores the group. okAction checks the name against existing entities and asks for confirmation
 * on a clash before storing and closing.
 */
package pl.norlato.application.gui.article.articleGroup;

import java.awt.Component;
import java.awt.Dialog;
import java.util.Collection;

import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IArticleDAO;

public class ArticleGroupDialog extends PENFListDialog { 
	
    /**
     * The group that was loaded for edit or created for new; resetAction copies it again.
     */
    private IArticleGroup articleGroup; 
    /**
     * Set only when okAction stores the group, and otherwise left unchanged.
     */
    private IArticleGroup resultArticleGroup; 
    private ArticleGroupPanel articleGroupPanel = new ArticleGroupPanel(this, getAppMain()); 
	
    public static ArticleGroupDialog createDialog(Component parentComponent, AppMain appMain) throws Exception { 
        // Any parent that isn't a Dialog, null included, goes to the constructor that takes only
        // appMain.
        if (parentComponent instanceof Dialog) { 
            return new ArticleGroupDialog((Dialog)parentComponent, appMain); 
        } else { 
            return new ArticleGroupDialog(appMain); 
        } 
    } 
	
    protected ArticleGroupDialog(AppMain appMain) throws Exception { 
        super(appMain, "articleGroup.dialog"); 
        initPENFListDialog(articleGroupPanel); 
    } 
	
    protected ArticleGroupDialog(Dialog parentComponent, AppMain appMain) throws Exception { 
        super(parentComponent, appMain, "articleGroup.dialog"); 
        initPENFListDialog(articleGroupPanel); 
    } 
	
    public void showDialogForPreview(IArticleGroup articleGroup) throws Exception { 
        // Preview reloads the group by id, so it shows the stored state rather than the instance
        // passed in, and no copy is made.
        super.showDialogForPreview(DAOManager.sharedInstance(getAppMain()).getArticleDAO().getArticleGroupByID(articleGroup.getId())); 
    }
    
    public IArticleGroup showDialogForEdit(IArticleGroup articleGroup) throws Exception { 
        // The group is reloaded by id and kept as the reset source, while the panel edits a copy
        // of the reloaded group.
        this.articleGroup = DAOManager.sharedInstance(getAppMain()).getArticleDAO().getArticleGroupByID(articleGroup.getId()); 
        super.showDialogForEdit(this.articleGroup.createCopy()); 
        return resultArticleGroup; 
    } 
	
    public IArticleGroup showDialogForNew(IArticleGroup parentArticleGroup) throws Exception { 
        articleGroup = DAOManager.sharedInstance(getAppMain()).getArticleDAO().createArticleGroupInstance(parentArticleGroup); 
        // Unlike edit, new passes the instance itself, so the panel's changes land directly in
        // articleGroup.
        super.showDialogForNew(articleGroup); 
        return resultArticleGroup; 
    } 
	
    public IArticleGroup getArticleGroup() { 
        return articleGroupPanel.getArticleGroup(); 
    } 
	
    /**
     * Any change reported by the panel enables OK.
     */
    protected void valueObjectChanged() { 
        okAction.setEnabled(true); 
    } 

    protected void okAction() throws Exception {
    	// When the panel is disabled, nothing is stored and the dialog just closes.
    	if (articleGroupPanel.isEnabled()) {
    		IArticleDAO articleDAO = DAOManager.sharedInstance(getAppMain()).getArticleDAO();
    		IArticleGroup articleGroup = getArticleGroup();
    		Collection collection = articleDAO.getAbstractEntityCMByName(articleGroup.getName());
			// The group is stored when no entity has this name, when the matches include this
			// group's own id, or when the user confirms. For example, if group 7 is renamed
			// "Drinks" and group 9 is already "Drinks", the question is asked; answering no
			// returns without closing.
			if ((collection == null) || (collection.size() == 0) || articleDAO.containsAbstractEntityCM(collection, articleGroup.getId()) || getAppMain().showConfirm(this, getResourceLoader().getText("name.unique.question"))) {
	    		resultArticleGroup = articleDAO.storeArticleGroup(articleGroup);
			} else {
				return;
			}
    	}
        dispose(); 
    } 
    
    protected void resetAction() throws Exception {
    	// Reset opens edit mode with a fresh copy of articleGroup. After showDialogForNew, that
    	// field is the instance the panel edited, so the copy carries those edits.
    	super.showDialogForEdit(articleGroup.createCopy()); 
    }
}
