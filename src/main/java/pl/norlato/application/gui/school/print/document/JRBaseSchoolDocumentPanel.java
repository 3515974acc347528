/*
 * Adds school-specific report parameters to the position-document print panel, and the concrete
 * school panels build on it. Each override first lets the superclass fill the shared parameter map
 * and then adds or replaces "fire.*" entries. It adds the print time, two extra customer lines and
 * six extra column headers. The labels come from the panel's special resource texts. The print
 * date used for the time comes from getDocumentPrintDate, which subclasses may override.
 */
package pl.norlato.application.gui.school.print.document;

import com.cylera.common.string.StringUtil;

import java.awt.Component;
import java.util.Map;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.school.IBaseSchoolDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.customer.touch.AgeTouchPanel;
import pl.norlato.application.gui.customer.touch.HeightTouchPanel;
import pl.norlato.application.gui.customer.touch.SkilTouchPanel;
import pl.norlato.application.gui.customer.touch.WeightTouchPanel;
import pl.norlato.application.gui.print.JRBasePositionDocumentPanel;
import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;
import pl.norlato.application.model.document.print.school.JRBaseSchoolDocumentDataSource;

public abstract class JRBaseSchoolDocumentPanel extends JRBasePositionDocumentPanel {

	public JRBaseSchoolDocumentPanel(Component parent, AppMain appMain,
			Class documentClass, String keyPrefix) throws Exception {
		super(parent, appMain, documentClass, keyPrefix);
	}

	public JRBaseSchoolDocumentDataSource getBaseSchoolDataSource() {
		// The cast relies on the subclasses' createDataSource returning a
		// JRBaseSchoolDocumentDataSource subtype.
		return (JRBaseSchoolDocumentDataSource) super.getDataSource();
	}

	public IBaseSchoolDocument getBaseSchoolDocument() {
		return getBaseSchoolDataSource().getBaseSchoolDocument();
	}

	protected void setDocumentDate(Map paramsMap,
			JRBasePositionDocumentDataSource dataSource) {
		super.setDocumentDate(paramsMap, dataSource);
		// The label text is joined with the hour-formatted print date wrapped in HTML bold tags.
		// Lesson and reservation panels override getDocumentPrintDate to give the lesson's begin
		// date here.
		paramsMap.put("fire.loanList.time", StringUtil.getConcatString(
				getSpecialResourceText(".report.loanList.time"),
				"<b>" + dataSource.getHourFormat().format(
						getDocumentPrintDate(dataSource.getPositionDocument()))
						+ "</b>"));
	}

	protected void setCustomer(Map paramsMap,
			JRBasePositionDocumentDataSource dataSource, ICustomer customer)
			throws Exception {
		// For a null customer nothing is written, not even the superclass's customer parameters.
		if (customer != null) {
			super.setCustomer(paramsMap, dataSource, customer);
			// Both extra lines are added only when a weight is present, even though the first line
			// shows age and skill level. Each part is a label joined to a value, and the two parts
			// are then combined with a method named to avoid null results.
			if (customer.getWeight() != null) {
				paramsMap.put("fire.customer.additionalLine1",
						com.cylera.swing.util.StringUtil.getConcatStringNotNull(
								com.cylera.swing.util.StringUtil
										.getConcatStringIfNotEmpty2NotNull(
												getSpecialResourceText(".report.customer.age"),
												AgeTouchPanel
														.getAge(customer
																.getAge())),
								com.cylera.swing.util.StringUtil
										.getConcatStringIfNotEmpty2NotNull(
												getSpecialResourceText(".report.customer.skil"),
												SkilTouchPanel
														.getSkil(
																customer.getSkillLevel(),
																getSpecialResourceLoader2()))));

				// Pairs the height text with the weight text in the same way as the line above.
				paramsMap
						.put("fire.customer.additionalLine2",
								com.cylera.swing.util.StringUtil
										.getConcatStringNotNull(
												com.cylera.swing.util.StringUtil
														.getConcatStringIfNotEmpty2NotNull(
																getSpecialResourceText(".report.customer.height"),
																HeightTouchPanel
																		.getHeight(customer
																				.getHeight())),
												com.cylera.swing.util.StringUtil
														.getConcatStringIfNotEmpty2NotNull(
																getSpecialResourceText(".report.customer.weight"),
																WeightTouchPanel
																		.getWeight(customer
																				.getWeight()))));
			}
		}
	}

	@Override
	protected void setColumnHeaders(Map paramsMap,
			JRBasePositionDocumentDataSource dataSource) {
		super.setColumnHeaders(paramsMap, dataSource);
		// Headers for the extra school columns, each looked up by its own ".report.*.column"
		// resource key.
		paramsMap.put("fire.column.code",
				getSpecialResourceText(".report.code.column"));
		paramsMap.put("fire.column.type",
				getSpecialResourceText(".report.type.column"));
		paramsMap.put("fire.column.reservation",
				getSpecialResourceText(".report.reservation.column"));
		paramsMap.put("fire.column.rater",
				getSpecialResourceText(".report.rater.column"));
		paramsMap.put("fire.column.payment",
				getSpecialResourceText(".report.payment.column"));
		paramsMap.put("fire.column.prize",
				getSpecialResourceText(".report.prize.column"));
	}
}
