/*
 * Holds one shared XMLExportProducer, created when this class initializes.
 */
package pl.norlato.application.xml;

public class XMLExportContext{

	public static XMLExportProducer xmlExportProducer = new XMLExportProducer();
}
