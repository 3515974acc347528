package pl.norlato.application.common;

import java.util.HashMap;
import java.util.Map;

import melrovel.pl.norlato.data.cash.ICashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICashOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashOutcomeDocument;
import melrovel.pl.norlato.data.facture.IFactureDocument;
import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;
import melrovel.pl.norlato.data.school.IInstructorPaymentDocument;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderDocument;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.IConfigDAO;
import pl.norlato.dao.data.DocumentPrintConfigDAO;

/**
 * The suite's document print settings with the printout templates: one template a document class
 * that the print panels print, compiled by the build from src/main/resources/reports/*.jrxml to
 * the class-path files named here. A class without a template gets empty lists, as in the base
 * class.
 */
public class CommonDocumentPrintConfigDAO extends DocumentPrintConfigDAO {

    /**
     * Class-path file of the template, by the document class that the print panels and the print
     * settings pass.
     */
    private Map jasperFiles = new HashMap();

    /**
     * Fills the map after the base constructor, so the templates are known only once this
     * constructor has finished.
     */
    public CommonDocumentPrintConfigDAO(CMain cMain, IConfigDAO configDAO) {
        super(cMain, configDAO);
        jasperFiles.put(ISaleDocument.class, "reports/saleDocument.jasper");
        jasperFiles.put(ISaleOrderDocument.class, "reports/saleOrderDocument.jasper");
        jasperFiles.put(ICashIncomeDocument.class, "reports/cashIncomeDocument.jasper");
        jasperFiles.put(ICashOutcomeDocument.class, "reports/cashOutcomeDocument.jasper");
        jasperFiles.put(ICustomerCashIncomeDocument.class, "reports/customerCashIncomeDocument.jasper");
        jasperFiles.put(ICustomerCashOutcomeDocument.class, "reports/customerCashOutcomeDocument.jasper");
        // the facture's correction prints through the facture's panel and so its template
        jasperFiles.put(IFactureDocument.class, "reports/factureDocument.jasper");
        jasperFiles.put(ILocalFeeDocument.class, "reports/localFeeDocument.jasper");
        jasperFiles.put(IInstructorPaymentDocument.class, "reports/instructorPaymentDocument.jasper");
        jasperFiles.put(ISchoolSessionInfo.class, "reports/lessonDocument.jasper");
        jasperFiles.put(ISchoolReservationInfo.class, "reports/reservationLessonDocument.jasper");
    }

    /**
     * The suffix does not change the template: every suffix of a class prints with its one template.
     */
    public String[] getJasperNames(Class clazz, String suffix) throws Exception {
        // The lookup uses the exact Class object. An implementing class or a sub-interface passed
        // here misses the map and gets the base class's answer.
        if (jasperFiles.get(clazz) == null) {
            return super.getJasperNames(clazz, suffix);
        }
        // Every mapped class gets the same single name, the resource text of the standard
        // template.
        return new String[] { getCMain().getResourceLoader().getText("documentPrintConfig.jasper.standard") };
    }

    public String[] getJasperFiles(Class clazz, String suffix) throws Exception {
        if (jasperFiles.get(clazz) == null) {
            return super.getJasperFiles(clazz, suffix);
        }
        // A one-element array with the class-path file. The suffix is ignored.
        return new String[] { (String) jasperFiles.get(clazz) };
    }
}
