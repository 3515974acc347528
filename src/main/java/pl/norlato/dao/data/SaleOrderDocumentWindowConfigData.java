/*
 * Print-flag configuration for sale-order document windows that adds no fields: every flag lives
 * in PrintableDocumentWindowConfigData. The constructors, factories and createCopy fix the runtime
 * type to this class. update passes the source to the inherited copyParameters, which replaces the
 * confirmation and print flags in one step, nulls included.
 */
package pl.norlato.dao.data;

import melrovel.pl.norlato.data.document.config.ISaleOrderDocumentWindowConfigData;

@SuppressWarnings("serial")
public class SaleOrderDocumentWindowConfigData extends PrintableDocumentWindowConfigData implements ISaleOrderDocumentWindowConfigData
{

    // CONSTRUCTORS ----------------------------------------------------------------------------------------------------
    //
    public static ISaleOrderDocumentWindowConfigData createInstance()
    {
        // The implicit super() keeps the print defaults: ask TRUE, always and auto null.
        return new SaleOrderDocumentWindowConfigData();
    }

    public static ISaleOrderDocumentWindowConfigData createCopyInstance(
            ISaleOrderDocumentWindowConfigData saleOrderDocumentWindowConfigData)
    {

        // The copy reads every flag from the source through its getters, so null flags stay null.
        return new SaleOrderDocumentWindowConfigData(saleOrderDocumentWindowConfigData);
    }

    protected SaleOrderDocumentWindowConfigData()
    {
    }

    protected SaleOrderDocumentWindowConfigData(ISaleOrderDocumentWindowConfigData saleOrderDocumentWindowConfigData)
    {
        super(saleOrderDocumentWindowConfigData);
    }

    public SaleOrderDocumentWindowConfigData(Boolean documentShowCancelConfrm, Boolean documentShowConfirm, Boolean documentAskPrint,
            Boolean documentAlwaysPrint, Boolean documentAutoPrint)
    {
        // Arguments are stored unchanged by the superclass; no defaults replace nulls.
        super(documentShowCancelConfrm, documentShowConfirm, documentAskPrint, documentAlwaysPrint, documentAutoPrint);
    }

    @Override
    public Object createCopy()
    {
        // Builds a new instance through the copy constructor rather than cloning.
        return new SaleOrderDocumentWindowConfigData(this);
    }

    // ACCESSORS -------------------------------------------------------------------------------------------------------
    //
    @Override
    public void update(ISaleOrderDocumentWindowConfigData saleOrderDocumentWindowConfigData)
    {
        // The argument's interface extends the printable one, so the inherited copyParameters
        // takes it.
        copyParameters(saleOrderDocumentWindowConfigData);
    }

}
