/*
 * Holds one shared panel producer, created once when the class loads.
 */
package pl.norlato.application.gui.user;

public class UserContext {

    public static UserPanelProducer userPanelProducer;

    static {
        userPanelProducer = new UserPanelProducer();
    }
}
