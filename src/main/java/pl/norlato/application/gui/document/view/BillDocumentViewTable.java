/*
 * Document view table for bill documents, backed by a bill table model built from the application
 * handle, with typed access to that model and the selected row.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.facture.IBillDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.BillDocumentViewTableModel;

public class BillDocumentViewTable extends AbstractDocumentViewTable {
	
	public BillDocumentViewTable(AppMain appMain){
		super(new BillDocumentViewTableModel(appMain), appMain);
	}

	public BillDocumentViewTableModel getBillDocumentViewTableModel(){
		return (BillDocumentViewTableModel)getDocumentTableModel();
	}
	
	/**
	 * Returns null both when nothing is selected and when the selected node is not a bill
	 * document.
	 */
	public IBillDocument getSelectedBillDocument(){
		Object obj = getSelectedNode();
		if(obj instanceof IBillDocument){
			return (IBillDocument)obj;
		}
		return null;
	}
}
