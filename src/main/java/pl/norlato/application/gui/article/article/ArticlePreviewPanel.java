/*
 * Shows a read-only view of one article as a stack of task panes. The constructor sets the
 * information text, puts five panes into one shared MaxWidthGroup and adds all eight to the
 * container. setSelectedObject accepts an article, an article tree node or a shop position, and
 * setArticle reloads the article by id and passes it to every pane except the information pane.
 * setSaveKey gives each pane its own key under a common prefix.
 */
package pl.norlato.application.gui.article.article;

import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;

import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IShopPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.TaskPreviewPanel;
import pl.norlato.application.gui.preview.AbstractArticleTaskPane;
import pl.norlato.application.gui.preview.AbstractObjectImagesTaskPane;
import pl.norlato.application.gui.preview.AttributesTaskPane;
import pl.norlato.application.gui.preview.DescriptionTaskPane;
import pl.norlato.application.gui.preview.InformationTaskPane;
import pl.norlato.application.gui.preview.ModifyTaskPane;
import pl.norlato.application.gui.preview.ParameterTaskPane;
import pl.norlato.application.gui.preview.StandardTaskPane;
import pl.norlato.application.model.article.ArticleTreeTableNode;
import pl.norlato.dao.DAOManager;

public class ArticlePreviewPanel extends TaskPreviewPanel {
    private InformationTaskPane informationTaskPane = new InformationTaskPane(getParentComponent(), getAppMain());
    private StandardTaskPane standardTaskPane = new StandardTaskPane(getParentComponent(), getAppMain());
    private AbstractArticleTaskPane articleTaskPane = new AbstractArticleTaskPane(getParentComponent(), getAppMain());
    private ParameterTaskPane parameterTaskPane = new ParameterTaskPane(getParentComponent(), getAppMain(), "article");
    private AttributesTaskPane attributesTaskPane = new AttributesTaskPane(getParentComponent(), getAppMain(), "article");
    private AbstractObjectImagesTaskPane imageTaskPane = new AbstractObjectImagesTaskPane(getParentComponent(), getAppMain());
    private ModifyTaskPane modifyTaskPane = new ModifyTaskPane(getParentComponent(), getAppMain());
    private DescriptionTaskPane descriptionTaskPane = new DescriptionTaskPane(getParentComponent(), getAppMain());


    private IArticle article;

    public ArticlePreviewPanel(Component parent, AppMain appMain) throws Exception {
        super(parent, appMain);
        informationTaskPane.setInformation(getResourceLoader().getText("articlePreview.panel.informationPanel.text"));
        // Standard, article, parameter, attributes and modify panes share this group; the
        // information, image and description panes are not added to it.
        MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
        standardTaskPane.setMaxWidthGroup(maxWidthGroup);
        articleTaskPane.setMaxWidthGroup(maxWidthGroup);
        parameterTaskPane.setMaxWidthGroup(maxWidthGroup);
        attributesTaskPane.setMaxWidthGroup(maxWidthGroup);
        modifyTaskPane.setMaxWidthGroup(maxWidthGroup);

        // Panes are added in this order: information first, description last.
        getTaskPaneContainer().add(informationTaskPane);
        getTaskPaneContainer().add(standardTaskPane);
        getTaskPaneContainer().add(articleTaskPane);
        getTaskPaneContainer().add(parameterTaskPane);
        getTaskPaneContainer().add(attributesTaskPane);
        getTaskPaneContainer().add(imageTaskPane);
        getTaskPaneContainer().add(modifyTaskPane);
        getTaskPaneContainer().add(descriptionTaskPane);
    }


    /**
     * Each pane gets the prefix plus its own suffix; a prefix of "main" gives the standard pane
     * "main/standard".
     */
    public void setSaveKey(String saveKey) {
        informationTaskPane.setSaveKey(saveKey + "/information");
        standardTaskPane.setSaveKey(saveKey + "/standard");
        articleTaskPane.setSaveKey(saveKey + "/article");
        parameterTaskPane.setSaveKey(saveKey + "/parameter");
        attributesTaskPane.setSaveKey(saveKey + "/attributes");
        imageTaskPane.setSaveKey(saveKey + "/image");
        modifyTaskPane.setSaveKey(saveKey + "/modify");
        descriptionTaskPane.setSaveKey(saveKey + "/description");
    }

    public IArticle getArticle() {
        return article;
    }

    public void setArticle(IArticle article) {
        // The field is set before the reload, so if the reload throws, the error is printed and
        // shown and the panes show the passed instance. A null article skips the reload and the
        // panes receive null.
        this.article = article;
        if (article != null) {
            try {
                this.article = DAOManager.sharedInstance(getAppMain()).getArticleDAO().getArticleByID(article.getId());
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(getParentComponent(), exc);
            }
        }
        updateComponent();
    }

    public void updateComponent() {
        // The information pane is not updated here; its text is fixed once in the constructor.
        standardTaskPane.setSelectedObject(article);
        articleTaskPane.setSelectedObject(article);
        parameterTaskPane.setSelectedObject(article);
        attributesTaskPane.setSelectedObject(article);
        imageTaskPane.setSelectedObject(article);
        modifyTaskPane.setSelectedObject(article);
        descriptionTaskPane.setSelectedObject(article);
    }

    /**
     * A shop position's product is cast to IArticle, so a product that is not an article throws
     * ClassCastException. Null and any other type match no branch and leave the current article
     * shown.
     */
    public void setSelectedObject(Object value) {
        if (value instanceof IArticle) {
            setArticle((IArticle) value);
        } else if (value instanceof ArticleTreeTableNode) {
            setArticle(((ArticleTreeTableNode) value).getArticle());
        } else if (value instanceof IShopPosition) {
            setArticle((IArticle) ((IShopPosition) value).getAbstractProduct());
        }
    }
}
