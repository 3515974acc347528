/*
 * Shows the description text of an IDescriptable in a disabled DescriptionPanel, so the pane only
 * displays text. setSelectedObject copies the description in, or clears it when given null.
 */
package pl.norlato.application.gui.preview;

import com.cylera.swing2.app.DescriptionPanel;

import java.awt.Component;
import java.awt.Insets;

import melrovel.pl.norlato.data.base.IDescriptable;

import pl.norlato.application.base.AppMain;

public class DescriptionTaskPane extends PreviewTaskPane {

    /**
     * Field initializers run after the super constructor returns, so getResourceLoader is called
     * on an already constructed base.
     */
    protected DescriptionPanel descriptionPanel = new DescriptionPanel(this.getResourceLoader());

    public DescriptionTaskPane(Component parentComponent, AppMain appMain) {
        super(parentComponent, appMain);
        // Zero insets remove any gap around the text area panel.
        centerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        this.getCenterPanel().addComponent(this.descriptionPanel.getDescriptionTextAreaPanel(), 0, 0, 1, 1);
        this.descriptionPanel.setEnabled(false);
        this.setTitle(this.getResourceLoader().getText("descriptionTaskPane.title"));
    }

    public DescriptionPanel getDescriptionPanel() {
        return this.descriptionPanel;
    }

    public void setDescription(String text) {
        this.getDescriptionPanel().setText(text);
    }

    /**
     * This overload takes IDescriptable rather than Object, and null clears the text.
     */
    public void setSelectedObject(IDescriptable descriptable) {
        if (descriptable != null) {
            this.setDescription(descriptable.getDescription());
        } else {
            this.setDescription(null);
        }
    }
}
