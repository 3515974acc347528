/*
 * Shared static instances of the report GUI and the report model producer, created at class load.
 */
package pl.norlato.application.gui.report;

import pl.norlato.application.model.report.ReportModelProducer;

public class ReportContext {

    public static ReportGUI reportGUI = new ReportGUI();

    public static ReportModelProducer reportModelProducer = new ReportModelProducer();

}
