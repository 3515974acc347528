/*
 * Creates the product list renderer, combo box and chooser widgets; ProductContext keeps the
 * shared instance. The renderer and combo box methods pass their arguments straight to the
 * constructors. The three createProductChooser overloads chain from shortest to longest, filling
 * in defaults, and only the longest builds the ProductChooser.
 */
package pl.norlato.application.gui.product;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.Insets;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.product.comp.ProductChooser;
import pl.norlato.application.gui.product.comp.ProductComboBox;
import pl.norlato.application.gui.product.renderers.ProductListRenderer;

/**
 * @depend - - - ProductChooser
 * @depend - - - ProductListRenderer
 * @depend - - - ProductComboBox
 */

public class ProductGUIProducer {
	public ProductListRenderer createProductListRenderer(
			ResourceLoader resourceLoader, boolean article) {
		return new ProductListRenderer(resourceLoader, article);
	}

	public ProductComboBox createProductComboBox(AppMain appMain,
			boolean addChildableGroup) {
		return new ProductComboBox(appMain, addChildableGroup);
	}

	public ProductChooser createProductChooser(Component owner,
			AppMain appMain, boolean article, boolean rent, boolean service,
			boolean addChildableGroup) throws Exception {
		// Defaults to a 5-pixel inset on every side; callers needing other spacing use the
		// overload that takes Insets.
		return createProductChooser(owner, appMain, article, rent, service,
				addChildableGroup, new Insets(5, 5, 5, 5));
	}

	public ProductChooser createProductChooser(Component owner,
			AppMain appMain, boolean article, boolean rent, boolean service,
			boolean addChildableGroup, Insets insets) throws Exception {
		// A null document type is handed unchanged to the ProductChooser constructor.
		return createProductChooser(owner, appMain, article, rent, service,
				addChildableGroup, insets, null);
	}

	public ProductChooser createProductChooser(Component owner,
			AppMain appMain, boolean article, boolean rent, boolean service,
			boolean addChildableGroup, Insets insets, Integer documentType)
			throws Exception {
		return new ProductChooser(owner, appMain, article, rent, service,
				addChildableGroup, insets, documentType);
	}
}
