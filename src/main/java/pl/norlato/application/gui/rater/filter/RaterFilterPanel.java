/*
 * List panel with two pages of rater filter settings: the active-state page and a RaterStdPanel
 * used for searching. initForEdit stores the filter, makes sure it holds a rater, and then passes
 * the filter to the first page and its rater to the second.
 */
package pl.norlato.application.gui.rater.filter;

import java.awt.Component;

import melrovel.pl.norlato.data.rater.IRater;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.rater.rater.RaterStdPanel;
import pl.norlato.application.model.rater.RaterAcceptFilter;
import pl.norlato.dao.DAOManager;

public class RaterFilterPanel extends ListPanel {
	/**
	 * Field initializers run after the super constructor, so getParentComponent and getAppMain
	 * already return the values passed to it.
	 */
	private RaterActiveFilterPanel raterActiveFilterPanel = new RaterActiveFilterPanel(getParentComponent(), getAppMain());
	private RaterStdPanel raterStdPanel = new RaterStdPanel(getParentComponent(), getAppMain());
	
	private RaterAcceptFilter raterAcceptFilter;
	
	public RaterFilterPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, null);
		
		addKeyNode(new ListPanel.KeyNode(getResourceLoader().getText("raterActiveFilter.panel.keyNode.title"), raterActiveFilterPanel));
		addKeyNode(new ListPanel.KeyNode(getResourceLoader().getText("raterStd.panel.keyNode.title"), raterStdPanel));
	}
	
	public RaterAcceptFilter getRaterAcceptFilter() {
		return raterAcceptFilter;
	}

	public void setRaterAcceptFilter(RaterAcceptFilter raterAcceptFilter) {
		this.raterAcceptFilter = raterAcceptFilter;
	}
	
	protected void initForEdit(Object valueObject) {
		super.initForEdit(valueObject);
		
		// The value object must be a RaterAcceptFilter; any other type makes this cast throw
		// ClassCastException.
		setRaterAcceptFilter((RaterAcceptFilter)valueObject);
		
		// A filter without a rater gets a new one from the rater DAO with argument 0, so the
		// search page has a rater to edit.
		IRater rater = getRaterAcceptFilter().getRater();
		if (rater == null) {
			try {
				rater = DAOManager.sharedInstance(getAppMain()).getRaterDAO().createRaterInstance(0);
			} catch (Exception e) {
				// A failure is only printed. The rater then stays null and null is stored in the
				// filter.
				e.printStackTrace();
			}
			
			getRaterAcceptFilter().setRater(rater);
		}
		
		// Runs after the filter and its rater are set, because both pages read them through
		// getRaterAcceptFilter.
		raterActiveFilterPanel.initForEdit(getRaterAcceptFilter());
		raterStdPanel.initForFind(getRaterAcceptFilter().getRater());
	}
	

}
