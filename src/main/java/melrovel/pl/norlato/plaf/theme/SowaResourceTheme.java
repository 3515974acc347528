/*
 * Theme that passes null white and black, then seven decoded hex colours to JSBasicTheme through
 * AppTheme.
 */
package melrovel.pl.norlato.plaf.theme;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

public class SowaResourceTheme extends AppTheme {
    
    public SowaResourceTheme() throws Exception {
        // The strings go, in order, to secondary 1 to 3, primary 1 to 3 and focus. The last one
        // matches the focus used by most themes here.
        super("Sowa", null, null, 
                new ColorUIResource(Color.decode("0x7C7BA3")),
                new ColorUIResource(Color.decode("0x9796B6")),
                new ColorUIResource(Color.decode("0xC1C0D4")),
                new ColorUIResource(Color.decode("0x0A246A")),
                new ColorUIResource(Color.decode("0xDEDEE9")),
                new ColorUIResource(Color.decode("0x5573AA")),
                new ColorUIResource(Color.decode("0xF5A510")));
    }
    
}
