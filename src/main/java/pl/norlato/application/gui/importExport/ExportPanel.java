/*
 * Panel where the user picks the destination directory for an export, prefilled from stored
 * preferences. The path can be typed into the text field or set through a directories-only file
 * chooser opened by the button's action. On OK the directory is created if needed. Its path and
 * the current time are then stored in preferences, and a second selection dialog opens for that
 * directory; that dialog's outcome becomes the panel's result. The static helpers read and write
 * the same preference keys, so the last used folder becomes the next default.
 */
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

public class ExportPanel extends BaseGridBagPanel {
    /**
     * Panel ikony
     */
    protected DialogWestIconPanel iconPanel;
    /**
     * Panel opisu
     */
    protected InformationPanel informationPanel = new InformationPanel();
    /**
     * Panel wyboru katalogu docelowego
     */
    protected GridBagPanel centerPanel = new GridBagPanel();
    /**
     * Etykieta pola tekstowego z katalogiem docelowym
     */
    protected JLabel destinationLabel = new JLabel("", JLabel.RIGHT);
    /**
     * Pole tekstowe z nazwą katalogu docelowego
     */
    protected CafeTextField destinationTextField = new CafeTextField(20);
    /**
     * Akcja zmiany katalogu docelowego
     */
    protected ChangeDestinationAction changeDestinationAction;
    /**
     * Przycisk zmiany katalogu docelowego
     */
    protected EnterButton changeDestinationButton;
    /**
     * Okno wyboru pliku
     */
    protected JFileChooser fileChooser;

    /**
     * Preference keys shared by storeExportInfo and getDefaultExportFolder. Renaming them means
     * values already stored under the old names are no longer read.
     */
    public static final String EXPORT_FOLDER = "export_folder";
    public static final String EXPORT_DATE = "export_date";

    public ExportPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        iconPanel = new DialogWestIconPanel(getResourceLoader().getIcon("export.panel.icon"));
        informationPanel.setText(getResourceLoader().getText("export.panel.information.text"));

        // Replaces the plain JLabel from the field initializer with a CafeLabel tied to
        // destinationTextField.
        destinationLabel = new CafeLabel(getResourceLoader(), "export.panel.destination.label", destinationTextField);

        changeDestinationAction = new ChangeDestinationAction(getResourceLoader());
        changeDestinationButton = new EnterButton(changeDestinationAction);
        changeDestinationButton.setMargin(new Insets(0, 0, 0, 0));

        // The constraints object is shared and changed between addComponent calls, so each insets
        // assignment applies only to components added after it. The field gets (5,5,5,0) and the
        // button gets (5,0,5,10). The final reset to (5,5,5,5) affects only later additions.
        centerPanel.getConstraints().fill = GridBagConstraints.BOTH;
        centerPanel.addComponent(destinationLabel, 0, 0, 0.0, 0.0);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
        centerPanel.addComponent(destinationTextField, 0, 1, 1.0, 0.0);
        centerPanel.getConstraints().insets = new Insets(5, 0, 5, 10);
        centerPanel.addComponent(changeDestinationButton, 0, 2, 0.0, 0.0);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);

        informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("export.panel.informationPanel.title")));
        centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("export.panel.centerPanel.title")));

        // The icon sits at 0,0 with the extra span arguments 1 and 3. The information and
        // directory panels fill 0,1 and 1,1 with a first weight of 1.0, so they take the spare
        // width.
        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(iconPanel, 0, 0, 0.0, 0.0, 1, 3);
        addComponent(informationPanel, 0, 1, 1.0, 0.0);
        addComponent(centerPanel, 1, 1, 1.0, 0.0);

        // Runs last. It shows either the stored folder or the default built from the home
        // directory.
        destinationTextField.setText(getDefaultExportFolder());
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The text field and the directory-change action are switched explicitly along with the
        // panel.
        super.setEnabled(enabled);
        destinationTextField.setEnabled(enabled);
        changeDestinationAction.setEnabled(enabled);
    }

    public String getSelectedDestinationDirectory() {
        // Trimmed, so spaces typed around the path are ignored. An empty field gives an empty
        // string.
        return destinationTextField.getText().trim();
    }

    public JFileChooser getFileChooser() {
        // Created on first use and then reused, so later openings get the same chooser instance.
        // Single selection, directories only.
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
            fileChooser.setMultiSelectionEnabled(false);
            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }

        return fileChooser;
    }

    /**
     * Akcja zmiany katalogu docelowego
     */
    private class ChangeDestinationAction extends AbstractAppAction {
        public ChangeDestinationAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "export.panel.changeDestination.action");
        }

        public void actionPerformed(ActionEvent e) {
            // The chooser starts at the path currently typed. The field is overwritten only when
            // the user approves; cancelling leaves it unchanged.
            JFileChooser fileChooser = getFileChooser();
            fileChooser.setSelectedFile(new File(getSelectedDestinationDirectory()));
            if (fileChooser.showSaveDialog(getParentComponent()) == JFileChooser.APPROVE_OPTION) {
                destinationTextField.setText(fileChooser.getSelectedFile().getPath());
            }
        }
    }

    /**
     * Stores the folder under EXPORT_FOLDER and the current time in milliseconds, taken from TM,
     * under EXPORT_DATE. The date is written here but not read in this class.
     */
    public static void storeExportInfo(String folder) {
        Preferences preferences = AppMain.getPreferences();
        preferences.put(ExportPanel.EXPORT_FOLDER, folder);
        preferences.putLong(ExportPanel.EXPORT_DATE, TM.sI().fastCurrentTimeMillis());
    }

    /**
     * Returns the stored folder if there is one. Otherwise it returns user.home + separator +
     * product short name + separator + export: with home /home/u and short name XYZ on Unix, that
     * is /home/u/XYZ/export.
     */
    public static String getDefaultExportFolder() {
        Preferences preferences = AppMain.getPreferences();
        return preferences.get(ExportPanel.EXPORT_FOLDER,
                SystemUtil.getProperty("user.home") + File.separator + AppMain.getProductShort() + File.separator + "export");
    }

    /**
     * mkdirs runs before the check so that a missing destination is created. If creation fails or
     * the path names a file, isDirectory is false and a DAOException ends the call before anything
     * is stored. The folder is saved before the selection dialog opens, so it is remembered even
     * if that dialog is closed without OK.
     */
    protected boolean okAction() throws Exception {
        String destinationFolder = getSelectedDestinationDirectory();

        File directory = new File(destinationFolder);
        directory.mkdirs();
        if (!directory.isDirectory())
            throw new DAOException("<html><b>Wybierz katalog!</b></html>"); //TODO: resourceLoader
        storeExportInfo(destinationFolder);

        return ExportSelectDialog.createInstance(getParentComponent(), getAppMain()).showDialog(directory);
    }
}
