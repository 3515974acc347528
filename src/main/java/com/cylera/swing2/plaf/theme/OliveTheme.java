/*
 * Keeps the ExperienceGreen theme but swaps in two lighter green secondary colors, held statically
 * and shared by every instance; all other colors come from the base theme.
 */
package com.cylera.swing2.plaf.theme;

import com.jgoodies.looks.plastic.theme.ExperienceGreen;

import javax.swing.plaf.ColorUIResource;

public class OliveTheme extends ExperienceGreen {
    private static ColorUIResource secondary2 = new ColorUIResource(154, 188,  86);
    private static ColorUIResource secondary3 = new ColorUIResource(203, 231, 117);

    @Override
    protected ColorUIResource getSecondary2() { return secondary2; }
    @Override
    protected ColorUIResource getSecondary3() { return secondary3; }
}
