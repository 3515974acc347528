/*
 * Left-aligned radio button that can take its label and mnemonic from ResourceLoader keys. The
 * resource constructors chain through the no-argument one, so the alignment is set before the text
 * and mnemonic are applied.
 */
package pl.norlato.application.gui.base;

import com.cylera.common.string.StringUtil;
import com.cylera.swing.ResourceLoader;

import java.awt.event.KeyEvent;

import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class CafeRadioButton extends JRadioButton {
    
    /**
     * Creates a new instance of CafeRadioButton
     */
    public CafeRadioButton() {
        setHorizontalAlignment(SwingConstants.LEFT);
    }
    
    public CafeRadioButton(String text) {
        super(text);
        setHorizontalAlignment(SwingConstants.LEFT);
    }
    
    public CafeRadioButton(String text, boolean selected) {
        super(text, selected);
        setHorizontalAlignment(SwingConstants.LEFT);
    }
    
    public CafeRadioButton(ResourceLoader resourceLoader, String location) throws Exception {
        this();
        setText(resourceLoader.getText(location));
        String mnemonic = resourceLoader.getText(location+".mnemonic");
        // The mnemonic text is read as the name of a public static KeyEvent field. For example,
        // "VK_O" under key "ok.mnemonic" gives KeyEvent.VK_O. An unknown name throws, and the
        // constructor declares Exception for that case.
        if(!StringUtil.isEmpty(mnemonic))
            setMnemonic(KeyEvent.class.getField(mnemonic).getInt(KeyEvent.class));
    }
    
    public CafeRadioButton(ResourceLoader resourceLoader, String location, boolean selected) throws Exception {
        this(resourceLoader, location);
        setSelected(selected);
    }
    
    
}
