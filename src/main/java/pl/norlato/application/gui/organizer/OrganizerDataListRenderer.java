package pl.norlato.application.gui.organizer;

import java.awt.Component;
import java.text.SimpleDateFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

/**
 * List cell of an organizer entry: its start hour and title.
 */
public class OrganizerDataListRenderer extends DefaultListCellRenderer {
	/**
	 * Hour without a leading zero, e.g. 9:05 or 14:30.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm");

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Opaque only when selected, so unselected cells show the list's background.
		setOpaque(isSelected);
		if (value instanceof IOrganizerData) {
			IOrganizerData organizerData = (IOrganizerData) value;
			// No begin date means no time prefix; with no title as well the text stays empty.
			String text = organizerData.getBeginDate() != null ? timeFormat.format(organizerData.getBeginDate()) + " " : "";
			if (organizerData.getTitle() != null) {
				text += organizerData.getTitle();
			}
			setText(text);
			setToolTipText(text);
		}
		return this;
	}
}
