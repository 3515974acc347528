/*
 * Button for the touch product grid: it shows its action's text upper-cased in HTML, centred under
 * the action's large icon, and for product actions it paints the formatted gross sale price in red
 * along the bottom. The colour passed to setBackground is remembered as the resting colour; mouse
 * enter paints a focus colour through the base setter so that colour survives, and mouse exit
 * restores it. updateUI sets a theme-dependent background and font each time the look and feel is
 * applied.
 */
package pl.norlato.application.gui.product.touch;

import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.cylera.common.format.FormatUtil;
import com.cylera.swing.action.AbstractBaseAction;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.plaf.JSLookAndFeel;
import com.cylera.swing2.util.ColorUtil;

import java.awt.Color;
import java.awt.Cursor;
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

import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.plaf.theme.NiceBlueResourceTheme;

public class ProductFastButton extends JSButton implements MouseListener  {
    /**
     * Resting background restored on mouse exit; every call to the overriding setBackground
     * replaces it.
     */
    protected Color defaultBackground;
    /**
     * Formatted price to draw; it stays null for non-product actions, and then no price is
     * painted.
     */
    String price = null;

	public ProductFastButton(AbstractBaseAction action){
		super(action);
        setMnemonic('#');
        setMargin( new Insets( 1, 2, 1, 2 ) );

        // Only product actions carry a product, whose default gross sale price is formatted as
        // currency once here.
        if(action instanceof ProductTouchSubPanel.ObjectAction) {
            IAbstractProduct product = (IAbstractProduct)((ProductTouchSubPanel.ObjectAction) action).getObject();
            price = FormatUtil.getCurrencyFormat().format(product.getDefaultSaleBruttoPrice());
        }

        // The large name is preferred; only the plain-text fallback is centred.
        if(action.getLargeName() != null) {
	        setText(  "<html>" +  action.getLargeName().toUpperCase()+ "</html>"  );
        }
        else {
	        setText(  "<html><center>" +  action.getText().toUpperCase() + "</center></html>");
        }
        setIcon(action.getLargeIcon());

        setHorizontalTextPosition( SwingConstants.CENTER );
        setVerticalTextPosition( SwingConstants.BOTTOM );
        addMouseListener(this);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));


        // Uses the base setter so the stored resting colour is applied without being rewritten.
        super.setBackground(defaultBackground);
        setFocusable(false);
	}

    /**
     * Callers such as the grid panel set their colour here after construction, which replaces the
     * theme colour from updateUI as the resting colour.
     */
    public void setBackground(Color bg) {
        super.setBackground(bg);
        defaultBackground = bg;
    }



    public void updateUI() {
        super.updateUI();

        putClientProperty("fastButton", Boolean.TRUE);

        // The background is the control colour lightened by 0.97 under NiceBlueResourceTheme and
        // by 0.9 otherwise; going through setBackground also makes it the resting colour.
        if(JSLookAndFeel.getPlasticTheme().getClass() == NiceBlueResourceTheme.class) {
            setBackground(ColorUtil.brighter(JSLookAndFeel.getControl(), 0.97));
        }
        else {
            setBackground(ColorUtil.brighter(JSLookAndFeel.getControl(), 0.9));
        }

        setFont(new Font("Verdana", Font.BOLD, 11));
    }

    public void mouseEntered(MouseEvent e) {
        // The hover highlight applies only to enabled buttons, while exit restores the colours
        // unconditionally.
        if(isEnabled()) {
            super.setBackground(PlasticXPLookAndFeel.getFocusColor());
            setForeground(UIManager.getColor("Table.background"));
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    public void mouseExited(MouseEvent e) {
        super.setBackground(defaultBackground);
        setForeground(UIManager.getColor("textText"));
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Metal-based hover variant; its exit counterpart restores Metal's primary control colour
     * rather than the remembered background.
     */
    public void mouseEntered2(MouseEvent e) {
        super.setBackground(MetalLookAndFeel.getFocusColor());
        setForeground(UIManager.getColor("Table.background"));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public void mouseExited2(MouseEvent e) {
        super.setBackground(MetalLookAndFeel.getPrimaryControl());
        setForeground(UIManager.getColor("textText"));
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Empty bodies required by MouseListener.
     */
    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }


    public void updateUIOld() {
		super.updateUI();

        // The parameter is not read, so passing null works here.
        mouseExited(null);

        setFont(getFont().deriveFont(20.0F));
	}

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        // Text antialiasing is set before the base paint so the label and the price are both
        // smoothed.
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        
        super.paintComponent(g2);
        if(price != null) {
            g.setColor(Color.red);
            g.setFont(getFont().deriveFont(Font.BOLD, 14));
            // Drawn after the base paint so it lies over the button, 20 pixels from the left, with
            // the baseline 11 pixels above the bottom edge, e.g. y = 69 for an 80-pixel-high
            // button.
            g.drawString(price, 20, getHeight()-11);
        }
    }
}
