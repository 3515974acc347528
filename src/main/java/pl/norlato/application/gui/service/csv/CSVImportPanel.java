/*
 * Panel for picking a CSV file to import, shown inside CSVImportDialog. The left column holds an
 * icon panel. To its right are a titled information text and a titled row containing a label, a
 * path text field and a browse button. The field starts with the path remembered in user
 * preferences, or with a default under the user's home directory. The browse button opens a lazily
 * created file chooser that writes the chosen path back into the field. The static helpers store
 * and read the preference keys.
 */
package pl.norlato.application.gui.service.csv;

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

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;

/**
 * Panel for import Services from a CSV file.
 */
public class CSVImportPanel extends BaseGridBagPanel {

    protected DialogWestIconPanel iconPanel;
    protected InformationPanel informationPanel = new InformationPanel();
    protected GridBagPanel centerPanel = new GridBagPanel();
    /**
     * This initial label is replaced in the constructor by a CafeLabel tied to the text field.
     */
    protected JLabel destinationLabel = new JLabel("", JLabel.RIGHT);
    protected CafeTextField destinationTextField = new CafeTextField(20);
    protected ChangeDestinationAction changeDestinationAction;
    protected EnterButton changeDestinationButton;
    protected JFileChooser fileChooser;

    /**
     * Preference keys. The first holds the full path of the last imported file, and the second
     * holds the time it was stored, in milliseconds.
     */
    public static final String IMPORT_FOLDER = "service_import_folder";
    public static final String IMPORT_DATE = "service_import_date";

    public CSVImportPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        iconPanel = new DialogWestIconPanel(getResourceLoader().getIcon("csvImport.panel.icon"));
        informationPanel.setText(getResourceLoader().getText("csvImport.panel.information.text"));
        destinationLabel = new CafeLabel(getResourceLoader(), "csvImport.panel.destination.label",
                destinationTextField);
        changeDestinationAction = new ChangeDestinationAction(getResourceLoader());
        changeDestinationButton = new EnterButton(changeDestinationAction);
        changeDestinationButton.setMargin(new Insets(0, 0, 0, 0));

        centerPanel.getConstraints().fill = GridBagConstraints.BOTH;
        centerPanel.addComponent(destinationLabel, 0, 0, 0d, 0d);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
        centerPanel.addComponent(destinationTextField, 0, 1, 1d, 0d);
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 10);
        centerPanel.addComponent(changeDestinationButton, 0, 2, 0d, 0d);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);

        informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText(
                "csvImport.panel.informationPanel.title")));
        centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText(
                "csvImport.panel.centerPanel.title")));

        getConstraints().fill = GridBagConstraints.BOTH;
        // Icon at row 0, column 0 with extra span arguments. The information panel and center
        // panel stack in column 1, at rows 0 and 1.
        addComponent(iconPanel, 0, 0, 0d, 0d, 1, 3);
        addComponent(informationPanel, 0, 1, 1d, 0d);
        addComponent(centerPanel, 1, 1, 1d, 0d);

        // Prefills the path from preferences, or the default path on the first run.
        destinationTextField.setText(getDefaultImportFolder());
    }

    /**
     * @param enabled is component enabled or not
     * @see java.awt.Component#setEnabled(boolean)
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        destinationTextField.setEnabled(enabled);
        changeDestinationAction.setEnabled(enabled);
    }

    public String getSelectedDestinationFile() {
        // Trims surrounding whitespace so that spaces typed around the path do not reach the
        // importer.
        return destinationTextField.getText().trim();
    }

    /**
     * Created on first use and then reused, so the same chooser instance serves every browse. It
     * accepts single files only.
     */
    public JFileChooser getFileChooser() {
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
            fileChooser.setMultiSelectionEnabled(false);
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        }
        return fileChooser;
    }

    private class ChangeDestinationAction extends AbstractAppAction {
        public ChangeDestinationAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "csvImport.panel.changeDestination.action");
        }

        public void actionPerformed(ActionEvent e) {
            JFileChooser fileChooser = getFileChooser();
            // Opens the chooser at the path currently in the field, even when that file does not
            // exist yet.
            fileChooser.setSelectedFile(new File(getSelectedDestinationFile()));
            if (fileChooser.showOpenDialog(getParentComponent()) == JFileChooser.APPROVE_OPTION) {
                // The field changes only when the user approves; cancelling leaves it untouched.
                destinationTextField.setText(fileChooser.getSelectedFile().getPath());
            }
        }
    }

    /**
     * Writes the given path and the current time from TM to user preferences. It is called by the
     * dialog before each import attempt.
     */
    public static void storeImportInfo(String csvFile) {
        Preferences preferences = AppMain.getPreferences();
        preferences.put(IMPORT_FOLDER, csvFile);
        preferences.putLong(IMPORT_DATE, TM.sI().fastCurrentTimeMillis());
    }

    /**
     * Falls back to user home, then the product's short name, then services.csv. For a home of
     * /home/u and a short name X, the default is /home/u/X/services.csv. Once storeImportInfo has
     * run, the saved path is returned instead.
     */
    public static String getDefaultImportFolder() {
        Preferences preferences = AppMain.getPreferences();
        String defaultFolder = preferences.get(IMPORT_FOLDER, SystemUtil.getProperty("user.home") + File.separator
                + AppMain.getProductShort() + File.separator + "services.csv");
        return defaultFolder;
    }

}
