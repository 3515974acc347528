/*
 * Provides an autocompleting combo box listing the communication port names reported by the
 * javax.comm API. The model enumerates the ports once, in its constructor, adding each port's name
 * as a String element. getSelectedPort returns the chosen name, or null when nothing is chosen.
 */
package pl.norlato.fiscal.gui;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;

import java.util.Enumeration;

import javax.comm.CommPortIdentifier;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import pl.norlato.application.base.AppMain;

public class PortComboBox extends JComboBox {
// --------------------------- CONSTRUCTORS ---------------------------

    public PortComboBox(AppMain appMain) {
        // The model is built before the call to super, so the port list is already filled when the
        // combo box is created.
        super(new PortComboBoxModel(appMain));
        AutoCompletion.enable(this);
    }

// --------------------- GETTER / SETTER METHODS ---------------------

    public PortComboBoxModel getPortComboBoxModel() {
        return (PortComboBoxModel) getModel();
    }

    public ResourceLoader getResourceLoader() {
        return getPortComboBoxModel().getResourceLoader();
    }

    public String getSelectedPort() {
        // When an item is selected, it is cast to String, since the model adds only port names.
        if (getSelectedItem() != null) return (String) getSelectedItem();
        return null;
    }

    // -------------------------- INNER CLASSES --------------------------

    public static class PortComboBoxModel extends DefaultComboBoxModel {
// ------------------------------ FIELDS ------------------------------

        private AppMain appMain;

// --------------------------- CONSTRUCTORS ---------------------------

        public PortComboBoxModel(AppMain appMain) {
            this.appMain = appMain;
            try {
                // Any exception during enumeration is reported through the application with no
                // parent component; names added before the failure stay in the list.
                Enumeration e = CommPortIdentifier.getPortIdentifiers();
                while (e.hasMoreElements()) {
                    CommPortIdentifier commPortIdentifier = (CommPortIdentifier) e.nextElement();
                    addElement(commPortIdentifier.getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
                getAppMain().showException(null, e);
            }
        }

// --------------------- GETTER / SETTER METHODS ---------------------

        public AppMain getAppMain() {
            return appMain;
        }

        public ResourceLoader getResourceLoader() {
            return getAppMain().getResourceLoader();
        }
    }
}
