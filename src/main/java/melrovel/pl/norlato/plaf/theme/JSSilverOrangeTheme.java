/*
 * Grey theme built from RGB values and Color constants instead of hex strings. It redirects the
 * focus colours to the menu-selection colours and sets action-button colours.
 */
package melrovel.pl.norlato.plaf.theme;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

public class JSSilverOrangeTheme extends AppTheme {
    
    public JSSilverOrangeTheme() throws Exception {
        // After the nulls, secondary 1 to 3 are the two greys and white, and primary 1 to 3 are
        // black, magenta and yellow. Focus is yellow.
        super("SoluSwing2 Silver Orange Theme", null, null,
                new ColorUIResource(128, 128, 128), new ColorUIResource(150, 150, 150),                
                new ColorUIResource(Color.white), 
                new ColorUIResource(Color.black),                                
                new ColorUIResource(Color.magenta),                             
                new ColorUIResource(Color.yellow),                                
                new ColorUIResource(Color.yellow));
    }
    
    
    @Override
    public ColorUIResource getActionButtonBackground() {
        // Returns a new 140,140,140 grey on every call.
        return new ColorUIResource(140,140,140);
    }
    
    @Override
    public ColorUIResource getActionButtonForeground() {
        return super.getMenuItemSelectedForeground();
    }
    
    /**
     * @category Rollover
     */
    @Override
    public ColorUIResource getActionButtonRooloverBackground() {
        // This calls super.getFocusColor, so it gets the inherited focus colour, not this class's
        // override that returns the menu-selected background.
        return super.getFocusColor();
    }
    
    /**
     * @category Rollover
     */
    @Override
    public ColorUIResource getActionButtonRooloverForeground() {
        return getBlack();
    }
    
    
    @Override
    public ColorUIResource getFocusColor() {
        // With this override, anything drawn with getFocusColor matches the background of selected
        // menu items.
        return getMenuItemSelectedBackground();       
    }
    
    @Override
    public ColorUIResource getFocusForeground() {
        return getMenuItemSelectedForeground();
    }
    
    
    
}
