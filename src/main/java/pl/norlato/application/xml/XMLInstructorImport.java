/*
 * Rebuilds an instructor tree from the XML written by XMLInstructorExport. import2 decides where
 * the data lives: a file attribute on the section means the file is loaded from the directory,
 * otherwise the section's own content is read. In both cases the top instructorGroup is read
 * recursively. New instances from the instructor DAO are filled with person or group data, rater
 * references, child groups and instructors.
 */
package pl.norlato.application.xml;

import java.io.File;
import java.util.Iterator;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import org.jdom.Document;
import org.jdom.Element;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

public class XMLInstructorImport extends XMLBaseImport {
	/**
	 * Created on the first request and reused afterwards, whatever main later calls pass.
	 */
	private static XMLInstructorImport sharedInstance = null;

	protected XMLInstructorImport(AppMain main) {
		super(main);
	}

	public static XMLInstructorImport sharedInstance(AppMain main) {
		if (sharedInstance == null) {
			sharedInstance = new XMLInstructorImport(main);
		}
		return sharedInstance;
	}

	/**
	 * Both setters always run and take whatever the rater importer returns for this element.
	 */
	protected void addRater(Element element, IInstructorGroup group) throws Exception {
		group.setRater(XMLExportManager.sharedInstance(getAppMain()).getRaterImport().createRaterOrNull(
				element));
		group.setBonusRater(XMLExportManager.sharedInstance(getAppMain()).getRaterImport()
				.createBonusRaterOrNull(element));

	}

	protected void addRater(Element element, IInstructor instructor) throws Exception {
		instructor.setRater(XMLExportManager.sharedInstance(getAppMain()).getRaterImport().createRaterOrNull(
				element));
		instructor.setBonusRater(XMLExportManager.sharedInstance(getAppMain()).getRaterImport()
				.createBonusRaterOrNull(element));

	}

	/**
	 * Counterpart of XMLInstructorExport.exportHeaderToElement: only id and name are filled.
	 */
	public IInstructor importFromElementInstructorHeader(Element element, File dir) throws Exception {
		IInstructor instructor = ((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(
				IInstructorDAO.class)).createInstructorInstance(null);
		instructor.setId(getAttributeLong(element, XMLBaseExport.XML_ENTITY_ID));
		instructor.setName(getAttribute(element, XMLBaseExport.XML_ABSTRACT_ENTITY_CM_NAME));
		return instructor;
	}

	protected IInstructor importFromElementInstructor(Element element, File dir, boolean idLoad) throws Exception {
		IInstructor instructor = ((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(
				IInstructorDAO.class)).createInstructorInstance(null);
		importFromElementPerson(element, instructor, dir, idLoad);
		// The export writes this attribute only when the instructor's discount flag is set, so it
		// may be absent here.
		instructor.setInstructorDiscount(getAttributeOrNullDouble(element,
				XMLInstructorExport.XML_INSTRUCTOR_DISCOUNT));
		instructor.setInstructorPercent(getAttributeOrNullDouble(element,
				XMLInstructorExport.XML_INSTRUCTOR_PERCENT));
		instructor.setInstructorPercent2(getAttributeOrNullDouble(element,
				XMLInstructorExport.XML_INSTRUCTOR_PERCENT_2));
		addRater(element, instructor);
		return instructor;
	}

	protected IInstructorGroup importFromElementInstructorGroup(Element element, File dir, boolean idLoad)
			throws Exception {
		IInstructorGroup instructorGroup = ((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(
				IInstructorDAO.class)).createInstructorGroupInstance(null);
		importFromElementAbstractGroup(element, instructorGroup, idLoad);
		addRater(element, instructorGroup);
		// getChildren returns only direct children, so each nested group is handled by its own
		// recursive call. Groups are added before instructors, in the order the export wrote them.
		Iterator i = element.getChildren(XMLInstructorExport.XML_INSTRUCTOR_GROUP).iterator();
		while (i.hasNext()) {
			Element ei = (Element) i.next();
			IInstructorGroup igr = importFromElementInstructorGroup(ei, dir, idLoad);
			instructorGroup.addInstructorGroup(igr);
		}
		Iterator j = element.getChildren(XMLInstructorExport.XML_INSTRUCTOR).iterator();
		while (j.hasNext()) {
			Element ej = (Element) j.next();
			IInstructor ir = importFromElementInstructor(ej, dir, idLoad);
			instructorGroup.addInstructor(ir);
		}
		return instructorGroup;
	}

	public IInstructorGroup importInstructorRoot(Element element, File dir) throws Exception {
		// Takes the first instructorGroup child of the instructors element as the root, and passes
		// idLoad true down through the whole tree.
		return importFromElementInstructorGroup(element
				.getChild(XMLInstructorExport.XML_INSTRUCTOR_GROUP), dir, true);
	}

	public IInstructorGroup importInstructorRoot(File dir, String file) throws Exception {
		// The path is dir plus separator plus file, so the file attribute holds a name relative to
		// dir.
		Document doc = loadElementFromFile(new File(dir.getPath() + File.separator + file));
		return importInstructorRoot(doc.getRootElement(), dir);
	}

	public IInstructorGroup import2(Element element, File dir) throws Exception {
		// A file attribute means the section was saved separately (export with inside false);
		// without it the tree is inline.
		String file = getAttributeOrNull(element, XMLBaseExport.XML_FILE_ATTR);
		if (file != null) {
			return importInstructorRoot(dir, file);
		}
		else {
			return importInstructorRoot(element, dir);
		}
	}
}
