/*
 * Provides a report view that shows an AbstractReportTable under an uppercase title label and puts
 * print, preview, find, refresh, close and, when filterable, a set of filter actions onto both the
 * action panel and a context menu. A subclass constructs it and then calls initReportTablePanel
 * with its table and a resource-key prefix. That call creates the actions, sets the titles and
 * registers the toolbar buttons, so getMenu and the popup menu must only be used afterwards.
 * Filter actions change the shared reportFilterData and reload through initDataSaveSelection,
 * which calls the subclass's initData and then reselects the previously selected entity.
 */
package pl.norlato.application.gui.report.base;

import com.cylera.common.date.DateUtil;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.dock.JSExtendedActionButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.base.IEntity;

import pl.norlato.application.action.base.AbstractFilterAction;
import pl.norlato.application.action.base.AbstractFindAction;
import pl.norlato.application.action.base.AbstractPreviewAction;
import pl.norlato.application.action.base.AbstractPrintAction;
import pl.norlato.application.action.base.AbstractRefreshAction;
import pl.norlato.application.action.base.FilterMenuAction;
import pl.norlato.application.action.base.filter.AbstractFilterAllAction;
import pl.norlato.application.action.base.filter.AbstractFilterClearAction;
import pl.norlato.application.action.base.filter.AbstractFilterDayAction;
import pl.norlato.application.action.base.filter.AbstractFilterMonthAction;
import pl.norlato.application.action.base.filter.AbstractFilterYearAction;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.dock.AppTableTitleLabel;
import pl.norlato.application.dock.BaseTablePanel;
import pl.norlato.dao.report.DefaultReportFilterData;
import pl.norlato.dao.report.IReportFilterData;
import pl.norlato.dao.report.IReportFilterServiceData;

/**
 * Subclasses must supply initData, previewAction and getReportClass, and may override the
 * protected action hooks such as findAction, printAction and filterAction.
 */
public abstract class AbstractReportTablePanel extends BaseTablePanel {

    protected JSPanel reportTitlePanel = new JSPanel(new BorderLayout());
    protected AppTableTitleLabel reportTitleLabel = new AppTableTitleLabel();


    protected Action menuAction;
    protected PrintAction printAction;
    protected PreviewAction previewAction;
    protected FindAction findAction;
    protected FilterMenuAction filterMenuAction;
    protected FilterClearAction filterClearAction;
    protected FilterDayAction filterDayAction;
    protected FilterMonthAction filterMonthAction;
    protected FilterYearAction filterYearAction;
    protected FilterAllAction filterAllAction;
    public FilterAction filterAction;
    protected RefreshAction refreshAction;

    /**
     * Shared filter state: the quick filter actions change it in place,
     * createReportTitleFromFilterData reads it, and initData(IReportFilterData) replaces the whole
     * object.
     */
    protected IReportFilterData reportFilterData = new DefaultReportFilterData(true,false, true);

    /**
     * Both menus are built on first request and then cached.
     */
    protected JSMenu menu;
    protected ReportPopupMenu popupMenu;

    /**
     * Resource-key prefix set by initReportTablePanel; keys such as prefix + ".panel.title" and
     * the ".panel.reportTitle.*" patterns are built from it.
     */
    protected String locationPrefix;

    /**
     * Fixed at construction. When false the filter actions are never created and stay null, so
     * code that uses them must check isFilterable first, as registerStandardActions,
     * createReportTitle and ReportPopupMenu do.
     */
    protected boolean filterable = true;


    /**
     * The base constructor runs first so containerPanel exists. The title label is then placed in
     * its north slot, left-aligned, with an empty border of 3 pixels at the bottom and 5 on the
     * right.
     */
    public AbstractReportTablePanel(Component parentComponent, AppMain appMain, boolean filterable)
            throws Exception {
        super(parentComponent, appMain);
        this.filterable = filterable;

        reportTitleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        reportTitlePanel.setBorder( BorderFactory.createEmptyBorder(0,0,3,5));
        reportTitlePanel.add(reportTitleLabel, BorderLayout.CENTER);
        this.containerPanel.add(reportTitlePanel, BorderLayout.NORTH);

    }
    public boolean isFilterable() {
        return filterable;
    }

    /**
     * Panels built through this constructor are filterable.
     */
    public AbstractReportTablePanel(Component parentComponent, AppMain appMain)
            throws Exception {
        this(parentComponent, appMain, true);
    }


    public String getLocationPrefix() {
        return locationPrefix;
    }

    /**
     * Must be called once by the subclass after construction. The actions are created before
     * registerStandardActions runs because that method and the popup menu read these fields;
     * creating them later would register nulls. The label gets the uppercased title, while
     * initTablePanel receives the title text exactly as stored under the key.
     */
    protected void initReportTablePanel(AbstractReportTable reportTable, String locationPrefix)
            throws Exception {


        this.locationPrefix = locationPrefix;

        // createMenuAction is called before any other action exists; its result is what getMenu
        // later builds the menu from.
        menuAction = createMenuAction();

        printAction = new PrintAction(getResourceLoader());
        previewAction = new PreviewAction(getResourceLoader());
        findAction = new FindAction(getResourceLoader());
        if (isFilterable()) {
            filterMenuAction = new FilterMenuAction(getResourceLoader());
            filterClearAction = new FilterClearAction(getResourceLoader());
            filterDayAction = new FilterDayAction(getResourceLoader());
            filterMonthAction = new FilterMonthAction(getResourceLoader());
            filterYearAction = new FilterYearAction(getResourceLoader());
            filterAllAction = new FilterAllAction(getResourceLoader());
            filterAction = new FilterAction(getResourceLoader());
        }
        refreshAction = new RefreshAction(getResourceLoader());


        reportTitleLabel.setText(getResourceLoader().getText(locationPrefix + ".panel.title").toUpperCase());

        initTablePanel(getResourceLoader().getText(locationPrefix + ".panel.title"),
                       (getResourceLoader().getIcon(locationPrefix + ".panel.icon")), reportTable, locationPrefix);

        registerStandardActions();

    }


    /**
     * Returns the label's current text, which is the uppercased ".panel.title" text unless
     * setReportTitle has replaced it.
     */
    public String getReportTitle() {
        return reportTitleLabel.getText();
    }

    public void setReportTitle(String reportTitle) {
        reportTitleLabel.setText(reportTitle);
    }


    /**
     * Toolbar order is print, preview, the filter drop-down, the table's option button, refresh,
     * close. The drop-down is built around filterMenuAction and lists clear, then day, month, year
     * and all, then the parameter dialog action, with separators between the groups.
     */
    protected void registerStandardActions()
            throws Exception {
        registerAction(printAction, !isInsideFrame());
        registerAction(previewAction, !isInsideFrame());


        if (isFilterable()) {

            JSExtendedActionButton filterButton = getActionPanel().addExtendedAction(filterMenuAction, !isInsideFrame());
            filterButton.addAction(filterClearAction, true);
            filterButton.addSeparator();
            filterButton.addAction(filterDayAction, true);
            filterButton.addAction(filterMonthAction, true);
            filterButton.addAction(filterYearAction, true);
            filterButton.addAction(filterAllAction, true);
            filterButton.addSeparator();
            filterButton.addAction(filterAction, true);
        }

        getReportTable().addOptionButton(getActionPanel());


        registerAction(refreshAction, !isInsideFrame());
        registerAction(closeAction, !isInsideFrame());
    }

    /**
     * Reloads the data while keeping the user's selection where possible. The entity is read
     * before initData so that it comes from the old rows. Reselection is posted with invokeLater
     * so it runs after events already queued on the Swing event thread. If nothing was selected,
     * or the entity is no longer in the model, findEntity returns false and the selection stays as
     * initData left it.
     */
    public void initDataSaveSelection()
            throws Exception {
        //zapamietaj zaznaczenie
        final IEntity selectedNode = getReportTable().getSelectedEntity();

        initData();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getReportTable().findEntity(selectedNode);
            }
        });
    }


    /**
     * Panels that are not filterable fall back to the label text, so no filter data is consulted.
     */
    public String createReportTitle() {
        if (isFilterable()) {
            return createReportTitleFromFilterData();
        } else {
            return getReportTitle();
        }
    }

    /**
     * Builds the period part from a resource pattern chosen by the filter type and uppercases it.
     * It then appends each enabled, non-null parameter as a formatted text that starts with a
     * space and is not uppercased. Example: a TYPE_MONTH filter with customer filtering enabled
     * and a customer set yields the month pattern filled with DateUtil.getStringMonthAndYear of
     * the from date, in uppercase, plus a space and the report.parameter.customer.title pattern
     * filled with that customer.
     */
    public String createReportTitleFromFilterData() {

        String result = "";

        Date date;
        // An unmatched type leaves result empty, so the title then holds only the appended
        // parameter texts, each starting with a space.
        switch (reportFilterData.getType()) {
        case IReportFilterData.TYPE_DAY:
            date = new Date(reportFilterData.getFrom());
            result = MessageFormat.format(getResourceLoader().
                    getText(getLocationPrefix() + ".panel.reportTitle.day"),
                    DateUtil.getStringDate(date));
            break;
        case IReportFilterData.TYPE_MONTH:
            date = new Date(reportFilterData.getFrom());
            result = MessageFormat.format(getResourceLoader().
                    getText(getLocationPrefix() + ".panel.reportTitle.month"),
                    DateUtil.getStringMonthAndYear(date));
            break;
        case IReportFilterData.TYPE_YEAR:
            date = new Date(reportFilterData.getFrom());
            result = MessageFormat.format(getResourceLoader().
                    getText(getLocationPrefix() + ".panel.reportTitle.year"),
                    DateUtil.getStringYear(date));
            break;
        case IReportFilterData.TYPE_PERIOD:
            date = new Date(reportFilterData.getFrom());
            Date date1 = new Date(reportFilterData.getTo());
            result = MessageFormat.format(getResourceLoader().
                    getText(getLocationPrefix() + ".panel.reportTitle.period"),
                    DateUtil.getStringDate(date),
                    DateUtil.getStringDate(date1));
            break;
        // TYPE_ALL formats the plain ".panel.title" text with both dates; whether the dates show
        // depends on that pattern.
        case IReportFilterData.TYPE_ALL:
            date = new Date(reportFilterData.getFrom());
            date1 = new Date(reportFilterData.getTo());
            result = MessageFormat.format(getResourceLoader().
                    getText(getLocationPrefix() + ".panel.title"),
                    DateUtil.getStringDate(date),
                    DateUtil.getStringDate(date1));
            break;
        default:
            break;
        }
        // Uppercasing happens here, before the parameters are appended, so the parameter texts
        // keep their own case.
        result = result.toUpperCase();

        if (reportFilterData.isCustomerEnabled()) {
            if (reportFilterData.getCustomer() != null) {
                result +=" "+ MessageFormat.format(getResourceLoader().getText("report.parameter.customer.title"),
                                                  reportFilterData.getCustomer());
            }
            if (reportFilterData.getCustomerGroup() != null) {
                result +=" "+ MessageFormat.format(getResourceLoader().getText("report.parameter.customerGroup.title"),
                                                  reportFilterData.getCustomerGroup());
            }
        }
        if (reportFilterData.isUserEnabled()) {
            if (reportFilterData.getUser() != null) {
                result +=" "+ MessageFormat.format(getResourceLoader().getText("report.parameter.user.title"),
                                                  reportFilterData.getUser());
            }
            if (reportFilterData.getRole() != null) {
                result +=" "+ MessageFormat.format(getResourceLoader().getText("report.parameter.role.title"),
                                                  reportFilterData.getRole());
            }
        }


        // Service parameters are only available on filter objects that also implement
        // IReportFilterServiceData; any other filter skips this block.
        if (reportFilterData instanceof IReportFilterServiceData) {
            IReportFilterServiceData reportFilterServiceData = (IReportFilterServiceData)reportFilterData;
            if (reportFilterServiceData.isServiceEnabled()) {
                if (reportFilterServiceData.getService() != null) {
                    result +=" "+ MessageFormat.format(getResourceLoader().getText("report.parameter.service.title"),
                                                      reportFilterServiceData.getService());
                }
                if (reportFilterServiceData.getServiceGroup() != null) {
                    result +=" "+ MessageFormat.format(getResourceLoader().getText("report.parameter.serviceGroup.title"),
                                                      reportFilterServiceData.getServiceGroup());
                }
            }
        }


        return result;
    }

    protected abstract Class getReportClass();

    /**
     * Loads the table for the current reportFilterData; initDataSaveSelection and
     * initData(IReportFilterData) both end up here.
     */
    public abstract void initData()
            throws Exception;


    /**
     * Replaces the filter object instead of changing it, then reloads without restoring the
     * selection.
     */
    public void initData(IReportFilterData reportFilterData)
            throws Exception {
        this.reportFilterData = reportFilterData;
        initData();
    }

    /**
     * The cast relies on the table handed to initTablePanel being an AbstractReportTable, which
     * initReportTablePanel's parameter type provides.
     */
    protected AbstractReportTable getReportTable() {
        return (AbstractReportTable)getTable();
    }


    public String convertNodeToTitleText() {
        return "";
    }

    /**
     * After the base handling, a double click acts like the preview action, but only while that
     * action is enabled; the null event is fine because PreviewAction ignores its argument.
     */
    protected void onDoubleClicked() {
        super.onDoubleClicked();
        if (previewAction.isEnabled()) {
            previewAction.actionPerformed(null);
        }
    }


    /**
     * Subclasses may override this to supply another menu action.
     */
    protected Action createMenuAction()
            throws Exception {
        return new ReportAction(getResourceLoader());
    }

    /**
     * Later calls return the same JSMenu, built once from menuAction and the cached popup menu.
     */
    public JSMenu getMenu() {
        if (menu == null) {
            // Nie mozna wywolywac tej metody przy tworzeniu AbstractReportTablePanel.menuAction
            menu = JSMenu.createFromPopupMenu(menuAction, getPopupMenuFor(null));
        }
        return menu;
    }

    /**
     * The argument is ignored, so every caller gets the same cached menu. If building it throws,
     * the stack trace is printed and null is returned, and the next call tries again.
     */
    protected JPopupMenu getPopupMenuFor(Object selectedObject) {
        if (popupMenu == null) {
            try {
                popupMenu = new ReportPopupMenu();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return popupMenu;
    }


    //ACTIONS

    private class ReportAction
            extends AbstractAppAction {
        /**
         * Its actionPerformed does nothing, so this action only carries what the base class loads
         * for the reportTableMenu.action key.
         */
        public ReportAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader, "reportTableMenu.action");
        }

        public void actionPerformed(ActionEvent e) { ; }
    }

    /**
     * By default printing is handed to the table's own print action; subclasses may override this.
     */
    protected void printAction()
            throws Exception {
        getReportTable().getPrintAction().actionPerformed(null);
    }

    /**
     * Each wrapper action below forwards to the overridable method of the same name. It turns any
     * exception into a printed trace plus an error shown by AppMain against this panel, so
     * exceptions do not propagate out of actionPerformed.
     */
    protected class PrintAction
            extends AbstractPrintAction {
        public PrintAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                printAction();
            } catch (Exception exception) {
                exception.printStackTrace();
                getAppMain().showException(AbstractReportTablePanel.this, exception);
            }
        }
    }


    /**
     * Every subclass must implement this; both the preview button and a double click end up here.
     */
    protected abstract void previewAction()
            throws Exception;

    /**
     * Does nothing by default, so the find button has no effect unless a subclass overrides this.
     */
    protected void findAction()
            throws Exception {
        ;
    }

    /**
     * Opens the parameter dialog with its panel primed from the current reportFilterData; what
     * happens after showDialog is up to the dialog.
     */
    protected void filterAction()
            throws Exception {

        ParameterReportDialog parameterDialog = new ParameterReportDialog(getAppMain(), this);
        parameterDialog.getParameterPanel().setReportFilterData(reportFilterData);
        parameterDialog.showDialog();


    }

    /**
     * Refresh keeps the current filter and reloads with the selection preserved.
     */
    protected void refreshAction()
            throws Exception {
        initDataSaveSelection();
    }

    protected class PreviewAction
            extends AbstractPreviewAction {
        public PreviewAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                previewAction();
            } catch (Exception exception) {
                exception.printStackTrace();
                getAppMain().showException(AbstractReportTablePanel.this, exception);
            }
        }
    }

    protected class FindAction
            extends AbstractFindAction {
        public FindAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                findAction();
            } catch (Exception exception) {
                exception.printStackTrace();
                getAppMain().showException(AbstractReportTablePanel.this, exception);
            }
        }
    }

    public class FilterAction
            extends AbstractFilterAction {
        public FilterAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                filterAction();
            } catch (Exception exception) {
                exception.printStackTrace();
                getAppMain().showException(AbstractReportTablePanel.this, exception);
            }
        }
    }

    protected class RefreshAction
            extends AbstractRefreshAction {
        public RefreshAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader);

        }

        public void actionPerformed(ActionEvent e) {
            try {
                refreshAction();
            } catch (Exception exception) {
                exception.printStackTrace();
                getAppMain().showException(AbstractReportTablePanel.this, exception);
            }
        }
    }


    /**
     * The quick filter actions change reportFilterData in place and reload with the selection
     * kept. Unlike the wrappers above, they show errors against getParentComponent rather than
     * this panel. Each one passes a documentView key to resourceUpdate after the base constructor
     * has run.
     */
    public class FilterClearAction
            extends AbstractFilterClearAction {
        public FilterClearAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "documentView.panel.filterClear.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                reportFilterData.clear();
                initDataSaveSelection();
            } catch (Exception exception) {
                exception.printStackTrace();
                getAppMain().showException(getParentComponent(), exception);
            }
        }
    }


    protected class FilterDayAction
            extends AbstractFilterDayAction {
        public FilterDayAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "documentView.panel.filterDay.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                reportFilterData.setThisDay();
                initDataSaveSelection();
            } catch (Exception exception) {
                exception.printStackTrace();
                getAppMain().showException(getParentComponent(), exception);
            }
        }
    }


    protected class FilterMonthAction
            extends AbstractFilterMonthAction {
        public FilterMonthAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "documentView.panel.filterMonth.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                reportFilterData.setThisMonth();
                initDataSaveSelection();
            } catch (Exception exception) {
                exception.printStackTrace();
                getAppMain().showException(getParentComponent(), exception);
            }
        }
    }


    protected class FilterYearAction
            extends AbstractFilterYearAction {
        public FilterYearAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "documentView.panel.filterYear.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                reportFilterData.setThisYear();
                initDataSaveSelection();
            } catch (Exception exception) {
                exception.printStackTrace();
                getAppMain().showException(getParentComponent(), exception);
            }
        }
    }


    protected class FilterAllAction
            extends AbstractFilterAllAction {
        public FilterAllAction(ResourceLoader resourceLoader)
                throws Exception {
            super(resourceLoader);
            resourceUpdate(resourceLoader, "documentView.panel.filterAll.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                reportFilterData.setAll();
                initDataSaveSelection();
            } catch (Exception exception) {
                exception.printStackTrace();
                getAppMain().showException(getParentComponent(), exception);
            }
        }
    }

    /**
     * The item order mirrors the toolbar: print, preview, the filter submenu, the table's menu,
     * refresh, close. The items come from the action fields, so this menu must not be built before
     * initReportTablePanel.
     */
    protected class ReportPopupMenu
            extends JPopupMenu {
        public ReportPopupMenu()
                throws Exception {
            addStandardActions();
        }


        protected void addStandardActions()
                throws Exception {
            add(printAction);
            add(previewAction);
            addSeparator();

            if (isFilterable()) {
                JSMenu menuFilter = new JSMenu(filterMenuAction);
                menuFilter.add(filterClearAction);
                menuFilter.addSeparator();
                menuFilter.add(filterDayAction);
                menuFilter.add(filterMonthAction);
                menuFilter.add(filterYearAction);
                menuFilter.add(filterAllAction);
                menuFilter.addSeparator();
                menuFilter.add(filterAction);
                add(menuFilter);
                addSeparator();
            }

            // createMenu is called only once, when this popup is built, so the table's menu is
            // fixed from then on.
            add(getReportTable().createMenu());

            add(refreshAction);
            add(closeAction);
        }

    }
}
