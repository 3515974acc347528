/*
 * Hands out the XML import and export objects and the panels of the import/export screens, so
 * callers get them from one place. Each panel is built new on every call from the parent window
 * and the application object. createXMLExport returns XMLExport.sharedInstance(main), and
 * createXMLImport builds a fresh XMLImport; neither of these two uses parentWindow.
 */
package pl.norlato.application.xml;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.importExport.ExportPanel;
import pl.norlato.application.gui.importExport.ExportSelectPanel;
import pl.norlato.application.gui.importExport.ImportExportCheckBoxPanel;
import pl.norlato.application.gui.importExport.ImportPanel;
import pl.norlato.application.gui.importExport.ImportSelectPanel;

public class XMLExportProducer {
	public XMLExport createXMLExport(Component parentWindow, AppMain main) throws Exception {
		return XMLExport.sharedInstance(main);
	}

	public XMLImport createXMLImport(Component parentWindow, AppMain main) throws Exception {
		// A new XMLImport on each call, so the section results one import keeps in its fields are
		// not seen by the next caller.
		return new XMLImport(main);
	}

	public ExportPanel createExportPanel(Component parentWindow, AppMain main) throws Exception {
		return new ExportPanel(parentWindow, main);
	}

	public ImportPanel createImportPanel(Component parentWindow, AppMain main) throws Exception {
		return new ImportPanel(parentWindow, main);
	}

	public ExportSelectPanel createExportSelectPanel(Component parentWindow, AppMain main) throws Exception {
		return new ExportSelectPanel(parentWindow, main);
	}

	public ImportSelectPanel createImportSelectPanel(Component parentWindow, AppMain main) throws Exception {
		return new ImportSelectPanel(parentWindow, main);
	}

	public ImportExportCheckBoxPanel createImportExportCheckBoxPanel(Component parentWindow, AppMain main)
			throws Exception {
		return new ImportExportCheckBoxPanel(parentWindow, main);
	}
}
