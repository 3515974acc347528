package pl.norlato.application.gui.article.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.tree.JTreeComboBox;

import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.gui.article.renderers.ArticleListRenderer;
import pl.norlato.application.model.article.ArticleGroupComboBoxModel;

/**
 * Tree-shaped combo of article groups whose selection lives in an ArticleGroupComboBoxModel.
 */
public class ArticleGroupComboBox extends JTreeComboBox {
	private ArticleGroupComboBoxModel articleGroupComboBoxModel;

	private ResourceLoader resourceLoader;

	/**
	 * Instantiates a new article group combo box.
	 */
	public ArticleGroupComboBox(ResourceLoader resourceLoader) {
		this(new ArticleGroupComboBoxModel(), resourceLoader);
	}

	/**
	 * Instantiates a new article group combo box.
	 * 
	 * @param articleGroupComboBoxModel the article group combo box model
	 */
	public ArticleGroupComboBox(ArticleGroupComboBoxModel articleGroupComboBoxModel, ResourceLoader resourceLoader) {
		// The model is passed to the superclass first and then also kept here, so typed access to
		// it does not need a cast.
		super(articleGroupComboBoxModel);

		this.articleGroupComboBoxModel = articleGroupComboBoxModel;
		this.resourceLoader = resourceLoader;

		// final
		getTreeComboBoxRenderer().setListCellRenderer(new ArticleListRenderer(resourceLoader));
		// Typing in the combo completes against its items; the renderer is set first so items are
		// shown through ArticleListRenderer.
		AutoCompletion.enable(this, true);
	}

	/**
	 * @return the articleGroupComboBoxModel
	 */
	public ArticleGroupComboBoxModel getArticleGroupComboBoxModel() {
		return articleGroupComboBoxModel;
	}

	/**
	 * @return the resourceLoader
	 */
	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}

	/**
	 * Inits the data.
	 * 
	 * @param articleGroup
	 * 
	 * @throws Exception
	 */
	public void initData(IArticleGroup articleGroup) throws Exception {
		getArticleGroupComboBoxModel().initData(articleGroup);
	}

	/**
	 * Gets the selected article group.
	 * 
	 * @return the selected article group
	 */
	public IArticleGroup getSelectedArticleGroup() {
		return getArticleGroupComboBoxModel().getSelectedArticleGroup();
	}

	/**
	 * Sets the selected article group.
	 * 
	 * @param articleGroup the selected article group
	 */
	public void setSelectedArticleGroup(IArticleGroup articleGroup) {
		// The group goes straight to setSelectedItem, so it is found only if the model holds the
		// same object; after a reload, select by id instead.
		setSelectedItem(articleGroup);
	}

	/**
	 * Sets the selected article group by id.
	 * 
	 * @param id the new selected article group by id
	 * @return the article group
	 */
	public IArticleGroup setSelectedArticleGroupById(long id) {
		return getArticleGroupComboBoxModel().setSelectedRenGroupById(id);
	}
}
