/*
 * A panel for choosing the CSV file to import rooms from: an icon, an information text, and a row
 * with a path field and a browse button. The path field starts with the path stored in the user
 * preferences, or, if none is stored, a default file under the user's home directory. The browse
 * action opens a file chooser seeded with the current text and writes the chosen path back into
 * the field. The static storeImportInfo stores a path and a timestamp in those preferences, and
 * getDefaultImportFolder then returns that path.
 */
package pl.norlato.application.gui.room.csv;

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

	/**
	 * The constructor replaces this plain JLabel with a CafeLabel tied to the text field.
	 */
	protected JLabel destinationLabel = new JLabel("", SwingConstants.RIGHT);
	protected CafeTextField destinationTextField = new CafeTextField(20);

	protected ChangeDestinationAction changeDestinationAction;
	protected EnterButton changeDestinationButton;

	protected JFileChooser fileChooser;

	/**
	 * Preference keys: IMPORT_FOLDER holds the full file path stored by storeImportInfo, not just
	 * a folder, and IMPORT_DATE holds the time it was stored, in milliseconds.
	 */
	public final static String IMPORT_FOLDER = "room_import_folder";
	public final static String IMPORT_DATE = "room_import_date";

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

		centerPanel.addComponent(destinationLabel, 0, 0, 0.0, 0.0);
		// The field gets a right inset of 0 and the button a left inset of 0, which keeps them
		// adjacent, with a 10-pixel gap after the button.
		centerPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
		centerPanel.addComponent(destinationTextField, 0, 1, 1.0, 0.0);
		centerPanel.getConstraints().insets = new Insets(5, 0, 5, 10);
		centerPanel.addComponent(changeDestinationButton, 0, 2, 0.0, 0.0);
		centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);

		informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText(
				"csvImport.panel.informationPanel.title")));

		centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText(
				"csvImport.panel.centerPanel.title")));
		getConstraints().fill = GridBagConstraints.BOTH;
		addComponent(iconPanel, 0, 0, 0.0, 0.0, 1, 3);
		addComponent(informationPanel, 0, 1, 1.0, 0.0);
		addComponent(centerPanel, 1, 1, 1.0, 0.0);
		destinationTextField.setText(getDefaultImportFolder());
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		destinationTextField.setEnabled(enabled);
		changeDestinationAction.setEnabled(enabled);
	}

	/**
	 * Returns the trimmed text, which may be empty; nothing here checks that the file exists.
	 */
	public String getSelectedDestinationFile() {
		return destinationTextField.getText().trim();
	}

	/**
	 * The chooser is created on first use and then reused; it accepts a single file and no
	 * directories.
	 */
	public JFileChooser getFileChooser() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
			fileChooser.setMultiSelectionEnabled(false);
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		}

		return fileChooser;
	}

	/**
	 * Change destination action
	 */
	private class ChangeDestinationAction extends AbstractAppAction {
		public ChangeDestinationAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "csvImport.panel.changeDestination.action");
		}

		public void actionPerformed(ActionEvent e) {
			JFileChooser fileChooser = CSVImportPanel.this.getFileChooser();
			// Seeding the chooser with the current text opens it on that file's folder, if the
			// folder exists, with the file preselected.
			fileChooser.setSelectedFile(new File(CSVImportPanel.this.getSelectedDestinationFile()));
			if (fileChooser.showOpenDialog(CSVImportPanel.this.getParentComponent()) == JFileChooser.APPROVE_OPTION) {
				// Only an approved choice replaces the text; cancelling leaves the field
				// unchanged.
				destinationTextField.setText(fileChooser.getSelectedFile().getPath());
			}
		}
	}

	/**
	 * Writes the given path under IMPORT_FOLDER and the current time under IMPORT_DATE to the
	 * application's preferences node.
	 */
	public static void storeImportInfo(String fileName) {
		Preferences pref = AppMain.getPreferences();
		pref.put(IMPORT_FOLDER, fileName);
		pref.putLong(IMPORT_DATE, TM.sI().fastCurrentTimeMillis());
	}

	/**
	 * Falls back to user.home, then the product short name, then rooms.csv, joined by the platform
	 * separator. For example, a home of /home/u and a short name of app give
	 * /home/u/app/rooms.csv.
	 */
	public static String getDefaultImportFolder() {
		Preferences pref = AppMain.getPreferences();
		return pref.get(IMPORT_FOLDER, SystemUtil.getProperty("user.home") + File.separator
				+ AppMain.getProductShort() + File.separator + "rooms.csv");
	}
}
