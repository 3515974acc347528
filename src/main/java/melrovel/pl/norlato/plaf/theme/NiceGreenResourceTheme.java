/*
 * Green theme with its own decoded secondaries. Its primaries and focus are the same as
 * NiceRedResourceTheme's, and white and black are null.
 */
package melrovel.pl.norlato.plaf.theme;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

public class NiceGreenResourceTheme extends AppTheme {
    
    public NiceGreenResourceTheme() throws Exception {
        // Of the seven strings, only the three secondaries differ from NiceRedResourceTheme.
        super("Nice Green", null, null, 
                new ColorUIResource(Color.decode("0x52D07F")),
                new ColorUIResource(Color.decode("0x9EF5BE")),
                new ColorUIResource(Color.decode("0xC3F9DA")),
                new ColorUIResource(Color.decode("0xFFB45F")),
                new ColorUIResource(Color.decode("0xFFC06F")),
                new ColorUIResource(Color.decode("0xFFEEC2")),
                new ColorUIResource(Color.decode("0xF5A510")));
    }
    
    
}
