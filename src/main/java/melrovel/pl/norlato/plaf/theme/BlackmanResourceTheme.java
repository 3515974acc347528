/*
 * Fixed colour theme that passes null for white and black. The seven decoded colours that follow
 * fill, in order, secondary 1 to 3, primary 1 to 3 and focus.
 */
package melrovel.pl.norlato.plaf.theme;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

public class BlackmanResourceTheme extends AppTheme {
    
    public BlackmanResourceTheme() throws Exception {
        // Color.decode reads each "0x" string as a hex RGB integer and throws
        // NumberFormatException on a malformed one, so a bad literal stops construction.
        super("Skorka Grafitowa", null, null,                
                new ColorUIResource(Color.decode("0xf86060")),
                new ColorUIResource(Color.decode("0xcccaca")),
                new ColorUIResource(Color.decode("0xf7f3f3")),
                new ColorUIResource(Color.decode("0xc46a6a")),
                new ColorUIResource(Color.decode("0xea7272")),
                new ColorUIResource(Color.decode("0xf3b7b7")),
                new ColorUIResource(Color.decode("0xF5A510")));
    }
    
}
