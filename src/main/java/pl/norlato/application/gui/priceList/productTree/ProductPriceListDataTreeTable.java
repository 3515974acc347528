/*
 * Shows products with their price-list data in a tree table, wrapping a JSXTreeTableModel in
 * ProductPriceListDataTreeTableModel. The service tree renderer and colorer handle its display.
 * initData reloads the model while keeping the user's expanded nodes, and initDataType switches
 * the model's type, reloads, and then selects the first row.
 */
package pl.norlato.application.gui.priceList.productTree;

import com.cylera.swing2.treetable.JSXTreeTableModel;

import melrovel.pl.norlato.data.shop.IAbstractProduct;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTreeTable;
import pl.norlato.application.gui.service.renderers.GlobalServiceTreeRenderer;
import pl.norlato.application.gui.service.renderers.ServiceTreeTableColorer;
import pl.norlato.application.model.priceList.ProductPriceListDataTreeTableModel;

public class ProductPriceListDataTreeTable extends AppTreeTable {
    private ProductPriceListDataTreeTableModel productPriceListDataTreeTableModel;

    public ProductPriceListDataTreeTable(JSXTreeTableModel jsxTreeTableModel, AppMain app) {
        this(new ProductPriceListDataTreeTableModel(jsxTreeTableModel), app);
    }

    public ProductPriceListDataTreeTable(ProductPriceListDataTreeTableModel productPriceListDataTreeTableModel, AppMain app) {
        super(productPriceListDataTreeTableModel, app);
        this.productPriceListDataTreeTableModel = productPriceListDataTreeTableModel;
        // The renderer and the table are given the same colorer instance, so both paint with one
        // shared colorer.
        ServiceTreeTableColorer serviceTreeTableColorer = new ServiceTreeTableColorer(this);
        GlobalServiceTreeRenderer globalServiceTreeRenderer = new GlobalServiceTreeRenderer(getResourceLoader());
        globalServiceTreeRenderer.setTreeTableColorer(serviceTreeTableColorer);
        setTreeCellRenderer(globalServiceTreeRenderer);
        setTreeTableColorer(serviceTreeTableColorer);
    }

    public ProductPriceListDataTreeTableModel getProductPriceListDataTreeTableModel() {
        return productPriceListDataTreeTableModel;
    }

    /**
     * Returns null whenever the selected user object is not an IAbstractProduct, and that includes
     * a null selection.
     */
    public IAbstractProduct getSelectedAbstractProduct() {
        Object node = getSelectedUserObject();
        if (node instanceof IAbstractProduct) {
            return (IAbstractProduct) node;
        }
        return null;
    }

    public void initData() throws Exception {
        // The expanded state is saved before the reload and restored last. In between, everything
        // is expanded while the root is shown, the root is hidden again, and the selection is
        // cleared.
        saveExpandedState();
        getProductPriceListDataTreeTableModel().initData();
        setRootVisible(true);
        expandAll();
        setRootVisible(false);
        clearSelection();
        returnExpandedState();
    }

    public void clearData() {
        getProductPriceListDataTreeTableModel().clearData();
    }

    public void initDataType(int type) throws Exception {
        getProductPriceListDataTreeTableModel().setType(type);
        initData();
        // The guard skips selecting the first row when the reloaded model yields no rows.
        if (getRowCount() > 0) {
            getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    public boolean find(Object object) {
        return false;
    }
}
