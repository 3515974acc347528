/*
 * Edits the filter's showEmptyGroups boolean with two exclusive radio buttons, show and hide.
 * setArticleAcceptFilter, which initForEdit also calls, stores the shared filter and calls
 * updateComponent, which selects the button matching isShowEmptyGroups(). After that, the two
 * delegates push the user's pick back into the filter and call fireValueObjectChanged. The filter
 * must be set before updateComponent runs, because it is read without a null check.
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

public class ArticleGroupEmptyFilterPanel extends PENFPanel {
    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel centerPanel = new GridBagPanel();
    private ButtonGroup buttonGroup = new ButtonGroup();
    private CafeRadioButton showEmptyGroupsRadioButton;
    private CafeRadioButton hideEmptyGroupsRadioButton;
    /**
     * The two delegates live in fields so updateComponent can remove and re-add the same listener
     * objects.
     */
    private ShowEmptyGroupsDelegate showEmptyGroupsDelegate = new ShowEmptyGroupsDelegate();
    private HideEmptyGroupsDelegate hideEmptyGroupsDelegate = new HideEmptyGroupsDelegate();
    /**
     * The delegates write into this shared filter in place; it is null until a filter is set.
     */
    private ArticleAcceptFilter articleAcceptFilter;

    public ArticleGroupEmptyFilterPanel(Component parentComponent,
            AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        showEmptyGroupsRadioButton = new CafeRadioButton(getResourceLoader(), "articleGroupEmptyFilter.panel.showEmptyGroups.radioButton", true);
        hideEmptyGroupsRadioButton = new CafeRadioButton(getResourceLoader(), "articleGroupEmptyFilter.panel.hideEmptyGroups.radioButton");
        // With only two buttons in the group, selecting one always clears the other.
        buttonGroup.add(showEmptyGroupsRadioButton);
        buttonGroup.add(hideEmptyGroupsRadioButton);
        centerPanel.addComponent(showEmptyGroupsRadioButton, 0, 0, 1.0, 0.0);
        centerPanel.addComponent(hideEmptyGroupsRadioButton, 1, 0, 1.0, 0.0);

        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("articleGroupEmptyFilter.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("articleGroupEmptyFilter.panel.centerPanel.title")));

        // The constraints are set before the adds, so both panels are placed with fill BOTH and a
        // 5-pixel top inset.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(centerPanel, 1, 0, 1.0, 0.0);
        // The empty label is the only component added with 1.0 as its last weight, so it can
        // absorb leftover height.
        addComponent(new JLabel(), 2, 0, 1.0, 1.0);
    }

    public void initForEdit(ArticleAcceptFilter articleAcceptFilter) {
        informationPanel.setText(getResourceLoader().getText("articleGroupEmptyFilter.panel.informationPanel.edit.text"));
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
     * Both buttons follow the panel's enabled state, so a disabled panel can't change the flag.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        showEmptyGroupsRadioButton.setEnabled(enabled);
        hideEmptyGroupsRadioButton.setEnabled(enabled);
    }

    public void updateComponent() {
        // Detaching the delegates keeps the programmatic selection below from writing the flag
        // back and firing a change event.
        showEmptyGroupsRadioButton.removeChangeListener(showEmptyGroupsDelegate);
        hideEmptyGroupsRadioButton.removeChangeListener(hideEmptyGroupsDelegate);
        
        // Example: isShowEmptyGroups() returning true selects the show button, and false selects
        // the hide button.
        if (articleAcceptFilter.isShowEmptyGroups()) {
            showEmptyGroupsRadioButton.setSelected(true);
        } else {
            hideEmptyGroupsRadioButton.setSelected(true);
        }

        showEmptyGroupsRadioButton.addChangeListener(showEmptyGroupsDelegate);
        hideEmptyGroupsRadioButton.addChangeListener(hideEmptyGroupsDelegate);
    }

    /**
     * The selection check matters because this listener also fires when the button loses
     * selection, and it must not set true while hide is the chosen button.
     */
    private class ShowEmptyGroupsDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            if (showEmptyGroupsRadioButton.isSelected()) {
                articleAcceptFilter.setShowEmptyGroups(true);
                fireValueObjectChanged();
            }
        }
    }

    private class HideEmptyGroupsDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            if (hideEmptyGroupsRadioButton.isSelected()) {
                articleAcceptFilter.setShowEmptyGroups(false);
                fireValueObjectChanged();
            }
        }
    }

}
