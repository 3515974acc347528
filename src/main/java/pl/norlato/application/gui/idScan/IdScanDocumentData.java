/*
 * Holds the fields read from one scanned identity document, either an ID card or a driving
 * license, and turns them into a new customer record. Each document kind has its own setData
 * overload, which clears the earlier text fields, fills its own fields and records the kind in
 * both type and lastType. The image-only overload changes just the first image and lastType.
 * createCustomer reads the current type to choose which fields go onto the customer and uses
 * getName for the display name. reset returns everything, images included, to the empty state.
 */
package pl.norlato.application.gui.idScan;

import com.cylera.common.string.StringUtil;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICustomerDAO;

/**
 * Klasa zawierajaca informacje na temat skanowanego dokumentu
 *
 * Dokumenty sa identyfikowane za pomoca ich typow:
 *  - TYPE_DRIVINGLICENSE     - prawo jazdy
 *  - TYPE_IDCARD             - dowod osobisty
 */

public class IdScanDocumentData {

  /**
   * Type codes kept in type and lastType. TYPE_NODATA marks that no document kind is set, so
   * getName returns null and createCustomer adds no type-specific fields.
   */
  public static final int TYPE_NODATA = -1;
  public static final int TYPE_IDCARD = 3;
  public static final int TYPE_DRIVINGLICENSE = 4;

  private int type = TYPE_NODATA;
  /**
   * Set only by the setData overloads and reset, so it records which kind of data arrived last.
   * Unlike type it cannot be changed through setType, and the image-only overload sets it to
   * TYPE_NODATA while leaving type unchanged.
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
   * Images are cleared only by reset, not by clearData. The ID card overload sets only imageData2
   * and the driving license overload sets only imageData1, so the other image from an earlier scan
   * stays in place.
   */
  byte[] imageData1;
  byte[] imageData2;

  public IdScanDocumentData() {
  }


  public ICustomer createCustomer(AppMain main) throws Exception {
    // The new customer is created under the DAO's customer root. Its name comes from getName,
    // which is null when type is TYPE_NODATA or any code other than the two document types.
    ICustomerDAO customerDAO = DAOManager.sharedInstance(main).getCustomerDAO();
    ICustomer customer = customerDAO.createCustomerInstance(customerDAO.getCustomerRoot());
    customer.setName(getName());

    if (getType() == TYPE_IDCARD) {
      customer.setForename(StringUtil.capitalizeAll(getForename()));
      customer.setSurname(StringUtil.capitalizeAll(getSurname()));
      // Only "M", in either case, gives TRUE; any other value, including null, gives FALSE.
      customer.setSex("M".equalsIgnoreCase(getSex()) ? Boolean.TRUE : Boolean.FALSE);
      // The country comes from nationality2, not from nationality.
      customer.setCountry(getNationality2());
      customer.setIdCardNumber(getIdCardNumber());
    }
    else if (getType() == TYPE_DRIVINGLICENSE) {
      // The driving license number fills both the code and the other-document number.
      customer.setCode(getDrivingLicenseNumber());
      customer.setOtherDocumentNumber(getDrivingLicenseNumber());
    }

    return customer;
  }

  /*
   * Pobranie nazwy skanowanego dokumentu.
   */
  public String getName() {
    // Joins surname, forename and document number with single spaces, passing both names through
    // capitalizeAll; type decides which number is used.
    switch (type) {
      case TYPE_IDCARD:
        return (StringUtil.capitalizeAll(getSurname()) + " " + StringUtil.capitalizeAll(getForename()) + " " + getIdCardNumber());
      case TYPE_DRIVINGLICENSE:
        return (StringUtil.capitalizeAll(getSurname()) + " " + StringUtil.capitalizeAll(getForename()) + " " + getDrivingLicenseNumber());
      default:
        return null;
    }
  }

  public void setData(String forename, String surname, String birthDate, String nationality, String sex,
                      String idCardNumber, String documentType, String nationality2, String expired,
                      String mrz, byte[] imageData2) {
    // Clearing first drops any text fields left from an earlier driving license scan, such as its
    // number, before the ID card fields are filled.
    clearData();
    this.type = TYPE_IDCARD;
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

  public void setData(String drivingLicenseNumber, String forename, String surname, byte[] imageData1) {
    clearData();
    this.type = TYPE_DRIVINGLICENSE;
    this.drivingLicenseNumber = drivingLicenseNumber;
    this.forename = forename;
    this.surname = surname;
    this.imageData1 = imageData1;
    lastType = TYPE_DRIVINGLICENSE;
  }

  /**
   * Only the first image and lastType change. type and the text fields keep their earlier values,
   * so createCustomer still builds from them while type is a document type.
   */
  public void setData(byte[] imageData1) {
    this.imageData1 = imageData1;
    lastType = TYPE_NODATA;
  }

  /**
   * Clears every text field but leaves type, lastType and both images untouched.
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
    type = TYPE_NODATA;
    lastType = TYPE_NODATA;
    imageData1 = null;
    imageData2 = null;
  }

  public int getType() {
    return type;
  }

  /**
   * Changes only the type and leaves the fields as they are, so getName and createCustomer then
   * read whichever fields the new type uses.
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
