/*
 * Reads semicolon-separated text files into new, unsaved domain objects, and stores them through
 * the DAOs that DAOManager supplies. Each build method opens the file, splits every line on ';',
 * strips quotes with bezCudzyslow, parses numbers with decodeDouble and maps fixed column
 * positions onto setters. The import methods call the matching build method first, so a parse
 * error aborts before anything is stored. buildRaters treats the first line as a header of time
 * units and keeps them in timeUnits for the rows that follow. The other build methods discard the
 * first line.
 */
package pl.norlato.application.gui.rater.asia;

import com.cylera.common.number.NumberUtil;
import com.cylera.common.string.StringUtil;
import com.cylera.swing.ResourceLoader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.rater.IRaterExt;
import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;
import melrovel.pl.norlato.data.util.TaxUtil;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IArticleDAO;
import pl.norlato.dao.ICustomerDAO;
import pl.norlato.dao.IRaterDAO;
import pl.norlato.dao.IRoomDAO;
import pl.norlato.dao.IServiceDAO;

public class CSVImport {

	/**
	 * Time unit in milliseconds for each rate column, decoded from the buildRaters header. Row
	 * cell i uses entry i - 1 because column 0 holds the name.
	 */
	private long[] timeUnits;

	private double[] rates;

	protected AppMain appMain;

	protected String fileName;

	/**
	 * Removes at most one leading and one trailing double quote, each checked on its own:
	 * "\"abc\"" and "\"abc" both give abc, while a\"b is returned unchanged.
	 */
	public static String bezCudzyslow(String str) {
		if (str == null) {
			return null;
		}

		if (str.length() == 0) {
			return str;
		}

		if (str.charAt(0) == '"') {
			if (str.charAt(str.length() - 1) == '"') {
				return str.substring(1, str.length() - 1);
			} else {
				return str.substring(1);
			}
		} else {
			if (str.charAt(str.length() - 1) == '"') {
				return str.substring(0, str.length() - 1);
			} else {
				return str;
			}
		}
	}

	/**
	 * Keeps only digits, '-', and '.' or ',' (both become '.'); spaces, currency text and quotes
	 * are dropped before parsing and rounding. "1 234,50 zl" becomes 1234.50. "1.234,50" becomes
	 * "1.234.50", and a cell with no digits becomes "", so both throw NumberFormatException.
	 */
	public static Double decodeDouble(String str) {
		if (str == null) {
			return null;
		}

		if (str.length() == 0) {
			return null;
		}

		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);

			if (Character.isDigit(ch)) {
				buf.append(ch);
			} else if (ch == '.' || ch == ',') {
				buf.append(".");
			} else if (ch == '-') {
				buf.append("-");
			}
		}

		return NumberUtil.round(Double.parseDouble(bezCudzyslow(buf.toString())));
	}

	/**
	 * Converts "days:hours:minutes" to milliseconds. For example, "1:2:30" gives 86,400,000 +
	 * 7,200,000 + 1,800,000 = 95,400,000. Fewer than three parts throws
	 * ArrayIndexOutOfBoundsException. The long literals make each product long, so large day
	 * counts do not overflow int.
	 */
	public static long decodeTime(String str) {
		if (str == null) {
			return 0L;
		}

		if (str.length() == 0) {
			return 0L;
		}

		// format: days:hours:minutes
		String values[] = str.split(":");

		return Integer.parseInt(values[0]) * 24L * 60 * 60 * 1000 + Integer.parseInt(values[1]) * 60L * 60 * 1000 + Integer.parseInt(values[2]) * 60L * 1000;

	}

	/**
	 * Only stores the arguments; the file is not opened until a build or import method runs.
	 */
	public CSVImport(AppMain appMain, String fileName) {
		this.appMain = appMain;
		this.fileName = fileName;
	}

	public AppMain getAppMain() {
		return appMain;
	}

	public ResourceLoader getResourceLoader() {
		return getAppMain().getResourceLoader();
	}

	/**
	 * Stores the raters one by one after all of them are built. If a store fails partway, the
	 * raters already stored remain.
	 */
	public void importRaters() throws Exception {
		List raterList = buildRaters();
		IRaterDAO raterDAO = DAOManager.sharedInstance(appMain).getRaterDAO();

		for (int i = 0; i < raterList.size(); i++) {
			IRater rater = (IRater) raterList.get(i);

			raterDAO.storeRater(rater);
		}
	}

	/**
	 * Before storing each article, checks whether its code, and then its name, is already used by
	 * a different stored object. That is the case when the DAO returns a non-empty collection that
	 * does not contain this article's id. If the user declines either confirmation, the article is
	 * skipped and the loop moves on. When both the code and the name clash, the user is asked
	 * twice.
	 */
	public void importArticles(IArticleGroup group) throws Exception {
		List articleList = buildArticles(group);
		IArticleDAO articleDAO = DAOManager.sharedInstance(appMain).getArticleDAO();

		for (int i = 0; i < articleList.size(); i++) {
			IArticle article = (IArticle) articleList.get(i);
			Collection list;

			if (article.getCode() != null && (list = articleDAO.getAbstractObjectsByCode(article.getCode())) != null && list.size() > 0 && !articleDAO.containsAbstractObject(list, article.getId())) {
				if (!getAppMain().showConfirm(null, getResourceLoader().getText("code.unique.question"))) {
					continue;
				}
			}

			if ((list = articleDAO.getAbstractEntityCMByName(article.getName())) != null && list.size() > 0 && !articleDAO.containsAbstractEntityCM(list, article.getId())) {
				if (!getAppMain().showConfirm(null, getResourceLoader().getText("name.unique.question"))) {
					continue;
				}
			}

			articleDAO.storeArticle(article);
		}
	}

	/**
	 * Stores every parsed service without any duplicate check.
	 */
	public void importServices(IServiceGroup group) throws Exception {
		List serviceList = buildServices(group);
		IServiceDAO serviceDAO = DAOManager.sharedInstance(appMain).getServiceDAO();

		for (int i = 0; i < serviceList.size(); i++) {
			IService service = (IService) serviceList.get(i);

			serviceDAO.storeService(service);
		}
	}

	/**
	 * Asks once for the whole batch, giving the row count and the group name. Anything other than
	 * Boolean.TRUE from the dialog returns false with nothing stored.
	 */
	public boolean importCustomers(ICustomerGroup group) throws Exception {
		List custList = buildCustomers(group);

		if (Boolean.TRUE != getAppMain().showConfirmCancel(null,
				(new MessageFormat(getResourceLoader().getText("csvImport.customer.confirm.message"))).format(new Object[] { Integer.valueOf(custList.size()), group.getName() }))) {
			return false;
		}

		ICustomerDAO customerDAO = DAOManager.sharedInstance(appMain).getCustomerDAO();

		for (int i = 0; i < custList.size(); i++) {
			ICustomer cust = (ICustomer) custList.get(i);

			customerDAO.storeCustomer(cust);
		}

		return true;
	}

	/**
	 * The room DAO comes from the generic class lookup rather than a dedicated getter.
	 */
	public void importRooms(IRoomGroup group) throws Exception {
		List roomList = buildRooms(group);
		IRoomDAO roomDAO = (IRoomDAO) DAOManager.sharedInstance(appMain).getDAO(IRoomDAO.class);

		for (int i = 0; i < roomList.size(); i++) {
			IRoom room = (IRoom) roomList.get(i);

			roomDAO.storeRoom(room);
		}
	}

	/**
	 * Layout: the header's column 0 is ignored and the next columns are time units. A last header
	 * cell starting with '*' gives the default unit. Each row has the name and then one rate per
	 * unit column. For example, the header "N;0:1:0;0:2:0;*0:0:30" and the row "A;10;;15" give
	 * steps [10 @ 3,600,000] and a base rate of 15 with a unit of 1,800,000.
	 */
	public List buildRaters() throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		IRaterDAO raterDAO = DAOManager.sharedInstance(appMain).getRaterDAO();
		String s = reader.readLine();
		// String.split without a limit drops trailing empty cells, so rows and the header can be
		// shorter than the number of columns.
		String split[] = s.split(";");
		long defaultTimeUnit = 0;

		for (int i = 0; i < split.length; i++) {
			split[i] = bezCudzyslow(split[i]);
		}

		// One unit per header column after the name column.
		timeUnits = new long[split.length - 1];

		// a last header column starting with '*' holds the default time unit
		if (timeUnits.length >= 1 && split[split.length - 1].startsWith("*")) {
			timeUnits = new long[split.length - 2];
			defaultTimeUnit = decodeTime(split[split.length - 1].substring(1));
		}

		// Decodes each time-unit column of the header; the starred default column is excluded by
		// the shorter array.
		for (int i = 0; i < timeUnits.length; i++) {
			timeUnits[i] = decodeTime(split[i + 1]);
		}

		ArrayList list = new ArrayList();

		while ((s = reader.readLine()) != null) {
			split = s.split(";");

			for (int i = 0; i < split.length; i++) {
				split[i] = bezCudzyslow(split[i]);
			}

			IRaterExt rater = (IRaterExt) raterDAO.createRaterInstance(0);

			rater.setName(split[0]);

			// Counts the non-empty rate cells to size the compact step arrays. Blank cells produce
			// no step.
			int cnt = 0;

			for (int i = 1; i < split.length; i++) {
				if (!StringUtil.isEmpty(split[i]))
					cnt++;
			}

			System.out.println("Rate Count: " + cnt);

			// Upper bound of the step loop. It is narrowed below so that the base-rate cell is not
			// read as a step.
			int len = split.length;

			// With a default unit the cell after the last rate column is the base rate and is
			// dropped from the step list; a blank base cell leaves the rate unset.
			if (defaultTimeUnit > 0) {
				rater.setTimeUnit(defaultTimeUnit);
				if (split.length > timeUnits.length + 1) {
					if (!StringUtil.isEmpty(split[timeUnits.length + 1])) {
						rater.setRate(decodeDouble(split[timeUnits.length + 1]));
						cnt--;
					}
					len = timeUnits.length + 1;
				}
			}

			// With no non-empty step cells, the rater keeps only its name and any default unit and
			// base rate.
			if (cnt > 0) {
				double[] rates = new double[cnt];
				long[] times = new long[cnt];
				// cnt is reused here as the write index into the compact arrays.
				cnt = 0;

				for (int i = 1; i < len; i++) {
					if (!StringUtil.isEmpty(split[i])) {
						rates[cnt] = decodeDouble(split[i]);
						// Each step takes the unit of its own column, so the gaps left by blank
						// cells keep rates aligned with their units.
						times[cnt] = timeUnits[i - 1];
						cnt++;
					}
				}

				rater.setTimeUnits(times);
				rater.setRates(rates);

			}

			list.add(rater);
		}

		return list;
	}

	/**
	 * Columns: 0 name, 1 code, 2 buy net, 3 buy gross, 4 sale net, 5 sale gross, 6 tax rate, 7–16
	 * param1–param10, 17 description. Missing or blank cells leave the value unset.
	 */
	public List buildArticles(IArticleGroup group) throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		IArticleDAO articleDAO = DAOManager.sharedInstance(appMain).getArticleDAO();
		ArrayList list = new ArrayList();
		String s, split[];

		reader.readLine();

		while ((s = reader.readLine()) != null) {
			split = s.split(";");

			// "".split(";") has length 1, so a blank line still yields an article with an empty
			// name. Only a line made solely of ';' characters splits to length 0 and is skipped.
			if (split.length > 0) {

				IArticle art = articleDAO.createArticleInstance(group);

				art.setName(bezCudzyslow(split[0]));

				if (split.length > 1) {
					art.setCode(bezCudzyslow(split[1]));
				}

				Double buyNetto = null, buyBrutto = null, saleNetto = null, saleBrutto = null;
				ITax tax = null;

				if (split.length > 2 && !StringUtil.isEmpty(split[2])) {
					buyNetto = decodeDouble(split[2]);
				}

				if (split.length > 3 && !StringUtil.isEmpty(split[3])) {
					buyBrutto = decodeDouble(split[3]);
				}

				if (split.length > 4 && !StringUtil.isEmpty(split[4])) {
					saleNetto = decodeDouble(split[4]);
				}

				if (split.length > 5 && !StringUtil.isEmpty(split[5])) {
					saleBrutto = decodeDouble(split[5]);
				}

				if (split.length > 6 && !StringUtil.isEmpty(split[6])) {
					// The tax object is looked up from the parsed rate. It is set before the price
					// setters run.
					tax = TaxUtil.getTaxObject(decodeDouble(split[6]));
					art.setTax(tax);
				}

				// Buy net wins over buy gross, but sale gross wins over sale net. When both prices
				// of a pair are given, the other one is ignored.
				if (buyNetto != null) {
					art.setDefaultBuyPriceFromNetto(buyNetto);
				} else if (buyBrutto != null) {
					art.setDefaultBuyPriceFromBrutto(buyBrutto);
				}

				if (saleBrutto != null) {
					art.setDefaultSalePriceFromBrutto(saleBrutto);
				} else if (saleNetto != null) {
					art.setDefaultSalePriceFromNetto(saleNetto);
				}

				if (split.length > 7) {
					art.setParam1(bezCudzyslow(split[7]));
				}

				if (split.length > 8) {
					art.setParam2(bezCudzyslow(split[8]));
				}

				if (split.length > 9) {
					art.setParam3(bezCudzyslow(split[9]));
				}

				if (split.length > 10) {
					art.setParam4(bezCudzyslow(split[10]));
				}

				if (split.length > 11) {
					art.setParam5(bezCudzyslow(split[11]));
				}

				if (split.length > 12) {
					art.setParam6(bezCudzyslow(split[12]));
				}

				if (split.length > 13) {
					art.setParam7(bezCudzyslow(split[13]));
				}

				if (split.length > 14) {
					art.setParam8(bezCudzyslow(split[14]));
				}

				if (split.length > 15) {
					art.setParam9(bezCudzyslow(split[15]));
				}

				if (split.length > 16) {
					art.setParam10(bezCudzyslow(split[16]));
				}

				if (split.length > 17) {
					art.setDescription(bezCudzyslow(split[17]));
				}

				list.add(art);
			}
		}

		return list;
	}
	
	/**
	 * Fixed columns: 1 param1, 2 name, 3 unit, 4 buy net, 14 sale gross, optional 15 param2. Tax
	 * is always VAT_DEFAULT. A row with fewer than 15 cells throws ArrayIndexOutOfBoundsException.
	 * A blank price cell decodes to null and leaves that price unset.
	 */
	public List buildArticlesQBL(IArticleGroup group) throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		IArticleDAO articleDAO = DAOManager.sharedInstance(appMain).getArticleDAO();
		ArrayList list = new ArrayList();
		String s, split[];

		reader.readLine();

		while ((s = reader.readLine()) != null) {
			split = s.split(";");

			if (split.length > 0) {

				IArticle art = articleDAO.createArticleInstance(group);

				art.setName(bezCudzyslow(split[2]));
				art.setUnit(bezCudzyslow(split[3]));
				art.setParam1(bezCudzyslow(split[1]));
				
				if(split.length>15)
				art.setParam2(bezCudzyslow(split[15]));

				Double buyNetto = null, buyBrutto = null, saleNetto = null, saleBrutto = null;
				ITax tax = null;

				buyNetto = decodeDouble(split[4]);

				saleBrutto = decodeDouble(split[14]);

				art.setTax(ITax.VAT_DEFAULT);

				if (buyNetto != null) {
					art.setDefaultBuyPriceFromNetto(buyNetto);
				} else if (buyBrutto != null) {
					art.setDefaultBuyPriceFromBrutto(buyBrutto);
				}

				if (saleBrutto != null) {
					art.setDefaultSalePriceFromBrutto(saleBrutto);
				} else if (saleNetto != null) {
					art.setDefaultSalePriceFromNetto(saleNetto);
				}

				list.add(art);
			}
		}

		return list;
	}

	/**
	 * Columns: 0 name, 1 code, 2 sale net, 3 sale gross, 4 tax rate, 5–14 param1–param10, 15
	 * description. Sale gross wins over sale net when both are present.
	 */
	public List buildServices(IServiceGroup group) throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		IServiceDAO serviceDAO = DAOManager.sharedInstance(appMain).getServiceDAO();
		ArrayList list = new ArrayList();
		String s, split[];

		reader.readLine();

		while ((s = reader.readLine()) != null) {
			split = s.split(";");

			if (split.length > 0) {

				IService srv = serviceDAO.createServiceInstance(group);

				srv.setName(bezCudzyslow(split[0]));

				if (split.length > 1) {
					srv.setCode(bezCudzyslow(split[1]));
				}

				Double saleNetto = null, saleBrutto = null;
				ITax tax = null;

				if (split.length > 2 && !StringUtil.isEmpty(split[2])) {
					saleNetto = decodeDouble(split[2]);
				}

				if (split.length > 3 && !StringUtil.isEmpty(split[3])) {
					saleBrutto = decodeDouble(split[3]);
				}

				if (split.length > 4 && !StringUtil.isEmpty(split[4])) {
					tax = TaxUtil.getTaxObject(decodeDouble(split[4]));
					srv.setTax(tax);
				}

				if (saleBrutto != null) {
					srv.setDefaultSalePriceFromBrutto(saleBrutto);
				} else if (saleNetto != null) {
					srv.setDefaultSalePriceFromNetto(saleNetto);
				}

				if (split.length > 5) {
					srv.setParam1(bezCudzyslow(split[5]));
				}

				if (split.length > 6) {
					srv.setParam2(bezCudzyslow(split[6]));
				}

				if (split.length > 7) {
					srv.setParam3(bezCudzyslow(split[7]));
				}

				if (split.length > 8) {
					srv.setParam4(bezCudzyslow(split[8]));
				}

				if (split.length > 9) {
					srv.setParam5(bezCudzyslow(split[9]));
				}

				if (split.length > 10) {
					srv.setParam6(bezCudzyslow(split[10]));
				}

				if (split.length > 11) {
					srv.setParam7(bezCudzyslow(split[11]));
				}

				if (split.length > 12) {
					srv.setParam8(bezCudzyslow(split[12]));
				}

				if (split.length > 13) {
					srv.setParam9(bezCudzyslow(split[13]));
				}

				if (split.length > 14) {
					srv.setParam10(bezCudzyslow(split[14]));
				}

				if (split.length > 15) {
					srv.setDescription(bezCudzyslow(split[15]));
				}

				list.add(srv);
			}
		}

		return list;
	}

	/**
	 * Columns: 0 name, 1 code, 2 street, 3 number1, 4 number2, 5 post code, 6 city, 7 phone1, 8
	 * phone2, 9 mail, 10 NIP, 11 country, 12 district, 13 poviat, 14 commune, 15 description.
	 * Every cell after the name is also passed through StringUtil.getNullIfEmpty.
	 */
	public List buildCustomers(ICustomerGroup group) throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		ICustomerDAO customerDAO = DAOManager.sharedInstance(appMain).getCustomerDAO();
		ArrayList list = new ArrayList();
		String s, split[];

		reader.readLine();

		while ((s = reader.readLine()) != null) {
			split = s.split(";");

			if (split.length > 0) {

				ICustomer cust = customerDAO.createCustomerInstance(group);

				cust.setName(bezCudzyslow(split[0]));

				if (split.length > 1) {
					cust.setCode(StringUtil.getNullIfEmpty(bezCudzyslow(split[1])));
				}

				if (split.length > 2) {
					cust.setStreet(StringUtil.getNullIfEmpty(bezCudzyslow(split[2])));
				}

				if (split.length > 3) {
					cust.setNumber1(StringUtil.getNullIfEmpty(bezCudzyslow(split[3])));
				}

				if (split.length > 4) {
					cust.setNumber2(StringUtil.getNullIfEmpty(bezCudzyslow(split[4])));
				}

				if (split.length > 5) {
					cust.setPostCode(StringUtil.getNullIfEmpty(bezCudzyslow(split[5])));
				}

				if (split.length > 6) {
					cust.setCity(StringUtil.getNullIfEmpty(bezCudzyslow(split[6])));
				}

				if (split.length > 7) {
					cust.setPhone1(StringUtil.getNullIfEmpty(bezCudzyslow(split[7])));
				}

				if (split.length > 8) {
					cust.setPhone2(StringUtil.getNullIfEmpty(bezCudzyslow(split[8])));
				}

				if (split.length > 9) {
					cust.setMail(StringUtil.getNullIfEmpty(bezCudzyslow(split[9])));
				}

				if (split.length > 10) {
					cust.setNIP(StringUtil.getNullIfEmpty(bezCudzyslow(split[10])));
				}

				if (split.length > 11) {
					cust.setCountry(StringUtil.getNullIfEmpty(bezCudzyslow(split[11])));
				}

				if (split.length > 12) {
					cust.setDistrict(StringUtil.getNullIfEmpty(bezCudzyslow(split[12])));
				}

				if (split.length > 13) {
					cust.setPoviat(StringUtil.getNullIfEmpty(bezCudzyslow(split[13])));
				}

				if (split.length > 14) {
					cust.setCommune(StringUtil.getNullIfEmpty(bezCudzyslow(split[14])));
				}

				if (split.length > 15) {
					cust.setDescription(StringUtil.getNullIfEmpty(bezCudzyslow(split[15])));
				}

				list.add(cust);
			}
		}

		return list;
	}

	/**
	 * Reads the file as UTF-8, unlike the other build methods, whose FileReader uses the platform
	 * default charset. The display name is surname, a space, then forename. Phone columns are
	 * swapped relative to their order: 6 goes to phone1 and 5 to phone2. Column 12 is not read.
	 */
	public List buildCustomersLunyszyn(ICustomerGroup group) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
		ICustomerDAO customerDAO = DAOManager.sharedInstance(appMain).getCustomerDAO();
		ArrayList list = new ArrayList();
		String s = null, split[];

		try {
			reader.readLine();

			while ((s = reader.readLine()) != null) {
				// The limit -1 keeps trailing empty cells, so a line with at least 13 separators
				// reaches index 13 even when its last cells are blank.
				split = s.split(";", -1);

				if (split.length > 0) {

					ICustomer cust = customerDAO.createCustomerInstance(group);

					cust.setName(bezCudzyslow(split[2])+" "+bezCudzyslow(split[1]));
					cust.setForename(bezCudzyslow(split[1]));
					cust.setSurname(bezCudzyslow(split[2]));
					
					cust.setCode(bezCudzyslow(split[3]));
					
					if(!StringUtil.isEmpty(bezCudzyslow(split[4]))){
						// startsWith is case-sensitive: "m..." sets TRUE, any other non-empty
						// value, including "M", sets FALSE, and a blank cell leaves sex unset.
						if(bezCudzyslow(split[4]).startsWith("m")){
							cust.setSex(Boolean.TRUE);
						}else{
							cust.setSex(Boolean.FALSE);
						}
					}

					cust.setPhone1(StringUtil.getNullIfEmpty(bezCudzyslow(split[6])));

					cust.setPhone2(StringUtil.getNullIfEmpty(bezCudzyslow(split[5])));

					cust.setMail(StringUtil.getNullIfEmpty(bezCudzyslow(split[7])));

					cust.setStreet(StringUtil.getNullIfEmpty(bezCudzyslow(split[8])));
					
					cust.setPostCode(StringUtil.getNullIfEmpty(bezCudzyslow(split[9])));
					
					cust.setCity(StringUtil.getNullIfEmpty(bezCudzyslow(split[10])));
					
					cust.setCountry(StringUtil.getNullIfEmpty(bezCudzyslow(split[11])));
					
					cust.setDescription(StringUtil.getNullIfEmpty(bezCudzyslow(split[13])));

					list.add(cust);
				}
			}

			return list;
		} catch (Exception e) {
			// Prints the line being processed when the failure happened, then rethrows the
			// exception unchanged.
			System.out.println("Line: " + s);
			throw e;
		}
	}

	/**
	 * Columns: 0 name, 1 code, 2–11 param1–param10, 12 description. No price or tax is read for
	 * rooms.
	 */
	public List buildRooms(IRoomGroup group) throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		IRoomDAO roomDAO = (IRoomDAO) DAOManager.sharedInstance(appMain).getDAO(IRoomDAO.class);
		ArrayList list = new ArrayList();
		String s, split[];

		reader.readLine();

		while ((s = reader.readLine()) != null) {
			split = s.split(";");

			if (split.length > 0) {

				IRoom room = roomDAO.createRoomInstance(group);

				room.setName(bezCudzyslow(split[0]));

				if (split.length > 1) {
					room.setCode(bezCudzyslow(split[1]));
				}

				Double saleNetto = null, saleBrutto = null;
				ITax tax = null;

				if (split.length > 2) {
					room.setParam1(bezCudzyslow(split[2]));
				}

				if (split.length > 3) {
					room.setParam2(bezCudzyslow(split[3]));
				}

				if (split.length > 4) {
					room.setParam3(bezCudzyslow(split[4]));
				}

				if (split.length > 5) {
					room.setParam4(bezCudzyslow(split[5]));
				}

				if (split.length > 6) {
					room.setParam5(bezCudzyslow(split[6]));
				}

				if (split.length > 7) {
					room.setParam6(bezCudzyslow(split[7]));
				}

				if (split.length > 8) {
					room.setParam7(bezCudzyslow(split[8]));
				}

				if (split.length > 9) {
					room.setParam8(bezCudzyslow(split[9]));
				}

				if (split.length > 10) {
					room.setParam9(bezCudzyslow(split[10]));
				}

				if (split.length > 11) {
					room.setParam10(bezCudzyslow(split[11]));
				}

				if (split.length > 12) {
					room.setDescription(bezCudzyslow(split[12]));
				}

				list.add(room);
			}
		}

		return list;
	}

}
