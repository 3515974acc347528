/*
 * Holds the permission action keys for the rental, reporting, configuration and dictionary
 * features as dotted string constants, adding to those of the base Permision class. The role
 * panels pass these strings to addPermisionAction to register a checkable action under a menu
 * group. The string value is the identifier a panel registers. The constant name only gives code a
 * fixed handle to it, so renaming a constant is a code-only change, but editing a value changes
 * the key a panel registers for that action.
 */
package pl.norlato.rew.gui.user;

import pl.norlato.application.model.user.Permision;

public class REWPermision extends Permision {

    /**
     * Rental keys, one pair per document kind: a "new…Document" key for creating it and a
     * "…DocumentView" key for viewing it, plus keys for session views and position previews. None
     * of the role panels shown here registers them.
     */
    public static final String PERMISION_ACTION_RENT_NEWRENTDOCUMENT = "action.rent.newRentDocument";
    public static final String PERMISION_ACTION_RENT_NEWRETURNDOCUMENT = "action.rent.newReturnDocument";
    public static final String PERMISION_ACTION_RENT_NEWRESERVATIONDOCUMENT = "action.rent.newReservationDocument";
    public static final String PERMISION_ACTION_RENT_NEWREPLACEDOCUMENT = "action.rent.newReplaceDocument";
    public static final String PERMISION_ACTION_RENT_NEWREGENERATIONDOCUMENT = "action.rent.newRegenerationDocument";
    public static final String PERMISION_ACTION_RENT_NEWRETURNREGENERATIONDOCUMENT = "action.rent.newReturnRegenerationDocument";
    public static final String PERMISION_ACTION_RENT_RENTSESSIONVIEW = "action.rent.renSessionView";
    public static final String PERMISION_ACTION_RENT_CUSTOMERSESSIONVIEW = "action.rent.customerSessionView";
    public static final String PERMISION_ACTION_RENT_RESERVATIONPOSITIONPREVIEW = "action.rent.reservationPositionPreview";
    public static final String PERMISION_ACTION_RENT_NOTRESERVED = "action.rent.notReserved";
    public static final String PERMISION_ACTION_RENT_REGENERATIONPOSITIONPREVIEW = "action.rent.regenerationPositionPreview";
    public static final String PERMISION_ACTION_RENT_RENTDOCUMENTVIEW = "action.rent.rentDocumentView";
    public static final String PERMISION_ACTION_RENT_RETURNDOCUMENTVIEW = "action.rent.returnDocumentView";
    public static final String PERMISION_ACTION_RENT_RESERVATIONDOCUMENTVIEW = "action.rent.reservationDocumentView";
    public static final String PERMISION_ACTION_RENT_REPLACEDOCUMENTVIEW = "action.rent.replaceDocumentView";
    public static final String PERMISION_ACTION_RENT_REGENERATIONDOCUMENTVIEW = "action.rent.regenerationDocumentView";
    public static final String PERMISION_ACTION_RENT_RETURNREGENERATIONDOCUMENTVIEW = "action.rent.returnRegenerationDocumentView";

    /**
     * Document-numbering configuration keys, one for each of the six document kinds that also have
     * rental keys above.
     */
    public static final String PERMISION_ACTION_CONFIG_DOCUMENT_NUMBER_RENT_DOCUMENT = "action.config.documentNumber.rentDocument";
    public static final String PERMISION_ACTION_CONFIG_DOCUMENT_NUMBER_RETURN_DOCUMENT = "action.config.documentNumber.returnDocument";
    public static final String PERMISION_ACTION_CONFIG_DOCUMENT_NUMBER_RESERVATION_DOCUMENT = "action.config.documentNumber.reservationDocument";
    public static final String PERMISION_ACTION_CONFIG_DOCUMENT_NUMBER_REPLACE_DOCUMENT = "action.config.documentNumber.replaceDocument";
    public static final String PERMISION_ACTION_CONFIG_DOCUMENT_NUMBER_REGENERATION_DOCUMENT = "action.config.documentNumber.regenerationDocument";
    public static final String PERMISION_ACTION_CONFIG_DOCUMENT_NUMBER_RETURNREGENERATION_DOCUMENT = "action.config.documentNumber.returnRegenerationDocument";

    /**
     * State report keys, kept apart from the larger report group further down.
     */
    public static final String PERMISION_ACTION_REPORT_STATE_RENTRENT = "action.report.state.rentRent";
    public static final String PERMISION_ACTION_REPORT_STATE_ACTUALRENT = "action.report.sate.actualRent";
    public static final String PERMISION_ACTION_REPORT_STATE_RENT = "action.report.state.rent";

    /**
     * Registered by RolePermisionActionAdministracjaPanel next to administration keys that are
     * written as literals there instead of as constants.
     */
    public static final String PERMISION_ACTION_ADMINISTRACJA_OKRESY_CZASOWE = "action.administracja.okresyCzasowe";

    /**
     * Although all three carry the action.config prefix, only WYDATKI is listed by
     * RolePermisionActionConfigPanel. RODZAJ is listed by RolePermisionActionDictionaryPanel, so
     * the prefix does not decide which menu group shows a key.
     */
    public static final String PERMISION_ACTION_CONFIG_ZAMOWIENIA = "action.config.zamowienia";
    public static final String PERMISION_ACTION_CONFIG_WYDATKI = "action.config.wydatki";
    public static final String PERMISION_ACTION_CONFIG_RODZAJ = "action.config.rodzaj";

    /**
     * All five CPV keys are registered, in this order, by RolePermisionActionDictionaryPanel.
     */
    public static final String PERMISION_ACTION_DICTIONARY_CPV_SEARCH = "action.dictionary.cpvSearch";
    public static final String PERMISION_ACTION_DICTIONARY_CPV_TREE = "action.dictionary.cpvTree";
    public static final String PERMISION_ACTION_DICTIONARY_CPV_TABLE = "action.dictionary.cpvTable";
    public static final String PERMISION_ACTION_DICTIONARY_CPV_UZUP_TREE = "action.dictionary.cpvUzupTree";
    public static final String PERMISION_ACTION_DICTIONARY_CPV_UZUP_TABLE = "action.dictionary.cpvUzupTable";

    /**
     * RolePermisionActionReportPanel lists eight of these: RODZAJ, SUMA_WYDATKI, RODZAJ_WYDATKI,
     * CPV_WYDATKI, DOSTAWY_WYDATKI, USLUGI_WYDATKI, ROBOTY_BUDOWLANE_WYDATKI and
     * PLAN_WEDLUG_RODZAJOW. The other keys in this group are not offered there.
     */
    public static final String PERMISION_ACTION_REPORT_RODZAJ = "action.report.rodzaj";
    public static final String PERMISION_ACTION_REPORT_RODZAJ_SZACUNKOWA = "action.report.rodzajSzacunkowa";
    public static final String PERMISION_ACTION_REPORT_SUM = "action.report.sum";
    public static final String PERMISION_ACTION_REPORT_RODZAJ_WYDATKI = "action.report.rodzajWydatki";
    public static final String PERMISION_ACTION_REPORT_CPV_WYDATKI = "action.report.cpvWydatki";
    public static final String PERMISION_ACTION_REPORT_SUMA_WYDATKI = "action.report.sumaWydatki";
    public static final String PERMISION_ACTION_REPORT_ZAMOWIENIE_WYDATKI = "action.report.zamowienieWydatki";
    public static final String PERMISION_ACTION_REPORT_RODZAJ_ZAMOWIENIA = "action.report.rodzajZamowienia";
    public static final String PERMISION_ACTION_REPORT_OPENED_ZAMOWIENIA = "action.report.openedZamowienia";
    public static final String PERMISION_ACTION_REPORT_ALL_ZAMOWIENIA = "action.report.allZamowienia";
    public static final String PERMISION_ACTION_REPORT_CLOSED_ZAMOWIENIA = "action.report.closedZamowienia";
    public static final String PERMISION_ACTION_REPORT_DOSTAWY_WYDATKI = "action.report.dostawyWydatki";
    public static final String PERMISION_ACTION_REPORT_USLUGI_WYDATKI = "action.report.uslugiWydatki";
    public static final String PERMISION_ACTION_REPORT_ROBOTY_BUDOWLANE_WYDATKI = "action.report.robotyBudowlaneWydatki";
    public static final String PERMISION_ACTION_REPORT_PLAN_WEDLUG_RODZAJOW = "action.report.planWedlugRodzajow";
}
