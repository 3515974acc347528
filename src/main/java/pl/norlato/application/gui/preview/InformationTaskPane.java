/*
 * Wraps an InformationPanel in a preview task pane with zero insets and a title read from
 * resources; setInformation passes text straight to that panel.
 */
package pl.norlato.application.gui.preview;

import com.cylera.swing2.app.InformationPanel;

import java.awt.Component;
import java.awt.Insets;

import pl.norlato.application.base.AppMain;

public class InformationTaskPane extends PreviewTaskPane {

    protected InformationPanel informationPanel = new InformationPanel();

    public InformationTaskPane(Component parentComponent, AppMain appMain) {
        super(parentComponent, appMain);

        centerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        this.getCenterPanel().addComponent(this.informationPanel, 0, 0, 1, 1);
        this.setTitle(this.getResourceLoader().getText("informationTaskPane.title"));
    }

    public InformationPanel getInformationPanel() {
        return this.informationPanel;
    }

    /**
     * The text goes to the panel as given; the pane keeps no copy of its own.
     */
    public void setInformation(String text) {
        this.getInformationPanel().setText(text);
    }
}
