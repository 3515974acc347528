/*
 * Defines an empty JSPanel subclass with no members of its own.
 */
package pl.norlato.application.gui.document.comp;

import com.cylera.swing2.JSPanel;

public class QuantityPreviewPanel extends JSPanel {

}
