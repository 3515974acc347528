/*
 * Lays out a customer cash table next to a HashedCashPreviewPanel inside the TableCenterPanel
 * frame, under a localized title. Loading a customer goes straight to the table's model, and each
 * time onSelectionChanged runs, the selected row object is passed to the preview panel.
 */
package pl.norlato.application.gui.cash.customer;

import java.awt.Component;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.cash.HashedCashPreviewPanel;
import pl.norlato.application.gui.center.TableCenterPanel;

public class CustomerCashTablePanel extends TableCenterPanel{
	 private CustomerCashTable customerCashTable;
	 private HashedCashPreviewPanel hashedCashPreviewPanel;
	 
	 public CustomerCashTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		   super(parentComponent, appMain);
		   // Both children must exist before initCenterPanel places them; the preview panel uses
		   // the same parent component as this panel.
		   this.customerCashTable = new CustomerCashTable(getAppMain()); 
		   this.hashedCashPreviewPanel=new HashedCashPreviewPanel(getParentComponent(), getAppMain());
		   initCenterPanel(null, customerCashTable, hashedCashPreviewPanel, false, getResourceLoader().getText("customerCashTable.panel.title"));
		   // Runs once so the preview starts in step with the table's initial selection, which may
		   // be empty.
		   onSelectionChanged();
		   setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
	}
	 
	 public CustomerCashTable getCashTable() {
			return customerCashTable;
	 }
	 
	 public void initCustomerData(ICustomer customer) {
	    	customerCashTable.getCustomerCashTableModel().setCustomer(customer);
	 }
	 
	 /**
	  * Returns null when nothing is selected or the selected object is not a cash position.
	  */
	 public ICashPosition getSelectedCash() {
		    Object o=getSelectedObject();
		    if (o instanceof ICashPosition) return (ICashPosition)o; else return null;
	 }
	 
	 /**
	  * Passes the current selection through unchanged, null included, so the preview tracks the
	  * table.
	  */
	 protected void onSelectionChanged() {
			hashedCashPreviewPanel.setSelectedObject(getSelectedObject());
	}
}
