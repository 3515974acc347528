/*
 * Opens the article tree table in configuration mode as a new panel in the application's central
 * area. It does so only after the config article permission key is accepted.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.article.ArticleTreeTablePanel;
import pl.norlato.application.model.article.ArticleTreeTableModel;

public class ArticlesConfigMenuItemAction extends AbstractConfigMenuItemAction {

	public ArticlesConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("articlesConfigItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e){
		try{
			if(!checkPermision("action.config.article")) return;
			ArticleTreeTablePanel articleTreeTablePanel = new ArticleTreeTablePanel(getAppMain().getFrame(), getAppMain());
			// The data type is set before the panel is added, so it enters the central area
			// already in configuration mode.
			articleTreeTablePanel.initDataType(ArticleTreeTableModel.TYPE_CONFIG);
			getAppMain().getAppCenterPanel().getAppPanel().addPanel(articleTreeTablePanel);
		}catch(Exception e1){
			// Failures here are only shown to the user. Unlike several sibling actions, no stack
			// trace is printed.
			getAppMain().showException(null, e1);
		}
	}
}
