/*
 * Menu item action that, when triggered, walks from the menu bar through the main window to the
 * center panel and tells its panel to show the fast panel.
 */
package pl.norlato.application.action.view;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.action.view.AbstractViewMenuItemAction;
import pl.norlato.application.common.CommonMenuBar;

public class ShowFastPanelViewMenuItemAction extends AbstractViewMenuItemAction {

    public ShowFastPanelViewMenuItemAction(CommonMenuBar menuBar)
        throws Exception {
        super("showFastPanelViewItem.action", menuBar);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The cast needs getAppMenuBar to return a CommonMenuBar, or a ClassCastException is
        // thrown.
        CommonMenuBar menuBar = (CommonMenuBar) getAppMenuBar();
        menuBar.getCommonMain()
               .getCommonCenterPanel()
               .getPanel()
               .showFastPanel();
    }
}
