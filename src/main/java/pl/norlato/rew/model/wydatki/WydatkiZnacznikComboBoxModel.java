/*
 * Combo-box model that maps the three expense codes "D", "U" and "RB" to labels loaded from
 * resources once in the constructor, with an optional empty entry at the top. setSelectedZnacznik
 * turns a code into its label and getSelectedZnacznik turns the selected label back into a code,
 * so both depend on the three label fields set here.
 */
package pl.norlato.rew.model.wydatki;

import com.cylera.swing.ResourceLoader;

import javax.swing.DefaultComboBoxModel;

import pl.norlato.application.base.AppMain;

/**
 * Model dla znacznikow okreslajacych typ wydatku
 * 
 */
public class WydatkiZnacznikComboBoxModel extends DefaultComboBoxModel {

	protected String dostawaString;

	protected String uslugaString;

	protected String robotaBudowlanaString;
	
    private AppMain appMain;
	
	
	public WydatkiZnacznikComboBoxModel(AppMain appMain) {
		this(appMain, true);
	}

	public WydatkiZnacznikComboBoxModel(AppMain appMain, boolean addNull) {
		super();
		
		this.appMain = appMain;
		
		dostawaString =  getResourceLoader().getText("wydatek.znacznik.D");
		uslugaString =  getResourceLoader().getText("wydatek.znacznik.U");
		robotaBudowlanaString =  getResourceLoader().getText("wydatek.znacznik.RB");
		
		// The empty entry stands for "no code"; setSelectedZnacznik selects "" for any code it
		// does not recognise.
		if (addNull) this.addElement("");
		this.addElement(dostawaString);
		this.addElement(uslugaString);
		this.addElement(robotaBudowlanaString);
	}
    
 	public AppMain getAppMain() {
		return (appMain);
	}

	public ResourceLoader getResourceLoader() {
		return (getAppMain().getResourceLoader());
	}

	
	/**
	 * Codes are compared ignoring case, so "rb" selects the same label as "RB"; null or an unknown
	 * code selects "".
	 */
	public void setSelectedZnacznik(String znacznik) {
		if ("D".equalsIgnoreCase(znacznik)) {
			this.setSelectedItem(dostawaString);
		} else if ("U".equalsIgnoreCase(znacznik)) {
			this.setSelectedItem(uslugaString);
		}else if ("RB".equalsIgnoreCase(znacznik)) {
			this.setSelectedItem(robotaBudowlanaString);
		}else {
			this.setSelectedItem("");
		}
	}
	
	
	/**
	 * Matches by label equality and returns the first hit, so the empty entry or any other item
	 * gives null.
	 */
	public String getSelectedZnacznik() {
		Object selectedObject = this.getSelectedItem();
		if (dostawaString.equals(selectedObject)) {
			return "D";
		}else if (uslugaString.equals(selectedObject)) {
			return "U";
		}else if (robotaBudowlanaString.equals(selectedObject)) {
			return "RB";
		}
		else {
			return null;
		}
			
	}
}
