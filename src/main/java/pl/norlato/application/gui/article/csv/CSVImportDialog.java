package pl.norlato.application.gui.article.csv;

import com.cylera.common.file.FileUtils;

import java.awt.Dialog;
import java.io.File;

import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;
import pl.norlato.application.gui.rater.asia.CSVImport;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IArticleDAO;

/**
 * The Class CSVImportDialog.
 */
public class CSVImportDialog extends OKCancelDialog {

	/** The import panel. */
	private CSVImportPanel importPanel = new CSVImportPanel(this, getAppMain());

	/** The article group. */
	private IArticleGroup articleGroup;

	/**
	 * Instantiates a new csv import dialog.
	 * 
	 * @param appMain the app main
	 * @throws Exception the exception
	 */
	public CSVImportDialog(AppMain appMain) throws Exception {
		super(appMain, "import.dialog");

		initOKCancelDialog(importPanel);
	}

	/**
	 * Instantiates a new cSV import dialog.
	 * 
	 * @param parentComponet the parent componet
	 * @param appMain the app main
	 * @throws Exception the exception
	 */
	public CSVImportDialog(Dialog parentComponet, AppMain appMain) throws Exception {
		super(parentComponet, appMain, "import.dialog");

		initOKCancelDialog(importPanel);
	}

	// //////////////////////////////////////////////
	// Bisness Logic Methods
	// //////////////////////////////////////////////

	/**
	 * Shows dialog with given article group.
	 * 
	 * @param articleGroup the article group
	 */
	public void showDialogForArticleGroup(IArticleGroup articleGroup) {
		// The group is stored before the dialog is shown so that okAction can import into it; a
		// null group is passed on to the import as it is.
		this.articleGroup = articleGroup;

		super.showDialog();
	}

	/** @see pl.norlato.application.gui.dialog.OKCancelDialog#okAction() */
	protected void okAction() throws Exception {
		try {
			String destinationFile = importPanel.getSelectedDestinationFile();
			CSVImportPanel.storeImportInfo(destinationFile);

			CSVImport csvImport = new CSVImport(getAppMain(), destinationFile);
			csvImport.importArticles(articleGroup);

			result = true;
			// The dialog is disposed before the success message, so the message is not owned by
			// this dialog.
			dispose();

			getAppMain().showMessage(null, getResourceLoader().getText("import.dialog.ok.message"));
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(this, e);
		}
	}

	/**
	 * Imports every file found in the parent folder of the chosen file, each one into a new child group named after
	 * the file.
	 * 
	 * @throws Exception the exception
	 */
	protected void okActionQBL() throws Exception {
		try {
			String destinationFile = importPanel.getSelectedDestinationFile();
			CSVImportPanel.storeImportInfo(destinationFile);

			// Only the chosen file's parent folder is used, and every entry in it is imported, the
			// chosen file included; a path without a parent throws here.
			File dir = new File(destinationFile).getParentFile();
			File[] files = dir.listFiles();

			// For each file in parentFolder.
			for (int i = 0; i < files.length; i++) {
				File file = files[i];

				// Create proper source ArticleGroup.
				IArticleDAO articleDAO = DAOManager.sharedInstance(getAppMain()).getArticleDAO();
				// Each file gets its own new child group under articleGroup, named after the file,
				// and the group is stored before import so the articles have a persisted target.
				IArticleGroup childArticleGroup = articleDAO.createArticleGroupInstance(articleGroup);
				childArticleGroup.setName(FileUtils.getName(file));
				articleDAO.storeArticleGroup(childArticleGroup);

				CSVImport csvImport = new CSVImport(getAppMain(), file.getPath());
				csvImport.importArticles(childArticleGroup);

			}

			result = true;
			dispose();

			getAppMain().showMessage(null, getResourceLoader().getText("import.dialog.ok.message"));
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(this, e);
		}
	}
}
