/*
 * Combo box over a ZamowieniaComboBoxModel that draws orders with ZamowieniaListRenderer and has
 * auto-completion on. It keeps a typed reference to the model and passes loading and selection
 * requests to it.
 */
package pl.norlato.rew.gui.zamowienia.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.tree.JTreeComboBox;
import com.cylera.swing.util.AcceptFilter;

import java.util.Collection;

import melrovel.pl.norlato.rew.data.IZamowienie;

import pl.norlato.rew.gui.zamowienia.renderers.ZamowieniaListRenderer;
import pl.norlato.rew.model.zamowienia.ZamowieniaComboBoxModel;

public class ZamowieniaComboBox extends JTreeComboBox {

	private ZamowieniaComboBoxModel zamowieniaComboBoxModel;
	private ResourceLoader resourceLoader;

	public ZamowieniaComboBox(ResourceLoader resourceLoader) {
		this(new ZamowieniaComboBoxModel(), resourceLoader);
	}

	public ZamowieniaComboBox(AcceptFilter acceptFilter,
			ResourceLoader resourceLoader) {
		this(new ZamowieniaComboBoxModel(acceptFilter), resourceLoader);
	}

	public ZamowieniaComboBox(
			ZamowieniaComboBoxModel zamowieniaComboBoxModel,
			ResourceLoader resourceLoader) {
		super(zamowieniaComboBoxModel);
		this.zamowieniaComboBoxModel = zamowieniaComboBoxModel;
		this.resourceLoader = resourceLoader;
		getTreeComboBoxRenderer().setListCellRenderer(
				new ZamowieniaListRenderer(resourceLoader));
		AutoCompletion.enable(this, true);
	}

	public ZamowieniaComboBoxModel getZamowieniaComboBoxModel() {
		return zamowieniaComboBoxModel;
	}

	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}

	public void initData(Collection zamowieniaCollection) throws Exception {
		getZamowieniaComboBoxModel().initData(zamowieniaCollection);
	}

	public IZamowienie getSelectedZamowienie() {
		return getZamowieniaComboBoxModel().getSelectedZamowienie();
	}

	/**
	 * Set selected zamowienie
	 *
	 * @param zamowienie
	 */
	public void setSelectedZamowienie(IZamowienie zamowienie) {
		if (zamowienie.getId() == null || zamowienie.isZamowienieDoWydatku() ||
				zamowienie.getStatus() != IZamowienie.STATUS_W_TOKU) {
			setSelectedItem(zamowienie);
		} else {
			getZamowieniaComboBoxModel().setSelectedZamowienieById(
					zamowienie.getId());
		}
		selectedItemChanged();
		repaint();
		validate();
		revalidate();
		invalidate();
	}

	/**
	 * Set selected zamowienie using its id.
	 *
	 * @param id
	 */
	public IZamowienie setSelectedZamowienieById(long id) {
		return getZamowieniaComboBoxModel().setSelectedZamowienieById(id);
	}

}
