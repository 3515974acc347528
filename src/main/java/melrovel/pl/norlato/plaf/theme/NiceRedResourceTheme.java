/*
 * Red theme that passes null white and black. Its decoded secondaries come first, then primaries
 * and a focus colour shared with NiceGreenResourceTheme.
 */
package melrovel.pl.norlato.plaf.theme;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

public class NiceRedResourceTheme extends AppTheme {
    
    public NiceRedResourceTheme() throws Exception {
        // Callers must handle Exception because of this throws clause. The only failure the calls
        // here can raise is NumberFormatException from Color.decode.
        super("Nice Red", null, null, 
                new ColorUIResource(Color.decode("0xD07F52")),
                new ColorUIResource(Color.decode("0xF5BE9E")),
                new ColorUIResource(Color.decode("0xF9DAC3")),                
                new ColorUIResource(Color.decode("0xFFB45F")),                
                new ColorUIResource(Color.decode("0xFFC06F")),                
                new ColorUIResource(Color.decode("0xFFEEC2")),                                
                new ColorUIResource(Color.decode("0xF5A510")));
    }
    
}
