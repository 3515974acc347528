/*
 * Groups five sale-document settings editors under one keyed list and fills them from the stored
 * configuration. The field initializers create the sub-panels bound to ISaleDocument, and the
 * constructor registers each as a titled key node. initForEdit fetches the window, number and
 * print settings from the DAO manager and passes each into its matching sub-panels. One
 * print-settings object is handed to three sub-panels, and the owning dialog reads the results
 * back through the getters.
 */
package pl.norlato.application.gui.document.config.saleDocument;

import java.awt.Component;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.document.config.IDocumentWindowConfigData;
import melrovel.pl.norlato.data.shop.ISaleDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.document.config.number.DocumentNumberConfigPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigCompanyInfoPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigRegulationsPanel;
import pl.norlato.dao.DAOManager;

public class SaleDocumentConfigPanel extends ListPanel {

	/**
	 * Field initializers run after the super constructor call and before the constructor body, so
	 * these panels see whatever parent and application the base constructor has set up.
	 */
	private SaleDocumentWindowConfigPanel documentWindowConfigPanel = new SaleDocumentWindowConfigPanel(getParentComponent(), getAppMain());
	private DocumentNumberConfigPanel documentNumberConfigPanel = new DocumentNumberConfigPanel(getParentComponent(), getAppMain());
	private DocumentPrintConfigPanel documentPrintConfigPanel = new DocumentPrintConfigPanel(getParentComponent(), getAppMain(), ISaleDocument.class,null);
	private DocumentPrintConfigCompanyInfoPanel documentPrintConfigCompanyInfoPanel = new DocumentPrintConfigCompanyInfoPanel(getParentComponent(), getAppMain(), ISaleDocument.class,null,6);
	private DocumentPrintConfigRegulationsPanel documentPrintConfigRegulationsPanel = new DocumentPrintConfigRegulationsPanel(getParentComponent(), getAppMain(), ISaleDocument.class,null);
	
	public SaleDocumentConfigPanel(Component par, AppMain am) throws Exception {
		super(par, am, null);
		// Nodes are added in a fixed order: window, number, print, company info, regulations. Each
		// title is looked up by its resource key.
		addKeyNode(new KeyNode(getResourceLoader().getText("documentWindowConfig.panel.keyNode.title"), documentWindowConfigPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("documentNumberConfig.panel.keyNode.title"), documentNumberConfigPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfig.panel.keyNode.title"), documentPrintConfigPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfigCompanyInfo.panel.keyNode.title"), documentPrintConfigCompanyInfoPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfigRegulations.panel.keyNode.title"), documentPrintConfigRegulationsPanel));
	}

	/**
	 * Returns the window-settings sub-panel; the dialog reads the edited window config through it.
	 */
	public SaleDocumentWindowConfigPanel getDocumentConfigSalePanel() {
		return documentWindowConfigPanel;
	}

	public DocumentNumberConfigPanel getDocumentNumberConfigPanel() {
		return documentNumberConfigPanel;
	}

	public DocumentPrintConfigPanel getDocumentPrintConfigPanel() {
		return documentPrintConfigPanel;
	}

	public DocumentPrintConfigCompanyInfoPanel getDocumentPrintConfigCompanyInfoPanel() {
		return documentPrintConfigCompanyInfoPanel;
	}

	public DocumentPrintConfigRegulationsPanel getDocumentPrintConfigRegulationsPanel() {
		return documentPrintConfigRegulationsPanel;
	}
	
	/**
	 * Refreshes every sub-panel in registration order.
	 */
	public void updateComponent() {
		documentWindowConfigPanel.updateComponent();
		documentNumberConfigPanel.updateComponent();
		documentPrintConfigPanel.updateComponent();
		documentPrintConfigCompanyInfoPanel.updateComponent();
		documentPrintConfigRegulationsPanel.updateComponent();
	}

	/**
	 * The argument is ignored; all data comes from the DAO, and the base class is given the number
	 * config as its value. The window data is read as the base type IDocumentWindowConfigData, and
	 * the sub-panel casts it to the sale-specific type. Any exception, from the DAO or from that
	 * cast, is printed and shown to the user. Sub-panels after the failing step are left without
	 * new data.
	 */
	protected void initForEdit(Object value) {
		try {
			IDocumentWindowConfigData documentWindowConfigData = DAOManager.sharedInstance(getAppMain()).getDocumentWindowConfigDAO().getSaleDocumentWindowConfigData();
			documentWindowConfigPanel.initForEdit(documentWindowConfigData);
			IDocumentNumberConfig documentNumberConfig = DAOManager.sharedInstance(getAppMain()).getNumberDAO().getDocumentNumberConfig(ISaleDocument.class);
			documentNumberConfigPanel.initForEdit(documentNumberConfig);
			// The null second argument matches the null passed to the print sub-panel constructors
			// above.
			IDocumentPrintConfigData documentPrintConfigData = DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO().getDocumentPrintConfigData(ISaleDocument.class,null);
			documentPrintConfigPanel.initForEdit(documentPrintConfigData);
			documentPrintConfigPanel.initForEdit(documentPrintConfigData);
			// The company-info and regulations panels receive the same print config object as the
			// main print panel. The dialog stores only the object it reads back from the main
			// print panel.
			documentPrintConfigCompanyInfoPanel.initForEdit(documentPrintConfigData);
			documentPrintConfigRegulationsPanel.initForEdit(documentPrintConfigData);
			super.initForEdit(documentNumberConfig);
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(getParentComponent(), e);
		}
	}

}
