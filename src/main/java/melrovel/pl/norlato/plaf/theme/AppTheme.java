/*
 * Base class for the app's colour themes. Its one constructor passes the name, white, black,
 * secondary 1 to 3, primary 1 to 3 and focus colour to JSBasicTheme in that order, without
 * changing them.
 */
package melrovel.pl.norlato.plaf.theme;

import com.cylera.swing2.plaf.theme.JSBasicTheme;

import javax.swing.plaf.ColorUIResource;

public class AppTheme extends JSBasicTheme {
    
    public AppTheme(String name, ColorUIResource white, ColorUIResource black, 
            ColorUIResource resSecondary1, ColorUIResource resSecondary2,
            ColorUIResource resSecondary3, ColorUIResource resPrimary1,
            ColorUIResource resPrimary2, ColorUIResource resPrimary3 ,
            ColorUIResource resFocus) {
        super(name, white, black, resSecondary1, resSecondary2, resSecondary3, resPrimary1, resPrimary2, resPrimary3, resFocus);
    }
    
    
}
