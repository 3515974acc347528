/*
 * ValueObjectPanel base that stores the owning component and the AppMain, with an optional layout
 * manager; the resource loader is reached through the AppMain.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.ValueObjectPanel;

import java.awt.Component;
import java.awt.LayoutManager;

import pl.norlato.application.base.AppMain;

public class BaseValueObjectPanel extends ValueObjectPanel
{

    private Component parentComponent;
    private AppMain appMain;

    /**
     * Passes the layout to the superclass before the fields are set, so any code the superclass
     * constructor runs sees both fields as null.
     */
    public BaseValueObjectPanel(Component parentComponent, AppMain appMain,
            LayoutManager layoutManager)
    {
        super(layoutManager);
        this.parentComponent = parentComponent;
        this.appMain = appMain;
    }

    /**
     * Leaves the layout to ValueObjectPanel's no-argument constructor.
     */
    public BaseValueObjectPanel(Component parentComponent, AppMain appMain)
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
}
