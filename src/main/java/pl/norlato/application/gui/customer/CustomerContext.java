/*
 * Holds static, mutable producers and label texts for the customer GUI; because the fields are
 * public and non-final, assigning a new producer changes what every caller reading the field gets.
 */
package pl.norlato.application.gui.customer;

public class CustomerContext {

    public static CustomerPanelProducer customerPanelProducer = new CustomerPanelProducer();
    public static CustomerAcceptFilterProducer customerAcceptFilterProducer = new CustomerAcceptFilterProducer();

    public static String allCustomerText = "KLIENCI";
    public static String allArticleText = "ARTYKULY";
    public static String allServiceText = "USLUGI";
    public static String allRoomText = "POKOJE";
    public static String allRentObjectText = "SPRZET";
}
