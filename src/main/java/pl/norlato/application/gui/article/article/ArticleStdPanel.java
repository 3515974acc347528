/*
 * Edits an article's name, code, active flag and description, with name suggestions loaded once
 * from the auto-data stored under "article.name". Each init mode shows its own information text,
 * binds the article and refreshes the widgets. updateComponent detaches the four delegates while
 * it copies values in, then attaches them again, so only user edits write back. Each delegate
 * copies one widget into one article field and fires a value-object change. A bound, non-null
 * article is needed before updateComponent runs.
 */
package pl.norlato.application.gui.article.article;

import com.cylera.common.Settings;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.util.StringUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.shop.IArticle;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.dao.DAOManager;

public class ArticleStdPanel extends PENFPanel { 
    
    private InformationPanel informationPanel = new InformationPanel(); 
    private GridBagPanel centerPanel = new GridBagPanel(); 
    private CafeLabel nameLabel; 
    private AppAutoCompletionComboBox nameComboBox; 
    private CafeLabel codeLabel; 
    private CafeTextField codeTextField = new CafeTextField(15); 
    private CafeCheckBox activeCheckBox; 
    private DescriptionPanel descriptionPanel = new DescriptionPanel(); 
    /**
     * Each delegate is kept as a field so that the same instance can be removed and added again in
     * updateComponent; a new instance would never match the removal.
     */
    private NameDelegate nameDelegate = new NameDelegate(); 
    private CodeDelegate codeDelegate = new CodeDelegate(); 
    private ActiveDelegate activeDelegate = new ActiveDelegate(); 
    private DescriptionDelegate descriptionDelegate = new DescriptionDelegate(); 
    
    /**
     * The article being edited; the delegates change it in place.
     */
    private IArticle article; 
    
    public ArticleStdPanel(Component parentComponent, AppMain appMain) throws Exception { 
        super(parentComponent, appMain); 
         
        // The suggestion list is read only here, so it stays fixed for the life of this panel
        // instance.
        nameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("article.name").toSortedArray(), false); 
        nameLabel = new CafeLabel(getResourceLoader(), "articleStd.panel.name.label", nameComboBox, true); 
        codeLabel = new CafeLabel(getResourceLoader(), "articleStd.panel.code.label", codeTextField); 
        activeCheckBox = new CafeCheckBox(getResourceLoader(), "articleStd.panel.active.checkBox"); 
        
         
        centerPanel.addComponent(nameLabel, 1, 0, 0.0, 0.0); 
        centerPanel.addComponent(nameComboBox, 1, 1, 1.0, 0.0, 2, 1); 
        centerPanel.addComponent(codeLabel, 2, 0, 0.0, 0.0); 
        centerPanel.addComponent(codeTextField, 2, 1, 0.0, 0.0); 
        centerPanel.addComponent(activeCheckBox, 5, 1, 0.0, 0.0); 
         
        
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("articleStd.panel.informationPanel.title"))); 
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("articleStd.panel.centerPanel.title"))); 
        descriptionPanel.setBorder(createTitledBorder(getResourceLoader().getText("articleStd.panel.descriptionPanel.title"))); 
        
        getConstraints().fill = GridBagConstraints.BOTH; 
        getConstraints().insets = new Insets(5, 0, 0, 0); 
        
        addComponent(informationPanel, 0, 0, 1.0, 0.0); 
        addComponent(centerPanel, 1, 0, 1.0, 0.0); 
        addComponent(descriptionPanel, 2, 0, 1.0, 1.0); 
        
    } 
     
    /**
     * The information text and the binding come before the base-class init, as in the other three
     * modes.
     */
    public void initForNew(IArticle article) { 
        informationPanel.setText(getResourceLoader().getText("articleStd.panel.informationPanel.new.text")); 
        setArticle(article); 
        super.initForNew(article); 
    } 
     
    public void initForEdit(IArticle article) { 
        informationPanel.setText(getResourceLoader().getText("articleStd.panel.informationPanel.edit.text")); 
        setArticle(article); 
        super.initForEdit(article); 
    } 
     
    public void initForPreview(IArticle article) { 
        informationPanel.setText(getResourceLoader().getText("articleStd.panel.informationPanel.preview.text")); 
        setArticle(article); 
        super.initForPreview(article); 
    } 
     
    public void initForFind(IArticle article) { 
        informationPanel.setText(getResourceLoader().getText("articleStd.panel.informationPanel.find.text")); 
        setArticle(article); 
          
        super.initForFind(article); 
        // The active check box is hidden only in find mode, after the base-class find init has
        // run.
        activeCheckBox.setVisible(false); 
    } 
     
    public IArticle getArticle() { 
        return article; 
    } 
     
    public void setArticle(IArticle article) { 
        this.article = article; 
        updateComponent(); 
    } 
    
    /**
     * The enabled flag is passed to every editable widget. The code field's
     * Settings.isInetServis() lock is applied in updateComponent, so the final state depends on
     * which of the two ran last.
     */
    public void setEnabled(boolean enabled) { 
        super.setEnabled(enabled); 
        nameComboBox.setEnabled(enabled); 
        codeTextField.setEnabled(enabled); 
        activeCheckBox.setEnabled(enabled); 
        descriptionPanel.setEnabled(enabled); 
    } 
     
    public void updateComponent() { 
        // All four listeners are removed first, so that filling the widgets below doesn't write
        // the same values back or fire change events.
        nameComboBox.removeItemListener(nameDelegate); 
        codeTextField.getDocument().removeDocumentListener(codeDelegate); 
        activeCheckBox.removeItemListener(activeDelegate); 
        descriptionPanel.removeDocumentListener(descriptionDelegate); 
        
        nameComboBox.setSelectedItem(article.getName()); 
        codeTextField.setText(article.getCode()); 
        activeCheckBox.setSelected(article.isActive()); 
        descriptionPanel.setText(article.getDescription()); 
        // When Settings.isInetServis() is true, the code field is disabled on every refresh,
        // whatever the mode.
        if (Settings.isInetServis()) {
        	codeTextField.setEnabled(false); 
        }
        nameComboBox.addItemListener(nameDelegate); 
        codeTextField.getDocument().addDocumentListener(codeDelegate); 
        activeCheckBox.addItemListener(activeDelegate); 
        descriptionPanel.addDocumentListener(descriptionDelegate); 
        
    } 
    
    private class NameDelegate implements ItemListener { 
        public void itemStateChanged(ItemEvent e) { 
            // A null selection clears the name; otherwise the item is cast to String and trimmed,
            // so " Tea " is stored as "Tea".
            if (nameComboBox.getSelectedItem() != null) { 
                article.setName(((String)nameComboBox.getSelectedItem()).trim()); 
            } else { 
                article.setName(null); 
            } 
            fireValueObjectChanged(); 
        } 
    } 
    
    private class CodeDelegate extends AbstractDocumentListener { 
        public void changed(DocumentEvent e) { 
            // A blank code is stored as null and any other code is trimmed. For example, "   "
            // becomes null and " A1 " becomes "A1".
            if (!StringUtil.isEmpty(codeTextField.getText().trim()))  { 
                article.setCode(codeTextField.getText().trim()); 
            } else { 
                article.setCode(null); 
            } 
            fireValueObjectChanged(); 
        } 
    } 
    
    private class ActiveDelegate implements ItemListener { 
        public void itemStateChanged(ItemEvent e) { 
            article.setActive(activeCheckBox.isSelected()); 
            fireValueObjectChanged(); 
        } 
    } 
    
    private class DescriptionDelegate extends AbstractDocumentListener { 
        public void changed(DocumentEvent e) { 
            // The description is trimmed but never turned into null, unlike the code, so an empty
            // text is stored as an empty string.
            article.setDescription(descriptionPanel.getText().trim()); 
            fireValueObjectChanged(); 
        } 
    } 
}
