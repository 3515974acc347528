/*
 * Shows a labelled touch combo box of inventory documents loaded through the report DAO and turns
 * its selection changes into value-object change notifications. The constructor builds and lays
 * out the label and combo panel, loads the data, and only then attaches the item listener, so the
 * initial load notifies no one. Callers read the choice with getSelectedInventoryDocument. They
 * set it either with setInventoryDocument, which detaches that listener around the change, or with
 * setInventoryDocumentById, which leaves it attached.
 */
package pl.norlato.application.gui.document.comp;

import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import melrovel.pl.norlato.data.shop.IInventoryDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.dao.DAOManager;

public class InventoryDocumentChooser extends BaseValueObjectGridPanel {

    private CafeLabel inventoryDocumentLabel;
    private JSTouchComboBoxPanel inventoryDocumentComboBoxPanel;
    private InventoryDocumentDelegate inventoryDocumentDelegate = new InventoryDocumentDelegate();
    private boolean isApproved = false;

    public InventoryDocumentChooser(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        inventoryDocumentComboBoxPanel = new JSTouchComboBoxPanel(new InventoryDocumentComboBox(getResourceLoader()), getResourceLoader());
        // Fixes the combo width at 150 pixels while keeping the height the combo computes for
        // itself.
        inventoryDocumentComboBoxPanel.getComboBox().setPreferredSize(new Dimension(150, inventoryDocumentComboBoxPanel.getComboBox().getPreferredSize().height));
        inventoryDocumentLabel = new CafeLabel(getResourceLoader(), "roleChooser.combo.label", inventoryDocumentComboBoxPanel.getComboBox());

        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 5, 5, 0);
        this.addComponent(inventoryDocumentLabel, 0, 3, 0, 0);
        getConstraints().insets = new Insets(5, 5, 5, 0);
        this.addComponent(inventoryDocumentComboBoxPanel, 0, 4, 1, 0);

        // Leaves the shared constraints with a 5-pixel inset on every side for any component added
        // after the combo panel.
        getConstraints().insets = new Insets(5, 5, 5, 5);

        // Loading before the listener is attached keeps the initial fill from firing a
        // value-object change.
        initData();
        inventoryDocumentComboBoxPanel.getComboBox().addItemListener(inventoryDocumentDelegate);
    }

    public InventoryDocumentComboBox getInventoryDocumentComboBox() {
        return (InventoryDocumentComboBox) inventoryDocumentComboBoxPanel.getComboBox();
    }

    public CafeLabel getInventoryDocumentLabel() {
        return inventoryDocumentLabel;
    }

    public JSTouchComboBoxPanel getInventoryDocumentComboBoxPanel() {
        return inventoryDocumentComboBoxPanel;
    }

    /**
     * A failure while reading or loading documents is printed and shown to the user against the
     * parent component. It is not rethrown, so the constructor still completes.
     */
    public void initData() {
        try {
            Collection inventoryDocumentCollection = DAOManager.sharedInstance(getAppMain()).getReportDAO().getAllInventoryDocumentsFast();
            getInventoryDocumentComboBox().initData(inventoryDocumentCollection);
        } catch (Exception ex) {
            ex.printStackTrace();
            getAppMain().showException(getParentComponent(), ex);
        }
    }

    public IInventoryDocument getSelectedInventoryDocument() {
        return getInventoryDocumentComboBox().getSelectedInventoryDocument();
    }

    public void setInventoryDocument(IInventoryDocument inventoryDocument) {
        // Selecting programmatically must not notify value-object listeners
        getInventoryDocumentComboBox().removeItemListener(inventoryDocumentDelegate);
        // A null argument clears the selection; otherwise the combo selects the given document
        // object.
        if (null != inventoryDocument)
            getInventoryDocumentComboBox().setSelectedInventoryDocument(inventoryDocument);
        else
            getInventoryDocumentComboBox().setSelectedItem(null);

        getInventoryDocumentComboBox().addItemListener(inventoryDocumentDelegate);
    }

    /**
     * Selection goes through the model by id, and here the item listener stays attached, unlike in
     * setInventoryDocument.
     */
    public void setInventoryDocumentById(long id) {
        getInventoryDocumentComboBox().setSelectedInventoryDocumentById(id);
    }

    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        inventoryDocumentLabel.setEnabled(enable);
        inventoryDocumentComboBoxPanel.setEnabled(enable);
    }

    public boolean isApproved() {
        return isApproved;
    }

    synchronized public void clearApproved() {
        isApproved = false;
    }

    /**
     * Every item event fires a value-object change, deselection as well as selection, because the
     * event's state change is not checked. One pick in the combo can therefore notify listeners
     * twice.
     */
    private class InventoryDocumentDelegate implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            fireValueObjectChanged();
        }
    }
}
