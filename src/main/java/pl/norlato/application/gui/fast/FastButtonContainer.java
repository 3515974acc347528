/*
 * Puts a single FastButton in the centre of a border-layout panel whose background follows the
 * metal theme's primary control shadow after each UI update.
 */
package pl.norlato.application.gui.fast;

import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class FastButtonContainer extends JSPanel {

	public FastButtonContainer(FastButton fastButton) {
		super(new BorderLayout());
		add(fastButton, BorderLayout.CENTER);
	}

	public void updateUI() {
		super.updateUI();
		setBackground(MetalLookAndFeel.getPrimaryControlShadow());
	}
}
