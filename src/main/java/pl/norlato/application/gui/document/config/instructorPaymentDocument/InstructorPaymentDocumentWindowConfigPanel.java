package pl.norlato.application.gui.document.config.instructorPaymentDocument;

import java.awt.Component;

import melrovel.pl.norlato.data.document.config.school.IInstructorPaymentDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.config.window.PrintableDocumentWindowConfigPanel;

/**
 * Window-settings panel for instructor payment documents. It keeps the typed config object so the
 * dialog can return it for saving.
 */
public class InstructorPaymentDocumentWindowConfigPanel extends PrintableDocumentWindowConfigPanel {
    private IInstructorPaymentDocumentWindowConfigData documentWindowConfigData;

    /**
     * Tworzy panel konfiguracji okna dokumentu wyplaty instruktora.
     *
     * @param parentComponent
     *            komponent nadrzedny panelu.
     * @param appMain
     *            Glowna aplikacja, ktora tworzy ten panel.
     * @exception Exception
     *                jesli wystapi wyjatek podczas inicjalizacji.
     */
    public InstructorPaymentDocumentWindowConfigPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
    }

    /**
     * Ustawia dane konfiguracji okna i inicjalizuje nimi panel.
     *
     * @param aModel dane konfiguracji okna dokumentu wyplaty instruktora.
     */
    @Override
    public void  initForEdit(Object aModel){
        // The field must be set before super.initForEdit runs. The cast throws ClassCastException
        // for a model of any other type, while null passes through.
        setDocumentWindowConfigData((IInstructorPaymentDocumentWindowConfigData)aModel);
        super.initForEdit(aModel);
    }

    public IInstructorPaymentDocumentWindowConfigData getDocumentWindowConfigData() {
        return documentWindowConfigData;
    }

    public void setDocumentWindowConfigData(IInstructorPaymentDocumentWindowConfigData documentWindowConfigData) {
        this.documentWindowConfigData = documentWindowConfigData;
        // Setting the data refreshes the panel right away, including when initForEdit makes the
        // call.
        updateComponent();
    }

}
