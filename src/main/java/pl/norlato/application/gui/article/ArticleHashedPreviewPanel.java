/*
 * Shows a different preview panel depending on what kind of article tree node is selected. The
 * constructor builds a blank information panel for an empty selection and one sub-panel each for
 * root, group and article nodes. It registers these with the HashedPreviewPanel base, keyed by
 * node class. setSaveKey gives each sub-panel its own key under the shared prefix.
 */
package pl.norlato.application.gui.article;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.article.article.ArticlePreviewPanel;
import pl.norlato.application.gui.article.articleGroup.ArticleGroupPreviewPanel;
import pl.norlato.application.gui.article.articleRoot.ArticleRootPreviewPanel;
import pl.norlato.application.gui.base.CenterInformationPanel;
import pl.norlato.application.gui.base.HashedPreviewPanel;
import pl.norlato.application.model.article.ArticleGroupTreeTableNode;
import pl.norlato.application.model.article.ArticleRootTreeTableNode;
import pl.norlato.application.model.article.ArticleTreeTableNode;

/**
 * ArticleHashedPreviewPanel.
 */
public class ArticleHashedPreviewPanel extends HashedPreviewPanel {

    /**
     * blankPanel.
     */
    private CenterInformationPanel blankPanel = new CenterInformationPanel(
            getResourceLoader().getText("articlePreview.panel.blank.text"));

    /**
     * articleRootPreviewPanel.
     */
    private ArticleRootPreviewPanel articleRootPreviewPanel = new ArticleRootPreviewPanel(getParentComponent(),
            getAppMain());

    /**
     * articleGroupPreviewPanel.
     */
    private ArticleGroupPreviewPanel articleGroupPreviewPanel = new ArticleGroupPreviewPanel(getParentComponent(),
            getAppMain());

    /**
     * articlePreviewPanel.
     */
    private ArticlePreviewPanel articlePreviewPanel = new ArticlePreviewPanel(getParentComponent(), getAppMain());

    /**
     * Constructor.
     * @param parentComponent Component
     * @param appMain AppMain
     * @throws Exception exception
     */
    public ArticleHashedPreviewPanel(final Component parentComponent, final AppMain appMain) throws Exception {
        super(parentComponent, appMain, null);
        // Java runs field initializers only after the super call returns, so the sub-panels
        // already exist here and were built with state the base constructor set.
        this.setEmptySelectionPanel(blankPanel);
        // Each registration is keyed by the exact node class, so root, group and article nodes
        // each get their own panel.
        this.registerPreviewPanel(ArticleRootTreeTableNode.class, articleRootPreviewPanel);
        this.registerPreviewPanel(ArticleGroupTreeTableNode.class, articleGroupPreviewPanel);
        this.registerPreviewPanel(ArticleTreeTableNode.class, articlePreviewPanel);
    }

    /**
     * @see HashedPreviewPanel#setSaveKey(java.lang.String)
     * @param saveKey saveKey
     */
    @Override
    public void setSaveKey(final String saveKey) {
        // For saveKey "articles" the keys become "articles/previewRoot", "articles/previewGroup"
        // and "articles/preview", so the three panels never share saved state.
        articleRootPreviewPanel.setSaveKey(saveKey + "/previewRoot");
        articleGroupPreviewPanel.setSaveKey(saveKey + "/previewGroup");
        articlePreviewPanel.setSaveKey(saveKey + "/preview");
    }
}
