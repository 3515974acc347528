/*
 * Extends the login-aware menu bar with administration, configuration, dictionary and report
 * menus, plus File and Help items that depend on client mode and demo state. Each menu is filled
 * in two phases: the build methods create the menus and their actions, each action given this bar,
 * and the add methods then place the actions into menus and the menus onto the bar. A build step
 * must therefore run before its matching add step. updateMenuBar reads login and connection state
 * from the main object and enables or disables menus and actions to match. The getters expose
 * selected actions to other classes, such as Panel, which calls the rodzaj report action directly.
 */
package pl.norlato.rew.gui;

import com.cylera.swing2.JSMenu;

import pl.norlato.application.action.config.CompanyInfoConfigMenuItemAction;
import pl.norlato.application.action.config.ConfigMenuAction;
import pl.norlato.application.action.config.CurrencyConfigMenuItemAction;
import pl.norlato.application.action.config.CustomersConfigMenuItemAction;
import pl.norlato.application.action.config.UsersConfigMenuItemAction;
import pl.norlato.application.action.file.ConnectionConfigMenuItemAction;
import pl.norlato.application.base.action.RegisterMenuItemAction;
import pl.norlato.application.connect.action.BackupMenuItemAction;
import pl.norlato.application.login.LMenuBar;
import pl.norlato.rew.Main;
import pl.norlato.rew.gui.action.administracja.AdministracjaMenuAction;
import pl.norlato.rew.gui.action.config.OkresyConfigMenuItemAction;
import pl.norlato.rew.gui.action.config.WydatkiConfigMenuItemAction;
import pl.norlato.rew.gui.action.config.ZamowieniaConfigMenuItemAction;
import pl.norlato.rew.gui.action.dictionary.CPVTableMenuItemAction;
import pl.norlato.rew.gui.action.dictionary.CPVTreeMenuItemAction;
import pl.norlato.rew.gui.action.dictionary.CPVUzupTableMenuItemAction;
import pl.norlato.rew.gui.action.dictionary.CPVUzupTreeMenuItemAction;
import pl.norlato.rew.gui.action.dictionary.DictionaryMenuAction;
import pl.norlato.rew.gui.action.dictionary.RodzajMenuItemAction;
import pl.norlato.rew.gui.action.dictionary.SearchCPVTableMenuItemAction;
import pl.norlato.rew.gui.action.help.RegisterFromDemoMenuItemAction;
import pl.norlato.rew.gui.action.report.AllZamowieniaReportMenuItemAction;
import pl.norlato.rew.gui.action.report.CPVWydatkiReportMenuItemAction;
import pl.norlato.rew.gui.action.report.ClosedZamowieniaReportMenuItemAction;
import pl.norlato.rew.gui.action.report.DostawyWydatkiReportMenuItemAction;
import pl.norlato.rew.gui.action.report.OpenedZamowieniaReportMenuItemAction;
import pl.norlato.rew.gui.action.report.PlanWedlugRodzajowReportMenuItemAction;
import pl.norlato.rew.gui.action.report.ReportMenuAction;
import pl.norlato.rew.gui.action.report.RobotyBudowlaneWydatkiReportMenuItemAction;
import pl.norlato.rew.gui.action.report.RodzajReportMenuItemAction;
import pl.norlato.rew.gui.action.report.RodzajSzacunkowaReportMenuItemAction;
import pl.norlato.rew.gui.action.report.RodzajWydatkiReportMenuItemAction;
import pl.norlato.rew.gui.action.report.RodzajZamowieniaReportMenuItemAction;
import pl.norlato.rew.gui.action.report.SumReportMenuItemAction;
import pl.norlato.rew.gui.action.report.SumaWydatkiReportMenuItemAction;
import pl.norlato.rew.gui.action.report.UslugiWydatkiReportMenuItemAction;
import pl.norlato.rew.gui.action.report.ZamowienieWydatkiReportMenuItemAction;

public final class MenuBar extends LMenuBar {

	/**
	 * Extra File menu actions. addCToFileMenu puts only one of them on the menu, chosen by client
	 * mode, but updateMenuBar sets the enabled state of both.
	 */
	private ConnectionConfigMenuItemAction connectionConfigMenuItemAction;
	private BackupMenuItemAction backupMenuItemAction;
	/**
	 * Each JSMenu below is paired with the menu action it is built from, followed by the item
	 * actions that go into that menu.
	 */
	private AdministracjaMenuAction administracjaMenuAction;
	private JSMenu administracjaMenu;
	private OkresyConfigMenuItemAction okresyConfigMenuItemAction;
	private UsersConfigMenuItemAction usersConfigMenuItemAction;
	private CompanyInfoConfigMenuItemAction companyInfoConfigMenuItemAction;
	private CurrencyConfigMenuItemAction currencyConfigMenuItemAction;
	private ConfigMenuAction configMenuAction;
	private JSMenu configMenu;
	private ZamowieniaConfigMenuItemAction zamowieniaConfigMenuItemAction;
	private WydatkiConfigMenuItemAction wydatkiConfigMenuItemAction;
	private CustomersConfigMenuItemAction customersConfigMenuItemAction;
	private DictionaryMenuAction dictionaryMenuAction;
	private JSMenu dictionaryMenu;
	private RodzajMenuItemAction rodzajMenuItemAction;
	private SearchCPVTableMenuItemAction searchCPVTableMenuItemAction;
	private CPVTreeMenuItemAction cpvTreeMenuItemAction;
	private CPVTableMenuItemAction cpvTableMenuItemAction;
	private CPVUzupTreeMenuItemAction cpvUzupTreeMenuItemAction;
	private CPVUzupTableMenuItemAction cpvUzupTableMenuItemAction;
	private ReportMenuAction reportMenuAction;
	private JSMenu reportMenu;
	private RodzajReportMenuItemAction rodzajReportMenuItemAction;
	private RodzajSzacunkowaReportMenuItemAction rodzajSzacunkowaReportMenuItemAction;
	private SumReportMenuItemAction sumReportMenuItemAction;
	private SumaWydatkiReportMenuItemAction sumaWydatkiReportMenuItemAction;
	private RodzajWydatkiReportMenuItemAction rodzajWydatkiReportMenuItemAction;
	private CPVWydatkiReportMenuItemAction cpvWydatkiReportMenuItemAction;
	private ZamowienieWydatkiReportMenuItemAction zamowienieWydatkiReportMenuItemAction;
	private RodzajZamowieniaReportMenuItemAction rodzajZamowieniaReportMenuItemAction;
	private OpenedZamowieniaReportMenuItemAction openedZamowieniaReportMenuItemAction;
	private AllZamowieniaReportMenuItemAction allZamowieniaReportMenuItemAction;
	private ClosedZamowieniaReportMenuItemAction closedZamowieniaReportMenuItemAction;
	private DostawyWydatkiReportMenuItemAction dostawyWydatkiReportMenuItemAction;
	private UslugiWydatkiReportMenuItemAction uslugiWydatkiReportMenuItemAction;
	private RobotyBudowlaneWydatkiReportMenuItemAction robotyBudowlaneWydatkiReportMenuItemAction;
	private PlanWedlugRodzajowReportMenuItemAction planWedlugRodzajowReportMenuItemAction;

	/**
	 * Both register actions are built in buildAppHelpMenu, but addAppToHelpMenu puts only one of
	 * them in the Help menu, depending on demo state.
	 */
	protected RegisterFromDemoMenuItemAction registerFromDemoMenuItemAction; 
	protected RegisterMenuItemAction registerMenuItemAction; 

	/**
	 *Constructor for the MenuBar object
	 *
	 *@param  main                         The main application
	 *@exception  java.lang.Exception
	 */
	public MenuBar(Main main) throws Exception {
		super(main);
	}

	/**
	 *  Gets the main attribute of the MenuBar object
	 *
	 *@return    The main value
	 */
	public Main getMain() {
		// The constructor accepts only a Main, so this cast succeeds as long as getLMain returns
		// the object passed to super.
		return (Main) super.getLMain();
	}

	protected void buildMenus() throws Exception {
		// The inherited menus are built first and the application menus after them. These steps
		// only create objects; nothing is added to the bar until addMenus.
		super.buildMenus();
		buildAdministracjaMenu();
		buildConfigMenu();
		buildDictionaryMenu();
		buildReportMenu();
	}

	protected void buildFileMenu() throws Exception {
		super.buildFileMenu();
		// Both actions are created in every mode, because updateMenuBar calls setEnabled on each
		// without a null check. Which one is shown is decided later, in addCToFileMenu.
		connectionConfigMenuItemAction = new ConnectionConfigMenuItemAction(this);
		backupMenuItemAction = new BackupMenuItemAction(this);
	}

	protected void buildAdministracjaMenu() throws Exception {
		administracjaMenuAction = new AdministracjaMenuAction(this);
		// The menu must exist before addToAdministracjaMenu runs, because that method adds items
		// to it without a null check. The same holds for the other build and add pairs.
		administracjaMenu = new JSMenu(administracjaMenuAction);
		okresyConfigMenuItemAction = new OkresyConfigMenuItemAction(this);
		usersConfigMenuItemAction = new UsersConfigMenuItemAction(this);
		companyInfoConfigMenuItemAction = new CompanyInfoConfigMenuItemAction(this);
		currencyConfigMenuItemAction = new CurrencyConfigMenuItemAction(this);
	}

	protected void buildConfigMenu() throws Exception {
		configMenuAction = new ConfigMenuAction(this);
		configMenu = new JSMenu(configMenuAction);
		zamowieniaConfigMenuItemAction = new ZamowieniaConfigMenuItemAction(this);
		wydatkiConfigMenuItemAction = new WydatkiConfigMenuItemAction(this);
		customersConfigMenuItemAction = new CustomersConfigMenuItemAction(this);
	}

	protected void buildDictionaryMenu() throws Exception {
		dictionaryMenuAction = new DictionaryMenuAction(this);
		dictionaryMenu = new JSMenu(dictionaryMenuAction);

		rodzajMenuItemAction = new RodzajMenuItemAction(this);
		searchCPVTableMenuItemAction = new SearchCPVTableMenuItemAction(this);
		cpvTreeMenuItemAction = new CPVTreeMenuItemAction(this);
		cpvTableMenuItemAction = new CPVTableMenuItemAction(this);
		cpvUzupTreeMenuItemAction = new CPVUzupTreeMenuItemAction(this);
		cpvUzupTableMenuItemAction = new CPVUzupTableMenuItemAction(this);
	}

	/**
	 * Every report action is created here and placed in addToReportMenu; updateEnabledMenus and the
	 * getters reach some of them too, so none may be dropped.
	 */
	protected void buildReportMenu() throws Exception {
		// Items are created in an order that differs from their order in the menu. The visible
		// layout comes only from addToReportMenu.
		reportMenuAction = new ReportMenuAction(this);
		reportMenu = new JSMenu(reportMenuAction);
		rodzajReportMenuItemAction = new RodzajReportMenuItemAction(this);
		rodzajSzacunkowaReportMenuItemAction = new RodzajSzacunkowaReportMenuItemAction(this);
		sumReportMenuItemAction = new SumReportMenuItemAction(this);
		sumaWydatkiReportMenuItemAction = new SumaWydatkiReportMenuItemAction(this);
		zamowienieWydatkiReportMenuItemAction = new ZamowienieWydatkiReportMenuItemAction(this);
		rodzajWydatkiReportMenuItemAction = new RodzajWydatkiReportMenuItemAction(this);
		cpvWydatkiReportMenuItemAction = new CPVWydatkiReportMenuItemAction(this);
		rodzajZamowieniaReportMenuItemAction = new RodzajZamowieniaReportMenuItemAction(this);
		openedZamowieniaReportMenuItemAction = new OpenedZamowieniaReportMenuItemAction(this);
		allZamowieniaReportMenuItemAction = new AllZamowieniaReportMenuItemAction(this);
		closedZamowieniaReportMenuItemAction = new ClosedZamowieniaReportMenuItemAction(this);
		dostawyWydatkiReportMenuItemAction = new DostawyWydatkiReportMenuItemAction(this);
		uslugiWydatkiReportMenuItemAction = new UslugiWydatkiReportMenuItemAction(this);
		robotyBudowlaneWydatkiReportMenuItemAction = new RobotyBudowlaneWydatkiReportMenuItemAction(this);
		planWedlugRodzajowReportMenuItemAction = new PlanWedlugRodzajowReportMenuItemAction(this);
	}

	protected void buildViewMenu() throws Exception {
		super.buildViewMenu();
	}

	protected void buildAppHelpMenu() throws Exception {
		super.buildAppHelpMenu();
		// Both register actions are built even in demo mode, so addAppToHelpMenu can pick either
		// one.
		registerFromDemoMenuItemAction = new RegisterFromDemoMenuItemAction(this);
		registerMenuItemAction = new RegisterMenuItemAction(this);
	}

	/**
	 * Each menu is filled before it goes on the bar. The add calls fix the left-to-right order:
	 * File, Administracja, Config, Dictionary, Report, View, Help.
	 */
	protected void addMenus() {
		addToFileMenu();
		addToAdministracjaMenu();
		addToConfigMenu();
		addToDictionaryMenu();
		addToReportMenu();
		addToViewMenu();
		addToHelpMenu();
		add(fileMenu);
		add(administracjaMenu);
		add(configMenu);
		add(dictionaryMenu);
		add(reportMenu);
		add(viewMenu);
		add(helpMenu);
	}

	protected void addCToFileMenu() {
		// In client mode the connection setting goes at the top of the File menu, before the
		// inherited items. Otherwise a separator and the backup item follow those items. For
		// example, isClient true adds only connectionConfigMenuItemAction, and false adds only
		// backupMenuItemAction.
		if (getMain().isClient()) {
			fileMenu.add(connectionConfigMenuItemAction);
		}
		super.addCToFileMenu();
		if (!getMain().isClient()) {
			fileMenu.addSeparator();
			fileMenu.add(backupMenuItemAction);
		}
	}

	protected void addToAdministracjaMenu() {
		administracjaMenu.add(usersConfigMenuItemAction);
		administracjaMenu.add(okresyConfigMenuItemAction);
		administracjaMenu.addSeparator();
		administracjaMenu.add(companyInfoConfigMenuItemAction);
		administracjaMenu.addSeparator();
		administracjaMenu.add(currencyConfigMenuItemAction);
	}

	protected void addToConfigMenu() {
		configMenu.add(zamowieniaConfigMenuItemAction);
		configMenu.add(wydatkiConfigMenuItemAction);
		configMenu.addSeparator();
		configMenu.add(customersConfigMenuItemAction);
	}

	protected void addToDictionaryMenu() {
		dictionaryMenu.add(rodzajMenuItemAction);
		dictionaryMenu.addSeparator();
		dictionaryMenu.add(searchCPVTableMenuItemAction);
		dictionaryMenu.add(cpvTreeMenuItemAction);
		dictionaryMenu.add(cpvTableMenuItemAction);
		dictionaryMenu.add(cpvUzupTreeMenuItemAction);
		dictionaryMenu.add(cpvUzupTableMenuItemAction);
	}

	/**
	 * Separators split the reports into groups: by rodzaj and sums, orders, expenses, expenses by
	 * CPV section, and plan.
	 */
	protected void addToReportMenu() {
		reportMenu.add(rodzajReportMenuItemAction);
		reportMenu.add(rodzajSzacunkowaReportMenuItemAction);
		reportMenu.add(sumReportMenuItemAction);
		reportMenu.add(sumaWydatkiReportMenuItemAction);

		reportMenu.addSeparator();
		reportMenu.add(allZamowieniaReportMenuItemAction);
		reportMenu.add(openedZamowieniaReportMenuItemAction);
		reportMenu.add(closedZamowieniaReportMenuItemAction);
		reportMenu.add(rodzajZamowieniaReportMenuItemAction);

		reportMenu.addSeparator();
		reportMenu.add(zamowienieWydatkiReportMenuItemAction);
		reportMenu.add(rodzajWydatkiReportMenuItemAction);
		reportMenu.add(cpvWydatkiReportMenuItemAction);

		reportMenu.addSeparator();
		reportMenu.add(dostawyWydatkiReportMenuItemAction);
		reportMenu.add(uslugiWydatkiReportMenuItemAction);
		reportMenu.add(robotyBudowlaneWydatkiReportMenuItemAction);

		reportMenu.addSeparator();
		reportMenu.add(planWedlugRodzajowReportMenuItemAction);
	}

	protected void addToViewMenu() {
		super.addToViewMenu();
	}

	protected void addAppToHelpMenu() {
		// informacje
		helpMenu.add(helpMenuItemAction);
		// The tip-of-the-day and update actions may be null. When they are, they are left out,
		// while the separators around them stay.
		if (tipOfTheDayMenuItemAction != null)
			helpMenu.add(tipOfTheDayMenuItemAction);
		helpMenu.addSeparator();
		helpMenu.add(aboutMenuItemAction);
		// Full registration is offered only when the copy is neither a demo nor an expired demo.
		// For example, isDemo false with isDemoExpired true still gets the register-from-demo
		// item.
		if (!getMain().isDemo() && !getMain().isDemoExpired()) {
			helpMenu.add(registerMenuItemAction);
		} else {
			helpMenu.add(registerFromDemoMenuItemAction);
		}
		helpMenu.addSeparator();
		// aktualizacje
		if (updateMenuItemAction!=null)
			helpMenu.add(updateMenuItemAction);
		helpMenu.add(internetMenuItem);
	}

	/**
	 * Empty override, so the View menu is left unchanged when updateEnabledMenus changes the login
	 * state.
	 */
	protected void updateEnabledViewMenu(boolean enabled) {
	}

	/**
	 * Switches the four application menus as a whole, plus a subset of their actions individually.
	 * Actions not listed here keep whatever enabled state they already have.
	 */
	protected void updateEnabledMenus(boolean enabled) {
		updateEnabledViewMenu(enabled);

		administracjaMenu.setEnabled(enabled);
		configMenu.setEnabled(enabled);
		dictionaryMenu.setEnabled(enabled);
		reportMenu.setEnabled(enabled);
		zamowieniaConfigMenuItemAction.setEnabled(enabled);
		wydatkiConfigMenuItemAction.setEnabled(enabled);
		customersConfigMenuItemAction.setEnabled(enabled);
		rodzajMenuItemAction.setEnabled(enabled);
		sumReportMenuItemAction.setEnabled(enabled);
		rodzajReportMenuItemAction.setEnabled(enabled);
		searchCPVTableMenuItemAction.setEnabled(enabled);
	}

	public void updateMenuBar() {
		super.updateMenuBar();

		// Connection settings can be changed only while disconnected, and backup follows login
		// state. For example, connected and logged in gives a disabled connection item, an enabled
		// backup item and enabled menus. getMain returns the same object as getLMain, only cast.
		connectionConfigMenuItemAction.setEnabled(!getLMain().isConnected());
		backupMenuItemAction.setEnabled(getLMain().isLogged());
		updateEnabledMenus(getMain().isLogged());
	}

	/**
	 *  Gets the zamowieniaConfigMenuItemAction attribute of the MenuBar object
	 *
	 *@return    The zamowieniaConfigMenuItemAction value
	 */
	public ZamowieniaConfigMenuItemAction getZamowieniaConfigMenuItemAction() {
		return zamowieniaConfigMenuItemAction;
	}

	/**
	 *  Gets the wydatkiConfigMenuItemAction attribute of the MenuBar object
	 *
	 *@return    The wydatkiConfigMenuItemAction value
	 */
	public WydatkiConfigMenuItemAction getWydatkiConfigMenuItemAction() {
		return wydatkiConfigMenuItemAction;
	}

	/**
	 *  Gets the customersConfigMenuItemAction attribute of the MenuBar object
	 *
	 *@return    The customersConfigMenuItemAction value
	 */
	public CustomersConfigMenuItemAction getCustomersConfigMenuItemAction() {
		return customersConfigMenuItemAction;
	}

	/**
	 *  Gets the rodzajMenuItemAction attribute of the MenuBar object
	 *
	 *@return    The rodzajMenuItemAction value
	 */
	public RodzajMenuItemAction getRodzajMenuItemAction() {
		return rodzajMenuItemAction;
	}

	/**
	 *  Gets the searchCPVTableMenuItemAction attribute of the MenuBar object
	 *
	 *@return    The searchCPVTableMenuItemAction value
	 */
	public SearchCPVTableMenuItemAction getSearchCPVTableMenuItemAction() {
		return searchCPVTableMenuItemAction;
	}

	/**
	 *  Gets the rodzajReportMenuItemAction attribute of the MenuBar object
	 *
	 *@return    The rodzajReportMenuItemAction value
	 */
	public RodzajReportMenuItemAction getRodzajReportMenuItemAction() {
		// Panel.updatePanel reaches this through the main object to open the rodzaj report after
		// login.
		return rodzajReportMenuItemAction;
	}

	/**
	 *  Gets the sumReportMenuItemAction attribute of the MenuBar object
	 *
	 *@return    The sumReportMenuItemAction value
	 */
	public SumReportMenuItemAction getSumReportMenuItemAction() {
		return sumReportMenuItemAction;
	}

	/**
	 *  Gets the zamowienieWydatkiReportMenuItemAction attribute of the MenuBar object
	 *
	 *@return    The zamowienieWydatkiReportMenuItemAction value
	 */
	public ZamowienieWydatkiReportMenuItemAction getZamowienieWydatkiReportMenuItemAction() {
		return zamowienieWydatkiReportMenuItemAction;
	}

}
