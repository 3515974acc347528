/*
 * Address entity contract carrying two full address sets, a first and a second. Each set has
 * country, province, poviat, commune, district, region, city, street, two numbers, post and post
 * code. The PARAM_ constants are string keys under the global. prefix. The contract also extends
 * the five-field simple address, so the city, street, numbers and post code methods serve both
 * contracts at once.
 */
package melrovel.pl.norlato.data.base;

public interface IAddress extends IAbstractObject,ISimpleAddress
{
    /**
     * Key strings for the first address set, one constant per field.
     */
    String PARAM_COUNTRY = "global.country";
    String PARAM_PROVINCE = "global.province";
    String PARAM_POVIAT = "global.poviat";    
    String PARAM_COMMUNE  = "global.commune";
    String PARAM_DISTRICT  = "global.district";    
    String PARAM_REGION  = "global.region";        
    String PARAM_CITY  = "global.city";
    String PARAM_STREET = "global.street";
    String PARAM_NUMBER1 = "global.number1";
    String PARAM_NUMBER2 = "global.number2";
    String PARAM_POST_CODE = "global.postCode";
    String PARAM_POST = "global.city";
    
    /**
     * Key strings for the second address set, declared in the same order as the first set's keys.
     */
    String PARAM_SECOND_COUNTRY = "global.country";
    String PARAM_SECOND_PROVINCE = "global.province";
    String PARAM_SECOND_POVIAT = "global.poviat";   
    String PARAM_SECOND_COMMUNE  = "global.commune";
    String PARAM_SECOND_DISTRICT  = "global.district";    
    String PARAM_SECOND_REGION  = "global.region";    
    String PARAM_SECOND_CITY  = "global.city";
    String PARAM_SECOND_STREET = "global.street";
    String PARAM_SECOND_NUMBER1 = "global.number1";
    String PARAM_SECOND_NUMBER2 = "global.number2";
    String PARAM_SECOND_POST_CODE = "global.postCode";
    String PARAM_SECOND_POST = "global.city";    
    
    /**
     * Getters for the first address. ISimpleAddress declares the same signatures for city,
     * number1, number2, post code and street, so a single implementation of each satisfies both
     * interfaces.
     */
    String getCity();
    String getCommune();
    String getCountry();
    String getDistrict();
    String getPoviat();
    String getRegion();
    String getNumber1();
    String getNumber2();
    String getPost();
    String getPostCode();
    String getProvince();    
    String getStreet();
    
    /**
     * Getters for the second address set, one for each first-set field, listed here starting with
     * country.
     */
    String getSecondCountry();
    String getSecondCity();
    String getSecondCommune();
    String getSecondDistrict();
    String getSecondPoviat();
    String getSecondRegion();
    String getSecondNumber1();
    String getSecondNumber2();
    String getSecondPost();
    String getSecondPostCode();
    String getSecondProvince();    
    String getSecondStreet();    
    
    /**
     * Setters for the first address; like the getters, five of them also implement ISimpleAddress.
     */
    void setCity(String v);
    void setCommune(String v);
    void setCountry(String v);
    void setDistrict(String v);
    void setPoviat(String v);
    void setRegion(String v);
    void setNumber1(String v);
    void setNumber2(String v);
    void setPost(String v);
    void setPostCode(String v);
    void setProvince(String v);
    void setStreet(String v);
    
    /**
     * Setters for the second address set, one for each second-address getter.
     */
    void setSecondCountry(String v);
    void setSecondCity(String v);
    void setSecondCommune(String v);
    void setSecondDistrict(String v);
    void setSecondPoviat(String v);
    void setSecondRegion(String v);
    void setSecondNumber1(String v);
    void setSecondNumber2(String v);
    void setSecondPost(String v);
    void setSecondPostCode(String v);
    void setSecondProvince(String v);
    void setSecondStreet(String v);    
}
