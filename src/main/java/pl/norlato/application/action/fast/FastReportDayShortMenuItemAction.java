/*
 * Fast menu entry that shows the short day report for a single day instead of forwarding to its
 * target action: it checks permission, builds a one-day range and passes it to the report GUI.
 */
package pl.norlato.application.action.fast;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;

import java.awt.event.ActionEvent;
import java.util.Date;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.application.gui.report.ReportContext;

public class FastReportDayShortMenuItemAction extends BaseFastMenuItemAction {

	public FastReportDayShortMenuItemAction(AppMenuBar menuBar, AbstractBaseMenuItemAction menuItemAction) throws Exception {
		super("fastReportDayShortItem.action", menuBar, menuItemAction);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// The permission check sits outside the try, before any date work starts.
		if(!checkPermision("action.report.selectedDay.short"))
			return;
		
		try {
			// The range starts at the date from fastNewDate with its time part removed.
			Date fromDate = DateUtil.withoutTime(TM.sI().fastNewDate());
			// The end bound is DateUtil's end of that same day, so the range never spans two
			// dates.
			Date toDate = DateUtil.endOffDay(fromDate);
			// Both bounds are passed as epoch milliseconds; the three trailing arguments are left
			// null.
			ReportContext.reportGUI.showDayReportShort(getAppMain().getFrame(), getAppMain(), fromDate.getTime(), toDate.getTime(), null, null, null);
		} catch (Exception e1) {
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}
	}
}
