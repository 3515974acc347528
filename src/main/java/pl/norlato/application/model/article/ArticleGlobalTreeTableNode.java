/*
 * Root node labelled "Root" that supplies no value for any table column.
 */
package pl.norlato.application.model.article;

import com.cylera.swing2.treetable.JSXTreeTableNode;

public class ArticleGlobalTreeTableNode extends JSXTreeTableNode {
	
	public static ArticleGlobalTreeTableNode createInstance() {
      return new ArticleGlobalTreeTableNode();
	}

	protected ArticleGlobalTreeTableNode() {
		super("Root");
	}
	public Object getValueAtTable(int column) {
		return null;
	}
}
