/*
 * Static helpers that set Swing's global look-and-feel state from text keys read through a
 * ResourceLoader. setLookAndFeel runs in a fixed order: it applies the optional find label and
 * bundle registration, then frame and dialog decoration and the JGoodies Plastic options. Next it
 * instantiates a Plastic theme, or else a Metal theme, by class name, then installs the look and
 * feel, overrides the split-pane borders and, for Plastic, replaces an OptionPane icon. Every
 * setting lands in static or UIManager state shared by the whole application. Reflection and
 * install errors are printed and otherwise ignored.
 */
package com.cylera.swing.util;

import com.jgoodies.common.base.SystemUtils;
import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.PlasticTheme;
import com.cylera.swing.ButtonDialog;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.search.incremental.FindAction;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

public class UIUtil {
    /**
     * Resource key whose value is the fully qualified class name of a PlasticTheme, read by
     * setLookAndFeel.
     */
    public static final String LOOKANDFEEL_PLASTIC_THEME = "lookAndFeel.plastic.theme";

    public static void setLookAndFeel(ResourceLoader resourceLoader) {
        String findTextLabel = resourceLoader.getText("find.text");
        // The find label is only overwritten when the key exists, so an earlier value survives a
        // missing key.
        if (findTextLabel != null) {
            UIUtil.setFindTextLabel(findTextLabel);
        }

        String initSoluSwing =
            resourceLoader.getText("lookAndFeel.initSoluSwing");
        // The match is exact and case-sensitive against "true", so "TRUE", "yes" or a missing key
        // skip the bundle registration.
        if (Boolean.TRUE.toString().equals(initSoluSwing)) {
            UIUtil.initSwingResource();
        }
        String frameDecorated =
            resourceLoader.getText("lookAndFeel.frameDecorated");
        // Both branches set the flag, so a missing key actively turns decoration off rather than
        // leaving an earlier setting in place; the dialog flag below follows the same rule.
        if (Boolean.TRUE.toString().equals(frameDecorated)) {
            JFrame.setDefaultLookAndFeelDecorated(true);
        } else {
            JFrame.setDefaultLookAndFeelDecorated(false);
        }

        String dialogDecorated =
            resourceLoader.getText("lookAndFeel.dialogDecorated");
        if (Boolean.TRUE.toString().equals(dialogDecorated)) {
            JDialog.setDefaultLookAndFeelDecorated(true);
        } else {
            JDialog.setDefaultLookAndFeelDecorated(false);
        }

        // Narrow buttons are always disabled, whatever the resources say.
        Options.setUseNarrowButtons(false);
        String plastic3DEnabled =
            resourceLoader.getText("lookAndFeel.plastic.3DEnabled");
        // The 3D setting is only touched when the key exists; any value other than "true" turns it
        // off.
        if (plastic3DEnabled != null) {
            PlasticLookAndFeel.set3DEnabled(Boolean.TRUE.toString().
                                            equals(plastic3DEnabled));
        }

        String tabStyleMetal =
            resourceLoader.getText("lookAndFeel.plastic.tabStyleMetal");
        // Any non-null value, including "false", selects the metal tab style, because the value
        // itself is never inspected.
        if (tabStyleMetal != null) {
            PlasticLookAndFeel.setTabStyle("metal");
        }
        String popupDropShadowEnabled =
            resourceLoader.getText("lookAndFeel.plastic.popupDropShadowEnabled");
        if (popupDropShadowEnabled != null) {
            Options.setPopupDropShadowEnabled(Boolean.TRUE.toString().
                                              equals(popupDropShadowEnabled));
        }
        String plasticTheme = resourceLoader.getText(LOOKANDFEEL_PLASTIC_THEME); //lookAndFeel.plastic.theme
        // A Plastic theme takes precedence; the Metal theme key is only read when this key is
        // absent. The theme is set before the look and feel is installed further down, so that the
        // install can apply it.
        if (plasticTheme != null) {
            try {
                // The named class needs an accessible no-argument constructor; reflection failures
                // are printed and the previous theme stays. A class that is not a PlasticTheme
                // raises ClassCastException, which none of these catch blocks handle.
                PlasticTheme aTheme = (PlasticTheme) Class.forName(plasticTheme).newInstance();
                PlasticLookAndFeel.setPlasticTheme(aTheme);
            } catch (InstantiationException ex) {
                ex.printStackTrace();
            } catch (IllegalAccessException ex1) {
                ex1.printStackTrace();
            } catch (ClassNotFoundException ex2) {
                ex2.printStackTrace();
            }
        } else {
            String metalTheme = resourceLoader.getText("lookAndFeel.metal.theme");
            if (metalTheme != null) {
                try {
                    MetalTheme aTheme = (MetalTheme) Class.forName(metalTheme).newInstance();
                    MetalLookAndFeel.setCurrentTheme(aTheme);
                } catch (InstantiationException ex) {
                    ex.printStackTrace();
                } catch (IllegalAccessException ex1) {
                    ex1.printStackTrace();
                } catch (ClassNotFoundException ex2) {
                    ex2.printStackTrace();
                }
            }
        }

        String lookAndFell = resourceLoader.getText("lookAndFeel.class");
        try {
            if (lookAndFell != null) {
                // "system" picks the platform look and feel, and "parameters" reads a class name
                // from the UIManager default "SoluSwing.parameters.lookAndFeel". Any other value
                // is taken as a look-and-feel class name.
                if ("system".equals(lookAndFell)) {
                    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                } else if ("parameters".equals(lookAndFell)) {
                    UIManager.setLookAndFeel(
                        UIManager.getString(
                        "SoluSwing.parameters.lookAndFeel"));
                } else {
                    UIManager.setLookAndFeel(lookAndFell);
                }
            } else {
                // With no key, the current look-and-feel instance is installed again, so the theme
                // and options set above take effect on it.
                UIManager.setLookAndFeel(UIManager.getLookAndFeel());
            }
        } catch (UnsupportedLookAndFeelException ex5) {
            ex5.printStackTrace();
        } catch (IllegalAccessException ex6) {
            ex6.printStackTrace();
        } catch (InstantiationException ex7) {
            ex7.printStackTrace();
        } catch (ClassNotFoundException ex8) {
            ex8.printStackTrace();
        }
        // UIManager.put stores these empty borders as overrides, so split panes built afterwards
        // get no divider or outer border under any look and feel.
        UIManager.put("SplitPaneDivider.border", BorderFactory.createEmptyBorder());
        UIManager.put("SplitPane.border", BorderFactory.createEmptyBorder());

        // instanceof also matches subclasses of PlasticLookAndFeel.
        if (UIManager.getLookAndFeel() instanceof PlasticLookAndFeel) {
            // Fix Looks 2.6.0 error
            fixLooks260IconError();
        }

    }

    /**
     * To change Swing Look, please use "lookAndFeel.class".
     * @param plasticTheme PlasticTheme
     */
    public static void setPlasticTheme(Component parentComponent,
                                       PlasticTheme plasticTheme) {
        // The theme is stored first, so that reinstalling the current look and feel below can pick
        // it up.
        PlasticLookAndFeel.setPlasticTheme(plasticTheme);

        try {
            UIManager.setLookAndFeel(UIManager.getLookAndFeel());
        } catch (UnsupportedLookAndFeelException ex) {
            ex.printStackTrace();
        }
        // Components already built under parentComponent keep their old UI delegates until this
        // refresh replaces them.
        SwingUtilities.updateComponentTreeUI(parentComponent);
    }

    public static void initSwingResource() {
        // The bundle name is built from ButtonDialog's package, e.g. com.cylera.swing gives
        // com.cylera.swing.soluSwing, so its keys become visible to UIManager lookups.
        UIManager.getDefaults().addResourceBundle(ButtonDialog.class.getPackage().getName() + ".soluSwing");
    }

    public static void setFindTextLabel(String findTextLabel) {
        // This writes a static field, so the label changes globally rather than per FindAction.
        FindAction.FIND_TEXT_LABEL = findTextLabel;
    }

    public static void fixLooks260IconError() {
        // fix Looks2.6.0's OptionPane icon image error.
        String iconPrefix = "icons/" +
            (SystemUtils.IS_LOW_RESOLUTION ? "32x32/" : "48x48/");
        // The icon is loaded relative to PlasticLookAndFeel's class, e.g. on a low-resolution
        // screen "icons/32x32/dialog-help.png", otherwise the 48x48 variant.
        Object questionIcon = LookAndFeel.makeIcon(
            PlasticLookAndFeel.class, iconPrefix + "dialog-help.png");
        UIManager.put("OptionPane.questionIcon",
                      questionIcon);
    }

}
