package pl.norlato.dao.data.school;

import melrovel.pl.norlato.data.document.config.school.ILessonDocumentWindowConfigData;

import pl.norlato.dao.data.PrintableAndFacturableDocumentWindowConfigData;

/**
 * Lesson documents take the printing options and the bill or facture choice.
 */
@SuppressWarnings("serial")
public class LessonDocumentWindowConfigData extends PrintableAndFacturableDocumentWindowConfigData implements ILessonDocumentWindowConfigData
{

    // CONSTRUCTORS ----------------------------------------------------------------------------------------------------
    //
    public static ILessonDocumentWindowConfigData createInstance()
    {
        // Returns the interface type so callers work only through ILessonDocumentWindowConfigData.
        return new LessonDocumentWindowConfigData();
    }

    protected LessonDocumentWindowConfigData()
    {
    }

    protected LessonDocumentWindowConfigData(ILessonDocumentWindowConfigData source)
    {
        super(source);
    }

    @Override
    public Object createCopy()
    {
        // The copy is built by the copy constructor, so it keeps this concrete class, bill or
        // facture choice included.
        return new LessonDocumentWindowConfigData(this);
    }

    // ACCESSORS -------------------------------------------------------------------------------------------------------
    //
    @Override
    public void update(ILessonDocumentWindowConfigData source)
    {
        // No fields of its own, so the inherited parameter copy is the whole update.
        copyParameters(source);
    }

}
