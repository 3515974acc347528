/*
 * Gives customer group rows a grey background in a tree table, alternating two shades by row, and
 * leaves every other cell to the default colorer. The row's underlying object is read from the
 * user-object column of a table, preferring the table given at construction. Tree cells are routed
 * through the same table-cell method, so the tree column matches the rest of its row.
 */
package pl.norlato.application.gui.customer.rendereres;

import com.cylera.swing2.treetable.DefaultTreeTableColorer;
import com.cylera.swing2.treetable.JSXTreeTableModel;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.JTree;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.model.customer.CustomerGroupTreeTableNode;

public class CustomerTreeTableColorer extends DefaultTreeTableColorer
{
    //***** Local variables *****

    protected JTable table;

    //***** Constructors *****

    public CustomerTreeTableColorer(JTable table)
    {
        // The table may be null; the method below then falls back to the table passed in each
        // call.
        this.table = table;
    }


    //********************************
    //***** Contract implementation *****
    //********************************

    @Override
    public java.awt.Color getTableCellBackgroundColor(
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column)
    {
        // Selected cells skip the grey shading and keep the default selection colors.
        if (!isSelected)
        {
            ICustomer customer = null;
            ICustomerGroup customerGroup = null;

            // column USER_OBJECT_COLUMN holds the row's underlying object
            if (this.table != null)
            {
                // The constructor's table is checked first; inside this method the plain name
                // table refers to the parameter, which is used only when the field is null.
                Object o = this.table.getValueAt(row, JSXTreeTableModel.USER_OBJECT_COLUMN);
                if (o instanceof ICustomer)
                {
                    customer = (ICustomer) o;
                }
                else if (o instanceof ICustomerGroup)
                {
                    customerGroup = (ICustomerGroup) o;
                }
            }
            else if (table != null)
            {
                Object o = table.getValueAt(row, JSXTreeTableModel.USER_OBJECT_COLUMN);
                if (o instanceof ICustomer)
                {
                    customer = (ICustomer) o;
                }
                else if (o instanceof ICustomerGroup)
                {
                    customerGroup = (ICustomerGroup) o;
                }
            }

            // A row counts as a group when its object is an ICustomerGroup, or, when no group
            // object was found, when the rendered value is a group node; a row whose object is a
            // customer is never greyed.
            if (customer == null && (customerGroup != null || value instanceof CustomerGroupTreeTableNode))
            {
                //grey background for customer groups, alternating by row
                if (row % 2 == 0)
                {
                    // Even rows get the darker grey, RGB (150, 150, 150), and odd rows light grey;
                    // for example, rows 0 and 2 are darker while row 1 is lighter.
                    return new java.awt.Color(150, 150, 150);
                }
                else
                {
                    return java.awt.Color.lightGray;
                }
            }
        }

        // hook to super class
        return super.getTableCellBackgroundColor(table, value, isSelected, hasFocus, row, column);
    }

    /**
     * Tree cells pass a null table and column 0, so their row lookup relies entirely on the table
     * given at construction; the expanded and leaf flags are ignored.
     */
    @Override
    public java.awt.Color getTreeCellBackgroundColor(
            JTree tree, Object value,
            boolean isSelected, boolean expanded, boolean leaf, int row,
            boolean hasFocus)
    {
        //hook to table cell renderer
        return this.getTableCellBackgroundColor(null, value, isSelected, hasFocus, row, 0);
    }
}
