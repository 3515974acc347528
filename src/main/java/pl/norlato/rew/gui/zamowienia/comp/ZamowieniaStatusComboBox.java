/*
 * Wide combo box of order statuses backed by ZamowieniaStatusComboBoxModel, with auto-completion.
 * The first entry is selected on construction, and status reads and writes go through the model as
 * int codes.
 */
package pl.norlato.rew.gui.zamowienia.comp;

import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.WideComboBox;

import pl.norlato.application.base.AppMain;
import pl.norlato.rew.model.zamowienia.ZamowieniaStatusComboBoxModel;

public class ZamowieniaStatusComboBox extends WideComboBox {

	private ZamowieniaStatusComboBoxModel zamowieniaStatusComboBoxModel;

	public ZamowieniaStatusComboBox(AppMain appMain) {
		this(new ZamowieniaStatusComboBoxModel(appMain));
	}

	public ZamowieniaStatusComboBox(ZamowieniaStatusComboBoxModel zamowieniaStatusComboBoxModel) {
		super(zamowieniaStatusComboBoxModel);
		this.zamowieniaStatusComboBoxModel = zamowieniaStatusComboBoxModel;
		setSelectedIndex(0);
		AutoCompletion.enable(this, true);
	}

	public ZamowieniaStatusComboBoxModel getZamowieniaStatusComboBoxModel() {
		return zamowieniaStatusComboBoxModel;
	}

	public int getSelectedStatus() {
		return getZamowieniaStatusComboBoxModel().getSelectedStatus();
	}

	/**
	 * After the model changes the selection, selectedItemChanged notifies item listeners, such as
	 * the status filter panel's, and the display is then refreshed.
	 */
	public void setSelectedStatus(int obecny) {
		getZamowieniaStatusComboBoxModel().setSelectedStatus(obecny);
		selectedItemChanged();
		repaint();
		validate();
		revalidate();
		invalidate();
	}

}
