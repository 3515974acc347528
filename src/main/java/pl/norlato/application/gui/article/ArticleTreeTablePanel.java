/*
 * Shows the shop's articles and article groups either as a tree table or as a flat table, beside a
 * preview pane, with a filter bar above and a name field below. Every filter control and filter
 * action edits the ArticleAcceptFilter held by the tree table's model and then reloads through
 * initDataSaveSelection. That method remembers the selected node, rebuilds both views through
 * initData, and finds the node again on a later pass of the event queue. Selection queries, find
 * calls and the add, edit and remove actions go to whichever view isTreeTableVisible reports. The
 * toolbar and the popup menu hold the same action instances, so an action's enabled state shows
 * the same in both.
 */
package pl.norlato.application.gui.article;

import com.cylera.common.string.StringUtil;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.app.DescriptionPanel;
import com.cylera.swing2.dock.JSExtendedActionButton;
import com.cylera.swing2.event.JSCommonAdapter;
import com.cylera.swing2.treetable.JSXTreeTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.base.IEntityAction;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.action.base.AbstractFilterAction;
import pl.norlato.application.action.base.FilterMenuAction;
import pl.norlato.application.action.base.filter.AbstractFilterActiveAllAction;
import pl.norlato.application.action.base.filter.AbstractFilterActiveOnlyAction;
import pl.norlato.application.action.base.filter.AbstractFilterClearAction;
import pl.norlato.application.action.base.filter.AbstractFilterGroupActiveAllAction;
import pl.norlato.application.action.base.filter.AbstractFilterGroupActiveOnlyAction;
import pl.norlato.application.action.base.filter.AbstractFilterGroupNotActiveOnlyAction;
import pl.norlato.application.action.base.filter.AbstractFilterHideEmptyGroupsAction;
import pl.norlato.application.action.base.filter.AbstractFilterNotActiveOnlyAction;
import pl.norlato.application.action.base.filter.AbstractFilterShowEmptyGroupsAction;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAddGroupAction;
import pl.norlato.application.base.action.AbstractAddSimilarAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractFindAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.base.action.AbstractRefreshAction;
import pl.norlato.application.base.action.AbstractRemoveAction;
import pl.norlato.application.dock.BaseTreeTableAndTableWithPreviewPanel;
import pl.norlato.application.gui.article.article.ArticleDialog;
import pl.norlato.application.gui.article.articleGroup.ArticleGroupDialog;
import pl.norlato.application.gui.article.articleRoot.ArticleRootDialog;
import pl.norlato.application.gui.article.comp.ArticleGroupCheckBoxChooser;
import pl.norlato.application.gui.article.csv.CSVImportDialog;
import pl.norlato.application.gui.article.filter.ArticleFilterDialog;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PreviewChooseDialog;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.dialog.OKCancelDialog;
import pl.norlato.application.gui.rater.asia.CSVImport;
import pl.norlato.application.gui.renderers.warning.WarningRendererUtil;
import pl.norlato.application.model.article.ArticleAcceptFilter;
import pl.norlato.application.model.article.ArticleTreeTableModel;
import pl.norlato.application.model.article.ArticleTreeTableNode;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IArticleDAO;
import pl.norlato.tulipan.Tulipan;

/**
 * Panel wyświetlający drzewo artykułów.
 */
public class ArticleTreeTablePanel extends BaseTreeTableAndTableWithPreviewPanel {
	/**
	 * Only supplies the name and icon for the top menu built in getMenu; its own actionPerformed
	 * does nothing.
	 */
	private ArticleAction articleAction;
	private AddArticleAction addArticleAction;
	private AddSimilarArticleAction addSimilarArticleAction;
	private AddArticleGroupAction addArticleGroupAction;
	private RemoveArticleAction removeArticleAction;
	private EditArticleAction editArticleAction;
	private PreviewArticleAction previewArticleAction;
	private ImportArticleAction importArticleAction;
	private FindArticleAction findArticleAction;
	private FilterMenuAction filterMenuAction;
	private FilterClearAction filterClearAction;
	private FilterActiveOnlyAction filterActiveOnlyAction;
	private FilterNotActiveOnlyAction filterNotActiveOnlyAction;
	private FilterActiveAllAction filterActiveAllAction;
	private FilterGroupActiveOnlyAction filterGroupActiveOnlyAction;
	private FilterGroupNotActiveOnlyAction filterGroupNotActiveOnlyAction;
	private FilterGroupActiveAllAction filterGroupActiveAllAction;
	private FilterShowEmptyGroupsAction filterShowEmptyGroupsAction;
	private FilterHideEmptyGroupsAction filterHideEmptyGroupsAction;
	private FilterArticleAction filterArticleAction;
	private RefreshArticleAction refreshArticleAction;
	/**
	 * Built on the first call to getMenu and reused after that.
	 */
	private JSMenu menu;
	private ArticlePopupMenu articlePopupMenu;

	//Filter comp.
	private ArticleGroupCheckBoxChooser articleGroupCheckBoxChooser;
	/**
	 * The three delegates are created when the field is initialised, so they already exist when
	 * initFilterPanels attaches them as listeners.
	 */
	private ArticleGroupDelegate articleGroupDelegate = new ArticleGroupDelegate();
	private CodeChooser codeChooser;
	private CafeCheckBox minimumQuantityCheckBox;
	private MinimumQuantityDelegate minimumQuantityDelegate = new MinimumQuantityDelegate();
	private CafeLabel nameLabel;
	/**
	 * Created here with 10 columns; initFilterPanels only attaches its listeners and places it in
	 * the south panel.
	 */
	private CafeTextField nameTextField = new CafeTextField(10);
	private NameDelegate nameDelegate = new NameDelegate();

	/**
	 * Both views are created in the constructor; the flat table is built from the tree table, and
	 * initData reloads both.
	 */
	private ArticleTreeTable articleTreeTable;
	private ArticleTable articleTable;
	private ArticleHashedPreviewPanel articleHashedPreviewPanel;

	/**
	 * Order matters here: ArticlePopupMenu adds every action field and
	 * articleTreeTable.createMenu() in its constructor. The views and actions must therefore be
	 * assigned before the popup is created, or it would receive null actions. The filter panels
	 * are built last, after the base panel has been initialised.
	 */
	public ArticleTreeTablePanel(final Component parentComponent, final AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		// The flat table is constructed from this tree table, so the tree table has to exist
		// first.
		articleTreeTable = new ArticleTreeTable(getAppMain());
		articleTable = new ArticleTable(articleTreeTable, getAppMain());
		articleHashedPreviewPanel = new ArticleHashedPreviewPanel(getParentComponent(), getAppMain());

		articleAction = new ArticleAction(getResourceLoader());
		addArticleAction = new AddArticleAction(getResourceLoader());
		addSimilarArticleAction = new AddSimilarArticleAction(getResourceLoader());
		addArticleGroupAction = new AddArticleGroupAction(getResourceLoader());
		removeArticleAction = new RemoveArticleAction(getResourceLoader());
		editArticleAction = new EditArticleAction(getResourceLoader());
		previewArticleAction = new PreviewArticleAction(getResourceLoader());
		importArticleAction = new ImportArticleAction(getResourceLoader());
		findArticleAction = new FindArticleAction(getResourceLoader());
		filterMenuAction = new FilterMenuAction(getResourceLoader());
		filterClearAction = new FilterClearAction(getResourceLoader());
		filterActiveOnlyAction = new FilterActiveOnlyAction(getResourceLoader());
		filterNotActiveOnlyAction = new FilterNotActiveOnlyAction(getResourceLoader());
		filterActiveAllAction = new FilterActiveAllAction(getResourceLoader());
		filterGroupActiveOnlyAction = new FilterGroupActiveOnlyAction(getResourceLoader());
		filterGroupNotActiveOnlyAction = new FilterGroupNotActiveOnlyAction(getResourceLoader());
		filterGroupActiveAllAction = new FilterGroupActiveAllAction(getResourceLoader());
		filterShowEmptyGroupsAction = new FilterShowEmptyGroupsAction(getResourceLoader());
		filterHideEmptyGroupsAction = new FilterHideEmptyGroupsAction(getResourceLoader());
		filterArticleAction = new FilterArticleAction(getResourceLoader());
		refreshArticleAction = new RefreshArticleAction(getResourceLoader());
		// Must follow every action above, because the popup's constructor adds these same action
		// objects.
		articlePopupMenu = new ArticlePopupMenu();

		// Passes both views and the preview panel to the base class together with the title, icon
		// and preview title from resources. This call has to come before getSaveKey is read on the
		// next line.
		initTreeTablePanel(getResourceLoader().getText("articleTreeTable.panel.title"),
		                   getResourceLoader().getIcon("articleTreeTable.panel.icon"), articleTreeTable, articleTable,
		                   getResourceLoader().getText("articleTreeTable.panel.preview.title"),
		                   articleHashedPreviewPanel, true, "articleTreeTable");
		// Gives the preview panel the key that this panel reports after initTreeTablePanel has
		// run.
		articleHashedPreviewPanel.setSaveKey(getSaveKey());

		// Each registration passes the same flag, the negation of isInsideFrame().
		registerAction(addArticleAction, !isInsideFrame());
		registerAction(addSimilarArticleAction, !isInsideFrame());
		registerAction(addArticleGroupAction, !isInsideFrame());
		registerAction(removeArticleAction, !isInsideFrame());
		registerAction(editArticleAction, !isInsideFrame());
		registerAction(previewArticleAction, !isInsideFrame());
		registerAction(importArticleAction, !isInsideFrame());
		registerAction(findArticleAction, !isInsideFrame());

		// Groups the filter actions under a single extended button. The separators split them into
		// clear, article activity, group activity, empty groups and the full filter dialog, in the
		// same order as the filter submenu of ArticlePopupMenu.
		JSExtendedActionButton filterButton = getTitledPanel().getActionPanel().addExtendedAction(filterMenuAction,
				!isInsideFrame());
		filterButton.addAction(filterClearAction, true);
		filterButton.addSeparator();
		filterButton.addAction(filterActiveOnlyAction, true);
		filterButton.addAction(filterNotActiveOnlyAction, true);
		filterButton.addAction(filterActiveAllAction, true);
		filterButton.addSeparator();
		filterButton.addAction(filterGroupActiveOnlyAction, true);
		filterButton.addAction(filterGroupNotActiveOnlyAction, true);
		filterButton.addAction(filterGroupActiveAllAction, true);
		filterButton.addSeparator();
		filterButton.addAction(filterShowEmptyGroupsAction, true);
		filterButton.addAction(filterHideEmptyGroupsAction, true);
		filterButton.addSeparator();
		filterButton.addAction(filterArticleAction, true);

		// Lets the tree table place its own option button in this panel's action panel.
		articleTreeTable.addOptionButton(getTitledPanel().getActionPanel());

		registerAction(refreshArticleAction, !isInsideFrame());
		// closeAction comes from the base class; it is also the last item of the popup menu.
		registerAction(closeAction, !isInsideFrame());

		initFilterPanels();
	}

	/**
	 * Builds the north row (group chooser, code chooser, minimum-quantity check box) and the south
	 * row (name label and field). The group chooser and the name field only change the filter; the
	 * reload happens when Enter is pressed. The check box reloads as soon as it is toggled.
	 */
	protected void initFilterPanels() throws Exception {
		articleGroupCheckBoxChooser = new ArticleGroupCheckBoxChooser(getParentComponent(), getAppMain(), true);
		articleGroupCheckBoxChooser.addValueObjectListener(articleGroupDelegate);
		// Enter typed in the group combo box's editor reloads the views, which applies the group
		// already written into the filter by ArticleGroupDelegate.
		articleGroupCheckBoxChooser.getArticleGroupChooser().getArticleGroupComboBox().getEditor()
			.getEditorComponent().addKeyListener(new KeyAdapter() {
			public void keyTyped(final KeyEvent e) {
				if (e.getKeyChar() == '\n') {
					// Skipped while the popup list is open, so an Enter that picks an entry from
					// the list does not also start a reload.
					if (!articleGroupCheckBoxChooser.getArticleGroupChooser().getArticleGroupComboBox()
							.isPopupVisible()) {
						initDataSaveSelection();
					}
				}
			}
		});
		codeChooser = new CodeChooser(getParentComponent(), getAppMain());
		// Searches by code: an empty article from the DAO gets only the typed code and serves as
		// the search probe for findArticle. If nothing matches, a warning repeats the code; an
		// empty code gets its own warning. Exceptions here are only printed to the console.
		codeChooser.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				try {
					if (codeChooser.getCode().length() > 0) {
						IArticle article = DAOManager.sharedInstance(getAppMain()).getArticleDAO()
							.createArticleInstance(null);
						article.setCode(codeChooser.getCode());
						if (!findArticle(article)) {
							getAppMain()
								.showWarning(getParentComponent(),
								             new MessageFormat(getResourceLoader()
								             		.getText("articleChooser.code.warning"))
								             .format(new Object[] {codeChooser.getCode(),}));
						}
					} else {
						getAppMain().showWarning(getParentComponent(),
						                         getResourceLoader().getText("articleChooser.code.empty"));
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		// Starts unchecked, so the minimum-quantity condition is not set when the panel opens.
		minimumQuantityCheckBox = new CafeCheckBox(getResourceLoader(), "articleTree.panel.minimumQuantity.checkBox",
		                                           false);
		// Toggling the box runs MinimumQuantityDelegate, which sets or clears the minimum quantity
		// and reloads at once.
		minimumQuantityCheckBox.addItemListener(minimumQuantityDelegate);

		JSPanel filterPanel = new JSPanel(new BorderLayout(5, 5));
		filterPanel.add(articleGroupCheckBoxChooser, BorderLayout.WEST);
		filterPanel.add(codeChooser, BorderLayout.CENTER);
		filterPanel.add(minimumQuantityCheckBox, BorderLayout.EAST);
		// northPanel and southPanel come from the base class; each filter row is placed on the
		// WEST side of its panel.
		northPanel.add(filterPanel, BorderLayout.WEST);

		nameLabel = new CafeLabel(getResourceLoader(), "articleStd.panel.name.label", false);
		// Every edit of the name text runs NameDelegate, which only writes the name into the
		// filter; the views change only when Enter fires the action listener below.
		nameTextField.getDocument().addDocumentListener(nameDelegate);
		nameTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				initDataSaveSelection();
			}
		});

		JSPanel filterSouthPanel = new JSPanel(new BorderLayout(5, 5));
		filterSouthPanel.add(nameLabel, BorderLayout.WEST);
		filterSouthPanel.add(nameTextField, BorderLayout.CENTER);
		southPanel.add(filterSouthPanel, BorderLayout.WEST);

	}

	public ArticleTreeTable getArticleTreeTable() {
		return articleTreeTable;
	}

	public ArticleTable getArticleTable() {
		return articleTable;
	}

	/**
	 * Incremented on each initData call and used only in the console trace there.
	 */
	int count = 1;

	/**
	 * Reloads the tree first and then the flat table built on it. It then runs onSelectionChanged
	 * so the preview dialog's candidate matches the rebuilt views, and starts the background
	 * warning decoration. Failures are printed and shown in an exception dialog instead of being
	 * rethrown, so callers carry on after a failed reload.
	 */
	public void initData() {
		try {
			System.out.println("INIT DATA ARTICLE: " + (count++));
			articleTreeTable.initData();
			articleTable.initData();
			onSelectionChanged();
			checkWarningNameAndCode();
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(this, e);
		}
	}

	public void clearData() {
		articleTreeTable.clearData();
		articleTable.clearData();
	}

	/**
	 * Keeps the selection across a reload. The node is read before initData rebuilds the views,
	 * and find is posted with invokeLater so it runs after the events already queued by the
	 * reload. Example: group G is selected and a filter is applied; after the reload, find(G)
	 * selects G again if it is still shown. If G was filtered out, find returns false and that
	 * result is ignored.
	 */
	public void initDataSaveSelection() {
		final Object o = getSelectedNode();
		long startTime = System.currentTimeMillis();
		initData();
		// Prints the reload time in milliseconds to the console.
		System.out.println("CZAS INITDATA: " + (System.currentTimeMillis() - startTime));
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				find(o);
			}
		});
	}

	/**
	 * Switches both views to another model type and refreshes the warnings, but does not call
	 * onSelectionChanged the way initData does.
	 */
	public void initDataType(final int type) throws Exception {
		articleTreeTable.initDataType(type);
		articleTable.initDataType(type);
		checkWarningNameAndCode();
	}

	/**
	 * Runs only for TYPE_CONFIG. Decoration walks the whole article root on a SwingWorker
	 * background thread so the UI thread is not blocked. The repaint of both views is posted back
	 * to the event dispatch thread, because Swing components are repainted there.
	 */
	protected void checkWarningNameAndCode() {
		// warnings are decorated only in the tree view
		if (articleTreeTable.getArticleTreeTableModel().getType() == ArticleTreeTableModel.TYPE_CONFIG) {
			SwingWorker worker = new SwingWorker() {
				protected Object doInBackground() throws Exception {
					long time = System.currentTimeMillis();
					WarningRendererUtil.decorateWarningNameAndCode(getArticleRoot());
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							articleTreeTable.repaint();
							articleTable.repaint();
						}
					});
					System.out.println("Czas dekorowania warningami: " + (System.currentTimeMillis() - time));
					return null;
				}
			};
			worker.execute();
		}

	}

	/**
	 * Each selection getter asks whichever view is visible, so the result follows the view the
	 * user is actually looking at.
	 */
	public IArticle getSelectedArticle() {
		if (isTreeTableVisible()) {
			return getArticleTreeTable().getSelectedArticle();
		}
		return getArticleTable().getSelectedArticle();
	}

	public IArticleGroup getSelectedArticleGroup() {
		if (isTreeTableVisible()) {
			return getArticleTreeTable().getSelectedArticleGroup();
		}
		return getArticleTable().getSelectedArticleGroup();
	}

	/**
	 * A non-null result means the root group is selected; enableActions uses this to block
	 * removing the root.
	 */
	public IArticleGroup getSelectedArticleRoot() {
		if (isTreeTableVisible()) {
			return getArticleTreeTable().getSelectedArticleRoot();
		}
		return getArticleTable().getSelectedArticleRoot();
	}

	/**
	 * Always taken from the tree table, even when the flat table is the one shown.
	 */
	public IArticleGroup getArticleRoot() {
		return getArticleTreeTable().getArticleRoot();
	}

	/**
	 * Returns whether the visible view found and selected the object; initDataSaveSelection
	 * ignores the result, while the code chooser and FindArticleAction warn when it is false.
	 */
	protected boolean find(final Object o) {
		if (isTreeTableVisible()) {
			return getArticleTreeTable().find(o);
		}
		return getArticleTable().find(o);
	}

	protected boolean findArticle(final IArticle article) {
		if (isTreeTableVisible()) {
			return getArticleTreeTable().findArticle(article);
		}
		return getArticleTable().findArticle(article);
	}

	protected boolean findArticleGroup(final IArticleGroup articleGroup) {
		if (isTreeTableVisible()) {
			return getArticleTreeTable().findArticleGroup(articleGroup);
		}
		return getArticleTable().findArticleGroup(articleGroup);
	}

	/**
	 * When the panel is hosted in a PreviewChooseDialog, passes the current candidate to it
	 * according to the model type: nothing in config mode, the selected article when choosing an
	 * article, and the selected group when choosing a group. Example: in TYPE_CHOOSE_ARTICLE with
	 * a group selected, getSelectedArticle returns null and the candidate is cleared. Any other
	 * type leaves the candidate unchanged.
	 */
	protected void onSelectionChanged() {
		super.onSelectionChanged();
		if (getParentComponent() instanceof PreviewChooseDialog) {
			PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog)getParentComponent();
			switch (articleTreeTable.getArticleTreeTableModel().getType()) {
			case ArticleTreeTableModel.TYPE_CONFIG:
				previewChooseDialog.setTempSelectedObject(null);
				break;
			case ArticleTreeTableModel.TYPE_CHOOSE_ARTICLE:
				previewChooseDialog.setTempSelectedObject(getSelectedArticle());
				break;
			case ArticleTreeTableModel.TYPE_CHOOSE_ARTICLE_GROUP:
				previewChooseDialog.setTempSelectedObject(getSelectedArticleGroup());
				break;
			}
		}
	}

	/**
	 * Built once from the shared popup menu and cached in menu, with articleAction supplying the
	 * menu's name.
	 */
	public JSMenu getMenu() {
		if (menu == null) {
			menu = JSMenu.createFromPopupMenu(articleAction, getPopupMenuFor(null));
		}
		return menu;
	}

	/**
	 * Ignores the object and always returns the single popup built in the constructor.
	 */
	protected JPopupMenu getPopupMenuFor(final Object object) {
		return articlePopupMenu;
	}

	/**
	 * Add, add group and import are always enabled. Add similar needs a selected article, edit and
	 * preview need any selection, and remove needs a selection that is not the root. Example: with
	 * the root group selected, remove is disabled while edit and preview stay enabled.
	 */
	public void enableActions() {
		addArticleAction.setEnabled(true);
		addSimilarArticleAction.setEnabled(!isSelectionEmpty() && getSelectedArticle() != null);
		addArticleGroupAction.setEnabled(true);
		removeArticleAction.setEnabled(!isSelectionEmpty() && getSelectedArticleRoot() == null);
		editArticleAction.setEnabled(!isSelectionEmpty());
		previewArticleAction.setEnabled(!isSelectionEmpty());
		importArticleAction.setEnabled(true);
	}

	private class ArticleAction extends AbstractAppAction {
		public ArticleAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "articleTree.panel.article.action");
		}

		public void actionPerformed(final ActionEvent e) {
		}
	}

	/**
	 * Starts disabled; enableActions turns it on.
	 */
	private class AddArticleAction extends AbstractAddAction {
		public AddArticleAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "articleTree.panel.addArticle.action");
			setEnabled(false);
		}

		/**
		 * Dla Tulipan
		 * @param e
		 */
		public void actionPerformedTullipan(final ActionEvent e) {
			if (!checkPermision(getAppMain(), getParentComponent(), "action.config.article")) return;
			IArticleGroup articleGroup = getSelectedArticleGroup();
			if (articleGroup == null) {
				IArticle article = getSelectedArticle();
				if (article != null) {
					articleGroup = article.getArticleGroup();
				} else {
					if (articleGroupCheckBoxChooser.isActive()) {
						articleGroup = articleGroupCheckBoxChooser.getSelectedArticleGroup();
					}
					if (articleGroup == null) {
						articleGroup = getArticleRoot();
					}
				}
			}
			if (articleGroup != null) {
				try {
					Tulipan.buildArticles(getAppMain(), articleGroup);
					initDataSaveSelection();
				} catch (Exception e1) {
					e1.printStackTrace();
					getAppMain().showException(getParentComponent(), e1);
				}
			}
		}
		/**
		 * Checks the permission, then runs the DAO's tulipanCheck; errors are only printed to the
		 * console.
		 */
		public void actionPerformedTulipanCheck(final ActionEvent e) {
			if (!checkPermision(getAppMain(), getParentComponent(), "action.config.article")) return;
			try {
				DAOManager.sharedInstance(getAppMain()).getArticleDAO().tulipanCheck();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		/**
		 * Finds the group for the new article in this order: the selected group, else the selected
		 * article's group, else the chooser's group if the chooser is active, else the root.
		 * Example: with article A of group G selected, the new article goes to G; with nothing
		 * selected and the chooser inactive, it goes to the root.
		 */
		public void actionPerformed(final ActionEvent e) {
			if (!checkPermision(getAppMain(), getParentComponent(), "action.config.article")) return;
			IArticleGroup articleGroup = getSelectedArticleGroup();
			if (articleGroup == null) {
				IArticle article = getSelectedArticle();
				if (article != null) {
					articleGroup = article.getArticleGroup();
				} else {
					if (articleGroupCheckBoxChooser.isActive()) {
						articleGroup = articleGroupCheckBoxChooser.getSelectedArticleGroup();
					}
					if (articleGroup == null) {
						articleGroup = getArticleRoot();
					}
				}
			}
			if (articleGroup != null) {
				try {
					final IArticle article = ArticleDialog.createInstance(getParentComponent(), getAppMain())
							.showDialogForNew(articleGroup);
					// showDialogForNew returns the stored article, or null on cancel. A new
					// article is selected after the reload so the user sees it; a cancel only
					// reloads and keeps the old selection.
					if (article != null) {
						initData();
						// Posted to run after the reload's queued events so the new article's node
						// already exists when findArticle looks for it.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								findArticle(article);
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
	}

	/**
	 * Starts disabled; enableActions enables it only while an article is selected.
	 */
	private class AddSimilarArticleAction extends AbstractAddSimilarAction {
		public AddSimilarArticleAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "articleTreeTable.panel.addSimilar.action");
			setEnabled(false);
		}

		/**
		 * Copies the selected article through the DAO and opens the copy in the new-article
		 * dialog; nothing happens when no article is selected.
		 */
		public void actionPerformed(final ActionEvent e) {
			if (!checkPermision(getAppMain(), getParentComponent(), "action.config.article")) return;

			try {
				IArticle article = getSelectedArticle();
				if (article != null) {
					IArticleDAO articleDAO = DAOManager.sharedInstance(getAppMain()).getArticleDAO();
					IArticle similarArticle = articleDAO.createArticleNewCopyInstance(article);
					// The copy's id is cleared so the dialog gets an article with no identifier,
					// and the source article keeps its own.
					similarArticle.setId(null);
					final IArticle newArticle = ArticleDialog.createInstance(getParentComponent(), getAppMain())
							.showDialogForNew(similarArticle);

					if (newArticle != null) {
						initData();
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								findArticle(newArticle);
							}
						});
					} else {
						initDataSaveSelection();
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	}

	/**
	 * Starts disabled; enableActions turns it on.
	 */
	private class AddArticleGroupAction extends AbstractAddGroupAction {
		public AddArticleGroupAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "articleTree.panel.addGroup.action");
			setEnabled(false);
		}

		/**
		 * Chooses the group passed to the new-group dialog with the same order as
		 * AddArticleAction: selected group, selected article's group, active chooser's group, then
		 * the root.
		 */
		public void actionPerformed(final ActionEvent e) {
			if (!checkPermision(getAppMain(), getParentComponent(), "action.config.article")) return;
			IArticleGroup articleGroup = getSelectedArticleGroup();
			if (articleGroup == null) {
				IArticle article = getSelectedArticle();
				if (article != null) {
					articleGroup = article.getArticleGroup();
				} else {
					// Without braces this if covers only the next line; the null check after it
					// runs in every case.
					if (articleGroupCheckBoxChooser.isActive())
						articleGroup = articleGroupCheckBoxChooser.getSelectedArticleGroup();
					if (articleGroup == null) {
						articleGroup = getArticleRoot();
					}
				}
			}
			if (articleGroup != null) {
				try {
					final IArticleGroup newArticleGroup = ArticleGroupDialog.createDialog(getParentComponent(),
					                                                                   getAppMain())
					.showDialogForNew(articleGroup);
					// On success the new group is selected after the reload; on cancel the reload
					// keeps the previous selection.
					if (newArticleGroup != null) {
						initData();
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								findArticleGroup(newArticleGroup);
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
	}

	private class RemoveArticleAction extends AbstractRemoveAction {
		public RemoveArticleAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "articleTree.panel.remove.action");
		}

		/**
		 * Has three paths: several rows selected in the flat table, one article, or one group.
		 * Each path asks for confirmation first and reloads only when it is confirmed.
		 */
		public void actionPerformed(final ActionEvent e) {
			if (!checkPermision(getAppMain(), getParentComponent(), "action.config.article")) return;

			IArticle article = getSelectedArticle();
			if (article != null) {
				// Bulk removal happens only in the flat table with more than one selected row; in
				// the tree, or with a single row, just the selected article is removed.
				if (!isTreeTableVisible() && getArticleTable().getSelectedRowCount() > 1) {
					if (getAppMain().showConfirm(getParentComponent(),
					                             getResourceLoader()
					                             	.getText(
					                             "articleTree.panel.removeSelected.article.question"))) {
						try {
							// Each selected row's article is removed in turn; an exception ends
							// the loop and goes to the exception dialog. Rows handled before the
							// exception are already removed, and the reload below still runs.
							int[] indices = getArticleTable().getSelectedRows();
							for (int i = 0; i < indices.length; i++) {
								// NODE_COLUMN returns the node itself
								ArticleTreeTableNode articleTreeTableNode = (ArticleTreeTableNode)getArticleTable()
									.getValueAt(indices[i], JSXTreeTableModel.NODE_COLUMN);
								article = articleTreeTableNode.getArticle();
								DAOManager.sharedInstance(getAppMain()).getArticleDAO().removeArticle(article);
							}
							getAppMain().showMessage(getParentComponent(),
							                         getResourceLoader()
							                         	.getText(
							                         "articleTree.panel.removeSelected.article.ok"));
						} catch (Exception e1) {
							e1.printStackTrace();
							getAppMain().showException(getParentComponent(), e1);
						}
						// Uses a plain initData because the removed node can no longer be selected
						// again.
						initData();
					}
				} else {
					// The article's name fills the first argument of both the question and the
					// confirmation message.
					String name = article.getName();
					if (getAppMain().showConfirm(getParentComponent(),
					                             MessageFormat.format(getResourceLoader()
					                             		.getText(
					                             "articleTree.panel.remove.article.question"), name))) {
						try {
							DAOManager.sharedInstance(getAppMain()).getArticleDAO().removeArticle(article);
							getAppMain().showMessage(getParentComponent(),
							                         MessageFormat.format(getResourceLoader()
							                         		.getText(
							                         "articleTree.panel.remove.article.ok"), name));
						} catch (Exception e1) {
							e1.printStackTrace();
							getAppMain().showException(getParentComponent(), e1);
						}
						initData();
					}
				}
			} else {
				// Reached only when no article is selected; the DAO removes the selected group
				// after the user confirms.
				IArticleGroup articleGroup = getSelectedArticleGroup();
				if (articleGroup != null) {
					String name = articleGroup.getName();
					if (getAppMain().showConfirm(getParentComponent(),
					                             MessageFormat.format(getResourceLoader()
					                             		.getText(
					                             "articleTree.panel.remove.group.question"), name))) {
						try {
							DAOManager.sharedInstance(getAppMain()).getArticleDAO().removeArticleGroup(articleGroup);
							getAppMain().showMessage(getParentComponent(),
							                         MessageFormat.format(getResourceLoader()
							                         		.getText(
							                         "articleTree.panel.remove.group.ok"), name));
						} catch (Exception e1) {
							e1.printStackTrace();
							getAppMain().showException(getParentComponent(), e1);
						}
						initData();
					}
				}
			}
		}
	}

	private class EditArticleAction extends AbstractEditAction {
		public EditArticleAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "articleTree.panel.edit.action");
		}

		/**
		 * Articles open in ArticleDialog; groups open in ArticleRootDialog for the root and
		 * ArticleGroupDialog for any other group. Every path reloads with the selection kept,
		 * whatever the dialog returned.
		 */
		public void actionPerformed(final ActionEvent e) {
			if (!checkPermision(getAppMain(), getParentComponent(), "action.config.article")) return;

			try {
				IArticle article = getSelectedArticle();
				if (article != null) {
					ArticleDialog.createInstance(getParentComponent(), getAppMain()).showDialogForEdit(article);
					initDataSaveSelection();
				} else {
					IArticleGroup articleGroup = getSelectedArticleGroup();
					if (articleGroup != null) {
						if (articleGroup.isRoot()) {
							ArticleRootDialog.createDialog(getParentComponent(), getAppMain())
							.showDialogForEdit(articleGroup);
							initDataSaveSelection();
						} else {
							ArticleGroupDialog.createDialog(getParentComponent(), getAppMain())
							.showDialogForEdit(articleGroup);
							initDataSaveSelection();
						}
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	}

	private class PreviewArticleAction extends AbstractPreviewAction {
		public PreviewArticleAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "articleTree.panel.preview.action");
		}

		/**
		 * Opens the same dialogs as EditArticleAction in preview mode. It checks no permission and
		 * does not reload, since it calls only the preview methods.
		 */
		public void actionPerformed(final ActionEvent e) {
			try {
				IArticle article = getSelectedArticle();
				if (article != null) {
					ArticleDialog.createInstance(getParentComponent(), getAppMain()).showDialogForPreview(article);
				} else {
					IArticleGroup articleGroup = getSelectedArticleGroup();
					if (articleGroup != null) {
						if (articleGroup.isRoot()) {
							ArticleRootDialog.createDialog(getParentComponent(), getAppMain())
							.showDialogForPreview(articleGroup);
						} else {
							ArticleGroupDialog.createDialog(getParentComponent(), getAppMain())
							.showDialogForPreview(articleGroup);
						}
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	}

	private class ImportArticleAction extends AbstractAppAction {
		/**
		 * Counts the articles changed by actionPerformedIMPORT_CEN_ZAKUPU_INDEKS_CDN. It is a
		 * field because the anonymous IEntityAction below increments it, and Java lambdas and
		 * inner classes cannot reassign a local variable.
		 */
		int counter = 0;
		public ImportArticleAction(final ResourceLoader resourceLoader) throws Exception {
			// Uses the resource key "raterList.panel.importRater.action" for its name and icon,
			// and is enabled from the start.
			super(resourceLoader, "raterList.panel.importRater.action");

			setEnabled(true);
		}

		/**
		 * Picks the target group in the same order as AddArticleAction, opens the CSV import
		 * dialog for it and then reloads with the selection kept.
		 */
		public void actionPerformed(final ActionEvent e) {
			if (!checkPermision(getAppMain(), getParentComponent(), "action.config.article")) return;
			try {
				IArticleGroup articleGroup = getSelectedArticleGroup();
				if (articleGroup == null) {
					IArticle article = getSelectedArticle();
					if (article != null) {
						articleGroup = article.getArticleGroup();
					} else {
						if (articleGroupCheckBoxChooser.isActive()) {
							articleGroup = articleGroupCheckBoxChooser.getSelectedArticleGroup();
						}
						if (articleGroup == null) {
							articleGroup = getArticleRoot();
						}
					}
				}
				if (articleGroup != null) {
					new CSVImportDialog(getAppMain()).showDialogForArticleGroup(articleGroup);

					initDataSaveSelection();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}
		}

		/**
		 * Reads text pasted into an OK/Cancel dialog, one entry per line with tab-separated
		 * columns. Column 0 goes through CSVImport.bezCudzyslow to give the key, and column 1 goes
		 * through CSVImport.decodeDouble to give the price. Each article of the target group whose
		 * param10 equals a key is offered that price; each confirmed one is stored and counted.
		 */
		public void actionPerformedIMPORT_CEN_ZAKUPU_INDEKS_CDN(final ActionEvent e) {
			// Reset at the start of each run, since the field lives as long as the action.
			counter = 0;
			final DescriptionPanel descriptionPanel = new DescriptionPanel(getResourceLoader());
			descriptionPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			descriptionPanel.setPreferredSize(new Dimension(700, 450));

			try {
				IArticleGroup articleGroup = getSelectedArticleGroup();
				if (articleGroup == null) {
					IArticle article = getSelectedArticle();
					if (article != null) {
						articleGroup = article.getArticleGroup();
					} else {
						if (articleGroupCheckBoxChooser.isActive()) {
							articleGroup = articleGroupCheckBoxChooser.getSelectedArticleGroup();
						}
						if (articleGroup == null) {
							articleGroup = getArticleRoot();
						}
					}
				}

				if (articleGroup != null) {
					OKCancelDialog okCancelDialog = new OKCancelDialog(getAppMain().getFrame(), getAppMain(),
							"article.dialog");
					okCancelDialog.initOKCancelDialog(descriptionPanel);
					okCancelDialog.showDialog();
					if (okCancelDialog.isResult()) {
						String result = descriptionPanel.getText().trim();
						// The text is trimmed first, so blank lines at the start and end produce
						// no entries.
						String[] lines = result.split("\n");
						final Map<String, Double> priceMap = new HashMap<String, Double>();
						for (int i = 0; i < lines.length; i++) {
							// A line without a tab has one column: it prints "ZLA CENA" and gives
							// no entry. A line whose first column is empty prints "ZLY INDEKS".
							String[] split = lines[i].split("\t");
							if (split.length > 0 && !StringUtil.isEmpty(split[0])) {
								String cdn_INDEX = CSVImport.bezCudzyslow(split[0]);
								if (split.length > 1 && !StringUtil.isEmpty(split[1])) {
									try {
										Double nettoPurchasePrice = CSVImport.decodeDouble(split[1]);
										// With a repeated key, the later line's price replaces the
										// earlier one in the HashMap.
										priceMap.put(cdn_INDEX, nettoPurchasePrice);
									} catch (NumberFormatException exc) { //Nie da sie sparsowac cyfry
										System.out.println("ZLA CENA: " + lines[i]);
									}
								} else {
									System.out.println("ZLA CENA: " + lines[i]);
								}
							} else {
								System.out.println("ZLY INDEKS: " + lines[i]);
							}
						}
						System.out.println(priceMap.keySet());
						System.out.println(priceMap.values());
						final IArticleDAO articleDAO = DAOManager.sharedInstance(getAppMain()).getArticleDAO();
						// The callback handles only IArticle entities; an article with an empty
						// param10 or a key missing from the map is left unchanged.
						articleGroup.actionOnNodes(new IEntityAction() {
							public void actionOnEntity(IEntity entity) throws Exception {
								if (entity instanceof IArticle) {
									IArticle article = (IArticle)entity;
									if (!StringUtil.isEmpty(article.getParam10())) {
										Double newPrice = priceMap.get(article.getParam10());
										if (newPrice != null) {
											// The user confirms each matching article separately;
											// declining skips it without storing or counting it.
											if (getAppMain().showConfirm(getParentComponent(),
											                             "Czy przypisac cene zakup netto: " + newPrice + " do towaru: " + article.getName() + "?")) {
												article.setDefaultBuyPriceFromNetto(newPrice);
												articleDAO.storeArticle(article);
												counter++;
											}
										}
									}
								}
							}
						});
						// Reports how many articles were stored, then reloads with the selection
						// kept.
						getAppMain().showMessage(getParentComponent(), "Ilosc zmienionych obiektow: " + counter);
						initDataSaveSelection();
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(), e1);
			}

		}

	}

	private class FindArticleAction extends AbstractFindAction {
		public FindArticleAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "articleTree.panel.find.action");
		}

		/**
		 * The find dialog returns a probe article, or null when cancelled; findArticle then
		 * selects the match in the visible view or a warning reports no results.
		 */
		public void actionPerformed(final ActionEvent e) {
			try {
				IArticle article = ArticleDialog.createInstance(getParentComponent(), getAppMain()).showDialogForFind();
				if (article != null) {
					if (!findArticle(article)) {
						getAppMain().showWarning(getParentComponent(),
						                         getResourceLoader().getText("find.action.emptyResults.warning"));
					}
				}
			} catch (PatternSyntaxException e1) {
				getAppMain().showWarning(getParentComponent(),
				                         getResourceLoader().getText("snowArticle.panel.regex.warning"));
			} catch (Exception e2) {
				e2.printStackTrace();
				getAppMain().showException(getParentComponent(), e2);
			}
		}
	}

	private class FilterClearAction extends AbstractFilterClearAction {
		public FilterClearAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "articleTree.panel.filterClear.action");
		}

		/**
		 * Replaces the model's filter with a new ArticleAcceptFilter; the group chooser, check box
		 * and name field keep the values they display.
		 */
		public void actionPerformed(final ActionEvent e) {
			try {
				articleTreeTable.getArticleTreeTableModel().setAcceptFilter(new ArticleAcceptFilter());
				initDataSaveSelection();
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	/**
	 * Activity filters use a three-state Boolean: TRUE keeps only active articles, FALSE only
	 * inactive ones, and null (FilterActiveAllAction) all of them.
	 */
	private class FilterActiveOnlyAction extends AbstractFilterActiveOnlyAction {
		public FilterActiveOnlyAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "articleTree.panel.filterActiveOnly.action");
		}

		public void actionPerformed(final ActionEvent e) {
			try {
				ArticleAcceptFilter articleAcceptFilter = (ArticleAcceptFilter)articleTreeTable
				.getArticleTreeTableModel().getAcceptFilter();
				// Changes the model's current filter object in place and sets it back, so the
				// model's setter runs even though the object is the same.
				articleAcceptFilter.setActiveOnly(Boolean.TRUE);
				articleTreeTable.getArticleTreeTableModel().setAcceptFilter(articleAcceptFilter);
				initDataSaveSelection();
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	private class FilterNotActiveOnlyAction extends AbstractFilterNotActiveOnlyAction {
		public FilterNotActiveOnlyAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "articleTree.panel.filterNotActiveOnly.action");
		}

		public void actionPerformed(final ActionEvent e) {
			try {
				ArticleAcceptFilter articleAcceptFilter = (ArticleAcceptFilter)articleTreeTable
				.getArticleTreeTableModel().getAcceptFilter();
				articleAcceptFilter.setActiveOnly(Boolean.FALSE);
				articleTreeTable.getArticleTreeTableModel().setAcceptFilter(articleAcceptFilter);
				initDataSaveSelection();
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	private class FilterActiveAllAction extends AbstractFilterActiveAllAction {
		public FilterActiveAllAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "articleTree.panel.filterActiveAll.action");
		}

		public void actionPerformed(final ActionEvent e) {
			try {
				ArticleAcceptFilter articleAcceptFilter = (ArticleAcceptFilter)articleTreeTable
				.getArticleTreeTableModel().getAcceptFilter();
				articleAcceptFilter.setActiveOnly(null);
				articleTreeTable.getArticleTreeTableModel().setAcceptFilter(articleAcceptFilter);
				initDataSaveSelection();
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	/**
	 * Same three-state pattern as the article activity filters, applied to groups through
	 * setGroupActiveOnly.
	 */
	private class FilterGroupActiveOnlyAction extends AbstractFilterGroupActiveOnlyAction {
		public FilterGroupActiveOnlyAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "articleTree.panel.filterGroupActiveOnly.action");
		}

		public void actionPerformed(final ActionEvent e) {
			try {
				ArticleAcceptFilter articleAcceptFilter = (ArticleAcceptFilter)articleTreeTable
				.getArticleTreeTableModel().getAcceptFilter();
				articleAcceptFilter.setGroupActiveOnly(Boolean.TRUE);
				articleTreeTable.getArticleTreeTableModel().setAcceptFilter(articleAcceptFilter);
				initDataSaveSelection();
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	private class FilterGroupNotActiveOnlyAction extends AbstractFilterGroupNotActiveOnlyAction {
		public FilterGroupNotActiveOnlyAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "articleTree.panel.filterGroupNotActiveOnly.action");
		}

		public void actionPerformed(final ActionEvent e) {
			try {
				ArticleAcceptFilter articleAcceptFilter = (ArticleAcceptFilter)articleTreeTable
				.getArticleTreeTableModel().getAcceptFilter();
				articleAcceptFilter.setGroupActiveOnly(Boolean.FALSE);
				articleTreeTable.getArticleTreeTableModel().setAcceptFilter(articleAcceptFilter);
				initDataSaveSelection();
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	private class FilterGroupActiveAllAction extends AbstractFilterGroupActiveAllAction {
		public FilterGroupActiveAllAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "articleTree.panel.filterGroupActiveAll.action");
		}

		public void actionPerformed(final ActionEvent e) {
			try {
				ArticleAcceptFilter articleAcceptFilter = (ArticleAcceptFilter)articleTreeTable
				.getArticleTreeTableModel().getAcceptFilter();
				articleAcceptFilter.setGroupActiveOnly(null);
				articleTreeTable.getArticleTreeTableModel().setAcceptFilter(articleAcceptFilter);
				initDataSaveSelection();
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	/**
	 * Sets showEmptyGroups to true; ArticleGroupDelegate also changes this flag whenever the
	 * chooser's group changes.
	 */
	private class FilterShowEmptyGroupsAction extends AbstractFilterShowEmptyGroupsAction {
		public FilterShowEmptyGroupsAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "articleTree.panel.filterShowEmptyGroups.action");
		}

		public void actionPerformed(final ActionEvent e) {
			try {
				ArticleAcceptFilter articleAcceptFilter = (ArticleAcceptFilter)articleTreeTable
				.getArticleTreeTableModel().getAcceptFilter();
				articleAcceptFilter.setShowEmptyGroups(true);
				articleTreeTable.getArticleTreeTableModel().setAcceptFilter(articleAcceptFilter);
				initDataSaveSelection();
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	private class FilterHideEmptyGroupsAction extends AbstractFilterHideEmptyGroupsAction {
		public FilterHideEmptyGroupsAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "articleTree.panel.filterHideEmptyGroups.action");
		}

		public void actionPerformed(final ActionEvent e) {
			try {
				ArticleAcceptFilter articleAcceptFilter = (ArticleAcceptFilter)articleTreeTable
				.getArticleTreeTableModel().getAcceptFilter();
				articleAcceptFilter.setShowEmptyGroups(false);
				articleTreeTable.getArticleTreeTableModel().setAcceptFilter(articleAcceptFilter);
				initDataSaveSelection();
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}
	}

	private class FilterArticleAction extends AbstractFilterAction {
		public FilterArticleAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "articleTree.panel.filter.action");
		}

		/**
		 * The filter dialog edits the current filter and returns null on cancel, which leaves
		 * everything unchanged. An accepted filter is installed, and the filter bar is brought
		 * into line with it before the reload.
		 */
		public void actionPerformed(final ActionEvent e) {
			try {
				ArticleAcceptFilter articleAcceptFilter = (ArticleAcceptFilter)articleTreeTable
				.getArticleTreeTableModel().getAcceptFilter();
				articleAcceptFilter = ArticleFilterDialog.createInstance(getParentComponent(), getAppMain())
				.showDialogForEdit(articleAcceptFilter);
				if (articleAcceptFilter != null) {
					articleTreeTable.getArticleTreeTableModel().setAcceptFilter(articleAcceptFilter);
					if (articleAcceptFilter.getArticle() != null &&
					    articleAcceptFilter.getArticle().getArticleGroup() != null) {
						// Shows the filter article's group in the chooser when the dialog set one.
						articleGroupCheckBoxChooser.setSelectedArticleGroup(
								articleAcceptFilter.getArticle().getArticleGroup());
					}
					// The delegate is detached during this update so it does not run. If it ran,
					// it would replace the dialog's minimum quantity with 0.00001 or null and
					// reload a second time.
					minimumQuantityCheckBox.removeItemListener(minimumQuantityDelegate);
					minimumQuantityCheckBox
					.setSelected(articleAcceptFilter.getMinimumQuantity() != null);
					minimumQuantityCheckBox.addItemListener(minimumQuantityDelegate);

					initDataSaveSelection();
				}
			} catch (PatternSyntaxException e1) {
				getAppMain().showWarning(getParentComponent(),
				                         getResourceLoader().getText("snowObject.panel.regex.warning"));
			} catch (Exception e2) {
				e2.printStackTrace();
				getAppMain().showException(getParentComponent(), e2);
			}
		}
	}

	private class RefreshArticleAction extends AbstractRefreshAction {
		public RefreshArticleAction(final ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);

			resourceUpdate(resourceLoader, "articleTree.panel.refresh.action");
		}

		public void actionPerformed(final ActionEvent e) {
			initDataSaveSelection();
		}
	}

	/**
	 * Copies the chooser's group into the filter's probe article, creating an empty probe through
	 * the DAO if the filter has none. It does not reload; the reload comes with Enter in the combo
	 * box editor. If creating the probe fails, setArticle receives null and the next getArticle
	 * call throws, which ends in the exception dialog.
	 */
	private class ArticleGroupDelegate extends JSCommonAdapter implements ValueObjectListener {
		public void valueChanged(final Object event) {
			try {
				ArticleAcceptFilter articleAcceptFilter = (ArticleAcceptFilter)getArticleTreeTable()
				.getArticleTreeTableModel().getAcceptFilter();
				IArticle article = articleAcceptFilter.getArticle();
				if (article == null) {
					try {
						article = DAOManager.sharedInstance(getAppMain()).getArticleDAO().createArticleInstance(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					articleAcceptFilter.setArticle(article);
				}
				IArticleGroup articleGroup = articleGroupCheckBoxChooser.getSelectedArticleGroup();
				System.out.println("Selected Article Group: " + articleGroup);
				articleAcceptFilter.getArticle().setArticleGroup(articleGroup);
				// A chosen group hides empty groups; clearing the group shows them again.
				if (articleGroup != null) {
					articleAcceptFilter.setShowEmptyGroups(false);
				} else {
					articleAcceptFilter.setShowEmptyGroups(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}

		/**
		 * Value-object events follow the same path as plain value changes.
		 */
		public void objectChanged(final ValueObjectEvent e) {
			valueChanged(e);
		}
	}

	/**
	 * Checked, it sets a minimum quantity of 0.00001, a small positive threshold rather than zero;
	 * unchecked, it clears the condition with null. Unlike the other two delegates, it reloads
	 * straight away.
	 */
	private class MinimumQuantityDelegate extends JSCommonAdapter implements ValueObjectListener {
		public void valueChanged(final Object event) {
			try {
				ArticleAcceptFilter articleAcceptFilter = (ArticleAcceptFilter)getArticleTreeTable()
				.getArticleTreeTableModel().getAcceptFilter();
				if (minimumQuantityCheckBox.isSelected()) {
					articleAcceptFilter.setMinimumQuantity(.00001);
				} else {
					articleAcceptFilter.setMinimumQuantity(null);
				}

				initDataSaveSelection();
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}

		public void objectChanged(final ValueObjectEvent e) {
			valueChanged(e);
		}
	}

	/**
	 * Writes the trimmed text of the name field into the filter's probe article, creating the
	 * probe the same way as ArticleGroupDelegate. Example: "  abc " becomes "abc", and blank text
	 * sets the name to null. No reload happens until Enter is pressed.
	 */
	private class NameDelegate extends JSCommonAdapter implements ValueObjectListener {
		public void valueChanged(final Object event) {
			try {
				ArticleAcceptFilter articleAcceptFilter = (ArticleAcceptFilter)getArticleTreeTable()
				.getArticleTreeTableModel().getAcceptFilter();
				IArticle article = articleAcceptFilter.getArticle();
				if (article == null) {
					try {
						article = DAOManager.sharedInstance(getAppMain()).getArticleDAO().createArticleInstance(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					articleAcceptFilter.setArticle(article);
				}
				String name = nameTextField.getText().trim();
				System.out.println("Filter Name: " + name);
				if (StringUtil.isEmpty(name)) {
					articleAcceptFilter.getArticle().setName(null);
				} else {
					articleAcceptFilter.getArticle().setName(name);
				}
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}

		public void objectChanged(final ValueObjectEvent e) {
			valueChanged(e);
		}
	}


	/**
	 * Holds the same action objects as the toolbar, so enabling an action in enableActions affects
	 * both. The filter submenu mirrors the extended filter button, and the menu ends with the tree
	 * table's own menu, refresh and close.
	 */
	private class ArticlePopupMenu extends JPopupMenu {
		public ArticlePopupMenu() throws Exception {
			add(addArticleAction);
			add(addSimilarArticleAction);
			add(addArticleGroupAction);
			add(removeArticleAction);
			add(editArticleAction);
			add(previewArticleAction);
			add(importArticleAction);

			addSeparator();

			add(findArticleAction);

			JSMenu filterMenu = new JSMenu(filterMenuAction);
			filterMenu.add(filterClearAction);
			filterMenu.addSeparator();
			filterMenu.add(filterActiveOnlyAction);
			filterMenu.add(filterNotActiveOnlyAction);
			filterMenu.add(filterActiveAllAction);
			filterMenu.addSeparator();
			filterMenu.add(filterGroupActiveOnlyAction);
			filterMenu.add(filterGroupNotActiveOnlyAction);
			filterMenu.add(filterGroupActiveAllAction);
			filterMenu.addSeparator();
			filterMenu.add(filterShowEmptyGroupsAction);
			filterMenu.add(filterHideEmptyGroupsAction);
			filterMenu.addSeparator();
			filterMenu.add(filterArticleAction);
			add(filterMenu);

			addSeparator();

			// articleTreeTable already exists here, because the constructor creates it before this
			// popup.
			add(articleTreeTable.createMenu());
			add(refreshArticleAction);
			add(closeAction);
		}
	}
}
