/*
 * Plain grid-bag panel base that stores the owning component and the AppMain for subclasses, and
 * reaches the shared ResourceLoader through the AppMain.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class BaseGridBagPanel extends GridBagPanel
{
    private Component parentComponent;
    private AppMain appMain;

    public BaseGridBagPanel(Component parentComponent, AppMain appMain)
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

    /**
     * Looked up through AppMain on every call rather than cached, so appMain must be non-null by
     * the time this is called.
     */
    public ResourceLoader getResourceLoader()
    {
        return getAppMain().getResourceLoader();
    }
}
