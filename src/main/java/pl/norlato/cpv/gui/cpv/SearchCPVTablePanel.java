/*
 * Search panel: a text field, two radio choices and a CPVTable showing the results held by a
 * SearchCPVDataTableModel. SearchAction runs from the button or from Enter in the field and passes
 * the text and both choices to find, which fills the table's model. ClearAction empties the field
 * and the model. Errors from find are printed and reported through showException, and the panel
 * stays usable.
 */
package pl.norlato.cpv.gui.cpv;

import com.cylera.swing.JTableScrollPane;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.cpv.model.SearchCPVDataTableModel;

public class SearchCPVTablePanel extends BaseGridBagPanel {
    private JLabel searchLabel;
    private JTextField searchTextField = new JTextField(100);
    /**
     * Two independent groups, each allowing one selected button: Opis or Kod, and Podstawowy or
     * Uzupełniający. find only reads codeRadioButton and uzupRadioButton.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JRadioButton textRadioButton;
    private JRadioButton codeRadioButton;
    private ButtonGroup buttonGroup2 = new ButtonGroup();
    private JRadioButton podstRadioButton;
    private JRadioButton uzupRadioButton;
    private SearchAction searchAction;
    private ClearAction clearAction;
    private PrintAction printAction;
    private JButton searchButton;
    private JButton clearButton;
    private JButton printButton;
    private SearchCPVDataTableModel tableModel;
    private CPVTable cpvTable;
    private JTableScrollPane scrollPane;

    public SearchCPVTablePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        searchLabel = new CafeLabel("Szukaj:");
        textRadioButton = new CafeRadioButton("Opis", true);
        codeRadioButton = new CafeRadioButton("Kod", false);
        buttonGroup.add(textRadioButton);
        buttonGroup.add(codeRadioButton);
        podstRadioButton = new CafeRadioButton("Podstawowy", true);
        uzupRadioButton = new CafeRadioButton("Uzupełniający", false);
        buttonGroup2.add(podstRadioButton);
        buttonGroup2.add(uzupRadioButton);

        searchAction = new SearchAction();
        searchButton = new JButton(searchAction);
        clearAction = new ClearAction();
        clearButton = new JButton(clearAction);
        printAction = new PrintAction();
        printButton = new JButton(printAction);
        
        // A JTextField fires its action listeners on Enter, so Enter runs the same search as the
        // button.
        searchTextField.addActionListener(searchAction);

        tableModel = new SearchCPVDataTableModel(getAppMain());
        // CPVTable accepts only a CPVDataTableModel, so SearchCPVDataTableModel has to be one. The
        // column widths come from CPVTable's constructor.
        cpvTable = new CPVTable(tableModel);
        scrollPane = new JTableScrollPane(cpvTable);
        
        addComponent(searchLabel, 1, 1, 0.0, 0.0);
        addComponent(searchTextField, 1, 2, 1.0, 0.0);
        addComponent(textRadioButton, 1, 3, 0.0, 0.0);
        addComponent(codeRadioButton, 1, 4, 0.0, 0.0);
        addComponent(podstRadioButton, 1, 5, 0.0, 0.0);
        addComponent(uzupRadioButton, 1, 6, 0.0, 0.0);
        addComponent(searchButton, 1, 7, 0.0, 0.0);
        addComponent(clearButton, 1, 8, 0.0, 0.0);
        addComponent(printButton, 1, 9, 0.0, 0.0);

        // The fill change comes after the search row has been added, and only the results pane is
        // added afterwards.
        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(scrollPane, 2, 1, 1.0, 1.0, 9, 1);
    }

    public CPVTable getCpvTable() {
        return cpvTable;
    }

    /**
     * Focus is passed on to the search field so that typing can begin as soon as the panel is
     * focused.
     */
    public void requestFocus() {
        super.requestFocus();
        searchTextField.requestFocus();
    }

    private class SearchAction extends AbstractAction {
        public SearchAction() {
            super("Szukaj");
        }

        public void actionPerformed(ActionEvent e) {
            // An empty field does nothing and leaves earlier results in place. Text made only of
            // spaces is still searched.
            if (!searchTextField.getText().equals("")) {
                try {
                    // With Opis and Podstawowy selected, the two flags are false and false.
                    tableModel.find(searchTextField.getText(), codeRadioButton.isSelected(), uzupRadioButton.isSelected());
                    // Focus goes back to the field so the next query can be typed straight away.
                    searchTextField.requestFocus();
                } catch (Exception e1) {
                    // The table keeps whatever state find left it in.
                    e1.printStackTrace();
                    getAppMain().showException(getParentComponent(), e1);
                }
            }
        }
    }

    private class ClearAction extends AbstractAction {
        public ClearAction() {
            super("Wyczyść");
        }

        public void actionPerformed(ActionEvent e) {
            // The field and the model are cleared together so the table matches the empty query.
            searchTextField.setText("");
            tableModel.clear();
            searchTextField.requestFocus();
        }
    }

    private class PrintAction extends AbstractAction {
        public PrintAction() {
            super("Wydruk");
        }

        public void actionPerformed(ActionEvent e) {
        }
    }

}
