package com.cylera.swing2.mdi;

import com.cylera.swing2.JSMenu;

/**
 * Panel that supplies its own menu to the MDI menu bar.
 */
public interface MenuablePanel {

	/**
	 * Puede devolver un null en cuyo caso el JMenuBar no muestra ningun menu
	 */
	public JSMenu getMenu();
	
}
