package pl.norlato.dao.data;

import melrovel.pl.norlato.data.document.config.IFacturableDocumentWindowConfigData;

@SuppressWarnings("serial")
public class FacturableDocumentWindowConfigData extends AbstractDocumentWindowConfigData implements IFacturableDocumentWindowConfigData
{

    public static final String             KEY_AskBillFacture_SUFFIX      = "AskBillFacture";

    public static final String             KEY_AlwaysBill_SUFFIX          = "AlwaysBill";

    public static final String             KEY_AlwaysFacture_SUFFIX       = "AlwaysFacture";

    // FIELDS ----------------------------------------------------------------------------------------------------------
    //
    protected Boolean documentAskBillFacture                              = Boolean.TRUE;

    /**
     * Starts as null, which isDocumentAlwaysBill reads as false; with documentAskBillFacture
     * starting as TRUE, a fresh instance asks and forces neither option.
     */
    protected Boolean documentAlwaysBill                                  = null;

    protected Boolean documentAlwaysFacture                               = null;

    // CONSTRUCTORS ----------------------------------------------------------------------------------------------------
    //
    public static IFacturableDocumentWindowConfigData createInstance()
    {
        // Goes through the protected no-arg constructor, so the result keeps the field defaults
        // TRUE, null, null.
        return new FacturableDocumentWindowConfigData();
    }

    @Override
    public Object createCopy()
    {
        // The copy takes raw values through the getters, so a null flag stays null in the copy
        // rather than falling back to a field default.
        return new FacturableDocumentWindowConfigData(this);
    }

    protected FacturableDocumentWindowConfigData()
    {
        super();
    }

    protected FacturableDocumentWindowConfigData(IFacturableDocumentWindowConfigData facturableDocumentWindowConfigData)
    {
        super();
        // Overwrites both the superclass defaults and this class's field initializers with the
        // source's values, nulls included.
        copyParameters(facturableDocumentWindowConfigData);
    }

    public FacturableDocumentWindowConfigData(Boolean documentShowCancelConfrm, Boolean documentShowConfrm,
            Boolean documentAskBillFacture, Boolean documentAlwaysBill, Boolean documentAlwaysFacture)
    {
        // Each argument is stored as given; a null is kept and only read as a default by the is*
        // methods.
        super(documentShowCancelConfrm, documentShowConfrm);

        this.documentAskBillFacture = documentAskBillFacture;
        this.documentAlwaysBill = documentAlwaysBill;
        this.documentAlwaysFacture = documentAlwaysFacture;
    }

    // ACCESSORS -------------------------------------------------------------------------------------------------------
    //
    @Override
    public void update(IFacturableDocumentWindowConfigData facturableDocumentWindowConfigData)
    {
        // Every flag is replaced, so a source whose flags are null resets this object's flags to
        // null rather than leaving them alone.
        copyParameters(facturableDocumentWindowConfigData);
    }

    protected void copyParameters(IFacturableDocumentWindowConfigData facturableDocumentWindowConfigData)
    {
        // Copies the confirmation flags held by the superclass before the three flags declared
        // here.
        super.copyParameters(facturableDocumentWindowConfigData);

        documentAskBillFacture = facturableDocumentWindowConfigData.getDocumentAskBillFacture();
        documentAlwaysBill = facturableDocumentWindowConfigData.getDocumentAlwaysBill();
        documentAlwaysFacture = facturableDocumentWindowConfigData.getDocumentAlwaysFacture();
    }

    @Override
    public boolean isDocumentAskBillFacture()
    {
        // Value comparison against Boolean.FALSE: null counts as true here. Any false Boolean
        // reads as false, whichever instance it is.
        return !Boolean.FALSE.equals(documentAskBillFacture);
    }

    @Override
    public boolean isDocumentAlwaysBill()
    {
        // Only a value equal to Boolean.TRUE counts; null reads as false.
        return Boolean.TRUE.equals(documentAlwaysBill);
    }

    @Override
    public boolean isDocumentAlwaysFacture()
    {
        // Same rule as isDocumentAlwaysBill: null or FALSE gives false.
        return Boolean.TRUE.equals(documentAlwaysFacture);
    }

    @Override
    public Boolean getDocumentAskBillFacture()
    {
        return documentAskBillFacture;
    }

    @Override
    public void setDocumentAskBillFacture(Boolean documentAskBillFacture)
    {
        this.documentAskBillFacture = documentAskBillFacture;
    }

    @Override
    public Boolean getDocumentAlwaysBill()
    {
        return documentAlwaysBill;
    }

    @Override
    public void setDocumentAlwaysBill(Boolean documentAlwaysBill)
    {
        this.documentAlwaysBill = documentAlwaysBill;
    }

    @Override
    public Boolean getDocumentAlwaysFacture()
    {
        return documentAlwaysFacture;
    }

    @Override
    public void setDocumentAlwaysFacture(Boolean documentAlwaysFacture)
    {
        this.documentAlwaysFacture = documentAlwaysFacture;
    }

}
