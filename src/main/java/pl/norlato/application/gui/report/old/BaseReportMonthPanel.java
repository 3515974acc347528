package pl.norlato.application.gui.report.old;

import com.cylera.common.date.DateUtil;
import com.cylera.swing.BorderFactorySolu;
import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.application.gui.user.comp.UserCheckBoxChooser;

/**
 * Panel choosing a month of a year and a user or role for a report: the range runs from the first
 * to the last moment of the chosen month.
 */
public class BaseReportMonthPanel extends BaseGridBagPanel {
	protected JMonthChooser monthChooser = new JMonthChooser();
	protected JYearChooser yearChooser = new JYearChooser();
	protected UserCheckBoxChooser userCheckBoxChooser;

	public BaseReportMonthPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		this.userCheckBoxChooser = new UserCheckBoxChooser(getParentComponent(), getAppMain(), null);
	}

	/**
	 * Lays the panel out with the texts under the given resource location, e.g. location +
	 * ".month.label".
	 */
	protected void initBaseReportMonthPanel(String location) {
		getConstraints().fill = GridBagConstraints.HORIZONTAL;
		getConstraints().insets = new Insets(5, 5, 0, 5);
		addComponent(new JLabel(getResourceLoader().getText(location + ".month.label")), 0, 0, 0.0, 0.0);
		addComponent(this.monthChooser, 0, 1, 1.0, 0.0);
		addComponent(this.yearChooser, 0, 2, 0.0, 0.0);
		this.userCheckBoxChooser.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText(location + ".user.title")));
		// Spans three cells, matching the label, month and year choosers in the row above.
		addComponent(this.userCheckBoxChooser, 1, 0, 1.0, 0.0, 3, 1);
	}

	/**
	 * A day inside the chosen month.
	 */
	protected Date getMonthDate() {
		Calendar calendar = Calendar.getInstance();
		// Clears every field, so the time is midnight of day 1 with nothing left over from the
		// current moment.
		calendar.clear();
		// JMonthChooser counts months from 0, as Calendar does, so the value passes unchanged.
		// Month 0 is January.
		calendar.set(this.yearChooser.getYear(), this.monthChooser.getMonth(), 1);
		return calendar.getTime();
	}

	public long getFrom() {
		// getFrom and getTo both start from getMonthDate, so they always fall in the same month.
		return DateUtil.withoutDays(getMonthDate()).getTime();
	}

	public long getTo() {
		return DateUtil.endOffMonth(getMonthDate()).getTime();
	}

	public IUser getUser() {
		return this.userCheckBoxChooser.getUser();
	}

	public IRole getRole() {
		return this.userCheckBoxChooser.getRole();
	}
}
