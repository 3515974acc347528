package com.cylera.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Etched line drawn on a single side only, chosen by one of the NORTH, SOUTH, WEST or EAST
 * constants.
 */
public class EtchedBorderSolu extends EtchedBorder {

    /**
     * Paint border on <code>NORTH</code>.
     */
    public final static int NORTH = 0;

    /**
     * Paint border on <code>SOUTH</code>.
     */
    public final static int SOUTH = 1;

    /**
     * Paint border on <code>WEST</code>.
     */
    public final static int WEST = 2;

    /**
     * Paint border on <code>EAST</code>.
     */
    public final static int EAST = 3;

    /**
     * Current border placement <code>NORTH</code> by default.
     */
    protected int borderPlacement = NORTH;

    /**
     * Creates etched border with specified border placement.
     * 
     * @param borderPlacement
     *            border placement
     */
    public EtchedBorderSolu(int borderPlacement) {
        super();
        this.borderPlacement = borderPlacement;
    }

    /**
     * Creates etched border with specified border placement and
     * <code>etchType</code>.
     * 
     * @param borderPlacement
     *            border placement
     * @param etchType
     *            etched border type
     */
    public EtchedBorderSolu(int borderPlacement, int etchType) {
        super(etchType);
        this.borderPlacement = borderPlacement;
    }

    /**
     * Creates etched border with specified border placement and hilighting.
     * 
     * @param borderPlacement
     *            border placement
     * @param highlight
     *            hilight color
     * @param shadow
     *            shadow color
     */
    public EtchedBorderSolu(int borderPlacement, Color highlight, Color shadow) {
        super(highlight, shadow);
        this.borderPlacement = borderPlacement;
    }

    /**
     * Creates etched border with specified border placement, etched type, hihlight and shadow.
     * 
     * @param borderPlacement
     *            border placement
     * @param etchType
     *            etch type
     * @param highlight
     *            highlight color
     * @param shadow
     *            shadow color
     */
    public EtchedBorderSolu(int borderPlacement, int etchType, Color highlight, Color shadow) {
        super(etchType, highlight, shadow);
        this.borderPlacement = borderPlacement;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.border.Border#paintBorder(java.awt.Component,
     *      java.awt.Graphics, int, int, int, int)
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {

        int w = width;
        int h = height;

        // Drawing is done in border-local coordinates and undone by the matching translate at the
        // end, so the Graphics is left as it came.
        g.translate(x, y);

        // The first line uses the shadow colour for LOWERED and the highlight colour for RAISED;
        // the second line swaps them, which gives the etched look.
        g.setColor(etchType == LOWERED ? getShadowColor(c) : getHighlightColor(c));
        switch (borderPlacement) {
        case NORTH:
            g.drawLine(0, 0, w - 1, 0);
            break;
        case SOUTH:
            // SOUTH and EAST draw their first line one pixel further in, so the two lines fill the
            // last two pixels; for a height of 20, rows 18 and 19.
            g.drawLine(0, h - 2, w - 1, h - 2);
            break;
        case WEST:
            g.drawLine(0, 0, 0, h - 1);
            break;
        case EAST:
            g.drawLine(w - 2, 0, w - 2, h - 1);
            break;
        }

        g.setColor(etchType == LOWERED ? getHighlightColor(c) : getShadowColor(c));
        switch (borderPlacement) {
        case NORTH:
            g.drawLine(0, 1, w - 1, 1);
            break;
        case SOUTH:
            g.drawLine(0, h - 1, w - 1, h - 1);
            break;
        case WEST:
            g.drawLine(1, 0, 1, h - 1);
            break;
        case EAST:
            g.drawLine(w - 1, 0, w - 1, h - 1);
            break;
        }

        g.translate(-x, -y);

    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.border.Border#getBorderInsets(java.awt.Component)
     */
    public Insets getBorderInsets(Component c) {
        // Each side takes exactly two pixels, one for each etched line; any other placement value
        // returns null.
        switch (borderPlacement) {
        case NORTH:
            return (new Insets(2, 0, 0, 0));
        case SOUTH:
            return (new Insets(0, 0, 2, 0));
        case WEST:
            return (new Insets(0, 2, 0, 0));
        case EAST:
            return (new Insets(0, 0, 0, 2));
        default:
            return null;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.border.Border#getBorderInsets(java.awt.Component,
     *      java.awt.Insets)
     */
    public Insets getBorderInsets(Component c, Insets insets) {
        // The passed Insets is reused, so all sides are cleared first and only the chosen side is
        // set to 2.
        insets.left = insets.top = insets.right = insets.bottom = 0;
        switch (borderPlacement) {
        case NORTH:
            insets.top = 2;
            break;
        case SOUTH:
            insets.bottom = 2;
            break;
        case WEST:
            insets.left = 2;
            break;
        case EAST:
            insets.right = 2;
            break;
        }
        return insets;
    }

    /**
     * Returns shadow color, if <code>null</code> then the component background darkened twice.
     * 
     * @return shadow color
     */
    public Color getShadowColor(Component c) {
        // With no shadow colour set, the colour follows the component background; for example,
        // grey 192 becomes about 94 after two darker() steps.
        return shadow != null ? shadow : c.getBackground().darker().darker();
    }

    /**
     * Sets shadow color.
     * 
     * @param shadow
     *            new shadow color
     */
    public void setShadowColor(Color shadow) {
        this.shadow = shadow;
    }

    /**
     * Sets highlight color.
     * 
     * @param highlight
     *            new highlight color
     */
    public void setHighlightColor(Color highlight) {
        this.highlight = highlight;
    }

    /**
     * Test this border component.
     * 
     * @param args
     */
    public static void main(String args[]) {

        JFrame f = new JFrame("EtchedBorderSolu - Test");
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JPanel p = new JPanel(new GridLayout(4, 1, 20, 20));

        EtchedBorderSolu ebNorth = new EtchedBorderSolu(EtchedBorderSolu.NORTH);
        EtchedBorderSolu ebSouth = new EtchedBorderSolu(EtchedBorderSolu.SOUTH);
        EtchedBorderSolu ebWest = new EtchedBorderSolu(EtchedBorderSolu.WEST);
        EtchedBorderSolu ebEast = new EtchedBorderSolu(EtchedBorderSolu.EAST);

        JLabel lblNorth = new JLabel("North");
        JLabel lblSouth = new JLabel("South");
        JLabel lblWest = new JLabel("West");
        JLabel lblEast = new JLabel("East");

        lblNorth.setBorder(ebNorth);
        lblSouth.setBorder(ebSouth);
        lblWest.setBorder(ebWest);
        lblEast.setBorder(ebEast);

        // Opaque so each label paints its background and the etched lines show against it.
        lblNorth.setOpaque(true);
        lblSouth.setOpaque(true);
        lblWest.setOpaque(true);
        lblEast.setOpaque(true);

        p.add(lblNorth);
        p.add(lblSouth);
        p.add(lblWest);
        p.add(lblEast);

        p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        f.getContentPane().add(p);
        f.pack();
        f.setVisible(true);

    }

}
