package com.cylera.swing2.util;

import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.PlasticTheme;
import com.cylera.swing2.plaf.JSLookAndFeel;

import java.awt.Component;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalTheme;

import resources.soluSwing2.SoluSwing2Res;

/**
 * UI utility.
 */
public class UIUtil
{
	/**
	 * Constructor.
	 */
	private UIUtil()
	{
	}
	
	/**
	 * Set Plastic theme.
	 * @param parentComponent parent component.Set main frame to this.
	 * @param plasticTheme PlasticTheme
	 */
	public static void setPlasticTheme(Component parentComponent, PlasticTheme plasticTheme)
	{
		PlasticLookAndFeel.setPlasticTheme(plasticTheme);
		try
		{
			// Reinstalling the current look and feel makes the new Plastic theme take effect.
			UIManager.setLookAndFeel(UIManager.getLookAndFeel());
		}
		catch (UnsupportedLookAndFeelException e)
		{
			e.printStackTrace();
		}
		// Components already created keep the old UI until their tree is updated.
		SwingUtilities.updateComponentTreeUI(parentComponent);
	}
	
	/**
	 * Initialize swing resource.
	 */
	public static void initSwingResource()
	{
		// The bundle base name is built from the resource class package so UIManager looks up the
		// matching soluSwing bundle.
		UIManager.getDefaults().addResourceBundle(SoluSwing2Res.class.getPackage().getName() + ".soluSwing");
	}
	
	/**
	 * Set temporary plastic theme for one component and its children.
	 * @param plasticTheme temporary theme
	 * @param c component
	 * @throws UnsupportedLookAndFeelException when unsupported look and feel
	 */
	public static void setTemporaryTheme(PlasticTheme plasticTheme, Component c) throws UnsupportedLookAndFeelException {
		MetalTheme theme = JSLookAndFeel.getCurrentTheme();
		JSLookAndFeel.setCurrentTheme(plasticTheme);
		// The temporary theme is installed only while this component tree is updated; the saved
		// theme is then restored so other windows keep it.
		UIManager.setLookAndFeel(new JSLookAndFeel());
		SwingUtilities.updateComponentTreeUI(c);
		JSLookAndFeel.setCurrentTheme(theme);
		UIManager.setLookAndFeel(new JSLookAndFeel());
	}
}
