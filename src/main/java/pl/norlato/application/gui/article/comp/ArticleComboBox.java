/*
 * Shows article groups and their articles in a tree-structured combo box backed by an
 * ArticleComboBoxModel. It installs an article renderer, turns on auto-completion and, in big
 * view, uses a bold 16-point font. Reading the selection and the lookups by id and by code go
 * straight to the model, while selecting an object goes through the combo box's own
 * setSelectedItem.
 */
package pl.norlato.application.gui.article.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.tree.JTreeComboBox;

import java.awt.Font;

import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.gui.article.renderers.ArticleListRenderer;
import pl.norlato.application.model.article.ArticleComboBoxModel;

public class ArticleComboBox extends JTreeComboBox {
	private ArticleComboBoxModel articleComboBoxModel;
	private ResourceLoader resourceLoader;

	//================<<< Start Constructors >>>========================
	
	public ArticleComboBox(ResourceLoader resourceLoader) {
		// The shorter constructors default to a new model and the normal view.
		this(resourceLoader, false);
	}
		
	public ArticleComboBox(ResourceLoader resourceLoader, boolean bigView) {
		this(new ArticleComboBoxModel(), resourceLoader, bigView);
	}
	
	public ArticleComboBox(ArticleComboBoxModel articleComboBoxModel, ResourceLoader resourceLoader) {
		this(articleComboBoxModel, resourceLoader, false);
	}

	public ArticleComboBox(ArticleComboBoxModel articleComboBoxModel, ResourceLoader resourceLoader, boolean bigView) {
		super(articleComboBoxModel);
		this.articleComboBoxModel = articleComboBoxModel;
		this.resourceLoader = resourceLoader;
		getTreeComboBoxRenderer().setListCellRenderer(new ArticleListRenderer(resourceLoader, bigView));
		AutoCompletion.enable(this, true);
		if(bigView) {
			// Derives from the current font so that only the style and size change.
			setFont(getFont().deriveFont(Font.BOLD, 16.0F));
		}
	}
	//==================<<< End Constructors >>>==========================

	//********* Getter/Setter *************
	
	public ArticleComboBoxModel getArticleComboBoxModel() {
		return articleComboBoxModel;
	}

	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}

	//********** Methods ***********************
	
	public void initData(IArticleGroup articleRoot) throws Exception {
		getArticleComboBoxModel().initData(articleRoot);
	}

	public IArticle getSelectedArticle() {
		return getArticleComboBoxModel().getSelectedArticle();
	}

	public IArticleGroup getSelectedArticleGroup() {
		return getArticleComboBoxModel().getSelectedArticleGroup();
	}

	public void setSelectedArticle(IArticle article) {
		// Going through setSelectedItem lets the combo box notify its item listeners of the
		// change.
		setSelectedItem(article);
	}
	
	public void setSelectedArticleGroup(IArticleGroup articleGroup) {
		setSelectedItem(articleGroup);
	}
	
	public IArticle setSelectedArticleById(long id) {
		return getArticleComboBoxModel().setSelectedArticleById(id);
	}

	public IArticleGroup setSelectedArticleGroupById(long id) {
		return getArticleComboBoxModel().setSelectedArticleGroupById(id);
	}

	public IArticle setSelectedArticleByCode(String code) {
		// Returns the selected article, or null when the model finds none for the code, which
		// ArticleChooser treats as an unknown code.
		return getArticleComboBoxModel().setSelectedArticleByCode(code);
	}

}
