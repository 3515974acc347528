/*
 * Builds the registration form that RegisterDialog shows: an icon, an information text and a
 * titled panel with the input fields. The field layout depends on Settings.isBlaszczak(). In that
 * mode the company label is relabelled for a license number and placed beside the short ID field,
 * and a button opens a renewal page in the browser. Otherwise the company and code fields are
 * shown. The dialog reads the trimmed inputs through getCompany, getID and getCode, and can
 * pre-fill the form through initForEdit.
 */
package pl.norlato.application.register;

import com.cylera.common.Settings;
import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.DialogWestIconPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSButton;

import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;

public class RegisterPanel
        extends GridBagPanel {

    private DialogWestIconPanel iconPanel;
    /**
     * Field objects are created at declaration so the constructor can attach labels to them before
     * layout.
     */
    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel codePanel = new GridBagPanel();

    private CafeLabel companyLabel;
    private CafeTextField companyTextField = new CafeTextField( 40 );
    private CafeTextField idTextField = new CafeTextField( 4 );
    private CafeLabel codeLabel;
    private CafeTextField codeTextField = new CafeTextField( 30 );

    private ResourceLoader resourceLoader;
     /**
     * Konstruktor
     *
     * @param resourceLoader ResourceLoader
     * @throws Exception
     */
    public RegisterPanel(ResourceLoader resourceLoader) throws Exception {
        super();
        this.resourceLoader = resourceLoader;

        iconPanel = new DialogWestIconPanel(
                getResourceLoader().getIcon("register.panel.icon"));

        informationPanel.setText(getResourceLoader().getText("register.panel.info.text"));
        companyLabel = new CafeLabel(
                getResourceLoader(),
                "register.panel.company.label",
                companyTextField);
        codeLabel = new CafeLabel(
                getResourceLoader(),
                "register.panel.code.label",
                codeTextField);
        codePanel.addComponent(companyLabel, 0, 0, 0.0, 0.0);
        if (Settings.isBlaszczak()) {
            // The company label is reused, so in this mode it sits next to idTextField and the
            // company field is never added.
            companyLabel.setText("Numer licencji:");
            codePanel.addComponent(idTextField, 0, 1, 0.0, 0.0);
            codePanel.addComponent(codeLabel, 1, 0, 0.0, 0.0);
            codePanel.addComponent(codeTextField, 1, 1, 1.0, 0.0, 3, 1);

            // Browser errors are only printed; the button gives the user no feedback on failure.
            JSButton internetButton = new JSButton(
                "Przedłuż Licencję");
            internetButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        Desktop.getDesktop().browse(
                            new URL("http://www.license-renewal.example/index.php?mod=static&kat=108&id=5149").toURI());
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (URISyntaxException e1) {
                        e1.printStackTrace();
                    }
                }
            });
            codePanel.addComponent(
                internetButton, 0, 3, 0.0, 0.0);
        }
        else {
            codePanel.addComponent(companyTextField, 0, 1, 1.0, 0.0, 2, 1);
            // This inset is applied before the code row is added, so the spacing falls between the
            // company and code rows.
            codePanel.getConstraints().insets = new Insets(5, 5, 0, 5);
            codePanel.addComponent(codeLabel, 1, 0, 0.0, 0.0);
            codePanel.addComponent(codeTextField, 1, 1, 0.0, 0.0);
        }

        informationPanel.setBorder(
                BorderFactorySolu.createTitledEtchedBorder(
                        getResourceLoader().getText("register.panel.informationPanel.title")));
        codePanel.setBorder(
                BorderFactorySolu.createTitledEtchedBorder(
                        getResourceLoader().getText("register.panel.codePanel.title")));

        // Every component added to this panel afterwards fills its cell in both directions.
        getConstraints().fill = GridBagConstraints.BOTH;

        addComponent(iconPanel, 0, 0, 0.0, 0.0, 1, 3);

        addComponent(informationPanel, 0, 1, 1.0, 0.0);
        // The insets are changed only around codePanel and reset right after, so the filler label
        // gets none.
        getConstraints().insets = new Insets(5, 5, 0, 5);
        addComponent(codePanel, 1, 1, 1.0, 0.0);
        getConstraints().insets = new Insets(0, 0, 0, 0);
        // This empty filler label is the only component here added with 1.0 as both numeric
        // values, unlike the rest of the layout.
        addComponent(new JLabel(), 2, 1, 1.0, 1.0);

    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    /**
     * Only the company field is pre-filled; the code and ID fields are left for the user to enter.
     */
    public void initForEdit(RegisterInfo initialRegisterInfo) {

        if (initialRegisterInfo != null) {
            companyTextField.setText(initialRegisterInfo.getCompany());
            // The focus request is deferred onto the event queue so it runs after the dialog has
            // been shown, not while it is still being built.
            SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        codeTextField.requestFocus();
                    }
                }
            );
        }

    }

    /**
     * Getters trim input, so surrounding spaces never reach decoding or the parseInt on the ID; an
     * untouched field yields an empty string.
     */
    public String getCompany() {
        return companyTextField.getText().trim();
    }

    public String getID() {
        return idTextField.getText().trim();
    }

    public String getCode() {
        return codeTextField.getText().trim();
    }
}
