/*
 * Runs a swap-tile picture puzzle: a chosen image is shown whole, then cut into a grid of tiles
 * that the player rearranges by selecting two tiles at a time. Loading an image, from the file
 * chooser or as a random file from the last file's folder, sizes the tiles from the image,
 * rebuilds the cell panels and cuts the image into the images array. That array stays as the
 * record of where each tile belongs. Clicking the whole image or using the shuffle action calls
 * random, and each later pair of clicks swaps two tiles. checkOk compares every cell to that
 * record by identity, and once none is misplaced the whole image returns.
 */
package pl.norlato.game.puzzle;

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
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import pl.norlato.application.action.base.AbstractFilterAction;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.base.action.AbstractEditAction;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.dock.BaseTitledPanel;

public class PuzzlePanel extends BaseTitledPanel {

	/**
	 * Preferences key under which the last directory used in the open dialog is stored.
	 */
	private static final String DEFAULT_OPEN_DIRECTORY_KEY = "puzzlePanel.openDirectory";

	// Actions -------------------------------------------------
	protected PuzzleAction puzzleAction;
	private LoadFileAction loadFileAction;
	private RandomFileAction randomFileAction;
	private ShuffleAction shuffleAction;
	private PreviewAction previewAction;
	// Menu
	protected JSMenu menu;
	// PopupMenus
	protected PuzzlePopupMenu popupMenu;
	/**
	 * Number of random swaps per shuffle; a swap may pick the same cell twice and then changes
	 * nothing.
	 */
	int RANDOM_COUNT = 1000;
	/**
	 * Image size in pixels; these starting values hold only until setImageIcon overwrites them
	 * with the loaded image's size.
	 */
	int imageWidth = 1024;
	int imageHeight = 768;
	/**
	 * Tile size from integer division, so an image 1000 wide with 7 columns gives 142-pixel tiles,
	 * and the last 6 pixels at the right edge are never drawn.
	 */
	int smallWidth;
	int smallHeight;

	int size_x = 7;
	int size_y = 10;

	JSPanel globalPuzzlePanel = new JSPanel(new BorderLayout());
	JSPanel centerPanel = new JSPanel(new CenterLayout());

	JSPanel imagesPanel = null;
	ImagePanel originalImagePanel;
	Image originalImage;

	/**
	 * Tile images[i][j] belongs at column i, row j; checks compare cell images to these by
	 * reference, not by pixels.
	 */
	Image[][] images = new Image[size_x][size_y];

	/**
	 * Cells in play; images move between these panels as tiles are swapped while the panels stay
	 * put.
	 */
	ImagePanel[][] imagePanels = new ImagePanel[size_x][size_y];

	JSPanel statusPanel;
	JSLabel statusLabel;
	JSLabel statusLabel2;

	MouseHandler mouseHandler = new MouseHandler();

	/**
	 * Last loaded file; the random-file action picks from its directory.
	 */
	File lastFile = null;

	private JImageFileChooser fileChooser;
	private int movesCounter = 0;

	public PuzzlePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		puzzleAction = new PuzzleAction(getResourceLoader());
		loadFileAction = new LoadFileAction(getResourceLoader());
		randomFileAction = new RandomFileAction(getResourceLoader());
		shuffleAction = new ShuffleAction(getResourceLoader());
		previewAction = new PreviewAction(getResourceLoader());

		registerAction(loadFileAction, !isInsideFrame());
		registerAction(randomFileAction, !isInsideFrame());
		registerAction(shuffleAction, !isInsideFrame());
		registerAction(previewAction, !isInsideFrame());
		registerAction(closeAction, !isInsideFrame());

		initBasePanel(getResourceLoader().getText("puzzle.panel.title"), getResourceLoader().getIcon("puzzle.panel.icon"),
				globalPuzzlePanel, "puzzlePanel");
		statusLabel = new JSLabel();
		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);

		statusLabel2 = new JSLabel();

		// Status bar with the score centred and the move counter on the left; it joins the layout
		// only in initComponents.
		statusPanel = new JSPanel(new BorderLayout());
		statusPanel.setBorder(BorderFactory.createEmptyBorder(10, 2, 10, 2));
		statusPanel.add(statusLabel, BorderLayout.CENTER);
		statusPanel.add(statusLabel2, BorderLayout.WEST);

		// Ask for the first image right away
		loadFileAction.actionPerformed(null);

	}

	/**
	 * Detaches the shared mouse handler and empties the containers so initComponents can rebuild
	 * from scratch; the tile array is left as it is.
	 */
	public void releaseComponents() {
		// Release resources
		if (originalImagePanel != null) {
			originalImagePanel.removeMouseListener(mouseHandler);
			originalImagePanel = null;
			originalImage = null;
		}
		for (int j = 0; j < size_y; j++) {
			for (int i = 0; i < size_x; i++) {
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
		globalPuzzlePanel.removeAll();

		this.repaint();
	}

	/**
	 * Releases the old panels, creates one panel per cell, sizes the grid and the whole-image
	 * panel to the image and shows the whole image first. Each cell stores its column and row so
	 * paintComponent can look up its tile; the whole-image panel gets -1, -1.
	 */
	public void initComponents(int size_x, int size_y) {

		// Release components
		releaseComponents();

		// Create new components
		this.size_x = size_x;
		this.size_y = size_y;
		originalImagePanel = new ImagePanel(-1, -1);
		originalImagePanel.addMouseListener(mouseHandler);

		// GridLayout takes rows before columns, and cells are added row by row (j outer) so they
		// fill it left to right.
		imagesPanel = new JSPanel(new GridLayout(size_y, size_x, 0, 0));
		for (int j = 0; j < size_y; j++) {
			for (int i = 0; i < size_x; i++) {
				imagePanels[i][j] = new ImagePanel(i, j);
				imagePanels[i][j].addMouseListener(mouseHandler);
				imagesPanel.add(imagePanels[i][j]);
			}
		}

		imagesPanel.setSize(imageWidth, imageHeight);
		imagesPanel.setPreferredSize(new Dimension(imageWidth, imageHeight));
		originalImagePanel.setSize(new Dimension(imageWidth, imageHeight));
		originalImagePanel.setPreferredSize(new Dimension(imageWidth, imageHeight));

		globalPuzzlePanel.add(statusPanel, BorderLayout.NORTH);
		globalPuzzlePanel.add(centerPanel, BorderLayout.CENTER);

		setCenterPuzzle(originalImagePanel);
	}

	public void setFile(File file) {
		lastFile = file;
		setImageIcon(new ImageIcon(file.toString()));
	}

	public void setImageIcon(ImageIcon imageIcon) {
		setImageIcon(imageIcon, size_x, size_y);
	}

	/**
	 * The size must come from the icon before initComponents, which sizes the panels from
	 * imageWidth and imageHeight, and before setImage, which cuts tiles with smallWidth and
	 * smallHeight. A 700x1000 image on 7 by 10 cells gives 100x100 tiles.
	 */
	public void setImageIcon(ImageIcon imageIcon, int size_x, int size_y) {

		this.size_x = size_x;
		this.size_y = size_y;

		imageWidth = imageIcon.getIconWidth();
		imageHeight = imageIcon.getIconHeight();
		smallWidth = imageWidth / size_x;
		smallHeight = imageHeight / size_y;
		initComponents(size_x, size_y);
		setImage(imageIcon.getImage(), imageIcon.getIconWidth(), imageIcon.getIconHeight());

	}

	/**
	 * Tile (i, j) copies the source rectangle starting at (i * smallWidth, j * smallHeight) 1:1
	 * into a new ARGB image; with 100x100 tiles, tile (2, 3) covers x 200–300 and y 300–400. Every
	 * cell starts with its own tile, so the grid is solved until shuffled.
	 */
	protected void setImage(Image image, int width, int height) {

		originalImagePanel.setImage(image);
		originalImage = image;

		// Cut the original image into tiles
		for (int i = 0; i < images.length; i++) {
			for (int j = 0; j < images[i].length; j++) {
				images[i][j] = new BufferedImage(smallWidth, smallHeight, BufferedImage.TYPE_INT_ARGB);
				images[i][j].getGraphics().drawImage(originalImage, 0, 0, smallWidth, smallHeight, i * smallWidth, j
						* smallHeight, i * smallWidth + smallWidth, j * smallHeight + smallHeight, this);
				imagePanels[i][j].setImage(images[i][j]);
			}
		}
	}

	/**
	 * Swaps the whole image and the grid in the centre area; validate is needed after changing
	 * children so the layout places the new panel.
	 */
	private void setCenterPuzzle(JSPanel panel) {
		centerPanel.removeAll();
		centerPanel.add(panel);
		centerPanel.validate();
		centerPanel.repaint();
	}

	/**
	 * Resets the move counter, applies RANDOM_COUNT random swaps, shows the grid and refreshes the
	 * score. If the shuffle leaves every tile in place, the score reads OK while the grid stays
	 * shown.
	 */
	public void random() {
		movesCounter = 0;
		statusLabel2.setText(Integer.toString(movesCounter));

		for (int i = 0; i < RANDOM_COUNT; i++) {
			randomOne();
		}
		setCenterPuzzle(imagesPanel);
		checkOk();
	}

	/**
	 * Picks two cells uniformly at random, possibly the same one, and exchanges their images.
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
	 * Runs after every tile click. The scan keeps the first selected cell found and lets any later
	 * one become the second. Only with two selected are the images exchanged and both selections
	 * cleared; a lone selection waits for the next click. The counter label shows the count from
	 * before this click's increment.
	 */
	public synchronized void swapSelected() {
		statusLabel2.setText(Integer.toString(movesCounter));
		movesCounter++;
		ImagePanel firstSelected = null;
		ImagePanel secondSelected = null;
		for (int i = 0; i < size_x; i++) {
			for (int j = 0; j < size_y; j++) {
				if (imagePanels[i][j].isSelected()) {
					if (firstSelected == null) {
						firstSelected = imagePanels[i][j];
					} else {
						secondSelected = imagePanels[i][j];
					}
				}
			}
		}

		if (firstSelected != null && secondSelected != null) {
			firstSelected.setSelected(false);
			secondSelected.setSelected(false);

			Image tempImage = firstSelected.getImage();
			firstSelected.setImage(secondSelected.getImage());
			secondSelected.setImage(tempImage);

			int bads = checkOk();

			if (bads == 0) {
				setCenterPuzzle(originalImagePanel);
			}
		}
	}

	/**
	 * A column of -1, as left by the image overload when an image is not found, turns this into a
	 * no-op.
	 */
	public synchronized void swap(int x1, int y1, int x2, int y2) {
		if (x1 != -1 && x2 != -1) {
			Image tempImage = imagePanels[x1][y1].getImage();
			imagePanels[x1][y1].setImage(imagePanels[x2][y2].getImage());
			imagePanels[x2][y2].setImage(tempImage);
		}
	}

	/**
	 * Finds the cells holding each image by identity and swaps them. Because of the else, a cell
	 * matching image1 is never taken as image2, so passing one image twice leaves x2 at -1 and
	 * nothing moves.
	 */
	public synchronized void swap(Image image1, Image image2) {
		int x1, y1, x2, y2;
		x1 = y1 = x2 = y2 = -1;
		for (int i = 0; i < size_x; i++) {
			for (int j = 0; j < size_y; j++) {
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
	 * Counts cells whose image is not their own tile and shows "OK" when none is, otherwise
	 * correct over total: 70 cells with 12 misplaced shows "58 / 70". Returns the misplaced count.
	 */
	public int checkOk() {
		int bads = 0;
		for (int i = 0; i < size_x; i++) {
			for (int j = 0; j < size_y; j++) {
				if (images[i][j] != imagePanels[i][j].getImage()) {
					bads++;
				}
			}
		}
		if (bads == 0) {
			statusLabel.setText("OK");
		} else {
			int all = size_x * size_y;
			statusLabel.setText((all - bads) + " / " + all);
		}
		return bads;
	}

	/**
	 * Column of the reference tile identical to image, or -1; findY gives the row the same way.
	 */
	public int findX(Image image) {
		for (int i = 0; i < size_x; i++) {
			for (int j = 0; j < size_y; j++) {
				if (images[i][j] == image) {
					return i;
				}
			}
		}
		return -1;
	}

	public int findY(Image image) {
		for (int i = 0; i < size_x; i++) {
			for (int j = 0; j < size_y; j++) {
				if (images[i][j] == image) {
					return j;
				}
			}
		}
		return -1;
	}

	/**
	 * One cell of the grid, or the whole image when x is -1, holding the image it shows and
	 * whether the player selected it.
	 */
	public class ImagePanel extends JSPanel {
		Image image;
		boolean selected = false;
		int x, y;

		public ImagePanel(int x, int y) {
			super();
			this.x = x;
			this.y = y;
			setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
			setBackground(Color.WHITE);
		}

		public Image getImage() {
			return image;
		}

		public void setImage(Image image) {
			this.image = image;
			repaint();
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
			this.repaint();
		}

		/**
		 * Draws the image inset by one pixel on white and dims it with a translucent overlay when
		 * it is its cell's own tile. A selected cell gets a two-pixel yellow frame. The x >= 0
		 * test keeps the whole-image panel from indexing images with -1.
		 */
		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			if (image != null) {
				g.drawImage(image, 1, 1, getWidth() - 2, getHeight() - 2, Color.WHITE, this);
			}
			// Darken tiles that are already in their correct place
			if (x >= 0 && image == images[x][y]) {
				g.setColor(new Color(50, 50, 50, 150));
				g.fillRect(1, 1, getWidth() - 2, getHeight() - 2);
			}
			if (selected) {
				g.setColor(Color.YELLOW);
				g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
				g.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
			}
		}
	}

	/**
	 * Shared by all panels. A release on the whole image shuffles once an image is loaded; a
	 * release on a tile toggles its selection and lets swapSelected act on the pair.
	 */
	public class MouseHandler extends MouseAdapter {
		@Override
		public void mouseReleased(MouseEvent e) {
			e.consume();
			ImagePanel panel = (ImagePanel) e.getSource();
			if (panel == originalImagePanel) {
				if (originalImage != null) {
					random();
				}
			} else {
				panel.setSelected(!panel.isSelected());
				swapSelected();
			}
		}
	}

	/**
	 * Returns the menu representing the panel.
	 * 
	 * @return the menu representing the panel.
	 */
	@Override
	public JSMenu getMenu() {
		// Built once, from the same items as the popup menu.
		if (menu == null) {
			menu = JSMenu.createFromPopupMenu(puzzleAction, getPopupMenuFor(null));
		}
		return menu;
	}

	@Override
	protected JPopupMenu getPopupMenuFor(Object object) {
		// If construction throws, the trace is printed and null is returned, so a later call tries
		// again.
		if (popupMenu == null) {
			try {
				popupMenu = new PuzzlePopupMenu();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return popupMenu;
	}

	/**
	 * Created on first use and then reused, so the chooser keeps its state between openings.
	 */
	public JImageFileChooser getFileChooser() {
		if (fileChooser == null) {
			fileChooser = new JImageFileChooser(getResourceLoader());
		}
		return fileChooser;
	}

	// Default directory management __________________________________________________

	public static File getDefaultOpenDirectory() throws Exception {
		return getDefaultDirectory(DEFAULT_OPEN_DIRECTORY_KEY);
	}

	public static void setDefaultOpenDirectory(File file) throws Exception {
		setDefaultDirectory(DEFAULT_OPEN_DIRECTORY_KEY, file);
	}

	/**
	 * An absent key yields an empty path; a stored path that no longer exists yields null.
	 */
	public static File getDefaultDirectory(String key) throws Exception {
		Preferences preferences = AppMain.getPreferences();
		File file = new File(preferences.get(key, ""));
		if (file.exists()) {
			return file;
		}
		return null;
	}

	/**
	 * Stores a directory as given, or the parent of a plain file; null is ignored, and flush
	 * writes to the backing store at once.
	 */
	public static void setDefaultDirectory(String key, File file) throws Exception {
		Preferences preferences = AppMain.getPreferences();
		if (file != null) {
			if (file.isDirectory()) {
				preferences.put(key, file.getPath());
			} else {
				File parent = file.getParentFile();
				if (parent != null) {
					preferences.put(key, parent.getPath());
				}
			}
			preferences.flush();
		}
	}

	// **********************
	// ===== Nested Classes
	// **********************

	private class PuzzleAction extends AbstractAppAction {

		public PuzzleAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "puzzle.panel.menu.action");
		}

		@Override
		public void actionPerformed(ActionEvent event) {

		}
	}

	private class LoadFileAction extends AbstractAddAction {

		public LoadFileAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "puzzle.panel.loadFile.action");
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			// Show wait cursor
			getParentComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// The finally block restores the default cursor whether the dialog is cancelled,
			// approved or throws.
			try {
				JImageFileChooser dialog = getFileChooser();
				dialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
				dialog.setMultiSelectionEnabled(false);
				System.out.println(getDefaultOpenDirectory());
				dialog.setCurrentDirectory(getDefaultOpenDirectory());
				if (dialog.showOpenDialog(getParentComponent()) == JFileChooser.APPROVE_OPTION) {
					// Remembers the directory the user ended in for the next opening.
					setDefaultOpenDirectory(dialog.getCurrentDirectory());
					System.out.println(getDefaultOpenDirectory());

					setFile(dialog.getSelectedFile());
				}
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			} finally {
				// Restore default cursor
				getParentComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}

	private class RandomFileAction extends AbstractFilterAction {

		public RandomFileAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "puzzle.panel.randomFile.action");
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			try {
				// Without a loaded file there is no directory to pick from, so the action does
				// nothing.
				if (lastFile != null) {
					Random random = new Random();
					File randomFile = null;
					// Picks from the directory of the last loaded file; entries that are
					// directories or do not load as images are skipped by drawing again.
					File[] files = lastFile.getParentFile().listFiles();
					// Pick random entries from the last file's directory until an image file is hit
					while (randomFile == null || randomFile.isDirectory()
							|| new ImageIcon(randomFile.toString()).getIconWidth() <= 0) {
						// Random index into the listing; the loop draws again until the pick is a
						// file that loads as an image with a positive width.
						randomFile = files[random.nextInt(files.length)];
					}
					setFile(randomFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}
	}

	private class ShuffleAction extends AbstractEditAction {

		public ShuffleAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			resourceUpdate(resourceLoader, "puzzle.panel.shuffle.action");
			setEnabled(true);
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			try {
				random();
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}
	}

	private class PreviewAction extends AbstractPreviewAction {

		public PreviewAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			try {
				// Shows the whole image instead of the grid without moving tiles; clicking it then
				// reshuffles through the mouse handler.
				setCenterPuzzle(originalImagePanel);
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}
	}

	protected class PuzzlePopupMenu extends JPopupMenu {

		public PuzzlePopupMenu() throws Exception {
			// Create popup menu
			add(loadFileAction);
			add(randomFileAction);
			add(shuffleAction);
			add(previewAction);
			// The close action is set apart from the puzzle actions by a separator.
			addSeparator();
			add(closeAction);
		}
	}
}
