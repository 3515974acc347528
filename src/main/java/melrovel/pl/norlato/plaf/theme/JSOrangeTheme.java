/*
 * Orange theme that passes three decoded secondaries, three decoded primaries and a decoded focus
 * colour after null white and black.
 */
package melrovel.pl.norlato.plaf.theme;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

public class JSOrangeTheme extends AppTheme {
    
    public JSOrangeTheme() throws Exception {
        // Each Color.decode call throws NumberFormatException if its string is not a valid number,
        // so a typo surfaces as soon as the theme is built.
        super("SoluSwing2 Orange Theme", null, null, 
                new ColorUIResource(Color.decode("0x993300")),
                new ColorUIResource(Color.decode("0xe49b6a")),
                new ColorUIResource(Color.decode("0xffaa57")),                                
                new ColorUIResource(Color.decode("0x10b418")),
                new ColorUIResource(Color.decode("0x10ff3d")),
                new ColorUIResource(Color.decode("0x10ee1a")),
                new ColorUIResource(Color.decode("0xfa3939")));
    }
    
}
