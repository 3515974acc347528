/*
 * Derives a theme from one document color while keeping the white, black and focus colors of an
 * existing AppTheme, so a document window can be tinted without changing those three.
 */
package pl.norlato.application.gui.document;

import com.cylera.swing2.util.ColorUtil;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

import melrovel.pl.norlato.plaf.theme.AppTheme;

public class DocumentThemeAdapter extends AppTheme {

    /**
     * Maps customDocumentColor onto the six theme slots: secondary3 is the color itself,
     * secondary1 and primary1 use ColorUtil.darker with no factor, secondary2 and primary2 use
     * factor 0.8, and primary3 uses 0.7. A base theme named "Blue" yields "Blue Document Adapter".
     * Each value is wrapped in ColorUIResource so Swing treats it as a look-and-feel default.
     */
    public DocumentThemeAdapter(Color customDocumentColor,AppTheme appTheme){
       this(appTheme.getName() + " Document Adapter",appTheme.getWhite(),appTheme.getBlack(),
                new ColorUIResource(ColorUtil.darker(customDocumentColor)), new ColorUIResource(ColorUtil.darker(customDocumentColor, 0.8)), new ColorUIResource(customDocumentColor),
               new ColorUIResource(ColorUtil.darker(customDocumentColor)), new ColorUIResource(ColorUtil.darker(customDocumentColor, 0.8)), new ColorUIResource(ColorUtil.darker(customDocumentColor, 0.7)),
               appTheme.getFocusColor());
    }

    public DocumentThemeAdapter(String name,ColorUIResource white,ColorUIResource black,ColorUIResource secondary1,ColorUIResource secondary2,ColorUIResource secondary3,ColorUIResource primary1,ColorUIResource primary2,ColorUIResource primary3,ColorUIResource focusColor) {
        super(name,white,black,secondary1,secondary2,secondary3,primary1,primary2,primary3,focusColor);
    }
}
