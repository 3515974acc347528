package pl.norlato.rew.model.zamowienia;

import com.cylera.swing.ResourceLoader;

import javax.swing.DefaultComboBoxModel;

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
		
		// Status codes are 0 for ongoing, 1 for completed and -1 for cancelled, as used in the
		// resource keys.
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
	 * An unknown code leaves the selection unchanged.
	 */
	public void setSelectedStatus(int status) {
		switch(status) {
			case -1:
				this.setSelectedItem(anulowaneString);
			break;
			
			case 0:
				this.setSelectedItem(wTokuString);
			break;
			
			case 1:
				this.setSelectedItem(zakonczoneString);
			break;		
		}
	}
	

	public int getSelectedStatus() {
		Object selectedObject = this.getSelectedItem();
		if (wTokuString.equals(selectedObject)) {
			return 0;
		}else if (zakonczoneString.equals(selectedObject)) {
			return 1;
		}else if (anulowaneString.equals(selectedObject)) {
			return -1;
		}
		else {
			// No selection or an unrecognised item reads as status 0, the same as ongoing.
			return 0;
		}
			
	}	
}
