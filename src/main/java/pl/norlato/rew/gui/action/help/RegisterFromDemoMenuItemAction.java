package pl.norlato.rew.gui.action.help;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.AppToolBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.application.register.RegisterDialog;
import pl.norlato.application.register.RegisterInfo;

/**
 * Help menu item of the demo: registers the full program (the expert type, which the program
 * runs as when no codes are set) and asks for a restart, since the demo keeps running as a demo.
 */
public class RegisterFromDemoMenuItemAction extends AbstractBaseMenuItemAction {

	/**
	 * Type code handed to the registration dialog. The registration asked for is always of this
	 * type, whatever type the running demo has.
	 */
	private static final int FULL_TYPE_CODE = 3;

	public RegisterFromDemoMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("registerFromDemoItem.action", appMenuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			RegisterInfo registerInfo = new RegisterDialog(getAppMain(), AppToolBar.PROGRAM_CODE,
					AppToolBar.VERSION_CODE, FULL_TYPE_CODE).showDialogForNew();
			// A null result means nothing was registered, and then no restart message is shown.
			if (registerInfo != null) {
				getAppMain().showMessage(null,
						getAppMain().getResourceLoader().getText("registerFromDemo.restart.message"));
			}
		} catch (Exception e1) {
			// Any failure is printed and also shown to the user, so the action never throws.
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}
	}

}
