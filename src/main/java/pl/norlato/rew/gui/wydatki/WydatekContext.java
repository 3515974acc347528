/*
 * Builds the info1 column heading from a resource text key, and the panel label by adding a colon.
 */
package pl.norlato.rew.gui.wydatki;

import pl.norlato.application.base.AppMain;

public class WydatekContext {
    public static String getInfo1ColumnText(AppMain appMain) {
        return appMain.getResourceLoader().getText("wydatkiTableModel.info1.column");
    }
    public static String getInfo1PanelText(AppMain appMain) {
        return getInfo1ColumnText(appMain)+":";
    }
}
