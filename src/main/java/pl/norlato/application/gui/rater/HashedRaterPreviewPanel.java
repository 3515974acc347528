/*
 * Builds a preview panel that shows a blank information panel when nothing is selected, and a
 * rater-ext preview for objects of the IRaterExt class converted by the rater DAO. Both panels are
 * created and registered in the constructor, and only the rater-ext preview takes part in save
 * keys.
 */
package pl.norlato.application.gui.rater;

import java.awt.Component;

import melrovel.pl.norlato.data.rater.IRaterExt;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CenterInformationPanel;
import pl.norlato.application.gui.base.HashedPreviewPanel;
import pl.norlato.application.gui.rater.rater.RaterExtPreviewPanel;
import pl.norlato.dao.DAOManager;

public class HashedRaterPreviewPanel extends HashedPreviewPanel {

    private CenterInformationPanel blankPanel;
    private RaterExtPreviewPanel raterExtPreviewPanel;

    public HashedRaterPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, null);
        // inicjalizacja obiektów
        blankPanel = new CenterInformationPanel(getResourceLoader().getText("raterPreview.panel.blank.informationPanel.text"));
        // Uses the parent's stored component and application rather than the constructor
        // arguments.
        raterExtPreviewPanel = new RaterExtPreviewPanel(getParentComponent(), getAppMain());

        // ustawiniem panela "blank"
        setEmptySelectionPanel(blankPanel);

        // rejestrujemy panele preview
        registerPreviewPanel(DAOManager.sharedInstance(getAppMain()).getRaterDAO()
                .convertToClass(IRaterExt.class), raterExtPreviewPanel);
    }

    @Override
    public void setSaveKey(String saveKey) {
        // The key gets "/preview" appended, so "raters" becomes "raters/preview"; the parent's
        // setSaveKey is not called.
        raterExtPreviewPanel.setSaveKey(saveKey + "/preview");
    }
}
