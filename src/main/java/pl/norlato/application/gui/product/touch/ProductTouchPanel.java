/*
 * Hosts the touch-screen product browser as a closeable centre panel. The constructor loads the
 * article root with its articles and the service root with its services. It merges their top-level
 * groups and nodes into one read-only ProductChildableGroup and gives it to a 5-by-4
 * ProductTouchSubPanel, which builds the first page at once. A ProductChooser may be attached
 * afterwards; the sub-panel reads it from here to sync the current group and to receive chosen
 * products.
 */
package pl.norlato.application.gui.product.touch;

import com.cylera.swing.util.AcceptFilter;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JComponent;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.hibernate.base.AbstractChildableGroup;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.base.AppCloseableCenterPanel;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.product.comp.ProductChooser;
import pl.norlato.dao.DAOManager;

public class ProductTouchPanel extends BaseValueObjectGridPanel implements AppCloseableCenterPanel {
    /**
     * Set from outside; it is null until setProductChooser is called.
     */
    ProductChooser productChooser;
    ProductTouchSubPanel productTouchSubPanel;

    public ProductTouchPanel(Component parentComponent,  AppMain appMain, AcceptFilter acceptFilter) throws Exception {
        super(parentComponent, appMain);

        // 5 rows by 4 columns gives 20 button cells per page.
        productTouchSubPanel = new ProductTouchSubPanel(this, getParentComponent(), getAppMain(), 5, 4, acceptFilter);
         // The sub-panel fills its cell in both directions with no margin and takes extra space
         // through weights of 1.0.
         getConstraints().fill = GridBagConstraints.BOTH;
                getConstraints().insets = new Insets(0,0,0,0);
            addComponent(productTouchSubPanel, 5, 0, 1.0, 1.0);

        IArticleGroup articleRoot = DAOManager.sharedInstance(getAppMain()).getArticleDAO().getArticleRootWithArticles();
        IServiceGroup serviceRoot = DAOManager.sharedInstance(getAppMain()).getServiceDAO().getServiceRootWithServices();
        // setChildableGroup builds the sub-panel's first page immediately, so both roots are
        // loaded before the constructor returns.
        productTouchSubPanel.setChildableGroup(new ProductChildableGroup(articleRoot, serviceRoot));

        setFocusable(false);
    }

    public ProductChooser getProductChooser() {
        return productChooser;
    }

    public void setProductChooser(ProductChooser productChooser) {
        this.productChooser = productChooser;
    }
    public String getTitle() {
        return "TEST";
    }

    public Icon getIcon() {
        return null;
    }

    public JComponent getComponent() {
        return this;
    }

    public void afterFirstShown() {
    }

    public void beforeClosing() {
    }

    /**
     * Behaviour for the centre-panel host: the panel can always be closed and asks first, and the
     * title and icon are fixed.
     */
    public boolean askBeforeClosing() {
        return true;
    }

    public boolean isCloseable() {
        return true;
    }


    /**
     * Combined, read-only root over the article and service trees. The child lists are copied once
     * in the constructor, articles before services, so later changes to either root are not
     * reflected. Mutators return false or do nothing, there is no parent, and recursive lookups
     * report false.
     */
    public static class ProductChildableGroup extends AbstractChildableGroup implements IChildableGroup {
        private ArrayList groupsList = new ArrayList();
        private ArrayList nodesList;

        public ProductChildableGroup(IArticleGroup articleGroup, IServiceGroup serviceGroup) {
                // Groups of both roots are collected first, then their direct nodes. The sub-panel
                // sorts each list by name with the stable Collections.sort, so this order only
                // decides between equal names.
                Iterator i = articleGroup.groupsIterator();
                while(i.hasNext()) {
                    groupsList.add(i.next());
                }
                i = serviceGroup.groupsIterator();
                while(i.hasNext()) {
                    groupsList.add(i.next());
                }

                nodesList = new ArrayList();
                i = articleGroup.nodesIterator();
                while(i.hasNext()) {
                    nodesList.add(i.next());
                }
                i = serviceGroup.nodesIterator();
                while(i.hasNext()) {
                    nodesList.add(i.next());
                }

        }
        /**
         * No parent, because this is the top of the browsing path; the sub-panel's up action
         * returns here from first-level groups.
         */
        public IChildableGroup getParentGroup(){
            return null;
        }
        public void setParentGroup(IChildableGroup parentGroup){

        }

        public Iterator groupsIterator(){
            return groupsList.iterator();
        }
        public int getGroupsSize(){
            return groupsList.size();
        }
        public boolean containsGroup(IChildableGroup group){
            // Only direct children are checked, by equals on the copied list.
            return groupsList.contains(group);
        }
        public boolean addGroup(IChildableGroup group){
            return false;
        }
        public boolean removeGroup(IChildableGroup group){
            return false;
        }
        public void removeAllGroups(){

        }
        public boolean containsGroupRecursive(IChildableGroup group){
            return false;
        }

        public Iterator nodesIterator(){
            return nodesList.iterator();
        }
        public int getNodesSize(){
            return nodesList.size();
        }
        public boolean containsNode(IAbstractObject node){
            return nodesList.contains(node);
        }
        public boolean addNode(IAbstractObject node){
            return false;
        }
        public boolean removeNode(IAbstractObject node){
            return false;
        }
        public void removeAllNodes(){

        }
        public boolean containsNodeRecursive(IAbstractObject node){
            return false;
        }
    }
}
