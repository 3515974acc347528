/*
 * Reads a full export back into objects: importAll loads the main export file from a directory,
 * and importFromElement hands each known section of its root to the matching importer from
 * XMLExportManager. Each section's result is both returned and kept in a field, which the getters
 * expose after the import. A section missing from the XML yields null in both places. The same
 * instance can be reused, because each section method clears its field before looking.
 */
package pl.norlato.application.xml;

import java.io.File;
import java.util.Collection;

import melrovel.pl.norlato.data.company.ICompanyInfo;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import org.jdom.Document;
import org.jdom.Element;

import pl.norlato.application.base.AppMain;

public class XMLImport {
	/**
	 * Application object passed to XMLExportManager to reach the section importers.
	 */
	protected AppMain main;

	protected ICompanyInfo companyInfo;

	protected Collection configEntries;

	protected Collection roles;

	protected Collection raters;

	protected ICustomerGroup customerRoot;

	protected IArticleGroup articleRoot;

	protected IServiceGroup serviceRoot;

	protected IInstructorGroup instructorRoot;

	public XMLImport(AppMain main) {
		this.main = main;
	}

	public AppMain getAppMain() {
		return main;
	}

	public ICompanyInfo importCompanyInfoFromElement(Element element, File dir) throws Exception {
		// Cleared before the lookup so that an absent section leaves null here instead of the
		// previous import's result; every section method below follows the same pattern.
		companyInfo = null;
		// getChild searches only the direct children of element, so the section must sit right
		// under the element passed in.
		Element eicompanyInfo = element.getChild(XMLCompanyInfoExport.XML_COMPANYINFO);
		if (eicompanyInfo != null)
			companyInfo = XMLExportManager.sharedInstance(getAppMain()).getCompanyInfoImport()
					.importFromElementCompanyInfo(eicompanyInfo, dir);
		return companyInfo;
	}

	public Collection importConfigEntriesFromElement(Element element, File dir) throws Exception {
		configEntries = null;
		Element eiconfigEntries = element.getChild(XMLConfigEntryExport.XML_CONFIGENTRIES);
		if (eiconfigEntries != null)
			configEntries = XMLExportManager.sharedInstance(getAppMain()).getConfigEntryImport().import2(
					eiconfigEntries, dir);
		return configEntries;
	}

	public Collection importUsersFromElement(Element element, File dir) throws Exception {
		roles = null;
		Element eiroles = element.getChild(XMLUserExport.XML_USERS);
		if (eiroles != null)
			roles = XMLExportManager.sharedInstance(getAppMain()).getUserImport().import2(eiroles, dir);
		return roles;
	}

	public Collection importRatersFromElement(Element element, File dir) throws Exception {
		raters = null;
		// Plain literal, equal to XMLRaterExport.XML_RATERS.
		Element eirateru = element.getChild("raters");
		if (eirateru != null)
			raters = XMLExportManager.sharedInstance(getAppMain()).getRaterImport().import2(eirateru, dir);
		return raters;
	}

	public ICustomerGroup importCustomersFromElement(Element element, File dir) throws Exception {
		customerRoot = null;
		Element eicustomerr = element.getChild(XMLCustomerExport.XML_CUSTOMERS);
		if (eicustomerr != null)
			customerRoot = XMLExportManager.sharedInstance(getAppMain()).getCustomerImport().import2(eicustomerr,
					dir);
		return customerRoot;
	}

	public IArticleGroup importArticlesFromElement(Element element, File dir) throws Exception {
		articleRoot = null;
		Element eiarticler = element.getChild("articles"); //$NON-NLS-1$
		if (eiarticler != null)
			articleRoot = XMLExportManager.sharedInstance(getAppMain()).getArticleImport().import2(eiarticler,
					dir);
		return articleRoot;
	}

	public IServiceGroup importServicesFromElement(Element element, File dir) throws Exception {
		serviceRoot = null;
		Element eiserviceg = element.getChild("services"); //$NON-NLS-1$
		if (eiserviceg != null)
			serviceRoot = XMLExportManager.sharedInstance(getAppMain()).getServiceImport().import2(eiserviceg,
					dir);
		return serviceRoot;
	}

	public IInstructorGroup importInstructorsFromElement(Element element, File dir) throws Exception {
		instructorRoot = null;
		Element eiinstructorr = element.getChild(XMLInstructorExport.XML_INSTRUCTORS);
		if (eiinstructorr != null)
			instructorRoot = XMLExportManager.sharedInstance(getAppMain()).getInstructorImport().import2(
					eiinstructorr, dir);
		return instructorRoot;
	}

	/**
	 * Sections are looked up independently, so a missing one is skipped and the rest still load.
	 * They run in a fixed order: company info, config entries, users, raters, customers, articles,
	 * services, instructors. An exception from one importer stops the sequence, and the fields of
	 * later sections keep whatever they held before.
	 */
	public void importFromElement(Element element, File dir) throws Exception {
		importCompanyInfoFromElement(element, dir);
		importConfigEntriesFromElement(element, dir);
		importUsersFromElement(element, dir);
		importRatersFromElement(element, dir);
		importCustomersFromElement(element, dir);
		importArticlesFromElement(element, dir);
		importServicesFromElement(element, dir);
		importInstructorsFromElement(element, dir);
	}

	public void importAll(File dir) throws Exception {
		// The main file is dir/XMLExport.XML_FILE. dir is then passed to every section so that
		// importers such as XMLInstructorImport.import2 can open sections saved as separate files
		// next to it.
		Document doc = XMLBaseImport.loadElementFromFile(new File(dir.getPath() + File.separator
				+ XMLExport.XML_FILE));
		importFromElement(doc.getRootElement(), dir);
	}

	public ICompanyInfo getCompanyInfo() {
		return companyInfo;
	}

	public Collection getConfigEntries() {
		return configEntries;
	}

	public Collection getRoles() {
		return roles;
	}

	public Collection getRaters() {
		return raters;
	}

	public ICustomerGroup getCustomerRoot() {
		return customerRoot;
	}

	public IArticleGroup getArticleRoot() {
		return articleRoot;
	}

	public IServiceGroup getServiceRoot() {
		return serviceRoot;
	}

	public IInstructorGroup getInstructorRoot() {
		return instructorRoot;
	}
}
