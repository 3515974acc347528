package pl.norlato.application.gui.instructor.instructor;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.comp.PersonPENFPanel;

/**
 * Komponent wyświetla i edytuje dane osobowe instructor'a.
 */
public class InstructorPersonPanel extends PersonPENFPanel {

	/**
	 * Tworzy nowy panel do zarządzania danymi osobowymi instructor'a.
	 *
	 * @param parentComponent komponent nadrzędny
	 * @param appMain        obiekt uruchamiający
	 * @throws Exception w przypadku błędu
	 */
	public InstructorPersonPanel(Component parentComponent, AppMain appMain) throws Exception {
		// All person fields are handled by the superclass; this class only fixes the type used for
		// instructors.
		super(parentComponent, appMain);
	}
}
