package pl.norlato.game.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static pl.norlato.application.base.FrameTestSupport.find;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.common.SuiteMain;

/**
 * The puzzle game on the suite's window (built behind its licence check, run under Xvfb): a
 * picture made for the test is chosen in the file chooser the game opens, cut into tiles, and the
 * tiles out of place are counted.
 */
public class PuzzlePanelTest {

	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	private static SuiteMain main;

	@BeforeClass
	public static void start() throws Exception {
		main = FrameTestSupport.openWindow();
	}

	@AfterClass
	public static void close() throws Exception {
		FrameTestSupport.closeSuite(main);
	}

	@Test
	public void tilesOutOfPlaceAreCounted() throws Exception {
		final File picture = new File(temp.getRoot(), "obraz.png");
		BufferedImage image = new BufferedImage(70, 50, BufferedImage.TYPE_INT_RGB);
		image.getGraphics().fillOval(10, 10, 40, 30);
		ImageIO.write(image, "png", picture);

		final PuzzlePanel[] holder = new PuzzlePanel[1];
		// Uses invokeLater, not invokeAndWait, because the panel is ready only after its file
		// chooser is answered, and this thread has to find and answer the chooser.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					holder[0] = new PuzzlePanel(main.getFrame(), main);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JFileChooser chooser = null;
		// Waits up to 100 x 100 ms (ten seconds) for a showing window that holds the chooser.
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing() && chooser == null)
					chooser = (JFileChooser) find(w, JFileChooser.class);
		}
		assertNotNull(chooser);
		final JFileChooser fileChooser = chooser;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				fileChooser.setSelectedFile(picture);
				fileChooser.approveSelection();
			}
		});
		// The constructor finishes on the event thread after approval. The holder stays null if
		// the constructor threw.
		for (int i = 0; i < 100 && holder[0] == null; i++)
			Thread.sleep(100);
		PuzzlePanel panel = holder[0];
		assertNotNull(panel);

		// A fresh panel has every tile in place. Swapping two tiles puts 2 out of place, and
		// swapping them back gives 0 again.
		assertEquals(0, panel.checkOk());
		panel.swap(0, 0, 1, 0);
		assertEquals(2, panel.checkOk());
		panel.swap(1, 0, 0, 0);
		assertEquals(0, panel.checkOk());
	}
}
