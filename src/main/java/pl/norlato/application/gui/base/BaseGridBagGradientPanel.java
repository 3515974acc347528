/*
 * Base panel for grid-bag gradient layouts. It keeps the owning component and the AppMain, and
 * recolours itself from the Metal theme whenever its UI is reinstalled. The gradient colour is
 * always the control highlight; only the background depends on a UIManager flag.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.GridBagGradientPanel;
import com.cylera.swing.ResourceLoader;

import java.awt.Component;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import pl.norlato.application.base.AppMain;

public class BaseGridBagGradientPanel extends GridBagGradientPanel
{
    private Component parentComponent;
    private AppMain appMain;

    public BaseGridBagGradientPanel(Component parentComponent, AppMain appMain)
    {
        this.parentComponent = parentComponent;
        this.appMain = appMain;
    }

    public Component getParentComponent()
    {
        return parentComponent;
    }

    public AppMain getAppMain()
    {
        return appMain;
    }

    public ResourceLoader getResourceLoader()
    {
        return getAppMain().getResourceLoader();
    }

    /**
     * When the flag is missing or not a Boolean, UIManager.getBoolean yields false, so the
     * background equals the gradient colour and the panel looks flat. With the flag true, the
     * background is the plain control colour, which gives a visible gradient.
     */
    public void updateUIMyComponent()
    {
        setGradientColor(MetalLookAndFeel.getControlHighlight());
        if (UIManager.getBoolean("com.cylera.swing2.preview.gradient") == false)
        {
            setBackground(MetalLookAndFeel.getControlHighlight());
        }
        else
        {
            setBackground(MetalLookAndFeel.getControl());
        }

    }

    @Override
    public void updateUI()
    {
        // super.updateUI must run first, because reinstalling the UI delegate can reset the
        // background that this method then overrides.
        super.updateUI();
        updateUIMyComponent();
    }
}
