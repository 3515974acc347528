/*
 * Issues sequential document numbers for one key. It holds a text pattern, a reset period type, a
 * flag that rejects backdated documents, and counter state (lastID plus the date and wall-clock
 * time of the last issue). generate advances the counter and restarts it at 1 whenever the new
 * document's period differs from the previous one. generateWithPattern renders that counter and
 * the date into text. returnNumber rolls the counter back only when the given text matches the
 * rendering of the current lastID. createCopy copies all state, while update copies only the three
 * settings.
 */
package melrovel.pl.norlato.data.hibernate.document;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.data.document.IDocumentNumberConfig;

public class DocumentNumberConfig implements IDocumentNumberConfig {

    private DocumentNumberConfig() {
    }

    public static IDocumentNumberConfig createInstance(String key) {
        return new DocumentNumberConfig(key);
    }

    /**
     * Copies the counter state along with the settings, so the copy continues numbering from the
     * same point.
     */
    protected static IDocumentNumberConfig createCopyInstance(DocumentNumberConfig documentNumberConfig) {
        return new DocumentNumberConfig(documentNumberConfig);
    }

    public IDocumentNumberConfig createCopy() {
        return createCopyInstance(this);
    }

    protected DocumentNumberConfig(String key) {
        this.key = key;
    }

    protected DocumentNumberConfig(DocumentNumberConfig documentNumberConfig) {
        this.key = documentNumberConfig.key;
        this.lastID = documentNumberConfig.lastID;
        this.lastGenerated = documentNumberConfig.lastGenerated;
        this.lastGeneratedTime = documentNumberConfig.lastGeneratedTime;
        copyParameters(documentNumberConfig);
    }

    private void copyParameters(DocumentNumberConfig documentNumberConfig) {
        this.numberPattern = documentNumberConfig.numberPattern;
        this.numberType = documentNumberConfig.numberType;
        this.checkDates = documentNumberConfig.checkDates;
    }

    /**
     * Copies only the pattern, type and checkDates, leaving key and counter state as they were.
     * Passing another IDocumentNumberConfig implementation throws ClassCastException.
     */
    public void update(IDocumentNumberConfig documentNumberConfig) {
        copyParameters((DocumentNumberConfig) documentNumberConfig);
    }

    protected String key;
    /**
     * With id 7 and a date in March, this default renders as 7/03/ followed by the four-digit
     * year.
     */
    protected String numberPattern = "%i/%M/%Y";
    // 0 = month, 1 = year, 2 = continuous, 3 = free, 4 = day numbering
    protected int numberType = TYPE_MONTH_NUMERABLE;
    protected boolean checkDates = false;
    /**
     * Last issued counter value. generate returns lastID + 1 after any period reset.
     */
    protected long lastID = 0;
    /**
     * Document date passed to the last generate call, not wall-clock time. While it is null, the
     * next generate skips both the backdating check and the period reset.
     */
    protected Date lastGenerated = null;
    /**
     * Wall-clock time taken from TM.sI().newDate() when the last number was issued.
     */
    protected Date lastGeneratedTime = null;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getNumberPattern() {
        return numberPattern;
    }

    public void setNumberPattern(String numberPattern) {
        this.numberPattern = numberPattern;
    }

    public int getNumberType() {
        return numberType;
    }

    public void setNumberType(int numberType) {
        this.numberType = numberType;
    }

    public boolean isDayNumerable() {
        return getNumberType() == TYPE_DAY_NUMERABLE;
    }

    public void setDayNumerable() {
        setNumberType(TYPE_DAY_NUMERABLE);
    }

    public boolean isMonthNumerable() {
        return getNumberType() == TYPE_MONTH_NUMERABLE;
    }

    public void setMonthNumerable() {
        setNumberType(TYPE_MONTH_NUMERABLE);
    }

    public boolean isYearNumerable() {
        return getNumberType() == TYPE_YEAR_NUMERABLE;
    }

    public void setYearNumerable() {
        setNumberType(TYPE_YEAR_NUMERABLE);
    }

    public boolean isContinuousNumerable() {
        return getNumberType() == TYPE_CONTINUOUS_NUMERABLE;
    }

    public void setContinuousNumerable() {
        setNumberType(TYPE_CONTINUOUS_NUMERABLE);
    }

    public boolean isFreeNumerable() {
        return getNumberType() == TYPE_FREE_NUMERABLE;
    }

    public void setFreeNumerable() {
        setNumberType(TYPE_FREE_NUMERABLE);
    }

    public boolean isCheckDates() {
        return checkDates;
    }

    public void setCheckDates(boolean checkDates) {
        this.checkDates = checkDates;
    }

    public long getLastID() {
        return lastID;
    }

    /**
     * Clearing lastGenerated makes the next generate continue directly from this id, with no reset
     * and no date check.
     */
    public void setLastID(long lastID) {
        this.lastID = lastID;
        lastGenerated = null;
    }

    public Date getLastGenerated() {
        return lastGenerated;
    }

    public void setLastGenerated(Date lastGenerated) {
        this.lastGenerated = lastGenerated;
    }

    public Date getLastGeneratedTime() {
        return lastGeneratedTime;
    }

    public void setLastGeneratedTime(Date lastGeneratedTime) {
        this.lastGeneratedTime = lastGeneratedTime;
    }

    /**
     * Synchronized so that two calls on one instance cannot return the same id. Example for month
     * numbering: with lastID 5 and a last date in March, an April date resets lastID to 0 and
     * returns 1.
     */
    public synchronized long generate(Date date) throws Exception {
        Date actualDate = TM.sI().newDate();
        if(lastGenerated == null) {
            lastGenerated = date;
        } else {
            // Only a date more than three minutes earlier than the last one counts as backdated. A
            // date two minutes earlier gives -120000, which is not below -180000, so it passes.
            long lastGeneratedTimeOffset = -180000; //3 mins
            if((date.getTime() - lastGenerated.getTime()) < lastGeneratedTimeOffset) {
                // When checkDates is false, a backdated date is accepted and still goes through
                // the period comparison below.
                if (checkDates) {
                    throw new DAOException("<html><b>Nie mozna wygenerowac odpowiedniego numeru dokumentu!<br><br>Probujesz zapisac dokument z wczesniejsza data niz ostatni dokument.<br>Mozesz wprowadzic wlasny numer ale pamietaj o unikalnosci!</b></html>");
                }
            }
            // The period check compares the previous document date with the date passed in.
            switch (numberType) {
                // Resets when the year or the month differs, so the same month in another year
                // also restarts the counter.
                case TYPE_MONTH_NUMERABLE:
                    if (DateUtil.getYear(lastGenerated) != DateUtil.getYear(date)) {
                        lastID = 0;
                    } else {
                        if (DateUtil.getMonth(lastGenerated) != DateUtil.getMonth(date)) {
                            lastID = 0;
                        }
                    }
                    break;
                case TYPE_YEAR_NUMERABLE:
                    if (DateUtil.getYear(lastGenerated) != DateUtil.getYear(date)) {
                        lastID = 0;
                    }
                    break;
                // Resets when the year, the month or the day of month differs.
                case TYPE_DAY_NUMERABLE:
                    if (DateUtil.getYear(lastGenerated) != DateUtil.getYear(date)) {
                        lastID = 0;
                    } else {
                        if (DateUtil.getMonth(lastGenerated) != DateUtil.getMonth(date)) {
                            lastID = 0;
                        } else {
                            if (DateUtil.getDayOfMonth(lastGenerated) != DateUtil.getDayOfMonth(date)) {
                                lastID = 0;
                            }
                        }
                    }
                    break;
                // Every other type code falls through to here and keeps counting without any
                // reset.
                case TYPE_CONTINUOUS_NUMERABLE:
                default:
                    break;
            }
        }
        // The increment comes after any reset, so the first number of a new period is 1.
        // lastGenerated moves to this date even when it is earlier than the previous one.
        long id = lastID + 1;
        lastID = id;
        lastGenerated = date;
        lastGeneratedTime = actualDate;
        return id;
    }

    /**
     * generate runs before the try block, so if formatting later fails the counter has already
     * advanced, and the failure surfaces as a DAOException wrapping the cause.
     */
    public String generateWithPattern(Date date) throws Exception {
        long id = generate(date);
        System.out.println("    ID: " + id);
        try {
            String retFormat = getNumberPattern().replaceAll("%i", Long.toString(id));

            // %I1 through %I9 pad the id with zeros to that many digits. Example: id 7 with %I3
            // gives 007. Wider numbers are never cut, so 1234 with %I3 stays 1234. Grouping is
            // off, so no separators appear.
            if (retFormat.indexOf("%I") >= 0) {
                NumberFormat numberFormat = NumberFormat.getIntegerInstance();
                numberFormat.setGroupingUsed(false);
                for(int i = 1; i < 10; i++) {
                    numberFormat.setMinimumIntegerDigits(i);
                    retFormat = retFormat.replaceAll("%I" + i, numberFormat.format(id));
                }
            }
            // Date tokens use SimpleDateFormat in the default locale and time zone. %d and %m give
            // the day and month unpadded, %D and %M pad them to two digits, %y gives two year
            // digits and %Y gives four.
            retFormat = retFormat.replaceAll("%d", new SimpleDateFormat("d").format(date));
            retFormat = retFormat.replaceAll("%D", new SimpleDateFormat("dd").format(date));
            retFormat = retFormat.replaceAll("%m", new SimpleDateFormat("M").format(date));
            retFormat = retFormat.replaceAll("%M", new SimpleDateFormat("MM").format(date));
            retFormat = retFormat.replaceAll("%y", new SimpleDateFormat("yy").format(date));
            retFormat = retFormat.replaceAll("%Y", new SimpleDateFormat("yyyy").format(date));
            // %% is handled last, after all tokens have already been replaced. So %%Y yields a
            // literal % followed by the year, not the text %Y.
            retFormat = retFormat.replaceAll("%%", "%");

            System.out.println("Generated number: " + retFormat);
            return retFormat;
        } catch(Exception e) {
            throw new DAOException("<html><b>Nie mozna wygenerowac odpowiedniego numeru dokumentu!<br><br>Wzor numeru: " + getNumberPattern() + " jest niepoprawny!</b></html>", e);
        }
    }

    /**
     * Renders exactly as generateWithPattern does, but for a caller-supplied id, and leaves the
     * counter and dates untouched.
     */
    public String generateTestWithPattern(Date date, long id) throws Exception {
        System.out.println("    ID: " + id);
        try {
            String retFormat = getNumberPattern().replaceAll("%i", Long.toString(id));

            if (retFormat.indexOf("%I") >= 0) {
                NumberFormat numberFormat = NumberFormat.getIntegerInstance();
                numberFormat.setGroupingUsed(false);
                for(int i = 1; i < 10; i++) {
                    numberFormat.setMinimumIntegerDigits(i);
                    retFormat = retFormat.replaceAll("%I" + i, numberFormat.format(id));
                }
            }
            retFormat = retFormat.replaceAll("%d", new SimpleDateFormat("d").format(date));
            retFormat = retFormat.replaceAll("%D", new SimpleDateFormat("dd").format(date));
            retFormat = retFormat.replaceAll("%m", new SimpleDateFormat("M").format(date));
            retFormat = retFormat.replaceAll("%M", new SimpleDateFormat("MM").format(date));
            retFormat = retFormat.replaceAll("%y", new SimpleDateFormat("yy").format(date));
            retFormat = retFormat.replaceAll("%Y", new SimpleDateFormat("yyyy").format(date));
            retFormat = retFormat.replaceAll("%%", "%");

            System.out.println("Generated number: " + retFormat);
            return retFormat;
        } catch(Exception e) {
            throw new DAOException("<html><b>Nie mozna wygenerowac odpowiedniego numeru dokumentu!<br><br>Wzor numeru: " + getNumberPattern() + " jest niepoprawny!</b></html>", e);
        }
    }

    /**
     * First fills {0}-style MessageFormat placeholders with the id, using locale number formatting
     * that may insert grouping separators. It then applies the result as a SimpleDateFormat
     * pattern, so unquoted letters become date fields and unknown letters raise an exception that
     * is wrapped as a DAOException.
     */
    public String generateWithPatternOld(Date date) throws Exception {
        long id = generate(date);
        System.out.println("    ID: " + id);
        try {
            String retFormat = MessageFormat.format(getNumberPattern(), new Long(id));
            SimpleDateFormat dateFormat = new SimpleDateFormat(retFormat);
            String number = dateFormat.format(date);
            System.out.println("Generated number: " + number);
            return number;
        } catch(Exception e) {
            throw new DAOException("<html><b>Nie mozna wygenerowac odpowiedniego numeru dokumentu!<br><br>Wzor numeru: " + getNumberPattern() + " jest niepoprawny!</b></html>", e);
        }
    }

    /**
     * Only the most recently issued number can be taken back. Example: with lastID 5 and the
     * default pattern, passing 5/03/ plus the year for a March date lowers lastID to 4 and returns
     * true. lastGenerated and lastGeneratedTime keep their values.
     */
    public synchronized boolean returnNumber(String number, Date date) throws Exception {
        // When lastID is 0 there is nothing to roll back, so the method returns false.
        if (lastID >= 1) {
            String testBeforeNumber = generateTestWithPattern(date, lastID);
            if(number.equals(testBeforeNumber)) {
                lastID -= 1;
                return true;
            }
        }
        return false;
    }
}
