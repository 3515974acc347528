/*
 * Shared static instances of the cash GUI entry point and the cash model producer, created once
 * when the class is first used.
 */
package pl.norlato.application.gui.report.cash;

import pl.norlato.application.model.report.cash.CashModelProducer;

public class CashContext
{
	public static CashGUI cashGUI = new CashGUI();
	public static CashModelProducer cashModelProducer = new CashModelProducer();
}
