/*
 * Holds one shared FindByCodeActionProducer in a static field for callers to reach.
 */
package pl.norlato.application.gui.findByCode;

public class FindByCodeContext {

	public static FindByCodeActionProducer findByCodeActionProducer=new FindByCodeActionProducer();

}
