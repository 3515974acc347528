/*
 * Gives articles their own subclass of the shared purchase and sale panel, adding nothing beyond
 * the parent and application passed through.
 */
package pl.norlato.application.gui.article.article;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.comp.AbstractPurchaseSalePanel;

public class ArticlePurchaseSalePanel extends AbstractPurchaseSalePanel {


    public ArticlePurchaseSalePanel(Component parent, AppMain appMain) throws Exception {
        super(parent, appMain);
    }


}
