/*
 * Form for the registration dialog: a titled text block above a titled grid holding labelled ID
 * and code fields. The getters return the field contents with surrounding whitespace trimmed,
 * which is what KeyDialog passes to validation.
 */
package pl.norlato.rew.gui.key;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;

public class KeyPanel extends BaseGridBagPanel {

    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel codePanel = new GridBagPanel();
    private CafeLabel idLabel;
    private CafeTextField idTextField = new CafeTextField(20);
    private CafeLabel codeLabel;
    private CafeTextField codeTextField = new CafeTextField(30);

    public KeyPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        this.informationPanel.setText(this.getResourceLoader().getText("key.panel.info.text"));
        // Each label is given its text field; in the grid below, a label and its field share the
        // same first coordinate, so each field sits beside its label.
        this.idLabel = new CafeLabel(this.getResourceLoader(), "key.panel.id.label", this.idTextField);
        this.codeLabel = new CafeLabel(this.getResourceLoader(), "key.panel.code.label", this.codeTextField);
        this.codePanel.addComponent(this.idLabel, 0, 0, 0.0, 0.0);
        this.codePanel.addComponent(this.idTextField, 0, 1, 1.0, 0.0);

        this.codePanel.addComponent(this.codeLabel, 1, 0, 0.0, 0.0);
        // The two extra arguments let the code field span 2 by 1 cells, unlike the ID field, which
        // instead takes all the horizontal weight.
        this.codePanel.addComponent(this.codeTextField, 1, 1, 0.0, 0.0, 2, 1);

        this.informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(this.getResourceLoader().getText("key.panel.informationPanel.title")));
        this.codePanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(this.getResourceLoader().getText("key.panel.codePanel.title")));

        // BOTH fill lets the two titled panels stretch across the dialog's width, so their borders
        // line up.
        this.getConstraints().fill = GridBagConstraints.BOTH;
        this.addComponent(this.informationPanel, 0, 1, 1.0, 0.0);
        this.addComponent(this.codePanel, 1, 1, 1.0, 0.0);
    }

    /**
     * Trimming means pasted input with leading or trailing spaces still meets the exact length
     * rules in KeyInfo.
     */
    public String getID() {
        return this.idTextField.getText().trim();
    }

    public String getCode() {
        return this.codeTextField.getText().trim();
    }

}
