/*
 * Holds a postal address as two parallel sets of twelve text parts, a primary set and a second
 * set, on top of an inherited data-file list and audit fields. Instances come from the static
 * factories. createCopyInstance copies all inherited state and then every part. update runs the
 * inherited update and then overwrites all 24 parts from any IAddress. find treats its argument as
 * a search template: a shared id matches at once, and otherwise each part is checked in turn with
 * FindUtil.find.
 */
package melrovel.pl.norlato.data.hibernate.base;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IAddress;
import melrovel.pl.norlato.data.util.FindUtil;

public class Address extends AbstractObject implements IAddress {

    /**
     * Primary address parts. The trailing notes are short labels for each part and are left as
     * they stand.
     */
    protected String country;
    protected String province;    // woj
    protected String poviat;      // pow
    protected String commune;     // gmi
    protected String district;    // dzl
    protected String region;    // okr
    protected String city;        // m
    protected String street;    // ul
    protected String number1;     // nr 1
    protected String number2;     // nr 2
    protected String postCode;
    protected String post;

    /**
     * The second set mirrors the primary one part for part, and it is copied and matched the same
     * way.
     */
    protected String secondCountry;
    protected String secondProvince;
    protected String secondPoviat;
    protected String secondCommune;
    protected String secondDistrict;
    protected String secondRegion;
    protected String secondCity;
    protected String secondStreet;
    protected String secondNumber1;
    protected String secondNumber2;
    protected String secondPostCode;
    protected String secondPost;

	public static Address createInstance() {
		return new Address();
	}
	
	/**
	 * Copies the source's id, audit fields, data-file state and all 24 parts.
	 */
	public static Address createCopyInstance(Address instance) {
		return new Address(instance);
	}

	/**
	 * Overrides Entity's createCopy, which would throw, so an Address can be copied through the
	 * generic interface.
	 */
	public Object createCopy() {
		return createCopyInstance(this);
	}

	protected Address() {
		super();
    }

	/**
	 * Inherited state is copied first and the address parts after it.
	 */
	protected Address(Address instance) {
		super(instance);
        copyParameters(instance);
    }

	/**
	 * Every part is overwritten, including with null when the source's part is null, so update
	 * replaces the parts rather than merging them.
	 */
	public void update(IAddress instance) {
		super.update(instance);
        copyParameters(instance);		
	}
	
	/**
	 * Copies references field by field. String is immutable, so the two objects cannot affect each
	 * other through these fields.
	 */
	private void copyParameters(IAddress instance) {
		country      = instance.getCountry();
        province     = instance.getProvince();
        poviat       = instance.getPoviat();
        commune      = instance.getCommune();
        district     = instance.getDistrict();
        region       = instance.getRegion();
        city         = instance.getCity();
        street       = instance.getStreet();
        number1      = instance.getNumber1();
        number2      = instance.getNumber2();
        postCode     = instance.getPostCode();
        post         = instance.getPost();

        secondCountry      = instance.getSecondCountry();
        secondProvince     = instance.getSecondProvince();
        secondPoviat       = instance.getSecondPoviat();
        secondDistrict     = instance.getSecondDistrict();
        secondCommune      = instance.getSecondCommune();
        secondRegion       = instance.getSecondRegion();
        secondCity         = instance.getSecondCity();
        secondStreet       = instance.getSecondStreet();
        secondNumber1      = instance.getSecondNumber1();
        secondNumber2      = instance.getSecondNumber2();
        secondPostCode     = instance.getSecondPostCode();
        secondPost         = instance.getSecondPost();
	}


	/**
	 * Template match. For example, a template with id 5 matches an address with id 5 even when
	 * every part differs. A template with a null id is checked against the inherited criteria,
	 * then part by part, and the first part that fails returns false. country and secondCountry
	 * are not compared here. A PatternSyntaxException from the matching reaches the caller.
	 */
	public boolean find(IAddress instance) throws PatternSyntaxException {
		// True only when both ids are non-null and equal. With either id null, matching goes on to
		// the fields.
		if(findID(instance))
			return true;

		// Inherited criteria are checked before any address part.
		if(!super.find(instance))
			return false;

        // Each check passes this object's part first and the template's part second, so argument
        // order matters to FindUtil.find.
        if (!FindUtil.find(getProvince(), instance.getProvince()))
			return false;
		
        if (!FindUtil.find(getPoviat(), instance.getPoviat()))
			return false;
		
        if (!FindUtil.find(getCommune(), instance.getCommune()))
			return false;
		
        if (!FindUtil.find(getDistrict(), instance.getDistrict()))
			return false;
		
        if (!FindUtil.find(getRegion(), instance.getRegion()))
			return false;
		
        if (!FindUtil.find(getCity(), instance.getCity()))
			return false;
		
        if (!FindUtil.find(getStreet(), instance.getStreet()))
			return false;
		
        if (!FindUtil.find(getNumber1(), instance.getNumber1()))
			return false;
		
        if (!FindUtil.find(getNumber2(), instance.getNumber2()))
			return false;
		
        if (!FindUtil.find(getPostCode(), instance.getPostCode()))
			return false;
		
        if (!FindUtil.find(getPost(), instance.getPost()))
			return false;

        // The second set is reached only when every primary part has matched, and it is checked in
        // the same order.
        if (!FindUtil.find(getSecondProvince(), instance.getSecondProvince()))
			return false;
		
        if (!FindUtil.find(getSecondPoviat(), instance.getSecondPoviat()))
			return false;
		
        if (!FindUtil.find(getSecondCommune(), instance.getSecondCommune()))
			return false;
		
        if (!FindUtil.find(getSecondDistrict(), instance.getSecondDistrict()))
			return false;
		
        if (!FindUtil.find(getSecondRegion(), instance.getSecondRegion()))
			return false;
		
        if (!FindUtil.find(getSecondCity(), instance.getSecondCity()))
			return false;
		
        if (!FindUtil.find(getSecondStreet(), instance.getSecondStreet()))
			return false;
		
        if (!FindUtil.find(getSecondNumber1(), instance.getSecondNumber1()))
			return false;
		
        if (!FindUtil.find(getSecondNumber2(), instance.getSecondNumber2()))
			return false;
		
        if (!FindUtil.find(getSecondPostCode(), instance.getSecondPostCode()))
			return false;
		
        if (!FindUtil.find(getSecondPost(), instance.getSecondPost()))
			return false;		
		
		// Every compared part matched.
		return true;
	}

	/**
	 * The accessors below neither trim nor validate, so find and copyParameters see exactly what
	 * was set, including null.
	 */
	public String getCity()
    {
        return city;
    }

	public void setCity(String city) {
        this.city = city;
    }

    public String getCommune() {
        return commune;
    }

    public void setCommune(String commune)
    {
        this.commune = commune;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public String getDistrict() {
        return district;
    }

    public String getPoviat() {
        return poviat;
    }

    public String getRegion() {
        return region;
    }

    public void setDistrict(String district)
    {
        this.district = district;
    }

    public void setPoviat(String poviat) {
        this.poviat = poviat;
    }

    public void setRegion(String region)
    {
        this.region = region;
    }

	public String getNumber1() {
        return number1;
    }

    public void setNumber1(String number1)
    {
        this.number1 = number1;
    }

    public String getNumber2() {
        return number2;
    }

    public void setNumber2(String number2)
    {
        this.number2 = number2;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post)
    {
        this.post = post;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode)
    {
        this.postCode = postCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province)
    {
        this.province = province;
    }

    public String getSecondCity()
    {
        return secondCity;
    }

    public void setSecondCity(String secondCity) {
        this.secondCity = secondCity;
    }

    public String getSecondCommune() {
        return secondCommune;
    }

    public void setSecondCommune(String secondCommune)
    {
        this.secondCommune = secondCommune;
    }

    public String getSecondCountry() {
        return secondCountry;
    }

    public void setSecondCountry(String secondCountry)
    {
        this.secondCountry = secondCountry;
    }

    public String getSecondDistrict() {
        return secondDistrict;
    }

    public String getSecondPoviat() {
        return secondPoviat;
    }

    public String getSecondRegion() {
        return secondRegion;
    }

    public void setSecondDistrict(String secondDistrict)
    {
        this.secondDistrict = secondDistrict;
    }

    public void setSecondPoviat(String secondPoviat) {
        this.secondPoviat = secondPoviat;
    }

    public void setSecondRegion(String secondRegion)
    {
        this.secondRegion = secondRegion;
    }

	public String getSecondNumber1() {
        return secondNumber1;
    }

    public void setSecondNumber1(String secondNumber1)
    {
        this.secondNumber1 = secondNumber1;
    }

    public String getSecondNumber2() {
        return secondNumber2;
    }

    public void setSecondNumber2(String secondNumber2)
    {
        this.secondNumber2 = secondNumber2;
    }

    public String getSecondPost() {
        return secondPost;
    }

    public void setSecondPost(String secondPost)
    {
        this.secondPost = secondPost;
    }

    public String getSecondPostCode() {
        return secondPostCode;
    }

    public void setSecondPostCode(String secondPostCode)
    {
        this.secondPostCode = secondPostCode;
    }

    public String getSecondProvince() {
        return secondProvince;
    }

    public void setSecondProvince(String secondProvince)
    {
        this.secondProvince = secondProvince;
    }

	public String getSecondStreet() {
        return secondStreet;
    }

    public void setSecondStreet(String secondStreet)
    {
        this.secondStreet = secondStreet;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street)
    {
        this.street = street;
    }
}
