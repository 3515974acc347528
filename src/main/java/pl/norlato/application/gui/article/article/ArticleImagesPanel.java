/*
 * Gives articles their own subclass of the shared object images panel, adding nothing beyond the
 * parent and application passed through.
 */
package pl.norlato.application.gui.article.article;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.comp.AbstractObjectImagesPanel;

public class ArticleImagesPanel extends AbstractObjectImagesPanel {

    public ArticleImagesPanel(Component parent, AppMain appMain) throws Exception {
        super(parent, appMain);
    }
}
