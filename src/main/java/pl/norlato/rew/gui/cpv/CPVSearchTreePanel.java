/*
 * Shows the CPV tree under a search bar and finds entries by walking the visible tree rows instead
 * of filtering the data. A search starts at the row after the lead selection and goes round
 * through all rows. It expands each collapsed row it passes, so deeper entries become rows and can
 * be checked, and it selects and scrolls to the first row that matches. In code mode a match is a
 * prefix of the code; in description mode it is any substring of the text, compared in upper case.
 * Each selection change is passed to a hosting PreviewChooseDialog and also fired as a "cpv"
 * property change.
 */
package pl.norlato.rew.gui.cpv;

import com.cylera.swing2.JSScrollPane;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Position;
import javax.swing.tree.TreePath;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.BaseTitledPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.application.gui.base.PreviewChooseDialog;
import pl.norlato.cpv.gui.cpv.CPVTree;
import pl.norlato.cpv.model.CPVTreeNode;
import pl.norlato.cpv.model.ICPVData;

public class CPVSearchTreePanel extends BaseTitledPanel {
    private GridBagPanel searchPanel = new GridBagPanel();
    private JLabel searchLabel;
    private JTextField searchTextField = new JTextField(100);
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JRadioButton textRadioButton;
    private JRadioButton codeRadioButton;

    private SearchAction searchAction;
    private ClearAction clearAction;

    private JButton searchButton;
    private JButton clearButton;

    /**
     * Created in a field initializer, which runs after the superclass constructor, so getAppMain()
     * is already available.
     */
    protected CPVTree cpvTree = new CPVTree(getAppMain());
    private JSScrollPane cpvTreeScrollPane = new JSScrollPane(cpvTree);



    public CPVSearchTreePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        initBasePanel("CPV", null, cpvTreeScrollPane, null);

        // The listener goes on the selection model, so it reacts to selections made by code as
        // well as by the user.
        cpvTree.getSelectionModel().addTreeSelectionListener(new TreeSelectionDelegate());


        searchLabel = new CafeLabel("Szukaj:");
        textRadioButton = new CafeRadioButton("Opis", true);
        codeRadioButton = new CafeRadioButton("Kod", false);
        buttonGroup.add(textRadioButton);
        buttonGroup.add(codeRadioButton);

        searchAction = new SearchAction();
        searchButton = new JButton(searchAction);
        clearAction  = new ClearAction();
        clearButton = new JButton(clearAction);

        searchTextField.addActionListener(searchAction);

        searchPanel.getConstraints().insets = new Insets(5, 0, 5, 0);
        searchPanel.addComponent(searchLabel, 1, 1, 0., 0.);

        searchPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        searchPanel.addComponent(searchTextField, 1, 2, 1., 0.);
        searchPanel.addComponent(textRadioButton, 1, 3, 0., 0.);
        searchPanel.addComponent(codeRadioButton, 1, 4, 0., 0.);
        // The buttons take positions 7 and 8, the same as in the table search panel, with 5 and 6
        // left empty.
        searchPanel.addComponent(searchButton, 1, 7, 0., 0.);
        searchPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
        searchPanel.addComponent(clearButton, 1, 8, 0., 0.);

        searchPanel.setBorder(BorderFactory.createEmptyBorder(0,0,2,0));

        containerPanel.add(searchPanel, BorderLayout.NORTH);


    }

    public GridBagPanel getSearchPanel() {
        return searchPanel;
    }

    public JSScrollPane getCpvTreeScrollPane() {
        return cpvTreeScrollPane;
    }

    public void setSelectedRow( int row ) {
        cpvTree.setSelectionRow(row);
    }

    /**
     * Returns null both when nothing is selected and when the selected node is not a CPVTreeNode.
     */
    protected ICPVData getSelectedCPVData() {
        if ( cpvTree.isSelectionEmpty() )
            return null;

        Object o = cpvTree.getSelectionPath().getLastPathComponent();

        if ( o instanceof CPVTreeNode )  {
            CPVTreeNode cpvTreeNode = (CPVTreeNode)o;
            return cpvTreeNode.getCPVData();
        }

        return null;
    }

    /**
     * Returns the CPV data of the selected node, not the tree node itself.
     */
    public Object getSelectedNode() {
        return getSelectedCPVData();
    }

    protected void onSelectionChanged() {
        if (  getParentComponent() instanceof PreviewChooseDialog ) {
            PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog)getParentComponent();
            previewChooseDialog.setTempSelectedObject(getSelectedNode());
        }
    }


    /**
     * Expanding everything makes every entry a visible row at once, so a search does not have to
     * open branches one by one.
     */
    public void initCPVDataArray( ICPVData[] arr ) throws Exception {
        cpvTree.setCPVDataArray(arr);
        cpvTree.expandAll();
    }

    private class TreeSelectionDelegate implements TreeSelectionListener {
        public void valueChanged(TreeSelectionEvent e) {
            onSelectionChanged();
            // With null as the old value, listeners get an event on every selection change that
            // gives a non-null entry.
            firePropertyChange("cpv", null, getSelectedCPVData());
        }
    }

    private class SearchAction extends AbstractAction {
        public SearchAction() {
            super("Szukaj");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                // An empty query does nothing. Otherwise the query is upper-cased because matches
                // only upper-cases the candidate text, which makes the comparison
                // case-insensitive.
                if ( !searchTextField.getText().equals("") ) {
                    changed(cpvTree, searchTextField.getText().toUpperCase(), Position.Bias.Forward, codeRadioButton.isSelected() );
                    searchTextField.requestFocus();
                }
            } catch ( Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(),  e1 );
            }

        }

    }

    private class ClearAction extends AbstractAction {
        public ClearAction() {
            super("Wyczyść");
        }

        /**
         * Only the text is cleared; the tree keeps its selection and any branches that earlier
         * searches expanded.
         */
        public void actionPerformed(ActionEvent e) {
            searchTextField.setText("");
            searchTextField.requestFocus();
        }
    }

    /**
     * Searches in code mode, so it selects the first row found, counting from after the current
     * selection, whose code starts with the given code.
     */
    public void findCPVData( ICPVData cpvData ){
        if ( cpvData != null )
            changed(cpvTree,  cpvData.getCode().toUpperCase(), Position.Bias.Forward, true);
    }

    /**
     * Returns true when a row was selected. The starting row is the one after the lead selection,
     * wrapping round: with 10 rows and lead row 3 it is 4, with lead row 9 it is (9+1+10)%10 = 0,
     * and with no selection (lead -1) it is 0.
     */
    protected boolean changed(JComponent comp, String searchString, Position.Bias bias, boolean isCode) {
        JTree tree = (JTree)comp;
        boolean useSelected = true;
        int max = tree.getRowCount();
        if (max <= 0) {
            // Tree is empty, nothing to select.
            return false;
        }

        int increment = 0;

        if (bias != null) {
            increment = (bias == Position.Bias.Forward) ? 1 : -1;
        }

        int row = (tree.getLeadSelectionRow() + increment + max) % max;

        if (row < 0 || row >= tree.getRowCount()) {
            useSelected = false;
            row = 0;
        }
        TreePath path = getNextMatch(tree, searchString, row, bias, isCode);
        if (path != null) {
            changeSelection(tree, path);
            return true;
        }
        // A second scan from row 0 can reach rows that expansions during the first scan pushed
        // past that scan's stopping index.
        if (useSelected) {
            path = getNextMatch(tree, searchString, 0, bias, isCode);
            if (path != null) {
                changeSelection(tree, path);
                return true;
            }
        }
        return false;
    }

    protected void changeSelection(JTree tree, TreePath path) {
        tree.setSelectionPath(path);
        tree.scrollPathToVisible(path);
    }

    /**
     * Each row is checked in turn, stepping by +1 for a forward or null bias and by -1 otherwise,
     * wrapping with modulo. The scan returns null once it comes back to startingRow. The prefix
     * must already be upper case.
     */
    public TreePath getNextMatch(JTree tree, String prefix, int startingRow, Position.Bias bias, boolean isCode) {
        int max = tree.getRowCount();
        if (prefix == null) {
            throw new IllegalArgumentException();
        }
        if (startingRow < 0 || startingRow >= max) {
            throw new IllegalArgumentException();
        }
        int increment = (bias == null || bias == Position.Bias.Forward) ? 1 : -1;
        int row = startingRow;
        do {
            TreePath path = tree.getPathForRow(row);
            Object o = path.getLastPathComponent();
            String text;
            // For CPV nodes the match uses the raw code or description; any other node falls back
            // to the tree's own text for that value.
            if ( o instanceof CPVTreeNode ) {
                CPVTreeNode cpvTreeNode = (CPVTreeNode)o;
                if ( isCode ) {
                    text = cpvTreeNode.getCPVData().getCode();
                }else
                    text = cpvTreeNode.getCPVData().getText();
            } else {
                text = tree.convertValueToText(path.getLastPathComponent(),
                        tree.isRowSelected(row), tree.isExpanded(row), true, row, false);
            }

            if (matches(prefix, text, isCode)) {
                return path;
            }
            // Not found, expand the node.
            if (!tree.isExpanded(row)) {
                tree.expandRow(row);
                max = tree.getRowCount();
            }
            row = (row + increment + max) % max;
        } while (row != startingRow);
        return null;
    }

    /**
     * Only the candidate text is upper-cased. In code mode "AB" matches "ABC" but not "XAB"; in
     * description mode "AB" matches "xaby" because the text becomes "XABY".
     */
    protected boolean matches(String prefix, String text, boolean isCode) {
        text = text.toUpperCase();
        if ( isCode )
            return text.startsWith(prefix);
        else
            return text.indexOf(prefix)>=0;
    }





}
