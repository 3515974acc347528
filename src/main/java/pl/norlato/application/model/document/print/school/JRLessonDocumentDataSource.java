/*
 * Fills the school report columns for a single lesson, where the session info itself is the
 * document, so every hook reads that document and ignores the position argument. The code column
 * shows the instructor's code and the payment column the gross amount. The price column carries
 * the lesson's place text instead of a price.
 */
package pl.norlato.application.model.document.print.school;

import com.cylera.swing.ResourceLoader;

import java.io.InputStream;

import net.sf.jasperreports.engine.JRException;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.school.IBaseSchoolPosition;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

public class JRLessonDocumentDataSource extends JRBaseSchoolDocumentDataSource {

	public JRLessonDocumentDataSource(ResourceLoader resourceLoader, ISchoolSessionInfo lessonDocument) {
		super(resourceLoader, lessonDocument);
	}

	public ISchoolSessionInfo getLessonDocument() {
		return (ISchoolSessionInfo) getPositionDocument();
	}

	public IBaseSchoolPosition getLessonPosition() {
		return (IBaseSchoolPosition) getPosition();
	}

	@Override
	public String getCodeValue(IPosition position) throws JRException {
		// Calls getInstructor() without a null check, so the lesson must have an instructor
		// whenever the code column is filled.
		return getLessonDocument().getInstructor().getCode();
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
		// The finished check comes first, so a finished lesson that was also reserved prints its
		// session time; an unfinished, unreserved lesson prints "-".
		if (getLessonDocument().isFinished()) {
			return getTimeFormat().format(getLessonDocument().getSessionTime());
		} else if (!getLessonDocument().isReservation()) {
			return "-";
		}
		return getTimeFormat().format(getLessonDocument().getReservationTime());
	}

	@Override
	public String getRaterValue(IPosition position) throws JRException {
		// Without a rater the column prints "-".
		if (getLessonDocument().getRater() != null) {
			return getLessonDocument().getRater().getName();
		}
		return "-";
	}

	@Override
	public String getPaymentValue(IPosition position) throws JRException {
		return getCurrencyFormat().format(getLessonDocument().getBrutto());
	}

	@Override
	public String getPriceValue(IPosition position) throws JRException {
		return getLessonDocument().getPlace();
	}
}
