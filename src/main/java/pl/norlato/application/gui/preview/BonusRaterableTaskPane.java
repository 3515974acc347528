/*
 * Previews two raters of the selected object, the rater and the bonus rater, each in its own
 * RaterPreviewComp next to a caption. setSelectedObject keeps the object only if it is
 * IBonusRaterable and then calls updateComponent. updateComponent passes each rater together with
 * its proper counterpart to the matching preview component, or passes nulls to both when nothing
 * suitable is selected.
 */
package pl.norlato.application.gui.preview;

import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JComponent;

import melrovel.pl.norlato.data.rater.IBonusRaterable;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PreviewPanel;
import pl.norlato.application.gui.rater.comp.RaterPreviewComp;

public class BonusRaterableTaskPane extends PreviewTaskPane implements PreviewPanel {

    private CafeLabel raterLabel;
    private RaterPreviewComp raterPreviewComp;

    private CafeLabel bonusRaterLabel;
    private RaterPreviewComp bonusRaterPreviewComp;

    protected IBonusRaterable selectedObject;

    public BonusRaterableTaskPane(Component parenComponent, AppMain appMain) throws Exception {
        super(parenComponent, appMain);
        setTitle(this.getResourceLoader().getText("bonusRaterableTaskPane.title"));

        this.raterLabel = new CafeLabel(this.getResourceLoader(), "bonusRaterableTaskPane.rater.label");
        this.bonusRaterLabel = new CafeLabel(this.getResourceLoader(), "bonusRaterableTaskPane.bonusRater.label");

        this.raterPreviewComp = new RaterPreviewComp(this.getParentComponent(), this.getAppMain());
        this.bonusRaterPreviewComp = new RaterPreviewComp(this.getParentComponent(), this.getAppMain());

        // Left and right insets of 5 are set before the four components are added, so all of them
        // are placed with these insets.
        this.getCenterPanel().getConstraints().insets = new Insets(0, 5, 0, 5);

        this.getCenterPanel().addComponent(this.raterLabel, 0, 0, 0, 0);
        this.getCenterPanel().addComponent(this.raterPreviewComp, 0, 1, 1, 0);

        this.getCenterPanel().addComponent(this.bonusRaterLabel, 1, 0, 0, 0);
        this.getCenterPanel().addComponent(this.bonusRaterPreviewComp, 1, 1, 1, 0);
    }

    public void setMaxWidthGroup(MaxWidthGroup maxWidthGroup) {
        maxWidthGroup.add(this.raterLabel).add(this.bonusRaterLabel);
    }

    /**
     * Each preview gets a pair: the value from getRater or getBonusRater and the one from
     * getProperRater or getProperBonusRater. With no selection, both previews are reset with two
     * nulls.
     */
    public void updateComponent() {
        if (this.selectedObject != null) {
            this.raterPreviewComp.initRater(this.selectedObject.getRater(), this.selectedObject.getProperRater());
            this.bonusRaterPreviewComp.initRater(this.selectedObject.getBonusRater(), this.selectedObject.getProperBonusRater());
        } else {
            this.raterPreviewComp.initRater(null, null);
            this.bonusRaterPreviewComp.initRater(null, null);
        }
    }

    /**
     * Any other type, or null, clears the selection before the previews are refreshed.
     */
    public void setSelectedObject(Object o) {
        if (o instanceof IBonusRaterable) {
            this.selectedObject = (IBonusRaterable) o;
        }else {
            this.selectedObject = null;
        }

        this.updateComponent();
    }

    public JComponent getComponent() {
        return this;
    }
}
