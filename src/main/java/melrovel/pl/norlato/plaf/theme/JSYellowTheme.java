/*
 * Yellow theme that differs from JSSalmonTheme only in its name and its three secondary strings.
 * The primary and focus strings are the same.
 */
package melrovel.pl.norlato.plaf.theme;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

public class JSYellowTheme extends AppTheme {
    
    public JSYellowTheme() throws Exception {
        // White and black are null, so this theme supplies only the name, the secondaries, the
        // primaries and the focus colour.
        super("SoluSwing2 Yellow Theme", null, null,
                new ColorUIResource(Color.decode("0xC5c529")),
                new ColorUIResource(Color.decode("0xbebd31")),
                new ColorUIResource(Color.decode("0xfdfb5a")),                                
                new ColorUIResource(Color.decode("0x105FB4")),
                new ColorUIResource(Color.decode("0x109FFF")),
                new ColorUIResource(Color.decode("0x10C2EE")),
                new ColorUIResource(Color.decode("0xF5A510")));
    }
    
}
