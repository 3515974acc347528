/*
 * Picks background colours for unselected rows of an article tree table to flag stock levels and
 * group rows. The row object is read through the user-object column, from the table stored at
 * construction or else from the table passed in. Articles with a quantity at or near zero get red
 * tones, and those at or near one get yellow. Groups get grey, and each colour alternates with row
 * parity. Everything else, including selected rows, falls back to the default colorer.
 */
package pl.norlato.application.gui.article.renderers;

import com.cylera.swing2.treetable.DefaultTreeTableColorer;
import com.cylera.swing2.treetable.JSXTreeTableModel;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.JTree;

import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.model.article.ArticleGroupTreeTableNode;

public class ArticleTreeTableColorer extends DefaultTreeTableColorer
{
	/*-------------------------------------------------
	   Fields
	 -------------------------------------------------*/
	protected JTable table;

	/*-------------------------------------------------
	   Constructor
	 -------------------------------------------------*/
	public ArticleTreeTableColorer(JTable table)
	{
		this.table = table;
	}

	/*-------------------------------------------------
	   Override Methods
	 -------------------------------------------------*/
	@Override
	public Color getTableCellBackgroundColor(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		if(!isSelected)
		{
			IAbstractArticle article = null;
			IArticleGroup articleGroup = null;

			if(this.table != null)
			{
				// USER_OBJECT_COLUMN is passed as-is to getValueAt to fetch the row object; the field
				// table wins over the argument, so tree calls, which pass null, still work.
				Object o = this.table.getValueAt(row, JSXTreeTableModel.USER_OBJECT_COLUMN);

				if(o instanceof IAbstractArticle)
					article = (IAbstractArticle)o;
				else if(o instanceof IArticleGroup)
					articleGroup = (IArticleGroup)o;
			}
			else if(table != null)
			{
				Object o = table.getValueAt(row, JSXTreeTableModel.USER_OBJECT_COLUMN);

				if(o instanceof IAbstractArticle)
					article = (IAbstractArticle)o;
				else if(o instanceof IArticleGroup)
					articleGroup = (IArticleGroup)o;
			}

			if(article != null)
			{
				// The extra 0.0005 absorbs floating-point error: a quantity of 0.0004 counts as
				// zero, and 1.0003 still counts as one.
				if(article.getActualQuantity() <= 0.0005)
				{
					if(row % 2 == 0)
						return new Color(255,150,150);
					else
						return new Color(255,170,170);
				}
				else if(article.getActualQuantity() <= 1.0005)
				{
					if(row % 2 == 0)
						return new Color(255,230,0);
					else
						return Color.yellow;
				}
			}
			else if(articleGroup != null || value instanceof ArticleGroupTreeTableNode)
			{
				// A group node passed directly as the value is matched here even when no table was
				// available to look up the row object.
				if(row % 2 == 0)
					return new Color(150,150,150);
				else
					return Color.lightGray;
			}
		}

		return super.getTableCellBackgroundColor(table, value, isSelected, hasFocus, row, column);
	}

	@Override
	public Color getTreeCellBackgroundColor(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		// Tree rows reuse the table logic with a null table, so they depend on the stored table
		// for the row lookup, and the tree row index is used as the table row.
		return getTableCellBackgroundColor(null, value, isSelected, hasFocus, row, 0);
	}
}
