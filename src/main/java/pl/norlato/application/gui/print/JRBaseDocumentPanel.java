/*
 * Builds a JasperReports print of a position document, shows it in a viewer panel and sends it to
 * a printer. setPositionDocument picks a print configuration (the one given, or the DAO default
 * for documentClass and documentConfigSuffix) and asks the subclass for a data source.
 * initJRDocumentPanel then stores both, fills a parameter map through the ordered set* hooks,
 * fills the report from the configured template and hands the viewer to initBasePanel. All report
 * texts come from getSpecialResourceText, which tries the panel's locationPrefix first and then
 * the shared base prefix. printAction and autoPrintAction send the filled print to the printer
 * using the configured copy count and printer name.
 */
package pl.norlato.application.gui.print;

import com.cylera.common.date.TM;
import com.cylera.common.format.FormatUtil;
import com.cylera.common.print.PrintUtil;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.PersonUtil;
import com.cylera.swing.util.StringUtil;

import java.awt.Component;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.print.PrintService;

import net.sf.jasperreports.engine.JasperFillManager;

import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.company.ICompanyInfo;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.document.ICustomerDocument;
import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.document.config.IPrintableDocumentWindowConfigData;
import melrovel.pl.norlato.remote.dao.DataFileSer;
import melrovel.pl.norlato.remote.dao.IDataFileDAO;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.print.comp.JRAppViewer;
import pl.norlato.application.login.LMain;
import pl.norlato.application.model.document.print.JRBasePositionDocumentDataSource;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.location.LocationManager;
import pl.norlato.micros.MicrosPanel;

/**
 * Subclasses must implement createDataSource and may override any protected set* hook. Each hook
 * writes named entries into the one shared parameter map, so when two hooks or two steps write the
 * same key, the later write wins.
 */
public abstract class JRBaseDocumentPanel extends JRBasePanel {

    /**
     * Fallback prefix for getSpecialResourceText. It is public, static and not final, so assigning
     * it changes the lookups of every panel.
     */
    public static String JR_BASE_DOCUMENT_PREFIX = "jrBaseDocument";

    /**
     * Passed to both the print-config DAO and the window-config DAO to select the settings for
     * this kind of document.
     */
    protected Class                          documentClass;
    /**
     * Null unless a caller sets it. It only affects the default configuration if it is set before
     * setPositionDocument runs findDefaultDocumentPrintConfigData.
     */
    protected String                         documentConfigSuffix = null;
    /**
     * Prepended to every resource key this class reads, including the panel title and icon keys
     * used in initJRDocumentPanel.
     */
    protected String                         locationPrefix;
    protected ResourceLoader                 resourceLoader;

    /**
     * Assigned in setPositionDocument and again in initJRDocumentPanel. Nearly every parameter
     * hook and both print actions dereference it, so it must be set before either of them runs.
     */
    protected IDocumentPrintConfigData       documentPrintConfigData;
    protected JRBasePositionDocumentDataSource dataSource;

    /**
     * Only stores its arguments. No report exists until setPositionDocument or initJRDocumentPanel
     * is called.
     */
    public JRBaseDocumentPanel(Component parentComponent, AppMain appMain, Class documentClass, String locationPrefix)
            throws Exception {
        super(parentComponent, appMain);
        this.documentClass = documentClass;
        this.locationPrefix = locationPrefix;
    }

    public Class getDocumentClass() {
        return documentClass;
    }

    public String getDocumentConfigSuffix() {
        return documentConfigSuffix;
    }

    public void setDocumentConfigSuffix(String documentConfigSuffix) {
        this.documentConfigSuffix = documentConfigSuffix;
    }

    public String getLocationPrefix() {
        return locationPrefix;
    }

    /**
     * getSpecialResourceText goes through this method, so a subclass that overrides it changes the
     * source of every report text at once.
     */
    public ResourceLoader getSpecialResourceLoader2() {
        return getResourceLoader();
    }

    /**
     * Looks up the text under the panel's location prefix, falling back to the shared base document prefix.
     */
    public String getSpecialResourceText(String location) {
        ResourceLoader resourceLoader = getSpecialResourceLoader2();
        // With locationPrefix "x" and location ".report.sum.title", this tries
        // "x.report.sum.title" and then "jrBaseDocument.report.sum.title". It returns null when
        // neither key has text.
        String text = resourceLoader.getText(locationPrefix + location);
        if (text != null) {
            return text;
        }
        return resourceLoader.getText(JR_BASE_DOCUMENT_PREFIX + location);
    }

    public IDocumentPrintConfigData getDocumentPrintConfigData() {
        return documentPrintConfigData;
    }

    public JRBasePositionDocumentDataSource getDataSource() {
        return dataSource;
    }

    /**
     * Reads through the dataSource field, so this throws NullPointerException until
     * initJRDocumentPanel has assigned it.
     */
    public IPositionDocument getPositionDocument() {
        return getDataSource().getPositionDocument();
    }

    /**
     * The lookup is keyed by documentClass together with documentConfigSuffix; a null suffix is
     * passed through as is.
     */
    protected IDocumentPrintConfigData findDefaultDocumentPrintConfigData() throws Exception {
        return DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO().getDocumentPrintConfigData(
                getDocumentClass(), getDocumentConfigSuffix());
    }

    /**
     * Called by setPositionDocument after the configuration field is assigned, so implementations
     * may read getDocumentPrintConfigData.
     */
    protected abstract JRBasePositionDocumentDataSource createDataSource(IPositionDocument positionDocument) throws Exception;

    protected void setPositionDocument(IPositionDocument positionDocument) throws Exception {
        setPositionDocument(positionDocument, null);
    }
    
    /**
     * Uses the default print configuration when none is given.
     */
    protected void setPositionDocument(IPositionDocument positionDocument, IDocumentPrintConfigData documentPrintConfigData) throws Exception {
        if (documentPrintConfigData == null) {
            this.documentPrintConfigData = findDefaultDocumentPrintConfigData();
        } else {
            this.documentPrintConfigData = documentPrintConfigData;
        }
        // The field is assigned before this line evaluates createDataSource, so the data source
        // can see the chosen configuration. initJRDocumentPanel then stores the same configuration
        // again and fills the report.
        initJRDocumentPanel(this.documentPrintConfigData, createDataSource(positionDocument));
    }

    /**
     * Hook used by setDocumentDate; a subclass can override it to print a date other than the
     * document date.
     */
    protected Date getDocumentPrintDate(IDocument document) {
        return document.getDate();
    }
    
    protected void setDocumentDiscriminator(Map parameters, JRBasePositionDocumentDataSource dataSource) {
        // A "discriminator" key text in the print configuration takes precedence; the resource
        // text is used only when that key returns null.
        String number = getDocumentPrintConfigData().getKeyText("discriminator"); //$NON-NLS-1$
        if (number != null) {
            parameters.put("fire.loanList.discriminator", number); //$NON-NLS-1$
        } else {
            parameters.put("fire.loanList.discriminator", //$NON-NLS-1$
                    getSpecialResourceText(".report.loanList.discriminator")); //$NON-NLS-1$
        }
    }

    protected void setDocumentDate(Map parameters, JRBasePositionDocumentDataSource dataSource) {
		// The resource label is joined with the document date, formatted by the data source's date
		// format and wrapped in <b> tags.
		parameters.put("fire.loanList.date", StringUtil.getConcatString(getSpecialResourceText(".report.loanList.date"), //$NON-NLS-1$ //$NON-NLS-2$
						"<b>" + dataSource.getDateFormat().format(getDocumentPrintDate(dataSource.getPositionDocument())) + "</b>")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    protected void setDocumentNumber(Map parameters, JRBasePositionDocumentDataSource dataSource) {
        IDocumentPrintConfigData documentPrintConfigData = getDocumentPrintConfigData();
        // The barcode is added only when the number is non-null, because calling toUpperCase on a
        // null number would throw. The number is upper-cased before it is encoded.
        if(dataSource.getPositionDocument().getNumber()!=null)
        parameters.put("fire.loanList.barcode.image", JRBasePositionDocumentDataSource.getBarcode(dataSource.getPositionDocument().getNumber().toUpperCase())); //$NON-NLS-1$
        String number = documentPrintConfigData.getKeyText("documentNumber"); //$NON-NLS-1$
        // The label comes from the configuration's "documentNumber" key text, or else from the
        // resource. In both branches "<b>" is prefixed to the label before the helper joins it
        // with the document number.
        if (number != null) {
            parameters.put("fire.loanList.number", StringUtil.getConcatStringIfNotEmpty2NotNull( //$NON-NLS-1$
                    "<b>" + number, dataSource.getPositionDocument().getNumber())); //$NON-NLS-1$
        } else {
            parameters.put("fire.loanList.number", StringUtil.getConcatStringIfNotEmpty2NotNull( //$NON-NLS-1$
                    "<b>" + getSpecialResourceText(".report.loanList.number"), dataSource.getPositionDocument().getNumber())); //$NON-NLS-1$
        }
    }

    protected void setCompanyInfo(Map parameters, JRBasePositionDocumentDataSource dataSource, ICompanyInfo companyInfo) throws Exception {
        parameters.put("fire.company.title", getSpecialResourceText(".report.company.title")); //$NON-NLS-1$
        
        DataFileSer dataFileSer = null;
        // A company with a null ID skips the DAO lookup, so it always falls through to the text
        // logo.
        if (!companyInfo.isNullID()) {
            IDataFileDAO dataFileDAO = DAOManager.sharedInstance(getAppMain()).getDataFileDAO();
            // Asks for the company's image data file at index 0. A null result also selects the
            // text logo below.
            dataFileSer = dataFileDAO.getImageDataFile(companyInfo.getId(), 0);
        }
        if (dataFileSer != null) {
            //logo as image
            parameters.put("fire.logo.image", dataFileSer.createDataFile().getInputStream()); //$NON-NLS-1$
        } else {
            //logo as text
            parameters.put("fire.logo.text", StringUtil.getNotNull(companyInfo.getLogo())); //$NON-NLS-1$
        }
        //company info
        IDocumentPrintConfigData documentPrintConfigData = getDocumentPrintConfigData();
        if (documentPrintConfigData.isOtherCompanyInfo()) {
            parameters.put("fire.company.name", documentPrintConfigData.getLine1()); //$NON-NLS-1$
            parameters.put("fire.company.address", documentPrintConfigData.getLine2()); //$NON-NLS-1$
            parameters.put("fire.company.phone", documentPrintConfigData.getLine3()); //$NON-NLS-1$
            parameters.put("fire.company.nipAndRegon", documentPrintConfigData.getLine4()); //$NON-NLS-1$
            parameters.put("fire.company.line5", documentPrintConfigData.getLine5()); //$NON-NLS-1$
            parameters.put("fire.company.line6", documentPrintConfigData.getLine6()); //$NON-NLS-1$
            parameters.put("fire.company.bank", documentPrintConfigData.getLine5()); //$NON-NLS-1$
        } else {
            // Each value in this branch is written under a descriptive key and again under a
            // numbered key, so a template using either naming gets the data. The mapping is: name
            // to line1, address to line2, NIP and REGON to line3, phone to line4, bank to line5,
            // mail and www to line6.
            parameters.put("fire.company.name", StringUtil.getNotNull(companyInfo.getName())); //$NON-NLS-1$
            parameters.put("fire.company.line1", StringUtil.getNotNull(companyInfo.getName())); //$NON-NLS-1$
            // Street and house numbers form one part and post code with city the other, joined by
            // "; ".
            parameters.put("fire.company.address", StringUtil.getConcatStringNotNull(PersonUtil.getAddress( //$NON-NLS-1$
                            companyInfo.getStreet(), companyInfo.getNumber1(), companyInfo.getNumber2()),
                    PersonUtil.getPostAndCity(companyInfo.getPostCode(), companyInfo.getCity()), "; ")); //$NON-NLS-1$
            parameters.put("fire.company.line2", StringUtil.getConcatStringNotNull(PersonUtil.getAddress( //$NON-NLS-1$
                            companyInfo.getStreet(), companyInfo.getNumber1(), companyInfo.getNumber2()),
                    PersonUtil.getPostAndCity(companyInfo.getPostCode(), companyInfo.getCity()), "; ")); //$NON-NLS-1$
            parameters.put("fire.company.phone", StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.company.phone"), //$NON-NLS-1$
                    StringUtil.getConcatString(companyInfo.getPhone1(), companyInfo.getPhone2(), "; "))); //$NON-NLS-1$
            parameters.put("fire.company.line4", StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.company.phone"), //$NON-NLS-1$
                    StringUtil.getConcatString(companyInfo.getPhone1(), companyInfo.getPhone2(), "; "))); //$NON-NLS-1$
            parameters.put("fire.company.nipAndRegon", StringUtil.getConcatStringNotNull(StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.company.nip"), companyInfo.getNIP()), //$NON-NLS-1$
                    StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.company.regon"), companyInfo.getREGON()), "; ")); //$NON-NLS-1$
            parameters.put("fire.company.line3", StringUtil.getConcatStringNotNull(StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.company.nip"), companyInfo.getNIP()), //$NON-NLS-1$
                    StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.company.regon"), companyInfo.getREGON()), "; ")); //$NON-NLS-1$

            parameters.put("fire.company.mailAndWww", StringUtil.getConcatStringNotNull(StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.company.mail"), companyInfo.getMail()), //$NON-NLS-1$
                    StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.company.www"), companyInfo.getWww()), "; ")); //$NON-NLS-1$
            parameters.put("fire.company.line6", StringUtil.getConcatStringNotNull(StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.company.mail"), companyInfo.getMail()), //$NON-NLS-1$
                    StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.company.www"), companyInfo.getWww()), "; ")); //$NON-NLS-1$
            parameters.put("fire.company.bank", StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.company.bank"), companyInfo.getBank())); //$NON-NLS-1$
            parameters.put("fire.company.line5", StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.company.bank"), companyInfo.getBank())); //$NON-NLS-1$
        }
    }

    protected void setCustomer(Map parameters, JRBasePositionDocumentDataSource dataSource, ICustomer customer)
            throws Exception {
        parameters.put("fire.customer.title", getSpecialResourceText(".report.customer.title")); //$NON-NLS-1$
        parameters.put("fire.customer.name", customer.getName()); //$NON-NLS-1$
        parameters.put("fire.customer.address", StringUtil.getConcatStringNotNull(PersonUtil.getAddress(customer.getStreet(), //$NON-NLS-1$
                        customer.getNumber1(), customer.getNumber2()),
                PersonUtil.getPostAndCity(customer.getPostCode(), customer.getCity()), "; ")); //$NON-NLS-1$
        // The ID card number and the PESEL each get their own resource label, and the two labelled
        // parts are joined by "; ".
        parameters.put("fire.customer.idNumbers", StringUtil.getConcatStringNotNull(StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.customer.idNumber"), //$NON-NLS-1$
                customer.getIdCardNumber()), StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.customer.pesel"), //$NON-NLS-1$
                customer.getPesel()), "; ")); //$NON-NLS-1$
        parameters.put("fire.customer.params", StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.customer.secondNumber"), //$NON-NLS-1$
                customer.getOtherDocumentNumber()));
        //PHONE
        parameters.put("fire.customer.phone", StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.customer.phone"), //$NON-NLS-1$
                StringUtil.getConcatString(customer.getPhone1(), customer.getPhone2(), "; "))); //$NON-NLS-1$
        // The second part is null, so only the labelled customer code goes into this key.
        parameters.put("fire.customer.codeAndShort", StringUtil.getConcatStringNotNull(
                StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.customer.code"), customer.getCode()), //$NON-NLS-1$
                null));
        parameters.put("fire.customer.nip", StringUtil.getConcatStringIfNotEmpty2NotNull(getSpecialResourceText(".report.customer.nip"), customer.getNIP())); //$NON-NLS-1$
        //IMAGE 1, 2
        IDataFileDAO dataFileDAO = DAOManager.sharedInstance(getAppMain()).getDataFileDAO();
        if (getDocumentPrintConfigData().isCustomerImage1()) {
            // The configured image number is 1-based. A number of 2 gives index 1, while 0 or a
            // negative number is clamped to index 0.
            int index = Math.max(0, getDocumentPrintConfigData().getCustomerImage1Number() - 1);
            // A customer with a null ID is read from its in-memory data files, and the index is
            // checked against getDataFileCount first. A saved customer is fetched from the DAO by
            // ID and index. In both cases the key is left unset when there is no image.
            if (customer.isNullID()) {
                if (customer.getDataFileCount() > index) {
                    parameters.put("fire.customer.image", customer.getDataFileAt(index).getInputStream());
                }
            } else {
                DataFileSer dataFileSer = dataFileDAO.getImageDataFile(customer.getId(), index);
                if (dataFileSer != null) {
                    parameters.put("fire.customer.image", dataFileSer.createDataFile().getInputStream());
                }
            }
        }
        // Same selection as the first image, driven by the second image flag and number and
        // written to a separate key.
        if (getDocumentPrintConfigData().isCustomerImage2()) {
            int index = Math.max(0, getDocumentPrintConfigData().getCustomerImage2Number() - 1);
            if (customer.isNullID()) {
                if (customer.getDataFileCount() > index) {
                    parameters.put("fire.customer.image2", customer.getDataFileAt(index).getInputStream());
                }
            } else {
                DataFileSer dataFileSer = dataFileDAO.getImageDataFile(customer.getId(), index);
                if (dataFileSer != null) {
                    parameters.put("fire.customer.image2", dataFileSer.createDataFile().getInputStream());
                }
            }
        }
        //BARCODE
        if (customer.getCode() != null) {
            // Only customers with a code get a barcode, which the data source renders rotated.
            parameters.put("fire.customer.barcode.image", dataSource.getRotatedBarcode(customer.getCode())); //$NON-NLS-1$
        }
    }

    protected void setColumnHeaders(Map parameters, JRBasePositionDocumentDataSource dataSource) {
        parameters.put("fire.column.lp", getSpecialResourceText(".report.lp.column")); //$NON-NLS-1$
        parameters.put("fire.column.name", getSpecialResourceText(".report.name.column")); //$NON-NLS-1$
    }

    protected void setSum(Map parameters, JRBasePositionDocumentDataSource dataSource) {
        parameters.put("fire.sum.title", getSpecialResourceText(".report.sum.title")); //$NON-NLS-1$
        parameters.put("fire.sum.payment.text", getSpecialResourceText(".report.sum.payment.text")); //$NON-NLS-1$
    }

    protected void setPaymentType(Map parameters, JRBasePositionDocumentDataSource dataSource) {
    }

    protected void setSignatures(Map parameters, JRBasePositionDocumentDataSource dataSource) {
        parameters.put("fire.text.accept", getSpecialResourceText(".report.text.accept")); //$NON-NLS-1$
        parameters.put("fire.text.signature2", getSpecialResourceText(".report.text.signature2")); //$NON-NLS-1$

        // Uses getPositionDocument, which reads the dataSource field rather than the parameter, so
        // the field must already be assigned.
        if (MicrosPanel.ENABLE && getPositionDocument() instanceof ICashableDocument) {
            ICashableDocument cashableDocument = (ICashableDocument) getPositionDocument();
            // The null check and the count above zero both guard the getCashPositionAt(0) call.
            // Only the first cash position decides the override.
            if (cashableDocument.getToDocumentCashDocument() != null && cashableDocument.getToDocumentCashDocument().getPositionCount() > 0) {
                ICashPosition cashPosition = cashableDocument.getToDocumentCashDocument().getCashPositionAt(0);
                if (cashPosition.isPaymentOther()) {
                    parameters.put("fire.text.accept", MicrosPanel.SIGNATURE_TEXT); //$NON-NLS-1$
                    // The accept and signature2 resource texts are joined with " \n" into the
                    // signature2 slot, which leaves the accept slot for
                    // MicrosPanel.SIGNATURE_TEXT.
                    parameters.put("fire.text.signature2", StringUtil.getConcatString(getSpecialResourceText(".report.text.accept"), getSpecialResourceText(".report.text.signature2"), " \n")); //$NON-NLS-1$
                }
            }
        } 

        parameters.put("fire.text.signature1", getSpecialResourceText(".report.text.signature1")); //$NON-NLS-1$

        // The creator's forename and surname become userName, but a non-null location signature
        // line below replaces them.
        IUser user = dataSource.getPositionDocument().getCreateUser();
        if (user != null) {
            parameters.put("fire.text.userName", StringUtil.getConcatString(user.getForename(), user.getSurname(), " ")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
        LocationManager locationManager = LocationManager.sharedInstance(getAppMain());
        if (locationManager.getDocumentSignature1Line1() != null) {
            parameters.put("fire.text.userName", locationManager.getDocumentSignature1Line1()); //$NON-NLS-1$
        }
        if (locationManager.getDocumentSignature1Line2() != null) {
            parameters.put("fire.text.signature1", locationManager.getDocumentSignature1Line2()); //$NON-NLS-1$
        }
        if (locationManager.getDocumentSignature2Line1() != null) {
            parameters.put("fire.text.accept", locationManager.getDocumentSignature2Line1()); //$NON-NLS-1$
        }
        if (locationManager.getDocumentSignature2Line2() != null) {
            parameters.put("fire.text.signature2", locationManager.getDocumentSignature2Line2()); //$NON-NLS-1$
        }
    }

    /**
     * Combines the document description with the configured regulations and substitutes the document number.
     */
    protected void setRegulations(Map parameters, JRBasePositionDocumentDataSource dataSource) {
        String regulations = null;
        // The result depends on which parts are empty. With no description it is the configured
        // regulations as stored, even when that is null or empty. With no regulations it is the
        // "Uwagi:" header plus the description. With both, the two are separated by a blank line.
        if (StringUtil.isEmpty(dataSource.getPositionDocument().getDescription())) {
            regulations = getDocumentPrintConfigData().getRegulations();
        } else if (StringUtil.isEmpty(getDocumentPrintConfigData().getRegulations())) {
            regulations = "Uwagi:\n" + dataSource.getPositionDocument().getDescription();
        } else {
            regulations = "Uwagi:\n" + dataSource.getPositionDocument().getDescription() + "\n\n" + getDocumentPrintConfigData().getRegulations();
        }
        if(!StringUtil.isEmpty(regulations)){
            // Quotes are doubled before braces are quoted; in the reverse order, the quotes added
            // around the braces would be doubled too. For example, "Doc {document.number}" becomes
            // "Doc '{'document.number'}'" and then "Doc {0}".
            regulations = regulations.replace("'", "''").replace("{", "'{'").replace("}", "'}'")
                    .replace("'{'document.number'}'", "{0}");
            // All other braces and single quotes in the regulations or the description are quoted
            // first, so MessageFormat prints them as typed.
            regulations = MessageFormat.format(regulations, 
            		dataSource.getPositionDocument().getNumber());
        }
        // Written even when the result is empty or null, so the template always receives the key.
        parameters.put("fire.loanList.regulations", regulations); //$NON-NLS-1$
    }
    
    protected void setPageFooter(Map parameters, JRBasePositionDocumentDataSource dataSource){
        parameters.put("fire.pageFooter", getSpecialResourceText(".report.pageFooter")); //$NON-NLS-1$
        // The generation time is formatted with FormatUtil's date-time format.
        parameters.put("fire.generateDate", FormatUtil.getDateTimeFormat().format(TM.sI().fastNewDate())); //$NON-NLS-1$
        // The login user string is only available when the application main is an LMain. Otherwise
        // the key is left unset.
        if(getAppMain() instanceof LMain){
            parameters.put("fire.generateUser", ((LMain)getAppMain()).getLoginManager().getLoginUserString()); //$NON-NLS-1$
        }
    }

    
    /**
     * The order matters because later hooks can overwrite keys written by earlier ones. The
     * company record is fetched once per fill, and customer entries are added only for
     * ICustomerDocument documents.
     */
    public void setParameters(Map parameters, JRBasePositionDocumentDataSource dataSource) throws Exception {
        //numer
        setDocumentDiscriminator(parameters, dataSource);//.report.loanList.discriminator
        setDocumentNumber(parameters, dataSource);//.report.loanList.number
        setDocumentDate(parameters, dataSource);//.report.loanList.date

        //companyInfo
        ICompanyInfo companyInfo = DAOManager.sharedInstance(getAppMain()).getCompanyInfoDAO().getCompanyInfo();
        setCompanyInfo(parameters, dataSource, companyInfo);

        //LENDER
        if (dataSource.getPositionDocument() instanceof ICustomerDocument) {
            //wypozyczajacy
            setCustomer(parameters, dataSource, ((ICustomerDocument) dataSource.getPositionDocument()).getCustomer());
        }
        //CAPTION
        setColumnHeaders(parameters, dataSource);
        //SUM
        setSum(parameters, dataSource);
        //PAYMENT_TYPE
        setPaymentType(parameters, dataSource);
        //SIGNATURES
        setSignatures(parameters, dataSource);
        //REGULATIONS
        setRegulations(parameters, dataSource);
        
        //PAGE FOOTER
        setPageFooter(parameters, dataSource);
    }

    /**
     * The template stream is chosen by the DAO from the print configuration, so changing the
     * configuration changes the report layout.
     */
    protected InputStream getJasperInputStream(IDocumentPrintConfigData documentPrintConfigData) throws Exception {
        return DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO().getJasperInputStream(documentPrintConfigData);
    }

    public void initJRDocumentPanel(IDocumentPrintConfigData documentPrintConfigData, JRBasePositionDocumentDataSource dataSource)
            throws Exception {
        // Both fields are assigned before setParameters, because the hooks read
        // getDocumentPrintConfigData and getPositionDocument rather than only their arguments.
        this.documentPrintConfigData = documentPrintConfigData;
        this.dataSource = dataSource;
        
        Map parameters = new HashMap();
        setParameters(parameters, dataSource);
        // The filled print and the viewer are stored in the jasperPrint and jrViewer fields, which
        // this class uses without declaring them.
        jasperPrint = JasperFillManager.fillReport(getJasperInputStream(documentPrintConfigData), parameters, dataSource);
        jrViewer = new JRAppViewer(jasperPrint, this);
        // The panel title resource is a MessageFormat pattern, and the document number is
        // substituted for {0}.
        initBasePanel(MessageFormat.format(getResourceLoader().getText(locationPrefix + ".panel.title"), dataSource.getPositionDocument().getNumber()), //$NON-NLS-1$ 
                getResourceLoader().getIcon(locationPrefix + ".panel.title.icon"), jrViewer, null); //$NON-NLS-1$
    }

    /**
     * @see pl.norlato.application.gui.print.JRBasePanel#printAction()
     */
    @Override
    public void printAction() {
        try {
            IDocumentPrintConfigData documentPrintConfigData = getDocumentPrintConfigData();
            // Uses the configured copy count and printer name. lookupPrintServiceOrDefault is
            // given the printer name stored in the configuration.
            printAction(true, documentPrintConfigData.getPrintCopies(), PrintUtil
                    .lookupPrintServiceOrDefault(documentPrintConfigData.getPrinterName()));
        } catch (Exception ex) {
            // On any exception, the stack trace is printed and the superclass printAction runs
            // instead.
            ex.printStackTrace();
            super.printAction();
        }
    }

    /**
     * @return true if the document was printed automatically
     */
    public boolean autoPrintAction() {
        try {
            IDocumentPrintConfigData documentPrintConfigData = getDocumentPrintConfigData();
            IPrintableDocumentWindowConfigData printableDocumentWindowConfigData = DAOManager.sharedInstance(getAppMain())
                    .getDocumentWindowConfigDAO().getPrintableDocumentWindowConfigData(getDocumentClass());
            // Returns false without printing when auto print is off for this document class in the
            // window configuration.
            if (!printableDocumentWindowConfigData.isDocumentAutoPrint()) {
                return false;
            }
            // continuous reports are printed one copy per job
            if (documentPrintConfigData.getJasperReportFile().indexOf("cont") > 0) {
                PrintService printService = PrintUtil.lookupPrintServiceOrDefault(documentPrintConfigData.getPrinterName()); 
                // A copy count of zero or less runs no iterations, and the method still returns
                // true.
                for(int i = 0; i < documentPrintConfigData.getPrintCopies(); i++){
                    printAction(false, 1, printService);
                }
            } else {
                printAction(false, documentPrintConfigData.getPrintCopies(), PrintUtil
                    .lookupPrintServiceOrDefault(documentPrintConfigData.getPrinterName()));
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Failures are reported to the user through the application main, and false signals
            // that nothing was printed automatically.
            getAppMain().showException(null, ex);
            return false;
        }
    }
    

}
