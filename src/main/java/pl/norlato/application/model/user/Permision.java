package pl.norlato.application.model.user;

import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.login.LMain;

/**
 * Central list of permission keys and static lookups against the currently logged-in user. Keys
 * are plain strings matched by the user's role, so renaming a constant's value cuts off every role
 * that stores the old key.
 */
public class Permision
{
    /**
     * Domyslna wartosc uprawnien calej aplikacji dla uzytkownikow
     */
    public static boolean DEFAULT_APP_PERMISION = false;

    // *************************************************************************
    // GLOBALNE: Prawa globalne
    // *************************************************************************

    /**
     * Czy mozna zmieniac przelicznik, Double (typ zmieny)
     */
    public final static String PERMISION_GLOBAL_ALLOW_CHANGE_RATER = "global.allowChangeRater";

    /**
     * Czy mozna wylaczyc prepaid, Double (typ zmieny)
     */
    public final static String PERMISION_GLOBAL_ALLOW_DISABLE_PREPAID = "global.allowDisablePrepaid";

    /**
     * Czy mozna uzywac rabatu dla wypozyczen
     */
    public final static String PERMISION_GLOBAL_ALLOW_USE_DISCOUNT_RENT = "global.allowUseDiscountRent";

    /**
     * Czy mozna uzywac rabatu dla regeneracji
     */
    public final static String PERMISION_GLOBAL_ALLOW_USE_DISCOUNT_REGENERATION = "global.allowUseDiscountRegeneration";

    /**
     * Czy mozna uzywac rabatu dla sprzedazy
     */
    public final static String PERMISION_GLOBAL_ALLOW_USE_DISCOUNT_SALE = "global.allowUseDiscountSale";

    /**
     * Czy mozna ustawic specjalny rabat klientowi
     */
    public final static String PERMISION_GLOBAL_ALLOW_CHANGE_CUSTOMER_DISCOUNT = "global.allowChangeCustomerDiscount";

    /**
     * Czy mozna ustawic maxymalny mozliwy rabat dla wypozyczen, Double (typ
     * maksymalnego rabatu)
     */
    public final static String PERMISION_GLOBAL_ALLOW_USE_DISCOUNT_RENT_MAX = "global.allowChangeUseDiscountRentMax";

    /**
     * Czy mozna ustawic maxymalny mozliwy rabat dla regeneracji, Double (typ
     * maksymalnego rabatu)
     */
    public final static String PERMISION_GLOBAL_ALLOW_USE_DISCOUNT_REGENERATION_MAX = "global.allowChangeUseDiscountRegenerationMax";

    /**
     * Czy mozna ustawic maxymalny mozliwy rabat dla sprzedazy, Double (typ
     * maksymalnego rabatu)
     */
    public final static String PERMISION_GLOBAL_ALLOW_USE_DISCOUNT_SALE_MAX = "global.allowChangeUseDiscountSaleMax";

    /**
     * Czy mozna ustawic maksymalny mozliwy rabat klientowi, Double (typ
     * maksymalnego rabatu)
     */
    public final static String PERMISION_GLOBAL_ALLOW_CHANGE_CUSTOMER_DISCOUNT_MAX = "global.allowChangeCustomerDiscountMax";

    /**
     * Czy mozna uzyc p³atnosci karta
     */
    public final static String PERMISION_GLOBAL_ALLOW_PAYMENT_CARD = "global.allowPaymentCard";

    /**
     * Czy mozna uzyc p³atnosci przelewem
     */
    public final static String PERMISION_GLOBAL_ALLOW_PAYMENT_TRANSFER = "global.allowPaymentTransfer";

    /**
     * Czy mozna uzyc innej niz gotowka metody p³atnosci
     */
    public final static String PERMISION_GLOBAL_ALLOW_PAYMENT_OTHER = "global.allowPaymentOther";

    /**
     * Czy mozna uzywac listy cen
     */
    public final static String PERMISION_GLOBAL_ALLOW_USE_PRICE_LIST = "global.allowUsePriceList";

    /**
     * Czy mozna wyrobic sprzedaz bez wplaty kasowej
     */
    public final static String PERMISION_GLOBAL_ALLOW_SALE_WITHOUT_CASH = "global.allowSaleWithoutCash";

    /**
     * Czy mozna ogladac ceny kupna w dokumentach
     */
    public final static String PERMISION_GLOBAL_ALLOW_VIEW_PURCHASE_PRICES = "global.allowViewPurchasePrices";

    /**
     * Czy mozna zmienic date w widoku dokumentu
     */
    public final static String PERMISION_GLOBAL_ALLOW_DOCUMENTVIEW_CHANGE_DATE = "global.allowDocumentViewChangeDate";

    /**
     * Dostep do wszystkich czynnosci, Long (Id instruktora)
     */
    public final static String PERMISION_GLOBAL_ALLOW_INSTRUCTOR_PAYMENT_ALL_ACTION = "global.allowInstructorPaymentAllAction";

    // *************************************************************************
    // AKCJA: menu plik
    // *************************************************************************
    /**
     * Backup bazy danych aplikacji
     */
    public final static String PERMISION_ACTION_FILE_BACKUP = "action.file.backup";

    /**
     * Import danych na serwer
     */
    public final static String PERMISION_ACTION_FILE_IMPORT = "action.file.import";

    /**
     * Czy mozna wyeksportowac dane do pliku
     */
    public final static String PERMISION_ACTION_FILE_EXPORT = "action.file.export";

    // *************************************************************************
    // AKCJA: Dokumenty sztuk
    // *************************************************************************
    /**
     * Nowy dokument sprzedazy
     */
    public final static String PERMISION_ACTION_SHOP_NEWSALEDOCUMENT = "action.shop.newSaleDocument";

    /**
     * Nowy dokument zakupu
     */
    public final static String PERMISION_ACTION_SHOP_NEWPURCHASEDOCUMENT = "action.shop.newBuyDocument";

    /**
     * Nowy dokument rozchodu
     */
    public final static String PERMISION_ACTION_SHOP_NEWOUTCOMEDOCUMENT = "action.shop.newOutcomeDocument";

    /**
     * Nowy dokument przychodu
     */
    public final static String PERMISION_ACTION_SHOP_NEWINCOMEDOCUMENT = "action.shop.newIncomeDocument";

    /**
     * Nowy dokument zamowienia sprzedazy
     */
    public final static String PERMISION_ACTION_SHOP_NEWSALEORDERDOCUMENT = "action.shop.newSaleOrderDocument";

    /**
     * Nowy dokument zamowienia zakupu
     */
    public final static String PERMISION_ACTION_SHOP_NEWPURCHASEORDERDOCUMENT = "action.shop.newPurchaseOrderDocument";

    /**
     * Nowy dokument inwentaryzacji magazynu
     */
    public final static String PERMISION_ACTION_SHOP_NEWINVENTORYDOCUMENT = "action.shop.newInventoryDocument";

    /**
     * Pogl¹d dokumentów sprzeda¿y podzas sprzeda¿y
     */
    public final static String PERMISION_ACTION_SHOP_SALENOTCASHEDDOCUMENTVIEW = "action.shop.saleNotCashedDocumentView";

    /**
     * Pogl¹d dokumentów magazynowych
     */
    public final static String PERMISION_ACTION_SHOP_SHOPDOCUMENTSVIEW = "action.shop.shopDocumentsView";

    /**
     * Pogl¹d dokumentów sprzeda¿y
     */
    public final static String PERMISION_ACTION_SHOP_SALEDOCUMENTVIEW = "action.shop.saleDocumentView";

    /**
     * Pogl¹d dokumentów zakupu
     */
    public final static String PERMISION_ACTION_SHOP_PURCHASEDOCUMENTVIEW = "action.shop.purchaseDocumentView";

    /**
     * Pogl¹d dokumentów rozchodu
     */
    public final static String PERMISION_ACTION_SHOP_OUTCOMEDOCUMENTVIEW = "action.shop.outcomeDocumentView";

    /**
     * Pogl¹d dokumentów przychodu
     */
    public final static String PERMISION_ACTION_SHOP_INCOMEDOCUMENTVIEW = "action.shop.incomeDocumentView";

    /**
     * Pogl¹d dokumentów zamówienia sprzeda¿y
     */
    public final static String PERMISION_ACTION_SHOP_SALEORDERDOCUMENTVIEW = "action.shop.saleOrderDocumentView";

    /**
     * Pogl¹d dokumentów zamówienia z zakupu
     */
    public final static String PERMISION_ACTION_SHOP_PURCHASEORDERDOCUMENTVIEW = "action.shop.purchaseOrderDocumentView";

    /**
     * Pogl¹d dokumentów inwentaryzacji
     */
    public final static String PERMISION_ACTION_SHOP_INVENTORYDOCUMENTVIEW = "action.shop.inventoryDocumentView";

    // *************************************************************************
    // AKCJA: Dokumenty kasowe
    // *************************************************************************
    /**
     * Dostep do stanu gotowkowego
     */
    public final static String PERMISION_ACTION_CASH_STATE = "action.cash.state";

    /**
     * Dostep do stanu wplat na karte
     */
    public final static String PERMISION_ACTION_CASH_CARD_STATE = "action.cash.CardState";

    /**
     * Dostep do stanu wplat przelewem
     */
    public final static String PERMISION_ACTION_CASH_TRANSFER_STATE = "action.cash.TransferState";

    /**
     * Dostep do stanu wplat innych
     */
    public final static String PERMISION_ACTION_CASH_OTHER_STATE = "action.cash.OtherState";

    /**
     * Dostep do ogólnej kwotoy wydatków gotoówkwoych
     */
    public final static String PERMISION_ACTION_CASH_GLOBAL_OUTCOME = "action.cash.globalOutcome";

    /**
     * Nowy dokument przychodu kasowego
     */
    public final static String PERMISION_ACTION_CASH_NEWINCOMEDOCUMENT = "action.cash.newIncomeDocument";

    /**
     * Nowy dokument rozchodu kasowego
     */
    public final static String PERMISION_ACTION_CASH_NEWOUTCOMEDOCUMENT = "action.cash.newOutcomeDocument";

    /**
     * Nowy dokument rozchodu kartowego
     */
    public final static String PERMISION_ACTION_CASH_NEWCARDOUTCOMEDOCUMENT = "action.cash.newCardOutcomeDocument";

    /**
     * Nowy dokument rozchodu innego
     */
    public final static String PERMISION_ACTION_CASH_NEWOTHEROUTCOMEDOCUMENT = "action.cash.newOtherOutcomeDocument";

    /**
     * Nowy dokument rozchodu przelewem
     */
    public final static String PERMISION_ACTION_CASH_NEWTRANSFEROUTCOMEDOCUMENT = "action.cash.newTransferOutcomeDocument";

    /**
     * Nowy dokument przychodu wewnêtrznego klienta, np. zaliczka
     */
    public final static String PERMISION_ACTION_CASH_NEWCUSTOMERINCOMEDOCUMENT = "action.cash.newCustomerIncomeDocument";

    /**
     * Nowy dokument rozchodu wewnêtrznego klienta, np. przekazanie
     */
    public final static String PERMISION_ACTION_CASH_NEWCUSTOMEROUTCOMEDOCUMENT = "action.cash.newCustomerOutcomeDocument";

    /**
     * Pogl¹d dokumentów przychodu
     */
    public final static String PERMISION_ACTION_CASH_INCOMEDOCUMENTVIEW = "action.cash.incomeDocumentView";

    /**
     * Pogl¹d dokumentów rozchodu
     */
    public final static String PERMISION_ACTION_CASH_OUTCOMEDOCUMENTVIEW = "action.cash.outcomeDocumentView";

    /**
     * Pogl¹d dokumentów rozchodu kartowego
     */
    public final static String PERMISION_ACTION_CASH_CARDOUTCOMEDOCUMENTVIEW = "action.cash.cardOutcomeDocumentView";

    /**
     * Pogl¹d dokumentów rozchodu przelewem
     */
    public final static String PERMISION_ACTION_CASH_TRANSFEROUTCOMEDOCUMENTVIEW = "action.cash.transferOutcomeDocumentView";

    /**
     * Pogl¹d dokumentów rozchodu innego
     */
    public final static String PERMISION_ACTION_CASH_OTHEROUTCOMEDOCUMENTVIEW = "action.cash.otherOutcomeDocumentView";

    /**
     * Pogl¹d dokumentów przychodu wewnêtrznego klienta
     */
    public final static String PERMISION_ACTION_CASH_CUSTOMERINCOMEDOCUMENTVIEW = "action.cash.customerIncomeDocumentView";

    /**
     * Pogl¹d dokumentów rozchodu wewnêtrznego klienta
     */
    public final static String PERMISION_ACTION_CASH_CUSTOMEROUTCOMEDOCUMENTVIEW = "action.cash.customerOutcomeDocumentView";

    /**
     * Pogl¹d dokumentów faktur
     */
    public final static String PERMISION_ACTION_CASH_FACTUREDOCUMENTVIEW = "action.cash.factureDocumentView";

    /**
     * Pogl¹d dokumentów rachunków
     */
    public final static String PERMISION_ACTION_CASH_BILLDOCUMENTVIEW = "action.cash.billDocumentView";

    // *************************************************************************
    // AKCJA: Operacje na kasie fiskalnej
    // *************************************************************************

    /**
     * Dostep do stanu kasy fiskalnej
     */
    public final static String PERMISION_ACTION_CASH_FISCAL_STATE = "action.cash.fiscal.state";

    /**
     * Dostep do stanu drukowania na kasie
     */
    public final static String PERMISION_ACTION_CASH_FISCAL_PRINTSTATE = "action.cash.fiscal.printState";

    /**
     * Wyciagniecie szuflady na kasie
     */
    public final static String PERMISION_ACTION_CASH_FISCAL_OPENCASH = "action.cash.fiscal.openCash";

    /**
     * Wplata na kase
     */
    public final static String PERMISION_ACTION_CASH_FISCAL_INCOME = "action.cash.fiscal.income";

    /**
     * Wyplata z kasy
     */
    public final static String PERMISION_ACTION_CASH_FISCAL_OUTCOME = "action.cash.fiscal.outcome";

    /**
     * Zamkniecie dnia na kasie fiskalnej
     */
    public final static String PERMISION_ACTION_CASH_FISCAL_REPORT_DAY = "action.cash.fiscal.reportDay";

    /**
     * Zamkniecie miesiaca na kasie fiskalnej
     */
    public final static String PERMISION_ACTION_CASH_FISCAL_REPORT_MONTH = "action.cash.fiscal.reportMonth";

    /**
     * Nowy dokument oplaty lokalnej
     */
    public final static String PERMISION_ACTION_CASH_NEWLOCALFEEDOCUMENT = "action.cash.newLocalFeeDocument";

    /**
     * Pogl¹d dokumentów oplaty lokalnej
     */
    public final static String PERMISION_ACTION_CASH_LOCALFEEDOCUMENTVIEW = "action.cash.localFeeDocumentView";

    // *************************************************************************
    // AKCJA: Raporty
    // *************************************************************************

    /**
     * Dostep do raportu dla wybranego dnia
     */
    public final static String PERMISION_ACTION_REPORT_DAY_SHORT = "action.report.selectedDay.short";

    /**
     * Dostep do raportu miesiecznego
     */
    public final static String PERMISION_ACTION_REPORT_MONTH_SHORT = "action.report.month.short";

    /**
     * Dostep do raportu z wybranego przedzialu czasu
     */
    public final static String PERMISION_ACTION_REPORT_PERIOD_SHORT = "action.report.period.short";

    /**
     * Dostep do raportu ogolnego
     */
    public final static String PERMISION_ACTION_REPORT_COMMON_REPORT = "action.report.commonReport";

    /**
     * Dostep do raportu gotowkowego
     */
    public final static String PERMISION_ACTION_REPORT_CASH_REPORT = "action.report.cashReport";

    /**
     * Dostep do raportu platnosci karta
     */
    public final static String PERMISION_ACTION_REPORT_CARD_REPORT = "action.report.cardReport";

    /**
     * Dostep do raportu platnosci przelewem
     */
    public final static String PERMISION_ACTION_REPORT_TRANSFER_REPORT = "action.report.transferReport";

    /**
     * Dostep do raportu platnosci innych
     */
    public final static String PERMISION_ACTION_REPORT_OTHER_REPORT = "action.report.otherReport";

    /**
     * Dostep do raportu kasy klientow
     */
    public final static String PERMISION_ACTION_REPORT_CUSTOMERCASH_REPORT = "action.report.customerCashReport";

    /**
     * Dostep do raportu kasy firmy
     */
    public final static String PERMISION_ACTION_REPORT_COMPANYCASH_REPORT = "action.report.companyCashReport";

    /**
     * Dostep do raportu rabatow
     */
    public final static String PERMISION_ACTION_REPORT_DISCOUNT_REPORT = "action.report.discountReport";

    /**
     * Dostep do raportow stanu magazynu dla sztuk
     */
    public final static String PERMISION_ACTION_REPORT_STATE_ARTICLE = "action.report.state.article";

    /**
     * Czy mozna zobaczyc raport dla wyzerowanych stanow magazynu dla sztuk
     */
    public final static String PERMISION_ACTION_REPORT_STATE_ARTICLE_ZEROQUANTITY = "action.report.state.article.zeroQuantity";

    /**
     * Czy mozna wybrac date sprawdzenia stanu magazynowego dla sztuk
     */
    public final static String PERMISION_ACTION_REPORT_STATE_ARTICLE_AT_DATE = "action.report.state.article.atDate";

    /**
     * Dostep do raportu sprzedaz
     */
    public final static String PERMISION_ACTION_REPORT_SALE_SALE = "action.report.sale.sale";

    /**
     * Dostep do raportu krótkisprzedaz
     */
    public final static String PERMISION_ACTION_REPORT_SALE_SHORT_SALE = "action.report.sale.shortSale";

    /**
     * Dostep do raportu z przychodu sklepu
     */
    public final static String PERMISION_ACTION_REPORT_SALE_INCOME_SHOP = "action.report.sale.incomeShop";

    /**
     * Dostep do raportu z przychodu brutto sklepu (bez kosztów)
     */
    public final static String PERMISION_ACTION_REPORT_SALE_INCOME_BRUTTO_SHOP = "action.report.sale.incomeBruttoShop";

    /**
     * Dostep do raportu sztuk sklepu
     */
    public final static String PERMISION_ACTION_REPORT_SALE_ARTICLE = "action.report.sale.article";

    /**
     * Dostep do raportu z zakupu sklepu
     */
    public final static String PERMISION_ACTION_REPORT_SHOP_PURCHASE = "action.report.shop.purchase";

    /**
     * Dostep do raportu rozchodow sklepu
     */
    public final static String PERMISION_ACTION_REPORT_SHOP_OUTCOME = "action.report.shop.outcome";

    /**
     * Dostep do raportu przychodow sklepu
     */
    public final static String PERMISION_ACTION_REPORT_SHOP_INCOME = "action.report.shop.income";

    /**
     * Dostep do raportu pozycji oplat lokalnych
     */
    public final static String PERMISION_ACTION_REPORT_LOCALFEE_POSITION = "action.report.localFee.position";

    /**
     * Dostep do raportu danych logowania uzytkownikow
     */
    public final static String PERMISION_ACTION_REPORT_USER_LOGINDATA = "action.report.user.loginData";

    /**
     * Dostep do raportu pracy uzytkownikow
     */
    public final static String PERMISION_ACTION_REPORT_USER_WORK = "action.report.user.work";

    /**
     * Dostep do sprawdzenie dublowanych kodow
     */
    public final static String PERMISION_ACTION_REPORT_OTHER_CODE_DUPLIACTE = "action.report.other.codeDuplicate";

    /**
     * Dostep do sprawdzenie dublowanych nazw sztuk
     */
    public final static String PERMISION_ACTION_REPORT_OTHER_NAME_DUPLIACTE = "action.report.other.nameDuplicate";

    // *************************************************************************
    // AKCJA: Konfiguracja programu
    // *************************************************************************
    /**
     * Czy mozna edytowac klientów
     */
    public final static String PERMISION_ACTION_CONFIG_CUSTOMER = "action.config.customer";

    /**
     * Czy mozna edytowac sztuki wypozyczalnych
     */
    public final static String PERMISION_ACTION_CONFIG_RENTOBJECT = "action.config.rentObject";

    /**
     * Czy mozna zmieniac przelicznik
     */
    public final static String PERMISION_ACTION_CONFIG_RATER = "action.config.rater";

    /**
     * Czy mozna zarzadzac listaro cen
     */
    public final static String PERMISION_ACTION_CONFIG_PRICELIST = "action.config.priceList";

    /**
     * Czy mozna zarzadzac walutami
     */
    public final static String PERMISION_ACTION_CONFIG_CURRENCY = "action.config.currency";

    /**
     * Czy mozna zarzadzac artykulami
     */
    public final static String PERMISION_ACTION_CONFIG_ARTICLE = "action.config.article";

    /**
     * Czy mozna zarzadzac usluzami
     */
    public final static String PERMISION_ACTION_CONFIG_SERVICE = "action.config.service";

    /**
     * Czy mozna zarzadzac uzytkownikami
     */
    public final static String PERMISION_ACTION_CONFIG_USER = "action.config.user";

    /**
     * Czy mozna podejrzec grafik pracy
     */
    public final static String PERMISION_ACTION_CONFIG_PREVIEW_WORK_SCHEDULE = "action.config.previewWorkSchedule";

    /**
     * Czy mozna zarzadzac pokojami
     */
    public final static String PERMISION_ACTION_CONFIG_ROOM = "action.config.room";

    /**
     * Czy mozna zarzadzac danymi firmy
     */
    public final static String PERMISION_ACTION_CONFIG_COMPANYINFO = "action.config.companyInfo";

    /**
     * Czy mozna zarzadzac podatkami
     */
    public final static String PERMISION_ACTION_CONFIG_TAX = "action.config.tax";

    /**
     * Czy mozna zarzadzac konfiguracja serwera
     */
    public final static String PERMISION_ACTION_CONFIG_SERVER = "action.config.server";

    /**
     * Czy mozna zarzadzac konfiguracja klienta
     */
    public final static String PERMISION_ACTION_CONFIG_CLIENT = "action.config.client";
    
    /**
     * Czy mozna zarzadzac konfiguracja klienta windows polaczona z baza
     */
    public final static String PERMISION_ACTION_CONFIG_WINDOWS = "action.config.windows";

    /**
     * Czy mozna zarzadzac autoncompletion
     */
    public final static String PERMISION_ACTION_CONFIG_AUTOCOMPLETION = "action.config.autoCompletion";

    /**
     * Czy mozna zarzadzac skanerem/scanerem twain
     */
    public final static String PERMISION_ACTION_CONFIG_TWAIN = "action.config.twain";

    /**
     * Czy mozna zarzadzac czytnikie idScan
     */
    public final static String PERMISION_ACTION_CONFIG_IDSCAN = "action.config.idScan";

    /**
     * Czy mozna zarzadzac kasa fiskalna
     */
    public final static String PERMISION_ACTION_CONFIG_FISCAL = "action.config.fiscal";

    /**
     * Czy mozna zarzadzac drukraka etykiet
     */
    public final static String PERMISION_ACTION_CONFIG_LABELPRINTER = "action.config.labelPrinter";

    /**
     * Czy mozna zarzadzac parametrami kolektora danych
     */
    public final static String PERMISION_ACTION_CONFIG_COLLECTOR = "action.config.collector";

    /**
     * Czy mozna zarzadzac smtp
     */
    public final static String PERMISION_ACTION_CONFIG_SMTP = "action.config.smtp";

    /**
     * Czy mozna zarzadzac sms
     */
    public final static String PERMISION_ACTION_CONFIG_SMS = "action.config.sms";

    /**
     * Czy mozna zarzadzac ftp
     */
    public final static String PERMISION_ACTION_CONFIG_FTP = "action.config.ftp";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów sprzedaz
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_SALE_DOCUMENT = "action.config.documentNumber.saleDocument";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów zakup
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_PURCHASE_DOCUMENT = "action.config.documentNumber.purchaseDocument";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów rozchod
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_OUTCOME_DOCUMENT = "action.config.documentNumber.outcomeDocument";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów przychód
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_INCOME_DOCUMENT = "action.config.documentNumber.incomeDocument";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów zamowienia sprzedazy
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_SALEORDER_DOCUMENT = "action.config.documentNumber.saleOrderDocument";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów zamowienia zakupu
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_PURCHASEORDER_DOCUMENT = "action.config.documentNumber.purchaseOrderDocument";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów inwentaryzacji
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_INVENTORY_DOCUMENT = "action.config.documentNumber.inventoryDocument";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów przychód kasowy
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_CASHINCOME_DOCUMENT = "action.config.documentNumber.cashIncomeDocument";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów rozchód kasowy
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_CASHOUTCOME_DOCUMENT = "action.config.documentNumber.cashOutcomeDocument";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów rozchód kartowy
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_CARDOUTCOME_DOCUMENT = "action.config.documentNumber.cardOutcomeDocument";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów rozchód przelewem
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_TRANSFEROUTCOME_DOCUMENT = "action.config.documentNumber.transferOutcomeDocument";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów rozchód inny
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_OTHEROUTCOME_DOCUMENT = "action.config.documentNumber.otherOutcomeDocument";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów przychód kasowy klienta
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_CUSTOMERCASHINCOME_DOCUMENT = "action.config.documentNumber.customerCashIncomeDocument";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów rozchód kasowy klienta
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_CUSTOMERCASHOUTCOME_DOCUMENT = "action.config.documentNumber.customerCashOutcomeDocument";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów faktur
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_FACTURE_DOCUMENT = "action.config.documentNumber.factureDocument";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów rachunków
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_BILL_DOCUMENT = "action.config.documentNumber.billDocument";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów oplaty lokalnej
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_LOCALFEE_DOCUMENT = "action.config.documentNumber.localFeeDocument";

    // *************************************************************************
    // AKCJA: Szkolenie
    // *************************************************************************

    /**
     * Dostep do kalendarza szkolen
     */
    public final static String PERMISION_ACTION_SCHOOL_SESSIONCALENDAR = "action.school.sessionCalendar";

    /**
     * Dostep do tabeli szkolen
     */
    public final static String PERMISION_ACTION_SCHOOL_SESSIONTABLE = "action.school.sessionTable";

    /**
     * Dostep do tabeli rezerwacji
     */
    public final static String PERMISION_ACTION_SCHOOL_RESERVATIONTABLE = "action.school.reservationTable";

    /**
     * Czy mozna tworzyc nowe rezerwacje
     */
    public final static String PERMISION_ACTION_SCHOOL_NEWRESERVATION = "action.school.newReservation";

    /**
     * Czy mozna tworzyc nowe szkolenia
     */
    public final static String PERMISION_ACTION_SCHOOL_NEWSESSION = "action.school.newSession";

    /**
     * Dostep do szkolen nie wyplaconych
     */
    public final static String PERMISION_ACTION_SCHOOL_NOTCASHSESSION = "action.school.notCashSession";

    /**
     * Dostep do czynnosci instruktorow ktorych nie oplacono
     */
    public final static String PERMISION_ACTION_SCHOOL_INSTRUCTORNOTPAYMENTSESSION = "action.school.instructorNotPaymentSession";

    /**
     * Dostep do czy mozna tworzyc nowe wyplaty instruktora
     */
    public final static String PERMISION_ACTION_SCHOOL_NEWINSTRUCTORPAYMENTDOCUMENT = "action.school.newInstructorPaymentDocument";

    /**
     * Dostep do dokumentow wyplat instruktorow
     */
    public final static String PERMISION_ACTION_SCHOOL_INSTRUCTORPAYMENTDOCUMENTVIEW = "action.school.instructorPaymentDocumentView";

    // *************************************************************************
    // AKCJA: Ustawienia SZKOL¥CA
    // *************************************************************************

    /**
     * Czy mozna zarzadzac instruktorami szkolen
     */
    public final static String PERMISION_ACTION_CONFIG_INSTRUCTOR = "action.config.instructor";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów sz trenerów
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_LESSON_DOCUMENT = "action.config.documentNumber.lessonDocument";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów szkoleñ
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_RESERVATIONLESSON_DOCUMENT = "action.config.documentNumber.reservationLessonDocument";

    /**
     * Czy mozna zarzadzac numeratorem dokumentów platnosci instruktora
     */
    public final static String PERMISION_ACTION_CONFIG_DOCUMENT_INSTRUCTORPAYMENT_DOCUMENT = "action.config.documentNumber.instructorPaymentDocument";

    // *************************************************************************
    // AKCJA: Raporty SZKOL¥CA
    // *************************************************************************

    /**
     * Raport zajec
     */
    public final static String PERMISION_ACTION_REPORT_SCHOOL_SESSIONINFO = "action.report.school.sessionInfo";

    /**
     * Krótki raport zajec
     */
    public final static String PERMISION_ACTION_REPORT_SCHOOL_SHORT_SESSIONINFO = "action.report.school.shortSessionInfo";

    /**
     * Raport rozliczen instruktorów
     */
    public final static String PERMISION_ACTION_REPORT_SCHOOL_INSTRUCTOR = "action.report.school.instructor";

    // *************************************************************************
    // AKCJA: POKÓJ
    // *************************************************************************

    /**
     * Czy mozna uzyc kalendarza pokoi
     */
    public final static String PERMISION_ACTION_ROOM_ROOMCALENDAR = "action.room.roomCalendar";



    /**
     * Zwraca czy aktualny user ma dostep do uprawnienia permision lub jest
     * ADMIN-em
     */
    public static boolean checkPermision(AppMain appMain, String permision)
    {
        // Permissions are read only when the application is an LMain. In any other application
        // type every check falls through to DEFAULT_APP_PERMISION.
        if (appMain instanceof LMain)
        {
            LMain lMain = (LMain) appMain;
            // The login object can be anything, including null before login. Only an IUser carries
            // a role, so the instanceof test also covers the null case.
            Object loginObject = lMain.getLoginManager().getLoginObject();

            if (loginObject instanceof IUser)
            {
                IUser user = (IUser) loginObject;
                // Admins pass every check, whatever key is asked for. Other users need the key
                // granted in their role.
                return user.getRole().isPermisionOrAdmin(permision);
            }
        }

        // Reached with no LMain or no logged-in IUser. DEFAULT_APP_PERMISION is a mutable static,
        // so changing it at runtime opens or closes every such check at once.
        return DEFAULT_APP_PERMISION;
    }

    /**
     * Zwraca wartosc podwojna (Double) uprawnienia
     */
    public static Double getPermisionDouble(AppMain appMain, String permision)
    {
        // Same lookup path as checkPermision, but for permissions that carry a Double value, such
        // as the *_MAX discount limits.
        if (appMain instanceof LMain)
        {
            LMain lMain = (LMain) appMain;
            Object loginObject = lMain.getLoginManager().getLoginObject();

            if (loginObject instanceof IUser)
            {
                IUser user = (IUser) loginObject;
                // The role decides what comes back for a key it does not hold. This method adds no
                // default of its own.
                return user.getRole().getPermisionDouble(permision);
            }
        }

        // With no logged-in user the result is null, so callers must handle null before unboxing.
        return null;
    }

    /**
     * Zwraca wartosc podwojna (Double) uprawnienia
     *
     * @param permision Uprawnienie glowne
     * @param defValue Wartosc domomyslna permision
     */
    public static Double getPermisionDouble(AppMain appMain, String permision, Double defValue)
    {
        // The default only reaches the role lookup. It does not replace a missing user.
        if (appMain instanceof LMain)
        {
            LMain lMain = (LMain) appMain;
            Object loginObject = lMain.getLoginManager().getLoginObject();

            if (loginObject instanceof IUser)
            {
                IUser user = (IUser) loginObject;
                // defValue is what the role falls back to for this key, for example a maximum
                // discount of 0.0 when nothing is set.
                return user.getRole().getPermisionDouble(permision, defValue);
            }
        }

        // With no logged-in user this returns null, not defValue, so a caller that unboxes the
        // result still needs a null check.
        return null;
    }

    /**
     * Zwraca wartosc podwojna (Double) uprawnienia<br>
     * Dla ADMIN-a zwracana jest wartosc adminValue
     *
     * @param permision Uprawnienie glowne
     * @param defValue Wartosc domomyslna permision
     */
    public static Double getPermisionDouble(AppMain appMain, String permision, Double defValue, Double adminValue)
    {
        // Variant that lets admins bypass the stored value. A typical use is giving an admin an
        // unrestricted limit while other users get their role's value or defValue.
        if (appMain instanceof LMain)
        {
            LMain lMain = (LMain) appMain;
            Object loginObject = lMain.getLoginManager().getLoginObject();

            if (loginObject instanceof IUser)
            {
                IUser user = (IUser) loginObject;
                // The admin test comes first, so a value stored for the admin's own role under
                // this key is never read.
                if (user.getRole().isAdmin())
                {
                    // adminValue is returned as given, null included.
                    return adminValue;
                }
                else
                {
                    return user.getRole().getPermisionDouble(permision, defValue);
                }
            }
        }

        // With no logged-in user neither defValue nor adminValue applies, and the result is null.
        return null;
    }
}
