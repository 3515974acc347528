/*
 * Tree editor for the CPV codes of the IRodzaj held in rodzaj. It opens on the shared CPVRootNode,
 * but setRodzaj and setCPVDataArray swap in a fresh model rooted at a CPVCodesRootNode, and
 * getCPVDataArray, addCPVData and removeSelected expect that root. addCPVData checks a new code
 * against the listed codes and, through IRodzajDAO, against every other IRodzaj, asking the user
 * before it accepts an overlap. It then inserts the code in sorted place. Only top-level codes can
 * be removed.
 */
package pl.norlato.cpv.gui.cpv;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.rew.data.IRodzaj;

import pl.norlato.application.base.AppMain;
import pl.norlato.cpv.model.CPVCodesRootNode;
import pl.norlato.cpv.model.CPVRootNode;
import pl.norlato.cpv.model.CPVTreeNode;
import pl.norlato.cpv.model.ICPVData;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.dao.IRodzajDAO;

public class CPVTree extends JTree {
    private AppMain appMain;
    /**
     * While this is null, addCPVData skips the comparison with other IRodzaj entries.
     */
    private IRodzaj rodzaj;
    
    public CPVTree(AppMain appMain) throws Exception {
        super(CPVRootNode.getInstance(appMain));
        this.appMain = appMain;
        // With the root hidden and handles shown, each top-level code appears as its own
        // expandable root.
        setRootVisible(false);
        setShowsRootHandles(true);
        setCellRenderer(new CPVTreeRenderer());
        // Single selection keeps getSelectionPath, which removeSelected reads, down to one node.
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }
    
    public AppMain getAppMain() {
        return appMain;
    }
    
    /**
     * getRowCount grows as rows open, so rows revealed by earlier expansions are also reached and
     * the whole tree ends up expanded.
     */
    public void expandAll() {
        if (getRowCount() == 0) {
        }
        for (int i=0; i<getRowCount(); i++) {
            expandRow(i);
        }
    }

    public IRodzaj getRodzaj() {
        return rodzaj;
    }

    /**
     * The field is stored before the model is rebuilt. A null argument passes a null array on to
     * setCPVDataArray.
     */
    public void setRodzaj(IRodzaj rodzaj) throws Exception {
        this.rodzaj = rodzaj;
        if (rodzaj != null) {
            setCPVDataArray(rodzaj.getCPVDataArray());
        } else {
            setCPVDataArray(null);
        }
    }

    /**
     * Every call builds a new root and model, which drops the current selection and any codes
     * added or removed since the last call.
     */
    public void setCPVDataArray(ICPVData[] cpvDataArray) throws Exception {
        CPVCodesRootNode cpvCodesRootNode = new CPVCodesRootNode(getAppMain());
        cpvCodesRootNode.addCPVDataArray(cpvDataArray);
        setModel(new DefaultTreeModel(cpvCodesRootNode));
    }

    public ICPVData[] getCPVDataArray() {
        // The cast fails for any root other than a CPVCodesRootNode, such as the catalog root
        // shown before setCPVDataArray runs. The result lists only top-level codes, in tree order.
        DefaultTreeModel treeModel = (DefaultTreeModel)getModel();
        CPVCodesRootNode rootNode = (CPVCodesRootNode)treeModel.getRoot();
        ICPVData[] cpvDataArray = new ICPVData[rootNode.getChildCount()];
        for (int i=0; i<cpvDataArray.length; i++) {
            cpvDataArray[i] = ((CPVTreeNode)rootNode.getChildAt(i)).getCPVData();
        }
        return cpvDataArray;
    }
    
    public void addCPVData(ICPVData cpvData) throws Exception {
        DefaultTreeModel treeModel = (DefaultTreeModel)getModel();
        // The catalog's node is copied, so the node inserted below belongs to this tree alone.
        CPVTreeNode cpvTreeNode = CPVRootNode.getInstance(getAppMain()).getCPVTreeNode(cpvData.getCode()).createCopy();
        CPVTreeNode oldCpvTreeNode;
        CPVCodesRootNode rootNode = (CPVCodesRootNode)treeModel.getRoot();

        // sprawdz czy ten podstawowy nie jest juz w liście
        for (int i=0; i<rootNode.getChildCount(); i++) {
            oldCpvTreeNode = (CPVTreeNode)rootNode.getChildAt(i);
            // If a listed code's data contains the new one, nothing is added and the exception
            // message carries the new code.
            if (oldCpvTreeNode.getCPVData().contains(cpvData)) {
                throw new AddDAOException(
                        MessageFormat.format(getAppMain().getResourceLoader().getText("cpvTree.add.exception"), cpvData.getCode()));
            }
        }

        // sprawdz czy w liście nie ma podstawowych/grup zawartych w tym
        for (int i=0; i<rootNode.getChildCount(); i++) {
            oldCpvTreeNode = (CPVTreeNode)rootNode.getChildAt(i);
            // A listed code lies inside the new one. One confirmation covers all such codes, and
            // answering no returns without any change.
            if (cpvData.contains(oldCpvTreeNode.getCPVData())) {
                // podstawowy/grupa jest w sekcji
                if (getAppMain().showConfirm(this,
                        MessageFormat.format(getAppMain().getResourceLoader().getText("cpvTree.add.confirm"), cpvData.getCode()))) {
                    // wyrzuc z listy znaleziony i wszystkie inne
                    // oraz dodaj wybrane
                    treeModel.removeNodeFromParent(oldCpvTreeNode);
                    // The loop walks backwards so that removals never shift indices it still has
                    // to visit. Codes before i were already found not to be contained. Example:
                    // with A,B,C,D listed and X containing B and D, B at i=1 is removed, leaving
                    // A,C,D. Then j=2 removes D and j=1 keeps C.
                    for (int j=rootNode.getChildCount()-1; j>=i; j--) {
                        oldCpvTreeNode = (CPVTreeNode)rootNode.getChildAt(j);
                        if (cpvData.contains(oldCpvTreeNode.getCPVData())) {
                            treeModel.removeNodeFromParent(oldCpvTreeNode);
                        }
                    }
                    // Leaves the outer loop, whose index no longer fits the shortened child list.
                    break;
                } else {
                    // odpowiedz negatywna - nie dodawaj
                    return;
                }
            }
        }

        // sprawdz czy ten sam kod jest juz w innym rodzaju zamowienia
        // oraz jego podkody
        if (rodzaj != null) {
            // Loads every IRodzaj to find overlaps outside the current one.
            IRodzajDAO rodzajDAO = (IRodzajDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IRodzajDAO.class);
            Collection c = rodzajDAO.getAllRodzaj();
            for (Iterator it=c.iterator(); it.hasNext();) {
                IRodzaj otherRodzaj = (IRodzaj)it.next();
                // The comparison is by id, so the current entry is skipped even when it is a
                // different object. Each id must be non-null.
                if (otherRodzaj.getId().equals(rodzaj.getId())) {
                    continue;
                }
                ICPVData[] cpvDataArray = otherRodzaj.getCPVDataArray();
                if (cpvDataArray != null) {
                    for (int i=0; i<cpvDataArray.length; i++) {
                        // Another IRodzaj already covers the new code. Answering yes only ends
                        // this loop and moves on to the reverse check, while no abandons the add.
                        // Each other entry therefore asks at most once per loop.
                        if (cpvDataArray[i].contains(cpvData)) {
                            // dany podstawowy jest w innym
                            if (getAppMain().showConfirm(this,
                                    MessageFormat.format(
                                    getAppMain().getResourceLoader().getText("cpvTree.addOther.confirm"),
                                    cpvData.getCode(),
                                    otherRodzaj.getName()))) {
                                // odpowiedz pozytywna
                                break;
                            } else {
                                // odpowiedz negatywna - nie dodawaj
                                return;
                            }
                        }
                    }
                    // Reverse check: the new code covers codes of the other IRodzaj, which stay
                    // untouched whatever the answer.
                    for (int i=0; i<cpvDataArray.length; i++) {
                        if (cpvData.contains(cpvDataArray[i])) {
                            // istnieją podstawowe w innym
                            if (getAppMain().showConfirm(this,
                                    MessageFormat.format(
                                    getAppMain().getResourceLoader().getText("cpvTree.addOther2.confirm"),
                                    cpvData.getCode(),
                                    otherRodzaj.getName()))) {
                                // odpowiedz pozytywna
                                break;
                            } else {
                                // odpowiedz negatywna - nie dodawaj
                                return;
                            }
                        }
                    }
                }
            }
        }
        
        // The new code goes before the first top-level code that is greater when case is ignored,
        // which keeps an already sorted list sorted. For example, with 03000000 and 15000000
        // listed, 09000000 is inserted at index 1. If no code is greater, it is appended.
        boolean result = false;
        for (int i=0; i<rootNode.getChildCount() && !result; i++) {
            oldCpvTreeNode = (CPVTreeNode)rootNode.getChildAt(i);
            if (oldCpvTreeNode.getCPVData().getCode().compareToIgnoreCase(cpvData.getCode()) > 0) {
                treeModel.insertNodeInto(cpvTreeNode, rootNode, i);
                result = true;
            }
        }
        if (!result) {
            treeModel.insertNodeInto(cpvTreeNode, rootNode, rootNode.getChildCount());
        }
        // The new node is selected and scrolled into view so the user sees where it landed.
        TreePath treePath = new TreePath(treeModel.getPathToRoot(cpvTreeNode));
        setSelectionPath(treePath);
        scrollPathToVisible(treePath);
    }

    /**
     * Returns true on success and never returns false. Every other case throws DAOException with
     * an HTML message: a nested node, a selection that is not a CPVTreeNode, or no selection.
     */
    public boolean removeSelected() throws Exception {
        TreePath treePath = getSelectionPath();
        if (treePath != null) {
            Object object = treePath.getLastPathComponent();
            if (object instanceof CPVTreeNode) {
                CPVTreeNode cpvTreeNode = (CPVTreeNode)object;
                // A node whose parent has no parent sits directly under the root. Nested codes
                // stay with their top-level code.
                if (cpvTreeNode.getParent().getParent() == null) {
                    DefaultTreeModel treeModel = (DefaultTreeModel)getModel();
                    treeModel.removeNodeFromParent(cpvTreeNode);
                    return true;
                } else {
                    throw new DAOException("<html><b>Mozna usunac tylko kody najwyzszego poziomu!</b></html>");
                }
            } else {
                throw new DAOException("<html><b>Zaznacz odpowieni kod do usuniecia!</b></html>");
            }
        } else {
            throw new DAOException("<html><b>Zaznacz kod do usuniecia!</b></html>");
        }
    }

}
