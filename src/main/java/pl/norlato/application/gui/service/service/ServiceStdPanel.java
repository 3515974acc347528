/*
 * Form for the core fields of a service: name, code, active flag and description. Each initFor
 * method shows a message for its mode and loads the service into the widgets. updateComponent
 * copies the service's values into the widgets while their listeners are detached. Four inner
 * listeners write user edits back into that same service object and fire a value-changed event.
 * Find mode also hides the active checkbox.
 */
package pl.norlato.application.gui.service.service;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.util.StringUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.shop.IService;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.dao.DAOManager;

public class ServiceStdPanel extends PENFPanel {
	
  private InformationPanel 			informationPanel		= new InformationPanel();
  private GridBagPanel 			    centerPanel 		  	= new GridBagPanel();
  private CafeLabel		        nameLabel						   = null;
  private AppAutoCompletionComboBox   nameComboBox     			   = null;
  private CafeLabel		        codeLabel						   = null;
  private CafeTextField		    codeTextField  			  	 = new CafeTextField(15);
  private CafeCheckBox      activeCheckBox			   			 = null;
  private DescriptionPanel  descriptionPanel  					   = new DescriptionPanel();
  
  private NameDelegate 			      nameDelegate 			     = new NameDelegate();
  private CodeDelegate 				    codeDelegate 			     = new CodeDelegate();
  private ActiveDelegate        activeDelegate    		     = new ActiveDelegate();
  private DescriptionDelegate   descriptionDelegate      = new DescriptionDelegate();
	
  private IService service;		

	public ServiceStdPanel(Component parentComponent,AppMain appMain) throws Exception {
		super(parentComponent,appMain);
		
		// The name suggestions are read here once, as a sorted array of the auto-data stored under
		// "service.name". The list is a snapshot taken when the panel is built.
		this.nameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("service.name").toSortedArray(),false);
		
		this.nameLabel = new CafeLabel(getResourceLoader(),"serviceStd.panel.name.label",this.nameComboBox,true);
		this.codeLabel = new CafeLabel(getResourceLoader(),"serviceStd.panel.code.label",this.codeTextField);
		this.activeCheckBox = new CafeCheckBox(getResourceLoader(),"serviceStd.panel.active.checkBox");
		
		this.centerPanel.addComponent(this.nameLabel,1,0,0.0,0.0);
		// The trailing 2, 1 make the name combo box span two cells, and its weight of 1.0 lets it
		// stretch while the code field keeps its 15-column size.
		this.centerPanel.addComponent(this.nameComboBox,1,1,1.0,0.0,2,1);
		this.centerPanel.addComponent(this.codeLabel,2,0,0.0,0.0);
		this.centerPanel.addComponent(this.codeTextField,2,1,0.0,0.0);
		// Rows 3 and 4 hold nothing, and GridBagLayout gives empty rows no space, so the checkbox
		// sits directly below the code row.
		this.centerPanel.addComponent(this.activeCheckBox,5,1,0.0,0.0);
		
		this.informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("serviceStd.panel.informationPanel.title")));
		this.centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("serviceStd.panel.centerPanel.title")));
		this.descriptionPanel.setBorder(createTitledBorder(getResourceLoader().getText("serviceStd.panel.descriptionPanel.title")));
		
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);		
		this.addComponent(this.informationPanel,0,0,1.0,0.0);		
		this.addComponent(this.centerPanel,1,0,1.0,0.0);    		
		// Only the description panel has vertical weight, so it takes up any extra height.
		this.addComponent(this.descriptionPanel,2,0,1.0,1.0);		
	}

	public void initForNew(IService service) {
		this.informationPanel.setText(getResourceLoader().getText("serviceStd.panel.informationPanel.new.text"));
    setService(service);
    super.initForNew(service);
	}
	
	public void initForEdit(IService service) {
		this.informationPanel.setText(getResourceLoader().getText("serviceStd.panel.informationPanel.edit.text"));
    setService(service);
    super.initForEdit(service);
	}
	
	public void initForPreview(IService service) {
		this.informationPanel.setText(getResourceLoader().getText("serviceStd.panel.informationPanel.preview.text"));
    setService(service);
    super.initForPreview(service);
	}
	
	public void initForFind(IService service) {
		this.informationPanel.setText(getResourceLoader().getText("serviceStd.panel.informationPanel.find.text"));
    setService(service);
    super.initForFind(service);
    // None of the other init methods here makes the checkbox visible again, so a panel reused
    // after find mode keeps it hidden.
    activeCheckBox.setVisible(false);
	}
	
	public IService getService() {
		return this.service;
	}
	
	public void setService(IService service) {
		this.service = service;
		updateComponent();
	}

	/**
	 * Swing does not pass the enabled state on to child components, so each input widget is set
	 * here.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		this.nameComboBox.setEnabled(enabled);
		this.codeTextField.setEnabled(enabled);
		this.activeCheckBox.setEnabled(enabled);
		this.descriptionPanel.setEnabled(enabled);
	}

	/**
	 * All four listeners are removed before any field is filled, so loading a service neither
	 * writes trimmed or emptied values back into it nor fires change events. They are re-added
	 * only after every field is set. The service must not be null.
	 */
	public void updateComponent() {
		this.nameComboBox.removeItemListener(this.nameDelegate);
		this.codeTextField.getDocument().removeDocumentListener(this.codeDelegate);
		this.activeCheckBox.removeItemListener(this.activeDelegate);
		this.descriptionPanel.removeDocumentListener(this.descriptionDelegate);
		this.nameComboBox.setSelectedItem(this.service.getName());
		this.codeTextField.setText(this.service.getCode());
		this.activeCheckBox.setSelected(this.service.isActive());
		this.descriptionPanel.setText(this.service.getDescription());
		this.nameComboBox.addItemListener(this.nameDelegate);
		this.codeTextField.getDocument().addDocumentListener(this.codeDelegate);
		this.activeCheckBox.addItemListener(this.activeDelegate);
		this.descriptionPanel.addDocumentListener(this.descriptionDelegate);
	}

	private class NameDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			// An empty selection clears the name; otherwise the text is trimmed, so "  Repair " is
			// stored as "Repair". The selected item is cast to String, so the combo box is
			// expected to hold strings.
			if (ServiceStdPanel.this.nameComboBox.getSelectedItem() != null) {
				ServiceStdPanel.this.service.setName(((String)ServiceStdPanel.this.nameComboBox.getSelectedItem()).trim());
			} else {
				ServiceStdPanel.this.service.setName(null);
			}
			ServiceStdPanel.this.fireValueObjectChanged();
		}
		
	}

	private class CodeDelegate extends AbstractDocumentListener {

		public void changed(DocumentEvent e) {
			// A blank or whitespace-only code is stored as null rather than as an empty string: "
			// " becomes null, while " A1 " becomes "A1". This runs on every document change, so
			// each keystroke updates the service.
			if (!StringUtil.isEmpty(ServiceStdPanel.this.codeTextField.getText().trim())) {
				ServiceStdPanel.this.service.setCode(ServiceStdPanel.this.codeTextField.getText().trim());
			} else {
				ServiceStdPanel.this.service.setCode(null);
			}
			ServiceStdPanel.this.fireValueObjectChanged();
		}
		
	}
	
  private class ActiveDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
		  // Stores the checkbox's current state whatever kind of item event arrived, so a repeated
		  // event just writes the same value again.
		  ServiceStdPanel.this.service.setActive(ServiceStdPanel.this.activeCheckBox.isSelected());
			ServiceStdPanel.this.fireValueObjectChanged();
		}
		
	}
  
	private class DescriptionDelegate extends AbstractDocumentListener {

		public void changed(DocumentEvent e) {
			// Unlike the code, a blank description is kept as an empty string after trimming
			// rather than being set to null.
			ServiceStdPanel.this.service.setDescription(ServiceStdPanel.this.descriptionPanel.getText().trim());
			ServiceStdPanel.this.fireValueObjectChanged();
		}
		
	}
		
}
