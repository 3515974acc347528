/*
 * Corner panel with two arrow buttons that step a JTopDaysViewPanel back or forward. The
 * constructor builds a two-cell button row. Each button is bound to an inner action, and each
 * action passes its click to the view panel's previousAction() or nextAction(). The panel paints a
 * vertical gradient in JSTableHeaderUI colours behind the transparent button row.
 */
package pl.norlato.application.gui.organizer.topday;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.dock.JSActionButton;
import com.cylera.swing2.dock.JSTitleButton;
import com.cylera.swing2.plaf.JSLookAndFeel;
import com.cylera.swing2.plaf.JSTableHeaderUI;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

import resources.soluSwing2.SoluSwing2Res;

public class JTopDaysCorner extends JSPanel {
	/**
	 * Target of both arrow actions; it is assigned only in the constructor.
	 */
	private JTopDaysViewPanel daysViewPanel;
	
	private JSPanel buttonPanel;
	private PreviousAction previousAction;
	private NextAction nextAction;
	private JSTitleButton previousButton;
	private JSTitleButton nextButton;
	
	public JTopDaysCorner(JTopDaysViewPanel daysViewPanel) {
		super(new GridLayout());
		this.daysViewPanel = daysViewPanel;
		// One row and two columns with 2-pixel gaps. Adding previous before next puts the left
		// arrow in the first cell.
		buttonPanel = new JSPanel(new GridLayout(1,2,2,2));
		previousAction = new PreviousAction();
		nextAction = new NextAction();
		previousButton = new JSTitleButton(previousAction);
        nextButton = new JSTitleButton(nextAction);
        buttonPanel.add(previousButton);
        buttonPanel.add(nextButton);
        // Left transparent so the gradient from paintComponent shows between and around the
        // buttons.
        buttonPanel.setOpaque(false);
        GridBagConstraints constraints = new GridBagConstraints(
	            0, 0, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
	    add(buttonPanel, constraints);
	    buttonPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
	    // The static iNetStyle flag selects plain light grey. Otherwise the look-and-feel control
	    // colour is used.
	    if (JSActionButton.iNetStyle) {
	        setBackground(Color.lightGray);
	    }
	    else {
	        setBackground(JSLookAndFeel.getControl());
	    }
	    // One-pixel grey line on the top and left edges only.
	    setBorder(BorderFactory.createMatteBorder(1, 1, 0, 0, Color.GRAY));
	}
	
	public JTopDaysViewPanel getDaysViewPanel() {
		return daysViewPanel;
	}
	
	/**
     * Paints component.
     *
     * @param g graphics
     */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2D = (Graphics2D) g;
        // The gradient runs from getBrillo() at y 0 to getSombra() at the panel height, so a
        // 40-pixel-tall corner blends over those 40 pixels. Children paint after paintComponent,
        // so the fill stays behind the buttons.
        GradientPaint grad = new GradientPaint(0, 0, JSTableHeaderUI.getBrillo(),
                0, getHeight(), JSTableHeaderUI.getSombra());
        g2D.setPaint(grad);
        g2D.fillRect(0, 0, getWidth(), getHeight());
    }
    
    protected class PreviousAction extends AbstractAction {
        /**
         * Default constructor.
         */
        public PreviousAction() {
            // Icon-only action: the empty name gives the button no text. The arrow image is loaded
            // relative to the SoluSwing2Res class.
            super("", new ImageIcon(SoluSwing2Res.class.getResource("leftArrow12.png")));
        }

        /**
         * Executes action.
         *
         * @param e event
         */
        public void actionPerformed(ActionEvent e) {
            try {
            	// Any exception from the view panel is printed and swallowed, so a failed step
            	// does not propagate out of the button's action handling.
            	daysViewPanel.previousAction();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }
    protected class NextAction extends AbstractAction {

        /**
         * Default constructor.
         */
        public NextAction() {
            // Built like PreviousAction but with the right-pointing image.
            super("", new ImageIcon(SoluSwing2Res.class.getResource("rightArrow12.png")));
        }

        /**
         * Executes action.
         *
         * @param e event
         */
        public void actionPerformed(ActionEvent e) {
            try {
            
            	// Failures are printed and not rethrown, as in PreviousAction.
            	daysViewPanel.nextAction();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }

    }
}
