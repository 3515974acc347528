/*
 * Shows one service read-only as a stack of task panes under a fixed information pane, covering
 * standard data, product, parameters, attributes, images, modifications and description.
 * setSelectedObject accepts a service, a service tree-table node or a shop position and turns each
 * into a service for setService. setService reloads the full record by ID through the service DAO,
 * and updateComponent then passes it to every pane except the information pane. setSaveKey gives
 * each pane its own key built from a common prefix.
 */
package pl.norlato.application.gui.service.service;

import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;

import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IShopPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.TaskPreviewPanel;
import pl.norlato.application.gui.preview.AbstractObjectImagesTaskPane;
import pl.norlato.application.gui.preview.AbstractProductTaskPane;
import pl.norlato.application.gui.preview.AttributesTaskPane;
import pl.norlato.application.gui.preview.DescriptionTaskPane;
import pl.norlato.application.gui.preview.InformationTaskPane;
import pl.norlato.application.gui.preview.ModifyTaskPane;
import pl.norlato.application.gui.preview.ParameterTaskPane;
import pl.norlato.application.gui.preview.StandardTaskPane;
import pl.norlato.application.model.service.ServiceTreeTableNode;
import pl.norlato.dao.DAOManager;

public class ServicePreviewPanel extends TaskPreviewPanel {

	private InformationTaskPane 				informationTaskPane			= null;
	private StandardTaskPane 					standardTaskPane 			= null;
	private AbstractProductTaskPane 		productTaskPane 					= null;
	private ParameterTaskPane       	parameterTaskPane    	  = null;
	private AttributesTaskPane       	attributesTaskPane      = null;
	private AbstractObjectImagesTaskPane       	imageTaskPane      	= null;
	private ModifyTaskPane              modifyTaskPane			  	= null;
	private DescriptionTaskPane       	descriptionTaskPane     = null;

	private IService service;	
	
	public ServicePreviewPanel(Component parentComponent,AppMain appMain) throws Exception {
		super(parentComponent,appMain);
		
		this.informationTaskPane = new InformationTaskPane(getParentComponent(),getAppMain());
		this.standardTaskPane = new StandardTaskPane(getParentComponent(),getAppMain());
		this.productTaskPane = new AbstractProductTaskPane(getParentComponent(),getAppMain());
		this.parameterTaskPane = new ParameterTaskPane(getParentComponent(),getAppMain(),"service");
		this.attributesTaskPane = new AttributesTaskPane(getParentComponent(),getAppMain(),"service");
		this.imageTaskPane = new AbstractObjectImagesTaskPane(getParentComponent(),getAppMain());
		this.modifyTaskPane = new ModifyTaskPane(getParentComponent(),getAppMain());
		this.descriptionTaskPane = new DescriptionTaskPane(getParentComponent(),getAppMain());
		
		this.informationTaskPane.setInformation(getResourceLoader().getText("servicePreview.panel.informationPanel.text"));		
		
		// The standard, product, parameter, attributes and modify panes share one width group,
		// which ties their widths together; the information, image and description panes are left
		// out of it.
		MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
		standardTaskPane.setMaxWidthGroup(maxWidthGroup);
		productTaskPane.setMaxWidthGroup(maxWidthGroup);
		parameterTaskPane.setMaxWidthGroup(maxWidthGroup);
		attributesTaskPane.setMaxWidthGroup(maxWidthGroup);
		modifyTaskPane.setMaxWidthGroup(maxWidthGroup);
		
		// Panes appear in the order they are added, with information first and description last.
		getTaskPaneContainer().add(this.informationTaskPane);
		getTaskPaneContainer().add(this.standardTaskPane);
		getTaskPaneContainer().add(this.productTaskPane);
		getTaskPaneContainer().add(this.parameterTaskPane);
		getTaskPaneContainer().add(this.attributesTaskPane);
		getTaskPaneContainer().add(this.imageTaskPane);
		getTaskPaneContainer().add(this.modifyTaskPane);
		getTaskPaneContainer().add(this.descriptionTaskPane);		
	}
	
	/**
	 * Each pane's key is the given prefix plus a fixed suffix. For example, the prefix
	 * "preview/service" gives "preview/service/image" for the image pane, so no two panes share a
	 * key.
	 */
	public void setSaveKey(String saveKey) {
		this.informationTaskPane.setSaveKey(saveKey+"/information");
		this.standardTaskPane.setSaveKey(saveKey+"/standard");
		this.productTaskPane.setSaveKey(saveKey+"/product");		
		this.parameterTaskPane.setSaveKey(saveKey+"/parameter");
		this.attributesTaskPane.setSaveKey(saveKey+"/attributes");
		this.imageTaskPane.setSaveKey(saveKey+"/image");
		this.modifyTaskPane.setSaveKey(saveKey+"/modify");
		this.descriptionTaskPane.setSaveKey(saveKey+"/description");		
	}
	
	public IService getService() {
		return this.service;
	}
	
	/**
	 * The caller's object is stored first, so if the reload fails the panes still show it. A null
	 * service skips the lookup and is passed to the panes as null. After a successful reload the
	 * panel holds the object returned by the DAO, not the caller's.
	 */
	public void setService(IService service) {
		this.service = service;		
		if (service != null) {
			try {
				this.service = DAOManager.sharedInstance(getAppMain()).getServiceDAO().getServiceByID(service.getId());
			} catch(Exception e) {
				// A failed lookup is printed and shown to the user, and updateComponent still runs
				// afterwards.
				e.printStackTrace();
				getAppMain().showException(getParentComponent(),e);				
			}
		}
		updateComponent();
	}

	/**
	 * The information pane is not updated here, because its text is fixed in the constructor.
	 */
	public void updateComponent() {
		this.standardTaskPane.setSelectedObject(this.service);
		this.productTaskPane.setSelectedObject(this.service);
		this.parameterTaskPane.setSelectedObject(this.service);
		this.attributesTaskPane.setSelectedObject(this.service);
		this.imageTaskPane.setSelectedObject(this.service);
		this.modifyTaskPane.setSelectedObject(this.service);
		this.descriptionTaskPane.setSelectedObject(this.service);
	}
		
	/**
	 * Objects of any other type are ignored and the current service stays unchanged. A shop
	 * position is resolved through its product.
	 */
	public void setSelectedObject(Object object) {
		if (object instanceof IService) {
			setService((IService)object);
		} else if (object instanceof ServiceTreeTableNode) {
			setService(((ServiceTreeTableNode)object).getService());
		} else if (object instanceof IShopPosition) {
			setService((IService)((IShopPosition)object).getAbstractProduct());
		}
	}	
}
