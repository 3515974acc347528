package pl.norlato.dao.data.school;

import melrovel.pl.norlato.data.document.config.school.IReservationLessonDocumentWindowConfigData;

import pl.norlato.dao.data.PrintableDocumentWindowConfigData;

/**
 * Lesson reservation documents take only the printing options.
 */
@SuppressWarnings("serial")
public class ReservationLessonDocumentWindowConfigData extends PrintableDocumentWindowConfigData implements IReservationLessonDocumentWindowConfigData
{

    // CONSTRUCTORS ----------------------------------------------------------------------------------------------------
    //
    public static IReservationLessonDocumentWindowConfigData createInstance()
    {
        // Returns the interface type so callers work only through
        // IReservationLessonDocumentWindowConfigData.
        return new ReservationLessonDocumentWindowConfigData();
    }

    protected ReservationLessonDocumentWindowConfigData()
    {
    }

    protected ReservationLessonDocumentWindowConfigData(IReservationLessonDocumentWindowConfigData source)
    {
        super(source);
    }

    @Override
    public Object createCopy()
    {
        // The copy is built by the copy constructor, so it keeps this concrete class rather than
        // the parent's.
        return new ReservationLessonDocumentWindowConfigData(this);
    }

    // ACCESSORS -------------------------------------------------------------------------------------------------------
    //
    @Override
    public void update(IReservationLessonDocumentWindowConfigData source)
    {
        // This class has no fields of its own, so the inherited parameter copy is the whole
        // update.
        copyParameters(source);
    }

}
