/*
 * Toggle button that shows its border only while it is selected or hovered, and switches to the
 * Metal desktop colours while the pointer is over it and it is enabled. It listens to its own
 * mouse events, and on exit its selection state decides whether the border stays.
 */
package pl.norlato.application.gui.base;

import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JToggleButton;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class CafeOptionToggleButton extends JToggleButton implements MouseListener {
    
    /** Creates a new instance of CafeOptionToggleButton */
    public CafeOptionToggleButton(Action action) {
        super(action);
        setMnemonic('#');
        // Clearing the text after the action and mnemonic are applied means the button shows no
        // label from the action.
        setText("");
        setMargin(new Insets(0,0,0,0));
        addMouseListener(this);
    }
    
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Tying the border to the selection state lets mouseExited restore the right border simply
        // by reading isSelected.
        setBorderPainted(selected);
    }

    public void mouseClicked(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {
        // The hover highlight applies only to enabled buttons, but mouseExited resets the colours
        // unconditionally.
        if(isEnabled())
        {
            setBorderPainted(true);
            setForeground(MetalLookAndFeel.getWhite());
            setBackground(MetalLookAndFeel.getDesktopColor());
        }
    }

    public void mouseExited(MouseEvent e) {
        setBorderPainted(isSelected());
        setForeground(MetalLookAndFeel.getControlTextColor());
        setBackground(MetalLookAndFeel.getControl());
    }

    public void mousePressed(MouseEvent e) {}

    public void mouseReleased(MouseEvent e) {}
}
