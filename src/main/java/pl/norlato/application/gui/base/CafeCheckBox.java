/*
 * Check box variants that left-align and make themselves transparent, optionally taking their
 * label text from a ResourceLoader key and an initial selection.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.ResourceLoader;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

public class CafeCheckBox extends JCheckBox
{
    public CafeCheckBox()
    {
        setHorizontalAlignment(SwingConstants.LEFT);
        setOpaque(false);
    }

    public CafeCheckBox(String text)
    {
        super(text);
        setHorizontalAlignment(SwingConstants.LEFT);
        setOpaque(false);
    }

    public CafeCheckBox(ResourceLoader resourceLoader, String location)
    {
        this();
        setText(resourceLoader.getText(location));
    }

    public CafeCheckBox(ResourceLoader resourceLoader, String location, boolean selected)
    {
        this();
        setText(resourceLoader.getText(location));
        setSelected(selected);
    }

    /**
     * Unlike the other constructors, this one keeps JCheckBox's default alignment and opacity and
     * takes text and state from the action.
     */
    public CafeCheckBox(Action action)
    {
        super(action);
    }
}
