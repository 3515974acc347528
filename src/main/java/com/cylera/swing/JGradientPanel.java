/*
 * Fills the panel's inner area, inside its insets, with a linear gradient from gradientColor to
 * the background color. The orientation picks the start point, and the end point is always the
 * center. A caller can instead supply a ready GradientPaint, which then replaces the computed one.
 * The constructors differ only in which of layout, buffering, color and orientation they set, and
 * the rest keep the field defaults. The main method builds a demo frame.
 */
package com.cylera.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class JGradientPanel extends JPanel {

    /**
     * Each orientation constant names the edge or corner where gradientColor starts.
     * GRADIENT_CENTER has no case of its own in paintComponent and is handled by the default
     * branch, as is any unlisted value.
     */
    public static final int GRADIENT_CENTER = 0;
    public static final int GRADIENT_WEST = 1;
    public static final int GRADIENT_NORTH_WEST = 2;
    public static final int GRADIENT_NORTH = 3;
    public static final int GRADIENT_NORTH_EAST = 4;
    public static final int GRADIENT_EAST = 5;
    public static final int GRADIENT_SOUTH_EAST = 6;
    public static final int GRADIENT_SOUTH = 7;
    public static final int GRADIENT_SOUTH_WEST = 8;
    
    /**
     * Default start color, taken from the Metal theme's control highlight when the field is
     * initialized; constructors that accept a color replace it.
     */
    protected Color gradientColor = MetalLookAndFeel.getControlHighlight();
    /**
     * When non-null, this paint is used as it is and gradientColor and gradientOrientation are
     * ignored. Its coordinates are then fixed and do not follow resizes.
     */
    protected GradientPaint gradientPaint = null;
    protected int gradientOrientation = GRADIENT_NORTH_WEST;

    public JGradientPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    public JGradientPanel(LayoutManager layout) {
        super(layout);
    }

    public JGradientPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    /**
     * Only this constructor swaps colors: the gradient starts from the panel's look-and-feel
     * background and fades into white, which becomes the new background.
     */
    public JGradientPanel() {
        setGradientColor(this.getBackground());
        setBackground(Color.white);
    }

    public JGradientPanel(LayoutManager layout, boolean isDoubleBuffered, Color gradientColor) {
        super(layout, isDoubleBuffered);
        this.gradientColor = gradientColor;
    }

    public JGradientPanel(LayoutManager layout, Color gradientColor) {
        super(layout);
        this.gradientColor = gradientColor;
    }

    public JGradientPanel(boolean isDoubleBuffered, Color gradientColor) {
        super(isDoubleBuffered);
        this.gradientColor = gradientColor;
    }

    public JGradientPanel(Color gradientColor) {
        this.gradientColor = gradientColor;
    }

    public JGradientPanel(LayoutManager layout, boolean isDoubleBuffered, int gradientOrientation) {
        super(layout, isDoubleBuffered);
        this.gradientOrientation = gradientOrientation;
    }

    public JGradientPanel(LayoutManager layout, int gradientOrientation) {
        super(layout);
        this.gradientOrientation = gradientOrientation;
    }

    public JGradientPanel(boolean isDoubleBuffered, int gradientOrientation) {
        super(isDoubleBuffered);
        this.gradientOrientation = gradientOrientation;
    }

    public JGradientPanel(int gradientOrientation) {
        this.gradientOrientation = gradientOrientation;
    }

    public JGradientPanel(LayoutManager layout, boolean isDoubleBuffered, Color gradientColor, int gradientOrientation) {
        super(layout, isDoubleBuffered);
        this.gradientColor = gradientColor;
        this.gradientOrientation = gradientOrientation;
    }

    public JGradientPanel(LayoutManager layout, Color gradientColor, int gradientOrientation) {
        super(layout);
        this.gradientColor = gradientColor;
        this.gradientOrientation = gradientOrientation;
    }

    public JGradientPanel(boolean isDoubleBuffered, Color gradientColor, int gradientOrientation) {
        super(isDoubleBuffered);
        this.gradientColor = gradientColor;
        this.gradientOrientation = gradientOrientation;
    }

    public JGradientPanel(Color gradientColor, int gradientOrientation) {
        this.gradientColor = gradientColor;
        this.gradientOrientation = gradientOrientation;
    }

    public Color getGradientColor() {
        return gradientColor;
    }

    /**
     * The setters only store the value and do not repaint, so a change shows on the next paint.
     */
    public void setGradientColor(Color gradientColor) {
        this.gradientColor = gradientColor;
    }

    public int getGradientOrientation() {
        return gradientOrientation;
    }

    public void setGradientOrientation(int gradientOrientation) {
        this.gradientOrientation = gradientOrientation;
    }

    public GradientPaint getGradientPaint() {
        return gradientPaint;
    }

    public void setGradientPaint(GradientPaint gradientPaint) {
        this.gradientPaint = gradientPaint;
    }

    /**
     * Fills only the inset rectangle, so a border keeps its own area. super.paintComponent runs
     * first so the opaque background is laid down before the gradient covers the inner part.
     */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        Graphics2D g2D = (Graphics2D) g;

        Insets insets = getInsets();
        int x = insets.left;
        int y = insets.top;
        // Width and height exclude the insets. For a 200x100 panel with 2-pixel insets on every
        // side, x and y are 2, width is 196 and height is 96.
        int	width = getWidth() - insets.left - insets.right;
        int	height = getHeight() - insets.top - insets.bottom;

        GradientPaint gradientPaintTemp;
        // A new GradientPaint is built on every paint from the current size, so the gradient
        // stretches with the panel.
        if(gradientPaint==null) {
	        switch (getGradientOrientation()) {
	            case GRADIENT_WEST:
	                gradientPaintTemp = new GradientPaint(x, y + height / 2, gradientColor, x + width / 2, y + height / 2, getBackground());
	                break;
	            // Each case runs from its edge or corner point in gradientColor to the center of
	            // the inner area in the background color. These paints are acyclic, so past the
	            // center the rest stays the background color. With x=0, y=0, width 200 and height
	            // 100, NORTH_WEST goes from (0,0) to (100,50).
	            case GRADIENT_NORTH_WEST:
	                gradientPaintTemp = new GradientPaint(x, y, gradientColor, x + width / 2, y + height / 2, getBackground());
	                break;
	            case GRADIENT_NORTH:
	                gradientPaintTemp = new GradientPaint(x + width / 2, y, gradientColor, x + width / 2, y + height / 2, getBackground());
	                break;
	            case GRADIENT_NORTH_EAST:
	                // East-side and south-side points use width - 1 and height - 1 so that they
	                // fall on the last pixel column or row inside the area.
	                gradientPaintTemp = new GradientPaint(x + width - 1, y, gradientColor, x + width / 2, y + height / 2, getBackground());
	                break;
	            case GRADIENT_EAST:
	                gradientPaintTemp = new GradientPaint(x + width - 1, y + height / 2, gradientColor, x + width / 2, y + height / 2, getBackground());
	                break;
	            case GRADIENT_SOUTH_EAST:
	                gradientPaintTemp = new GradientPaint(x + width - 1, y + height - 1, gradientColor, x + width / 2, y + height / 2, getBackground());
	                break;
	            case GRADIENT_SOUTH:
	                gradientPaintTemp = new GradientPaint(x + width / 2, y + height - 1, gradientColor, x + width / 2, y + height / 2, getBackground());
	                break;
	            case GRADIENT_SOUTH_WEST:
	                gradientPaintTemp = new GradientPaint(x, y + height - 1, gradientColor, x + width / 2, y + height / 2, getBackground());
	                break;
	            default:
	                // The default case reverses the direction: the background color sits at the
	                // top-left corner (x, y), and gradientColor sits at a point offset by half the
	                // height on both axes. The final false makes it acyclic. With height 100 and
	                // x=y=0, that point is (50,50).
	                gradientPaintTemp = new GradientPaint(x + height / 2, y + height / 2, gradientColor, x, y, getBackground(), false);
	                break;
	        }
        } else {
        	        	gradientPaintTemp = gradientPaint;
        }
        g2D.setPaint(gradientPaintTemp);

        g2D.fillRect(x, y, width, height);
    }
    
    
    
    /**
     * Demo entry point that builds nine panels, one per orientation, each with a centered caption
     * and an etched border, placed in a 3x3 grid with 10-pixel gaps.
     */
    public static void main(String[] args) {
        JFrame f = new JFrame("JGradientPanel Test");
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
        JPanel gridPanel = new JPanel(new GridLayout(3, 3, 10, 10));
        // Each panel uses BorderLayout so that its single label fills it and the caption sits
        // centered over the gradient.
        JGradientPanel gradientNorthWestPanel = new JGradientPanel(new BorderLayout(), GRADIENT_NORTH_WEST);
        JGradientPanel gradientNorthPanel = new JGradientPanel(new BorderLayout(), GRADIENT_NORTH);
        JGradientPanel gradientNorthEastPanel = new JGradientPanel(new BorderLayout(), GRADIENT_NORTH_EAST);
        JGradientPanel gradientWestPanel = new JGradientPanel(new BorderLayout(), GRADIENT_WEST);
        JGradientPanel gradientCenterPanel = new JGradientPanel(new BorderLayout(), GRADIENT_CENTER);
        JGradientPanel gradientEastPanel = new JGradientPanel(new BorderLayout(), GRADIENT_EAST);
        JGradientPanel gradientSouthWestPanel = new JGradientPanel(new BorderLayout(), GRADIENT_SOUTH_WEST);
        JGradientPanel gradientSouthPanel = new JGradientPanel(new BorderLayout(), GRADIENT_SOUTH);
        JGradientPanel gradientSouthEastPanel = new JGradientPanel(new BorderLayout(), GRADIENT_SOUTH_EAST);
        
        gradientNorthWestPanel.add(new JLabel("Nort - West", JLabel.CENTER));
        gradientNorthPanel.add(new JLabel("Nort", JLabel.CENTER));
        gradientNorthEastPanel.add(new JLabel("Nort - East", JLabel.CENTER));
        gradientWestPanel.add(new JLabel("West", JLabel.CENTER));
        gradientCenterPanel.add(new JLabel("Center", JLabel.CENTER));
        gradientEastPanel.add(new JLabel("East", JLabel.CENTER));
        gradientSouthWestPanel.add(new JLabel("South - West", JLabel.CENTER));
        gradientSouthPanel.add(new JLabel("South", JLabel.CENTER));
        gradientSouthEastPanel.add(new JLabel("South - East", JLabel.CENTER));
        gradientNorthWestPanel.setBorder(BorderFactory.createEtchedBorder());
        gradientNorthPanel.setBorder(BorderFactory.createEtchedBorder());
        gradientNorthEastPanel.setBorder(BorderFactory.createEtchedBorder());
        gradientWestPanel.setBorder(BorderFactory.createEtchedBorder());
        gradientCenterPanel.setBorder(BorderFactory.createEtchedBorder());
        gradientEastPanel.setBorder(BorderFactory.createEtchedBorder());
        gradientSouthWestPanel.setBorder(BorderFactory.createEtchedBorder());
        gradientSouthPanel.setBorder(BorderFactory.createEtchedBorder());
        gradientSouthEastPanel.setBorder(BorderFactory.createEtchedBorder());
        
        gridPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        gridPanel.add(gradientNorthWestPanel);
        gridPanel.add(gradientNorthPanel);
        gridPanel.add(gradientNorthEastPanel);
        gridPanel.add(gradientWestPanel);
        gridPanel.add(gradientCenterPanel);
        gridPanel.add(gradientEastPanel);
        gridPanel.add(gradientSouthWestPanel);
        gridPanel.add(gradientSouthPanel);
        gridPanel.add(gradientSouthEastPanel);
        f.getContentPane().add(new JGradientPanel());

        
        f.setBounds(100, 100, 600, 600);
        f.setVisible(true);
    }
}
