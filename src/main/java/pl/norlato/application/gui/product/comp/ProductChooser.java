/*
 * Lets the user pick an article or service either by typing its code or by choosing it in a tree
 * combo box, and keeps the two in step. The constructor lays out the code chooser, label, combo
 * panel and change button, loads the group roots through initData, and only then attaches
 * CodeDelegate and ProductDelegate. A confirmed code, Enter typed in the combo editor,
 * setSelectedProductAndFire, or a product returned from the article or service dialog sets
 * isApproved and fires a value change. A plain combo item change only syncs the code field and
 * fires. setProduct and setGroup detach both delegates while they select, so those selections
 * neither rewrite the code nor fire through them.
 */
package pl.norlato.application.gui.product.comp;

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

import javax.swing.JPopupMenu;

import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.gui.article.ArticleTreeTableDialog;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.product.ProductContext;
import pl.norlato.application.gui.service.ServiceTreeTableDialog;
import pl.norlato.application.model.product.ProductAcceptFilter;
import pl.norlato.dao.DAOManager;

public class ProductChooser extends BaseValueObjectGridPanel {

	private CodeChooser codeChooser;

	private CafeLabel productLabel;

	private JSTouchComboBoxPanel productComboBoxPanel;

	private CodeDelegate codeDelegate = new CodeDelegate();

	private ProductDelegate productDelegate = new ProductDelegate();

	protected ProductChangeAction productChangeAction;

	protected JSSmallIconButton productChangeButton;

	/**
	 * True only after an explicit confirmation; ProductDelegate never touches it. Callers read it
	 * with isApproved() and reset it with clearApproved().
	 */
	protected boolean isApproved = false;

	/**
	 * articles and services decide which roots initData loads and which entries the change popup
	 * offers.
	 */
	protected boolean articles, rents, services;

	 
	
	public ProductChooser(Component parentComponent, AppMain appMain, boolean articles, boolean rents, boolean services) throws Exception {
		this(parentComponent, appMain, articles, rents, services, false);
	}

	public ProductChooser(Component parentComponent, AppMain appMain, boolean articles, boolean rents, boolean services, boolean bigView) throws Exception {
		 this(parentComponent, appMain, articles, rents, services, bigView, new Insets(5,5,5,5), null);
	}

	/**
	 * outsideInsets sets only the outer edges of the row; gaps between components are fixed at 5.
	 * A non-null documentType is pushed into the model's ProductAcceptFilter, and the cast assumes
	 * the model uses that filter type.
	 */
	public ProductChooser(Component parentComponent, AppMain appMain, boolean articles, boolean rents, boolean services, boolean bigView, Insets outsideInsets, Integer documentType) throws Exception {
		super(parentComponent, appMain);
		
		this.articles = articles;
		this.rents = rents;
		this.services = services;

		codeChooser = DocumentContext.documentGUIProducer.createCodeChooser(getParentComponent(), getAppMain(), bigView);

		productComboBoxPanel = new JSTouchComboBoxPanel(ProductContext.productGUIProducer.createProductComboBox(getAppMain(), bigView), getResourceLoader());
		// Pins the preferred width to 150 while keeping the combo's own preferred height.
		productComboBoxPanel.getComboBox().setPreferredSize(new Dimension(150, productComboBoxPanel.getComboBox().getPreferredSize().height));
		
		// set document type to productComboBoxModel.
		if(documentType != null) {
			((ProductAcceptFilter)getProductComboBox().getProductComboBoxModel().getAcceptFilter()).setDocumentType(documentType);
		}
		
		productChangeAction = new ProductChangeAction(getResourceLoader());
		productChangeButton = new JSSmallIconButton(productChangeAction);

		productLabel = new CafeLabel(getResourceLoader(), "productChooser.combo.label", productComboBoxPanel.getComboBox());

		// The constraints object is shared and reused, so each insets value is set just before its
		// addComponent call. Only the first component takes the outer left inset and only the last
		// takes the outer right inset.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(outsideInsets.top,outsideInsets.left,outsideInsets.bottom,5);
		addComponent(codeChooser, 0, 0, 0.0, 0.0);
		
		getConstraints().insets = new Insets(outsideInsets.top,5,outsideInsets.bottom,0);
		addComponent(productLabel, 0, 4, 0.0, 0.0);
		
		getConstraints().insets = new Insets(outsideInsets.top,5,outsideInsets.bottom,0);
		addComponent(productComboBoxPanel, 0, 5, 1.0, 0.0);
		
		getConstraints().insets = new Insets(outsideInsets.top,0,outsideInsets.bottom,outsideInsets.right);
		addComponent(productChangeButton, 0, 6, 0.0, 1.0);

		// Restores the full outside insets so any later addComponent call starts from them.
		getConstraints().insets = new Insets(outsideInsets.top,outsideInsets.left,outsideInsets.bottom,outsideInsets.right);

		// Runs before the listeners are attached, so loading the model cannot trigger updateCode
		// or a value change.
		initData();

		codeChooser.addActionListener(codeDelegate);
		productComboBoxPanel.getComboBox().addItemListener(productDelegate);
		// Enter approves and fires only while the popup is closed. Enter used to pick an entry
		// from an open list therefore does not also approve it.
		productComboBoxPanel.getComboBox().getEditor().getEditorComponent().addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				System.out.println("Key Pressed: " + e.getKeyChar() + " code: " + e.getKeyCode());
				if(e.getKeyChar() == KeyEvent.VK_ENTER)
				{
					System.out.println("Enter Pressed");
					if(!productComboBoxPanel.getComboBox().isPopupVisible()) {
						System.out.println("Key Enter Pressed");
						isApproved = true;
						fireValueObjectChanged();
					}
				}
			}
			public void keyPressed(KeyEvent e) {

			}

			public void keyReleased(KeyEvent e) {

			}
		});
	}

	public void clearCode() {
		codeChooser.clearCode();
	}

	public ProductComboBox getProductComboBox() {
		return (ProductComboBox)productComboBoxPanel.getComboBox();
	}

	public CodeChooser getCodeChooser() {
		return codeChooser;
	}

	public CafeLabel getProductLabel() {
		return productLabel;
	}

	/**
	 * Sends focus to the code field rather than to the panel itself.
	 */
	public void requestFocus() {
		codeChooser.requestFocus();
	}

	/**
	 * Loads the article root only when articles is set and the service root only when services is
	 * set, passing null for the other. Any failure is printed and shown to the user, not rethrown.
	 */
	public void initData() {
		try {  
			
			IArticleGroup articleRoot = null;
			IServiceGroup serviceRoot = null;
			if (articles) {
				articleRoot = DAOManager.sharedInstance(
						getAppMain()).getArticleDAO()
						.getArticleRootForCombos();
			}
			if (services) {
				serviceRoot = DAOManager.sharedInstance(
						getAppMain()).getServiceDAO()
						.getServiceRootForCombos();
			}
			
			getProductComboBox().initData(serviceRoot,articleRoot);			
			
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(getParentComponent(), e);
		}
	}

	public IAbstractProduct getSelectedProduct() {
		return getProductComboBox().getSelectedProduct();
	}

	 public IAbstractArticle getSelectedArticle() {
		 return getProductComboBox().getSelectedArticle();
	}
	 
	 public IChildableGroup getSelectedGroup()	{
		 return getProductComboBox().getSelectedGroup();
	 }
	
	/**
	 * Both delegates are removed around the selection and re-added afterwards, so this
	 * programmatic change does not rewrite the code field or fire a value change through
	 * ProductDelegate. A null product clears the combo.
	 */
	public void setProduct(IAbstractProduct product) {

		codeChooser.removeActionListener(codeDelegate);
		getProductComboBox().removeItemListener(productDelegate);

		if (product != null) {
			getProductComboBox().setSelectedProduct(product);
		} else {
			getProductComboBox().setSelectedItem(null);
		}

		codeChooser.addActionListener(codeDelegate);
		getProductComboBox().addItemListener(productDelegate);
	}

	 /**
	  * Same detach-select-reattach pattern as setProduct, but selects a group node.
	  */
	 public void setGroup(IChildableGroup group) {

			codeChooser.removeActionListener(codeDelegate);
			getProductComboBox().removeItemListener(productDelegate);

			if (group != null) {
				getProductComboBox().setSelectedGroup(group);
			} else {
				getProductComboBox().setSelectedItem(null);
			}

			codeChooser.addActionListener(codeDelegate);
			getProductComboBox().addItemListener(productDelegate);
		}

	
	/**
	 * Looks the product up in the model by class and id instead of selecting the passed instance,
	 * so an object obtained elsewhere is matched to the model's own entry. Unlike setProduct, the
	 * delegates stay attached.
	 */
	public void setSelectedProduct(IAbstractProduct product) throws Exception {

		if (product != null) {
			getProductComboBox().setSelectedProductById(product.getClass(), product.getId());
		} else {
			getProductComboBox().setSelectedProduct(null);
		}

	}

	public void setProductById(Class productClass, long id) throws Exception {

		getProductComboBox().setSelectedProductById(productClass, id);
	}

	/**
	 * Selects first, then approves and fires, so listeners see the new selection with isApproved
	 * already true.
	 */
	public void setSelectedProductAndFire(IAbstractProduct product) throws Exception {
		setSelectedProduct(product);
		isApproved = true;
		fireValueObjectChanged();
	}

	/**
	 * Disables the action rather than the button; the button is built from the action and follows
	 * its enabled state.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		codeChooser.setEnabled(enabled);
		productLabel.setEnabled(enabled);
		productComboBoxPanel.setEnabled(enabled);
		productChangeAction.setEnabled(enabled);
		
	}

	/**
	 * Clears the code when nothing is selected or the selection has no code, so a stale code never
	 * stays shown.
	 */
	private void updateCode() {

		IAbstractProduct product = getSelectedProduct();

		if (product != null && product.getCode() != null) {
			codeChooser.setCode(product.getCode());
		} else {
			clearCode();
		}
	}

	/**
	 * Turns a code confirmed in the code chooser into a combo selection.
	 */
	private class CodeDelegate implements ActionListener {

		/**
		 * Only a non-empty code sets isApproved. An unknown code shows a warning, clears
		 * isApproved and returns before firing.
		 */
		public void actionPerformed(ActionEvent e) {

			String code = codeChooser.getCode();

			// An empty code only shows a warning and leaves isApproved as it was.
			if (code.length() > 0) {
				isApproved = true;
				IAbstractProduct product = getProductComboBox().setSelectedProductByCode(code);

				if (product == null) {
					isApproved = false;
					getAppMain().showWarning(getParentComponent(), MessageFormat.format(getResourceLoader().getText("productChooser.code.warning"), new Object[] { code }));
					return;
				}

				fireValueObjectChanged();
			} else {
				getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("productChooser.code.empty"));
			}
		}
	}

	/**
	 * Swing combo boxes usually send a DESELECTED and a SELECTED event for one change, so a change
	 * typically runs updateCode and fires twice.
	 */
	private class ProductDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			updateCode();
			fireValueObjectChanged();
		}
	}

	/**
	 * Errors from building the popup are only printed, not shown to the user.
	 */
	private class ProductChangeAction extends AbstractAppAction {

		public ProductChangeAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "productChooser.change.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				productChangeAction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

	}

	/**
	 * Builds a new popup on each click, with one entry per enabled product kind. Each entry
	 * captures the selection current at that moment. The popup is anchored at the button's top
	 * right corner.
	 */
	protected void productChangeAction() throws Exception {

		IAbstractProduct selectedProduct = getSelectedProduct();
		
		JPopupMenu actionPane = new JPopupMenu();
		
		if(articles) actionPane.add(new ArticleChangeAction(getResourceLoader(), selectedProduct));
		if(services) actionPane.add(new ServiceChangeAction(getResourceLoader(), selectedProduct));

		actionPane.show(productChangeButton, productChangeButton.getWidth(),0);

	}

	/**
	 * A subclass's boolean actionPerformed opens a dialog and stores the chosen product in the
	 * product field. Returning true hands the result to afterChangeAction.
	 */
	protected abstract class AbstractChangeAction extends AbstractAppAction {

		public IAbstractProduct selectedProduct=null;

		public IAbstractProduct product=null;

		public AbstractChangeAction(ResourceLoader resourceLoader, String location, IAbstractProduct selectedProduct) throws Exception {
			super(resourceLoader, location);
			this.selectedProduct = selectedProduct;
		}

		public abstract boolean actionPerformed(IAbstractProduct selectedProduct, IAbstractProduct product) throws Exception;

		public void actionPerformed(ActionEvent e) {
			try {

				// The product argument is read before the call, while afterChangeAction's
				// arguments are evaluated after it. afterChangeAction therefore receives the value
				// the subclass just wrote.
				if(actionPerformed(selectedProduct, product)) {
					afterChangeAction(selectedProduct, product);
				}
					
				
			} catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(getParentComponent(), exc);
			}
		}

	}

	/**
	 * Reloads the roots first, so the class and id lookup in setSelectedProduct runs against fresh
	 * data. A chosen product is approved, selected and fired. A null result clears isApproved and
	 * restores the earlier selection without an explicit fire.
	 */
	protected void afterChangeAction(IAbstractProduct selectedProduct, IAbstractProduct product) throws Exception {
		initData();

		isApproved = product != null;

		if(product != null) {
			setSelectedProduct(product);
			fireValueObjectChanged();
		} else {
			if(selectedProduct != null)
				setSelectedProduct(selectedProduct);
		}
	}

	protected class ServiceChangeAction extends AbstractChangeAction {

		public ServiceChangeAction(ResourceLoader resourceLoader, IAbstractProduct selectedProduct) throws Exception {
			super(resourceLoader, "servicesConfigItem.action", selectedProduct);
		}

		public boolean actionPerformed(IAbstractProduct selectedProduct, IAbstractProduct product) throws Exception {
			// Opens the service dialog preselected on the current choice only when it is a
			// service; otherwise the dialog gets null.
			if(selectedProduct instanceof IService)
				this.product = ServiceTreeTableDialog.createInstance(getParentComponent(), getAppMain()).showChooseServiceDialog((IService)selectedProduct);
			else
				this.product = ServiceTreeTableDialog.createInstance(getParentComponent(), getAppMain()).showChooseServiceDialog(null);
			return true;
		}

	}

	protected class ArticleChangeAction extends AbstractChangeAction {

		public ArticleChangeAction(ResourceLoader resourceLoader, IAbstractProduct selectedProduct) throws Exception {
			super(resourceLoader, "articlesConfigItem.action", selectedProduct);
		}

		public boolean actionPerformed(IAbstractProduct selectedProduct, IAbstractProduct product) throws Exception {
			// Same as the service variant: only a current IArticle is passed on as the
			// preselection.
			if(selectedProduct instanceof IArticle)
				this.product = ArticleTreeTableDialog.createInstance(getParentComponent(), getAppMain()).showChooseArticleDialog((IArticle)selectedProduct);
			else
				this.product = ArticleTreeTableDialog.createInstance(getParentComponent(), getAppMain()).showChooseArticleDialog(null);
			return true;
		}
	}

	public class ArticleAction extends AbstractEditAction {

		public ArticleAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
		}

		public void actionPerformed(ActionEvent e) {
		}

	}

	public boolean isApproved() {
		return isApproved;
	}

	/**
	 * After this, a new confirmation is needed before isApproved() returns true again.
	 */
	public synchronized void clearApproved() {
		isApproved = false;
	}

}
