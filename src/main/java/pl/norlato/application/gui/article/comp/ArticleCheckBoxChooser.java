/*
 * Lets the user either pick everything through an "all" check box or narrow the choice to one
 * article or article group through an embedded ArticleChooser. The selection lives in the article
 * and articleGroup fields. The setters write those fields and call updateComponent to push them
 * into the widgets. The two delegates copy user changes back from the chooser and announce them
 * with fireValueObjectChanged. The check box is selected exactly when both fields are null after
 * updateComponent, and the chooser is usable only while the box is cleared.
 */
package pl.norlato.application.gui.article.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;

public class ArticleCheckBoxChooser extends BaseValueObjectGridPanel {
	
	private CafeCheckBox allCheckBox;
	private ArticleChooser articleChooser;
	
	private AllDelegate allDelegate = new AllDelegate();
	private ArticleDelegate articleDelegate = new ArticleDelegate();
	// active article
	private IArticle article;
	// active or inactive article group 
	private IArticleGroup articleGroup;
	
	// ================<<< Start Constructors >>>========================
	
	//********** Constructors **********
	public ArticleCheckBoxChooser(Component parentComponent, AppMain appMain, String allCheckBoxLocation) throws Exception {
		super(parentComponent, appMain);
		// A null location falls back to a default resource key for the check box text.
		if(allCheckBoxLocation == null) {
			allCheckBoxLocation = "articleChooser.panel.articleNotSelected.radioButton";
		}
		allCheckBox = new CafeCheckBox(getResourceLoader(), allCheckBoxLocation, true);	
		articleChooser = new ArticleChooser(getParentComponent(), appMain);
		// Widens the chooser to 500 pixels while keeping its own preferred height.
		articleChooser.setPreferredSize(new Dimension(500, articleChooser.getPreferredSize().height));
		
		addComponent(allCheckBox, 0, 0, 1.0, 0.0);
		getConstraints().insets = new Insets(0, 5, 5, 0);
		addComponent(articleChooser, 2, 0, 1.0, 0.0);
		// Syncs the widgets with the still-null fields, so the panel starts with the check box
		// selected and the chooser disabled.
		updateComponent();
	}


	//==================<<< End Constructors >>>==========================
	
	//********* Getter/Setter *************
    
	public ArticleChooser getArticleChooser() {
		return articleChooser;
	}

	public boolean isAllSelected() {
		return allCheckBox.isSelected();
	}
	
	public IArticle getArticle() {
		return article;
	}

	public IArticleGroup getArticleGroup() {
		// Hides any stored group while "all" is selected; getArticle has no such check and returns
		// the field as it stands.
		if(!isAllSelected()) {
			return articleGroup;
		} else {
			return null;
		}	
	}

	public void setArticle(IArticle article) {
		this.article = article;
		updateComponent();
	}

	public void setArticleGroup(IArticleGroup articleGroup) {
		this.articleGroup = articleGroup;
		updateComponent();
	}
	
	public void setArticleAndArticleGroup(IArticle article, IArticleGroup articleGroup) {
		this.article = article;
		this.articleGroup = articleGroup;
		updateComponent();
	}

	//********** GUI methods *******************
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		allCheckBox.setEnabled(enabled);
		// The chooser is enabled only when the panel is enabled and "all" is cleared, the same
		// rule updateComponent applies.
		articleChooser.setEnabled(enabled && !allCheckBox.isSelected());
	}

	//********** Methods ***********************
	
	public void updateComponent() {
		// The listeners are detached so the programmatic changes below do not reach the delegates,
		// which would overwrite the fields and fire change events; they are added back at the end.
		allCheckBox.removeItemListener(allDelegate);
		articleChooser.removeValueObjectListener(articleDelegate);
		// For example, setArticleGroup(g) with no article clears the check box, enables the
		// chooser and shows g.
		allCheckBox.setSelected(article == null && articleGroup == null);
		articleChooser.setEnabled(!allCheckBox.isSelected() && isEnabled());
		// An article wins over a group when both are set; with neither, the chooser is cleared.
		if(article != null) {
			articleChooser.setArticle(article);
		} else if(articleGroup != null) {
			articleChooser.setArticleGroup(articleGroup);
		} else {
			articleChooser.setArticle(null);
		}
		articleChooser.addValueObjectListener(articleDelegate);
		allCheckBox.addItemListener(allDelegate);
	}

	
    //********* Delegate classes ***************
	
	private class AllDelegate implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			// Clearing "all" takes whatever the chooser currently shows as the new selection;
			// selecting it drops both fields.
			articleChooser.setEnabled(!allCheckBox.isSelected());
			if(!allCheckBox.isSelected()) {
				article = articleChooser.getSelectedArticle();
				articleGroup = articleChooser.getSelectedArticleGroup();
			} else {
				article = null;
				articleGroup = null;
			}
			fireValueObjectChanged();
		}
		
	}
	
	private class ArticleDelegate implements ValueObjectListener {

		@Override
		public void objectChanged(ValueObjectEvent e) {
			article = articleChooser.getSelectedArticle();
			articleGroup = articleChooser.getSelectedArticleGroup();
			fireValueObjectChanged();
		}
		
	}
	
}
