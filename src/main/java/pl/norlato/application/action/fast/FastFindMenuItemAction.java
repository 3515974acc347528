/*
 * Fast menu entry that opens the find-by-code dialog itself rather than forwarding, since it is
 * built with no target action; errors are printed and shown.
 */
package pl.norlato.application.action.fast;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.findByCode.FindByCodeContext;

public class FastFindMenuItemAction extends BaseFastMenuItemAction {

	public FastFindMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("fastFindItem.action", menuBar, null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The producer is read from a static field of FindByCodeContext, with the main frame
			// as the dialog's parent.
			FindByCodeContext.findByCodeActionProducer.showFindByCodeDialog(getAppMain().getFrame(), getAppMain());
        } catch (Exception e1) {
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}
	}
}
