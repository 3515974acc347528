/*
 * Shows a mode-specific hint text and an article group chooser for one article, and writes the
 * group the user picks back into that article. Each init method sets the hint, then setArticle
 * stores the article and refreshes the chooser before the base init runs. updateComponent moves
 * the chooser to the article's group with the listener detached; once reattached, the delegate
 * copies each user selection into the article and fires a value change.
 */
package pl.norlato.application.gui.article.article;

import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.shop.IArticle;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.article.comp.ArticleGroupChooser;
import pl.norlato.application.gui.base.PENFPanel;

public class ArticleParentPanel extends PENFPanel {
    private InformationPanel informationPanel = new InformationPanel();
    private ArticleGroupChooser articleGroupChooser;
    /**
     * One shared instance, so updateComponent removes and re-adds the same listener object.
     */
    private ParentArticleGroupDelegate parentArticleGroupDelegate = new ParentArticleGroupDelegate();

    private IArticle article;


    public ArticleParentPanel(Component parent, AppMain appMain) throws Exception {
        super(parent, appMain);
        this.articleGroupChooser = new ArticleGroupChooser(getParentComponent(), getAppMain());
        init();
    }

    private void init() {
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("articleParent.panel.informationPanel.title")));
        articleGroupChooser.setBorder(createTitledBorder(getResourceLoader().getText("articleParent.panel.articleGroupChooserPanel.title")));

        // These constraints apply to the three addComponent calls below.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);

        addComponent(informationPanel, 0, 0, 1d, 0d);
        addComponent(articleGroupChooser, 1, 0, 1d, 0d);
        // The blank label is the only component given a last argument of 1d, unlike the two panels
        // above it.
        addComponent(new JLabel(), 2, 0, 1d, 1d);
    }

    public void initForNew(IArticle value) {
        informationPanel.setText(getResourceLoader().getText("articleParent.panel.informationPanel.new.text"));

        // setArticle calls updateComponent, which reads the article's group, so value must not be
        // null.
        setArticle(value);
        super.initForNew(value);
    }

    public void initForEdit(IArticle value) {
        informationPanel.setText(getResourceLoader().getText("articleParent.panel.informationPanel.edit.text"));

        setArticle(value);
        super.initForEdit(value);
    }

    public void initForPreview(IArticle value) {
        informationPanel.setText(getResourceLoader().getText("articleParent.panel.informationPanel.preview.text"));

        setArticle(value);
        super.initForPreview(value);
    }

    public void initForFind(IArticle value) {
        informationPanel.setText(getResourceLoader().getText("articleParent.panel.informationPanel.find.text"));

        setArticle(value);
        super.initForFind(value);
    }

    public IArticle getArticle() {
        return article;
    }

    public void setArticle(IArticle article) {
        this.article = article;
        updateComponent();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        articleGroupChooser.setEnabled(enabled);
    }

    /**
     * Detaching the delegate while setting the group keeps this programmatic change from writing
     * into the article or firing a value change as if the user had chosen it.
     */
    public void updateComponent() {
        articleGroupChooser.removeValueObjectListener(parentArticleGroupDelegate);
        articleGroupChooser.setArticleGroup(article.getArticleGroup());
        articleGroupChooser.addValueObjectListener(parentArticleGroupDelegate);
    }


    private class ParentArticleGroupDelegate implements ValueObjectListener {

        public void objectChanged(ValueObjectEvent objectEvent) {
            // The user's selection goes straight into the article the panel holds, which in edit
            // mode is the dialog's copy.
            article.setArticleGroup(articleGroupChooser.getSelectedArticleGroup());
            fireValueObjectChanged();
        }

    }
}
