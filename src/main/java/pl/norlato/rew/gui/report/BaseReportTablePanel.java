/*
 * Abstract base for report panels that show an AppTable with preview, refresh and close actions, a
 * popup menu and a title label above the table. A subclass calls initReportTablePanel from its
 * constructor, then implements initData, initDataSaveSelection and previewAction. The preview
 * action, reached from the toolbar, the popup or a double-click, delegates to previewAction.
 * Refresh delegates to initDataSaveSelection. When the parent is a PreviewChooseDialog, each
 * selection change passes the selected node to it.
 */
package pl.norlato.rew.gui.report;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.base.action.AbstractRefreshAction;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.dock.AppTableTitleLabel;
import pl.norlato.application.dock.BaseTablePanel;
import pl.norlato.application.gui.base.PreviewChooseDialog;

public abstract class BaseReportTablePanel extends BaseTablePanel {

    private ReportAction reportAction;
    private PreviewReportAction previewReportAction;
    protected RefreshReportAction refreshReportAction;

    protected JSMenu menu;
    protected ReportPopupMenu reportPopupMenu;
    protected AppTable reportTable;

    //used to load table resources
    private String locationPrefix;

    protected JSPanel reportTitlePanel;
    protected AppTableTitleLabel reportTitleLabel=new AppTableTitleLabel();

	public BaseReportTablePanel(Component parentComponent, AppMain appMain)
			throws Exception {
        super(parentComponent, appMain);
    }

    /**
     * The actions must exist before ReportPopupMenu is built, because its constructor adds
     * previewReportAction and refreshReportAction. reportTable must also be set first, since the
     * popup calls createMenu on it. Resource keys are built from the prefix, for example
     * "closedZamowieniaReportTable.panel.title".
     */
    protected void initReportTablePanel(AppTable reportTable, String
            locationPrefix, boolean showToolbar) throws Exception {

    	this.reportTable = reportTable;
        this.locationPrefix = locationPrefix;

        reportAction = new ReportAction(getResourceLoader());

        previewReportAction = new PreviewReportAction(getResourceLoader());
        refreshReportAction = new RefreshReportAction(getResourceLoader());
        reportPopupMenu = new ReportPopupMenu();

        initTablePanel(getResourceLoader().getText(locationPrefix +
                ".panel.title"), getResourceLoader().getIcon(locationPrefix +
                ".panel.icon"), reportTable, locationPrefix);

        // Preview is always registered; the option button, refresh and close are added only when
        // showToolbar is true.
        registerAction(previewReportAction, !isInsideFrame());
        if(showToolbar){
        	reportTable.addOptionButton(getActionPanel());
        }
        if(showToolbar){
        	registerAction(refreshReportAction, !isInsideFrame());
        }
        if(showToolbar){
        	registerAction(closeAction, !isInsideFrame());
        }

        // The title panel sits north of containerPanel. Subclasses can rearrange it, as
        // CPVWydatkiReportTablePanel does.
        reportTitlePanel=new JSPanel(new BorderLayout(10,10));
    	reportTitlePanel.setBorder(BorderFactory.createEmptyBorder(0,0,3,5));
    	
    	reportTitlePanel.add(reportTitleLabel,BorderLayout.CENTER);
    	
        containerPanel.add(reportTitlePanel, BorderLayout.NORTH);
    }
    
    protected void initReportTablePanel(AppTable reportTable, String
            locationPrefix)throws Exception {
    	initReportTablePanel(reportTable,locationPrefix,true);
    }

    public abstract void initData();

    public abstract void initDataSaveSelection();
    
    public abstract void previewAction() throws Exception;

    public AppTable getReportTable(){
    	return reportTable;
    }
    
    /**
     * The menu is built on the first call and cached, and it reuses the shared popup's contents.
     */
    public JSMenu getMenu() {
        if (menu == null) {
            menu = JSMenu.createFromPopupMenu(reportAction,
                    getPopupMenuFor(null));
        }
        return menu;
    }

    /**
     * The argument is ignored: every object gets the same popup.
     */
    protected JPopupMenu getPopupMenuFor(Object object) {
        return reportPopupMenu;
    }

    protected void onSelectionChanged() {
        super.onSelectionChanged();
        if (getParentComponent() instanceof PreviewChooseDialog) {
            PreviewChooseDialog ad = (PreviewChooseDialog) getParentComponent();
            ad.setTempSelectedObject(getSelectedNode());
        }
    }

    /**
     * Preview is possible only while the table has a selected node.
     */
    public void enableActions() {
        previewReportAction.setEnabled(getReportTable().getSelectedNode() !=
                null);
    }

    /**
     * A null event is passed; PreviewReportAction.actionPerformed does not read it.
     */
    protected void onDoubleClicked() {
        previewReportAction.actionPerformed(null);
    }

    /**
     * Used only as the action given to the menu in getMenu; performing it does nothing.
     */
    private class ReportAction extends AbstractAppAction {

        public ReportAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "reportTable.panel.report.action");
        }

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class PreviewReportAction extends AbstractPreviewAction {

        public PreviewReportAction(ResourceLoader resourceLoader) throws
                Exception {
            super(resourceLoader, "reportTable.panel.preview.action");
        }

        /**
         * Failures are printed and also shown to the user against the parent component.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                 BaseReportTablePanel.this.previewAction();
            } catch (Exception e1) {
                e1.printStackTrace();
                BaseReportTablePanel.this.getAppMain().showException(BaseReportTablePanel.this.getParentComponent(), e1);
            }
        }
    }

    private class RefreshReportAction extends AbstractRefreshAction {

        public RefreshReportAction(ResourceLoader resourceLoader) throws
                Exception {
            super(resourceLoader, "reportTable.panel.refresh.action");
        }

        /**
         * Refresh is a reload that tries to keep the current selection.
         */
        public void actionPerformed(ActionEvent e) {
        	BaseReportTablePanel.this.initDataSaveSelection();
        }
    }

    protected class ReportPopupMenu extends JPopupMenu {

        public ReportPopupMenu() throws Exception {
            add(previewReportAction);
            addSeparator();
        	add(reportTable.createMenu());
            add(BaseReportTablePanel.this.refreshReportAction);
            add(BaseReportTablePanel.this.closeAction);
        }
    }
}
