/*
 * Shows per-user work schedule entries on a calendar timeline and offers actions to toggle, add,
 * edit, remove and refresh them. The constructor builds a WorkScheduleTreeTimePeriodModel of type
 * TYPE_CONFIG, loads it, wraps it in a WorkScheduleTreeTimePeriodPanel, docks that panel's control
 * panel on the east side and registers the actions. The four editing actions check the same
 * permission key first, resolve the selection through the panel and the shared model, and write
 * through the IWorkScheduleDAO from DAOManager. Each successful path ends in refreshAction, which
 * re-runs the panel's initData. Failures are printed and shown through AppMain.showException.
 */
package pl.norlato.application.gui.workSchedule;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Date;

import melrovel.com.solu.common.date.DefaultTimePeriod;
import melrovel.com.solu.common.date.ITimePeriod;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.workSchedule.IWorkScheduleData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractRefreshAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.dock.BaseTitledPanel;
import pl.norlato.application.gui.base.AppRefreshablePanel;
import pl.norlato.application.gui.workSchedule.workScheduleData.WorkScheduleDataDialog;
import pl.norlato.application.model.user.UserTreeTableNode;
import pl.norlato.application.model.workSchedule.WorkScheduleTreeTimePeriodModel;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IWorkScheduleDAO;

public class WorkScheduleCalendarPanel extends BaseTitledPanel implements
		AppRefreshablePanel {

	/**
	 * Field initializers run after the superclass constructor returns, so getResourceLoader() must
	 * already work by then for every action built here.
	 */
	private RefreshAction refreshAction = new RefreshAction(getResourceLoader());
	private SwitchWorkScheduleAction switchWorkScheduleAction = new SwitchWorkScheduleAction(
			getResourceLoader());

	private AddWorkScheduleAction addWorkScheduleAction = new AddWorkScheduleAction(
			getResourceLoader());

	private EditWorkScheduleAction editWorkScheduleAction = new EditWorkScheduleAction(
			getResourceLoader());

	private RemoveWorkScheduleAction removeWorkScheduleAction = new RemoveWorkScheduleAction(
			getResourceLoader());

	/**
	 * Shared with the switch and add actions, which look up the user object at the panel's
	 * selected row in this model.
	 */
	private WorkScheduleTreeTimePeriodModel workScheduleTreeTimePeriodModel;

	private WorkScheduleTreeTimePeriodPanel workScheduleTreeTimePeriodPanel;

	public WorkScheduleCalendarPanel(Component parentComponent,
			AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		workScheduleTreeTimePeriodModel = new WorkScheduleTreeTimePeriodModel(
				getAppMain());
		workScheduleTreeTimePeriodModel.setType(WorkScheduleTreeTimePeriodModel.TYPE_CONFIG);
		// The initial period runs from midnight today to midnight tomorrow. For example, a call at
		// 14:30 on day D gives D 00:00 to D+1 00:00.
		workScheduleTreeTimePeriodModel
				.setTimePeriod(new DefaultTimePeriod(DateUtil
						.withoutTime(TM.sI().fastNewDate()), DateUtil
						.withoutTime(DateUtil.addDays(TM.sI().fastNewDate(),
								+1))));

	    // The model is loaded here, before the panel that displays it is created.
	    workScheduleTreeTimePeriodModel.initData();

		workScheduleTreeTimePeriodPanel = new WorkScheduleTreeTimePeriodPanel(
				getParentComponent(), getAppMain(),
				workScheduleTreeTimePeriodModel);

      // The panel's date is set to four days before the current time, independent of the model's
      // one-day period.
      workScheduleTreeTimePeriodPanel.setDate(DateUtil.addDays(TM.sI().fastNewDate(), -4));

		initBasePanel(
				getResourceLoader().getText("workScheduleCalendar.panel.title"),
				getResourceLoader().getIcon("workScheduleCalendar.panel.icon"),
				workScheduleTreeTimePeriodPanel, "workScheduleCalendar");

		// Added after initBasePanel, so the container panel it returns already exists.
		getContainerPanel().add(
				workScheduleTreeTimePeriodPanel.getControlPanel(false),
				BorderLayout.EAST);

		// Each action is registered with the flag !isInsideFrame(). closeAction is inherited from
		// the base panel.
		registerAction(switchWorkScheduleAction, !isInsideFrame());		
		registerAction(addWorkScheduleAction, !isInsideFrame());
		registerAction(editWorkScheduleAction, !isInsideFrame());
		registerAction(removeWorkScheduleAction, !isInsideFrame());
		registerAction(refreshAction, !isInsideFrame());
		registerAction(closeAction, !isInsideFrame());
	}

	/**
	 * The first reload happens only once the panel has been shown. A failure is reported against
	 * the parent component and does not propagate.
	 */
	public void afterFirstShown() {
		super.afterFirstShown();

		try {
			System.out.println("\n\n\nAfter First Shown!\n\n\n");
			workScheduleTreeTimePeriodPanel.reload();
		} catch (Exception exc) {
			exc.printStackTrace();
			getAppMain().showException(getParentComponent(), exc);
		}
	}

	/**
	 * Reloads through the panel's initData rather than reload. Errors are shown with this panel as
	 * the dialog parent.
	 */
	public void refresh() {
		try {
			workScheduleTreeTimePeriodPanel.initData();
		} catch (Exception exc) {
			exc.printStackTrace();
			getAppMain().showException(this, exc);
		}
	}

	private class RefreshAction extends AbstractRefreshAction {

		public RefreshAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				refresh();
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	public boolean isSelectionEmpty() {
		return super.isSelectionEmpty();
	}

	/**
	 * Returns the selected time period, not a tree node, despite the method name.
	 */
	public Object getSelectedNode() {
		return workScheduleTreeTimePeriodPanel.getSelectedTimePeriod();
	}

	/**
	 * Yields null when nothing is selected or the selection is a period that is not a work
	 * schedule entry. The edit and remove actions treat null as "do nothing".
	 */
	public IWorkScheduleData getSelectedWorkScheduleData() {
		ITimePeriod timePeriod = workScheduleTreeTimePeriodPanel
				.getSelectedTimePeriod();
		if (timePeriod instanceof IWorkScheduleData) {
			return (IWorkScheduleData) timePeriod;
		} else {
			return null;
		}
	}

	/**
	 * Toggles the selected user's schedule over the selected range. If any entries exist in the
	 * range they are all deleted; if none were deleted, one default entry is created per day.
	 */
	private class SwitchWorkScheduleAction extends AbstractEditAction {

		public SwitchWorkScheduleAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "switchWorkSchedule.action");
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				if (!AbstractAppAction.checkPermision(getAppMain(),
						getParentComponent(),
						"action.config.previewWorkSchedule.onlyAdmin")) {
					return;
				}

				Date selectedDate = null;
				Date selectedEndDate = null;
				IUser user = null;

				selectedDate = workScheduleTreeTimePeriodPanel
						.getSelectedDate();
				selectedEndDate = workScheduleTreeTimePeriodPanel
						.getSelectedEndDate();
				// With no end selected, the range is a single day. For example, a start of D 00:00
				// gives an end of D+1 00:00.
				if (selectedEndDate == null) {
					selectedEndDate = DateUtil.addDay(selectedDate);
				}

				// The row's user object may be a UserTreeTableNode or an IUser itself. Any other
				// row type leaves user null.
				if (workScheduleTreeTimePeriodPanel.getSelectedRow() >= 0) {
					Object selectedUserObject = workScheduleTreeTimePeriodModel
							.getUserObjectAt(workScheduleTreeTimePeriodPanel
									.getSelectedRow());
					if (selectedUserObject instanceof UserTreeTableNode) {
						user = ((UserTreeTableNode) selectedUserObject)
								.getUser();
					} else if (selectedUserObject instanceof IUser) {
						user = (IUser) selectedUserObject;
					}
				}

				// Without a resolved user nothing is removed, created or refreshed.
				if (user != null) {
					// The returned count decides the toggle direction: a positive count means the
					// range held entries, so no new ones are created.
					int removed = ((IWorkScheduleDAO) DAOManager.sharedInstance(
							getAppMain()).getDAO(IWorkScheduleDAO.class))
							.removeAllWorkScheduleData(user, selectedDate
									.getTime(), selectedEndDate.getTime());

					// nothing was removed, so create an entry for every selected day
					if (removed <= 0) {

						IWorkScheduleData newWorkScheduleData;
						// The end is exclusive. A range from Monday 00:00 to Wednesday 00:00
						// creates entries for Monday and Tuesday only.
						for (Date actDate = selectedDate; actDate.getTime() < selectedEndDate
								.getTime(); actDate = DateUtil.addDay(actDate)) {

							newWorkScheduleData = ((IWorkScheduleDAO) DAOManager
									.sharedInstance(getAppMain()).getDAO(
											IWorkScheduleDAO.class))
									.createWorkScheduleDataInstance();
							// default shift from 9:00 to 22:00
							if (newWorkScheduleData.getFromDate() == null) {
								// Start and end times are only filled in when the new instance has
								// none. 9 * 3600 * 1000 = 32,400,000 ms after midnight, and 22 *
								// 3600 * 1000 = 79,200,000 ms, both within int range.
								newWorkScheduleData
								.setFromDate(new Date(DateUtil.withoutTime(
										actDate).getTime()
										+ (9 * 3600 * 1000)));
							}
							if (newWorkScheduleData.getToDate() == null) {
								newWorkScheduleData
								.setToDate(new Date(DateUtil.withoutTime(
										actDate).getTime()
										+ (22 * 3600 * 1000)));
							}
							// The user must be set before storing, since entries are looked up per
							// user.
							newWorkScheduleData.setUser(user);
							newWorkScheduleData = ((IWorkScheduleDAO) DAOManager
									.sharedInstance(getAppMain()).getDAO(
											IWorkScheduleDAO.class))
									.storeWorkScheduleData(newWorkScheduleData);
						}
					}
					// Runs after both the delete path and the create path.
					refreshAction.actionPerformed(null);
				}
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	/**
	 * Opens the entry dialog prefilled with the selected range and user. The user may be null when
	 * the selected row is not a user.
	 */
	private class AddWorkScheduleAction extends AbstractAddAction {

		public AddWorkScheduleAction(ResourceLoader resourceLoader)
		throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "addWorkSchedule.action");
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				if (!AbstractAppAction.checkPermision(getAppMain(),
						getParentComponent(),
						"action.config.previewWorkSchedule.onlyAdmin")) {
					return;
				}

				Date selectedDate = null;
				Date selectedEndDate = null;
				IUser user = null;

				selectedDate = workScheduleTreeTimePeriodPanel
						.getSelectedDate();
				selectedEndDate = workScheduleTreeTimePeriodPanel
						.getSelectedEndDate();
				// Same single-day default as in the switch action.
				if (selectedEndDate == null) {
					selectedEndDate = DateUtil.addDay(selectedDate);
				}

				if (workScheduleTreeTimePeriodPanel.getSelectedRow() >= 0) {
					Object selectedUserObject = workScheduleTreeTimePeriodModel
							.getUserObjectAt(workScheduleTreeTimePeriodPanel
									.getSelectedRow());
					if (selectedUserObject instanceof UserTreeTableNode) {
						user = ((UserTreeTableNode) selectedUserObject)
								.getUser();
					} else if (selectedUserObject instanceof IUser) {
						user = (IUser) selectedUserObject;
					}
				}

				// The refresh below runs whatever the dialog outcome, including when it is
				// cancelled.
				WorkScheduleDataDialog.createInstance(getParentComponent(),
						getAppMain()).showDialogForNew(selectedDate,
								selectedEndDate, user);

				// refresh data
				refreshAction.actionPerformed(null);
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	/**
	 * Acts only when the selection is an existing work schedule entry.
	 */
	private class EditWorkScheduleAction extends AbstractEditAction {

		public EditWorkScheduleAction(ResourceLoader resourceLoader)
		throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "editWorkSchedule.action");
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				if (!AbstractAppAction.checkPermision(getAppMain(),
						getParentComponent(),
						"action.config.previewWorkSchedule.onlyAdmin")) {
					return;
				}

				IWorkScheduleData workScheduleData = getSelectedWorkScheduleData();
				if (workScheduleData != null) {
					workScheduleData = WorkScheduleDataDialog
					.createInstance(getParentComponent(), getAppMain())
					.showDialogForEdit(workScheduleData);
					// A null result from the dialog skips the refresh.
					if (workScheduleData != null) {
						refreshAction.actionPerformed(null);
					}
				}
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	/**
	 * Asks for confirmation using the entry's user name, deletes the entry, then reports success.
	 */
	private class RemoveWorkScheduleAction extends AbstractRemoveAction {

		public RemoveWorkScheduleAction(ResourceLoader resourceLoader)
		throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "removeWorkSchedule.action");
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				if (!checkPermision(getAppMain(), getParentComponent(),
						"action.config.previewWorkSchedule.onlyAdmin")) {
					return;
				}

				IWorkScheduleData workScheduleData = getSelectedWorkScheduleData();
				if (workScheduleData != null) {
					// The name is substituted as argument {0} in both the confirmation and the
					// success texts.
					String name = workScheduleData.getUser().getName();
					if (getAppMain().showConfirm(
							getParentComponent(),
							MessageFormat
							.format(getResourceLoader()
									.getText(
											"workScheduleData.remove.question"),
											new Object[] { name }))) {
						// The inner catch keeps a failed delete from skipping the refresh below.
						// The error is shown, and the view is still reloaded.
						try {
							((IWorkScheduleDAO) DAOManager.sharedInstance(
									getAppMain()).getDAO(
											IWorkScheduleDAO.class))
											.removeWorkScheduleData(workScheduleData);
							getAppMain()
							.showMessage(
									getParentComponent(),
									MessageFormat
									.format(getResourceLoader()
											.getText(
													"workScheduleData.remove.ok"),
													new Object[] { name }));
						} catch (Exception exc) {
							exc.printStackTrace();
							getAppMain().showException(getParentComponent(),
									exc);
						}
						// Runs only after the user confirms, whether or not the delete succeeded.
						refreshAction.actionPerformed(null);
					}
				}
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}
}
