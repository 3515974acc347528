package pl.norlato.game.memories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.common.SuiteMain;

/**
 * The memory game on the suite's window (built behind its licence check, run under Xvfb), with
 * 16 pictures made for the test in the folder of the setting memories.dir.
 */
public class MemoriesPanelTest {

	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	private static SuiteMain main;

	@BeforeClass
	public static void start() throws Exception {
		// Each picture has a bar of a different width (i+1 pixels), so all 16 differ. The names
		// run from karta00 to karta15.
		for (int i = 0; i < 16; i++) {
			BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
			image.getGraphics().fillRect(0, 0, i + 1, 20);
			ImageIO.write(image, "png", new File(temp.getRoot(), "karta" + (i < 10 ? "0" : "") + i + ".png"));
		}
		// Set before the window opens, since the game takes its pictures from this folder.
		System.setProperty("memories.dir", temp.getRoot().getPath());
		main = FrameTestSupport.openWindow();
	}

	@AfterClass
	public static void close() throws Exception {
		FrameTestSupport.closeSuite(main);
	}

	private static void cards(Container container, List<MemoriesPanel.ImagePanel> cards) {
		for (Component c : container.getComponents()) {
			if (c instanceof MemoriesPanel.ImagePanel)
				cards.add((MemoriesPanel.ImagePanel) c);
			else if (c instanceof Container)
				cards((Container) c, cards);
		}
	}

	private static void click(MemoriesPanel panel, MemoriesPanel.ImagePanel card) {
		// Calls the handler directly, as a single click released on the card.
		panel.mouseHandler.mouseReleased(new MouseEvent(card, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
	}

	@Test
	public void aPairStaysOpenAndTwoDifferentCardsDoNot() throws Exception {
		final MemoriesPanel[] holder = new MemoriesPanel[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					holder[0] = new MemoriesPanel(main.getFrame(), main);
					holder[0].random();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		MemoriesPanel panel = holder[0];
		List<MemoriesPanel.ImagePanel> cards = new ArrayList<MemoriesPanel.ImagePanel>();
		cards(panel, cards);
		assertEquals(32, cards.size());
		// checkOk counts the pairs not yet found: 16 for 32 closed cards, then 15 once one pair
		// stays open.
		assertEquals(16, panel.checkOk());

		MemoriesPanel.ImagePanel first = cards.get(0);
		MemoriesPanel.ImagePanel pair = null;
		MemoriesPanel.ImagePanel other = null;
		for (MemoriesPanel.ImagePanel card : cards.subList(1, cards.size())) {
			// Both cards of a pair share one image instance, so an identity check finds the match.
			if (card.getImage() == first.getImage())
				pair = card;
			else if (other == null)
				other = card;
		}
		assertNotSame(first, pair);

		click(panel, first);
		click(panel, pair);
		assertTrue(first.isOk() && pair.isOk());
		assertEquals(15, panel.checkOk());

		MemoriesPanel.ImagePanel second = null;
		for (MemoriesPanel.ImagePanel card : cards)
			if (!card.isOk() && card != other && card.getImage() != other.getImage()) {
				second = card;
				break;
			}
		click(panel, other);
		click(panel, second);
		// Two different cards close again, and the count of pairs left stays at 15.
		assertFalse(other.isOk() || second.isOk());
		assertEquals(15, panel.checkOk());
	}

	@Test
	public void aFolderWithFewerPicturesOrNoneStillOpensTheGame() throws Exception {
		final File few = new File(temp.getRoot(), "trzy");
		few.mkdir();
		for (int i = 0; i < 3; i++) {
			BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
			image.getGraphics().fillRect(0, 0, i + 1, 20);
			ImageIO.write(image, "png", new File(few, "karta" + i + ".png"));
		}
		final MemoriesPanel[] holder = new MemoriesPanel[1];
		// Changed only while the panel is built and restored in finally, so the other test still
		// sees 16 pictures.
		System.setProperty("memories.dir", few.getPath());
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					try {
						holder[0] = new MemoriesPanel(main.getFrame(), main);
						// A folder that does not exist.
						holder[0].setFiles(new File(temp.getRoot(), "brak"));
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
		} finally {
			System.setProperty("memories.dir", temp.getRoot().getPath());
		}
		List<MemoriesPanel.ImagePanel> cards = new ArrayList<MemoriesPanel.ImagePanel>();
		cards(holder[0], cards);
		// Three pictures, or none at all, still give a full board of 32 cards.
		assertEquals(32, cards.size());
	}
}
