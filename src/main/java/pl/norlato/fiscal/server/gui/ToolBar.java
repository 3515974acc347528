/*
 * Builds the server window's toolbar, which has a fiscal config button, an about button and an
 * internet button. Each button is driven by a ToolBarMenuItemAdapterAction that wraps the matching
 * menu bar action. This means the menu bar, including its server fiscal config action, must exist
 * before buildToolBar runs. Button text is switched on and off through setVisibleText, and
 * postCreated applies the application's initial text setting.
 */
package pl.norlato.fiscal.server.gui;

import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.Icon;

import pl.norlato.application.base.AppToolBar;
import pl.norlato.application.base.action.ToolBarMenuItemAdapterAction;
import pl.norlato.fiscal.server.Main;

public final class ToolBar
    extends AppToolBar {

  protected ToolBarMenuItemAdapterAction fiscalConfigAdapterAction;
  protected AppToolBar.AppToolBarButton fiscalConfigButton;

  public ToolBar(Main main) {
    super(main);
  }

  public Main getMain() {
    return (Main) getAppMain();
  }

  public void setVisibleText(boolean visibleText) {
    super.setVisibleText(visibleText);
    // When text is shown, each label is copied from its menu action: the about button uses getText
    // and the fiscal config button uses getLargeName. Passing null leaves the button showing only
    // its icon.
    aboutAdapterAction.setText(visibleText ? getAppMain().getAppMenuBar().getAboutMenuItemAction().getText() : null);
    // fiscalConfigAdapterAction is dereferenced here, so this method must not run before
    // buildToolBar assigns it.
    fiscalConfigAdapterAction.setText(visibleText ? getMain().getMenuBar().getServerFiscalConfigMenuItemAction().getLargeName() : null);
    revalidate();
  }

  protected void buildToolBar() {
    fiscalConfigAdapterAction = new ToolBarMenuItemAdapterAction(this,
        getMain().getMenuBar().getServerFiscalConfigMenuItemAction());
    fiscalConfigButton = new AppToolBarButton(fiscalConfigAdapterAction);

    aboutAdapterAction = new ToolBarMenuItemAdapterAction(this,
                                                          getAppMain().getAppMenuBar().getAboutMenuItemAction());
    aboutButton = new AppToolBarButton(aboutAdapterAction);
    internetAdapterAction = new ToolBarMenuItemAdapterAction(this,
        getAppMain().getAppMenuBar().getInternetMenuItemAction());
    // The icon is replaced only if the resource loader returns one for this key; otherwise the
    // action keeps the icon it already has.
    Icon internetOtherIcon = getAppMain().getResourceLoader().getIcon("internetItem.action.largeIcon.toolbar");
    if (internetOtherIcon != null) {
      internetAdapterAction.setIcon(internetOtherIcon);
    }
    internetButton = new AppToolBarButton(internetAdapterAction);
    // This is called last, after every adapter action used by setVisibleText has been created, and
    // it starts with text hidden.
    setVisibleText(false);
  }

  protected void addButtons() {
    // Only the fiscal config and about buttons are put in this panel, which is placed on the west
    // side.
    JSPanel panel = new JSPanel(new GridLayout(1, 3));
    panel.add(fiscalConfigButton);
    panel.add(aboutButton);
    getToolBarCenterPanel().addPanel(panel, BorderLayout.WEST);
    addRightButtons();
  }

  public void postCreated() {
    super.postCreated();
    // This re-applies text visibility from the application's initial setting, overriding the false
    // set in buildToolBar.
    getAppMain().setToolBarTextVisible(getAppMain().isToolBarTextVisibleInitial());
  }
}
