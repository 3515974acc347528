/*
 * Installs a Metal theme when fired and refreshes a given component tree so it draws with the new
 * theme. The theme is set globally first, and the current look and feel is reinstalled only when
 * it is Metal.
 */
package com.cylera.swing.plaf;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

/**
 * The action that switches the Metal theme and refreshes the component tree.
 */
public class ThemeAction extends AbstractAction {

	protected Component parentComponent=null;
	protected MetalTheme metalTheme=null;
		
	public ThemeAction(Component parentComponent, MetalTheme metalTheme, String text){
		super(text);
		this.parentComponent=parentComponent;
		this.metalTheme=metalTheme;		
	}
	
	public void actionPerformed(ActionEvent e) {
		MetalLookAndFeel.setCurrentTheme(metalTheme);   
		LookAndFeel lookAndFeel=UIManager.getLookAndFeel();
		if(lookAndFeel instanceof MetalLookAndFeel){
			try{
				// Reinstalling the same instance makes UIManager rebuild its defaults from the new
				// theme. Failure is rethrown unchecked because actionPerformed declares no checked
				// exceptions.
				UIManager.setLookAndFeel(lookAndFeel);
			}catch(UnsupportedLookAndFeelException ex){
				throw new IllegalStateException(ex);
			}
		}
		// This runs after the theme step so each component's UI is recreated from the new
		// defaults. The calls below then lay out and draw the tree again, since sizes may change.
		SwingUtilities.updateComponentTreeUI(parentComponent);    
		parentComponent.invalidate();
		parentComponent.validate();
		parentComponent.repaint();
	}		
	
}
