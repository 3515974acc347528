/*
 * Lets the user choose one of three states for the filter's activeOnly flag with a group of radio
 * buttons: null selects show-all, Boolean.FALSE selects not-active-only and Boolean.TRUE selects
 * active-only. initForEdit or setArticleAcceptFilter stores the shared ArticleAcceptFilter and
 * calls updateComponent, which copies the flag onto the buttons. After that, each button's change
 * listener writes the chosen value back into that same filter and calls fireValueObjectChanged. A
 * filter must be set before updateComponent runs, because it reads the flag without a null check.
 */
package pl.norlato.application.gui.article.filter;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.model.article.ArticleAcceptFilter;

public class ArticleActiveFilterPanel extends PENFPanel {
    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel centerPanel = new GridBagPanel();
    private ButtonGroup buttonGroup = new ButtonGroup();
    private CafeRadioButton showNotActiveOnlyRadioButton;
    private CafeRadioButton showActiveOnlyRadioButton;
    private CafeRadioButton showAllRadioButton;
    /**
     * Each button has one listener instance held in a field, so updateComponent can remove and
     * re-add the same object instead of stacking new listeners on every refresh.
     */
    private ShowAllDelegate showAllDelegate = new ShowAllDelegate();
    private ShowNotActiveOnlyDelegate showNotActiveOnlyDelegate = new ShowNotActiveOnlyDelegate();
    private ShowActiveOnlyDelegate showActiveOnlyDelegate = new ShowActiveOnlyDelegate();
    /**
     * The listeners edit this object in place; it is null until initForEdit or
     * setArticleAcceptFilter is called.
     */
    private ArticleAcceptFilter articleAcceptFilter;

    public ArticleActiveFilterPanel(Component parentComponent,
            AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        
        showAllRadioButton = new CafeRadioButton(getResourceLoader(), "articleActiveFilter.panel.showAll.radioButton");
        showNotActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(), "articleActiveFilter.panel.showNotActiveOnly.radioButton", true);
        showActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(), "articleActiveFilter.panel.showActiveOnly.radioButton");
        // The button group keeps the three choices exclusive, so selecting one button deselects
        // the other two.
        buttonGroup.add(showAllRadioButton);
        buttonGroup.add(showNotActiveOnlyRadioButton);
        buttonGroup.add(showActiveOnlyRadioButton);
        centerPanel.addComponent(showAllRadioButton, 0, 0, 1.0, 0.0);
        centerPanel.addComponent(showNotActiveOnlyRadioButton, 1, 0, 1.0, 0.0);
        centerPanel.addComponent(showActiveOnlyRadioButton, 2, 0, 1.0, 0.0);
        
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("articleActiveFilter.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("articleActiveFilter.panel.centerPanel.title")));
        
        // These are set on the shared constraints before the adds below, so they are in effect
        // when both panels are placed and each gets a 5-pixel top gap.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(centerPanel, 1, 0, 1.0, 0.0);
        // The empty label is the only one added with 1.0 as its last weight, so it can absorb
        // spare height below the two panels.
        addComponent(new JLabel(), 2, 0, 1.0, 1.0);
    }

    public void initForEdit(ArticleAcceptFilter articleAcceptFilter) {
        informationPanel.setText(getResourceLoader().getText("articleActiveFilter.panel.informationPanel.edit.text"));
        // Setting the filter here also selects the matching button, and that happens before
        // super.initForEdit runs.
        setArticleAcceptFilter(articleAcceptFilter);
        super.initForEdit(articleAcceptFilter);
    }

    public ArticleAcceptFilter getArticleAcceptFilter() {
        return articleAcceptFilter;
    }

    public void setArticleAcceptFilter(ArticleAcceptFilter articleAcceptFilter) {
        this.articleAcceptFilter = articleAcceptFilter;
        updateComponent();
    }

    /**
     * Passes the enabled state down to every button, so the choice can't be changed while the
     * panel is disabled.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        showAllRadioButton.setEnabled(enabled);
        showNotActiveOnlyRadioButton.setEnabled(enabled);
        showActiveOnlyRadioButton.setEnabled(enabled);
    }

    public void updateComponent() {
        // Listeners are detached first so the setSelected calls below only display the stored
        // value; otherwise selecting a button here would write the value back and fire a change as
        // if the user had clicked.
        showAllRadioButton.removeChangeListener(showAllDelegate);
        showNotActiveOnlyRadioButton.removeChangeListener(showNotActiveOnlyDelegate);
        showActiveOnlyRadioButton.removeChangeListener(showActiveOnlyDelegate);

        // Example: getActiveOnly() returning Boolean.FALSE selects the not-active-only button,
        // Boolean.TRUE selects active-only, and null selects show-all.
        if (articleAcceptFilter.getActiveOnly() != null) {
            if (articleAcceptFilter.getActiveOnly()) {
                showActiveOnlyRadioButton.setSelected(true);
            } else {
                showNotActiveOnlyRadioButton.setSelected(true);
            }
        } else {
            showAllRadioButton.setSelected(true);
        }

        showAllRadioButton.addChangeListener(showAllDelegate);
        showNotActiveOnlyRadioButton.addChangeListener(showNotActiveOnlyDelegate);
        showActiveOnlyRadioButton.addChangeListener(showActiveOnlyDelegate);
    }

    /**
     * A ChangeListener also hears a button losing its selection and other model changes, so each
     * delegate acts only while its own button is selected.
     */
    private class ShowAllDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            if (showAllRadioButton.isSelected()) {
                articleAcceptFilter.setActiveOnly(null);
                fireValueObjectChanged();
            }
        }
    }

    private class ShowNotActiveOnlyDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            if (showNotActiveOnlyRadioButton.isSelected()) {
                articleAcceptFilter.setActiveOnly(Boolean.FALSE);
                fireValueObjectChanged();
            }
        }
    }

    private class ShowActiveOnlyDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            if (showActiveOnlyRadioButton.isSelected()) {
                articleAcceptFilter.setActiveOnly(Boolean.TRUE);
                fireValueObjectChanged();
            }
        }
    }

}
