package pl.norlato.application.gui.document.config.instructorPaymentDocument;

import java.awt.Component;
import java.awt.Dialog;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.document.config.IDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;

/**
 * Okno dialogowe konfiguracji dokumentu wyplaty instruktora.
 * Bazuje na {@link InstructorPaymentDocumentConfigPanel}.
 *
 */
public class InstructorPaymentDocumentConfigDialog extends PENFListDialog {
    /**
     * Set by initDocumentConfigDialog during construction and never replaced afterwards.
     */
    private InstructorPaymentDocumentConfigPanel documentConfigPanel;

    /**
     * Tworzy okno dialogowe konfiguracji dokumentu wyplaty instruktora.
     *
     * @param parentComponent
     *            Komponent nadrzedny; jesli jest dialogiem, staje sie wlascicielem
     *            okna dialogowego. Parametr ten moze zostac ustawiony na wartosc
     *            <code>null</code>.
     * @param appMain
     *            Glowna aplikacja, ktora tworzy to okno.
     * @return Nowa instancja okna dialogowego.
     * @throws Exception
     *             wyjatek.
     */
    public static InstructorPaymentDocumentConfigDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        // Only a Dialog can own this window; any other component, including null, gives a dialog
        // without an owner.
        if (parentComponent instanceof Dialog) {
            return new InstructorPaymentDocumentConfigDialog((Dialog) parentComponent, appMain);
        } else {
            return new InstructorPaymentDocumentConfigDialog(appMain);
        }
    }

    /**
     * Tworzy okno dialogowe konfiguracji dokumentu wyplaty instruktora bez wlasciciela. Jest to to samo
     * co wywolanie {@link #createInstance(Component, AppMain)} z {@code null} dla
     * {@code parentComponent}.
     *
     * @param appMain
     *            Glowna aplikacja, ktora tworzy to okno.
     * @throws Exception
     *             wyjatek.
     * @see #InstructorPaymentDocumentConfigDialog(Dialog,AppMain)
     */
    protected InstructorPaymentDocumentConfigDialog(AppMain appMain) throws Exception {
        super(appMain, "instructorPaymentDocumentConfig.dialog");

        // The panel is created after the superclass constructor has returned, so
        // documentConfigPanel is null until then.
        initDocumentConfigDialog();
    }

    /**
     * Tworzy okno dialogowe, ktorego wlascicielem jest dialog {@code parentComponent}.
     *
     * @param parentComponent
     *            Dialog bedacy wlascicielem okna dialogowego.
     * @param appMain
     *            Glowna aplikacja, ktora tworzy to okno.
     * @throws Exception
     *             wyjatek.
     */
    protected InstructorPaymentDocumentConfigDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "instructorPaymentDocumentConfig.dialog");

        initDocumentConfigDialog();
    }

    /**
     * Tworzy panel konfiguracji dokumentu i inicjalizuje nim okno dialogowe.
     *
     * @throws Exception
     *             wyjatek.
     */
    protected void initDocumentConfigDialog() throws Exception {
        // The dialog itself is passed as the panel's parent component, so errors the panel reports
        // are shown over this window.
        documentConfigPanel = new InstructorPaymentDocumentConfigPanel(this, getAppMain());

        initPENFListDialog(documentConfigPanel);
    }

    /**
     * Pokazuje okno dialogowe do edycji konfiguracji.
     *
     * @exception Exception
     *                wyjatek.
     * @see #initDocumentConfigDialog()
     */
    public void showDialogForEdit() throws Exception {
        super.showDialogForEdit("");
    }

    /**
     * Zwraca konfiguracje numeracji dokumentu.
     *
     * @return konfiguracja numeracji z panelu numeracji.
     */
    public IDocumentNumberConfig getDocumentNumberConfig() {
        return documentConfigPanel.getDocumentNumberConfigPanel().getDocumentNumberConfig();
    }

    /**
     * Zwraca dane konfiguracji wydruku dokumentu.
     *
     * @return dane konfiguracji wydruku z panelu wydruku.
     */
    public IDocumentPrintConfigData getDocumentPrintConfigData(){
        return documentConfigPanel.getDocumentPrintConfigPanel().getDocumentPrintConfigData();
    }

    /**
     * Returns the window-config object held by the window sub-panel. That object was handed to the
     * sub-panel during the last initForEdit.
     */
    public IDocumentWindowConfigData getDocumentWindowConfigData(){
        return documentConfigPanel.getDocumentWindowConfigPanel().getDocumentWindowConfigData();
    }

    /**
     * Wlacza akcje {@link #okAction}.
     */
    @Override
    protected void valueObjectChanged() {
        // Any change made in a sub-panel enables OK.
        okAction.setEnabled(true);
    }

    /**
     * Zapisuje konfiguracje numeracji, wydruku i okna dokumentu, jesli panel jest wlaczony, i zamyka okno.
     */
    @Override
    protected void okAction() throws Exception {
        // When the panel is disabled, OK only closes the window and nothing is stored. The three
        // stores run in turn: numbering, print, then window. If one throws, the stores after it
        // are skipped and the window stays open, while the earlier stores remain saved.
        if (documentConfigPanel.isEnabled()) {
            DAOManager.sharedInstance(getAppMain()).getNumberDAO().storeDocumentNumberConfig(getDocumentNumberConfig(),documentConfigPanel.getDocumentNumberConfigPanel().isActualIDSelected(),documentConfigPanel.getDocumentNumberConfigPanel().getActualID());
            DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO().storeDocumentPrintConfigData(getDocumentPrintConfigData());
            DAOManager.sharedInstance(getAppMain()).getDocumentWindowConfigDAO().storeDocumentWindowConfigData(getDocumentWindowConfigData());
        }
        dispose();
    }

    /**
     * Ponownie wczytuje konfiguracje dokumentu.
     * @exception Exception
     */
    @Override
    protected void resetAction() throws Exception {
        // Reset runs the same load as opening the dialog, so unsaved edits are replaced by the
        // stored configuration.
        super.showDialogForEdit("");
    }


}
