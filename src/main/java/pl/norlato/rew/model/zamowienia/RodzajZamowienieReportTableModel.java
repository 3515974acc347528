/*
 * Table model for an order report with twelve columns, built on ZamowieniaTableModel by replacing
 * its renderer classes and column headers in the constructor. getValueAt serves one row per order
 * from zamowieniaList and then four extra rows past the end. These are a blank row, a totals row,
 * and two rows giving the remaining margin to the period's warning and alarm limits. Whether those
 * margins are figured in PLN netto or in euro is decided per period by getOkres().isUseAlarmPLN().
 */
package pl.norlato.rew.model.zamowienia;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.LeftTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;

public class RodzajZamowienieReportTableModel extends ZamowieniaTableModel {
	
    public RodzajZamowienieReportTableModel(AppMain appMain) {
    	super(appMain);
    	
    	// One renderer class per column, in the same order as columnNames; both arrays hold twelve
    	// entries and must stay aligned with the column indexes used in getValueAt.
    	cTypes = new Class[] {
		        IntegerTableCellRenderer.class,
		    		IntegerTableCellRenderer.class,
		        CenterTableCellRenderer.class,
		        CenterTableCellRenderer.class,
		        DateTableCellRenderer.class,
		        CenterTableCellRenderer.class,
		        LeftTableCellRenderer.class,
		        LeftTableCellRenderer.class,
		        CurrencyTableCellRenderer.class,
		        CurrencyTableCellRenderer.class,
		        CenterTableCellRenderer.class,
		        StringTableCellRenderer.class
    	};
  
    	
    	columnNames =  new String []
                   {
                       getResourceLoader().getText("zamowieniaTableModel.lp.column"),
                       getResourceLoader().getText("zamowieniaTableModel.id.column"),
                       getResourceLoader().getText("zamowieniaTableModel.number.column"),
                       getResourceLoader().getText("zamowieniaTableModel.numerRejestruUmow.column"),
                       getResourceLoader().getText("zamowieniaTableModel.date.column"),
                       getResourceLoader().getText("zamowieniaTableModel.status.column"),
                       getResourceLoader().getText("zamowieniaTableModel.rodzaj.column"),
                       getResourceLoader().getText("zamowieniaTableModel.przedmiot.column"),
                       getResourceLoader().getText("zamowieniaTableModel.nettoSzacunkowa.column"),
                       getResourceLoader().getText("zamowieniaTableModel.euroSzacunkowa.column"),
                       getResourceLoader().getText("zamowieniaTableModel.createUser.column"),
                       getResourceLoader().getText("zamowieniaTableModel.description.column")
                   };    	
    	
    }
	
	
	 @Override
	public Object getValueAt(int rowIndex, int columnIndex) {
	     // Rows at or past the list size are summary rows; with 10 orders, row 10 is blank, 11
	     // holds totals, 12 the warning margin, 13 the alarm margin, and any higher row gives
	     // null.
	     if(rowIndex >= (zamowieniaList.size()))
	     {
	            if (rowIndex == zamowieniaList.size())   // first virtual row
	            {
	                switch (columnIndex) {

	                    // Column NODE_COLUMN returns the row object rather than a displayed cell, and here
	                    // it is the empty string.
	                    case NODE_COLUMN:    return "";
	                    default:    return null;
	                }

	            }
	            else if (rowIndex == zamowieniaList.size() + 1)   //second row
	            {
	                switch (columnIndex) {

	                    // Column 7 (subject) carries the row's label, while columns 8 and 9 carry
	                    // the netto and euro totals.
	                    case NODE_COLUMN:    return suma;
	                    case 7: return suma;	 
	                    case 8: return sumNetto;
	                    case 9: return  sumEuro;
	                    // Other columns break out and reach the final return null.
	                    default:    break;
	                }
	            }
	            else if (rowIndex == zamowieniaList.size() + 2)   //3rd row
	            {
	                switch (columnIndex) {

	                    case NODE_COLUMN:    return warning;
	                    case 7: return warning;	 
	                    // Margin is the limit minus the total, e.g. a PLN warning of 100000 with a
	                    // netto total of 80000 gives 20000, and a negative value means the limit
	                    // is passed. Only the PLN column or only the euro column is filled, the
	                    // other is null.
	                    case 8: return  this.getOkres().isUseAlarmPLN() ? Double.valueOf(this.getOkres().getWarningPLN().doubleValue() - sumNetto.doubleValue()) : null;
	                    case 9: return this.getOkres().isUseAlarmPLN() ? null : Double.valueOf(this.getOkres().getWarning() - sumEuro.doubleValue());
	                    default:    break;
	                }
	            }
	            else if (rowIndex == zamowieniaList.size() + 3)   //4th row
	            {
	                switch (columnIndex) {

	                    case NODE_COLUMN:    return alarm;
	                    case 7: return alarm;	 
	                    // Same margin rule as the warning row, against the alarm limits instead.
	                    case 8: return  this.getOkres().isUseAlarmPLN() ? Double.valueOf(this.getOkres().getAlarmPLN().doubleValue() - sumNetto.doubleValue()) : null;
	                    case 9: return this.getOkres().isUseAlarmPLN() ? null : Double.valueOf(this.getOkres().getAlarm() - sumEuro.doubleValue());
	                    default:    break;
	                }
	            }
	            
	            return null;
	     }
	    
	     // Ordinary rows map one-to-one onto the order list.
	     IZamowienie p = getZamowienie(rowIndex);  
	    
	    	 
	        switch (columnIndex) {
	            // The node column hands back the order object itself rather than a display value.
	            case NODE_COLUMN:    return p;
	            // The ordinal is 1-based and computed from the row index, not stored on the order.
	            case 0:      return rowIndex + 1;
	            case 1:      return p.getId();
	            case 2:   return p.getNumber();
	            case 3:   return p.getNumerRejestruUmow();
	            case 4:   return p.getDate();
	            // Status text is looked up by a key built from the numeric status, the same
	            // "zamowienie.status." keys the status combo model uses.
	            case 5:   return getResourceLoader().getText("zamowienie.status." + p.getStatus());
	            case 6:   return p.getRodzaj();
	            case 7:   return p.getPrzedmiot();
	            case 8:   return p.getNettoSzacunkowa();
	            case 9:   return p.getEuroSzacunkowa();
	            case 10:      return p.getCreateUser();
	            // The description comes from the order's type and is null when the order has no
	            // type.
	            case 11:         return (p.getRodzaj() != null ? p.getRodzaj().getDescription() : null);
	            default:    return null;
	        }
	  
	}
}
