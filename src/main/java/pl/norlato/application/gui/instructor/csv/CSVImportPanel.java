/*
 * Builds the file-picking panel of the instructor import dialog: an icon, an information text, and
 * a row with a path field and a browse button. The path field starts with the last path stored in
 * preferences, or a default file under the user's home directory. The browse action opens a shared
 * file chooser on the current path and writes the chosen file back into the field. The static
 * helpers read and write the stored path, and storeImportInfo also records when it was stored.
 */
package pl.norlato.application.gui.instructor.csv;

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

   public static final String IMPORT_FOLDER = "instructor_import_folder";
   public static final String IMPORT_DATE = "instructor_import_date";


   public CSVImportPanel(Component parent, AppMain appMain) throws Exception {
      super(parent, appMain);

      iconPanel = new DialogWestIconPanel(getResourceLoader().getIcon("csvImport.panel.icon"));
      informationPanel.setText(getResourceLoader().getText("csvImport.panel.information.text"));

      destinationLabel = new CafeLabel(getResourceLoader(), "csvImport.panel.destination.label", destinationTextField);
      changeDestinationAction = new ChangeDestinationAction(getResourceLoader());
      changeDestinationButton = new EnterButton(changeDestinationAction);
      changeDestinationButton.setMargin(new Insets(0, 0, 0, 0));

      // The shared constraints object is changed before each addComponent call, so each setting
      // applies to the components added after it. The label is added before any insets are set,
      // the field stretches with weight 1.0, and the button has no left gap and a 10-pixel right
      // gap.
      centerPanel.getConstraints().fill = GridBagConstraints.BOTH;

      centerPanel.addComponent(destinationLabel, 0, 0, 0.0, 0.0);

      centerPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
      centerPanel.addComponent(destinationTextField, 0, 1, 1.0, 0.0);

      centerPanel.getConstraints().insets = new Insets(5, 0, 5, 10);
      centerPanel.addComponent(changeDestinationButton, 0, 2, 0.0, 0.0);

      centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);

      // Both sub-panels get titled etched borders whose titles come from the resource loader.
      informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("csvImport.panel.informationPanel.title")));
      centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("csvImport.panel.centerPanel.title")));

      getConstraints().fill = GridBagConstraints.BOTH;

      addComponent(iconPanel, 0, 0, 0.0, 0.0, 1, 3);
      addComponent(informationPanel, 0, 1, 1.0, 0.0);
      addComponent(centerPanel, 1, 1, 1.0, 0.0);

      // Fills the field only after the layout is built, using the stored or default path.
      destinationTextField.setText(getDefaultImportFolder());
   }


   /**
    * Disables the action rather than the button directly, so anything bound to the action follows
    * it.
    */
   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      destinationTextField.setEnabled(enabled);

      changeDestinationAction.setEnabled(enabled);
   }


   /**
    * Trimmed so stray spaces typed around the path do not reach the file reader or the stored
    * preference.
    */
   public String getSelectedDestinationFile() {
      return destinationTextField.getText().trim();
   }


   /**
    * Created on first use and then kept, so later browses reuse one chooser. Single selection and
    * files-only mode restrict the pick to one file.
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
         // Pre-selects the typed path so the chooser opens on it; if the user cancels, the field
         // is left unchanged.
         fileChooser.setSelectedFile(new File(getSelectedDestinationFile()));

         if (fileChooser.showOpenDialog(getParentComponent()) == JFileChooser.APPROVE_OPTION) {
            destinationTextField.setText(fileChooser.getSelectedFile().getPath());
         }
      }
   }

   /**
    * Stores the path under IMPORT_FOLDER, which, despite the name, holds the full file path, plus
    * the current time under IMPORT_DATE. getDefaultImportFolder reads the path back on the next
    * dialog.
    */
   public static void storeImportInfo(String destinationFile) {
      Preferences prefs = AppMain.getPreferences();
      prefs.put(IMPORT_FOLDER, destinationFile);
      prefs.putLong(IMPORT_DATE, TM.sI().fastCurrentTimeMillis());
   }

   public static String getDefaultImportFolder() {
      Preferences prefs = AppMain.getPreferences();
      // The default is the user's home, then the product short name, then artykuly.csv, joined
      // with the platform separator. prefs.get returns this default only when no path was stored.
      String defaultDir = SystemUtil.getProperty("user.home") + File.separator + AppMain.getProductShort() + File.separator + "artykuly.csv";
      return prefs.get(IMPORT_FOLDER, defaultDir);
   }
}
