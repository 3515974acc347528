/*
 * A FastButton for an extended action that links itself to that action and paints a small right
 * arrow in its top-right corner.
 */
package pl.norlato.application.gui.fast;

import java.awt.Graphics;

import javax.swing.ImageIcon;

import resources.soluSwing2.SoluSwing2Res;

public class FastExtendedButton extends FastButton {

	protected ImageIcon expandIcon = new ImageIcon(SoluSwing2Res.class.getResource("rightArrow12.png"));

	public FastExtendedButton(FastExtendedAction action) {
		super(action);
		action.setExtendedActionButton(this);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The arrow's right edge touches the button's right edge, and its top sits 3 pixels down.
		g.drawImage(expandIcon.getImage(), getWidth() - expandIcon.getIconWidth(), 3, this);
	}
}
