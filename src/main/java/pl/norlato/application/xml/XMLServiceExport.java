/*
 * Writes the service tree to XML under a services root. Each group becomes a serviceGroup element
 * holding its subgroups and then its services, recursively. export(boolean) loads the root group
 * with its services from the DAO. It then either embeds the tree inline, or saves it to
 * services.xml and returns a wrapper that only names that file through the file attribute.
 * exportAndSave and export(IServiceGroup, File) reuse the same recursive builder.
 */
package pl.norlato.application.xml;

import java.io.File;
import java.util.Iterator;

import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import org.jdom.Element;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;

public class XMLServiceExport extends XMLBaseExport {
    public static final String XML_FILE = "services.xml";
    public static final String XML_SERVICES = "services";
    public static final String XML_SERVICE_GROUP = "serviceGroup";
    public static final String XML_SERVICE = "service";

    private static XMLServiceExport sharedInstance = null;


    protected XMLServiceExport(AppMain appMain) {
        super(appMain);
    }

    public static XMLServiceExport sharedInstance(AppMain appMain) {
        // Later calls reuse the first instance and ignore their appMain argument.
        if (sharedInstance == null) {
            sharedInstance = new XMLServiceExport(appMain);
        }
        return sharedInstance;
    }

    protected Element exportToElement(IService service, File path)
    throws Exception
    {
        Element serviceElem = new Element(XML_SERVICE);
        this.exportToElementAbstractProduct(serviceElem, service, path);
        return serviceElem;
    }

    protected Element exportToElement(IServiceGroup serviceGroup, File path)
    throws Exception
    {
        Element serviceGroupElem = new Element(XML_SERVICE_GROUP);
        this.exportToElementAbstractGroup(serviceGroupElem, serviceGroup, path);

        // Subgroups are written before services. The importer also collects subgroups before
        // services, by element name, so this order survives a round trip.
        Iterator sgI = serviceGroup.serviceGroupsIterator();
        while (sgI.hasNext()) {
            IServiceGroup cdgs = (IServiceGroup)sgI.next();
            serviceGroupElem.addContent(exportToElement(cdgs, path));
        }

        sgI = serviceGroup.servicesIterator();
        while (sgI.hasNext()) {
            IService s = (IService)sgI.next();
            serviceGroupElem.addContent(exportToElement(s, path));
        }
        return serviceGroupElem;
    }

    public Element export(IServiceGroup root, File path)
    throws Exception {
        // Creates the target directory, including missing parents, before exportAndSave writes the
        // file into it.
        path.mkdirs();

        Element rootElem = new Element(XML_SERVICES);
        setVersionAndTime(rootElem);
        rootElem.addContent(exportToElement(root, path));
        return rootElem;
    }

    public String exportAndSave(IServiceGroup root, File path)
    throws Exception {
        Element rootElem = export(root, path);
        saveElementToFile(rootElem, path, XML_FILE);
        return XML_FILE;
    }

    public Element export(boolean inside, File path)
    throws Exception {
        Element rootElem = new Element(XML_SERVICES);
        IServiceGroup root = DAOManager.sharedInstance(getAppMain()).getServiceDAO().getServiceRootWithServices();
        // The inline branch puts no version and time on this wrapper. The file branch writes them
        // into services.xml through export(IServiceGroup, File).
        if (inside) {
            Element exporterServicesElem = exportToElement(root, path);
            rootElem.addContent(exporterServicesElem);
        } else {
            String fileName = exportAndSave(root, path);
            setAttribute(rootElem, XML_FILE_ATTR, fileName);
        }
        return rootElem;
    }

}
