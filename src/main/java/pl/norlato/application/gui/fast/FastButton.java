/*
 * A large Swing button for the quick-action grid. Its label is the action's large name, or else
 * its text, in upper case, with the large icon above it. updateUI sets a theme-derived background
 * and a bold font. The mouse listener switches to a focus colour on hover and restores the
 * remembered background on exit.
 */
package pl.norlato.application.gui.fast;

import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.cylera.swing.action.AbstractBaseAction;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.plaf.JSLookAndFeel;
import com.cylera.swing2.util.ColorUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import melrovel.pl.norlato.plaf.theme.NiceBlueResourceTheme;

public class FastButton extends JSButton implements MouseListener {

	/**
	 * Background restored on mouse exit. Only the overridden setBackground writes it; hover
	 * colours go through super.setBackground so they are never remembered.
	 */
	protected Color defaultBackground;

	/**
	 * Konstruktor
	 *
	 * @param action akcja ktora byla jest wykonywana po nacisnieciu
	 */
	public FastButton(AbstractBaseAction action) {
		super(action);

		setMnemonic('#');

		setMargin(new Insets(1, 2, 1, 2));
		if (action.getLargeName() != null) {
			// Prefers the large name; a null large name falls back to the action text, and both
			// are upper-cased.
			setText(action.getLargeName().toUpperCase());
		} else {
			setText(action.getText().toUpperCase());
		}

		setIcon(action.getLargeIcon());
		setHorizontalTextPosition(SwingConstants.CENTER);
		setVerticalTextPosition(SwingConstants.BOTTOM);
		addMouseListener(this);

		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// The field already holds the colour set when updateUI ran inside the superclass
		// constructor; because it has no initializer, it is not reset after that constructor
		// returns.
		super.setBackground(defaultBackground);

		// Fixed preferred size of 180 by 120 pixels for each grid cell.
		setPreferredSize(new Dimension(180, 120));
	}

	public void setBackground(Color bg) {
		super.setBackground(bg);
		defaultBackground = bg;
	}

	public void updateUI() {
		super.updateUI();

		putClientProperty("fastButton", Boolean.TRUE);

		// The NiceBlue theme brightens the control colour with factor 0.97, and every other theme
		// uses 0.90.
		if (JSLookAndFeel.getPlasticTheme().getClass() == NiceBlueResourceTheme.class) {
			setBackground(ColorUtil.brighter(JSLookAndFeel.getControl(), 0.97));
		} else {
			setBackground(ColorUtil.brighter(JSLookAndFeel.getControl(), 0.90));
		}

		setFont(new Font("Verdana", Font.BOLD, 12));
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		// Hover styling applies only to enabled buttons, while mouseExited resets the colours in
		// every case.
		if (isEnabled()) {
			super.setBackground(PlasticXPLookAndFeel.getFocusColor());

			setForeground(UIManager.getColor("Table.background"));
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			setRollover(true);
		}
	}

	public void mouseExited(MouseEvent e) {
		// Restores the remembered background, plus the default text colour and cursor.
		super.setBackground(defaultBackground);
		setForeground(UIManager.getColor("textText"));
		setCursor(Cursor.getDefaultCursor());
		setRollover(false);
	}

	public void mouseEntered2(MouseEvent e) {
		super.setBackground(MetalLookAndFeel.getFocusColor());
		setForeground(UIManager.getColor("Table.background"));
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setRollover(true);
	}

	public void mouseExited2(MouseEvent e) {
		super.setBackground(MetalLookAndFeel.getPrimaryControl());
		setForeground(UIManager.getColor("textText"));
		setCursor(Cursor.getDefaultCursor());
		setRollover(false);
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void updateUIOld() {
		super.updateUI();

		mouseExited(null);

		setFont(getFont().deriveFont(20f));
	}

	protected void paintComponent(Graphics g) {
		final Graphics2D g2 = (Graphics2D) g;
		// Turns on text antialiasing before the standard button painting.
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g2);
	}
}
