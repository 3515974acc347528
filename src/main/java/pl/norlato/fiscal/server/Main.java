/*
 * Starts the fiscal server desktop application and exposes a fiscal server servant over RMI.
 * start() sets Swing and look-and-feel flags and picks the machine id type from stored
 * preferences. It reads an optional port and host from the arguments and builds Main, whose
 * constructor does all the startup work. The constructor loads the registration and activation
 * data, asks for them through dialogs when they are missing, titles the frame, registers the
 * fiscal DAO and then binds the servant through connectAction. The connect flag stops a second
 * bind once one has succeeded, and onCloseApplication unbinds the servant.
 */
package pl.norlato.fiscal.server;

import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.cylera.common.rmi.RMIUtility;
import com.cylera.swing2.code.ActionCodeManager;
import com.cylera.swing2.dialog.JSButtonDialog;
import com.cylera.swing2.dock.JSTitledPanel;
import com.cylera.swing2.plaf.JSTabbedPaneUI;
import com.cylera.swing2.plaf.JSTableHeaderUI;
import com.cylera.swing2.plaf.JSXTaskPaneUI;

import java.awt.Component;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.prefs.Preferences;

import javax.swing.UIManager;

import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.fiscal.remote.impl.FiscalServerServant;
import melrovel.pl.norlato.remote.IServer;
import melrovel.pl.norlato.remote.RemoteServerException;

import pl.norlato.application.base.AppCenterPanel;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.AppMethodNotYetImplementedException;
import pl.norlato.application.base.AppStatusBar;
import pl.norlato.application.base.AppToolBar;
import pl.norlato.application.gui.about.AboutDialog;
import pl.norlato.application.gui.update.UpdateData;
import pl.norlato.application.model.user.Permision;
import pl.norlato.application.register.ActivateDialog;
import pl.norlato.application.register.ActivateInfo;
import pl.norlato.application.register.Activator;
import pl.norlato.application.register.MachineUtil;
import pl.norlato.application.register.Register;
import pl.norlato.application.register.RegisterDialog;
import pl.norlato.application.register.RegisterInfo;
import pl.norlato.dao.DAOManager;
import pl.norlato.fiscal.FiscalManagerData;
import pl.norlato.fiscal.dao.FiscalDAO;
import pl.norlato.fiscal.server.gui.CenterPanel;
import pl.norlato.fiscal.server.gui.MenuBar;
import pl.norlato.fiscal.server.gui.StatusBar;
import pl.norlato.fiscal.server.gui.ToolBar;

public class Main extends AppMain {

   static {
      // The static block runs before any instance exists, so these codes and the product name are
      // already set when the constructor passes the program, version and type codes to the
      // registration and activation loads.
      AppToolBar.PROGRAM_CODE = 25;
      AppToolBar.VERSION_CODE = 10;
      AppToolBar.TYPE_CODE = 3;
      AppMain.setProductShort("fireFiscal1_Server");
      AppMain.VERSION = "1.0.02";
   }   
   /**
    * Resource key of the About text pattern that showAbout fills with four arguments.
    */
   static String ABOUT_DIALOG_INFOTEXT = "about.server.dialog.infoText";
   /**
    * Stays null when no licence file exists or the loaded one is invalid; isRegistered tests for
    * this.
    */
   private RegisterInfo registerInfo = null;
   /**
    * Null until a valid activation is loaded or entered; isActivated tests for this.
    */
   private ActivateInfo activateInfo = null;
   protected IServer server;
   protected String host;
   protected int port;
   private String registryHost = "localhost";
   private String registryName = "FireFiscal Server 1.0";
   /**
    * Defaults only; the constructor overwrites the registry host and port with the values passed
    * in by start.
    */
   private int registryPort = FiscalManagerData.DEFAULT_PORT;
   /**
    * Set by registerServer and cleared by unregisterServer, which does nothing while this is null.
    */
   FiscalServerServant serverServant;

   public Main(String resourcesStringFile, String host, int port) {
      super(resourcesStringFile);
      registryHost = host;
      registryPort = port;
      UIManager.put("TabbedPane.selectHighlight", PlasticLookAndFeel.getControlShadow());
      try {
         // A missing licence file is ignored and leaves registerInfo null, so the registration
         // dialog runs later. Any other load error schedules the licence file for deletion, shows
         // a warning and exits with code -13.
         registerInfo = Register.loadRegisterInfo(ToolBar.PROGRAM_CODE, ToolBar.VERSION_CODE, ToolBar.TYPE_CODE);
      } catch (java.io.FileNotFoundException e1) {
      } catch (Exception exc) {
         exc.printStackTrace();

         try {
            java.io.File file = Register.getLicenseFile(AppMain.getProductShort());

            // The file is deleted when the JVM exits, which happens straight after the warning
            // below.
            file.deleteOnExit();
         } catch (Exception e) {
            e.printStackTrace();
         }

         showWarning(null, getResourceLoader().getText("register.exception.warning"));
         System.exit( -13);
      }

      // Invalid registration data is dropped so that the dialog path further down runs.
      if ((registerInfo != null) && !registerInfo.isValid()) {
         showWarning(null, getResourceLoader().getText("register.invalid.warning"));
         registerInfo = null;
      }

      // Activation is only looked up for non-demo editions that have a registration. The lookup
      // passes the registration id and the machine hashcode, and its failures are handled the same
      // way as the licence load.
      if (!isDemo() && (registerInfo != null)) {
         try {
            activateInfo = Activator.loadActivateInfo(ToolBar.PROGRAM_CODE, ToolBar.VERSION_CODE, ToolBar.TYPE_CODE, registerInfo.getIdCode(), MachineUtil.getMachineHashcode());
         } catch (java.io.FileNotFoundException e1) {
         } catch (Exception exc) {
            exc.printStackTrace();

            try {
               java.io.File file = Activator.getActivateFile(AppMain.getProductShort());

               file.deleteOnExit();
            } catch (Exception e) {
               e.printStackTrace();
            }

            showWarning(null, getResourceLoader().getText("activate.exception.warning"));
            System.exit( -13);
         }

         if ((activateInfo != null) && !activateInfo.isValid()) {
            showWarning(null, getResourceLoader().getText("activate.invalid.warning"));
            activateInfo = null;
         }
      }

      // startApp runs before the dialogs because they and the title updates below need the frame
      // from getFrame.
      startApp();

      if (registerInfo == null) {
         getFrame().setTitle(getResourceLoader().getText("frame.server.title") + " " + getResourceLoader().getText("register.license.unregistered.text"));

         try {
            // If the dialog fails or throws, the application exits with code -11.
            registerInfo = new RegisterDialog(this, ToolBar.PROGRAM_CODE, ToolBar.VERSION_CODE, ToolBar.TYPE_CODE).showDialogForNew();

            getFrame().setTitle(getResourceLoader().getText("frame.server.title") + " " + registerInfo.getVersionString() + " " + getResourceLoader().getText("register.license." + registerInfo.getTypeCode() + ".text"));
         } catch (Exception e) {
            e.printStackTrace();
            System.exit( -11);
         }
      }

      // While activation is missing, the title carries a not-active suffix until the dialog
      // returns. connectAction is called here and again at the end of the constructor; the connect
      // flag keeps the second call from binding twice.
      if (!isDemo() && (activateInfo == null)) {
         getFrame().setTitle(getResourceLoader().getText("frame.server.title") + " " + registerInfo.getVersionString() + " " + getResourceLoader().getText("register.license." + registerInfo.getTypeCode() + ".text") + " " + getResourceLoader().getText("activate.notActive"));

         try {
            activateInfo = new ActivateDialog(this, registerInfo.getCode(), ToolBar.PROGRAM_CODE, ToolBar.VERSION_CODE, ToolBar.TYPE_CODE, registerInfo.getIdCode()).showDialogForNew();

            getFrame().setTitle(getResourceLoader().getText("frame.server.title") + " " + registerInfo.getVersionString() + " " + getResourceLoader().getText("register.license." + registerInfo.getTypeCode() + ".text"));

            connectAction();
         } catch (Exception e) {
            e.printStackTrace();
            System.exit( -11);
         }
      }

      getFrame().setTitle(getResourceLoader().getText("frame.server.title") + " " + registerInfo.getVersionString() + " " + getResourceLoader().getText("register.license." + registerInfo.getTypeCode() + ".text"));

      // warn when the licence expires within five days
      if ((registerInfo.getLicenseDate() != null) && ((registerInfo.getLicenseDate().getTime() - System.currentTimeMillis()) < (5 * 24 * 60 * 60 * 1000L))) {
         // The check subtracts now from the licence date and compares the result with 432,000,000
         // ms, which is five days. A date two days ahead gives 172,800,000 and warns, and a date
         // already past gives a negative value and warns as well.
         showWarning(getFrame(), MessageFormat.format(getResourceLoader().getText("license.over.warning"), new java.text.SimpleDateFormat("dd-MM-yyyy").format(registerInfo.getLicenseDate())));
      }         
      
      // The fiscal DAO is registered before connectAction binds the servant.
      DAOManager.sharedInstance(this).registerFiscalDAO(FiscalDAO.sharedInstance(this));
      connectAction();     

   }
   /**
    * Becomes true only after registerServer returns without an exception.
    */
   boolean connect = false;

   /**
    * Exceptions are shown to the user and leave connect false, so a later call tries to bind
    * again.
    */
   public void connectAction() {
      try {
         if (!connect) {
            registerServer();
            connect = true;
         }
      } catch (Exception e) {
         e.printStackTrace();
         showException(null, e);
      }
   }

   /**
    * The base close handling runs first; unbind errors are only printed.
    */
   public void onCloseApplication() {
      super.onCloseApplication();

      try {
         unregisterServer();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   protected AppMenuBar createMenuBar() throws Exception {
      return new MenuBar(this);
   }

   protected AppToolBar createToolBar() {
      return new ToolBar(this);
   }

   protected AppCenterPanel createCenterPanel() throws Exception {
      return new CenterPanel(this);
   }

   protected AppStatusBar createStatusBar() {
      return new StatusBar(this);
   }

   /**
    * These casts hold because the create methods above build the server-specific bars and panels.
    */
   public MenuBar getMenuBar() {
      return (MenuBar) super.getAppMenuBar();
   }

   public ToolBar getToolBar() {
      return (ToolBar) super.getAppToolBar();
   }

   public CenterPanel getCenterPanel() {
      return (CenterPanel) super.getAppCenterPanel();
   }

   public StatusBar getStatusBar() {
      return (StatusBar) super.getAppStatusBar();
   }

   // ************************ Register *******************************//
   public final boolean isRegistered() {
      // Both conditions are needed: the data must be present and also valid.
      return (registerInfo != null) && registerInfo.isValid();
   }

   public final boolean isActivated() {
      return (activateInfo != null) && activateInfo.isValid();
   }

   /**
    * Demo editions pass without any activation data.
    */
   public final boolean isActivatedOrDemo() {
      return isActivated() || isDemo();
   }

   /**
    * DAO and remote-server exceptions are shown as a plain warning with their message; all other
    * exceptions go to the base handler.
    */
   public void showException(Component c, Exception exc) {
      if (exc instanceof DAOException) {
         showWarning(c, exc.getMessage());
      } else if (exc instanceof RemoteServerException) {
         showWarning(c, exc.getMessage());
      } else {
         super.showException(c, exc);
      }
   }

   /**
    * The edition follows from ToolBar.TYPE_CODE: 0 demo, 1 easy, 2 standard, 3 expert.
    * "MinStandard" therefore means code 2 or 3.
    */
   public final boolean isDemo() {
      return ToolBar.TYPE_CODE == 0;
   }

   public final boolean isEasy() {
      return ToolBar.TYPE_CODE == 1;
   }

   public final boolean isStandard() {
      return ToolBar.TYPE_CODE == 2;
   }

   public final boolean isExpert() {
      return ToolBar.TYPE_CODE == 3;
   }

   public final boolean isMinStandard() {
      return isStandard() || isExpert();
   }

   public final boolean isMinStandardOrDemo() {
      return isMinStandard() || isDemo();
   }

   public final boolean isExpertOrDemo() {
      return isExpert() || isDemo();
   }

   public boolean isShowTipAtStartup() {
      return false;
   }

   /**
    * The frame is packed but then given a fixed 400x500 size and centred. Its extended state and
    * full-screen mode are restored from preferences, and the loading window is disposed before the
    * frame is shown. Tray mode is applied last, and a failure there is only printed.
    */
   protected void showFrame() {
      frame.pack();

      Preferences pref = getPreferences();

      frame.setSize(400, 500);
      frame.setLocationRelativeTo(null);

      int frameState = pref.getInt("frame_state", 0);

      frame.setExtendedState(frameState);

      boolean isFullScreen = pref.getBoolean("frame_fullScreen", false);

      if (isFullScreen) {
         setFullScreenMode(true, false);
      }

      loadingWindow.setVisible(false);
      loadingWindow.dispose();
      loadingWindow = null;
      frame.setVisible(true);
      frame.validate();

      boolean isTray = pref.getBoolean("frame_trayMode", false);

      if (isTray) {
         try {
            setTrayMode(true, false);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * The not-implemented exception is thrown and caught at once so that it reaches the user
    * through showException.
    */
   public void showHelp() {
      try {
         throw new AppMethodNotYetImplementedException(getResourceLoader());
      } catch (AppMethodNotYetImplementedException exc) {
         showException(null, exc);
      }
   }

   /**
    * Each licence field shows "-" when there is no registration. The date appears as dd-MM-yyyy,
    * or as the "never" text when the licence has no end date.
    */
   public void showAbout() {
      String licenseNumber = "-";
      String licenseHolder = "-";
      String licenseDate = "-";
      MachineUtil.getMachineId();

      if (registerInfo != null) {
         licenseNumber = registerInfo.getVersionString();
         licenseHolder = registerInfo.getCompany();

         if (registerInfo.getLicenseDate() != null) {
            licenseDate = new java.text.SimpleDateFormat("dd-MM-yyyy").format(registerInfo.getLicenseDate());
         } else {
            licenseDate = getResourceLoader().getText("register.license.never");
         }
      }

      // The pattern receives, in order, the licence number with the type text, the holder, the
      // date and the application version.
      String infoText = MessageFormat.format(getResourceLoader().getText(ABOUT_DIALOG_INFOTEXT), licenseNumber + " " + getResourceLoader().getText("register.license." + registerInfo.getTypeCode() + ".text"), licenseHolder, licenseDate, getVersion());

      try {
         AboutDialog.showAboutDialog(this, infoText);
      } catch (Exception e) {
         e.printStackTrace();
         showException(null, e);
      }
   }

   public boolean isTabsSubMenuSupported() {
      return false;
   }

   public boolean isToolBarTextSupported() {
      return true;
   }

   public boolean isLangSupported() {
      return false;
   }

   public boolean isThemeSupported() {
      return false;
   }

   public boolean askBackupOnExit() {
      return false;
   }

   /**
    * File names come from the product short name, so with the name set in the static block the
    * data file is update_fireFiscal1_Server.dat.
    */
   public UpdateData getUpdateData() {
      return new UpdateData("ftp.update-host.example", "updates@mail.example", "UPDATE_PASSWORD", AppMain.getProductShort(), "update_" + AppMain.getProductShort() + ".dat", "update");
   }

   /**
    * Valid only for the application instance created by start.
    */
   public static Main getMain(AppMain app) {
      return (Main) app;
   }

   // ************************ Server *******************************//
   public String getRegistryHost() {
      return registryHost;
   }

   /**
    * @see pl.norlato.application.base.AppMain#getRegistryName()
    */
   @Override
   public String getRegistryName() {
      return registryName;
   }

   public int getRegistryPort() {
      return registryPort;
   }

   /**
    * The servant is created and bound under the registry name, host and port, and each value is
    * logged to stdout and to the centre panel. The same name is then looked up to check the bind.
    * A failed lookup is only logged, while a RemoteException from bind reaches connectAction.
    */
   protected void registerServer() throws RemoteException {
      serverServant = new FiscalServerServant(this);
      RMIUtility.bind(serverServant, getRegistryHost(), getRegistryName(), getRegistryPort());

      System.out.println("Registry Name: " + getRegistryName());
      getCenterPanel().getPanel().appendMessage("Registry Name: " + getRegistryName());
      System.out.println("Registry Host: " + getRegistryHost());
      getCenterPanel().getPanel().appendMessage("Registry Host: " + getRegistryHost());
      System.out.println("Registry Port: " + getRegistryPort());
      getCenterPanel().getPanel().appendMessage("Registry Port: " + getRegistryPort());
      try {
         Object testObj = RMIUtility.lookup(getRegistryHost(), getRegistryName(), getRegistryPort());

         if (testObj != null) {
            System.out.println("Server lookup OK on " + getRegistryHost() + ":" + getRegistryName() + ":" + getRegistryPort() + " class: " + testObj.getClass());
            getCenterPanel().getPanel().appendMessage("Server lookup OK on " + getRegistryHost() + ":" + getRegistryName() + ":" + getRegistryPort() + " class: " + testObj.getClass());
         }
      } catch (RemoteException remEx) {
         System.out.println("Server Not Found");
         getCenterPanel().getPanel().appendMessage("Server Not Found");
      } catch (NotBoundException notEx) {
         System.out.println("Server Not Found");
         getCenterPanel().getPanel().appendMessage("Server Not Found");
      }
      System.out.println("Bind ServerServant.");
      getCenterPanel().getPanel().appendMessage("Bind ServerServant.");
   }

   /**
    * The servant is unbound by registry name alone and then cleared, so a second call does
    * nothing.
    */
   protected void unregisterServer() throws java.rmi.NotBoundException, java.rmi.RemoteException {
      if (serverServant != null) {
         RMIUtility.unbind(getRegistryName());
         serverServant = null;
         System.out.println("Unbind ServerServant.");
         getCenterPanel().getPanel().appendMessage("Unbind ServerServant.");
      }
   }

   public static void main(String[] args) {
      start(args);
   }

   /**
    * These static UI and action-code flags are set before Main is built, so they apply from the
    * first frame onwards.
    */
   public static void start(String[] args) {
      UIManager.put("com.cylera.swing2.dock.action.colored", Boolean.FALSE);

      // machine id type depends on stored preference markers
      MachineUtil.TYPE = 2;
      // When the first preference key is absent, the second one is written, so the next check
      // finds it and sets TYPE to 1. TYPE stays 2 only when the first key exists and the second
      // does not.
      if (getPreferences().get("serekc", null) == null) {
         getPreferences().put("serekz", "ble");
      }
      if (getPreferences().get("serekz", null) != null) {
         MachineUtil.TYPE = 1;
      }
      JSTitledPanel.setWindowBorder(false);
      JSTabbedPaneUI.JSTABBED_STYLE = true;
      JSTableHeaderUI.JSHEADER_STYLE = true;
      JSXTaskPaneUI.wallpaperIcon = null;
      JSButtonDialog.ButtonPanel.wallpaperIcon = null;
      AppToolBar.MAGIC_TOOLBAR_ENABLED = true;
      ActionCodeManager.REGISTER_CODE_ACTION = true;
      ActionCodeManager.REGISTER_CODE_TEMPORARY_ACTION = true;

      // The first argument is the port and the second the host; for example {"2000", "srv"} binds
      // on srv:2000. A non-numeric port makes parseInt throw NumberFormatException.
      int port = FiscalManagerData.DEFAULT_PORT;

      if (args.length > 0) {
         port = Integer.parseInt(args[0]);
      }

      String ipRunServer = "localhost";

      if (args.length > 1) {
         ipRunServer = args[1];
      }

      Permision.DEFAULT_APP_PERMISION = true;
      // The Polish bundles are used whatever getLocaleCode returns.
      String langCode = getLocaleCode("pl");
      langCode = "pl";
      // Resource files are listed separated by semicolons. No reference to the new Main is kept;
      // it stays in use through its frame and RMI binding.
      new Main(getAppResourcesString(langCode) + "resources/Rent_Images.properties;" + "resources/Rent_Accelerator.properties;" + "resources/Rent_ActionCode.properties;" + "resources/Rent_Print_" + langCode + ".properties;" + "resources/Rent_Menu_" + langCode + ".properties;" + "resources/Rent_Only_" + langCode + ".properties;" + "resources/Rent_Only_O_" + langCode + ".properties;" + "resources/Fiscal_" + langCode + ".properties;" + "FireSnowOverride_" + langCode + ".properties", ipRunServer, port);

    }

}
