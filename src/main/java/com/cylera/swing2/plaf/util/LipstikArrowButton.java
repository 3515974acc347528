/*
 * Replaces BasicArrowButton's painting with a hand-drawn box. It draws a one-pixel dark border,
 * then either a solid dark fill when pressed or a vertical gradient from the background color with
 * a highlighted top and left edge. Last, it draws a four-pixel triangle pointing in the button's
 * direction. Colors come from JSLookAndFeel's static getters, and the gradient comes from
 * LipstikGradients.
 */
package com.cylera.swing2.plaf.util;

import com.cylera.swing2.plaf.JSLookAndFeel;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.plaf.basic.BasicArrowButton;

public class LipstikArrowButton extends BasicArrowButton {
    public LipstikArrowButton(int direction) {
        super(direction);
    }

    @Override
    public void paint(Graphics g) {
        // Enablement is taken from the parent container, not this button, so a parent must be
        // present when painting.
        boolean isEnabled = getParent().isEnabled();
        boolean isPressed = getModel().isPressed();
        Color arrowColor = isEnabled ?
                Color.BLACK :
                JSLookAndFeel.getControlShadow();

        int w = getWidth();
        int h = getHeight();
        int arrowSize = 4;

        // Draw the border
        g.setColor(JSLookAndFeel.getControlDarkShadow());
        g.drawRect(0, 0, w - 1, h - 1);

        if( isPressed) {
            // Paint the pressed background
            g.setColor(JSLookAndFeel.getControlDarkShadow());
            g.fillRect(1, 1, w - 2, h - 2);
        } else {
            // The gradient starts inside the border and the highlight, at 2,2, with the vertical
            // flag set; the highlight lines below then cover row 1 and column 1.
            LipstikGradients.drawGradient(g, getBackground(), null,2,2, w - 3, h - 3, true);
             
            g.setColor(JSLookAndFeel.getControlHighlight());
            g.drawLine(1, 1, w - 2, 1);
            g.drawLine(1, 1, 1, h - 2);
        }

        g.setColor(arrowColor);

        // Each branch draws arrowSize lines, each one pixel longer at both ends than the last,
        // forming a triangle. For WEST with w = 16, startX is 6 and columns 6 to 9 span 1, 3, 5
        // and 7 pixels, so the tip points left.
        if (getDirection() == WEST) {
            //Draw the arrow
            int startX = (w - arrowSize) >> 1;
            int startY = (h) >> 1;

            for(int line = 0; line < arrowSize; line++) {
                g.drawLine(
                        startX + line, startY - line,
                        startX + line, startY + line
                );
            }
        } else if(getDirection() == EAST) {
            //Draw the arrow
            int startX = ((w - arrowSize) >> 1) + arrowSize;
            int startY = (h) >> 1;

            for(int line = 0; line < arrowSize; line++) {
                g.drawLine(
                        startX - line, startY - line,
                        startX - line, startY + line
                );
            }
        } else if (getDirection() == NORTH) {
            //Draw the arrow
            int startX = (w) >> 1;
            // Addition binds before the shift, so this is (h - 3) >> 1; with h = 16 rows 6 to 9
            // widen downward, leaving the tip at the top.
            int startY = 1 + (h - arrowSize) >> 1;

            for(int line = 0; line < arrowSize; line++) {
                g.drawLine(
                        startX - line, startY + line,
                        startX + line, startY + line
                );
            }
        } else {
            //Draw the arrow
            int startX = (w) >> 1;
            // Any direction other than WEST, EAST or NORTH lands here and draws a downward arrow;
            // with h = 16 the rows run from 10 up to 7.
            int startY = ((h - arrowSize) >> 1) + arrowSize;

            for(int line = 0; line < arrowSize; line++) {
                g.drawLine(
                        startX - line, startY - line,
                        startX + line, startY - line
                );
            }
        }
    }
}
