/*
 * Provides the window-configuration page for reservation-lesson documents, keeping the typed
 * window configuration it is given for editing. initForEdit casts its argument and stores it
 * through the setter before the superclass initialization runs. The dialog later reads the stored
 * object through the getter when it saves. A different object type causes a ClassCastException.
 */
package pl.norlato.application.gui.document.config.reservationLessonDocument;

import java.awt.Component;

import melrovel.pl.norlato.data.document.config.school.IReservationLessonDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.config.window.PrintableDocumentWindowConfigPanel;

public class ReservationLessonDocumentWindowConfigPanel extends PrintableDocumentWindowConfigPanel
{
  private IReservationLessonDocumentWindowConfigData documentWindowConfigData;

  public ReservationLessonDocumentWindowConfigPanel(Component parentComponent, AppMain appMain) throws Exception
  {
    super(parentComponent, appMain);
  }

  public void initForEdit(Object object)
  {
    // The cast fails for any object that is not a reservation-lesson window configuration. A null
    // passes and is stored.
    setDocumentWindowConfigData((IReservationLessonDocumentWindowConfigData)object);
    super.initForEdit(object);
  }

  public IReservationLessonDocumentWindowConfigData getDocumentWindowConfigData()
  {
    return documentWindowConfigData;
  }

  /**
   * The setter calls updateComponent, which here leaves the controls as they are.
   */
  public void setDocumentWindowConfigData(IReservationLessonDocumentWindowConfigData documentWindowConfigData)
  {
    this.documentWindowConfigData = documentWindowConfigData;
    updateComponent();
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
  }

  public void updateComponent()
  {
  }
}
