/*
 * Holds a target component and a Plastic theme, and passes both to UIUtil.setPlasticTheme when the
 * action fires. Its display properties come from the superclass, which builds them from the
 * resource loader and location.
 */
package com.cylera.swing.plaf;

import com.jgoodies.looks.plastic.PlasticTheme;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.action.AbstractResourceAction;
import com.cylera.swing.util.UIUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * The action that switches the Plastic theme. 
 * 
 */
public class PlasticThemeAction extends AbstractResourceAction {

	protected Component parentComponent=null;
	protected PlasticTheme plasticTheme=null;
		
	/**
	 * Any exception from the superclass constructor propagates, and the fields are assigned only
	 * after that call succeeds.
	 */
	public PlasticThemeAction(Component parentComponent, PlasticTheme plasticTheme, ResourceLoader resourceLoader, String location) throws Exception {
		super(resourceLoader, location);
		this.parentComponent=parentComponent;
		this.plasticTheme=plasticTheme;		
	}
	
	public void actionPerformed(ActionEvent e) {
		//Set new theme		
		UIUtil.setPlasticTheme(parentComponent, plasticTheme);	
	}		
	
	public Component getParentComponent() {
		return parentComponent;
	}
	public PlasticTheme getPlasticTheme() {
		return plasticTheme;
	}
	
}
