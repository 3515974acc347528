/*
 * Builds and shows the about box. Each static helper creates the dialog around an AboutPanel,
 * writes the given info text into that panel's first panel and then calls showDialog. The second
 * helper takes a caller-made first panel instead of the default one built from the application.
 * Both constructors create the panel before initCloseDialog receives it.
 */
package pl.norlato.application.gui.about;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.CloseDialog;

public class AboutDialog extends CloseDialog {
	private AboutPanel aboutPanel;

	public static void showAboutDialog(AppMain appMain, String info) throws Exception {
		AboutDialog aboutDialog = new AboutDialog(appMain);
		aboutDialog.getAboutPanel().getAboutFirstPanel().setText(info);
		aboutDialog.showDialog();
	}

	public static void showAboutDialog(AppMain appMain, AboutFirstPanel aboutFirstPanel, String info) throws Exception {
		AboutDialog aboutDialog = new AboutDialog(appMain, aboutFirstPanel);
		aboutDialog.getAboutPanel().getAboutFirstPanel().setText(info);
		aboutDialog.showDialog();
	}

	protected AboutDialog(AppMain appMain) throws Exception {
		super(appMain, "about.dialog");
		aboutPanel = new AboutPanel(appMain);
		initCloseDialog(aboutPanel);
	}

	protected AboutDialog(AppMain appMain, AboutFirstPanel aboutFirstPanel) throws Exception {
		super(appMain, "about.dialog");
		aboutPanel = new AboutPanel(appMain, aboutFirstPanel);
		initCloseDialog(aboutPanel);
	}

	public AboutPanel getAboutPanel() {
		return aboutPanel;
	}

}
