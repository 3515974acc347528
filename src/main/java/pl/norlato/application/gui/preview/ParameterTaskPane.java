/*
 * Shows the named parameters of the selected object. Captions and visibility come from a parameter
 * configuration set looked up by the key given to the constructor. The constructor builds one
 * caption/value row per configuration entry. updateComponent reloads the configuration, renames
 * and shows or hides the rows, and then copies getParam1 to getParam10 into the value labels.
 * setSelectedObject stores the selection and triggers that refresh.
 */
package pl.norlato.application.gui.preview;

import com.cylera.swing.JDetailLabel;
import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;

import javax.swing.JComponent;

import melrovel.pl.norlato.data.base.IParameterable;
import melrovel.pl.norlato.data.parameters.IParameterConfigDataSet;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PreviewPanel;
import pl.norlato.dao.DAOManager;

public class ParameterTaskPane extends PreviewTaskPane implements PreviewPanel {
	protected CafeLabel[] parameterLabels;
	protected JDetailLabel[] parameterDetailLabels;
	protected IParameterable selectedObject;
	private IParameterConfigDataSet parameterConfigDataSet;
	/**
	 * The key passed to the parameter configuration DAO. It fixes which configuration set this
	 * pane reads, both at construction and on every refresh.
	 */
	private String key;
	
	public ParameterTaskPane(Component parenComponent, AppMain appMain, String key) throws Exception {
        super(parenComponent, appMain);

        this.key = key;
        this.setTitle(this.getResourceLoader().getText("parameterTaskPane.title"));

        // A failure here leaves the constructor as its declared Exception, so no pane is built.
        this.parameterConfigDataSet = DAOManager.sharedInstance(this.getAppMain()).getParameterConfigDAO().getParameterConfigDataSet(this.key);

        // Both arrays are sized once from the entry count at construction, and every later refresh
        // reuses them.
        this.parameterLabels = new CafeLabel[this.parameterConfigDataSet.getParameterConfigDataCount()];
        this.parameterDetailLabels = new JDetailLabel[this.parameterConfigDataSet.getParameterConfigDataCount()];

        for (int i = 0; i < this.parameterConfigDataSet.getParameterConfigDataCount(); i++) {
            // The caption is the configured name plus a colon. For example, an entry named Colour
            // gives the caption "Colour:".
            this.parameterLabels[i] = new CafeLabel(this.parameterConfigDataSet.getParameterConfigDataAt(i).getName() + ":");
            this.parameterDetailLabels[i] = new JDetailLabel();

            // An inactive entry keeps its grid row, but both its caption and its value label are
            // hidden.
            this.parameterLabels[i].setVisible(this.parameterConfigDataSet.getParameterConfigDataAt(i).isActive());
            this.parameterDetailLabels[i].setVisible(this.parameterConfigDataSet.getParameterConfigDataAt(i).isActive());

            // Row i holds entry i: the caption at column index 0 with weight 0.0, and the value at
            // index 1 with weight 1.0.
            this.getCenterPanel().addComponent(this.parameterLabels[i], i, 0, 0.0, 0.0);
            this.getCenterPanel().addComponent(this.parameterDetailLabels[i], i, 1, 1.0, 0.0);
        }
    }
    
    public void setMaxWidthGroup(MaxWidthGroup maxWidthGroup) {
        for (int i = 0; i < this.parameterLabels.length; i++) {
            maxWidthGroup.add(this.parameterLabels[i]);
        }
    }
    
    /**
     * The set is reloaded on each refresh, so renamed, activated or deactivated entries show up
     * without rebuilding the pane.
     */
    public void updateComponent() {
        try {
            this.parameterConfigDataSet = DAOManager.sharedInstance(this.getAppMain()).getParameterConfigDAO().getParameterConfigDataSet(this.key);
        } catch (Exception e) {
        	e.printStackTrace();
            this.getAppMain().showException(this.getParentComponent(), e);
        }
        
        for (int i = 0; i < this.parameterConfigDataSet.getParameterConfigDataCount(); i++) {
            this.parameterLabels[i].setText(this.parameterConfigDataSet.getParameterConfigDataAt(i).getName() + ":");
            this.parameterLabels[i].setVisible(this.parameterConfigDataSet.getParameterConfigDataAt(i).isActive());
            this.parameterDetailLabels[i].setVisible(this.parameterConfigDataSet.getParameterConfigDataAt(i).isActive());
        }

        // The value label at index k shows getParam(k+1). So index 0 shows getParam1 and index 9
        // shows getParam10.
        if (this.selectedObject != null) {
            this.parameterDetailLabels[0].setText(this.selectedObject.getParam1());
            this.parameterDetailLabels[1].setText(this.selectedObject.getParam2());
            this.parameterDetailLabels[2].setText(this.selectedObject.getParam3());
            this.parameterDetailLabels[3].setText(this.selectedObject.getParam4());
            this.parameterDetailLabels[4].setText(this.selectedObject.getParam5());
            this.parameterDetailLabels[5].setText(this.selectedObject.getParam6());
            this.parameterDetailLabels[6].setText(this.selectedObject.getParam7());
            this.parameterDetailLabels[7].setText(this.selectedObject.getParam8());
            this.parameterDetailLabels[8].setText(this.selectedObject.getParam9());
            this.parameterDetailLabels[9].setText(this.selectedObject.getParam10());
        } else {
            // With no selection, every value label in the array is cleared.
            for (JDetailLabel parameterDetailLabel : this.parameterDetailLabels) {
                parameterDetailLabel.setText(null);
            }
        }
    }

    /**
     * Any argument that is not an IParameterable, including null, clears the selection. The
     * refresh that follows also reloads the configuration.
     */
    public void setSelectedObject(Object o) {
        if (o instanceof IParameterable) {
            this.selectedObject = (IParameterable)o;
        } else {
            this.selectedObject = null;
        }
        this.updateComponent();
    }

    public JComponent getComponent() {
        return this;
    }
}
