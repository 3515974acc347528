/*
 * Decodes a registration code into program, version, type, ID and two optional dates, and answers
 * whether that registration is currently valid. buildRegisterInfo turns the code into a digit
 * string with an RSA public-key operation, checks an embedded hash with checkFirst, and slices
 * fixed-width fields out of the digits. The expected codes given by the caller are kept alongside
 * the decoded ones, so isVersionOK and isCodeValid can compare them later. A second factory builds
 * an already-matching instance from a KeyInfo when Settings.isBlaszczak() is true.
 */
package pl.norlato.application.register;

import com.cylera.common.Settings;
import com.cylera.rsa.PublicKey;
import com.cylera.rsa.RSAKey;
import com.cylera.rsa.RSAUtil;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;

import pl.norlato.application.base.AppToolBar;

public class RegisterInfo {
    /**
     * When the decoded six-digit date field equals one of these sentinels, the matching date stays
     * null, meaning no limit.
     */
    public static String NO_EXPIRED_TIME = "452379";
    public static String NO_LICENSE_TIME = "235674";
    private int correctProgramCode;
    private int correctVersionCode;
    private int correctTypeCode;
    private int programCode;

    private int versionCode;
    private int typeCode;
    private int idCode;
    private Date expiredDate;
    private Date licenseDate;
    private String company;
    private String code;

    public static String key2 = "19487374943412213871238917239871236856294964275851779";
    public static String key3 = "1312312123123123124566457657567567657657567567275851779";
    public static String key4 = "179979asasajava3749434126856294964212321375851779";
    /**
     * key6 and key9 are the two values decode builds its public key from.
     */
    public static String key6 = "179979194873749434126856294964275851779";
    public static String key9 = "5389929121323330970130196212996438833";
    public static String key5 = "88882371312312179979194873749434126856294964275851779";
    public static String key1 = "81293820131290871209472389754389754398759843";
    public static String key7 = "98789435";
    public static String key8 = "9809382409284092384092384902384280948906578923";
    public static String key10 = "895089048395078360987349087543987589347589347598347985";

    private RegisterInfo(
            int correctProgramCode, int correctVersionCode, int correctTypeCode,
            int programCode, int versionCode, int typeCode, int idCode,
            Date expiredDate, Date licenseDate, String company, String code) {

        this.correctProgramCode = correctProgramCode;
        this.correctVersionCode = correctVersionCode;
        this.correctTypeCode = correctTypeCode;

        this.programCode = programCode;
        this.versionCode = versionCode;
        this.typeCode = typeCode;
        this.idCode = idCode;
        this.expiredDate = expiredDate;
        this.licenseDate = licenseDate;
        this.company = company;
        this.code = code;

    }

    /**
     * The expected and decoded codes are both AppToolBar constants, so isVersionOK always passes,
     * and the dates stay null. A non-numeric KeyInfo ID throws NumberFormatException.
     */
    public static RegisterInfo buildRegisterInfo(KeyInfo keyInfo) throws Exception {

        if (Settings.isBlaszczak()) {
            return new RegisterInfo(
                AppToolBar.PROGRAM_CODE, AppToolBar.VERSION_CODE, AppToolBar.TYPE_CODE,
                AppToolBar.PROGRAM_CODE, AppToolBar.VERSION_CODE, AppToolBar.TYPE_CODE,
                Integer.parseInt(keyInfo.getID()), null, null, null, keyInfo.getCode());
        }
        // RegisterDialog.initForEdit tolerates this null result.
        return null;
    }

    public static RegisterInfo buildRegisterInfo(
            int correctProgramCode, int correctVersionCode, int correctTypeCode,
            String company, String code) throws Exception {
        try {
            // Field layout of the decoded digits: 0-1 program, 2-3 version, 4 type, 5-10 ID, 11-16
            // expiry, 17-22 license, and 23 onward the check value.
            String decode = decode(code);

            // A decoded string shorter than 23 digits makes substring throw, which is rewrapped
            // below as "Invalid code.".
            if (!checkFirst(decode)) {
                throw new Exception("Check First Error.");
            }

            String programCode = decode.substring(0, 2);
            String versionCode = decode.substring(2, 4);
            String typeCode = decode.substring(4, 5);
            String idCode = decode.substring(5, 11);
            String expiredDate = decode.substring(11, 17);
            String licenseDate = decode.substring(17, 23);

            Date expired = null;
            if (!expiredDate.equals(NO_EXPIRED_TIME)) {
                expired = getDateFromCode(expiredDate);
            }

            Date license = null;
            if (!licenseDate.equals(NO_LICENSE_TIME)) {
                license = getDateFromCode(licenseDate);
            }

            return new RegisterInfo(correctProgramCode, correctVersionCode,
                    correctTypeCode,
                    getIntFromCode(programCode),
                    getIntFromCode(versionCode),
                    getIntFromCode(typeCode),
                    getIntFromCode(idCode),
                    expired,
                    license,
                    company,
                    code);
        } catch (Exception e) {
            // Every failure, whether from parsing, substring or the check, surfaces as one
            // exception type carrying the original cause.
            throw new Exception("Invalid code.", e);
        }
    }


    public static int getIntFromCode(String code) {
        return Integer.parseInt(code);
    }

    /**
     * Reads YYMMDD, with the year offset from 2000 and the month shifted to Calendar's zero-based
     * months. Out-of-range values roll over because Calendar is lenient by default.
     */
    public static Date getDateFromCode(String code) {
        int year = getIntFromCode(code.substring(0, 2));
        int month = getIntFromCode(code.substring(2, 4));
        int day = getIntFromCode(code.substring(4, 6));

        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the time fields, so the result is local midnight and not the
        // current time of day.
        calendar.clear();
        calendar.set(2000 + year, month - 1, day);
        return calendar.getTime();

    }

    /**
     * The check value is the hashCode of the first 23 digits as a BigInteger. A tail of "0123"
     * parses as 123 and is negated to -123, so negative hashes can be encoded. An empty or
     * non-numeric tail throws.
     */
    public static boolean checkFirst(String decode) {
        String firstPart = decode.substring(0, 23);
        BigInteger firstBigInteger = new BigInteger(firstPart);

        String secondPart = decode.substring(23, decode.length());
        int seconPartInt = Integer.parseInt(secondPart);
        // a leading zero marks a negative hash
        if (secondPart.startsWith("0")) {
            seconPartInt *= -1;
        }

        return firstBigInteger.hashCode() == seconPartInt;
    }

    public static String decode(String code) {
        code = code.toLowerCase();
        // The code is read as a base-36 number, so case and hyphens carry no meaning and are
        // removed first.
        code = code.replaceAll("-", "");

        RSAKey key = new PublicKey(new BigInteger(key6), new BigInteger(key9));
        // The result is the decimal form of the crypted value, which the callers slice by
        // position.
        return RSAUtil.crypt(key, new BigInteger(code, 36)).toString();
    }

    public int getProgramCode() {
        return programCode;
    }

    public void setProgramCode(int programCode) {
        this.programCode = programCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Splits a two-digit code into major.minor, for example 23 gives "2.3" and 105 gives "10.5".
     */
    public String getVersionString() {
        return
            Integer.toString(versionCode / 10) +
            '.' + Integer.toString(versionCode % 10);
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getIdCode() {
        return idCode;
    }

    public void setIdCode(int idCode) {
        this.idCode = idCode;
    }


    public Date getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(Date expiredDate) {
        this.expiredDate = expiredDate;
    }

    public Date getLicenseDate() {
        return licenseDate;
    }

    public void setLicenseDate(Date licenseDate) {
        this.licenseDate = licenseDate;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * A null expiry date means the registration never expires.
     */
    public final boolean isExpired() {
        if (getExpiredDate() != null) {
            return getExpiredDate().getTime() < (new Date()).getTime();
        }
        else {
            return false;
        }
    }

    /**
     * The license date works the opposite way: it must still be in the future, and null counts as
     * OK.
     */
    public final boolean isLicenseOK() {
        if (getLicenseDate() != null) {
            return getLicenseDate().getTime() > (new Date()).getTime();
        }
        else {
            return true;
        }
    }


    /**
     * In isBlaszczak mode any version at or above the expected one is accepted; otherwise it must
     * match exactly.
     */
    public final boolean isVersionOK() {
        if (Settings.isBlaszczak()) {
            return (getProgramCode() == correctProgramCode) &&
                (getVersionCode() >= correctVersionCode) &&
                (getTypeCode() == correctTypeCode);
        }
        return (getProgramCode() == correctProgramCode) &&
                (getVersionCode() == correctVersionCode) &&
                (getTypeCode() == correctTypeCode);
    }

    public final boolean isCodeValid() {
        return isVersionOK() && !isExpired() && isLicenseOK();
    }

    /**
     * Like isCodeValid but ignores the expiry date.
     */
    public final boolean isValid() {
        return isVersionOK() && isLicenseOK();
    }

}
