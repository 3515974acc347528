/*
 * Task pane delegate whose title area is a custom border: the border's top inset equals the title
 * height, and paintBorder draws there the gradient, a tiled wallpaper, the collapse or expand
 * arrow and the title label. The constructor fixes titleHeight at 22, and installDefaults then
 * sets the borders, colors and a bold font from UIManager keys. The inner border reads mouseOver,
 * titleHeight and roundHeight from the delegate that created it.
 */
package com.cylera.swing2.plaf;

import com.cylera.swing2.dock.JSTitleButton;
import com.cylera.swing2.dock.JSTitlePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.plaf.basic.BasicTaskPaneUI;

import resources.soluSwing2.SoluSwing2Res;

/**
 * Clase que extiende BasicTaskPaneUI para sacar la parte de arriba con color.
 * 
 *
 */
public class JSXTaskPaneUI extends BasicTaskPaneUI
{
	/**
	 * Loaded once per class and shared by every task pane; being public and non-final, it can be
	 * set to null to stop the tiling.
	 */
	public static ImageIcon wallpaperIcon = new ImageIcon(SoluSwing2Res.class
			.getResource("wall_1_5x5.png"));
	public static ComponentUI createUI(JComponent c)
	{
		return new JSXTaskPaneUI();
	}

	public JSXTaskPaneUI()
	{
		// Inherited field used by the border's insets, preferred size and control layout.
		titleHeight = 22;
	}

	protected void installDefaults()
	{
		group.setBorder(createPaneBorder());
		((JComponent) group.getContentPane()).setBorder(createContentPaneBorder());
		LookAndFeel.installColorsAndFont(group, "Panel.background", "Panel.foreground", "Label.font");
		// Bold is derived from the Label.font installed just above, so this must follow that call.
		group.setFont(group.getFont().deriveFont(Font.BOLD));
		LookAndFeel.installColorsAndFont((JComponent) group.getContentPane(), "Panel.background",
				"Panel.foreground", "Panel.font");
	}

	protected Border createContentPaneBorder()
	{
		// darker() scales each RGB component by 0.7.
		Color borderColor = UIManager.getColor("control").darker();
		return new CompoundBorder(new ContentPaneBorder(borderColor), BorderFactory
				.createEmptyBorder(10, 10, 10, 10));
	}

	protected Border createPaneBorder()
	{
		return new JSXTaskPaneBorder();
	}

	/**
	 * Colors are read once, when the border is built; a theme change needs a new border, which
	 * installDefaults creates.
	 */
	class JSXTaskPaneBorder implements Border
	{
		private Color backgroundGradientStartColor = MetalLookAndFeel.getControlShadow();
		private Color backgroundGradientEndColor = UIManager.getColor("control");

		private Color specialBackgroundGradientStartColor = MetalLookAndFeel.getFocusColor();
		private Color specialBackgroundGradientEndColor = UIManager.getColor("control");

		private Color borderColor = UIManager.getColor("control").darker();
		private Color borderDownColor = UIManager.getColor("control").darker();

		private Color titleForegroundColor = MetalLookAndFeel.getWhite();
		private Color titleOverForegroundColor = MetalLookAndFeel.getWhite();

		private Color specialTitleForegroundColor = MetalLookAndFeel.getWhite();
		private Color specialTitleOverForegroundColor = MetalLookAndFeel.getWhite();
		protected JLabel label;
		protected JSTitleButton collapseButton;
		protected JSTitleButton expandButton;

		public JSXTaskPaneBorder()
		{
			label = new JLabel();
			label.setOpaque(false);
			label.setIconTextGap(8);

			collapseButton = new JSTitleButton(new ImageIcon(SoluSwing2Res.class.getResource("upArrow18.png")));
			expandButton = new JSTitleButton(new ImageIcon(SoluSwing2Res.class.getResource("downArrow18.png")));
			// The buttons are never added to a container; giving them bounds at their preferred
			// size lets paint draw them directly.
			collapseButton.setBounds(0, 0, collapseButton.getPreferredSize().width, collapseButton
					.getPreferredSize().height);
			expandButton.setBounds(0, 0, expandButton.getPreferredSize().width, expandButton.getPreferredSize().height);
		}

		public Insets getBorderInsets(Component c)
		{
			// Only the top inset is non-zero, reserving the title strip above the content.
			return new Insets(getTitleHeight(c), 0, 0, 0);
		}

		public boolean isBorderOpaque()
		{
			return true;
		}

		public Dimension getPreferredSize(JXTaskPane group)
		{
			configureLabel(group);
			Dimension dim = label.getPreferredSize();

			// Room for padding plus a square control area: a 100-pixel label with titleHeight 22
			// gives 130.
			dim.width += 4;
			dim.width += titleHeight;
			dim.width += 4;

			// Make sure height is title height
			dim.height = getTitleHeight(group);

			return dim;
		}

		protected void paintTitleBackground(JXTaskPane group, Graphics g)
		{
			Paint oldPaint = ((Graphics2D) g).getPaint();
			int width = group.getWidth();
			int height = getTitleHeight(group);

			GradientPaint gradient;
			// In this mode the same translucent light-to-dark gradient as the table header is
			// used; the color set on the next line is replaced by setPaint before the fill.
			if (JSTitlePanel.iNetStyle)
			{
				g.setColor(UIManager.getColor("control"));
				Graphics2D g2D = (Graphics2D) g;
				gradient = new GradientPaint(0f, 0f, JSTableHeaderUI.getBrillo(), 0f, height, JSTableHeaderUI.getSombra());
			}
			else if (group.isSpecial())
			{
				// Start color at the center fading to control at the right edge; the gradient is
				// acyclic, so the left half is flat start color.
				gradient = new GradientPaint(width - 1, height / 2, specialBackgroundGradientEndColor,
						width / 2, height / 2, specialBackgroundGradientStartColor);
			}
			else
			{
				// Control shadow on the bottom row shading to control at one sixth of the height;
				// for height 22 the band above y=3 is plain control.
				gradient = new GradientPaint(width / 2, height - 1, backgroundGradientStartColor, width / 2, height / 6, backgroundGradientEndColor);
			}
			((Graphics2D) g).setPaint(gradient);
			// Inset 1 pixel so the lines drawn below frame the fill.
			g.fillRect(1, 1, width - 2, height - 2);
			((Graphics2D) g).setPaint(oldPaint);

			g.setColor(borderColor);
			g.drawLine(0, 0, width - 1, 0);
			g.drawLine(0, 0, 0, height - 1);
			g.drawLine(width - 1, 0, width - 1, height - 1);

			g.setColor(borderDownColor);
			g.drawLine(0, height - 1, width - 1, height - 1);
			
			if (JSXTaskPaneUI.wallpaperIcon != null)
			{
				int imageWidth = JSXTaskPaneUI.wallpaperIcon.getIconWidth();
				int imageHeight = JSXTaskPaneUI.wallpaperIcon.getIconHeight();
				Image image = JSXTaskPaneUI.wallpaperIcon.getImage();
				// The <= adds one more tile to cover any remainder: width 103 with 5-pixel tiles
				// gives 21 columns reaching 105. Tiles are drawn last, over the gradient and
				// frame.
				for (int i = 0; i <= (width / imageWidth); i++)
				{
					for (int j = 0; j <= height / imageHeight; j++)
					{
						g.drawImage(image, i * imageWidth, j * imageHeight, imageWidth, imageHeight,
								group);
					}
				}
			}
		}

		protected void paintTitle(JXTaskPane group, Graphics g, Color textColor, int x, int y,
				int width, int height)
		{
			configureLabel(group);

			// if not using inetStyle, change the color of the foreground
			if (!JSTitlePanel.iNetStyle)
			{
				// In iNet style the label keeps its own foreground and textColor is ignored.
				label.setForeground(textColor);
			}

			// Lets the label paint at its own origin; undone below because g is reused for the
			// rest of the border.
			g.translate(x, y);

			label.setBounds(0, 0, width, height);
			label.paint(g);

			g.translate(-x, -y);
		}

		protected void configureLabel(JXTaskPane group)
		{
			// One label serves both measuring and painting, so its state is refreshed from the
			// pane on every call.
			label.applyComponentOrientation(group.getComponentOrientation());
			label.setFont(group.getFont());
			label.setText(group.getTitle());
			label.setIcon(group.getIcon());
		}

		protected void paintExpandedControls(JXTaskPane group, Graphics g, int x, int y, int width,
				int height)
		{
			g.translate(x, y);
			// Pushes the delegate's hover state into both buttons so whichever is painted shows
			// it.
			if (mouseOver)
			{
				collapseButton.mouseEntered();
				expandButton.mouseEntered();
			}
			else
			{
				collapseButton.mouseExited();
				expandButton.mouseExited();
			}
			// An expanded pane shows the up arrow, a collapsed one the down arrow.
			if (!group.isCollapsed())
			{
				collapseButton.paint(g);
			}
			else
			{
				expandButton.paint(g);
			}

			g.translate(-x, -y);
		}

		protected Color getPaintColor(JXTaskPane group)
		{
			Color paintColor;

			// In this class this returns true, so hover selects the Over colors; all four title
			// colors are white.
			if (isMouseOverBorder())
			{
				if (mouseOver)
				{
					if (group.isSpecial())
					{
						paintColor = specialTitleOverForegroundColor;
					}
					else
					{
						paintColor = titleOverForegroundColor;
					}
				}
				else
				{
					if (group.isSpecial())
					{
						paintColor = specialTitleForegroundColor;
					}
					else
					{
						paintColor = titleForegroundColor;
					}
				}
			}
			else
			{
				if (group.isSpecial())
				{
					paintColor = specialTitleForegroundColor;
				}
				else
				{
					paintColor = titleForegroundColor;
				}
			}
			return paintColor;
		}

		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
		{
			JXTaskPane group = (JXTaskPane) c;

			boolean ltr = group.getComponentOrientation().isLeftToRight();

			// titleHeight here is the delegate's field; the local of that name declared below
			// shadows it only from its own line on.
			int controlWidth = titleHeight - 2 * roundHeight;
			int controlX = group.getWidth() - titleHeight;
			int controlY = roundHeight - 1;
			int titleX = 4;
			int titleY = 0;
			// Text stops 3 pixels before the control area: width 200 and title height 22 give 175.
			int titleWidth = group.getWidth() - getTitleHeight(c) - 3;
			int titleHeight = getTitleHeight(c);

			// Right-to-left mirrors x: with width 200, titleX 4 becomes 200 - 4 - 175 = 21.
			if (!ltr)
			{
				controlX = group.getWidth() - controlX - controlWidth;
				titleX = (group.getWidth() - titleX - titleWidth);
			}

			// Order sets the layering: background, then arrow, focus ring and title text on top.
			paintTitleBackground(group, g);

			// Arrow sits one pixel into the last titleHeight-wide strip at the right end, whatever
			// the orientation.
			paintExpandedControls(group, g, group.getWidth() - getTitleHeight(c) + 1, 1, controlWidth,
					controlWidth);
			Color paintColor = getPaintColor(group);
			if (group.hasFocus())
			{
				// Dashed ring inset 3 pixels on each side: a 22-pixel title gives a 16-pixel-high
				// ring.
				paintFocus(g, paintColor, 3, 3, width - 6, getTitleHeight(c) - 6);
			}
			paintTitle(group, g, paintColor, titleX, titleY, titleWidth, titleHeight);

		}

		protected void paintFocus(Graphics g, Color paintColor, int x, int y, int width, int height)
		{
			g.setColor(paintColor);
			BasicGraphicsUtils.drawDashedRect(g, x, y, width, height);
		}

		protected boolean isMouseOverBorder()
		{
			return true;
		}
	}
}
