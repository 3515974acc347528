package pl.norlato.application.gui.organizer.day;

import com.cylera.swing2.JSButton;
import com.cylera.swing2.JSLabel;
import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

/**
 * Bar over a days view: the shown days as text between "<" and ">" buttons, with a button back to
 * today; it follows the view's date.
 */
public class JDaysViewHeaderPanel extends JSPanel {
	protected JDaysViewPanel daysViewPanel;
	protected JSLabel dateLabel = new JSLabel("", SwingConstants.CENTER);
	protected DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);

	public JDaysViewHeaderPanel(JDaysViewPanel daysViewPanel) {
		super(new BorderLayout(2, 2));
		this.daysViewPanel = daysViewPanel;
		JSPanel leftPanel = new JSPanel(new GridLayout(1, 2, 2, 2));
		leftPanel.add(new JSButton(new AbstractAction("<") {
			public void actionPerformed(ActionEvent e) {
				JDaysViewHeaderPanel.this.daysViewPanel.previousAction();
			}
		}));
		// Brings the view back to today.
		leftPanel.add(new JSButton(new AbstractAction("o") {
			public void actionPerformed(ActionEvent e) {
				JDaysViewHeaderPanel.this.daysViewPanel.todayAction();
			}
		}));
		JSPanel rightPanel = new JSPanel(new GridLayout(1, 1, 2, 2));
		rightPanel.add(new JSButton(new AbstractAction(">") {
			public void actionPerformed(ActionEvent e) {
				JDaysViewHeaderPanel.this.daysViewPanel.nextAction();
			}
		}));
		dateLabel.setFont(dateLabel.getFont().deriveFont(Font.BOLD, 12f));
		add(leftPanel, BorderLayout.WEST);
		add(dateLabel, BorderLayout.CENTER);
		add(rightPanel, BorderLayout.EAST);
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// The view fires this event on every date change, so the text follows the buttons, the
		// keys and outside calls alike.
		daysViewPanel.addPropertyChangeListener("daysViewPanel.date", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				updateComponent();
			}
		});
		updateComponent();
	}

	/** "first - last" of the shown days, or only the day when one is shown. */
	public void updateComponent() {
		String first = dateFormat.format(daysViewPanel.countFirstDate());
		String last = dateFormat.format(daysViewPanel.countLastDate());
		// countLastDate is the last millisecond of the last day, so a one-day view prints its day
		// once, while a 7-day view prints Monday - Sunday.
		dateLabel.setText(first.equals(last) ? first : first + " - " + last);
	}
}
