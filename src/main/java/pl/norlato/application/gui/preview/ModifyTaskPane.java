/*
 * Shows who created the selected entity, who last changed it, and when each happened, as four
 * caption/value rows in the preview pane's grid. The captions come from resource keys and are set
 * once in the constructor. setSelectedObject stores the selection and then calls updateComponent.
 * updateComponent reads the stored entity and fills or clears each value label.
 */
package pl.norlato.application.gui.preview;

import com.cylera.swing.JDetailLabel;
import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;
import java.text.DateFormat;

import javax.swing.JComponent;

import melrovel.pl.norlato.data.base.IEntityCM;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PreviewPanel;

public class ModifyTaskPane extends PreviewTaskPane implements PreviewPanel {
	protected CafeLabel createDateLabel;
	protected JDetailLabel createDateDetailLabel = new com.cylera.swing.JDetailLabel();
	
	protected CafeLabel createUserLabel;
	protected JDetailLabel createUserDetailLabel = new com.cylera.swing.JDetailLabel();
	
	protected CafeLabel modifyDateLabel;
	protected JDetailLabel modifyDateDetailLabel = new com.cylera.swing.JDetailLabel();
	
	protected CafeLabel modifyUserLabel;
	protected JDetailLabel modifyUserDetailLabel = new com.cylera.swing.JDetailLabel();
	
	/**
	 * One formatter, in the default locale's date and time style, is reused for both the create
	 * date and the modify date.
	 */
	protected DateFormat dateFormat = DateFormat.getDateTimeInstance();
	
	/**
	 * The entity whose audit fields are shown. Null means every value label is blank.
	 */
	protected IEntityCM selectedObject;
	
    public ModifyTaskPane(Component parenComponent, AppMain appMain) throws Exception {
        super(parenComponent, appMain);
        this.setTitle(this.getResourceLoader().getText("modifyTaskPane.title"));
        
        this.createDateLabel = new CafeLabel(this.getResourceLoader(), "modifyTaskPane.createDate.label");
        this.createUserLabel = new CafeLabel(this.getResourceLoader(), "modifyTaskPane.createUser.label");
        this.modifyDateLabel = new CafeLabel(this.getResourceLoader(), "modifyTaskPane.modifyDate.label");
        this.modifyUserLabel = new CafeLabel(this.getResourceLoader(), "modifyTaskPane.modifyUser.label");
        
        // Each row puts the caption at column index 0 with weight 0.0 and the value at index 1
        // with weight 1.0. Rows 0 to 3 hold create date, create user, modify date and modify user.
        this.getCenterPanel().addComponent(this.createDateLabel, 0, 0, 0.0, 0.0);
        this.getCenterPanel().addComponent(this.createDateDetailLabel, 0, 1, 1.0, 0.0);
        this.getCenterPanel().addComponent(this.createUserLabel, 1, 0, 0.0, 0.0);
        this.getCenterPanel().addComponent(this.createUserDetailLabel, 1, 1, 1.0, 0.0);
        this.getCenterPanel().addComponent(this.modifyDateLabel, 2, 0, 0.0, 0.0);
        this.getCenterPanel().addComponent(this.modifyDateDetailLabel, 2, 1, 1.0, 0.0);
        this.getCenterPanel().addComponent(this.modifyUserLabel, 3, 0, 0.0, 0.0);
        this.getCenterPanel().addComponent(this.modifyUserDetailLabel, 3, 1, 1.0, 0.0);
    }
    
    /**
     * Only the four captions go to the caller's group, not the value labels. add returns the
     * group, so the calls chain.
     */
    public void setMaxWidthGroup(MaxWidthGroup maxWidthGroup) {
    	maxWidthGroup.add(this.createDateLabel)
    		.add(this.createUserLabel)
    		.add(this.modifyDateLabel)
    		.add(this.modifyUserLabel);
    }
    
    /**
     * Each field is checked on its own. An entity with a create date but no modify user shows the
     * date and clears the user row, instead of keeping that row's text from the previous
     * selection.
     */
    public void updateComponent() {
    	if (this.selectedObject != null) {
    		if (this.selectedObject.getCreateDate() != null) {
    			this.createDateDetailLabel.setText(this.dateFormat.format(this.selectedObject.getCreateDate()));
    		} else {
    			this.createDateDetailLabel.setText(null);
    		}
    		// For a user, only the name is shown.
    		if (this.selectedObject.getCreateUser() != null) {    			
    			this.createUserDetailLabel.setText(this.selectedObject.getCreateUser().getName());
    		} else {
    			this.createUserDetailLabel.setText(null);
    		}    		
    		if (this.selectedObject.getModifyDate() != null) {    			
    			this.modifyDateDetailLabel.setText(this.dateFormat.format(this.selectedObject.getModifyDate()));
    		} else {
    			this.modifyDateDetailLabel.setText(null);
    		}
    		if (this.selectedObject.getModifyUser() != null) {
    			this.modifyUserDetailLabel.setText(this.selectedObject.getModifyUser().getName());
    		} else {
    			this.modifyUserDetailLabel.setText(null);
    		}
    	} else {
			// With no selection, all four values are cleared so nothing from the previous entity
			// stays on screen.
			this.createDateDetailLabel.setText(null);
			this.createUserDetailLabel.setText(null);
			this.modifyDateDetailLabel.setText(null);
			this.modifyUserDetailLabel.setText(null);
    	}
    }    

	/**
	 * Any argument that is not an IEntityCM, including null, clears the selection. In both cases
	 * the labels are refreshed at once.
	 */
	public void setSelectedObject(Object o) {
		if (o instanceof IEntityCM) {
			this.selectedObject = (IEntityCM)o;
		} else {
			this.selectedObject = null;
		}
		this.updateComponent();
	}

	/**
	 * The pane itself is the component handed out through PreviewPanel.
	 */
	public JComponent getComponent() {
		return this;
	}
}
