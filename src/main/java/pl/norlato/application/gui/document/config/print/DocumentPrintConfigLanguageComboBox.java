/*
 * Combo box for choosing the print language, returned as a country code, or null for the default.
 * Index 0 is always the default entry. Indices 1 to 3 exist only when the document class's simple
 * name is IRentDocument. Both getSelectedCountry and setSelectedCountry rely on that fixed index
 * order.
 */
package pl.norlato.application.gui.document.config.print;

import com.cylera.common.string.StringUtil;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.DefaultComboBoxModel;
import com.cylera.swing2.JSComboBox;

import pl.norlato.application.base.AppMain;

public class DocumentPrintConfigLanguageComboBox extends JSComboBox{

    public DocumentPrintConfigLanguageComboBox(Class aClass, String suffix, AppMain appMain){
        super(new CountryComboBoxModel(aClass, suffix, appMain));
        // The model always holds at least the default entry, so index 0 is always valid.
        setSelectedIndex(0);
        AutoCompletion.enable(this, true);
    }

    /**
     * Index 0, or -1 when nothing is selected, returns null.
     */
    public String getSelectedCountry(){
    	
    	switch(getSelectedIndex()){
        case 1:
            return "pl";
        case 2:
            return "sk";
        case 3:
            return "cz";
        default:
            return null;
    	}

    }

    /**
     * Math.min clamps to the model size: with only the default entry the size is 1, so "sk" gives
     * min(2, 0) = 0 and the default is selected. Null, empty or unknown codes also select index 0.
     */
    public void setSelectedCountry(String country){
        if(!StringUtil.isEmpty(country)){
            if(country.equals("pl"))
                setSelectedIndex(Math.min(1, getModel().getSize() - 1));
            else if(country.equals("sk"))
                setSelectedIndex(Math.min(2, getModel().getSize() - 1));
            else if(country.equals("cz"))
                setSelectedIndex(Math.min(3, getModel().getSize() - 1));
            else
                setSelectedIndex(0);
        }
        else
            setSelectedIndex(0);
    }
    private static class CountryComboBoxModel extends DefaultComboBoxModel {

        private Class aClass;
        private String suffix;
        private AppMain appMain;

        /**
         * aClass must be non-null because its simple name is read. The match ignores the package,
         * so any type named IRentDocument gets the three extra entries.
         */
        public CountryComboBoxModel(Class aClass, String suffix, AppMain appMain){
            this.aClass = aClass;
            this.suffix = suffix;
            this.appMain = appMain;

            addElement("Domyślny");
            System.out.println("CLass: " + aClass.getSimpleName());
            if (aClass.getSimpleName().equals("IRentDocument")){
                addElement("Polski");
                addElement("Słowacki");
                addElement("Czeski");            	
            }
            
        }

    }
}
