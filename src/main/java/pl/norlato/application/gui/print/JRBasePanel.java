/*
 * Shows a filled JasperReports print inside a titled panel and offers actions to print it, mail it
 * as HTML, send it by SMS or close the panel. The constructor registers the print, mail, SMS and
 * close actions and builds the menu action. The popup menu and the JSMenu wrapped around it are
 * built on first request and then reused, so both hold the same Action objects. Printing runs
 * every page on a new thread. Mailing exports the report to HTML whose images are referenced
 * through cid: links and packs it into a MIME multipart after a header part and a logo part. Print
 * and mail both read the protected jasperPrint field, so it must hold a report before either is
 * used.
 */
package pl.norlato.application.gui.print;

import com.cylera.common.string.StringUtil;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.activation.DataHandler;
import javax.mail.Multipart;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;
import javax.print.PrintService;
import javax.swing.Action;
import javax.swing.JPopupMenu;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;

import melrovel.pl.norlato.data.smtp.ISmtpConfigData;

import pl.norlato.application.action.base.AbstractPrintAction;
import pl.norlato.application.action.base.AbstractSendMailAction;
import pl.norlato.application.action.base.AbstractSendSMSAction;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.AppMethodNotYetImplementedException;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.dock.BaseTitledPanel;
import pl.norlato.application.gui.print.comp.JRAppPrinterAWT;
import pl.norlato.application.gui.print.comp.JRAppViewer;
import pl.norlato.application.gui.smtp.SendMailDialog;
import pl.norlato.application.gui.smtp.config.SmtpConfigDataDialog;
import pl.norlato.dao.DAOManager;

public class JRBasePanel extends BaseTitledPanel{
    /**
     * Report that is printed and mailed. While it is null, printAction(boolean, int, PrintService)
     * starts no thread; createMultipart hands it to the exporter as it stands.
     */
    protected JasperPrint jasperPrint = null;
    protected JRAppViewer jrViewer = null;

    /**
     * Field initializers run after the superclass constructor returns and before the constructor
     * body, so these actions already exist when registerStandardActions registers them.
     */
    protected PrintAction printAction = new PrintAction(getResourceLoader());
    protected SendMailAction sendMailAction = new SendMailAction(getResourceLoader());
    protected SendSMSAction sendSMSAction = new SendSMSAction(getResourceLoader());
    /**
     * Header action for the menu returned by getMenu, built by the overridable createMenuAction.
     */
    protected Action menuAction;

    protected JSMenu menu;
    protected JRPopupMenu popupMenu;

    /**
     * Registration runs before createMenuAction. Both methods are overridable and are called from
     * the constructor, so any override runs before the subclass's own field initializers.
     */
    public JRBasePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        registerStandardActions();
        menuAction = createMenuAction();
    }

    protected void registerStandardActions() throws Exception{
        registerAction(printAction, !isInsideFrame());
        registerAction(sendMailAction, !isInsideFrame());
        registerAction(sendSMSAction, !isInsideFrame());
        // closeAction is not declared in this class; it is inherited.
        registerAction(closeAction, !isInsideFrame());
    }

    protected Action createMenuAction() throws Exception {
        return new DocumentAction(getResourceLoader());
    }

    /**
     * The first call builds the menu from menuAction and the shared popup menu. Later calls return
     * that same instance.
     */
    public JSMenu getMenu() {
        if(menu == null){
            menu = JSMenu.createFromPopupMenu(menuAction, getPopupMenuFor(null));
        }
        return menu;
    }

     /**
      * The argument is ignored. If the JRPopupMenu constructor throws, the stack trace is printed,
      * null is returned and the next call tries again.
      */
     protected JPopupMenu getPopupMenuFor(Object object) {
        if(popupMenu == null){
            try {
                popupMenu = new JRPopupMenu();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return popupMenu;
    }

   /**
    * Its actionPerformed does nothing. It only carries the resource configuration under
    * "documentMenu.action" for use as the menu header.
    */
   private class DocumentAction extends AbstractAppAction{
        public DocumentAction(ResourceLoader resourceLoader) throws Exception{
            super(resourceLoader, "documentMenu.action");
        }

        public void actionPerformed(ActionEvent e) {
        }
    }

    //action processing
    public void printAction(){
        // Defaults: show the print dialog, print one copy, and let the dialog or the default
        // choose the service.
        printAction(true,1, null);
    }

    /**
     * Printing runs off the calling thread, so a Swing event handler is not held up while it
     * prints. jasperPrint is read again when the thread runs, not when it is started. For a 3-page
     * report the range is pages 0 to 2. Any failure, including having no printer, is only printed
     * to stderr.
     */
    public void printAction(final boolean printDialog, final int copies, final PrintService printService) {
        if(jasperPrint != null){
            Thread thread = new Thread(new Runnable(){
                public void run() {
                    try {
                        if (JRPrintServiceExporter.checkAvailablePrinters()) {
                            JRAppPrinterAWT.printPages(jasperPrint, 0, jasperPrint.getPages().size()-1, copies, printDialog, printService);
                        }else {
                            throw new JRException("No printer available.");
                         }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }
    /**
     * Overridable hooks. The subject defaults to the panel title and the recipient to an empty
     * string, and sendMailAction passes both on to the send dialog.
     */
    public String getMailSubject(){
        return getTitle();
    }

    public String getMailTo() {
        return "";
    }

    /**
     * Builds four kinds of part in this order: header HTML, logo image, report HTML, then one part
     * for each image the exporter collected.
     */
    public Multipart createMultipart() throws Exception {
        JRHtmlExporter exporter = new JRHtmlExporter();

        exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);

         // Despite its name, this buffer receives the whole exported report HTML.
         StringBuffer imagesURI = new StringBuffer();
         exporter.setParameter(JRExporterParameter.OUTPUT_STRING_BUFFER, imagesURI);

         // The exporter fills this map with image name and byte[] pairs. The "cid:" prefix makes
         // each exported img src read cid:<name>, which matches the Content-ID given to that
         // image's part below.
         Map imagesMap = new HashMap();
         exporter.setParameter(JRHtmlExporterParameter.IMAGES_MAP, imagesMap);
         exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI, "cid:");
         exporter.setParameter(JRExporterParameter.IGNORE_PAGE_MARGINS, Boolean.TRUE);

         // Must run before the buffer and the map are read, because both are empty until the
         // export fills them.
         exporter.exportReport();

         Multipart multipart = new MimeMultipart();

         MimeBodyPart htmlPart = new MimeBodyPart();
         htmlPart.setHeader("Content-Type","text/html; charset=UTF-8");

         // The header table puts the subject on the left and on the right places the logo,
         // referenced as cid:norlato.png.
         htmlPart.setContent("<html><table width=100%><tr><td width=10%></td><td width=40%>" + getMailSubject() + "</td><td width=40% align=right><a href='http:\\\\www.vendor.example'><img src='cid:norlato.png' border=0></td><td width=10%></td></tr></table><html>",
                 "text/html; charset=UTF-8");

         multipart.addBodyPart(htmlPart);

         // Must match the 'cid:norlato.png' reference in the header HTML above.
         String contentId = "norlato.png";

         // The logo bytes come from the resource stored under "internetItem.action.largeIcon" and
         // are labelled image/png.
         ByteArrayDataSource byteArrayDataSource = new ByteArrayDataSource(getResourceLoader().getSystemResourceAsStream(
                 "internetItem.action.largeIcon"), "image/png");

         MimeBodyPart mimeBodyPart = new MimeBodyPart();
         mimeBodyPart.setDataHandler(new DataHandler(byteArrayDataSource));
         // MIME Content-ID values are wrapped in angle brackets, while a cid: reference leaves
         // them out.
         mimeBodyPart.setHeader("Content-ID","<" + contentId + ">");

         multipart.addBodyPart(mimeBodyPart);

         MimeBodyPart messageBodyPart = new MimeBodyPart();
         messageBodyPart.setHeader("Content-Type","text/html; charset=UTF-8");
         messageBodyPart.setContent(imagesURI.toString(), "text/html; charset=UTF-8");

         multipart.addBodyPart(messageBodyPart);

         // Each key is cast to String and each value to byte[]; every image is labelled image/jpeg
         // whatever its real type. When the map is empty, no parts are added after the report
         // HTML.
         for (Iterator it = imagesMap.keySet().iterator(); it.hasNext();) {
             Object key = it.next();
             System.out.println("Key Class: " + key.getClass());
             System.out.println("Key Value: " + key.toString());

             contentId = (String) key;

             Object value = imagesMap.get(key);

             byte bt[] = (byte[])value;

             byteArrayDataSource = new ByteArrayDataSource(bt, "image/jpeg");

             messageBodyPart = new MimeBodyPart();
             messageBodyPart.setDataHandler(new DataHandler(byteArrayDataSource));
             messageBodyPart.setHeader("Content-ID","<" + contentId + ">");

             multipart.addBodyPart(messageBodyPart);
        }
                return multipart;
    }

    /**
     * Loads the SMTP settings. If they are invalid, it opens the edit dialog and returns quietly
     * when that dialog is cancelled (null) or the result is still invalid. The report is exported
     * before the send dialog opens, so the export happens even if the user then cancels.
     */
    public void sendMailAction() throws Exception{
        ISmtpConfigData smtpConfigData =  DAOManager.sharedInstance(getAppMain()).getSmtpConfigDAO().getSmtpConfigData();
        if(!smtpConfigData.isValid()){
            SmtpConfigDataDialog smtpConfigDataDialog = SmtpConfigDataDialog.createInstance(getParentComponent(),getAppMain());
            smtpConfigData = smtpConfigDataDialog.showDialogForEdit(smtpConfigData);
            if(smtpConfigData == null || !smtpConfigData.isValid()){
                return;
            }
        }
        String subject = getMailSubject();
        String sendTo = getMailTo();

        Multipart multipart = createMultipart();

        SendMailDialog sendMailDialog = SendMailDialog.createInstance(getParentComponent(), getAppMain());
        if(sendMailDialog.showDialog(smtpConfigData, sendTo, subject, multipart)){
        }
    }

    /**
     * Sends without a send dialog to the report address stored in the SMTP settings. It returns
     * false when the settings cannot be made valid or no address is set, and true after the loop.
     * For "a@x;b@y" the split gives two sends, and all sends share one multipart. String.split
     * drops trailing empty entries, so "a@x;" sends once.
     */
    public boolean autoSendMailAction() throws Exception{
        ISmtpConfigData smtpConfigData =  DAOManager.sharedInstance(getAppMain()).getSmtpConfigDAO().getSmtpConfigData();
        if(!smtpConfigData.isValid()){
            SmtpConfigDataDialog smtpConfigDataDialog = SmtpConfigDataDialog.createInstance(getParentComponent(),getAppMain());
            smtpConfigData = smtpConfigDataDialog.showDialogForEdit(smtpConfigData);
            if(smtpConfigData == null || !smtpConfigData.isValid()){
                return false;
            }
        }
        String subject = getMailSubject();
        String sendTo = smtpConfigData.getReportEmail();

        if(StringUtil.isEmpty(sendTo)){
           return false;
        }
        String[] mails = sendTo.split(";");
        Multipart multipart = createMultipart();
        for (int i = 0; i < mails.length; i++) {
            String mail = mails[i];
            DAOManager.sharedInstance(getAppMain()).getSmtpConfigDAO().send(smtpConfigData, subject, mail, multipart);
        }

        return true;
    }

    /**
     * Always throws. SendSMSAction catches the exception and shows it to the user.
     */
    public void sendSMSAction() throws Exception{
        throw new AppMethodNotYetImplementedException(getResourceLoader());
    }

    protected class PrintAction extends AbstractPrintAction{
        public PrintAction(ResourceLoader resourceLoader) throws Exception{
            super(resourceLoader);
        }

        public void actionPerformed(ActionEvent e) {
            // Delegates to the no-argument overload, so a menu or toolbar print always shows the
            // dialog and prints one copy.
            JRBasePanel.this.printAction();
        }
    }

    protected class SendMailAction extends AbstractSendMailAction{
        public SendMailAction(ResourceLoader resourceLoader) throws Exception{
            super(resourceLoader);
        }

        public void actionPerformed(ActionEvent e) {
            try{
                JRBasePanel.this.sendMailAction();
            }catch(Exception exception){
                exception.printStackTrace();
                JRBasePanel.this.getAppMain().showException(JRBasePanel.this.getParentComponent(), exception);
            }
        }
    }

    protected class SendSMSAction extends AbstractSendSMSAction{
        public SendSMSAction(ResourceLoader resourceLoader) throws Exception{
            super(resourceLoader);
        }

        public void actionPerformed(ActionEvent e) {
            try{
                JRBasePanel.this.sendSMSAction();
            }catch(Exception exception){
                exception.printStackTrace();
                JRBasePanel.this.getAppMain().showException(JRBasePanel.this.getParentComponent(), exception);
            }
        }
    }

    /**
     * As an inner class it adds the panel's own action instances. Swing components built from one
     * Action share its enabled state, so disabling an action affects the popup, the menu and the
     * registered copy alike. addStandardActions runs from the constructor, so an override runs
     * before the subclass's own field initializers.
     */
    protected class JRPopupMenu extends JPopupMenu{

        public JRPopupMenu() throws Exception{
            addStandardActions();
        }

        protected void addStandardActions() throws Exception{
            add(printAction);
            addSeparator();
            add(sendMailAction);
            add(sendSMSAction);
            addSeparator();
            add(closeAction);
        }
   }
}
