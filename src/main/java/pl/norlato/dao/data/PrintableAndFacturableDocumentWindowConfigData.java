/*
 * Combines the print flags inherited from PrintableDocumentWindowConfigData with bill/facture
 * flags held in a separate FacturableDocumentWindowConfigData object that each instance creates
 * and keeps. All bill/facture is*, get* and set* methods forward to that inner object, so those
 * flags are not fields of this class. copyParameters copies confirmation and print flags through
 * the superclass, then hands the same source to the inner object's update. The copy constructor
 * and the combined update both route through copyParameters.
 */
package pl.norlato.dao.data;

import melrovel.pl.norlato.data.document.config.IFacturableDocumentWindowConfigData;
import melrovel.pl.norlato.data.document.config.IPrintableAndFacturableDocumentWindowConfigData;

@SuppressWarnings("serial")
public class PrintableAndFacturableDocumentWindowConfigData extends PrintableDocumentWindowConfigData
        implements IPrintableAndFacturableDocumentWindowConfigData
{

    /**
     * Initialized after the superclass constructor returns but before this class's constructor
     * bodies run, so the setters in the full constructor and copyParameters in the copy
     * constructor find it in place.
     */
    protected IFacturableDocumentWindowConfigData facturableDocumentWindowConfigData = FacturableDocumentWindowConfigData.createInstance();

    @Override
    public Object createCopy()
    {
        // The copy builds its own inner object and copies values into it, so the two objects never
        // share bill/facture state.
        return new PrintableAndFacturableDocumentWindowConfigData(this);
    }

    protected PrintableAndFacturableDocumentWindowConfigData()
    {
    }

    protected PrintableAndFacturableDocumentWindowConfigData(IPrintableAndFacturableDocumentWindowConfigData documentConfigData)
    {
        super();

        // Resolves to the combined overload below, so the bill/facture flags are copied along with
        // the print flags.
        copyParameters(documentConfigData);
    }

    public PrintableAndFacturableDocumentWindowConfigData(Boolean documentShowCancelConfrm, Boolean documentShowConfrm,
            Boolean documentAskBillFacture, Boolean documentAlwaysBill, Boolean documentAlwaysFacture, Boolean documentAskPrint,
            Boolean documentAlwaysPrint, Boolean documentAutoPrint)
    {
        super(documentShowCancelConfrm, documentShowConfrm, documentAskPrint, documentAlwaysPrint, documentAutoPrint);

        // These values land in the inner object, not in fields of this class.
        setDocumentAskBillFacture(documentAskBillFacture);
        setDocumentAlwaysBill(documentAlwaysBill);
        setDocumentAlwaysFacture(documentAlwaysFacture);
    }

    public void update(IPrintableAndFacturableDocumentWindowConfigData printableAndFacturableDocumentWindowConfigData)
    {
        copyParameters(printableAndFacturableDocumentWindowConfigData);
    }

    protected void copyParameters(IPrintableAndFacturableDocumentWindowConfigData printableAndFacturableDocumentWindowConfigData)
    {
        super.copyParameters(printableAndFacturableDocumentWindowConfigData);

        // The inner update also copies the source's confirmation flags into the inner object, but
        // this class reads only its bill/facture flags from there.
        facturableDocumentWindowConfigData.update(printableAndFacturableDocumentWindowConfigData);
    }

    @Override
    public void update(IFacturableDocumentWindowConfigData facturableDocumentWindowConfigData)
    {
        // Replaces only the bill/facture flags; this object's confirmation and print flags stay as
        // they were.
        this.facturableDocumentWindowConfigData.update(facturableDocumentWindowConfigData);
    }

    @Override
    public boolean isDocumentAskBillFacture()
    {
        // The null rules are the inner object's: a null ask flag reads as true, null always-flags
        // read as false.
        return facturableDocumentWindowConfigData.isDocumentAskBillFacture();
    }

    @Override
    public boolean isDocumentAlwaysBill()
    {
        return facturableDocumentWindowConfigData.isDocumentAlwaysBill();
    }

    @Override
    public boolean isDocumentAlwaysFacture()
    {
        return facturableDocumentWindowConfigData.isDocumentAlwaysFacture();
    }

    @Override
    public Boolean getDocumentAskBillFacture()
    {
        return facturableDocumentWindowConfigData.getDocumentAskBillFacture();
    }

    @Override
    public void setDocumentAskBillFacture(Boolean documentAskBillFacture)
    {
        facturableDocumentWindowConfigData.setDocumentAskBillFacture(documentAskBillFacture);
    }

    @Override
    public Boolean getDocumentAlwaysBill()
    {
        return facturableDocumentWindowConfigData.getDocumentAlwaysBill();
    }

    @Override
    public void setDocumentAlwaysBill(Boolean documentAlwaysBill)
    {
        facturableDocumentWindowConfigData.setDocumentAlwaysBill(documentAlwaysBill);
    }

    @Override
    public Boolean getDocumentAlwaysFacture()
    {
        return facturableDocumentWindowConfigData.getDocumentAlwaysFacture();
    }

    @Override
    public void setDocumentAlwaysFacture(Boolean documentAlwaysFacture)
    {
        facturableDocumentWindowConfigData.setDocumentAlwaysFacture(documentAlwaysFacture);
    }

}
