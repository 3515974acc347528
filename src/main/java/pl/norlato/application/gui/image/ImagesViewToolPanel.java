/*
 * A Swing panel keeps a list of images and lets the user add them from a file or a TWAIN scanner,
 * remove the current one, save it, and preview it inside the application or through an external
 * script. Six actions are built once in the constructor and shared by the side action panel and
 * the right-click popup menu, so one enabled state drives both. Every change to the image list
 * goes through methods that fire a value-object change and call updateComponent, which re-runs
 * enableActions so that button states follow the list, the panel's enabled flag and the TWAIN
 * source. The last-used open and save directories persist in the application's Preferences.
 */
package pl.norlato.application.gui.image;

import com.cylera.common.string.StringUtil;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.action.AbstractResourceAction;
import com.cylera.swing.filechooser.image.JImageFileChooser;
import com.cylera.swing.util.FileUtils;
import com.cylera.swing2.dock.JSSimpleActionPanel;
import com.cylera.swing2.image.JSImagesViewPanel;
import com.cylera.swing2.util.ImageUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import melrovel.com.solu.swing2.image.ImageDataSer;

import org.weltano.twain.JTwain;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectPanel;

public class ImagesViewToolPanel extends BaseValueObjectPanel {

    /**
     * Two separate keys, so the open and save dialogs each remember their own folder.
     */
    private static final String DEFAULT_OPEN_DIRECTORY_KEY = "imagesViewToolPanel.openDirectory";
    private static final String DEFAULT_SAVE_DIRECTORY_KEY = "imagesViewToolPanel.saveDirectory";

    private JSSimpleActionPanel actionPanel;

    private OpenFileAction openFileAction;
    private AcquireAction acquireAction;
    private RemoveAction removeAction;

    private SaveFileAction saveFileAction;
    private PreviewAction previewAction;
    private PreviewExternalAction previewExternalAction;

    private JSImagesViewPanel imagesViewPanel;

    /**
     * One listener instance, attached to the image label in the constructor, handles both
     * double-click preview and the popup menu.
     */
    private MouseDelegate mouseDelegate = new MouseDelegate();
    private ImageToolPopupMenu imageToolPopupMenu;
    private JImageFileChooser fileChooser;

    /**
     * Null means no scanner source is chosen, which keeps the acquire action disabled.
     */
    private String twainSource = null;

    /**
     * The action fields must be assigned before ImageToolPopupMenu is built, because its
     * constructor wraps those same fields in menu items.
     */
    public ImagesViewToolPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, new BorderLayout());
        actionPanel = new JSSimpleActionPanel();
        imagesViewPanel = new JSImagesViewPanel();

        openFileAction = new OpenFileAction(getResourceLoader());
        acquireAction = new AcquireAction(getResourceLoader());
        removeAction = new RemoveAction(getResourceLoader());

        saveFileAction = new SaveFileAction(getResourceLoader());
        previewAction = new PreviewAction(getResourceLoader());
        previewExternalAction = new PreviewExternalAction(getResourceLoader());

        actionPanel.addAction(openFileAction);
        actionPanel.addAction(acquireAction);
        actionPanel.addAction(removeAction);

        actionPanel.addAction(saveFileAction);
        actionPanel.addAction(previewAction);
        actionPanel.addAction(previewExternalAction);

        imageToolPopupMenu = new ImageToolPopupMenu();

        imagesViewPanel.setPreferredSize(new Dimension(150, 70));
        imagesViewPanel.setNullText(getResourceLoader().getText("imagePanel.noImage.text"));
        imagesViewPanel.setNullImageIcon(getResourceLoader().getIcon("imagePanel.noImage.icon"));

        imagesViewPanel.getImageLabel().addMouseListener(mouseDelegate);

        add(actionPanel, BorderLayout.WEST);
        add(imagesViewPanel, BorderLayout.CENTER);

        // Sets the initial enabled states; with no images yet, remove and preview start disabled.
        updateComponent();
    }


    public ImageIcon getImageIcon() {
        return imagesViewPanel.getImageIcon();
    }


    public byte[] getImageData() {
        return imagesViewPanel.getImageData();
    }


    public ImageDataSer getImageDataSer() {
        return imagesViewPanel.getImageDataSer();
    }


    /**
     * Replaces the whole list, then notifies listeners and refreshes the action states.
     */
    public void setImagesDataSer(List imagesDataSer) {
        imagesViewPanel.setImagesDataSer(imagesDataSer);
        fireValueObjectChanged();
        updateComponent();
    }


    public void addImageDataSer(ImageDataSer imageDataSer) {
        imagesViewPanel.addImageDataSer(imageDataSer);
        fireValueObjectChanged();
        updateComponent();
    }


    /**
     * Refreshes the action states before notifying listeners, the reverse of the add and set
     * methods; both steps run in either case.
     */
    public void removeActualImage() {
        imagesViewPanel.removeActualImage();
        updateComponent();
        fireValueObjectChanged();
    }


    public String getTwainSource() {
        return twainSource;
    }


    /**
     * The acquire action's enabled state changes at once, because it depends on this value being
     * non-null.
     */
    public void setTwainSource(String twainSource) {
        this.twainSource = twainSource;
        enableActions();
    }


    /**
     * Overridden so that disabling the panel also disables open, acquire and remove; save and the
     * two previews ignore isEnabled, so a disabled panel can still be viewed and saved from.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        enableActions();
    }


    public boolean isImages() {
        return imagesViewPanel.isImages();
    }


    public boolean isImagesDataSer() {
        return imagesViewPanel.isImagesDataSer();
    }


    public JSImagesViewPanel getImagesViewPanel() {
        return imagesViewPanel;
    }


    protected void updateComponent() {
        enableActions();
    }


    /**
     * Example: with the panel enabled, twainSource null and one image loaded, open, remove and
     * preview are enabled, acquire is disabled, and save and external preview follow
     * isImagesDataSer.
     */
    protected void enableActions() {
        openFileAction.setEnabled(isEnabled());
        acquireAction.setEnabled(isEnabled() && getTwainSource() != null);
        removeAction.setEnabled(isEnabled() && isImages());

        saveFileAction.setEnabled(isImagesDataSer());
        previewAction.setEnabled(isImages());
        previewExternalAction.setEnabled(isImagesDataSer());
    }


    /**
     * Null, missing or zero-length files are skipped silently, with no exception. A loaded image
     * has its data passed through ImageUtil.createScaled with 760 and 468 before it is appended to
     * the list.
     */
    public void readFromFile(File file) throws Exception {
        if (file != null && file.exists() && file.length() > 0) {
            InputStream inputStream = null;
            try {
                // a .tmp file is renamed to .jpg before loading
                String ext = FileUtils.getExtension(file);
                if ("tmp".equals(ext)) {
                    // If the rename fails, the original .tmp file is loaded under its old name.
                    boolean rename = file.renameTo(new File(FileUtils.getName(file.getPath()) + ".jpg"));
                    if (rename)
                        file = new File(FileUtils.getName(file.getPath()) + ".jpg");
                }

                ImageDataSer imageDataSer = ImageDataSer.createAndLoadDataFromFile(file);

                imageDataSer.setData(ImageUtil.createScaled(imageDataSer.getData(), 760, 468));
                addImageDataSer(imageDataSer);
                // addImageDataSer has already fired the change and refreshed the actions; this
                // line then makes the new image current, e.g. index 2 when three images are held.
                imagesViewPanel.setActualIndex(imagesViewPanel.getImagesCount() - 1);
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (Exception exception) {
                }
            }
        }
    }


    /**
     * Writes the current image's bytes exactly as stored, with no format conversion; a null file
     * does nothing, and an existing file is replaced without asking, since the overwrite prompt
     * lives in SaveFileAction.
     */
    public void saveToFile(File file) throws IOException {
        if (file != null) {
            OutputStream outputStream = null;
            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(file));
                outputStream.write(imagesViewPanel.getImageData());
                outputStream.close();
            } finally {
                try {
                    if (outputStream != null)
                        outputStream.close();
                } catch (Exception exception) {
                }
            }
        }
    }


    /**
     * Created on first use and then reused, so the open and save actions share one chooser; each
     * of them resets the selection mode and current directory before showing it.
     */
    public JImageFileChooser getFileChooser() {
        if (fileChooser == null) {
            fileChooser = new JImageFileChooser(getResourceLoader());
        }
        return fileChooser;
    }


    protected class MouseDelegate extends MouseAdapter {

        /**
         * A left double-click is consumed and runs the preview only when that action is enabled,
         * passing a null event, which PreviewAction does not read. Other presses go to showPopup
         * because the popup trigger fires on press on some platforms and on release on others,
         * which is also why mouseReleased checks it.
         */
        public void mousePressed(MouseEvent e) {
            super.mousePressed(e);
            if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                e.consume();
                if (previewAction.isEnabled())
                    previewAction.actionPerformed(null);
            } else {
                showPopup(e);
            }
        }


        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);
            showPopup(e);
        }


        public void showPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                imageToolPopupMenu.show((Component) e.getSource(), e.getX(), e.getY());
            }
        }
    }


    /**
     * Returns the stored path only if it still exists on disk, and otherwise null, which the
     * actions hand to the chooser as its current directory.
     */
    public static File getDefaultDirectory(String key) throws Exception {
        java.util.prefs.Preferences prefs = AppMain.getPreferences();
        File defaultFile = new File(prefs.get(key, ""));
        if (defaultFile.exists())
            return defaultFile;
        return null;
    }


    /**
     * A null directory stores nothing and skips the flush; flush pushes the value to the backing
     * store so it is kept across restarts.
     */
    public static void setDefaultDirectory(String key, File directory) throws Exception {
        java.util.prefs.Preferences prefs = AppMain.getPreferences();
        if (directory != null) {
            if (directory.isDirectory())
                prefs.put(key, directory.getPath());
            else {
                File file = directory.getParentFile();
                if (file != null)
                    prefs.put(key, directory.getPath());
            }
            prefs.flush();
        }
    }


    public static File getDefaultOpenDirectory() throws Exception {
        return getDefaultDirectory(DEFAULT_OPEN_DIRECTORY_KEY);
    }


    public static void setDefaultOpenDirectory(File directory) throws Exception {
        setDefaultDirectory(DEFAULT_OPEN_DIRECTORY_KEY, directory);
    }


    public static File getDefaultSaveDirectory() throws Exception {
        return getDefaultDirectory(DEFAULT_SAVE_DIRECTORY_KEY);
    }


    public static void setDefaultSaveDirectory(File directory) throws Exception {
        setDefaultDirectory(DEFAULT_SAVE_DIRECTORY_KEY, directory);
    }


    private class OpenFileAction extends AbstractResourceAction {

        public OpenFileAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "imagePanel.openFile.action");
        }


        /**
         * The wait cursor is restored in finally, so it also comes back after a cancel or an
         * error. The chosen folder is saved after approval but before the file is read, so it is
         * remembered even when reading fails.
         */
        public void actionPerformed(ActionEvent e) {
            getParentComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                JImageFileChooser fileChooser = getFileChooser();
                fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                fileChooser.setMultiSelectionEnabled(false);
                System.out.println(getDefaultOpenDirectory());
                fileChooser.setCurrentDirectory(getDefaultOpenDirectory());
                if (fileChooser.showOpenDialog(getParentComponent()) == JFileChooser.APPROVE_OPTION) {
                    ImagesViewToolPanel.setDefaultOpenDirectory(fileChooser.getCurrentDirectory());
                    System.out.println(getDefaultOpenDirectory());
                    readFromFile(fileChooser.getSelectedFile());
                }
            } catch (Exception ex) {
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


        /**
         * Three checks run in order: TWAIN must be available, a source must be set, and that
         * source must be among the available ones. Each failure shows a warning and returns, and
         * finally still restores the cursor.
         */
        public void actionPerformed(ActionEvent e) {
            getParentComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                JTwain twain = JTwain.getInstance();
                if (!twain.isTwainAvailble()) {
                    getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("imagePanel.twain.notAvailable.warning"));
                    return;
                }

                String[] sources = twain.getAvailableSources();
                // Arrays.binarySearch on the next line only gives correct results on a sorted
                // array.
                Arrays.sort(sources);
                if (sources == null || sources.length == 0 || getTwainSource() == null || Arrays.binarySearch(sources, getTwainSource()) < 0) {
                    getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("imagePanel.twain.noSources.warning"));
                    return;
                }

                // The file name returned by acquire goes through readFromFile, which renames a
                // .tmp file to .jpg; an empty name loads nothing.
                String fileName = twain.acquire(getTwainSource());
                if (!StringUtil.isEmpty(fileName))
                    readFromFile(new File(fileName));
            } catch (Exception ex) {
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


        /**
         * The current image is removed only after the user confirms, and removeActualImage then
         * refreshes the actions and notifies listeners.
         */
        public void actionPerformed(ActionEvent e) {
            if (getAppMain().showConfirm(getParentComponent(), getResourceLoader().getText("imagePanel.remove.confirm")))
                removeActualImage();
        }
    }


    private class SaveFileAction extends AbstractResourceAction {

        public SaveFileAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "imagePanel.saveFile.action");
        }


        /**
         * The proposed file name is built from the image's short name and extension inside the
         * default save directory. The folder is saved right after approval, even if the user then
         * declines to overwrite.
         */
        public void actionPerformed(ActionEvent e) {
            getParentComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                ImageDataSer imageDataSer = imagesViewPanel.getImageDataSer();

                JImageFileChooser fileChooser = getFileChooser();
                fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                fileChooser.setMultiSelectionEnabled(false);
                fileChooser.setCurrentDirectory(getDefaultSaveDirectory());

                // Reads the current directory back from the chooser, so the proposed path uses
                // whatever folder the chooser actually accepted.
                fileChooser.setSelectedFile(new File(fileChooser.getCurrentDirectory().getPath() + File.separatorChar + imageDataSer.getShortName() + "." + imageDataSer.getExtension()));

                if (fileChooser.showSaveDialog(getParentComponent()) != JFileChooser.APPROVE_OPTION)
                    return;

                ImagesViewToolPanel.setDefaultSaveDirectory(fileChooser.getCurrentDirectory());

                // A new file is written directly; an existing one needs confirmation, with its
                // path passed to MessageFormat as the first argument of the resource text.
                if (!fileChooser.getSelectedFile().exists() ||
                    getAppMain().showConfirm(getParentComponent(), MessageFormat.format(
                            getResourceLoader().getText("imagePanel.overwrite.confirm"), fileChooser.getSelectedFile().getPath())
                    ))
                    saveToFile(fileChooser.getSelectedFile());

            } catch (Exception ex) {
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


        /**
         * Does nothing when no images are held. Under a Frame parent, the preview opens as a panel
         * inside the application's main area; under any other parent, the parent is cast to Dialog
         * and a preview dialog is shown. Both get every icon plus the current index, so the
         * preview starts on the image the user is viewing.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                if (imagesViewPanel.getImagesCount() > 0) {
                    if (getParentComponent() instanceof Frame) {
                        ImagePreviewPanel imagePreviewPanel = new ImagePreviewPanel(getParentComponent(), getAppMain());
                        imagePreviewPanel.setImageIcons(imagesViewPanel.getImageIcons(), imagesViewPanel.getActualIndex());
                        getAppMain().getAppCenterPanel().getAppPanel().addPanel(imagePreviewPanel);
                    } else {
                        ImagePreviewDialog dialog = new ImagePreviewDialog((Dialog) getParentComponent(), getAppMain());
                        dialog.showPreviewDialog(imagesViewPanel.getImageIcons(), imagesViewPanel.getActualIndex());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(getParentComponent(), ex);
            }
        }
    }


    private class PreviewExternalAction extends AbstractResourceAction {

        public PreviewExternalAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "imagePanel.previewExternal.action");
        }


        /**
         * Copies the current image into the application's temp directory and hands that copy to a
         * batch script. The short name goes through StringUtil.removeBlank with '_' before the
         * directory path is prepended.
         */
        public void actionPerformed(ActionEvent e) {
            getParentComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                final File tempDirectory = getAppMain().getTempDirectory();

                ImageDataSer imageDataSer = imagesViewPanel.getImageDataSer();
                String fileName = imageDataSer.getShortName();
                fileName = tempDirectory.getPath() + File.separatorChar + StringUtil.removeBlank(fileName, '_');
                File file = new File(fileName + '.' + imageDataSer.getExtension());

                // pick a file name not yet used in the temp directory
                int count = 0;
                while (file.exists())
                    file = new File(fileName + "_" + (++count) + '.' + imageDataSer.getExtension());

                // A final copy is needed because the anonymous Runnable below captures it.
                final File okFile = file;
                saveToFile(okFile);

                // The script is queued on the event thread rather than run inline, and any launch
                // failure is reported from inside the Runnable, since the surrounding catch cannot
                // see it.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try {
                            Runtime.getRuntime().exec(new String[] { "lib\\jausto.bat", okFile.getPath() });
                        } catch (IOException e) {
                            e.printStackTrace();
                            getAppMain().showException(getParentComponent(), e);
                        }
                    }
                });

                // The informational message is shown whether or not the script has started yet.
                getAppMain().showMessage(getParentComponent(), getResourceLoader().getText("imagePanel.previewExternal.message"));
            } catch (Exception ex) {
                ex.printStackTrace();
                getAppMain().showException(getParentComponent(), ex);
            } finally {
                getParentComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }


    /**
     * Each menu item wraps the same action object as the side panel, so text, icon and enabled
     * state stay in step between the menu and the buttons.
     */
    private class ImageToolPopupMenu extends JPopupMenu {

        public ImageToolPopupMenu() {
            add(new JMenuItem(openFileAction));
            add(new JMenuItem(acquireAction));
            add(new JMenuItem(removeAction));
            addSeparator();
            add(new JMenuItem(saveFileAction));
            add(new JMenuItem(previewAction));
            add(new JMenuItem(previewExternalAction));
        }
    }
}
