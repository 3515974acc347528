package pl.norlato.application.common;

import javax.xml.ws.Endpoint;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.AppToolBar;
import pl.norlato.dao.IDAO;
import pl.norlato.jaxws.firesnow.roj.RojWebAPIImpl;

/**
 * Start of the suite (shop, cash and reports with the fast panel, and the school, rooms, work
 * schedule and local fee modules that SuiteMenuBar adds to CommonMenuBar): sets the program and
 * module codes before the window is built, because the CommonMain constructor runs the licence
 * check and builds the window straight away. With the setting roj.address it publishes the
 * fiscal-receipt web service (RojWebAPIImpl) there once it has connected to its database.
 */
public final class SuiteMain extends CommonMain
{
	/** the fiscal-receipt web service, published at the first connection */
	private Endpoint rojEndpoint;

	public SuiteMain(String resourcesStringFile)
	{
		super(resourcesStringFile);
	}

	@Override
	protected AppMenuBar createMenuBar() throws Exception
	{
		return new SuiteMenuBar(this);
	}

	@Override
	protected IDAO createDAO(boolean client)
	{
		return new CommonDAO(this, client);
	}

	@Override
	protected void updateDatabaseAfterConnection()
	{
		// The parent's update runs first, so the service is published only after the tables are
		// brought up to date.
		super.updateDatabaseAfterConnection();
		String rojAddress = System.getProperty("roj.address");
		// Publishes once only: later connections find rojEndpoint set. After a failed publish it
		// stays null, so the next connection tries again.
		if (rojAddress != null && rojEndpoint == null)
		{
			try
			{
				rojEndpoint = Endpoint.publish(rojAddress, new RojWebAPIImpl(this, null));
				System.out.println("RojWebAPI: " + rojAddress + "?wsdl");
			}
			catch (Exception e)
			{
				e.printStackTrace();
				showException(null, e);
			}
		}
	}

	/**
	 * Switches on the suite's modules, before its window and menus are built.
	 */
	public static void setModules()
	{
		Module.SHOP_APP = true;
		// the lesson and reservation dialogs choose a rater, which Module.isRaterable gives
		Module.SCHOOL_APP = true;
		Module.SCHOOL_MODULE = true;
		Module.ROOM_MODULE = true;
		Module.WORK_SCHEDULE_MODULE = true;
		Module.LOCAL_FEE_MODULE = true;
	}

	public static void start(String[] args)
	{
		// A negative code means no caller has set it yet. A caller that set the codes before start
		// keeps its own.
		if (AppToolBar.PROGRAM_CODE < 0)
		{
			AppToolBar.PROGRAM_CODE = 10;
			AppToolBar.TYPE_CODE = 2;
		}
		setProductShort("norlato");
		VERSION = "1.0.00";
		// Must run before the constructor, which builds the window and menus from the Module
		// flags.
		setModules();

		new SuiteMain(AppMain.getAppResourcesString("pl") + prepareCommons(args));
	}

	public static void main(String[] args)
	{
		start(args);
	}
}
