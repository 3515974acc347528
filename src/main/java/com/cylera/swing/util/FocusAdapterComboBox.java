/*
 * Highlights an editable combo box's editor while it has keyboard focus and paints unselected
 * popup list rows white. The constructor records the editor's original background, registers this
 * object as the editor's focus listener and wraps the box's current renderer. After that, focus
 * events only swap the editor between the two stored colours.
 */
package com.cylera.swing.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.text.JTextComponent;

public class FocusAdapterComboBox implements FocusListener {
	public Color background;

	public Color focusBackground;

	public JComboBox comboBox;
	public JTextComponent textComponent;

	public FocusAdapterComboBox(JComboBox comboBox) {
		this(Color.yellow, comboBox);
	}

	public FocusAdapterComboBox(Color focusBackground, JComboBox comboBox) {
		this.focusBackground = focusBackground;
		this.comboBox = comboBox;
		// The cast requires the combo box's editor component to be a JTextComponent; any other
		// editor throws ClassCastException here.
		textComponent = (JTextComponent) comboBox.getEditor()
				.getEditorComponent();
		background = textComponent.getBackground();
		// A null highlight colour makes both stored colours the original background, so focus
		// changes cause no visible change.
		if (focusBackground == null)
			this.focusBackground = background;
		textComponent.addFocusListener(this);
		
		comboBox.setRenderer(new ComboBoxCellRenderer(comboBox.getRenderer()));
	}

	public void focusGained(FocusEvent e) {
		textComponent.setBackground(focusBackground);
	}

	public void focusLost(FocusEvent e) {
		textComponent.setBackground(background);
	}
	
	
	public static class ComboBoxCellRenderer implements ListCellRenderer {
		ListCellRenderer cellRenderer;
		
		public ComboBoxCellRenderer(ListCellRenderer cellRenderer) {
			this.cellRenderer = cellRenderer;
		}
		
		public Component getListCellRendererComponent(JList list, Object value,
														int index,
														boolean isSelected,
														boolean cellHasFocus){
			Component result = cellRenderer.getListCellRendererComponent(list, value, index,
					isSelected, cellHasFocus);
			// Only rows that are neither selected nor focused are forced white; other rows keep
			// the wrapped renderer's colours.
			if(!isSelected && !cellHasFocus) {
				result.setBackground(Color.white);
			}
			return result;
		}
	}
	
}
