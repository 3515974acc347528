package pl.norlato.application.gui.importExport;

import com.cylera.common.date.TM;
import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.DialogWestIconPanel;
import com.cylera.swing.EnterButton;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.SystemUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.JLabel;

import melrovel.pl.norlato.dao.DAOException;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.xml.XMLExportContext;
import pl.norlato.application.xml.XMLImport;

/**
 * Panel where the user picks the directory that holds the data to import, prefilled from stored
 * preferences. The path can be typed or set through a directories-only chooser that is created on
 * first use. On OK the directory must already exist. An importer from the shared producer runs
 * importAll on it, the folder and time are stored, and a selection dialog receives that importer;
 * the dialog's result becomes the panel's result. Static helpers keep the import folder and date
 * in preferences under keys separate from the export ones.
 */
public class ImportPanel extends BaseGridBagPanel {
    /**
     * Panel ikony
     */
    protected DialogWestIconPanel iconPanel;
    /**
     * Panel opisu
     */
    protected InformationPanel informationPanel = new InformationPanel();
    /**
     * Panel wyboru katalogu z danymi do importu
     */
    protected GridBagPanel centerPanel = new GridBagPanel();
    /**
     * Etykieta pola tekstowego z katalogiem
     */
    protected JLabel destinationLabel = new JLabel("", JLabel.RIGHT);
    /**
     * Pole tekstowe z nazwą katalogu
     */
    protected CafeTextField destinationTextField = new CafeTextField(20);
    /**
     * Akcja zmiany katalogu
     */
    protected ChangeDestinationAction changeDestinationAction;
    /**
     * Przycisk zmiany katalogu
     */
    protected EnterButton changeDestinationButton;
    /**
     * Okno wyboru pliku
     */
    protected JFileChooser fileChooser;

    /**
     * Preference keys for storeImportInfo and getDefaultImportFolder. They differ from the export
     * keys, so each side remembers its own folder.
     */
    public static final String IMPORT_FOLDER = "import_folder";
    public static final String IMPORT_DATE = "import_date";

    public ImportPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        iconPanel = new DialogWestIconPanel(getResourceLoader().getIcon("import.panel.icon"));
        informationPanel.setText(getResourceLoader().getText("import.panel.information.text"));

        // Replaces the plain JLabel from the field initializer with a CafeLabel tied to
        // destinationTextField.
        destinationLabel = new CafeLabel(getResourceLoader(), "import.panel.destination.label", destinationTextField);

        changeDestinationAction = new ChangeDestinationAction(getResourceLoader());
        changeDestinationButton = new EnterButton(changeDestinationAction);
        changeDestinationButton.setMargin(new Insets(0, 0, 0, 0));

        // The constraints object is shared, so each insets assignment affects only the components
        // added after it: (5,5,5,0) for the field and (5,0,5,10) for the button.
        centerPanel.getConstraints().fill = GridBagConstraints.BOTH;
        centerPanel.addComponent(destinationLabel, 0, 0, 0.0, 0.0);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
        centerPanel.addComponent(destinationTextField, 0, 1, 1.0, 0.0);
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 10);
        centerPanel.addComponent(changeDestinationButton, 0, 2, 0.0, 0.0);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);

        informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("import.panel.informationPanel.title")));
        centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("import.panel.centerPanel.title")));

        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(iconPanel, 0, 0, 0.0, 0.0, 1, 3);
        addComponent(informationPanel, 0, 1, 1.0, 0.0);
        addComponent(centerPanel, 1, 1, 1.0, 0.0);

        // Set last, from the stored folder or from the default built from the home directory.
        destinationTextField.setText(getDefaultImportFolder());
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The text field and the action are switched explicitly along with the panel.
        super.setEnabled(enabled);
        destinationTextField.setEnabled(enabled);
        changeDestinationAction.setEnabled(enabled);
    }

    public String getSelectedDestinationDirectory() {
        // Trimmed, so spaces around the typed path are ignored.
        return destinationTextField.getText().trim();
    }

    public JFileChooser getFileChooser() {
        // Created once and reused. Single selection, directories only.
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
            fileChooser.setMultiSelectionEnabled(false);
            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }

        return fileChooser;
    }

    /**
     * Akcja zmiany katalogu
     */
    private class ChangeDestinationAction extends AbstractAppAction {
        public ChangeDestinationAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "import.panel.changeDestination.action");
        }

        public void actionPerformed(ActionEvent e) {
            // Uses an open dialog, where the export panel uses a save dialog. The field changes
            // only when the user approves.
            JFileChooser fileChooser = getFileChooser();
            fileChooser.setSelectedFile(new File(getSelectedDestinationDirectory()));
            if (fileChooser.showOpenDialog(getParentComponent()) == JFileChooser.APPROVE_OPTION) {
                destinationTextField.setText(fileChooser.getSelectedFile().getPath());
            }
        }
    }

    /**
     * Stores the folder and the current time in milliseconds from TM. IMPORT_DATE is not read in
     * this class.
     */
    public static void storeImportInfo(String folder) {
        Preferences preferences = AppMain.getPreferences();
        preferences.put(ImportPanel.IMPORT_FOLDER, folder);
        preferences.putLong(ImportPanel.IMPORT_DATE, TM.sI().fastCurrentTimeMillis());
    }

    /**
     * With no stored import folder, this falls back to the same home, product and export path as
     * the export default. For example, with home /home/u and short name XYZ, both defaults resolve
     * to /home/u/XYZ/export.
     */
    public static String getDefaultImportFolder() {
        Preferences preferences = AppMain.getPreferences();
        return preferences.get(ImportPanel.IMPORT_FOLDER,
                SystemUtil.getProperty("user.home") + File.separator + AppMain.getProductShort() + File.separator + "export");
    }

    /**
     * Unlike export there is no mkdirs here: a missing path, or one that names a file, throws
     * DAOException before any import work. importAll runs on the whole directory before the
     * selection dialog opens, and the folder is stored only if importAll returns without an
     * exception.
     */
    protected boolean okAction() throws Exception {
        String destinationFolder = getSelectedDestinationDirectory();

        File directory = new File(destinationFolder);
        if (!directory.isDirectory())
            throw new DAOException("No import data!"); //TODO: resourceLoader

        XMLImport xmlImport = XMLExportContext.xmlExportProducer.createXMLImport(getAppMain().getFrame(), getAppMain());
        xmlImport.importAll(directory);
        storeImportInfo(destinationFolder);
        // The same importer that read the directory is handed to the selection dialog, and that
        // dialog's flag is returned as is.
        return ImportSelectDialog.createInstance(getParentComponent(), getAppMain()).showDialog(xmlImport);
    }
}
