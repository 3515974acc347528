/*
 * Builds a date chooser whose editor is a spinner showing the date with hours and minutes, and
 * whose popup is a JTimeCalendar. The getters dig from the chooser down through the spinner editor
 * to its formatted text field and formatter. The constructor hooks that text field so that a mouse
 * release opens the popup.
 */
package com.cylera.swing;

import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JSpinnerDateEditor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.text.DateFormatter;

public class JDateTimeChooser extends JDateChooser {

	public JDateTimeChooser() {
		super(new JTimeCalendar(), new Date(), "dd/MM/yyyy HH:mm", new JSpinnerDateEditor());
		getSpinnerDateEditor().setDateFormatString("dd/MM/yyyy HH:mm");
		getDateFormatter();

		JSpinnerDateEditor dateEditor = (JSpinnerDateEditor) getDateEditor();
		// Clicking the text field opens the calendar popup
		getFormattedTextField().addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				super.mouseReleased(e);
				// Simulates a click on the chooser's own calendar button, so the popup opens by
				// the same path as a button press.
				calendarButton.doClick();
			}
		});
	}

	public JSpinnerDateEditor getSpinnerDateEditor() {
		return (JSpinnerDateEditor) getDateEditor();
	}

	public JSpinner.DateEditor getEditor() {
		return (JSpinner.DateEditor) getSpinnerDateEditor().getEditor();
	}

	public JFormattedTextField getFormattedTextField() {
		return (JFormattedTextField) getEditor().getComponent(0);
	}

	public DateFormatter getDateFormatter() {
		JFormattedTextField editorTextField = getFormattedTextField();
		return (DateFormatter) editorTextField.getFormatter();
	}
}
