/*
 * Center panel of the main window: loads an optional wallpaper image, then builds an AppPanel as
 * its content. postCreated lets that panel attach its tabs, then refreshes it and makes it
 * visible.
 */
package pl.norlato.application.base;

import com.cylera.swing.ApplicationCenterPanel;

import javax.swing.ImageIcon;

public class AppCenterPanel extends ApplicationCenterPanel{

	protected AppMain main;	
	
	public AppCenterPanel(AppMain main) throws Exception{
		
		this.main = main;		
		
		// A null icon leaves the wallpaper panel's image unchanged.
		ImageIcon imageIcon = main.getResourceLoader().getIcon("centerPanel.background.icon");
		if(imageIcon != null){
			this.getWallpaperPanel().setImage(imageIcon.getImage());
		}		
		
		buildPanel();	
	}
	
	public void buildPanel() throws Exception{
		setCenterPanel(new AppPanel(this));
	}
	
	public AppMain getAppMain(){
		return main;
	}	
	
	public AppPanel getAppPanel(){
		return (AppPanel) getCenterPanel();
	}
	
	public void updateCenterPanelVisible(){
		getAppPanel().updatePanel();
		setCenterPanelVisible(true);
	}

	public void postCreated(){
		getAppPanel().postCreated();
		updateCenterPanelVisible();
	}
}
