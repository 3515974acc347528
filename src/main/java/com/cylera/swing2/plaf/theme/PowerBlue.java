/*
 * Gives the InvertedColorTheme a fixed palette: amber primaries from (150,100,0) to (255,200,0),
 * dark-to-vivid blue secondaries, a bluish soft white and a bright green focus color. Each color
 * is held in a final per-instance field. The getters override the base theme's getters even
 * without @Override, so renaming one would leave the base color in place with no compile error.
 */
package com.cylera.swing2.plaf.theme;

import com.jgoodies.looks.plastic.theme.InvertedColorTheme;

import javax.swing.plaf.ColorUIResource;

public class PowerBlue extends InvertedColorTheme {

    private final ColorUIResource softWhite = new ColorUIResource(245, 245, 255);
    /**
     * Bright green, returned by the public getFocusColor.
     */
    private final ColorUIResource focus = new ColorUIResource(150, 255, 50);

    private final ColorUIResource primary1 = new ColorUIResource(150, 100, 0);
    private final ColorUIResource primary2 = new ColorUIResource(200, 150, 0);
    private final ColorUIResource primary3 = new ColorUIResource(255, 200, 0);

    private final ColorUIResource secondary1 = new ColorUIResource(32, 32, 60);
    private final ColorUIResource secondary2 = new ColorUIResource(32, 32, 250);
    private final ColorUIResource secondary3 = new ColorUIResource(84, 84, 160);
    

    public String getName()             { return "Dark Star"; }

    protected ColorUIResource getPrimary1() { return primary1; }
    protected ColorUIResource getPrimary2() { return primary2; }
    protected ColorUIResource getPrimary3() { return primary3; }

    protected ColorUIResource getSecondary1() { return secondary1; }
    protected ColorUIResource getSecondary2() { return secondary2; }
    protected ColorUIResource getSecondary3() { return secondary3; }

    /**
     * White is routed through getSoftWhite, so a subclass changes both by overriding that one
     * method.
     */
    protected ColorUIResource getWhite()
    {
        return getSoftWhite();
    }
    public ColorUIResource getFocusColor()
    {
        return focus;
    }
    protected ColorUIResource getSoftWhite()
    {
        return softWhite;
    }
}
