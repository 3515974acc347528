/*
 * Shows the initial and actual location of the selected object as two caption and value rows.
 * setSelectedObject keeps the object only if it is ILocationable and then calls updateComponent.
 * updateComponent copies both location strings into the detail labels, or blanks them when nothing
 * is selected.
 */
package pl.norlato.application.gui.preview;

import com.cylera.swing.JDetailLabel;
import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;

import javax.swing.JComponent;

import melrovel.pl.norlato.data.base.ILocationable;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PreviewPanel;

public class LocationTaskPane extends PreviewTaskPane implements PreviewPanel {

    protected CafeLabel initialLocationLabel;
    protected JDetailLabel initialLocationDetailLabel = new JDetailLabel();

    protected CafeLabel actualLocationLabel;
    protected JDetailLabel actualLocationDetailLabel = new JDetailLabel();

    /**
     * Null whenever the last selected object was not ILocationable.
     */
    protected ILocationable selectedObject;

    public LocationTaskPane(Component parenComponent, AppMain appMain) throws Exception {
        super(parenComponent, appMain);
        this.setTitle(this.getResourceLoader().getText("locationTaskPane.title"));

        this.initialLocationLabel = new CafeLabel(this.getResourceLoader(), "locationTaskPane.initialLocation.label");
        this.actualLocationLabel = new CafeLabel(this.getResourceLoader(), "locationTaskPane.actualLocation.label");

        this.getCenterPanel().addComponent(this.initialLocationLabel, 0, 0, 0, 0);
        this.getCenterPanel().addComponent(this.initialLocationDetailLabel, 0, 1, 1, 0);

        this.getCenterPanel().addComponent(this.actualLocationLabel, 1, 0, 0, 0);
        this.getCenterPanel().addComponent(this.actualLocationDetailLabel, 1, 1, 1, 0);
    }

    /**
     * Both captions join the group; the value labels do not.
     */
    public void setMaxWidthGroup(MaxWidthGroup maxWidthGroup) {
        maxWidthGroup.add(initialLocationLabel).add(actualLocationLabel);
    }

    /**
     * Reads the stored selection rather than a parameter, so it can be called again to refresh the
     * labels after the object's locations change.
     */
    public void updateComponent() {
        if (selectedObject != null) {
            initialLocationDetailLabel.setText(this.selectedObject.getInitialLocation());
            actualLocationDetailLabel.setText(this.selectedObject.getActualLocation());
        } else {
            initialLocationDetailLabel.setText(null);
            actualLocationDetailLabel.setText(null);
        }
    }

    /**
     * instanceof is false for null, so null also clears the selection before the refresh.
     */
    public void setSelectedObject(Object o) {
        if (o instanceof ILocationable) {
            this.selectedObject = (ILocationable) o;
        }else {
            this.selectedObject = null;
        }

        this.updateComponent();
    }

    /**
     * Returns the pane itself as the component to embed.
     */
    public JComponent getComponent() {
        return this;
    }
}
