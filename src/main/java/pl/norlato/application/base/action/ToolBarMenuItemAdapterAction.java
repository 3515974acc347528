/*
 * Adapts a menu action for use on the toolbar. It copies the menu action's icon (the large one if
 * there is one), its text when JSActionButton.iNetStyle is set, and its tooltip. Button clicks are
 * forwarded to the wrapped action. The adapter also listens for property changes on the wrapped
 * action, so enabling or disabling the menu item does the same to the toolbar action. The two
 * constructors do identical work for the two accepted action types.
 */
package pl.norlato.application.base.action;

import com.cylera.swing.action.AbstractBaseAction;
import com.cylera.swing2.dock.JSActionButton;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;

import pl.norlato.application.base.AppToolBar;

public class ToolBarMenuItemAdapterAction extends AbstractBaseAction implements PropertyChangeListener 
{
    /**
     * Declared as AbstractAppAction so it can hold the argument of either constructor;
     * actionPerformed delegates every event to it.
     */
    protected AbstractAppAction menuItemAction;
	protected AppToolBar toolBar;    
    
    public ToolBarMenuItemAdapterAction(AppToolBar toolBar,
    		AbstractBaseMenuItemAction menuItemAction) {
    	this.toolBar = toolBar;
		Icon largeIcon = menuItemAction.getLargeIcon();
    	if (largeIcon != null)
    	{
    		setIcon(largeIcon);
    	}
    	else
    	{
    		setIcon(menuItemAction.getIcon());
    	}
    	
    	if (JSActionButton.iNetStyle)
    	{
    		setText(menuItemAction.getText());
    	}
    	
    	// The tooltip falls back to the action's text when the menu action's tooltip is null or
    	// empty. For example, a tooltip of "" gives the text as the tooltip.
    	if ((menuItemAction.getToolTipText() != null) && (menuItemAction.getToolTipText().length() > 0))
    	{
    		setToolTipText(menuItemAction.getToolTipText());
    	}
    	else
    	{
    		setToolTipText(menuItemAction.getText());
    	}
    	
    	this.toolBar = toolBar;
    	this.menuItemAction = menuItemAction;
    	// The listener keeps the enabled state in step from now on. The setEnabled call below
    	// copies the current state once, because no event reports the state the action already
    	// has.
    	menuItemAction.addPropertyChangeListener(this);
    	setEnabled(menuItemAction.isEnabled());
    }
    
    /**
     * Takes the same steps as the constructor above. Arguments of type AbstractBaseMenuItemAction
     * choose that more specific overload; any other AbstractAppAction comes here.
     */
    public ToolBarMenuItemAdapterAction(AppToolBar toolBar,
    		AbstractAppAction menuItemAction) {
    	this.toolBar = toolBar;
		Icon largeIcon = menuItemAction.getLargeIcon();
    	if (largeIcon != null)
    	{
    		setIcon(largeIcon);
    	}
    	else
    	{
    		setIcon(menuItemAction.getIcon());
    	}
    	
    	if (JSActionButton.iNetStyle)
    	{
    		setText(menuItemAction.getText());
    	}
    	
    	if ((menuItemAction.getToolTipText() != null) && (menuItemAction.getToolTipText().length() > 0))
    	{
    		setToolTipText(menuItemAction.getToolTipText());
    	}
    	else
    	{
    		setToolTipText(menuItemAction.getText());
    	}
    	
    	this.toolBar = toolBar;
    	this.menuItemAction = menuItemAction;
    	menuItemAction.addPropertyChangeListener(this);
    	setEnabled(menuItemAction.isEnabled());
    }

    /**
     * Forwards the action event to the wrapped menu item action.
     */
	public void actionPerformed(ActionEvent e) {
        menuItemAction.actionPerformed(e);
    }

    
    @Override
	public void propertyChange(PropertyChangeEvent evt) {
    	// Only the "enabled" property is mirrored; icon, text and tooltip changes made after
    	// construction do not reach the toolbar action.
    	if( evt.getPropertyName().equals("enabled") == true ) 
    	{
    		setEnabled( (Boolean)evt.getNewValue() );
    	}
	}


	public AppToolBar getAppToolBar() {
		return toolBar;
	}
}
