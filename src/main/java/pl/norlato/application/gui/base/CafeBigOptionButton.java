/*
 * Large menu-style button built from a resource action: a big icon above centred text, a fixed
 * 120-pixel width and a hand cursor. It listens to its own mouse events and shows its border,
 * opaque fill and white text only while hovered and enabled. Every UI reinstall restores the flat,
 * borderless look.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.EnterButton;
import com.cylera.swing.action.AbstractResourceAction;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingConstants;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class CafeBigOptionButton extends EnterButton implements MouseListener
{

    public CafeBigOptionButton(AbstractResourceAction action, boolean hasMnemonic)
    {
        super(action);
        // super(action) may already have copied the action's mnemonic, so it is replaced here only
        // when the caller wants none.
        if (hasMnemonic == false)
        {
            setMnemonic('#');  //ustawiamy nie istniejący mnemonik czyli nie ma go
        }
        setMargin(new Insets(1, 2, 1, 2));
        setIcon(action.getLargeIcon());
        setText(action.getText());
        setHorizontalTextPosition(SwingConstants.CENTER);
        setVerticalTextPosition(SwingConstants.BOTTOM);
        // Only the width is fixed; the height comes from the preferred size after icon and text
        // are set, so this line must stay after them.
        setPreferredSize(new Dimension(120, getPreferredSize().height));
        addMouseListener(this);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        updateUIMyComponent();
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
        if (isEnabled())
        {
            setBorderPainted(true);
            setOpaque(true);
            setForeground(MetalLookAndFeel.getWhite());
        }
    }

    /**
     * Resets even when the button is disabled, so a button disabled while hovered still loses the
     * highlight when the mouse leaves.
     */
    public void mouseExited(MouseEvent e)
    {
        setBorderPainted(false);
        setOpaque(false);
        setForeground(MetalLookAndFeel.getControlTextColor());
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    /**
     * The background is the desktop colour but only shows while the button is opaque, that is,
     * during hover.
     */
    public void updateUIMyComponent()
    {
        setBackground(MetalLookAndFeel.getDesktopColor());
        setBorderPainted(false);
        setOpaque(false);
    }
    
     @Override
    public void updateUI()
    {
        super.updateUI();
        updateUIMyComponent();
    }
}
