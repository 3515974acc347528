/*
 * Renders group nodes in a tree. The collapsed icon is used for closed and leaf nodes and the
 * expanded icon for open nodes, with a white foreground. setFontBold enlarges the font and makes
 * it bold italic once, guarded by the inherited inited flag. The resource loader is only stored
 * for getResourceLoader.
 */
package pl.norlato.application.gui.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;

public class BaseGroupTreeRenderer extends BaseBoldTreeRenderer {

    protected ImageIcon groupCollapsedIcon;
    protected ImageIcon groupExpandedIcon;

    private ResourceLoader resourceLoader;

    public BaseGroupTreeRenderer(ImageIcon groupCollapsedIcon, ImageIcon groupExpandedIcon,
                                 ResourceLoader resourceLoader) {
        super();
        this.groupCollapsedIcon = groupCollapsedIcon;
        this.groupExpandedIcon = groupExpandedIcon;
        this.resourceLoader = resourceLoader;

        // A null icon leaves the inherited icon for that state in place.
        if (groupCollapsedIcon != null) {
            setClosedIcon(groupCollapsedIcon);
        }
        if (groupExpandedIcon != null) {
            setOpenIcon(groupExpandedIcon);
        }
        // Leaf nodes, such as groups with no children, reuse the collapsed icon so every group
        // looks alike.
        if (groupCollapsedIcon != null) {
            setLeafIcon(groupCollapsedIcon);
        }


        setForegroundColor(Color.white);


    }

    public void setFontBold() {
        if (inited) {
            return;
        }

        Font font = getFont();
        if (font == null) {
            return;
        }

        // The style is bold and italic and the size is 3 points larger, so a 12-point plain font
        // becomes 15-point bold italic.
        font = font.deriveFont(Font.BOLD | Font.ITALIC, font.getSize() + 3);

        if (font != null) {
            setFont(font);
            // inited is set only once a font has been applied, so a call made before the component
            // has a font can take effect on a later call.
            inited = true;
        }
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }
}
