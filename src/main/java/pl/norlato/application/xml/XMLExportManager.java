/*
 * Keeps a registry of XML importers and exporters keyed by DAO interface classes, so callers fetch
 * the handler for a data area by key. The singleton's constructor registers eight standard
 * importers and eight exporters, each itself a singleton built from the same AppMain. Other code
 * can replace an entry or add new keys through registerImport and registerExport. The typed
 * getters look up a fixed key and cast the result to the concrete handler class.
 */
package pl.norlato.application.xml;

import java.util.Hashtable;
import java.util.Map;

import melrovel.pl.norlato.remote.dao.IDataFileDAO;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.IArticleDAO;
import pl.norlato.dao.IAutoDataDAO;
import pl.norlato.dao.ICashDAO;
import pl.norlato.dao.ICompanyInfoDAO;
import pl.norlato.dao.IConfigDAO;
import pl.norlato.dao.ICustomerDAO;
import pl.norlato.dao.IDocumentDAO;
import pl.norlato.dao.IFiscalDAO;
import pl.norlato.dao.IImportDAO;
import pl.norlato.dao.IInstructorDAO;
import pl.norlato.dao.INumberDAO;
import pl.norlato.dao.IRaterDAO;
import pl.norlato.dao.IReportDAO;
import pl.norlato.dao.IServiceDAO;
import pl.norlato.dao.ITwainDAO;
import pl.norlato.dao.IUserDAO;
import pl.norlato.dao.crd.ICrdConfigDAO;

public class XMLExportManager{

	private static XMLExportManager sharedInstance = null;
	
	/**
	 * Lazily created; only the AppMain of the first call is used and later arguments are ignored.
	 */
	public static XMLExportManager sharedInstance(AppMain appMain){
		if(sharedInstance == null)
			sharedInstance = new XMLExportManager(appMain);
		return sharedInstance;
	}
	
	/**
	 * Keys are Class objects of DAO interfaces, matched by identity in the maps; the constructor
	 * registers handlers only for the config, company info, rater, user, customer, service,
	 * article and instructor keys.
	 */
	public static Object KEY_AUTODATA = IAutoDataDAO.class;
	public static Object KEY_DATAFILE = IDataFileDAO.class;
	public static Object KEY_CRDCONFIG = ICrdConfigDAO.class;
	public static Object KEY_TWAIN = ITwainDAO.class;
	public static Object KEY_FISCAL = IFiscalDAO.class;
	public static Object KEY_NUMBER = INumberDAO.class;
	public static Object KEY_CONFIG = IConfigDAO.class;
	public static Object KEY_COMPANYINFO = ICompanyInfoDAO.class;
	public static Object KEY_RATER = IRaterDAO.class;
	public static Object KEY_USER = IUserDAO.class;
	public static Object KEY_SERVICE = IServiceDAO.class;
	public static Object KEY_ARTICLE = IArticleDAO.class;
	public static Object KEY_CUSTOMER = ICustomerDAO.class;
	public static Object KEY_INSTRUCTOR = IInstructorDAO.class;
	public static Object KEY_CASH = ICashDAO.class;
	public static Object KEY_DOCUMENT = IDocumentDAO.class;
	public static Object KEY_REPORT = IReportDAO.class;
	public static Object KEY_IMPORT = IImportDAO.class;
	
	private AppMain appMain;
	
	/**
	 * Private, so instances come only from sharedInstance. The map fields are initialized before
	 * this body runs even though they are declared below it, which is why the register calls can
	 * already fill them.
	 */
	private XMLExportManager(AppMain appMain){
		this.appMain = appMain;
		registerStandardImport();
		registerStandardExport();
	}
	
	/**
	 * Hashtable throws NullPointerException on a null key or value, so registering a null handler
	 * or key fails at the put call.
	 */
	private Map<Object,XMLBaseImport> importMap = new Hashtable<Object,XMLBaseImport>();
	private Map<Object,XMLBaseExport> exportMap = new Hashtable<Object,XMLBaseExport>();
	
	/**
	 * Each handler is fetched through its own sharedInstance with this manager's AppMain;
	 * registration order does not affect lookup since every entry has its own key.
	 */
	private void registerStandardImport(){
		registerConfigEntryImport(XMLConfigEntryImport.sharedInstance(appMain));
		registerCompanyInfoImport(XMLCompanyInfoImport.sharedInstance(appMain));
		registerRaterImport(XMLRaterImport.sharedInstance(appMain));
		registerUserImport(XMLUserImport.sharedInstance(appMain));
		registerCustomerImport(XMLCustomerImport.sharedInstance(appMain));
		registerServiceImport(XMLServiceImport.sharedInstance(appMain));
		registerArticleImport(XMLArticleImport.sharedInstance(appMain));
		registerInstructorImport(XMLInstructorImport.sharedInstance(appMain));
	}
	
	private void registerStandardExport(){
		registerConfigEntryExport(XMLConfigEntryExport.sharedInstance(appMain));
		registerCompanyInfoExport(XMLCompanyInfoExport.sharedInstance(appMain));
		registerRaterExport(XMLRaterExport.sharedInstance(appMain));
		registerUserExport(XMLUserExport.sharedInstance(appMain));
		registerCustomerExport(XMLCustomerExport.sharedInstance(appMain));
		registerServiceExport(XMLServiceExport.sharedInstance(appMain));
		registerArticleExport(XMLArticleExport.sharedInstance(appMain));
		registerInstructorExport(XMLInstructorExport.sharedInstance(appMain));
	}
	
    /**
     * Returns null when nothing is registered under key.
     */
    public XMLBaseImport getImport(Object key){
    	return importMap.get(key);
    }
	
    public XMLBaseExport getExport(Object key){
    	return exportMap.get(key);
    }
	
    /**
     * Registering under an existing key replaces the previous handler.
     */
    public void registerImport(Object key,XMLBaseImport it){
   		importMap.put(key, it);
    }
    
    public void registerExport(Object key,XMLBaseExport it){
    	exportMap.put(key, it);
    }
	/**
	 * The typed getters return null for an unregistered key and throw ClassCastException if a
	 * handler of another class was registered under that key.
	 */
	public XMLConfigEntryImport getConfigEntryImport(){
		return (XMLConfigEntryImport) getImport(KEY_CONFIG);
	}

	public XMLConfigEntryExport getConfigEntryExport(){
		return (XMLConfigEntryExport) getExport(KEY_CONFIG);
	}
	
	public XMLCompanyInfoImport getCompanyInfoImport(){
		return (XMLCompanyInfoImport) getImport(KEY_COMPANYINFO);
	}
	
	public XMLCompanyInfoExport getCompanyInfoExport(){
		return (XMLCompanyInfoExport) getExport(KEY_COMPANYINFO);
	}
	
	public XMLRaterImport getRaterImport(){
		return (XMLRaterImport) getImport(KEY_RATER);
	}

	public XMLRaterExport getRaterExport(){
		return (XMLRaterExport) getExport(KEY_RATER);
	}
	
	public XMLUserImport getUserImport(){
		return (XMLUserImport) getImport(KEY_USER);
	}

	public XMLUserExport getUserExport(){
		return (XMLUserExport) getExport(KEY_USER);
	}
	
	public XMLCustomerImport getCustomerImport(){
		return (XMLCustomerImport) getImport(KEY_CUSTOMER);
	}

	public XMLCustomerExport getCustomerExport(){
		return (XMLCustomerExport) getExport(KEY_CUSTOMER);
	}
	
	public XMLServiceImport getServiceImport(){
		return (XMLServiceImport) getImport(KEY_SERVICE);
	}

	public XMLServiceExport getServiceExport(){
		return (XMLServiceExport) getExport(KEY_SERVICE);
	}
	
	public XMLArticleImport getArticleImport(){
		return (XMLArticleImport) getImport(KEY_ARTICLE);
	}

	public XMLArticleExport getArticleExport(){
		return (XMLArticleExport) getExport(KEY_ARTICLE);
	}
	
	public XMLInstructorImport getInstructorImport(){
		return (XMLInstructorImport) getImport(KEY_INSTRUCTOR);
	}

	public XMLInstructorExport getInstructorExport(){
		return (XMLInstructorExport) getExport(KEY_INSTRUCTOR);
	}
	
	/**
	 * The typed registrars fix the key per handler type, so a replacement registered here is what
	 * the matching getter returns on every later call, including the customer importer's rater
	 * lookup.
	 */
	public void registerConfigEntryImport(XMLConfigEntryImport it){
		registerImport(KEY_CONFIG,it);
	}

	public void registerConfigEntryExport(XMLConfigEntryExport it){
		registerExport(KEY_CONFIG,it);
	}
	
	public void registerCompanyInfoImport(XMLCompanyInfoImport it){
		registerImport(KEY_COMPANYINFO,it);
	}
	
	public void registerCompanyInfoExport(XMLCompanyInfoExport it){
		registerExport(KEY_COMPANYINFO,it);
	}
	
	public void registerRaterImport(XMLRaterImport it){
		registerImport(KEY_RATER,it);
	}

	public void registerRaterExport(XMLRaterExport it){
		registerExport(KEY_RATER,it);
	}
	
	public void registerUserImport(XMLUserImport it){
		registerImport(KEY_USER,it);
	}

	public void registerUserExport(XMLUserExport it){
		registerExport(KEY_USER,it);
	}
	
	public void registerCustomerImport(XMLCustomerImport it){
		registerImport(KEY_CUSTOMER,it);
	}

	public void registerCustomerExport(XMLCustomerExport it){
		registerExport(KEY_CUSTOMER,it);
	}
	
	public void registerServiceImport(XMLServiceImport it){
		registerImport(KEY_SERVICE,it);
	}

	public void registerServiceExport(XMLServiceExport it){
		registerExport(KEY_SERVICE,it);
	}
	
	public void registerArticleImport(XMLArticleImport it){
		registerImport(KEY_ARTICLE,it);
	}

	public void registerArticleExport(XMLArticleExport it){
		registerExport(KEY_ARTICLE,it);
	}
	
	public void registerInstructorImport(XMLInstructorImport it){
		registerImport(KEY_INSTRUCTOR,it);
	}

	public void registerInstructorExport(XMLInstructorExport it){
		registerExport(KEY_INSTRUCTOR,it);
	}
}
