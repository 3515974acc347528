/*
 * JFormattedTextField that mirrors each superclass constructor and then attaches a
 * FocusAdapterTextField helper to itself, so every construction path ends with the same focus
 * handling.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.util.FocusAdapterTextField;

import java.text.Format;

import javax.swing.JFormattedTextField;

public class CafeFormattedTextField extends JFormattedTextField
{

    public CafeFormattedTextField()
    {
        super();
        initCafeFormattedTextField();
    }

    public CafeFormattedTextField(Object value)
    {
        super(value);
        initCafeFormattedTextField();
    }

    public CafeFormattedTextField(Format format)
    {
        super(format);
        initCafeFormattedTextField();
    }

    public CafeFormattedTextField(AbstractFormatter formatter)
    {
        super(formatter);
        initCafeFormattedTextField();
    }

    public CafeFormattedTextField(AbstractFormatterFactory factory)
    {
        super(factory);
        initCafeFormattedTextField();
    }

    public CafeFormattedTextField(AbstractFormatterFactory factory, Object currentValue)
    {
        super(factory, currentValue);
        initCafeFormattedTextField();
    }

    private void initCafeFormattedTextField()
    {
        // The helper object is not stored; the field keeps only what the helper's constructor
        // attaches to it.
        new FocusAdapterTextField(this);
    }
}
