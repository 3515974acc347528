/*
 * Builds a preview area that switches on what is selected: a blank information panel for an empty
 * selection, and a price-list preview for price-list objects. Both panels are created and
 * registered in the constructor, and setSaveKey forwards a derived key to the price-list preview.
 */
package pl.norlato.application.gui.priceList;

import java.awt.Component;

import melrovel.pl.norlato.data.priceList.IPriceList;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CenterInformationPanel;
import pl.norlato.application.gui.base.HashedPreviewPanel;
import pl.norlato.application.gui.priceList.priceList.PriceListPreviewPanel;
import pl.norlato.dao.DAOManager;

public class HashedPriceListPreviewPanel extends HashedPreviewPanel {


    /**
     * This initializer runs after the superclass constructor, so getResourceLoader is usable here.
     */
    private CenterInformationPanel blankPanel = new CenterInformationPanel(getResourceLoader().getText("priceListPreview.panel.blank.informationPanel.text"));
    private PriceListPreviewPanel priceListPreviewPanel;

    public HashedPriceListPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, null);
        priceListPreviewPanel = new PriceListPreviewPanel(getParentComponent(), getAppMain());
        setEmptySelectionPanel(blankPanel);
        // The preview is keyed on the class that the price-list DAO maps IPriceList to.
        registerPreviewPanel(DAOManager.sharedInstance(getAppMain()).getPriceListDAO().convertToClass(IPriceList.class), priceListPreviewPanel);
    }


    public void setSaveKey(String saveKey) {
        // The child key nests under the caller's key, for example "priceLists" becomes
        // "priceLists/preview".
        priceListPreviewPanel.setSaveKey(saveKey + "/preview");
    }
}
