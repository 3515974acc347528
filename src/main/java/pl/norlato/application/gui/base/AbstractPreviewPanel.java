/*
 * Base for preview panels that returns itself as the PreviewPanel component and stays transparent.
 * setSaveKey does nothing here.
 */
package pl.norlato.application.gui.base;

import java.awt.Component;

import javax.swing.JComponent;

import pl.norlato.application.base.AppMain;

public abstract class AbstractPreviewPanel extends BaseGridBagPanel implements PreviewPanel {


    public AbstractPreviewPanel(Component parentComponent, AppMain appMain) {
        super(parentComponent, appMain);
    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    public void setSaveKey(String saveKey) {
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // Re-applied after every look-and-feel update because updateUI can reset opacity.
        setOpaque(false);
    }

}
