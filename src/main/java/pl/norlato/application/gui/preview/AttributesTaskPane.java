/*
 * Lists which configured attributes apply to the selected object. The constructor loads the
 * attribute configuration for the given key through DAOManager and makes one detail label per
 * configured entry, named after that entry. updateComponent reloads the configuration and shows a
 * label only when its entry is active and the object has the attribute at the same index of
 * IAttributable.ATTRIBUTES. When nothing is selected, or the object reports no attributes, the
 * first label shows a dash instead.
 */
package pl.norlato.application.gui.preview;

import com.cylera.swing.JDetailLabel;
import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.JComponent;

import melrovel.pl.norlato.data.attributes.IAttributeConfigDataSet;
import melrovel.pl.norlato.data.base.IAttributable;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PreviewPanel;
import pl.norlato.dao.DAOManager;

public class AttributesTaskPane extends PreviewTaskPane implements PreviewPanel {

    protected CafeLabel attributesLabel;
    /**
     * One label per configuration entry, in configuration order; index i pairs with
     * IAttributable.ATTRIBUTES[i].
     */
    protected JDetailLabel attributeDetailLabels[];
    protected IAttributable selectedObject;

    private IAttributeConfigDataSet attributeConfigDataSet;
    /**
     * Configuration key passed to the DAO both at construction and on every refresh.
     */
    private String key;

    public AttributesTaskPane(Component parenComponent, AppMain appMain, String key) throws Exception {
        super(parenComponent, appMain);
        this.key = key;
        setTitle(this.getResourceLoader().getText("attributesTaskPane.title"));

        this.attributesLabel = new CafeLabel(this.getResourceLoader(), "attributesTaskPane.attributes.label");

        // The anchor is switched to NORTH only while the caption is added and is then restored to
        // CENTER, because the same constraints object is used by the later addComponent calls.
        this.getCenterPanel().getConstraints().anchor = GridBagConstraints.NORTH;
        this.getCenterPanel().addComponent(this.attributesLabel, 0, 0, 0, 0, 1, 20);
        this.getCenterPanel().getConstraints().anchor = GridBagConstraints.CENTER;

        this.attributeConfigDataSet
                = DAOManager.sharedInstance(this.getAppMain()).getAttributeConfigDAO().getAttributeConfigDataSet(key);

        this.attributeDetailLabels = new JDetailLabel[this.attributeConfigDataSet.getAttributeConfigDataCount()];
        
        for (int i = 0; i < this.attributeConfigDataSet.getAttributeConfigDataCount(); i++) {
            this.attributeDetailLabels[i] = new JDetailLabel(this.attributeConfigDataSet.getAttributeConfigDataAt(i).getName());
           this.getCenterPanel().addComponent(this.attributeDetailLabels[i], i, 1, 1, 0);
        }
    }

    public void setMaxWidthGroup(MaxWidthGroup maxWidthGroup) {
        maxWidthGroup.add(this.attributesLabel);
    }

    /**
     * With a selection, the configuration is fetched again so renamed or deactivated entries show
     * up. If that fetch fails, the error is printed and shown, and the previously loaded set is
     * used.
     */
    public void updateComponent() {
        if (this.selectedObject != null) {
            try {
                this.attributeConfigDataSet
                        = DAOManager.sharedInstance(this.getAppMain()).getAttributeConfigDAO().getAttributeConfigDataSet(key);
            } catch (Exception e) {
                e.printStackTrace();
                this.getAppMain().showException(this.getParentComponent(), e);
            }

            // Example: when entry 2 is active and selectedObject.isAttribute(ATTRIBUTES[2]) is
            // true, label 2 becomes visible; if either is false, it is hidden.
            for (int i = 0; i < this.attributeConfigDataSet.getAttributeConfigDataCount(); i++) {
                this.attributeDetailLabels[i].setText(this.attributeConfigDataSet.getAttributeConfigDataAt(i).getName());
                this.attributeDetailLabels[i].setVisible(((this.attributeConfigDataSet.getAttributeConfigDataAt(i).isActive())
                        && (this.selectedObject.isAttribute(IAttributable.ATTRIBUTES[i]))));
            }

            // An object with no attributes at all still shows label 0, with its text replaced by a
            // dash.
            if (!this.selectedObject.isAttribute()) {
                this.attributeDetailLabels[0].setVisible(true);
                this.attributeDetailLabels[0].setText("-");
            }
        } else {
            // The loop starts at 1, so every label but the first is hidden; the first is then
            // shown with a dash as a placeholder.
            for (int i = 1; i < this.attributeConfigDataSet.getAttributeConfigDataCount(); i++) {
                this.attributeDetailLabels[i].setVisible(false);
            }
            this.attributeDetailLabels[0].setVisible(true);
            this.attributeDetailLabels[0].setText("-");
        }
    }

    /**
     * Input that is not IAttributable, null included, clears the selection; the view is refreshed
     * in either case.
     */
    public void setSelectedObject(Object o) {
        if (o instanceof IAttributable) {
            this.selectedObject = (IAttributable) o;
        }else {
            this.selectedObject = null;
        }

        this.updateComponent();
    }

    public JComponent getComponent() {
        return this;
    }
}
