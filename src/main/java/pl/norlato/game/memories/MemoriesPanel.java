/*
 * Runs a pairs-matching memory game in a dockable panel. setFiles rebuilds the card grid, then
 * loads pictures from a directory and puts each one into two cards of the same column, so every
 * picture forms a pair. random() turns all cards face down and shuffles them by swapping images
 * between cells. Mouse clicks on face-down cards select up to two; checkSelected compares them by
 * object identity and either marks both matched or turns them back after a delay, while checkOk
 * keeps the status label's pair count current. Static helpers store and read the last opened
 * directory in the application preferences.
 */
package pl.norlato.game.memories;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.filechooser.image.JImageFileChooser;
import com.cylera.swing2.JSLabel;
import com.cylera.swing2.JSMenu;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.layout.CenterLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.dock.BaseTitledPanel;

public class MemoriesPanel extends BaseTitledPanel {
    protected MemoriesAction memoriesAction;

    private ShuffleAction shuffleAction;
    private PreviewAction previewAction;

    protected JSMenu menu;

    protected MemoriesPopupMenu popupMenu;

    /**
     * Number of random cell swaps per shuffle, and the time in milliseconds a mismatched card
     * stays visible before it turns back.
     */
    int RANDOM_COUNT = 1000;
    int DELAY_PREVIEW = 1500;

    /**
     * Fixed pixel size given to the whole card grid.
     */
    int imageWidth = 1024;
    int imageHeight = 768;

    /**
     * Thumbnail size each picture is scaled to; setImageIcon assigns it before every setImage
     * call.
     */
    int smallWidth;
    int smallHeight;

    /**
     * Grid columns and rows; the row count has to be even, because the upper half of the rows is
     * mirrored into the lower half.
     */
    int size_x = 8;
    int size_y = 4;

    JSPanel globalMemoriesPanel = new JSPanel(new BorderLayout());
    JSPanel centerPanel = new JSPanel(new CenterLayout());
    JSPanel imagesPanel = null;

    /**
     * Both arrays are sized once from the initial 8 x 4 values and reused by every initComponents
     * call; images keeps the loaded layout, while imagePanels holds the shuffled cards.
     */
    Image images[][] = new Image[size_x][size_y];
    ImagePanel imagePanels[][] = new ImagePanel[size_x][size_y];

    JSPanel statusPanel;
    JSLabel statusLabel;
    JSLabel statusLabel2;

    /**
     * One handler instance is shared by every card, so it can be removed by reference in
     * releaseComponents.
     */
    MouseHandler mouseHandler = new MouseHandler();

    File lastFile = null;

    public MemoriesPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        memoriesAction = new MemoriesAction(getResourceLoader());

        shuffleAction = new ShuffleAction(getResourceLoader());
        previewAction = new PreviewAction(getResourceLoader());

        registerAction(shuffleAction, !isInsideFrame());
        registerAction(previewAction, !isInsideFrame());
        registerAction(closeAction, !isInsideFrame());

        initBasePanel(getResourceLoader().getText("memories.panel.title"),
                getResourceLoader().getIcon("memories.panel.icon"), globalMemoriesPanel, "memoriesPanel");

        statusLabel = new JSLabel();
        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);

        statusLabel2 = new JSLabel();

        statusPanel = new JSPanel(new BorderLayout());
        statusPanel.setBorder(BorderFactory.createEmptyBorder(10, 2, 10, 2));
        statusPanel.add(statusLabel, BorderLayout.CENTER);
        statusPanel.add(statusLabel2, BorderLayout.WEST);

        // Reads the image directory from the memories.dir system property, falling back to the
        // built-in path, and builds and fills the grid before the constructor returns.
        setFiles(new File(System.getProperty("memories.dir", "G:\\cxzhj\\memories-mal\\")));
    }

    /**
     * Detaches the shared mouse handler before dropping each card and empties the containers, so a
     * rebuild starts with no leftover cards or listeners.
     */
    public void releaseComponents() {
        for (int j = 0; j < size_y; ++j) {
            for (int i = 0; i < size_x; ++i) {
                if (imagePanels[i][j] != null) {
                    imagePanels[i][j].removeMouseListener(mouseHandler);
                    imagePanels[i][j] = null;
                }
            }
        }
        if (imagesPanel != null) {
            imagesPanel.removeAll();
            imagesPanel = null;
        }
        centerPanel.removeAll();
        globalMemoriesPanel.removeAll();

        repaint();
    }

    /**
     * The grid has size_y rows and size_x columns, and cards are added row by row (j outer, i
     * inner), so imagePanels[i][j] ends up at column i, row j.
     */
    public void initComponents(int size_x, int size_y) {

        releaseComponents();

        this.size_x = size_x;
        this.size_y = size_y;

        imagesPanel = new JSPanel(new GridLayout(size_y, size_x, 2, 2));

        for (int j = 0; j < size_y; ++j) {
            for (int i = 0; i < size_x; ++i) {
                imagePanels[i][j] = new ImagePanel();

                imagePanels[i][j].addMouseListener(mouseHandler);

                imagesPanel.add(imagePanels[i][j]);
            }
        }
        imagesPanel.setSize(imageWidth, imageHeight);
        imagesPanel.setPreferredSize(new Dimension(imageWidth, imageHeight));

        // statusPanel and centerPanel are added again on every rebuild; releaseComponents has
        // already removed them from globalMemoriesPanel.
        globalMemoriesPanel.add(statusPanel, BorderLayout.NORTH);
        globalMemoriesPanel.add(centerPanel, BorderLayout.CENTER);

        setCenterPuzzle(imagesPanel);
    }

    /**
     * The grid is rebuilt before any file is read, so a directory that listFiles cannot read (null
     * result) leaves a full grid of empty cards.
     */
    public void setFiles(File file) {
        lastFile = file;

        initComponents(size_x, size_y);

        File files[] = file.listFiles();
        int counter = 0;

        if (files == null) {
            return;
        }

        for (int i = 0; i < size_x; ++i) {
            // Only the top half of each column is filled from disk; setImage copies each picture
            // into the lower half, so size_x * size_y / 2 files are read in directory order. With
            // 8 x 4 that is 16 files; with fewer, the remaining cards stay empty.
            for (int j = 0; j < size_y / 2; ++j) {
                if (counter >= files.length) {
                    return;
                }
                File f = files[counter];
                ++counter;
                // Uses files in listing order without filtering them by type.
                setImageIcon(new ImageIcon(f.toString()), i, j);

                // Requests a collection after each file, since the full-size picture is only
                // needed until its thumbnail is drawn.
                System.gc();
            }
        }
    }

    public void setImageIcon(ImageIcon imageIcon, int i, int j) {
        // All pictures are stretched to 115 x 153 whatever their aspect ratio.
        smallWidth = 115;
        smallHeight = 153;

        setImage(imageIcon.getImage(), imageIcon.getIconWidth(), imageIcon.getIconHeight(), i, j);
    }

    protected void setImage(Image image, int width, int height, int i, int j) {
        // Scales the full source rectangle (0,0)-(width,height) into the thumbnail; for a 1024 x
        // 768 source that means 1024 x 768 pixels are drawn into 115 x 153.
        images[i][j] = new BufferedImage(smallWidth, smallHeight, BufferedImage.TYPE_INT_ARGB);

        images[i][j].getGraphics().drawImage(image, 0, 0, smallWidth, smallHeight, 0, 0, width, height, this);

        imagePanels[i][j].setImage(images[i][j]);

        // every image is used twice: once in the upper and once in the lower half of the column
        images[i][images[i].length / 2 + j] = images[i][j];

        // The mirror index uses the array length, so with four rows j = 0 maps to row 2 and j = 1
        // to row 3.
        imagePanels[i][images[i].length / 2 + j].setImage(images[i][j]);
    }

    /**
     * validate is needed after replacing the child so the layout is recomputed before the repaint.
     */
    private void setCenterPuzzle(JSPanel panel) {
        centerPanel.removeAll();
        centerPanel.add(panel);
        centerPanel.validate();
        centerPanel.repaint();
    }

    /**
     * Counts clicks on face-down cards; reset by each shuffle.
     */
    private int movesCounter = 0;

    /**
     * Turns every card face down, then shuffles only the images shown by the panels; the images
     * array keeps the loaded layout. The final checkOk shows, for example, "0 / 16" on an 8 x 4
     * grid.
     */
    public void random() {
        movesCounter = 0;
        statusLabel2.setText(Integer.toString(movesCounter));

        for (int i = 0; i < size_x; ++i) {
            for (int j = 0; j < size_y; ++j) {
                imagePanels[i][j].setOK(false);
            }
        }

        for (int i = 0; i < RANDOM_COUNT; ++i) {
            randomOne();
        }
        setCenterPuzzle(imagesPanel);
        checkOk();

    }

    /**
     * Both cells may be the same one, in which case the swap changes nothing.
     */
    public void randomOne() {
        Random random = new Random();

        int x1 = random.nextInt(size_x);
        int y1 = random.nextInt(size_y);

        int x2 = random.nextInt(size_x);
        int y2 = random.nextInt(size_y);

        swap(x1, y1, x2, y2);
    }

    /**
     * A card waiting for its delayed deselect still counts, so during the preview delay two cards
     * stay counted and further clicks are ignored.
     */
    private int getSelectedCount() {
        int count = 0;

        for (int i = 0; i < size_x; ++i) {
            for (int j = 0; j < size_y; ++j) {
                if (imagePanels[i][j].isSelected()) {
                    ++count;
                }
            }
        }

        return (count);
    }

    /**
     * The label is set before the increment, so it shows the count from before this click.
     */
    public synchronized void checkSelected() {
        statusLabel2.setText(Integer.toString(movesCounter));
        ++movesCounter;

        ImagePanel first = null;
        ImagePanel second = null;

        for (int i = 0; i < size_x; ++i) {
            for (int j = 0; j < size_y; ++j) {
                if (imagePanels[i][j].isSelected()) {
                    if (first == null) {
                        first = imagePanels[i][j];
                    } else {
                        second = imagePanels[i][j];
                    }
                }
            }
        }

        if (first == null) {
            return;
        }

        if (second == null) {
            return;
        }

        // Both cards of a pair hold the very same Image object, so identity comparison is enough
        // to detect a match.
        if (first.getImage() == second.getImage()) {
            first.setOK(true);
            second.setOK(true);
        } else {
            // Deselection is delayed by DELAY_PREVIEW, so both cards stay visible for 1.5 seconds.
            first.setSelected(false);
            second.setSelected(false);
        }

        checkOk();
    }

    /**
     * -1 comes from the image lookup when no cell matched; x and y are always set together, so
     * only x is checked.
     */
    public synchronized void swap(int x1, int y1, int x2, int y2) {
        if (x1 == -1) {
            return;
        }

        if (x2 == -1) {
            return;
        }
        Image tempImage = imagePanels[x1][y1].getImage();

        imagePanels[x1][y1].setImage(imagePanels[x2][y2].getImage());

        imagePanels[x2][y2].setImage(tempImage);

    }

    /**
     * Each image sits in two cells, so the last matching cell in scan order wins. If both
     * arguments are the same image, the else-if never matches, x2 stays -1 and nothing is swapped.
     */
    public synchronized void swap(Image image1, Image image2) {
        int x1 = -1;
        int y1 = -1;

        int x2 = -1;
        int y2 = -1;

        for (int i = 0; i < size_x; ++i) {
            for (int j = 0; j < size_y; ++j) {
                if (imagePanels[i][j].getImage() == image1) {
                    x1 = i;
                    y1 = j;
                } else if (imagePanels[i][j].getImage() == image2) {
                    x2 = i;
                    y2 = j;
                }
            }
        }

        swap(x1, y1, x2, y2);
    }

    /**
     * Counts unmatched cards and halves the count to get unmatched pairs; with 32 cards and 6
     * unmatched, bads is 3 and the label reads "13 / 16".
     */
    public int checkOk() {
        int bads = 0;

        for (int i = 0; i < size_x; ++i) {
            for (int j = 0; j < size_y; ++j) {
                if (!imagePanels[i][j].isOk()) {
                    ++bads;
                }
            }
        }
        bads /= 2;

        if (bads == 0) {
            statusLabel.setText("OK");
        } else {
            int all = size_x * size_y / 2;

            statusLabel.setText((all - bads) + " / " + all);
        }

        return (bads);
    }

    /**
     * Searches the loaded layout, not the shuffled panels, and returns the first match, which is
     * the upper-half cell because j runs from the top row.
     */
    public int findX(Image image) {
        for (int i = 0; i < size_x; ++i) {
            for (int j = 0; j < size_y; ++j) {
                if (images[i][j] == image) {
                    return (i);
                }
            }
        }

        return (-1);
    }

    public int findY(Image image) {
        for (int i = 0; i < size_x; ++i) {
            for (int j = 0; j < size_y; ++j) {
                if (images[i][j] == image) {
                    return (j);
                }
            }
        }

        return (-1);
    }

    /**
     * A card that shows its picture when matched or selected, and otherwise shows a gradient back.
     * It is also the listener for its own deselect timer.
     */
    public class ImagePanel extends JSPanel implements ActionListener {
        Image image;

        boolean selected = false;
        /**
         * Cards start as matched, so a freshly loaded grid shows every picture until the first
         * shuffle.
         */
        boolean ok = true;

        public ImagePanel() {
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

            setOpaque(false);
        }

        public Image getImage() {
            return (image);
        }

        public void setImage(Image image) {
            this.image = image;

            repaint();
        }

        public boolean isSelected() {
            return (selected);
        }

        /**
         * Selecting takes effect at once; only deselecting is deferred to a one-shot timer.
         */
        public void setSelected(boolean selected) {
            if (selected) {
                this.selected = selected;

                repaint();
            } else {
                // deselect after a delay so the player can see the card
                Timer timer = new Timer(DELAY_PREVIEW, this);
                timer.setRepeats(false);
                timer.start();
            }
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);

            // Matched cards draw the picture on white. Unmatched cards draw the back only when
            // they hold a picture, so empty slots stay blank, and selected ones add the picture
            // with a two-pixel yellow frame.
            if (ok) {
                g.drawImage(image, 1, 1, getWidth() - 2, getHeight() - 2, Color.white, this);
            } else {
                if (image != null) {
                    Graphics2D g2 = (Graphics2D) g;
                    g2.setPaint(new GradientPaint(1, 1, new Color(5, 161, 255),
                            getWidth() - 2, getHeight() - 2, new Color(24, 114, 168)));
                    g2.fillRoundRect(1, 1, getWidth() - 2, getHeight() - 2, 10, 10);
                }

                if (selected) {
                    g.drawImage(image, 1, 1, getWidth() - 2, getHeight() - 2, Color.white, this);

                    g.setColor(Color.yellow);

                    g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
                    g.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
                }
            }
        }

        public boolean isOk() {
            return (ok);
        }

        /**
         * Marking a card matched also clears its selection; marking it unmatched leaves selected
         * as it is and does not repaint here.
         */
        public void setOK(boolean ok) {
            this.ok = ok;

            if (ok) {
                selected = false;

                repaint();
            }
        }

        /**
         * Timer callback that completes a deferred setSelected(false).
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            selected = false;

            repaint();

        }
    }

    /**
     * Releasing the mouse on a matched card reshuffles only when every pair is found; on an
     * unmatched card it toggles selection while fewer than two cards are selected. checkOk in the
     * condition also refreshes the status label.
     */
    public class MouseHandler extends MouseAdapter {
        @Override
        public void mouseReleased(MouseEvent e) {
            e.consume();

            ImagePanel imagePanel = (ImagePanel) e.getSource();

            if (imagePanel.isOk() && checkOk() == 0) {
                random();
            } else if (!imagePanel.isOk()) {
                if (getSelectedCount() < 2) {
                    imagePanel.setSelected(!imagePanel.isSelected());
                    checkSelected();
                }
            }
        }
    }

    private JImageFileChooser fileChooser;

    /**
     * Built once from the same popup instance, so the menu and the context menu show the same
     * actions.
     */
    @Override
    public JSMenu getMenu() {
        if (menu == null) {
            menu = JSMenu.createFromPopupMenu(memoriesAction, getPopupMenuFor(null));
        }
        return (menu);
    }

    /**
     * If construction fails, the error is printed and null is returned, and the next call tries
     * again.
     */
    @Override
    protected JPopupMenu getPopupMenuFor(Object object) {
        if (popupMenu == null) {
            try {
                popupMenu = new MemoriesPopupMenu();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (popupMenu);
    }

    public JImageFileChooser getFileChooser() {
        if (fileChooser == null) {
            fileChooser = new JImageFileChooser(getResourceLoader());
        }
        return (fileChooser);
    }

    /**
     * Preferences key under which the last opened directory is stored.
     */
    private static final String DEFAULT_OPEN_DIRECTORY_KEY = "memoriesPanel.openDirectory";

    public static File getDefaultOpenDirectory() throws Exception {
        return (getDefaultDirectory(DEFAULT_OPEN_DIRECTORY_KEY));
    }

    public static void setDefaultOpenDirectory(File file) throws Exception {
        setDefaultDirectory(DEFAULT_OPEN_DIRECTORY_KEY, file);
    }

    /**
     * Returns null unless the stored path exists on disk.
     */
    public static File getDefaultDirectory(String key) throws Exception {
        Preferences preference = AppMain.getPreferences();

        File file = new File(preference.get(key, ""));

        if (file.exists()) {
            return (file);
        }

        return (null);
    }

    /**
     * Stores a directory as given, or the parent directory of a file; a null file is ignored, and
     * flush writes the value through at once.
     */
    public static void setDefaultDirectory(String key, File file) throws Exception {
        Preferences preference = AppMain.getPreferences();

        if (file != null) {
            if (file.isDirectory()) {
                preference.put(key, file.getPath());
            } else {
                File parent = file.getParentFile();
                if (parent != null) {
                    preference.put(key, parent.getPath());
                }
            }
            preference.flush();
        }
    }

    /**
     * Its action does nothing; it only supplies the menu title and icon resources.
     */
    private class MemoriesAction extends AbstractAppAction {

        public MemoriesAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "memories.panel.menu.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Reshuffles the board; any exception is printed and shown through the application.
     */
    private class ShuffleAction extends AbstractEditAction {

        public ShuffleAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);

            resourceUpdate(resourceLoader, "memories.panel.shuffle.action");

            setEnabled(true);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                MemoriesPanel.this.random();
            } catch (Exception ex) {
                ex.printStackTrace();
                MemoriesPanel.this.getAppMain().showException(MemoriesPanel.this.getParentComponent(), ex);
            }
        }
    }

    /**
     * The preview action is registered and placed in the menu, but its handler does nothing.
     */
    private class PreviewAction extends AbstractPreviewAction {

        public PreviewAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Menu order is shuffle, preview, a separator, then close.
     */
    protected class MemoriesPopupMenu extends JPopupMenu {
        public MemoriesPopupMenu() throws Exception {
            add(shuffleAction);
            add(previewAction);
            addSeparator();
            add(closeAction);
        }
    }

}
