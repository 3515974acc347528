/*
 * Menu action for the shop group, created with the code "shopMenu.action" and the given menu bar;
 * it adds no behaviour beyond BaseMenuAction.
 */
package pl.norlato.application.action.shop;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class ShopMenuAction extends BaseMenuAction {

	public ShopMenuAction(final AppMenuBar menuBar) throws Exception {
		super("shopMenu.action", menuBar);
	}
}
