/*
 * Rebuilds rater objects from XML elements, read either inline from a parent element or from a
 * separate file named in that element's file attribute. import2 picks the source, importRaters
 * walks each rater child in document order, and importFromElementRater fills one new rater
 * instance from the element's attributes. createRater and its two OrNull wrappers build
 * lightweight instances for rater references nested inside other elements. A single instance is
 * shared through sharedInstance and stays tied to the AppMain given on the first call.
 */
package pl.norlato.application.xml;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.rater.IRaterExt;
import melrovel.pl.norlato.data.util.TaxUtil;

import org.jdom.Document;
import org.jdom.Element;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;

public class XMLRaterImport extends XMLBaseImport {
    /**
     * Lazily created singleton that holds the AppMain of the first sharedInstance call.
     */
    private static XMLRaterImport sharedInstance = null;

    protected XMLRaterImport(AppMain appMain) {
        super(appMain);
    }

    public static XMLRaterImport sharedInstance(AppMain appMain) {
        // Later calls return the existing instance and ignore their appMain argument.
        if (sharedInstance == null) {
            sharedInstance = new XMLRaterImport(appMain);
        }
        return sharedInstance;
    }

    /**
     * Tworzenie instancji tylko z id i nazwą
     */
    protected IRater createRater(Element raterElem)
    throws Exception {
        // The rater comes from the DAO's factory rather than a constructor, so the DAO decides its
        // concrete type.
        IRater rater = DAOManager.sharedInstance(getAppMain()).
                getRaterDAO().createRaterInstance(0);
        rater.setId(getAttributeLong(raterElem, (XMLBaseExport.XML_ENTITY_ID)));
        rater.setName(getAttribute(raterElem, (XMLBaseExport.XML_ABSTRACT_ENTITY_CM_NAME)));
        return rater;
    }

    /**
     * Tworzenie instancji tylko z id i nazwą
     */
    public IRater createRaterOrNull(Element parent)
    throws Exception {
        // Only the first child named rater is read, and a missing child yields null rather than an
        // exception.
        Element raterElem = parent.getChild("rater");
        if (raterElem != null) {
            return createRater(raterElem);
        } else {
            return null;
        }
    }

    /**
     * Tworzenie instancji tylko z id i nazwą
     */
    public IRater createBonusRaterOrNull(Element parent)
    throws Exception {
        // Same as createRaterOrNull but for a child named bonusRater, so one parent element can
        // carry both references.
        Element raterElem = parent.getChild("bonusRater");
        if (raterElem != null) {
            return createRater(raterElem);
        } else {
            return null;
        }
    }

    protected IRater importFromElementRater(Element raterElem, File path, boolean matchObjectFromDatabase)
    throws Exception {
        // The cast requires the DAO's instance to also implement IRaterExt, whose setters are used
        // for the extended fields below.
        IRaterExt rater = (IRaterExt)DAOManager.sharedInstance(getAppMain()).
                               getRaterDAO().createRaterInstance(0);

        // Common entity fields are read first, and the rater-specific attributes below are set on
        // top of them.
        importFromElementAbstractObject(raterElem, rater, path, matchObjectFromDatabase);

        rater.setPkwiu(getAttributeOrNull(raterElem, (XMLBaseExport.XML_ABSTRACT_PRODUCT_PKWIU)));
        rater.setUnit(getAttributeOrNull(raterElem, (XMLBaseExport.XML_ABSTRACT_PRODUCT_UNIT)));
        String tmpstr = getAttributeOrNull(raterElem, (XMLBaseExport.XML_ABSTRACT_PRODUCT_TAX));
        // An absent tax attribute leaves the tax untouched. A present one must parse as a double,
        // and TaxUtil then maps that number to its tax object.
        if (tmpstr != null) {
            rater.setTax(TaxUtil.getTaxObject(Double.parseDouble(tmpstr)));
        }

        rater.setInitialBonus(getAttributeLong(raterElem, "initialBonus"));
        rater.setInitialPrice(getAttributeDouble(raterElem, "initialPrice"));

        rater.setTimeUnit(getAttributeLong(raterElem, "timeUnit"));
        rater.setRate(getAttributeDouble(raterElem, "rate"));

        rater.setOpenTime(getAttributeOrNullDate(raterElem, "openTime"));
        rater.setCloseTime(getAttributeOrNullDate(raterElem, "closeTime"));

        rater.setReturnTime(getAttributeOrNullDate(raterElem, "returnTime"));

        rater.setNightPaymentTime(getAttributeOrNullDate(raterElem, "nightPaymentTime"));
        rater.setNightPaymentBeforeTime(getAttributeOrNullDate(raterElem, "nightPaymentBeforeTime"));
        rater.setNightPaymentRate(getAttributeOrNullDouble(raterElem, "nightPaymentRate"));

        rater.setExtraPaymentBeforeTime(getAttributeOrNullDate(raterElem, "extraPaymentBeforeTime"));
        rater.setExtraPaymentBeforeRate(getAttributeOrNullDouble(raterElem, "extraPaymentBeforeRate"));

        rater.setExtraPaymentAfterTime(getAttributeOrNullDate(raterElem, "extraPaymentAfterTime"));
        rater.setExtraPaymentAfterRate(getAttributeOrNullDouble(raterElem, "extraPaymentAfterRate"));

        rater.setExtraPaymentOtherDay(getAttributeOrNullBoolean(raterElem, "extraPaymentOtherDay"));

        String tmpStrNumbers = getAttributeOrNull(raterElem, "timeUnits");
        String tmpStrRates = getAttributeOrNull(raterElem, "rates");

        // timeUnits is a semicolon-separated list of whole numbers, so "15;30;60" becomes {15, 30,
        // 60}. split drops trailing empty parts, so "15;30;" gives {15, 30}. An empty part in the
        // middle, or any non-numeric text, makes Long.parseLong throw.
        if (tmpStrNumbers != null) {
            String[] arrTmp = tmpStrNumbers.split(";");
            long[] arrLong = new long[arrTmp.length];
            for (int i = 0; i < arrLong.length; i++) {
                arrLong[i] = Long.parseLong(arrTmp[i]);
            }
            rater.setTimeUnits(arrLong);
        }

        // This block reads the time units set just above, so timeUnits must be processed first.
        // Rates must match them in count: with "15;30;60", only two rates are rejected. Each rate
        // is parsed with the exporter's CURRENCY_FORMAT rather than Double.parseDouble, so it must
        // be written in that format.
        if (tmpStrRates != null) {
            String[] arrTmp = tmpStrRates.split(";");
            if (arrTmp.length != rater.getTimeUnits().length) {
                throw new IllegalArgumentException("Incorrect rater params : rates");
            }
            double[] arrDouble = new double[arrTmp.length];
            for (int i = 0; i < arrDouble.length; i++) {
                arrDouble[i] = XMLBaseExport.CURRENCY_FORMAT.parse(arrTmp[i]).doubleValue();
            }
            rater.setRates(arrDouble);
        }

        return rater;
    }

    /**
     * Every rater is imported with database matching on, and the list keeps document order. An
     * element with no rater children gives an empty list.
     */
    public Collection<IRater> importRaters(Element raterListElem, File path)
    throws Exception {
        List<IRater> raterList = new LinkedList<IRater>();
        for (Object o : raterListElem.getChildren("rater")) {
            Element raterElem = (Element)o;
            IRater rater = importFromElementRater(raterElem, path, true);
            raterList.add(rater);
        }
        return raterList;
    }

    public Collection<IRater> importRaters(File path, String relativeFileName)
    throws Exception {
        // The file name is checked against path before loading, and the document's root element is
        // then read like an inline rater list.
        Document doc = loadElementFromFile(resolveImportFile(path, relativeFileName));
        Element raterListElem = doc.getRootElement();
        return importRaters(raterListElem, path);
    }

    private static File resolveImportFile(File path, String relativeFileName)
    throws IOException {
        // Both paths are canonicalized so that .. segments are resolved before comparing. The
        // trailing separator stops a sibling such as /data/imports from passing as a child of
        // /data/imp. For example, path /data/imp with name ../other/r.xml resolves to
        // /data/other/r.xml, which does not start with /data/imp/, so an IllegalArgumentException
        // is thrown.
        String basePath = new File(path.getPath() + File.separator).getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        File file = new File(path.getPath() + File.separator + relativeFileName);
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IllegalArgumentException("Incorrect file name : " + relativeFileName);
        }
        return file;
    }

    public Collection<IRater> import2(Element raterListElem, File path) 
    throws Exception {
        // A file attribute means the list lives in a separate file; without it, the raters are
        // read as children of this element.
        String relativeFileName = getAttributeOrNull(raterListElem, XMLBaseExport.XML_FILE_ATTR);
        if (relativeFileName != null) {
            return importRaters(path, relativeFileName);
        } else {
            return importRaters(raterListElem, path);
        }
    }
}
