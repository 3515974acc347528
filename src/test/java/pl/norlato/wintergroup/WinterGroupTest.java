package pl.norlato.wintergroup;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The WinterGroup discount that the customer screen gives for a customer code.
 */
public class WinterGroupTest {

    @Test
    public void onlyEightCharacterWgCodesGetTheDiscount() {
        WinterGroup winterGroup = WinterGroup.sharedInstance();
        // A lowercase "wg" prefix still gets the discount. Seven characters, another prefix and
        // null all get exactly 0.0.
        assertEquals(0.2, winterGroup.getDiscountForCode("wg123456"), 0.0);
        assertEquals(0.0, winterGroup.getDiscountForCode("WG12345"), 0.0);
        assertEquals(0.0, winterGroup.getDiscountForCode("XG123456"), 0.0);
        assertEquals(0.0, winterGroup.getDiscountForCode(null), 0.0);
    }
}
