/*
 * Theme with its own decoded secondaries. Its primary and focus strings are the same as those in
 * JSYellowTheme and NiceBlueResourceTheme.
 */
package melrovel.pl.norlato.plaf.theme;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

public class JSSalmonTheme extends AppTheme {
    
    public JSSalmonTheme() throws Exception {
        // After the two nulls, the arguments fill secondary 1 to 3, then primary 1 to 3, then
        // focus, following AppTheme's parameter order.
        super("SoluSwing2 Salmon Theme", null, null,
                new ColorUIResource(Color.decode("0xa6a012")),
                new ColorUIResource(Color.decode("0xd6d032")),
                new ColorUIResource(Color.decode("0xf6f052")),                                
                new ColorUIResource(Color.decode("0x105FB4")),
                new ColorUIResource(Color.decode("0x109FFF")),
                new ColorUIResource(Color.decode("0x10C2EE")),
                new ColorUIResource(Color.decode("0xF5A510")));
    }
    
}
