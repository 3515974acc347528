package pl.norlato.application.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import pl.norlato.application.address.postCode.model.IPostCodeAddressData;

/**
 * Post-code lines as PostCodePreparer writes them (code#city#street#province, with "<$post>",
 * "<|numbers>" parts in the street), parsed and grouped by code.
 */
public class PostCodeManagerTest {

	@Test
	public void linesAreParsedAndGroupedByCode() throws Exception {
		// without the shipped files, which hold 49-305 too
		PostCodeManager manager = new PostCodeManager() {
			protected void load(int index) {
			}
		};
		manager.appendLine(4, "49-305#BRZEG#Armii Krajowej<|1-20><$BRZEG>#opolskie");
		manager.appendLine(4, "49-305#PAWŁÓW [wieś]#<$brzeg 1>#opolskie");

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

		assertNull(manager.findPostCodeAddressData("49-306"));
	}
}
