/*
 * Green theme that passes null white and black. Its seven decoded colours go, in order, to
 * secondary 1 to 3, primary 1 to 3 and focus.
 */
package melrovel.pl.norlato.plaf.theme;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

public class EmeraldResourceTheme extends AppTheme {
    
    /**
     * Callers must handle Exception because of this throws clause, though the calls shown can only
     * fail with NumberFormatException from Color.decode.
     */
    public EmeraldResourceTheme() throws Exception {
        super("Emerald", null, null, 
                new ColorUIResource(Color.decode("0x3D6F3D")),
                new ColorUIResource(Color.decode("0x77A977")),
                new ColorUIResource(Color.decode("0xABE1AB")),
                new ColorUIResource(Color.decode("0x336633")),
                new ColorUIResource(Color.decode("0x669966")),
                new ColorUIResource(Color.decode("0x99CC99")),
                new ColorUIResource(Color.decode("0x00A510"))
                );
    }
    
}
