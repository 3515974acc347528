/*
 * Theme built from RGB constants instead of decoded strings. It passes null for secondary 1 and
 * overrides the disabled menu text colour with a fixed grey.
 */
package melrovel.pl.norlato.plaf.theme;

import javax.swing.plaf.ColorUIResource;

public class JSOliveTheme extends AppTheme {
    /**
     * RGB 245,165,16 is the same value that the decoded themes write as 0xF5A510 for focus.
     */
    private static final ColorUIResource FOCUS = new ColorUIResource(245, 165, 16);
    
    // Low Range
    static final ColorUIResource GREEN_LOW_DARK = new ColorUIResource(75, 148, 75);
    static final ColorUIResource GREEN_LOW_MEDIUM = new ColorUIResource(112, 190, 112);
    static final ColorUIResource GREEN_LOW_LIGHTEST = new ColorUIResource(200, 222, 200);
    
    /**
     * This field is static but not final, and the constructor reads it on every call, so
     * reassigning it changes only themes built after the change.
     */
    private static ColorUIResource secondary2 = new ColorUIResource(154, 188, 86);
    private static ColorUIResource secondary3 = new ColorUIResource(203, 231, 117);
    
    public JSOliveTheme() {
        // GREEN_LOW_DARK, GREEN_LOW_MEDIUM and GREEN_LOW_LIGHTEST fill primary 1 to 3, and
        // secondary2 and secondary3 fill the matching secondary slots.
        super("JSOlive Theme", null, null, null, secondary2, secondary3, GREEN_LOW_DARK,
                GREEN_LOW_MEDIUM, GREEN_LOW_LIGHTEST, FOCUS);
    } // end constructor
    
    @Override
    public ColorUIResource getMenuDisabledForeground() {
        // Each call returns a new instance, so callers must compare the result with equals, not
        // identity.
        return new ColorUIResource(180,180,180);
    } // end getMenuDisabledForeground
    
    
} // end class JSOliveTheme
