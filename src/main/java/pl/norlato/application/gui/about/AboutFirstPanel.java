/*
 * Lays out the top of the about box, with 30-pixel gaps and a 10-pixel empty margin. The
 * application icon, loaded under the frame.image resource key, sits on the left and a text label
 * fills the center; setText replaces that label's text.
 */
package pl.norlato.application.gui.about;

import com.cylera.swing2.JSLabel;
import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

import pl.norlato.application.base.AppMain;

public class AboutFirstPanel extends JSPanel {

	private JSLabel iconLabel;
	private JSLabel label = new JSLabel();

	public AboutFirstPanel(AppMain appMain) {
		super(new BorderLayout(30, 30));
		iconLabel = new JSLabel(appMain.getResourceLoader().getIcon("frame.image"));

		add(iconLabel, BorderLayout.WEST);
		add(label, BorderLayout.CENTER);
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

	}

	public void setText(String info) {
		label.setText(info);
	}
}
