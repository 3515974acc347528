/*
 * Touch-style panel around a non-strict auto-completing combo box. Its items are the sorted stored
 * auto-data values for the given key, loaded once at construction.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;

public class AppAutoCompletionTouchComboBox extends JSTouchComboBoxPanel {

    public AppAutoCompletionTouchComboBox(AppMain appMain, String paramNameKey) throws Exception {
        super(new AppAutoCompletionComboBox(
                        DAOManager.sharedInstance(appMain).getAutoDataDAO()
                                .getAutoData(paramNameKey).toSortedArray(), false),
                appMain.getResourceLoader());


    }

    /**
     * The cast relies on the constructor having given the base class an AppAutoCompletionComboBox.
     */
    public AppAutoCompletionComboBox getAppAutoCompletionComboBox() {
        return (AppAutoCompletionComboBox) super.getComboBox();
    }

}
