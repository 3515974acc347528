/*
 * Rebuilds roles, their permissions and their member users from XML produced by XMLUserExport.
 * import2 chooses between inline role elements and a file named by the file attribute. importRoles
 * walks each role in document order, and importFromElementRole reads the group fields, the admin
 * flag, the permission string and the nested users. Objects are created through the user DAO and
 * filled by the base class's person and group readers. The shared instance stays bound to the
 * AppMain of its first creation.
 */
package pl.norlato.application.xml;

import com.cylera.common.string.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import org.jdom.Document;
import org.jdom.Element;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.xml.data.XMLPermisionMap;
import pl.norlato.dao.DAOManager;

public class XMLUserImport extends XMLBaseImport {
    private static XMLUserImport sharedInstance = null;

    protected XMLUserImport(AppMain appMain) {
        super(appMain);
    }

    public static XMLUserImport sharedInstance(AppMain appMain) {
        // Reuses the first instance, so later appMain arguments are ignored.
        if (sharedInstance == null) {
            sharedInstance = new XMLUserImport(appMain);
        }
        return sharedInstance;
    }

    protected IUser importFromElementUser(Element userElem, File path,
                                          boolean matchObjectFromDatabase)
    throws Exception {
        IUser user =
            DAOManager.sharedInstance(getAppMain()).
                getUserDAO().createUserInstance(null);

        // Person fields are read first, and the admin attribute is the only user-specific value
        // the exporter adds.
        importFromElementPerson(userElem, user, path, matchObjectFromDatabase);

        user.setAdmin(getAttributeBoolean(userElem, XMLUserExport.XML_USER_ADMIN));

        return user;
    }

    protected IRole importFromElementRole(Element roleElem, File path,
                                          boolean matchObjectFromDatabase)
    throws Exception {
        // Roles are created with no argument, unlike users, whose factory takes null.
        IRole role =
            DAOManager.sharedInstance(getAppMain()).
                getUserDAO().createRoleInstance();

        importFromElementAbstractGroup(roleElem, role, matchObjectFromDatabase);

        role.setAdmin(getAttributeBoolean(roleElem, XMLUserExport.XML_USER_ADMIN));

        // The permission block is optional. A missing or empty data element leaves the role's
        // permissions as the factory created them.
        Element permisionElem = roleElem.getChild(XMLUserExport.XML_ROLE_PERMISION);
        if (permisionElem != null) {
            // getText returns the CDATA content written by the exporter as plain text.
            String data = permisionElem.getText();

            if (!StringUtil.isEmpty(data))   {
                XMLPermisionMap permisionMap = new XMLPermisionMap();
                // fromXML parses the whole string before any permission is applied. Each entry is
                // then passed to the role in index order, so if a key appears twice, its later
                // value is set last.
                permisionMap.fromXML(data);
                for (int i = 0; i < permisionMap.getPermisionCount(); i++) {
                    role.setPermision(permisionMap.getPermisionData(i).getKey(),
                                      permisionMap.getPermisionData(i).getValue());
                }
            }
        }

        // Users are read after permissions, each with the same database-matching flag as its role.
        for (Object o : roleElem.getChildren(XMLUserExport.XML_USER)) {
            Element userChildElem = (Element)o;
            IUser userChild = importFromElementUser(userChildElem, path, matchObjectFromDatabase);
            role.addUser(userChild);
        }

        return role;
    }

    public Collection<IRole> importRoles(Element rootElem, File path)
        throws Exception {
        List<IRole> rolesList = new LinkedList<IRole>();
        for (Object o : rootElem.getChildren(XMLUserExport.XML_ROLE)) {
            Element roleElem = (Element)o;
            // Database matching is always on for roles read through this entry point.
            IRole role = importFromElementRole(roleElem, path, true);
            rolesList.add(role);
        }
        return rolesList;
    }

    public Collection<IRole> importRoles(File path, String relativeFileName)
    throws Exception {
        // The file name must resolve inside path, and the loaded document's root element is then
        // read like an inline users element.
        Document doc = loadElementFromFile(resolveImportFile(path, relativeFileName));
        Element rootElem = doc.getRootElement();
        return importRoles(rootElem, path);
    }

    private static File resolveImportFile(File path, String relativeFileName)
    throws IOException {
        // Canonical paths resolve .. segments before comparing, and the trailing separator keeps
        // sibling directories with a longer name from matching. A name such as ../x.xml that
        // leaves path raises IllegalArgumentException.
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

    public Collection<IRole> import2(Element parent, File path)
        throws Exception {
        // With a file attribute, the roles are in the named file; otherwise, they are children of
        // this element.
        String relativeFileName = getAttributeOrNull(parent, XMLBaseExport.XML_FILE_ATTR);
        if (relativeFileName != null) {
            return importRoles(path, relativeFileName);
        } else {
            return importRoles(parent, path);
        }
    }

}
