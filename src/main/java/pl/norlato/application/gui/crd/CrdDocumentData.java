/*
 * Holds the fields read from one identity document, either an ID card or a driving licence, plus
 * two images, and builds a new customer from them. Each text setData overload clears the earlier
 * text fields and sets both type and lastType. The image-only overload stores the first image and
 * resets only lastType. createCustomer and getName branch on type, so they use the document that
 * was last loaded as text.
 */
package pl.norlato.application.gui.crd;

import com.cylera.common.string.StringUtil;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICustomerDAO;

public class CrdDocumentData {

    /**
     * type and lastType start at this value and return to it on reset; getName gives null for it.
     */
    public static final int TYPE_NODATA = -1;

    public static final int TYPE_IDCARD = 3;

    public static final int TYPE_DRIVINGLICENSE = 4;
    
    private int type = TYPE_NODATA;

    /**
     * Records what the latest setData call delivered: the text overloads set the document type,
     * the image-only overload sets TYPE_NODATA.
     */
    private int lastType = TYPE_NODATA;

    private String forename = null;

    private String surname = null;

    private String birthDate = null;

    private String nationality = null;

    private String sex = null;

    private String idCardNumber = null;

    private String documentType = null;

    private String nationality2 = null;

    private String expired = null;

    private String mrz = null;

    private String drivingLicenseNumber = null;
    
    /**
     * Filled only by the single-argument setData or its setter. clearData leaves both images
     * alone, while both document overloads replace imageData2.
     */
    byte[] imageData1;

    byte[] imageData2;

    public ICustomer createCustomer(AppMain main) throws Exception {
        ICustomerDAO customerDAO = DAOManager.sharedInstance(main).getCustomerDAO();
        // The customer is created under the customer root. The name is set for every type and is
        // null when no document is loaded.
        ICustomer customer = customerDAO.createCustomerInstance(customerDAO.getCustomerRoot());
        customer.setName(getName());
        if (getType() == TYPE_IDCARD) {
            customer.setForename(StringUtil.capitalizeAll(getForename()));
            customer.setSurname(StringUtil.capitalizeAll(getSurname()));
            // TRUE only for "M" in any letter case; anything else, including null, gives FALSE.
            customer.setSex("M".equalsIgnoreCase(getSex()) ? Boolean.TRUE : Boolean.FALSE); 
            customer.setCountry(getNationality2());
            customer.setIdCardNumber(getIdCardNumber());
        } else if (getType() == TYPE_DRIVINGLICENSE) {
            // The licence number goes into both code and other document number, and no personal
            // names are set.
            customer.setCode(getDrivingLicenseNumber());
            customer.setOtherDocumentNumber(getDrivingLicenseNumber());
        }

        return customer;
    }

    public String getName() {
        switch (type) {
        case TYPE_IDCARD:
            // Surname, then forename, then the card number unchanged, separated by single spaces;
            // a null card number appears as the text null.
            return StringUtil.capitalizeAll(getSurname())+" "+StringUtil.capitalizeAll(getForename())+" "+getIdCardNumber();
        case TYPE_DRIVINGLICENSE:
            return getDrivingLicenseNumber();
        }
        return null;
    }

    public void setData(String forename, String surname, String birthDate, String nationality, String sex,
            String idCardNumber, String documentType, String nationality2, String expired, String mrz,
            byte[] imageData2) {
        // Clearing first drops a driving-licence number left from an earlier read; imageData1 is
        // kept.
        clearData();
        type = TYPE_IDCARD;
        this.birthDate = birthDate;
        this.documentType = documentType;
        this.expired = expired;
        this.forename = forename;
        this.idCardNumber = idCardNumber;
        this.mrz = mrz;
        this.nationality2 = nationality2;
        this.nationality = nationality;
        this.sex = sex;
        this.surname = surname;
        this.imageData2 = imageData2;
        lastType = TYPE_IDCARD;
    }

    public void setData(String drivingLicenseNumber, byte[] imageData2) {
        // Also removes any ID card fields left from an earlier read.
        clearData();
        type = TYPE_DRIVINGLICENSE;
        this.drivingLicenseNumber = drivingLicenseNumber;
        this.imageData2 = imageData2;
        lastType = TYPE_DRIVINGLICENSE;
    }

    /**
     * Leaves type and the text fields unchanged, so createCustomer still uses the last document
     * loaded.
     */
    public void setData(byte[] imageData1) {
        this.imageData1 = imageData1;
        lastType = TYPE_NODATA;
    }

    /**
     * Clears only the text fields; callers handle type, lastType and the images, as reset does.
     */
    protected void clearData() {
        birthDate = null;
        documentType = null;
        expired = null;
        forename = null;
        idCardNumber = null;
        mrz = null;
        nationality2 = null;
        nationality = null;
        sex = null;
        surname = null;
        drivingLicenseNumber = null;
    }

    public void reset() {
       clearData();
       type = CrdDocumentData.TYPE_NODATA;
       lastType = CrdDocumentData.TYPE_NODATA;
       imageData1 = null;
       imageData2 = null;
    }
    public int getType() {
        return type;
    }

    /**
     * Changes type without touching lastType or the fields, which switches the branch taken by
     * getName and createCustomer over the existing data.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getLastType() {
        return lastType;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getDrivingLicenseNumber() {
        return drivingLicenseNumber;
    }

    public void setDrivingLicenseNumber(String drivingLicenseNumber) {
        this.drivingLicenseNumber = drivingLicenseNumber;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getForename() {
        return forename;
    }

    public void setForename(String forename) {
        this.forename = forename;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public byte[] getImageData1() {
        return imageData1;
    }

    public void setImageData1(byte[] imageData1) {
        this.imageData1 = imageData1;
    }

    public byte[] getImageData2() {
        return imageData2;
    }

    public void setImageData2(byte[] imageData2) {
        this.imageData2 = imageData2;
    }

    public String getMrz() {
        return mrz;
    }

    public void setMrz(String mrz) {
        this.mrz = mrz;
    }

    public String getNationality2() {
        return nationality2;
    }

    public void setNationality2(String nationality2) {
        this.nationality2 = nationality2;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

}
