/*
 * Combo box for the records, using a tree combo box as its base. The list data and the selection
 * live in RodzajComboBoxModel, and the selection methods here pass through to it by record id.
 * Rows are drawn by RodzajListRenderer, and auto-completion is turned on.
 */
package pl.norlato.rew.gui.rodzaj.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.tree.JTreeComboBox;
import com.cylera.swing.util.AcceptFilter;

import java.util.Collection;

import melrovel.pl.norlato.rew.data.IRodzaj;

import pl.norlato.rew.gui.rodzaj.renderers.RodzajListRenderer;
import pl.norlato.rew.model.rodzaj.RodzajComboBoxModel;

public class RodzajComboBox extends JTreeComboBox {
    
    private RodzajComboBoxModel rodzajComboBoxModel;
    private ResourceLoader resourceLoader;

    public RodzajComboBox(ResourceLoader resourceLoader) {
        this(new RodzajComboBoxModel(), resourceLoader);
    }

    /**
     * Passes the filter to the model, which can then limit which records it holds.
     */
    public RodzajComboBox(AcceptFilter acceptFilter, ResourceLoader resourceLoader) {
        this(new RodzajComboBoxModel(acceptFilter), resourceLoader);
    }

    /**
     * The other two constructors lead here. The model is passed to the superclass and also kept in
     * a field, so both refer to the same object.
     */
    public RodzajComboBox(RodzajComboBoxModel rodzajComboBoxModel, ResourceLoader resourceLoader) {
        super(rodzajComboBoxModel);
        this.rodzajComboBoxModel = rodzajComboBoxModel;
        this.resourceLoader = resourceLoader;

        getTreeComboBoxRenderer().setListCellRenderer(new RodzajListRenderer(resourceLoader));
        AutoCompletion.enable(this, true);
    }

    public RodzajComboBoxModel getRodzajComboBoxModel() {
        return rodzajComboBoxModel;
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    public void initData(Collection rodzajCollection) throws Exception {
        getRodzajComboBoxModel().initData(rodzajCollection);
    }

    public IRodzaj getSelectedRodzaj() {
        return getRodzajComboBoxModel().getSelectedRodzaj();
    }

    /**
     * rodzaj must not be null, because its id is read. After the model selects by id, the combo
     * box calls selectedItemChanged and then repaints and revalidates so the shown selection
     * updates.
     */
    public void setSelectedRodzaj(IRodzaj rodzaj) {
        getRodzajComboBoxModel().setSelectedRodzajById(rodzaj.getId());
        selectedItemChanged();
        repaint();
        validate();
        revalidate();
        invalidate();
    }

    /**
     * Returns whatever the model's lookup returns, and unlike setSelectedRodzaj it does no
     * selectedItemChanged call or repaint.
     */
    public IRodzaj setSelectedRodzajById(long id) {
        return getRodzajComboBoxModel().setSelectedRodzajById(id);
    }
}
