/*
 * Builds the Swing editor for a purchase document: a customer chooser row, a fast-entry row
 * (quantity, product chooser, add button), a position table with a summary word panel, and footer
 * fields for the facture number and date. Call initForNew or initForPreview first to bind a
 * document. updateComponent then copies the document's values into the choosers with the listeners
 * detached. Delegate listeners write later chooser edits back into the document. Positions arrive
 * through ProductAction, the drag-and-drop handler, or ImportAction, which parses pasted
 * tab-separated text and may create article groups and articles; okAction asks for confirmation
 * before storing through the document DAO.
 */
package pl.norlato.application.gui.document.purchaseDocument;

import com.cylera.common.date.TM;
import com.cylera.common.string.StringUtil;
import com.cylera.swing.JTableScrollPane;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing.util.MaxWidthGroup;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.app.DescriptionPanel;
import com.cylera.swing2.ext.GridBagPanel;
import com.cylera.swing2.util.MaxHeightGroup;
import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.IPriceShopPosition;
import melrovel.pl.norlato.data.shop.IPurchaseDocument;
import melrovel.pl.norlato.data.shop.IPurchasePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractMoveDownAction;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.article.article.ArticleDialog;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.comp.NumberChooser;
import pl.norlato.application.gui.comp.QuantityChooser;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.application.gui.customer.customer.CustomerDialog;
import pl.norlato.application.gui.dialog.OKCancelDialog;
import pl.norlato.application.gui.document.AbstractPositionDocumentTable;
import pl.norlato.application.gui.document.BasePositionDocumentPanel;
import pl.norlato.application.gui.document.PriceDocumentTable;
import pl.norlato.application.gui.document.comp.PricePositionDialog;
import pl.norlato.application.gui.document.comp.WordPanel;
import pl.norlato.application.gui.document.dnd.ToBaseDocumentTransferHandler;
import pl.norlato.application.gui.product.ProductContext;
import pl.norlato.application.gui.product.comp.ProductChooser;
import pl.norlato.application.gui.rater.asia.CSVImport;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IArticleDAO;

/**
 * PurchaseDocumentPanel shows a panel for editing a purchase document to a database
 */
public class PurchaseDocumentPanel extends BasePositionDocumentPanel{

	private GridBagPanel customerPanel = new GridBagPanel();
	private CustomerChooser customerChooser;
	/**
	 * The two blank labels are spacers; their widths are tied to the fast-product subpanels
	 * through MaxWidthGroup, so the customer chooser lines up with the product chooser below it.
	 */
	private JLabel customerBlankLabel1 = new JLabel(); //separator with productLabel
	private JLabel customerBlankLabel2 = new JLabel(); //separator with fastProductSubPanel

	private GridBagPanel fastProductPanel = new GridBagPanel();
	private GridBagPanel fastProductSubPanel1 = new GridBagPanel(); //quantity
	private GridBagPanel fastProductSubPanel2 = new GridBagPanel(); //product button
	private QuantityChooser quantityChooser;
	protected ProductChooser productChooser;
	private ProductAction productAction;
	private JSSmallIconButton productButton;

	private GridBagPanel tablePanel = new GridBagPanel();
	private PriceDocumentTable positionTable;
	private JTableScrollPane tableScrollPane;
	private WordPanel wordPanel;

	private NumberChooser factureNumberChooser;
	private CafeLabel factureDateLabel;
	/**
	 * The display pattern here is day first; ImportAction parses its imported date with a separate
	 * year-first pattern, so the two formats are independent.
	 */
	private JDateChooser factureDateChooser = new JDateChooser(null,null,"dd/MM/yyyy",null);

	/**
	 * Each delegate is created once and kept in a field, so updateComponent can remove the very
	 * same instance it later re-adds; a fresh instance passed to a remove call would leave the old
	 * listener attached.
	 */
	private CustomerDelegate customerDelegate = new CustomerDelegate();
	private ProductDelegate productDelegate = new ProductDelegate();
	private FactureNumberDelegate factureNumberDelegate = new FactureNumberDelegate();
	private FactureDateDelegate factureDateDelegate = new FactureDateDelegate();

	/**
	 * Stays null until initForNew or initForPreview runs; updateComponent, okAction and the
	 * delegates all read it through getPurchaseDocument, so they must not run before one of those
	 * calls.
	 */
	private IPurchaseDocument document;

	protected ImportAction importAction;
	private PositionAddCustomerAction positionAddCustomerAction;
	protected PositionAddArticleAction positionAddArticleAction;

	public PurchaseDocumentPanel(
			Component parentComponent,
			AppMain appMain) throws Exception{
		super(parentComponent, appMain, 2);

		// The actions are built here because PurchaseDocumentPopupMenu adds these same field
		// instances when the popup is first created, and enableActions toggles them.
		positionAddCustomerAction = new PositionAddCustomerAction(getResourceLoader());
		positionAddArticleAction = new PositionAddArticleAction(getResourceLoader());
		importAction = new ImportAction(getResourceLoader());

		registerAction(positionAddCustomerAction,!isInsideFrame());
		registerAction(positionAddArticleAction,!isInsideFrame());
		registerAction(importAction,!isInsideFrame());

		// ****** CUSTOMER PANEL ******
		quantityChooser    = new QuantityChooser(getParentComponent(), getAppMain(), true);

		customerChooser    = new CustomerChooser(getParentComponent(), getAppMain(), true, new Insets(5,5,5,0));

		// ********************************************************************************************************************** //
		// ********************************************* FROM LEFT TO RIGHT IN CUSTOMERPANEL ************************************ //
		// ********************************************************************************************************************** //
		customerPanel.getConstraints().insets = new Insets(0,0,0,0);
		customerPanel.addComponent(customerBlankLabel1, 0, 1, 0, 0);  
		customerPanel.addComponent(customerChooser, 0, 2 ,1, 1);
		customerPanel.addComponent(customerBlankLabel2, 0, 3, 0, 0);

		// ****** FAST PRODUCT PANEL ******
		productAction = new ProductAction(getResourceLoader());
		// The product chooser comes from the shared producer in ProductContext; its value events
		// drive ProductDelegate, which adds a position when a selection is approved.
		productChooser = 
				ProductContext.productGUIProducer.createProductChooser(
						getParentComponent(), getAppMain(), true, true, false, true, new Insets(5,5,5,0), 12);
		productButton = new JSSmallIconButton(productAction);

		// ********************************************************************************************************************** //
		// ********************************************* FROM LEFT TO RIGHT IN FASTPRODUCTPANEL ********************************* //
		// ********************************************************************************************************************** //

		//center panels - quantity, product
		fastProductPanel.getConstraints().fill = GridBagConstraints.BOTH;
		fastProductPanel.getConstraints().insets = new Insets(0,0,0,0);
		fastProductSubPanel1.getConstraints().fill = GridBagConstraints.BOTH;
		fastProductSubPanel1.addComponent(quantityChooser, 0, 0 ,1, 1); 
		fastProductSubPanel2.getConstraints().fill = GridBagConstraints.BOTH;
		fastProductSubPanel2.getConstraints().insets = new Insets(5,0,5,5);
		fastProductSubPanel2.addComponent(productButton, 0, 3 ,0, 1);

		fastProductPanel.addComponent(fastProductSubPanel1, 0, 0 ,0, 1); 
		fastProductPanel.addComponent(productChooser, 0, 1, 1 ,1);
		fastProductPanel.addComponent(fastProductSubPanel2, 0, 2 ,0, 1);

		// ****** TABLE PANEL ****** //
		positionTable = new PriceDocumentTable(getAppMain());
		tableScrollPane = new JTableScrollPane(positionTable);
		tableScrollPane.setPreferredSize(new Dimension(250,150));

		positionTable.getSelectionModel().addListSelectionListener(selectionDelegate);
		positionTable.addMouseListener(mouseDelegate);
		tableScrollPane.addMouseListener(mouseDelegate);
		wordPanel = new WordPanel(getParentComponent(),getAppMain());

		// ********************************************************************************************************************** //
		// ********************************************* FROM LEFT TO RIGHT IN DOCUMENT PANEL *********************************** //
		// ********************************************************************************************************************** //
		// ****** CONTROL PANEL ******
		AppTable.ControlPanel controlPanel = positionTable.getControlPanel(true);
		controlPanel.getCenterActionPanel().addAction(positionMoveUpAction);
		controlPanel.getCenterActionPanel().addAction(positionMoveDownAction);


		positionTable.setNextRequestComponent(productChooser);

		// ****** LAYOUT TABLE PANEL ******
		//positions' panel
		tablePanel.getConstraints().fill = GridBagConstraints.BOTH;
		tablePanel.getConstraints().insets = new Insets(0,0,0,0);
		tablePanel.addComponent(fastProductPanel, 0, 0 ,1, 0,2,1);   
		tablePanel.getConstraints().insets = new Insets(5,2,5,0);
		tablePanel.addComponent(controlPanel, 1, 0 ,0, 1);
		tablePanel.getConstraints().insets = new Insets(5,0,5,5);
		tablePanel.addComponent(tableScrollPane, 1, 1 ,1, 1);

		tablePanel.getConstraints().insets = new Insets(0,5,0,5);
		tablePanel.addComponent(wordPanel, 2, 0, 1, 0,2,1);

		// Equalising label widths across the customer and product rows keeps both chooser fields
		// starting at the same x position.
		new MaxWidthGroup().add(customerChooser.getCustomerLabel()).add(productChooser.getProductLabel());
		new MaxWidthGroup().add(customerBlankLabel1).add(fastProductSubPanel1);
		new MaxWidthGroup().add(customerBlankLabel2).add(fastProductSubPanel2);

		// ****** LAYOUT FOOTER PANEL ******
		factureNumberChooser = new NumberChooser(getParentComponent(), getAppMain(), false);
		factureNumberChooser.getTextFieldPanel().getTextField().setFont(factureNumberChooser.getTextFieldPanel().getTextField().getFont().deriveFont(Font.BOLD, 16f));        
		factureNumberChooser.getLabel().setText(getResourceLoader().getText("purchaseDocument.panel.factureNumber.label"));
		footerDocumentPanel.addLabel(factureNumberChooser.getLabel(), 3, false);
		footerDocumentPanel.addComponent(factureNumberChooser.getTextFieldPanel(), 3, false);

		// Matches the facture date chooser's height to the footer's own date-time chooser, so the
		// footer row keeps one height.
		new MaxHeightGroup().add(footerDocumentPanel.getDateTimeChooser()).add(factureDateChooser);
		factureDateLabel = new CafeLabel(getResourceLoader(), "purchaseDocument.panel.factureDate.label", factureDateChooser);
		factureDateChooser.getDateEditor().getUiComponent().setFont(factureDateChooser.getDateEditor().getUiComponent().getFont().deriveFont(Font.BOLD, 16f));        
		footerDocumentPanel.addLabel(factureDateLabel, 4, true);
		footerDocumentPanel.addComponent(factureDateChooser, 4, true);

		// ****** LAYOUT CENTER PANEL ******
		//customer panel
		centerPanel.getConstraints().insets = new Insets(0,0,0,0);
		centerPanel.addComponent(customerPanel, 1, 0 ,1, 0, 3, 1);

		//components of centerPanel
		centerPanel.getConstraints().insets = new Insets(0,0,5,0);
		centerPanel.addComponent(tablePanel, 3, 0 ,1, 1, 3, 1);
		centerPanel.addComponent(buttonPanelCancel, 4, 0, 0, 0);   
		centerPanel.addComponent(footerDocumentPanel, 4, 1 ,1, 0);
		centerPanel.addComponent(buttonPanel, 4, 2, 0, 0);   

		// ****** INIT DELEGATES ******
		initPositionDocumentPanel("purchaseDocument");

		// when enter is pressed in the field of quantityChooser, the focus should be changed to the field of productChooser
		quantityChooser.setEnterActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				productChooser.requestFocus();
			}
		});
	}

	/**
	 * Order matters: the document must exist before setEnabled and updateComponent, because
	 * updateComponent reads its customer and facture fields. A new transfer handler is installed
	 * on every call.
	 */
	public void initForNew() throws Exception{
		document = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createPurchaseDocumentInstance();
		document.setDate(TM.sI().newDate());
		positionTable.getDocumentTableModel().setDocument(document);
		setEnabled(true);
		updateComponent();

		// Drops are accepted only for IAbstractArticle objects, and then only if the base handler
		// also agrees. The handler receives the customer chooser and delegate and the product
		// chooser and action so it can route a dropped object into them. initForPreview installs
		// no handler.
		setTransferHandler(new ToBaseDocumentTransferHandler(
				this, customerChooser,customerDelegate,productChooser,productAction) {
			@Override
			public boolean canImport(IAbstractObject abstractObject) {
				//Only IAbstractArticle can be imported
				if (!(abstractObject instanceof IAbstractArticle)) return(false);
				return(super.canImport(abstractObject));
			}
		});

	}

	/**
	 * initializes a new document of panel with the defined customer 
	 */
	public void initForNew(ICustomer customer) throws Exception{
		initForNew();
		if (customer != null){
			customerChooser.setCustomer(customer);
			// The delegate ignores its event and reads the chooser directly, so passing null is
			// enough. Calling it explicitly makes the document receive the customer reloaded from
			// the DAO and updates the tab title, whether or not setCustomer fires events itself.
			customerDelegate.objectChanged(null); //receives customer from chooser
		}
	}

	/**
	 * Binds an existing document read-only. setEnabled(false) hides the fast-product row, so
	 * setInitialFocus then does nothing for this panel.
	 */
	public void initForPreview(IPurchaseDocument purchaseDocument) throws Exception{
		document = purchaseDocument;
		positionTable.getDocumentTableModel().setDocument(document);
		setEnabled(false);
		updateComponent();        
	}

	/**
	 * returns the edited purchase document 
	 */
	public IPurchaseDocument getPurchaseDocument(){
		return(document);
	}

	@Override
	public AbstractPositionDocumentTable getPositionDocumentTable(){
		return(positionTable);
	}

	@Override
	public IPositionDocument getPositionDocument(){
		return(getPurchaseDocument());
	}

	@Override
	public void setInitialFocus(){
		// The fast-product row is visible only in edit mode, so focus goes to the product chooser
		// only when positions can be added.
		if (fastProductPanel.isVisible()) productChooser.requestFocus();
	}

	@Override
	protected JPopupMenu getPopupMenuFor(Object o){
		// The menu is built lazily once and then reused for every object. If construction throws,
		// the trace is printed and null is returned, so the next call tries again.
		if (popupMenu == null){
			try{ popupMenu = new PurchaseDocumentPopupMenu();
			}catch(Exception e){ e.printStackTrace(); }
		}
		return(popupMenu);
	}     

	@Override
	protected boolean okAction() throws Exception{
		IPurchaseDocument purchaseDocument = getPurchaseDocument();
		// Both checks are soft: the user can accept a missing customer or missing facture data.
		// Declining returns false, and nothing is stored.
		if (purchaseDocument.getCustomer() == null){
			if (!getAppMain().showConfirm(getParentComponent(),
					getResourceLoader().getText("purchaseDocument.panel.customerEmpty.confirm"))){
				return(false);
			}
		}        
		// One prompt covers both cases, an empty facture number or a null facture date.
		if (StringUtil.isEmpty(purchaseDocument.getFactureNumber()) || purchaseDocument.getFactureDate() == null){
			if (!getAppMain().showConfirm(getParentComponent(),
					getResourceLoader().getText("purchaseDocument.panel.factureEmpty.confirm"))){
				return(false);
			}
		}
		// askBeforeSaving runs only after both confirmations pass; storing happens only when all
		// three agree.
		if (!askBeforeSaving()) return(false);
		purchaseDocument = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().storePurchaseDocument(purchaseDocument);
		return(true);
	}

	@Override
	public void refreshAction() throws Exception{
		//refresh customerChooser
		customerChooser.initData();

		//refresh productChooser
		productChooser.initData();

		//refresh the positionList
		super.refreshAction();
	}

	@Override
	protected void removeAction() throws Exception{
		super.removeAction();
		// The word panel is recomputed after removal so its summary matches the remaining
		// positions.
		updateWord();
	}

	@Override
	public void updateComponent(){

		// Listeners are detached while values are pushed in, so programmatic sets do not echo
		// back. Otherwise setCustomer would make CustomerDelegate re-fetch the customer and
		// retitle the tab, and the facture setters would rewrite the same values into the
		// document. Keep the sequence remove, set, re-add.
		customerChooser.removeValueObjectListener(customerDelegate);
		productChooser.removeValueObjectListener(productDelegate);
		positionTable.getModel().removeTableModelListener(tableModelDelegate);
		factureNumberChooser.removeValueObjectListener(factureNumberDelegate);
		factureDateChooser.removePropertyChangeListener("date",factureDateDelegate);

		//set new values
		customerChooser.setCustomer(getPurchaseDocument().getCustomer());
		//productChooser is refreshed by ProductAction()
		//positionTable is refreshed by model

		factureNumberChooser.setNumber(getPurchaseDocument().getFactureNumber());
		// JDateChooser fires a "date" property change on setDate; with FactureDateDelegate removed
		// above, that event does not reach the document.
		factureDateChooser.setDate(getPurchaseDocument().getFactureDate());

		customerChooser.addValueObjectListener(customerDelegate);
		productChooser.addValueObjectListener(productDelegate);
		positionTable.getModel().addTableModelListener(tableModelDelegate);
		factureNumberChooser.addValueObjectListener(factureNumberDelegate);
		factureDateChooser.addPropertyChangeListener("date",factureDateDelegate);

		// The summary is refreshed before the base update, and it is refreshed on every call,
		// since initForNew and initForPreview both go through here.
		updateWord();

		super.updateComponent();
	}

	@Override
	public void setEnabled(boolean isEnabled){
		super.setEnabled(isEnabled);
		customerChooser.setEnabled(isEnabled);
		// In read-only mode the fast-entry row is hidden, not just disabled, which also stops
		// setInitialFocus from focusing it.
		fastProductPanel.setVisible(isEnabled);
		factureNumberChooser.setEnabled(isEnabled);
		factureDateChooser.setEnabled(isEnabled);        
	}

	@Override
	public void enableActions(){
		super.enableActions();
		// The add-customer and add-article actions follow the panel's enabled state; ImportAction
		// is not toggled here.
		positionAddCustomerAction.setEnabled(isEnabled());
		positionAddArticleAction.setEnabled(isEnabled());
	}



	@Override
	protected void tableModelUpdated(TableModelEvent e){
		// Any change to the position table model refreshes the word panel summary.
		updateWord();
	}

	public void updateWord(){
		wordPanel.setPositionDocument(getPurchaseDocument());
	}

	private class CustomerDelegate implements ValueObjectListener{
		public void objectChanged(ValueObjectEvent e){
			ICustomer customer = customerChooser.getSelectedCustomer();
			if (customer != null){
				// The selected customer is reloaded by id, so the document holds the DAO's copy.
				// If the reload fails, the exception is shown and the chooser's instance is kept.
				// A null selection clears the customer.
				try{ customer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().getCustomerByID(customer.getId());
				}catch(Exception exc){ exc.printStackTrace(); getAppMain().showException(null, exc); }
			}
			getPurchaseDocument().setCustomer(customer);
			updateTitleAtTab();
			// Deferred with invokeLater so it runs after the current event finishes. Only an
			// approved selection moves focus on to the product chooser, and the flag is cleared
			// first so the same approval is not acted on twice.
			SwingUtilities.invokeLater(
					new Runnable(){
						public void run(){
							if (customerChooser.isApproved()){
								customerChooser.clearApproved();
								productChooser.requestFocus();
							}
						}
					}
			);
		}
	}

	private class ProductDelegate implements ValueObjectListener{
		public void objectChanged(ValueObjectEvent e){
			// Only approved selections add a position. Clearing the flag before running
			// ProductAction keeps a repeated event from adding the same product twice.
			// ProductAction ignores its event, so null is passed.
			if (productChooser.isApproved()){
				productChooser.clearApproved();
				if (productChooser.getSelectedProduct() != null) productAction.actionPerformed(null);
			}
		}
	}

	private class FactureNumberDelegate implements ValueObjectListener{
		public void objectChanged(ValueObjectEvent e){
			// Write-through: every number change in the chooser is copied straight into the
			// document.
			getPurchaseDocument().setFactureNumber(factureNumberChooser.getNumber());
		}
	}

	private class FactureDateDelegate implements PropertyChangeListener{
		public void propertyChange(PropertyChangeEvent evt){ 
			// Registered only for the "date" property, so each picked or typed date is copied into
			// the document; a cleared chooser yields null.
			getPurchaseDocument().setFactureDate(factureDateChooser.getDate());
		}
	}

	private class ProductAction extends AbstractAddAction{
		public ProductAction(ResourceLoader resourceLoader) throws Exception{ 
			super(resourceLoader, "positionList.panel.product.action");
		}

		@Override
		public void actionPerformed(ActionEvent e){
			try{
				// A missing article only shows a warning; no position is created.
				IAbstractArticle article = productChooser.getSelectedArticle();
				if (article == null){
					getAppMain().showWarning(getParentComponent(),
							PurchaseDocumentPanel.this.getResourceLoader().getText("positionList.panel.product.notSelected"));
					return;
				}
				// The position uses the current quantity, for example 3 when the user typed 3
				// before picking the product.
				double quantity = quantityChooser.getQuantity();
				IPurchasePosition position = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createPurchasePositionInstance(article, quantity);
				positionTable.addPosition(position);
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						// The selection relies on addPosition appending at the end: with 4
						// positions the new row index is 4-1 = 3. After that the quantity resets
						// to 1 and the product code is cleared, ready for the next entry.
						int newRowIndex = getPurchaseDocument().getPositionCount()-1;
						positionTable.getSelectionModel().setSelectionInterval(newRowIndex,newRowIndex);
						quantityChooser.setQuantity(1);
						productChooser.clearCode();
						productChooser.requestFocus();
					}
				});
				updateWord();
			}catch(Exception exc){ 
				exc.printStackTrace();
				getAppMain().showException(PurchaseDocumentPanel.this,exc);
			}
		}
	}

	private class PositionAddCustomerAction extends AbstractAddAction{
		public PositionAddCustomerAction(ResourceLoader resourceLoader)  throws Exception{
			super(resourceLoader, "position.addCustomer.action");
		}

		@Override
		public void actionPerformed(ActionEvent e){
			// The permission check runs before the dialog opens. A null result means the dialog
			// was cancelled and nothing changes. Otherwise the chooser data is reloaded first, so
			// the new id can be found when it is selected.
			if (!checkPermision(getAppMain(),getParentComponent(), "action.config.customer")) return;
			try{
				ICustomer customer = CustomerDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew();
				if (customer != null){
					customerChooser.initData();
					customerChooser.setCustomerById(customer.getId());
				}
			}catch(Exception e1){
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(),e1);
			}
		}
	}

	protected class PositionAddArticleAction extends AbstractAddAction{
		public PositionAddArticleAction(ResourceLoader resourceLoader)  throws Exception{
			super(resourceLoader, "position.addArticle.action");
		}

		@Override
		public void actionPerformed(ActionEvent e){
			// Same flow as for customers. The product chooser is reloaded so the newly stored
			// article is in its list before it is selected.
			if (!checkPermision(getAppMain(),getParentComponent(), "action.config.article")) return;
			try{
				IArticle article = ArticleDialog.createInstance(getParentComponent(), getAppMain()).showDialogForNew();
				if (article != null){
					productChooser.initData();
					productChooser.setSelectedProduct(article);
				}
			}catch(Exception e1){
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(),e1);
			}
		}
	}

	private class PositionListFactureAction extends AbstractMoveDownAction{

		public PositionListFactureAction(ResourceLoader resourceLoader) throws Exception{ super(resourceLoader, "positionList.facture.action"); }

		@Override
		public void actionPerformed(ActionEvent e){
		}
	}

	// ImportAction

	protected class ImportAction extends AbstractAppAction{
		public ImportAction(ResourceLoader resourceLoader) throws Exception{
			super(resourceLoader, "raterList.panel.importRater.action");
			// Enabled at construction and not toggled by enableActions, unlike the two add
			// actions.
			setEnabled(true);
		}        
		@Override
		public void actionPerformed(ActionEvent e){
			// The description panel serves as a large text area into which the user pastes the
			// rows to import.
			DescriptionPanel descriptionPanel = new DescriptionPanel(PurchaseDocumentPanel.this.getResourceLoader());
			descriptionPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			descriptionPanel.setPreferredSize(new Dimension(800,450));
			try{
				OKCancelDialog okCancelDialog = new OKCancelDialog(getAppMain().getFrame(),getAppMain(),"article.dialog");
				okCancelDialog.initOKCancelDialog(descriptionPanel);
				okCancelDialog.showDialog();
				if (okCancelDialog.isResult()){
					IArticleDAO articleDAO = DAOManager.sharedInstance(getAppMain()).getArticleDAO();
					IArticleGroup articleRoot = articleDAO.getArticleRoot();
					String factureNumber = null, factureDate = null;
					IArticleGroup articleGroup = null;
					// Each line is tab-separated: 0 facture date (yyyy/MM/dd), 1 facture number, 2
					// group, 3 symbol, 4 name, 5 code, 6 purchase netto total, 7 purchase brutto,
					// 8 quantity, 9 sale brutto. Short lines are allowed, because every column
					// past 0 is checked against split.length.
					String result = descriptionPanel.getText().trim();
					String[] lines = result.split("\n");
					for (int i=0; i<lines.length; i++){
						String[] split = lines[i].split("\t");
						// Only the first non-empty date and the first non-empty number are kept;
						// later lines may repeat them or leave them blank.
						if ((factureDate == null) && !StringUtil.isEmpty(split[0])){
							factureDate = split[0];
						}
						if ((factureNumber == null) && (split.length > 1) && !StringUtil.isEmpty(split[1])){
							factureNumber = split[1];
						}
						String group = null;
						String symbol = null;
						String name = null;
						String code = null;
						if ((split.length > 2) && !StringUtil.isEmpty(split[2])){
							group = CSVImport.bezCudzyslow(split[2]);
							articleGroup = articleDAO.getArticleGroupByName(group);
							// An unknown group is created under the article root only if the user
							// confirms. If not, articleGroup stays null and falls back to the root
							// on the next check.
							if ((articleGroup == null) &&
									getAppMain().showConfirm(getParentComponent(),
											"<html>Czy dodac grupe: <b>"+group+"</b>?</html>")){
								articleGroup = articleDAO.createArticleGroupInstance(articleRoot);
								articleGroup.setName(group);
								articleGroup = articleDAO.storeArticleGroup(articleGroup);
							}
						}
						if (articleGroup == null) articleGroup = articleRoot;
						IArticle article = null;
						// Existing articles are looked up by symbol first, then by name, then by
						// code; the first match wins. Later columns are still parsed, to fill in a
						// newly created article.
						if ((split.length > 3) && !StringUtil.isEmpty(split[3])){
							symbol = CSVImport.bezCudzyslow(split[3]);
							article = articleDAO.getArticleByParameter(10, symbol);
						}
						if ((split.length > 4) && !StringUtil.isEmpty(split[4])){
							name = CSVImport.bezCudzyslow(split[4]);
							if (article == null) article = articleDAO.getArticleByName(name);
						}
						if ((split.length > 5) && !StringUtil.isEmpty(split[5])){
							code = CSVImport.bezCudzyslow(split[5]);
							if (article == null) article = articleDAO.getArticleByCode(code);
						}
						Double purchaseNettoQuantity = null;
						if ((split.length > 6) && !StringUtil.isEmpty(split[6]))
							purchaseNettoQuantity = CSVImport.decodeDouble(split[6]);
						Double purchaseBruttoQuantity = null;
						if ((split.length > 7) && !StringUtil.isEmpty(split[7]))
							purchaseBruttoQuantity = CSVImport.decodeDouble(split[7]);
						// Quantity defaults to 1.0 when its column is absent. The same value is
						// used for the position and as the divisor for the unit buy price.
						Double quantity = 1.0;
						if ((split.length > 8) && !StringUtil.isEmpty(split[8]))
							quantity = CSVImport.decodeDouble(split[8]);
						Double saleBrutto = null;
						if ((split.length > 9) && !StringUtil.isEmpty(split[9]))
							saleBrutto = CSVImport.decodeDouble(split[9]);
						// If no existing article matches, the user is asked whether to create one;
						// declining skips the line, so it adds no position. A created article gets
						// a buy price of netto total / quantity, for example 20 / 10 = 2 per unit.
						if (article == null){
							if (!getAppMain().showConfirm(getParentComponent(),
									"<html>Czy dodac towar: <b>"+name+"</b>?</html>"))
								continue;
							article = articleDAO.createArticleInstance(articleGroup);
							article.setParam10(symbol);
							article.setName(name);
							article.setCode(code);
							if (purchaseNettoQuantity != null)
								article.setDefaultBuyPriceFromNetto(purchaseNettoQuantity/quantity);
							if (saleBrutto != null)
								article.setDefaultSalePriceFromBrutto(saleBrutto);
							article = articleDAO.storeArticle(article);
						}
						// Every line that reaches this point adds exactly one position, either for
						// an existing article or for a newly stored one.
						IPurchasePosition position = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createPurchasePositionInstance(article, quantity);
						positionTable.addPosition(position);
					}
					if (factureNumber != null)
						factureNumberChooser.setNumber(factureNumber);
					// The date is parsed year first; a parse failure throws into the catch below.
					// Positions, groups and articles handled earlier in the loop stay added or
					// stored.
					if (factureDate != null){
						// Because the "date" listener is attached, setting the chooser here also
						// copies the facture date into the document through FactureDateDelegate.
						java.text.SimpleDateFormat sd = new java.text.SimpleDateFormat("yyyy/MM/dd");
						factureDateChooser.setDate(sd.parse(factureDate));
					}
					SwingUtilities.invokeLater(new Runnable(){
						public void run() {
							// After the import, the last row is selected and the fast-entry fields
							// are reset, just as after a single ProductAction.
							int newRowIndex = getPurchaseDocument().getPositionCount()-1;
							positionTable.getSelectionModel().setSelectionInterval(newRowIndex,newRowIndex);
							quantityChooser.setQuantity(1);
							productChooser.clearCode();
							productChooser.requestFocus();
						}
					});
					updateWord();
				}
			}catch(Exception e1){
				e1.printStackTrace();
				getAppMain().showException(getParentComponent(),e1);
			}
		}
	}

	protected class PurchaseDocumentPopupMenu extends PositionDocumentPopupMenu{

		public PurchaseDocumentPopupMenu() throws Exception{
			super();
		}

		@Override
		protected void addStandardActions() throws Exception{
			// The add actions come first and the import action sits in its own group, both placed
			// above the base menu's standard actions.
			add(positionAddCustomerAction);
			add(positionAddArticleAction);
			addSeparator();
			add(importAction);
			addSeparator();
			super.addStandardActions();
		}
	}

	/**
	 * edit the selected position
	 */
	@Override
	protected void editAction() throws Exception{
		// The row index is captured before the dialog opens, because updatePosition may reset the
		// selection; the deferred runnable restores it afterwards. The dialog returns a
		// replacement position, or null when cancelled.
		IPriceShopPosition position = (IPriceShopPosition)getSelectedPosition();
		final int index = positionTable.getSelectedRow();
		if (position != null){
			if (position.getAbstractProduct() instanceof IAbstractArticle){
			}
			IPriceShopPosition newPosition = (IPriceShopPosition)PricePositionDialog.createInstance(getParentComponent(),getAppMain()).showDialogForEdit(position);
			if (newPosition != null){
				if (newPosition.getAbstractProduct() instanceof IAbstractArticle){
				}
				// The model swaps the old position object for the new one in place, so the row
				// keeps its index.
				positionTable.getPriceDocumentTableModel().updatePosition(position,newPosition);
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						positionTable.getSelectionModel().setSelectionInterval(index,index);
					}
				});
			}else{
				if (position.getAbstractProduct() instanceof IAbstractArticle){
				}
			}
			// The summary is refreshed after every edit attempt, including a cancelled one.
			updateWord();
		}
	}    
}
