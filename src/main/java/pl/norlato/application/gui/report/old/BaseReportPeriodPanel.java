package pl.norlato.application.gui.report.old;

import com.cylera.common.date.DateUtil;
import com.cylera.swing.BorderFactorySolu;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppDateChooser;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.application.gui.user.comp.UserCheckBoxChooser;

/**
 * Panel choosing a period of days and a user or role for a report: the range runs from the start
 * of the first day to the end of the last day.
 */
public class BaseReportPeriodPanel extends BaseGridBagPanel {
	protected AppDateChooser fromDateChooser = AppDateChooser.createInstance();
	protected AppDateChooser toDateChooser = AppDateChooser.createInstance();
	protected UserCheckBoxChooser userCheckBoxChooser;

	public BaseReportPeriodPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		this.userCheckBoxChooser = new UserCheckBoxChooser(getParentComponent(), getAppMain(), null);
	}

	protected void initBaseReportPeriodPanel(String location) {
		getConstraints().fill = GridBagConstraints.HORIZONTAL;
		getConstraints().insets = new Insets(5, 5, 0, 5);
		// The label keys are the location plus a fixed suffix, e.g. location + ".from.label".
		addComponent(new JLabel(getResourceLoader().getText(location + ".from.label")), 0, 0, 0.0, 0.0);
		addComponent(this.fromDateChooser, 0, 1, 1.0, 0.0);
		addComponent(new JLabel(getResourceLoader().getText(location + ".to.label")), 1, 0, 0.0, 0.0);
		addComponent(this.toDateChooser, 1, 1, 1.0, 0.0);
		this.userCheckBoxChooser.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText(location + ".user.title")));
		// Spans both columns under the from and to rows.
		addComponent(this.userCheckBoxChooser, 2, 0, 1.0, 0.0, 2, 1);
	}

	/**
	 * The two choosers are read separately; nothing here makes the from date come before the to
	 * date.
	 */
	public long getFrom() {
		return DateUtil.withoutTime(this.fromDateChooser.getDate()).getTime();
	}

	public long getTo() {
		// Up to the end of the last day, so that whole day is included.
		return DateUtil.endOffDay(this.toDateChooser.getDate()).getTime();
	}

	public IUser getUser() {
		return this.userCheckBoxChooser.getUser();
	}

	public IRole getRole() {
		return this.userCheckBoxChooser.getRole();
	}
}
