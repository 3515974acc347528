/*
 * Panel that paints a gradient over its normal background, inside the border insets, running from
 * gradientColor to the current background colour. The paint is either a GradientPaint supplied
 * through setGradientPaint or one built on each repaint from the orientation constant, and
 * GRADIENT_NONE skips the gradient entirely. Most constructors default the colour to the Metal
 * theme's control highlight and the orientation to north-west. The no-argument constructor instead
 * uses the panel's initial background as the gradient colour and sets the background to white.
 */
package com.cylera.swing2.ext;

import com.cylera.swing2.JSPanel;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * paintComponentをオーバーライドしてグラデーションを描画するJSPanel
 * @see JSPanel
 */
@SuppressWarnings("serial")
public class JSGradientPanel extends JSPanel 
{
    /** なし */
    public static final int GRADIENT_NONE       = -1;

    /** 中心 */
    public static final int GRADIENT_CENTER     = 0;

    /** 西 */
    public static final int GRADIENT_WEST       = 1;

    /** 北西 */
    public static final int GRADIENT_NORTH_WEST = 2;

    /** 北 */
    public static final int GRADIENT_NORTH      = 3;

    /** 北東 */
    public static final int GRADIENT_NORTH_EAST = 4;

    /** 東 */
    public static final int GRADIENT_EAST       = 5;

    /** 南東 */
    public static final int GRADIENT_SOUTH_EAST = 6;

    /** 南 */
    public static final int GRADIENT_SOUTH      = 7;

    /** 南西 */
    public static final int GRADIENT_SOUTH_WEST = 8;
    
    /** グラデーション色 */
    protected Color gradientColor;
    
    /** グラデーション設定 */
    protected GradientPaint gradientPaint;
    
    /** グラデーション向き */
    protected int gradientOrientation;

    /** コンストラクタ */
    public JSGradientPanel(LayoutManager layout, boolean isDoubleBuffered)
    {
        super(layout, isDoubleBuffered);
        // Taken from the current Metal theme whatever look and feel is installed, and copied once
        // here, so a later theme change does not update it.
        gradientColor = MetalLookAndFeel.getControlHighlight();
        gradientPaint = null;
        // North-west is the orientation default in every constructor that does not take one.
        gradientOrientation = GRADIENT_NORTH_WEST;
    }
    
    /** コンストラクタ */
    public JSGradientPanel(LayoutManager layout)
    {
        super(layout);
        gradientColor = MetalLookAndFeel.getControlHighlight();
        gradientPaint = null;
        gradientOrientation = GRADIENT_NORTH_WEST;
    }
    
    /** コンストラクタ */
    public JSGradientPanel(boolean isDoubleBuffered)
    {
        super(isDoubleBuffered);
        gradientColor = MetalLookAndFeel.getControlHighlight();
        gradientPaint = null;
        gradientOrientation = GRADIENT_NORTH_WEST;
    }

    /** コンストラクタ */
    public JSGradientPanel()
    {
        super();
        // Captures the background before it is replaced, so the gradient runs from the
        // look-and-feel background colour to white.
        setGradientColor(getBackground());
        setBackground(Color.white);
        gradientPaint = null;
        gradientOrientation = GRADIENT_NORTH_WEST;
    }

    /** コンストラクタ */
    public JSGradientPanel(LayoutManager layout, boolean isDoubleBuffered, Color gradientColor)
    {
        super(layout, isDoubleBuffered);
        this.gradientColor = gradientColor;
        gradientPaint = null;
        gradientOrientation = GRADIENT_NORTH_WEST;
    }
    
    /** コンストラクタ */
    public JSGradientPanel(LayoutManager layout, Color gradientColor)
    {
        super(layout);
        this.gradientColor = gradientColor;
        gradientPaint = null;
        gradientOrientation = GRADIENT_NORTH_WEST;
    }
    
    /** コンストラクタ */
    public JSGradientPanel(boolean isDoubleBuffered, Color gradientColor)
    {
        super(isDoubleBuffered);
        this.gradientColor = gradientColor;
        gradientPaint = null;
        gradientOrientation = GRADIENT_NORTH_WEST;
    }
    
    /** コンストラクタ */
    public JSGradientPanel(Color gradientColor)
    {
        super();
        this.gradientColor = gradientColor;
        gradientPaint = null;
        gradientOrientation = GRADIENT_NORTH_WEST;
    }
    
    /** コンストラクタ */
    public JSGradientPanel(LayoutManager layout, boolean isDoubleBuffered, int gradientOrientation)
    {
        super(layout, isDoubleBuffered);
        gradientColor = MetalLookAndFeel.getControlHighlight();
        gradientPaint = null;
        // The value is not checked; anything other than GRADIENT_NONE or a listed direction falls
        // into the centre case when painting.
        this.gradientOrientation = gradientOrientation;
    }
    
    /** コンストラクタ */
    public JSGradientPanel(LayoutManager layout, int gradientOrientation)
    {
        super(layout);
        gradientColor = MetalLookAndFeel.getControlHighlight();
        gradientPaint = null;
        this.gradientOrientation = gradientOrientation;
    }
    
    /** コンストラクタ */
    public JSGradientPanel(boolean isDoubleBuffered, int gradientOrientation)
    {
        super(isDoubleBuffered);
        gradientColor = MetalLookAndFeel.getControlHighlight();
        gradientPaint = null;
        this.gradientOrientation = gradientOrientation;
    }
    
    /** コンストラクタ */
    public JSGradientPanel(int gradientOrientation)
    {
        super();
        gradientColor = MetalLookAndFeel.getControlHighlight();
        gradientPaint = null;
        this.gradientOrientation = gradientOrientation;
    }
    
    /** コンストラクタ */
    public JSGradientPanel(LayoutManager layout, boolean isDoubleBuffered, Color gradientColor, int gradientOrientation)
    {
        super(layout, isDoubleBuffered);
        this.gradientColor = gradientColor;
        gradientPaint = null;
        this.gradientOrientation = gradientOrientation;
    }
    
    /** コンストラクタ */
    public JSGradientPanel(LayoutManager layout, Color gradientColor, int gradientOrientation)
    {
        super(layout);
        this.gradientColor = gradientColor;
        gradientPaint = null;
        this.gradientOrientation = gradientOrientation;
    }
    
    /** コンストラクタ */
    public JSGradientPanel(boolean isDoubleBuffered, Color gradientColor, int gradientOrientation)
    {
        super(isDoubleBuffered);
        this.gradientColor = gradientColor;
        gradientPaint = null;
        this.gradientOrientation = gradientOrientation;
    }
    
    /** コンストラクタ */
    public JSGradientPanel(Color gradientColor, int gradientOrientation)
    {
        super();
        this.gradientColor = gradientColor;
        gradientPaint = null;
        this.gradientOrientation = gradientOrientation;
    }
        
    /** グラデーション色取得 */
    public Color getGradientColor()
    {
        return gradientColor;
    }
    
    /** グラデーション色設定 */
    public void setGradientColor(Color gradientColor)
    {
        this.gradientColor = gradientColor;
    }
    
    /** グラデーション向き取得 */
    public int getGradientOrientation()
    {
        return gradientOrientation;
    }
    
    /** グラデーション向き設定 */
    public void setGradientOrientation(int gradientOrientation)
    {
        // Takes effect on the next repaint only while no explicit GradientPaint is set, because a
        // non-null gradientPaint overrides the orientation.
        this.gradientOrientation = gradientOrientation;
    }

    /** グラデーションペイント取得 */
    public GradientPaint getGradientPaint()
    {
        return gradientPaint;
    }

    /** グラデーションペイント設定 */
    public void setGradientPaint(GradientPaint gradientPaint)
    {
        // A non-null paint is used as given, so its fixed coordinates do not follow later resizes;
        // passing null goes back to the orientation-derived paint. GRADIENT_NONE still suppresses
        // it.
        this.gradientPaint = gradientPaint;
    }

    /**
     * グラデーション描画
     * gradientPaintが設定されていればそれを使い、なければgradientOrientationから生成する。
     */
    protected void paintComponent(Graphics g)
    {
    	// Painting the normal background first (when opaque) lets the gradient sit on top of it.
    	super.paintComponent(g);

    	Graphics2D g2D = (Graphics2D)g;

    	GradientPaint gradientPaintTemp;
    	Insets insets = getInsets();
    	int x = insets.left; 
    	int y = insets.top; 
    	// Interior size with the border insets removed. For example, a 200x100 panel with 5-pixel
    	// insets gives x=5, y=5, width 190 and height 90.
    	int width = getWidth() - insets.left - insets.right;
    	int height = getHeight() - insets.top - insets.bottom;

    	// With GRADIENT_NONE only the superclass painting stays visible.
    	if (getGradientOrientation() != GRADIENT_NONE)
    	{
    		// A fresh GradientPaint is built on each paint from the current size and colours, so
    		// resizing and background changes are picked up automatically.
    		if (gradientPaint == null)
    		{
    			switch (getGradientOrientation())
    			{
    				// Each directional case starts at an edge or corner point and ends at the
    				// interior centre. Because these paints are acyclic, everything past the
    				// centre is the plain background colour. With the 190x90 example, west runs
    				// from (5,50) to (100,50).
    				case GRADIENT_WEST:
    					gradientPaintTemp = new GradientPaint(
    							x, y + height / 2,
    							gradientColor,
    							x + width / 2, y + height / 2,
    							getBackground());
    					break;
    				case GRADIENT_NORTH_WEST:
    					gradientPaintTemp = new GradientPaint(
    							x, y,
    							gradientColor,
    							x + width / 2, y + height / 2,
    							getBackground());
    					break;
    				case GRADIENT_NORTH:
    					gradientPaintTemp = new GradientPaint(
    							x + width / 2, y,
    							gradientColor,
    							x + width / 2, y + height / 2,
    							getBackground());
    					break;
    				case GRADIENT_NORTH_EAST:
    					// The minus one puts the start on the last pixel column inside the insets
    					// rather than one past it.
    					gradientPaintTemp = new GradientPaint(
    							x + width - 1, y,
    							gradientColor,
    							x + width / 2, y + height / 2,
    							getBackground());
    					break;
    				case GRADIENT_EAST:
    					gradientPaintTemp = new GradientPaint(
    							x + width - 1, y + height / 2,
    							gradientColor,
    							x + width / 2, y + height / 2,
    							getBackground());
    					break;
    				case GRADIENT_SOUTH_EAST:
    					// Starts at the last pixel inside on both axes, (194,94) in the 190x90
    					// example.
    					gradientPaintTemp = new GradientPaint(
							x + width - 1, y + height - 1,
							gradientColor,
							x + width / 2, y + height / 2,
							getBackground());
    					break;
    				case GRADIENT_SOUTH:
    					gradientPaintTemp = new GradientPaint(
    							x + width / 2, y + height - 1,
    							gradientColor,
    							x + width / 2, y + height / 2,
    							getBackground());
    					break;
    				case GRADIENT_SOUTH_WEST:
    					gradientPaintTemp = new GradientPaint(
    							x, y + height - 1,
    							gradientColor,
    							x + width / 2, y + height / 2,
    							getBackground());
    					break;
    				// Also catches unrecognised orientation values. The cyclic paint runs from the
    				// centre to the top-left corner and mirrors back, so the gradient colour forms
    				// a band through the centre and fades to background towards both the top-left
    				// and bottom-right corners.
    				case GRADIENT_CENTER:
    				default:
    					gradientPaintTemp = new GradientPaint(
							x + width / 2, y + height / 2,
							gradientColor,
							x, y,
							getBackground(), true);
    					break;
    			}
    		}
    		else
    		{
    			gradientPaintTemp = gradientPaint;
    		}

    		g2D.setPaint(gradientPaintTemp);
    		// Only the interior rectangle is filled, so the border area keeps whatever the
    		// superclass painted.
    		g2D.fillRect(x, y, width, height);
    	}
    }
}
