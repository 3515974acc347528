/*
 * Touch-sized copy of an existing combo box that takes over its editability, renderer, model and
 * selection.
 */
package com.cylera.swing2.touch.comp;

import com.cylera.swing2.JSComboBox;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class KeyboardComboBox extends JSComboBox implements KeyboardComponent {

	public KeyboardComboBox(JComboBox comboBox) {
		super();
		setEditable(comboBox.isEditable());
		setRenderer(comboBox.getRenderer());
		// The same model object is installed, not a copy, so both combo boxes read and change one
		// model.
		setModel(comboBox.getModel());
		setSelectedItem(comboBox.getSelectedItem());
	}

	@Override
	public void updateUI() {
		super.updateUI();
		// The 25pt font and 50px size are reapplied here so a look-and-feel update does not reset
		// them.
		setFont(getFont().deriveFont(25f));
		setPreferredSize(new Dimension(50, 50));
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	@Override
	public JComponent getSource() {
		// Typed text goes to the editor component, not to the combo box wrapper.
		return (JComponent) getEditor().getEditorComponent();
	}

	@Override
	public Object getValueObject() {
		return getSelectedItem();
	}

}
