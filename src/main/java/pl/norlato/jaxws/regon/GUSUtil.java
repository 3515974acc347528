/*
 * Looks up a company by NIP through the BIR1 client and reports the outcome through the
 * application's dialogs. getDataByNip opens a new connection for each call and writes the service
 * and session status to standard output. It returns the found Company, or shows a localized
 * warning and returns null. showConfirmCancelSimple takes a found Company, such as one
 * getDataByNip returned, and builds a confirmation prompt from its fields. getPoviat reads only
 * the county field, and the only state shared between the methods is the constant user key.
 */
package pl.norlato.jaxws.regon;

import com.cylera.common.string.StringUtil;

import eximius.bir1.BIR1;
import eximius.bir1.Connection;
import eximius.bir1.data.Company;
import eximius.bir1.data.DataHandler;
import eximius.bir1.value.ValueHandler;

import java.awt.Component;
import java.text.MessageFormat;

import pl.norlato.application.base.AppMain;

public class GUSUtil {

    private GUSUtil() {
    }

    /**
     * User key passed to BIR1.createNewConnection on every lookup.
     */
    private static final String BLASZCZAK_USERKEY = "YOUR_USER_KEY";

    /**
     * Returns null in both failure cases, each after showing a warning, so callers must check for
     * null before using the result.
     */
    public static Company getDataByNip(AppMain appMain, Component parentComponent, String nip) throws Exception {

        // An empty nip is rejected before any connection is opened.
        if (StringUtil.isEmpty(nip)) {
            appMain.showWarning(parentComponent, appMain.getResourceLoader().getText("gus.bir.company.empty.nip.warning"));
            return null;
        }

        // A fresh connection is created per lookup and is not kept between calls.
        Connection connection = BIR1.createNewConnection(BLASZCZAK_USERKEY);
        ValueHandler valueHandler = connection.getValue();

        System.out.println("Service status: " + connection.getValue().getServiceStatus());
        System.out.println("Session status: " + valueHandler.getSessionStatus());

        DataHandler dataHandler = connection.findData();

        // The lookup yields an Optional; its value is cast to Company and an absent result becomes
        // null.
        Company company = dataHandler.getDataByNip(nip).map(Company.class::cast).orElse(null);

        // A company with an empty name counts as not found, just like a missing one.
        if (company == null || StringUtil.isEmpty(company.getName())) {
            // Placeholder {0} receives the nip and {1} the service's last message code.
            appMain.showWarning(parentComponent, new MessageFormat(appMain.getResourceLoader().getText("gus.bir.company.empty.warning")).format(
                    new Object[]{
                            nip,valueHandler.getMessageCode()
                    }
            ));
            System.out.println("Last message code: " + valueHandler.getMessageCode());
            System.out.println("Last message: " + valueHandler.getMessageContent());
            return null;
        } else {
            System.out.println("Found company name   : " + company.getName());
            System.out.println("Found company adres: " + company.getAddress());
            System.out.println("Found company kodPocztowy: " + company.getPostCode());
            System.out.println("Found company miejscowosc: " + company.getLocality());
            // Prints null when the voivodeship is null; otherwise prints it lowercased.
            System.out.println("Found company wojewodztwo: " + (company.getVoivodeship() == null ? null : company.getVoivodeship().toLowerCase()));
            System.out.println("Found company powiat: " + company.getCounty());
            System.out.println("Found company gmina: " + company.getCommunity());
            System.out.println("Found company dataZakonczeniaDzialalnosci: " + company.getDataZakonczeniaDzialalnosci());

            System.out.println("Found company nip: " + company.getNip());
            System.out.println("Found company regon: " + company.getRegon());

            return company;
        }
    }

    public static boolean showConfirmCancelSimple(AppMain appMain, Component parentComponent, Company company) throws Exception {

        // Fills placeholders {0} to {9} in this order: name, address, post code, locality, nip,
        // regon, lowercased voivodeship, county, community, and the date field last. The company
        // must not be null.
        return appMain.showConfirmCancelSimple(parentComponent, new MessageFormat(appMain.getResourceLoader().getText("gus.bir.company.confirm"))
                .format(
                        new Object[]{
                                company.getName(),
                                company.getAddress(),
                                company.getPostCode(),
                                company.getLocality(),
                                company.getNip(),
                                company.getRegon(),
                                StringUtil.getNotNull(company.getVoivodeship()).toLowerCase(),
                                company.getCounty(),
                                company.getCommunity(),
                                company.getDataZakonczeniaDzialalnosci()
                        }));
    }

    /**
     * Drops a leading "m. " from the county, matched ignoring case: for "M. Kraków" the lowercased
     * text starts with "m. ", so the first 3 characters are removed and "Kraków" is returned. Any
     * other county, including an empty one, is returned unchanged.
     */
    public static String getPoviat(Company company)  {
        if (!StringUtil.isEmpty(company.getCounty())) {
            String prefix = "m. ";
            if (company.getCounty().toLowerCase().startsWith(prefix)) {
                return company.getCounty().substring(prefix.length());
            }
        }
        return company.getCounty();
    }

}
