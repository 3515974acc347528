/*
 * Checks for, downloads and installs an application update. checkUpdate asks AppMain to fetch an
 * update description file and reads name, version, file and info from it into fields. It then
 * compares the version with AppMain.getVersion and reveals either the download or the install
 * button. Those fields are shared state: downloadAction and InstallAction both use file, so
 * checkUpdate has to succeed first, and DownloadAction falls back to checkUpdate while file is
 * still null. Installing closes the application and hands the downloaded file to an external
 * program.
 */
package pl.norlato.application.gui.update;

import com.cylera.common.file.FileUtils;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.JSScrollPane;
import com.cylera.swing2.html.JSHTMLPanel;
import com.cylera.swing2.util.MaxSizeGroup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENPanel;

public class UpdatePanel extends PENPanel {

    private CafeLabel versionLabel;
    private JDetailLabel versionDetailLabel = new JDetailLabel();
    private CafeLabel label;
    private JDetailLabel detailLabel = new JDetailLabel();
    private JProgressBar progressBar = new JProgressBar();
    private JSHTMLPanel htmlPanel;
    private JSScrollPane scrollPane;
    private DownloadAction downloadAction;
    private InstallAction installAction;
    private JSButton downloadButton;
    private JSButton installButton;
    private MaxSizeGroup maxSizeGroup;
    /**
     * Holds the local directory and the update file name; checkUpdate returns false at once when
     * it is null.
     */
    private UpdateData updateData;
    private String name;
    private String version;
    /**
     * Name of the update package taken from update.file; null until checkUpdate has read a
     * description.
     */
    private String file;
    private String info;

    public UpdatePanel(Component parentComponent, AppMain appMain, UpdateData updateData) throws Exception {
        super(parentComponent, appMain);
        this.updateData = updateData;
        versionLabel = new CafeLabel(getResourceLoader(), "update.panel.version.label");
        versionDetailLabel.setText(AppMain.getVersion());
        label = new CafeLabel(getResourceLoader(), "update.panel.label.label");
        detailLabel.setText(getResourceLoader().getText("update.panel.detailLabel.text"));
        htmlPanel = new JSHTMLPanel();
        scrollPane = new JSScrollPane(htmlPanel);        
        scrollPane.setPreferredSize(new Dimension(600, 400));
        downloadAction = new DownloadAction(getResourceLoader());
        installAction = new InstallAction(getResourceLoader());
        downloadButton = new JSButton(downloadAction);
        installButton = new JSButton(installAction);

        addComponent(versionLabel, 0, 0, 0, 0);
        addComponent(versionDetailLabel, 0, 1, 1.0, 0);
        addComponent(label, 1, 0, 0, 0);
        addComponent(detailLabel, 1, 1, 1.0, 0);
        addComponent(progressBar, 1, 2, 1.0, 0);
        addComponent(downloadButton, 1, 3, 0, 0);
        addComponent(installButton, 1, 4, 0, 0);
        addComponent(scrollPane, 2, 0, 1.0, 1.0, 5, 1);

        maxSizeGroup =  new MaxSizeGroup().add(downloadButton).add(installButton);

        // The progress bar, both buttons and the HTML panel start hidden and are revealed by
        // checkUpdate, checkDownloaded or the download worker.
        progressBar.setVisible(false);
        downloadButton.setVisible(false);
        installButton.setVisible(false);
        progressBar.setStringPainted(true);
        progressBar.setIndeterminate(true);
        htmlPanel.setVisible(false);
    }

    
    protected void initForPreview(Object o) {
        super.initForPreview(o);
        if(getParentComponent() instanceof UpdateDialog)
        {
            UpdateDialog dialog = (UpdateDialog)getParentComponent();
            // Joins the dialog's close button to the MaxSizeGroup that already holds the download
            // and install buttons.
            maxSizeGroup.add(dialog.getCloseButton());
        }
    }

    

    public UpdateData getUpdateData()
    {
        return updateData;
    }

    /**
     * Returns true only when a description was fetched (result 1) and its version is newer; every
     * other path returns false, and an exception sets the error text before being rethrown to the
     * caller.
     */
    public boolean checkUpdate() throws Exception
    {
        try
        {
            System.out.println("Check Update: " + updateData);
            // update nie jest zainicjalizowany
            if(updateData == null) return false;
            // pobierz plik aktualizacji            
            int ftpResult = getAppMain().checkUpdate(this);
            System.out.println("Update ftpResult: " + ftpResult);
            if(ftpResult == 1)
            {
                // odczytaj dane aktualizacji
                Properties properties = new Properties();
                FileInputStream fileInputStream = new FileInputStream(updateData.getLocalDirectory() + "/" + updateData.getUpdateFile());
                properties.load(fileInputStream);
                fileInputStream.close();
                // A missing update.version key leaves version null, and checkVersion then throws
                // NullPointerException, which the catch below turns into the error text.
                name = properties.getProperty("update.name");
                version = properties.getProperty("update.version");
                file = properties.getProperty("update.file");
                info = properties.getProperty("update.info");
                // wczytaj panel z informacjami
                if(info != null)
                {
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            try {
                                htmlPanel.setVisible(true);
                                // info is passed to setPage as the page location; a failure to
                                // load it is only printed.
                                htmlPanel.setPage(info);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                // sprawdz czy wersja jest nowsza
                if(checkVersion(version))
                {
                    detailLabel.setText(name + " " + version);
                    // sprawdz czy plik nie zostal juz pobrany
                    if(!checkDownloaded())
                    {
                        // pokaz przycisk pobrania
                        downloadButton.setVisible(true);
                        downloadAction.setEnabled(true);                     
                    }
                    return true;
                }
                else
                {
                    detailLabel.setText(getResourceLoader().getText("update.panel.detailLabel.text2"));
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // usun wszystkie pliki aktualizacji ktore byly pobrane
                            boolean result = FileUtils.deleteFromDirectory(new File(updateData.getLocalDirectory()));
                            System.out.println("Delete from update directory: " + result);
                        }
                    });
                }
            }
            else
            {
                detailLabel.setText(getResourceLoader().getText("update.panel.detailLabel.text3"));
            }
            return false;
        }
        catch (Exception e)
        {
            detailLabel.setText(getResourceLoader().getText("update.panel.detailLabel.text4"));
            throw e;
        }
    }

    /**
     * Compares a version string with AppMain.getVersion part by part and reports whether it is
     * strictly newer. Example: "1.2.10" against a current "1.2.9" matches 1 and 2, then 10 > 9
     * gives true. "1.3" against "1.2.9" has two parts instead of three and gives false.
     */
    public static boolean checkVersion(String version)
    {
        // podziel wersje
        String[] splitVersion = version.replace('.', ';').split(";");
        String[] splitThisVersion = AppMain.getVersion().replace('.', ';').split(";");
        // obie wersje musza miec po trzy czesci
        if(splitVersion.length == splitThisVersion.length && splitThisVersion.length == 3) {
          for (int i = 0; i < splitVersion.length; i++)
          {
            // A part that is not a whole number throws NumberFormatException to the caller.
            int v = Integer.parseInt(splitVersion[i]);
            int thisV = Integer.parseInt(splitThisVersion[i]);
            // znaleziono wieksza wersje
            if(v > thisV) return true;
            // znaleziono mniejsz wersje
            else if(v < thisV) return false;
          }
        }
        // wersje sa takie same lub nieporownywalne
        return false;
    }

    /**
     * Shows the install state and returns true when file is known and already exists in the local
     * update directory; otherwise it changes nothing and returns false.
     */
    public boolean checkDownloaded()
    {
        // sprawdz czy plik aktualizacji nie jest pobrany
        if(file != null && new File(updateData.getLocalDirectory() + "/" + file).exists())
        {
            progressBar.setVisible(false);
            detailLabel.setVisible(true);
            detailLabel.setText(getResourceLoader().getText("update.panel.detailLabel.text5"));
            installButton.setVisible(true);
            installAction.setEnabled(true);
            installButton.requestFocus();
            return true;
        }
        return false;
    }

    public void downloadAction() throws Exception
    {
        progressBar.setString(getResourceLoader().getText("update.panel.progressBar.text"));
        progressBar.setVisible(true);
        detailLabel.setVisible(false);
        downloadButton.setVisible(false);
        downloadAction.setEnabled(false);

        // The download runs on a SwingWorker thread, so the event thread stays free while the
        // progress bar is shown.
        SwingWorker swingWorker = new SwingWorker() {

            protected Object doInBackground() throws Exception {
                // Result 1 means success; any other value shows the failure text. An exception
                // thrown here is kept by the SwingWorker and surfaces only through get, which is
                // not called.
                int ftpResult = getAppMain().downloadUpdate(UpdatePanel.this, file);
                if(ftpResult == 1)
                {                    
                    detailLabel.setText(getResourceLoader().getText("update.panel.detailLabel.text5"));
                    progressBar.setVisible(false);
                    detailLabel.setVisible(true);
                    installButton.setVisible(true);
                    installAction.setEnabled(true);
                    installButton.requestFocus();
                    // Makes the parent component visible again on the event thread once the
                    // download has finished.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            getParentComponent().setVisible(true);
                        }
                    });
                    return true;
                }
                else
                {
                    detailLabel.setText(getResourceLoader().getText("update.panel.detailLabel.text3"));
                    progressBar.setVisible(false);
                    detailLabel.setVisible(true);
                    return false;
                }

            }

        };
        swingWorker.execute();
    }

    private class DownloadAction extends AbstractAppAction
    {
        public DownloadAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "update.panel.download.action");
        }

        public void actionPerformed(ActionEvent e) {
            try
            {
                // The same button either downloads the known file or, when no description has been
                // read yet, repeats checkUpdate.
                if(file != null)
                    downloadAction();
                else
                    checkUpdate();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                getAppMain().showException(UpdatePanel.this, exception);
            }
        }
    }

    private class InstallAction extends AbstractAppAction
    {
        public InstallAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "update.panel.install.action");
        }

        public void actionPerformed(ActionEvent e) {
            try
            {
                // Installation proceeds only if AppMain agrees to close the application; otherwise
                // nothing happens.
                if(getAppMain().closeApplication(true))
                {
                    // Runs the program from getJAusto with the downloaded package path and waits
                    // for it. Exit status 0 ends this JVM with 0; any other status shows an error
                    // and exits with -8.
                    Process p = Runtime.getRuntime().exec(new String[] { getAppMain().getJAusto(), updateData.getLocalDirectory() + "/" + file });
                    if(p.waitFor() == 0) {
                        System.exit(0);
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(null, "Bledny kod zakonczenia", "Update Panel", JOptionPane.ERROR_MESSAGE);
                        System.exit(-8);
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(UpdatePanel.this, e1);
            }
        }
    }
}
