/*
 * Wraps the JasperReports viewer so that its print button can be routed to a JRBasePanel. Every
 * constructor passes the report source (file name, stream or filled JasperPrint) straight to the
 * superclass, and the three-argument forms also store the panel. On each print click,
 * btnPrintActionPerformed checks that field to choose between the panel's printAction and the
 * inherited print handling.
 */
package pl.norlato.application.gui.print.comp;

import java.awt.event.ActionEvent;
import java.io.InputStream;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRSoluViewer;

import pl.norlato.application.gui.print.JRBasePanel;

/**
   JRSoluViewer extension which hands printing over to the owning JRBasePanel, if one is set
 */
public class JRAppViewer extends JRSoluViewer {
    /**
     * Stays null when a constructor without a panel was used, which makes every print click fall
     * back to the superclass behaviour.
     */
    protected JRBasePanel  jrBasePanel;

    public JRAppViewer(String fileName,boolean isXml, JRBasePanel jrBasePanel) throws JRException {
        super(fileName, isXml);
        this.jrBasePanel=jrBasePanel;
    }

    public JRAppViewer(InputStream is,boolean isXml, JRBasePanel jrBasePanel) throws JRException{
        super(is, isXml);
        this.jrBasePanel=jrBasePanel;
    }

    public JRAppViewer(JasperPrint jasperPrint, JRBasePanel jrBasePanel) {
        super(jasperPrint);
        this.jrBasePanel=jrBasePanel;
    }

    public JRAppViewer(String fileName,boolean isXml) throws JRException {
        super(fileName, isXml);
    }

    public JRAppViewer(InputStream is,boolean isXml) throws JRException{
        super(is, isXml);
    }

    public JRAppViewer(JasperPrint jasperPrint) {
        super(jasperPrint);
    }


    /**
     * The event is forwarded only in the fallback branch, since printAction takes no arguments.
     */
    public void btnPrintActionPerformed(ActionEvent evt) {
        if(jrBasePanel!=null){
            jrBasePanel.printAction();
        } else{
            super.btnPrintActionPerformed(evt);
        }
    }
}
