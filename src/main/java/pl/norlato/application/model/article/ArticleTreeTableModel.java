/*
 * Builds a tree-table model in which article groups and articles hang under one global root node.
 * The constructor reads the "article" parameter configuration and lays out five fixed columns plus
 * one string column per active parameter. getValueAt reads article cells from the article itself
 * and hands every other node to the superclass. Only the flags column is editable, and each edit
 * is also written through the article DAO. initData loads a root group through setArticleRoot,
 * which replaces the root's single child, and the find methods then search that subtree
 * depth-first.
 */
package pl.norlato.application.model.article;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.QuantityTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;
import com.cylera.swing2.treetable.JSXTreeTableModel;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.parameters.IParameterConfigDataSet;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import org.jdesktop.swingx.treetable.MutableTreeTableNode;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.renderers.CodeTableCellRenderer;
import pl.norlato.application.gui.renderers.FlagsTableCellRenderer;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IArticleDAO;

public class ArticleTreeTableModel extends JSXTreeTableModel {

	/**
	 * setType accepts only these three values, though initData currently loads the same root group
	 * for each of them.
	 */
	public static final int TYPE_CONFIG = 0;
	public static final int TYPE_CHOOSE_ARTICLE = 1;
	public static final int TYPE_CHOOSE_ARTICLE_GROUP = 2;
	private int type = TYPE_CONFIG;
	/**
	 * The filter is applied only when setArticleRoot builds the group subtree, so changing it has
	 * no effect until the next setArticleRoot or initData.
	 */
	private AcceptFilter acceptFilter = new ArticleAcceptFilter();
	private AppMain main;

	public static final int COLUMN_FLAGS = 1;
	/**
	 * Columns 0 to 4 are fixed, so parameter columns start at this index.
	 */
	int startParamIndex = 5;
	int activeParamCount = 0;
	/**
	 * Maps a parameter column's offset from startParamIndex to its index in the configuration set;
	 * only the first activeParamCount entries are filled, and the remaining slots stay 0.
	 */
	public int[] columnParamIndexes;

	/**
	 * Creates a new instance of ArticleTreeTableModel
	 */
	public ArticleTreeTableModel(AppMain main) throws Exception {
		super(ArticleGlobalTreeTableNode.createInstance());
		this.main = main;
		IParameterConfigDataSet parameterConfigDataSet =
		DAOManager.sharedInstance(getAppMain()).getParameterConfigDAO()
				.getParameterConfigDataSet(
						"article");
		// Example: with four config entries of which entries 1 and 3 are active, the array becomes
		// {1, 3, 0, 0}, activeParamCount is 2 and the table gets 7 columns.
		columnParamIndexes = new int[parameterConfigDataSet
				.getParameterConfigDataCount()];
		for (int i = 0; i < columnParamIndexes.length; i++) {
			if (parameterConfigDataSet.getParameterConfigDataAt(i).isActive()) {
				columnParamIndexes[activeParamCount] = i;
				activeParamCount++;
			}
		}
		// Renderer class per column; column 0 gets null, which leaves it to the tree column's own
		// rendering.
		cTypes = new Class[startParamIndex + activeParamCount];
		cTypes[0] = null;
		cTypes[1] = FlagsTableCellRenderer.class;
		cTypes[2] = CodeTableCellRenderer.class;
		cTypes[3] = QuantityTableCellRenderer.class;
		cTypes[4] = CurrencyTableCellRenderer.class;
		columnNames = new String[cTypes.length];
		columnNames[0] = this.getResourceLoader().getText(
				"articleTree.article.column");
		columnNames[1] = this.getResourceLoader().getText(
				"table.flags.column");
		columnNames[2] = this.getResourceLoader().getText(
				"articleTree.code.column");
		columnNames[3] = this.getResourceLoader().getText(
				"articleTree.quantity.column");
		columnNames[4] = this.getResourceLoader().getText(
				"articleTree.saleBrutto.column");
		// Parameter columns follow in configuration order, each titled with that parameter's
		// configured name.
		int j = startParamIndex;
		for (int i = 0; i < activeParamCount; i++) {
			cTypes[j] = StringTableCellRenderer.class;
			columnNames[j] = parameterConfigDataSet
					.getParameterConfigDataAt(columnParamIndexes[i]).getName();
			j++;
		}
	}

	/**
	 * Column 1 returns the whole article so the flags renderer can read it; column 0 and any index
	 * past the last parameter column fall to the default branch and give null.
	 */
	public Object getArticleValueAt(ArticleTreeTableNode articleTreeTableNode,
			int column) {
		switch (column) {
		case 1:
			return articleTreeTableNode.getArticle();
		case 2:
			return articleTreeTableNode.getArticle().getCode();
		case 3:
			return articleTreeTableNode.getArticle().getActualQuantity();
		case 4:
			return articleTreeTableNode.getArticle()
					.getDefaultSaleBruttoPrice();
		default:
			// Example: with {1, 3} as active indexes, column 6 maps to offset 1, config index 3,
			// and so reads getParam(4).
			if (column >= startParamIndex
					&& column < startParamIndex + activeParamCount)
				// article parameters are numbered from 1
				return articleTreeTableNode.getArticle().getParam(
						columnParamIndexes[column - startParamIndex] + 1);
			else
				return null;
		}
	}

	/**
	 * Columns USER_OBJECT_COLUMN, NODE_COLUMN and 0 are handed to the superclass even for article
	 * nodes; every other column is read from the article itself.
	 */
	public Object getValueAt(Object node, int column) {
		// Nodes other than article nodes, such as group nodes and the global root, are answered
		// entirely by the superclass.
		if (node instanceof ArticleTreeTableNode) {
			switch (column) {
			case USER_OBJECT_COLUMN:
				return super.getValueAt(node, column);
			case NODE_COLUMN:
				return super.getValueAt(node, column);
			case 0:
				return super.getValueAt(node, column);
			default:
				return getArticleValueAt((ArticleTreeTableNode) node, column);
			}
		} else {
			return super.getValueAt(node, column);
		}
	}

	/**
	 * Only the flags column is handled, and value must be an Integer or the cast throws. The
	 * node's in-memory flags are set before the DAO call, so if persisting fails they keep the new
	 * value while the error is printed and shown to the user.
	 */
	public void setValueAt(Object value, Object node, int column) {
		if (column == COLUMN_FLAGS) {
			if (node instanceof ArticleTreeTableNode) {
				ArticleTreeTableNode articleTreeTableNode = (ArticleTreeTableNode) node;
				articleTreeTableNode.getArticle().setFlags(
						((Integer) value).intValue());
				try {
					DAOManager.sharedInstance(getAppMain()).getArticleDAO()
							.setFlags(articleTreeTableNode.getArticle());
				} catch (Exception e) {
					e.printStackTrace();
					getAppMain().showException(null, e);
				}
			} else if (node instanceof ArticleGroupTreeTableNode) {
				ArticleGroupTreeTableNode articleGroupTreeTableNode = (ArticleGroupTreeTableNode) node;
				articleGroupTreeTableNode.getArticleGroup().setFlags(
						((Integer) value).intValue());
				try {
					DAOManager.sharedInstance(getAppMain()).getArticleDAO()
							.setFlags(
									articleGroupTreeTableNode.getArticleGroup());
				} catch (Exception e) {
					e.printStackTrace();
					getAppMain().showException(null, e);
				}
			}
		}
	}

	/**
	 * Returns true for the flags column on every node, yet setValueAt acts only on article and
	 * article group nodes.
	 */
	public boolean isCellEditable(Object node, int column) {
		return (column == COLUMN_FLAGS);
	}

	public AppMain getAppMain() {
		return main;
	}

	public ResourceLoader getResourceLoader() {
		return getAppMain().getResourceLoader();
	}

	public int getType() {
		return type;
	}

	/**
	 * Any other value throws before the field changes, so the current type is kept.
	 */
	public void setType(int type) throws Exception {
		if (type != TYPE_CONFIG && type != TYPE_CHOOSE_ARTICLE
				&& type != TYPE_CHOOSE_ARTICLE_GROUP)
			throw new IllegalArgumentException("Incorrect Type : " + type);
		this.type = type;
	}

	public void clearData() {
		this.setArticleRoot(null);
	}

	/**
	 * Each type loads the same root group from getArticleRootForTables; the switch only keeps the
	 * types apart.
	 */
	public void initData() throws Exception {
		IArticleDAO articleDAO = DAOManager.sharedInstance(getAppMain())
				.getArticleDAO();
		switch (getType()) {
		case TYPE_CONFIG: {
			IArticleGroup articleGroup = articleDAO.getArticleRootForTables();
			this.setArticleRoot(articleGroup);
			break;
		}
		case TYPE_CHOOSE_ARTICLE: {
			this.setArticleRoot(articleDAO.getArticleRootForTables());
			break;
		}
		case TYPE_CHOOSE_ARTICLE_GROUP: {
			this.setArticleRoot(articleDAO.getArticleRootForTables());
			break;
		}
		default:
			break;
		}
	}

	public ArticleGlobalTreeTableNode getArticleGlobalTreeTableNode() {
		return (ArticleGlobalTreeTableNode) getRoot();
	}

	/**
	 * Detaches the first existing child through removeNodeFromParent, so listeners are notified,
	 * then inserts the new group subtree at index 0. Only one child is removed here, so the global
	 * root is expected to hold at most one group. A null group just clears the tree, which is how
	 * clearData works.
	 */
	protected synchronized void setArticleRoot(IArticleGroup articleGroup) {
		if (this.getArticleGlobalTreeTableNode().getChildCount() > 0) {
			removeNodeFromParent((MutableTreeTableNode) this
					.getArticleGlobalTreeTableNode().getChildAt(0));
		} else {
			this.getArticleGlobalTreeTableNode().removeAllChildren();
		}
		if (articleGroup != null) {
			ArticleGroupTreeTableNode articleGroupTreeTableNode = ArticleGroupTreeTableNode
					.createInstanceWithChildrean(articleGroup,
							this.getAcceptFilter());
			insertNodeInto(articleGroupTreeTableNode,
					getArticleGlobalTreeTableNode(), 0);
		}
	}

	/**
	 * @return Returns the acceptFilter.
	 */
	public AcceptFilter getAcceptFilter() {
		return acceptFilter;
	}

	/**
	 * @param acceptFilter
	 *            The acceptFilter to set.
	 */
	public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
		this.acceptFilter = acceptFilter;
	}

	/**
	 * Pre-order depth-first search that tests this node's group with find, then recurses only into
	 * child group nodes, returning the first match or null.
	 */
	protected ArticleGroupTreeTableNode findArticleGroup(
			ArticleGroupTreeTableNode articleGroupTreeTableNode,
			IArticleGroup articleGroup) throws PatternSyntaxException {
		if (articleGroupTreeTableNode.getArticleGroup().find(articleGroup))
			return articleGroupTreeTableNode;
		else
			for (int i = 0; i < articleGroupTreeTableNode.getChildCount(); i++) {
				if (articleGroupTreeTableNode.getChildAt(i) instanceof ArticleGroupTreeTableNode) {
					ArticleGroupTreeTableNode childArticleGroupTreeTableNode = (ArticleGroupTreeTableNode) articleGroupTreeTableNode
							.getChildAt(i);
					ArticleGroupTreeTableNode resultArticleGroupTreeTableNode = findArticleGroup(
							childArticleGroupTreeTableNode, articleGroup);
					if (resultArticleGroupTreeTableNode != null)
						return resultArticleGroupTreeTableNode;
				}
			}
		return null;
	}

	/**
	 * Entry level for group search: each group child of the global root is searched in turn, and
	 * non-group children are skipped.
	 */
	protected ArticleGroupTreeTableNode findArticleGroup(
			ArticleGlobalTreeTableNode articleGlobalTreeTableNode,
			IArticleGroup articleGroup) throws PatternSyntaxException {
		for (int i = 0; i < articleGlobalTreeTableNode.getChildCount(); i++) {
			if (articleGlobalTreeTableNode.getChildAt(i) instanceof ArticleGroupTreeTableNode) {
				ArticleGroupTreeTableNode childArticleGroupTreeTableNode = (ArticleGroupTreeTableNode) articleGlobalTreeTableNode
						.getChildAt(i);
				ArticleGroupTreeTableNode resultArticleGroupTreeTableNode = findArticleGroup(
						childArticleGroupTreeTableNode, articleGroup);
				if (resultArticleGroupTreeTableNode != null)
					return resultArticleGroupTreeTableNode;
			}
		}
		return null;
	}

	/**
	 * Tests a single leaf; its article's find decides the match.
	 */
	protected ArticleTreeTableNode findArticle(
			ArticleTreeTableNode articleTreeTableNode, IArticle article)
			throws PatternSyntaxException {
		if (articleTreeTableNode.getArticle().find(article))
			return articleTreeTableNode;
		else
			return null;
	}

	/**
	 * Visits children in order, recursing into subgroups and testing article leaves, so the first
	 * match in depth-first order wins.
	 */
	protected ArticleTreeTableNode findArticle(
			ArticleGroupTreeTableNode articleGroupTreeTableNode,
			IArticle article) throws PatternSyntaxException {
		for (int i = 0; i < articleGroupTreeTableNode.getChildCount(); i++) {
			if (articleGroupTreeTableNode.getChildAt(i) instanceof ArticleGroupTreeTableNode) {
				ArticleGroupTreeTableNode childArticleGroupTreeTableNode = (ArticleGroupTreeTableNode) articleGroupTreeTableNode
						.getChildAt(i);
				ArticleTreeTableNode resultArticleTreeTableNode = findArticle(
						childArticleGroupTreeTableNode, article);
				if (resultArticleTreeTableNode != null)
					return resultArticleTreeTableNode;
			} else if (articleGroupTreeTableNode.getChildAt(i) instanceof ArticleTreeTableNode) {
				ArticleTreeTableNode childArticleTreeTableNode = (ArticleTreeTableNode) articleGroupTreeTableNode
						.getChildAt(i);
				ArticleTreeTableNode resultArticleTreeTableNode = findArticle(
						childArticleTreeTableNode, article);
				if (resultArticleTreeTableNode != null)
					return resultArticleTreeTableNode;
			}
		}
		return null;
	}

	protected ArticleTreeTableNode findArticle(
			ArticleGlobalTreeTableNode articleGlobalTreeTableNode,
			IArticle article) throws PatternSyntaxException {
		for (int i = 0; i < articleGlobalTreeTableNode.getChildCount(); i++) {
			if (articleGlobalTreeTableNode.getChildAt(i) instanceof ArticleGroupTreeTableNode) {
				ArticleGroupTreeTableNode childArticleGroupTreeTableNode = (ArticleGroupTreeTableNode) articleGlobalTreeTableNode
						.getChildAt(i);
				ArticleTreeTableNode resultArticleTreeTableNode = findArticle(
						childArticleGroupTreeTableNode, article);
				if (resultArticleTreeTableNode != null)
					return resultArticleTreeTableNode;
			} else if (articleGlobalTreeTableNode.getChildAt(i) instanceof ArticleTreeTableNode) {
				ArticleTreeTableNode childArticleTreeTableNode = (ArticleTreeTableNode) articleGlobalTreeTableNode
						.getChildAt(i);
				ArticleTreeTableNode resultArticleTreeTableNode = findArticle(
						childArticleTreeTableNode, article);
				if (resultArticleTreeTableNode != null)
					return resultArticleTreeTableNode;
			}
		}
		return null;
	}

	/**
	 * Returns null at once when no root group is loaded, for example after clearData.
	 */
	public ArticleGroupTreeTableNode findArticleGroup(IArticleGroup articleGroup)
			throws PatternSyntaxException {
		if (this.getArticleGlobalTreeTableNode().getChildCount() > 0)
			return findArticleGroup(this.getArticleGlobalTreeTableNode(),
					articleGroup);
		else
			return null;
	}

	/**
	 * Same guard as findArticleGroup, and searches both groups and article leaves below the global
	 * root.
	 */
	public ArticleTreeTableNode findArticle(IArticle article)
			throws PatternSyntaxException {
		if (this.getArticleGlobalTreeTableNode().getChildCount() > 0)
			return findArticle(this.getArticleGlobalTreeTableNode(), article);
		else
			return null;
	}

}
