/*
 * Rebuilds the service tree from XML written by XMLServiceExport, read either inline or from the
 * file named in the file attribute. import2 picks the source, and importServiceRoot takes the
 * first serviceGroup child as the root. importFromElementServiceGroup then recurses through nested
 * groups and services, attaching each new child to its parent. New objects come from the service
 * DAO and are filled by the base class's shared product and group readers. One instance is shared
 * and bound to the first AppMain passed in.
 */
package pl.norlato.application.xml;

import java.io.File;
import java.io.IOException;

import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import org.jdom.Document;
import org.jdom.Element;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;

public class XMLServiceImport extends XMLBaseImport {
    private static XMLServiceImport sharedInstance = null;

    protected XMLServiceImport(AppMain appMain) {
        super(appMain);
    }

    public static XMLServiceImport sharedInstance(AppMain appMain) {
        // Reuses the first instance, so later appMain arguments are ignored.
        if (sharedInstance == null) {
            sharedInstance = new XMLServiceImport(appMain);
        }
        return sharedInstance;
    }

    protected IService importFromElementService(Element serviceElem, File path,
                                                boolean matchObjectFromDatabase)
    throws Exception {
        IService service =
            DAOManager.sharedInstance(getAppMain()).
                getServiceDAO().createServiceInstance(null);

        // Only the common product fields are read, because the exporter writes services with
        // exportToElementAbstractProduct alone.
        importFromElementAbstractProduct(serviceElem, service, path, matchObjectFromDatabase);

        return service;
    }

    protected IServiceGroup importFromElementServiceGroup(Element serviceGroupElem, File path,
                                                          boolean matchObjectFromDatabase)
    throws Exception {
        IServiceGroup serviceGroup =
            DAOManager.sharedInstance(getAppMain()).
                getServiceDAO().createServiceGroupInstance(null);

        // Unlike the product reader, the group reader receives no path.
        importFromElementAbstractGroup(serviceGroupElem, serviceGroup, matchObjectFromDatabase);

        // All child groups are added before any service, the same order the exporter writes them
        // in.
        for (Object o : serviceGroupElem.getChildren(XMLServiceExport.XML_SERVICE_GROUP)) {
            Element serviceGroupChildElem = (Element)o;
            IServiceGroup serviceGroupChild = importFromElementServiceGroup(serviceGroupChildElem, path, matchObjectFromDatabase);
            serviceGroup.addServiceGroup(serviceGroupChild);
        }

        for (Object o : serviceGroupElem.getChildren(XMLServiceExport.XML_SERVICE)) {
            Element serviceChildElem = (Element)o;
            IService serviceChild = importFromElementService(serviceChildElem, path, matchObjectFromDatabase);
            serviceGroup.addService(serviceChild);
        }

        return serviceGroup;
    }

    public IServiceGroup importServiceRoot(Element serviceRootRoot, File path)
        throws Exception {
        // Only the first serviceGroup child is read, since the exporter places exactly one root
        // group under the services element. Database matching is always on for this entry point.
        return importFromElementServiceGroup(serviceRootRoot.getChild(XMLServiceExport.XML_SERVICE_GROUP), path, true);
    }

    public IServiceGroup importServiceRoot(File path, String relativeFileName)
        throws Exception {
        // resolveImportFile confines the name to path, and the loaded document's root then plays
        // the role of the inline parent element.
        Document doc = loadElementFromFile(resolveImportFile(path, relativeFileName));
        return importServiceRoot(doc.getRootElement(), path);
    }

    private static File resolveImportFile(File path, String relativeFileName)
        throws IOException {
        // Canonical paths resolve .. segments before the comparison. The appended separator stops
        // a sibling such as /srv/dataX from matching the base /srv/data. A name that leaves the
        // directory raises IllegalArgumentException.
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

    public IServiceGroup import2(Element parent, File path)
        throws Exception {
        // The exporter's file mode leaves only a file attribute naming services.xml. Its inline
        // mode nests the serviceGroup directly, and that is what is read when the attribute is
        // absent.
        String relativeFileName = getAttributeOrNull(parent, XMLBaseExport.XML_FILE_ATTR);
        if (relativeFileName != null) {
            return importServiceRoot(path, relativeFileName);
        } else {
            return importServiceRoot(parent, path);
        }
    }

}
