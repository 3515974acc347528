/*
 * Offers the names of the TWAIN sources reported by JTwain as plain String items, with
 * auto-completion enabled on the box. The list is filled once, when the model is constructed, and
 * nothing here refreshes it afterwards.
 */
package pl.norlato.application.gui.twain;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import org.weltano.twain.JTwain;

import pl.norlato.application.base.AppMain;

public class TwainSourceComboBox extends JComboBox {

    public TwainSourceComboBox(AppMain appMain) {
        super(new TwainSourceComboBoxModel(appMain));
        AutoCompletion.enable(this);        
    }    

    public TwainSourceComboBoxModel getTwainSourceComboBoxModel() {
        return (TwainSourceComboBoxModel) getModel();
    }

    public ResourceLoader getResourceLoader() {
        return getTwainSourceComboBoxModel().getResourceLoader();
    }

    /**
     * The model adds only Strings, so the cast holds for its items; null means that nothing is
     * selected.
     */
    public String getSelectedSource()
    {
        if(getSelectedItem() != null)
        {
            return (String)getSelectedItem();
        }
        return null;
    }

    static public class TwainSourceComboBoxModel extends DefaultComboBoxModel {

        private AppMain appMain;

        public TwainSourceComboBoxModel(AppMain appMain) {
            this.appMain = appMain;
            try
            {
                JTwain twain = JTwain.getInstance();
                // An unavailable driver or a null or empty source list leaves the model empty
                // without any message; only thrown exceptions are reported, through showException
                // with no parent component.
                if(!twain.isTwainAvailble()) return;
                String[] sources = twain.getAvailableSources();
                if(sources == null || sources.length == 0) return;
                for (int i = 0; i < sources.length; i++) {
                    String source = sources[i];
                    addElement(source);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                getAppMain().showException(null, e);
            }
        }

        public AppMain getAppMain() {
            return appMain;
        }

        public ResourceLoader getResourceLoader()
        {
            return getAppMain().getResourceLoader();
        }
	}

}
