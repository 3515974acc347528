/*
 * Edits the filter's groupActiveOnly flag as a three-way radio choice. null selects show-all,
 * Boolean.FALSE selects not-group-active-only and Boolean.TRUE selects group-active-only.
 * setArticleAcceptFilter, which initForEdit also uses, stores the shared filter and runs
 * updateComponent to mirror the flag on the buttons. From then on, the delegates write each user
 * selection back into that filter and call fireValueObjectChanged. updateComponent dereferences
 * the filter directly, so a non-null filter has to be set first.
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

public class ArticleGroupActiveFilterPanel extends PENFPanel {
    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel centerPanel = new GridBagPanel();
    private ButtonGroup buttonGroup = new ButtonGroup();
    private CafeRadioButton showNotGroupActiveOnlyRadioButton;
    private CafeRadioButton showGroupActiveOnlyRadioButton;
    private CafeRadioButton showAllRadioButton;
    /**
     * Delegates are created once and kept in fields, so updateComponent can detach and reattach
     * the very same instances on every refresh.
     */
    private ShowAllDelegate showAllDelegate = new ShowAllDelegate();
    private ShowNotGroupActiveOnlyDelegate showNotGroupActiveOnlyDelegate = new ShowNotGroupActiveOnlyDelegate();
    private ShowGroupActiveOnlyDelegate showGroupActiveOnlyDelegate = new ShowGroupActiveOnlyDelegate();
    /**
     * This filter is shared with the other filter panels and changed in place; it is null until a
     * filter is set.
     */
    private ArticleAcceptFilter articleAcceptFilter;

    public ArticleGroupActiveFilterPanel(Component parentComponent,
            AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        showAllRadioButton = new CafeRadioButton(getResourceLoader(), "articleGroupActiveFilter.panel.showAll.radioButton");
        showNotGroupActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(), "articleGroupActiveFilter.panel.showNotGroupActiveOnly.radioButton", true);
        showGroupActiveOnlyRadioButton = new CafeRadioButton(getResourceLoader(), "articleGroupActiveFilter.panel.showGroupActiveOnly.radioButton");
        // Grouping the buttons makes selection exclusive: selecting one button clears the others.
        buttonGroup.add(showAllRadioButton);
        buttonGroup.add(showNotGroupActiveOnlyRadioButton);
        buttonGroup.add(showGroupActiveOnlyRadioButton);
        centerPanel.addComponent(showAllRadioButton, 0, 0, 1.0, 0.0);
        centerPanel.addComponent(showNotGroupActiveOnlyRadioButton, 1, 0, 1.0, 0.0);
        centerPanel.addComponent(showGroupActiveOnlyRadioButton, 2, 0, 1.0, 0.0);

        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("articleGroupActiveFilter.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("articleGroupActiveFilter.panel.centerPanel.title")));

        // The shared constraints are changed before the adds, so both panels are placed with fill
        // BOTH and a 5-pixel top inset.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(centerPanel, 1, 0, 1.0, 0.0);
        // The trailing empty label is the only component given 1.0 as its last weight, so it can
        // take up spare height below the panels.
        addComponent(new JLabel(), 2, 0, 1.0, 1.0);
    }

    public void initForEdit(ArticleAcceptFilter articleAcceptFilter) {
        informationPanel.setText(getResourceLoader().getText("articleGroupActiveFilter.panel.informationPanel.edit.text"));
        // The buttons are synced to the filter before super.initForEdit is called.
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
     * Each radio button follows the panel's enabled state, so a disabled panel can't change the
     * flag.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        showAllRadioButton.setEnabled(enabled);
        showNotGroupActiveOnlyRadioButton.setEnabled(enabled);
        showGroupActiveOnlyRadioButton.setEnabled(enabled);
    }

    /**
     * Without removing the delegates first, the setSelected calls below would trigger them,
     * rewrite the flag with the value just read and report a change that the user never made.
     */
    public void updateComponent() {
        showAllRadioButton.removeChangeListener(showAllDelegate);
        showNotGroupActiveOnlyRadioButton.removeChangeListener(showNotGroupActiveOnlyDelegate);
        showGroupActiveOnlyRadioButton.removeChangeListener(showGroupActiveOnlyDelegate);

        // Example: getGroupActiveOnly() returning Boolean.TRUE selects group-active-only,
        // Boolean.FALSE selects not-group-active-only, and null selects show-all.
        if (articleAcceptFilter.getGroupActiveOnly() != null) {
            if (articleAcceptFilter.getGroupActiveOnly()) {
                showGroupActiveOnlyRadioButton.setSelected(true);
            } else {
                showNotGroupActiveOnlyRadioButton.setSelected(true);
            }
        } else {
            showAllRadioButton.setSelected(true);
        }

        showAllRadioButton.addChangeListener(showAllDelegate);
        showNotGroupActiveOnlyRadioButton.addChangeListener(showNotGroupActiveOnlyDelegate);
        showGroupActiveOnlyRadioButton.addChangeListener(showGroupActiveOnlyDelegate);
    }

    /**
     * Change events also arrive when a button is deselected or its model changes in other ways, so
     * each delegate checks that its own button is the selected one before writing.
     */
    private class ShowAllDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            if (showAllRadioButton.isSelected()) {
                articleAcceptFilter.setGroupActiveOnly(null);
                fireValueObjectChanged();
            }
        }
    }

    private class ShowNotGroupActiveOnlyDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            if (showNotGroupActiveOnlyRadioButton.isSelected()) {
                articleAcceptFilter.setGroupActiveOnly(Boolean.FALSE);
                fireValueObjectChanged();
            }
        }
    }

    private class ShowGroupActiveOnlyDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            if (showGroupActiveOnlyRadioButton.isSelected()) {
                articleAcceptFilter.setGroupActiveOnly(Boolean.TRUE);
                fireValueObjectChanged();
            }
        }
    }

}
