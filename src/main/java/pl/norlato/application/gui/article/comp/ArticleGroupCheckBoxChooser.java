/*
 * Offers an article group selection that a check box can switch on or off. When activable is
 * false, the check box is hidden, the group chooser's label shows instead, and the selection
 * always counts as active. When activable is true, the check box decides whether
 * getSelectedArticleGroup returns the chooser's group or null and whether the chooser is enabled.
 * Changes to the check box or to the chooser's value are passed on as this panel's own value
 * change events.
 */
package pl.norlato.application.gui.article.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;

public class ArticleGroupCheckBoxChooser extends BaseValueObjectGridPanel {

	protected CafeCheckBox activeCheckBox;
	
	protected ArticleGroupChooser articleGroupChooser;

	protected boolean activable;
	
	// ================<<< Start Constructors >>>========================
	
	//********** Constructors **********
	public ArticleGroupCheckBoxChooser(Component parentComponent, AppMain appMain, boolean activable) throws Exception {
		super(parentComponent, appMain);
		activeCheckBox = 
			new CafeCheckBox(getResourceLoader(), "articleGroupChooser.combo.label", !activable);
		// Only the chooser's label, combo panel and button are laid out below, not the chooser
		// panel itself, so they sit in this panel's grid beside the check box.
		articleGroupChooser = new ArticleGroupChooser(getParentComponent(), getAppMain());
	    // add delegates
		activeCheckBox.addItemListener(new ActiveDelegate());
		articleGroupChooser.addValueObjectListener(new ArticleGroupDelegate());
		// add components
		getConstraints().insets = new Insets(0, 0, 0, 0);
		addComponent(activeCheckBox, 0, 0, 0.0, 0.0);

		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(0, 5, 0, 0);
		addComponent(articleGroupChooser.getArticleGroupLabel(), 0, 3, 0.0, 0.0);

		getConstraints().insets = new Insets(0, 5, 0, 0);
		addComponent(articleGroupChooser.getArticleGroupComboBoxPanel(), 0, 4, 1.0, 0.0);
		
		getConstraints().insets = new Insets(0, 0, 0, 5);
		addComponent(articleGroupChooser.getArticleGroupChangeButton(), 0, 5, 0.0, 1.0);
		getConstraints().insets = new Insets(0, 5, 0, 5);

		// Sets the preferred width to 250 pixels and keeps the panel's current height.
		articleGroupChooser.getArticleGroupComboBoxPanel().setPreferredSize(new Dimension(250, articleGroupChooser.getArticleGroupComboBoxPanel().getHeight()));
		// Applies visibility and the enabled state for the initial mode, then fires a first change
		// event.
		setActivable(activable);
	}
	
	//==================<<< End Constructors >>>==========================
	
	//********* Getter/Setter *************
	
	public boolean isActive() {
		// For example, activable with the box cleared gives false, so the chooser is disabled and
		// the selected group reads as null.
		return !isActivable() || getActiveCheckBox().isSelected();
	}
	
	public void setActivable(boolean activable) {
		this.activable = activable;
		activeCheckBox.setVisible(activable);
		// The check box text takes the label's place, so only one of the two is visible.
		articleGroupChooser.getArticleGroupLabel().setVisible(!activable);
		updateEnable();
		fireValueObjectChanged();
	}

	public boolean isActivable() {
		return activable;
	}

	public CafeCheckBox getActiveCheckBox() {
		return activeCheckBox;
	}
	
	public ArticleGroupChooser getArticleGroupChooser() {
		return articleGroupChooser;
	}

	//********** Methods ***********************
	
	public IArticleGroup getSelectedArticleGroup() {
		if(isActive()) {
			return getArticleGroupChooser().getSelectedArticleGroup();
		} else {
			return null;
		}
	}
	
	public void setSelectedArticleGroup(IArticleGroup articleGroup) {
		getArticleGroupChooser().setArticleGroup(articleGroup);
		// Checking the box switches the selection on; if this changes the box's state,
		// ActiveDelegate enables the chooser and fires a change.
		activeCheckBox.setSelected(true);
	}
	
	protected void updateEnable() {
		articleGroupChooser.setEnabled(isActive());
	}
	
    //********* Delegate classes ***************
	
	protected class ActiveDelegate implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			updateEnable();
			fireValueObjectChanged();
		}
		
	}
	
	protected class ArticleGroupDelegate extends JSCommonAdapter implements ValueObjectListener {

		@Override
		public void valueChanged(Object event) {
			try {
				// Exceptions thrown by listeners are shown to the user instead of reaching the
				// chooser that sent the event.
				fireValueObjectChanged();
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}

		@Override
		public void objectChanged(ValueObjectEvent e) {
			// Both listener entry points lead to valueChanged, so an event arriving through either
			// interface is handled the same way.
			valueChanged(e);
		}
		
	}
	
}
