/*
 * Tree-table node holding one article, which is also passed to the superclass as its user object.
 * toString shows the article's name, which is what the tree, and any tree combo box using this
 * node, will display.
 */
package pl.norlato.application.model.article;

import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing2.treetable.JSXTreeTableNode;

import melrovel.pl.norlato.data.shop.IArticle;

public class ArticleTreeTableNode extends JSXTreeTableNode implements
		JTreeComboBoxNode {

	private IArticle article;

	public static ArticleTreeTableNode createInstance(IArticle article) {
		return new ArticleTreeTableNode(article);
	}

	/** Creates a new instance of ArticleTreeTableNode */
	protected ArticleTreeTableNode(IArticle article) {
		super(article);
		this.article = article;
	}

	/**
	 * @return Returns the article.
	 */
	public IArticle getArticle() {
		return article;
	}

	public String toString() {
		return getArticle().getName();
	}

	public Object getValueAtTable(int column) {
		return new Integer(column + 10);
	}

}
