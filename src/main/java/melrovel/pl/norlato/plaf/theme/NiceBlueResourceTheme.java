/*
 * Blue theme that uses decoded colours for its secondaries, primaries and focus, and replaces the
 * disabled menu foreground with a fixed grey.
 */
package melrovel.pl.norlato.plaf.theme;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

public class NiceBlueResourceTheme extends AppTheme {
    
    public NiceBlueResourceTheme() throws Exception {
        // The primary and focus strings are the same as those in JSSalmonTheme and JSYellowTheme.
        super("Nice Blue", null, null, 
                new ColorUIResource(Color.decode("0x527FD0")),
                new ColorUIResource(Color.decode("0x9EBEF5")),
                new ColorUIResource(Color.decode("0xC3DAF9")),
                new ColorUIResource(Color.decode("0x105FB4")),
                new ColorUIResource(Color.decode("0x109FFF")),
                new ColorUIResource(Color.decode("0x10C2EE")),
                new ColorUIResource(Color.decode("0xF5A510")));
    }
    
    @Override
    public ColorUIResource getMenuDisabledForeground() {
        // Returns a new 180,180,180 grey on every call, the same value JSOliveTheme returns.
        return new ColorUIResource(180,180,180);
    }
}
