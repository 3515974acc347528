/*
 * Blue theme that passes null white and black. Seven hex strings, decoded by Color.decode, become
 * secondary 1 to 3, primary 1 to 3 and focus.
 */
package melrovel.pl.norlato.plaf.theme;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

public class JSBlueTheme extends AppTheme {
    
    public JSBlueTheme() throws Exception {
        // The last string, the focus colour, is the same one used by the Blackman, Salmon, Yellow,
        // Sowa and Nice themes.
        super("SoluSwing2 Blue Theme", null, null,
                new ColorUIResource(Color.decode("0x000094")),
                new ColorUIResource(Color.decode("0x1414a4")),
                new ColorUIResource(Color.decode("0x3434c4")),
                new ColorUIResource(Color.decode("0xE41010")),
                new ColorUIResource(Color.decode("0x109FFF")),
                new ColorUIResource(Color.decode("0x10C2EE")),
                new ColorUIResource(Color.decode("0xF5A510")));
    }
    
}
