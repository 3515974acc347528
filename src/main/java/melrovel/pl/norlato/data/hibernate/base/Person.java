package melrovel.pl.norlato.data.hibernate.base;

import java.util.Date;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IPerson;
import melrovel.pl.norlato.data.util.FindUtil;

/**
 * Personal and company data on top of the address: names, documents, tax numbers, contact data and
 * the sizes the school and rental screens use. Base of customers, users, instructors and the
 * company info.
 */
public abstract class Person extends Address implements IPerson {
	protected Date birthDate;
	protected String birthPlace;
	protected String drivingLicenseNumber;
	protected String forename;
	protected String surname;
	protected String idCardNumber;
	protected String nip;
	protected String krs;
	protected String otherDocumentNumber;
	protected String passportNumber;
	protected String password;
	protected String password2;
	protected String pesel;
	protected String regon;
	protected Boolean sex;
	protected String ocrScanCode;
	protected String phone1;
	protected String phone2;
	protected String phone3;
	protected String www;
	protected String mail;
	protected String bank;
	protected String logo;
	protected String advanceLevel;
	protected Integer skillLevel;
	protected Integer height;
	protected Integer weight;
	/**
	 * Age is stored next to the birth date and is not derived from it here.
	 */
	protected Integer age;
	protected Integer skiShoeSize;
	/**
	 * Shoe size and DIN hold fractional values; the other sizes are whole Integers.
	 */
	protected Double shoeSize;
	protected Double din;

	protected Person() {
		super();
	}

	/**
	 * Copies references; the birth date object is shared with the source.
	 */
	protected Person(Person instance) {
		super(instance);
		copyParameters(instance);
	}

	/**
	 * Takes over every field, passwords included; the birth date object is shared, not cloned.
	 */
	public void update(IPerson instance) {
		super.update(instance);
		copyParameters(instance);
	}

	/**
	 * Used by both the copy constructor and update, so a new field added here reaches both.
	 */
	private void copyParameters(IPerson instance) {
		// Date is mutable, so changing it in place changes the source too.
		birthDate = instance.getBirthDate();
		birthPlace = instance.getBirthPlace();
		drivingLicenseNumber = instance.getDrivingLicenseNumber();
		forename = instance.getForename();
		surname = instance.getSurname();
		idCardNumber = instance.getIdCardNumber();
		nip = instance.getNIP();
		krs = instance.getKRS();
		otherDocumentNumber = instance.getOtherDocumentNumber();
		passportNumber = instance.getPassportNumber();
		// Both passwords are copied as they stand; nothing here encodes or checks them.
		password = instance.getPassword();
		password2 = instance.getPassword2();
		pesel = instance.getPesel();
		regon = instance.getREGON();
		sex = instance.getSex();
		ocrScanCode = instance.getOcrScanCode();
		phone1 = instance.getPhone1();
		phone2 = instance.getPhone2();
		phone3 = instance.getPhone3();
		www = instance.getWww();
		mail = instance.getMail();
		bank = instance.getBank();
		logo = instance.getLogo();
		advanceLevel = instance.getAdvanceLevel();
		// Boxed values are copied as references, so a null stays null.
		skillLevel = instance.getSkillLevel();
		height = instance.getHeight();
		weight = instance.getWeight();
		age = instance.getAge();
		skiShoeSize = instance.getSkiShoeSize();
		shoeSize = instance.getShoeSize();
		din = instance.getDin();
	}

	/**
	 * A match of non-null ids wins at once. Otherwise the address fields must match and then each
	 * personal field set in the pattern is tested in turn.
	 */
	public boolean find(IPerson instance) throws PatternSyntaxException {
		// findID comes first, so a search by id ignores every other field, the address included.
		if (findID(instance))
			return true;

		// Address fields are tested before personal ones, and a failure there ends the search.
		if (!super.find(instance))
			return false;

		// Bank, logo, passwords, levels and body sizes are never searched.
		if (!FindUtil.find(getForename(), instance.getForename()))
			return false;
		if (!FindUtil.find(getSurname(), instance.getSurname()))
			return false;
		if (!FindUtil.find(getBirthDate(), instance.getBirthDate()))
			return false;
		if (!FindUtil.find(getBirthPlace(), instance.getBirthPlace()))
			return false;
		if (!FindUtil.find(getSex(), instance.getSex()))
			return false;
		// As with the other text fields, part of the number in the pattern is enough to match.
		if (!FindUtil.find(getPesel(), instance.getPesel()))
			return false;
		if (!FindUtil.find(getIdCardNumber(), instance.getIdCardNumber()))
			return false;
		if (!FindUtil.find(getDrivingLicenseNumber(), instance.getDrivingLicenseNumber()))
			return false;
		if (!FindUtil.find(getPassportNumber(), instance.getPassportNumber()))
			return false;
		if (!FindUtil.find(getOtherDocumentNumber(), instance.getOtherDocumentNumber()))
			return false;
		if (!FindUtil.find(getNIP(), instance.getNIP()))
			return false;
		if (!FindUtil.find(getREGON(), instance.getREGON()))
			return false;
		if (!FindUtil.find(getKRS(), instance.getKRS()))
			return false;
		// Each phone field is matched only against the same field, never across phone1..phone3.
		if (!FindUtil.find(getPhone1(), instance.getPhone1()))
			return false;
		if (!FindUtil.find(getPhone2(), instance.getPhone2()))
			return false;
		if (!FindUtil.find(getPhone3(), instance.getPhone3()))
			return false;
		if (!FindUtil.find(getWww(), instance.getWww()))
			return false;
		if (!FindUtil.find(getMail(), instance.getMail()))
			return false;
		if (!FindUtil.find(getOcrScanCode(), instance.getOcrScanCode()))
			return false;
		// Reached only when every field set in the pattern matched.
		return true;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date v) {
		birthDate = v;
	}

	public String getBirthPlace() {
		return birthPlace;
	}

	public void setBirthPlace(String v) {
		birthPlace = v;
	}

	public String getDrivingLicenseNumber() {
		return drivingLicenseNumber;
	}

	public void setDrivingLicenseNumber(String v) {
		drivingLicenseNumber = v;
	}

	public String getForename() {
		return forename;
	}

	public void setForename(String v) {
		forename = v;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String v) {
		surname = v;
	}

	public String getIdCardNumber() {
		return idCardNumber;
	}

	public void setIdCardNumber(String v) {
		idCardNumber = v;
	}

	/**
	 * Accessor names follow IPerson's getNIP, getKRS and getREGON, not the field names.
	 */
	public String getNIP() {
		return nip;
	}

	public void setNIP(String v) {
		nip = v;
	}

	public String getKRS() {
		return krs;
	}

	public void setKRS(String v) {
		krs = v;
	}

	public String getOtherDocumentNumber() {
		return otherDocumentNumber;
	}

	public void setOtherDocumentNumber(String v) {
		otherDocumentNumber = v;
	}

	public String getPassportNumber() {
		return passportNumber;
	}

	public void setPassportNumber(String v) {
		passportNumber = v;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String v) {
		password = v;
	}

	public String getPassword2() {
		return password2;
	}

	public void setPassword2(String v) {
		password2 = v;
	}

	public String getPesel() {
		return pesel;
	}

	public void setPesel(String v) {
		pesel = v;
	}

	public String getREGON() {
		return regon;
	}

	public void setREGON(String v) {
		regon = v;
	}

	/**
	 * This has three states: true, false and null.
	 */
	public Boolean getSex() {
		return sex;
	}

	public void setSex(Boolean v) {
		sex = v;
	}

	public String getOcrScanCode() {
		return ocrScanCode;
	}

	public void setOcrScanCode(String v) {
		ocrScanCode = v;
	}

	public String getPhone1() {
		return phone1;
	}

	public void setPhone1(String v) {
		phone1 = v;
	}

	public String getPhone2() {
		return phone2;
	}

	public void setPhone2(String v) {
		phone2 = v;
	}

	public String getPhone3() {
		return phone3;
	}

	public void setPhone3(String v) {
		phone3 = v;
	}

	public String getWww() {
		return www;
	}

	public void setWww(String v) {
		www = v;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String v) {
		mail = v;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String v) {
		bank = v;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String v) {
		logo = v;
	}

	public String getAdvanceLevel() {
		return advanceLevel;
	}

	public void setAdvanceLevel(String v) {
		advanceLevel = v;
	}

	public Integer getSkillLevel() {
		return skillLevel;
	}

	public void setSkillLevel(Integer v) {
		skillLevel = v;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer v) {
		height = v;
	}

	public Integer getWeight() {
		return weight;
	}

	public void setWeight(Integer v) {
		weight = v;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer v) {
		age = v;
	}

	public Integer getSkiShoeSize() {
		return skiShoeSize;
	}

	public void setSkiShoeSize(Integer v) {
		skiShoeSize = v;
	}

	public Double getShoeSize() {
		return shoeSize;
	}

	public void setShoeSize(Double v) {
		shoeSize = v;
	}

	public Double getDin() {
		return din;
	}

	public void setDin(Double v) {
		din = v;
	}
}
