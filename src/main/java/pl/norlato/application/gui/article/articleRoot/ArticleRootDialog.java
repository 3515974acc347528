package pl.norlato.application.gui.article.articleRoot;

import java.awt.Component;
import java.awt.Dialog;

import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IArticleDAO;

/**
 * Dialog for viewing or editing the root article group through a single standard panel.
 */
public class ArticleRootDialog extends PENFListDialog {

	private ArticleRootPanel articleRootPanel;

	private IArticleGroup articleGroup;
	private IArticleGroup resultArticleGroup;

	/**
	 * When the parent is a Dialog it becomes the owner, so the new dialog stacks above that dialog
	 * and not above the main frame.
	 */
	public static ArticleRootDialog createDialog(
			Component parentComponent, AppMain appMain)
			throws Exception {
		if (parentComponent instanceof Dialog) {
			return new ArticleRootDialog((Dialog) parentComponent, appMain);
		} else {
			return new ArticleRootDialog(appMain);
		}
	}

	/**
	 * Constructor
	 * 
	 * @param appMain
	 * @throws Exception
	 */
	protected ArticleRootDialog(AppMain appMain) throws Exception {
		super(appMain, "articleGroup.dialog");

		// Create Panel
		articleRootPanel = new ArticleRootPanel(this, getAppMain());

		// Create Dialog
		initPENFListDialog(articleRootPanel);
	}

	protected ArticleRootDialog(Dialog parentComponent, AppMain appMain)
			throws Exception {
		super(parentComponent, appMain, "articleGroup.dialog");

		// Create Panel
		articleRootPanel = new ArticleRootPanel(this, getAppMain());

		// Create Dialog
		initPENFListDialog(articleRootPanel);
	}

	// PUBLIC METHODS
	/**
	 * Displays the dialog for previewing an article group
	 * 
	 * @param articleRoot
	 *            the article group to preview
	 */
	public void showDialogForPreview(IArticleGroup articleRoot) {
		super.showDialogForPreview(articleRoot);
	}

	/**
	 * Displays the dialog for editing a copy of an article group
	 * 
	 * @param articleGroup
	 *            the article group to edit
	 * @return the saved article group
	 */
	public IArticleGroup showDialogForEdit(IArticleGroup articleGroup) {
		// The original is kept so reset can start again from it; the panel only ever edits a copy.
		this.articleGroup = articleGroup;
		super.showDialogForEdit(articleGroup.createCopy());
		// This is null if the dialog closed without saving, for example in preview, when the panel
		// is disabled, or on cancel.
		return resultArticleGroup;
	}

	public IArticleGroup getArticleGroup() {
		return articleRootPanel.getArticleGroup();
	}

	// PROTECTED METHODS
	@Override
	protected void valueObjectChanged() {
		okAction.setEnabled(true);
	}

	@Override
	protected void okAction() throws Exception {
		// A disabled panel means preview mode, so OK just closes without storing anything.
		if (articleRootPanel.isEnabled()) {
			IArticleDAO articleDAO = DAOManager.sharedInstance(getAppMain())
					.getArticleDAO();
			IArticleGroup articleGroup = getArticleGroup();
			// The stored result is returned, not the edited copy.
			resultArticleGroup = articleDAO.storeArticleGroup(articleGroup);

		}
		dispose();
	}

	@Override
	protected void resetAction() throws Exception {
		// Reset discards the edits by handing the panel a fresh copy of the original group.
		super.showDialogForEdit(articleGroup.createCopy());
	}

}
