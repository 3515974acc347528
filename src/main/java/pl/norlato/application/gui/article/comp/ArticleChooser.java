/*
 * Combines a code field, a tree combo box of article groups and articles, and a button that opens
 * a tree dialog, and all three set the same selection in the combo box. Typing a code selects the
 * article with that code, and choosing an item in the combo writes its code back into the code
 * field. An isApproved flag records that the user confirmed a choice: by pressing Enter while the
 * combo popup is closed, by entering a code that was found, or by picking an article in the
 * dialog. Callers read the flag with isApproved and reset it with clearApproved.
 */
package pl.norlato.application.gui.article.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;

import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.article.ArticleTreeTableDialog;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.dao.DAOManager;

public class ArticleChooser extends BaseValueObjectGridPanel {

	private CodeChooser codeChooser;
	private CafeLabel articleLabel;
	private JSTouchComboBoxPanel articleComboBoxPanel;
	private ArticleChangeAction articleChangeAction;
	private JSSmallIconButton articleChangeButton;

	private CodeDelegate codeDelegate = new CodeDelegate();
	private ArticleDelegate articleDelegate = new ArticleDelegate();
	
	private boolean isApproved = false;
	// ================<<< Start Constructors >>>========================

	// ********** Constructors **********
	public ArticleChooser(Component parentComponent, AppMain appMain)
			throws Exception {
		this(parentComponent, appMain, false);
	}
	
	public ArticleChooser(Component parentComponent, AppMain appMain, boolean bigView)
			throws Exception {
		// The default outer margin is 5 pixels on every side.
		this(parentComponent, appMain, bigView, new Insets(5, 5, 5, 5));
	}
	public ArticleChooser(Component parentComponent, AppMain appMain, boolean bigView, Insets outsideInsets)
			throws Exception {
		super(parentComponent, appMain);
		// init components
		codeChooser = DocumentContext.documentGUIProducer.createCodeChooser(getParentComponent(), getAppMain(), bigView);
		
		articleComboBoxPanel = new JSTouchComboBoxPanel(new ArticleComboBox(getResourceLoader(), bigView), getResourceLoader());
		articleComboBoxPanel.getComboBox().setPreferredSize(new Dimension(150,
				articleComboBoxPanel.getComboBox().getPreferredSize().height));
		
		articleChangeAction = new ArticleChangeAction(getResourceLoader());
		articleChangeButton = new JSSmallIconButton(articleChangeAction);

		articleLabel = new CafeLabel(getResourceLoader(),
				"articleChooser.combo.label", articleComboBoxPanel.getComboBox());

		// layout components
		getConstraints().fill = GridBagConstraints.BOTH;
		// Outer insets are applied only at the outer edges of the row; neighbouring components are
		// spaced 5 pixels apart.
		getConstraints().insets = new Insets(outsideInsets.top, outsideInsets.left, outsideInsets.bottom, 5);
		addComponent(codeChooser, 0, 0, 0.0, 0.0);
		getConstraints().insets = new Insets(outsideInsets.top, 5, outsideInsets.bottom	, 0);
		addComponent(articleLabel, 0, 3, 0.0, 0.0);
		getConstraints().insets = new Insets(outsideInsets.top, 5, outsideInsets.bottom, 0);
		addComponent(articleComboBoxPanel, 0, 4, 1.0, 0.0);
		getConstraints().insets = new Insets(outsideInsets.top, 0, outsideInsets.bottom, outsideInsets.right);
		addComponent(articleChangeButton, 0, 5, 0.0, 1.0);
		// Restores the full outer insets for any component added later through the shared
		// constraints.
		getConstraints().insets = new Insets(outsideInsets.top, outsideInsets.left, outsideInsets.bottom, outsideInsets.right);

		// Data is loaded before the delegates are attached, so filling the combo does not reach
		// them.
		initData();

		// add delegates
		codeChooser.addActionListener(codeDelegate);
		articleComboBoxPanel.getComboBox().addItemListener(articleDelegate);
		// Enter is caught on the editor component itself. While the popup is open, Enter is left
		// to the combo for picking an item, so only Enter with the popup closed counts as
		// approval.
		articleComboBoxPanel.getComboBox().getEditor().getEditorComponent().addKeyListener(new KeyListener() {
			
			@Override
			public void keyTyped(KeyEvent e) {
				System.out.println("Key Pressed: "+e.getKeyChar() + " code: "+ e.getKeyCode());
				if(e.getKeyChar() == '\n') {
					System.out.println("Enter Pressed");
					if(!articleComboBoxPanel.getComboBox().isPopupVisible()) {
						System.out.println("Key Enter Pressed");
						isApproved = true;
						fireValueObjectChanged();
					}
				}
			}
			
			@Override
			public void keyReleased(KeyEvent e) {
			}
			
			@Override
			public void keyPressed(KeyEvent e) {
			}
		});
	}

	// ==================<<< End Constructors >>>==========================

	// ********* Getter/Setter *************

	public void clearCode() {
		codeChooser.clearCode();
	}

	public ArticleComboBox getArticleComboBox() {
		return (ArticleComboBox) articleComboBoxPanel.getComboBox();
	}

	public CodeChooser getCodeChooser() {
		return codeChooser;
	}
	
	public CafeLabel getArticleLabel() {
		return articleLabel;
	}

	// ********** GUI methods *******************

	public void requestFocus() {
		// Focus goes to the code field rather than to the panel.
		codeChooser.requestFocus();
	}

	// ********** Methods ***********************

	public void initData() {
		// Rebuilds the combo from the root group returned by the data layer; a failure is shown to
		// the user and not rethrown.
		try {
			IArticleGroup articleRoot = DAOManager.sharedInstance(getAppMain())
					.getArticleDAO().getArticleRootForCombos();
			getArticleComboBox().initData(articleRoot);
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(getParentComponent(), e);
		}
	}

	public IArticle getSelectedArticle() {
		return getArticleComboBox().getSelectedArticle();
	}

	public IArticleGroup getSelectedArticleGroup() {
		return getArticleComboBox().getSelectedArticleGroup();
	}

	public void setArticle(IArticle article) {
		// Both listeners are detached while the selection is set, so no change event fires and
		// ArticleDelegate does not refresh the code field.
		codeChooser.removeActionListener(codeDelegate);
		getArticleComboBox().removeItemListener(articleDelegate);
		if (article != null) {
			getArticleComboBox().setSelectedArticle(article);
		} else {
			// A null argument clears the selection.
			getArticleComboBox().setSelectedItem(null);
		}
		codeChooser.addActionListener(codeDelegate);
		getArticleComboBox().addItemListener(articleDelegate);
	}

	public void setArticleGroup(IArticleGroup articleGroup) {
		codeChooser.removeActionListener(codeDelegate);
		getArticleComboBox().removeItemListener(articleDelegate);
		if (articleGroup != null) {
			getArticleComboBox().setSelectedArticleGroup(articleGroup);
		} else {
			getArticleComboBox().setSelectedItem(null);
		}
		codeChooser.addActionListener(codeDelegate);
		getArticleComboBox().addItemListener(articleDelegate);
	}

	public void setArticleById(long id) {
		// Unlike setArticle, this leaves the listeners attached.
		getArticleComboBox().setSelectedArticleById(id);
	}

	public void setArticleGroupById(long id) {
		getArticleComboBox().setSelectedArticleGroupById(id);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		codeChooser.setEnabled(enabled);
		articleLabel.setEnabled(enabled);
		articleComboBoxPanel.setEnabled(enabled);
		articleChangeAction.setEnabled(enabled);
	}

	private void updateCode() {
		IArticle article = getSelectedArticle();
		// When no article is selected, or the selected one has no code, the code field is cleared.
		if (article != null && article.getCode() != null) {
			codeChooser.setCode(article.getCode());
		} else {
			codeChooser.clearCode();
		}
	}
	
	
	public boolean isApproved() {
		return isApproved;
	}

	public synchronized void clearApproved() {
		isApproved = false;
	}

	// ********* Delegate classes ***************

	private class CodeDelegate implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			String code = codeChooser.getCode();
			// An empty code only shows a warning and leaves both the selection and the approval
			// flag unchanged.
			if (code.length() > 0) {
				// Approval is set before the lookup and cleared again for an unknown code.
				isApproved = true;
				// The model returns null when no article has this code; the warning then inserts
				// the entered code into its resource text through MessageFormat.
				IArticle article = getArticleComboBox().setSelectedArticleByCode(code);
				if (article == null) {
					isApproved = false;
					getAppMain()
							.showWarning(
									getParentComponent(),
									MessageFormat.format(
											getResourceLoader().getText(
													"articleChooser.code.warning"), code));
				}
			} else {
				getAppMain()
						.showWarning(
								getParentComponent(),
								getResourceLoader().getText(
										"articleChooser.code.empty"));
			}
		}
	}

	private class ArticleDelegate implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			// Each item change, whether from the user or from a code lookup, refreshes the code
			// field first and then notifies listeners.
			updateCode();
			fireValueObjectChanged();
		}

	}

	private class ArticleChangeAction extends AbstractAppAction {

		public ArticleChangeAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader, "articleChooser.change.action");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				IArticle selectedArticle = getSelectedArticle();
				// The dialog opens at the current article and returns the chosen one, or null when
				// nothing was chosen.
				IArticle article = ArticleTreeTableDialog.createInstance(
						getParent(), getAppMain())
						.showChooseArticleDialog(selectedArticle);
				// The combo is reloaded after the dialog, so the selection is set again by id
				// against the reloaded items rather than with the old object.
				initData();
				isApproved = (article != null);
				if (article != null) {
					setArticleById(article.getId());
				} else {
					// If the dialog returned nothing, the earlier article is selected again; with
					// no earlier article, the reloaded combo keeps whatever selection initData
					// left.
					if (selectedArticle != null) {
						setArticleById(selectedArticle.getId());
					}
				}
			} catch (Exception e1) {
				// Errors are only printed, and if the failure comes before the flag is assigned,
				// approval keeps its previous value.
				e1.printStackTrace();
			}
		}
	}

}
