/*
 * Person record built on the address contract. It adds identity data (names, birth date and place,
 * sex, national and document numbers, passwords), contact data (phones, web, mail, bank, logo) and
 * measures such as height, weight, age, shoe sizes, skill level and Din. Every getter here has
 * exactly one matching setter.
 */
package melrovel.pl.norlato.data.base;

import java.util.Date;

public interface IPerson extends IAddress
{
    String PARAM_FORENAME = "global.forename";
    String PARAM_SURNAME = "global.surname";
    String PARAM_BIRTH_PLACE = "global.birthPlace";
    String PARAM_PESEL = "global.pesel";
    String PARAM_IDCARD_NUMBER = "global.idCardNumber";
    String PARAM_DRIVINGLICENSE_NUMBER = "global.drivingLicenseNumber";
    String PARAM_PASSPORT_NUMBER = "global.passportNumber";
    String PARAM_OTHERDOCUMENT_NUMBER = "global.otherDocumentNumber";    
    String PARAM_NIP = "global.nip";
    String PARAM_REGON = "global.regon";    
    String PARAM_KRS = "global.krs";
    String PARAM_OCRSCANCODE = "global.ocrScanCode";
    String PARAM_PHONE1 = "global.phone";
    String PARAM_PHONE2 = "global.phone";
    String PARAM_PHONE3 = "global.phone";
    String PARAM_WWW = "global.www";
    String PARAM_MAIL = "global.mail";
    String PARAM_BANK = "global.bank";
    String PARAM_LOGO = "global.logo";
    
    /**
     * The only key in this interface outside the global. prefix.
     */
    String PARAM_ADVANCE_LEVEL = "person.advanceLevel";
    
    Date getBirthDate();
    String getBirthPlace();
    String getDrivingLicenseNumber();
    String getForename();
    String getIdCardNumber();
    String getNIP();
    String getKRS();
    String getOtherDocumentNumber();
    String getPassportNumber();
    String getPassword();
    String getPassword2();
    String getPesel();
    String getREGON();    
    /**
     * Sex is a boxed Boolean, so it has a null state as well as true and false.
     */
    Boolean getSex();
    String getSurname();
    String getOcrScanCode();
    String getPhone1();
    String getPhone2();
    String getPhone3();
    String getWww();
    String getMail();
    String getBank();
    String getLogo();
    String getAdvanceLevel();
    /**
     * Whole-number measures use Integer, while shoe size and Din use Double; both types are boxed,
     * so each value can be null.
     */
    Integer getSkillLevel();
    Integer getHeight();
    Integer getWeight();
    Integer getAge();
    Integer getSkiShoeSize();
    Double getShoeSize();
    Double getDin();
    
    /**
     * The setters are listed in a different order from the getters, with surname and KRS moved,
     * but the two sets still pair one to one.
     */
    void setBirthDate(Date v);
    void setBirthPlace(String v);
    void setDrivingLicenseNumber(String v);
    void setForename(String v);
    void setSurname(String v);
    void setIdCardNumber(String v);
    void setNIP(String v);
    void setOtherDocumentNumber(String v);
    void setPassportNumber(String v);
    void setPassword(String v);
    void setPassword2(String v);
    void setPesel(String v);
    void setREGON(String v);
    void setKRS(String v);
    void setSex(Boolean v);
    void setOcrScanCode(String v);
    void setPhone1(String v);
    void setPhone2(String v);
    void setPhone3(String v);
    void setWww(String v);
    void setMail(String v);    
    void setBank(String v);
    void setLogo(String v);
    void setAdvanceLevel(String v);
    void setSkillLevel(Integer v);
    void setHeight(Integer v);
    void setWeight(Integer v);
    void setAge(Integer v);
    void setSkiShoeSize(Integer v);
    void setShoeSize(Double v);
    void setDin(Double v);
}
