/*
 * Lets the user choose the parent of an article group through an ArticleGroupChooser. Each init
 * method shows its mode's information text, binds the group and puts its current parent into the
 * chooser. updateComponent detaches the listener while it does this, so loading doesn't write
 * back. When the user changes the selection, the delegate stores the chosen group as the parent
 * and fires a value-object change.
 */
package pl.norlato.application.gui.article.articleGroup;

import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.article.comp.ArticleGroupChooser;
import pl.norlato.application.gui.base.PENPanel;

public class ArticleGroupParentPanel extends PENPanel { 
    
    private InformationPanel informationPanel = new InformationPanel(); 
    private ArticleGroupChooser articleGroupChooser; 
    
    /**
     * A single delegate instance, so the remove and add in updateComponent refer to the same
     * listener.
     */
    private ParentArticleGroupDelegate parentArticleGroupDelegate = new ParentArticleGroupDelegate(); 
    
    /**
     * Edited in place. Inside ArticleGroupPanel, this is the same instance that the standard page
     * edits.
     */
    private IArticleGroup articleGroup; 
    
    public ArticleGroupParentPanel(Component parentComponent, AppMain appMain) throws Exception { 
        super(parentComponent, appMain); 
         
        articleGroupChooser = new ArticleGroupChooser(getParentComponent(), getAppMain()); 
        
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("articleGroupParent.panel.informationPanel.title"))); 
        articleGroupChooser.setBorder(createTitledBorder(getResourceLoader().getText("articleGroupParent.panel.articleGroupChooserPanel.title"))); 
         
        getConstraints().fill = GridBagConstraints.BOTH; 
        getConstraints().insets = new Insets(5, 0, 0, 0); 
         
        addComponent(informationPanel, 0, 0, 1.0, 0.0); 
        addComponent(articleGroupChooser, 1, 0, 1.0, 0.0); 
        addComponent(new JLabel(), 2, 0, 1.0, 1.0); 
    } 
     
    /**
     * The information text is set first, then the group is bound and the chooser filled, and the
     * base-class init runs last; edit and preview use the same order.
     */
    public void initForNew(IArticleGroup articleGroup) { 
    	informationPanel.setText(getResourceLoader().getText("articleGroupParent.panel.informationPanel.new.text")); 
        setArticleGroup(articleGroup); 
        super.initForNew(articleGroup); 
    } 
     
    public void initForEdit(IArticleGroup articleGroup) { 
    	informationPanel.setText(getResourceLoader().getText("articleGroupParent.panel.informationPanel.edit.text")); 
        setArticleGroup(articleGroup); 
        super.initForEdit(articleGroup); 
    } 
     
    public void initForPreview(IArticleGroup articleGroup) { 
    	informationPanel.setText(getResourceLoader().getText("articleGroupParent.panel.informationPanel.preview.text")); 
        setArticleGroup(articleGroup); 
        super.initForPreview(articleGroup); 
    } 
     
    public IArticleGroup getArticleGroup() { 
        return articleGroup; 
    } 
     
    /**
     * Rebinding always refreshes the chooser, and a null group fails there on
     * articleGroup.getArticleGroup().
     */
    public void setArticleGroup(IArticleGroup articleGroup) { 
        this.articleGroup = articleGroup; 
        updateComponent(); 
    } 
    
    /**
     * Only the chooser follows the enabled flag; the information panel is left as it is.
     */
    public void setEnabled(boolean enabled) { 
        super.setEnabled(enabled); 
        articleGroupChooser.setEnabled(enabled); 
    } 
    
    public void updateComponent() { 
        // The listener is detached so that setting the current parent below isn't treated as a
        // user choice and written back.
        articleGroupChooser.removeValueObjectListener(parentArticleGroupDelegate); 
        
        articleGroupChooser.setArticleGroup(articleGroup.getArticleGroup()); 

        articleGroupChooser.addValueObjectListener(parentArticleGroupDelegate); 
        
    } 
    
    private class ParentArticleGroupDelegate implements ValueObjectListener { 
        public void objectChanged(ValueObjectEvent e) { 
            // Whatever the chooser reports now as selected replaces the group's parent.
            articleGroup.setArticleGroup(articleGroupChooser.getSelectedArticleGroup()); 
            fireValueObjectChanged(); 
        } 
    } 
}
