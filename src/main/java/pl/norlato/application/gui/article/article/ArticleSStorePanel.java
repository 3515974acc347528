/*
 * Edits an article's optional sStoreId through a check box that switches the value on or off and a
 * number spinner that holds it. Each init method binds the article and copies its value into the
 * widgets through updateComponent, which detaches the shared listener while it writes. After that,
 * every toggle of the check box and every spinner change goes through SStoreIdDelegate. The
 * delegate writes the value, or null, back to the article, refreshes the enabled states and fires
 * a value-object change. An article must be bound before updateComponent runs, because it reads
 * the article without a null check.
 */
package pl.norlato.application.gui.article.article;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import melrovel.pl.norlato.data.shop.IAbstractArticle;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENPanel;

public class ArticleSStorePanel extends PENPanel { 
    
    private InformationPanel informationPanel = new InformationPanel(); 
    private GridBagPanel centerPanel = new GridBagPanel(); 
    private CafeCheckBox sStoreIdCheckBox; 
    private CafeLabel sStoreIdLabel; 
    private CafeNumberSpinner sStoreIdNumberSpinner = new CafeNumberSpinner(1.0, 0, 1.0); 
    /**
     * One listener serves both widgets, so a toggle and a spinner change run the same write-back
     * code, and a single remove/add pair in updateComponent covers both.
     */
    private SStoreIdDelegate sStoreIdDelegate = new SStoreIdDelegate(); 
    
    /**
     * The article is changed in place by the delegate; no copy is kept here.
     */
    private IAbstractArticle article; 
    
    public ArticleSStorePanel(Component parentComponent, AppMain appMain) throws Exception { 
        super(parentComponent, appMain); 
         
        sStoreIdCheckBox = new CafeCheckBox(getResourceLoader(), "articleSStore.panel.name.checkBox", false); 
        sStoreIdLabel = new CafeLabel(getResourceLoader(), "articleSStore.panel.name.label", sStoreIdNumberSpinner); 
         
        centerPanel.addComponent(sStoreIdCheckBox, 1, 0, 1.0, 0.0, 2, 1); 
        centerPanel.addComponent(sStoreIdLabel, 2, 0, 1.0, 0.0); 
        centerPanel.addComponent(sStoreIdNumberSpinner, 2, 1, 0.0, 0.0); 
        
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("articleSStore.panel.informationPanel.title"))); 
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("articleSStore.panel.centerPanel.title"))); 
        
        getConstraints().fill = GridBagConstraints.BOTH; 
        getConstraints().insets = new Insets(5, 0, 0, 0); 
        
        addComponent(informationPanel, 0, 0, 1.0, 0.0); 
        addComponent(centerPanel, 1, 0, 1.0, 0.0); 
        addComponent(new JLabel(), 2, 0, 1.0, 1.0); 
        
        informationPanel.setText(getResourceLoader().getText("articleSStore.panel.informationPanel.text")); 
    } 
     
    /**
     * The article is bound and the widgets are filled before the base-class init runs; the same
     * order is used for edit and preview.
     */
    public void initForNew(IAbstractArticle article) { 
        setArticle(article); 
        super.initForNew(article); 
    } 
     
    public void initForEdit(IAbstractArticle article) { 
        setArticle(article); 
        super.initForEdit(article); 
    } 
     
    public void initForPreview(IAbstractArticle article) { 
        setArticle(article); 
        super.initForPreview(article); 
    } 
     
    public IAbstractArticle getArticle() { 
        return article; 
    } 
     
    /**
     * Rebinding always refreshes the widgets. A null article makes updateComponent fail on
     * article.getsStoreId().
     */
    public void setArticle(IAbstractArticle article) { 
        this.article = article; 
        updateComponent(); 
    } 
    
    public void setEnabled(boolean enabled) { 
        super.setEnabled(enabled); 
        sStoreIdCheckBox.setEnabled(enabled); 
        sStoreIdNumberSpinner.setEnabled(enabled); 
        // The spinner state set just above is recomputed here, so the spinner ends up enabled only
        // when the panel is enabled and the article has an sStoreId.
        updateSStoreEnable();
    } 
    
    public void updateComponent() { 
        // Listeners are detached so that setSelected and setValue below don't reach the delegate,
        // which would write the spinner value back into the article and fire a change while it is
        // only being loaded.
        sStoreIdCheckBox.removeItemListener(sStoreIdDelegate); 
        sStoreIdNumberSpinner.removeChangeListener(sStoreIdDelegate); 
        
        sStoreIdCheckBox.setSelected(article.getsStoreId() != null); 
        // With a null sStoreId the spinner keeps its previous value. Ticking the box later stores
        // that value, for example a number left over from the previous article.
        if (article.getsStoreId() != null) {
            sStoreIdNumberSpinner.setValue(article.getsStoreId());
        }
        updateSStoreEnable();
        
        sStoreIdCheckBox.addItemListener(sStoreIdDelegate); 
        sStoreIdNumberSpinner.addChangeListener(sStoreIdDelegate); 
    } 
    
    /**
     * Ustawia enable na komponentach zależnie od zaznaczonego checkbox'a
     */
    private void updateSStoreEnable() { 
        // The enabled state follows the article's stored value, not the check box itself. The two
        // agree once the delegate has run, because it writes before calling this. For example,
        // sStoreId 5 in an enabled panel enables both widgets, while null disables the spinner and
        // the label.
        boolean sStore = ((article != null) && (article.getsStoreId() != null));
        sStoreIdNumberSpinner.setEnabled(isEnabled() && sStore);
        // Unlike the spinner, the label ignores the panel's own enabled flag.
        sStoreIdLabel.setEnabled(sStore);
    }
    
    private class SStoreIdDelegate implements ItemListener, ChangeListener { 
        public void itemStateChanged(ItemEvent e) { 
            if (sStoreIdCheckBox.isSelected()) { 
                // The spinner's number is cut to an int by intValue, so 3.0 is stored as 3.
                article.setsStoreId(sStoreIdNumberSpinner.getNumberValue().intValue()); 
            } else { 
                article.setsStoreId(null); 
            } 
            updateSStoreEnable();
            fireValueObjectChanged(); 
        } 
        
        public void stateChanged(ChangeEvent e) { 
            // A spinner change reuses the check box logic with a null event, which is safe because
            // the event is never read. While the box is unticked, this just stores null again.
            itemStateChanged(null); 
        } 
    } 
}
