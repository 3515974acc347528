/*
 * Runs a fiscal-printer job in a worker while a modal wait dialog with an indeterminate progress
 * bar is shown. Each constructor builds the dialog and calls setVisible(true), and because the
 * dialog is modal that call blocks until the dialog is disposed. Once the dialog is first shown,
 * afterFirstShown schedules start(). The worker's construct() then calls the subclass's
 * fiscalConstruct(), and finished() disposes the dialog, which lets the constructor return.
 * Printer and connection failures become warnings and other exceptions become an error report,
 * each giving a null result.
 */
package pl.norlato.fiscal.gui;

import com.cylera.swing.ButtonDialog;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.SwingWorker;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import pl.norlato.application.base.AppMain;
import pl.norlato.fiscal.FiscalException;
import pl.norlato.fiscal.FiscalPrinterException;

/**
 * osobna klasa na dialog fiskalny, ktory pokazuje ze aplikacja
 * oczekuje na drukarke
 */
public abstract class FiscalWorkerDialog extends SwingWorker {
// ------------------------------ FIELDS ------------------------------

    private AppMain appMain;
    /**
     * Modal wait dialog; its owner is also the parent for the warnings shown from construct().
     */
    private FiscalDialog dialog;

// --------------------------- CONSTRUCTORS ---------------------------

    public FiscalWorkerDialog(Dialog owner, AppMain appMain) throws HeadlessException {
        this.appMain = appMain;
        dialog = new FiscalDialog(owner, appMain.getResourceLoader());
        dialog.setVisible(true);
    }

    public FiscalWorkerDialog(Frame owner, AppMain appMain) throws HeadlessException {
        this.appMain = appMain;
        dialog = new FiscalDialog(owner, appMain.getResourceLoader());
        dialog.setVisible(true);
    }

    public FiscalWorkerDialog(AppMain appMain) throws HeadlessException {
        this.appMain = appMain;
        dialog = new FiscalDialog(appMain.getFrame(), appMain.getResourceLoader());
        dialog.setVisible(true);
    }

// --------------------- GETTER / SETTER METHODS ---------------------

    public AppMain getAppMain() {
        return appMain;
    }

    public ResourceLoader getResourceLoader() {
        return getAppMain().getResourceLoader();
    }

// -------------------------- OTHER METHODS --------------------------

    public void dispose() {
        dialog.dispose();
    }

    /**
     * Closes the wait dialog once the worker has completed, whatever construct() returned; if a
     * catch block already disposed it, disposing again has no further effect.
     */
    public void finished() {
        super.finished();
        dispose();
    }

    /**
     * Does the actual printer work; its return value becomes the worker's result, and any
     * exception it throws is handled in construct().
     */
    public abstract Object fiscalConstruct() throws Exception;

    public Object construct() {
        try {
            return fiscalConstruct();
        } catch (FiscalPrinterException e) {
            // The modal wait dialog is closed first so the warning does not open while it is still
            // on screen.
            dispose();
            e.printStackTrace();
            // The exception message is passed as the first format argument of the localized
            // warning pattern.
            getAppMain().showWarning(dialog.getOwner(), MessageFormat.format(getResourceLoader().getText("fiscalWorker.dialog.printer.exception"), new Object[]{e.getMessage()}));
        } catch (FiscalException e) {
            dispose();
            e.printStackTrace();
            getAppMain().showWarning(dialog.getOwner(), getResourceLoader().getText("fiscal.panel.connection.exception"));
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(dialog.getOwner(), e);
        }
        // Reached only after one of the handlers has run, so any failure gives null.
        return null;
    }

// -------------------------- INNER CLASSES --------------------------

    private class FiscalDialog extends ButtonDialog {
// ------------------------------ FIELDS ------------------------------

        protected JLabel label = new JLabel();
        protected JProgressBar progressBar = new JProgressBar();
        protected ResourceLoader resourceLoader;

// --------------------------- CONSTRUCTORS ---------------------------

        public FiscalDialog(ResourceLoader resourceLoader) throws HeadlessException {
            this.resourceLoader = resourceLoader;
            initFiscalWaitDialog();
        }

        public FiscalDialog(Dialog owner, ResourceLoader resourceLoader) throws HeadlessException {
            super(owner);
            this.resourceLoader = resourceLoader;
            initFiscalWaitDialog();
        }

        public FiscalDialog(Frame owner, ResourceLoader resourceLoader) throws HeadlessException {
            super(owner);
            this.resourceLoader = resourceLoader;
            initFiscalWaitDialog();
        }

        /**
         * Shared by the three constructors; it must run after resourceLoader is set, because the
         * icon and every text are read from it.
         */
        private void initFiscalWaitDialog() {
            setModal(true);
            ImageIcon norlatoIcon = resourceLoader.getIcon("fiscalWorker.dialog.north.image");
            super.initButtonDialog(norlatoIcon, resourceLoader.getText("fiscalWorker.dialog.north.title"));
            progressBar.setIndeterminate(true);
            centerPanel.setLayout(new BorderLayout(10, 10));
            centerPanel.add(label, BorderLayout.CENTER);
            centerPanel.add(progressBar, BorderLayout.SOUTH);
            centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            setTitle(resourceLoader.getText("fiscalWorker.dialog.title"));
            setText(resourceLoader.getText("fiscalWorker.dialog.text"));
            pack();
            // Enforces a minimum size after pack(): for example, a packed size of 250 by 60
            // becomes 300 by 60 and then 300 by 80.
            if (getSize().width < 300) setSize(300, getSize().height);
            if (getSize().height < 80) setSize(getSize().width, 80);
            setLocationRelativeTo(getOwner());
        }

// --------------------- GETTER / SETTER METHODS ---------------------

        public void setText(String text) {
            label.setText(text);
        }

// -------------------------- OTHER METHODS --------------------------

        protected void afterFirstShown() {
            super.afterFirstShown();
            // start() is deferred with invokeLater so the worker begins only after the current
            // first-show handling finishes, with the dialog already on screen.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    FiscalWorkerDialog.this.start();
                }
            });
        }
    }
}
