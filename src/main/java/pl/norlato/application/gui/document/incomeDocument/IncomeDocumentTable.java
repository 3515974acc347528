/*
 * Thin subclass of ShopDocumentTable whose two constructors pass their arguments straight to the
 * superclass, with or without a supplied table model.
 */
package pl.norlato.application.gui.document.incomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.ShopDocumentTable;
import pl.norlato.application.model.document.ShopDocumentTableModel;

public class IncomeDocumentTable extends ShopDocumentTable
{
	public IncomeDocumentTable(AppMain aAppMain)
	{
		super(aAppMain);
	}

	public IncomeDocumentTable(ShopDocumentTableModel docTableModel, AppMain aAppMain)
	{
		super(docTableModel, aAppMain);		
	}
}
