/*
 * Center area for Main: buildPanel installs a Panel, and both getters cast the inherited
 * references back to Main and Panel.
 */
package pl.norlato.rew.gui;

import pl.norlato.application.login.LCenterPanel;
import pl.norlato.rew.Main;

public final class CenterPanel extends LCenterPanel {
	
	public CenterPanel(Main main) throws Exception
	{
		super(main);
	}

	public Main getMain()
	{
		return (Main)super.getLMain();
	}
	
	public void buildPanel()throws Exception
	{
		setCenterPanel(new Panel(this));
	
		
	}

	public Panel getPanel()
	{
		return (Panel)super.getCPanel();
	}
	 

}
