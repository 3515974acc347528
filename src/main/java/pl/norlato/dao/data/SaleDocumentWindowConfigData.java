/*
 * Sale document window configuration that adds no fields of its own. Its print flags come from
 * PrintableDocumentWindowConfigData, and its bill/facture flags sit in the inner object owned by
 * PrintableAndFacturableDocumentWindowConfigData. The constructors, factories and createCopy fix
 * the runtime type. update hands the source to the inherited copyParameters, which copies
 * confirmation and print flags into this object and bill/facture flags into its inner object.
 */
package pl.norlato.dao.data;

import melrovel.pl.norlato.data.document.config.ISaleDocumentWindowConfigData;

@SuppressWarnings("serial")
public class SaleDocumentWindowConfigData extends PrintableAndFacturableDocumentWindowConfigData implements ISaleDocumentWindowConfigData
{

    public static ISaleDocumentWindowConfigData createInstance()
    {
        // Defaults: ask-print and ask-bill/facture read true, all always and auto flags read
        // false.
        return new SaleDocumentWindowConfigData();
    }

    public static ISaleDocumentWindowConfigData createCopyInstance(ISaleDocumentWindowConfigData saleDocumentWindowConfigData)
    {

        // The new object gets its own inner bill/facture object, filled from the source's getters.
        return new SaleDocumentWindowConfigData(saleDocumentWindowConfigData);
    }

    protected SaleDocumentWindowConfigData()
    {
    }

    protected SaleDocumentWindowConfigData(ISaleDocumentWindowConfigData saleDocumentWindowConfigData)
    {
        super(saleDocumentWindowConfigData);
    }

    public SaleDocumentWindowConfigData(Boolean documentShowCancelConfirm, Boolean documentShowConfirm, Boolean documentAskBillFacture,
            Boolean documentAlwaysBill, Boolean documentAlwaysFacture, Boolean documentAskPrint, Boolean documentAlwaysPrint,
            Boolean documentAutoPrint)
    {
        super(documentShowCancelConfirm, documentShowConfirm, documentAskBillFacture, documentAlwaysBill, documentAlwaysFacture,
                documentAskPrint, documentAlwaysPrint, documentAutoPrint);
    }

    @Override
    public Object createCopy()
    {
        return new SaleDocumentWindowConfigData(this);
    }

    @Override
    public void update(ISaleDocumentWindowConfigData saleDocumentWindowConfigData)
    {
        // Resolves to the combined copyParameters overload, so both print and bill/facture flags
        // are replaced.
        copyParameters(saleDocumentWindowConfigData);
    }
}
