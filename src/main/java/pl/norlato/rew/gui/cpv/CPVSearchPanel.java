/*
 * Shows a searchable table of CPV entries: a row of search controls sits above a CPVTable whose
 * SearchCPVDataTableModel is filled by find(text, byCode, uzup). The constructor loads the model
 * with an empty query before building the table, then lays out the controls and hides the
 * podst/uzup pair and the print button. Search and clear both go back through find, and the search
 * field's Enter key triggers the same action as the button. When hosted in a PreviewChooseDialog,
 * selection changes pass the selected entry to the dialog as its tentative choice and a
 * double-click confirms it.
 */
package pl.norlato.rew.gui.cpv;

import com.cylera.swing2.ext.GridBagPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.BaseTablePanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.application.gui.base.PreviewChooseDialog;
import pl.norlato.cpv.model.SearchCPVDataTableModel;

public class CPVSearchPanel extends BaseTablePanel{
    private GridBagPanel searchPanel = new GridBagPanel();
    private JLabel searchLabel;
    private JTextField searchTextField = new JTextField(100);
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

    /**
     * Field initializers run after the superclass constructor, so getAppMain() here returns
     * whatever BaseTablePanel set up from the constructor argument.
     */
    private SearchCPVDataTableModel searchCPVDataTableModel = new SearchCPVDataTableModel(this.getAppMain());
    private CPVTable cpvTable;

    public CPVSearchPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        // Fills the model with the same empty query that ClearAction uses, so the table is built
        // over the unfiltered listing.
        searchCPVDataTableModel.find("", false, false);
        cpvTable = new CPVTable(searchCPVDataTableModel, this.getAppMain());

        // Registers the table with the inherited panel; this must come after cpvTable exists, and
        // containerPanel used below is inherited.
        initTablePanel("CPV", null, cpvTable, null);

        searchLabel = new CafeLabel("Szukaj:");
        textRadioButton = new CafeRadioButton("Opis", true);
        codeRadioButton = new CafeRadioButton("Kod", false);
        buttonGroup.add(textRadioButton);
        buttonGroup.add(codeRadioButton);

        podstRadioButton = new CafeRadioButton("Podstawowy", true);
        uzupRadioButton  = new CafeRadioButton("Uzupełniający", false);
        buttonGroup2.add(podstRadioButton);
        buttonGroup2.add(uzupRadioButton);

        searchAction = new SearchAction();
        searchButton = new JButton(searchAction);
        clearAction  = new ClearAction();
        clearButton = new JButton(clearAction);
        printAction  = new PrintAction();
        printButton = new JButton(printAction);

        // Hooking the action to the field makes Enter run the same search as the button.
        searchTextField.addActionListener(searchAction);

        // The insets on the shared constraints object carry over to every later addComponent until
        // changed again, so each reset applies to the group that follows.
        searchPanel.getConstraints().insets = new Insets(5, 0, 5, 0);
        searchPanel.addComponent(searchLabel, 1, 1, 0., 0.);

        searchPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        // The text field is the only component given a nonzero weight, so it takes up the spare
        // width while the buttons keep their natural size.
        searchPanel.addComponent(searchTextField, 1, 2, 1., 0.);
        searchPanel.addComponent(textRadioButton, 1, 3, 0., 0.);
        searchPanel.addComponent(codeRadioButton, 1, 4, 0., 0.);
        searchPanel.addComponent(podstRadioButton,1, 5, 0., 0.);
        searchPanel.addComponent(uzupRadioButton, 1, 6, 0., 0.);
        searchPanel.addComponent(searchButton, 1, 7, 0., 0.);
        searchPanel.addComponent(clearButton, 1, 8, 0., 0.);
        searchPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
        searchPanel.addComponent(printButton, 1, 9, 0., 0.);

        searchPanel.setBorder(BorderFactory.createEmptyBorder(0,0,2,0));

        containerPanel.add(searchPanel, BorderLayout.NORTH);

        // The hidden pair stays in its group and keeps podstRadioButton selected, so SearchAction
        // passes false for the third find argument unless other code selects uzupRadioButton.
        podstRadioButton.setVisible(false);
        uzupRadioButton.setVisible(false);
        printButton.setVisible(false);
    }

    /**
     * Only acts inside a PreviewChooseDialog, where a double-click confirms the choice like the OK
     * button; in any other host it does nothing.
     */
    protected void onDoubleClicked() {
        if ( getParentComponent() instanceof PreviewChooseDialog ) {
            PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog)getParentComponent();
            previewChooseDialog.okAction();
        }
    }

    /**
     * The superclass handling runs first, then the dialog receives the current entry, which is
     * null when the selected row holds no ICPVData.
     */
    protected void onSelectionChanged() {
        super.onSelectionChanged();
        if (  getParentComponent() instanceof PreviewChooseDialog ) {
            PreviewChooseDialog previewChooseDialog = (PreviewChooseDialog)getParentComponent();
            previewChooseDialog.setTempSelectedObject(cpvTable.getSelectedCPVData());
        }
    }

    /**
     * Focus lands on the search field so the user can type a query at once.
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
            try {

                // Passes the radio state as the mode flags: codeRadioButton selected means search
                // by code, otherwise by description.
                searchCPVDataTableModel.find( searchTextField.getText(), codeRadioButton.isSelected(), uzupRadioButton.isSelected() );
                searchTextField.requestFocus();
            } catch ( Exception e1) {
                e1.printStackTrace();
                // Search failures are printed and also shown to the user against the parent
                // component.
                getAppMain().showException(getParentComponent(),  e1 );
            }
        }
    }

    private class ClearAction extends AbstractAction {
        public ClearAction() {
            super("Wyczyść");
        }

        /**
         * Clears the text and reloads the unfiltered listing; unlike search, a failure here is
         * only printed to the console.
         */
        public void actionPerformed(ActionEvent e) {
            searchTextField.setText("");
            try {
                searchCPVDataTableModel.find("", false, false);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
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
