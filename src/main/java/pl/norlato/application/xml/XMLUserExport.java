/*
 * Serializes roles and their users to XML under a users root. Each role element carries its group
 * fields, an admin flag, an optional data child holding the role's permissions as CDATA, and one
 * user element per member. export(boolean) loads all roles with their users from the DAO. It then
 * either nests them inline, or saves them to users.xml and returns a wrapper naming that file.
 * Users are written only inside their roles.
 */
package pl.norlato.application.xml;

import com.cylera.common.string.StringUtil;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import org.jdom.CDATA;
import org.jdom.Element;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.xml.data.XMLPermisionMap;
import pl.norlato.dao.DAOManager;

public class XMLUserExport extends XMLBaseExport {
    /**
     * These element and attribute names are shared with XMLUserImport, which reads the same
     * constants.
     */
    public static String XML_FILE = "users.xml";
    public static String XML_USERS = "users";
    public static String XML_ROLE = "role";
    public static String XML_USER = "user";
    public static String XML_USER_ADMIN = "admin";
    public static String XML_ROLE_PERMISION = "data";

    private static XMLUserExport sharedInstance = null;

    protected XMLUserExport(AppMain appMain) {
        super(appMain);
    }

    public static XMLUserExport sharedInstance(AppMain appMain) {
        // Later calls reuse the first instance and ignore their appMain argument.
        if (sharedInstance == null) {
            sharedInstance = new XMLUserExport(appMain);
        }
        return sharedInstance;
    }

    //USER

    protected Element exportToElement(IUser user, File path)
    throws Exception
    {
        Element userElem = new Element(XML_USER);
        this.exportToElementPerson(userElem, user, path);
        setAttribute(userElem, XML_USER_ADMIN, user.isAdmin());
        return userElem;
    }

    protected Element exportToElement(IRole role, File path)
    throws Exception
    {
        Element roleElem = new Element(XML_ROLE);
        this.exportToElementAbstractGroup(roleElem, role, path);
        setAttribute(roleElem, XML_USER_ADMIN, role.isAdmin());

        // XMLPermisionMap turns the role's permissions into one string. CDATA keeps any markup in
        // it from being parsed as XML. An empty result omits the data element entirely, which the
        // importer treats as having no permissions to set.
        String permisionData = new XMLPermisionMap().setRole(role);
        if (!StringUtil.isEmpty(permisionData)) {
            Element permisionElem = new Element(XML_ROLE_PERMISION);
            permisionElem.addContent(new CDATA(permisionData));
            roleElem.addContent(permisionElem);
        }

        // Each member user is nested inside the role element, so a user returned by two roles'
        // iterators is written twice.
        Iterator uI = role.usersIterator();
        while (uI.hasNext()) {
            IUser u = (IUser)uI.next();
            roleElem.addContent(exportToElement(u, path));
        }

        return roleElem;
    }

    public Element export(Collection roles, File path)
    throws Exception {
        path.mkdirs();

        Element rootElem = new Element(XML_USERS);
        setVersionAndTime(rootElem);
        // Every item in roles must be an IRole; otherwise the cast throws ClassCastException.
        Iterator rI = roles.iterator();
        while (rI.hasNext()) {
            IRole r = (IRole)rI.next();
            rootElem.addContent(exportToElement(r, path));
        }

        return rootElem;
    }

    public String exportAndSave(Collection roots, File path)
    throws Exception {
        Element rootElem = export(roots, path);
        saveElementToFile(rootElem, path, XML_FILE);
        return XML_FILE;
    }

    public Element export(boolean inside, File path)
    throws Exception {
        Element rootElem = new Element(XML_USERS);
        Collection roles = DAOManager.sharedInstance(getAppMain()).getUserDAO().getAllRoleWithUsers();
        // The inline branch puts no version and time on this wrapper, unlike the file that
        // exportAndSave writes.
        if (inside) {
            Iterator rolesI = roles.iterator();
            while (rolesI.hasNext()) {
                IRole r = (IRole)rolesI.next();
                rootElem.addContent(exportToElement(r, path));
            }
        } else {
            String fileName = exportAndSave(roles, path);
            setAttribute(rootElem, XML_FILE_ATTR, fileName);
        }
        return rootElem;
    }

}
