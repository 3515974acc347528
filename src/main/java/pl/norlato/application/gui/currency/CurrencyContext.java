package pl.norlato.application.gui.currency;

/**
 * This class defines currencies context
 * All client objects should use CurrencyContext and its method
 * to create context specific object instances.
 */
public class CurrencyContext {
    /**
     * Default producer to be used.
     */
    public static CurrencyPanelProducer currencyPanelProducer = new CurrencyPanelProducer();
}
