/*
 * Grid-based ValueObjectGridPanel base that holds the owning component and the AppMain, and makes
 * itself transparent on construction.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.ValueObjectGridPanel;

import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class BaseValueObjectGridPanel extends ValueObjectGridPanel
{

    private Component parentComponent;
    private AppMain appMain;

    public BaseValueObjectGridPanel(Component parentComponent, AppMain appMain)
    {
        this.parentComponent = parentComponent;
        this.appMain = appMain;
        // Turned off so the container behind shows through instead of a background painted by this
        // panel.
        setOpaque(false);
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
}
