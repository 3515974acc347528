package pl.norlato.application.gui.organizer.day;

import com.cylera.common.date.TM;
import com.cylera.swing2.JSLabel;
import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import pl.norlato.application.gui.organizer.OrganizerDataListRenderer;
import pl.norlato.application.model.organizer.IOrganizerDayModel;

/**
 * Entries of one day as a list under the day's date.
 */
public class JDayViewPanel extends JSPanel {
	protected Date date = TM.sI().fastNewDate();
	protected JSLabel dateLabel = new JSLabel("", SwingConstants.CENTER);
	protected JList list = new JList();
	protected IOrganizerDayModel organizerDayModel;

	public JDayViewPanel() {
		super(new BorderLayout());
		dateLabel.setFont(dateLabel.getFont().deriveFont(Font.BOLD, 12f));
		dateLabel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		list.setCellRenderer(new OrganizerDataListRenderer());
		add(dateLabel, BorderLayout.NORTH);
		add(new JScrollPane(list), BorderLayout.CENTER);
		// Sets the label for the initial date, so it is not empty before the first setDate.
		updateComponent();
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
		updateComponent();
	}

	public IOrganizerDayModel getOrganizerDayModel() {
		return organizerDayModel;
	}

	public void setOrganizerDayModel(IOrganizerDayModel organizerDayModel) {
		this.organizerDayModel = organizerDayModel;
		// A null day model shows an empty list instead of the old entries.
		list.setModel(organizerDayModel != null ? organizerDayModel : new DefaultListModel());
	}

	public JList getList() {
		return list;
	}

	protected void updateComponent() {
		// FULL style of the default locale; a null date clears the label.
		dateLabel.setText(date != null ? DateFormat.getDateInstance(DateFormat.FULL).format(date) : null);
	}
}
