package pl.norlato.application.dock;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Title shown above a table (its text also heads the printout of the table): centred, in bold.
 */
public class AppTableTitleLabel extends JLabel {

	public AppTableTitleLabel() {
		super("", SwingConstants.CENTER);
		setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 0));
	}

	/**
	 * The bold font is set again after each change of the look and feel, which resets it.
	 */
	@Override
	public void updateUI() {
		super.updateUI();
		Font font = getFont();
		if (font != null) {
			// Bold and 2 points larger than the font in place after the UI update.
			setFont(font.deriveFont(Font.BOLD, font.getSize2D() + 2f));
		}
	}
}
