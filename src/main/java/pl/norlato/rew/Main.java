/*
 * Boots the REW desktop application: a static block picks the product variant from the program
 * code, `start` sets global GUI and licensing switches, and the `Main` constructor runs licence or
 * trial checks around the framework's `startApp` and `startApp2` phases. The `create*` factory
 * methods supply REW's menu, tool bar, centre panel, status bar and login manager to the
 * `LMain`/`AppMain` base. Edition tests all read the static `AppToolBar.TYPE_CODE`, and client
 * mode reads `AppToolBar.IS_CLIENT`. As an `IClient`, the class also answers server callbacks by
 * refreshing the centre panel and reporting registration data.
 */
package pl.norlato.rew;

import com.cylera.common.Settings;
import com.cylera.common.format.FormatUtil;
import com.cylera.swing2.dock.JSTitledPanel;
import com.cylera.swing2.plaf.JSTabbedPaneUI;
import com.cylera.swing2.plaf.JSTableHeaderUI;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.net.URL;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.UIManager;

import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.remote.IClient;
import melrovel.pl.norlato.remote.InfoFromClient;
import melrovel.pl.norlato.remote.RemoteServerException;
import melrovel.pl.norlato.remote.impl.ClientHandlerServant;

import pl.norlato.application.base.AppCenterPanel;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.AppStatusBar;
import pl.norlato.application.base.AppToolBar;
import pl.norlato.application.connect.CMain;
import pl.norlato.application.gui.about.AboutDialog;
import pl.norlato.application.gui.currency.CurrencyContext;
import pl.norlato.application.gui.currency.CurrencyDialog;
import pl.norlato.application.gui.currency.CurrencyPanel;
import pl.norlato.application.gui.currency.CurrencyPanelProducer;
import pl.norlato.application.gui.customer.CustomerContext;
import pl.norlato.application.gui.customer.CustomerPanelProducer;
import pl.norlato.application.gui.customer.customer.CustomerOnePanel;
import pl.norlato.application.gui.customer.customer.CustomerPanel;
import pl.norlato.application.gui.dialog.OKCancelDialog;
import pl.norlato.application.gui.user.UserContext;
import pl.norlato.application.gui.user.UserPanelProducer;
import pl.norlato.application.gui.user.role.RolePanel;
import pl.norlato.application.login.AbstractLoginManager;
import pl.norlato.application.login.LMain;
import pl.norlato.application.register.ActivateInfo;
import pl.norlato.application.register.KeyInfo;
import pl.norlato.application.register.MachineUtil;
import pl.norlato.application.register.Register;
import pl.norlato.application.register.RegisterDialog;
import pl.norlato.application.register.RegisterInfo;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.hibernate.ClientHibernateLoginManager;
import pl.norlato.dao.hibernate.LoginManager;
import pl.norlato.rew.dao.IRewDAO;
import pl.norlato.rew.dao.RewDAO;
import pl.norlato.rew.gui.CenterPanel;
import pl.norlato.rew.gui.MenuBar;
import pl.norlato.rew.gui.StatusBar;
import pl.norlato.rew.gui.ToolBar;
import pl.norlato.rew.gui.currency.REWCurrencyDialog;
import pl.norlato.rew.gui.currency.REWCurrencyPanel;
import pl.norlato.rew.gui.user.role.MainRolePanel;

public final class Main extends LMain implements IClient {

   public static final boolean isPLUSZAMOWIENIA = false;

   static String FRAME_TITLE = "frame.title";
   static String ABOUT_DIALOG_INFOTEXT =
         "rew.about.dialog.infoText";

   /**
    * Runs once when the class loads, before any constructor. It picks the product short name,
    * frame title key and about-text key from the program code: 21 and 31 are client builds and
    * switch `IS_CLIENT` on, while 20 and any other code are stand-alone builds.
    */
   static
   {
      // A negative program code means nothing has set it yet. It then defaults to program 20 with
      // type 3, which `isExpert` treats as the expert edition.
      if (AppToolBar.PROGRAM_CODE < 0)
      {
         AppToolBar.PROGRAM_CODE = 20;
         AppToolBar.TYPE_CODE = 3;
      }

      VERSION = "2.7.02";
      if (AppToolBar.PROGRAM_CODE == 21)
      {
         ToolBar.IS_CLIENT = true;
         setProductShort("rew_Client");
         FRAME_TITLE = "frame.client.title";
         ABOUT_DIALOG_INFOTEXT = "rew.about.client.dialog.infoText";

      }
      else
         if (AppToolBar.PROGRAM_CODE == 20)
         {
            setProductShort("rew");
            ABOUT_DIALOG_INFOTEXT = "rew.about.dialog.infoText";

         }
         else
            if (ToolBar.PROGRAM_CODE == 31)
            {
               ToolBar.IS_CLIENT = true;
               setProductShort("rew_Client");
               FRAME_TITLE = "frame.client.title";
               ABOUT_DIALOG_INFOTEXT = "rewz.about.client.dialog.infoText";
            }
            else
            {
               setProductShort("rew");
               ABOUT_DIALOG_INFOTEXT = "rewz.about.dialog.infoText";

            }
   }

   /**
    * Stays null when no valid licence was loaded or registered. `isRegistered`, `showAbout` and
    * the title logic test it for null.
    */
   private RegisterInfo registerInfo = null;
   private ActivateInfo activateInfo = null;

   protected IRewDAO dao;
   private ClientHandlerServant clientHandlerServant;

   private String helpSetName = null;
   private HelpSet hs;
   private HelpBroker hb;

   /**
    * Length of the trial period in days, counted from the first run that records a start time in
    * preferences.
    */
   private static final int EXPIRED_DAYS = 30;

   public Main(String resourcesStringFile)
   {
      super(resourcesStringFile);
      // Licensed (non-demo) editions load the licence before the frame is built. The key-info
      // route is tried first, and the older licence file is read only when that route yields
      // nothing.
      if (!isDemo() && !isDemoExpired())
      {
         try
         {
            try
            {
               KeyInfo activeInfo = KeyInfo.loadKeyInfo(AppToolBar.TYPE_CODE);
               registerInfo = RegisterInfo.buildRegisterInfo(activeInfo);

            }
            catch (Exception e)
            {
            }
            Register.SIMPLE = true;

            try
            {
               if (registerInfo == null)
                  registerInfo =
                        Register.loadRegisterInfo(AppToolBar.PROGRAM_CODE,
                              AppToolBar.VERSION_CODE,
                              AppToolBar.TYPE_CODE);
            }
            catch (FileNotFoundException ex)
            {
               ex.printStackTrace();
            }
            catch (Exception ex)
            {
               if (!(Register.SIMPLE))
               {
                  System.out.println("MAMY PROBLEM Z LICENCJA!");

                  ex.printStackTrace();

                  try
                  {
                     Register.getLicenseFile(getProductShort()).deleteOnExit();
                  }
                  catch (Exception ex2)
                  {
                     ex2.printStackTrace();
                  }
                  showWarning(null,
                              getResourceLoader().
                              getText("register.exception.warning"));
                  System.exit( -13);
               }
            }
            // An invalid licence is dropped to null so that the block after `startApp` opens the
            // registration dialog instead of running on it.
            if (registerInfo != null && !registerInfo.isValid())
            {
               showWarning(null,
                           getResourceLoader().
                           getText("register.invalid.warning"));

               registerInfo = null;

            }

         }
         catch (Exception ex)
         {
         }

      }
      else
         if (isDemoExpired())
         {
            // The trial ends with exit code -1 when the system clock is earlier than the last
            // recorded run, or when the days left fall below 1. For example, a start recorded 31
            // days ago gives 30 - 31 = -1.
            if (!checkDates() ||
                getExpiredDay() < 1)
            {

               showWarning(null,
                           getResourceLoader().
                           getText("expired.panel.expired.text"));

               System.exit( -1);
            }
         }

      // Builds the main frame. Every `getFrame()` call below depends on this having run first.
      startApp();

      if (!isDemo() && !isDemoExpired())
      {
         try
         {
            if (registerInfo == null)
            {
               try
               {
                  getFrame().setTitle(getResourceLoader().getText(FRAME_TITLE) +
                                      " " + VERSION + " " +
                                      getResourceLoader().
                                      getText(
                     "register.license.unregistered.text"));

               }
               catch (Exception ex2)
               {
               }

               try
               {
                  // With no licence, the user must register now. Any failure here, including a
                  // cancelled dialog that throws, ends the process with code -11.
                  RegisterDialog registerDialog = new RegisterDialog(this,
                        AppToolBar.PROGRAM_CODE,
                        AppToolBar.VERSION_CODE,
                        AppToolBar.TYPE_CODE);

                  registerInfo = registerDialog.showDialogForNew();

                  getFrame().setTitle(getResourceLoader().getText(FRAME_TITLE) +
                                      " " + VERSION + " " +
                                      getResourceLoader().
                                      getText(
                     "register.license." + registerInfo.getTypeCode() +
                     ".text"));
               }
               catch (Exception e1)
               {
                  e1.printStackTrace();
                  System.exit( -11);
               }

            }

         }
         catch (Exception ex)
         {
            ex.printStackTrace();
            System.exit( -13);
         }


         getFrame().setTitle(getResourceLoader().getText(FRAME_TITLE) + " " +
                             VERSION + " " +
                             getResourceLoader().
                             getText(
            "register.license." + registerInfo.getTypeCode() + ".text"));
         // Warns when the licence ends within 14 days. The product 1000*60*60*24*14 =
         // 1,209,600,000 ms still fits in an int, and a date already past gives a negative
         // difference, which also triggers the warning.
         if (registerInfo.getLicenseDate() != null &&
             (registerInfo.getLicenseDate().getTime() -
              System.currentTimeMillis()) < 1000 * 60 * 60 * 24 * 14)
         {
            showWarning(getFrame(),
                        MessageFormat.format(getResourceLoader().
                                             getText("license.over.warning"),
                                             new SimpleDateFormat("dd-MM-yyyy").
                                             format(registerInfo.
               getLicenseDate())));

         }

      }

      startApp2();

      if (!isDemo() && !isDemoExpired())
      {
         try
         {
            // The anonymous subclass fills the dialog with the licence info text and hides Cancel,
            // so the user can only acknowledge it.
            OKCancelDialog okCancelDialog = new OKCancelDialog(getFrame(), this, "warning.dialog")
            {
               @Override
               public void showDialog()
               {
                  try
                  {
                     initOKCancelDialog(null,
                                        getResourceLoader().getText("license.panel.info.text"));
                     cancelButton.setVisible(false);

                  }
                  catch (Exception e)
                  {
                     e.printStackTrace();

                  }
                  super.showDialog();
               }

            };
            okCancelDialog.showDialog();

         }
         catch (Exception ex1)
         {
            ex1.printStackTrace();

         }

         // Pads the licence id to at least four digits for the title, so id 42 shows as "0042".
         NumberFormat numberFormat = FormatUtil.getSimpleIntegerFormat();
         numberFormat.setMinimumIntegerDigits(4);

         String id = numberFormat.format(registerInfo.getIdCode());
         getFrame().setTitle(MessageFormat.format(getResourceLoader().
            getText("frame.title.id"), id));

      }
      else
         if (isDemoExpired())
         {
            // A demo-expired run shows the remaining trial days, taken from the same
            // preference-based counter used in the earlier check.
            getFrame().setTitle(getResourceLoader().
                                getText("frame.title.demo.expired"));
            showWarning(null,
                        MessageFormat.format(getResourceLoader().
                                             getText("expired.panel.info.text"),
                  new Integer(getExpiredDay())));

         }
         else
         {
            getFrame().setTitle(getResourceLoader().getText("frame.title.demo"));

         }

      // Overrides two action labels in the loaded resources after start-up, so both actions show
      // the same text whatever the property files contain.
      getResourceLoader().put("wydatkiTable.panel.addWydatek.action.name", "Dodaj Wydatek");
      getResourceLoader().put("wydatkiTable.panel.addWydatekWithoutZamowienie.action.name", "Dodaj Wydatek");
      System.out.println("RESOURCE: " + getResourceLoader().getText("wydatkiTable.panel.addWydatek.action.name"));
      System.out.println("RESOURCE: " + getResourceLoader().getText("wydatkiTable.panel.addWydatek.action.name"));

   }

   protected AppMenuBar createMenuBar() throws Exception
   {
      // Each bar factory pauses half a second before building its component. The framework calls
      // these factories while it assembles the frame.
      Thread.sleep(500);
      return new MenuBar(this);
   }

   protected AppToolBar createToolBar()
   {
      try
      {
         Thread.sleep(500);
      }
      catch (InterruptedException ex)
      {
         ex.printStackTrace();
      }
      return new ToolBar(this);
   }

   protected AppCenterPanel createCenterPanel() throws Exception
   {
      Thread.sleep(500);
      return new CenterPanel(this);
   }

   protected AppStatusBar createStatusBar()
   {
      try
      {
         Thread.sleep(500);
      }
      catch (InterruptedException ex)
      {
         ex.printStackTrace();
      }
      return new StatusBar(this);
   }

   /**
    * The typed getters cast the framework's components back to the REW classes built by the
    * factories above.
    */
   public MenuBar getMenuBar()
   {
      return (MenuBar)super.getAppMenuBar();
   }

   public ToolBar getToolBar()
   {
      return (ToolBar)super.getAppToolBar();
   }

   public CenterPanel getCenterPanel()
   {
      return (CenterPanel)super.getAppCenterPanel();
   }

   public StatusBar getStatusBar()
   {
      return (StatusBar)super.getAppStatusBar();
   }

   protected Object createConnectionObject()
   {

      return null;
   }

   /**
    * The DAO is created before the login manager so it exists when login events arrive. In client
    * mode this instance is passed as the remote `IClient` callback; otherwise null is passed.
    * `CMain.LoginDelegate` is registered as a login listener.
    */
   protected AbstractLoginManager createLoginManager()
   {
      dao = new RewDAO(this, isClient());

      loginManager =
            new ClientHibernateLoginManager(this, (isClient() ? this : null));

      loginDelegate = new CMain.LoginDelegate(this);
      loginManager.addLoginListener(loginDelegate);

      return loginManager;
   }

   public LoginManager getMainLoginManager()
   {
      return (LoginManager)getLoginManager();
   }

   public IRewDAO getDAO()
   {
      return dao;
   }

   public final boolean isRegistered()
   {
      return ( (registerInfo != null) && registerInfo.isValid());
   }

   /**
    * Returns true unconditionally, so `isActivatedOrDemo` is always true and
    * `updateDatabaseAfterConnection` reduces to the registration check.
    */
   public final boolean isActivated()
   {
      return true;
   }

   public final boolean isActivatedOrDemo()
   {
      return isActivated() || isDemo() || isDemoExpired();
   }

   protected void updateDatabaseAfterConnection()
   {
      // `updateDatabase()` is the left operand, so it runs on every connection. The base class's
      // own update runs only when that returns true and the edition is demo, demo-expired or
      // registered.
      if (getDAO().updateDatabase() && (isDemo() || isDemoExpired() || (isRegistered() && isActivated())))
      {

         super.updateDatabaseAfterConnection();

      }
      // In client mode, the server handler from the client login manager is registered with the
      // shared `DAOManager` for data-file access.
      if (isClient())
      {
         DAOManager.sharedInstance(this).registerDataFileDAO(((ClientHibernateLoginManager)loginManager).getServerHandler());

      }

   }

   /**
    * Data-layer and remote-server exceptions are shown as plain warnings with only their message.
    * Every other exception goes to the base handler.
    */
   public void showException(Component component, Exception exception)
   {
      if (exception instanceof DAOException)
      {
         showWarning(component, exception.getMessage());
         return;
      }
      if (exception instanceof RemoteServerException)
      {
         showWarning(component, exception.getMessage());
         return;
      }
      super.showException(component, exception);
   }

   public final boolean isClient()
   {
      return AppToolBar.IS_CLIENT;
   }

   /**
    * `TYPE_CODE` maps 0 to demo, 1 to easy and also demo-expired, 2 to standard and 3 to expert.
    * The `isMin*` and `*OrDemo` helpers combine these.
    */
   public final boolean isDemo()
   {
      return (AppToolBar.TYPE_CODE == 0);
   }

   public final boolean isEasy()
   {
      return (AppToolBar.TYPE_CODE == 1);
   }

   public final boolean isStandard()
   {
      return (AppToolBar.TYPE_CODE == 2);
   }

   public final boolean isExpert()
   {
      return (AppToolBar.TYPE_CODE == 3);
   }

   public final boolean isDemoExpired()
   {
      return (AppToolBar.TYPE_CODE == 1);
   }

   public final boolean isMinStandard()
   {
      return (isStandard() || isExpert());
   }

   public final boolean isMinStandardOrDemo()
   {
      return isMinStandard() || isDemo();
   }

   public final boolean isExpertOrDemo()
   {
      return isExpert() || isDemo();
   }

   /**
    * The preference keys carry the version suffix, so each program version keeps its own trial
    * start and last-run timestamps.
    */
   private static String getExpiredKey()
   {
      return "expired" + getVersion();
   }

   private static String getLastKey()
   {
      return "last" + getVersion();
   }


   /**
    * The first call stores the current time and returns the full 30 days. Later calls subtract
    * whole elapsed days, so a start 10.5 days ago returns 30 - 10 = 20. The result can go negative
    * once the period has passed.
    */
   private static int getExpiredDay()
   {
      long expired =
            getPreferences().getLong(getExpiredKey(), 0);
      long now = System.currentTimeMillis();

      if (expired == 0)
      {
         getPreferences().putLong(getExpiredKey(), now);
         return EXPIRED_DAYS;
      }

      return (int) (EXPIRED_DAYS -
                    (now - expired) /
                    (1000 * 60 * 60 * 24));
   }

   /**
    * Returns false when the clock reads earlier than the last stored run, and then leaves the
    * stored value unchanged. Otherwise it records now as the latest run.
    */
   private static boolean checkDates()
   {
      long last = getPreferences().getLong(getLastKey(), 0);

      if (last != 0 && System.currentTimeMillis() < last)
         return false;

      getPreferences().putLong(getLastKey(), System.currentTimeMillis());
      return true;
   }

   public void showHelp()
   {
      // The help set and broker are built on the first call only and reused afterwards. The window
      // is 100 px smaller than the screen in each direction and centred, so a 1920x1080 screen
      // gives 1820x980 at (50,50).
      if (hs == null)
      {
         //locate the HelpSet file
         helpSetName = getResourceLoader().
                       getText("application.helpSetName");
         createHelpSet();
         hb = hs.createHelpBroker();

         Dimension dm = Toolkit.getDefaultToolkit().getScreenSize();
         hb.setSize(new Dimension(dm.width - 100, dm.height - 100));
         hb.setLocation(new Point( (dm.width - hb.getSize().width) / 2,
                                  (dm.height - hb.getSize().height) / 2));
      }

      // Display it
      hb.setDisplayed(true);

   }

   private void createHelpSet()
   {

      // The help set is looked up through this class's loader under the name from resources. On
      // failure, `hs` stays null and the error is shown to the user.
      ClassLoader cl = this.getClass().getClassLoader();
      try
      {
         URL url = HelpSet.findHelpSet(cl, helpSetName);
         hs = new HelpSet(cl, url);
      }
      catch (Exception ee)
      {
         // Print info to the console
         ee.printStackTrace();
         showException(null, ee);
      }

   }

   /**
    * The placeholders default to "-" and "DEMO". A demo-expired run shows the days left as the
    * licence text, and a registered run shows the licence end date or the "never" text. The format
    * arguments fill {0} licence version, {1} padded id, {2} licence and {3} program version.
    */
   public void showAbout()
   {
      String version = "-";
      String company = "-";

      String id = "DEMO";
      String license = "DEMO";
      if (isDemoExpired())

         license = Integer.toString(getExpiredDay()) + " dni";

      MachineUtil.getMachineId();

      if (registerInfo != null)
      {
         version = registerInfo.getVersionString();
         NumberFormat numberFormat = FormatUtil.getSimpleIntegerFormat();
         numberFormat.setMinimumIntegerDigits(4);

         id = numberFormat.format(registerInfo.getIdCode());

         if (registerInfo.getLicenseDate() != null)
         {
            license =
                  new SimpleDateFormat("dd-MM-yyyy")
                  .format(registerInfo.getLicenseDate());
         }
         else
         {
            license = getResourceLoader().getText("register.license.never");

         }

      }
      String text =
            MessageFormat.format(getResourceLoader().
                                 getText(ABOUT_DIALOG_INFOTEXT),
                                 version,
                                 id, license,
                                 getVersion());
      try
      {
         AboutDialog.showAboutDialog(this, text);
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
         showException(null, ex);
      }

   }

   public String getRegistryName()
   {
      return "FireSnow_Server_40_Registry";
   }

   /**
    * Collects the registration code, activation code, machine code and company for the server. It
    * reads both `registerInfo` and `activateInfo` directly, so both must be non-null when the
    * server asks.
    */
   public InfoFromClient getInfoFromClient()
   {
      InfoFromClient infoFromClient = new InfoFromClient();
      infoFromClient.setRegistrationCode(registerInfo.getCode());
      infoFromClient.setActivationCode(activateInfo.getCode());
      infoFromClient.setMachineCode(MachineUtil.
                                    getMachineId(activateInfo.
         getMachineIdHashcode()));
      infoFromClient.setCompany(registerInfo.getCompany());

      return infoFromClient;
   }

   /**
    * These class-qualified callbacks do nothing. Only the id-only variants below react, by
    * re-running the current centre panel's refresh action.
    */
   public void disconnectByServer(String cause)
   {

   }

   public void entityAdded(String className, long id)
   {

   }

   public void entityRemoved(String className, long id)
   {

   }

   public void entityChanged(String className, long id)
   {

   }

   public void entityAdded(long id)
   {
      getCenterPanel().getPanel().refreshAction();

   }

   public void entityRemoved(long id)
   {
      getCenterPanel().getPanel().refreshAction();
   }

   public void entityChanged(long id)
   {
      getCenterPanel().getPanel().refreshAction();
   }

   /**
    * Creates the remote servant lazily. If export fails with `RemoteException`, this returns null
    * and the next call tries again.
    */
   public ClientHandlerServant getClientHandlerServant()
   {
      if (clientHandlerServant == null)
      {
         try
         {
            clientHandlerServant = new ClientHandlerServant(this);
         }
         catch (RemoteException ex)
         {
            ex.printStackTrace();
         }

      }
      return clientHandlerServant;

   }

   public static Main getMain(AppMain main)
   {
      return (Main)main;
   }

   @Override
   public boolean isToolBarTextSupported()
   {
      return true;
   }

   @Override
   public boolean isThemeSupported()
   {
      return true;
   }

   @Override
   public boolean isTraySupported()
   {
      return false;
   }

   /**
    * Offers a backup on exit only for the stand-alone program, and then only when the
    * permission-based base check agrees.
    */
   @Override
   public boolean askBackupOnExit()
   {
      return (!isClient() &&
              askBackupOnExitTrueIfPermision());
   }

   /**
    * Installs REW-specific producers into the static contexts, so shared currency, customer and
    * user screens build REW panels and dialogs.
    */
   public static void initAppContext()
   {
       CurrencyContext.currencyPanelProducer = new CurrencyPanelProducer()
       {

           @Override
           public CurrencyDialog createDialogInstance(Component parentComponent, AppMain appMain) throws Exception {
               // The dialog constructor is chosen by the parent's type: a Dialog owner, a Frame
               // owner, or no owner for any other component.
               if(parentComponent instanceof Dialog)
                   return new REWCurrencyDialog((Dialog)parentComponent, appMain);
               if(parentComponent instanceof Frame)
                   return new REWCurrencyDialog((Frame)parentComponent, appMain);
               return new REWCurrencyDialog(appMain);
           }
           
           public CurrencyPanel createCurrencyPanel(Component parentComponent, AppMain appMain) throws Exception
           {
               return new REWCurrencyPanel(parentComponent, appMain);
           }
       };
       CustomerContext.customerPanelProducer = new CustomerPanelProducer()
       {
           public CustomerPanel createCustomerPanel(Component parentComponent, AppMain appMain) throws Exception
           {
               return new CustomerOnePanel(parentComponent, appMain);
           }
       };
       UserContext.userPanelProducer = new UserPanelProducer()
       {
           public RolePanel createRolePanel(Component parentComponent, AppMain appMain) throws Exception
           {
               return new MainRolePanel(parentComponent, appMain);
           }
           
       };
   }

   /**
    * Sets every static GUI, licensing and resource switch before constructing `Main`, because the
    * constructor reads them while loading the licence and building the frame.
    */
   public static void start(String[] args)
   {
       Settings.blaszczak = true;

       CustomerContext.allCustomerText = "KONTRAHENCI";
       LMain.LOGIN_USE_TOUCH_PANEL = false;
       initAppContext();

      UIManager.put("com.cylera.swing2.dock.action.colored", Boolean.FALSE);
      MachineUtil.TYPE = 4;

      RegisterInfo.
      key6 = "KEY6_PLACEHOLDER";
      RegisterInfo.
      key9 = "KEY9_PLACEHOLDER";
      ActivateInfo.key6 = RegisterInfo.key6;
      ActivateInfo.key9 = RegisterInfo.key9;

      JSTitledPanel.setWindowBorder(false);
      JSTabbedPaneUI.JSTABBED_STYLE = true;
      JSTableHeaderUI.JSHEADER_STYLE = true;

      // Resources are the shared application strings followed by the REW property files, listed in
      // one semicolon-separated string.
      new Main(Main.getAppResourcesString("pl") +
               "REW_Rodzaj_pl.properties;REW_Zamowienia_pl.properties;REW_Wydatki_pl.properties;REW_Okres_pl.properties;REW_Report_pl.properties;REW_pl.properties;REW_Override_pl.properties");

   }
                

}
