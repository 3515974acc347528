/*
 * Menu bar that follows one MDICloseablePane. It listens for the pane's change events, and on each
 * one it shows or hides the close button and swaps in the JSMenu offered by the pane itself or by
 * the selected tab of a JTabbedPane pane. afterAddingMenues must run once the regular menus are in
 * place: it builds the trailing glue and buttons, which installActualMenu counts on when it
 * inserts the swapped menu in front of them. Tray and full-screen support are hooks that stay off
 * unless a subclass overrides them.
 */
package com.cylera.swing2.mdi;

import com.cylera.common.object.ActionOnObject;
import com.cylera.swing.action.AbstractBaseAction;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSMenuBar;
import com.cylera.swing2.action.SAbstractAction;
import com.cylera.swing2.code.ActionCodeManager;
import com.cylera.swing2.util.MenuUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import resources.soluSwing2.SoluSwing2Res;

public class JSMDIMenuBar extends JSMenuBar {
	
	/**
	 * The buttons and their actions stay null until afterAddingMenues creates them, which is why
	 * updateFullScreenMode and closeablePaneChanged check the buttons for null.
	 */
	protected ToTrayAction toTrayAction;
	protected JSMDIMenuButton toTryButton;
	
	/**
	 * fullScreenButton switches between these two actions so that its icon and effect show the
	 * opposite of the current mode.
	 */
	protected FullScreenOffAction fullScreenOffAction;
	protected FullScreenOnAction fullScreenOnAction;
	protected JSMDIMenuButton fullScreenButton;
	
	protected CloseAction closeAction;
	protected JSMDIMenuButton closeButton;
	
	
	/**
	 * Panel al que esta ligada el MenuBar. Si cambia el panel debe cambiar
	 * el MenuBar y todo lo que ese necesario.
	 */
	protected MDICloseablePane closeablePane;
	protected CloseablePaneHandler closeablePaneHandler;
	
	/**
	 * The menu inserted for the current pane, removed again on every pane change. When
	 * actualMenuIndex is zero or more it fixes the menu's position; -1 means insert just before
	 * the trailing buttons.
	 */
	protected JSMenu actualMenu = null;
	protected int actualMenuIndex = -1; 

	
	public JSMDIMenuBar() {
		super();
	}
	
	/**
	 * Registers the handler but does not run closeablePaneChanged, so the initial menu and
	 * close-button state come from afterAddingMenues.
	 */
	public JSMDIMenuBar(MDICloseablePane closeablePane) {
		this();
		this.closeablePane = closeablePane;
		if (closeablePane != null) {
			closeablePane.addChangeListener(getCloseablePaneHandler());
		}
	}
	
	
	
	/**
	 * The close button is added last, so installActualMenu can count back from the end of the bar.
	 */
	protected void addButtons() {
		if (isTraySupported()) {
			add(toTryButton);
		}
		if (isFullScreenSupported()) {
			add(fullScreenButton);
		}
		add(closeButton);
	}
	
	/**
	 * Must be called after the subclass's menus are added: the horizontal glue pushes the buttons,
	 * and any menu inserted after it, to the right end of the bar.
	 */
	public void afterAddingMenues() {
		
		toTrayAction = new ToTrayAction();
		toTryButton = new JSMDIMenuButton(toTrayAction);
		
		fullScreenOffAction = new FullScreenOffAction();
		fullScreenOnAction  = new FullScreenOnAction();
		fullScreenButton = new JSMDIMenuButton(fullScreenOnAction);
		
		closeAction = new CloseAction();
		closeButton = new JSMDIMenuButton(closeAction);
		
		add(Box.createHorizontalGlue());
		
		addButtons();

		// Syncs the full-screen button with the hook's current mode before the first pane update.
		updateFullScreenMode(isFullScreenMode());
		
		// Establece el menu actual en base al CloseablePane actual.
		closeablePaneChanged();
		
	}
	
	public MDICloseablePane getCloseablePane() {
		return closeablePane;
	}
	
	/**
	 * Does nothing when no pane is attached; otherwise the pane's beforeClosing does the closing.
	 */
	private void closeAction() {
		if (getCloseablePane() != null) {
			getCloseablePane().beforeClosing();
		}
	}
	
	protected boolean isTraySupported() {
		// no hay soporte
		return false;
	}
	
	protected void toTrayAction() {
		// nada
	}
	
	/**
	 * In full screen the button carries FullScreenOffAction, otherwise FullScreenOnAction. Before
	 * afterAddingMenues there is no button and the call has no effect.
	 */
	public void updateFullScreenMode(boolean fullScreen) {
		if (fullScreenButton != null) {
			if (fullScreen) {
				fullScreenButton.setAction(fullScreenOffAction);
			}
			else {
				fullScreenButton.setAction(fullScreenOnAction);
			}
		}
	}
	
	protected boolean isFullScreenMode() {
		// no hay soporte
		return false;
	}
	
	protected boolean isFullScreenSupported() {
		// no hay soporte
		return false;
	}
	
	protected void fullScreenAction(boolean fullScreen) {
		// Nada
	}
	
	/**
	 * Moves the shared handler from the old pane to the new one and refreshes at once. Passing
	 * null detaches the bar, hides the close button and removes the current menu.
	 */
	public void setCloseablePane(MDICloseablePane closeablePane) {
		if (this.closeablePane != null) {
			this.closeablePane.removeChangeListener(getCloseablePaneHandler());
		}
		this.closeablePane = closeablePane;
		if (closeablePane != null) {
			closeablePane.addChangeListener(getCloseablePaneHandler());
		}
		closeablePaneChanged();
	}
	
	/**
	 * Clearing the temporary actions here leaves ActionCodeManager holding only the temporary
	 * registrations that the next installed menu adds.
	 */
	protected void uninstallActualMenu() {
		if (actualMenu != null) {
			remove(actualMenu);
			actualMenu = null;
		}
		ActionCodeManager.sharedInstance().clearTemporaryActions();
	}
	protected void installActualMenu(JSMenu actualMenu) {
		this.actualMenu = actualMenu;
		if (actualMenuIndex >= 0) {
			add(actualMenu,actualMenuIndex);
		}
		else {
			// Counts the trailing buttons: 1 for close, plus one each for tray and full screen.
			// Example: with the bar holding File, Edit, glue, full screen and close, the count is
			// 5, index is 2 and the menu goes in at position 3, between the glue and the
			// full-screen button.
			int index = 1;
			if (isTraySupported()) {
				index++;
			}
			if (isFullScreenSupported()) {
				index++;
			}
			add(actualMenu,getComponentCount() - index);
		}
		// When registration is on, each AbstractBaseAction reachable from the menu is registered
		// as temporary, so the clear in uninstallActualMenu drops them along with the menu.
		if (ActionCodeManager.REGISTER_CODE_TEMPORARY_ACTION) {
			final ActionCodeManager actionCodeManager = ActionCodeManager.sharedInstance();
			MenuUtil.actionOnAllActions(actualMenu, new ActionOnObject(){
				public void actionOnObject(Object o){
					if (o instanceof AbstractBaseAction) {
						AbstractBaseAction action = (AbstractBaseAction)o;
						actionCodeManager.registerTemporaryAction(action);
					}
				}
			});
		}
	}
	
	/**
	 * Runs on every pane change event, and also from setCloseablePane and afterAddingMenues.
	 */
	protected void closeablePaneChanged() {
		if (closeButton != null) {
			if (getCloseablePane() != null) {
				closeButton.setVisible(getCloseablePane().isCloseable());
			}
			else {
				closeButton.setVisible(false);
			}
		}
		// Comprueba si el componente activo es de nuevo un JTabbedPane y ademas con una solapa seleccionada,
		// en caso afirmativo se buscara el nuevo menu actual.
		uninstallActualMenu();
		
		// For a JTabbedPane pane the selected tab's menu is used. A tab that is not a
		// MenuablePanel, or that returns a null menu, leaves the bar without a swapped menu.
		if (getCloseablePane() instanceof JTabbedPane) {
			JTabbedPane tabbedPane = (JTabbedPane)getCloseablePane();
			Component c = tabbedPane.getSelectedComponent();
			if (c instanceof MenuablePanel) {
				MenuablePanel menuablePanel = (MenuablePanel)c;
				if (menuablePanel.getMenu() != null) {
					installActualMenu(menuablePanel.getMenu());
				}
			}
		}
		// A pane that is itself a MenuablePanel offers its own menu; this check runs after the tab
		// check.
		if (getCloseablePane() instanceof MenuablePanel) {
			MenuablePanel menuablePanel = (MenuablePanel)getCloseablePane();
			if (menuablePanel.getMenu() != null) {
				installActualMenu(menuablePanel.getMenu());
			}
		}
		repaint();
	}
	
	/**
	 * Creates one handler lazily and reuses it, so removeChangeListener in setCloseablePane
	 * receives the same instance that addChangeListener was given.
	 */
	public CloseablePaneHandler getCloseablePaneHandler() {
		if (closeablePaneHandler == null ) {
			closeablePaneHandler = new CloseablePaneHandler();
		}
		return closeablePaneHandler;
	}

	/**
	 * Recoge los cambios sobre el panel que el MenuBar esta controlando.
	 */
	protected class CloseablePaneHandler implements ChangeListener{
		public void stateChanged(ChangeEvent e) {
			closeablePaneChanged();
		}
	}
	
	/**
	 * The action names are empty, so each button shows only its icon.
	 */
	protected class ToTrayAction extends AbstractAction {
		public ToTrayAction() {
    		super("", 
    				new ImageIcon(SoluSwing2Res.class.getResource("down2Arrow16.png")));
    	}
    	public void actionPerformed(ActionEvent e) {
    		toTrayAction();
			toTryButton.mouseExited();
    	}
    }
	
	protected class FullScreenOffAction extends SAbstractAction {
		public FullScreenOffAction() {
    		super("", 
    				new ImageIcon(SoluSwing2Res.class.getResource("downArrow16.png")));
    	}
    	public void actionPerformed(ActionEvent e) {
    		fullScreenAction(false);
			fullScreenButton.mouseExited();
    	}
    }
	
	protected class FullScreenOnAction extends SAbstractAction {
		public FullScreenOnAction() {
    		super("", 
    				new ImageIcon(SoluSwing2Res.class.getResource("upArrow16.png")));
    	}
    	public void actionPerformed(ActionEvent e) {
    		fullScreenAction(true);
			fullScreenButton.mouseExited();
    	}
    }

	protected class CloseAction extends SAbstractAction {
		public CloseAction() {
    		super("", 
    				new ImageIcon(SoluSwing2Res.class.getResource("hide16.png")));
    	}
    	public void actionPerformed(ActionEvent e) {
			closeAction();
			closeButton.mouseExited();
    	}
    }

	
}
