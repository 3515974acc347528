package net.sf.jasperreports.view;

import java.awt.event.ActionEvent;
import java.io.InputStream;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Report viewer whose print button handling can be taken over by subclasses outside this package:
 * the viewer keeps it package-private, so it is opened up here.
 */
public class JRSoluViewer extends JRViewer {

    public JRSoluViewer(String fileName, boolean isXML) throws JRException {
        super(fileName, isXML);
    }

    public JRSoluViewer(InputStream is, boolean isXML) throws JRException {
        super(is, isXML);
    }

    public JRSoluViewer(JasperPrint jasperPrint) {
        super(jasperPrint);
    }

    public void btnPrintActionPerformed(ActionEvent evt) {
        // Public override of the package-private handler; subclasses override this one and can
        // still reach the viewer's printing through super.
        super.btnPrintActionPerformed(evt);
    }
}
