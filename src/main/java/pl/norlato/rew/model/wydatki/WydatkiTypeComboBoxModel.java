/*
 * Combo box model offering four localized expense-type labels and mapping them to the type codes
 * 0, 1, 11 and 100. Selection goes through setSelectedType and getSelectedType, which translate
 * between these codes and the label strings.
 */
package pl.norlato.rew.model.wydatki;

import com.cylera.swing.ResourceLoader;

import javax.swing.DefaultComboBoxModel;

import pl.norlato.application.base.AppMain;

public class WydatkiTypeComboBoxModel extends DefaultComboBoxModel{
    protected String fvString;
    protected String rachunekString ;
    protected String korektaString ;
    protected String inneString ;
    private AppMain appMain;
    public WydatkiTypeComboBoxModel(AppMain appMain){
        this.appMain = appMain;
        fvString = getResourceLoader().getText( "wydatek.type.0" );
        rachunekString = getResourceLoader().getText( "wydatek.type.1" );
        korektaString = getResourceLoader().getText( "wydatek.type.11" );
        inneString =  getResourceLoader().getText( "wydatek.type.100" );        
        addElement(fvString);
        addElement(rachunekString);
        addElement(korektaString);
        addElement(inneString);
    }
    
    public AppMain getAppMain(){
    	return appMain;
    }
    
    public ResourceLoader getResourceLoader(){
    	return getAppMain().getResourceLoader();
    }
    
    /**
     * Codes other than 0, 1, 11 and 100 are ignored and leave the selection unchanged.
     */
    public void setSelectedType(int type){
        switch(type){
        case 0: setSelectedItem(fvString); break;
        case 1: setSelectedItem(rachunekString);break;
        case 11: setSelectedItem(korektaString); break;
        case 100: setSelectedItem(inneString); break;
        }
    }    
    
    /**
     * Matches by label text, so a null or foreign selection falls back to 0; if two labels had the
     * same text, the earlier code wins.
     */
    public int getSelectedType(){
        Object selectedObject = getSelectedItem();
        if(fvString.equals( selectedObject )) return 0;
        if(rachunekString.equals( selectedObject )) return 1;
        if(korektaString.equals( selectedObject )) return 11;
        if(inneString.equals( selectedObject )) return 100;
        return 0;
    }
}
