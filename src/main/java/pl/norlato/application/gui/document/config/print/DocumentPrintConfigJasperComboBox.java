/*
 * Combo box listing the Jasper template names that the print-config DAO offers for one document
 * class and suffix. The model loads the names once, when it is built. getSelectedJasperFile asks
 * the DAO again for the file list and returns the entry at the selected index. Both DAO arrays
 * must therefore list the same templates in the same order.
 */
package pl.norlato.application.gui.document.config.print;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing2.JSComboBox;

import javax.swing.DefaultComboBoxModel;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;

public class DocumentPrintConfigJasperComboBox extends JSComboBox{

    /**
     * Throws if the DAO cannot supply the names; auto-completion is switched on only after the
     * model is filled.
     */
    public DocumentPrintConfigJasperComboBox(Class aClass, String suffix, AppMain appMain) throws Exception{
        super(new DocumentPrintConfigJasperComboBoxModel(aClass, suffix, appMain));
        AutoCompletion.enable(this);
    }

    /**
     * The cast holds only while the model set by the constructor is kept; a model of another type
     * would make these getters throw ClassCastException.
     */
    public DocumentPrintConfigJasperComboBoxModel getDocumentPrintConfigJasperComboBoxModel(){
        return (DocumentPrintConfigJasperComboBoxModel)getModel();
    }

    public Class getAClass(){
        return getDocumentPrintConfigJasperComboBoxModel().getAClass();
    }

    public String getSuffix(){
        return getDocumentPrintConfigJasperComboBoxModel().getSuffix();
    }

    public AppMain getAppMain(){
        return getDocumentPrintConfigJasperComboBoxModel().getAppMain();
    }

    public ResourceLoader getResourceLoader(){
        return getDocumentPrintConfigJasperComboBoxModel().getResourceLoader();
    }

    /**
     * Returns null when nothing is selected.
     */
    public String getSelectedJasperName(){
        if(getSelectedItem()!=null)
            return (String)getSelectedItem();
        else
            return null;
    }

    /**
     * Maps the selected index onto the file array: index 2 returns getJasperFiles(...)[2]. With no
     * selection (index -1) it returns null. Any exception, including an index past the end of the
     * file array, is shown to the user and also returns null.
     */
    public String getSelectedJasperFile(){
        if(getSelectedIndex()>=0)
            try {
                return DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO().getJasperFiles(getAClass(), getSuffix())[getSelectedIndex()];
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(getParent(), e);
                return null;
            }
        else
            return null;
    }

    /**
     * Keeps the class, suffix and AppMain so the combo box can query the DAO again later.
     */
    static public class DocumentPrintConfigJasperComboBoxModel extends DefaultComboBoxModel {

        private Class aClass;
        private String suffix;
        private AppMain appMain;

        /**
         * The fields are assigned before the DAO call because getAppMain() reads appMain. An empty
         * names array leaves the model empty.
         */
        public DocumentPrintConfigJasperComboBoxModel(Class aClass, String suffix, AppMain appMain)throws Exception{
            this.aClass = aClass;
            this.suffix = suffix;
            this.appMain = appMain;

            String[] jasperNames = DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO().getJasperNames(aClass, suffix);
            for(String jasperName: jasperNames)
                addElement(jasperName);
        }

        public Class getAClass() {
            return aClass;
        }

        public String getSuffix() {
            return suffix;
        }

        public AppMain getAppMain() {
            return appMain;
        }

        public ResourceLoader getResourceLoader(){
            return getAppMain().getResourceLoader();    
        }
    }
}
