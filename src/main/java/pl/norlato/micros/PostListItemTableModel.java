/*
 * Table model showing a list of PostListItem objects, one row each. The constructor sets column
 * renderer classes and headers as parallel arrays, index for index, and getValueAt maps each
 * column index to a field. getPostListItemList returns the backing list itself, so changes made
 * through it reach the table only after a fire method is called; clearData does this.
 */
package pl.norlato.micros;

import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import java.util.ArrayList;
import java.util.List;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.AbstractAppTableModel;

public class PostListItemTableModel extends AbstractAppTableModel{

	List<PostListItem> postListItemList = new ArrayList<PostListItem>();
	
	protected PostListItemTableModel(AppMain main) {
		super(main);
		
		// cTypes and columnNames follow the same order as the cases in getValueAt.
		cTypes = new Class[]{
				  IntegerTableCellRenderer.class,
                  IntegerTableCellRenderer.class,
                  StringTableCellRenderer.class, 
                  StringTableCellRenderer.class,
                  CurrencyTableCellRenderer.class};
		
		columnNames = new String[] {
				"Lp.",
				"Numer Pokoju",
				"Imi\u0119",
				"Nazwisko",
				"Limit"
		};
		
	}

	public void clearData() {
		postListItemList.clear();
		fireTableDataChanged();
	}
	
	public List<PostListItem> getPostListItemList() {
		return postListItemList;
	}
	
	public PostListItem getPostListItemAt(int index){
		return postListItemList.get(index);
	}

	@Override
	public int getRowCount() {
		return getPostListItemList().size();
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// An index outside the list makes List.get throw IndexOutOfBoundsException.
		PostListItem postListItem = getPostListItemAt(rowIndex);
		
		Object o = null; 
		
		switch (columnIndex) {
		
		// special column index returning the whole row object
		case NODE_COLUMN:{
			o = postListItem; 
		} break;

		// Row numbers are 1-based: row 0 shows 1.
		case 0: {
			o = new Integer(rowIndex + 1); 
		} break;
		
		case 1: {
			o = postListItem.getRoomNumber();
		} break;
		
		case 2: {
			o = postListItem.getFirstName();
		} break;
		
		case 3: {
			o = postListItem.getLastName();
		} break;
	
		case 4: {
			o = postListItem.getCreditLimit();
		} break;

		default:
			break;
		}
		
		return o;

	}

}
