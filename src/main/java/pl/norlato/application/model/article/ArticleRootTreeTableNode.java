/*
 * Marker subclass for the root group's node; it adds no behaviour of its own.
 */
package pl.norlato.application.model.article;

import melrovel.pl.norlato.data.shop.IArticleGroup;

public class ArticleRootTreeTableNode extends ArticleGroupTreeTableNode {
	protected ArticleRootTreeTableNode(IArticleGroup articleGroup) {
		super(articleGroup);
	}
}
