/*
 * Writes the instructor tree to XML. A group element carries its own data, its rater headers, its
 * child groups and then its instructors, recursively. export(IInstructorGroup, File) wraps the
 * tree in an instructors element with version and time, and exportAndSave writes that element to
 * instructors.xml in the directory. export(boolean, File) loads the root with its instructors from
 * the instructor DAO, then either embeds the tree or saves it to its own file and records the file
 * name. XMLInstructorImport reads this same layout back.
 */
package pl.norlato.application.xml;

import java.io.File;
import java.util.Iterator;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import org.jdom.Element;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;
import pl.norlato.dao.hibernate.InstructorDAO;

public class XMLInstructorExport extends XMLBaseExport {
	static public String XML_FILE = "instructors.xml";

	static public String XML_INSTRUCTORS = "instructors";

	static public String XML_INSTRUCTOR_GROUP = "instructorGroup";

	static public String XML_INSTRUCTOR = "instructor";

	static public String XML_INSTRUCTOR_DISCOUNT = "instructorDiscount";

	static public String XML_INSTRUCTOR_PERCENT = "instructorPercent";

	static public String XML_INSTRUCTOR_PERCENT_2 = "instructorPercent2";

	static public String XML_INSTRUCTOR_BONUS_POINTS = "instructorBonusPoints";

	/**
	 * Created on the first request; later calls return the same object whatever main they pass.
	 */
	private static XMLInstructorExport sharedInstance = null;

	protected XMLInstructorExport(AppMain main) {
		super(main);
	}

	public static XMLInstructorExport sharedInstance(AppMain main) {
		if (sharedInstance == null) {
			sharedInstance = new XMLInstructorExport(main);
		}
		return sharedInstance;
	}

	/**
	 * Writes only header references, with id and name, as rater and bonusRater children. A null
	 * rater or bonus rater simply produces no child.
	 */
	protected void addRater(Element element, IInstructorGroup group) throws Exception {
		XMLRaterExport raterExp = XMLExportManager.sharedInstance(getAppMain()).getRaterExport();
		if (group.getRater() != null) {
			element.addContent(raterExp.exportHeaderRaterToElement(group.getRater()));
		}
		if (group.getBonusRater() != null) {
			element.addContent(raterExp.exportHeaderBonusRaterToElement(group.getBonusRater()));
		}
	}

	protected void addRater(Element element, IInstructor instructor) throws Exception {
		XMLRaterExport raterExp = XMLExportManager.sharedInstance(getAppMain()).getRaterExport();
		if (instructor.getRater() != null) {
			element.addContent(raterExp.exportHeaderRaterToElement(instructor.getRater()));
		}
		if (instructor.getBonusRater() != null) {
			element.addContent(raterExp.exportHeaderBonusRaterToElement(instructor.getBonusRater()));
		}
	}

	/**
	 * Short reference form holding only id and name; a null id throws NullPointerException through
	 * longValue.
	 */
	public Element exportHeaderToElement(IInstructor instructor) throws Exception {
		Element element = new Element(XML_INSTRUCTOR);
		setAttribute(element, XML_ENTITY_ID, instructor.getId().longValue());
		setAttribute(element, XML_ABSTRACT_ENTITY_CM_NAME, instructor.getName());
		return element;
	}

	protected Element exportToElement(IInstructor instructor, File dir) throws Exception {
		Element element = new Element(XML_INSTRUCTOR);
		exportToElementPerson(element, instructor, dir);
		System.out.println(instructor.getName() + " : " + instructor.isInstructorDiscount());
		// The discount is written only when the flag is set, so an instructor without it has no
		// instructorDiscount attribute at all.
		if (instructor.isInstructorDiscount()) {
			setAttribute(element, XML_INSTRUCTOR_DISCOUNT, instructor.getInstructorDiscount().doubleValue());
		}
		// Both percentages are written unconditionally, so a null value here throws
		// NullPointerException.
		setAttribute(element, XML_INSTRUCTOR_PERCENT, instructor.getInstructorPercent().doubleValue());
		setAttribute(element, XML_INSTRUCTOR_PERCENT_2, instructor.getInstructorPercent2().doubleValue());
		addRater(element, instructor);
		return element;
	}

	protected Element exportToElement(IInstructorGroup group, File dir) throws Exception {
		Element element = new Element(XML_INSTRUCTOR_GROUP);
		exportToElementAbstractGroup(element, group, dir);
		addRater(element, group);
		// Child groups come before the instructors, and each child group recurses through this
		// same method, so the XML nesting mirrors the group tree.
		Iterator i = group.instructorGroupsIterator();
		while (i.hasNext()) {
			IInstructorGroup igr = (IInstructorGroup) i.next();
			element.addContent(exportToElement(igr, dir));
		}
		Iterator j = group.instructorsIterator();
		while (j.hasNext()) {
			IInstructor ir = (IInstructor) j.next();
			element.addContent(exportToElement(ir, dir));
		}
		return element;
	}

	public Element export(IInstructorGroup root, File dir) throws Exception {
		// Creates the target directory first, so exportAndSave can save into a directory that does
		// not exist yet.
		dir.mkdirs();
		Element element = new Element(XML_INSTRUCTORS);
		setVersionAndTime(element);
		element.addContent(exportToElement(root, dir));
		return element;
	}

	public String exportAndSave(IInstructorGroup root, File dir) throws Exception {
		Element element = export(root, dir);
		saveElementToFile(element, dir, XML_FILE);
		return XML_FILE;
	}

	/**
	 * With inside true, the tree goes straight under the returned element, which gets no version
	 * or time attribute. Otherwise the tree is saved to instructors.xml with its own version and
	 * time, and the returned element only names that file through XML_FILE_ATTR.
	 */
	public Element export(boolean inside, File dir) throws Exception {
		Element element = new Element(XML_INSTRUCTORS);
		InstructorDAO dao = (InstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(
				IInstructorDAO.class);
		IInstructorGroup instructorRoot = dao.getInstructorRootWithInstructors();
		if (inside) {
			Element ir = exportToElement(instructorRoot, dir);
			element.addContent(ir);
		}
		else {
			String file = exportAndSave(instructorRoot, dir);
			setAttribute(element, XML_FILE_ATTR, file);
		}
		return element;
	}

}
