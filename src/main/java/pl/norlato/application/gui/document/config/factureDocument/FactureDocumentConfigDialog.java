package pl.norlato.application.gui.document.config.factureDocument;

import java.awt.Component;
import java.awt.Dialog;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;

/**
 * Dialog for editing the invoice document configuration: numbering and print settings. Its content
 * panel is built by initDocumentConfigDialog, which both constructors call once after the
 * superclass is set up.
 */
public class FactureDocumentConfigDialog extends PENFListDialog {
    private FactureDocumentConfigPanel documentConfigPanel;

    /**
     * Tworzy okno dialogowe konfiguracji dokumentu faktury.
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
    public static FactureDocumentConfigDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        // Only a Dialog can own this window; any other component, including null, gives a dialog
        // without an owner.
        if (parentComponent instanceof Dialog) {
            return new FactureDocumentConfigDialog((Dialog) parentComponent, appMain);
        } else {
            return new FactureDocumentConfigDialog(appMain);
        }
    }

    /**
     * Tworzy okno dialogowe konfiguracji dokumentu faktury bez wlasciciela. Jest to to samo
     * co wywolanie {@link #createInstance(Component, AppMain)} z {@code null} dla
     * {@code parentComponent}.
     *
     * @param appMain
     *            Glowna aplikacja, ktora tworzy to okno.
     * @throws Exception
     *             wyjatek.
     * @see #FactureDocumentConfigDialog(Dialog,AppMain)
     */
    protected FactureDocumentConfigDialog(AppMain appMain) throws Exception {
        super(appMain, "factureDocumentConfig.dialog");

        // The panel is created here, so documentConfigPanel stays null until the superclass
        // constructor has returned.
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
    protected FactureDocumentConfigDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "factureDocumentConfig.dialog");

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
        documentConfigPanel = new FactureDocumentConfigPanel(this, getAppMain());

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
        // The empty string is handed on to the base dialog, and the panel's initForEdit does not
        // read its model argument.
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
     * Wlacza akcje {@link #okAction}.
     */
    @Override
    protected void valueObjectChanged() {
        // Any change made in a sub-panel enables OK.
        okAction.setEnabled(true);
    }

    /**
     * Zapisuje konfiguracje numeracji i wydruku dokumentu, jesli panel jest wlaczony, i zamyka okno.
     */
    @Override
    protected void okAction() throws Exception {
        // When the panel is disabled, OK only closes the window and nothing is stored. Numbering
        // is stored before print settings, so if the first store throws, neither setting is saved
        // and the window stays open.
        if (documentConfigPanel.isEnabled()) {
            DAOManager.sharedInstance(getAppMain()).getNumberDAO().storeDocumentNumberConfig(getDocumentNumberConfig(),documentConfigPanel.getDocumentNumberConfigPanel().isActualIDSelected(),documentConfigPanel.getDocumentNumberConfigPanel().getActualID());
            DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO().storeDocumentPrintConfigData(getDocumentPrintConfigData());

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
