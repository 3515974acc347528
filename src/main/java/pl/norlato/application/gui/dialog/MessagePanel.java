/*
 * Content for message dialogs: the icon sits on the left and the centered message text fills the
 * rest, with 10-pixel gaps and a 20-pixel empty margin on every side.
 */
package pl.norlato.application.gui.dialog;

import com.cylera.swing2.JSLabel;
import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.SwingConstants;

public class MessagePanel extends JSPanel {

	public MessagePanel(Icon icon, String message) {
		super(new BorderLayout(10, 10)); 
		iconLabel = new JSLabel(icon);
		messageLabel = new JSLabel(message, SwingConstants.CENTER);

		add(iconLabel, BorderLayout.WEST);
		add(messageLabel, BorderLayout.CENTER);

		setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
	}

	public JSLabel getIconLabel() {
		return iconLabel;
	}

	public JSLabel getMessageLabel() {
		return messageLabel;
	}

	private JSLabel iconLabel;
	private JSLabel messageLabel;
}
