/*
 * Abstract base for state report panels. It passes false as the third argument to
 * AbstractReportTablePanel and makes subclasses expose their state table.
 */
package pl.norlato.application.gui.report.state;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.base.AbstractReportTablePanel;

public abstract class BaseStateReportTablePanel extends AbstractReportTablePanel {

	public BaseStateReportTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent,appMain,false);
	}
	public abstract BaseStateReportTable getBaseStateReportTable();
}
