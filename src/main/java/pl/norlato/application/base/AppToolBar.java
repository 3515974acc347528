/*
 * Builds a non-floating toolbar for the application main frame whose buttons reuse the menu bar's
 * tip-of-the-day, help, about and internet actions. The constructor stores the AppMain, calls
 * buildToolBar to wrap each menu action in a ToolBarMenuItemAdapterAction and a button, then calls
 * addButtons to place them, and finally calls updateUIMyComponent to apply look-and-feel settings.
 * The AppMain must already hold its menu bar and resource loader, because construction reads both.
 * After the frame exists, postCreated sets the key under which toolbar state is saved.
 */
package pl.norlato.application.base;

import com.jgoodies.looks.HeaderStyle;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSRolloverButton;
import com.cylera.swing2.JSToolBar;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import pl.norlato.application.base.action.ToolBarMenuItemAdapterAction;

/**
 * Application toolbar panel.
 * 
 */
public class AppToolBar extends JSToolBar {

    public static int PROGRAM_CODE = -1;
    public static int VERSION_CODE = 10;
    public static int TYPE_CODE = 0;
    public static boolean IS_CLIENT = false;

    /**
     * Creates application toolbar panel.
     * @param main Application main frame.
     */
    public AppToolBar(AppMain main) {
        super();

        this.main = main;

        putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);

        // The order matters: addButtons adds the button fields that buildToolBar creates, and
        // updateUIMyComponent needs main, which is assigned above.
        buildToolBar();
        addButtons();
        updateUIMyComponent();
    }

    protected AppMain main;

    protected ToolBarMenuItemAdapterAction tipOfTheDayAdapterAction;

    protected AppToolBarButton tipOfTheDayButton;

    protected ToolBarMenuItemAdapterAction helpAdapterAction;

    protected AppToolBarButton helpButton;

    protected ToolBarMenuItemAdapterAction aboutAdapterAction;

    protected AppToolBarButton aboutButton;

    protected ToolBarMenuItemAdapterAction internetAdapterAction;

    protected AppToolBarButton internetButton;

    /**
     * Returns resource loader.
     */
    public ResourceLoader getResourceLoader() {
        return getAppMain().getResourceLoader();
    }

    /**
     * Returns main frame as parent component.
     */
    public Component getParentComponent() {
        return getAppMain().getFrame();
    }

    /**
     * Builds tool bar panel.
     */
    protected void buildToolBar() {
        buildAppToolBar();
    }

    //
    // App Tool Bar
    //

    /**
     * Builds application tool bar panel.
     */
    protected void buildAppToolBar() {
        // The tip-of-the-day button exists only when the menu bar supplies that action; otherwise
        // its fields stay null and addAppButtons skips it.
        if (getAppMain().getAppMenuBar().getTipOfTheDayMenuItemAction() != null) {
            tipOfTheDayAdapterAction = new ToolBarMenuItemAdapterAction(
                    this, getAppMain().getAppMenuBar()
                            .getTipOfTheDayMenuItemAction());
            tipOfTheDayButton = new AppToolBarButton(tipOfTheDayAdapterAction);
        }
        helpAdapterAction = new ToolBarMenuItemAdapterAction(this, getAppMain()
                .getAppMenuBar().getHelpMenuItemAction());
        helpButton = new AppToolBarButton(helpAdapterAction);
        aboutAdapterAction = new ToolBarMenuItemAdapterAction(this, getAppMain()
                .getAppMenuBar().getAboutMenuItemAction());
        aboutButton = new AppToolBarButton(aboutAdapterAction);
        internetAdapterAction = new ToolBarMenuItemAdapterAction(this,
                getAppMain().getAppMenuBar().getInternetMenuItemAction());
        // A toolbar-specific large icon, when that resource exists, replaces the icon on the
        // adapter action only, so the menu item keeps its own icon.
        Icon internetOtherIcon = getAppMain().getResourceLoader().getIcon(
                "internetItem.action.largeIcon.toolbar");
        if (internetOtherIcon != null) {
            internetAdapterAction.setIcon(internetOtherIcon);
        }
        internetButton = new AppToolBarButton(internetAdapterAction);
    }

    // Add buttons

    /**
     * Adds tool bar buttons.
     */
    protected void addButtons() {
        addAppButtons();
        addRightButtons();
    }

    /**
     * Adds application buttons.
     */
    protected void addAppButtons() {
        if (tipOfTheDayButton != null) {
            add(tipOfTheDayButton);
        }
        add(helpButton);
        add(aboutButton);
    }

    /**
     * When MAGIC_TOOLBAR_ENABLED is set, the internet button goes into the center panel of
     * magicRightToolBarPanel. Otherwise horizontal glue is added first to take up the free width,
     * so the button sits after all the other buttons.
     */
    protected void addRightButtons() {
        if (MAGIC_TOOLBAR_ENABLED) {
            magicRightToolBarPanel.getCenterPanel().add(internetButton);
        } else {
            add(Box.createHorizontalGlue());
            add(internetButton);
        }
    }

    public AppMain getAppMain() {
        return main;
    }

    /**
     * Performs post created actions. This method is called after main frame and
     * all children components are created.
     */
    public void postCreated() {
        // The key is built from the product short name; for a short name "abc" it becomes
        // "/pl/norlato/abc/toolBar". The current visibility is then passed to the main frame.
        setSaveKey("/pl/norlato/" + AppMain.getProductShort()
                + "/toolBar");

        // restore state of toolbar (visible or not)
        getAppMain().setToolBarVisible(isVisible());
    }

    public void updateUIMyComponent() {
        // The rollover setting is read later on the event queue, not immediately. Rollover is on
        // only when the "toolBar.rollover" text is exactly "true" (case-sensitive); a missing text
        // or any other value turns it off.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                if (Boolean.TRUE.toString().equals(
                        getAppMain().getResourceLoader().getText(
                                "toolBar.rollover"))) {
                    setRollover(true);
                } else {
                    setRollover(false);
                }
            }

        });
        // This is applied on every call, so a look-and-feel change cannot make the toolbar
        // floatable again.
        setFloatable(false);
    }

    /**
     * Overrides <code>updateUI</code> method to update L&F settings of this
     * tool bar.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        // main is null until the constructor assigns it, and the rollover task reads the resource
        // loader through it. updateUI can run before that point, and the constructor calls
        // updateUIMyComponent itself once main is set.
        if (main != null) {
            updateUIMyComponent();
        }
    }

    protected boolean visibleText = false;

    public boolean isVisibleText() {
        return visibleText;
    }

    public void setVisibleText(boolean visibleText) {
        this.visibleText = visibleText;
    }

    public static class AppToolBarButton extends JSRolloverButton {

        public AppToolBarButton(Action action) {
            super(action);
        }

        @Override
        public void setText(String text) {
            super.setText(text);
        }

        @Override
        public void updateUI() {
            super.updateUI();
            // updateUI runs again on each look-and-feel change, so the 2-pixel margin and the
            // text-below-icon layout are reapplied each time rather than set once.
            setMargin(new Insets(2, 2, 2, 2));
            setHorizontalTextPosition(SwingConstants.CENTER);
            setVerticalTextPosition(SwingConstants.BOTTOM);
        }
    }

}
