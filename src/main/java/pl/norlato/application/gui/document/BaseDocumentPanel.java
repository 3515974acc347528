/*
 * Base for a titled panel that edits one document, shown either inside the application frame or in
 * its own Dialog. Subclasses supply the document, the initial focus and the OK logic, and call
 * initDocumentPanel to set the title and menu action and to register the standard actions. OK,
 * Cancel, print preview, refresh and close are shared by the buttons, a lazily built popup menu
 * and the JSMenu made from it. Disabling the panel makes it read-only: the Cancel button hides, OK
 * is replaced by Close, the first three menu entries go and closing stops asking. Closing and
 * saving may ask through DocumentYesNoDialog, depending on the document's window config.
 */
package pl.norlato.application.gui.document;

import com.cylera.swing.EnterButton;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.ext.GridBagPanel;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.ICustomerDocument;
import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.document.config.IDocumentWindowConfigData;

import pl.norlato.application.action.base.AbstractPrintPreviewAction;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractCancelAction;
import pl.norlato.application.base.action.AbstractCloseAction;
import pl.norlato.application.base.action.AbstractOKAction;
import pl.norlato.application.base.action.AbstractRefreshAction;
import pl.norlato.application.dock.BaseTitledPanel;
import pl.norlato.application.gui.base.AppRefreshablePanel;
import pl.norlato.application.gui.document.comp.DocumentYesNoDialog;
import pl.norlato.application.gui.document.comp.FooterDocumentPanel;
import pl.norlato.dao.DAOManager;

public abstract class BaseDocumentPanel extends BaseTitledPanel {

    /**
     * Refreshed on the event thread after a successful OK; when null, nothing is refreshed.
     */
    protected AppRefreshablePanel refreshablePanel = null;

    protected GridBagPanel centerPanel = new GridBagPanel();

    protected FooterDocumentPanel footerDocumentPanel;

    protected GridBagPanel buttonPanelCancel = new GridBagPanel();

    protected GridBagPanel buttonPanel = new GridBagPanel();

    protected Action menuAction;

    protected CancelAction cancelAction;

    protected OKAction okAction;

    protected PrintPreviewAction printPreviewAction;

    protected RefreshAction refreshAction;

    protected BaseOKCancelButton cancelButton;

    protected BaseOKCancelButton okButton;

    protected BaseOKCancelButton closeButton;

    protected JSMenu menu;

    protected DocumentPopupMenu popupMenu;

    protected String location;

    /**
     * Whether askBeforeClosing may show the cancel confirmation; setEnabled(false) and
     * disposeImediately clear it.
     */
    protected boolean askingOnClose = true;

    public BaseDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
        // Uses 5 as the footer's y_insets.
        this(parentComponent, appMain, 5);
    }

    public BaseDocumentPanel(Component parentComponent, AppMain appMain, int y_insets) throws Exception {

        super(parentComponent, appMain);

        footerDocumentPanel = new FooterDocumentPanel(getParentComponent(), getAppMain(), y_insets);
        cancelAction = new CancelAction(getResourceLoader());
        okAction = new OKAction(getResourceLoader());

        cancelButton = new BaseOKCancelButton(cancelAction);
        okButton = new BaseOKCancelButton(okAction);

        // Cancel gets a 5-pixel left inset and OK a 5-pixel right inset; both fill their cells
        // with full weight.
        buttonPanelCancel.getConstraints().fill = GridBagConstraints.BOTH;
        buttonPanelCancel.getConstraints().insets = new Insets(0, 5, 0, 0);
        buttonPanelCancel.addComponent(cancelButton, 0, 0, 1.0, 1.0);

        buttonPanel.getConstraints().fill = GridBagConstraints.BOTH;
        buttonPanel.getConstraints().insets = new Insets(0, 0, 0, 5);
        buttonPanel.addComponent(okButton, 1, 0, 1.0, 1.0);

        MaxWidthGroup buttonsWidthGroup = new MaxWidthGroup();
        buttonsWidthGroup.add(okButton).add(cancelButton);

        printPreviewAction = new PrintPreviewAction(getResourceLoader());

        refreshAction = new RefreshAction(getResourceLoader());

        // In barcode mode, both buttons show their action-code icon with the text below it, at a
        // fixed 150 by 40 preferred size.
        if (getAppMain().isActionCodesBarcodeVisible()) {

            okButton.setIcon(getResourceLoader().getIcon("ok.action.actionCode.icon"));
            okButton.setHorizontalTextPosition(SwingConstants.CENTER);
            okButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            okButton.setPreferredSize(new Dimension(150, 40));

            cancelButton.setIcon(getResourceLoader().getIcon("cancel.action.actionCode.icon"));
            cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
            cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            cancelButton.setPreferredSize(new Dimension(150, 40));

        }

    }

    protected void initDocumentPanel(JComponent centerComponent, String location, String saveKey) throws Exception {

        // getMenu builds the menu around menuAction, so it has to be set before the first getMenu
        // call; createMenuAction lets subclasses supply another action.
        this.menuAction = createMenuAction();

        // Title and icon come from keys derived from location; for example, "order" gives
        // "order.panel.title" and "order.panel.title.icon".
        super.initBasePanel(getResourceLoader().getText(location + ".panel.title"),
                getResourceLoader().getIcon(location + ".panel.title.icon"), centerComponent, saveKey);

        registerStandardActions();

    }

    protected Action createMenuAction() throws Exception {
        return new DocumentAction(getResourceLoader());
    }

    public JSMenu getMenu() {
        // Built once on first use, from menuAction and the shared popup menu.
        if (this.menu == null) {
            this.menu = JSMenu.createFromPopupMenu(this.menuAction, getPopupMenuFor(null));
        }
        return this.menu;
    }

    /**
     * value is ignored: every call returns the same lazily built menu, or null if building it
     * threw.
     */
    protected JPopupMenu getPopupMenuFor(Object value) {
        if (this.popupMenu == null) {
            try {
                this.popupMenu = new BaseDocumentPanel.DocumentPopupMenu();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.popupMenu;
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // A disabled panel is read-only, so closing it skips the cancel confirmation.
        if (!enabled) {
            askingOnClose = false;
        }

        footerDocumentPanel.setEnabled(enabled);
        buttonPanelCancel.setVisible(enabled);

        if (!enabled) {
            // OK is replaced by a Close button in the same grid cell, styled like the barcode-mode
            // buttons.
            buttonPanel.remove(okButton);

            closeButton = new BaseOKCancelButton(closeAction);
            closeButton.setIcon(getResourceLoader().getIcon("close.action.actionCode.icon"));
            closeButton.setHorizontalTextPosition(SwingConstants.CENTER);
            closeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            closeButton.setPreferredSize(new Dimension(150, 40));

            buttonPanel.addComponent(closeButton, 1, 0, 1.0, 1.0);

        }


        // Removes the first three entries, which in DocumentPopupMenu are OK, Cancel and the
        // separator after them; the same count is removed from the menu built from the popup.
        if (!enabled) {
            JPopupMenu popupMenu = getPopupMenuFor(null);
            popupMenu.remove(0);
            popupMenu.remove(0);
            popupMenu.remove(0);

            JSMenu menu = getMenu();
            menu.remove(0);
            menu.remove(0);
            menu.remove(0);
        }

        onSelectionChanged();
    }

    public abstract IDocument getDocument();

    protected void registerStandardActions() {
        // Each standard action gets true as its second argument only when the panel is not inside
        // the application frame.
        registerAction(this.printPreviewAction, !isInsideFrame());
        registerAction(this.refreshAction, !isInsideFrame());
        registerAction(this.closeAction, !isInsideFrame());

    }

    public void updateComponent() {
        footerDocumentPanel.setDocument(getDocument());
    }

    public String convertNodeToTitleText() {

        // For a customer document that has a customer, the title text is " - " followed by the
        // customer name; all other cases use the base text.
        if (getDocument() instanceof ICustomerDocument) {
            ICustomer customer = ((ICustomerDocument) getDocument()).getCustomer();

            if (customer != null) {
                return " - " + customer.getName();
            }

        }
        return super.convertNodeToTitleText();
    }

    public void updateTitleAtTab() {

        // Only customer documents change the tab title: the title plus a space and the customer
        // name, or the bare title when no customer is set. The title text is updated in every
        // case.
        if (getDocument() instanceof ICustomerDocument) {
            ICustomer customer = ((ICustomerDocument) getDocument()).getCustomer();
            if (customer != null) {
                setTitleAtTab(getTitle() + " " + customer.getName());
            } else {
                setTitleAtTab(getTitle());
            }
        }

        updateTitleText();

    }

    public void beforeClosing() {
        // Closes the footer panel before the base class's closing steps.
        footerDocumentPanel.close();
        super.beforeClosing();
    }

    public boolean askBeforeClosing() {

        boolean shouldClose = true;

        // If the config cannot be read or the dialog throws, the error is printed and the panel
        // closes without asking.
        if (askingOnClose) {

            try {
                IDocumentWindowConfigData documentWindowConfigData = DAOManager.sharedInstance(getAppMain()).getDocumentWindowConfigDAO().getDocumentWindowConfigData(getDocument().getClass());

                // The confirmation appears only when the window config for the document's class
                // enables it; answering No keeps the panel open.
                if (documentWindowConfigData.isDocumentShowCancelConfirm()) {
                    if (!DocumentYesNoDialog.showConfirm(getParentComponent(), getAppMain(),
                            getResourceLoader().getText("document.cancel.confirm.message"))) {
                        shouldClose = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (shouldClose) {
            // beforeClosing runs here only when closing goes ahead.
            beforeClosing();
            return true;
        }
        return false;
    }

    protected boolean askBeforeSaving() {

        try {
            // Reads the window config for the document's class; if that fails, the error is
            // printed and saving goes ahead (true).
            IDocumentWindowConfigData documentWindowConfigData = DAOManager.sharedInstance(getAppMain()).getDocumentWindowConfigDAO().getDocumentWindowConfigData(getDocument().getClass());

            return askBeforeSaving(documentWindowConfigData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    protected boolean askBeforeSaving(IDocumentWindowConfigData documentWindowConfigData) {

        // With no config there is no question, and saving goes ahead.
        if (documentWindowConfigData == null) {
            return true;
        }

        // Returns false only when the config asks for confirmation and the user answers No.
        if (documentWindowConfigData.isDocumentShowConfirm()) {
            if (!DocumentYesNoDialog.showConfirm(getParentComponent(), getAppMain(), getResourceLoader().getText("document.confirm.message"))) {
                return false;
            }
        }
        return true;
    }

    protected void disposeImediately() {
        // Clears askingOnClose first, so any later askBeforeClosing closes without the
        // confirmation.
        askingOnClose = false;
        dispose();
    }

    protected void dispose() {
        // Inside the frame, the application panel removes this panel. Otherwise the parent
        // component must be a Dialog, which is disposed after beforeClosing.
        if (isInsideFrame()) {
            getAppMain().getAppCenterPanel().getAppPanel().removePanel(this);
        } else {
            this.beforeClosing();
            ((Dialog) getParentComponent()).dispose();
        }

    }

    public void enableActions() {
        super.enableActions();
        // Print preview is enabled only while the panel is disabled (read-only), and refresh only
        // while it is enabled.
        this.printPreviewAction.setEnabled(!this.isEnabled());
        this.refreshAction.setEnabled(this.isEnabled());
    }

    public void afterFirstShown() {
        // invokeLater runs setInitialFocus on the event thread after events already queued, such
        // as those from showing the panel.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setInitialFocus();
            }
        });
    }

    public abstract void setInitialFocus();

    protected abstract boolean okAction() throws Exception;

    protected void cancelAction() throws Exception {
        dispose();
    }

    public void printPreviewAction() throws Exception {

        // Delegates to the shared documentGUI in DocumentContext, passing false as the last
        // argument.
        DocumentContext.documentGUI.documentPrintAction(getParentComponent(), getAppMain(), getDocument(), false);
    }

    public void refreshAction() throws Exception {
        // The base refresh only restores the initial focus, deferred on the event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setInitialFocus();
            }
        });


    }

    public OKAction getOKAction() {
        return okAction;
    }

    public BaseDocumentPanel.CancelAction getCancelAction() {
        return cancelAction;
    }


    public PrintPreviewAction getPrintPreviewAction() {
        return printPreviewAction;
    }

    public RefreshAction getRefreshAction() {
        return refreshAction;
    }

    public AppRefreshablePanel getRefreshablePanel() {
        return refreshablePanel;
    }

    public void setRefreshablePanel(AppRefreshablePanel refreshablePanel) {
        this.refreshablePanel = refreshablePanel;
    }

    /**
     * EnterButton whose bold text and background mark its action: green for OK, red for Cancel,
     * gray for Close; any other action keeps the default background.
     */
    public class BaseOKCancelButton extends EnterButton {

        public BaseOKCancelButton(Action a) {
            super(a);
            setFont(getFont().deriveFont(Font.BOLD));
            // JButton's constructor runs updateUI before the action is set, so it is called again
            // here to apply the colour; the override also reapplies the colour after a
            // look-and-feel change.
            updateUI();
        }

        public void updateUI() {
            super.updateUI();
            if (getAction() instanceof AbstractOKAction) {
                setBackground(Color.green);
            } else if (getAction() instanceof AbstractCancelAction) {
                setBackground(Color.red);
            } else if (getAction() instanceof AbstractCloseAction) {
                setBackground(Color.gray);
            }
        }
    }

    /**
     * Only supplies the document menu's resources under "documentMenu.action"; activating it does
     * nothing.
     */
    private class DocumentAction extends AbstractAppAction {

        public DocumentAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "documentMenu.action");
        }

        public void actionPerformed(ActionEvent e) {
        }
    }

    public class CancelAction extends AbstractCancelAction {

        public CancelAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                cancelAction();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(BaseDocumentPanel.this, exc);
            }
        }
    }

    public class PrintPreviewAction extends AbstractPrintPreviewAction {

        public PrintPreviewAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            // Starts disabled; enableActions turns it on for read-only panels.
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                printPreviewAction();
            } catch (Exception exc) {
                getAppMain().showException(BaseDocumentPanel.this, exc);
            }
        }
    }

    public class OKAction extends AbstractOKAction {

        public OKAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            try {

                // On an enabled panel, okAction must return true before the panel closes; false
                // keeps it open. A disabled panel skips okAction and just closes, so OK acts as
                // Close.
                if (BaseDocumentPanel.this.isEnabled()) {
                    if (!okAction()) {
                        return;
                    }

                    if (refreshablePanel != null) {
                        // The refresh is queued on the event thread, so it runs after
                        // disposeImediately below has finished.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                refreshablePanel.refresh();
                            }
                        });

                    }
                }
                // disposeImediately clears askingOnClose, so closing after OK does not show the
                // cancel confirmation.
                disposeImediately();
            } catch (Exception exc) {
                exc.printStackTrace();
                getAppMain().showException(BaseDocumentPanel.this, exc);
            }
        }
    }

    public class RefreshAction extends AbstractRefreshAction {

        public RefreshAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                refreshAction();
            } catch (Exception exc) {
                getAppMain().showException(BaseDocumentPanel.this, exc);
            }
        }
    }

    /**
     * Entry order is OK, Cancel, separator, print preview, separator, refresh, close;
     * setEnabled(false) relies on the first three being OK, Cancel and the separator.
     */
    public class DocumentPopupMenu extends JPopupMenu {

        public DocumentPopupMenu() throws Exception {

            addOKCancelActions();

            addStandardActions();
        }

        protected void addOKCancelActions() throws Exception {
            add(okAction);
            add(cancelAction);
            addSeparator();
        }

        protected void addStandardActions() throws Exception {
            add(printPreviewAction);
            addSeparator();
            add(refreshAction);
            add(closeAction);
        }


    }
}
