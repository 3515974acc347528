/*
 * Assembles the application's main Swing menu bar from menu-item actions. Each action is created
 * only when its module is switched on in Module or, for a few items, when a LocationManager
 * setting holds. Work runs in two phases: the build methods construct actions and JSMenu
 * containers into protected fields and leave a field null when its module is off; addMenus then
 * reads those fields, places only non-null entries and adds separators only between groups that
 * received items. The build phase has its own order: most fast actions take an already-created
 * shop, cash, report or backup action, so they are built last. After assembly, updateMenuBar
 * enables or disables items and whole menus from the connection and login state reported by
 * getLMain(), and the public getters hand single actions to other code, returning null for actions
 * of disabled modules.
 */
package pl.norlato.application.common;

import com.cylera.swing2.JSMenu;

import pl.norlato.application.Module;
import pl.norlato.application.action.cash.BillDocumentViewMenuItemAction;
import pl.norlato.application.action.cash.CardOutcomeDocumentViewMenuItemAction;
import pl.norlato.application.action.cash.CardOutcomeMenuItemAction;
import pl.norlato.application.action.cash.CashCardStateMenuItemAction;
import pl.norlato.application.action.cash.CashIncomeDocumentViewMenuItemAction;
import pl.norlato.application.action.cash.CashIncomeMenuItemAction;
import pl.norlato.application.action.cash.CashMenuAction;
import pl.norlato.application.action.cash.CashOtherStateMenuItemAction;
import pl.norlato.application.action.cash.CashOutcomeDocumentViewMenuItemAction;
import pl.norlato.application.action.cash.CashOutcomeMenuItemAction;
import pl.norlato.application.action.cash.CashStateMenuItemAction;
import pl.norlato.application.action.cash.CashTransferStateMenuItemAction;
import pl.norlato.application.action.cash.CustomerCashIncomeDocumentViewMenuItemAction;
import pl.norlato.application.action.cash.CustomerCashIncomeMenuItemAction;
import pl.norlato.application.action.cash.CustomerCashOutcomeDocumentViewMenuItemAction;
import pl.norlato.application.action.cash.CustomerCashOutcomeMenuItemAction;
import pl.norlato.application.action.cash.FactureDocumentViewMenuItemAction;
import pl.norlato.application.action.cash.GlobalOutcomeMenuItemAction;
import pl.norlato.application.action.cash.OtherOutcomeDocumentViewMenuItemAction;
import pl.norlato.application.action.cash.OtherOutcomeMenuItemAction;
import pl.norlato.application.action.cash.TransferOutcomeDocumentViewMenuItemAction;
import pl.norlato.application.action.cash.TransferOutcomeMenuItemAction;
import pl.norlato.application.action.cash.fiscal.FiscalCashIncomeMenuItemAction;
import pl.norlato.application.action.cash.fiscal.FiscalCashMenuAction;
import pl.norlato.application.action.cash.fiscal.FiscalCashOpenCashMenuItemAction;
import pl.norlato.application.action.cash.fiscal.FiscalCashOutcomeMenuItemAction;
import pl.norlato.application.action.cash.fiscal.FiscalCashPrintStateMenuItemAction;
import pl.norlato.application.action.cash.fiscal.FiscalCashReportDayMenuItemAction;
import pl.norlato.application.action.cash.fiscal.FiscalCashReportMonthMenuItemAction;
import pl.norlato.application.action.cash.fiscal.FiscalCashStateMenuItemAction;
import pl.norlato.application.action.cash.localFee.LocalFeeDocumentViewMenuItemAction;
import pl.norlato.application.action.cash.localFee.NewLocalFeeDocumentMenuItemAction;
import pl.norlato.application.action.config.ArticlesConfigMenuItemAction;
import pl.norlato.application.action.config.AutoCompletionConfigMenuItemAction;
import pl.norlato.application.action.config.CollectorConfigMenuItemAction;
import pl.norlato.application.action.config.CompanyInfoConfigMenuItemAction;
import pl.norlato.application.action.config.ConfigMenuAction;
import pl.norlato.application.action.config.CustomersConfigMenuItemAction;
import pl.norlato.application.action.config.DocumentConfigMenuAction;
import pl.norlato.application.action.config.FiscalConfigMenuItemAction;
import pl.norlato.application.action.config.FtpConfigMenuItemAction;
import pl.norlato.application.action.config.IdScanConfigMenuItemAction;
import pl.norlato.application.action.config.InstructorConfigMenuItemAction;
import pl.norlato.application.action.config.LabelPrinterConfigMenuItemAction;
import pl.norlato.application.action.config.PriceListConfigMenuItemAction;
import pl.norlato.application.action.config.RaterConfigMenuItemAction;
import pl.norlato.application.action.config.RoomsConfigMenuItemAction;
import pl.norlato.application.action.config.SMSConfigMenuItemAction;
import pl.norlato.application.action.config.ServicesConfigMenuItemAction;
import pl.norlato.application.action.config.SmtpConfigMenuItemAction;
import pl.norlato.application.action.config.TaxConfigMenuItemAction;
import pl.norlato.application.action.config.TwainConfigMenuItemAction;
import pl.norlato.application.action.config.UsersConfigMenuItemAction;
import pl.norlato.application.action.config.WorkScheduleCalendarPreviewMenuItemAction;
import pl.norlato.application.action.config.document.BillDocumentConfigMenuItemAction;
import pl.norlato.application.action.config.document.CardOutcomeDocumentConfigMenuItemAction;
import pl.norlato.application.action.config.document.CashIncomeDocumentConfigMenuItemAction;
import pl.norlato.application.action.config.document.CashOutcomeDocumentConfigMenuItemAction;
import pl.norlato.application.action.config.document.CustomerCashIncomeDocumentConfigMenuItemAction;
import pl.norlato.application.action.config.document.CustomerCashOutcomeDocumentConfigMenuItemAction;
import pl.norlato.application.action.config.document.FactureDocumentConfigMenuItemAction;
import pl.norlato.application.action.config.document.IncomeDocumentConfigMenuItemAction;
import pl.norlato.application.action.config.document.InventoryDocumentConfigMenuItemAction;
import pl.norlato.application.action.config.document.LocalFeeDocumentConfigMenuItemAction;
import pl.norlato.application.action.config.document.OtherOutcomeDocumentConfigMenuItemAction;
import pl.norlato.application.action.config.document.OutcomeDocumentConfigMenuItemAction;
import pl.norlato.application.action.config.document.PurchaseDocumentConfigMenuItemAction;
import pl.norlato.application.action.config.document.PurchaseOrderDocumentConfigMenuItemAction;
import pl.norlato.application.action.config.document.SaleDocumentConfigMenuItemAction;
import pl.norlato.application.action.config.document.SaleOrderDocumentConfigMenuItemAction;
import pl.norlato.application.action.config.document.TransferOutcomeDocumentConfigMenuItemAction;
import pl.norlato.application.action.fast.FastBackupMenuItemAction;
import pl.norlato.application.action.fast.FastCashStateMenuItemAction;
import pl.norlato.application.action.fast.FastFindMenuItemAction;
import pl.norlato.application.action.fast.FastLogoutMenuItemAction;
import pl.norlato.application.action.fast.FastMenuAction;
import pl.norlato.application.action.fast.FastNewCashIncomeMenuItemAction;
import pl.norlato.application.action.fast.FastNewCashOutcomeMenuItemAction;
import pl.norlato.application.action.fast.FastNewCustomerCashIncomeMenuItemAction;
import pl.norlato.application.action.fast.FastNewCustomerCashOutcomeMenuItemAction;
import pl.norlato.application.action.fast.FastReportDayShortMenuItemAction;
import pl.norlato.application.action.fast.FastSaleMenuItemAction;
import pl.norlato.application.action.file.ConnectionConfigMenuItemAction;
import pl.norlato.application.action.file.ExportMenuItemAction;
import pl.norlato.application.action.file.ImportMenuItemAction;
import pl.norlato.application.action.report.ReportDayShortLocationMenuItemAction;
import pl.norlato.application.action.report.ReportDayShortMenuItemAction;
import pl.norlato.application.action.report.ReportMenuAction;
import pl.norlato.application.action.report.ReportMonthShortLocationMenuItemAction;
import pl.norlato.application.action.report.ReportMonthShortMenuItemAction;
import pl.norlato.application.action.report.ReportPeriodShortLocationMenuItemAction;
import pl.norlato.application.action.report.ReportPeriodShortMenuItemAction;
import pl.norlato.application.action.report.cash.ReportCardMenuItemAction;
import pl.norlato.application.action.report.cash.ReportCashMenuAction;
import pl.norlato.application.action.report.cash.ReportCashMenuItemAction;
import pl.norlato.application.action.report.cash.ReportCommonMenuItemAction;
import pl.norlato.application.action.report.cash.ReportCompanyCashMenuItemAction;
import pl.norlato.application.action.report.cash.ReportCustomerCashMenuItemAction;
import pl.norlato.application.action.report.cash.ReportDiscountMenuItemAction;
import pl.norlato.application.action.report.cash.ReportOtherMenuItemAction;
import pl.norlato.application.action.report.cash.ReportTransferMenuItemAction;
import pl.norlato.application.action.report.localFee.ReportLocalFeeMenuAction;
import pl.norlato.application.action.report.localFee.ReportLocalFeePositionMenuItemAction;
import pl.norlato.application.action.report.other.ReportOtherCodeDuplicateMenuItemAction;
import pl.norlato.application.action.report.other.ReportOtherMenuAction;
import pl.norlato.application.action.report.other.ReportOtherNameDuplicateMenuItemAction;
import pl.norlato.application.action.report.sale.ReportSaleArticleCashTransferOnlyMenuItemAction;
import pl.norlato.application.action.report.sale.ReportSaleArticleMenuItemAction;
import pl.norlato.application.action.report.sale.ReportSaleIncomeBruttoShopMenuItemAction;
import pl.norlato.application.action.report.sale.ReportSaleIncomeShopMenuItemAction;
import pl.norlato.application.action.report.sale.ReportSaleMenuAction;
import pl.norlato.application.action.report.sale.ReportSaleSaleMenuItemAction;
import pl.norlato.application.action.report.sale.ReportSaleShortSaleMenuItemAction;
import pl.norlato.application.action.report.sale.ReportShopIncomeMenuItemAction;
import pl.norlato.application.action.report.sale.ReportShopOutcomeMenuItemAction;
import pl.norlato.application.action.report.sale.ReportShopPurchaseMenuItemAction;
import pl.norlato.application.action.report.state.ReportArticleStateAtDateMenuItemAction;
import pl.norlato.application.action.report.state.ReportArticleStateMenuItemAction;
import pl.norlato.application.action.report.state.ReportArticleStateZeroQuantityMenuItemAction;
import pl.norlato.application.action.report.state.ReportStateMenuAction;
import pl.norlato.application.action.report.user.ReportLoginDataMenuItemAction;
import pl.norlato.application.action.report.user.ReportUserMenuAction;
import pl.norlato.application.action.report.user.ReportUserWorkMenuItemAction;
import pl.norlato.application.action.shop.IncomeDocumentViewMenuItemAction;
import pl.norlato.application.action.shop.InventoryDocumentViewMenuItemAction;
import pl.norlato.application.action.shop.NewIncomeDocumentMenuItemAction;
import pl.norlato.application.action.shop.NewInventoryDocumentMenuItemAction;
import pl.norlato.application.action.shop.NewOutcomeDocumentMenuItemAction;
import pl.norlato.application.action.shop.NewPurchaseDocumentMenuItemAction;
import pl.norlato.application.action.shop.NewPurchaseOrderDocumentMenuItemAction;
import pl.norlato.application.action.shop.NewSaleDocumentMenuItemAction;
import pl.norlato.application.action.shop.NewSaleOrderDocumentMenuItemAction;
import pl.norlato.application.action.shop.OutcomeDocumentViewMenuItemAction;
import pl.norlato.application.action.shop.PurchaseDocumentViewMenuItemAction;
import pl.norlato.application.action.shop.PurchaseOrderDocumentViewMenuItemAction;
import pl.norlato.application.action.shop.SaleDocumentViewMenuItemAction;
import pl.norlato.application.action.shop.SaleNotCashedDocumentViewMenuItemAction;
import pl.norlato.application.action.shop.SaleOrderDocumentViewMenuItemAction;
import pl.norlato.application.action.shop.ShopDocumentsViewMenuItemAction;
import pl.norlato.application.action.shop.ShopMenuAction;
import pl.norlato.application.action.view.OrganizerViewMenuItemAction;
import pl.norlato.application.action.view.ShowFastPanelViewMenuItemAction;
import pl.norlato.application.base.action.BarcodeGeneratorMenuItemAction;
import pl.norlato.application.base.action.MemoriesMenuItemAction;
import pl.norlato.application.base.action.PuzzleMenuItemAction;
import pl.norlato.application.base.action.RegisterMenuItemAction;
import pl.norlato.application.connect.CMain;
import pl.norlato.application.connect.action.BackupMenuItemAction;
import pl.norlato.application.login.LMenuBar;
import pl.norlato.dao.location.LocationManager;

/**
 * Subclasses can extend the bar through the protected fields, by overriding any build or add
 * method, and through the empty addAppSpecificMenus hook, which addMenus calls between attaching
 * the fast menu and the shop menu.
 */
public class CommonMenuBar extends LMenuBar {

    /**
     * File-menu actions created unconditionally in buildFileMenu; updateMenuBar and addCToFileMenu
     * use them without null checks, so buildFileMenu must have run before either of those is
     * called.
     */
    protected ConnectionConfigMenuItemAction connectionConfigMenuItemAction;
    protected BackupMenuItemAction backupMenuItemAction;
    protected ImportMenuItemAction importMenuItemAction;
    protected ExportMenuItemAction exportMenuItemAction;

    /**
     * Fast-menu members, all null unless Module.isFastModule() held when buildFastMenu ran;
     * addMenus treats a non-null fastMenuAction as the signal to fill fastMenu.
     */
    protected FastMenuAction fastMenuAction;
    protected JSMenu fastMenu;
    /**
     * Every fast action except find and logout is constructed with the matching regular action as
     * an argument, for example fastSaleMenuItemAction with newSaleDocumentMenuItemAction, so it
     * receives null when that regular action's module is off.
     */
    protected FastSaleMenuItemAction fastSaleMenuItemAction;
    protected FastNewCashOutcomeMenuItemAction fastNewCashOutcomeMenuItemAction;
    protected FastNewCashIncomeMenuItemAction fastNewCashIncomeMenuItemAction;
    protected FastNewCustomerCashOutcomeMenuItemAction fastNewCustomerCashOutcomeMenuItemAction;
    protected FastNewCustomerCashIncomeMenuItemAction fastNewCustomerCashIncomeMenuItemAction;
    protected FastCashStateMenuItemAction fastCashStateMenuItemAction;
    protected FastBackupMenuItemAction fastBackupMenuItemAction;
    protected FastReportDayShortMenuItemAction fastReportDayShortMenuItemAction;
    protected FastFindMenuItemAction fastFindMenuItemAction;
    protected FastLogoutMenuItemAction fastLogoutMenuItemAction;

    /**
     * Shop actions, created together in buildShopMenu only with the shop module; addToShopMenu
     * adds every one of them without null checks and relies on this all-or-none creation.
     */
    protected ShopMenuAction shopMenuAction;
    protected JSMenu shopMenu;
    protected NewSaleDocumentMenuItemAction newSaleDocumentMenuItemAction;
    protected NewPurchaseDocumentMenuItemAction newPurchaseDocumentMenuItemAction;
    protected NewOutcomeDocumentMenuItemAction newOutcomeDocumentMenuItemAction;
    protected NewIncomeDocumentMenuItemAction newIncomeDocumentMenuItemAction;
    protected NewSaleOrderDocumentMenuItemAction newSaleOrderDocumentMenuItemAction;
    protected NewPurchaseOrderDocumentMenuItemAction newPurchaseOrderDocumentMenuItemAction;
    protected NewInventoryDocumentMenuItemAction newInventoryDocumentMenuItemAction;
    protected SaleNotCashedDocumentViewMenuItemAction saleNotCashedDocumentViewMenuItemAction;
    protected ShopDocumentsViewMenuItemAction shopDocumentsViewMenuItemAction;
    protected SaleDocumentViewMenuItemAction saleDocumentViewMenuItemAction;
    protected PurchaseDocumentViewMenuItemAction purchaseDocumentViewMenuItemAction;
    protected OutcomeDocumentViewMenuItemAction outcomeDocumentViewMenuItemAction;
    protected IncomeDocumentViewMenuItemAction incomeDocumentViewMenuItemAction;
    protected SaleOrderDocumentViewMenuItemAction saleOrderDocumentViewMenuItemAction;
    protected PurchaseOrderDocumentViewMenuItemAction purchaseOrderDocumentViewMenuItemAction;
    protected InventoryDocumentViewMenuItemAction inventoryDocumentViewMenuItemAction;

    /**
     * Cash actions, created in buildCashMenu only with the cash module; cashMenuAction doubles as
     * the flag addMenus checks before calling addToCashMenu.
     */
    protected CashMenuAction cashMenuAction;
    protected JSMenu cashMenu;
    protected CashStateMenuItemAction cashStateMenuItemAction;
    protected CashCardStateMenuItemAction cashCardStateMenuItemAction;
    protected CashTransferStateMenuItemAction cashTransferStateMenuItemAction;
    protected CashOtherStateMenuItemAction cashOtherStateMenuItemAction;
    protected GlobalOutcomeMenuItemAction globalOutcomeMenuItemAction;
    protected CashIncomeMenuItemAction cashIncomeMenuItemAction;
    protected CashOutcomeMenuItemAction cashOutcomeMenuItemAction;
    protected CardOutcomeMenuItemAction cardOutcomeMenuItemAction;
    protected TransferOutcomeMenuItemAction transferOutcomeMenuItemAction;
    protected OtherOutcomeMenuItemAction otherOutcomeMenuItemAction;
    protected CustomerCashIncomeMenuItemAction customerCashIncomeMenuItemAction;
    protected CustomerCashOutcomeMenuItemAction customerCashOutcomeMenuItemAction;
    protected CashIncomeDocumentViewMenuItemAction cashIncomeDocumentViewMenuItemAction;
    protected CashOutcomeDocumentViewMenuItemAction cashOutcomeDocumentViewMenuItemAction;
    protected CardOutcomeDocumentViewMenuItemAction cardOutcomeDocumentViewMenuItemAction;
    protected TransferOutcomeDocumentViewMenuItemAction transferOutcomeDocumentViewMenuItemAction;
    protected OtherOutcomeDocumentViewMenuItemAction otherOutcomeDocumentViewMenuItemAction;
    protected CustomerCashIncomeDocumentViewMenuItemAction customerCashIncomeDocumentViewMenuItemAction;
    protected CustomerCashOutcomeDocumentViewMenuItemAction customerCashOutcomeDocumentViewMenuItemAction;
    protected FactureDocumentViewMenuItemAction factureDocumentViewMenuItemAction;
    protected BillDocumentViewMenuItemAction billDocumentViewMenuItemAction;
    protected NewLocalFeeDocumentMenuItemAction newLocalFeeDocumentMenuItemAction;
    protected LocalFeeDocumentViewMenuItemAction localFeeDocumentViewMenuItemAction;

    /**
     * Fiscal cash actions; addToFiscalCashMenu adds all of them without null checks and relies on
     * buildFiscalCashMenu creating them in one block together with fiscalCashMenu.
     */
    protected FiscalCashMenuAction fiscalCashMenuAction;
    protected JSMenu fiscalCashMenu;
    protected FiscalCashStateMenuItemAction fiscalCashStateMenuItemAction;
    protected FiscalCashPrintStateMenuItemAction fiscalCashPrintStateMenuItemAction;
    protected FiscalCashOpenCashMenuItemAction fiscalCashOpenCashMenuItemAction;
    protected FiscalCashIncomeMenuItemAction fiscalCashIncomeMenuItemAction;
    protected FiscalCashOutcomeMenuItemAction fiscalCashOutcomeMenuItemAction;
    protected FiscalCashReportDayMenuItemAction fiscalCashReportDayMenuItemAction;
    protected FiscalCashReportMonthMenuItemAction fiscalCashReportMonthMenuItemAction;

    /**
     * Config actions. configMenu and its action, and the customers, users, company info, tax,
     * SMTP, SMS, auto-completion, TWAIN, ID scan and label printer items, are created in every
     * configuration, while the rest depend on a module flag or, for FTP, on a LocationManager
     * setting.
     */
    protected ConfigMenuAction configMenuAction;
    protected JSMenu configMenu;
    protected RoomsConfigMenuItemAction roomsConfigMenuItemAction;
    protected InstructorConfigMenuItemAction instructorConfigMenuItemAction;
    protected ArticlesConfigMenuItemAction articlesConfigMenuItemAction;
    protected ServicesConfigMenuItemAction servicesConfigMenuItemAction;
    protected RaterConfigMenuItemAction raterConfigMenuItemAction;
    protected PriceListConfigMenuItemAction priceListConfigMenuItemAction;
    protected CustomersConfigMenuItemAction customersConfigMenuItemAction;
    protected UsersConfigMenuItemAction usersConfigMenuItemAction;
    protected WorkScheduleCalendarPreviewMenuItemAction workScheduleCalendarPreviewMenuItemAction;
    protected CompanyInfoConfigMenuItemAction companyInfoConfigMenuItemAction;
    protected TaxConfigMenuItemAction taxConfigMenuItemAction;
    protected SmtpConfigMenuItemAction smtpConfigMenuItemAction;
    protected SMSConfigMenuItemAction smsConfigMenuItemAction;
    protected FtpConfigMenuItemAction ftpConfigMenuItemAction;
    protected AutoCompletionConfigMenuItemAction autoCompletionConfigMenuItemAction;
    protected TwainConfigMenuItemAction twainConfigMenuItemAction;
    protected IdScanConfigMenuItemAction idScanConfigMenuItemAction;
    protected FiscalConfigMenuItemAction fiscalConfigMenuItemAction;
    protected LabelPrinterConfigMenuItemAction labelPrinterConfigMenuItemAction;
    protected CollectorConfigMenuItemAction collectorConfigMenuItemAction;

    /**
     * Document config submenu and its entries; the submenu itself exists after every
     * buildConfigMenu run, but configMenu receives it only when at least one entry was placed in
     * it.
     */
    protected DocumentConfigMenuAction documentConfigMenuAction;
    protected JSMenu documentConfigMenu;
    protected SaleDocumentConfigMenuItemAction saleDocumentConfigMenuItemAction;
    protected PurchaseDocumentConfigMenuItemAction purchaseDocumentConfigMenuItemAction;
    protected OutcomeDocumentConfigMenuItemAction outcomeDocumentConfigMenuItemAction;
    protected IncomeDocumentConfigMenuItemAction incomeDocumentConfigMenuItemAction;
    protected SaleOrderDocumentConfigMenuItemAction saleOrderDocumentConfigMenuItemAction;
    protected PurchaseOrderDocumentConfigMenuItemAction purchaseOrderDocumentConfigMenuItemAction;
    protected InventoryDocumentConfigMenuItemAction inventoryDocumentConfigMenuItemAction;
    protected CashIncomeDocumentConfigMenuItemAction cashIncomeDocumentConfigMenuItemAction;
    protected CashOutcomeDocumentConfigMenuItemAction cashOutcomeDocumentConfigMenuItemAction;
    protected CardOutcomeDocumentConfigMenuItemAction cardOutcomeDocumentConfigMenuItemAction;
    protected TransferOutcomeDocumentConfigMenuItemAction transferOutcomeDocumentConfigMenuItemAction;
    protected OtherOutcomeDocumentConfigMenuItemAction otherOutcomeDocumentConfigMenuItemAction;
    protected CustomerCashIncomeDocumentConfigMenuItemAction customerCashIncomeDocumentConfigMenuItemAction;
    protected CustomerCashOutcomeDocumentConfigMenuItemAction customerCashOutcomeDocumentConfigMenuItemAction;
    protected FactureDocumentConfigMenuItemAction factureDocumentConfigMenuItemAction;
    protected BillDocumentConfigMenuItemAction billDocumentConfigMenuItemAction;
    protected LocalFeeDocumentConfigMenuItemAction localFeeDocumentConfigMenuItemAction;

    /**
     * Report menu members; the six short reports and the user and other submenus exist whenever
     * the report module is on, and the rest depend on extra module flags checked in
     * buildReportMenu.
     */
    protected ReportMenuAction reportMenuAction;
    protected JSMenu reportMenu;
    protected ReportDayShortMenuItemAction reportDayShortMenuItemAction;
    protected ReportDayShortLocationMenuItemAction reportDayShortLocationMenuItemAction;
    protected ReportMonthShortMenuItemAction reportMonthShortMenuItemAction;
    protected ReportMonthShortLocationMenuItemAction reportMonthShortLocationMenuItemAction;
    protected ReportPeriodShortMenuItemAction reportPeriodShortMenuItemAction;
    protected ReportPeriodShortLocationMenuItemAction reportPeriodShortLocationMenuItemAction;
    /**
     * Cash report submenu, built only when both the report and cash modules are on; its items and
     * the submenu are created in the same block, which lets addToReportMenu test either one for
     * null.
     */
    protected ReportCashMenuAction reportCashMenuAction;
    protected JSMenu reportCashMenu;
    protected ReportCommonMenuItemAction reportCommonMenuItemAction;
    protected ReportCashMenuItemAction reportCashMenuItemAction;
    protected ReportCardMenuItemAction reportCardMenuItemAction;
    protected ReportTransferMenuItemAction reportTransferMenuItemAction;
    protected ReportOtherMenuItemAction reportOtherMenuItemAction;
    protected ReportCustomerCashMenuItemAction reportCustomerCashMenuItemAction;
    protected ReportCompanyCashMenuItemAction reportCompanyCashMenuItemAction;
    protected ReportDiscountMenuItemAction reportDiscountMenuItemAction;
    /**
     * Article state report submenu, present only with both the report and the shop module.
     */
    protected ReportStateMenuAction reportStateMenuAction;
    protected JSMenu reportStateMenu;
    protected ReportArticleStateMenuItemAction reportArticleStateMenuItemAction;
    protected ReportArticleStateZeroQuantityMenuItemAction reportArticleStateZeroQuantityMenuItemAction;
    protected ReportArticleStateAtDateMenuItemAction reportArticleStateAtDateMenuItemAction;
    /**
     * Sale report submenu, also tied to the report and shop modules; it holds the sale reports
     * first and the shop purchase, outcome and income reports after a separator.
     */
    protected ReportSaleMenuAction reportSaleMenuAction;
    protected JSMenu reportSaleMenu;
    protected ReportSaleSaleMenuItemAction reportSaleSaleMenuItemAction;
    protected ReportSaleShortSaleMenuItemAction reportSaleShortSaleMenuItemAction;
    protected ReportSaleIncomeShopMenuItemAction reportSaleIncomeShopMenuItemAction;
    protected ReportSaleIncomeBruttoShopMenuItemAction reportSaleIncomeBruttoShopMenuItemAction;
    protected ReportSaleArticleMenuItemAction reportSaleArticleMenuItemAction;
    protected ReportSaleArticleCashTransferOnlyMenuItemAction reportSaleArticleCashTransferOnlyMenuItemAction;
    protected ReportShopPurchaseMenuItemAction reportShopPurchaseMenuItemAction;
    protected ReportShopOutcomeMenuItemAction reportShopOutcomeMenuItemAction;
    protected ReportShopIncomeMenuItemAction reportShopIncomeMenuItemAction;
    /**
     * Local fee report submenu, tied to the report and local fee modules; unlike the local fee
     * cash actions it does not need the cash module.
     */
    protected ReportLocalFeeMenuAction reportLocalFeeMenuAction;
    protected JSMenu reportLocalFeeMenu;
    protected ReportLocalFeePositionMenuItemAction reportLocalFeePositionMenuItemAction;
    /**
     * User report submenu, created with every report menu and filled by addToReportMenu without
     * null checks.
     */
    protected ReportUserMenuAction reportUserMenuAction;
    protected JSMenu reportUserMenu;
    protected ReportLoginDataMenuItemAction reportLoginDataMenuItemAction;
    protected ReportUserWorkMenuItemAction reportUserWorkMenuItemAction;
    /**
     * Report submenu for code and name duplicates, created and filled on the same terms as the
     * user report submenu.
     */
    protected ReportOtherMenuAction reportOtherMenuAction;
    protected JSMenu reportOtherMenu;
    protected ReportOtherCodeDuplicateMenuItemAction reportOtherCodeDuplicateMenuItemAction;
    protected ReportOtherNameDuplicateMenuItemAction reportOtherNameDuplicateMenuItemAction;

    protected ShowFastPanelViewMenuItemAction showFastPanelViewMenuItemAction;
    protected OrganizerViewMenuItemAction organizerViewMenuItemAction;

    protected BarcodeGeneratorMenuItemAction barcodeGeneratorMenuItemAction;

    protected RegisterMenuItemAction registerMenuItemAction;
    protected MemoriesMenuItemAction memoriesMenuItemAction;
    protected PuzzleMenuItemAction puzzleMenuItemAction;

    /**
     * Each field here starts null and is set only by the build methods; whether those run during
     * construction is decided by the LMenuBar constructor that receives main.
     */
    public CommonMenuBar(CommonMain main) throws Exception {
        super(main);
    }

    /**
     * Hands the CMain and the build flag to LMenuBar unchanged; on a bar built this way
     * getCommonMain works only when that main is a CommonMain.
     */
    public CommonMenuBar(CMain main, boolean build) throws Exception {
        super(main, build);
    }

    /**
     * Casts getLMain() to CommonMain; the cast throws ClassCastException when the stored main is
     * of another type and yields null when getLMain() returns null.
     */
    public CommonMain getCommonMain() {
        return (CommonMain) getLMain();
    }

    @Override
    protected void buildMenus() throws Exception {
        // The parent's build runs before the module menus, so whatever it sets up is in place
        // before any module action below is created.
        super.buildMenus();
        // Each module check here is repeated inside the called build method, so a subclass that
        // calls a build method directly still gets nothing for a disabled module.
        if (Module.isShopModule()) {
            buildShopMenu();
        }
        if (Module.isCashModule()) {
            buildCashMenu();
        }
        if (Module.isFiscalCashModule()) {
            buildFiscalCashMenu();
        }
        if (Module.isReportModule()) {
            buildReportMenu();
        }
        // The config menu is built in every configuration and after the report menu; its own
        // module checks decide which items it holds.
        buildConfigMenu();
        // The fast menu comes last because its actions are built from already-created shop, cash,
        // report and backup actions; moving this call before the shop, cash or report build would
        // hand them null references even with those modules on.
        if (Module.isFastModule()) {
            buildFastMenu();
        }
    }

    @Override
    protected void buildFileMenu() throws Exception {
        // Parent file-menu setup runs first; the four actions below are created in every
        // configuration, and the client and non-client differences are applied later in
        // addCToFileMenu.
        super.buildFileMenu();

        connectionConfigMenuItemAction = new ConnectionConfigMenuItemAction(this);
        backupMenuItemAction = new BackupMenuItemAction(this);
        importMenuItemAction = new ImportMenuItemAction(this);
        exportMenuItemAction = new ExportMenuItemAction(this);
    }

    protected void buildFastMenu() throws Exception {
        if (Module.isFastModule()) {
            // fastMenu is a JSMenu driven by fastMenuAction; both are set together, and addMenus
            // tests the action before filling and the menu before attaching.
            fastMenuAction = new FastMenuAction(this);
            fastMenu = new JSMenu(fastMenuAction);
            // newSaleDocumentMenuItemAction is set only by buildShopMenu, so without the shop
            // module this fast action is built around null.
            fastSaleMenuItemAction = new FastSaleMenuItemAction(this, newSaleDocumentMenuItemAction);
            // This action and the next three take actions from buildCashMenu; with the cash module
            // off each of them receives null here.
            fastNewCashOutcomeMenuItemAction = new FastNewCashOutcomeMenuItemAction(this,
                    cashOutcomeMenuItemAction);
            fastNewCashIncomeMenuItemAction = new FastNewCashIncomeMenuItemAction(this, cashIncomeMenuItemAction);
            fastNewCustomerCashOutcomeMenuItemAction = new FastNewCustomerCashOutcomeMenuItemAction(this,
                    customerCashOutcomeMenuItemAction);
            fastNewCustomerCashIncomeMenuItemAction = new FastNewCustomerCashIncomeMenuItemAction(this,
                    customerCashIncomeMenuItemAction);
            // cashStateMenuItemAction is also set only by buildCashMenu.
            fastCashStateMenuItemAction = new FastCashStateMenuItemAction(this, cashStateMenuItemAction);
            // backupMenuItemAction is set by buildFileMenu, which therefore has to run before this
            // method for the fast backup item to receive a real action.
            fastBackupMenuItemAction = new FastBackupMenuItemAction(this, backupMenuItemAction);
            // reportDayShortMenuItemAction exists only with the report module, since
            // buildReportMenu creates it inside its module check.
            fastReportDayShortMenuItemAction = new FastReportDayShortMenuItemAction(this,
                    reportDayShortMenuItemAction);
            // Find and logout take only the menu bar and depend on no other action, so they are
            // non-null whenever this block runs.
            fastFindMenuItemAction = new FastFindMenuItemAction(this);
            fastLogoutMenuItemAction = new FastLogoutMenuItemAction(this);
        }
    }

    protected void buildShopMenu() throws Exception {
        if (Module.isShopModule()) {
            // The menu action and its JSMenu are set first; addMenus later checks shopMenuAction
            // to decide whether addToShopMenu runs.
            shopMenuAction = new ShopMenuAction(this);
            shopMenu = new JSMenu(shopMenuAction);
            newSaleDocumentMenuItemAction = new NewSaleDocumentMenuItemAction(this);
            newPurchaseDocumentMenuItemAction = new NewPurchaseDocumentMenuItemAction(this);
            newOutcomeDocumentMenuItemAction = new NewOutcomeDocumentMenuItemAction(this);
            newIncomeDocumentMenuItemAction = new NewIncomeDocumentMenuItemAction(this);
            newSaleOrderDocumentMenuItemAction = new NewSaleOrderDocumentMenuItemAction(this);
            newPurchaseOrderDocumentMenuItemAction = new NewPurchaseOrderDocumentMenuItemAction(this);
            newInventoryDocumentMenuItemAction = new NewInventoryDocumentMenuItemAction(this);
            saleNotCashedDocumentViewMenuItemAction = new SaleNotCashedDocumentViewMenuItemAction(this);
            shopDocumentsViewMenuItemAction = new ShopDocumentsViewMenuItemAction(this);
            saleDocumentViewMenuItemAction = new SaleDocumentViewMenuItemAction(this);
            purchaseDocumentViewMenuItemAction = new PurchaseDocumentViewMenuItemAction(this);
            outcomeDocumentViewMenuItemAction = new OutcomeDocumentViewMenuItemAction(this);
            incomeDocumentViewMenuItemAction = new IncomeDocumentViewMenuItemAction(this);
            saleOrderDocumentViewMenuItemAction = new SaleOrderDocumentViewMenuItemAction(this);
            purchaseOrderDocumentViewMenuItemAction = new PurchaseOrderDocumentViewMenuItemAction(this);
            inventoryDocumentViewMenuItemAction = new InventoryDocumentViewMenuItemAction(this);
        }
    }

    protected void buildCashMenu() throws Exception {
        if (Module.isCashModule()) {
            // cashMenuAction and cashMenu are set together; addMenus nests the fiscal cash menu
            // into cashMenu, so this menu also carries the fiscal items.
            cashMenuAction = new CashMenuAction(this);
            cashMenu = new JSMenu(cashMenuAction);
            cashStateMenuItemAction = new CashStateMenuItemAction(this);
            cashCardStateMenuItemAction = new CashCardStateMenuItemAction(this);
            cashTransferStateMenuItemAction = new CashTransferStateMenuItemAction(this);
            cashOtherStateMenuItemAction = new CashOtherStateMenuItemAction(this);
            globalOutcomeMenuItemAction = new GlobalOutcomeMenuItemAction(this);
            cashIncomeMenuItemAction = new CashIncomeMenuItemAction(this);
            cashOutcomeMenuItemAction = new CashOutcomeMenuItemAction(this);
            cardOutcomeMenuItemAction = new CardOutcomeMenuItemAction(this);
            transferOutcomeMenuItemAction = new TransferOutcomeMenuItemAction(this);
            otherOutcomeMenuItemAction = new OtherOutcomeMenuItemAction(this);
            customerCashIncomeMenuItemAction = new CustomerCashIncomeMenuItemAction(this);
            customerCashOutcomeMenuItemAction = new CustomerCashOutcomeMenuItemAction(this);
            cashIncomeDocumentViewMenuItemAction = new CashIncomeDocumentViewMenuItemAction(this);
            cashOutcomeDocumentViewMenuItemAction = new CashOutcomeDocumentViewMenuItemAction(this);
            cardOutcomeDocumentViewMenuItemAction = new CardOutcomeDocumentViewMenuItemAction(this);
            transferOutcomeDocumentViewMenuItemAction = new TransferOutcomeDocumentViewMenuItemAction(this);
            otherOutcomeDocumentViewMenuItemAction = new OtherOutcomeDocumentViewMenuItemAction(this);
            customerCashIncomeDocumentViewMenuItemAction = new CustomerCashIncomeDocumentViewMenuItemAction(this);
            customerCashOutcomeDocumentViewMenuItemAction = new CustomerCashOutcomeDocumentViewMenuItemAction(this);
            factureDocumentViewMenuItemAction = new FactureDocumentViewMenuItemAction(this);
            billDocumentViewMenuItemAction = new BillDocumentViewMenuItemAction(this);
            // The local fee entry and view actions are nested inside the cash block, so the local
            // fee module alone leaves them null; addToCashMenu repeats the same flag check before
            // adding them.
            if (Module.isLocalFeeModule()) {
                newLocalFeeDocumentMenuItemAction = new NewLocalFeeDocumentMenuItemAction(this);
                localFeeDocumentViewMenuItemAction = new LocalFeeDocumentViewMenuItemAction(this);
            }

        }
    }

    protected void buildFiscalCashMenu() throws Exception {
        if (Module.isFiscalCashModule()) {
            // Created whenever the fiscal cash module is on, independent of the cash module;
            // addMenus attaches fiscalCashMenu only by nesting it into cashMenu, so without the
            // cash module these actions are built but their menu does not reach the bar.
            fiscalCashMenuAction = new FiscalCashMenuAction(this);
            fiscalCashMenu = new JSMenu(fiscalCashMenuAction);
            fiscalCashStateMenuItemAction = new FiscalCashStateMenuItemAction(this);
            fiscalCashPrintStateMenuItemAction = new FiscalCashPrintStateMenuItemAction(this);
            fiscalCashOpenCashMenuItemAction = new FiscalCashOpenCashMenuItemAction(this);
            fiscalCashIncomeMenuItemAction = new FiscalCashIncomeMenuItemAction(this);
            fiscalCashOutcomeMenuItemAction = new FiscalCashOutcomeMenuItemAction(this);
            fiscalCashReportDayMenuItemAction = new FiscalCashReportDayMenuItemAction(this);
            fiscalCashReportMonthMenuItemAction = new FiscalCashReportMonthMenuItemAction(this);
        }
    }

    protected void buildReportMenu() throws Exception {
        if (Module.isReportModule()) {
            // The six short reports are created with every report menu; the three location
            // variants are created here regardless of the location setting, and addToReportMenu
            // decides whether they are shown.
            reportMenuAction = new ReportMenuAction(this);
            reportMenu = new JSMenu(reportMenuAction);
            reportDayShortMenuItemAction = new ReportDayShortMenuItemAction(this);
            reportDayShortLocationMenuItemAction = new ReportDayShortLocationMenuItemAction(
                    this);
            reportMonthShortMenuItemAction = new ReportMonthShortMenuItemAction(this);
            reportMonthShortLocationMenuItemAction = new ReportMonthShortLocationMenuItemAction(
                    this);
            reportPeriodShortMenuItemAction = new ReportPeriodShortMenuItemAction(this);
            reportPeriodShortLocationMenuItemAction = new ReportPeriodShortLocationMenuItemAction(
                    this);
            // The cash report submenu requires the cash module in addition to the report module;
            // addToReportMenu tests these fields for null before using them.
            if (Module.isCashModule()) {
                reportCashMenuAction = new ReportCashMenuAction(this);
                reportCashMenu = new JSMenu(reportCashMenuAction);
                reportCommonMenuItemAction = new ReportCommonMenuItemAction(this);
                reportCashMenuItemAction = new ReportCashMenuItemAction(this);
                reportCardMenuItemAction = new ReportCardMenuItemAction(this);
                reportTransferMenuItemAction = new ReportTransferMenuItemAction(this);
                reportOtherMenuItemAction = new ReportOtherMenuItemAction(this);
                reportCustomerCashMenuItemAction = new ReportCustomerCashMenuItemAction(this);
                reportCompanyCashMenuItemAction = new ReportCompanyCashMenuItemAction(this);
                reportDiscountMenuItemAction = new ReportDiscountMenuItemAction(this);
            }
            // The state and the sale submenus both depend on the shop module, checked twice in
            // separate blocks; changing one condition leaves the other submenu as it is.
            if (Module.isShopModule()) {
                reportStateMenuAction = new ReportStateMenuAction(this);
                reportStateMenu = new JSMenu(reportStateMenuAction);
                reportArticleStateMenuItemAction = new ReportArticleStateMenuItemAction(this);
                reportArticleStateZeroQuantityMenuItemAction = new ReportArticleStateZeroQuantityMenuItemAction(
                        this);
                reportArticleStateAtDateMenuItemAction = new ReportArticleStateAtDateMenuItemAction(
                        this);
            }
            if (Module.isShopModule()) {
                reportSaleMenuAction = new ReportSaleMenuAction(this);
                reportSaleMenu = new JSMenu(reportSaleMenuAction);
                reportSaleSaleMenuItemAction = new ReportSaleSaleMenuItemAction(this);
                reportSaleShortSaleMenuItemAction = new ReportSaleShortSaleMenuItemAction(this);
                reportSaleIncomeShopMenuItemAction = new ReportSaleIncomeShopMenuItemAction(this);
                reportSaleIncomeBruttoShopMenuItemAction = new ReportSaleIncomeBruttoShopMenuItemAction(
                        this);
                reportSaleArticleMenuItemAction = new ReportSaleArticleMenuItemAction(this);
                reportSaleArticleCashTransferOnlyMenuItemAction = new ReportSaleArticleCashTransferOnlyMenuItemAction(
                        this);
                reportShopPurchaseMenuItemAction = new ReportShopPurchaseMenuItemAction(this);
                reportShopOutcomeMenuItemAction = new ReportShopOutcomeMenuItemAction(this);
                reportShopIncomeMenuItemAction = new ReportShopIncomeMenuItemAction(this);
            }
            // The local fee report submenu needs only the local fee module, not the cash module,
            // unlike the local fee entry and view actions in buildCashMenu.
            if (Module.isLocalFeeModule()) {
                reportLocalFeeMenuAction = new ReportLocalFeeMenuAction(this);
                reportLocalFeeMenu = new JSMenu(reportLocalFeeMenuAction);
                reportLocalFeePositionMenuItemAction = new ReportLocalFeePositionMenuItemAction(this);
            }

            // The user and other submenus are created with every report menu, which is why
            // addToReportMenu fills and attaches them without null checks.
            reportUserMenuAction = new ReportUserMenuAction(this);
            reportUserMenu = new JSMenu(reportUserMenuAction);
            reportLoginDataMenuItemAction = new ReportLoginDataMenuItemAction(this);
            reportUserWorkMenuItemAction = new ReportUserWorkMenuItemAction(this);
            reportOtherMenuAction = new ReportOtherMenuAction(this);
            reportOtherMenu = new JSMenu(reportOtherMenuAction);
            reportOtherCodeDuplicateMenuItemAction = new ReportOtherCodeDuplicateMenuItemAction(this);
            reportOtherNameDuplicateMenuItemAction = new ReportOtherNameDuplicateMenuItemAction(this);
        }

    }

    protected void buildConfigMenu() throws Exception {
        // Created unconditionally, so after buildMenus the configMenuAction check in addMenus
        // always passes.
        configMenuAction = new ConfigMenuAction(this);
        configMenu = new JSMenu(configMenuAction);
        // Rooms, instructor, rater and price list each follow their own Module flag; none of them
        // is tied to the shop module.
        if (Module.isRoomModule()) {
            roomsConfigMenuItemAction = new RoomsConfigMenuItemAction(this);
        }
        if (Module.isSchoolModule()) {
            instructorConfigMenuItemAction = new InstructorConfigMenuItemAction(this);
        }
        if (Module.isShopModule()) {
            articlesConfigMenuItemAction = new ArticlesConfigMenuItemAction(this);
            servicesConfigMenuItemAction = new ServicesConfigMenuItemAction(this);
        }
        if (Module.isRaterable()) {
            raterConfigMenuItemAction = new RaterConfigMenuItemAction(this);
        }
        if (Module.isPriceList()) {
            priceListConfigMenuItemAction = new PriceListConfigMenuItemAction(this);
        }
        // Customers and users config exist in every configuration; updateEnabledMenus toggles the
        // customers item individually on login and logout.
        customersConfigMenuItemAction = new CustomersConfigMenuItemAction(this);
        usersConfigMenuItemAction = new UsersConfigMenuItemAction(this);
        if (Module.isWorkScheduleModule()) {
            workScheduleCalendarPreviewMenuItemAction = new WorkScheduleCalendarPreviewMenuItemAction(this);
        }
        companyInfoConfigMenuItemAction = new CompanyInfoConfigMenuItemAction(this);
        taxConfigMenuItemAction = new TaxConfigMenuItemAction(this);
        smtpConfigMenuItemAction = new SmtpConfigMenuItemAction(this);
        smsConfigMenuItemAction = new SMSConfigMenuItemAction(this);
        // The FTP config item appears only when LocationManager reports auto backup over FTP; the
        // setting is read once here, so a later change shows up only when this method runs again.
        if (LocationManager.sharedInstance(getAppMain()).isAutoBackupFtp()) {
            ftpConfigMenuItemAction = new FtpConfigMenuItemAction(this);
        }
        autoCompletionConfigMenuItemAction = new AutoCompletionConfigMenuItemAction(this);
        twainConfigMenuItemAction = new TwainConfigMenuItemAction(this);
        idScanConfigMenuItemAction = new IdScanConfigMenuItemAction(this);
        // The fiscal config item follows the fiscal cash module, the same flag that decides
        // whether the fiscal cash menu is built.
        if (Module.isFiscalCashModule()) {
            fiscalConfigMenuItemAction = new FiscalConfigMenuItemAction(this);
        }
        labelPrinterConfigMenuItemAction = new LabelPrinterConfigMenuItemAction(this);
        // The collector item depends on Module.isCollectorEnable() and is the last optional member
        // of the devices group in addToConfigMenu.
        if (Module.isCollectorEnable()) {
            collectorConfigMenuItemAction = new CollectorConfigMenuItemAction(this);
        }
        // The document config submenu and its action exist in every configuration;
        // addToDocumentConfigMenu decides whether the submenu ends up inside configMenu.
        documentConfigMenuAction = new DocumentConfigMenuAction(this);
        documentConfigMenu = new JSMenu(documentConfigMenuAction);
        // The shop document configs are created together. addToDocumentConfigMenu uses the sale
        // entry as the signal for whether to add the shop, cash and receipt block.
        if (Module.isShopModule()) {
            saleDocumentConfigMenuItemAction = new SaleDocumentConfigMenuItemAction(this);
            purchaseDocumentConfigMenuItemAction = new PurchaseDocumentConfigMenuItemAction(this);
            outcomeDocumentConfigMenuItemAction = new OutcomeDocumentConfigMenuItemAction(this);
            incomeDocumentConfigMenuItemAction = new IncomeDocumentConfigMenuItemAction(this);
            saleOrderDocumentConfigMenuItemAction = new SaleOrderDocumentConfigMenuItemAction(this);
            purchaseOrderDocumentConfigMenuItemAction = new PurchaseOrderDocumentConfigMenuItemAction(this);
            inventoryDocumentConfigMenuItemAction = new InventoryDocumentConfigMenuItemAction(this);
        }
        // The cash document configs are created without a shop check, but addToDocumentConfigMenu
        // places them only inside the block guarded by the sale config, so they are shown only
        // when the shop module is also on.
        if (Module.isCashModule()) {
            cashIncomeDocumentConfigMenuItemAction = new CashIncomeDocumentConfigMenuItemAction(this);
            cashOutcomeDocumentConfigMenuItemAction = new CashOutcomeDocumentConfigMenuItemAction(
                    this);
            cardOutcomeDocumentConfigMenuItemAction = new CardOutcomeDocumentConfigMenuItemAction(
                    this);
            transferOutcomeDocumentConfigMenuItemAction = new TransferOutcomeDocumentConfigMenuItemAction(
                    this);
            otherOutcomeDocumentConfigMenuItemAction = new OtherOutcomeDocumentConfigMenuItemAction(
                    this);
            customerCashIncomeDocumentConfigMenuItemAction = new CustomerCashIncomeDocumentConfigMenuItemAction(
                    this);
            customerCashOutcomeDocumentConfigMenuItemAction = new CustomerCashOutcomeDocumentConfigMenuItemAction(
                    this);
            factureDocumentConfigMenuItemAction = new FactureDocumentConfigMenuItemAction(this);
        }
        // The bill config follows the fiscal cash module and, like the cash configs, is placed
        // only inside the sale-config block.
        if (Module.isFiscalCashModule()) {
            billDocumentConfigMenuItemAction = new BillDocumentConfigMenuItemAction(this);
        }
        // The local fee config follows only the local fee module and is placed outside the
        // sale-config block, so it can appear without the shop module.
        if (Module.isLocalFeeModule()) {
            localFeeDocumentConfigMenuItemAction = new LocalFeeDocumentConfigMenuItemAction(this);
        }
    }


    /**
     * The show-fast-panel item exists only with the fast module. addToViewMenu and
     * updateEnabledViewMenu both check it for null. The organizer item is always there.
     */
    @Override
    protected void buildViewMenu() throws Exception {
        super.buildViewMenu();
        organizerViewMenuItemAction = new OrganizerViewMenuItemAction(this);
        if (Module.isFastModule()) {
            showFastPanelViewMenuItemAction = new ShowFastPanelViewMenuItemAction(this);
        }
    }

    /**
     * Creates the extra help actions. addToHelpMenu uses barcodeGenerator, register, memories and
     * puzzle without null checks.
     */
    @Override
    protected void buildHelpMenu() throws Exception {
        super.buildHelpMenu();
        barcodeGeneratorMenuItemAction = new BarcodeGeneratorMenuItemAction(this);
        registerMenuItemAction = new RegisterMenuItemAction(this);
        memoriesMenuItemAction = new MemoriesMenuItemAction(this);
        puzzleMenuItemAction = new PuzzleMenuItemAction(this);
    }


    @Override
    protected void addMenus() {
        // All menus are filled before any of them is attached to the bar, so each menu already
        // holds its items when add() places it.
        addToFileMenu();
        // Each fill step is guarded by the action field; the action and its JSMenu are set in the
        // same build block, so a non-null action means the menu to fill exists.
        if (fastMenuAction != null) {
            addToFastMenu();
        }
        if (shopMenuAction != null) {
            addToShopMenu();
        }
        if (cashMenuAction != null) {
            addToCashMenu();
        }
        if (fiscalCashMenuAction != null) {
            addToFiscalCashMenu();
        }
        if (reportMenuAction != null) {
            addToReportMenu();
        }
        if (configMenuAction != null) {
            addToConfigMenu();
        }
        addToViewMenu();
        addToHelpMenu();
        // The attach order below sets the left-to-right order of the bar: file, fast, app-specific
        // menus, shop, cash with the nested fiscal menu, report, config, view and help.
        if (fileMenu != null) {
            add(fileMenu);
        }
        if (fastMenu != null) {
            add(fastMenu);
        }
        // Menus added by a subclass land between the fast menu and the shop menu.
        addAppSpecificMenus();
        if (shopMenu != null) {
            add(shopMenu);
        }
        if (cashMenu != null) {
            // The fiscal menu becomes the last entry of the cash menu, after a separator; this
            // runs after addToCashMenu, so it follows all cash items, and when cashMenu is null
            // the fiscal menu is attached nowhere.
            if (fiscalCashMenu != null) {
                cashMenu.addSeparator();
                cashMenu.add(fiscalCashMenu);
            }
            add(cashMenu);
        }
        if (reportMenu != null) {
            add(reportMenu);
        }
        if (configMenu != null) {
            add(configMenu);
        }
        // The view and help menus are attached without null checks, so the parent must have
        // created viewMenu and helpMenu by this point.
        add(viewMenu);
        add(helpMenu);
    }

    /**
     * Empty by default; an override adds menus at the point addMenus calls it, between the fast
     * menu and the shop menu.
     */
    protected void addAppSpecificMenus() {
    }

    @Override
    protected void addCToFileMenu() {
        // In client mode the connection config entry comes first, then the parent's entries, a
        // separator, import and export; in non-client mode the parent's entries and separator are
        // followed by backup, import and export.
        if (getLMain().isClient()) {
            fileMenu.add(connectionConfigMenuItemAction);
        }
        // The parent's file entries sit between the connection item and the separator.
        super.addCToFileMenu();
        fileMenu.addSeparator();
        if (!getLMain().isClient()) {
            fileMenu.add(backupMenuItemAction);
        }
        fileMenu.add(importMenuItemAction);
        fileMenu.add(exportMenuItemAction);
    }

    protected void addToFastMenu() {
        // The sale shortcut goes first; the count test then places a separator only after
        // something, so the fast menu never starts with a separator.
        if (fastSaleMenuItemAction != null) {
            fastMenu.add(fastSaleMenuItemAction);
        }
        if (fastMenu.getMenuComponentCount() > 0) {
            fastMenu.addSeparator();
        }
        if (fastNewCashOutcomeMenuItemAction != null) {
            fastMenu.add(fastNewCashOutcomeMenuItemAction);
        }
        if (fastNewCashIncomeMenuItemAction != null) {
            fastMenu.add(fastNewCashIncomeMenuItemAction);
        }
        if (fastNewCustomerCashOutcomeMenuItemAction != null) {
            fastMenu.add(fastNewCustomerCashOutcomeMenuItemAction);
        }
        if (fastNewCustomerCashIncomeMenuItemAction != null) {
            fastMenu.add(fastNewCustomerCashIncomeMenuItemAction);
        }
        if (fastCashStateMenuItemAction != null) {
            fastMenu.add(fastCashStateMenuItemAction);
        }
        if (fastBackupMenuItemAction != null) {
            fastMenu.add(fastBackupMenuItemAction);
        }
        if (fastReportDayShortMenuItemAction != null) {
            fastMenu.add(fastReportDayShortMenuItemAction);
        }
        if (fastFindMenuItemAction != null) {
            fastMenu.add(fastFindMenuItemAction);
        }
        if (fastLogoutMenuItemAction != null) {
            fastMenu.add(fastLogoutMenuItemAction);
        }
    }

    protected void addToShopMenu() {
        // addMenus calls this only when shopMenuAction is set, and buildShopMenu sets all these
        // fields in that same block, so none of them is null here.
        shopMenu.add(newSaleDocumentMenuItemAction);
        shopMenu.add(newPurchaseDocumentMenuItemAction);
        shopMenu.add(newOutcomeDocumentMenuItemAction);
        shopMenu.add(newIncomeDocumentMenuItemAction);
        shopMenu.add(newSaleOrderDocumentMenuItemAction);
        shopMenu.add(newPurchaseOrderDocumentMenuItemAction);
        shopMenu.add(newInventoryDocumentMenuItemAction);
        // Layout: new-document items, separator, the not-cashed sales view alone, separator, then
        // the shop document views.
        shopMenu.addSeparator();
        shopMenu.add(saleNotCashedDocumentViewMenuItemAction);
        shopMenu.addSeparator();
        shopMenu.add(shopDocumentsViewMenuItemAction);
        shopMenu.add(saleDocumentViewMenuItemAction);
        shopMenu.add(purchaseDocumentViewMenuItemAction);
        shopMenu.add(outcomeDocumentViewMenuItemAction);
        shopMenu.add(incomeDocumentViewMenuItemAction);
        shopMenu.add(saleOrderDocumentViewMenuItemAction);
        shopMenu.add(purchaseOrderDocumentViewMenuItemAction);
        shopMenu.add(inventoryDocumentViewMenuItemAction);
    }

    protected void addToCashMenu() {
        // Layout: four state items, separator, income and outcome entry items, separator, document
        // views, separator, facture and bill views, and finally the local fee pair after another
        // separator.
        cashMenu.add(cashStateMenuItemAction);
        cashMenu.add(cashCardStateMenuItemAction);
        cashMenu.add(cashTransferStateMenuItemAction);
        cashMenu.add(cashOtherStateMenuItemAction);
        cashMenu.addSeparator();
        cashMenu.add(globalOutcomeMenuItemAction);
        cashMenu.add(cashIncomeMenuItemAction);
        cashMenu.add(cashOutcomeMenuItemAction);
        cashMenu.add(cardOutcomeMenuItemAction);
        cashMenu.add(transferOutcomeMenuItemAction);
        cashMenu.add(otherOutcomeMenuItemAction);
        cashMenu.add(customerCashIncomeMenuItemAction);
        cashMenu.add(customerCashOutcomeMenuItemAction);
        cashMenu.addSeparator();
        cashMenu.add(cashIncomeDocumentViewMenuItemAction);
        cashMenu.add(cashOutcomeDocumentViewMenuItemAction);
        cashMenu.add(cardOutcomeDocumentViewMenuItemAction);
        cashMenu.add(transferOutcomeDocumentViewMenuItemAction);
        cashMenu.add(otherOutcomeDocumentViewMenuItemAction);
        cashMenu.add(customerCashIncomeDocumentViewMenuItemAction);
        cashMenu.add(customerCashOutcomeDocumentViewMenuItemAction);
        cashMenu.addSeparator();
        cashMenu.add(factureDocumentViewMenuItemAction);
        cashMenu.add(billDocumentViewMenuItemAction);
        // This matches the check in buildCashMenu that created the two local fee actions, so they
        // are non-null when this branch runs.
        if (Module.isLocalFeeModule()) {
            cashMenu.addSeparator();
            cashMenu.add(newLocalFeeDocumentMenuItemAction);
            cashMenu.add(localFeeDocumentViewMenuItemAction);
        }
    }

    protected void addToFiscalCashMenu() {
        // Layout: state, print state and open cash, separator, income and outcome, separator, day
        // and month reports.
        fiscalCashMenu.add(fiscalCashStateMenuItemAction);
        fiscalCashMenu.add(fiscalCashPrintStateMenuItemAction);
        fiscalCashMenu.add(fiscalCashOpenCashMenuItemAction);
        fiscalCashMenu.addSeparator();
        fiscalCashMenu.add(fiscalCashIncomeMenuItemAction);
        fiscalCashMenu.add(fiscalCashOutcomeMenuItemAction);
        fiscalCashMenu.addSeparator();
        fiscalCashMenu.add(fiscalCashReportDayMenuItemAction);
        fiscalCashMenu.add(fiscalCashReportMonthMenuItemAction);
    }

    protected void addToReportMenu() {

        // Each location variant is placed directly after its plain short report when
        // LocationManager reports locations enabled; the setting is queried once for each of the
        // three pairs.
        reportMenu.add(reportDayShortMenuItemAction);
        if (LocationManager.sharedInstance(getAppMain()).isLocationEnabled()) {
            reportMenu.add(reportDayShortLocationMenuItemAction);
        }
        reportMenu.add(reportMonthShortMenuItemAction);
        if (LocationManager.sharedInstance(getAppMain()).isLocationEnabled()) {
            reportMenu.add(reportMonthShortLocationMenuItemAction);
        }
        reportMenu.add(reportPeriodShortMenuItemAction);
        if (LocationManager.sharedInstance(getAppMain()).isLocationEnabled()) {
            reportMenu.add(reportPeriodShortLocationMenuItemAction);
        }
        // Separates the short reports from the report submenus that follow.
        reportMenu.addSeparator();
        // The common report opens the cash report submenu; reportCommonMenuItemAction and
        // reportCashMenu are created together, so a non-null item means the submenu exists.
        if (reportCommonMenuItemAction != null) {
            reportCashMenu.add(reportCommonMenuItemAction);
        }
        // Separators count as menu components, so with the cash module the counts run 1 after
        // common, 2 after this separator, 6 after cash to other, 7, 9 after customer and company,
        // 10, and 11 after discount; without the cash module reportCashMenu is null and every test
        // fails.
        if (reportCashMenu != null && reportCashMenu.getMenuComponentCount() > 0) {
            reportCashMenu.addSeparator();
        }
        if (reportCashMenuItemAction != null) {
            reportCashMenu.add(reportCashMenuItemAction);
        }
        if (reportCardMenuItemAction != null) {
            reportCashMenu.add(reportCardMenuItemAction);
        }
        if (reportTransferMenuItemAction != null) {
            reportCashMenu.add(reportTransferMenuItemAction);
        }
        if (reportOtherMenuItemAction != null) {
            reportCashMenu.add(reportOtherMenuItemAction);
        }
        if (reportCashMenu != null && reportCashMenu.getMenuComponentCount() > 0) {
            reportCashMenu.addSeparator();
        }
        if (reportCustomerCashMenuItemAction != null) {
            reportCashMenu.add(reportCustomerCashMenuItemAction);
        }
        if (reportCompanyCashMenuItemAction != null) {
            reportCashMenu.add(reportCompanyCashMenuItemAction);
        }
        if (reportCashMenu != null && reportCashMenu.getMenuComponentCount() > 0) {
            reportCashMenu.addSeparator();
        }
        if (reportDiscountMenuItemAction != null) {
            reportCashMenu.add(reportDiscountMenuItemAction);
        }
        // The submenu is attached only when it holds something, so a report menu without the cash
        // module shows no empty cash submenu.
        if (reportCashMenu != null && reportCashMenu.getMenuComponentCount() > 0) {
            reportMenu.add(reportCashMenu);
        }

        // Article state reports fill their own submenu, which is attached below only when
        // non-empty.
        if (reportArticleStateMenuItemAction != null) {
            reportStateMenu.add(reportArticleStateMenuItemAction);
        }
        if (reportArticleStateZeroQuantityMenuItemAction != null) {
            reportStateMenu.add(reportArticleStateZeroQuantityMenuItemAction);
        }
        if (reportArticleStateAtDateMenuItemAction != null) {
            reportStateMenu.add(reportArticleStateAtDateMenuItemAction);
        }
        if (reportStateMenu != null && reportStateMenu.getMenuComponentCount() > 0) {
            reportMenu.add(reportStateMenu);
        }
        // Sale reports fill the sale submenu first; the shop purchase, outcome and income reports
        // follow after a separator.
        if (reportSaleSaleMenuItemAction != null) {
            reportSaleMenu.add(reportSaleSaleMenuItemAction);
        }
        if (reportSaleShortSaleMenuItemAction != null) {
            reportSaleMenu.add(reportSaleShortSaleMenuItemAction);
        }
        if (reportSaleIncomeShopMenuItemAction != null) {
            reportSaleMenu.add(reportSaleIncomeShopMenuItemAction);
        }
        if (reportSaleIncomeBruttoShopMenuItemAction != null) {
            reportSaleMenu.add(reportSaleIncomeBruttoShopMenuItemAction);
        }
        if (reportSaleArticleMenuItemAction != null) {
            reportSaleMenu.add(reportSaleArticleMenuItemAction);
        }
        if (reportSaleArticleCashTransferOnlyMenuItemAction != null) {
            reportSaleMenu.add(reportSaleArticleCashTransferOnlyMenuItemAction);
        }
        // The separator is placed only when sale items preceded it, so the submenu never opens
        // with a separator.
        if (reportSaleMenu != null && reportSaleMenu.getMenuComponentCount() > 0) {
            reportSaleMenu.addSeparator();
        }
        if (reportShopPurchaseMenuItemAction != null) {
            reportSaleMenu.add(reportShopPurchaseMenuItemAction);
        }
        if (reportShopOutcomeMenuItemAction != null) {
            reportSaleMenu.add(reportShopOutcomeMenuItemAction);
        }
        if (reportShopIncomeMenuItemAction != null) {
            reportSaleMenu.add(reportShopIncomeMenuItemAction);
        }
        if (reportSaleMenu != null && reportSaleMenu.getMenuComponentCount() > 0) {
            reportMenu.add(reportSaleMenu);
        }
        // The local fee position report is the single entry of its submenu, attached only when
        // that entry exists.
        if (reportLocalFeePositionMenuItemAction != null) {
            reportLocalFeeMenu.add(reportLocalFeePositionMenuItemAction);
        }
        if (reportLocalFeeMenu != null && reportLocalFeeMenu.getMenuComponentCount() > 0) {
            reportMenu.add(reportLocalFeeMenu);
        }
        // The user and other submenus are filled and attached unguarded because buildReportMenu
        // creates them whenever it creates reportMenu.
        reportUserMenu.add(reportLoginDataMenuItemAction);
        reportUserMenu.add(reportUserWorkMenuItemAction);
        reportMenu.add(reportUserMenu);
        reportOtherMenu.add(reportOtherCodeDuplicateMenuItemAction);
        reportOtherMenu.add(reportOtherNameDuplicateMenuItemAction);
        reportMenu.add(reportOtherMenu);
    }

    protected void addToConfigMenu() {
        //customers
        if (customersConfigMenuItemAction != null) {
            // customersConfigMenuItemAction is created by every buildConfigMenu run, so this
            // branch always places the customers item and its separator at the top.
            configMenu.add(customersConfigMenuItemAction);
            configMenu.addSeparator();
        }

        //school
        if (roomsConfigMenuItemAction != null) {
            configMenu.add(roomsConfigMenuItemAction);
        }
        if (instructorConfigMenuItemAction != null) {
            configMenu.add(instructorConfigMenuItemAction);
        }
        if (raterConfigMenuItemAction != null) {
            configMenu.add(raterConfigMenuItemAction);
        }
        // The separator test lists the same three fields as the adds above, so an empty group
        // leaves no separator; for example, with no room, school or rater module neither items nor
        // a separator appear here.
        if (roomsConfigMenuItemAction != null
                || instructorConfigMenuItemAction != null
                || raterConfigMenuItemAction != null) {
            configMenu.addSeparator();
        }

        //shop
        if (articlesConfigMenuItemAction != null) {
            configMenu.add(articlesConfigMenuItemAction);
        }
        if (servicesConfigMenuItemAction != null) {
            configMenu.add(servicesConfigMenuItemAction);
        }
        if (priceListConfigMenuItemAction != null) {
            configMenu.add(priceListConfigMenuItemAction);
        }
        // Price list follows its own flag, so without the shop module this group may hold only the
        // price list, still followed by a separator.
        if (articlesConfigMenuItemAction != null
                || servicesConfigMenuItemAction != null
                || priceListConfigMenuItemAction != null) {
            configMenu.addSeparator();
        }
        if (usersConfigMenuItemAction != null) {
            configMenu.add(usersConfigMenuItemAction);
        }
        if (workScheduleCalendarPreviewMenuItemAction != null) {
            configMenu.add(workScheduleCalendarPreviewMenuItemAction);
        }
        // usersConfigMenuItemAction is created in every configuration, so this separator is always
        // placed.
        if (usersConfigMenuItemAction != null
                || workScheduleCalendarPreviewMenuItemAction != null) {
            configMenu.addSeparator();
        }

        //company, communication
        if (companyInfoConfigMenuItemAction != null) {
            configMenu.add(companyInfoConfigMenuItemAction);
        }
        if (taxConfigMenuItemAction != null) {
            configMenu.add(taxConfigMenuItemAction);
        }
        // Company info and tax are created in every configuration, so this separator is always
        // placed as well.
        if (companyInfoConfigMenuItemAction != null
                || taxConfigMenuItemAction != null) {
            configMenu.addSeparator();
        }
        if (smtpConfigMenuItemAction != null) {
            configMenu.add(smtpConfigMenuItemAction);
        }
        if (smsConfigMenuItemAction != null) {
            configMenu.add(smsConfigMenuItemAction);
        }
        if (ftpConfigMenuItemAction != null) {
            configMenu.add(ftpConfigMenuItemAction);
        }
        // SMTP and SMS exist in every configuration, so this separator is always placed; FTP only
        // extends the group when present.
        if (smtpConfigMenuItemAction != null
                || smsConfigMenuItemAction != null
                || ftpConfigMenuItemAction != null) {
            configMenu.addSeparator();
        }
        // Auto-completion forms a group of its own with a trailing separator.
        if (autoCompletionConfigMenuItemAction != null) {
            configMenu.add(autoCompletionConfigMenuItemAction);
            configMenu.addSeparator();
        }


        //devices
        if (twainConfigMenuItemAction != null) {
            configMenu.add(twainConfigMenuItemAction);
        }
        if (idScanConfigMenuItemAction != null) {
            configMenu.add(idScanConfigMenuItemAction);
        }
        if (fiscalConfigMenuItemAction != null) {
            configMenu.add(fiscalConfigMenuItemAction);
        }
        if (labelPrinterConfigMenuItemAction != null) {
            configMenu.add(labelPrinterConfigMenuItemAction);
        }
        if (collectorConfigMenuItemAction != null) {
            configMenu.add(collectorConfigMenuItemAction);
        }

        // The TWAIN, ID scan and label printer items exist in every configuration, so this
        // separator is always placed after the devices group.
        if (twainConfigMenuItemAction != null
                || idScanConfigMenuItemAction != null
                || fiscalConfigMenuItemAction != null
                || labelPrinterConfigMenuItemAction != null
                || collectorConfigMenuItemAction != null) {
            configMenu.addSeparator();
        }
        //document
        if (documentConfigMenuAction != null) {
            // documentConfigMenuAction is set by every buildConfigMenu run, so this call happens
            // whenever addToConfigMenu runs, and the submenu is the last config entry.
            addToDocumentConfigMenu();
        }
    }

    /**
     * The shop, cash and receipt document configs are added as one block when the sale config
     * exists. The cash and receipt entries within it are added only when they were built.
     */
    protected void addToDocumentConfigMenu() {
        if (saleDocumentConfigMenuItemAction != null) {
            documentConfigMenu.add(saleDocumentConfigMenuItemAction);
            // Purchase through inventory configs are added unguarded because buildConfigMenu
            // creates them in the same shop block as the sale config.
            documentConfigMenu.add(purchaseDocumentConfigMenuItemAction);
            documentConfigMenu.add(outcomeDocumentConfigMenuItemAction);
            documentConfigMenu.add(incomeDocumentConfigMenuItemAction);
            documentConfigMenu.add(saleOrderDocumentConfigMenuItemAction);
            documentConfigMenu.add(purchaseOrderDocumentConfigMenuItemAction);
            documentConfigMenu.add(inventoryDocumentConfigMenuItemAction);
            // All eight cash document configs are created in one cash block, so the cash income
            // entry stands in for the rest; facture gets a separator of its own.
            if (cashIncomeDocumentConfigMenuItemAction != null) {
                documentConfigMenu.addSeparator();
                documentConfigMenu.add(cashIncomeDocumentConfigMenuItemAction);
                documentConfigMenu.add(cashOutcomeDocumentConfigMenuItemAction);
                documentConfigMenu.add(cardOutcomeDocumentConfigMenuItemAction);
                documentConfigMenu.add(transferOutcomeDocumentConfigMenuItemAction);
                documentConfigMenu.add(otherOutcomeDocumentConfigMenuItemAction);
                documentConfigMenu.add(customerCashIncomeDocumentConfigMenuItemAction);
                documentConfigMenu.add(customerCashOutcomeDocumentConfigMenuItemAction);
                documentConfigMenu.addSeparator();
                documentConfigMenu.add(factureDocumentConfigMenuItemAction);
            }
            // The bill config follows facture directly without a separator; with shop and fiscal
            // on but cash off it follows the seven shop entries directly.
            if (billDocumentConfigMenuItemAction != null) {
                documentConfigMenu.add(billDocumentConfigMenuItemAction);
            }
        }
        if (localFeeDocumentConfigMenuItemAction != null) {
            // A separator precedes the local fee config only when something is already in the
            // submenu; with shop off and local fee on the count is 0, so the submenu holds just
            // the local fee entry.
            if (documentConfigMenu.getMenuComponentCount() > 0) {
                documentConfigMenu.addSeparator();
            }
            documentConfigMenu.add(localFeeDocumentConfigMenuItemAction);
        }

        // An empty submenu is not attached, for example when both the shop and local fee modules
        // are off.
        if (documentConfigMenu.getMenuComponentCount() > 0) {
            configMenu.add(documentConfigMenu);
        }
    }

    /**
     * The organizer and the fast-panel item go first, followed by a separator, and then the
     * parent's view items.
     */
    @Override
    protected void addToViewMenu() {
        // Added without a null check, which relies on buildViewMenu having created the organizer
        // action.
        viewMenu.add(organizerViewMenuItemAction);
        if (showFastPanelViewMenuItemAction != null) {
            viewMenu.add(showFastPanelViewMenuItemAction);
        }
        // The organizer item was just added, so the count is at least one and the separator is
        // placed before the parent's view items.
        if (viewMenu.getMenuComponentCount() > 0) {
            viewMenu.addSeparator();
        }
        super.addToViewMenu();
    }

    @Override
    protected void addToHelpMenu() {
        // Layout: help, optional tip of the day, barcode generator; separator; memories, puzzle;
        // separator; about, register; separator; optional update, internet. The help, tip, about,
        // update and internet fields are inherited from LMenuBar.
        helpMenu.add(helpMenuItemAction);
        if (tipOfTheDayMenuItemAction != null) {
            helpMenu.add(tipOfTheDayMenuItemAction);
        }
        // The barcode, memories, puzzle and register actions are used unguarded, so buildHelpMenu
        // must have run first.
        helpMenu.add(barcodeGeneratorMenuItemAction);
        helpMenu.addSeparator();
        helpMenu.add(memoriesMenuItemAction);
        helpMenu.add(puzzleMenuItemAction);
        helpMenu.addSeparator();
        helpMenu.add(aboutMenuItemAction);
        helpMenu.add(registerMenuItemAction);
        // This separator is placed even when no update action exists, in which case the internet
        // item follows it directly.
        helpMenu.addSeparator();
        if (updateMenuItemAction != null) {
            helpMenu.add(updateMenuItemAction);
        }
        helpMenu.add(internetMenuItem);
    }

    /**
     * The organizer, fast-panel and update items are available only when logged in.
     */
    protected void updateEnabledViewMenu(boolean logged){
        // The organizer action is toggled unguarded, so buildViewMenu must have run before this
        // method is called.
        organizerViewMenuItemAction.setEnabled(logged);
        if (showFastPanelViewMenuItemAction != null) {
            showFastPanelViewMenuItemAction.setEnabled(logged);
        }
        if(updateMenuItemAction!=null){
          updateMenuItemAction.setEnabled(logged);
        }
    }
    
    protected void updateEnabledMenus(boolean logged) {
        // Only a handful of single actions are toggled here: new sale, new purchase, articles,
        // services, customers and facture view; the remaining items follow their enclosing menu,
        // which is switched as a whole below.
        if (newSaleDocumentMenuItemAction != null) {
            newSaleDocumentMenuItemAction.setEnabled(logged);
        }
        if (newPurchaseDocumentMenuItemAction != null) {
            newPurchaseDocumentMenuItemAction.setEnabled(logged);
        }

        if (articlesConfigMenuItemAction != null) {
            articlesConfigMenuItemAction.setEnabled(logged);
        }
        if (servicesConfigMenuItemAction != null) {
            servicesConfigMenuItemAction.setEnabled(logged);
        }
        if (customersConfigMenuItemAction != null) {
            customersConfigMenuItemAction.setEnabled(logged);
        }

        if (factureDocumentViewMenuItemAction != null) {
            factureDocumentViewMenuItemAction.setEnabled(logged);
        }

        // Whole top-level menus are switched by the same flag; the fiscal cash menu is switched
        // too although it sits inside the cash menu.
        if (fastMenu != null) {
            fastMenu.setEnabled(logged);
        }
        if (shopMenu != null) {
            shopMenu.setEnabled(logged);
        }
        if (cashMenu != null) {
            cashMenu.setEnabled(logged);
        }
        if (fiscalCashMenu != null) {
            fiscalCashMenu.setEnabled(logged);
        }
        if (reportMenu != null) {
            reportMenu.setEnabled(logged);
        }
        if (configMenu != null) {
            configMenu.setEnabled(logged);
        }
        // View items are updated last with the same login flag.
        updateEnabledViewMenu(logged);
    }

    @Override
    public void updateMenuBar() {
        super.updateMenuBar();
        // Connection config is usable only while not connected, whereas backup, import and export
        // need a login; for example, a connected but logged-out state disables all four.
        connectionConfigMenuItemAction.setEnabled(!getLMain().isConnected());
        backupMenuItemAction.setEnabled(getLMain().isLogged());
        importMenuItemAction.setEnabled(getLMain().isLogged());
        exportMenuItemAction.setEnabled(getLMain().isLogged());
        // The same login flag drives the module menus and the view items through
        // updateEnabledMenus.
        updateEnabledMenus(getLMain().isLogged());
    }

    /**
     * The four file-menu getters return non-null actions once buildFileMenu has run, since those
     * actions are created unconditionally.
     */
    public ConnectionConfigMenuItemAction getConnectionConfigMenuItemAction() {
        return connectionConfigMenuItemAction;
    }

    public BackupMenuItemAction getBackupMenuItemAction() {
        return backupMenuItemAction;
    }

    public ImportMenuItemAction getImportMenuItemAction() {
        return importMenuItemAction;
    }

    public ExportMenuItemAction getExportMenuItemAction() {
        return exportMenuItemAction;
    }

    /**
     * The fast getters return null unless the fast module was on when buildFastMenu ran.
     */
    public FastSaleMenuItemAction getFastSaleMenuItemAction() {
        return fastSaleMenuItemAction;
    }

    public FastNewCashOutcomeMenuItemAction getFastNewCashOutcomeMenuItemAction() {
        return fastNewCashOutcomeMenuItemAction;
    }

    public FastNewCashIncomeMenuItemAction getFastNewCashIncomeMenuItemAction() {
        return fastNewCashIncomeMenuItemAction;
    }

    public FastNewCustomerCashOutcomeMenuItemAction getFastNewCustomerCashOutcomeMenuItemAction() {
        return fastNewCustomerCashOutcomeMenuItemAction;
    }

    public FastNewCustomerCashIncomeMenuItemAction getFastNewCustomerCashIncomeMenuItemAction() {
        return fastNewCustomerCashIncomeMenuItemAction;
    }

    /**
     * Non-null with the fast module even when the cash module is off; the action then holds a null
     * cash state action.
     */
    public FastCashStateMenuItemAction getFastCashStateMenuItemAction() {
        return fastCashStateMenuItemAction;
    }

    /**
     * The fast backup action receives backupMenuItemAction, so it holds null when buildFileMenu
     * ran after buildFastMenu.
     */
    public FastBackupMenuItemAction getFastBackupMenuItemAction() {
        return fastBackupMenuItemAction;
    }

    public FastReportDayShortMenuItemAction getFastReportDayShortMenuItemAction() {
        return fastReportDayShortMenuItemAction;
    }

    public FastFindMenuItemAction getFastFindMenuItemAction() {
        return fastFindMenuItemAction;
    }

    public FastLogoutMenuItemAction getFastLogoutMenuItemAction() {
        return fastLogoutMenuItemAction;
    }

    /**
     * Null unless the room module was on when buildConfigMenu ran.
     */
    public RoomsConfigMenuItemAction getRoomsConfigMenuItemAction() {
        return roomsConfigMenuItemAction;
    }

    /**
     * Null unless the school module was on when buildConfigMenu ran.
     */
    public InstructorConfigMenuItemAction getInstructorConfigMenuItemAction() {
        return instructorConfigMenuItemAction;
    }

    /**
     * Returns raterConfigMenuItemAction, which is null unless Module.isRaterable() held when
     * buildConfigMenu ran.
     */
    public RaterConfigMenuItemAction getPrizeConfigMenuItemAction() {
        return raterConfigMenuItemAction;
    }

    /**
     * Non-null after any buildConfigMenu run, as the customers item has no module condition.
     */
    public CustomersConfigMenuItemAction getCustomersConfigMenuItemAction() {
        return customersConfigMenuItemAction;
    }

    /**
     * The articles and services getters return null unless the shop module was on when
     * buildConfigMenu ran.
     */
    public ArticlesConfigMenuItemAction getArticlesConfigMenuItemAction() {
        return articlesConfigMenuItemAction;
    }

    public ServicesConfigMenuItemAction getServicesConfigMenuItemAction() {
        return servicesConfigMenuItemAction;
    }

    /**
     * Null unless Module.isPriceList() held at build time, independent of the shop module.
     */
    public PriceListConfigMenuItemAction getPriceListConfigMenuItemAction() {
        return priceListConfigMenuItemAction;
    }

    /**
     * Non-null after any buildConfigMenu run, like the company info, tax, SMTP and SMS getters
     * that follow.
     */
    public UsersConfigMenuItemAction getUsersConfigMenuItemAction() {
        return usersConfigMenuItemAction;
    }

    public CompanyInfoConfigMenuItemAction getCompanyInfoConfigMenuItemAction() {
        return companyInfoConfigMenuItemAction;
    }

    public TaxConfigMenuItemAction getTaxConfigMenuItemAction() {
        return taxConfigMenuItemAction;
    }

    public SmtpConfigMenuItemAction getSmtpConfigMenuItemAction() {
        return smtpConfigMenuItemAction;
    }

    public SMSConfigMenuItemAction getSmsConfigMenuItemAction() {
        return smsConfigMenuItemAction;
    }

    /**
     * Null unless LocationManager reported auto backup over FTP when buildConfigMenu ran.
     */
    public FtpConfigMenuItemAction getFtpConfigMenuItemAction() {
        return ftpConfigMenuItemAction;
    }

    /**
     * The auto-completion, TWAIN and ID scan getters return non-null actions after any
     * buildConfigMenu run.
     */
    public AutoCompletionConfigMenuItemAction getAutoCompletionConfigMenuItemAction() {
        return autoCompletionConfigMenuItemAction;
    }

    public TwainConfigMenuItemAction getTwainConfigMenuItemAction() {
        return twainConfigMenuItemAction;
    }

    public IdScanConfigMenuItemAction getIdScanConfigMenuItemAction() {
        return idScanConfigMenuItemAction;
    }

    /**
     * Null unless the fiscal cash module was on when buildConfigMenu ran.
     */
    public FiscalConfigMenuItemAction getFiscalConfigMenuItemAction() {
        return fiscalConfigMenuItemAction;
    }

    /**
     * Non-null after any buildConfigMenu run.
     */
    public LabelPrinterConfigMenuItemAction getLabelPrinterConfigMenuItemAction() {
        return labelPrinterConfigMenuItemAction;
    }

    /**
     * Null unless Module.isCollectorEnable() held when buildConfigMenu ran.
     */
    public CollectorConfigMenuItemAction getCollectorConfigMenuItemAction() {
        return collectorConfigMenuItemAction;
    }
    
    /**
     * The seven shop document config getters return null unless the shop module was on when
     * buildConfigMenu ran.
     */
    public SaleDocumentConfigMenuItemAction getSaleDocumentConfigMenuItemAction() {
        return saleDocumentConfigMenuItemAction;
    }

    public PurchaseDocumentConfigMenuItemAction getPurchaseDocumentConfigMenuItemAction() {
        return purchaseDocumentConfigMenuItemAction;
    }

    public OutcomeDocumentConfigMenuItemAction getOutcomeDocumentConfigMenuItemAction() {
        return outcomeDocumentConfigMenuItemAction;
    }

    public IncomeDocumentConfigMenuItemAction getIncomeDocumentConfigMenuItemAction() {
        return incomeDocumentConfigMenuItemAction;
    }

    public SaleOrderDocumentConfigMenuItemAction getSaleOrderDocumentConfigMenuItemAction() {
        return saleOrderDocumentConfigMenuItemAction;
    }

    public PurchaseOrderDocumentConfigMenuItemAction getPurchaseOrderDocumentConfigMenuItemAction() {
        return purchaseOrderDocumentConfigMenuItemAction;
    }

    public InventoryDocumentConfigMenuItemAction getInventoryDocumentConfigMenuItemAction() {
        return inventoryDocumentConfigMenuItemAction;
    }

    /**
     * The eight cash document config getters, through facture, return non-null actions with the
     * cash module even when the shop module is off and the entries are therefore not shown.
     */
    public CashIncomeDocumentConfigMenuItemAction getCashIncomeDocumentConfigMenuItemAction() {
        return cashIncomeDocumentConfigMenuItemAction;
    }

    public CashOutcomeDocumentConfigMenuItemAction getCashOutcomeDocumentConfigMenuItemAction() {
        return cashOutcomeDocumentConfigMenuItemAction;
    }

    public CardOutcomeDocumentConfigMenuItemAction getCardOutcomeDocumentConfigMenuItemAction() {
        return cardOutcomeDocumentConfigMenuItemAction;
    }

    public TransferOutcomeDocumentConfigMenuItemAction getTransferOutcomeDocumentConfigMenuItemAction() {
        return transferOutcomeDocumentConfigMenuItemAction;
    }

    public OtherOutcomeDocumentConfigMenuItemAction getOtherOutcomeDocumentConfigMenuItemAction() {
        return otherOutcomeDocumentConfigMenuItemAction;
    }

    public CustomerCashIncomeDocumentConfigMenuItemAction getCustomerCashIncomeDocumentConfigMenuItemAction() {
        return customerCashIncomeDocumentConfigMenuItemAction;
    }

    public CustomerCashOutcomeDocumentConfigMenuItemAction getCustomerCashOutcomeDocumentConfigMenuItemAction() {
        return customerCashOutcomeDocumentConfigMenuItemAction;
    }

    public FactureDocumentConfigMenuItemAction getFactureDocumentConfigMenuItemAction() {
        return factureDocumentConfigMenuItemAction;
    }

    /**
     * Null unless the fiscal cash module was on when buildConfigMenu ran.
     */
    public BillDocumentConfigMenuItemAction getBillDocumentConfigMenuItemAction() {
        return billDocumentConfigMenuItemAction;
    }

    /**
     * The cash getters return null unless the cash module was on when buildCashMenu ran.
     */
    public CashStateMenuItemAction getCashStateMenuItemAction() {
        return cashStateMenuItemAction;
    }

    public CashCardStateMenuItemAction getCashCardStateMenuItemAction() {
        return cashCardStateMenuItemAction;
    }

    public CashTransferStateMenuItemAction getCashTransferStateMenuItemAction() {
        return cashTransferStateMenuItemAction;
    }

    public CashOtherStateMenuItemAction getCashOtherStateMenuItemAction() {
        return cashOtherStateMenuItemAction;
    }

    /**
     * The income and outcome entry actions returned from here on are also the ones the fast income
     * and outcome actions receive at build time.
     */
    public CashIncomeMenuItemAction getCashIncomeMenuItemAction() {
        return cashIncomeMenuItemAction;
    }

    public CashOutcomeMenuItemAction getCashOutcomeMenuItemAction() {
        return cashOutcomeMenuItemAction;
    }

    public CardOutcomeMenuItemAction getCardOutcomeMenuItemAction() {
        return cardOutcomeMenuItemAction;
    }

    public TransferOutcomeMenuItemAction getTransferOutcomeMenuItemAction() {
        return transferOutcomeMenuItemAction;
    }

    public OtherOutcomeMenuItemAction getOtherOutcomeMenuItemAction() {
        return otherOutcomeMenuItemAction;
    }

    public CustomerCashIncomeMenuItemAction getCustomerCashIncomeMenuItemAction() {
        return customerCashIncomeMenuItemAction;
    }

    public CustomerCashOutcomeMenuItemAction getCustomerCashOutcomeMenuItemAction() {
        return customerCashOutcomeMenuItemAction;
    }

    /**
     * The cash document view getters follow the same cash module condition as the entry actions
     * above.
     */
    public CashIncomeDocumentViewMenuItemAction getCashIncomeDocumentViewMenuItemAction() {
        return cashIncomeDocumentViewMenuItemAction;
    }

    public CashOutcomeDocumentViewMenuItemAction getCashOutcomeDocumentViewMenuItemAction() {
        return cashOutcomeDocumentViewMenuItemAction;
    }

    public CardOutcomeDocumentViewMenuItemAction getCardOutcomeDocumentViewMenuItemAction() {
        return cardOutcomeDocumentViewMenuItemAction;
    }

    public TransferOutcomeDocumentViewMenuItemAction getTransferOutcomeDocumentViewMenuItemAction() {
        return transferOutcomeDocumentViewMenuItemAction;
    }

    public OtherOutcomeDocumentViewMenuItemAction getOtherOutcomeDocumentViewMenuItemAction() {
        return otherOutcomeDocumentViewMenuItemAction;
    }

    public CustomerCashIncomeDocumentViewMenuItemAction getCustomerCashIncomeDocumentViewMenuItemAction() {
        return customerCashIncomeDocumentViewMenuItemAction;
    }

    public CustomerCashOutcomeDocumentViewMenuItemAction getCustomerCashOutcomeDocumentViewMenuItemAction() {
        return customerCashOutcomeDocumentViewMenuItemAction;
    }
    
    /**
     * Also toggled individually by updateEnabledMenus on login and logout.
     */
    public FactureDocumentViewMenuItemAction getFactureDocumentViewMenuItemAction() {
        return factureDocumentViewMenuItemAction;
    }

    public BillDocumentViewMenuItemAction getBillDocumentViewMenuItemAction() {
        return billDocumentViewMenuItemAction;
    }

    /**
     * The fiscal cash getters return null unless the fiscal cash module was on when
     * buildFiscalCashMenu ran.
     */
    public FiscalCashStateMenuItemAction getFiscalCashStateMenuItemAction() {
        return fiscalCashStateMenuItemAction;
    }

    public FiscalCashPrintStateMenuItemAction getFiscalCashPrintStateMenuItemAction() {
        return fiscalCashPrintStateMenuItemAction;
    }

    public FiscalCashOpenCashMenuItemAction getFiscalCashOpenCashMenuItemAction() {
        return fiscalCashOpenCashMenuItemAction;
    }

    public FiscalCashIncomeMenuItemAction getFiscalCashIncomeMenuItemAction() {
        return fiscalCashIncomeMenuItemAction;
    }

    public FiscalCashOutcomeMenuItemAction getFiscalCashOutcomeMenuItemAction() {
        return fiscalCashOutcomeMenuItemAction;
    }

    public FiscalCashReportDayMenuItemAction getFiscalCashReportDayMenuItemAction() {
        return fiscalCashReportDayMenuItemAction;
    }

    public FiscalCashReportMonthMenuItemAction getFiscalCashReportMonthMenuItemAction() {
        return fiscalCashReportMonthMenuItemAction;
    }

    /**
     * The shop getters return null unless the shop module was on when buildShopMenu ran.
     */
    public NewSaleDocumentMenuItemAction getNewSaleDocumentMenuItemAction() {
        return newSaleDocumentMenuItemAction;
    }

    /**
     * Also toggled individually by updateEnabledMenus, like the new sale action above.
     */
    public NewPurchaseDocumentMenuItemAction getNewPurchaseDocumentMenuItemAction() {
        return newPurchaseDocumentMenuItemAction;
    }

    public NewOutcomeDocumentMenuItemAction getNewOutcomeDocumentMenuItemAction() {
        return newOutcomeDocumentMenuItemAction;
    }

    public NewIncomeDocumentMenuItemAction getNewIncomeDocumentMenuItemAction() {
        return newIncomeDocumentMenuItemAction;
    }

    public NewSaleOrderDocumentMenuItemAction getNewSaleOrderDocumentMenuItemAction() {
        return newSaleOrderDocumentMenuItemAction;
    }

    public NewPurchaseOrderDocumentMenuItemAction getNewPurchaseOrderDocumentMenuItemAction() {
        return newPurchaseOrderDocumentMenuItemAction;
    }

    public NewInventoryDocumentMenuItemAction getNewInventoryDocumentMenuItemAction() {
        return newInventoryDocumentMenuItemAction;
    }

    /**
     * The not-cashed sales view is the one shop view that addToShopMenu places in its own group
     * between separators.
     */
    public SaleNotCashedDocumentViewMenuItemAction getSaleNotCashedDocumentViewMenuItemAction() {
        return saleNotCashedDocumentViewMenuItemAction;
    }

    public ShopDocumentsViewMenuItemAction getShopDocumentsViewMenuItemAction() {
        return shopDocumentsViewMenuItemAction;
    }

    public SaleDocumentViewMenuItemAction getSaleDocumentViewMenuItemAction() {
        return saleDocumentViewMenuItemAction;
    }

    public PurchaseDocumentViewMenuItemAction getPurchaseDocumentViewMenuItemAction() {
        return purchaseDocumentViewMenuItemAction;
    }

    public OutcomeDocumentViewMenuItemAction getOutcomeDocumentViewMenuItemAction() {
        return outcomeDocumentViewMenuItemAction;
    }

    public IncomeDocumentViewMenuItemAction getIncomeDocumentViewMenuItemAction() {
        return incomeDocumentViewMenuItemAction;
    }

    public SaleOrderDocumentViewMenuItemAction getSaleOrderDocumentViewMenuItemAction() {
        return saleOrderDocumentViewMenuItemAction;
    }

    public PurchaseOrderDocumentViewMenuItemAction getPurchaseOrderDocumentViewMenuItemAction() {
        return purchaseOrderDocumentViewMenuItemAction;
    }

    public InventoryDocumentViewMenuItemAction getInventoryDocumentViewMenuItemAction() {
        return inventoryDocumentViewMenuItemAction;
    }

    /**
     * The short report getters return null unless the report module was on; the location variants
     * are non-null with the report module even when locations are disabled and the items are not
     * shown.
     */
    public ReportDayShortMenuItemAction getReportDayShortMenuItemAction() {
        return reportDayShortMenuItemAction;
    }

    public ReportDayShortLocationMenuItemAction getReportDayShortLocationMenuItemAction() {
        return reportDayShortLocationMenuItemAction;
    }

    public ReportMonthShortMenuItemAction getReportMonthShortMenuItemAction() {
        return reportMonthShortMenuItemAction;
    }

    public ReportMonthShortLocationMenuItemAction getReportMonthShortLocationMenuItemAction() {
        return reportMonthShortLocationMenuItemAction;
    }

    public ReportPeriodShortMenuItemAction getReportPeriodShortMenuItemAction() {
        return reportPeriodShortMenuItemAction;
    }

    public ReportPeriodShortLocationMenuItemAction getReportPeriodShortLocationMenuItemAction() {
        return reportPeriodShortLocationMenuItemAction;
    }

    /**
     * The cash report getters return null unless both the report and cash modules were on when
     * buildReportMenu ran.
     */
    public ReportCommonMenuItemAction getReportCommonMenuItemAction() {
        return reportCommonMenuItemAction;
    }

    public ReportCashMenuItemAction getReportCashMenuItemAction() {
        return reportCashMenuItemAction;
    }

    public ReportCardMenuItemAction getReportCardMenuItemAction() {
        return reportCardMenuItemAction;
    }

    public ReportTransferMenuItemAction getReportTransferMenuItemAction() {
        return reportTransferMenuItemAction;
    }

    public ReportOtherMenuItemAction getReportOtherMenuItemAction() {
        return reportOtherMenuItemAction;
    }

    public ReportCustomerCashMenuItemAction getReportCustomerCashMenuItemAction() {
        return reportCustomerCashMenuItemAction;
    }

    public ReportCompanyCashMenuItemAction getReportCompanyCashMenuItemAction() {
        return reportCompanyCashMenuItemAction;
    }

    /**
     * The discount report is placed alone as the last group of the cash report submenu.
     */
    public ReportDiscountMenuItemAction getReportDiscountMenuItemAction() {
        return reportDiscountMenuItemAction;
    }

    /**
     * The article state getters return null unless both the report and shop modules were on when
     * buildReportMenu ran.
     */
    public ReportArticleStateMenuItemAction getReportArticleStateMenuItemAction() {
        return reportArticleStateMenuItemAction;
    }

    /**
     * Null under the same report and shop module condition as the other article state reports.
     */
    public ReportArticleStateZeroQuantityMenuItemAction getReportArticleStateZeroQuantityMenuItemAction() {
        return reportArticleStateZeroQuantityMenuItemAction;
    }

    /**
     * Null under the same condition; the third and last entry of the state submenu.
     */
    public ReportArticleStateAtDateMenuItemAction getReportArticleStateAtDateMenuItemAction() {
        return reportArticleStateAtDateMenuItemAction;
    }

}
