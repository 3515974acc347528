/*
 * Shows an organizer day view next to a calendar widget, keeps their dates in step, and offers
 * record actions through a popup menu and a menu built from it. The constructor creates the model,
 * the view panel, every action and then the popup menu, in that order, before wiring two property
 * listeners. Actions that change data call initData, which reloads the model and the view;
 * initDataSaveSelection also remembers the selected record and looks it up again on a later
 * event-queue pass.
 */
package pl.norlato.application.gui.organizer;

import com.cylera.common.date.TM;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSPanel;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractFindAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.base.action.AbstractRefreshAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.gui.base.BaseBorderLayoutPanel;
import pl.norlato.application.gui.organizer.day.JOrganizerViewPanel;
import pl.norlato.application.gui.organizer.organizerData.OrganizerDataDialog;
import pl.norlato.application.model.organizer.OrganizerModel;
import pl.norlato.dao.DAOManager;

public class OrganizerFastPanel extends BaseBorderLayoutPanel {

	// Actions
	private OrganizerAction organizerAction;
	private AddOrganizerAction addOrganizerAction;
	private RemoveOrganizerAction removeOrganizerAction;
	private EditOrganizerAction editOrganizerAction;
	private PreviewOrganizerAction previewOrganizerAction;
	private FindOrganizerAction findOrganizerAction;
	private FilterOrganizerAction filterOrganizerAction;
	private RefreshOrganizerAction refreshOrganizerAction;

	// GUI
	private JSMenu menu;
	/**
	 * Must be created after all action fields are assigned, because its constructor wraps each of
	 * them in a menu item.
	 */
	private OrganizerPopupMenu organizerPopupMenu;

	// Model
	private OrganizerModel organizerModel;

	// Panels
	private JOrganizerViewPanel organizerViewPanel;
	private JSPanel calendarPanel = new JSPanel(new BorderLayout());
	private JCalendar calendar = new JCalendar(TM.sI().fastNewDate());
	/**
	 * Both delegates are kept as fields so the same instance can be removed and re-added while the
	 * other side's date is being set.
	 */
	private OrganizerDateDelegate organizerDateDelegate = new OrganizerDateDelegate();
	private CalendarDateDelegate calendarDateDelegate = new CalendarDateDelegate();

	// Constructor
	public OrganizerFastPanel(Component parentComponent, AppMain appMain)
			throws Exception {
		super(parentComponent, appMain);

		// Init Model
		organizerModel = new OrganizerModel(getAppMain());

		// Panel
		organizerViewPanel = new JOrganizerViewPanel(parentComponent, appMain,
				organizerModel);

		// Actions
		organizerAction = new OrganizerAction(getResourceLoader());
		addOrganizerAction = new AddOrganizerAction(getResourceLoader());
		removeOrganizerAction = new RemoveOrganizerAction(getResourceLoader());
		editOrganizerAction = new EditOrganizerAction(getResourceLoader());
		previewOrganizerAction = new PreviewOrganizerAction(getResourceLoader());
		findOrganizerAction = new FindOrganizerAction(getResourceLoader());
		filterOrganizerAction = new FilterOrganizerAction(getResourceLoader());
		refreshOrganizerAction = new RefreshOrganizerAction(getResourceLoader());

		// Popup menu
		organizerPopupMenu = new OrganizerPopupMenu();

		// Layout
		add(organizerViewPanel, BorderLayout.CENTER);
		calendar.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		calendar.setWeekOfYearVisible(false);
		calendarPanel.add(calendar, BorderLayout.CENTER);

		// Listeners
		organizerViewPanel.addOrganizerPropertyChangeListener(organizerDateDelegate);
		// Only the "calendar" property is watched, which JCalendar fires when its selected date
		// changes; other property changes on the widget are ignored.
		calendar.addPropertyChangeListener("calendar", calendarDateDelegate);
	}

	// Init Data
	public void initData() {
		// The model loads first so the view reloads from fresh data; any failure is printed and
		// shown to the user rather than thrown to the caller.
		try {
			organizerModel.initData();
			organizerViewPanel.reload();
			onSelectionChanged();
		} catch (Exception exc) {
			exc.printStackTrace();
			getAppMain().showException(this, exc);
		}
	}

	/**
	 * Remove, edit, preview and the selection restore in initDataSaveSelection all skip their work
	 * when this returns null.
	 */
	public IOrganizerData getSelectedOrganizerData() {
		return null;
	}

	/**
	 * The find action treats a false result as "not found" and shows a warning.
	 */
	public boolean findOrganizerData(IOrganizerData OrganizerData) {
		return false;
	}

	// Init Data
	public void initDataSaveSelection() {
		// Captured before initData, since reloading the view can replace what is selected.
		final IOrganizerData organizerData = getSelectedOrganizerData();
		initData();
		// Deferred so the lookup runs after events queued by the reload have been handled.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (organizerData != null) {
					findOrganizerData(organizerData);
				}
			}
		});
	}

	// Menu
	public JSMenu getMenu() {
		// Built lazily on the first call and reused afterwards; the null user object is fine
		// because getPopupMenuFor ignores its argument and returns the shared popup.
		if (menu == null) {
			menu = JSMenu.createFromPopupMenu(organizerAction,
					getPopupMenuFor(null));
		}
		return menu;

	}

	protected JPopupMenu getPopupMenuFor(Object userObject) {
		return organizerPopupMenu;
	}

	// Selection
	protected void onSelectionChanged() {

	}

	// Actions
	public void enableActions() {
	}

	// Listeners
	//
	// Model Date -> Calendar date
	private class OrganizerDateDelegate implements PropertyChangeListener {
		/**
		 * The calendar listener is detached while setting the date, because setDate fires
		 * "calendar" and would otherwise push the same date straight back into the view panel,
		 * which would notify this delegate again.
		 */
		public void propertyChange(PropertyChangeEvent e) {
			calendar.removePropertyChangeListener("calendar", calendarDateDelegate);
			calendar.setDate(organizerViewPanel.getDate());
			calendar.addPropertyChangeListener("calendar", calendarDateDelegate);
		}
	}

	// Calendar date - > Model date
	private class CalendarDateDelegate implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent e) {
			// Mirror of the other delegate: detach first so setDate on the view does not echo back
			// into the calendar; the re-add sits outside the try so the listener is restored even
			// when setDate throws.
			organizerViewPanel.removeOrganizerPropertyChangeListener(organizerDateDelegate);
			try {
				organizerViewPanel.setDate(calendar.getDate());
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
			organizerViewPanel.addOrganizerPropertyChangeListener(organizerDateDelegate);
		}
	}

	// Actions
	private class OrganizerAction extends AbstractAppAction {
		public OrganizerAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "organizerTable.panel.organizer.action");
		}

		public void actionPerformed(ActionEvent e) {
		}
	}

	private class AddOrganizerAction extends AbstractAddAction {
		public AddOrganizerAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "organizerTable.panel.add.action");
			// Enabled from construction because adding a record needs no selection.
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				final IOrganizerData organizerData = OrganizerDataDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew();
				// A non-null result is the new record, so after the reload it is looked up on a
				// later pass; null means the dialog produced nothing and the previous selection is
				// restored instead.
				if (organizerData != null) {
					initData();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							findOrganizerData(organizerData);
						}
					});
				} else {
					initDataSaveSelection();
				}
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	private class RemoveOrganizerAction extends AbstractRemoveAction {
		public RemoveOrganizerAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "organizerTable.panel.remove.action");
		}

		public void actionPerformed(ActionEvent e) {
			IOrganizerData organizerData = getSelectedOrganizerData();
			if (organizerData != null) {
				// The name is taken before removal so the confirm, success and warning texts can
				// still use it after the record is gone.
				String OrganizerDataName = organizerData.toString();
				// MessageFormat puts the name into the placeholder of the localized question;
				// removal only proceeds when the user confirms.
				if (getAppMain().showConfirm(getParentComponent(), MessageFormat.format(getResourceLoader().getText("organizerTable.panel.remove.organizer.question"), OrganizerDataName))) {
					try {
						DAOManager.sharedInstance(getAppMain()).getOrganizerDAO().removeOrganizerData(organizerData);
						getAppMain().showMessage(getParentComponent(), MessageFormat.format(getResourceLoader().getText("organizerTable.panel.remove.organizer.ok"), OrganizerDataName));
					} catch (Exception exc) {
						exc.printStackTrace();
						// A failed removal is reported as a warning with the record name, not as
						// an exception dialog.
						getAppMain().showWarning(getParentComponent(), MessageFormat.format(getResourceLoader().getText("organizerTable.panel.remove.organizer.warning"), OrganizerDataName));
					}
					// Runs after every confirmed attempt, whether removal succeeded or failed, so
					// the view matches the stored data.
					initData();
				}
			}
		}
	}

	private class EditOrganizerAction extends AbstractEditAction {
		public EditOrganizerAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "organizerTable.panel.edit.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				IOrganizerData organizerData = getSelectedOrganizerData();
				if (organizerData != null) {
					// Editing goes through the shared action producer; a non-null result means
					// something was saved, so the view is reloaded keeping the selection, while
					// null leaves everything untouched.
					organizerData = OrganizerContext.organizerActionProducer.editAction(getParentComponent(), getAppMain(), organizerData);
					if (organizerData != null) {
						initDataSaveSelection();
					}
				}
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	private class PreviewOrganizerAction extends AbstractPreviewAction {
		public PreviewOrganizerAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "organizerTable.panel.preview.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				IOrganizerData organizerData = getSelectedOrganizerData();
				if (organizerData != null) {
					OrganizerDataDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(organizerData);
					// Focus is asked back for this panel once the preview call returns.
					OrganizerFastPanel.this.requestFocus();
				}
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	private class FindOrganizerAction extends AbstractFindAction {
		public FindOrganizerAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "organizerTable.panel.find.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// The find dialog returns a record used as search criteria; null means nothing is
				// searched.
				IOrganizerData organizerData = OrganizerDataDialog.createInstance(getParentComponent(), getAppMain()).showDialogForFind();
				if (organizerData != null) {
					boolean ok = findOrganizerData(organizerData);
					if (ok == false) {
						getAppMain().showWarning(getParentComponent(),
								getResourceLoader().getText("snowObject.panel.find.warning"));
					}
				}
			} catch (PatternSyntaxException ex) {
				getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("snowObject.panel.regex.warning"));
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	private class FilterOrganizerAction extends AbstractFindAction {
		public FilterOrganizerAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "organizerTable.panel.filter.action");
		}

		public void actionPerformed(ActionEvent e) {
		}
	}

	private class RefreshOrganizerAction extends AbstractRefreshAction {
		public RefreshOrganizerAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "organizerTable.panel.refresh.action");
		}

		public void actionPerformed(ActionEvent e) {
			// Refresh reloads everything but tries to keep the current selection.
			initDataSaveSelection();
		}
	}

	// Menu
	private class OrganizerPopupMenu extends JPopupMenu {
		public OrganizerPopupMenu() throws Exception {
			super();
			// Items follow the order add, remove, edit, preview, then find and filter, then
			// refresh, with separators between the three groups.
			add(new JMenuItem(addOrganizerAction));
			add(new JMenuItem(removeOrganizerAction));
			add(new JMenuItem(editOrganizerAction));
			add(new JMenuItem(previewOrganizerAction));
			addSeparator();
			add(new JMenuItem(findOrganizerAction));
			add(new JMenuItem(filterOrganizerAction));
			addSeparator();
			add(new JMenuItem(refreshOrganizerAction));
		}
	}

}
