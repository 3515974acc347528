/*
 * Status bar tied to AppMain. postCreated sets its save key under the product's short name and
 * copies this bar's visibility into AppMain's status-bar setting.
 */
package pl.norlato.application.base;

import com.cylera.swing2.JSStatusBar;

public class AppStatusBar extends JSStatusBar{

	protected AppMain main;
	
	
	public AppStatusBar(AppMain main) {
		super();
		this.main = main;
	}

	public AppStatusBar(boolean addProgressMonitor, boolean addMemoryMonitor, AppMain main) {
		super(addProgressMonitor, addMemoryMonitor);
		this.main = main;
	}
	
	public AppMain getAppMain(){
		return main;
	}
	
	public void postCreated(){
		this.setSaveKey("/pl/norlato/"+AppMain.getProductShort()+"/statusBar");
		getAppMain().setStatusBarVisible(this.isVisible());
	}
}
