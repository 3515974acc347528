/*
 * Print-flag configuration for local-fee document windows that adds no fields of its own; every
 * flag lives in PrintableDocumentWindowConfigData. Its constructors, factories and createCopy only
 * fix the runtime type to this class. update hands the source to the inherited copyParameters,
 * which replaces both the confirmation and the print flags.
 */
package pl.norlato.dao.data;

import melrovel.pl.norlato.data.document.config.ILocalFeeDocumentWindowConfigData;

@SuppressWarnings("serial")
public class LocalFeeDocumentWindowConfigData extends PrintableDocumentWindowConfigData implements ILocalFeeDocumentWindowConfigData
{

    // CONSTRUCTORS ----------------------------------------------------------------------------------------------------
    //
    public static ILocalFeeDocumentWindowConfigData createInstance()
    {
        // The implicit super() leaves the print defaults: ask TRUE, always and auto null.
        return new LocalFeeDocumentWindowConfigData();
    }

    public static ILocalFeeDocumentWindowConfigData createCopyInstance(ILocalFeeDocumentWindowConfigData localFeeDocumentWindowConfigData)
    {
        // The new object reads every flag from the source's getters, nulls included.
        return new LocalFeeDocumentWindowConfigData(localFeeDocumentWindowConfigData);
    }

    protected LocalFeeDocumentWindowConfigData()
    {
    }

    protected LocalFeeDocumentWindowConfigData(ILocalFeeDocumentWindowConfigData localFeeDocumentWindowConfigData)
    {
        super(localFeeDocumentWindowConfigData);
    }

    public LocalFeeDocumentWindowConfigData(Boolean documentShowCancelConfrm, Boolean documentShowConfirm, Boolean documentAskPrint,
            Boolean documentAlwaysPrint, Boolean documentAutoPrint)
    {
        super(documentShowCancelConfrm, documentShowConfirm, documentAskPrint, documentAlwaysPrint, documentAutoPrint);
    }

    @Override
    public Object createCopy()
    {
        return new LocalFeeDocumentWindowConfigData(this);
    }

    //  ACCESSORS ------------------------------------------------------------------------------------------------------
    //
    @Override
    public void update(ILocalFeeDocumentWindowConfigData localFeeDocumentWindowConfigData)
    {
        // The argument's interface extends the printable one, so the inherited copyParameters
        // accepts it and copies all inherited flags.
        copyParameters(localFeeDocumentWindowConfigData);
    }

}
