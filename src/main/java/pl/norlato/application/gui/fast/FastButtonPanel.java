/*
 * A transparent panel whose centre is a grid of quick-action cells. Each action becomes a
 * FastButton, or a FastExtendedButton for extended actions, wrapped in a FastButtonContainer.
 * Blank cells and arbitrary components can also be added in order. On requestFocus, focus goes to
 * the first cell.
 */
package pl.norlato.application.gui.fast;

import com.cylera.swing.action.AbstractBaseAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseBorderLayoutPanel;

public class FastButtonPanel extends BaseBorderLayoutPanel {

	protected JPanel centerButtonPanel;

	private int actIndex = 0;


	public FastButtonPanel(Component parentComponent, AppMain appMain) {
		// A grid of 3 rows and 4 columns gives 12 cells.
		this(parentComponent, appMain, 3, 4);
	}

	public FastButtonPanel(Component parentComponent, AppMain appMain, int row, int column) {
		super(parentComponent, appMain);
		// Leaves 5-pixel gaps. With a non-zero row count, GridLayout works out the columns from
		// the component count: for example, 3 rows with 14 cells become 5 columns.
		centerButtonPanel = new JPanel(new GridLayout(row, column, 5, 5));
		centerButtonPanel.setOpaque(false);
		add(centerButtonPanel, BorderLayout.CENTER);



		updateUIMyComponent();
	}

	/**
	 * Dodaj akcje
	 *
	 * @param action akcja do wykonania
	 * @return FastButton
	 */
	public FastButton addAction(AbstractBaseAction action) {
		actIndex++;
		FastButton fastButton = new FastButton(action);
		// Cells fill the grid row by row, in the order they are added.
		centerButtonPanel.add(new FastButtonContainer(fastButton));
		return fastButton;
	}

	/**
	 * Chosen over the other overload when the argument's static type is FastExtendedAction. The
	 * button's constructor links itself back to the action.
	 */
	public FastExtendedButton addAction(FastExtendedAction action) {
		FastExtendedButton fastExtendedButton = new FastExtendedButton(action);
		centerButtonPanel.add(new FastButtonContainer(fastExtendedButton));
		return fastExtendedButton;
	}

	/**
	 * Dodaj pusty przycisk
	 */
	public void addBlank() {
		// A disabled placeholder that takes up one grid cell, with its label text taken from
		// resources.
		JButton blankButton = new JButton(getResourceLoader().getText("fast.panel.blankButton.text"));
		blankButton.setEnabled(false);
		centerButtonPanel.add(blankButton);
	}

	public void addComponent(JComponent component) {
		centerButtonPanel.add(component);
	}

	/**
	 * Przydzial focus'a
	 */
	public void requestFocus() {
		super.requestFocus();
		if (centerButtonPanel.getComponentCount() > 0) {
			// The first cell is usually a FastButtonContainer rather than the button inside it.
			Component comp = centerButtonPanel.getComponent(0);
			if (comp != null) {
				comp.requestFocus();
			}
		}
	}

	/**
	 * Update UI dla komponentu
	 */
	public void updateUIMyComponent() {
		setOpaque(false);
	}

	public void updateUI() {
		super.updateUI();
		// Opacity is set again after every look-and-feel change, since the superclass update may
		// reset it.
		updateUIMyComponent();
	}
}
