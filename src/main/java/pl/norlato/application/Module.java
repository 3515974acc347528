/*
 * Holds global feature switches as public static mutable booleans, each read through a matching
 * static getter, plus a few derived checks that combine them; nothing here saves or synchronizes
 * the values.
 */
package pl.norlato.application;

public class Module {

    /**
     * Flags are public and not final, so any code may reassign them at runtime; every getter reads
     * the current field value, and the initializers below are only the starting configuration.
     */
    public static boolean FAST_MODULE = true;

    public static boolean CASH_MODULE = true;
    public static boolean FISCAL_CASH_MODULE = true;
    public static boolean SHOP_MODULE = true;

    public static boolean REPORT_MODULE = true;

    public static boolean RENT_MODULE = false;
    public static boolean FIX_MODULE = false;

    public static boolean SCHOOL_MODULE = false;

    public static boolean ROOM_MODULE = false;

    public static boolean WORK_SCHEDULE_MODULE = false;

    public static boolean LOCAL_FEE_MODULE = false;

    public static boolean DISABLE_FOR_DOCUMENT_FUNC = false;

    //APPLICATIONS
    public static boolean CAFE_APP = false;

    public static boolean SNOW_APP = false;

    public static boolean SPORT_APP = false;

    public static boolean SCHOOL_APP = false;

    public static boolean DEPOT_APP = false;

    public static boolean FIX_APP = false;

    public static boolean SHOP_APP = false;

    public static boolean ROOM_APP = false;

    public static boolean REST_APP = false;

    public static boolean HSQLDatabase = true;

    /**
     * Private constructor: the class is used only through its static members.
     */
    private Module() {

    }

    public static boolean isFastModule() {
        return FAST_MODULE;
    }

    public static boolean isCashModule() {
        return CASH_MODULE;
    }

    public static boolean isFiscalCashModule() {
        return FISCAL_CASH_MODULE;
    }

    public static boolean isShopModule() {
        return SHOP_MODULE;
    }

    public static boolean isReportModule() {
        return REPORT_MODULE;
    }

    public static boolean isRentModule() {
        return RENT_MODULE;
    }

    public static boolean isFixModule() {
        return FIX_MODULE;
    }

    public static boolean isSchoolModule() {
        return SCHOOL_MODULE;
    }

    public static boolean isRoomModule() {
        return ROOM_MODULE;
    }

    public static boolean isWorkScheduleModule() {
        return WORK_SCHEDULE_MODULE;
    }

    public static boolean isLocalFeeModule() {
        return LOCAL_FEE_MODULE;
    }

    public static boolean isDisableForDocumentFunc() {
        return DISABLE_FOR_DOCUMENT_FUNC;
    }

    public static boolean isCafeApp() {
        return CAFE_APP;
    }

    public static boolean isSnowApp() {
        return SNOW_APP;
    }

    public static boolean isSportApp() {
        return SPORT_APP;
    }

    public static boolean isSchoolApp() {
        return SCHOOL_APP;
    }

    public static boolean isDepotApp() {
        return DEPOT_APP;
    }

    public static boolean isFixApp() {
        return FIX_APP;
    }

    public static boolean isShopApp() {
        return SHOP_APP;
    }

    public static boolean isRoomApp() {
        return ROOM_APP;
    }

    public static boolean isRestApp() {
        return REST_APP;
    }

    /**
     * True when any of six app flags is set; REST_APP, FIX_APP and SHOP_APP are not part of it.
     * With the defaults all six are false, so this returns false; setting only SNOW_APP to true
     * makes it true.
     */
    public static boolean isRaterable() {
        return isCafeApp() || isSnowApp() || isSportApp() || isSchoolApp() || isDepotApp() || isRoomApp();
    }

    /**
     * isPriceList, isCustomerFacture and isCollectorEnable all delegate to isShopModule, so they
     * change together with SHOP_MODULE, which starts true.
     */
    public static boolean isPriceList() {
        return isShopModule();
    }

    public static boolean isCustomerFacture() {
        return isShopModule();
    }

    public static boolean isCollectorEnable() {
        return isShopModule();
    }

    /**
     * Reads the HSQLDatabase switch, true by default; like the other flags it can be changed at
     * runtime.
     */
    public static boolean isHSQLDatabase() {
        return HSQLDatabase;
    }

}
