/*
 * Builds and wires the persistence layer for one CMain. The constructor registers hibernate
 * implementation classes for five data interfaces with the shared DAOManager, creates the DAO
 * instances, and registers each of them with DAOManager. A local data-file DAO is created only
 * outside client mode; in client mode getDataFileDAO fetches one from the login manager at call
 * time. updateDatabase runs each owned DAO's updateDataBase in a fixed order and records success
 * in a flag that isChecked reports. Accessors for DAOs this module never creates return null.
 */
package pl.norlato.rew.dao;

import melrovel.pl.norlato.remote.dao.IDataFileDAO;
import melrovel.pl.norlato.rew.data.IOkres;
import melrovel.pl.norlato.rew.data.IPlanData;
import melrovel.pl.norlato.rew.data.IRodzaj;
import melrovel.pl.norlato.rew.data.IWydatek;
import melrovel.pl.norlato.rew.data.IZamowienie;
import melrovel.pl.norlato.rew.data.hibernate.Okres;
import melrovel.pl.norlato.rew.data.hibernate.PlanData;
import melrovel.pl.norlato.rew.data.hibernate.Rodzaj;
import melrovel.pl.norlato.rew.data.hibernate.Wydatek;
import melrovel.pl.norlato.rew.data.hibernate.Zamowienie;

import pl.norlato.application.connect.CMain;
import pl.norlato.application.gui.crd.dao.CrdConfigDAO;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IArticleDAO;
import pl.norlato.dao.IAttributeConfigDAO;
import pl.norlato.dao.IAutoDataDAO;
import pl.norlato.dao.ICashDAO;
import pl.norlato.dao.ICompanyInfoDAO;
import pl.norlato.dao.IConfigDAO;
import pl.norlato.dao.ICurrencyDAO;
import pl.norlato.dao.ICustomerDAO;
import pl.norlato.dao.IDocumentDAO;
import pl.norlato.dao.IFiscalDAO;
import pl.norlato.dao.IFtpConfigDAO;
import pl.norlato.dao.IImportDAO;
import pl.norlato.dao.INumberDAO;
import pl.norlato.dao.IOrganizerDAO;
import pl.norlato.dao.IParameterConfigDAO;
import pl.norlato.dao.IPriceListDAO;
import pl.norlato.dao.IRaterDAO;
import pl.norlato.dao.IReportDAO;
import pl.norlato.dao.ISMSConfigDAO;
import pl.norlato.dao.IServiceDAO;
import pl.norlato.dao.ISmtpConfigDAO;
import pl.norlato.dao.ITaxConfigDAO;
import pl.norlato.dao.ITwainDAO;
import pl.norlato.dao.IUserDAO;
import pl.norlato.dao.collector.ICollectorConfigDAO;
import pl.norlato.dao.crd.ICrdConfigDAO;
import pl.norlato.dao.hibernate.AutoDataDAO;
import pl.norlato.dao.hibernate.ClientHibernateLoginManager;
import pl.norlato.dao.hibernate.CompanyInfoDAO;
import pl.norlato.dao.hibernate.ConfigDAO;
import pl.norlato.dao.hibernate.CurrencyDAO;
import pl.norlato.dao.hibernate.CustomerDAO;
import pl.norlato.dao.hibernate.ImportDAO;
import pl.norlato.dao.hibernate.LocalDataFileDAO;
import pl.norlato.dao.hibernate.ReportDAO;
import pl.norlato.dao.hibernate.UserDAO;
import pl.norlato.dao.label.ILabelPrinterConfigDAO;
import pl.norlato.dao.smtp.SmtpConfigDAO;
import pl.norlato.dao.twain.TwainDAO;
import pl.norlato.rew.dao.hibernate.OkresDAO;
import pl.norlato.rew.dao.hibernate.RewCustomerDAO;
import pl.norlato.rew.dao.hibernate.RodzajDAO;
import pl.norlato.rew.dao.hibernate.ZamowieniaDAO;

public class RewDAO implements IRewDAO {

    /**
     * Fixed at construction. When true, no LocalDataFileDAO is built and getDataFileDAO delegates
     * to the login manager instead.
     */
    protected boolean isClient = false;

    /**
     * Passed to every DAO constructor and to each DAOManager.sharedInstance call, and used by
     * updateDatabase to show exceptions.
     */
    protected CMain main;

    /**
     * Stays null in client mode, which is why its registration with DAOManager is guarded by a
     * null check.
     */
    private IDataFileDAO dataFileDAO;
    private IConfigDAO configDAO;
    private ICompanyInfoDAO companyInfoDAO;
    private ITwainDAO twainDAO;
    private ISmtpConfigDAO smtpConfigDAO;
    private ICrdConfigDAO crdConfigDAO;
    private IUserDAO userDAO;
    private ICustomerDAO customerDAO;
    private ICurrencyDAO currencyDAO;
    private IAutoDataDAO autoDataDAO;
    private IReportDAO reportDAO;
    private IImportDAO importDAO;
    
    /**
     * The three module DAOs are registered with DAOManager under their interface classes rather
     * than through dedicated register methods.
     */
    private IRodzajDAO rodzajDAO;
    private IZamowieniaDAO zamowieniaDAO;
    private IOkresDAO okresDAO;
    

    /**
     * main and isClient must be assigned first because every DAOManager call goes through
     * getMain(). configDAO must also exist before SmtpConfigDAO is built from getConfigDAO().
     */
    public RewDAO(CMain main, boolean isClient) {
	this.main = main;
	this.isClient = isClient;

	
	// Rejestruje instancje klas
	DAOManager.sharedInstance(getMain()).registerClass(IRodzaj.class, Rodzaj.class);
	DAOManager.sharedInstance(getMain()).registerClass(IZamowienie.class, Zamowienie.class);
	DAOManager.sharedInstance(getMain()).registerClass(IWydatek.class, Wydatek.class);
	DAOManager.sharedInstance(getMain()).registerClass(IOkres.class, Okres.class);
	DAOManager.sharedInstance(getMain()).registerClass(IPlanData.class, PlanData.class);
	

	// Only the non-client side owns a local data-file DAO.
	if (!isClient) {
	    dataFileDAO = new LocalDataFileDAO(main);
	    System.out.println("Tworze LocalDataFileDAO");
	}
	configDAO = new ConfigDAO(main);
	companyInfoDAO = new CompanyInfoDAO(main);
	// TwainDAO and CrdConfigDAO are obtained through sharedInstance rather than constructed here.
	twainDAO = TwainDAO.sharedInstance(main);
	// Relies on configDAO being assigned just above; moving this line earlier would pass null.
	smtpConfigDAO = new SmtpConfigDAO(getConfigDAO());
	crdConfigDAO = CrdConfigDAO.sharedInstance(main);
	userDAO = new UserDAO(main);
	// These static table names are set before RewCustomerDAO is constructed, and because they are
	// static they change the values seen by any other code that reads these CustomerDAO fields.
	CustomerDAO.CUSTOMER_GROUP_TABLE = "CUSTOMER_GROUPS";
	CustomerDAO.CUSTOMER_TABLE = "CUSTOMERS";
	customerDAO = new RewCustomerDAO(main);
	currencyDAO = new CurrencyDAO(main);
	autoDataDAO = new AutoDataDAO(main);
	reportDAO = new ReportDAO(main);
	importDAO = new ImportDAO(main);
	
	rodzajDAO= new RodzajDAO(main);
	zamowieniaDAO = new ZamowieniaDAO(main);
	okresDAO= new OkresDAO(main);
	

	// Registration starts only after every DAO exists. The null check skips the data-file DAO in
	// client mode.
	DAOManager.sharedInstance(getMain()).registerAutoDataDAO(autoDataDAO);
	if (dataFileDAO != null)
	    DAOManager.sharedInstance(getMain()).registerDataFileDAO(dataFileDAO);
	DAOManager.sharedInstance(getMain()).registerCrdConfigDAO(crdConfigDAO);
	DAOManager.sharedInstance(getMain()).registerTwainDAO(twainDAO);
	DAOManager.sharedInstance(getMain()).registerSmtpConfigDAO(smtpConfigDAO);
	DAOManager.sharedInstance(getMain()).registerConfigDAO(configDAO);
	DAOManager.sharedInstance(getMain()).registerCompanyInfoDAO(companyInfoDAO);
	DAOManager.sharedInstance(getMain()).registerCurrencyDAO(currencyDAO);
	DAOManager.sharedInstance(getMain()).registerUserDAO(userDAO);
	DAOManager.sharedInstance(getMain()).registerCustomerDAO(customerDAO);
	DAOManager.sharedInstance(getMain()).registerReportDAO(reportDAO);
	DAOManager.sharedInstance(getMain()).registerImportDAO(importDAO);
	
	DAOManager.sharedInstance(getMain()).registerDAO(IRodzajDAO.class, rodzajDAO);
	DAOManager.sharedInstance(getMain()).registerDAO(IZamowieniaDAO.class, zamowieniaDAO);
	DAOManager.sharedInstance(getMain()).registerDAO(IOkresDAO.class, okresDAO);
    
	
    }

    public CMain getMain() {
	return main;
    }

    /**
     * Runs updateDataBase on the owned DAOs in a fixed order, with the base DAOs first and the
     * three module DAOs last. twainDAO, crdConfigDAO and dataFileDAO are not part of the sequence.
     * The first exception stops the remaining calls; it is printed and shown through
     * main.showException, checked is left unchanged, and the method returns false.
     */
    @Override
	public boolean updateDatabase() {
		try {
		    getUserDAO().updateDataBase();
		    getConfigDAO().updateDataBase();
		    getCompanyInfoDAO().updateDataBase();
		    getSmtpConfigDAO().updateDataBase();
		    getCurrencyDAO().updateDataBase();
		    getCustomerDAO().updateDataBase();
		    getAutoDataDAO().updateDataBase();
		    getReportDAO().updateDataBase();
		    getImportDAO().updateDataBase();
		    getRodzajDAO().updateDataBase();
		    getZamowieniaDAO().updateDataBase();
		    getOkresDAO().updateDataBase();
		    
		    // Reached only when every call above succeeded.
		    checked = true;
			return true;
		} catch (Exception e) {
		    e.printStackTrace();
		    main.showException(null, e);
		    return false;
		}
	    }
    /**
     * False until updateDatabase completes without an exception. Nothing in this class sets it
     * back to false.
     */
    private boolean checked = false;

    /**
     * Sprawdza czy baza została zakualizowana
     */
    @Override
	public boolean isChecked() {
		return checked;
	    }

    /**
     * This and the other accessors returning null cover DAOs this module never creates, so callers
     * receive null rather than an exception.
     */
    @Override
	public IArticleDAO getArticleDAO() {
		return null;
	    }

    @Override
	public IAutoDataDAO getAutoDataDAO() {
		return autoDataDAO;
	    }

    @Override
	public ICashDAO getCashDAO() {
		return null;
	    }

    @Override
	public ICompanyInfoDAO getCompanyInfoDAO() {
		return companyInfoDAO;
	    }

    @Override
	public IConfigDAO getConfigDAO() {
		return configDAO;
	    }

    @Override
	public ICustomerDAO getCustomerDAO() {
		return customerDAO;
	    }

	public IOrganizerDAO getOrganizerDAO() {
		return null;
    }

    /**
     * In client mode the field is null, so the DAO comes from the login manager's server handler.
     * That login manager must be a ClientHibernateLoginManager, otherwise the cast throws
     * ClassCastException. Outside client mode the LocalDataFileDAO built in the constructor is
     * returned.
     */
    @Override
	public IDataFileDAO getDataFileDAO() {
		if (isClient)
			return ((ClientHibernateLoginManager) main.getLoginManager()).getServerHandler();
		return dataFileDAO;
    }

    @Override
	public IDocumentDAO getDocumentDAO() {
		return null;
    }

    @Override
	public IFiscalDAO getFiscalDAO() {
    	return null;
    }
    @Override
	public IImportDAO getImportDAO() {
	return importDAO;
    }

    @Override
	public ISmtpConfigDAO getSmtpConfigDAO() {
	return smtpConfigDAO;
    }

    @Override
	public ISMSConfigDAO getSMSConfigDAO() {
	    return null;
	}

    @Override
	public IFtpConfigDAO getFtpConfigDAO() {
		return null;
	}

    @Override
	public ITaxConfigDAO getTaxConfigDAO() {
		return null;
	}

    @Override
	public IParameterConfigDAO getParameterConfigDAO() {
		return null;
	}

    @Override
	public IAttributeConfigDAO getAttributeConfigDAO() {
		return null;
	}

    @Override
	public INumberDAO getNumberDAO() {
		return null;
	}

    @Override
	public IRaterDAO getRaterDAO() {
		return null;
	}

    @Override
	public IPriceListDAO getPriceListDAO() {
		return null;
	}

    public ICurrencyDAO getCurrencyDAO() {
		return currencyDAO;
    }

    @Override
	public IReportDAO getReportDAO() {
		return reportDAO;
	    }

    @Override
	public IServiceDAO getServiceDAO() {
		return null;
	}

    @Override
	public ITwainDAO getTwainDAO() {
		return twainDAO;
    }

    @Override
	public ICrdConfigDAO getCrdConfigDAO() {
		return crdConfigDAO;
    }

    @Override
	public ILabelPrinterConfigDAO getLabelPrinterConfigDAO() {
		return null;
    }

    @Override
	public ICollectorConfigDAO getCollectorConfigDAO() {
		return null;
    }

    @Override
	public IUserDAO getUserDAO() {
		return userDAO;
	    }

	/**
	 * Returns the same instance that the constructor registered with DAOManager under
	 * IRodzajDAO.class.
	 */
	@Override
	public IRodzajDAO getRodzajDAO() {		
		return rodzajDAO;
	}

	@Override
	public IZamowieniaDAO getZamowieniaDAO() {		
		return zamowieniaDAO;
	}

	@Override
	public IOkresDAO getOkresDAO() {	
		return okresDAO;
	}
}
