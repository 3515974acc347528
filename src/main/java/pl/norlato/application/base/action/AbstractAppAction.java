package pl.norlato.application.base.action;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.action.AbstractResourceAction;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.user.Permision;

/**
 * Abstract action that provide basic methods for all actions.
 * 
 */
public abstract class AbstractAppAction extends AbstractResourceAction {

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @param location Resource location (propertis).
     * @throw Exception If action resource can't be loaded.
     */
    public AbstractAppAction(ResourceLoader resourceLoader, String location)
            throws Exception {
        super(resourceLoader, location);
        // Kept so resourceUpdate can reload the texts and icons from the same location, for
        // example after a language change.
        this.location = location;
    }

    protected String location;

    public void resourceUpdate(ResourceLoader resourceLoader) throws Exception {
        resourceUpdate(resourceLoader, location);
    }

    /**
     * Returns true if user has required permision, otherwise shows
     * a warning and returns false.
     */
    public static boolean checkPermision(AppMain appMain,
                                         Component parentComponent,
                                         String permision) {
        // On denial the user sees a warning in addition to the false result, so callers should not
        // warn again.
        boolean result = Permision.checkPermision(appMain, permision);

        if (!result) {
            appMain.showWarning(parentComponent, appMain.getResourceLoader()
                    .getText("application.action.permision.denied"));
        }

        return result;
    }

}
