/*
 * Lets the user pick a colour in an OK/Cancel dialog that wraps a Swing colour chooser. showDialog
 * clears the stored result, seeds the chooser with the old colour and shows the dialog. okAction
 * copies the chooser's colour into selectedColor and disposes the dialog, so the caller gets that
 * colour, or null if OK was not used. A preview panel listens to the chooser's selection model and
 * mirrors the chosen colour as its background.
 */
package pl.norlato.application.gui.school.session;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.ResourceLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;

public class SchoolCafeColorDialog extends OKCancelDialog {
	protected ColorPanel colorPanel;
	/**
	 * Null until okAction stores a colour; showDialog returns this field.
	 */
	protected Color selectedColor = null;

	public SchoolCafeColorDialog(AppMain appMain) throws Exception {
		super(appMain, "cafeColor.dialog");

		colorPanel = new ColorPanel(getResourceLoader());
		colorPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// Called only once colorPanel is built and bordered, since it becomes the dialog's
		// content.
		super.initOKCancelDialog(colorPanel);
	}

	protected void okAction() throws Exception {
		// Does nothing while the OK action is disabled; any error while reading the colour is
		// shown through the application instead of being thrown.
		if (okAction.isEnabled()) {
			try {
				selectedColor = colorPanel.getColor();
				dispose();
			} catch (Exception exc) {
				getAppMain().showException(this, exc);
			}
		}
	}

	/**
	 * Returns the colour stored by okAction once super.showDialog() returns, or null if OK was
	 * not accepted during this call.
	 */
	public Color showDialog(Color oldColor) {
		// The same dialog can be shown more than once, so a colour accepted earlier must not be
		// returned after a later cancel.
		selectedColor = null;
		colorPanel.setColor(oldColor);
		super.showDialog();
		return this.selectedColor;
	}

	/**
	 * Holds the colour chooser and offers get and set access to its current colour.
	 */
	private static class ColorPanel extends GridBagPanel {
		private GridBagPanel topPanel = new GridBagPanel();
		private GridBagPanel bottomPanel = new GridBagPanel();

		private JColorChooser colorChooser = new JColorChooser();
		/**
		 * Declared after colorChooser on purpose: PreviewPanel's constructor reads
		 * colorPanel.colorChooser, which must already be set during field initialisation.
		 */
		private PreviewPanel previewPanel = new PreviewPanel(this);

		public ColorPanel(ResourceLoader resourceLoader) {
			topPanel.getConstraints().fill = GridBagConstraints.BOTH;
			topPanel.addComponent(colorChooser, 0, 0, 1D, 1D);

			bottomPanel.getConstraints().fill = GridBagConstraints.BOTH;
			bottomPanel.addComponent(previewPanel, 0, 0, 1D, 1D);

			getConstraints().fill = GridBagConstraints.BOTH;
			addComponent(colorChooser, 1, 0, 1D, 0D);
		}

		public void setColor(Color initialColor) {
			this.colorChooser.setColor(initialColor);
		}

		public Color getColor() {
			return this.colorChooser.getColor();
		}
	}

	/**
	 * A 50 by 50 etched swatch that starts with the chooser's colour and follows every selection
	 * change.
	 */
	private static class PreviewPanel extends JPanel implements ChangeListener {
		private ColorPanel colorPanel;

		public PreviewPanel(ColorPanel colorPanel) {
			this.colorPanel = colorPanel;

			colorPanel.colorChooser.getSelectionModel().addChangeListener(this);

			setBorder(BorderFactory.createEtchedBorder());
			setBackground(colorPanel.getColor());
			setPreferredSize(new Dimension(50, 50));
		}

		/**
		 * Fires for each change in the chooser's selection model and repaints the swatch with the
		 * new colour.
		 */
		public void stateChanged(ChangeEvent ev) {
			setBackground(this.colorPanel.getColor());
		}
	}
}
