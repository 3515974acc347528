/*
 * Minimal address made of a city, a street, two house numbers and a post code, each with a getter
 * and setter.
 */
package melrovel.pl.norlato.data.base;

public interface ISimpleAddress
{
    String getCity();
    String getNumber1();
    String getNumber2();
    String getPostCode();
    String getStreet();
    
    void setCity(String v);
    void setNumber1(String v);
    void setNumber2(String v);
    void setPostCode(String v);
    void setStreet(String v);
    
}
