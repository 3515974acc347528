/*
 * Holds one shared static instance each of the product GUI factory and the product model factory,
 * created when the class loads.
 */
package pl.norlato.application.gui.product;

import pl.norlato.application.model.product.ProductModelProducer;

/**
 * @depend - - - ProductModelProducer
 * @depend - - - ProductGUIProducer
 */

public class ProductContext {
	public static ProductGUIProducer productGUIProducer = new ProductGUIProducer();
	public static ProductModelProducer productModelProducer = new ProductModelProducer();
}
