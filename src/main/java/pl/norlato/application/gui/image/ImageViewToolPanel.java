/*
 * Swing panel that shows one image and lets the user load it from a file or a TWAIN source, remove
 * it, save it, preview it in a dialog or through an external launcher, and switch between four
 * zoom modes. Each action object is created once and shared by the left option panel and the popup
 * menu, so enabling it in enableActions also updates the JMenuItems built from it. The image
 * itself lives in the ImageViewPanel; its change notifications reach ImageViewPanelDelegate, which
 * calls updateComponent to re-sync toggle selection and action enablement. Reading a file records
 * it and its name and extension as defaults for later saves and external previews.
 */
package pl.norlato.application.gui.image;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.action.AbstractResourceAction;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing.filechooser.image.JImageFileChooser;
import com.cylera.swing.image.ImageViewPanel;
import com.cylera.swing.util.FileUtils;
import com.cylera.swing.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.weltano.twain.JTwain;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectPanel;
import pl.norlato.application.gui.base.CafeOptionPanel;
import pl.norlato.application.gui.base.CafeOptionToggleButton;

/**
 * Changes made through setImageIcon and setImageData are reported to this panel's own listeners
 * via fireValueObjectChanged, inherited from BaseValueObjectPanel.
 */
public class ImageViewToolPanel extends BaseValueObjectPanel {

    // komponenty
    private CafeOptionPanel optionPanel;
    /**
     * Action instances are held in fields because enableActions, MouseDelegate and
     * ImageToolPopupMenu all work with these same objects.
     */
    private OpenFileAction openFileAction;
    private AcquireAction acquireAction;
    private RemoveAction removeAction;
    private SaveFileAction saveFileAction;
    private PreviewAction previewAction;
    private PreviewExternalAction previewExternalAction;
    private ActualSizeAction actualSizeAction;
    private FitBothAction fitBothAction;
    private FitWidthAction fitWidthAction;
    private FitHeightAction fitHeightAction;
    private CafeOptionToggleButton actualSizeToggleButton;
    private CafeOptionToggleButton fitBothToggleButton;
    private CafeOptionToggleButton fitWidthToggleButton;
    private CafeOptionToggleButton fitHeightToggleButton;
    /**
     * Holds the four zoom toggles so that selecting one deselects the others.
     */
    private ButtonGroup toggleButtonGroup;
    private ImageViewPanel imageViewPanel;
    private ImageViewPanelDelegate imageViewPanelDelegate;
    private MouseDelegate mouseDelegate;
    private ImageToolPopupMenu imageToolPopupMenu;
    /**
     * Created lazily by getFileChooser and then reused, so the open and save dialogs share one
     * chooser and its current directory.
     */
    private JImageFileChooser fileChooser;

    // dane
    private File file;
    /**
     * Base name proposed by the save dialog and used for external-preview temp files; "image1"
     * until a file is read.
     */
    private String saveFileName;
    private String saveFileExtension;
    /**
     * While null, acquireAction stays disabled and AcquireAction shows the no-sources warning.
     */
    private String twainSource;

    /**
     * Order matters: the actions must exist before the toggle buttons and the popup menu that are
     * built from them, and updateComponent runs last because it reads every toggle and action.
     */
    public ImageViewToolPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, new BorderLayout());
        optionPanel = new CafeOptionPanel();
        imageViewPanelDelegate = new ImageViewPanelDelegate();
        imageViewPanel = new ImageViewPanel();
        mouseDelegate = new MouseDelegate();
        toggleButtonGroup = new ButtonGroup();
        openFileAction = new OpenFileAction(getResourceLoader());
        acquireAction = new AcquireAction(getResourceLoader());
        removeAction = new RemoveAction(getResourceLoader());
        saveFileAction = new SaveFileAction(getResourceLoader());
        previewAction = new PreviewAction(getResourceLoader());
        previewExternalAction = new PreviewExternalAction(getResourceLoader());
        actualSizeAction = new ActualSizeAction(getResourceLoader());
        fitBothAction = new FitBothAction(getResourceLoader());
        fitWidthAction = new FitWidthAction(getResourceLoader());
        fitHeightAction = new FitHeightAction(getResourceLoader());
        actualSizeToggleButton = new CafeOptionToggleButton(actualSizeAction);
        fitBothToggleButton = new CafeOptionToggleButton(fitBothAction);
        fitWidthToggleButton = new CafeOptionToggleButton(fitWidthAction);
        fitHeightToggleButton = new CafeOptionToggleButton(fitHeightAction);
        saveFileName = "image1";
        saveFileExtension = "jpg";
        twainSource = null;

        toggleButtonGroup.add(actualSizeToggleButton);
        toggleButtonGroup.add(fitBothToggleButton);
        toggleButtonGroup.add(fitWidthToggleButton);
        toggleButtonGroup.add(fitHeightToggleButton);
        optionPanel.addCafeAction(openFileAction);
        optionPanel.addCafeAction(acquireAction);
        optionPanel.addCafeAction(removeAction);
        optionPanel.addCafeAction(saveFileAction);
        optionPanel.addCafeAction(previewAction);
        optionPanel.addCafeAction(previewExternalAction);
        optionPanel.add(Box.createVerticalGlue());
        optionPanel.add(actualSizeToggleButton);
        optionPanel.add(fitBothToggleButton);
        optionPanel.add(fitWidthToggleButton);
        optionPanel.add(fitHeightToggleButton);
        // Built only after all action fields are set, since its constructor wraps each of them in
        // a JMenuItem.
        imageToolPopupMenu = new ImageToolPopupMenu();
        imageViewPanel.setPreferredSize(new Dimension(150, 70));
        imageViewPanel.setNullText(getResourceLoader().getText("imagePanel.noImage.text"));
        // The listener sits on the image label, so double-clicks and popup triggers are handled
        // only over that label.
        imageViewPanel.getImageLabel().addMouseListener(mouseDelegate);

        add(optionPanel, BorderLayout.WEST);
        add(imageViewPanel, BorderLayout.CENTER);

        // After this, any change the view panel reports re-runs updateComponent.
        imageViewPanel.addValueObjectListener(imageViewPanelDelegate);

        updateComponent();
    }


    // ********************* WŁAŚCIWOŚCI *********************

    public ImageIcon getImageIcon() {
        return imageViewPanel.getImageIcon();
    }

    /**
     * The view panel holds the image; this method only adds the notification to this panel's
     * listeners.
     */
    public void setImageIcon(ImageIcon imageIcon) {
        imageViewPanel.setImageIcon(imageIcon);
        fireValueObjectChanged();
    }

    public byte[] getImageData() {
        return imageViewPanel.getImageData();
    }

    public void setImageData(byte[] imageData) {
        imageViewPanel.setImageData(imageData);
        fireValueObjectChanged();
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public String getSaveFileExtension() {
        return saveFileExtension;
    }

    public void setSaveFileExtension(String saveFileExtension) {
        this.saveFileExtension = saveFileExtension;
    }

    public String getTwainSource() {
        return twainSource;
    }

    /**
     * enableActions is re-run because acquireAction's enabled state depends on whether a source is
     * set.
     */
    public void setTwainSource(String twainSource) {
        this.twainSource = twainSource;
        enableActions();
    }

    /**
     * Overridden so the enabled flag takes effect on the actions, not just on the component.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        enableActions();
    }


    // ********************* METODY POMOCNICZE *********************

    public boolean isImage() {
        return imageViewPanel.isImage();
    }

    public boolean isImageData() {
        return imageViewPanel.isImageData();
    }

    public ImageViewPanel getImageViewPanel() {
        return imageViewPanel;
    }

    /**
     * Copies the view panel's current zoom mode into the toggle buttons and then refreshes action
     * enablement.
     */
    protected void updateComponent() {
        actualSizeToggleButton.setSelected(imageViewPanel.isActualSize());
        fitBothToggleButton.setSelected(imageViewPanel.isFitBoth());
        fitWidthToggleButton.setSelected(imageViewPanel.isFitWidth());
        fitHeightToggleButton.setSelected(imageViewPanel.isFitHeight());
        enableActions();
    }

    /**
     * Only open, acquire and remove depend on isEnabled(); a disabled panel that holds image data
     * still allows save, both previews and zoom changes, while open, acquire and remove are off.
     */
    protected void enableActions() {
        openFileAction.setEnabled(isEnabled());
        acquireAction.setEnabled(isEnabled() && getTwainSource() != null);
        removeAction.setEnabled(isEnabled() && isImage());
        // Save and external preview write the bytes from getImageData(), so they need
        // isImageData(); preview and zoom only need a displayed image.
        saveFileAction.setEnabled(isImageData());
        previewAction.setEnabled(isImage());
        previewExternalAction.setEnabled(isImageData());
        actualSizeAction.setEnabled(isImage());
        fitBothAction.setEnabled(isImage());
        fitWidthAction.setEnabled(isImage());
        fitHeightAction.setEnabled(isImage());
    }


    // ********************* OPERACJE I/O *********************

    public File getFile() {
        return file;
    }

    /**
     * Does nothing for a null, missing or zero-length file and leaves the current image unchanged;
     * otherwise the whole file is read into a byte array sized from file.length() and passed to
     * setImageData.
     */
    public void readFromFile(File file) throws IOException {
        if(file != null && file.exists() && file.length() > 0) {
            InputStream inputStream = null;
            try {
                // A file with extension "tmp" is renamed to a ".jpg" name; if renameTo returns
                // false, the original File is used unchanged.
                if("tmp".equals(FileUtils.getExtension(file))) {
                    // zmiana rozszerzenia na "jpg"
                    boolean result = file.renameTo(new File(FileUtils.getName(file.getPath()) + ".jpg"));
                    if(result)
                        file = new File(FileUtils.getName(file.getPath()) + ".jpg");
                }
                // Assigned after the possible rename, so the field refers to the file as it now
                // exists on disk.
                this.file = file;
                // Later saves and external previews default to whatever FileUtils.getName and
                // getExtension return for this file.
                setSaveFileName(FileUtils.getName(file));
                setSaveFileExtension(FileUtils.getExtension(file));
                inputStream = new BufferedInputStream(new FileInputStream(file));
                byte[] imageData = new byte[(int)file.length()];
                inputStream.read(imageData);
                setImageData(imageData);
            } finally {
                // Errors while closing are swallowed so they cannot replace an exception thrown by
                // the read.
                try { if(inputStream != null) inputStream.close(); }
                catch(Exception exx) {}
            }
        }
    }

    /**
     * A null file is ignored; otherwise the current getImageData() bytes are written, replacing
     * any existing content.
     */
    public void saveToFile(File file) throws IOException {
        if(file != null) {
            OutputStream outputStream = null;
            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(file));
                outputStream.write(imageViewPanel.getImageData());
                // The close inside try lets a flush or close failure propagate as an IOException;
                // the close in finally covers only the path where write threw.
                outputStream.close();
            } finally {
                try { if(outputStream != null) outputStream.close(); }
                catch(Exception exx) {}
            }
        }
    }


    // ********************* DELEGATY I KLASY WEWNĘTRZNE *********************

    public JImageFileChooser getFileChooser() {
        // Created on first use with this panel's resource loader.
        if(fileChooser == null)
            fileChooser = new JImageFileChooser(getResourceLoader());
        return fileChooser;
    }

    /**
     * A left double-click opens the preview; every other press, and every release, is checked for
     * a popup trigger, because Swing platforms differ on which of the two events carries
     * isPopupTrigger.
     */
    protected class MouseDelegate extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            super.mousePressed(e);
            if(e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                e.consume();
                // Checked by hand because actionPerformed is called directly here, which bypasses
                // the disabled state a button would honour.
                if(previewAction.isEnabled())
                    previewAction.actionPerformed(null);
            } else {
                showPopup(e);
            }
        }

        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);
            showPopup(e);
        }

        /**
         * Shows the menu at the click point, relative to the component that received the event.
         */
        public void showPopup(MouseEvent e) {
            if(e.isPopupTrigger())
                imageToolPopupMenu.show((Component)e.getSource(), e.getX(), e.getY());
        }
    }

    // listener modelu
    private class ImageViewPanelDelegate implements ValueObjectListener {
        public void objectChanged(ValueObjectEvent e) {
            // Keeps toggles and actions in step with the view panel, whichever code changed it.
            updateComponent();
        }
    }

    // uszy
    private class OpenFileAction extends AbstractResourceAction {
        public OpenFileAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "imagePanel.openFile.action");
        }

        public void actionPerformed(ActionEvent e) {
            // The wait cursor is set on the parent while the dialog is open and the file loads,
            // and it is restored in finally on every path.
            getParentComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                JImageFileChooser fileChooser = getFileChooser();
                // Only single plain files can be chosen, matching readFromFile, which takes one
                // File.
                fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                fileChooser.setMultiSelectionEnabled(false);
                if(fileChooser.showOpenDialog(getParentComponent()) == JFileChooser.APPROVE_OPTION)
                    readFromFile(fileChooser.getSelectedFile());
            } catch(Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(getParentComponent(), ex);
            } finally {
                getParentComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    private class AcquireAction extends AbstractResourceAction {
        public AcquireAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "imagePanel.acquire.action");
        }

        public void actionPerformed(ActionEvent e) {
            getParentComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                JTwain twain = JTwain.getInstance();
                // Gives up with a warning when TWAIN is not available, before any sources are
                // queried.
                if(!twain.isTwainAvailble()) {
                    getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("imagePanel.twain.notAvailable.warning"));
                    return;
                }
                String[] sources = twain.getAvailableSources();
                // binarySearch below only gives defined results on a sorted array, so the source
                // list is sorted first.
                Arrays.sort(sources);
                // Example: sources {"Scanner B", "Scanner A"} sort to {"Scanner A", "Scanner B"};
                // a configured source "Scanner C" gives a negative search result and the warning
                // is shown.
                if(sources == null || sources.length == 0 || getTwainSource() == null || Arrays.binarySearch(sources, getTwainSource()) < 0) {
                    getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("imagePanel.twain.noSources.warning"));
                    return;
                }
                // The returned path is loaded through readFromFile, so a ".tmp" result gets the
                // ".jpg" rename; an empty name leaves the image unchanged.
                String fileName = twain.acquire(getTwainSource());
                if(!StringUtil.isEmpty(fileName))
                    readFromFile(new File(fileName));
            } catch(Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(getParentComponent(), ex);
            } finally {
                getParentComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    private class RemoveAction extends AbstractResourceAction {
        public RemoveAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "imagePanel.remove.action");
        }

        public void actionPerformed(ActionEvent e) {
            // Only after confirmation are the file reference and image data cleared; saveFileName
            // and saveFileExtension keep their last values.
            if(getAppMain().showConfirm(getParentComponent(), getResourceLoader().getText("imagePanel.remove.confirm"))) {
                file = null;
                setImageData(null);
            }
        }
    }

    private class SaveFileAction extends AbstractResourceAction {
        public SaveFileAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "imagePanel.saveFile.action");
        }

        public void actionPerformed(ActionEvent e) {
            getParentComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                JImageFileChooser fileChooser = getFileChooser();
                fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                fileChooser.setMultiSelectionEnabled(false);
                // Proposes the current directory plus name and extension, e.g. "image1.jpg" before
                // any file has been read.
                fileChooser.setSelectedFile(new File(fileChooser.getCurrentDirectory().getPath() + File.separatorChar +
                        getSaveFileName() + "." + getSaveFileExtension()));
                if(fileChooser.showSaveDialog(getParentComponent()) != JFileChooser.APPROVE_OPTION)
                    return;
                // Writes at once when the target does not exist; otherwise the path is formatted
                // into the overwrite prompt with MessageFormat and the write happens only if the
                // user confirms.
                if(!fileChooser.getSelectedFile().exists() || getAppMain().showConfirm(getParentComponent(),
                        MessageFormat.format(getResourceLoader().getText("imagePanel.overwrite.confirm"), fileChooser.getSelectedFile().getPath())))
                    saveToFile(fileChooser.getSelectedFile());
            } catch(Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(getParentComponent(), ex);
            } finally {
                getParentComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    private class PreviewAction extends AbstractResourceAction {
        public PreviewAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "imagePanel.preview.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                // The parent component must be a Dialog; any other parent makes the cast throw,
                // and that exception is reported through showException.
                ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog((Dialog)getParentComponent(), getAppMain());
                imagePreviewDialog.showPreviewDialog(getImageIcon());
            } catch(Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(getParentComponent(), ex);
            }
        }
    }

    private class PreviewExternalAction extends AbstractResourceAction {
        public PreviewExternalAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "imagePanel.previewExternal.action");
        }

        public void actionPerformed(ActionEvent e) {
            getParentComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                File tempDirectory = getAppMain().getTempDirectory();
                // Picks an unused name in the temp directory: with image1.jpg and image1_1.jpg
                // present, the counter reaches 2 and image1_2.jpg is used.
                String fileName = tempDirectory.getPath() + File.separatorChar + getSaveFileName();
                File file = new File(fileName + '.' + getSaveFileExtension());
                int counter = 0;
                while(file.exists())
                    file = new File(fileName + "_" + (++counter) + '.' + getSaveFileExtension());
                // Copied into a final local so the anonymous Runnable can capture it.
                final File okFile = file;
                saveToFile(okFile);
                // The launch is queued on the event thread, so it runs after this handler has
                // posted the message dialog below; launch failures are reported from inside the
                // Runnable.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try {
                            Runtime.getRuntime().exec(new String[] { "lib\\jausto.bat", okFile.getPath() });
                        } catch(IOException ex) {
                            ex.printStackTrace();
                            getAppMain().showException(getParentComponent(), ex);
                        }
                    }
                });
                getAppMain().showMessage(getParentComponent(), getResourceLoader().getText("imagePanel.previewExternal.message"));
            } catch(Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(getParentComponent(), ex);
            } finally {
                getParentComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    private class ActualSizeAction extends AbstractResourceAction {
        public ActualSizeAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "imagePanel.actualSize.action");
        }

        public void actionPerformed(ActionEvent e) {
            // Only the view panel's mode changes here; the toggle states follow through
            // updateComponent when the view panel notifies its listener.
            imageViewPanel.setActualSize();
        }
    }

    private class FitBothAction extends AbstractResourceAction {
        public FitBothAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "imagePanel.fitBoth.action");
        }

        public void actionPerformed(ActionEvent e) {
            // Like ActualSizeAction, this changes only the mode; toggle sync happens via
            // ImageViewPanelDelegate.
            imageViewPanel.setFitBoth();
        }
    }

    private class FitWidthAction extends AbstractResourceAction {
        public FitWidthAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "imagePanel.fitWidth.action");
        }

        public void actionPerformed(ActionEvent e) {
            // Sets fit-to-width mode on the view panel; selection state is refreshed through
            // updateComponent.
            imageViewPanel.setFitWidth();
        }
    }

    private class FitHeightAction extends AbstractResourceAction {
        public FitHeightAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "imagePanel.fitHeight.action");
        }

        public void actionPerformed(ActionEvent e) {
            // Sets fit-to-height mode on the view panel; selection state is refreshed through
            // updateComponent.
            imageViewPanel.setFitHeight();
        }
    }

    // menu podręczne
    private class ImageToolPopupMenu extends JPopupMenu {
        /**
         * Reuses the panel's action objects, so the items track their enabled state; acquire is
         * the one action not offered here.
         */
        public ImageToolPopupMenu() {
            add(new JMenuItem(openFileAction));
            add(new JMenuItem(removeAction));
            addSeparator();
            add(new JMenuItem(saveFileAction));
            add(new JMenuItem(previewAction));
            add(new JMenuItem(previewExternalAction));
            addSeparator();
            add(new JMenuItem(actualSizeAction));
            add(new JMenuItem(fitBothAction));
            add(new JMenuItem(fitWidthAction));
            add(new JMenuItem(fitHeightAction));
        }
    }

}
