/*
 * Fills the school report columns for a reservation, using the reservation info as the document;
 * the hooks read only that document, never the position argument. It follows the lesson data
 * source for the code, reservation, rater and payment columns. The price column is left as an
 * empty string.
 */
package pl.norlato.application.model.document.print.school;

import com.cylera.swing.ResourceLoader;

import java.io.InputStream;

import net.sf.jasperreports.engine.JRException;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.school.IBaseSchoolPosition;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;

public class JRReservationLessonDocumentDataSource extends JRBaseSchoolDocumentDataSource {

	public JRReservationLessonDocumentDataSource(ResourceLoader resourceLoader, ISchoolReservationInfo reservationDocument) {
		super(resourceLoader, reservationDocument);
	}

	public ISchoolReservationInfo getReservationLessonDocument() {
		return (ISchoolReservationInfo) getPositionDocument();
	}

	public IBaseSchoolPosition getReservationLessonPosition() {
		return (IBaseSchoolPosition) getPosition();
	}

	@Override
	public String getCodeValue(IPosition position) throws JRException {
		// Calls getInstructor() without a null check, so the reservation must have an instructor
		// when the code column is filled.
		return getReservationLessonDocument().getInstructor().getCode();
	}

	@Override
	public InputStream getBarCodeValue(IPosition position) throws JRException {
		return null;
	}

	@Override
	public String getTypeValue(IPosition position) throws JRException {
		return null;
	}

	@Override
	public String getReservationValue(IPosition position) throws JRException {
		// Uses the same precedence as the lesson source: finished wins over reserved, and an
		// unfinished, unreserved entry gives "-".
		if (getReservationLessonDocument().isFinished()) {
			return getTimeFormat().format(getReservationLessonDocument().getSessionTime());
		} else if (!getReservationLessonDocument().isReservation()) {
			return "-";
		}
		return getTimeFormat().format(getReservationLessonDocument().getReservationTime());
	}

	@Override
	public String getRaterValue(IPosition position) throws JRException {
		if (getReservationLessonDocument().getRater() != null) {
			return getReservationLessonDocument().getRater().getName();
		}
		return "-";
	}

	@Override
	public String getPaymentValue(IPosition position) throws JRException {
		return getCurrencyFormat().format(getReservationLessonDocument().getBrutto());
	}

	@Override
	public String getPriceValue(IPosition position) throws JRException {
		// Returns an empty string here, where the parent hook returns null.
		return "";
	}
}
