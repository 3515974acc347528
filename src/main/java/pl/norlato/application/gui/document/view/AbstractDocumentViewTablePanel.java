/*
 * A base panel that shows a filterable table of documents with print, preview, filter and refresh
 * actions. Subclasses call initDocumentViewTablePanel. It creates the action objects, builds the
 * table panel from resource keys under a location prefix and registers the actions in the action
 * panel, with a drop-down for filters. Data is loaded by initData, which queries the report DAO
 * with the class from getDocumentClass and the bounds held in reportFilterData. The filter actions
 * change that shared filter object and then reload while keeping the selection. The same action
 * instances back the action panel, the toolbar, the popup menu and the menu built from it, so
 * enabling one of them affects every place it appears.
 */
package pl.norlato.application.gui.document.view;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSScrollPane;
import com.cylera.swing2.dock.JSExtendedActionButton;
import com.cylera.swing2.dock.JSTitlePanel;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.document.IDocument;

import pl.norlato.application.action.base.AbstractFilterAction;
import pl.norlato.application.action.base.AbstractFindAction;
import pl.norlato.application.action.base.AbstractPreviewAction;
import pl.norlato.application.action.base.AbstractPrintPreviewAction;
import pl.norlato.application.action.base.AbstractRefreshAction;
import pl.norlato.application.action.base.FilterMenuAction;
import pl.norlato.application.action.base.filter.AbstractFilterAllAction;
import pl.norlato.application.action.base.filter.AbstractFilterClearAction;
import pl.norlato.application.action.base.filter.AbstractFilterDayAction;
import pl.norlato.application.action.base.filter.AbstractFilterMonthAction;
import pl.norlato.application.action.base.filter.AbstractFilterYearAction;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.AppMethodNotYetImplementedException;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.dock.BaseTablePanel;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.document.view.comp.ParameterViewDialog;
import pl.norlato.application.model.user.Permision;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IReportDAO;
import pl.norlato.dao.report.DefaultReportFilterData;
import pl.norlato.dao.report.IReportFilterData;

public abstract class AbstractDocumentViewTablePanel extends BaseTablePanel {


	// global actions
	protected Action menuAction;
	
	// table actions
	protected PrintAction printAction;
	protected RemoveAction removeAction;
	protected EditAction editAction;
	protected PreviewAction previewAction;
	protected FindAction findAction;
	
	protected FilterMenuAction filterMenuAction;
	protected FilterClearAction filterClearAction;
	protected FilterDayAction filterDayAction;
	protected FilterMonthAction filterMonthAction;
	protected FilterYearAction filterYearAction;
	protected FilterAllAction filterAllAction;
	public  FilterAction filterAction;
	
	protected RefreshAction refreshAction;

	/**
	 * Shared filter state read by initData. initData(IReportFilterData) replaces it, the
	 * day/month/year/all/clear actions change it in place, and the filter dialog receives it.
	 */
	protected IReportFilterData reportFilterData;
	protected JSMenu menu;
	protected DocumentViewPopupMenu popupMenu;
	protected SubPanel subPanel;
	
	protected String documentTitlePattern;
    

	public AbstractDocumentViewTablePanel(Component parentComponent, AppMain appMain)throws Exception {
		super(parentComponent, appMain);

		// Every panel starts with a default filter, so initData can run before the user picks any
		// filter.
		reportFilterData = new DefaultReportFilterData(true, false, true);

	}

	/**
	 * Convenience overload with remove, edit and find turned off, so those three action fields
	 * stay null.
	 */
	protected void initDocumentViewTablePanel(
			AbstractDocumentViewTable documentViewTable,
			String locationPrefix)throws Exception{
		initDocumentViewTablePanel(documentViewTable, 
				locationPrefix, false, 
				false, false
				);

	}

	/**
	 * Needs the actions from initDocumentViewTablePanel and an installed table. Remove, edit and
	 * find are guarded because they may be null; print, preview, the filter actions, refresh and
	 * close are registered unconditionally.
	 */
	protected void registerStandardActions()throws Exception{
		registerAction(printAction, !isInsideFrame());
		if(removeAction != null)registerAction(removeAction, !isInsideFrame());
		if(editAction != null)registerAction(editAction, !isInsideFrame());
		registerAction(previewAction, !isInsideFrame());
		if(findAction != null)registerAction(findAction, !isInsideFrame());

		// The filter drop-down holds clear, then the day/month/year/all ranges, then the filter
		// dialog action. This order mirrors the filter submenu in DocumentViewPopupMenu.
		JSExtendedActionButton filterButton = getActionPanel().addExtendedAction(filterMenuAction, !isInsideFrame());
		
		filterButton.addAction(filterClearAction, true);
		
		filterButton.addSeparator();
		
		filterButton.addAction(filterDayAction, true);
		filterButton.addAction(filterMonthAction, true);
		filterButton.addAction(filterYearAction, true);
		filterButton.addAction(filterAllAction, true);
		
		filterButton.addSeparator();
		
		filterButton.addAction(filterAction, true); 

		getViewTable().addOptionButton(getActionPanel());

		registerAction(refreshAction, !isInsideFrame());
		registerAction(closeAction, !isInsideFrame());
	}

	/**
	 * The menu action is created first because getMenu uses it as the menu heading. Resource keys
	 * are built by appending a suffix to the prefix: for a prefix "p" the title is read from
	 * "p.panel.title" and the icon from "p.panel.icon".
	 */
	protected void initDocumentViewTablePanel(AbstractDocumentViewTable documentViewTable,
			String locationPrefix,
			boolean removeVisible,
			boolean editVisible,
			boolean findVisible)throws Exception{

		menuAction = createMenuAction();
		
		printAction = new PrintAction(getResourceLoader());
		if(removeVisible)removeAction = new RemoveAction(getResourceLoader());
		if(editVisible)editAction = new EditAction(getResourceLoader());		
		previewAction = new PreviewAction(getResourceLoader());
		if(findVisible)findAction = new FindAction(getResourceLoader());
		
		filterMenuAction = new FilterMenuAction(getResourceLoader());
		filterClearAction = new FilterClearAction(getResourceLoader());
		filterDayAction = new FilterDayAction(getResourceLoader());
		filterMonthAction = new FilterMonthAction(getResourceLoader());
		filterYearAction = new FilterYearAction(getResourceLoader());
		filterAllAction = new FilterAllAction(getResourceLoader());
		
		filterAction = new FilterAction(getResourceLoader());
		
		refreshAction = new RefreshAction(getResourceLoader());

		initTablePanel(getResourceLoader().getText(locationPrefix + ".panel.title"), 
				getResourceLoader().getIcon(locationPrefix + ".panel.icon"),
				documentViewTable, 
				locationPrefix
				);

		// Registration must come after initTablePanel, because registerStandardActions calls
		// getViewTable(), which casts the table installed there.
		registerStandardActions();

	}

	/**
	 * Builds a secondary panel with the position table scrolled in its centre. A blank east label
	 * is kept as wide as the main table's control panel. The result is installed through
	 * initSubPanel.
	 */
	protected void addTableSubPanel(AppTable positionTable, AbstractDocumentViewTable documentViewTable)throws Exception{
		JSScrollPane scrollPane =  new JSScrollPane(positionTable);

		subPanel = new SubPanel();

		subPanel.setCenterComponent(scrollPane);
		
		JLabel rightBlankLabel = new JLabel();
		
		// keep the blank east label as wide as the table's control panel
		new MaxWidthGroup().add(rightBlankLabel).add(documentViewTable.getControlPanel(false));
		
		subPanel.setEastComponent(rightBlankLabel);

		// init documentTitlePattern
		documentTitlePattern  = getResourceLoader().getText("documentView.panel.subPanel.document.title.pattern");
		initSubPanel(subPanel);

		// The suffix gives the position table its own save key: a panel key "k" becomes
		// "k.positionTable", so its saved state is kept apart from the main table's.
		positionTable.setSaveKey(getSaveKey() +  ".positionTable");


	}
	
    /**
     * Captures the selected document before the model is reloaded, because reloading replaces the
     * rows. The reselection is queued with invokeLater so it runs after events already on the
     * queue. If nothing was selected, findDocument receives null.
     */
    public void initDataSaveSelection()throws Exception{
		IDocument document = getViewTable().getSelectedDocument();
		initData();
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				getViewTable().findDocument(document);
			}
		});
		
    }
	
    /**
     * Document type passed to findCustomerDocument; it decides which documents this panel lists.
     */
    protected abstract Class getDocumentClass();
    
	/**
	 * Replaces the table model's contents with the query result. The filter fields are passed in
	 * the order from, to, customer, customer group, user, role. Selection is not preserved here;
	 * use initDataSaveSelection for that.
	 */
	public void initData()throws Exception{
		IReportDAO reportDAO = DAOManager.sharedInstance(getAppMain()).getReportDAO();

		getViewTable().getDocumentTableModel().initData(
				reportDAO.findCustomerDocument(
						getDocumentClass(), 
						reportFilterData.getFrom(),
						reportFilterData.getTo(),
						reportFilterData.getCustomer(), 
						reportFilterData.getCustomerGroup(), 
						reportFilterData.getUser(), 
						reportFilterData.getRole())
						);
	}


	/**
	 * The given object becomes the shared filter, so later filter actions change the caller's
	 * instance directly.
	 */
	public void initData(IReportFilterData reportFilterData) throws Exception{
		this.reportFilterData = reportFilterData;

		initData();
	}
	
	/**
	 * Fails with ClassCastException if the base table is not an AbstractDocumentViewTable.
	 */
	protected AbstractDocumentViewTable getViewTable(){
		return (AbstractDocumentViewTable)getTable();
	}

	public String convertNodeToTitleText() {
		return "";
	}
	/**
	 * Only the selection-dependent actions are toggled. Find, filter and refresh keep their
	 * current state, and actions that were not created are skipped.
	 */
	public void enableActions() {
		printAction.setEnabled(!isSelectionEmpty());
		if(removeAction != null)removeAction.setEnabled(!isSelectionEmpty());
		if(editAction != null)editAction.setEnabled(!isSelectionEmpty());
		previewAction.setEnabled(!isSelectionEmpty());
	}

	/**
	 * Opens the preview only when previewAction is enabled, which reflects the selection at the
	 * last enableActions call. It passes a null event, which PreviewAction ignores.
	 */
	protected void onDoubleClicked()
	{
		super.onDoubleClicked();
		if (previewAction.isEnabled())previewAction.actionPerformed(null);
	}

	/**
	 * Overridable; the returned action supplies the label of the menu built in getMenu.
	 */
	protected Action createMenuAction() throws Exception{

		return new DocumentViewAction(getResourceLoader());
	}

	/**
	 * Built once from the popup menu's items with menuAction as its heading. It requires
	 * initDocumentViewTablePanel to have run first.
	 */
	public JSMenu getMenu(){
		if (menu == null) {
			menu = JSMenu.createFromPopupMenu(menuAction, getPopupMenuFor(null));
		}
		return menu;
	}

	/**
	 * Serves only as the menu's resource-backed label; triggering it does nothing.
	 */
	private class DocumentViewAction extends AbstractAppAction{

		public DocumentViewAction(ResourceLoader resourceLoader) throws Exception{
			super(resourceLoader, "documentViewMenu.action");

		}

		public void actionPerformed(ActionEvent e) {

		}
	}

    /**
     * The argument is ignored, and one popup instance is shared. If construction throws, the error
     * is printed and null is returned; the next call tries to build it again.
     */
    protected JPopupMenu getPopupMenuFor(Object o) 
	{
		if (popupMenu == null) {
			try {
				popupMenu = new DocumentViewPopupMenu();
			} catch (Exception e) {
			  e.printStackTrace();

			}
		} 

		return popupMenu;
	}

	/**
	 * The array is cached on first call, so calling this before the actions exist would cache
	 * nulls. Remove, edit and find never appear on the toolbar.
	 */
	public AbstractAppAction[] getToolBarActions() 
	{
		if (toolBarActions == null) {
			toolBarActions = new AbstractAppAction[5];
			toolBarActions[0] = printAction;
			toolBarActions[1] = previewAction;
			toolBarActions[2] = filterAction;
			toolBarActions[3] = refreshAction;
			toolBarActions[4] = closeAction;
		}
		return toolBarActions;
	}

    /**
     * Items are taken from the action fields at construction time, so optional actions that are
     * null then are left out for good.
     */
    public class DocumentViewPopupMenu extends JPopupMenu{
		public DocumentViewPopupMenu() throws Exception{
			addStandardActions();
		}

		protected void addStandardActions() throws Exception{

			add(printAction);
			if(removeAction != null)add(removeAction);
			if(editAction != null)add(editAction);
			add(previewAction);

			addSeparator();
			if(findAction != null)add(findAction);
			
			JSMenu filterMenu = new JSMenu(filterMenuAction);
			filterMenu.add(filterClearAction);			
			filterMenu.addSeparator();
			filterMenu.add(filterDayAction);
			filterMenu.add(filterMonthAction);
			filterMenu.add(filterYearAction);
			filterMenu.add(filterAllAction);
			
			filterMenu.addSeparator();
			filterMenu.add(filterAction);
			add(filterMenu);
			
			addSeparator();
			// Adds the view table's own menu as a submenu before refresh and close.
			add(getViewTable().createMenu());

			add(refreshAction);
			add(closeAction);
		}

	}

	/**
	 * Does nothing when no document is selected.
	 */
	protected void printAction()throws Exception{
		IDocument doc;
		if((doc=getViewTable().getSelectedDocument()) != null){
			DocumentContext.documentGUI.documentPrintAction(getParentComponent(), getAppMain(), doc, false);
		}

		return;
	}

	/**
	 * Remove, edit and find throw until a subclass overrides them. Their action wrappers catch the
	 * exception and show it to the user.
	 */
	protected void removeAction()throws Exception{
		throw new AppMethodNotYetImplementedException(getResourceLoader());
	}

	protected void editAction()throws Exception{
		throw new AppMethodNotYetImplementedException(getResourceLoader());
	}

	/**
	 * Fetches the selected document again through the document DAO, using its runtime class, and
	 * shows that result instead of the row object.
	 */
	protected void previewAction() throws Exception{
		IDocument doc;
		if((doc=getViewTable().getSelectedDocument()) != null){
			doc = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().getActualDocument(doc, doc.getClass());
			DocumentContext.documentGUI.showDocumentAction(getParentComponent(), getAppMain(), doc);
		}

		return;
	}

	protected void findAction()throws Exception{
		throw new AppMethodNotYetImplementedException(getResourceLoader());
	}
	
	/**
	 * The dialog receives whether the user may change the date range and works on the shared
	 * filter object, not on a copy.
	 */
	protected void filterAction()throws Exception{
		
		ParameterViewDialog parameterDialog = new ParameterViewDialog(getAppMain(), this, Permision.checkPermision(getAppMain(), "global.allowDocumentViewChangeDate"));
		
		parameterDialog.getParameterPanel().setReportFilterData(reportFilterData);
		
		parameterDialog.showDialog();
	}

	protected void refreshAction()throws Exception {

		initDataSaveSelection();

	}

	
	/**
	 * Starts disabled until enableActions sees a selection. Failures are printed and shown
	 * relative to this panel.
	 */
	public class PrintAction extends AbstractPrintPreviewAction{
		public PrintAction(ResourceLoader resourceLoader)throws Exception {
			super(resourceLoader);
			setEnabled(false);
		}
		
		public void actionPerformed(ActionEvent e) {
			try{
				printAction();
			}catch(Exception exc){
				exc.printStackTrace();
				getAppMain().showException(AbstractDocumentViewTablePanel.this, exc);
			}
		}
	}

	protected class RemoveAction extends AbstractRemoveAction {
		public RemoveAction(ResourceLoader resourceLoader)throws Exception {
			super(resourceLoader);
		}

		public void actionPerformed(ActionEvent e) {
			try{
				removeAction();
			}catch(Exception exc){
				exc.printStackTrace();
				getAppMain().showException(AbstractDocumentViewTablePanel.this, exc);
			}
		}
	}

	protected class EditAction extends AbstractEditAction {
		public EditAction(ResourceLoader resourceLoader)throws Exception {
			super(resourceLoader);
		}
		
		public void actionPerformed(ActionEvent e) {
			try{
				editAction();
			}catch(Exception exc){
				exc.printStackTrace();
				getAppMain().showException(AbstractDocumentViewTablePanel.this, exc);
			}
		}
	}

	public class PreviewAction extends AbstractPreviewAction {

		public PreviewAction(ResourceLoader resourceLoader)throws Exception {
			super(resourceLoader);
			setEnabled(false);
		}
		
		public void actionPerformed(ActionEvent e) {
			try{
				previewAction();
			}catch(Exception exc){
				exc.printStackTrace();
				getAppMain().showException(AbstractDocumentViewTablePanel.this, exc);
			}			
		}
	}

	protected class FindAction extends AbstractFindAction {
		public FindAction(ResourceLoader resourceLoader)throws Exception {
			super(resourceLoader);
		}
		
		public void actionPerformed(ActionEvent e) {
			try{
				findAction();
			}catch(Exception exc){
				exc.printStackTrace();
				getAppMain().showException(AbstractDocumentViewTablePanel.this, exc);
			}			
		}
	}

	/**
	 * Clears the shared filter and reloads with the selection kept. Unlike month, year and all, no
	 * permission is checked.
	 */
	private class FilterClearAction extends AbstractFilterClearAction {

		public FilterClearAction(ResourceLoader resourceLoader)throws Exception{
			super(resourceLoader);
			resourceUpdate(resourceLoader, "documentView.panel.filterClear.action");

		}

		public void actionPerformed(ActionEvent e) {
			try{
				
				reportFilterData.clear();
						
				initDataSaveSelection();
			}catch(Exception exc){
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	/**
	 * Sets the filter to the current day without a permission check.
	 */
	private class FilterDayAction extends AbstractFilterDayAction {

		public FilterDayAction(ResourceLoader resourceLoader)throws Exception{
			super(resourceLoader);
			resourceUpdate(resourceLoader, "documentView.panel.filterDay.action");

		}

		public void actionPerformed(ActionEvent e) {
			try{
				reportFilterData.setThisDay();
				initDataSaveSelection();

			}catch(Exception exc){
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	/**
	 * Gated by the same permission key that the filter dialog receives; when the check returns
	 * false, the filter and data are left unchanged.
	 */
	private class FilterMonthAction extends AbstractFilterMonthAction {
		public FilterMonthAction(ResourceLoader resourceLoader)throws Exception{
			super(resourceLoader);
			resourceUpdate(resourceLoader, "documentView.panel.filterMonth.action");
		}

		public void actionPerformed(ActionEvent e) {
			try{

				if(checkPermision(getAppMain(), getParentComponent(), "global.allowDocumentViewChangeDate")){
					
					reportFilterData.setThisMonth();
					
					initDataSaveSelection();
				}

			}catch(Exception exc){
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	/**
	 * Same permission gate as the month filter, applied before widening the range to the current
	 * year.
	 */
	private class FilterYearAction extends AbstractFilterYearAction { 
		public FilterYearAction(ResourceLoader resourceLoader)throws Exception{
			super(resourceLoader);
			resourceUpdate(resourceLoader, "documentView.panel.filterYear.action");

		}
		
		public void actionPerformed(ActionEvent e) {
			try{

				if(checkPermision(getAppMain(), getParentComponent(), "global.allowDocumentViewChangeDate")){
					
					reportFilterData.setThisYear();
					
					initDataSaveSelection();
				}

			}catch(Exception exc){
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	/**
	 * Same permission gate; setAll is applied and data reloaded only when the check passes.
	 */
	private class FilterAllAction extends AbstractFilterAllAction {

		public FilterAllAction(ResourceLoader resourceLoader)throws Exception{
			super(resourceLoader);
			resourceUpdate(resourceLoader, "documentView.panel.filterAll.action");

		}

		public void actionPerformed(ActionEvent e) {
			try{

				if(checkPermision(getAppMain(), getParentComponent(), "global.allowDocumentViewChangeDate")){
					
					reportFilterData.setAll();
					
					initDataSaveSelection();
				}

			}catch(Exception exc){
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	/**
	 * Opens the filter dialog; errors are printed and shown relative to this panel.
	 */
	public class FilterAction extends AbstractFilterAction{
		public FilterAction(ResourceLoader resourceLoader)throws Exception {
			super(resourceLoader);
		}
		
		public void actionPerformed(ActionEvent e) {
			try{
				filterAction();
			}catch(Exception exc){
				exc.printStackTrace();
				getAppMain().showException(AbstractDocumentViewTablePanel.this, exc);
			}			
		}
	}

	/**
	 * Reloads while keeping the selected document.
	 */
	public class RefreshAction extends AbstractRefreshAction {
		public RefreshAction(ResourceLoader resourceLoader)throws Exception {
			super(resourceLoader);
		}
		
		public void actionPerformed(ActionEvent e) {
			try{
				refreshAction();
			}catch(Exception exc){
				exc.printStackTrace();
				getAppMain().showException(AbstractDocumentViewTablePanel.this, exc);
			}			
		}
	}

	/**
	 * The title sits at the north of an inner centre panel that also holds the content. The east
	 * component is added to the outer panel, so it spans both title and content height.
	 */
	public class SubPanel extends JSPanel {
		public SubTitlePanel titlePanel;
		public JPanel centerPanel;
		public String defaultTitle = null;

		public SubPanel(){
			super(new BorderLayout());

			titlePanel = new SubTitlePanel();

			centerPanel = new JPanel(new BorderLayout());
			centerPanel.setOpaque(false);
			centerPanel.add(titlePanel, BorderLayout.NORTH);
			add(centerPanel, BorderLayout.CENTER);

			defaultTitle = getResourceLoader().getText("documentView.panel.subPanel.noData.title");
			// A null title shows the "no data" title loaded just above.
			setTitle(null);

		}
		
		/**
		 * Null falls back to defaultTitle, so callers can reset the title by passing null.
		 */
		public void setTitle(String title){
			if(title != null){
				titlePanel.titlePanel.getTitleLabel().setText(title);
			}
			else{
				
				titlePanel.titlePanel.getTitleLabel().setText(defaultTitle);
			}
		}
		
		public void setEastComponent(JComponent c){
			add(c, BorderLayout.EAST);
		}
		
		public void setCenterComponent(JComponent c){
			centerPanel.add(c, BorderLayout.CENTER);
		}

	}

	/**
	 * Title strip with a border on the top, left and right only (widths 1,1,0,1), drawn darker
	 * than its background. Its preferred height is reduced by 2, for example 24 becomes 22.
	 * SubPanel.setTitle reaches its label directly through the package-visible field.
	 */
	protected class SubTitlePanel extends JSPanel{
		JSTitlePanel titlePanel;

		public SubTitlePanel(){
			super(new BorderLayout());
			titlePanel = new JSTitlePanel();
			titlePanel.setBorder(
					BorderFactory.createMatteBorder(
							1,1,0,1,
							titlePanel.getBackground().darker()
					));

			titlePanel.setPreferredSize(
					new Dimension(
							titlePanel.getPreferredSize().width,
							titlePanel.getPreferredSize().height - 2
					)
			);

			add(titlePanel, BorderLayout.CENTER);
		}

	}

}
