package pl.norlato.application.gui.article.csv;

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
 * The Class CSVImportPanel.
 */
public class CSVImportPanel extends BaseGridBagPanel {

	/** The icon panel. */
	protected DialogWestIconPanel iconPanel;

	/** The information panel. */
	protected InformationPanel informationPanel = new InformationPanel();

	/** The center panel. */
	protected GridBagPanel centerPanel = new GridBagPanel();

	/** The destination label. */
	protected JLabel destinationLabel = new JLabel("", JLabel.RIGHT);

	/** The destination text field. */
	protected CafeTextField destinationTextField = new CafeTextField(20);
	
	/** The change destination action. */
	protected ChangeDestinationAction changeDestinationAction;

	/** The change destination button. */
	protected EnterButton changeDestinationButton;

	/** The file chooser. */
	protected JFileChooser fileChooser;

	/** The Constant IMPORT_FOLDER. */
	public static final String IMPORT_FOLDER = "article_import_folder";

	/** Last time import occured. */
	public static final String IMPORT_DATE = "article_import_date";

	/**
	 * Instantiates a new cSV import panel.
	 * 
	 * @param parentComponent the parent component
	 * @param appMain the app main
	 * @throws Exception the exception
	 */
	public CSVImportPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		// The icon panel is built here from resources rather than at the field, because the
		// resource loader is only available after super().
		iconPanel = new DialogWestIconPanel(getResourceLoader().getIcon("csvImport.panel.icon"));
		informationPanel.setText(getResourceLoader().getText("csvImport.panel.information.text"));

		// destination
		// label
		destinationLabel = new CafeLabel(getResourceLoader(), "csvImport.panel.destination.label", destinationTextField);
		// action
		changeDestinationAction = new ChangeDestinationAction(getResourceLoader());
		changeDestinationButton = new EnterButton(changeDestinationAction);
		// Zero margin keeps the button compact next to the text field.
		changeDestinationButton.setMargin(new Insets(0, 0, 0, 0));

		// Add components to CenterPanel
		centerPanel.getConstraints().fill = GridBagConstraints.BOTH;
		// destinationLabel
		centerPanel.addComponent(destinationLabel, 0, 0, 0.0, 0.0);
		// destinationTextField
		centerPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
		// The text field is the only component in the centre panel with horizontal weight.
		centerPanel.addComponent(destinationTextField, 0, 1, 1.0, 0.0);
		// destinationButton
		centerPanel.getConstraints().insets = new Insets(5, 0, 5, 10);
		centerPanel.addComponent(changeDestinationButton, 0, 2, 0.0, 0.0);
		// Insets are reset so components added later do not inherit the button's right-heavy
		// insets.
		centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);

		// Add components to this MainPanel
		informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("csvImport.panel.informationPanel.title")));
		centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("csvImport.panel.centerPanel.title")));
		// this
		getConstraints().fill = GridBagConstraints.BOTH;
		// The icon spans three rows in column 0; information and centre panels stack at rows 0 and
		// 1 of column 1.
		addComponent(iconPanel, 0, 0, 0.0, 0.0, 1, 3);
		addComponent(informationPanel, 0, 1, 1.0, 0.0);
		addComponent(centerPanel, 1, 1, 1.0, 0.0);

		// set data
		// set default folder
		destinationTextField.setText(getDefaultImportFolder());
	}

	// /////////////////////////////////////////////////////////
	// JComponent Methods
	// /////////////////////////////////////////////////////////

	/** @see javax.swing.JComponent#setEnabled(boolean) */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		destinationTextField.setEnabled(enabled);
		changeDestinationAction.setEnabled(enabled);
	}

	// /////////////////////////////////////////////////////////
	// Getter methods
	// /////////////////////////////////////////////////////////

	/**
	 * Get selected destination file.
	 * 
	 * @return the string
	 */
	public String getSelectedDestinationFile() {
		// The path is trimmed, so surrounding spaces typed by the user never reach the file
		// lookup.
		return destinationTextField.getText().trim();
	}

	/**
	 * Get file chooser.
	 * 
	 * @return the j file chooser
	 */
	public JFileChooser getFileChooser() {
		// The chooser is created lazily on first use and then reused, so it keeps its last folder
		// between openings.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
			fileChooser.setMultiSelectionEnabled(false);
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		}
		return fileChooser;
	}

	// /////////////////////////////////////////////////////////
	// Inner Classes
	// /////////////////////////////////////////////////////////

	/**
	 * The Class ChangeDestinationAction.
	 */
	private class ChangeDestinationAction extends AbstractAppAction {

		/**
		 * Instantiates a new change destination action.
		 * 
		 * @param resourceLoader the resource loader
		 * @throws Exception the exception
		 */
		public ChangeDestinationAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "csvImport.panel.changeDestination.action");
		}

		/** @see pl.norlato.application.base.action.AbstractAppAction#actionPerformed(java.awt.event.ActionEvent) */
		public void actionPerformed(ActionEvent e) {
			JFileChooser fileChooser = getFileChooser();
			// The chooser opens on the current path; a path that does not exist simply leaves the
			// chooser in its default folder.
			fileChooser.setSelectedFile(new File(getSelectedDestinationFile()));
			if (fileChooser.showOpenDialog(getParentComponent()) == JFileChooser.APPROVE_OPTION) {
				// The text field changes only when the user approves; cancelling keeps the
				// previous path.
				destinationTextField.setText(fileChooser.getSelectedFile().getPath());
			}
		}

	}
    
	/**
	 * Stores the import file and the current time as the last import date.
	 * 
	 * @param import_folder the import file
	 */
	public static void storeImportInfo(String import_folder) {
		// Although the key is named for a folder, the full file path is stored, and
		// getDefaultImportFolder returns it as a file path.
		Preferences preferences = AppMain.getPreferences();
		preferences.put(IMPORT_FOLDER, import_folder);
	    // The time comes from TM's fast clock rather than System.currentTimeMillis; it is stored
	    // with the path each time an import starts.
	    preferences.putLong(IMPORT_DATE, TM.sI().fastCurrentTimeMillis());
	}
	
	/**
	 * Returns the last stored import file, or a default file in the user home folder.
	 */
	public static String getDefaultImportFolder() {
		Preferences preferences = AppMain.getPreferences();
		// The default file sits in a folder named after the product inside the user's home, for
		// example home, then the product folder, then articles.csv.
		return preferences.get(IMPORT_FOLDER, SystemUtil.getProperty("user.home") + File.separator + AppMain.getProductShort()
				+ File.separator + "articles.csv");
	}

}
