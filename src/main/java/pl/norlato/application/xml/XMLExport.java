/*
 * Writes an application export to one XML file in a data directory, optionally limited to the
 * sections ticked on an import/export panel. export prepares the directory and its img
 * subdirectory, adds company info, then calls exportToElement to append the other sections, and
 * finally saves the tree. Each section's element comes from the exporter registered in
 * XMLExportManager.
 */
package pl.norlato.application.xml;

import com.cylera.common.file.FileUtils;

import java.io.File;

import melrovel.pl.norlato.data.company.ICompanyInfo;

import org.jdom.Element;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.importExport.ImportExportCheckBoxPanel;
import pl.norlato.dao.DAOManager;

public class XMLExport {
	public static String XML_FILE = "appExport.xml";
	public static String XML_EXPORT = "appExport";
	
	private static XMLExport sharedInstance = null;
	protected AppMain main;
	
	protected XMLExport(AppMain main) {
		this.main = main;
	}
	
	/**
	 * Lazily created singleton; only the AppMain of the first call is kept.
	 */
	public static XMLExport sharedInstance(AppMain appMain){
		if(sharedInstance == null)
			sharedInstance = new XMLExport(appMain);
		return sharedInstance;
	}
	
	public AppMain getAppMain() {
		return main;
	}
	
	/**
	 * A null panel means every section is exported. Sections are appended in a fixed order: users,
	 * raters, customers, services, articles, config entries, instructors; create and dataDirectory
	 * go unchanged to each exporter.
	 */
	public Element exportToElement(ImportExportCheckBoxPanel cbp,Element root,File dataDirectory,boolean create) 
	throws Exception{	
		XMLBaseExport.sharedInstance(getAppMain()).setVersionAndTime(root);
		if(cbp == null || cbp.getUsersCheckBox().isSelected())
			root.addContent(XMLExportManager.sharedInstance(getAppMain()).getUserExport().export(create,dataDirectory));
		if(cbp == null || cbp.getRatersCheckBox().isSelected())
			root.addContent(XMLExportManager.sharedInstance(getAppMain()).getRaterExport().export(create,dataDirectory));
		if(cbp == null || cbp.getCustomersCheckBox().isSelected())
			root.addContent(XMLExportManager.sharedInstance(getAppMain()).getCustomerExport().export(create,dataDirectory));
		if(cbp == null || cbp.getServicesCheckBox().isSelected())
			root.addContent(XMLExportManager.sharedInstance(getAppMain()).getServiceExport().export(create,dataDirectory));
		if(cbp == null || cbp.getArticlesCheckBox().isSelected())
			root.addContent(XMLExportManager.sharedInstance(getAppMain()).getArticleExport().export(create,dataDirectory));
		if(cbp == null || cbp.getConfigEntriesCheckBox().isSelected())
			root.addContent(XMLExportManager.sharedInstance(getAppMain()).getConfigEntryExport().export(create,dataDirectory));
		if(cbp == null || cbp.getInstructorsCheckBox().isSelected())
			root.addContent(XMLExportManager.sharedInstance(getAppMain()).getInstructorExport().export(create,dataDirectory));
		return root;		
	}
	
	public void export(ImportExportCheckBoxPanel cbp,File dataDirectory,boolean create) 
	throws Exception{
		// The img subdirectory is created if missing and handed to FileUtils.deleteFromDirectory
		// before any section is exported.
		dataDirectory.mkdirs();
		File img = new File(dataDirectory + "/img");
		img.mkdirs();
		FileUtils.deleteFromDirectory(img);
		Element root = new Element(XML_EXPORT);
		// Company info comes first in the file and only when its record has a non-null id;
		// otherwise it is left out.
		if(cbp == null || cbp.getCompanyInfoCheckBox().isSelected()){
			ICompanyInfo ci = DAOManager.sharedInstance(getAppMain()).getCompanyInfoDAO().getCompanyInfo(); 
			if(!ci.isNullID()){
				root.addContent(XMLExportManager.sharedInstance(getAppMain()).getCompanyInfoExport().exportToElement(ci,dataDirectory));
			}
		}
		exportToElement(cbp,root,dataDirectory,create);
		// The tree is saved under XML_FILE inside dataDirectory only after all sections are
		// appended.
		XMLBaseExport.saveElementToFile(root,dataDirectory,XML_FILE);
	}
}
