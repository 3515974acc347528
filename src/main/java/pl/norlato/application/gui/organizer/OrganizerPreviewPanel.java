/*
 * A Swing panel that shows organizer entries for one day in a table, with a day-change panel above
 * the table and a popup menu of actions to add, remove, edit, preview, find and refresh entries.
 * When the day panel fires a "date" property change, the new day goes into the table model's
 * accept filter and the table reloads. The actions read the table's selected entry, open dialogs
 * or call the DAO, and then reload. After a reload, some actions reselect an entry through
 * SwingUtilities.invokeLater. The popup menu is built in the constructor from the action fields,
 * and the menu returned by getMenu is built lazily from that same popup.
 */
package pl.norlato.application.gui.organizer;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSScrollPane;
import com.cylera.swing2.organizer.JSDayChangePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.regex.PatternSyntaxException;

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
import pl.norlato.application.gui.organizer.organizerData.OrganizerDataDialog;
import pl.norlato.dao.DAOManager;

public class OrganizerPreviewPanel extends BaseBorderLayoutPanel {

    /**
     * Parent action that titles the menu built in getMenu; its actionPerformed does nothing.
     */
    private OrganizerAction organizerAction;
    private AddOrganizerAction addOrganizerAction;
    private RemoveOrganizerAction removeOrganizerAction;
    private EditOrganizerAction editOrganizerAction;
    private PreviewOrganizerAction previewOrganizerAction;
    private FindOrganizerAction findOrganizerAction;
    private FilterOrganizerAction filterOrganizerAction;
    private RefreshOrganizerAction refreshOrganizerAction;

    private JSMenu menu;
    private OrganizerPopupMenu organizerPopupMenu;
    private OrganizerTable organizerTable;

    /**
     * Both are created during field initialisation, before the constructor body runs, so the
     * listener already exists when the constructor registers it.
     */
    private JSDayChangePanel dayChangePanel = new JSDayChangePanel();
    private DayDelegate dayDelegate = new DayDelegate();

    public OrganizerPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        // The table must exist before OrganizerPopupMenu is built, because that constructor calls
        // organizerTable.createMenu().
        organizerTable = new OrganizerTable(getAppMain());

        // template actions
        organizerAction = new OrganizerAction(getResourceLoader());

        // actions
        addOrganizerAction = new AddOrganizerAction(getResourceLoader());
        // These fields must be assigned before OrganizerPopupMenu is constructed, since its
        // constructor wraps each of them in a JMenuItem.
        removeOrganizerAction = new RemoveOrganizerAction(getResourceLoader());
        editOrganizerAction = new EditOrganizerAction(getResourceLoader());
        previewOrganizerAction = new PreviewOrganizerAction(getResourceLoader());
        findOrganizerAction = new FindOrganizerAction(getResourceLoader());
        filterOrganizerAction = new FilterOrganizerAction(getResourceLoader());
        refreshOrganizerAction = new RefreshOrganizerAction(getResourceLoader());

        // popups
        organizerPopupMenu = new OrganizerPopupMenu();

        // layout
        add(new JSScrollPane(organizerTable), BorderLayout.CENTER);
        // The constructor registers the day panel's listener for the "date" property only, so
        // other property changes on the panel cause no reload.
        add(dayChangePanel, BorderLayout.NORTH);

        // delegates
        dayChangePanel.addPropertyChangeListener("date", dayDelegate);
    }

    /**
     * Copies the panel's date into the filter before calling initData, so the reload already uses
     * the new day.
     */
    private class DayDelegate implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent event) {
            organizerTable.getOrganizerTableModel().getAcceptFilter().setDay(dayChangePanel.getDate());
            initData();
        }
    }

    public OrganizerTable getOrganizerTable() {
        return organizerTable;
    }

    public void enableActions() {
    }

    /**
     * The table's initData clears the selection before the onSelectionChanged hook runs.
     * Exceptions are printed and shown to the user, not rethrown, so the actions that call this
     * carry on after a failed load.
     */
    public void initData() {
        try {
            organizerTable.initData();
            onSelectionChanged();
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(this, e);
        }
    }

    public void clearData() {
        organizerTable.clearData();
    }

    /**
     * The selection is captured first because initData clears it. The reselect runs on a later
     * event-queue turn, and the boolean returned by findOrganizerData is ignored, so an entry that
     * is gone after the reload simply leaves nothing selected.
     */
    public void initDataSaveSelection() {
        final IOrganizerData organizerData = organizerTable.getSelectedOrganizerData();
        initData();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Nothing was selected before the reload, so nothing is reselected.
                if (organizerData != null) {
                    organizerTable.findOrganizerData(organizerData);
                }
            }
        });
    }

    /**
     * Hook that subclasses override; it is called after every successful reload in initData.
     */
    protected void onSelectionChanged() {
        // do nothing for subclass
    }

    /**
     * Built on the first call and cached. The menu is made from the same popup instance that
     * getPopupMenuFor returns, so both show the same actions.
     */
    public JSMenu getMenu() {
        if (menu == null) {
            menu = JSMenu.createFromPopupMenu(organizerAction, getPopupMenuFor(null));
        }
        return menu;
    }

    /**
     * The argument is ignored; every caller gets the single popup built in the constructor.
     */
    protected JPopupMenu getPopupMenuFor(Object userObject) {
        return organizerPopupMenu;
    }

    private class OrganizerAction extends AbstractAppAction {

        public OrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "organizerTable.panel.organizer.action");
        }

        public void actionPerformed(ActionEvent e) {
            // for subclass
        }
    }

    private class AddOrganizerAction extends AbstractAddAction {

        public AddOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "organizerTable.panel.add.action");
            // This is the only action here that sets its enabled state itself; the others keep
            // whatever their base classes set.
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                // If the dialog returns a new entry, the table reloads and that entry is selected;
                // a null result reloads the table and keeps the previous selection.
                final IOrganizerData organizerData = OrganizerDataDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew();
                if (organizerData != null) {
                    initData();
                    // Selecting is deferred to a later event-queue turn, after the reload above.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            organizerTable.findOrganizerData(organizerData);
                        }
                    });
                } else {
                    initDataSaveSelection();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }

    private class RemoveOrganizerAction extends AbstractRemoveAction {

        public RemoveOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "organizerTable.panel.remove.action");
        }

        public void actionPerformed(ActionEvent e) {
            // Does nothing when no entry is selected. The entry's text is captured before removal
            // so that all three messages can show it.
            IOrganizerData organizerData = organizerTable.getSelectedOrganizerData();
            if (organizerData != null) {
                String organizerOString = organizerData.toString();
                // MessageFormat puts the entry's text into placeholder {0} of the localized
                // question.
                boolean isOk = getAppMain().showConfirm(getParentComponent(),
                        MessageFormat.format(OrganizerPreviewPanel.this.getResourceLoader().getText(
                                "organizerTable.panel.remove.organizer.question"), new Object[] { organizerOString }));
                if (isOk) {
                    try {
                        DAOManager.sharedInstance(getAppMain()).getOrganizerDAO().removeOrganizerData(organizerData);
                        getAppMain().showMessage(getParentComponent(),
                                MessageFormat.format(OrganizerPreviewPanel.this.getResourceLoader().getText(
                                        "organizerTable.panel.remove.organizer.ok"), new Object[] { organizerOString }));
                    } catch (Exception e1) {
                        // A failed removal produces a warning message instead of the exception
                        // dialog the other actions use.
                        e1.printStackTrace();
                        getAppMain().showWarning(getParentComponent(),
                                MessageFormat.format(OrganizerPreviewPanel.this.getResourceLoader().getText(
                                        "organizerTable.panel.remove.organizer.warning"), new Object[] { organizerOString }));
                    }
                    // Runs only after the user confirms, and whether or not the removal succeeded,
                    // so the table shows the DAO's current data.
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
                IOrganizerData organizerData =
                        organizerTable.getSelectedOrganizerData();
                if (organizerData != null) {
                    // A non-null result makes the table reload and keep its selection; a null
                    // result leaves the table untouched.
                    IOrganizerData bookedOrganizerTemplateReload =
                            OrganizerContext.organizerActionProducer.editAction(getParentComponent(), getAppMain(), organizerData);
                    if (bookedOrganizerTemplateReload != null) {
                        initDataSaveSelection();
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }

    private class PreviewOrganizerAction extends AbstractPreviewAction {

        public PreviewOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "organizerTable.panel.preview.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                IOrganizerData selectedOrganizerData =
                        organizerTable.getSelectedOrganizerData();
                if (selectedOrganizerData != null) {
                    OrganizerDataDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(selectedOrganizerData);
                    // Puts focus back on the panel once the preview dialog returns.
                    requestFocus();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }

    private class FindOrganizerAction extends AbstractFindAction {

        public FindOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "organizerTable.panel.find.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                IOrganizerData organizerData = OrganizerDataDialog.createInstance(getParentComponent(), getAppMain()).showDialogForFind();
                if (organizerData != null) {
                    // Looks the search entry up among the rows now loaded, and warns when no
                    // visible row matches.
                    boolean isFound = organizerTable.findOrganizerData(organizerData);
                    if (!isFound) {
                        getAppMain().showWarning(getParentComponent(), OrganizerPreviewPanel.this.getResourceLoader().getText("snowObject.panel.find.warning"));
                    }
                }
            } catch (PatternSyntaxException e1) {
                // A PatternSyntaxException gets its own warning text. This catch must come before
                // the Exception catch, because a subclass catch placed after its superclass will
                // not compile.
                getAppMain().showWarning(getParentComponent(), OrganizerPreviewPanel.this.getResourceLoader().getText("snowObject.panel.regex.warning"));
            } catch (Exception e2) {
                e2.printStackTrace();
                getAppMain().showException(getParentComponent(), e2);
            }
        }
    }

    private class FilterOrganizerAction extends AbstractFindAction {

        public FilterOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "organizerTable.panel.filter.action");
        }

        public void actionPerformed(ActionEvent e) {
            // for subclass
        }
    }

    private class RefreshOrganizerAction extends AbstractRefreshAction {

        public RefreshOrganizerAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "organizerTable.panel.refresh.action");
        }

        public void actionPerformed(ActionEvent e) {
            // Reloads and then reselects the entry that was selected before.
            initDataSaveSelection();
        }
    }

    private class OrganizerPopupMenu extends JPopupMenu {

        /**
         * Built once, when the panel is constructed. Separators split the items into three groups:
         * edit actions, search actions, and the table's own menu followed by refresh.
         */
        public OrganizerPopupMenu() throws Exception {

            // actions
            add(new JMenuItem(addOrganizerAction));
            add(new JMenuItem(removeOrganizerAction));
            add(new JMenuItem(editOrganizerAction));
            add(new JMenuItem(previewOrganizerAction));
            addSeparator();
            add(new JMenuItem(findOrganizerAction));
            add(new JMenuItem(filterOrganizerAction));
            addSeparator();
            // Adds whatever the table's createMenu returns, just before the refresh item.
            add(organizerTable.createMenu());
            add(new JMenuItem(refreshOrganizerAction));
        }
    }
}
