package pl.norlato.application.model.report.localFee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import melrovel.pl.norlato.data.localFee.ILocalFeePosition;

import org.junit.Before;
import org.junit.Test;

import pl.norlato.application.base.FrameTestSupport;

/**
 * Sums of the local fee report: quantity and gross value over all positions, discount only over
 * discounted ones, and the overall discount rate derived from the totals.
 */
public class LocalFeePositionReportTableModelTest {

	private LocalFeePositionReportTableModel model;

	@Before
	public void setUp() throws Exception {
		model = new LocalFeePositionReportTableModel(FrameTestSupport.withTexts());
	}

	/**
	 * Builds a position that returns fixed values. getBrutto is derived as bruttoQuantity /
	 * quantity, so position(1, 90, 10) gives 90. Any other getter returns null.
	 */
	private static ILocalFeePosition position(final double quantity, final double bruttoQuantity, final double valueDiscount) {
		return (ILocalFeePosition) Proxy.newProxyInstance(LocalFeePositionReportTableModelTest.class.getClassLoader(),
				new Class[] { ILocalFeePosition.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("getQuantity")) {
							return quantity;
						} else if (method.getName().equals("getBrutto")) {
							return bruttoQuantity / quantity;
						} else if (method.getName().equals("getBruttoQuantity")) {
							return bruttoQuantity;
						} else if (method.getName().equals("isDiscount")) {
							// A position counts as discounted exactly when a discount value is
							// given, so position(2, 20, 0) is not discounted.
							return valueDiscount != 0;
						} else if (method.getName().equals("getCalculateValueDiscount")) {
							return valueDiscount;
						} else {
							return null;
						}
					}
				});
	}

	@Test
	public void sumRowAddsAllPositionsAndDiscountsOfDiscountedOnly() {
		// Sums are quantity 2 + 1 = 3, gross 20 + 90 = 110, and discount 10, which comes only from
		// the discounted position.
		model.init(Arrays.asList(position(2, 20, 0), position(1, 90, 10)), null, "Raport");

		// two positions, an empty row, the sum row
		assertEquals(4, model.getRowCount());
		// An undiscounted position shows no discount value at all, not 0.
		assertNull(model.getValueAt(0, 8));
		assertEquals(10.0, (Double) model.getValueAt(1, 8), 0.0);
		assertNull(model.getValueAt(2, 7));
		assertEquals(3.0, (Double) model.getValueAt(3, 5), 0.0);
		assertEquals(110.0, (Double) model.getValueAt(3, 7), 0.0);
		assertEquals(10.0, (Double) model.getValueAt(3, 8), 0.0);
		// 10 of discount on 120 before discount
		assertEquals(1 - 110.0 / 120.0, (Double) model.getValueAt(3, 9), 1e-9);

		// a second init starts the sums again; with no value the rate is left empty
		model.init(Arrays.asList(position(1, 0, 0)), null, "Raport");
		// With one position, the sum row is at index 2, after the empty row.
		assertEquals(1.0, (Double) model.getValueAt(2, 5), 0.0);
		assertEquals(0.0, (Double) model.getValueAt(2, 7), 0.0);
		// With a gross total of 0 no rate is derived, so there is no division by zero.
		assertNull(model.getValueAt(2, 9));
	}
}
