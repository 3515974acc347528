package pl.norlato.application.model.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import melrovel.pl.norlato.data.hibernate.shop.SaleDocument;
import melrovel.pl.norlato.data.hibernate.shop.SalePosition;
import melrovel.pl.norlato.data.hibernate.shop.Service;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.facture.ITax;

import org.junit.Test;

import pl.norlato.application.base.FrameTestSupport;

/**
 * Positions of a new sale: the quantity and description can be edited and the totals follow the
 * quantity; prices stay locked for a user without the article configuration permission.
 */
public class PriceDocumentTableModelTest {

    @Test
    public void quantityEditRecountsTotals() throws Exception {
        Service service = Service.createInstance(null);
        service.setName("Masa\u017c");
        service.setTax(ITax.VAT_23);
        // Netto 100 at 23 % VAT gives 123 brutto, the value in column 7.
        service.setDefaultSalePriceFromNetto(100.0);

        ISaleDocument saleDocument = SaleDocument.createInstance();
        PriceDocumentTableModel model = new PriceDocumentTableModel(FrameTestSupport.withTexts());
        model.setDocument(saleDocument);
        model.addPosition(SalePosition.createInstance(service, 1.0));

        assertEquals("Masa\u017c", model.getValueAt(0, 0));
        assertEquals(100.0, (Double) model.getValueAt(0, 2), 0.001);
        assertEquals(123.0, (Double) model.getValueAt(0, 7), 0.001);
        // Quantity (column 3) and description (column 8) are editable. Unit price (column 2) and
        // brutto (column 7) are not.
        assertTrue(model.isCellEditable(0, 3));
        assertTrue(model.isCellEditable(0, 8));
        assertFalse(model.isCellEditable(0, 2));
        assertFalse(model.isCellEditable(0, 7));

        // With quantity 3, netto is 3 × 100 = 300, VAT is 300 × 0.23 = 69 and brutto is 369. The
        // unit price stays 100.
        model.setValueAt(Double.valueOf(3.0), 0, 3);
        model.setValueAt("bez olejku", 0, 8);
        assertEquals(100.0, (Double) model.getValueAt(0, 2), 0.001);
        assertEquals(300.0, (Double) model.getValueAt(0, 4), 0.001);
        assertEquals(69.0, (Double) model.getValueAt(0, 6), 0.001);
        assertEquals(369.0, (Double) model.getValueAt(0, 7), 0.001);
        assertEquals("bez olejku", model.getValueAt(0, 8));
        // With a quantity other than one the totals can no longer be typed in directly.
        assertFalse(model.isCellEditable(0, 4));
    }
}
