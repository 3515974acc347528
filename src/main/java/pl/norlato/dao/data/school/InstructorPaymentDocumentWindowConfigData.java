package pl.norlato.dao.data.school;

import melrovel.pl.norlato.data.document.config.school.IInstructorPaymentDocumentWindowConfigData;

import pl.norlato.dao.data.PrintableDocumentWindowConfigData;

/**
 * Instructor payment documents take only the printing options.
 */
@SuppressWarnings("serial")
public class InstructorPaymentDocumentWindowConfigData extends PrintableDocumentWindowConfigData implements IInstructorPaymentDocumentWindowConfigData
{

    // CONSTRUCTORS ----------------------------------------------------------------------------------------------------
    //
    public static IInstructorPaymentDocumentWindowConfigData createInstance()
    {
        // Returns the interface type so callers work only through
        // IInstructorPaymentDocumentWindowConfigData.
        return new InstructorPaymentDocumentWindowConfigData();
    }

    protected InstructorPaymentDocumentWindowConfigData()
    {
    }

    protected InstructorPaymentDocumentWindowConfigData(IInstructorPaymentDocumentWindowConfigData source)
    {
        super(source);
    }

    @Override
    public Object createCopy()
    {
        // The copy is built by the copy constructor, so it keeps this concrete class rather than
        // the parent's.
        return new InstructorPaymentDocumentWindowConfigData(this);
    }

    // ACCESSORS -------------------------------------------------------------------------------------------------------
    //
    @Override
    public void update(IInstructorPaymentDocumentWindowConfigData source)
    {
        // This class has no fields of its own, so the inherited parameter copy is the whole
        // update.
        copyParameters(source);
    }

}
