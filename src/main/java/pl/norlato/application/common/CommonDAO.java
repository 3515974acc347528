package pl.norlato.application.common;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.hibernate.customer.CashableCustomer;
import melrovel.pl.norlato.remote.dao.IDataFileDAO;

import pl.norlato.application.Module;
import pl.norlato.application.connect.CMain;
import pl.norlato.application.gui.collector.dao.CollectorConfigDAO;
import pl.norlato.application.gui.crd.dao.CrdConfigDAO;
import pl.norlato.application.gui.label.dao.LabelPrinterConfigDAO;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IArticleDAO;
import pl.norlato.dao.IAttributeConfigDAO;
import pl.norlato.dao.IAutoDataDAO;
import pl.norlato.dao.ICashDAO;
import pl.norlato.dao.ICompanyInfoDAO;
import pl.norlato.dao.IConfigDAO;
import pl.norlato.dao.ICurrencyDAO;
import pl.norlato.dao.ICustomerDAO;
import pl.norlato.dao.IDAO;
import pl.norlato.dao.IDocumentDAO;
import pl.norlato.dao.IDocumentPrintConfigDAO;
import pl.norlato.dao.IDocumentWindowConfigDAO;
import pl.norlato.dao.IFiscalDAO;
import pl.norlato.dao.IFtpConfigDAO;
import pl.norlato.dao.IImportDAO;
import pl.norlato.dao.IInstructorDAO;
import pl.norlato.dao.INumberDAO;
import pl.norlato.dao.IOrganizerDAO;
import pl.norlato.dao.IParameterConfigDAO;
import pl.norlato.dao.IPriceListDAO;
import pl.norlato.dao.IRaterDAO;
import pl.norlato.dao.IReportDAO;
import pl.norlato.dao.IRoomDAO;
import pl.norlato.dao.ISMSConfigDAO;
import pl.norlato.dao.IServiceDAO;
import pl.norlato.dao.ISmtpConfigDAO;
import pl.norlato.dao.ITaxConfigDAO;
import pl.norlato.dao.ITwainDAO;
import pl.norlato.dao.IUserDAO;
import pl.norlato.dao.IWorkScheduleDAO;
import pl.norlato.dao.attributes.AttributeConfigDAO;
import pl.norlato.dao.collector.ICollectorConfigDAO;
import pl.norlato.dao.crd.ICrdConfigDAO;
import pl.norlato.dao.data.DocumentPrintConfigDAO;
import pl.norlato.dao.data.DocumentWindowConfigDAO;
import pl.norlato.dao.ftp.FtpConfigDAO;
import pl.norlato.dao.hibernate.ArticleDAO;
import pl.norlato.dao.hibernate.AutoDataDAO;
import pl.norlato.dao.hibernate.CashDAO;
import pl.norlato.dao.hibernate.CompanyInfoDAO;
import pl.norlato.dao.hibernate.ConfigDAO;
import pl.norlato.dao.hibernate.CurrencyDAO;
import pl.norlato.dao.hibernate.RaterableCustomerDAO;
import pl.norlato.dao.hibernate.DocumentDAO;
import pl.norlato.dao.hibernate.ImportDAO;
import pl.norlato.dao.hibernate.InstructorDAO;
import pl.norlato.dao.hibernate.LocalDataFileDAO;
import pl.norlato.dao.hibernate.NumberDAO;
import pl.norlato.dao.hibernate.OrganizerDAO;
import pl.norlato.dao.hibernate.PriceListDAO;
import pl.norlato.dao.hibernate.RaterDAO;
import pl.norlato.dao.hibernate.ReportDAO;
import pl.norlato.dao.hibernate.RoomDAO;
import pl.norlato.dao.hibernate.ServiceDAO;
import pl.norlato.dao.hibernate.UserDAO;
import pl.norlato.dao.hibernate.WorkScheduleDAO;
import pl.norlato.dao.label.ILabelPrinterConfigDAO;
import pl.norlato.dao.parameters.ParameterConfigDAO;
import pl.norlato.dao.sms.SMSConfigDAO;
import pl.norlato.dao.smtp.SmtpConfigDAO;
import pl.norlato.dao.tax.TaxConfigDAO;
import pl.norlato.dao.twain.TwainDAO;
import pl.norlato.fiscal.dao.FiscalDAO;

/**
 * Data access of the suite: builds the DAOs of the modules switched on in Module, registers them
 * in the DAOManager and brings their tables up to date after connecting.
 */
public class CommonDAO implements IDAO
{
	/**
	 * The application this data access was built for; getMain hands it out.
	 */
	protected CMain main;

	/**
	 * Becomes true only when updateDatabase runs to its end without an exception, and nothing here
	 * sets it back to false.
	 */
	private boolean checked = false;

	/**
	 * Built only when not a client, so on a client this stays null and getDataFileDAO answers
	 * null.
	 */
	private IDataFileDAO dataFileDAO;
	private IConfigDAO configDAO;
	private ICompanyInfoDAO companyInfoDAO;
	private ITwainDAO twainDAO;
	private ISmtpConfigDAO smtpConfigDAO;
	private ISMSConfigDAO smsConfigDAO;
	private IFtpConfigDAO ftpConfigDAO;
	private IDocumentPrintConfigDAO documentPrintConfigDAO;
	private IDocumentWindowConfigDAO documentWindowConfigDAO;
	private ICrdConfigDAO crdConfigDAO;
	private IFiscalDAO fiscalDAO;
	private ILabelPrinterConfigDAO labelPrinterConfigDAO;
	private ICollectorConfigDAO collectorConfigDAO;
	private IUserDAO userDAO;
	private ICustomerDAO customerDAO;
	private ICurrencyDAO currencyDAO;
	private IAutoDataDAO autoDataDAO;
	private IReportDAO reportDAO;
	private IImportDAO importDAO;
	private INumberDAO numberDAO;
	private IDocumentDAO documentDAO;
	private IOrganizerDAO organizerDAO;
	private ITaxConfigDAO taxConfigDAO;
	private IParameterConfigDAO parameterConfigDAO;
	private IAttributeConfigDAO attributeConfigDAO;
	private IArticleDAO articleDAO;
	private IServiceDAO serviceDAO;
	private IRaterDAO raterDAO;
	private IPriceListDAO priceListDAO;
	private ICashDAO cashDAO;
	private IRoomDAO roomDAO;
	private IInstructorDAO instructorDAO;
	private IWorkScheduleDAO workScheduleDAO;

	/**
	 * Reads the Module flags once, here. A module switched on later gets no DAO, and the field of
	 * a module switched off stays null.
	 */
	public CommonDAO(CMain main, boolean isClient)
	{
		this.main = main;
		DAOManager daoManager = DAOManager.sharedInstance(main);

		if (!isClient)
		{
			dataFileDAO = new LocalDataFileDAO(main);
			daoManager.registerDataFileDAO(dataFileDAO);
		}
		// Must come before the settings DAOs below, which all take configDAO; built after them,
		// they would get null.
		configDAO = new ConfigDAO(main);
		companyInfoDAO = new CompanyInfoDAO(main);
		// Twain, card and label printer settings come from sharedInstance and are not built new
		// for each CommonDAO.
		twainDAO = TwainDAO.sharedInstance(main);
		smtpConfigDAO = new SmtpConfigDAO(configDAO);
		smsConfigDAO = new SMSConfigDAO(configDAO);
		ftpConfigDAO = new FtpConfigDAO(configDAO);
		documentPrintConfigDAO = new CommonDocumentPrintConfigDAO(main, configDAO);
		documentWindowConfigDAO = new DocumentWindowConfigDAO(main, configDAO);
		crdConfigDAO = CrdConfigDAO.sharedInstance(main);
		labelPrinterConfigDAO = LabelPrinterConfigDAO.sharedInstance(main);
		daoManager.registerLabelPrinterConfigDAO(labelPrinterConfigDAO);
		// Each optional module's DAO is registered as soon as it is built. Callers of its getter
		// must expect null when the module is off.
		if (Module.isFiscalCashModule())
		{
			fiscalDAO = FiscalDAO.sharedInstance(main);
			daoManager.registerFiscalDAO(fiscalDAO);
		}
		if (Module.isCollectorEnable())
		{
			collectorConfigDAO = CollectorConfigDAO.sharedInstance(main);
			daoManager.registerCollectorConfigDAO(collectorConfigDAO);
		}
		userDAO = new UserDAO(main);
		// The suite's customers are CashableCustomers, kept in CustomerDAO.CUSTOMER_TABLE
		// (RENT_CUSTOMERS): gets and queries by ICustomer look for them there, as REW's look in CUSTOMERS.
		daoManager.registerClass(ICustomer.class, CashableCustomer.class);
		customerDAO = new RaterableCustomerDAO(main);
		currencyDAO = new CurrencyDAO(main);
		autoDataDAO = new AutoDataDAO(main);
		reportDAO = new ReportDAO(main);
		importDAO = new ImportDAO(main);
		numberDAO = new NumberDAO(main);
		documentDAO = new DocumentDAO(main);
		organizerDAO = new OrganizerDAO(main);
		taxConfigDAO = new TaxConfigDAO(main, configDAO);
		parameterConfigDAO = new ParameterConfigDAO(main, configDAO);
		attributeConfigDAO = new AttributeConfigDAO(main, configDAO);
		serviceDAO = new ServiceDAO(main);
		if (Module.isShopModule())
		{
			articleDAO = new ArticleDAO(main);
			daoManager.registerArticleDAO(articleDAO);
		}
		if (Module.isRaterable())
		{
			raterDAO = new RaterDAO(main);
			daoManager.registerRaterDAO(raterDAO);
		}
		if (Module.isPriceList())
		{
			priceListDAO = new PriceListDAO(main);
			daoManager.registerPriceListDAO(priceListDAO);
		}
		if (Module.isCashModule())
		{
			cashDAO = new CashDAO(main);
			daoManager.registerCashDAO(cashDAO);
		}
		if (Module.isRoomModule())
		{
			roomDAO = new RoomDAO(main);
			daoManager.registerRoomDAO(roomDAO);
		}
		if (Module.isSchoolModule())
		{
			instructorDAO = new InstructorDAO(main);
			daoManager.registerDAO(IInstructorDAO.class, instructorDAO);
		}
		if (Module.isWorkScheduleModule())
		{
			workScheduleDAO = new WorkScheduleDAO(main);
			daoManager.registerDAO(IWorkScheduleDAO.class, workScheduleDAO);
		}

		// These are registered whatever the modules are; the optional ones were registered where
		// they were built.
		daoManager.registerAutoDataDAO(autoDataDAO);
		daoManager.registerCrdConfigDAO(crdConfigDAO);
		daoManager.registerTwainDAO(twainDAO);
		daoManager.registerSmtpConfigDAO(smtpConfigDAO);
		daoManager.registerSMSConfigDAO(smsConfigDAO);
		daoManager.registerFtpConfigDAO(ftpConfigDAO);
		daoManager.registerDocumentPrintConfigDAO(documentPrintConfigDAO);
		daoManager.registerDocumentWindowConfigDAO(documentWindowConfigDAO);
		daoManager.registerConfigDAO(configDAO);
		daoManager.registerCompanyInfoDAO(companyInfoDAO);
		daoManager.registerCurrencyDAO(currencyDAO);
		daoManager.registerUserDAO(userDAO);
		daoManager.registerCustomerDAO(customerDAO);
		daoManager.registerReportDAO(reportDAO);
		daoManager.registerImportDAO(importDAO);
		daoManager.registerNumberDAO(numberDAO);
		daoManager.registerDocumentDAO(documentDAO);
		daoManager.registerOrganizerDAO(organizerDAO);
		daoManager.registerTaxConfigDAO(taxConfigDAO);
		daoManager.registerParameterConfigDAO(parameterConfigDAO);
		daoManager.registerAttributeConfigDAO(attributeConfigDAO);
		daoManager.registerServiceDAO(serviceDAO);
	}

	public CMain getMain()
	{
		return main;
	}

	/**
	 * Brings the tables of every built DAO up to date; a failure is shown and answers false.
	 */
	public boolean updateDatabase()
	{
		try
		{
			// Runs in a fixed order and stops at the first exception, so the DAOs after the
			// failing one are not brought up to date in that run.
			getUserDAO().updateDataBase();
			getConfigDAO().updateDataBase();
			getCompanyInfoDAO().updateDataBase();
			getSmtpConfigDAO().updateDataBase();
			getCurrencyDAO().updateDataBase();
			getCustomerDAO().updateDataBase();
			getAutoDataDAO().updateDataBase();
			getReportDAO().updateDataBase();
			getImportDAO().updateDataBase();
			getNumberDAO().updateDataBase();
			getDocumentDAO().updateDataBase();
			getOrganizerDAO().updateDataBase();
			getServiceDAO().updateDataBase();
			// The module DAOs are null when their module is off, and are skipped then.
			if (articleDAO != null)
				articleDAO.updateDataBase();
			if (raterDAO != null)
				raterDAO.updateDataBase();
			if (priceListDAO != null)
				priceListDAO.updateDataBase();
			if (cashDAO != null)
				cashDAO.updateDataBase();
			if (roomDAO != null)
				roomDAO.updateDataBase();
			if (instructorDAO != null)
				instructorDAO.updateDataBase();
			if (workScheduleDAO != null)
				workScheduleDAO.updateDataBase();
			// Set only after every call above has succeeded; a failure leaves it as it was.
			checked = true;
			return true;
		}
		catch (Exception e)
		{
			// The failure is printed and shown with no parent window. Nothing that was already
			// updated is undone here.
			e.printStackTrace();
			main.showException(null, e);
			return false;
		}
	}

	/**
	 * True once updateDatabase has succeeded at least once on this object.
	 */
	public boolean isChecked()
	{
		return checked;
	}

	/**
	 * The module DAOs answer null when their module is off, and getDataFileDAO answers null on a
	 * client.
	 */
	public IDataFileDAO getDataFileDAO() { return dataFileDAO; }
	public IConfigDAO getConfigDAO() { return configDAO; }
	public ICompanyInfoDAO getCompanyInfoDAO() { return companyInfoDAO; }
	public IFiscalDAO getFiscalDAO() { return fiscalDAO; }
	public ITwainDAO getTwainDAO() { return twainDAO; }
	public ICrdConfigDAO getCrdConfigDAO() { return crdConfigDAO; }
	public ILabelPrinterConfigDAO getLabelPrinterConfigDAO() { return labelPrinterConfigDAO; }
	public ICollectorConfigDAO getCollectorConfigDAO() { return collectorConfigDAO; }
	public IUserDAO getUserDAO() { return userDAO; }
	public IRaterDAO getRaterDAO() { return raterDAO; }
	public IPriceListDAO getPriceListDAO() { return priceListDAO; }
	public ICashDAO getCashDAO() { return cashDAO; }
	public IDocumentDAO getDocumentDAO() { return documentDAO; }
	public ICustomerDAO getCustomerDAO() { return customerDAO; }
	public IServiceDAO getServiceDAO() { return serviceDAO; }
	public IArticleDAO getArticleDAO() { return articleDAO; }
	public INumberDAO getNumberDAO() { return numberDAO; }
	public IAutoDataDAO getAutoDataDAO() { return autoDataDAO; }
	public IReportDAO getReportDAO() { return reportDAO; }
	public IImportDAO getImportDAO() { return importDAO; }
	public ISmtpConfigDAO getSmtpConfigDAO() { return smtpConfigDAO; }
	public ISMSConfigDAO getSMSConfigDAO() { return smsConfigDAO; }
	public IFtpConfigDAO getFtpConfigDAO() { return ftpConfigDAO; }
	public ITaxConfigDAO getTaxConfigDAO() { return taxConfigDAO; }
	public IParameterConfigDAO getParameterConfigDAO() { return parameterConfigDAO; }
	public IAttributeConfigDAO getAttributeConfigDAO() { return attributeConfigDAO; }
	public ICurrencyDAO getCurrencyDAO() { return currencyDAO; }
	public IOrganizerDAO getOrganizerDAO() { return organizerDAO; }
}
