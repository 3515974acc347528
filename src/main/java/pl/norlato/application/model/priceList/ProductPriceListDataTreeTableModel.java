/*
 * Tree table model that reuses a product tree table model's root and first two columns and adds
 * price columns. Type, clearing and loading calls go straight to the base model, and they throw
 * ClassCastException unless that model is a ServiceTreeTableModel. Columns 2 to 4 show an abstract
 * product's default net, VAT and gross sale prices.
 */
package pl.norlato.application.model.priceList;

import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.treetable.JSXTreeTableModel;

import java.util.HashMap;
import java.util.Map;

import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.priceList.IPriceListData;
import melrovel.pl.norlato.data.shop.IAbstractProduct;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

import pl.norlato.application.model.service.ServiceTreeTableModel;

public class ProductPriceListDataTreeTableModel extends JSXTreeTableModel {
    private JSXTreeTableModel baseProductTreeTableModel;
    private IPriceList priceList;
    private Map<Long,IPriceListData> priceListDataMap = new HashMap<Long, IPriceListData>();

    public ProductPriceListDataTreeTableModel(JSXTreeTableModel baseProductTreeTableModel) {
        // The root is taken from the base model once, when this model is built.
        super(baseProductTreeTableModel.getRoot());
        this.baseProductTreeTableModel = baseProductTreeTableModel;
        // The first two column classes and names are copied from the base model, so those columns
        // render the same way there and here.
        cTypes = new Class[] {
                baseProductTreeTableModel.getColumnClass(0),
                baseProductTreeTableModel.getColumnClass(1),
                CurrencyTableCellRenderer.class,
                CurrencyTableCellRenderer.class,
                CurrencyTableCellRenderer.class,
                CurrencyTableCellRenderer.class,
                CurrencyTableCellRenderer.class,
                CurrencyTableCellRenderer.class
        };
        columnNames = new String[] {
                baseProductTreeTableModel.getColumnName(0),
                baseProductTreeTableModel.getColumnName(1),
                "Def Netto",
                "Def Vat",
                "Def Brutto",
                "Netto",
                "Vat",
                "Brutto"
        };

    }

    public void setType(int type) throws Exception {
        ((ServiceTreeTableModel)baseProductTreeTableModel).setType(type);
    }

    public void clearData() {
        ((ServiceTreeTableModel)baseProductTreeTableModel).clearData();
    }

    public void initData() throws Exception {
        ((ServiceTreeTableModel)baseProductTreeTableModel).initData();
    }

    protected void loadPriceListData(){

    }


    /**
     * Columns 0 and 1 are answered by the base model for any node. Higher columns need a
     * DefaultMutableTreeTableNode holding an IAbstractProduct; any other node gives null.
     */
    public Object getValueAt(Object node, int column) {
        if(column < 2)
            return baseProductTreeTableModel.getValueAt(node,column);
        else if (node instanceof DefaultMutableTreeTableNode) {
            DefaultMutableTreeTableNode _node = (DefaultMutableTreeTableNode) node;
            if (_node.getUserObject() instanceof IAbstractProduct) {
                return getValueForAbstractProduct((IAbstractProduct) _node.getUserObject(), column);
            }
        }
        return null;
    }

    /**
     * Any column other than 2, 3 or 4, including 5 to 7, gives null.
     */
    public Object getValueForAbstractProduct(IAbstractProduct abstractProduct, int column) {
        switch (column) {
            case 2:
                return abstractProduct.getDefaultSaleNettoPrice();
            case 3:
                return abstractProduct.getDefaultSaleVatPrice();
            case 4:
                return abstractProduct.getDefaultSaleBruttoPrice();
        }
        return null;
    }


}
