package pl.norlato.dao.data;

import melrovel.pl.norlato.data.document.config.IPrintableDocumentWindowConfigData;

@SuppressWarnings("serial")
public class PrintableDocumentWindowConfigData extends AbstractDocumentWindowConfigData implements IPrintableDocumentWindowConfigData
{

    public static final String KEY_AskPrint_SUFFIX    = "AskPrint";

    public static final String KEY_AlwaysPrint_SUFFIX = "AlwaysPrint";

    public static final String KEY_AutoPrint_SUFFIX   = "AutoPrint";

    // FIELDS ----------------------------------------------------------------------------------------------------------
    //
    protected Boolean          documentAskPrint       = Boolean.TRUE;

    /**
     * Null by default, which isDocumentAlwaysPrint reads as false.
     */
    protected Boolean          documentAlwaysPrint    = null;

    /**
     * Null by default; isDocumentAutoPrint then returns false.
     */
    protected Boolean          documentAutoPrint      = null;

    // CONSTRUCTORS ----------------------------------------------------------------------------------------------------
    //
    @Override
    public Object createCopy()
    {
        // Copies through the getters, so null flags stay null in the copy instead of taking field
        // defaults.
        return new PrintableDocumentWindowConfigData(this);
    }

    protected PrintableDocumentWindowConfigData()
    {
        super();
    }

    protected PrintableDocumentWindowConfigData(IPrintableDocumentWindowConfigData printableDocumentWindowConfigData)
    {
        super();
        // Replaces the superclass defaults and the field initializers with the source's values,
        // including nulls.
        copyParameters(printableDocumentWindowConfigData);
    }

    public PrintableDocumentWindowConfigData(Boolean documentShowCancelConfrm, Boolean documentShowConfrm, Boolean documentAskPrint,
            Boolean documentAlwaysPrint, Boolean documentAutoPrint)
    {
        // Arguments are kept as given; null is interpreted only later by the is* methods.
        super(documentShowCancelConfrm, documentShowConfrm);

        this.documentAskPrint = documentAskPrint;
        this.documentAlwaysPrint = documentAlwaysPrint;
        this.documentAutoPrint = documentAutoPrint;
    }

    // ACCESSORS -------------------------------------------------------------------------------------------------------
    //
    @Override
    public void update(IPrintableDocumentWindowConfigData printableDocumentWindowConfigData)
    {
        // Every print and confirmation flag is overwritten, even with null.
        copyParameters(printableDocumentWindowConfigData);
    }

    protected void copyParameters(IPrintableDocumentWindowConfigData printableDocumentWindowConfigData)
    {
        // Superclass confirmation flags are copied before this class's print flags.
        super.copyParameters(printableDocumentWindowConfigData);

        documentAskPrint = printableDocumentWindowConfigData.getDocumentAskPrint();
        documentAlwaysPrint = printableDocumentWindowConfigData.getDocumentAlwaysPrint();
        documentAutoPrint = printableDocumentWindowConfigData.getDocumentAutoPrint();
    }

    @Override
    public boolean isDocumentAskPrint()
    {
        // Value comparison: null, or any Boolean not equal to Boolean.FALSE, reads as
        // true, so printing is asked unless it was explicitly disabled.
        return !Boolean.FALSE.equals(documentAskPrint);
    }

    @Override
    public boolean isDocumentAlwaysPrint()
    {
        // Only a value equal to Boolean.TRUE counts; null reads as false.
        return Boolean.TRUE.equals(documentAlwaysPrint);
    }

    @Override
    public boolean isDocumentAutoPrint()
    {
        // TRUE gives true; null or FALSE gives false.
        return Boolean.TRUE.equals(documentAutoPrint);
    }

    @Override
    public Boolean getDocumentAskPrint()
    {
        return documentAskPrint;
    }

    @Override
    public void setDocumentAskPrint(Boolean documentAskPrint)
    {
        this.documentAskPrint = documentAskPrint;
    }

    @Override
    public Boolean getDocumentAlwaysPrint()
    {
        return documentAlwaysPrint;
    }

    @Override
    public void setDocumentAlwaysPrint(Boolean documentAlwaysPrint)
    {
        this.documentAlwaysPrint = documentAlwaysPrint;
    }

    @Override
    public Boolean getDocumentAutoPrint()
    {
        return documentAutoPrint;
    }

    @Override
    public void setDocumentAutoPrint(Boolean documentAutoPrint)
    {
        this.documentAutoPrint = documentAutoPrint;
    }

}
