/*
 * Holds a list of search results and shows each one as a numbered row with name and code columns.
 * A result can be an entity with a name and code, or a document. setResults replaces the whole
 * list and clearResults empties it, and each then fires a full data-changed event so the table
 * redraws every row. getValueAt picks the column mapping from the row object's runtime type. The
 * two mutators are synchronized on the model.
 */
package pl.norlato.application.model.findByCode;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import melrovel.pl.norlato.data.base.IAbstractEntityCM;
import melrovel.pl.norlato.data.document.IDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.AbstractAppTableModel;

public class FindByCodeTableModel extends AbstractAppTableModel
{
	/**
	 * Rows keep the order in which the collection given to setResults yields them.
	 */
	private List resultList = new ArrayList();

	public FindByCodeTableModel(AppMain appMain)
	{
		super(appMain);
		// One renderer per visible column: row number, name and code.
		cTypes = new Class[]{IntegerTableCellRenderer.class, StringTableCellRenderer.class, CenterTableCellRenderer.class};
		columnNames = new String[]{getResourceLoader().getText("abstractDocumentView.table.lp.column"), getResourceLoader().getText("table.name.column"), getResourceLoader().getText("table.code.column")};
	}

	public synchronized void clearResults()
	{
		resultList.clear();
		fireTableDataChanged();
	}

	public synchronized void setResults(Collection results)
	{
		// Clearing first means new results replace the old ones rather than being appended.
		resultList.clear();
		resultList.addAll(results);
		fireTableDataChanged();
	}

	@Override
    public int getRowCount()
	{
		return resultList.size();
	}

    public Object getValueAt(IAbstractEntityCM abstractEntityCM, int rowIndex, int columnIndex)
	{
		switch (columnIndex)
		{
			case 0:
				// Row numbers are 1-based, so row index 0 shows 1.
				return new Integer(rowIndex + 1);
			case 1:
				return abstractEntityCM.getName();
			case 2:
				return abstractEntityCM.getCode();
			case 3:
				return abstractEntityCM.getSecondCode();
			default:
				// Any column index outside the mapped ones returns the entity itself, so a caller
				// can reach the object behind a row.
				return abstractEntityCM;
		}
	}

	public Object getValueAt(IDocument document, int rowIndex, int columnIndex)
	{
		switch (columnIndex)
		{
			case 0:
				return new Integer(rowIndex + 1);
			case 1:
				// Documents have no name here, so the name column shows a fixed label and the code
				// column shows the document number.
				return "DOKUMENT";
			case 2:
				return document.getNumber();
			default:
				return document;
		}
	}

	@Override
    public Object getValueAt(int rowIndex, int columnIndex)
	{
		Object o = resultList.get(rowIndex);
		if(o instanceof IAbstractEntityCM)
			return getValueAt((IAbstractEntityCM)o, rowIndex, columnIndex);
		if(o instanceof IDocument)
			return getValueAt((IDocument)o, rowIndex, columnIndex);
		// A result of any other type shows null in every column.
		return null;
	}
}
