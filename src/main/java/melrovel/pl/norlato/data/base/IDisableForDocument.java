/*
 * Per-entity switches that block use in given document kinds. The document kinds are keyed by the
 * codes 11 to 17, and all the switches are read and written together as one Integer.
 */
package melrovel.pl.norlato.data.base;

public interface IDisableForDocument
{
    int SALE_DOCUMENT = 11;
    int PURCHASE_DOCUMENT = 12;
    int OUTCOME_DOCUMENT = 13;
    int INCOME_DOCUMENT = 14;
    int SALE_ORDER_DOCUMENT = 15;
    int PURCHASE_ORDER_DOCUMENT = 16;
    int INVENTORY_DOCUMENT = 17;
    
    boolean isDisableAny();
    boolean isDisableFor(int document);
    void setDisableFor(int document,boolean v);
    Integer getDisableDocumentsData();
    void setDisableDocumentsData(Integer v);
}
