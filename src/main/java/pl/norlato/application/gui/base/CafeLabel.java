/*
 * Right-aligned form label that can take its text and keyboard mnemonic from a ResourceLoader,
 * point at another component, and mark a required field with a red asterisk icon. The asterisk
 * image is drawn once per class and shared by all labels as a single icon.
 */
package pl.norlato.application.gui.base;

import com.cylera.common.string.StringUtil;
import com.cylera.swing.ResourceLoader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class CafeLabel extends JLabel
{

    private boolean notNull = false;
    private static ImageIcon notNullImageIcon;
    /**
     * 12 by 20 pixels with an alpha channel, so everything except the asterisk stays transparent
     * next to the text.
     */
    private static BufferedImage notNullImage = new BufferedImage(12, 20, BufferedImage.TYPE_INT_ARGB);
    static
    {
        Graphics g = notNullImage.getGraphics();
        g.setColor(Color.red);
        g.setFont(Font.decode("Arial-22"));
        g.drawString("*", 2, 22);
        notNullImageIcon = new ImageIcon(notNullImage);
    }

    public CafeLabel()
    {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public CafeLabel(String text)
    {
        super(text);
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public CafeLabel(ResourceLoader resourceLoader, String location) throws Exception
    {
        this(resourceLoader, location, false);
    }

    /**
     * The mnemonic is read from the key location plus ".mnemonic" and must be the name of a public
     * KeyEvent constant, for example "VK_N", which is resolved by reflection. An unknown name
     * makes getField throw NoSuchFieldException out of the constructor, and an empty value means
     * no mnemonic.
     */
    public CafeLabel(ResourceLoader resourceLoader, String location, boolean notNull) throws Exception
    {
        this();
        String text = resourceLoader.getText(location);
        String mnemonic = resourceLoader.getText(location + ".mnemonic");

        if (StringUtil.isEmpty(mnemonic) == false)
        {
            // getInt ignores its argument when the field is static.
            setDisplayedMnemonic(KeyEvent.class.getField(mnemonic).getInt(KeyEvent.class));
        }
        setText(text);
        setNotNull(notNull);
    }

    /**
     * notNull stays false along this path.
     */
    public CafeLabel(ResourceLoader resourceLoader, String location, Component labelComponent) throws Exception
    {
        this(resourceLoader, location);
        setLabelFor(labelComponent);
    }

    public CafeLabel(ResourceLoader resourceLoader, String location, Component labelComponent, boolean notNull) throws Exception
    {
        this(resourceLoader, location, notNull);
        setLabelFor(labelComponent);
    }

    public CafeLabel(String text, Component labelComponent, boolean notNull) throws Exception
    {
        this(text);
        setNotNull(notNull);
        setLabelFor(labelComponent);
    }

    public boolean isNotNull()
    {
        return notNull;
    }

    /**
     * Clearing the flag sets the icon to null, which removes any icon the caller set, not only the
     * asterisk.
     */
    public void setNotNull(boolean notNull)
    {
        this.notNull = notNull;
        if (notNull)
        {
            setIcon(notNullImageIcon);
        }
        else
        {
            setIcon(null);
        }
    }
}
