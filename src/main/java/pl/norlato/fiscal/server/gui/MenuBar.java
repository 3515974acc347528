/*
 * Builds the server window's menu bar on top of AppMenuBar. The base class calls buildMenus, and
 * the build methods here create the menu and item action objects. Later, addMenus puts those items
 * into menus and then adds the menus to the bar. The fiscal cash submenu exists only in expert or
 * demo mode, and the same isExpertOrDemo check guards both its creation and its use. ToolBar reads
 * the fiscal config action through the getter at the end, so this menu bar must be built before
 * the toolbar.
 */
package pl.norlato.fiscal.server.gui;

import com.cylera.swing2.JSMenu;

import pl.norlato.application.action.cash.fiscal.FiscalCashIncomeMenuItemAction;
import pl.norlato.application.action.cash.fiscal.FiscalCashMenuAction;
import pl.norlato.application.action.cash.fiscal.FiscalCashOutcomeMenuItemAction;
import pl.norlato.application.action.cash.fiscal.FiscalCashPrintStateMenuItemAction;
import pl.norlato.application.action.cash.fiscal.FiscalCashReportDayMenuItemAction;
import pl.norlato.application.action.cash.fiscal.FiscalCashReportMonthMenuItemAction;
import pl.norlato.application.action.cash.fiscal.FiscalCashStateMenuItemAction;
import pl.norlato.application.action.config.ConfigMenuAction;
import pl.norlato.application.action.config.FiscalConfigMenuItemAction;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.RegisterMenuItemAction;
import pl.norlato.fiscal.server.Main;
import pl.norlato.fiscal.server.gui.action.ServerFiscalConfigMenuItemAction;

public class MenuBar
    extends AppMenuBar {

  protected ConfigMenuAction configMenuAction;
  protected JSMenu configMenu;
  protected ServerFiscalConfigMenuItemAction serverFiscalConfigMenuItemAction;

  /**
   * These cash fields are set only by buildFiscalCashMenu in expert or demo mode and stay null
   * otherwise.
   */
  protected FiscalCashMenuAction fiscalCashMenuAction;
  protected JSMenu fiscalCashMenu;
  protected FiscalCashStateMenuItemAction fiscalCashStateMenuItemAction;
  protected FiscalCashPrintStateMenuItemAction fiscalCashPrintStateMenuItemAction;
  protected FiscalCashIncomeMenuItemAction fiscalCashIncomeMenuItemAction;
  protected FiscalCashOutcomeMenuItemAction fiscalCashOutcomeMenuItemAction;
  protected FiscalCashReportDayMenuItemAction fiscalCashReportDayMenuItemAction;
  protected FiscalCashReportMonthMenuItemAction fiscalCashReportMonthMenuItemAction;

  protected RegisterMenuItemAction registerMenuItemAction;

  public MenuBar(AppMain main) throws Exception {
    super(main);
  }

  public Main getMain() {
    return (Main) super.getAppMain();
  }

  protected void buildMenus() throws Exception {
    // The base menus are built first, so the file, view and help menus and their actions exist
    // before the config and cash menus are added.
    super.buildMenus();
    buildConfigMenu();
    buildFiscalCashMenu();
  }

  protected void buildFileMenu() throws Exception {
    super.buildFileMenu();
  }

  protected void buildConfigMenu() throws Exception {
    configMenuAction = new ConfigMenuAction(this);
    configMenu = new JSMenu(configMenuAction);
    // The config action is created here even though configMenu stays empty until addToConfigMenu
    // runs.
    serverFiscalConfigMenuItemAction = new ServerFiscalConfigMenuItemAction(
        this);
  }

  protected void buildFiscalCashMenu() throws Exception {
    // In other modes the method returns without creating anything, so every cash field stays null.
    if (getMain().isExpertOrDemo()) {
      fiscalCashMenuAction = new FiscalCashMenuAction(this);
      fiscalCashMenu = new JSMenu(fiscalCashMenuAction);
      fiscalCashStateMenuItemAction = new FiscalCashStateMenuItemAction(this);
      fiscalCashPrintStateMenuItemAction = new FiscalCashPrintStateMenuItemAction(
          this);
      fiscalCashIncomeMenuItemAction = new FiscalCashIncomeMenuItemAction(this);
      fiscalCashOutcomeMenuItemAction = new FiscalCashOutcomeMenuItemAction(this);
      fiscalCashReportDayMenuItemAction = new FiscalCashReportDayMenuItemAction(
          this);
      fiscalCashReportMonthMenuItemAction = new FiscalCashReportMonthMenuItemAction(
          this);
    }
  }

  protected void buildHelpMenu() throws Exception {
    super.buildHelpMenu();
    registerMenuItemAction = new RegisterMenuItemAction(this);
  }

  protected void addMenus() {
    // The menus are filled before they are attached to the bar. The fiscal cash menu is filled
    // only under the same mode check that created it, because filling it would otherwise
    // dereference null fields.
    addToFileMenu();
    addToConfigMenu();
    if (getMain().isExpertOrDemo()) {
      addToFiscalCashMenu();
    }
    addToViewMenu();
    addToHelpMenu();

    add(fileMenu);
    if (getMain().isExpertOrDemo()) {
    }
    // The fiscal cash menu is not a top-level menu. It is reached as a submenu of configMenu,
    // which addToConfigMenu sets up.
    add(configMenu);
    add(viewMenu);
    add(helpMenu);
  }

  protected void addToFiscalCashMenu() {
    fiscalCashMenu.add(fiscalCashStateMenuItemAction);
    fiscalCashMenu.add(fiscalCashPrintStateMenuItemAction);
    fiscalCashMenu.addSeparator();
    fiscalCashMenu.add(fiscalCashIncomeMenuItemAction);
    fiscalCashMenu.add(fiscalCashOutcomeMenuItemAction);
    fiscalCashMenu.addSeparator();
    fiscalCashMenu.add(fiscalCashReportDayMenuItemAction);
    fiscalCashMenu.add(fiscalCashReportMonthMenuItemAction);
  }

  protected void addToConfigMenu() {
    // fiscalCashMenu is null outside expert or demo mode, so it is added only in those modes.
    configMenu.add(serverFiscalConfigMenuItemAction);
    if (getMain().isExpertOrDemo()) {
      configMenu.addSeparator();
      configMenu.add(fiscalCashMenu);
    }
  }

  /**
   * The empty override means this menu bar contributes no application-tab entries to the view
   * menu.
   */
  protected void addAppTabsToViewMenu() {
  }

  protected void addToHelpMenu() {
    helpMenu.add(helpMenuItemAction);
    // The tip-of-the-day and update actions may be null, and each is added only when present,
    // while the other help items are always added. The register item sits next to the about item
    // in the same group.
    if (tipOfTheDayMenuItemAction != null) {
      helpMenu.add(tipOfTheDayMenuItemAction);
    }
    helpMenu.addSeparator();
    helpMenu.add(aboutMenuItemAction);
    helpMenu.add(registerMenuItemAction);
    helpMenu.addSeparator();
    if (updateMenuItemAction != null) {
      helpMenu.add(updateMenuItemAction);
    }
    helpMenu.add(internetMenuItem);
  }

  /**
   * The action is returned as its base FiscalConfigMenuItemAction type. It is null until
   * buildConfigMenu has run.
   */
  public FiscalConfigMenuItemAction getServerFiscalConfigMenuItemAction() {
    return serverFiscalConfigMenuItemAction;
  }

}
