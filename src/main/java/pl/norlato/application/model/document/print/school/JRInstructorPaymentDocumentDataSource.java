/*
 * Fills the school report columns for an instructor payment document, reading each row from the
 * session info attached to the current position. It reuses the base field dispatch and only
 * overrides hooks. The name column shows the session start, the reservation column a time, the
 * rater column a name, the payment column the instructor's amount and the price column the
 * instructor's percentage. Columns without data show "-", and the code, barcode and type columns
 * return null.
 */
package pl.norlato.application.model.document.print.school;

import com.cylera.swing.ResourceLoader;

import java.io.InputStream;

import net.sf.jasperreports.engine.JRException;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.school.IInstructorPaymentDocument;
import melrovel.pl.norlato.data.school.IInstructorPaymentPosition;

public class JRInstructorPaymentDocumentDataSource extends JRBaseSchoolDocumentDataSource {

	public JRInstructorPaymentDocumentDataSource(ResourceLoader resourceLoader, IInstructorPaymentDocument instructorPaymentDocument) {
		super(resourceLoader, instructorPaymentDocument);
	}

	public IInstructorPaymentDocument getInstructorPaymentDocument() {
		return (IInstructorPaymentDocument) getPositionDocument();
	}

	public IInstructorPaymentPosition getInstructorPaymentPosition() {
		return (IInstructorPaymentPosition) getPosition();
	}

	@Override
	public String getNameValue(IPosition position) throws JRException {
		// Long.valueOf boxes the start time so it can be handed to the format call as an object.
		return getDateTimeFormat().format(Long.valueOf(getInstructorPaymentPosition().getSchoolSessionInfo().getStartTime()));
	}

	@Override
	public String getCodeValue(IPosition position) throws JRException {
		return null;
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
		// A finished session shows its session time even if it was reserved. An unfinished one
		// shows the reservation time, or "-" when it was not reserved.
		if (getInstructorPaymentPosition().getSchoolSessionInfo().isFinished()) {
			return getTimeFormat().format(getInstructorPaymentPosition().getSchoolSessionInfo().getSessionTime());
		} else if (!getInstructorPaymentPosition().getSchoolSessionInfo().isReservation()) {
			return "-";
		}
		return getTimeFormat().format(getInstructorPaymentPosition().getSchoolSessionInfo().getReservationTime());
	}

	@Override
	public String getRaterValue(IPosition position) throws JRException {
		if (getInstructorPaymentPosition().getSchoolSessionInfo().getRater() != null) {
			return getInstructorPaymentPosition().getSchoolSessionInfo().getRater().getName();
		}
		return "-";
	}

	@Override
	public String getPaymentValue(IPosition position) throws JRException {
		return getCurrencyFormat().format(getInstructorPaymentPosition().getInstructorPrice());
	}

	@Override
	public String getPriceValue(IPosition position) throws JRException {
		// A null percentage prints "-" instead of reaching the formatter.
		if (getInstructorPaymentPosition().getSchoolSessionInfo().getInstructorPercent() != null) {
			return getPercentFormat().format(getInstructorPaymentPosition().getSchoolSessionInfo().getInstructorPercent());
		}
		return "-";
	}
}
