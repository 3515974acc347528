/*
 * Builds a search panel with a text field, two exclusive radio buttons that choose between
 * description and code search, a search button, and a results table below them. Pressing the
 * button or Enter in the field runs the same action, which passes the text and the code-mode flag
 * to the table model's find method; the table shows its rows from that same model. The search
 * controls share the first grid row, and the scrolling table fills the second row across all five
 * columns.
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
import pl.norlato.cpv.model.SearchCPVDataUzupTableModel;

public class SearchCPVUzupTablePanel extends BaseGridBagPanel {

    private JLabel searchLabel;

    private JTextField searchTextField = new JTextField(100);

    private ButtonGroup buttonGroup = new ButtonGroup();

    private JRadioButton textRadioButton;

    private JRadioButton codeRadioButton;

    private SearchAction searchAction;

    private JButton searchButton;

    private SearchCPVDataUzupTableModel tableModel;

    private CPVUzupTable cpvUzupTable;

    private JTableScrollPane scrollPane;

    public SearchCPVUzupTablePanel(Component parentComponent, AppMain appMain)
            throws Exception {
        super(parentComponent, appMain);

        searchLabel = new CafeLabel("Szukaj:");
        textRadioButton = new CafeRadioButton("Opis", true);
        codeRadioButton = new CafeRadioButton("Kod", false);

        // Grouping makes selecting one button deselect the other, so exactly one search mode is
        // active, and description search is selected at start.
        buttonGroup.add(textRadioButton);
        buttonGroup.add(codeRadioButton);

        searchAction = new SearchAction();
        searchButton = new JButton(searchAction);

        // Registering the action on the field as well makes Enter start a search exactly as a
        // button click does.
        searchTextField.addActionListener(searchAction);


        tableModel = new SearchCPVDataUzupTableModel(getAppMain());
        cpvUzupTable = new CPVUzupTable(tableModel);
        scrollPane = new JTableScrollPane(cpvUzupTable);

        addComponent(searchLabel, 1, 1, 0.0, 0.0);
        addComponent(searchTextField, 1, 2, 1.0, 0.0);
        addComponent(textRadioButton, 1, 3, 0.0, 0.0);
        addComponent(codeRadioButton, 1, 4, 0.0, 0.0);
        addComponent(searchButton, 1, 5, 0.0, 0.0);

        // Fill is set to BOTH only after the first row is added, so only the scroll pane stretches
        // to take the remaining width and height.
        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(scrollPane, 2, 1, 1.0, 1.0, 5, 1);
    }

    public CPVUzupTable getCpvUzupTable() {
        return cpvUzupTable;
    }

    private class SearchAction extends AbstractAction {

        public SearchAction() {
            super("Szukaj");
        }

        /**
         * An empty field is ignored, so an empty query never reaches the model; text of only
         * spaces is still passed on. The second argument is true when the "Kod" button is selected
         * and false for "Opis".
         */
        public void actionPerformed(ActionEvent e) {
            if (!searchTextField.getText().equals("")) {
                tableModel.find(searchTextField.getText(), codeRadioButton
                        .isSelected());
            }
        }
    }

}
