/*
 * Stacks the about box content with 10-pixel gaps inside a 10-pixel margin. The first panel,
 * holding the icon and text, fills the center and the third-party credits panel sits along the
 * bottom. The first panel is either built here from the application or supplied by the caller,
 * which lets AboutDialog show custom content; AboutDialog then uses the getters to set the text.
 */
package pl.norlato.application.gui.about;

import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

import pl.norlato.application.base.AppMain;

@SuppressWarnings("serial")
public class AboutPanel extends JSPanel {

	private AboutFirstPanel aboutFirstPanel;
	private ThirdPartyPanel thirdPartyPanel = new ThirdPartyPanel();
	private AppMain appMain;

	public AboutPanel(AppMain appMain) {

		super(new BorderLayout(10, 10));
		this.appMain = appMain;
		aboutFirstPanel = new AboutFirstPanel(appMain);
		add(aboutFirstPanel, BorderLayout.CENTER);
		add(thirdPartyPanel, BorderLayout.SOUTH);
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

	}

	public AboutPanel(AppMain appMain, AboutFirstPanel aboutFirstPanel) {

		super(new BorderLayout(10, 10));
		this.appMain = appMain;
		this.aboutFirstPanel = aboutFirstPanel;
		add(aboutFirstPanel, BorderLayout.CENTER);
		add(thirdPartyPanel, BorderLayout.SOUTH);
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

	}

	public AppMain getAppMain() {
		return appMain;
	}

	public AboutFirstPanel getAboutFirstPanel() {
		return aboutFirstPanel;
	}

	public ThirdPartyPanel getThirdPartyPanel() {
		return thirdPartyPanel;
	}

}
