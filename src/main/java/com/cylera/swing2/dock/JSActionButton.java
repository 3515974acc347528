/*
 * Builds a button from an Action that switches between a collapsed icon-only view, with the text
 * moved into the tooltip, and an expanded icon-plus-text view. The constructor resolves the icon
 * once into originalIcon. updateUIIcon derives the shown and rollover icons from it, optionally
 * tinted according to a UIManager setting, and updateUI repeats this after look-and-feel changes.
 * The inner MouseHandler drives mouseEntered and mouseExited, which swap rollover colors through
 * super.setBackground. Because of that, the overridden setBackground keeps only explicitly set
 * colors in defaultBackground for restoring.
 */
package com.cylera.swing2.dock;

import com.cylera.swing2.JSButton;
import com.cylera.swing2.image.ColorizeImageFilter;
import com.cylera.swing2.plaf.JSLookAndFeel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Przycisk z opcją rozszerzenia do ikony i tekstu.
 *
 */
public class JSActionButton extends JSButton {
    /**
     * When true for the whole class, setIcon ignores every icon, rollover colors are skipped and
     * new buttons get a fixed 100x24 preferred size; it is read at construction and on each mouse
     * event.
     */
    public static boolean iNetStyle = false;
    protected boolean expanded = false;
    protected ImageIcon originalIcon;
    protected Color defaultBackground = null;
    protected MouseHandler mouseHandler = new MouseHandler();

    /**
     * Tworzy nowy JSActionButton ze zwiniętym widokiem.
     * @param action akcja przycisku
     */
    public JSActionButton(Action action) {
        this(action, true);
    }

    /**
     * Tworzy instancję JSActionButton ze zwiniętym widokiem.
     * @param action akcja przycisku
     * @param useMnemonic false gdy mnemonik ma nie być używany
     */
    public JSActionButton(Action action, boolean useMnemonic) {
        super(action);
        
        if (!useMnemonic) {
        	// Overwrites any mnemonic that super(action) copied from the action.
        	setMnemonic('#');
        }
        
        // Both the action's icon and its "largeIcon" value must be ImageIcon instances, or these
        // casts throw ClassCastException.
        originalIcon = (ImageIcon)getIcon();
        if (action.getValue("largeIcon") != null) {
            originalIcon = (ImageIcon)action.getValue("largeIcon");
            setIcon(originalIcon);
        }
        updateUIIcon();
        
        // expanded is still false here, so the tooltip always starts as the text; the
        // three-argument constructor then calls setExpanded to change it.
        if (!isExpanded()) {
           setToolTipText(getText());
        }

        if (iNetStyle) {
            setPreferredSize(new Dimension(100,24));
        }
        initJSTitleButton();
        
        setBackground(JSLookAndFeel.getActionButtonBackground());
        setForeground(JSLookAndFeel.getActionButtonForeground());
    }

    /**
     * Tworzy instancję JSActionButton.
     * @param action akcja przycisku
     * @param expanded true gdy przycisk ma być rozszerzony
     * @param useMnemonic false gdy mnemonik ma nie być używany
     */
    public JSActionButton(Action action, boolean expanded, boolean useMnemonic) {
        this(action, useMnemonic);
        setExpanded(expanded);
    }


	protected void initJSTitleButton() {
        addMouseListener(mouseHandler);
    }

    /**
     * Sprawdza stan przycisku.
     * @return true gdy jest rozszerzony
     */
    public boolean isExpanded() {
        return expanded;
    }
    /**
     * Ustawia stan przycisku.
     * @param expanded true gdy przycisk ma być rozszerzony
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Expanded shows the text and uses the action's short description as tooltip if it is a
        // String; collapsed hides the text and puts it in the tooltip instead.
        if (expanded) {
           Object val = getAction().getValue(Action.SHORT_DESCRIPTION);
           if (val instanceof String) {
                setToolTipText((String)val);
           }
           setHideActionText(false);
        }
        else {
            setToolTipText(getText());
            setHideActionText(true);
        }
    }

    public void updateUIIcon() {
       // Without the colored flag the untinted icon is used; with it, the normal icon is tinted
       // with the primary control color and the rollover icon with white.
       if (originalIcon == null || !UIManager.getBoolean("com.cylera.swing2.dock.action.colored")) {
            setIcon(originalIcon);   
       }
        else {
            // Reached only when the action has an icon.
            ImageIcon cIcon = new ImageIcon((new ColorizeImageFilter()).colorize(originalIcon.getImage(), 
	             JSLookAndFeel.getPrimaryControl()));
            setIcon(cIcon);    
            cIcon = new ImageIcon((new ColorizeImageFilter()).colorize(originalIcon.getImage(),
                     JSLookAndFeel.getWhite()));

            setRolloverIcon(cIcon);
        }
    }

    public void setIcon(Icon defaultIcon) {
        if (!iNetStyle) {
           super.setIcon(defaultIcon);
        }
    }

    public void updateUI() {
        super.updateUI();
        if (isRollover()) {
        }
        setMargin(new Insets(4,5,4,5));
        setRolloverEnabled(true);
        setIconTextGap(6);
        setHorizontalAlignment(SwingConstants.LEFT);

        if (UIManager.getBoolean("com.cylera.swing2.dock.action.bold")) {
            setFont(getFont().deriveFont(Font.BOLD));
        }
        
        // updateUI() is already called from the superclass constructor, before originalIcon is set
        if (originalIcon != null) {
            updateUIIcon();
        }
    }


    protected void mouseEntered() {
        if (isEnabled()) {
            if (!iNetStyle) {
                // Uses super.setBackground so the rollover color is not recorded in
                // defaultBackground, which mouseExited restores.
                super.setBackground(JSLookAndFeel.getActionButtonRooloverBackground());
                setForeground(JSLookAndFeel.getActionButtonRooloverForeground());
            }
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            setRollover(true);
        }
    }
    protected void mouseExited() {
        if (!iNetStyle) {
            // Falls back to the look-and-feel default when setBackground last received null.
            if (defaultBackground != null) {
               super.setBackground(defaultBackground);
            }
            else {
                super.setBackground(JSLookAndFeel.getActionButtonBackground());
            }
            setForeground(JSLookAndFeel.getActionButtonForeground());
        }
        setCursor(Cursor.getDefaultCursor());
        setRollover(false);
    }

    protected class MouseHandler extends MouseAdapter {
        public void mouseEntered(MouseEvent e) {
          JSActionButton.this.mouseEntered();
        }
        public void mouseExited(MouseEvent e) {
          JSActionButton.this.mouseExited();
        }
    }

    public void setBackground(Color bg) {
        defaultBackground = bg;
        super.setBackground(bg);
    }

}
