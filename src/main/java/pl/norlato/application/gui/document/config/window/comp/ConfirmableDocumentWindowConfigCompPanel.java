/*
 * Shows two checkboxes bound to the cancel-confirmation and confirmation flags of a
 * document-window config. updateComponent copies the flags into the boxes with the item listeners
 * detached. Each listener writes its box's state back into the config and fires a value-object
 * change. The config must be set, through initForEdit or the setter, before updateComponent runs
 * or a checkbox event arrives, since both read it.
 */
package pl.norlato.application.gui.document.config.window.comp;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.document.config.IDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.PENPanel;

public class ConfirmableDocumentWindowConfigCompPanel extends PENPanel {

    private CafeCheckBox showCancelConfirmCheckBox;
    private CafeCheckBox showConfirmCheckBox;
    private IDocumentWindowConfigData documentWindowConfigData;
    /**
     * Kept as fields so the same listener instances can be removed and re-added in
     * updateComponent.
     */
    private ShowCancelConfirmDelegate showCancelConfirmDelegate = new ShowCancelConfirmDelegate();
    private ShowConfirmDelegate showConfirmDelegate = new ShowConfirmDelegate();

    public ConfirmableDocumentWindowConfigCompPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        showCancelConfirmCheckBox = new CafeCheckBox(getResourceLoader(), "documentConfigConfirmable.panel.showCancelConfirm.checkBox");
        showConfirmCheckBox = new CafeCheckBox(getResourceLoader(), "documentConfigConfirmable.panel.showConfirm.checkBox");

        getConstraints().insets = new Insets(0, 5, 5, 5);
        addComponent(showCancelConfirmCheckBox, 0, 0, 1.0, 0.0, 2, 1);
        addComponent(showConfirmCheckBox, 1, 0, 1.0, 0.0, 2, 1);
    }

    public void initForEdit(Object valueObject) {
        setDocumentWindowConfigData((IDocumentWindowConfigData) valueObject);
        super.initForEdit(valueObject);
    }

    public IDocumentWindowConfigData getDocumentWindowConfigData() {
        return documentWindowConfigData;
    }

    public void setDocumentWindowConfigData(IDocumentWindowConfigData documentWindowConfigData) {
        this.documentWindowConfigData = documentWindowConfigData;
        updateComponent();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        showCancelConfirmCheckBox.setEnabled(enabled);
        showConfirmCheckBox.setEnabled(enabled);
    }

    public void updateComponent() {
        // Listeners are detached while setSelected runs, so loading values from the config does
        // not write them straight back and fire a change event. Without this, every initForEdit
        // would report an edit.
        showCancelConfirmCheckBox.removeItemListener(showCancelConfirmDelegate);
        showConfirmCheckBox.removeItemListener(showConfirmDelegate);
        showCancelConfirmCheckBox.setSelected(getDocumentWindowConfigData().isDocumentShowCancelConfirm());
        showConfirmCheckBox.setSelected(getDocumentWindowConfigData().isDocumentShowConfirm());
        showCancelConfirmCheckBox.addItemListener(showCancelConfirmDelegate);
        showConfirmCheckBox.addItemListener(showConfirmDelegate);
    }


    private void updateShowCancelConfirm() {
        // Stores true only when the box is both enabled and ticked, so a ticked box that is
        // disabled writes false.
        getDocumentWindowConfigData().setDocumentShowCancelConfirm(showCancelConfirmCheckBox.isEnabled() && showCancelConfirmCheckBox.isSelected());
        fireValueObjectChanged();
    }

    private void updateShowConfirm() {
        getDocumentWindowConfigData().setDocumentShowConfirm(showConfirmCheckBox.isEnabled() && showConfirmCheckBox.isSelected());
        fireValueObjectChanged();
    }


    /****** INTERNAL CLASSES *******/

    private class ShowCancelConfirmDelegate implements ItemListener {
        /**
         * Any state change, selecting or deselecting, re-reads the box, so the stored flag follows
         * it.
         */
        public void itemStateChanged(ItemEvent e) {
            updateShowCancelConfirm();
        }
    }

    private class ShowConfirmDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            updateShowConfirm();
        }
    }


}
