/*
 * Lays out one group of products as a paged grid of touch buttons. setChildableGroup records the
 * group, builds a sorted and filtered objectList of its subgroups and then its products, resets to
 * page 0 and redraws; the paging actions only change pageIndex and redraw. A page may start with
 * an up button and a previous-page button, and it ends with a next-page button when entries
 * remain; empty cells are filled with labels. Group buttons navigate by calling setChildableGroup
 * again, while product buttons hand the product to the owning panel's ProductChooser.
 */
package pl.norlato.application.gui.product.touch;

import com.cylera.common.collection.CollectionUtil;
import com.cylera.swing.util.AcceptFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.shop.IAbstractProduct;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.product.comp.ProductChooser;
import pl.norlato.application.model.NameComparator;
import pl.norlato.application.model.product.ProductModelProducer;

public class ProductTouchSubPanel extends BaseValueObjectGridPanel {
    protected ProductTouchPanel productTouchPanel;
    /**
     * The combined root, kept so that going up from a first-level group returns to the merged
     * article-and-service view.
     */
    protected ProductTouchPanel.ProductChildableGroup parentGroup;
    protected IChildableGroup childableGroup;
    /**
     * Grid size; rows*columns is the number of cells on every page.
     */
    int rows;
    int columns;

    /**
     * Zero-based page, reset to 0 on each group change.
     */
    int     pageIndex = 0;
    /**
     * Entries to show, in order: subgroups, with Boolean.FALSE placeholders for empty numbered
     * slots, then products.
     */
    private List   objectList;
    /**
     * Default filter from ProductModelProducer, kept when the constructor receives null.
     */
    private AcceptFilter acceptFilter = (new ProductModelProducer()).createProductAcceptFilter();

    public ProductTouchSubPanel(ProductTouchPanel productTouchPanel, Component parentComponent,  AppMain appMain, int rows, int columns, AcceptFilter acceptFilter) {
        super(parentComponent, appMain);
        this.productTouchPanel = productTouchPanel;
        this.rows = rows;
        this.columns = columns;
        // Uses 2-pixel gaps. GridLayout gives every cell the same size, which is why unused cells
        // are padded with labels.
        setLayout(new GridLayout(rows, columns, 2, 2));
        if(acceptFilter != null)
            this.acceptFilter = acceptFilter;


    }

    public IChildableGroup getChildableGroup() {
        return childableGroup;
    }

    /**
     * Order matters: the list must be rebuilt before pageIndex is reset and the grid redrawn,
     * because updateComponent reads objectList.
     */
    public void setChildableGroup(IChildableGroup childableGroup) throws Exception {
        if(childableGroup instanceof ProductTouchPanel.ProductChildableGroup) {
            this.parentGroup = (ProductTouchPanel.ProductChildableGroup)childableGroup;
        }
        this.childableGroup = childableGroup;
        createObjectList();
        pageIndex = 0;
        updateComponent();
    }

    /**
     * The root itself and its direct children both map to the combined root, so first-level
     * article and service groups lead back to the merged view instead of to their own root; deeper
     * groups go to their real parent.
     */
    public IChildableGroup getParentGroup(IChildableGroup group) {
        if(group.isRoot()) {
            return parentGroup;
        }
        if(group.getParentGroup().isRoot()) {
            return parentGroup;
        }
        return group.getParentGroup();
    }

    /**
     * No upper bound here; the next-page button that calls this is shown only while entries remain
     * beyond the current page.
     */
    protected void nextPageAction() throws Exception {
        pageIndex++;
        updateComponent();
    }

    public void prevPageAction() throws Exception {
        pageIndex--;
        if(pageIndex < 0) pageIndex = 0;
        updateComponent();
    }

    public void updateComponent() throws Exception{
        if(childableGroup != null) {
            ProductChooser productChooser = productTouchPanel.getProductChooser();
            // A failure in the chooser is reported, but the grid is still redrawn.
            try {
                if(productChooser != null) {
                    productChooser.setGroup(childableGroup);
                }
            } catch(Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(getParentComponent(), ex);
            }
        }

        removeAll();
        // The per-page item count reserves three cells for the up, previous and next buttons, or
        // two at the root, where there is no up button.
        int objectPerPage = (rows*columns) - 3;
        if(childableGroup != null && childableGroup.isRoot()) objectPerPage++;
        int index = pageIndex* objectPerPage;
        // Page 0 has no previous button and so holds one more item than objectPerPage; the extra 1
        // skips past that item. Example at 5x4, not root: objectPerPage is 17, page 0 shows items
        // 0 to 17 (18 items after the up button), page 1 starts at 17+1 = 18 and shows 18 to 34,
        // and page 2 starts at 35.
        if(pageIndex > 0) index++;
        int counter = 0;
        
        if(!childableGroup.isRoot()) {
            ProductFastButton productUpButton = new ProductFastButton(new ParentAction(childableGroup));
            productUpButton.setBackground(Color.orange);
            counter++;
            add(productUpButton);
        }
        if(pageIndex > 0) {
            ProductFastButton prevPageButton = new ProductFastButton(new PrevPageAction());
            prevPageButton.setBackground(Color.pink);
            counter++;
            add(prevPageButton);
        }


        // counter counts filled cells. When the last cell is reached and at least one more entry
        // follows the current one, that cell becomes the next-page button; if the current entry is
        // the last one, it takes the cell itself.
        while(index < objectList.size() && counter < rows*columns) {
            counter++;
            if(counter == rows*columns && (index+1) < objectList.size()) {
                ProductFastButton nextPageButton = new ProductFastButton(new NextPageAction());
                nextPageButton.setBackground(Color.pink);
                // counter goes past rows*columns here, so the fill loop below adds nothing.
                counter++;
                add(nextPageButton);
                break;
            }
            Object o = objectList.get(index);
            // Groups are tested first, so an entry of both types is shown as a group.
            if(o instanceof IChildableGroup) {
                IChildableGroup subGroup = (IChildableGroup)o; 
                GroupAction groupAction = new GroupAction(subGroup);
                ProductFastButton productFastButton = new ProductFastButton(groupAction);
                productFastButton.setBackground(Color.yellow);
                add(productFastButton);
            }
            else if (o instanceof IAbstractObject) {
                IAbstractObject object = (IAbstractObject)o;
                ObjectAction objectAction = new ObjectAction(object);
                ProductFastButton productFastButton = new ProductFastButton(objectAction);
                add(productFastButton);
            }
            else {
                // Boolean.FALSE placeholders land here and keep their cell empty.
                add(new JLabel());
            }
            index++;
        }
        // Pads the grid so that the last page keeps the same cell size.
        while(counter < rows*columns) {
            counter++;
            add(new JLabel());
        }

        // validate is needed after removeAll and add so the new buttons are laid out before the
        // repaint.
        validate();
        repaint();
    }
    /**
     * Groups and products are each sorted by name and filtered with acceptFilter; rejected entries
     * leave no gap.
     */
    protected void createObjectList() {

        if(childableGroup != null) {
            objectList = new ArrayList(childableGroup.getGroupsSize()+childableGroup.getNodesSize());
        }
        else {
            objectList = new ArrayList();
        }

        // Throughout the group loop, counter equals objectList.size() and serves as the current
        // position for padding.
        int counter = 0;
        ArrayList groups = CollectionUtil.list(childableGroup.groupsIterator());
        Collections.sort(groups, new NameComparator());
        Iterator i = groups.iterator();
        while(i.hasNext()) {
            IChildableGroup subGroup = (IChildableGroup)i.next();
            if(!acceptFilter.accept(subGroup))
                continue;

            // korekta jezeli root to sortowac po numerze
            if(childableGroup.isRoot()) {
                try {
                    // At the root, a group name starting with two digits fixes its cell. For
                    // example, "03 Drinks" gives 3, decremented to position 2, so two placeholders
                    // are added to an empty list and the group lands in the third cell. On the
                    // root's page 0, list position equals cell, because no up or previous button
                    // is shown. Names without such a prefix, shorter than two characters, or whose
                    // slot is already taken are simply appended.
                    int index = Integer.parseInt(subGroup.getName().substring(0, 2));
                    index--;
                    while(counter < index) {
                        counter++;
                        objectList.add(Boolean.FALSE);
                    }
                } catch(Exception ex) {

                }
            }

            counter++;
            objectList.add(subGroup);
        }
        // Products follow all groups and get no slot numbering.
        ArrayList nodes = CollectionUtil.list(childableGroup.nodesIterator());
        Collections.sort(nodes, new NameComparator());
        i = nodes.iterator();
        while(i.hasNext()) {
            IAbstractObject object = (IAbstractObject)i.next();
            if(!acceptFilter.accept(object))
                continue;
            counter++;
            objectList.add(object);
        }
    }


    /**
     * Up button; it moves to the group chosen by getParentGroup.
     */
    public class ParentAction extends AbstractAppAction {
        IChildableGroup group;
        public ParentAction(IChildableGroup group) throws Exception {
            super(ProductTouchSubPanel.this.getResourceLoader(), null);
            this.group = group;
            setText("..");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                ProductTouchSubPanel.this.setChildableGroup(ProductTouchSubPanel.this.getParentGroup(group));
            } catch(Exception ex) {
                ex.printStackTrace();
                ProductTouchSubPanel.this.getAppMain().showException(ProductTouchSubPanel.this.getParentComponent(), ex);
            }
        }
    }
    public class GroupAction extends AbstractAppAction {
        IChildableGroup group;
        public GroupAction(IChildableGroup group) throws Exception {
            super(ProductTouchSubPanel.this.getResourceLoader(), null);
            this.group = group;
            setText(group.getName());

            // First-level groups with a two-digit prefix show the name without its first three
            // characters, e.g. "03 Drinks" becomes "Drinks". A name that is too short or has no
            // digits keeps its full text, because the exception is ignored.
            if(group.getParentGroup() != null && group.getParentGroup().isRoot()) {
                try {
                    Integer.parseInt(group.getName().substring(0, 2));
                    setText(group.getName().substring(3));
                } catch(Exception ex) {
                }
            }
        }

        public void actionPerformed(ActionEvent e) {
            try {
                ProductTouchSubPanel.this.setChildableGroup(group);
            } catch(Exception ex) {
                ex.printStackTrace();
                ProductTouchSubPanel.this.getAppMain().showException(ProductTouchSubPanel.this.getParentComponent(), ex);
            }
        }
    }

    public class NextPageAction extends AbstractAppAction {
        public NextPageAction() throws Exception {
            super(ProductTouchSubPanel.this.getResourceLoader(), null);
            // The text is given as an HTML entity because ProductFastButton places action text
            // inside html.
            setText("&gt;");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                ProductTouchSubPanel.this.nextPageAction();
            } catch(Exception ex) {
                ex.printStackTrace();
                ProductTouchSubPanel.this.getAppMain().showException(ProductTouchSubPanel.this.getParentComponent(), ex);
            }
        }
    }

    public class PrevPageAction extends AbstractAppAction {
        public PrevPageAction() throws Exception {
            super(ProductTouchSubPanel.this.getResourceLoader(), null);
            setText("&lt;");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                ProductTouchSubPanel.this.prevPageAction();
            } catch(Exception ex) {
                ex.printStackTrace();
                ProductTouchSubPanel.this.getAppMain().showException(ProductTouchSubPanel.this.getParentComponent(), ex);
            }
        }
    }

    /**
     * Action for a product button; ProductFastButton reads the product through getObject to show
     * its price.
     */
    public class ObjectAction extends AbstractAppAction {
        IAbstractObject object;
        public ObjectAction(IAbstractObject object) throws Exception {
            super(ProductTouchSubPanel.this.getResourceLoader(), null);
            this.object = object;
            setText(object.getName());
        }

        public void actionPerformed(ActionEvent e) {
            ProductChooser productChooser = productTouchPanel.getProductChooser();
            try {
                // The object is cast to a product here; failures are only printed, not shown to
                // the user.
                productChooser.setSelectedProductAndFire((IAbstractProduct)object);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }

        public IAbstractObject getObject() {
            return object;
        }
    }
}
