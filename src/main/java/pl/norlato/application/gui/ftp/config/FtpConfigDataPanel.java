/*
 * Edits an FTP connection configuration through a titled form of labelled fields for server, port,
 * user, password and working directory, and writes each edit straight into the bound
 * IFtpConfigData. setFtpConfigData, also reached through initForEdit, stores the object and calls
 * updateComponent. updateComponent copies the object's values into the fields while the field
 * listeners are detached, then attaches them again. After that, each listener normalizes its
 * field's text or number, writes it to the shared data object and calls fireValueObjectChanged.
 * Blank text and the port 21 are stored as null, and a null port is shown as 21.
 */
package pl.norlato.application.gui.ftp.config;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.util.StringUtil;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.ftp.IFtpConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.CafePasswordField;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENPanel;

public class FtpConfigDataPanel extends PENPanel {

   /**
    * Holds every label and field pair, and is itself placed inside this panel at the end of the
    * constructor.
    */
   private GridBagPanel centerPanel = new GridBagPanel();

   private CafeLabel ftpServerLabel;
   private CafeTextField ftpServerTextField = new CafeTextField(30);

   private CafeLabel ftpPortLabel;
   private CafeNumberSpinner ftpPortNumberSpinner = new CafeNumberSpinner(21D, 0, 0D);

   private CafeLabel userLabel;
   private CafeTextField userTextField = new CafeTextField(30);

   private CafeLabel passwordLabel;
   private CafePasswordField passwordField = new CafePasswordField(30);

   private CafeLabel workingDirectoryLabel;
   private CafeTextField workingDirectoryTextField = new CafeTextField(30);

   /**
    * Shared by updateComponent and every listener. The listeners are attached only inside
    * updateComponent, so no edit reaches this object before setFtpConfigData has run.
    */
   private IFtpConfigData ftpConfigData;

   /**
    * One listener instance is kept per field because removing a listener only removes the exact
    * instance that was added, which lets updateComponent detach and reattach the same object.
    */
   private FtpServerDelegate ftpServerDelegate = new FtpServerDelegate();
   private FtpPortDelegate ftpPortDelegate = new FtpPortDelegate();
   private UserDelegate userDelegate = new UserDelegate();
   private PasswordDelegate passwordDelegate = new PasswordDelegate();
   private WorkingDirectoryDelegate workingDirectoryDelegate = new WorkingDirectoryDelegate();


   public FtpConfigDataPanel(Component parentComponent, AppMain appMain) throws Exception {
      super(parentComponent, appMain);

      // Each label gets the resource key of its text and the field it belongs to.
      ftpServerLabel = new CafeLabel(getResourceLoader(), "ftpConfig.panel.ftpServer.label", ftpServerTextField);
      ftpPortLabel = new CafeLabel(getResourceLoader(), "ftpConfig.panel.ftpPort.label", ftpPortNumberSpinner);
      userLabel = new CafeLabel(getResourceLoader(), "ftpConfig.panel.user.label", userTextField);
      passwordLabel = new CafeLabel(getResourceLoader(), "ftpConfig.panel.password.label", passwordField);
      workingDirectoryLabel = new CafeLabel(getResourceLoader(), "ftpConfig.panel.workingDirectory.label", workingDirectoryTextField);

      centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("ftpConfig.panel.centerPanel.title")));
      // Labels go in the first column. Text fields in the second column take the spare width
      // (weight 1) and fill horizontally, while the port spinner keeps its own width.
      centerPanel.addComponent(ftpServerLabel, 0, 0, 0D, 0D);
      centerPanel.addComponent(ftpServerTextField, 0, 1, 1D, 0D, GridBagConstraints.HORIZONTAL, 1);
      centerPanel.addComponent(ftpPortLabel, 1, 0, 0D, 0D);
      centerPanel.addComponent(ftpPortNumberSpinner, 1, 1, 0D, 0D);
      centerPanel.addComponent(userLabel, 5, 0, 0D, 0D);
      centerPanel.addComponent(userTextField, 5, 1, 1D, 0D, GridBagConstraints.HORIZONTAL, 1);
      centerPanel.addComponent(passwordLabel, 6, 0, 0D, 0D);
      centerPanel.addComponent(passwordField, 6, 1, 1D, 0D, GridBagConstraints.HORIZONTAL, 1);
      centerPanel.addComponent(workingDirectoryLabel, 7, 0, 0D, 0D);
      centerPanel.addComponent(workingDirectoryTextField, 7, 1, 1D, 0D, GridBagConstraints.HORIZONTAL, 1);

      // These shared constraints apply to the following addComponent call, so the center panel
      // fills its cell in both directions with a gap of 5 above it.
      getConstraints().fill = GridBagConstraints.BOTH;
      getConstraints().insets = new Insets(5, 0, 0, 0);
      addComponent(centerPanel, 1, 0, 1D, 0D);
   }


   @Override
   public void initForEdit(Object no) {
      // The argument must be an IFtpConfigData or a ClassCastException is thrown here. The data is
      // bound before the superclass handles the edit.
      IFtpConfigData fcd = (IFtpConfigData) no;
      setFtpConfigData(fcd);
      super.initForEdit(no);
   }


   @Override
   public void setEnabled(boolean flag) {
      // Disabling a Swing container does not disable its children, so each field is switched
      // explicitly.
      super.setEnabled(flag);
      ftpServerTextField.setEnabled(flag);
      ftpPortNumberSpinner.setEnabled(flag);
      userTextField.setEnabled(flag);
      passwordField.setEnabled(flag);
      workingDirectoryTextField.setEnabled(flag);
   }

   public IFtpConfigData getFtpConfigData() {
      return ftpConfigData;
   }

   public void setFtpConfigData(IFtpConfigData ftpConfig) {
      this.ftpConfigData = ftpConfig;
      updateComponent();
   }

   public void updateComponent() {
      // Listeners are detached first so that the setText and setValue calls below do not fire the
      // delegates, which would write the loaded values back trimmed or nulled and raise change
      // notifications.
      ftpServerTextField.getDocument().removeDocumentListener(ftpServerDelegate);
      ftpPortNumberSpinner.removeChangeListener(ftpPortDelegate);
      userTextField.getDocument().removeDocumentListener(userDelegate);
      passwordField.getDocument().removeDocumentListener(passwordDelegate);
      workingDirectoryTextField.getDocument().removeDocumentListener(workingDirectoryDelegate);

      ftpServerTextField.setText(ftpConfigData.getFtpServer());
      // A null port means the default, so a stored null shows 21 and a stored 2121 shows 2121.
      if (ftpConfigData.getFtpPort() != null) {
         ftpPortNumberSpinner.setValue(ftpConfigData.getFtpPort());
      }
      else {
         ftpPortNumberSpinner.setValue(21D);
      }
      userTextField.setText(ftpConfigData.getUser());
      passwordField.setText(ftpConfigData.getPassword());
      workingDirectoryTextField.setText(ftpConfigData.getWorkingDirectory());


      // Reattached only after every field holds its loaded value, so only later user edits update
      // the data object.
      ftpServerTextField.getDocument().addDocumentListener(ftpServerDelegate);
      ftpPortNumberSpinner.addChangeListener(ftpPortDelegate);
      userTextField.getDocument().addDocumentListener(userDelegate);
      passwordField.getDocument().addDocumentListener(passwordDelegate);
      workingDirectoryTextField.getDocument().addDocumentListener(workingDirectoryDelegate);
   }

   /**
    * Always true here, so the user and password listeners store their text whenever the field is
    * not blank.
    */
   public boolean isAuthenticationSelected() {
      return true;
   }

   /**
    * Stores the trimmed server name, for example "  host  " becomes "host", or null when the field
    * is blank or holds only whitespace.
    */
   private class FtpServerDelegate extends AbstractDocumentListener {
      @Override
      public void changed(DocumentEvent e) {
         if (!StringUtil.isEmpty(ftpServerTextField.getText().trim())) {
            ftpConfigData.setFtpServer(ftpServerTextField.getText().trim());
         }
         else {
            ftpConfigData.setFtpServer(null);
         }
         fireValueObjectChanged();
      }
   }

   /**
    * Mirrors the default used by updateComponent: a spinner value of 21 is stored as null, so
    * loading null and showing 21 round-trips unchanged, while any other value such as 2121 is
    * stored as its int value.
    */
   private class FtpPortDelegate implements ChangeListener {
      @Override
      public void stateChanged(ChangeEvent e) {
         // the default port is stored as null
         if (ftpPortNumberSpinner.getNumberValue().intValue() != 21) {
            ftpConfigData.setFtpPort(ftpPortNumberSpinner.getNumberValue().intValue());
         }
         else {
            ftpConfigData.setFtpPort(null);
         }
         fireValueObjectChanged();
      }
   }

   /**
    * Stores the trimmed user name only while authentication is selected and the field is not
    * blank; otherwise it stores null.
    */
   private class UserDelegate extends AbstractDocumentListener {
      @Override
      public void changed(DocumentEvent e) {
         if ((isAuthenticationSelected()) && (!StringUtil.isEmpty(userTextField.getText().trim()))) {
            ftpConfigData.setUser(userTextField.getText().trim());
         }
         else {
            ftpConfigData.setUser(null);
         }
         fireValueObjectChanged();
      }
   }

   /**
    * Follows the same rule as UserDelegate, so leading and trailing spaces typed in the password
    * are dropped before it is stored.
    */
   private class PasswordDelegate extends AbstractDocumentListener {
      @Override
      public void changed(DocumentEvent e) {
         if ((isAuthenticationSelected()) && (!StringUtil.isEmpty(passwordField.getText().trim()))) {
            ftpConfigData.setPassword(passwordField.getText().trim());
         }
         else {
            ftpConfigData.setPassword(null);
         }
         fireValueObjectChanged();
      }
   }

   /**
    * Blank directory text is stored as null; anything else is stored trimmed.
    */
   private class WorkingDirectoryDelegate extends AbstractDocumentListener {
      @Override
      public void changed(DocumentEvent e) {
         if (!StringUtil.isEmpty(workingDirectoryTextField.getText().trim())) {
            ftpConfigData.setWorkingDirectory(workingDirectoryTextField.getText().trim());
         }
         else {
            ftpConfigData.setWorkingDirectory(null);
         }
         fireValueObjectChanged();
      }
   }
}
