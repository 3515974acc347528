/*
 * Overrides loading of the customer tree with a fast read path: two native SQL queries fill plain
 * customer objects that are then attached to their customer groups. Groups are built first by
 * createCustomerGroupObject together with groupMap, a lookup by group id. The first query builds
 * one customer per row of the customer table, attaches it to its group and keeps it in customerMap
 * by id. The second query joins the same table with ABSTRACTENTITYCM to supply the shared entity
 * fields, which are matched back through customerMap. Elapsed milliseconds for each stage go to
 * standard output, and the root group is returned after the commit.
 */
package pl.norlato.rew.dao.hibernate;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

import org.hibernate.Session;
import org.hibernate.Transaction;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.hibernate.CustomerDAO;
import pl.norlato.dao.hibernate.HibernateUtil;

public class RewCustomerDAO extends CustomerDAO {

    public RewCustomerDAO(CMain main) {
        super(main);
    }
    
    @Override
    public ICustomerGroup getCustomerRootForTables() throws Exception {
        if (getLoginUser() == null) {
            throw new DAOException(getResourceLoader().getText("articleDAO.permision.denied"));
        }
        
        Session session = null;
        Transaction transaction = null;
        try {
            session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            //SZYBKIE POBIERANIE DANYCH
            long time = System.currentTimeMillis();
            long timeGlobal = System.currentTimeMillis();
            // Hashtable rejects null keys and values, so any group id used for lookup must be
            // non-null.
            Map<Long, ICustomerGroup> groupMap = new Hashtable<Long, ICustomerGroup>();
            // The group lookups further down depend on groupMap holding the groups keyed by id
            // once this call returns.
            ICustomerGroup rootCustomerGroup = createCustomerGroupObject(session, transaction, groupMap);
            
            //SZYBKIE POBIERANIE DANYCH
            List result = session.createSQLQuery("SELECT ID, CUSTOMERGROUP_ID, COUNTRY, PROVINCE, POVIAT, COMMUNE, DISTRICT, REGION, CITY, STREET, NUMBER1, NUMBER2, POSTCODE, POST, FORENAME, SURNAME, PESEL, IDCARDNUMBER, DRIVINGLICENSENUMBER, PASSPORTNUMBER, OTHERDOCUMENTNUMBER, NIP, REGON, KRS, PHONE1, PHONE2, PHONE3, WWW, MAIL FROM " + CUSTOMER_TABLE)
            .addScalar("ID", HibernateUtil.getLongType())
            .addScalar("CUSTOMERGROUP_ID", HibernateUtil.getLongType())
            .addScalar("COUNTRY", HibernateUtil.getStringType())
            .addScalar("PROVINCE", HibernateUtil.getStringType())
            .addScalar("POVIAT", HibernateUtil.getStringType())
            .addScalar("COMMUNE", HibernateUtil.getStringType())
            .addScalar("DISTRICT", HibernateUtil.getStringType())
            .addScalar("REGION", HibernateUtil.getStringType())
            .addScalar("CITY", HibernateUtil.getStringType())
            .addScalar("STREET", HibernateUtil.getStringType())
            .addScalar("NUMBER1", HibernateUtil.getStringType())
            .addScalar("NUMBER2", HibernateUtil.getStringType())
            .addScalar("POSTCODE", HibernateUtil.getStringType())
            .addScalar("POST", HibernateUtil.getStringType())
            .addScalar("FORENAME", HibernateUtil.getStringType())
            .addScalar("SURNAME", HibernateUtil.getStringType())
            .addScalar("PESEL", HibernateUtil.getStringType())
            .addScalar("IDCARDNUMBER", HibernateUtil.getStringType())
            .addScalar("DRIVINGLICENSENUMBER", HibernateUtil.getStringType())
            .addScalar("PASSPORTNUMBER", HibernateUtil.getStringType())
            .addScalar("OTHERDOCUMENTNUMBER", HibernateUtil.getStringType())
            .addScalar("NIP", HibernateUtil.getStringType())
            .addScalar("REGON", HibernateUtil.getStringType())
            .addScalar("KRS", HibernateUtil.getStringType())
            .addScalar("PHONE1", HibernateUtil.getStringType())
            .addScalar("PHONE2", HibernateUtil.getStringType())
            .addScalar("PHONE3", HibernateUtil.getStringType())
            .addScalar("WWW", HibernateUtil.getStringType())
            .addScalar("MAIL", HibernateUtil.getStringType())
            .list();
            // This interval covers group building and the first query, as time was taken before
            // createCustomerGroupObject.
            System.out.println("\t Czas szybkiego pobierania klientow (customers + groups): " + (System.currentTimeMillis() - time));
            time = System.currentTimeMillis();
            // The column order in the first SELECT fixes the row indexes read below: 0 is ID, 1 is
            // CUSTOMERGROUP_ID, and 2 to 28 follow COUNTRY through MAIL in order. Adding or moving
            // a column means shifting every index after it.
            int customerSize = result.size();
            // Presized to the row count to avoid rehashing; a capacity of zero is accepted for an
            // empty table.
            Map<Long, ICustomer> customerMap = new Hashtable<Long, ICustomer>(customerSize);
            for (int i = 0; i < customerSize; i++) {
                Object[] row = (Object[]) result.get(i);
                // Each row yields a new object filled only from that row's columns.
                ICustomer customer = createCustomerInstance(null);
                customer.setId((Long) row[0]);
                // The null test is needed because Hashtable.get throws NullPointerException on a
                // null key. row[1] is a Long from the long scalar type, matching the map's key
                // type, and a group id with no map entry also leaves the customer ungrouped.
                ICustomerGroup customerGroup = row[1] == null ? null : groupMap.get(row[1]);
                if (customerGroup != null) {
                    customerGroup.addCustomer(customer);
                }
                customer.setCountry((String) row[2]);
                customer.setProvince((String) row[3]);
                customer.setPoviat((String) row[4]);
                customer.setCommune((String) row[5]);
                customer.setDistrict((String) row[6]);
                customer.setRegion((String) row[7]);
                customer.setCity((String) row[8]);
                customer.setStreet((String) row[9]);
                customer.setNumber1((String) row[10]);
                customer.setNumber2((String) row[11]);
                customer.setPostCode((String) row[12]);
                customer.setPost((String) row[13]);
                customer.setForename((String) row[14]);
                customer.setSurname((String) row[15]);
                customer.setPesel((String) row[16]);
                customer.setIdCardNumber((String) row[17]);
                customer.setDrivingLicenseNumber((String) row[18]);
                customer.setPassportNumber((String) row[19]);
                customer.setOtherDocumentNumber((String) row[20]);
                customer.setNIP((String) row[21]);
                customer.setREGON((String) row[22]);
                customer.setKRS((String) row[23]);
                customer.setPhone1((String) row[24]);
                customer.setPhone2((String) row[25]);
                customer.setPhone3((String) row[26]);
                customer.setWww((String) row[27]);
                customer.setMail((String) row[28]); 
                // Keyed by the id from row[0]; a null ID would make Hashtable.put throw
                // NullPointerException.
                customerMap.put(customer.getId(), customer);
            }
            System.out.println("\t Czas szybkiego przetwarzania uslug (articles): " + (System.currentTimeMillis() - time));
            time = System.currentTimeMillis();
            // The inner join on ID returns only customers that also have an ABSTRACTENTITYCM row;
            // the s.ID alias gives the column the plain name ID that addScalar refers to.
            result = session.createSQLQuery("SELECT s.ID AS ID, NAME, CODE, ACTIVE, description, longDescription, removed, PARAM1, PARAM2, PARAM3, PARAM4, PARAM5, PARAM6, PARAM7, PARAM8, PARAM9, PARAM10 FROM " + CUSTOMER_TABLE + " s, ABSTRACTENTITYCM a WHERE s.ID = a.ID")
            .addScalar("ID", HibernateUtil.getLongType())
            .addScalar("NAME", HibernateUtil.getStringType())
            .addScalar("CODE", HibernateUtil.getStringType())
            .addScalar("ACTIVE", HibernateUtil.getBooleanType())
            .addScalar("description", HibernateUtil.getStringType())
            .addScalar("longDescription", HibernateUtil.getStringType())
            .addScalar("removed", HibernateUtil.getBooleanType())
            .addScalar("param1", HibernateUtil.getStringType())
            .addScalar("param2", HibernateUtil.getStringType())
            .addScalar("param3", HibernateUtil.getStringType())
            .addScalar("param4", HibernateUtil.getStringType())
            .addScalar("param5", HibernateUtil.getStringType())
            .addScalar("param6", HibernateUtil.getStringType())
            .addScalar("param7", HibernateUtil.getStringType())
            .addScalar("param8", HibernateUtil.getStringType())
            .addScalar("param9", HibernateUtil.getStringType())
            .addScalar("param10", HibernateUtil.getStringType())
            .list();
            System.out.println("\t Czas szybkiego pobierania klientow (abstractEntityCM): " + (System.currentTimeMillis() - time));
            time = System.currentTimeMillis();
            customerSize = result.size();
            for (int i = 0; i < customerSize; i++) {
                Object[] row = (Object[]) result.get(i);
                // row[0] is a Long, so it finds the customer built by the first query with the
                // same id.
                ICustomer customer = customerMap.get(row[0]);
                if (customer != null) {
                    customer.setName((String) row[1]);
                    customer.setCode((String) row[2]);
                    // ACTIVE and removed are unboxed directly, so a null in either column throws
                    // NullPointerException and aborts the whole load.
                    customer.setActive(((Boolean) row[3]).booleanValue());
                    customer.setDescription((String) row[4]);
                    if (row[5] != null) {
                        customer.setDescription((String) row[5]);
                    }
                    customer.setRemoved(((Boolean) row[6]).booleanValue());
                    customer.setParam1((String) row[7]);
                    customer.setParam2((String) row[8]);
                    customer.setParam3((String) row[9]);
                    customer.setParam4((String) row[10]);
                    customer.setParam5((String) row[11]);
                    customer.setParam6((String) row[12]);
                    customer.setParam7((String) row[13]);
                    customer.setParam8((String) row[14]);
                    customer.setParam9((String) row[15]);
                    customer.setParam10((String) row[16]);
                } else {
                    // Rows with no matching customer are only reported and skipped.
                    System.out.println("            Brak Customer w abstractentitycm o ID: " + row[0]);
                }
            }
            System.out.println("\t Czas szybkiego przetwarzania klientow (abstractEntityCM): " + (System.currentTimeMillis() - time));
            // Committed before the total is printed, so the total includes the commit.
            transaction.commit();
            System.out.println("\t Calkowity czas szybkiego pobierania uslug: " + (System.currentTimeMillis() - timeGlobal));
            return rootCustomerGroup;
        } finally {
            // Runs on every path, including exceptions from either query.
            releaseSession(session, transaction);
        }
    }
}
