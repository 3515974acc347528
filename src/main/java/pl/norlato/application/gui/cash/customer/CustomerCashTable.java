/*
 * Shows a customer's cash positions in a JTable backed by CustomerCashTableModel, giving each
 * column class a cash-specific renderer and fixing the widths of the first six columns. All
 * renderers share the table's ResourceLoader, and the model must expose at least six columns when
 * the table is built.
 */
package pl.norlato.application.gui.cash.customer;

import com.cylera.swing.ResourceLoader;

import java.awt.Dimension;
import java.sql.Time;
import java.util.Date;

import javax.swing.JTable;

import melrovel.pl.norlato.data.cash.ICashPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.cash.renderers.CashTableRenderer;
import pl.norlato.application.gui.cash.renderers.DateCashTableRenderer;
import pl.norlato.application.gui.cash.renderers.DoubleCashTableRenderer;
import pl.norlato.application.gui.cash.renderers.ObjectCashTableRenderer;
import pl.norlato.application.gui.cash.renderers.StringCashTableRenderer;
import pl.norlato.application.gui.cash.renderers.TimeCashTableRenderer;
import pl.norlato.application.model.cash.CustomerCashTableModel;

public class CustomerCashTable extends JTable {
	private CustomerCashTableModel customerCashTableModel;
	private ResourceLoader resourceLoader;
	
	/**
	 * Builds the model from appMain and takes the loader from the same appMain.
	 */
	public CustomerCashTable(AppMain appMain) {
		this(new CustomerCashTableModel(appMain),appMain.getResourceLoader());
	}
	
	public CustomerCashTable(CustomerCashTableModel customerCashTableModel, ResourceLoader resourceLoader) {
		super(customerCashTableModel);
		this.customerCashTableModel=customerCashTableModel;
		this.resourceLoader=resourceLoader;
		// Renderers are looked up by the column class the model reports; a class with no entry
		// here falls back through its superclasses, ending at the Object renderer.
		setDefaultRenderer(Object.class, new ObjectCashTableRenderer(getResourceLoader()));
		setDefaultRenderer(String.class, new StringCashTableRenderer(getResourceLoader()));
		setDefaultRenderer(Date.class, new DateCashTableRenderer(getResourceLoader()));
		setDefaultRenderer(Time.class, new TimeCashTableRenderer(getResourceLoader()));
		setDefaultRenderer(ICashPosition.class, new CashTableRenderer(getResourceLoader()));
		setDefaultRenderer(Double.class, new DoubleCashTableRenderer(getResourceLoader()));
		
		// Pixel widths for columns 0 to 5; getColumn throws if the model has fewer than six
		// columns, so column changes in the model must be matched here.
		getColumnModel().getColumn(0).setPreferredWidth(25);
		getColumnModel().getColumn(1).setPreferredWidth(70);
		getColumnModel().getColumn(2).setPreferredWidth(60);
		getColumnModel().getColumn(3).setPreferredWidth(250);
		getColumnModel().getColumn(4).setPreferredWidth(100);
		getColumnModel().getColumn(5).setPreferredWidth(100);
		
		// With auto-resize off, the preferred widths above are used unchanged and the table
		// scrolls horizontally instead of squeezing columns.
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}

	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}

	public CustomerCashTableModel getCustomerCashTableModel() {
		return customerCashTableModel;
	}
	
	/**
	 * JTable calls updateUI from its constructor and on each look-and-feel switch, which can reset
	 * these settings. Reapplying them here keeps 20-pixel rows, no vertical grid lines and a
	 * 1-pixel vertical gap between rows.
	 */
	public void updateUI() {
		super.updateUI();
		setRowHeight(20);
		setShowVerticalLines(false);
		setIntercellSpacing(new Dimension(0, 1)); 
	}
	
}
