/*
 * Transparent BorderLayout panel that keeps the parent component and application object given at
 * construction. Subclasses reach both, and the application's resource loader, through the getters.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class BaseBorderLayoutPanel extends JSPanel {

    private Component parentComponent;
    private AppMain appMain;

    public BaseBorderLayoutPanel(Component parentComponent, AppMain appMain) {
        super(new BorderLayout());
        this.parentComponent = parentComponent;
        this.appMain = appMain;
        setOpaque(false);
    }

    public Component getParentComponent() {
        return parentComponent;
    }

    public AppMain getAppMain() {
        return appMain;
    }

    /**
     * Looks the loader up through the application on every call, so a null appMain makes this
     * throw NullPointerException.
     */
    public ResourceLoader getResourceLoader() {
        return getAppMain().getResourceLoader();
    }


}
