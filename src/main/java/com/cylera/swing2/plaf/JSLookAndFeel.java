/*
 * Extends the Plastic XP look and feel with its own name, its own UI delegates for buttons, menus,
 * toolbars, tabs, scroll bars, table headers and progress bars, and a set of extra component
 * defaults. Each init method calls its parent first and then overwrites selected keys, so entries
 * put here win over Plastic's. The static colour getters ask the current Plastic theme for a
 * colour: when that theme is a JSBasicTheme its own colour is used, otherwise a standard Plastic
 * theme colour stands in.
 */
package com.cylera.swing2.plaf;

import com.jgoodies.looks.plastic.PlasticTheme;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.cylera.common.Settings;
import com.cylera.swing2.plaf.border.JSMenuBorder;
import com.cylera.swing2.plaf.theme.JSBasicTheme;
import com.cylera.swing2.plaf.util.JSIconFactory;
import com.cylera.swing2.util.ColorUtil;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.UIDefaults;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.basic.BasicBorders;

public class JSLookAndFeel extends PlasticXPLookAndFeel {

    public String getID() {
        return "SoluSwing2";
    }

    public String getName() {
        return "SoluSwing2 LookAndFeel";
    }

    public String getDescription() {
        return "The SoluSwing2 LookAndFeel - \u00a9 2003-2007 SoluSwing2 Adam Nowak";
    }

    /**
     * Replaces ButtonUI, MenuItemUI, etc with SoluSwing Implementations
     */
    protected void initClassDefaults(UIDefaults table)
    {
        // Runs first so the entries below replace Plastic's for the same keys while Plastic's
        // other delegates stay.
        super.initClassDefaults(table);
        // Each class name is this prefix plus the key. For example, "ButtonUI" becomes
        // "com.cylera.swing2.plaf.JSButtonUI", so every listed class must exist under exactly that
        // name.
        final String uiClassnamePrefix = "com.cylera.swing2.plaf.JS";

        // Key and class name alternate, so the array must keep an even length; an odd entry would
        // pair the wrong strings.
        Object[] uiDefaults = {
            "ButtonUI", uiClassnamePrefix + "ButtonUI",
            "PopupMenuSeparatorUI", uiClassnamePrefix + "PopupMenuSeparatorUI",
            "ToolBarSeparatorUI", uiClassnamePrefix + "ToolBarSeparatorUI",
            "ToolBarUI", uiClassnamePrefix + "ToolBarUI",
            "MenuBarUI", uiClassnamePrefix + "MenuBarUI",
            "MenuItemUI", uiClassnamePrefix + "MenuItemUI",
            "CheckBoxMenuItemUI", uiClassnamePrefix + "CheckBoxMenuItemUI",
            "RadioButtonMenuItemUI", uiClassnamePrefix + "RadioButtonMenuItemUI",
            "MenuUI", uiClassnamePrefix + "MenuUI",
            "PopupMenuUI", uiClassnamePrefix + "PopupMenuUI",
            "TabbedPaneUI", uiClassnamePrefix + "TabbedPaneUI",
             "ScrollBarUI", uiClassnamePrefix + "ScrollBarUI",
            "TableHeaderUI", uiClassnamePrefix + "TableHeaderUI",
             "ProgressBarUI", uiClassnamePrefix + "ProgressBarUI",
        };
        // Swing loads each listed class by name when a component of that kind first asks for its
        // delegate.
        table.putDefaults(uiDefaults);
    }

    /**
     * Loads an ImageIcon from a resource
     */
    private ImageIcon loadRes(String location) {
        // The path is resolved against this class's package, so the images must sit in an icons
        // folder beside this class.
        return new ImageIcon(JSLookAndFeel.class.getResource("icons/" + location));
    }


    protected void initComponentDefaults(UIDefaults table)
    {
        // Parent defaults first, so every put below overrides the value Plastic set for the same
        // key.
        super.initComponentDefaults(table);

        // Insets are top, left, bottom, right: 2 pixels above and below each tab title, 9 on the
        // left and 8 on the right.
        table.put("TabbedPane.tabInsets", new InsetsUIResource(2, 9, 2, 8));
        table.put("TabbedPane.contentBorderInsets", new InsetsUIResource(2, 2, 2, 2));

        // Shadow Border popup menu
        table.put("BorderPopupMenu.SombraBajIcon",loadRes("SombraMenuBajo.png"));
        // Five shadow images, one per key, all loaded when the defaults are built.
        table.put("BorderPopupMenu.SombraDerIcon",loadRes("SombraMenuDer.png"));
        table.put("BorderPopupMenu.SombraEsqIcon",loadRes("SombraMenuEsq.png"));
        table.put("BorderPopupMenu.SombraUpIcon",loadRes("SombraMenuUp.png"));
        table.put("BorderPopupMenu.SombraIzqIcon",loadRes("SombraMenuIzq.png"));

        // Icon RadioButton
        table.put("RadioButton.icon", JSIconFactory.getRadioButtonIcon());
        // Check Icons Menu
        table.put("CheckBoxMenuItem.checkIcon", JSIconFactory.getCheckBoxMenuItemIcon());
        // Icons drawn beside menu items come from JSIconFactory, with plain menus and plain items
        // sharing the same icon.
        table.put("RadioButtonMenuItem.checkIcon", JSIconFactory.getRadioButtonMenuItemIcon());
        table.put("Menu.checkIcon", JSIconFactory.getBandaMenuItemIcon());
        table.put("MenuItem.checkIcon", JSIconFactory.getBandaMenuItemIcon());

        // Accelerators Menu
        table.put("MenuItem.acceleratorForeground", this.getMenuForeground());
        // Shortcut text uses the same colours as the item text, both normally and when selected,
        // for each of the three kinds of menu item.
        table.put("MenuItem.acceleratorSelectionForeground", this.getMenuItemSelectedForeground());
        table.put("MenuItem.acceleratorSelectionBackground", this.getMenuItemSelectedBackground());

        table.put("CheckBoxMenuItem.acceleratorForeground", this.getMenuForeground());
        table.put("CheckBoxMenuItem.acceleratorSelectionForeground", this.getMenuItemSelectedForeground());
        table.put("CheckBoxMenuItem.acceleratorSelectionBackground", this.getMenuItemSelectedBackground());

        table.put("RadioButtonMenuItem.acceleratorForeground", this.getMenuForeground());
        table.put("RadioButtonMenuItem.acceleratorSelectionForeground", this.getMenuItemSelectedForeground());
        table.put("RadioButtonMenuItem.acceleratorSelectionBackground", this.getMenuItemSelectedBackground());

        // Inactive Foreground
        table.put("TextField.inactiveForeground", table.get("TextField.foreground"));
        // The inactive or disabled text colour is copied from the normal foreground that the
        // parent just installed, so these components keep their normal text colour in those
        // states.
        table.put("TextArea.inactiveForeground", table.get("TextArea.foreground"));
        table.put("PasswordField.inactiveForeground", table.get("PasswordField.foreground"));
        table.put("FormattedTextField.inactiveForeground", table.get("FormattedTextField.foreground"));
        table.put("ComboBox.disabledForeground", table.get("ComboBox.foreground"));
        table.put("CheckBox.disabledText", table.get("CheckBox.foreground"));
        table.put("RadioButton.disabledText", table.get("RadioButton.foreground"));

        table.put("Menu.crossMenuMnemonic", Boolean.FALSE);

        // One insets object serves all four menu kinds, giving each a 2-pixel margin on every
        // side.
        final InsetsUIResource menuMargin = new InsetsUIResource(2,2,2,2);
        table.put("Menu.margin",menuMargin);
        table.put("CheckBoxMenuItem.margin",menuMargin);
        table.put("MenuItem.margin",menuMargin);
        table.put("RadioButtonMenuItem.margin",menuMargin);

        // The outer part is JSMenuBorder; the inner MarginBorder takes its size from the menu's
        // margin, the 2 pixels set just above.
        final Object menuBorder = new BorderUIResource.CompoundBorderUIResource(new JSMenuBorder(), new BasicBorders.MarginBorder());
        // Items get 2 empty pixels plus their 2-pixel margin, so text sits 4 pixels in from each
        // edge.
        final Object menuItemBorder =new BorderUIResource.CompoundBorderUIResource(new EmptyBorder(2,2,2,2), new BasicBorders.MarginBorder());
        table.put("Menu.border", menuBorder);
        table.put("CheckBoxMenuItem.border",menuItemBorder);
        table.put("RadioButtonMenuItem.border",menuItemBorder);
        table.put("MenuItem.border",menuItemBorder);

        // Light grey grid lines and a white table header background.
        table.put("Table.gridColor", new ColorUIResource(Color.lightGray));
        table.put("TableHeader.background", new ColorUIResource(Color.white));

    }

    /**
     * Takes the menu background, darkens it and gives the result an alpha of 40, a faint tint over
     * white.
     */
    public static Color getMenuSpecialColor() {
        return ColorUtil.getColorWithAlpha(getMenuBackground().darker(),40);
    }

    /**
     * Menus always use plain white, whatever the theme.
     */
    public static ColorUIResource getMenuBackground() {
        return getWhite();
    }

    public static ColorUIResource getMenuItemSelectedBackground() {
        return getMenuSelectedBackground();
    }

    public static ColorUIResource getMenuItemSelectedForeground() {
        return getMenuSelectedForeground();
    }

    /**
     * When the theme is not a JSBasicTheme the system text colour is used instead.
     */
    public static ColorUIResource getFocusForeground() {
        PlasticTheme plasticTheme = getPlasticTheme();
        if (plasticTheme instanceof JSBasicTheme) {
            return ((JSBasicTheme)plasticTheme).getFocusForeground();
        }
        return plasticTheme.getSystemTextColor();
    }

    /**
     * Falls back to the theme's control colour for other themes.
     */
    public static ColorUIResource getActionButtonBackground() {
        PlasticTheme plasticTheme = getPlasticTheme();
        if (plasticTheme instanceof JSBasicTheme) {
            return ((JSBasicTheme)plasticTheme).getActionButtonBackground();
        }
        return plasticTheme.getControl();
    }

    public static ColorUIResource getActionButtonForeground() {
        PlasticTheme plasticTheme = getPlasticTheme();
        if (plasticTheme instanceof JSBasicTheme) {
            return ((JSBasicTheme)plasticTheme).getActionButtonForeground();
        }
        return plasticTheme.getSystemTextColor();
    }

    /**
     * Falls back to the theme's focus colour for other themes.
     */
    public static ColorUIResource getActionButtonRooloverBackground() {
        PlasticTheme plasticTheme = getPlasticTheme();
        if (plasticTheme instanceof JSBasicTheme) {
            return ((JSBasicTheme)plasticTheme).getActionButtonRooloverBackground();
        }
        return plasticTheme.getFocusColor();
    }

    public static ColorUIResource getActionButtonRooloverForeground() {
        PlasticTheme plasticTheme = getPlasticTheme();
        if (plasticTheme instanceof JSBasicTheme) {
            return ((JSBasicTheme)plasticTheme).getActionButtonRooloverForeground();
        }
        // For other themes the rollover text is white.
        return getWhite();
    }

    protected void initSystemColorDefaults(UIDefaults table) {
        super.initSystemColorDefaults(table);

        // Only when Settings.isNorlaTo() is true is the "info" system colour, used by Swing for
        // tooltip backgrounds, set to a light yellow.
        if (Settings.isNorlaTo()) {
            table.put("info", new ColorUIResource(255, 255, 150));
        }
    }

    
}
