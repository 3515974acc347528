/*
 * Shows a preview of one article group as four task panes: a fixed information text, then the
 * standard, modify and description panes. A selection arrives through setSelectedObject, either as
 * the group itself or as a tree-table node wrapping it. setArticleGroup then reloads the group
 * from the database by its ID, and updateComponent hands the reloaded object to the three data
 * panes. setSaveKey derives one key per pane from a common prefix.
 */
package pl.norlato.application.gui.article.articleGroup;

import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;

import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.TaskPreviewPanel;
import pl.norlato.application.gui.preview.DescriptionTaskPane;
import pl.norlato.application.gui.preview.InformationTaskPane;
import pl.norlato.application.gui.preview.ModifyTaskPane;
import pl.norlato.application.gui.preview.StandardTaskPane;
import pl.norlato.application.model.article.ArticleGroupTreeTableNode;
import pl.norlato.dao.DAOManager;

public class ArticleGroupPreviewPanel extends TaskPreviewPanel {

	// GUI Components
	private InformationTaskPane informationTaskPane;
	private StandardTaskPane standardTaskPane;
	private ModifyTaskPane modifyTaskPane;
	private DescriptionTaskPane descriptionTaskPane;

	// Data Object
	private IArticleGroup articleGroup;

	/**
	 * Constructor
	 * 
	 * @param parentComponent
	 * @param appMain
	 * @throws Exception
	 */
	public ArticleGroupPreviewPanel(Component parentComponent,
			AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		// Create Components
		informationTaskPane = new InformationTaskPane(getParentComponent(),
				getAppMain());
		standardTaskPane = new StandardTaskPane(getParentComponent(),
				getAppMain(), false);
		modifyTaskPane = new ModifyTaskPane(getParentComponent(), getAppMain());
		descriptionTaskPane = new DescriptionTaskPane(getParentComponent(),
				getAppMain());

		// Prepare Values
		informationTaskPane.setInformation(getResourceLoader().getText(
				"articleGroupPreview.panel.informationPanel.text"));

		// Initialize Layout
		MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
		// The same MaxWidthGroup instance is given to the standard and modify panes; the
		// information and description panes are not part of it.
		standardTaskPane.setMaxWidthGroup(maxWidthGroup);
		modifyTaskPane.setMaxWidthGroup(maxWidthGroup);

		// Add Components to the task pane container
		getTaskPaneContainer().add(informationTaskPane);
		getTaskPaneContainer().add(standardTaskPane);
		getTaskPaneContainer().add(modifyTaskPane);
		getTaskPaneContainer().add(descriptionTaskPane);
	}

	@Override
	public void setSaveKey(String saveKey) {
		// Each pane gets the prefix plus its own suffix, so a prefix of main yields
		// main/information, main/standard, main/modify and main/description.
		informationTaskPane.setSaveKey(saveKey + "/information");
		standardTaskPane.setSaveKey(saveKey + "/standard");
		modifyTaskPane.setSaveKey(saveKey + "/modify");
		descriptionTaskPane.setSaveKey(saveKey + "/description");
	}

	public void setArticleGroup(IArticleGroup articleGroup) {

		// Set Article Group and Reload it from database
		this.articleGroup = articleGroup;
		// The caller's object is stored before the reload, so if the reload fails the panes still
		// receive it; a null group skips the reload and is passed on as null.
		if (articleGroup != null) {
			try {
				this.articleGroup = DAOManager.sharedInstance(getAppMain())
						.getArticleDAO().getArticleGroupByID(
								articleGroup.getId());
			} catch (Exception exception) {
				// A failed lookup is printed and shown to the user but not rethrown, and
				// updateComponent still runs afterwards.
				exception.printStackTrace();
				getAppMain().showException(getParentComponent(), exception);
			}
		}

		// Update children GUI components
		updateComponent();
	}

	/**
	 * The information pane is not updated here because its text is set once in the constructor.
	 */
	public void updateComponent() {

		// Update children components with the new value object
		standardTaskPane.setSelectedObject(articleGroup);
		modifyTaskPane.setSelectedObject(articleGroup);
		descriptionTaskPane.setSelectedObject(articleGroup);
	}

	@Override
	public void setSelectedObject(Object selectedObject) {
		// Any other type, including null, matches neither branch, so the previously shown group
		// stays in the panes.
		if (selectedObject instanceof IArticleGroup) {
			setArticleGroup((IArticleGroup) selectedObject);
		} else if (selectedObject instanceof ArticleGroupTreeTableNode) {
			setArticleGroup(((ArticleGroupTreeTableNode) selectedObject)
					.getArticleGroup());
		}
	}
}
