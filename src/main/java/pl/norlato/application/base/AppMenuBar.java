/*
 * Builds the application's main menu bar with File, View and Help menus, creating one action
 * object per entry and giving each a reference to this bar. Construction runs in two phases.
 * buildMenus creates the actions, items and submenus, reading feature switches from AppMain so
 * that entries which are switched off stay null. addMenus then places whatever was built into the
 * menus, and the menus onto the bar. Later calls keep the check items, the language and theme
 * radio groups and the tabs submenu in step with the application, while overridden JSMDIMenuBar
 * hooks send tray and full-screen requests back to AppMain.
 */
package pl.norlato.application.base;

import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.PlasticTheme;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSRadioButtonMenuItem;
import com.cylera.swing2.mdi.JSMDIMenuBar;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import pl.norlato.application.action.view.TabsMenuAction;
import pl.norlato.application.action.view.lang.AmericanMenuItemAction;
import pl.norlato.application.action.view.lang.CzechMenuItemAction;
import pl.norlato.application.action.view.lang.DeutschMenuItemAction;
import pl.norlato.application.action.view.lang.EnglishMenuItemAction;
import pl.norlato.application.action.view.lang.FrenchMenuItemAction;
import pl.norlato.application.action.view.lang.ItalianMenuItemAction;
import pl.norlato.application.action.view.lang.LangMenuAction;
import pl.norlato.application.action.view.lang.PolishMenuItemAction;
import pl.norlato.application.action.view.lang.RussianMenuItemAction;
import pl.norlato.application.action.view.lang.SlovakMenuItemAction;
import pl.norlato.application.action.view.lang.SpanishMenuItemAction;
import pl.norlato.application.action.view.lang.UkrainianMenuItemAction;
import pl.norlato.application.base.action.AboutMenuItemAction;
import pl.norlato.application.base.action.ExitMenuItemAction;
import pl.norlato.application.base.action.FileMenuAction;
import pl.norlato.application.base.action.HelpMenuAction;
import pl.norlato.application.base.action.HelpMenuItemAction;
import pl.norlato.application.base.action.InternetMenuItemAction;
import pl.norlato.application.base.action.TipOfTheDayMenuItemAction;
import pl.norlato.application.base.action.UpdateMenuItemAction;
import pl.norlato.application.base.action.theme.BigExperienceBlueThemeMenuItemAction;
import pl.norlato.application.base.action.theme.BlackmanThemeMenuItemAction;
import pl.norlato.application.base.action.theme.DesertBluerThemeMenuItemAction;
import pl.norlato.application.base.action.theme.EmeraldThemeMenuItemAction;
import pl.norlato.application.base.action.theme.ExperienceBlueThemeMenuItemAction;
import pl.norlato.application.base.action.theme.ExperienceGreenThemeMenuItemAction;
import pl.norlato.application.base.action.theme.JSBlueThemeMenuItemAction;
import pl.norlato.application.base.action.theme.JSOliveThemeMenuItemAction;
import pl.norlato.application.base.action.theme.JSOrangeThemeMenuItemAction;
import pl.norlato.application.base.action.theme.JSSalmonThemeMenuItemAction;
import pl.norlato.application.base.action.theme.JSYellowThemeMenuItemAction;
import pl.norlato.application.base.action.theme.NiceBlueThemeMenuItemAction;
import pl.norlato.application.base.action.theme.NiceGreenThemeMenuItemAction;
import pl.norlato.application.base.action.theme.NiceRedThemeMenuItemAction;
import pl.norlato.application.base.action.theme.SowaThemeMenuItemAction;
import pl.norlato.application.base.action.theme.ThemeMenuAction;
import pl.norlato.application.base.action.view.ActionCodesBarcodeViewMenuItemAction;
import pl.norlato.application.base.action.view.CloseAllTabsButThisViewMenuItemAction;
import pl.norlato.application.base.action.view.CloseAllTabsViewMenuItemAction;
import pl.norlato.application.base.action.view.CloseSelectedTabViewMenuItemAction;
import pl.norlato.application.base.action.view.FullScreenViewMenuItemAction;
import pl.norlato.application.base.action.view.NextTabViewMenuItemAction;
import pl.norlato.application.base.action.view.PreviousTabViewMenuItemAction;
import pl.norlato.application.base.action.view.StatusBarViewMenuItemAction;
import pl.norlato.application.base.action.view.ToTrayViewMenuItemAction;
import pl.norlato.application.base.action.view.ToolBarTextViewMenuItemAction;
import pl.norlato.application.base.action.view.ToolBarViewMenuItemAction;
import pl.norlato.application.base.action.view.ViewMenuAction;
import pl.norlato.application.gui.base.InternetMenuItem;

/**
 * Each buildX and addToX method only delegates to its buildAppX or addAppToX counterpart. An
 * override can therefore call that counterpart to keep the shared entries and then add its own.
 */
public class AppMenuBar extends JSMDIMenuBar {
	/**
	 * Owner application from which every feature switch and state is read and to which state
	 * changes are sent; it is set in the constructor before any build step runs.
	 */
	protected AppMain main;

	// ================================================= begin File menu

	protected FileMenuAction fileMenuAction;
	/**
	 * Created in buildAppFileMenu and filled in addAppToFileMenu; it stays null until buildMenus
	 * has run.
	 */
	protected JSMenu fileMenu;

	protected ExitMenuItemAction exitMenuItemAction;

	// ================================================= finish File menu

	// ================================================== begin View menu

	protected ViewMenuAction viewMenuAction;
	protected JSMenu viewMenu;

	/**
	 * Created only when AppMain reports the tabs submenu as supported; otherwise it stays null,
	 * and addAppTabsToViewMenu and checkTabs test for that null.
	 */
	protected TabsMenuAction tabsMenuAction;
	protected JSMenu tabsMenu;
	protected NextTabViewMenuItemAction nextTabViewMenuItemAction;
	protected PreviousTabViewMenuItemAction previousTabViewMenuItemAction;
	protected CloseSelectedTabViewMenuItemAction closeSelectedTabViewMenuItemAction;
	protected CloseAllTabsButThisViewMenuItemAction closeAllTabsButThisViewMenuItemAction;
	protected CloseAllTabsViewMenuItemAction closeAllTabsViewMenuItemAction;

	protected ToolBarViewMenuItemAction toolBarViewMenuItemAction;
	/**
	 * Check item wrapping the tool bar action; setToolBarVisible sets its check mark from outside.
	 */
	protected JCheckBoxMenuItem toolBarViewMenuItem;
	protected ToolBarTextViewMenuItemAction toolBarTextViewMenuItemAction;
	/**
	 * Null unless tool bar text is supported, a case setToolBarTextVisible allows for.
	 */
	protected JCheckBoxMenuItem toolBarTextViewMenuItem;
	protected StatusBarViewMenuItemAction statusBarViewMenuItemAction;
	protected JCheckBoxMenuItem statusBarViewMenuItem;
	protected ActionCodesBarcodeViewMenuItemAction actionCodesBarcodeViewMenuItemAction;
	/**
	 * Created only when AppMain supports the action-codes barcode toggle; its starting check state
	 * comes from AppMain.
	 */
	protected JCheckBoxMenuItem actionCodesBarcodeViewMenuItem;

	protected LangMenuAction langMenuAction;
	protected JSMenu langMenu;
	/**
	 * Groups the language radio items so that selecting one clears the others; it is created with
	 * the field so it already exists when buildLangMenu adds to it.
	 */
	protected ButtonGroup langRadioButtonGroup = new ButtonGroup();
	protected PolishMenuItemAction polishMenuItemAction;
	protected JSRadioButtonMenuItem polishRadioButtonMenuItem;
	protected EnglishMenuItemAction englishMenuItemAction;
	protected JSRadioButtonMenuItem englishRadioButtonMenuItem;
	protected AmericanMenuItemAction americanMenuItemAction;
	protected JSRadioButtonMenuItem americanRadioButtonMenuItem;
	protected DeutschMenuItemAction deutschMenuItemAction;
	protected JSRadioButtonMenuItem deutschRadioButtonMenuItem;
	protected RussianMenuItemAction russianMenuItemAction;
	protected JSRadioButtonMenuItem russianRadioButtonMenuItem;
	protected ItalianMenuItemAction italianMenuItemAction;
	protected JSRadioButtonMenuItem italianRadioButtonMenuItem;
	protected FrenchMenuItemAction frenchMenuItemAction;
	protected JSRadioButtonMenuItem frenchRadioButtonMenuItem;
	protected SpanishMenuItemAction spanishMenuItemAction;
	protected JSRadioButtonMenuItem spanishRadioButtonMenuItem;
	protected UkrainianMenuItemAction ukrainianMenuItemAction;
	protected JSRadioButtonMenuItem ukrainianRadioButtonMenuItem;
	protected SlovakMenuItemAction slovakMenuItemAction;
	protected JSRadioButtonMenuItem slovakRadioButtonMenuItem;
	protected CzechMenuItemAction czechMenuItemAction;
	protected JSRadioButtonMenuItem czechRadioButtonMenuItem;

	protected ThemeMenuAction themeMenuAction;
	protected JSMenu themeMenu;
	/**
	 * Same role as langRadioButtonGroup, for the theme radio items.
	 */
	protected ButtonGroup themeRadioButtonGroup = new ButtonGroup();
	protected SowaThemeMenuItemAction sowaThemeMenuItemAction;
	protected JRadioButtonMenuItem sowaThemeRadioButtonMenuItem;
	protected BlackmanThemeMenuItemAction blackmanThemeMenuItemAction;
	protected JRadioButtonMenuItem blackmanThemeRadioButtonMenuItem;
	protected EmeraldThemeMenuItemAction emeraldThemeMenuItemAction;
	protected JRadioButtonMenuItem emeraldThemeRadioButtonMenuItem;
	protected JSOliveThemeMenuItemAction jsOliveThemeMenuItemAction;
	protected JRadioButtonMenuItem jsOliveThemeRadioButtonMenuItem;
	protected JSYellowThemeMenuItemAction jsYellowThemeMenuItemAction;
	protected JRadioButtonMenuItem jsYellowThemeRadioButtonMenuItem;
	protected JSOrangeThemeMenuItemAction jsOrangeThemeMenuItemAction;
	protected JRadioButtonMenuItem jsOrangeThemeRadioButtonMenuItem;
	protected JSSalmonThemeMenuItemAction jsSalmonThemeMenuItemAction;
	protected JRadioButtonMenuItem jsSalmonThemeRadioButtonMenuItem;
	protected JSBlueThemeMenuItemAction jsBlueThemeMenuItemAction;
	protected JRadioButtonMenuItem jsBlueThemeRadioButtonMenuItem;
	protected NiceBlueThemeMenuItemAction niceBlueThemeMenuItemAction;
	protected JRadioButtonMenuItem niceBlueThemeRadioButtonMenuItem;
	protected NiceRedThemeMenuItemAction niceRedThemeMenuItemAction;
	protected JRadioButtonMenuItem niceRedThemeRadioButtonMenuItem;
	protected NiceGreenThemeMenuItemAction niceGreenThemeMenuItemAction;
	protected JRadioButtonMenuItem niceGreenThemeRadioButtonMenuItem;
	protected ExperienceBlueThemeMenuItemAction experienceBlueThemeMenuItemAction;
	protected JRadioButtonMenuItem experienceBlueThemeRadioButtonMenuItem;
	protected ExperienceGreenThemeMenuItemAction experienceGreenThemeMenuItemAction;
	protected JRadioButtonMenuItem experienceGreenThemeRadioButtonMenuItem;
	protected DesertBluerThemeMenuItemAction desertBluerThemeMenuItemAction;
	protected JRadioButtonMenuItem desertBluerThemeRadioButtonMenuItem;
	protected BigExperienceBlueThemeMenuItemAction bigExperienceBlueThemeMenuItemAction;
	protected JRadioButtonMenuItem bigExperienceBlueThemeRadioButtonMenuItem;

	protected FullScreenViewMenuItemAction fullScreenViewMenuItemAction;
	/**
	 * Created together with fullScreenViewMenuItemAction, and only when AppMain enables the
	 * full-screen item; updateFullScreenMode moves its check mark to match the mode.
	 */
	protected JCheckBoxMenuItem fullScreenMenuItem;

	/**
	 * Created only when AppMain enables the tray item; it goes into the View menu as a plain
	 * action entry.
	 */
	protected ToTrayViewMenuItemAction toTrayViewMenuItemAction;

	// =================================================== finish View menu

	// ============================================== begin Help menu

	protected HelpMenuAction helpMenuAction;
	protected JSMenu helpMenu;

	protected HelpMenuItemAction helpMenuItemAction;
	protected TipOfTheDayMenuItemAction tipOfTheDayMenuItemAction;
	protected AboutMenuItemAction aboutMenuItemAction;
	protected UpdateMenuItemAction updateMenuItemAction;
	protected InternetMenuItemAction internetMenuItemAction;
	/**
	 * Help menu item built around internetMenuItemAction in buildAppHelpMenu.
	 */
	protected InternetMenuItem internetMenuItem;

	// ============================================== finish Help menu

	public AppMenuBar(AppMain main) throws Exception {
		// Builds and installs the menus at once.
		this(main, true);
	}

	/**
	 * When build is false, only the owner and the header style are set, and the caller must call
	 * build() later, once. An overridden build step runs inside this constructor, before the
	 * subclass's own field initializers. Deferring the build lets those fields be set first.
	 */
	public AppMenuBar(AppMain main, boolean build) throws Exception {
		this.main = main;

		// JGoodies Looks reads this client property when painting the menu bar's border; BOTH is
		// the same value that setToolBarVisible(true) sets.
		putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);

		if (build) {
			buildMenus();
			addMenus();
		}
	}

	/**
	 * Same two phases as the constructor, in the same order, for bars created with build set to
	 * false.
	 */
	protected void build() throws Exception {
		buildMenus();
		addMenus();
	}

	public AppMain getAppMain() {
		return main;
	}

	// Tray
	@Override
	protected boolean isTraySupported() {
		// The tray feature is on only when AppMain both enables the menu item and reports tray
		// support; either one being false turns it off.
		return getAppMain().isToTrayMenuItemAction() && getAppMain().isTraySupported();
	}

	@Override
	protected void toTrayAction() {
		// Failures are printed and passed to AppMain.showException instead of being thrown back
		// into the Swing event code.
		try {
			getAppMain().setTrayMode(true, true);
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(null, e);
		}
	}

	// Fullscreen
	@Override
	protected boolean isFullScreenMode() {
		return getAppMain().isFullScreenMode();
	}

	@Override
	public void updateFullScreenMode(boolean fullScreenMode) {
		// The superclass is updated first; this bar's own check item then follows the new mode.
		super.updateFullScreenMode(fullScreenMode);

		fullScreenMenuItem.setSelected(fullScreenMode);
	}

	@Override
	protected boolean isFullScreenSupported() {
		// Same double test as isTraySupported, using the full-screen switches.
		return getAppMain().isFullScreenMenuItemAction() && getAppMain().isFullScreenSupported();
	}

	@Override
	protected void fullScreenAction(boolean fullScreenMode) {
		try {
			// Exceptions are handled the same way as in toTrayAction.
			getAppMain().setFullScreenMode(fullScreenMode, true);
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(null, e);
		}
	}

	/**
	 * Creation phase only: it fills the fields without attaching anything, so the add phase can
	 * test fields for null to learn which optional entries exist.
	 */
	protected void buildMenus() throws Exception {
		buildFileMenu();
		buildViewMenu();
		buildHelpMenu();
	}

	/**
	 * Each menu is filled before it is added to the bar, and the bar order is File, View, Help.
	 */
	protected void addMenus() {
		addToFileMenu();
		addToViewMenu();
		addToHelpMenu();

		add(fileMenu);
		add(viewMenu);
		add(helpMenu);
	}

	/**
	 * Only creates objects; the exit action is attached to fileMenu later, in addAppToFileMenu.
	 */
	protected void buildAppFileMenu() throws Exception {
		fileMenuAction = new FileMenuAction(this);
		fileMenu = new JSMenu(fileMenuAction);

		exitMenuItemAction = new ExitMenuItemAction(this);
	}

	protected void buildFileMenu() throws Exception {
		buildAppFileMenu();
	}

	protected void addAppToFileMenu() {
		// JMenu.add(Action) creates a menu item from the action, so no separate item field is kept
		// for exit.
		fileMenu.add(exitMenuItemAction);
	}

	protected void addToFileMenu() {
		addAppToFileMenu();
	}

	/**
	 * Creates the language submenu with one action and one radio item per language and registers
	 * the items in langRadioButtonGroup. The items are placed in langMenu only later, by
	 * addToLangMenu in the add phase.
	 */
	protected void buildLangMenu() throws Exception {
		langMenuAction = new LangMenuAction(this);
		langMenu = new JSMenu(langMenuAction);

		polishMenuItemAction = new PolishMenuItemAction(this);
		englishMenuItemAction = new EnglishMenuItemAction(this);
		deutschMenuItemAction = new DeutschMenuItemAction(this);
		italianMenuItemAction = new ItalianMenuItemAction(this);
		czechMenuItemAction = new CzechMenuItemAction(this);

		polishRadioButtonMenuItem = new JSRadioButtonMenuItem(polishMenuItemAction);
		englishRadioButtonMenuItem = new JSRadioButtonMenuItem(englishMenuItemAction);
		deutschRadioButtonMenuItem = new JSRadioButtonMenuItem(deutschMenuItemAction);
		italianRadioButtonMenuItem = new JSRadioButtonMenuItem(italianMenuItemAction);
		czechRadioButtonMenuItem = new JSRadioButtonMenuItem(czechMenuItemAction);

		langRadioButtonGroup.add(polishRadioButtonMenuItem);
		langRadioButtonGroup.add(englishRadioButtonMenuItem);
		langRadioButtonGroup.add(deutschRadioButtonMenuItem);
		langRadioButtonGroup.add(italianRadioButtonMenuItem);
		langRadioButtonGroup.add(czechRadioButtonMenuItem);

		// Has to run after the items exist and are grouped, because it calls setSelected on each
		// of them.
		selectAppropriateLangRadioButton();
	}

	/**
	 * Mirrors buildLangMenu for look-and-feel themes: actions, radio items and group membership,
	 * then the initial selection from the installed Plastic theme.
	 */
	protected void buildThemeMenu() throws Exception {
		themeMenuAction = new ThemeMenuAction(this);
		themeMenu = new JSMenu(themeMenuAction);

		sowaThemeMenuItemAction = new SowaThemeMenuItemAction(this);
		blackmanThemeMenuItemAction = new BlackmanThemeMenuItemAction(this);
		emeraldThemeMenuItemAction = new EmeraldThemeMenuItemAction(this);
		jsOliveThemeMenuItemAction = new JSOliveThemeMenuItemAction(this);
		jsYellowThemeMenuItemAction = new JSYellowThemeMenuItemAction(this);
		jsOrangeThemeMenuItemAction = new JSOrangeThemeMenuItemAction(this);
		jsSalmonThemeMenuItemAction = new JSSalmonThemeMenuItemAction(this);
		jsBlueThemeMenuItemAction = new JSBlueThemeMenuItemAction(this);
		niceBlueThemeMenuItemAction = new NiceBlueThemeMenuItemAction(this);
		niceRedThemeMenuItemAction = new NiceRedThemeMenuItemAction(this);
		niceGreenThemeMenuItemAction = new NiceGreenThemeMenuItemAction(this);
		experienceBlueThemeMenuItemAction = new ExperienceBlueThemeMenuItemAction(this);
		experienceGreenThemeMenuItemAction = new ExperienceGreenThemeMenuItemAction(this);
		desertBluerThemeMenuItemAction = new DesertBluerThemeMenuItemAction(this);
		bigExperienceBlueThemeMenuItemAction = new BigExperienceBlueThemeMenuItemAction(this);

		sowaThemeRadioButtonMenuItem = new JRadioButtonMenuItem(sowaThemeMenuItemAction);
		blackmanThemeRadioButtonMenuItem = new JRadioButtonMenuItem(blackmanThemeMenuItemAction);
		emeraldThemeRadioButtonMenuItem = new JRadioButtonMenuItem(emeraldThemeMenuItemAction);
		jsOliveThemeRadioButtonMenuItem = new JRadioButtonMenuItem(jsOliveThemeMenuItemAction);
		jsYellowThemeRadioButtonMenuItem = new JRadioButtonMenuItem(jsYellowThemeMenuItemAction);
		jsOrangeThemeRadioButtonMenuItem = new JRadioButtonMenuItem(jsOrangeThemeMenuItemAction);
		jsSalmonThemeRadioButtonMenuItem = new JRadioButtonMenuItem(jsSalmonThemeMenuItemAction);
		jsBlueThemeRadioButtonMenuItem = new JRadioButtonMenuItem(jsBlueThemeMenuItemAction);
		niceBlueThemeRadioButtonMenuItem = new JRadioButtonMenuItem(niceBlueThemeMenuItemAction);
		niceRedThemeRadioButtonMenuItem = new JRadioButtonMenuItem(niceRedThemeMenuItemAction);
		niceGreenThemeRadioButtonMenuItem = new JRadioButtonMenuItem(niceGreenThemeMenuItemAction);
		experienceBlueThemeRadioButtonMenuItem = new JRadioButtonMenuItem(experienceBlueThemeMenuItemAction);
		experienceGreenThemeRadioButtonMenuItem = new JRadioButtonMenuItem(experienceGreenThemeMenuItemAction);
		desertBluerThemeRadioButtonMenuItem = new JRadioButtonMenuItem(desertBluerThemeMenuItemAction);
		bigExperienceBlueThemeRadioButtonMenuItem = new JRadioButtonMenuItem(bigExperienceBlueThemeMenuItemAction);

		themeRadioButtonGroup.add(sowaThemeRadioButtonMenuItem);
		themeRadioButtonGroup.add(blackmanThemeRadioButtonMenuItem);
		themeRadioButtonGroup.add(emeraldThemeRadioButtonMenuItem);
		themeRadioButtonGroup.add(jsOliveThemeRadioButtonMenuItem);
		themeRadioButtonGroup.add(jsYellowThemeRadioButtonMenuItem);
		themeRadioButtonGroup.add(jsOrangeThemeRadioButtonMenuItem);
		themeRadioButtonGroup.add(jsSalmonThemeRadioButtonMenuItem);
		themeRadioButtonGroup.add(jsBlueThemeRadioButtonMenuItem);
		themeRadioButtonGroup.add(niceBlueThemeRadioButtonMenuItem);
		themeRadioButtonGroup.add(niceRedThemeRadioButtonMenuItem);
		themeRadioButtonGroup.add(niceGreenThemeRadioButtonMenuItem);
		themeRadioButtonGroup.add(experienceBlueThemeRadioButtonMenuItem);
		themeRadioButtonGroup.add(experienceGreenThemeRadioButtonMenuItem);
		themeRadioButtonGroup.add(desertBluerThemeRadioButtonMenuItem);
		themeRadioButtonGroup.add(bigExperienceBlueThemeRadioButtonMenuItem);

		// The selection is decided by comparing names with each theme action's theme, so every
		// action created above has to exist first.
		selectAppropriateThemeRadioButton();
	}

	protected void buildAppViewMenu() throws Exception {
		viewMenuAction = new ViewMenuAction(this);
		viewMenu = new JSMenu(viewMenuAction);

		// Each optional entry below is guarded by an AppMain switch. Entries that are switched off
		// leave their fields null, which the add phase relies on.
		if (getAppMain().isTabsSubMenuSupported()) {
			tabsMenuAction = new TabsMenuAction(this);
			tabsMenu = new JSMenu(tabsMenuAction);
		}

		// Unlike the tabs submenu, the tab navigation and closing actions are always created.
		nextTabViewMenuItemAction = new NextTabViewMenuItemAction(this);
		previousTabViewMenuItemAction = new PreviousTabViewMenuItemAction(this);
		closeSelectedTabViewMenuItemAction = new CloseSelectedTabViewMenuItemAction(this);
		closeAllTabsButThisViewMenuItemAction = new CloseAllTabsButThisViewMenuItemAction(this);
		closeAllTabsViewMenuItemAction = new CloseAllTabsViewMenuItemAction(this);

		toolBarViewMenuItemAction = new ToolBarViewMenuItemAction(this);
		toolBarViewMenuItem = new JCheckBoxMenuItem(toolBarViewMenuItemAction);
		if (getAppMain().isToolBarTextSupported()) {
			toolBarTextViewMenuItemAction = new ToolBarTextViewMenuItemAction(this);
			toolBarTextViewMenuItem = new JCheckBoxMenuItem(toolBarTextViewMenuItemAction);
		}
		statusBarViewMenuItemAction = new StatusBarViewMenuItemAction(this);
		statusBarViewMenuItem = new JCheckBoxMenuItem(statusBarViewMenuItemAction);

		if (getAppMain().isActionCodesBarcodeVisibleSupported()) {
			actionCodesBarcodeViewMenuItemAction = new ActionCodesBarcodeViewMenuItemAction(this);
			actionCodesBarcodeViewMenuItem = new JCheckBoxMenuItem(actionCodesBarcodeViewMenuItemAction);
			actionCodesBarcodeViewMenuItem.setSelected(getAppMain().isActionCodesBarcodeVisibleInitial());
		}

		if (getAppMain().isLangSupported()) {
			// The language and theme submenus are built only when supported, leaving langMenu or
			// themeMenu null otherwise.
			buildLangMenu();
		}
		if (getAppMain().isThemeSupported()) {
			buildThemeMenu();
		}

		if (getAppMain().isFullScreenMenuItemAction()) {
			fullScreenViewMenuItemAction = new FullScreenViewMenuItemAction(this);
			fullScreenMenuItem = new JCheckBoxMenuItem(fullScreenViewMenuItemAction);
		}

		if (getAppMain().isToTrayMenuItemAction()) {
			toTrayViewMenuItemAction = new ToTrayViewMenuItemAction(this);
		}
	}

	protected void buildViewMenu() throws Exception {
		buildAppViewMenu();
	}

	/**
	 * This order is the order shown in the submenu.
	 */
	protected void addToLangMenu() {
		langMenu.add(polishRadioButtonMenuItem);
		langMenu.add(englishRadioButtonMenuItem);
		langMenu.add(deutschRadioButtonMenuItem);
		langMenu.add(italianRadioButtonMenuItem);
		langMenu.add(czechRadioButtonMenuItem);
	}

	/**
	 * Five separators split the themes into six visual groups, shown in this order.
	 */
	protected void addToThemeMenu() {
		themeMenu.add(sowaThemeRadioButtonMenuItem);
		themeMenu.add(blackmanThemeRadioButtonMenuItem);
		themeMenu.addSeparator();
		themeMenu.add(emeraldThemeRadioButtonMenuItem);
		themeMenu.add(jsOliveThemeRadioButtonMenuItem);
		themeMenu.add(jsYellowThemeRadioButtonMenuItem);
		themeMenu.add(jsOrangeThemeRadioButtonMenuItem);
		themeMenu.add(jsSalmonThemeRadioButtonMenuItem);
		themeMenu.add(jsBlueThemeRadioButtonMenuItem);
		themeMenu.addSeparator();
		themeMenu.add(niceBlueThemeRadioButtonMenuItem);
		themeMenu.add(niceRedThemeRadioButtonMenuItem);
		themeMenu.add(niceGreenThemeRadioButtonMenuItem);
		themeMenu.addSeparator();
		themeMenu.add(experienceBlueThemeRadioButtonMenuItem);
		themeMenu.add(experienceGreenThemeRadioButtonMenuItem);
		themeMenu.addSeparator();
		themeMenu.add(desertBluerThemeRadioButtonMenuItem);
		themeMenu.addSeparator();
		themeMenu.add(bigExperienceBlueThemeRadioButtonMenuItem);
	}

	/**
	 * The tabs submenu, when present, comes first. The five navigation and closing actions and a
	 * separator follow.
	 */
	protected void addAppTabsToViewMenu() {
		if (tabsMenu != null) {
			viewMenu.add(tabsMenu);
		}
		viewMenu.add(nextTabViewMenuItemAction);
		viewMenu.add(previousTabViewMenuItemAction);
		viewMenu.add(closeSelectedTabViewMenuItemAction);
		viewMenu.add(closeAllTabsButThisViewMenuItemAction);
		viewMenu.add(closeAllTabsViewMenuItemAction);
		viewMenu.addSeparator();
	}

	/**
	 * The layout depends on what the build phase created, and separators are added only before a
	 * group that will appear. Example: with languages supported, themes not, and neither full
	 * screen nor tray enabled, the View menu ends with one separator followed by the language
	 * submenu.
	 */
	protected void addAppToViewMenu() {
		addAppTabsToViewMenu();

		viewMenu.add(toolBarViewMenuItem);
		// Tested through AppMain again rather than through the null field; buildAppViewMenu used
		// the same switch, so the item exists here.
		if (getAppMain().isToolBarTextSupported()) {
			viewMenu.add(toolBarTextViewMenuItem);
		}
		viewMenu.add(statusBarViewMenuItem);
		if (getAppMain().isActionCodesBarcodeVisibleSupported()) {
			viewMenu.addSeparator();
			viewMenu.add(actionCodesBarcodeViewMenuItem);
		}

		if (langMenu != null || themeMenu != null) {
			viewMenu.addSeparator();
		}
		if (langMenu != null) {
			// Items go into the language submenu only now, just before the submenu joins the View
			// menu.
			addToLangMenu();
			viewMenu.add(langMenu);
		}

		if (themeMenu != null) {
			addToThemeMenu();
			viewMenu.add(themeMenu);
		}

		// The separator test uses the full-screen action, while the add below tests the item;
		// buildAppViewMenu sets both together, so the two checks agree.
		if (fullScreenViewMenuItemAction != null || toTrayViewMenuItemAction != null) {
			viewMenu.addSeparator();
		}
		if (fullScreenMenuItem != null) {
			viewMenu.add(fullScreenMenuItem);
		}
		if (toTrayViewMenuItemAction != null) {
			viewMenu.add(toTrayViewMenuItemAction);
		}
	}

	protected void addToViewMenu() {
		addAppToViewMenu();
	}

	/**
	 * The tip-of-the-day action exists only when AppMain enables it, and the update action only
	 * when AppMain returns update data at build time.
	 */
	protected void buildAppHelpMenu() throws Exception {
		helpMenuAction = new HelpMenuAction(this);
		helpMenu = new JSMenu(helpMenuAction);

		helpMenuItemAction = new HelpMenuItemAction(this);

		if (getAppMain().isTipOfTheDayMenuItemAction()) {
			tipOfTheDayMenuItemAction = new TipOfTheDayMenuItemAction(this);
		}

		aboutMenuItemAction = new AboutMenuItemAction(this);

		if (getAppMain().getUpdateData() != null) {
			updateMenuItemAction = new UpdateMenuItemAction(this);
		}

		internetMenuItemAction = new InternetMenuItemAction(this);
		internetMenuItem = new InternetMenuItem(internetMenuItemAction);
	}

	protected void buildHelpMenu() throws Exception {
		buildAppHelpMenu();
	}

	/**
	 * Resulting order: help, optional tip of the day, separator, about, separator, optional
	 * update, internet item. Without update data, the internet item directly follows the second
	 * separator.
	 */
	protected void addAppToHelpMenu() {
		helpMenu.add(helpMenuItemAction);

		if (tipOfTheDayMenuItemAction != null) {
			helpMenu.add(tipOfTheDayMenuItemAction);
		}

		helpMenu.addSeparator();
		helpMenu.add(aboutMenuItemAction);
		helpMenu.addSeparator();

		if (updateMenuItemAction != null) {
			helpMenu.add(updateMenuItemAction);
		}
		helpMenu.add(internetMenuItem);
	}

	protected void addToHelpMenu() {
		addAppToHelpMenu();
	}

	/**
	 * Besides setting the check mark, switches the JGoodies header style property: BOTH when the
	 * tool bar is visible, SINGLE when it is hidden.
	 */
	public void setToolBarVisible(boolean visible) {
		toolBarViewMenuItem.setSelected(visible);
		if (visible) {
			putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
		} else {
			putClientProperty("jgoodies.headerStyle", HeaderStyle.SINGLE);
		}
	}

	public void setToolBarTextVisible(boolean visible) {
		// The item exists only when tool bar text is supported, so otherwise this call does
		// nothing.
		if (toolBarTextViewMenuItem != null) {
			toolBarTextViewMenuItem.setSelected(visible);
		}
	}

	public void setStatusBarVisible(boolean visible) {
		// Only moves the check mark; setSelected does not fire the item's action.
		statusBarViewMenuItem.setSelected(visible);
	}

	public void setActionCodeBarcodeVisible(boolean visible) {
		actionCodesBarcodeViewMenuItem.setSelected(visible);
	}

	/**
	 * Each language action reports through isActualCode whether it matches the current setting.
	 * Because the items share a ButtonGroup, setting one to true clears whichever was selected
	 * before.
	 */
	public void selectAppropriateLangRadioButton() {
		polishRadioButtonMenuItem.setSelected(polishMenuItemAction.isActualCode());
		englishRadioButtonMenuItem.setSelected(englishMenuItemAction.isActualCode());
		deutschRadioButtonMenuItem.setSelected(deutschMenuItemAction.isActualCode());
		italianRadioButtonMenuItem.setSelected(italianMenuItemAction.isActualCode());
		czechRadioButtonMenuItem.setSelected(czechMenuItemAction.isActualCode());
	}

	public void selectAppropriateThemeRadioButton() {
		// Only Plastic themes are compared. Under any other look and feel, or with no current
		// Plastic theme, control falls through to the clearing block below.
		if (UIManager.getLookAndFeel() instanceof PlasticLookAndFeel) {
			PlasticTheme current = PlasticLookAndFeel.getPlasticTheme();
			if (current != null) {
				// Matching is by theme name. Example: if the installed theme's name equals the
				// name of the emerald action's theme, the emerald item is set to true and every
				// other item is set to false.
				sowaThemeRadioButtonMenuItem.setSelected(current.getName()
						.equals(sowaThemeMenuItemAction.getPlasticTheme().getName()));
				blackmanThemeRadioButtonMenuItem.setSelected(current.getName().equals(
						blackmanThemeMenuItemAction.getPlasticTheme().getName()));
				emeraldThemeRadioButtonMenuItem.setSelected(current.getName().equals(
						emeraldThemeMenuItemAction.getPlasticTheme().getName()));
				jsOliveThemeRadioButtonMenuItem.setSelected(current.getName().equals(
						jsOliveThemeMenuItemAction.getPlasticTheme().getName()));
				jsYellowThemeRadioButtonMenuItem.setSelected(current.getName().equals(
						jsYellowThemeMenuItemAction.getPlasticTheme().getName()));
				jsOrangeThemeRadioButtonMenuItem.setSelected(current.getName().equals(
						jsOrangeThemeMenuItemAction.getPlasticTheme().getName()));
				jsSalmonThemeRadioButtonMenuItem.setSelected(current.getName().equals(
						jsSalmonThemeMenuItemAction.getPlasticTheme().getName()));
				jsBlueThemeRadioButtonMenuItem.setSelected(current.getName().equals(
						jsBlueThemeMenuItemAction.getPlasticTheme().getName()));
				niceBlueThemeRadioButtonMenuItem.setSelected(current.getName().equals(
						niceBlueThemeMenuItemAction.getPlasticTheme().getName()));
				niceRedThemeRadioButtonMenuItem.setSelected(current.getName().equals(
						niceRedThemeMenuItemAction.getPlasticTheme().getName()));
				niceGreenThemeRadioButtonMenuItem.setSelected(current.getName().equals(
						niceGreenThemeMenuItemAction.getPlasticTheme().getName()));
				experienceBlueThemeRadioButtonMenuItem.setSelected(current.getName().equals(
						experienceBlueThemeMenuItemAction.getPlasticTheme()
								.getName()));
				experienceGreenThemeRadioButtonMenuItem
						.setSelected(current.getName().equals(
								experienceGreenThemeMenuItemAction.getPlasticTheme().getName()));
				desertBluerThemeRadioButtonMenuItem.setSelected(current.getName().equals(
						desertBluerThemeMenuItemAction.getPlasticTheme().getName()));
				bigExperienceBlueThemeRadioButtonMenuItem.setSelected(current.getName().equals(
						bigExperienceBlueThemeMenuItemAction.getPlasticTheme().getName()));
				// Skips the clearing block, which runs only in the non-Plastic or no-theme case.
				return;
			}
		}
		sowaThemeRadioButtonMenuItem.setSelected(false);
		blackmanThemeRadioButtonMenuItem.setSelected(false);
		emeraldThemeRadioButtonMenuItem.setSelected(false);
		jsOliveThemeRadioButtonMenuItem.setSelected(false);
		jsYellowThemeRadioButtonMenuItem.setSelected(false);
		jsOrangeThemeRadioButtonMenuItem.setSelected(false);
		jsSalmonThemeRadioButtonMenuItem.setSelected(false);
		jsBlueThemeRadioButtonMenuItem.setSelected(false);
		niceBlueThemeRadioButtonMenuItem.setSelected(false);
		niceRedThemeRadioButtonMenuItem.setSelected(false);
		niceGreenThemeRadioButtonMenuItem.setSelected(false);
		experienceBlueThemeRadioButtonMenuItem.setSelected(false);
		experienceGreenThemeRadioButtonMenuItem.setSelected(false);
		desertBluerThemeRadioButtonMenuItem.setSelected(false);
		bigExperienceBlueThemeRadioButtonMenuItem.setSelected(false);
	}

	/**
	 * Delegates to the inherited afterAddingMenues.
	 */
	public void postCreated() {
		afterAddingMenues();
	}

	/**
	 * Enables or disables every component in the menu's popup, including separators and submenus;
	 * a menu with no items is left unchanged. It works on any JMenu, not only the menus of this
	 * bar.
	 */
	public static void setEnabledAll(JMenu menu, boolean enabled) {
		for (int i = 0; i < menu.getPopupMenu().getComponentCount(); i++) {
			Component c = menu.getPopupMenu().getComponent(i);
			c.setEnabled(enabled);
		}
	}

	/**
	 * Refreshes the tabs submenu from the application's tab panel; it does nothing when the
	 * submenu was never built.
	 */
	protected void checkTabs() {
		if (tabsMenu != null) {
			// Visibility is applied immediately; the item list is updated in the deferred task
			// below.
			tabsMenu.setVisible(getAppMain().isTabsSubMenuShouldVisible());

			// invokeLater queues the work on the Swing event thread behind pending events, so the
			// tab count and selected index are read after the current pane change has been
			// processed.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					int tabCount = getAppMain().getAppCenterPanel().getAppPanel().getTabCount();
					int selectedTabIndex = getAppMain().getAppCenterPanel().getAppPanel()
							.getSelectedTabIndex();
					// When the number of tabs equals the number of items, only the selection marks
					// move and the existing items, titles and listeners are kept. Example: with 4
					// tabs, 4 items and tab 2 selected, items 0, 1 and 3 become unselected and
					// item 2 selected.
					if (tabCount == tabsMenu.getMenuComponentCount()) {
						for (int i = 0; i < tabCount; i++) {
							((JSRadioButtonMenuItem) tabsMenu.getMenuComponent(i))
									.setSelected(i == selectedTabIndex);
						}
					} else {
						// Any other count rebuilds the whole list, so each item gets a new
						// ShowTabAction whose index matches its position.
						tabsMenu.removeAll();
						for (int i = 0; i < tabCount; i++) {
							JSRadioButtonMenuItem radioButtonMenuItem;
							Component c = getAppMain().getAppCenterPanel().getAppPanel()
									.getTabComponentAt(i);
							// Title and icon come from the tab component when it is an
							// AppCloseableCenterPanel; any other component gets placeholder text
							// and no icon.
							if (c instanceof AppCloseableCenterPanel) {
								AppCloseableCenterPanel closeableCenterPanel = (AppCloseableCenterPanel) c;
								radioButtonMenuItem = new JSRadioButtonMenuItem(
										closeableCenterPanel.getTitle(),
										closeableCenterPanel.getIcon(), (i == selectedTabIndex));
							} else {
								radioButtonMenuItem = new JSRadioButtonMenuItem(
										"< unknown type panel >", (i == selectedTabIndex));
							}
							tabsMenu.add(radioButtonMenuItem);
							// The listener holds the tab index fixed at creation time rather than
							// looking it up when clicked.
							radioButtonMenuItem.addActionListener(new ShowTabAction(i));
							// Alt+1..Alt+9 for the first nine tabs, Alt+0 for the tenth
							if (i < 9) {
								// VK_1 through VK_9 are consecutive key codes, so i = 3 gives VK_4
								// and the fourth tab gets Alt+4. Tabs from the eleventh onward get
								// no accelerator.
								radioButtonMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1 + i,
										ActionEvent.ALT_MASK));
							} else if (i == 9) {
								radioButtonMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_0,
										ActionEvent.ALT_MASK));
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Click handler for one tabs-submenu item: it selects the tab at the stored index in the
	 * application's tab panel.
	 */
	private class ShowTabAction implements ActionListener {
		private int index;

		public ShowTabAction(int index) {
			this.index = index;
		}

		public void actionPerformed(ActionEvent e) {
			getAppMain().getAppCenterPanel().getAppPanel().setSelectedTabIndex(index);
		}
	}

	@Override
	protected void closeablePaneChanged() {
		// The superclass handling runs first, then the tabs submenu is refreshed to match the new
		// pane state.
		super.closeablePaneChanged();
		checkTabs();
	}

	/**
	 * These getters return fields filled during buildMenus, so on a bar constructed with build set
	 * to false they return null until build() has run.
	 */
	public FileMenuAction getFileMenuAction() {
		return fileMenuAction;
	}

	public ExitMenuItemAction getExitMenuItemAction() {
		return exitMenuItemAction;
	}

	public ViewMenuAction getViewMenuAction() {
		return viewMenuAction;
	}

	public NextTabViewMenuItemAction getNextTabViewMenuItemAction() {
		return nextTabViewMenuItemAction;
	}

	public PreviousTabViewMenuItemAction getPreviousTabViewMenuItemAction() {
		return previousTabViewMenuItemAction;
	}

	public CloseSelectedTabViewMenuItemAction getCloseSelectedTabViewMenuItemAction() {
		return closeSelectedTabViewMenuItemAction;
	}

	public CloseAllTabsButThisViewMenuItemAction getCloseAllTabsButThisViewMenuItemAction() {
		return closeAllTabsButThisViewMenuItemAction;
	}

	public CloseAllTabsViewMenuItemAction getCloseAllTabsViewMenuItemAction() {
		return closeAllTabsViewMenuItemAction;
	}

	/**
	 * Null when AppMain disables the full-screen item, because the action is then never created.
	 */
	public FullScreenViewMenuItemAction getFullScreenMenuItemAction() {
		return fullScreenViewMenuItemAction;
	}

	public ToolBarViewMenuItemAction getToolBarViewMenuItemAction() {
		return toolBarViewMenuItemAction;
	}

	/**
	 * Null when AppMain disables the tray item.
	 */
	public ToTrayViewMenuItemAction getToTrayMenuItemAction() {
		return toTrayViewMenuItemAction;
	}

	public HelpMenuAction getHelpMenuAction() {
		return helpMenuAction;
	}

	public HelpMenuItemAction getHelpMenuItemAction() {
		return helpMenuItemAction;
	}

	/**
	 * Null unless AppMain enables tip of the day.
	 */
	public TipOfTheDayMenuItemAction getTipOfTheDayMenuItemAction() {
		return tipOfTheDayMenuItemAction;
	}

	public AboutMenuItemAction getAboutMenuItemAction() {
		return aboutMenuItemAction;
	}

	/**
	 * Null when AppMain had no update data when the Help menu was built.
	 */
	public UpdateMenuItemAction getUpdateMenuItemAction() {
		return updateMenuItemAction;
	}

	public InternetMenuItemAction getInternetMenuItemAction() {
		return internetMenuItemAction;
	}
}
