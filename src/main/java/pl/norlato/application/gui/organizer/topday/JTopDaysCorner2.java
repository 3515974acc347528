/*
 * Corner panel that moves a JTopDaysViewPanel2 one step with left and right arrow buttons. The
 * buttons sit in a transparent two-cell row and are driven by inner actions. Those actions call
 * previousAction() or nextAction() on the stored view panel. paintComponent fills the whole corner
 * with a top-to-bottom gradient taken from JSTableHeaderUI.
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

public class JTopDaysCorner2 extends JSPanel {
	/**
	 * View panel that receives every arrow click; it is assigned only in the constructor.
	 */
	private JTopDaysViewPanel2 daysViewPanel;
	
	private JSPanel buttonPanel;
	private PreviousAction previousAction;
	private NextAction nextAction;
	private JSTitleButton previousButton;
	private JSTitleButton nextButton;
	
	public JTopDaysCorner2(JTopDaysViewPanel2 daysViewPanel) {
		super(new GridLayout());
		this.daysViewPanel = daysViewPanel;
		// Two equal cells side by side with 2-pixel gaps. Insertion order puts previous on the
		// left and next on the right.
		buttonPanel = new JSPanel(new GridLayout(1,2,2,2));
		previousAction = new PreviousAction();
		nextAction = new NextAction();
		previousButton = new JSTitleButton(previousAction);
        nextButton = new JSTitleButton(nextAction);
        buttonPanel.add(previousButton);
        buttonPanel.add(nextButton);
        // Not opaque, so the corner's painted gradient stays visible behind the buttons.
        buttonPanel.setOpaque(false);
        GridBagConstraints constraints = new GridBagConstraints(
	            0, 0, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
	    add(buttonPanel, constraints);
	    buttonPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
	    // iNetStyle forces light grey; without it the look-and-feel control colour applies.
	    if (JSActionButton.iNetStyle) {
	        setBackground(Color.lightGray);
	    }
	    else {
	        setBackground(JSLookAndFeel.getControl());
	    }
	    // Draws a 1-pixel grey edge on the top and left sides, with none on the bottom or right.
	    setBorder(BorderFactory.createMatteBorder(1, 1, 0, 0, Color.GRAY));
	}
	
	public JTopDaysViewPanel2 getDaysViewPanel() {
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
        // Vertical gradient: getBrillo() at the top edge fading to getSombra() at getHeight(). For
        // example, a 30-pixel-high panel spreads the blend over 30 pixels. Buttons are painted
        // afterwards, so they stay on top.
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
            // No action name, so only the left-arrow icon appears. It is loaded as a resource next
            // to SoluSwing2Res.
            super("", new ImageIcon(SoluSwing2Res.class.getResource("leftArrow12.png")));
        }

        /**
         * Executes action.
         *
         * @param e event
         */
        public void actionPerformed(ActionEvent e) {
            try {
            	// Exceptions from the view panel are printed and dropped instead of leaving the
            	// action handler.
            	daysViewPanel.previousAction();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
    protected class NextAction extends AbstractAction {

        /**
         * Default constructor.
         */
        public NextAction() {
            // Same construction as PreviousAction, with the right-arrow image.
            super("", new ImageIcon(SoluSwing2Res.class.getResource("rightArrow12.png")));
        }

        /**
         * Executes action.
         *
         * @param e event
         */
        public void actionPerformed(ActionEvent e) {
            try {
            
            	// Errors are handled as in PreviousAction: printed, never rethrown.
            	daysViewPanel.nextAction();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }
}
