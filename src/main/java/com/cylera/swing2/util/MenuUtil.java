/*
 * Rebuilds Swing menus as JSMenu trees and applies a callback to every item's Action.
 * createFromMenu recurses into submenus and re-creates each item from its Action alone, so the
 * copy shares Action objects with the source. createFromPopupMenu does the same for a popup's top
 * level and hands its submenus to createFromMenu. actionOnAllActions walks the same tree without
 * building anything, and the class keeps no state between calls.
 */
package com.cylera.swing2.util;

import com.cylera.common.object.ActionOnObject;
import com.cylera.swing2.JSCheckBoxMenuItem;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSRadioButtonMenuItem;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * Menu utilities.
 * 
 * @see javax.swing.JMenu
 */
public class MenuUtil
{
	/**
	 * Return new JSMenu object from JMenu object.
	 * @param fromMenu the JMenu
	 * @return new created JSMenu
	 */
	public static JSMenu createFromMenu(JMenu fromMenu)
	{
		JSMenu menu = new JSMenu(fromMenu.getAction());

		for (int i = 0; i < fromMenu.getMenuComponentCount(); i++)
		{
			Component c = fromMenu.getMenuComponent(i);
			
			// JMenu, JCheckBoxMenuItem and JRadioButtonMenuItem all extend JMenuItem, so they must
			// be tested before the plain JMenuItem branch or they would be copied as plain items.
			if (c instanceof JMenu)
			{
				JMenu childMenu = (JMenu) c;
				menu.add(createFromMenu(childMenu));
			}
			else if (c instanceof JCheckBoxMenuItem)
			{
				JCheckBoxMenuItem checkBoxMenuItem = (JCheckBoxMenuItem) c;
				menu.add(new JSCheckBoxMenuItem(checkBoxMenuItem.getAction()));
			}
			else if (c instanceof JRadioButtonMenuItem)
			{
				JRadioButtonMenuItem radioButtonMenuItem = (JRadioButtonMenuItem) c;
				menu.add(new JSRadioButtonMenuItem(radioButtonMenuItem.getAction()));
			}
			else if (c instanceof JMenuItem)
			{
				JMenuItem menuItem = (JMenuItem) c;
				// The plain item is added through its Action, so the new menu builds its own item
				// rather than taking the source component.
				menu.add(menuItem.getAction());
			}
			else
			{
				// Any component that is not a menu item, such as a JSeparator, becomes a
				// separator, so custom components in the source are not carried over.
				menu.addSeparator();
			}
		}
		
		return menu;
	}

	/**
	 * Return new JSMenu object from popup menu.
	 * @param action action
	 * @param popupMenu the popup JPopupMenu
	 * @return new created JSMenu
	 */
	public static JSMenu createFromPopupMenu(Action action, JPopupMenu popupMenu)
	{
		JSMenu menu = new JSMenu(action);

		// A popup is read through getComponentCount and getComponent; nested JMenus are then
		// copied by createFromMenu.
		for (int i = 0; i < popupMenu.getComponentCount(); i++)
		{
			Component c = popupMenu.getComponent(i);
			
			if (c instanceof JMenu)
			{
				JMenu childMenu = (JMenu) c;
				menu.add(createFromMenu(childMenu));
			}
			else if (c instanceof JCheckBoxMenuItem)
			{
				JCheckBoxMenuItem checkBoxMenuItem = (JCheckBoxMenuItem) c;
				menu.add(new JSCheckBoxMenuItem(checkBoxMenuItem.getAction()));
			}
			else if (c instanceof JRadioButtonMenuItem)
			{
				JRadioButtonMenuItem radioButtonMenuItem = (JRadioButtonMenuItem) c;
				menu.add(new JSRadioButtonMenuItem(radioButtonMenuItem.getAction()));
			}
			else if (c instanceof JMenuItem)
			{
				JMenuItem menuItem = (JMenuItem) c;
				menu.add(menuItem.getAction());
			}
			else
			{
				menu.addSeparator();
			}
		}
		
		return menu;
	}

	/**
	 * Do action on all menu items in passed JMenu.
	 * @param fromMenu the JMenu
	 * @param actionOnObject action on object
	 */
	public static void actionOnAllActions(JMenu fromMenu, ActionOnObject actionOnObject)
	{
		// The walk is depth-first in menu order, and the Action of fromMenu itself is never passed
		// to the callback.
		for (int i = 0; i < fromMenu.getMenuComponentCount(); i++)
		{
			Component c = fromMenu.getMenuComponent(i);
			
			if (c instanceof JMenu)
			{
				JMenu childMenu = (JMenu) c;
				actionOnAllActions(childMenu, actionOnObject);
			}
			else if (c instanceof JCheckBoxMenuItem)
			{
				JCheckBoxMenuItem checkBoxMenuItem = (JCheckBoxMenuItem) c;
				
				// Items with no Action are skipped, and non-item components are ignored rather
				// than turned into separators.
				if (checkBoxMenuItem.getAction() != null)
				{
					actionOnObject.actionOnObject(checkBoxMenuItem.getAction());
				}
			}
			else if (c instanceof JRadioButtonMenuItem)
			{
				JRadioButtonMenuItem radioButtonMenuItem = (JRadioButtonMenuItem) c;
				
				if (radioButtonMenuItem.getAction() != null)
				{
					actionOnObject.actionOnObject(radioButtonMenuItem.getAction());
				}
			}
			else if (c instanceof JMenuItem)
			{
				JMenuItem menuItem = (JMenuItem) c;
				
				if (menuItem.getAction() != null)
				{
					actionOnObject.actionOnObject(menuItem.getAction());
				}
			}
		}
	}
}
