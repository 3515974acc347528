/*
 * Lets the user pick the path of a CSV file to import and remembers that choice between runs. The
 * text field starts with the path stored in the application's Preferences, or a default path under
 * the user's home folder when none is stored. The change button opens a file chooser that starts
 * on the typed path, and approving it writes the chosen path back into the field. Callers read the
 * trimmed path with getSelectedDestinationFile and can save it with storeImportInfo, which is the
 * value getDefaultImportFolder returns the next time.
 */
package pl.norlato.application.gui.rater.asia;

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
import javax.swing.SwingConstants;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;

public class CSVImportPanel extends BaseGridBagPanel {

	protected DialogWestIconPanel iconPanel;

	protected InformationPanel informationPanel = new InformationPanel();

	protected GridBagPanel centerPanel = new GridBagPanel();

	protected JLabel destinationLabel = new JLabel("", SwingConstants.RIGHT);

	protected CafeTextField destinationTextField = new CafeTextField(20);

	protected ChangeDestinationAction changeDestinationAction;

	protected EnterButton changeDestinationButton;

	protected JFileChooser fileChooser;

	public static final String IMPORT_FOLDER = "rater_import_folder";

	public static final String IMPORT_DATE = "rater_import_date";

	public CSVImportPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		initialize();
	}

	/**
	 * Called once from the constructor. It builds the children, lays out the row of label, text
	 * field and button, then places the icon panel on the left with the information panel and the
	 * center panel stacked beside it.
	 */
	private void initialize() throws Exception {
		iconPanel = new DialogWestIconPanel(getResourceLoader().getIcon("csvImport.panel.icon"));
		informationPanel.setText(getResourceLoader().getText("csvImport.panel.information.text"));
		destinationLabel = new CafeLabel(getResourceLoader(), "csvImport.panel.destination.label", destinationTextField);
		changeDestinationAction = new ChangeDestinationAction(getResourceLoader());
		changeDestinationButton = new EnterButton(changeDestinationAction);
		changeDestinationButton.setMargin(new Insets(0, 0, 0, 0));

		centerPanel.getConstraints().fill = GridBagConstraints.BOTH;

		centerPanel.addComponent(destinationLabel, 0, 0, 0.0, 0.0);
		// Each inset change affects only the components added after it, so the label keeps the
		// panel's earlier insets.
		centerPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
		centerPanel.addComponent(destinationTextField, 0, 1, 1.0, 0.0);
		centerPanel.getConstraints().insets = new Insets(5, 0, 5, 10);
		centerPanel.addComponent(changeDestinationButton, 0, 2, 0.0, 0.0);
		centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);

		informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("csvImport.panel.informationPanel.title")));
		centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("csvImport.panel.centerPanel.title")));

		getConstraints().fill = GridBagConstraints.BOTH;
		addComponent(iconPanel, 0, 0, 0.0, 0.0, 1, 3);
		addComponent(informationPanel, 0, 1, 1.0, 0.0);
		addComponent(centerPanel, 1, 1, 1.0, 0.0);

		// Fills the field only after the layout is built, from the stored preference or the
		// default path.
		destinationTextField.setText(getDefaultImportFolder());
	}

	/**
	 * Disabling the action also disables the button built from it, so the user can neither type a
	 * path nor open the chooser.
	 */
	public void setEnabled(boolean isEnabled) {
		super.setEnabled(isEnabled);

		destinationTextField.setEnabled(isEnabled);
		changeDestinationAction.setEnabled(isEnabled);
	}

	/**
	 * Returns whatever was typed, trimmed; the result can be empty and is not checked to be an
	 * existing file.
	 */
	public String getSelectedDestinationFile() {
		return destinationTextField.getText().trim();
	}

	/**
	 * Created on first use and then reused, so later openings keep the folder the user last
	 * browsed to. It allows only one file and no directories.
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

		/*
		 * Invoked when an action occurs.
		 */
		public void actionPerformed(ActionEvent e) {

			// Starts the chooser on the current field value so the dialog opens at the path
			// already entered.
			JFileChooser fileChooser = getFileChooser();
			fileChooser.setSelectedFile(new File(getSelectedDestinationFile()));

			int returnVal = fileChooser.showOpenDialog(getParentComponent());

			// Cancel or close leaves the field as it was; only an approved choice replaces it with
			// the full path.
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				destinationTextField.setText(fileChooser.getSelectedFile().getPath());
			}
		}
	}

	/**
	 * Static, so it can be called without a panel. It saves the given string under IMPORT_FOLDER,
	 * which the next getDefaultImportFolder returns, and saves the value of fastCurrentTimeMillis
	 * under IMPORT_DATE.
	 */
	public static void storeImportInfo(String destFolder) {
		Preferences userPrefs = AppMain.getPreferences();
		userPrefs.put(CSVImportPanel.IMPORT_FOLDER, destFolder);
		userPrefs.putLong(CSVImportPanel.IMPORT_DATE, TM.sI().fastCurrentTimeMillis());
	}

	public static String getDefaultImportFolder() {
		Preferences userPrefs = AppMain.getPreferences();
		// With no stored value, the home "/home/u" and short product name "P" give
		// "/home/u/P/cennik.csv".
		return userPrefs.get(CSVImportPanel.IMPORT_FOLDER, SystemUtil.getProperty("user.home") + java.io.File.separator + AppMain.getProductShort() + java.io.File.separator + "cennik.csv");
	}
}
