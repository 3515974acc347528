/*
 * Printer selection combo box for label printer settings, built on the general printer combo box.
 */
package pl.norlato.application.gui.label.config;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.print.comp.PrinterComboBox;

public class LabelPrinterComboBox extends PrinterComboBox {

	public LabelPrinterComboBox(ResourceLoader resourceLoader) {
		super(resourceLoader);
	}
}
