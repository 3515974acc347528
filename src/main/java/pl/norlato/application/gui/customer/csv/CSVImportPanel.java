/*
 * Builds the Swing form used by the CSV import dialog: an icon on the left, an information text,
 * and a row holding a label, a path text field and a browse button. The text field starts with the
 * path saved in preferences, or a default one. The static storeImportInfo and
 * getDefaultImportFolder write and read that path under IMPORT_FOLDER, so the next import starts
 * from it. Although the key and methods say "folder", the stored value is a file path.
 */
package pl.norlato.application.gui.customer.csv;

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

public class CSVImportPanel extends BaseGridBagPanel {

    protected DialogWestIconPanel iconPanel;
    protected InformationPanel informationPanel = new InformationPanel();
    protected GridBagPanel centerPanel = new GridBagPanel();
    protected JLabel destinationLabel = new JLabel("", JLabel.RIGHT);
    protected CafeTextField destinationTextField = new CafeTextField(20);
    protected ChangeDestinationAction changeDestinationAction;
    protected EnterButton changeDestinationButton;
    protected JFileChooser fileChooser;
    /**
     * Preference keys: the last imported path, and the time in milliseconds when it was saved.
     */
    public static final String IMPORT_FOLDER = "customer_import_folder";
    public static final String IMPORT_DATE = "customer_import_date";

    public CSVImportPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        iconPanel = new DialogWestIconPanel(getResourceLoader().getIcon("csvImport.panel.icon"));
        informationPanel.setText(getResourceLoader().getText("csvImport.customer.panel.information.text"));
        destinationLabel = new CafeLabel(getResourceLoader(), "csvImport.panel.destination.label", destinationTextField);
        changeDestinationAction = new ChangeDestinationAction(getResourceLoader());
        changeDestinationButton = new EnterButton(changeDestinationAction);
        changeDestinationButton.setMargin(new Insets(0, 0, 0, 0));

        // The constraints object is shared, so each inset set below stays in force for every later
        // addComponent until it is changed again.
        centerPanel.getConstraints().fill = GridBagConstraints.BOTH;
        centerPanel.addComponent(destinationLabel, 0, 0, 0d, 0d);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
        // Weight 1 on the x axis gives the text field all the extra width, while the label and
        // button keep their natural size.
        centerPanel.addComponent(destinationTextField, 0, 1, 1d, 0d);
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 10);
        centerPanel.addComponent(changeDestinationButton, 0, 2, 0d, 0d);
        // Resets the insets to 5 on every side after the button is placed.
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);

        informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("csvImport.panel.informationPanel.title")));
        centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("csvImport.panel.centerPanel.title")));

        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(iconPanel, 0, 0, 0d, 0d, 1, 3);
        addComponent(informationPanel, 0, 1, 1d, 0d);
        addComponent(centerPanel, 1, 1, 1d, 0d);

        // Setting default values: 
        destinationTextField.setText(getDefaultImportFolder());
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Also disables the text field and the browse action, and through the action its button.
        super.setEnabled(enabled);
        destinationTextField.setEnabled(enabled);
        changeDestinationAction.setEnabled(enabled);
    }

    public String getSelectedDestinationFile() {
        // Trimmed, so a path typed with surrounding spaces still works; it may be an empty string.
        return destinationTextField.getText().trim();
    }

    public JFileChooser getFileChooser() {
        // Created once and then reused, so the chooser keeps its state between openings; only one
        // plain file can be picked.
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
            // Preselects the current text so the chooser opens at that path.
            fileChooser.setSelectedFile(new File(getSelectedDestinationFile()));
            // The text field changes only on approval; cancelling leaves it as it was.
            if (fileChooser.showOpenDialog(CSVImportPanel.this.getParentComponent()) == JFileChooser.APPROVE_OPTION) {
                destinationTextField.setText(fileChooser.getSelectedFile().getPath());
            }
        }
    }

    public static void storeImportInfo(String folder) {
        Preferences preferences = AppMain.getPreferences();
        preferences.put(IMPORT_FOLDER, folder);
        // The time comes from TM.sI().fastCurrentTimeMillis().
        preferences.putLong(IMPORT_DATE, TM.sI().fastCurrentTimeMillis());
    }

    public static String getDefaultImportFolder() {
        Preferences preferences = AppMain.getPreferences();
        // With no saved path, user.home "/home/user" and product short name "P" give
        // "/home/user/P/customers.csv" on Unix.
        return preferences.get(IMPORT_FOLDER, SystemUtil.getProperty("user.home") + File.separator + AppMain.getProductShort() + File.separator
                + "customers.csv");
    }
}
