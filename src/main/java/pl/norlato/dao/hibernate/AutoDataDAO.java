/*
 * Maintains autocomplete value lists in the database through Hibernate, with one AutoData row per
 * string key such as "global.city". updateDataBase seeds a fixed set of keys from classpath
 * resource files on first run, using the "global.forename" row as the sign that seeding has
 * already happened. The static storeAutoData* helpers walk a domain object's non-empty text fields
 * and append each one to its key's list, inside the caller's session and transaction. Composite
 * types reuse the helpers of their parts. getAutoData and storeAutoData each open, commit and
 * release their own session for single reads and writes.
 */
package pl.norlato.dao.hibernate;

import com.cylera.swing.util.StringUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;

import melrovel.pl.norlato.data.auto.IAutoData;
import melrovel.pl.norlato.data.base.IAddress;
import melrovel.pl.norlato.data.base.ILocationable;
import melrovel.pl.norlato.data.base.IParameterable;
import melrovel.pl.norlato.data.base.IPerson;
import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.company.ICompanyInfo;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;
import melrovel.pl.norlato.data.facture.IFactureCorrectionPosition;
import melrovel.pl.norlato.data.facture.IFactureDocument;
import melrovel.pl.norlato.data.facture.IStandardFacturePosition;
import melrovel.pl.norlato.data.hibernate.auto.AutoData;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;
import melrovel.pl.norlato.data.priceList.IPriceList;
import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import org.hibernate.Session;
import org.hibernate.Transaction;

import pl.norlato.application.connect.CMain;
import pl.norlato.dao.IAutoDataDAO;

/**
 * Inherits getSession, releaseSession, getResourceLoader and the follow-up updateDataBase from
 * BaseMainDAO and declares no fields of its own, so all state lives in the session passed around
 * or in the database.
 */
public class AutoDataDAO extends BaseMainDAO implements IAutoDataDAO
{
    public AutoDataDAO(CMain main)
    {   super(main);
    }

    /**
     * Do update bazy danych jakie sa potrzebne
     **/
    @Override
    public boolean updateDataBase() throws Exception
    {   Session session = null;
        Transaction transaction = null;
        try
        {   session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            // global.forename is the first key addDefaultValues writes, so its presence means
            // seeding already happened. getAutoDataByKey also returns null when the lookup throws,
            // and that case also sends control to the seeding branch.
            Object object = getAutoDataByKey(session,"global.forename");
            // On this path the transaction begun above is not committed here; it goes to
            // releaseSession in the finally block together with the session.
            if (object != null)
                return super.updateDataBase();
            // Every insert made while seeding joins the transaction begun above and becomes
            // visible only at the commit below.
            addDefaultValues(session,transaction);
            transaction.commit();
            return true;
        }
        finally
        {   releaseSession(session,transaction);
        }
    }

    /**
     * Seeds each listed key from its autoCompletion resource through storeDefaultValues, all
     * within the caller's session. global.forename must stay in this list because updateDataBase
     * tests for it. Keys that the helpers below write but that are absent here, such as
     * global.mail, start empty and are created on first use by addValue.
     */
    protected void addDefaultValues(Session session,Transaction transaction) throws Exception
    {   storeDefaultValues(session,"global.forename");
        storeDefaultValues(session,"global.surname");
        storeDefaultValues(session,"global.street");
        storeDefaultValues(session,"global.number1");
        storeDefaultValues(session,"global.number2");
        storeDefaultValues(session,"global.postCode");
        storeDefaultValues(session,"global.city");
        storeDefaultValues(session,"global.phone");
        storeDefaultValues(session,"global.pesel");
        storeDefaultValues(session,"global.idCardNumber");
        storeDefaultValues(session,"global.companyName");
        storeDefaultValues(session,"global.logo");
        storeDefaultValues(session,"global.nip");
        storeDefaultValues(session,"global.regon");
        storeDefaultValues(session,"global.krs");
        storeDefaultValues(session,"global.pkwiu");
        storeDefaultValues(session,"global.unit");
        storeDefaultValues(session,"global.paymentType");
        storeDefaultValues(session,"role.name");
        storeDefaultValues(session,"user.name");
        storeDefaultValues(session,"global.otherDocumentNumber");
        storeDefaultValues(session,"instructorGroup.name");
        storeDefaultValues(session,"instructor.name");
    }

    /**
     * Loads the row whose primary key is the given string. Any exception from the session is
     * printed and turned into null, so callers cannot tell a failed lookup from a missing key, and
     * they go on to create a new instance.
     */
    protected static IAutoData getAutoDataByKey(Session session,String key) throws Exception
    {   try
        {   Object object = session.get(AutoData.class,key);
            if (object == null)
                return null;
            return (IAutoData)object;
        }
        catch(Exception e)
        {   e.printStackTrace();
            return null;
        }
    }

    /**
     * For reading: an existing row is returned as the result of createCopy, not as the
     * session-loaded object. A missing key yields a fresh instance that is not saved.
     */
    protected static IAutoData getAutoDataByKeyOrCreate(Session session,String key) throws Exception
    {   IAutoData autoData = getAutoDataByKey(session,key);
        if (autoData == null)
            autoData = createAutoDataInstanceStatic(key);
        else
            autoData = (IAutoData)autoData.createCopy();
        return autoData;
    }

    /**
     * Unlike getAutoDataByKeyOrCreate, this returns the session-loaded object itself. A missing
     * key gets a new instance saved into the caller's session, so later changes to it belong to
     * the caller's transaction.
     */
    protected static IAutoData getAutoDataByKeyOrStore(Session session,String key) throws Exception
    {   IAutoData autoData = getAutoDataByKey(session,key);
        if (autoData == null)
        {   autoData = createAutoDataInstanceStatic(key);
            session.save(autoData);
        }
        return autoData;
    }

    /**
     * Appends the value to the key's list only when the row's isAutoSave flag is set, and returns
     * what add returns. With the flag off it returns false, though a row created for a new key has
     * already been saved by then. The helpers below call it only for non-empty values.
     */
    public static boolean addValue(Session session,String key,String value) throws Exception
    {   IAutoData autoData = getAutoDataByKeyOrStore(session,key);
        if (autoData.isAutoSave())
            return autoData.add(value);
        return false;
    }

    /**
     * Static instance factory used by the static helpers; storeDefaultValues goes through the
     * overridable createAutoDataInstance instead.
     */
    protected static IAutoData createAutoDataInstanceStatic(String key) throws Exception
    {   return AutoData.createInstance(key);
    }

    @Override
    public IAutoData createAutoDataInstance(String key) throws Exception
    {   return createAutoDataInstanceStatic(key);
    }

    /**
     * Runs the lookup in its own short transaction. An unknown key gives an unsaved instance, so
     * nothing is written until storeAutoData is called with it.
     */
    @Override
    public IAutoData getAutoData(String key) throws Exception
    {   Session session = null;
        Transaction transaction = null;
        try
        {   session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            IAutoData autoData = getAutoDataByKeyOrCreate(session,key);
            // The commit ends the transaction even though only a read took place, before the
            // finally block releases the session.
            transaction.commit();
            return autoData;
        }
        finally
        {   releaseSession(session,transaction);
        }
    }

    /**
     * saveOrUpdate inserts the instance when it is new, such as one returned by getAutoData for an
     * unknown key, and updates the existing row otherwise; the change is then committed.
     */
    @Override
    public void storeAutoData(IAutoData autoData) throws Exception
    {   Session session = null;
        Transaction transaction = null;
        try
        {   session = getSession();
            transaction = session.getTransaction();
            transaction.begin();
            session.saveOrUpdate(autoData);
            transaction.commit();
        }
        finally
        {   releaseSession(session,transaction);
        }
    }

    /**
     * Creates and saves the row when the key is missing, then adds every default line from the
     * key's resource file. Unlike addValue it does not check isAutoSave. It runs inside the
     * caller's transaction and returns what addAll reports.
     */
    public synchronized boolean storeDefaultValues(Session session,String key) throws Exception
    {   IAutoData autoData = getAutoDataByKey(session,key);
        if (autoData == null)
        {   autoData = createAutoDataInstance(key);
            session.save(autoData);
        }
        Collection values = getDefaultValues(key);
        return autoData.addAll(values);
    }

    @Override
    public synchronized Collection getDefaultValues(String key) throws Exception
    {   InputStream is = getResourceLoader().getSystemResourceAsStream("autoCompletion."+key);
        if (is != null)
        {   BufferedReader br = null;
            try
            {   br = new BufferedReader(new InputStreamReader(is,"windows-1250"));
                StringBuffer sb = new StringBuffer();
                int znak;
                // Reads the whole stream one character at a time into the buffer before splitting
                // it.
                while((znak = br.read()) != -1)
                    sb.append((char)znak);
                // Splitting on the newline alone leaves a carriage return at the end of each
                // Windows line, and the trim below removes it. Example: "A\r\n\r\n B\n" splits
                // into "A\r", "\r" and " B", trims to "A", "" and "B", and yields the list [A, B].
                String[] tablica = sb.toString().split("\n");
                ArrayList tmpArray = new ArrayList(tablica.length);
                for(int i=0; i<tablica.length; i++)
                {   tablica[i] = tablica[i].trim();
                    // Blank lines are dropped. Duplicate lines are kept and passed on to addAll as
                    // they are.
                    if (!StringUtil.isEmpty(tablica[i]))
                        tmpArray.add(tablica[i]);
                }
                return tmpArray;
            }
            finally
            {   if (br != null)
                    br.close();
            }
        }
        // When no resource exists, an empty list is returned, so storeDefaultValues still creates
        // the row but adds nothing to it.
        return new ArrayList();
    }

    /**
     * Each of the ten generic parameters has its own key, parameterable.param1 to
     * parameterable.param10, so a value is suggested only for the same parameter slot. Values that
     * StringUtil.isEmpty reports as empty are skipped, here and in every helper below.
     */
    public static void storeAutoDataParameter(Session session,IParameterable parameterable) throws Exception
    {   if (!StringUtil.isEmpty(parameterable.getParam1()))
            addValue(session,"parameterable.param1",parameterable.getParam1());
        if (!StringUtil.isEmpty(parameterable.getParam2()))
            addValue(session,"parameterable.param2",parameterable.getParam2());
        if (!StringUtil.isEmpty(parameterable.getParam3()))
            addValue(session,"parameterable.param3",parameterable.getParam3());
        if (!StringUtil.isEmpty(parameterable.getParam4()))
            addValue(session,"parameterable.param4",parameterable.getParam4());
        if (!StringUtil.isEmpty(parameterable.getParam5()))
            addValue(session,"parameterable.param5",parameterable.getParam5());
        if (!StringUtil.isEmpty(parameterable.getParam6()))
            addValue(session,"parameterable.param6",parameterable.getParam6());
        if (!StringUtil.isEmpty(parameterable.getParam7()))
            addValue(session,"parameterable.param7",parameterable.getParam7());
        if (!StringUtil.isEmpty(parameterable.getParam8()))
            addValue(session,"parameterable.param8",parameterable.getParam8());
        if (!StringUtil.isEmpty(parameterable.getParam9()))
            addValue(session,"parameterable.param9",parameterable.getParam9());
        if (!StringUtil.isEmpty(parameterable.getParam10()))
            addValue(session,"parameterable.param10",parameterable.getParam10());
    }

    /**
     * Initial and actual locations keep separate lists.
     */
    public static void storeAutoDataLocation(Session session,ILocationable locationable) throws Exception
    {   if (!StringUtil.isEmpty(locationable.getInitialLocation()))
            addValue(session,"locationable.initialLocation",locationable.getInitialLocation());
        if (!StringUtil.isEmpty(locationable.getActualLocation()))
            addValue(session,"locationable.actualLocation",locationable.getActualLocation());
    }

    /**
     * Stores the address part first, which in turn stores the parameters, and then the person
     * fields. All three phone numbers feed the single global.phone list. Forename, surname, pesel,
     * nip, regon and krs share global keys with the seeded defaults.
     */
    public static void storeAutoDataPerson(Session session,IPerson person) throws Exception
    {   storeAutoDataAddress(session,person);
        if (!StringUtil.isEmpty(person.getForename()))
            addValue(session,"global.forename",person.getForename());
        if (!StringUtil.isEmpty(person.getSurname()))
            addValue(session,"global.surname",person.getSurname());
        if (!StringUtil.isEmpty(person.getBirthPlace()))
            addValue(session,"global.birthPlace",person.getBirthPlace());
        if (!StringUtil.isEmpty(person.getPesel()))
            addValue(session,"global.pesel",person.getPesel());
        if (!StringUtil.isEmpty(person.getIdCardNumber()))
            addValue(session,"global.idCardNumber",person.getIdCardNumber());
        if (!StringUtil.isEmpty(person.getDrivingLicenseNumber()))
            addValue(session,"global.drivingLicenseNumber",person.getDrivingLicenseNumber());
        if (!StringUtil.isEmpty(person.getPassportNumber()))
            addValue(session,"global.passportNumber",person.getPassportNumber());
        if (!StringUtil.isEmpty(person.getOtherDocumentNumber()))
            addValue(session,"global.otherDocumentNumber",person.getOtherDocumentNumber());
        if (!StringUtil.isEmpty(person.getNIP()))
            addValue(session,"global.nip",person.getNIP());
        if (!StringUtil.isEmpty(person.getAdvanceLevel()))
            addValue(session,"person.advanceLevel",person.getAdvanceLevel());
        if (!StringUtil.isEmpty(person.getPhone1()))
            addValue(session,"global.phone",person.getPhone1());
        if (!StringUtil.isEmpty(person.getPhone2()))
            addValue(session,"global.phone",person.getPhone2());
        if (!StringUtil.isEmpty(person.getPhone3()))
            addValue(session,"global.phone",person.getPhone3());
        if (!StringUtil.isEmpty(person.getMail()))
            addValue(session,"global.mail",person.getMail());
        if (!StringUtil.isEmpty(person.getWww()))
            addValue(session,"global.www",person.getWww());
        if (!StringUtil.isEmpty(person.getBank()))
            addValue(session,"global.bank",person.getBank());
        if (!StringUtil.isEmpty(person.getLogo()))
            addValue(session,"global.logo",person.getLogo());
        if (!StringUtil.isEmpty(person.getREGON()))
            addValue(session,"global.regon",person.getREGON());
        if (!StringUtil.isEmpty(person.getKRS()))
            addValue(session,"global.krs",person.getKRS());

    }

    /**
     * The primary and second address feed the same global keys. Both post values go into
     * global.city next to the city names, so one suggestion list serves every address field of
     * that kind.
     */
    public static void storeAutoDataAddress(Session session,IAddress address) throws Exception
    {   storeAutoDataParameter(session,address);
        if (!StringUtil.isEmpty(address.getCountry()))
            addValue(session,"global.country",address.getCountry());
        if (!StringUtil.isEmpty(address.getProvince()))
            addValue(session,"global.province",address.getProvince());
        if (!StringUtil.isEmpty(address.getPoviat()))
            addValue(session,"global.poviat",address.getPoviat());
        if (!StringUtil.isEmpty(address.getCommune()))
            addValue(session,"global.commune",address.getCommune());
        if (!StringUtil.isEmpty(address.getDistrict()))
            addValue(session,"global.district",address.getDistrict());
        if (!StringUtil.isEmpty(address.getRegion()))
            addValue(session,"global.region",address.getRegion());
        if (!StringUtil.isEmpty(address.getCity()))
            addValue(session,"global.city",address.getCity());
        if (!StringUtil.isEmpty(address.getStreet()))
            addValue(session,"global.street",address.getStreet());
        if (!StringUtil.isEmpty(address.getNumber1()))
            addValue(session,"global.number1",address.getNumber1());
        if (!StringUtil.isEmpty(address.getNumber2()))
            addValue(session,"global.number2",address.getNumber2());
        if (!StringUtil.isEmpty(address.getPostCode()))
            addValue(session,"global.postCode",address.getPostCode());
        if (!StringUtil.isEmpty(address.getPost()))
            addValue(session,"global.city",address.getPost());
        if (!StringUtil.isEmpty(address.getSecondCountry()))
            addValue(session,"global.country",address.getSecondCountry());
        if (!StringUtil.isEmpty(address.getSecondProvince()))
            addValue(session,"global.province",address.getSecondProvince());
        if (!StringUtil.isEmpty(address.getSecondPoviat()))
            addValue(session,"global.poviat",address.getSecondPoviat());
        if (!StringUtil.isEmpty(address.getSecondCommune()))
            addValue(session,"global.commune",address.getSecondCommune());
        if (!StringUtil.isEmpty(address.getSecondDistrict()))
            addValue(session,"global.district",address.getSecondDistrict());
        if (!StringUtil.isEmpty(address.getSecondRegion()))
            addValue(session,"global.region",address.getSecondRegion());
        if (!StringUtil.isEmpty(address.getSecondCity()))
            addValue(session,"global.city",address.getSecondCity());
        if (!StringUtil.isEmpty(address.getSecondStreet()))
            addValue(session,"global.street",address.getSecondStreet());
        if (!StringUtil.isEmpty(address.getSecondNumber1()))
            addValue(session,"global.number1",address.getSecondNumber1());
        if (!StringUtil.isEmpty(address.getSecondNumber2()))
            addValue(session,"global.number2",address.getSecondNumber2());
        if (!StringUtil.isEmpty(address.getSecondPostCode()))
            addValue(session,"global.postCode",address.getSecondPostCode());
        if (!StringUtil.isEmpty(address.getSecondPost()))
            addValue(session,"global.city",address.getSecondPost());
    }

    /**
     * Stores the parameters plus pkwiu and unit. The service and article helpers build on this
     * one.
     */
    public static void storeAutoDataProduct(Session session,IAbstractProduct product) throws Exception
    {   storeAutoDataParameter(session,product);
        if (!StringUtil.isEmpty(product.getPkwiu()))
            addValue(session,"global.pkwiu",product.getPkwiu());
        if (!StringUtil.isEmpty(product.getUnit()))
            addValue(session,"global.unit",product.getUnit());
    }

    /**
     * Combines product data and location data, so the parameters are stored once, through
     * storeAutoDataProduct.
     */
    public static void storeAutoDataAbstractArticle(Session session,IAbstractArticle abstractArticle) throws Exception
    {   storeAutoDataProduct(session,abstractArticle);
        storeAutoDataLocation(session,abstractArticle);
    }

    /**
     * Stores the user as a person, with address and parameters, and then adds the name under
     * user.name, which is one of the seeded keys.
     */
    public static void storeAutoDataUser(Session session,IUser user) throws Exception
    {   storeAutoDataPerson(session,user);
        if (!StringUtil.isEmpty(user.getName()))
            addValue(session,"user.name",user.getName());
    }

    public static void storeAutoDataRole(Session session,IRole role) throws Exception
    {   if (!StringUtil.isEmpty(role.getName()))
            addValue(session,"role.name",role.getName());
    }

    /**
     * The name goes to companyInfo.name, a different key from the global.companyName seeded in
     * addDefaultValues.
     */
    public static void storeAutoDataCompanyInfo(Session session,ICompanyInfo companyInfo) throws Exception
    {   storeAutoDataPerson(session,companyInfo);
        if (!StringUtil.isEmpty(companyInfo.getName()))
            addValue(session,"companyInfo.name",companyInfo.getName());
    }

    /**
     * Writes pkwiu and unit to the same global keys that products use, so raters and products
     * share those suggestion lists; the name gets its own rater.name list.
     */
    public static void storeAutoDataRater(Session session,IRater rater) throws Exception
    {   storeAutoDataParameter(session,rater);
        if (!StringUtil.isEmpty(rater.getPkwiu()))
            addValue(session,"global.pkwiu",rater.getPkwiu());
        if (!StringUtil.isEmpty(rater.getUnit()))
            addValue(session,"global.unit",rater.getUnit());
        if (!StringUtil.isEmpty(rater.getName()))
            addValue(session,"rater.name",rater.getName());
    }

    /**
     * Stores the parameters plus the name under priceList.name.
     */
    public static void storeAutoDataPriceList(Session session,IPriceList priceList) throws Exception
    {   storeAutoDataParameter(session,priceList);
        if (!StringUtil.isEmpty(priceList.getName()))
            addValue(session,"priceList.name",priceList.getName());
    }

    /**
     * Stores the customer as a person and then its name under customer.name.
     */
    public static void storeAutoDataCustomer(Session session,ICustomer customer) throws Exception
    {   storeAutoDataPerson(session,customer);
        if (!StringUtil.isEmpty(customer.getName()))
            addValue(session,"customer.name",customer.getName());
    }

    public static void storeAutoDataCustomerGroup(Session session,ICustomerGroup customerGroup) throws Exception
    {   if (!StringUtil.isEmpty(customerGroup.getName()))
            addValue(session,"customerGroup.name",customerGroup.getName());
    }

    /**
     * Through storeAutoDataProduct this stores the parameters, pkwiu and unit. Service names keep
     * a list separate from article names.
     */
    public static void storeAutoDataService(Session session,IService service) throws Exception
    {   storeAutoDataProduct(session,service);
        if (!StringUtil.isEmpty(service.getName()))
            addValue(session,"service.name",service.getName());
    }

    public static void storeAutoDataServiceGroup(Session session,IServiceGroup serviceGroup) throws Exception
    {   if (!StringUtil.isEmpty(serviceGroup.getName()))
            addValue(session,"serviceGroup.name",serviceGroup.getName());
    }

    /**
     * Through storeAutoDataAbstractArticle this stores the parameters, pkwiu, unit and both
     * locations before the article name.
     */
    public static void storeAutoDataArticle(Session session,IArticle article) throws Exception
    {   storeAutoDataAbstractArticle(session,article);
        if (!StringUtil.isEmpty(article.getName()))
            addValue(session,"article.name",article.getName());
    }

    public static void storeAutoDataArticleGroup(Session session,IArticleGroup articleGroup) throws Exception
    {   if (!StringUtil.isEmpty(articleGroup.getName()))
            addValue(session,"articleGroup.name",articleGroup.getName());
    }

    /**
     * Stores the parameters plus the name under room.name.
     */
    public static void storeAutoDataRoom(Session session,IRoom room) throws Exception
    {   storeAutoDataParameter(session,room);
        if (!StringUtil.isEmpty(room.getName()))
            addValue(session,"room.name",room.getName());
    }

    public static void storeAutoDataRoomGroup(Session session,IRoomGroup roomGroup) throws Exception
    {   if (!StringUtil.isEmpty(roomGroup.getName()))
            addValue(session,"roomGroup.name",roomGroup.getName());
    }

    /**
     * global.paymentType is a seeded key, so new payment types join the resource defaults.
     */
    public static void storeAutoDataFactureDocument(Session session,IFactureDocument factureDocument) throws Exception
    {   if (!StringUtil.isEmpty(factureDocument.getPaymentType()))
            addValue(session,"global.paymentType",factureDocument.getPaymentType());
    }

    /**
     * Standard positions write to the facturePosition.name list and to the global pkwiu and unit
     * lists.
     */
    public static void storeAutoDataStandardFacturePosition(Session session,IStandardFacturePosition standardFacturePosition) throws Exception
    {   if (!StringUtil.isEmpty(standardFacturePosition.getName()))
            addValue(session,"facturePosition.name",standardFacturePosition.getName());
        if (!StringUtil.isEmpty(standardFacturePosition.getPkwiu()))
            addValue(session,"global.pkwiu",standardFacturePosition.getPkwiu());
        if (!StringUtil.isEmpty(standardFacturePosition.getUnit()))
            addValue(session,"global.unit",standardFacturePosition.getUnit());
    }

    /**
     * Uses the same keys as storeAutoDataStandardFacturePosition, so names entered on correction
     * positions are suggested on standard positions, and the reverse.
     */
    public static void storeAutoDataFactureCorrectionPosition(Session session,IFactureCorrectionPosition factureCorrectionPosition) throws Exception
    {   if (!StringUtil.isEmpty(factureCorrectionPosition.getName()))
            addValue(session,"facturePosition.name",factureCorrectionPosition.getName());
        if (!StringUtil.isEmpty(factureCorrectionPosition.getPkwiu()))
            addValue(session,"global.pkwiu",factureCorrectionPosition.getPkwiu());
        if (!StringUtil.isEmpty(factureCorrectionPosition.getUnit()))
            addValue(session,"global.unit",factureCorrectionPosition.getUnit());
    }

    /**
     * Stores the instructor as a person. instructor.name is a seeded key, so its list starts with
     * the resource defaults.
     */
    public static void storeAutoDataInstructor(Session session,IInstructor instructor) throws Exception
    {   storeAutoDataPerson(session,instructor);
        if (!StringUtil.isEmpty(instructor.getName()))
            addValue(session,"instructor.name",instructor.getName());
    }

    /**
     * instructorGroup.name is also a seeded key.
     */
    public static void storeAutoDataInstructorGroup(Session session,IInstructorGroup instructorGroup) throws Exception
    {   if (!StringUtil.isEmpty(instructorGroup.getName()))
            addValue(session,"instructorGroup.name",instructorGroup.getName());
    }

    /**
     * The place is stored under param.school.place, a key outside the type.field pattern used
     * elsewhere, so any code that reads it must use this exact string.
     */
    public static void storeAutoDataSchoolSessionInfo(Session session,ISchoolSessionInfo schoolSessionInfo) throws Exception
    {   if (!StringUtil.isEmpty(schoolSessionInfo.getPlace()))
            addValue(session,"param.school.place",schoolSessionInfo.getPlace());
    }
}
