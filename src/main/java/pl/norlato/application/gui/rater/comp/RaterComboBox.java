/*
 * A tree combo box of raters backed by a RaterComboBoxModel, which holds the data and the
 * selection; every selection method here delegates to the model. The isDialogSet flag is passed to
 * the list renderer and also switches the font to bold 16 point. Auto-completion is turned on for
 * typing in the box.
 */
package pl.norlato.application.gui.rater.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.tree.JTreeComboBox;
import com.cylera.swing.util.AcceptFilter;

import java.awt.Font;
import java.util.Collection;

import melrovel.pl.norlato.data.rater.IRater;

import pl.norlato.application.gui.rater.renderers.RaterListRenderer;
import pl.norlato.application.model.rater.RaterComboBoxModel;

public class RaterComboBox extends JTreeComboBox {

	private RaterComboBoxModel raterComboBoxModel;

	private ResourceLoader resourceLoader;

	public RaterComboBox(ResourceLoader resourceLoader) {
		this(resourceLoader, false);
	}

	public RaterComboBox(ResourceLoader resourceLoader, boolean isDialogSet) {
		this(new RaterComboBoxModel(), resourceLoader, isDialogSet);
	}

	public RaterComboBox(AcceptFilter acceptFilter, ResourceLoader resourceLoader) {
		this(acceptFilter, resourceLoader, false);
	}

	public RaterComboBox(AcceptFilter acceptFilter, ResourceLoader resourceLoader, boolean isDialogSet) {
		this(new RaterComboBoxModel(acceptFilter), resourceLoader, isDialogSet);
	}

	public RaterComboBox(RaterComboBoxModel raterComboBoxModel, ResourceLoader resourceLoader) {
		this(raterComboBoxModel, resourceLoader, false);
	}

	/**
	 * Every other constructor ends here, supplying a new model, with an accept filter when given,
	 * and false for isDialogSet by default.
	 */
	public RaterComboBox(RaterComboBoxModel raterComboBoxModel, ResourceLoader resourceLoader, boolean isDialogSet) {
		super(raterComboBoxModel);

		this.raterComboBoxModel = raterComboBoxModel;
		this.resourceLoader = resourceLoader;

		this.getTreeComboBoxRenderer().setListCellRenderer(new RaterListRenderer(resourceLoader, isDialogSet));
		AutoCompletion.enable(this, true);
		if (isDialogSet)
			setFont(getFont().deriveFont(Font.BOLD, 16.0f));
	}

	public RaterComboBoxModel getRaterComboBoxModel() {
		return raterComboBoxModel;
	}

	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}

	/**
	 * Replaces the model's content with the given collection.
	 */
	public void initData(Collection data) throws Exception {
		getRaterComboBoxModel().initData(data);
	}

	public IRater getSelectedRater() {
		return getRaterComboBoxModel().getSelectedRater();
	}

	/**
	 * The rater must not be null because its id is read. It matches by id, so an instance from an
	 * earlier load still finds its entry. selectedItemChanged then makes the combo fire its item
	 * events for the new selection, and the calls after it refresh the display.
	 */
	public void setSelectedRater(IRater rater) {
		System.out.println(rater);
		IRater selectedRater = getRaterComboBoxModel().setSelectedRaterById(rater.getId());
		System.out.println(selectedRater);
		this.selectedItemChanged();
		this.repaint();
		this.validate();
		this.revalidate();
		this.invalidate();

		System.out.println(this.getSelectedItem());
	}

	/**
	 * Returns the model's result for the id or code.
	 */
	public IRater setSelectedRaterById(long raterId) {
		return getRaterComboBoxModel().setSelectedRaterById(raterId);
	}

	public IRater setSelectedRaterByCode(String raterCode) {
		return getRaterComboBoxModel().setSelectedRaterByCode(raterCode);
	}

}
