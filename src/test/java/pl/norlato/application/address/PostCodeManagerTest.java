package pl.norlato.application.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import pl.norlato.application.address.postCode.gui.PostCodePanel;
import pl.norlato.application.address.postCode.model.IPostCodeAddressData;
import pl.norlato.application.base.FrameTestSupport;

/**
 * Post-code lines as PostCodePreparer writes them (code#city#street#province, with "<$post>",
 * "<|numbers>" parts in the street), parsed and grouped by code.
 */
public class PostCodeManagerTest {

	@Test
	public void linesAreParsedAndGroupedByCode() throws Exception {
		// without the shipped files, which hold 49-305 too
		PostCodeManager manager = new PostCodeManager() {
			// load does nothing here, so only the two appended lines are known to the manager.
			protected void load(int index) {
			}
		};
		// Fields are split on '#': code, city, street with <|numbers> and <$post> parts, then
		// province. "BRZEG" comes back as "Brzeg".
		manager.appendLine(4, "49-305#BRZEG#Armii Krajowej<|1-20><$BRZEG>#opolskie");
		// The street is only a post part, so numbers stay null. "brzeg 1" comes back as "Brzeg 1".
		manager.appendLine(4, "49-305#PAWŁÓW [wieś]#<$brzeg 1>#opolskie");

		// Lines with the same code share one list, in the order they were appended.
		PostCodeManager.PostCodeAddressDataList list = manager.findPostCodeAddressData("49-305");
		assertEquals(2, list.size());
		IPostCodeAddressData first = list.get(0);
		assertEquals("Brzeg", first.getCity());
		assertEquals("Armii Krajowej", first.getStreet());
		assertEquals("1-20", first.getNumbers());
		assertEquals("Brzeg", first.getPost());
		assertEquals("opolskie", first.getProvince());
		IPostCodeAddressData second = list.get(1);
		assertEquals("Brzeg 1", second.getPost());
		assertNull(second.getNumbers());
		assertNull(second.getOtherInfo());

		// A code with no lines gives null, not an empty list.
		assertNull(manager.findPostCodeAddressData("49-306"));
	}

	@Test
	public void panelTakesTheFirstAddressOfANewlyTypedCode() throws Exception {
		final PostCodePanel[] panel = new PostCodePanel[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					// Built on the event thread, as Swing components are meant to be.
					panel[0] = new PostCodePanel(null, FrameTestSupport.withTexts());
					// as the post-code dialog opens it for a new lookup
					panel[0].initForNew(null);
					JFormattedTextField field = (JFormattedTextField) FrameTestSupport.find(panel[0], JFormattedTextField.class);
					// a code from the shipped files, then another one typed over it
					field.setText("00-901");
					field.setText("00-902");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		IPostCodeAddressData selected = panel[0].getPostCodeAddressData();
		assertNotNull("the panel's value is the first address of 00-902", selected);
		// The first address of 00-902 in the shipped files is on Wiejska.
		assertEquals("Wiejska", selected.getStreet());
	}
}
