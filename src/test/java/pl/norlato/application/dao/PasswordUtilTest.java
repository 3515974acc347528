package pl.norlato.application.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PasswordUtilTest {

	/**
	 * The stored password of the default Admin ("1") is its SHA-1 digest; ImportDAO compares
	 * against this value.
	 */
	@Test
	public void passwordIsStoredAsDigest() throws Exception {
		assertEquals("356A192B7913B04C54574D18C28D46E6395428AB", PasswordUtil.encrypt("1".getBytes()));
	}

	@Test
	public void onlyTrackDataBetweenSentinelsIsACard() {
		assertTrue(PasswordUtil.checkCard(";0012345678?"));
		assertTrue(PasswordUtil.checkCard("%B1234?"));
		assertFalse(PasswordUtil.checkCard("0012345678"));
		assertFalse(PasswordUtil.checkCard(";?"));
		assertFalse(PasswordUtil.checkCard(null));
	}
}
