/*
 * Icon-only button built from an action, with the action's text and mnemonic cleared, no margins
 * and a hidden border. It highlights itself while the mouse is over it and it is enabled. It
 * returns to the flat, transparent look when the mouse leaves and on every UI reinstall.
 */
package pl.norlato.application.gui.base;

import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class CafeOptionButton extends JButton implements MouseListener
{

    public CafeOptionButton(Action action)
    {
        super(action);
        // The action supplies text and a mnemonic; both are cleared so only the icon shows and no
        // mnemonic key is bound.
        setText("");
        setMnemonic(0);
        setMargin(new Insets(0, 0, 0, 0));
        setBorderPainted(false);
        addMouseListener(this);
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
     * Can run from updateUI while the JButton constructor is still executing, so it touches no
     * fields of this class.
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
