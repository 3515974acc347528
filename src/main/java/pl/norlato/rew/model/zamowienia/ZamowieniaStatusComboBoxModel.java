/*
 * Combo-box model listing the three order statuses by labels loaded from the resource keys
 * "zamowienie.status.0", ".1" and ".-1". setSelectedStatus turns a status constant into its label
 * and getSelectedStatus turns the selected label back into a constant.
 */
package pl.norlato.rew.model.zamowienia;

import com.cylera.swing.ResourceLoader;

import javax.swing.DefaultComboBoxModel;

import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.application.base.AppMain;

/**
 * Model dla statusow zamowienia
 * 
 */
public class ZamowieniaStatusComboBoxModel extends DefaultComboBoxModel {
    
	protected String wTokuString;
	
	protected String zakonczoneString;
	
	protected String anulowaneString;
	
    private AppMain appMain;	
	
	public ZamowieniaStatusComboBoxModel(AppMain appMain) {
		super();
		
		this.appMain = appMain;
		
		wTokuString =  getResourceLoader().getText("zamowienie.status.0");
		zakonczoneString =  getResourceLoader().getText("zamowienie.status.1");
		anulowaneString =  getResourceLoader().getText("zamowienie.status.-1");
		
		this.addElement(wTokuString);
		this.addElement(zakonczoneString);
		this.addElement(anulowaneString);
	}

 	public AppMain getAppMain() {
		return (appMain);
	}

	public ResourceLoader getResourceLoader() {
		return (getAppMain().getResourceLoader());
	}
	
	/**
	 * A status other than the three constants matches no case and leaves the selection unchanged.
	 */
	public void setSelectedStatus(int status) {
		switch(status) {
			case IZamowienie.STATUS_ANULOWANE:
				this.setSelectedItem(anulowaneString);
			break;
			
			case IZamowienie.STATUS_W_TOKU:
				this.setSelectedItem(wTokuString);
			break;
			
			case IZamowienie.STATUS_ZAKONCZONE:
				this.setSelectedItem(zakonczoneString);
			break;		
		}
	}
	

	/**
	 * Labels are compared by equality; no selection or any other item falls back to STATUS_W_TOKU.
	 */
	public int getSelectedStatus() {
		Object selectedObject = this.getSelectedItem();
		if (wTokuString.equals(selectedObject)) {
			return IZamowienie.STATUS_W_TOKU;
		}else if (zakonczoneString.equals(selectedObject)) {
			return IZamowienie.STATUS_ZAKONCZONE;
		}else if (anulowaneString.equals(selectedObject)) {
			return IZamowienie.STATUS_ANULOWANE;
		}
		else {
			return IZamowienie.STATUS_W_TOKU;
		}
			
	}	
}
