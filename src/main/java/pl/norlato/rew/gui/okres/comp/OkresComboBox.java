/*
 * Combo box built on an OkresComboBoxModel, which holds the okres list and the current selection.
 * List cells are drawn by OkresListRenderer, and auto-completion is turned on. Selection is looked
 * up by okres id in the model. After every selected-item change the editor text is coloured red
 * for an inactive okres and black otherwise.
 */
package pl.norlato.rew.gui.okres.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.tree.JTreeComboBox;
import com.cylera.swing.util.AcceptFilter;

import java.awt.Color;
import java.util.Collection;

import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;

import melrovel.pl.norlato.rew.data.IOkres;

import pl.norlato.rew.gui.okres.renderers.OkresListRenderer;
import pl.norlato.rew.model.okres.OkresComboBoxModel;

public class OkresComboBox extends JTreeComboBox {

    private OkresComboBoxModel okresComboBoxModel;
    private ResourceLoader resourceLoader;
	
    public OkresComboBox(ResourceLoader resourceLoader) {
        this(new OkresComboBoxModel(), resourceLoader);
    }

    public OkresComboBox(AcceptFilter nodeFilter, ResourceLoader resourceLoader) {
        this(new OkresComboBoxModel(nodeFilter), resourceLoader);
    }

    /**
     * The other two constructors delegate here, with a default or a filtered model. The resource
     * loader is kept and handed to the renderer for its icon.
     */
    public OkresComboBox(OkresComboBoxModel okresComboBoxModel, ResourceLoader resourceLoader) {
        super(okresComboBoxModel);
        this.okresComboBoxModel = okresComboBoxModel;
        this.resourceLoader = resourceLoader;
        getTreeComboBoxRenderer().setListCellRenderer(new OkresListRenderer(resourceLoader));
        
        AutoCompletion.enable(this,true);
    }

    public OkresComboBoxModel getOkresComboBoxModel() {
        return okresComboBoxModel;
    }
    
    public ResourceLoader getResourceLoader() {
    	return resourceLoader;
    }

    public void initData(Collection okresy) throws Exception {
        getOkresComboBoxModel().initData(okresy);
    }

    public IOkres getSelectedOkres() {
        return getOkresComboBoxModel().getSelectedOkres();
    }

    /**
     * Matches by id, so a different instance with the same id is found. The okres must be non-null
     * because getId is called on it. The model's result is returned; OkresChooserPanel reads null
     * as "not found". selectedItemChanged is called directly so that the editor colour follows the
     * new selection.
     */
    public IOkres setSelectedOkres(IOkres okres) {
        IOkres selokres = getOkresComboBoxModel().setSelectedOkresById(okres.getId());
        selectedItemChanged();
        repaint();
        validate();
        revalidate();
        invalidate();
        return selokres;
    }

    /**
     * Selects through the model only; selectedItemChanged is not called here, so the editor colour
     * is not updated by this method.
     */
    public IOkres setSelectedOkresById(long id) {
        return getOkresComboBoxModel().setSelectedOkresById(id);
    }

    protected void selectedItemChanged() {
        super.selectedItemChanged();

        // Assumes the editor is a BasicComboBoxEditor whose component is a JTextField; any other
        // editor would cause a ClassCastException.
        BasicComboBoxEditor comboBoxEditor = (BasicComboBoxEditor)getEditor();
        JTextField field=(JTextField)comboBoxEditor.getEditorComponent();

        IOkres okres = getSelectedOkres();
        if (okres != null && !okres.isActive()) {
        	field.setForeground(Color.red);
        }else{
        	field.setForeground(Color.black);
        }
    }
}
