/*
 * A tree-structured combo box over a ProductComboBoxModel that holds the service and article group
 * trees. Selection queries and the lookups by id or by code are passed straight to the model.
 * setSelectedProduct and setSelectedGroup instead go through the combo's own setSelectedItem. The
 * shorter constructors chain to the four-argument one, creating the model through ProductContext
 * when none is supplied.
 */
package pl.norlato.application.gui.product.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.tree.JTreeComboBox;

import java.awt.Font;

import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.product.ProductContext;
import pl.norlato.application.model.product.ProductComboBoxModel;

public class ProductComboBox extends JTreeComboBox {

	private ProductComboBoxModel productComboBoxModel;

	public ProductComboBox(AppMain appMain) {
		this(appMain, false);
	}

	public ProductComboBox(AppMain appMain, boolean bigView) {
		this(ProductContext.productModelProducer.createProductComboBoxModel(appMain), appMain, bigView);
	}

	public ProductComboBox(ProductComboBoxModel productComboBoxModel, AppMain appMain) {
		this(productComboBoxModel, appMain, false);
	}

	/**
	 * The field is assigned before the renderer is created because getResourceLoader reaches the
	 * AppMain through it. bigView switches to a bold 16-point font.
	 */
	public ProductComboBox(ProductComboBoxModel productComboBoxModel, AppMain appMain, boolean bigView) {
		super(productComboBoxModel);
		this.productComboBoxModel = productComboBoxModel;
		getTreeComboBoxRenderer().setListCellRenderer(ProductContext.productGUIProducer.createProductListRenderer(getResourceLoader(), bigView));
		AutoCompletion.enable(this, true);
		
		if(bigView) this.setFont(this.getFont().deriveFont(Font.BOLD,16));
	}

	public ProductComboBoxModel getProductComboBoxModel() {
		return productComboBoxModel;
	}

	public ResourceLoader getResourceLoader() {
		return getProductComboBoxModel().getAppMain().getResourceLoader();
	}

	public void initData(IServiceGroup serviceRoot, IArticleGroup articleRoot) throws Exception {
		getProductComboBoxModel().initData(serviceRoot, articleRoot);
	}

	public IAbstractProduct getSelectedProduct() {
		return getProductComboBoxModel().getSelectedProduct();
	}

	public IAbstractArticle getSelectedArticle() {
		return getProductComboBoxModel().getSelectedArticle();
	}
	
	public IChildableGroup getSelectedGroup()	{
		return getProductComboBoxModel().getSelectedGroup();
	}
	
	/**
	 * Uses setSelectedItem, so the usual item events reach registered listeners.
	 */
	public void setSelectedProduct(IAbstractProduct product) {
		setSelectedItem(product);
	}

	public void setSelectedGroup(IChildableGroup group) {
		setSelectedItem(group);
	}

	public IAbstractProduct setSelectedProductById(Class productClass, long id) throws Exception {
		return getProductComboBoxModel().setSelectedProductById(productClass, id);
	}

	/**
	 * ProductChooser treats a null return as an unknown code.
	 */
	public IAbstractProduct setSelectedProductByCode(String code) {
		return getProductComboBoxModel().setSelectedProductByCode(code);
	}

	
}
