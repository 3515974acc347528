/*
 * Theme menu action for a variant of the ExperienceBlue Plastic theme in which every text font
 * getter returns one plain 20-point "Segoe UI" font. The nested theme class builds that font once
 * in its constructor and shows its name with the prefix "BIG - ".
 */
package pl.norlato.application.base.action.theme;

import com.jgoodies.looks.plastic.theme.ExperienceBlue;

import java.awt.Font;

import javax.swing.plaf.FontUIResource;

import pl.norlato.application.base.AppMenuBar;

public class BigExperienceBlueThemeMenuItemAction extends BasePlasticThemeMenuItemAction {

	public BigExperienceBlueThemeMenuItemAction(AppMenuBar appMenuBar) throws Exception {
        super("bigExperienceBlueThemeItem.action", appMenuBar, new BigExperienceBlue());
    }

	public static class BigExperienceBlue extends ExperienceBlue 
	{
		
		/**
		 * Shared by all six font getters, so title, control, menu, sub, user and system text all
		 * use the same face and size.
		 */
		FontUIResource font = null;
		public BigExperienceBlue()
		{
			super();
			font = new FontUIResource("Segoe UI", Font.PLAIN, 20);
		}
		
        public String getName() {
            return "BIG - " + super.getName();
        }
		
		@Override
		public FontUIResource getTitleTextFont() {
			return font;
		}

		
        @Override
        public FontUIResource getControlTextFont() {
            return font;
        }
        

		/**
		 * Guards the one-time console listing of the superclass fonts in getMenuTextFont. Once it
		 * is set, later calls only return the big font.
		 */
		boolean once = false;
		@Override
		public FontUIResource getMenuTextFont() {
			if (!once)
			{
				// info
		        System.out.println("TiteltextFont: " + super.getTitleTextFont().getFamily());
		        System.out.println("ControlTextFont: " + super.getControlTextFont().getFamily());
		        System.out.println("MenuTextFont: " + super.getMenuTextFont().getFamily());
		        System.out.println("SubTextextFont: " + super.getSubTextFont().getFamily());
		        System.out.println("UserTextFont: " + super.getUserTextFont().getFamily());
		        System.out.println("SystemTextFont: " + super.getSystemTextFont().getFamily());
		        once = true;
			}
	        	
			return font;
		}

		@Override
		public FontUIResource getSubTextFont() {
			return font;
		}

		@Override
		public FontUIResource getUserTextFont() {
			return font;
		}

		@Override
		public FontUIResource getSystemTextFont() {
			return font;
		}
		
		
	}
	
}
